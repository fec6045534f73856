package zalriza;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfReader;

import jxl.Sheet;
import jxl.Workbook;

/** The cue sheet outputs (Excel sheets, Belgian PDF form, notification mail), written from the program's start and read back. */
class OutputsTest {
	static File m_dir;

	@AfterEach
	void restore() {
		Globals.d_iPays = 77;
		Globals.ExternCltPrefix = "REF";
		Globals.theUser.iType = OneUser.ADMIN;
	}

	/** A new cue sheet of the category named strCat, titled sTitle, with three catalogue songs typed in the song form. */
	static Container newSheet(String strCat, String sTitle) throws Exception {
		EasyDeclareFixedView v = AppFixture.start();
		if (m_dir == null)
			m_dir = Files.createTempDirectory("i7out").toFile();
		AppFixture.answers.add(Integer.valueOf(javax.swing.JOptionPane.YES_OPTION));
		AppFixture.click("btnDocReset");
		Container c = v.getFrame().getContentPane();
		AppFixture.onEdt(() -> {
			JComboBox<?> cb = AppFixture.find(c, "cbCat", JComboBox.class);
			for (int i = 0; i < cb.getItemCount(); i++)
				if (cb.getItemAt(i).toString().contains(strCat))
					cb.setSelectedIndex(i);
			AppFixture.find(c, "e1", JTextField.class).setText(sTitle);
			AppFixture.find(c, "e6", JTextField.class).setText("00:52:00");
			AppFixture.find(c, "e8", JTextField.class).setText("00:52:00");
			return null;
		});
		addSong(c, "La valse des nuages", "02'34''", "MARTIN Claire", "EDITIONS REFERENCE", "REF001", "00:01:00:00", "00:03:34:00");
		addSong(c, "Nuit blanche", "01'35''", "DUBOIS Pierre", "EDITIONS REFERENCE", "REF002", "", "");
		addSong(c, "Swing du dimanche", "00'45''", "MARTIN Claire / LEFEVRE Anne", "MUSIQUES D'ICI", "REF003", "", "");
		return c;
	}

	static void addSong(Container c, String sTit, String sDur, String sAut, String sEdit, String sAlb, String sIn, String sOut) throws Exception {
		AppFixture.click("addSong");
		AppFixture.click("btnFillManual");
		AppFixture.onEdt(() -> {
			AppFixture.find(c, "lblCodeClt", JLabel.class).setText("2");
			AppFixture.find(c, "txtTitre", JTextField.class).setText(sTit);
			AppFixture.find(c, "txtDureeUtil", JTextField.class).setText(sDur);
			AppFixture.find(c, "txtAyantDroit", JTextField.class).setText(sAut);
			AppFixture.find(c, "txtEdit", JTextField.class).setText(sEdit);
			AppFixture.find(c, "txtProd", JTextField.class).setText(sAlb);
			AppFixture.find(c, "txtTcIn", JTextField.class).setText(sIn);
			AppFixture.find(c, "txtTcOut", JTextField.class).setText(sOut);
			AppFixture.find(c, "cbUtil1", JComboBox.class).setSelectedIndex(1);
			JComboBox<?> cb3 = AppFixture.find(c, "cbUtil3", JComboBox.class);
			cb3.setSelectedIndex(Globals.getItemSelCombo(cb3, "S - Synchronised"));
			return null;
		});
		AppFixture.click("btnSaveSong");
	}

	/** Clicks the named button; the file chooser it opens saves in m_dir under the name it proposes. Returns the file written. */
	static File print(String strButton) throws Exception {
		AppFixture.clearMessages();
		File[] res = new File[1];
		chooseIn(res);
		AppFixture.click(strButton);
		return res[0];
	}

	/** The next file chooser picks m_dir (folders) or the proposed name in m_dir; message boxes before it are closed. */
	static void chooseIn(File[] res) {
		AppFixture.onNextDialog(JDialog.class, w -> {
			JFileChooser fc = (JFileChooser) find((Container) w, JFileChooser.class);
			if (fc == null) {
				javax.swing.JOptionPane op = (javax.swing.JOptionPane) find((Container) w, javax.swing.JOptionPane.class);
				AppFixture.messages.add(String.valueOf(op.getMessage()));
				op.setValue(Integer.valueOf(javax.swing.JOptionPane.OK_OPTION));
				chooseIn(res);
				return;
			}
			res[0] = fc.getFileSelectionMode() == JFileChooser.DIRECTORIES_ONLY ? m_dir : new File(m_dir, fc.getSelectedFile().getName());
			if (res[0] != m_dir)
				res[0].delete();
			fc.setSelectedFile(res[0]);
			fc.approveSelection();
		});
	}

