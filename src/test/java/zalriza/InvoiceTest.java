package zalriza;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Invoices and quotes made from cue sheets of the history (generic panel, client REF). */
class InvoiceTest {
	static EasyDeclareFixedView v;

	@BeforeAll
	static void start() throws Exception {
		v = AppFixture.start();
	}

	/** Inserts a cue sheet of the logged-in user with its producer and songs (title, duration); returns its code. */
	static int cueSheet(String strTitle, String strProducer, String... songs) throws Exception {
		Vector<Integer> vC = new Vector<Integer>();
		MyHttpSQL o = new MyHttpSQL(1, false);
		// strg03 comes back as the Director info line and strg08 as the Duration one. vC receives
		// the generated key, which is the new document's code.
		assertTrue(o.executeLstUpdate(String.format("INSERT INTO documents (code_user,code_type_oeuvre_1,code_type_oeuvre_2,code_type_oeuvre_3,type_doc,etat,strg01,strg03,strg08,tsp_date) "
				+ "VALUES (%d,11,29,40,1,0,[nst]%s[nst],[nst]Réal %s[nst],[nst]00h 52m 00s[nst],now())", Globals.theUser.iCode, strTitle, strTitle), vC));
		int iCode = vC.get(0);
		assertTrue(o.executeUpdate(String.format("INSERT INTO documents_clients (code_doc,clt_raisoc,clt_adr,type_pcdi) VALUES (%d,[nst]%s[nst],[nst]1 rue Test[nst],[nst]P[nst])", iCode, strProducer)));
		// songs holds pairs of title and duration, such as "s1", "01:30". An odd count makes
		// songs[i + 1] throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < songs.length; i += 2)
			assertTrue(o.executeUpdate(String.format("INSERT INTO documents_oeuvres (code_doc,duree_util,titre,iswc,aut_comp,ac_ipi,prod,edit,edit_ipi,codes_type_util,code_ori_clt,code_song_schema_clt) "
					+ "VALUES (%d,[nst]%s[nst],[nst]%s[nst],[nst]T-1[nst],[nst]MARTIN Claire[nst],[nst]00000000101[nst],[nst]REF001[nst],[nst]EDITIONS REFERENCE[nst],[nst]00000000404[nst],2050,0,0)",
					iCode, songs[i + 1], songs[i])));
		o.close();
		return iCode;
	}

	/** Shows the history, selects those cue sheets and clicks "€" (invoice) or "Q" (quote); returns the invoice frame. */
	static invoiceFrame open(String strButton, int... codes) throws Exception {
		AppFixture.onEdt(() -> {
			// Unchecked so the history lists every cue sheet, including the ones just inserted.
			AppFixture.find(v.getFrame().getContentPane(), "chkShowOnlyValidatedCuesheets", javax.swing.JCheckBox.class).setSelected(false);
			v.showLstCueNew(0, 0);
			JTable t = AppFixture.find(v.getFrame().getContentPane(), "tblDocuments", JTable.class);
			// Cleared first so only the requested codes end up selected.
			t.clearSelection();
			for (int r = 0; r < t.getRowCount(); r++)
				for (int c : codes)
					if (((JTableDocument) t).getObjectAt(r).iCode == c)
						t.addRowSelectionInterval(r, r);
			System.out.println("ROWS " + t.getRowCount() + " " + AppFixture.messages);
			// Fails when a code is not in the listed history.
			assertEquals(codes.length, t.getSelectedRowCount());
			return null;
		});
		AppFixture.click(strButton);
		// Waits up to 20 s for the invoice window.
		return (invoiceFrame) AppFixture.waitWindow(invoiceFrame.class, 20000);
	}

	/** Runs on the event thread. */
	static <T> T edt(java.util.concurrent.Callable<T> c) throws Exception {
		return AppFixture.onEdt(c);
	}

	static <T> T comp(invoiceFrame f, String strName, Class<T> cls) {
		return AppFixture.find(f.getContentPane(), strName, cls);
	}

