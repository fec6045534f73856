/*
 * Drives the invoice window of a client whose panel handles right-owner commissions, logged in as
 * i8_just through the shared InvoiceTest fixture. The test seeds the client's VAT number, SIRET,
 * comments and one default commission in the database, then opens an invoice from a new cue sheet.
 * It uses pickClient to work the client dialog and pickOwner to fill the commission table. It ends
 * by saving the invoice and reading back the workbook cell and the stored commission and total
 * rows.
 */
package zalriza;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Invoices with commissions of right owners (client JUST, id 7, logged in as i8_just). */
class InvoiceJustTest {

	@BeforeAll
	static void start() throws Exception {
		// Stores the view in InvoiceTest.v because InvoiceTest.open and the other shared helpers
		// reach the main window through that static field.
		InvoiceTest.v = AppFixture.start("i8_just", "pw");
	}

	/** In the right owner's name cell, types the text and picks the first suggested owner (Enter). */
	static void pickOwner(JTable t, int iRow, String strTyped) throws Exception {
		AppFixture.onEdt(() -> {
			t.editCellAt(iRow, 1);
			// Reads the editor that editCellAt just installed; the cast assumes column 1 edits
			// through the suggestion field.
			JSuggestNew3Client s = (JSuggestNew3Client) t.getEditorComponent();
			s.setText(strTyped);
			// Enter goes straight to each key listener, which is how the first suggestion gets
			// chosen without a real keystroke.
			for (java.awt.event.KeyListener l : s.getKeyListeners())
				l.keyPressed(new java.awt.event.KeyEvent(s, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_ENTER, '\n'));
			// Commits the edit so the picked owner reaches the table.
			t.getCellEditor().stopCellEditing();
			return null;
		});
	}