	static java.awt.Component find(Container c, Class<?> cls) {
		for (java.awt.Component cc : c.getComponents()) {
			if (cls.isInstance(cc))
				return cc;
			if (cc instanceof Container) {
				java.awt.Component f = find((Container) cc, cls);
				if (f != null)
					return f;
			}
		}
		return null;
	}

	static Sheet xls(File f) throws Exception {
		return Workbook.getWorkbook(f).getSheet(0);
	}

	static String cell(Sheet s, String strRef) {
		return s.getCell(strRef).getContents();
	}

	/** Checks cells given as pairs: reference, expected text. */
	static void assertCells(Sheet s, String... pairs) {
		for (int i = 0; i < pairs.length; i += 2)
			assertEquals(pairs[i + 1], cell(s, pairs[i]), pairs[i]);
	}

	/** State and identifier the database holds for the document with that title. */
	static String[] stored(String sTitle) throws Exception {
		java.sql.PreparedStatement ps = Globals.connect.createStatement().prepareStatement("SELECT etat, cue_ident FROM documents WHERE strg01=? ORDER BY code DESC");
		ps.setString(1, sTitle);
		java.sql.ResultSet rs = ps.executeQuery();
		assertTrue(rs.next(), sTitle + " not saved");
		return new String[] {rs.getString(1), rs.getString(2)};
	}

	/** Checks the three songs of newSheet in the rows from iRow of the given title, duration and publisher columns. */
	static void assertSongs(Sheet s, int iRow, String strTit, String strDur, String strEdit, String[] durs) {
		String[] tits = {"La valse des nuages", "Nuit blanche", "Swing du dimanche"};
		String[] edits = {"EDITIONS REFERENCE", "EDITIONS REFERENCE", "MUSIQUES D'ICI"};
		for (int i = 0; i < 3; i++) {
			assertTrue(cell(s, strTit + (iRow + i)).startsWith(tits[i]), cell(s, strTit + (iRow + i)));
			assertEquals(durs[i], cell(s, strDur + (iRow + i)));
			if (strEdit != null)
				assertTrue(cell(s, strEdit + (iRow + i)).contains(edits[i]), cell(s, strEdit + (iRow + i)));
		}
	}

	@Test
	void frenchXlsHasHeaderSongsAndMarksThePrint() throws Exception {
		newSheet("Fiction", "I7 French sheet");
		File f = print("btnDocPrintXlsAndMail");
		String[] st = stored("I7 French sheet");
		assertEquals(1, Integer.parseInt(st[0]) & 1, "printed state");
		assertEquals("CueSheet_" + st[1] + ".xls", f.getName());
		Sheet s = xls(f);
		assertEquals("Feuille de Montage n° " + st[1], cell(s, "A3"));
		assertCells(s, "D6", "Editions Référence",
				"D11", "I7 French sheet",
				"D16", "00:52:00",
				"M15", "04min 54s");
		assertSongs(s, 21, "D", "A", "J", new String[] {"00:02:34", "00:01:35", "00:00:45"});
		assertCells(s, "B21", "00:01:00:00",
				"F23", "MARTIN Claire / LEFEVRE Anne",
				"P22", "REF002",
				"T21", "B",
				"V21", "S",
				"G26", "Use:");	// the legend, two rows below the songs
	}

	@Test
	void nonAdminPrintMailsTheNotification() throws Exception {
		newSheet("Fiction", "I7 Mailed sheet");
		File fOutbox = new File("target/outbox");
		long lStart = System.currentTimeMillis() - 1000;
		Globals.theUser.iType = OneUser.USER;
		assertTrue(print("btnDocPrintXlsAndMail").isFile());
		File[] mails = fOutbox.listFiles((d, n) -> n.contains("info_generation") && new File(d, n).lastModified() >= lStart);
		assertNotNull(mails);
		String strAll = "";
		for (File m : mails)
			strAll += new String(Files.readAllBytes(m.toPath()), "UTF-8");
		assertTrue(strAll.contains("titre: I7 Mailed sheet"), strAll);
		assertTrue(strAll.contains("contact@vendor.example"), strAll);
		assertTrue(strAll.contains("cat: Cue-Sheet"), strAll);
	}