	/** "Client...": picks the client of that name in JDlgClients and validates. */
	static void pickClient(invoiceFrame f, String strAppel) throws Exception {
		AppFixture.onNextDialog(JDlgClients.class, w -> {
			JTable t = AppFixture.find((JDlgClients) w, "lstClients", JTable.class);
			// If several rows have that appel, the last one stays selected. If none has it, the
			// selection is left as it was.
			for (int r = 0; r < t.getRowCount(); r++)
				if (((JTableClients) t).getItemAt(r).strAppel.equals(strAppel))
					t.setRowSelectionInterval(r, r);
			AppFixture.find((JDlgClients) w, "btnValidate", javax.swing.AbstractButton.class).doClick();
		});
		AppFixture.click(f.getContentPane(), "btnLstClients");
	}

	/** Picks the package, its unit and unit price, and applies it ("Appliquer le forfait"). */
	static void setPackage(invoiceFrame f, String strForfait, String strUnit, String strValue, String strPrice) throws Exception {
		edt(() -> {
			comp(f, "cbForfaits", JComboBox.class).setSelectedItem(strForfait);
			comp(f, "cbTypeUnit", JComboBox.class).setSelectedItem(strUnit);
			// Null leaves the unit value as it is.
			if (strValue != null)
				comp(f, "txtUnitValue", JTextField.class).setText(strValue);
			comp(f, "txtUnitPrice", JTextField.class).setText(strPrice);
			return null;
		});
		AppFixture.click(f.getContentPane(), "btnSetForfait");
	}

	/** "Enregistrer et imprimer" into that file, answering the file chooser. */
	static void save(invoiceFrame f, File file) throws Exception {
		// Deleted first so the cell checks read the file written by this save, not one left by an
		// earlier run.
		file.delete();
		// Registered before the click that opens the chooser, so the chooser is answered when it
		// appears.
		AppFixture.onNextDialog(JDialog.class, w -> {
			JFileChooser ch = findChooser((JDialog) w);
			ch.setSelectedFile(file);
			ch.approveSelection();
		});
		AppFixture.click(f.getContentPane(), "btnInvoice");
	}

	static JFileChooser findChooser(java.awt.Container c) {
		// Depth-first search that returns the first JFileChooser found, or null.
		for (java.awt.Component cc : c.getComponents()) {
			if (cc instanceof JFileChooser)
				return (JFileChooser) cc;
			if (cc instanceof java.awt.Container && findChooser((java.awt.Container) cc) != null)
				return findChooser((java.awt.Container) cc);
		}
		return null;
	}

	/** The rows of the query, columns joined by "|", rows by newlines. */
	static String rows(int iCols, String strSQL) throws Exception {
		MyHttpSQL o = new MyHttpSQL(1, false);
		assertTrue(o.executeQuery(strSQL));
		StringBuilder sb = new StringBuilder();
		// A SQL NULL reads as null and is appended as "null". No rows gives the empty string,
		// which the absence checks compare with.
		while (o.m_rs.next()) {
			if (sb.length() > 0)
				sb.append("\n");
			for (int i = 1; i <= iCols; i++)
				sb.append(i > 1 ? "|" : "").append(o.m_rs.getString(i));
		}
		o.close();
		return sb.toString();
	}

	static String cell(File f, String strCell) throws Exception {
		jxl.Workbook b = jxl.Workbook.getWorkbook(f);
		// Only the first sheet is read. getContents gives the cell as text, which is what the
		// asserts compare.
		String s = b.getSheet(0).getCell(strCell).getContents();
		b.close();
		return s;
	}

	/** Closes the invoice window as its title bar would. */
	static void close(invoiceFrame f) throws Exception {
		// WINDOW_CLOSING runs the frame's own close handling, as the title bar does.
		edt(() -> { f.dispatchEvent(new java.awt.event.WindowEvent(f, java.awt.event.WindowEvent.WINDOW_CLOSING)); return null; });
	}

	static String text(invoiceFrame f, String strName) throws Exception {
		return edt(() -> comp(f, strName, javax.swing.text.JTextComponent.class).getText());
	}

	/** The number after the client's last one: prefix, year, counter of 4 digits. */
	static String nextNum(String strType, String strPrefix) throws Exception {
		String strLast = rows(1, "SELECT " + strType + "_last_num FROM clients_web WHERE code=2");
		// The last four characters are the counter. A last number ending in 0012 gives 12, so the
		// next one is the prefix, the current year, "-0013". A null, empty or "null" value starts
		// the counter at 0001.
		int iLast = strLast == null || strLast.isEmpty() || strLast.equals("null") ? 0 : Integer.parseInt(strLast.substring(strLast.length() - 4));
		return String.format("%s%d-%04d", strPrefix, java.time.Year.now().getValue(), iLast + 1);
	}