	/**
	 * "Client...": in JDlgClientsComms adds a client and deletes it, renames the client of that name,
	 * shows its default commissions, validates.
	 */
	static void pickClient(invoiceFrame f, String strAppel, String strNewAppel) throws Exception {
		// The handler is registered before the click on btnLstClients further down, which is what
		// opens the dialog.
		AppFixture.onNextDialog(JDlgClientsComms.class, w -> {
			JTable t = AppFixture.find((JDlgClientsComms) w, "lstClients", JTable.class);
			AppFixture.find((JDlgClientsComms) w, "btnAddClient", javax.swing.AbstractButton.class).doClick();
			// The added row is the last one; naming it and deleting it lets the test check later
			// that neither "Just New" nor "<a remplir>" is left in the database.
			t.setValueAt("Just New", t.getRowCount() - 1, 2);
			t.setRowSelectionInterval(t.getRowCount() - 1, t.getRowCount() - 1);
			AppFixture.find((JDlgClientsComms) w, "btnDelClient", javax.swing.AbstractButton.class).doClick();
			for (int r = 0; r < t.getRowCount(); r++)
				if (((JTableClients) t).getItemAt(r).strAppel.equals(strAppel)) {
					t.setValueAt(strNewAppel, r, 2);
					t.setRowSelectionInterval(r, r);
					// Firing mouseReleased after the selection lets the dialog react to that row
					// as to a real click.
					for (java.awt.event.MouseListener l : t.getMouseListeners())
						l.mouseReleased(new java.awt.event.MouseEvent(t, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
				}
			AppFixture.find((JDlgClientsComms) w, "btnValidate", javax.swing.AbstractButton.class).doClick();
		});
		AppFixture.click(f.getContentPane(), "btnLstClients");
	}

	/**
	 * Job 6: a client is added and deleted, another renamed in the client dialog (it keeps its VAT
	 * number, SIRET and comments); its default commission shows; owners are picked by their name (a percent
	 * needs one first) with a percent or a price; deleting two rows removes those two; the commissions are saved with the
	 * invoice.
	 */
	@Test
	void commissionsOfRightOwnersAreSavedWithTheInvoice() throws Exception {
		// The time suffix makes the new name unique on each run, so the appel assertions match
		// only this run's rename.
		String strClt = "Studio Just " + System.currentTimeMillis();
		String strCode = InvoiceTest.rows(1, "SELECT code FROM db_ref.invoices_clients WHERE code_clt_web=7 AND appel LIKE [nst]Studio Just%[nst]");
		MyHttpSQL o = new MyHttpSQL(1, false);
		assertTrue(o.executeUpdate("UPDATE db_ref.invoices_clients SET num_tva=[nst]FR77000000001[nst],siret=[nst]77700000000001[nst],comments=[nst]client JUST[nst] WHERE code=" + strCode));
		assertTrue(o.executeUpdate("DELETE FROM db_ref.invoices_clients_def_comms WHERE code_client=" + strCode));
		// Reseeds one default commission, owner 8802 at 5 percent with no price, which the first
		// row of lstComms must show once the client is picked.
		assertTrue(o.executeUpdate("INSERT INTO db_ref.invoices_clients_def_comms (code_client,type,code_rown,def_percent,def_price) VALUES (" + strCode + ",0,8802,5,0)"));
		o.close();
		int c = InvoiceTest.cueSheet("Just Film", "Prod J", "Just s1", "01:00", "Just s2", "00:30");
		invoiceFrame f = InvoiceTest.open("btnInvoice", c);
		String strOld = InvoiceTest.rows(1, "SELECT appel FROM db_ref.invoices_clients WHERE code=" + strCode);
		pickClient(f, strOld, strClt);
		assertEquals("", InvoiceTest.rows(1, "SELECT code FROM db_ref.invoices_clients WHERE code_clt_web=7 AND appel IN ([nst]Just New[nst],[nst]<a remplir>[nst])"));
		assertEquals(strClt + "|FR77000000001|77700000000001|client JUST",
				InvoiceTest.rows(4, "SELECT appel,num_tva,siret,comments FROM db_ref.invoices_clients WHERE code=" + strCode));
		assertTrue(InvoiceTest.text(f, "txtDest").startsWith(strClt + "\n"));
		JTable t = InvoiceTest.comp(f, "lstComms", JTable.class);
		assertEquals("J002|PAROLIER|Lucie|5.00|0.00", row(t, 0));
		for (int i = 0; i < 3; i++)
			AppFixture.click(f.getContentPane(), "btnAddComm");
		AppFixture.clearMessages();
		// Setting a percent on row 1 before its owner is chosen must be refused with that single
		// message.
		InvoiceTest.edt(() -> { t.setValueAt("10", 1, 3); return null; });
		assertEquals(java.util.List.of("Please select right owner name first..."), AppFixture.messages);
		pickOwner(t, 1, "compo");
		pickOwner(t, 2, "paro");
		pickOwner(t, 3, "J001");
		// Rows 1 and 3 both end up with owner J001, one at 10 percent and one priced 150; deleting
		// the selected rows 0 and 2 leaves exactly those two.
		InvoiceTest.edt(() -> { t.setValueAt("10", 1, 3); t.setValueAt("150", 3, 4); t.setRowSelectionInterval(0, 0); t.addRowSelectionInterval(2, 2); return null; });
		AppFixture.click(f.getContentPane(), "btnDelComm");
		assertEquals(2, t.getRowCount());
		assertEquals("J001|COMPOSITEUR|Jean|10.00|0.00", row(t, 0));
		assertEquals("J001|COMPOSITEUR|Jean|0.00|150.00", row(t, 1));
		// this panel prices the selected titles
		InvoiceTest.edt(() -> { JTable s = InvoiceTest.comp(f, "lstTitles", JTable.class); s.setRowSelectionInterval(0, s.getRowCount() - 1); return null; });
		InvoiceTest.setPackage(f, "Forfait long", "Titres", null, "100");
		String strNum = InvoiceTest.text(f, "txtNumFact");
		File x = new File("target/just-test.xls").getAbsoluteFile();
		InvoiceTest.save(f, x);
		assertEquals(strClt, InvoiceTest.cell(x, "O10"));
		String strInv = InvoiceTest.rows(1, "SELECT max(code) FROM db_ref.invoices WHERE code_clt=7 AND num=[nst]" + strNum + "[nst]");
		assertEquals("8801|10.00|0.00\n8801|0.00|150.00", InvoiceTest.rows(3,
				"SELECT code_rown,round(def_percent,2),round(def_price,2) FROM db_ref.invoices_index_specials WHERE code_invoice=" + strInv + " ORDER BY code"));
		// Two songs at 100 each give 200 before tax and 240 in total; code_invoice_clt must point
		// at the renamed client.
		assertEquals("240.00|" + strCode, InvoiceTest.rows(2, "SELECT total_ttc,code_invoice_clt FROM db_ref.invoices WHERE code=" + strInv));
		InvoiceTest.close(f);
	}

	/**
	 * Joins the shown value of each column of row r with "|", e.g.
	 * "J001|COMPOSITEUR|Jean|10.00|0.00", so a whole row compares in one assertion.
	 */
	static String row(JTable t, int r) {
		StringBuilder sb = new StringBuilder();
		for (int c = 0; c < t.getColumnCount(); c++)
			sb.append(c > 0 ? "|" : "").append(t.getValueAt(r, c));
		return sb.toString();
	}
}