	@Test
	void missingRequiredFieldPrintsNothing() throws Exception {
		Container c = newSheet("Fiction", "");
		File[] res = new File[1];
		chooseIn(res);
		AppFixture.clearMessages();
		AppFixture.click("btnDocPrintXlsAndMail");
		AppFixture.dialogClass = null;
		assertNull(res[0], "no file chooser");
		assertEquals(2, AppFixture.messages.size(), AppFixture.messages.toString());
		assertEquals(Libs.get(51), AppFixture.messages.get(1));
		assertEquals(3, AppFixture.find(c, "lstSongs", JTable.class).getRowCount(), "the sheet stays on screen");
	}

	@Test
	void belgianUserGetsTheFilledPdfForm() throws Exception {
		Container c = newSheet("Fiction", "I7 Belgian sheet");
		AppFixture.onEdt(() -> {	// the Belgian form reads field 2 as director and field 3 as duration
			AppFixture.find(c, "e2", JTextField.class).setText("Jean Réal");
			AppFixture.find(c, "e3", JTextField.class).setText("00:52:30");
			return null;
		});
		Globals.d_iPays = 20;
		File f = print("btnDocPrintXlsAndMail");
		assertTrue(f.getName().endsWith(".pdf"));
		assertTrue(AppFixture.messages.isEmpty(), AppFixture.messages.toString());
		AcroFields af = new PdfReader(f.getPath()).getAcroFields();
		assertEquals("I7 Belgian sheet", af.getField("TITRE DE LA PRODUCTION"));
		assertEquals("Jean Real", af.getField("Réalisateur"));
		assertEquals("00", af.getField("Text73"));
		assertEquals("52", af.getField("Text74"));
		assertEquals("30", af.getField("Text75"));
		assertEquals("On", af.getField("POUR SON PROPRE COMPTE11"));
		String[] tits = {"La valse des nuages", "Nuit blanche", "Swing du dimanche"};
		for (int i = 0; i < 3; i++) {
			assertEquals(tits[i], af.getField("Text83." + i), "library songs go to the first block");
			assertEquals("REF00" + (i + 1), af.getField("Text82." + i));
		}
		assertEquals("MUSIQUES D'ICI", af.getField("Text85.2"));
		assertEquals("01'35''", af.getField("Text86.1"));
		assertEquals("", af.getField("Text83.3"));
	}

	@Test
	void canadianSheetsForPrefixEtc() throws Exception {
		newSheet("Fiction", "I7 Canada sheet");
		Globals.ExternCltPrefix = "ETC";
		File f = print("btnDocPrintXlsAndMail");
		Sheet s = xls(f);
		assertEquals("Programme title I7 Canada sheet", cell(s, "A2"));
		assertEquals("DOC NUMBER: " + stored("I7 Canada sheet")[1], cell(s, "A6"));
		assertSongs(s, 11, "A", "E", "C", new String[] {"02:34", "01:35", "00:45"});
		assertEquals("MARTIN Claire\nLEFEVRE Anne", cell(s, "B13"));
		assertEquals("B S", cell(s, "F11"));
		// "Print Xls+Prod": the production variant, durations in F
		s = xls(print("btnPrintFranceTvCueSheet"));
		assertSongs(s, 11, "A", "F", "C", new String[] {"02:34", "01:35", "00:45"});
	}

	/** Prints a new sheet of that category; its identifier and title are in the given cells. */
	static Sheet printed(String strCat, String sTitle, String strIdCell, String strTitleCell) throws Exception {
		newSheet(strCat, sTitle);
		Sheet s = xls(print("btnDocPrintXlsAndMail"));
		assertEquals(stored(sTitle)[1], cell(s, strIdCell));
		assertEquals(sTitle, cell(s, strTitleCell));
		return s;
	}