	/** Fires the focus-lost or key-released handlers of a text field, as leaving it or typing would. */
	static void typed(javax.swing.text.JTextComponent t, String strText, boolean bFocusLost) {
		t.setText(strText);
		// Listeners are called directly with made-up events, because setText alone fires neither
		// focus nor key handlers.
		if (bFocusLost)
			for (java.awt.event.FocusListener l : t.getFocusListeners())
				l.focusLost(new java.awt.event.FocusEvent(t, java.awt.event.FocusEvent.FOCUS_LOST));
		else
			for (java.awt.event.KeyListener l : t.getKeyListeners())
				l.keyReleased(new java.awt.event.KeyEvent(t, java.awt.event.KeyEvent.KEY_RELEASED, 0, 0, java.awt.event.KeyEvent.VK_A, 'a'));
	}

	/** Invoice of one new cue sheet for client Productions du Canal, priced 100 per title. */
	static invoiceFrame priced(String strButton, String strTitle) throws Exception {
		// Two songs of 60 and 30 seconds, so the package of 100 per title makes 200.
		int c = cueSheet(strTitle, "Prod A", strTitle + " s1", "01:00", strTitle + " s2", "00:30");
		invoiceFrame f = open(strButton, c);
		pickClient(f, "Productions du Canal");
		setPackage(f, "Forfait long", "Titres", null, "100");
		return f;
	}

	/** Job 1: the songs of the cue sheets load with their durations (a song in both is merged); different clients warn. */
	@Test
	void cueSheetsLoadWithDurationsAndClientWarning() throws Exception {
		int c1 = cueSheet("Load Film A", "Load Prod A", "Load s1", "01:30", "Load s2", "00:45");
		int c2 = cueSheet("Load Film B", "Load Prod B", "Load s3", "02:00", "Load s1", "00:30");
		AppFixture.clearMessages();
		invoiceFrame f = open("btnInvoice", c1, c2);
		// The two cue sheets have different producers, hence one warning.
		assertEquals(1, AppFixture.messages.size());
		assertTrue(AppFixture.messages.get(0).contains("plusieurs clients"));
		JTable t = comp(f, "lstTitles", JTable.class);
		List<String> lst = new ArrayList<String>();
		for (int r = 0; r < t.getRowCount(); r++)
			lst.add(t.getValueAt(r, 0) + " " + t.getValueAt(r, 4));
		// Load s1 is in both cue sheets, so 01:30 and 00:30 merge into 02'00''.
		assertEquals(List.of("Load s3 02:00", "Load s1 02'00''", "Load s2 00:45"), lst);
		// 120 + 120 + 45 = 285 seconds, which is 04:45.
		assertEquals("(total timings selected: 00285 seconds / 04:45)", comp(f, "lblTempsTotalSongs", javax.swing.JLabel.class).getText());
		assertEquals("Load Film B\nLoad Film A", text(f, "txtInvoiceTitre"));
		// the info lines of a cue sheet: each field's label with its own value
		JTable infos = comp(f, "lstInfos", JTable.class);
		List<String> lstInfos = new ArrayList<String>();
		for (int r = 0; r < infos.getRowCount(); r++)
			lstInfos.add(infos.getValueAt(r, 0) + "=" + infos.getValueAt(r, 1));
		boolean bFr = Libs.getLang() == 1;
		assertTrue(lstInfos.containsAll(List.of((bFr ? "Réalisateur" : "Director") + "=Réal Load Film A", (bFr ? "Durée" : "Duration") + "=00h 52m 00s",
				(bFr ? "Code de production" : "Production code") + "=")), lstInfos.toString());
		close(f);
	}

	/**
	 * Job 2: in JDlgClients a client is added, edited (its other fields kept), searched; one used by an
	 * invoice is not deleted, an unused one is; the picked client's credit shows and part of it is taken off
	 * the invoice saved for it; closing the dialog without a choice keeps that client.
	 */
	@Test
	void clientsAreManagedAndTheirCreditTakenOff() throws Exception {
		String strUsed = "Clt (Paris) " + System.currentTimeMillis();
		Vector<Integer> vC = new Vector<Integer>();
		MyHttpSQL o = new MyHttpSQL(1, false);
		// A client of web client 2 with its other fields set, to check that a rename keeps them.
		assertTrue(o.executeLstUpdate("INSERT INTO db_ref.invoices_clients (code_clt_web,appel,nom,num_tva,siret,comments) VALUES (2,[nst]" + strUsed + "[nst],[nst]Clt Used[nst],[nst]FR11[nst],[nst]222[nst],[nst]note[nst])", vC));
		int iUsed = vC.get(0);
		// a credit note of 50 for that client
		assertTrue(o.executeUpdate("INSERT INTO db_ref.invoices (num,code_clt,code_invoice_clt,invoices_type,total_ttc,total_ttc_waited) VALUES ([nst]A-CLT[nst],2," + iUsed + ",2,-50,-50)"));
		o.close();
		invoiceFrame f = open("btnInvoice", cueSheet("Clt Film", "Prod A", "Clt s1", "01:00"));
		AppFixture.clearMessages();
		int[] iFound = new int[1];
		AppFixture.onNextDialog(JDlgClients.class, w -> {
			JDlgClients d = (JDlgClients) w;
			JTable t = AppFixture.find(d, "lstClients", JTable.class);
			AppFixture.find(d, "btnAddClient", javax.swing.AbstractButton.class).doClick();
			int r = t.getRowCount() - 1;
			t.setValueAt("Clt New", r, 2);
			t.setRowSelectionInterval(r, r);
			// Deletes the new client, which gives the first confirmation.
			AppFixture.find(d, "btnDelClient", javax.swing.AbstractButton.class).doClick();
			for (r = 0; r < t.getRowCount(); r++)
				if (((JTableClients) t).getItemAt(r).lCode == iUsed) {
					t.setValueAt(strUsed + " Renamed", r, 2);
					t.setRowSelectionInterval(r, r);
				}
			// Tries to delete the used client, which gives the second confirmation and then the
			// refusal.
			AppFixture.find(d, "btnDelClient", javax.swing.AbstractButton.class).doClick();
			typed(AppFixture.find(d, "txtSearchClt", JTextField.class), strUsed + " Renamed", false);
			// The search by the renamed appel leaves one row.
			iFound[0] = t.getRowCount();
			// With one row left, selecting all picks just that client.
			t.selectAll();
			AppFixture.find(d, "btnValidate", javax.swing.AbstractButton.class).doClick();
			d.dispose();
		});
		AppFixture.click(f.getContentPane(), "btnLstClients");
		assertEquals(1, iFound[0]);
		assertEquals("", rows(1, "SELECT code FROM db_ref.invoices_clients WHERE appel IN ([nst]Clt New[nst],[nst]<a remplir>[nst])"));
		assertEquals(strUsed + " Renamed|FR11|222|note", rows(4, "SELECT appel,num_tva,siret,comments FROM db_ref.invoices_clients WHERE code=" + iUsed));
		assertEquals(List.of("Are you sure to want to delete this client ?", "Are you sure to want to delete this client ?",
				"Clients already used in some invoices can't be deleted"), AppFixture.messages);
		assertTrue(text(f, "txtDest").startsWith(strUsed + " Renamed\n"));
		assertTrue(comp(f, "jLabel18", javax.swing.JLabel.class).getText().endsWith("(Credit: 50.00)"));
		setPackage(f, "Forfait long", "Titres", null, "100");
		AppFixture.onNextDialog(JDlgClientFillSumCredit.class, w -> {
			AppFixture.find((JDlgClientFillSumCredit) w, "txtRemise", JTextField.class).setText("20");
			AppFixture.find((JDlgClientFillSumCredit) w, "btnValidate", javax.swing.AbstractButton.class).doClick();
		});
		AppFixture.click(f.getContentPane(), "btnSetReduceAvoir");
		// 100 before VAT makes 120.00. Taking 20 of the credit off leaves 100.00.
		assertEquals("120.00|20.00|100.00", text(f, "txtTotTTC") + "|" + text(f, "txtTotRemiseTTC") + "|" + text(f, "txtTotTTCwCredit"));
		// the client dialog closed without a choice keeps the client picked before
		AppFixture.onNextDialog(JDlgClients.class, w -> w.dispose());
		AppFixture.click(f.getContentPane(), "btnLstClients");
		String strNum = text(f, "txtNumFact");
		save(f, new File("target/client-test.xls").getAbsoluteFile());
		// dest_numsiret comes from the client's siret.
		assertEquals("120.00|100.00|222", rows(3, "SELECT total_ttc,total_ttc_waited,dest_numsiret FROM db_ref.invoices WHERE code_clt=2 AND num=[nst]" + strNum + "[nst]"));
		close(f);
	}