	@Test
	void daWrAndTrailerSheets() throws Exception {
		Sheet s = printed("Da-Sdrm", "I7 DA sheet", "M7", "C21");
		assertSongs(s, 35, "D", "B", "L", new String[] {"REF001", "REF002", "REF003"});
		assertEquals("02", cell(s, "N35"));
		assertEquals("34", cell(s, "O35"));
		assertEquals("DUBOIS Pierre", cell(s, "G36"));

		s = printed("Web report", "I7 WR sheet", "C21", "E18");
		assertSongs(s, 29, "D", "B", "K", new String[] {"REF001", "REF002", "REF003"});
		assertEquals("35", cell(s, "P30"));

		s = printed("Trailer", "I7 BA sheet", "L1", "G8");
		// library ("S") songs go to the second block, from row 45 less the 20 unused rows of the first
		assertSongs(s, 25, "A", "S", "L", new String[] {"34", "35", "45"});
		assertEquals("02", cell(s, "R25"));
		assertEquals("Admin Zalriza", cell(s, "D30"));
	}

	@Test
	void franceTvAndM6Sheets() throws Exception {
		newSheet("Fiction", "I7 France TV");
		Sheet s = xls(print("btnPrintFranceTvCueSheet"));
		assertCells(s, "C6", "I7 FRANCE TV",
				"I8", "EDITIONS REFERENCE");
		// one row per song, then one per further person (composer-author, composer, author, publishers)
		assertCells(s, "B15", "LA VALSE DES NUAGES",
				"E15", "MARTIN",
				"G15", "CA",
				"M15", "00:02:34",
				"E16", "EDITIONS REFERENCE",
				"G16", "EDI",
				"B17", "NUIT BLANCHE",
				"B19", "SWING DU DIMANCHE",
				"G20", "AUT");

		newSheet("Fiction", "I7 M6");
		s = xls(print("btnPrintM6Cuesheet"));
		assertCells(s, "I4", "Titre de l'émission : I7 M6",
				"B11", "LA VALSE DES NUAGES",
				"E11", "00:02:34",
				"F11", "00:01:00:00",
				"K12", "DUBOIS Pierre",
				"J12", "00000000202");
		assertEquals("MUSIQUES D'ICI / EDITIONS REFERENCE", cell(s, "Q13").trim());
	}

	@Test
	void sacemWorkbookWithTotals() throws Exception {
		newSheet("Fiction", "I7 Sacem");
		File f = print("btnPrintSacem");
		assertTrue(f.getName().endsWith(".xlsx"));
		org.apache.poi.ss.usermodel.Sheet s = new XSSFWorkbook(new FileInputStream(f)).getSheetAt(0);
		assertEquals("I7 Sacem", s.getRow(10).getCell(3).getStringCellValue());
		assertEquals("LA VALSE DES NUAGES", s.getRow(32).getCell(1).getStringCellValue());
		assertEquals("00:01:00", s.getRow(32).getCell(4).getStringCellValue());
		assertEquals("00:03:34", s.getRow(32).getCell(5).getStringCellValue());
		assertEquals("Non", s.getRow(32).getCell(3).getStringCellValue());
		assertEquals("MARTIN CLAIRE", s.getRow(32).getCell(9).getStringCellValue());
		assertEquals("EDITIONS REFERENCE", s.getRow(33).getCell(9).getStringCellValue());
		assertEquals("NUIT BLANCHE", s.getRow(35).getCell(1).getStringCellValue());
		assertEquals("SWING DU DIMANCHE", s.getRow(38).getCell(1).getStringCellValue());
		// G = F - E per block, L22 the total: 2'34 + 1'35 + 0'45
		assertEquals(95 / 86400.0, s.getRow(35).getCell(6).getNumericCellValue(), 1e-9);
		assertEquals(294 / 86400.0, s.getRow(21).getCell(11).getNumericCellValue(), 1e-9);
		assertEquals(100.0, s.getRow(23).getCell(12).getNumericCellValue(), 1e-9);
	}

	/** Prints two new sheets, shows every sheet in the history and selects those two. */
	static Container printedInHistory(String... titles) throws Exception {
		Container c = null;
		for (String sTit : titles) {
			c = newSheet("Fiction", sTit);
			print("btnDocPrintXlsAndMail");
		}
		selectInHistory(c, titles);
		return c;
	}