	static String column(JTable t, int iCol) {
		StringBuilder sb = new StringBuilder();
		for (int r = 0; r < t.getRowCount(); r++)
			sb.append(r > 0 ? "|" : "").append(t.getValueAt(r, iCol));
		return sb.toString();
	}

	static String totals(invoiceFrame f) throws Exception {
		return text(f, "txtTotHT") + "|" + text(f, "txtTotTVA") + "|" + text(f, "txtTotTTC");
	}

	/** Right-clicks that row of the info lines and chooses that menu entry. */
	static void infosMenu(invoiceFrame f, JTable t, int iRow, String strItem) throws Exception {
		edt(() -> {
			t.setRowSelectionInterval(iRow, iRow);
			java.awt.Rectangle r = t.getCellRect(iRow, 0, true);
			// A release with the popup trigger set opens the row's menu. The entry is then looked
			// up in the selected menu path.
			t.dispatchEvent(new java.awt.event.MouseEvent(t, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, java.awt.event.InputEvent.BUTTON3_DOWN_MASK,
					r.x + 5, r.y + 5, 1, true, java.awt.event.MouseEvent.BUTTON3));
			for (javax.swing.MenuElement m : javax.swing.MenuSelectionManager.defaultManager().getSelectedPath())
				if (m instanceof javax.swing.JPopupMenu)
					for (java.awt.Component c : ((javax.swing.JPopupMenu) m).getComponents())
						if (c instanceof javax.swing.JMenuItem && ((javax.swing.JMenuItem) c).getText().equals(strItem)) {
							((javax.swing.JMenuItem) c).doClick();
							((javax.swing.JPopupMenu) m).setVisible(false);
							return null;
						}
			// Reached when no open popup has that entry.
			throw new IllegalStateException("no popup entry " + strItem);
		});
	}

	/**
	 * Job 3: a package splits its price by duration, a price typed for one song is taken from the
	 * others (a negative one changes nothing), reset clears them; VAT and totals follow; the
	 * started-unit package (60 s and 30 s units); info lines added, moved, deleted; the activity's
	 * default lines; the date sets the pay-before date.
	 */
	@Test
	void pricesInfoLinesActivityAndDates() throws Exception {
		invoiceFrame f = priced("btnInvoice", "Price Film");
		JTable t = comp(f, "lstTitles", JTable.class);
		assertEquals("Price Film s1|Price Film s2", column(t, 0));
		// 2 titles at 100 make 200, split by duration: 200 × 60/90 = 133.333333 and 200 × 30/90 =
		// 66.666667.
		assertEquals("133.333333|66.666667", column(t, 5));
		edt(() -> { t.setValueAt("-10", 0, 5); return null; });
		assertEquals("133.333333|66.666667", column(t, 5));
		// 200 with 20 % VAT gives 40 of VAT and 240 in all.
		assertEquals("200.00|40.00|240.00", totals(f));
		edt(() -> { typed(comp(f, "txtTauxTva", JTextField.class), "5.5", false); return null; });
		// 5.5 % of 200 is 11.
		assertEquals("200.00|11.00|211.00", totals(f));
		edt(() -> { t.setValueAt("150", 0, 5); return null; });
		// The other song takes the rest, 200 − 150 = 50, so the total stays 200.
		assertEquals("150|50.000000", column(t, 5));
		assertEquals("200.00|11.00|211.00", totals(f));
		AppFixture.click(f.getContentPane(), "btnResetPrices");
		assertEquals("|", column(t, 5));
		assertEquals("||", totals(f));
		setPackage(f, "Forfait court", "Minute entamée par titre", null, "10");
		// 10 per started minute per title. The 60 s song and the 30 s song each start one minute.
		assertEquals("10.000000|10.000000", column(t, 5));
		AppFixture.click(f.getContentPane(), "btnResetPrices");
		setPackage(f, "Forfait court", "Minute entamée par titre", "30", "10");
		// With 30-second units, 60 s makes 2 units (20) and 30 s makes one (10).
		assertEquals("20.000000|10.000000", column(t, 5));

		JTable infos = comp(f, "lstInfos", JTable.class);
		edt(() -> { comp(f, "jCbActivités", JComboBox.class).setSelectedItem("Divers"); return null; });
		// "Divers" gives these three lines with no values, and "Synchronisation" fills them.
		assertEquals("Territoire(s)|Média(s)|Durée d'exploitation", column(infos, 0));
		assertEquals("||", column(infos, 1));
		edt(() -> { comp(f, "jCbActivités", JComboBox.class).setSelectedItem("Synchronisation"); return null; });
		assertEquals("France|Télévision|1 an", column(infos, 1));
		AppFixture.click(f.getContentPane(), "btnAddInfos");
		// The added line is row 3, after the three lines of the activity.
		edt(() -> { infos.setValueAt("Version", 3, 0); infos.setValueAt("Courte", 3, 1); return null; });
		// "Monter" moves the row up one place and "Descendre" moves row 0 down one.
		infosMenu(f, infos, 3, "Monter");
		assertEquals("Territoire(s)|Média(s)|Version|Durée d'exploitation", column(infos, 0));
		infosMenu(f, infos, 0, "Descendre");
		assertEquals("Média(s)|Territoire(s)|Version|Durée d'exploitation", column(infos, 0));
		edt(() -> { infos.setRowSelectionInterval(0, 1); return null; });
		AppFixture.click(f.getContentPane(), "btnDelInfos");
		assertEquals("Version|Durée d'exploitation", column(infos, 0));

		edt(() -> { typed(comp(f, "txtDateLieu", JTextField.class), "Montreuil, the 03/15/2026", true); return null; });
		// The date is found in the typed place-and-date text, and the pay-before date is set from
		// it.
		assertEquals("03/15/2026", comp(f, "lblDateCheck", javax.swing.JLabel.class).getText());
		assertEquals("04/30/2026", text(f, "txtPayBefore"));
		close(f);
	}

	/** Job 3 with songs of no duration: the package splits evenly, and so does a price typed for one of them. */
	@Test
	void pricesOfSongsWithoutDurationAreSharedEvenly() throws Exception {
		invoiceFrame f = open("btnInvoice", cueSheet("Zero Film", "Prod A", "Zero s1", "00:00", "Zero s2", "00:00", "Zero s3", "00:00"));
		pickClient(f, "Productions du Canal");
		setPackage(f, "Forfait long", "Titres", null, "100");
		JTable t = comp(f, "lstTitles", JTable.class);
		// With no durations to weigh by, 3 titles at 100 make 300, which is 100 each.
		assertEquals("100.000000|100.000000|100.000000", column(t, 5));
		edt(() -> { t.setValueAt("150", 0, 5); return null; });
		// The remaining 150 is shared evenly, 75 each.
		assertEquals("150|75.000000|75.000000", column(t, 5));
		close(f);
	}

	/** Job 4: the number follows the client's formula; a number that breaks it is refused, and a date before the accounting date. */
	@Test
	void numberingFollowsTheFormulaAndRefusesWrongNumbersAndDates() throws Exception {
		assertTrue(JDlgNumFormulas.checkNum("F<AAAA>-<NNNN>", "F2026-0012"));
		// The counter must have four digits, and so must the year.
		assertFalse(JDlgNumFormulas.checkNum("F<AAAA>-<NNNN>", "F2026-12"));
		assertFalse(JDlgNumFormulas.checkNum("F<AAAA>-<NNNN>", "F26-0012"));
		// Client 2's next numbers match the ones worked out from clients_web.
		assertEquals(nextNum("invoice", "F"), JDlgNumFormulas.getNextNum(2, OneInvoice.INVOICE));
		assertEquals(nextNum("quote", "D"), JDlgNumFormulas.getNextNum(2, OneInvoice.QUOTE));
		invoiceFrame f = priced("btnInvoice", "Num Film");
		String strNum = text(f, "txtNumFact");
		AppFixture.clearMessages();
		edt(() -> { comp(f, "txtNumFact", JTextField.class).setText("F26-1"); return null; });
		AppFixture.click(f.getContentPane(), "btnInvoice");
		assertEquals(List.of("Error:\nInvoice number is not conform\nto your formula..."), AppFixture.messages);
		// the administrator (type 1) may date before the accounting date; the others are refused by this rule
		assertFalse(Globals.checkInvoiceReturnDate("Montreuil, the 12/31/2025", null));
		assertTrue(Globals.checkInvoiceReturnDate("Montreuil, the 01/02/2026", null));
		// Neither the refused number nor the proposed one was stored.
		assertEquals("", rows(1, "SELECT code FROM db_ref.invoices WHERE num IN ([nst]F26-1[nst],[nst]" + strNum + "[nst])"));
		close(f);
	}