	/** Shows every sheet in the history and selects those with the given titles. */
	static JTable selectInHistory(Container c, String... titles) throws Exception {
		JTable t = AppFixture.find(c, "tblDocuments", JTable.class);
		AppFixture.onEdt(() -> {
			AbstractButton chk = AppFixture.find(c, "chkShowOnlyValidatedCuesheets", AbstractButton.class);
			if (chk.isSelected())
				chk.doClick();
			AppFixture.view.showLstCueNew(0, 0);	// the sheets just printed, whatever the box was
			t.clearSelection();
			for (String sTit : titles)	// the newest of that title (the list is newest first)
				for (int i = 0; i < t.getRowCount(); i++)
					if (sTit.equals(((JTableDocument) t).getObjectAt(i).csTitre)) {
						t.addRowSelectionInterval(i, i);
						break;
					}
			return null;
		});
		assertEquals(titles.length, t.getSelectedRowCount());
		return t;
	}

	/** Ctrl-click on a named button of the main window. */
	static void ctrlClick(Container c, String strName) throws Exception {
		AbstractButton b = AppFixture.find(c, strName, AbstractButton.class);
		AppFixture.onEdt(() -> {
			for (java.awt.event.ActionListener l : b.getActionListeners())
				l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand(), ActionEvent.CTRL_MASK));
			return null;
		});
	}

	@Test
	void historyCtrlLoadPrintsEachSelectedSheetToAFolder() throws Exception {
		Container c = printedInHistory("I7 Batch one", "I7 Batch two");
		File dir = m_dir;
		m_dir = Files.createTempDirectory("i7batch").toFile();
		try {
			chooseIn(new File[1]);
			AppFixture.clearMessages();
			ctrlClick(c, "btnLoad");
			assertEquals("[Impression terminée.]", AppFixture.messages.toString());
			for (String sTit : new String[] {"I7 Batch one", "I7 Batch two"}) {
				File f = new File(m_dir, ("Fiction_" + sTit + ".xls").toUpperCase());
				String[] names = m_dir.list();
				if (!f.isFile())
					fail(sTit + " not written: " + java.util.Arrays.toString(names));
				Sheet s = xls(f);
				assertEquals(sTit, cell(s, "D11"));
				String strSongs = cell(s, "D21") + cell(s, "D22") + cell(s, "D23");
				for (String sSong : new String[] {"La valse des nuages", "Nuit blanche", "Swing du dimanche"})
					assertTrue(strSongs.contains(sSong), strSongs);
			}
		} finally {
			m_dir = dir;
		}
	}

	@Test
	void etcPromosPrintsTheSelectedSheetsInOneWorkbook() throws Exception {
		Container c = printedInHistory("I7 Promo one", "I7 Promo two");
		Globals.d_iPays = 38;
		Globals.ExternCltPrefix = "ETC";
		File f = print("btnChangeUser");
		assertEquals("CueSheet_promos.xls", f.getName());
		assertEquals("End.", AppFixture.messages.get(AppFixture.messages.size() - 1));
		Sheet s = xls(f);
		assertCells(s, "A11", "I7 Promo two",
				"A13", "Nuit blanche",
				"B15", "MARTIN Claire\nLEFEVRE Anne",
				"E17", "02:34",
				"A19", "I7 Promo one",
				"A25", "La valse des nuages");
	}

	@Test
	void usageAbbreviationsAndPeopleOrder() throws Exception {
		AppFixture.start();
		OneSong s = new OneSong();
		s.iSumUtil = 2 | 512 | 8192 | 16384;
		assertEquals("B", s.getUtilLibSel(1, true));
		assertEquals("CO", s.getUtilLibSel(2, true));
		assertEquals("S - Synchronised", s.getUtilLibSel(3, false));
		assertEquals("IN", s.getUtilLibSel(4, true));
		s.iSumUtil = 2;
		assertEquals("", s.getUtilLibSel(3, true));
		// composer-authors, composers, authors, arrangers, adapters, publishers, co- and sub-publishers, then the rest
		Vector<OnePeople> v = new Vector<OnePeople>();
		for (int iRole : new int[] {10, 4, 2, 99, 15, 1}) {
			OnePeople p = new OnePeople();
			p.iRole = iRole;
			v.add(p);
		}
		assertEquals("[4, 2, 1, 5, 0, 3]", Globals.orderPeople(v).toString());
	}
}