	/**
	 * Job 5: saving again under a number in use asks, then removes the old invoice or quote (code_clt
	 * negated) and stores the new one with its songs' IPIs.
	 */
	@Test
	void reusedNumberAsksThenReplacesTheOldOne() throws Exception {
		for (int iType = 0; iType <= 1; iType++) {
			invoiceFrame f = priced(iType == 0 ? "btnInvoice" : "btnQuote", iType == 0 ? "Reuse Inv" : "Reuse Quo");
			String strNum = text(f, "txtNumFact");
			File x = new File("target/reuse-test.xls").getAbsoluteFile();
			save(f, x);
			AppFixture.clearMessages();
			// Queued before the second save so the question about the number in use is answered
			// yes.
			AppFixture.answers.add(Integer.valueOf(javax.swing.JOptionPane.YES_OPTION));
			save(f, x);
			assertEquals(iType == 0 ? "Ce numéro de facture existe déjà...\nVoulez-vous effacer l'ancienne facture ?"
					: "Ce numéro de devis existe déjà...\nVoulez-vous effacer l'ancien devis ?", AppFixture.messages.get(0));
			// Ordered by code, the old row comes first with code_clt negated to -2, then the new
			// one with 2.
			assertEquals("-2|" + iType + "\n2|" + iType, rows(2, "SELECT code_clt,invoices_type FROM db_ref.invoices WHERE num=[nst]" + strNum + "[nst] ORDER BY code"));
			// Two songs, each with the author's and publisher's IPI inserted by cueSheet.
			assertEquals("00000000101|00000000404\n00000000101|00000000404", rows(2, "SELECT ac_ipi,edit_ipi FROM db_ref.invoices_oeuvres WHERE code_invoice="
					+ "(SELECT max(code) FROM db_ref.invoices WHERE num=[nst]" + strNum + "[nst])"));
			close(f);
		}
	}

	/** Job 5: when the save under a number in use fails after the user agreed, the old quote stays and no new one is stored. */
	@Test
	void reusedNumberWithAFailedSaveKeepsTheOldOne() throws Exception {
		invoiceFrame f = priced("btnQuote", "Reuse Fail");
		String strNum = text(f, "txtNumFact");
		File x = new File("target/reuse-test.xls").getAbsoluteFile();
		save(f, x);
		// A place without a date sets "(error)", so the save fails after the user has agreed.
		edt(() -> { typed(comp(f, "txtDateLieu", JTextField.class), "Montreuil", true); return null; });
		assertEquals("(error)", comp(f, "lblDateCheck", javax.swing.JLabel.class).getText());
		AppFixture.clearMessages();
		AppFixture.answers.add(Integer.valueOf(javax.swing.JOptionPane.YES_OPTION));
		save(f, x);
		assertEquals("Quote canceled...", AppFixture.messages.get(AppFixture.messages.size() - 1));
		// Only the old quote remains, with code_clt still 2.
		assertEquals("2|1", rows(2, "SELECT code_clt,invoices_type FROM db_ref.invoices WHERE num=[nst]" + strNum + "[nst] ORDER BY code"));
		close(f);
	}

	/**
	 * Done when: from the start an invoice and then a quote are made from two cue sheets, priced by a
	 * package, saved and written with the right totals and number.
	 */
	@Test
	void invoiceAndQuoteFromTwoCueSheetsAreSavedAndWritten() throws Exception {
		for (int iType = 0; iType <= 1; iType++) {
			String strWhat = iType == 0 ? "Inv" : "Quo";
			int c1 = cueSheet(strWhat + " Film A", "Prod A", strWhat + " song 1", "01:30", strWhat + " song 2", "00:45");
			int c2 = cueSheet(strWhat + " Film B", "Prod A", strWhat + " song 3", "02:00");
			// Worked out before the save, which updates the last number.
			String strNum = nextNum(iType == 0 ? "invoice" : "quote", iType == 0 ? "F" : "D");
			AppFixture.clearMessages();
			invoiceFrame f = open(iType == 0 ? "btnInvoice" : "btnQuote", c1, c2);
			assertEquals(strNum, text(f, "txtNumFact"));
			pickClient(f, "Productions du Canal");
			edt(() -> { comp(f, "jCbActivités", JComboBox.class).setSelectedItem("Synchronisation"); return null; });
			setPackage(f, "Forfait long", "Titres", null, "100");
			// 3 titles at 100 make 300, 20 % VAT is 60, so 360 in all.
			assertEquals("300.00|60.00|360.00", text(f, "txtTotHT") + "|" + text(f, "txtTotTVA") + "|" + text(f, "txtTotTTC"));
			File x = new File("target/" + strWhat + "-test.xls").getAbsoluteFile();
			save(f, x);
			assertTrue(AppFixture.messages.get(0).startsWith("Fichier généré avec succès."), AppFixture.messages.toString());
			String strCode = rows(1, "SELECT max(code) FROM db_ref.invoices WHERE num=[nst]" + strNum + "[nst] AND code_clt=2");
			assertEquals(strNum + "|300.00|60.00|360.00|360.00|0.2000|" + iType + "|1|Productions du Canal|Synchronisation|12345678900011",
					rows(11, "SELECT num,total_ht,total_tva,total_ttc,total_ttc_waited,round(taux_tva,4),invoices_type,code_invoice_clt,nom_invoice_clt,rmqs1,dest_numsiret FROM db_ref.invoices WHERE code=" + strCode));
			assertEquals(c1 + "\n" + c2, rows(1, "SELECT code_doc FROM db_ref.invoices_docs WHERE code_invoice=" + strCode + " ORDER BY code_doc"));
			// etat becomes 2 after an invoice and 3 after a quote.
			assertEquals((iType == 0 ? "2\n2" : "3\n3"), rows(1, "SELECT etat FROM documents WHERE code IN (" + c1 + "," + c2 + ") ORDER BY code"));
			// 300 is split by duration over 90 + 45 + 120 = 255 s: 300 × 90/255 = 105.882353, ×
			// 45/255 = 52.941176 and × 120/255 = 141.176471.
			assertEquals(strWhat + " song 1|01:30|105.882353\n" + strWhat + " song 2|00:45|52.941176\n" + strWhat + " song 3|02:00|141.176471",
					rows(3, "SELECT titre,duree_util,prix_ht FROM db_ref.invoices_oeuvres WHERE code_invoice=" + strCode + " ORDER BY titre"));
			assertEquals("Durée d'exploitation|1 an\nMédia(s)|Télévision\nTerritoire(s)|France",
					rows(2, "SELECT lib,val FROM db_ref.invoices_infos WHERE code_invoice=" + strCode + " ORDER BY lib"));
			// The saved number becomes the last one, which the next nextNum counts from.
			assertEquals(strNum, rows(1, "SELECT " + (iType == 0 ? "invoice" : "quote") + "_last_num FROM clients_web WHERE code=2"));
			jxl.Workbook b = jxl.Workbook.getWorkbook(x);
			jxl.Sheet sh = b.getSheet(0);
			assertEquals((iType == 0 ? "FACTURE N° " : "DEVIS N° ") + strNum, sh.getCell("B15").getContents());
			assertEquals("Productions du Canal", sh.getCell("O9").getContents());
			assertEquals("300.00 €|TVA (20.00%)|60.00 €|360.00 €", sh.getCell("R45").getContents() + "|" + sh.getCell("M46").getContents()
					+ "|" + sh.getCell("R46").getContents() + "|" + sh.getCell("R47").getContents());
			assertEquals("3|100 €|300.00 €", sh.getCell("H38").getContents() + "|" + sh.getCell("L38").getContents() + "|" + sh.getCell("R38").getContents());
			assertEquals("* " + strWhat + " song 3|120.00", sh.getCell("B32").getContents() + "|" + sh.getCell("R32").getContents());
			// Only a quote has the validity line.
			assertEquals(iType == 0 ? "" : "Durée de validité du devis:", iType == 0 ? "" : sh.getCell("B42").getContents());
			b.close();
			close(f);
		}
	}
}
