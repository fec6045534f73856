package zalriza;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jxl.Sheet;
import jxl.Workbook;

/**
 * The cue sheet outputs of a French administrator (Excel sheets, Sacem workbook), written from the program's start
 * in French (the Sacem sheet matches the French labels) and read back.
 */
class OutputsTest {
	/**
	 * Created on first use and shared by every print.
	 * historyCtrlLoadPrintsEachSelectedSheetToAFolder swaps it for a while and puts it back.
	 */
	static File m_dir;
	/** Values typed in the header fields e1, e2 ... of each category of newSheet. */
	static final String[] d_strFiction = {"", "Épisode pilote", "Jean Réal", "PC-042", "15/03/2027", "12", "France 2", "00h 52m 00s", "France", "ISAN-0042"};
	/** The same values in the fields of a Documentary, which has the channel in e4 and the production code in e7. */
	static final String[] d_strDocumentary = {"", "Épisode pilote", "Jean Réal", "France 2", "15/03/2027", "12", "PC-042", "00h 52m 00s", "France", "ISAN-0042"};

	/**
	 * A new cue sheet of the category (and genre, "BA/ST") of that abbreviation, titled sTitle, with the other header values given, and
	 * three catalogue songs typed in the song form ("S", "OC", "S"); its totals add up.
	 */
	static Container newSheet(String strCat, String sTitle, String... values) throws Exception {
		// newSheet is the first helper to print, so the folder is created here.
		if (m_dir == null)
			m_dir = Files.createTempDirectory("i7out").toFile();
		// The YES answer is queued before the click, for the confirmation btnDocReset asks.
		AppFixture.answers.add(Integer.valueOf(javax.swing.JOptionPane.YES_OPTION));
		AppFixture.click("btnDocReset");
		Container c = AppFixture.view.getFrame().getContentPane();
		// "BA/ST" gives category "BA" and genre "ST". Without a slash the genre is left as it is.
		String[] cat = strCat.split("/");	// category, then genre
		CueSheetTest.pick("cbCat", cat[0]);
		if (cat.length > 1)
			CueSheetTest.pick("cbGenre", cat[1]);
		AppFixture.onEdt(() -> {
			AppFixture.find(c, "e1", JTextField.class).setText(sTitle);
			// values[i] goes to e(i + 1) and values[0] is never read, so callers pass "" there.
			// The title is always sTitle.
			for (int i = 1; i < values.length; i++)
				AppFixture.find(c, "e" + (i + 1), JTextField.class).setText(values[i]);
			return null;
		});
		addSong(c, "La valse des nuages", "02'34''", "MARTIN Claire", "EDITIONS REFERENCE", "REF001", "00:01:00:00", "00:03:34:00", "S");
		addSong(c, "Nuit blanche", "01'35''", "DUBOIS Pierre", "EDITIONS REFERENCE", "REF002", "", "", "OC");
		addSong(c, "Swing du dimanche", "00'45''", "MARTIN Claire / LEFEVRE Anne", "MUSIQUES D'ICI", "REF003", "", "", "S");
		// 2'34'' + 1'35'' + 0'45'' = 154 + 95 + 45 = 294 s = 04min 54s. The added "S" songs are
		// 154 + 45 = 199 s = 03min 19s. The "OC" one is 95 s = 01min 35s.
		assertEquals("04min 54s|03min 19s|01min 35s", CueSheetTest.text("txtDureeTot") + "|" + CueSheetTest.text("txtDureeAdd") + "|" + CueSheetTest.text("txtDureeOri"));
		return c;
	}

	static void addSong(Container c, String sTit, String sDur, String sAut, String sEdit, String sAlb, String sIn, String sOut, String strType) throws Exception {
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
			// The type in cbUtil3 is picked after the other fields are set and before the song is
			// saved.
			AppFixture.find(c, "cbUtil1", JComboBox.class).setSelectedIndex(1);
			return null;
		});
		CueSheetTest.pick("cbUtil3", strType);
		AppFixture.click("btnSaveSong");
	}

	/** Clicks the named button; the file chooser it opens saves in m_dir under the name it proposes. Returns the file written. */
	static File print(String strButton) throws Exception {
		// Cleared so that only this print's messages are checked. res[0] stays null when no file
		// chooser opens.
		AppFixture.clearMessages();
		File[] res = new File[1];
		// Armed before the click, because the chooser opens during it.
		chooseIn(res);
		AppFixture.click(strButton);
		return res[0];
	}

	/** The next file chooser picks m_dir (folders) or the proposed name in m_dir; message boxes before it are closed. */
	static void chooseIn(File[] res) {
		AppFixture.onNextDialog(JDialog.class, w -> {
			JFileChooser fc = (JFileChooser) find((Container) w, JFileChooser.class);
			// A message box came first. Its text is recorded, it is answered OK, and the handler
			// is armed again for the chooser that may follow.
			if (fc == null) {
				javax.swing.JOptionPane op = (javax.swing.JOptionPane) find((Container) w, javax.swing.JOptionPane.class);
				AppFixture.messages.add(String.valueOf(op.getMessage()));
				op.setValue(Integer.valueOf(javax.swing.JOptionPane.OK_OPTION));
				chooseIn(res);
				return;
			}
			// A folder chooser gets m_dir itself. A file chooser gets the name it proposes, in
			// m_dir. With no proposed name, getSelectedFile() is null.
			res[0] = fc.getFileSelectionMode() == JFileChooser.DIRECTORIES_ONLY ? m_dir : new File(m_dir, fc.getSelectedFile().getName());
			if (res[0] != m_dir)
				res[0].delete();
			fc.setSelectedFile(res[0]);
			fc.approveSelection();
		});
	}

	/**
	 * Depth-first. Returns the first match in component order, or null when there is none.
	 */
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
		// Only the first sheet of the workbook is read.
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
		// When several documents share the title, the one with the highest code is read.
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
			// Titles are checked as a prefix and publishers as a contained text, so the cells may
			// hold more.
			assertTrue(cell(s, strTit + (iRow + i)).startsWith(tits[i]), cell(s, strTit + (iRow + i)));
			assertEquals(durs[i], cell(s, strDur + (iRow + i)));
			if (strEdit != null)
				assertTrue(cell(s, strEdit + (iRow + i)).contains(edits[i]), cell(s, strEdit + (iRow + i)));
		}
	}

	@BeforeAll
	static void startInFrench() throws Exception {
		// Set before the start so that the program runs in French.
		Locale.setDefault(Locale.FRENCH);
		AppFixture.start();
	}

	@Test
	void frenchXlsHasHeaderSongsAndMarksThePrint() throws Exception {
		newSheet("FI", "I7 French sheet", d_strFiction);
		File f = print("btnDocPrintXlsAndMail");
		String[] st = stored("I7 French sheet");
		// Bit 0 of etat marks the sheet as printed.
		assertEquals(1, Integer.parseInt(st[0]) & 1, "printed state");
		assertEquals("CueSheet_" + st[1] + ".xls", f.getName());
		Sheet s = xls(f);
		assertEquals("Feuille de Montage n° " + st[1], cell(s, "A3"));
		assertCells(s, "D6", "Editions Référence",
				"A11", "Titre du programme:", "D11", "I7 French sheet",
				"A13", "Réalisateur:", "D13", "Jean Réal",
				"A17", "Diffuseur / Chaines:", "D17", "France 2",
				"J11", "Durée:", "M11", "00h 52m 00s",
				"J13", "ISAN:", "M13", "ISAN-0042",
				"M15", "04min 54s", "M16", "01min 35s", "M17", "03min 19s");
		// A duration of 2'34'' is printed as "00:02:34".
		assertSongs(s, 21, "D", "A", "J", new String[] {"00:02:34", "00:01:35", "00:00:45"});
		assertCells(s, "B21", "00:01:00:00",
				"F23", "MARTIN Claire / LEFEVRE Anne",
				"P22", "REF002",
				"T21", "I",
				"V21", "S", "V22", "OC",
				"G26", "Utilisation:");	// the legend, two rows below the songs
	}

	@Test
	void missingRequiredFieldPrintsNothing() throws Exception {
		// Empty title, so the print stops before any file chooser. The song form still holds the
		// three songs.
		Container c = newSheet("FI", "");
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

	/** Prints a new sheet of that category; its identifier and title are in the given cells. */
	static Sheet printed(String strCat, String sTitle, String strIdCell, String strTitleCell, String... values) throws Exception {
		// As in newSheet, values[0] is not used.
		newSheet(strCat, sTitle, values);
		Sheet s = xls(print("btnDocPrintXlsAndMail"));
		assertEquals(stored(sTitle)[1], cell(s, strIdCell));
		assertEquals(sTitle, cell(s, strTitleCell));
		return s;
	}

	@Test
	void daWrAndTrailerSheets() throws Exception {
		Sheet s = printed("DA", "I7 DA sheet", "M7", "C21",
				"", "00h 52m 00s", "03min 19s", "Documentaire", "Commanditaire", "DVD", "http://da.example", "CD", "Salons", "50%");
		assertCells(s, "J21", "00h 52m 00s", "O16", "X", "G26", "X", "C24", "DVD", "L24", "Adresse Url: http://da.example",
				"L26", "AUTRES: Salons", "I28", "50%");
		assertSongs(s, 35, "D", "B", "L", new String[] {"REF001", "REF002", "REF003"});
		// Minutes and seconds of 02'34'' go in two cells. Row 36 is the second song.
		assertEquals("02", cell(s, "N35"));
		assertEquals("34", cell(s, "O35"));
		assertEquals("DUBOIS Pierre", cell(s, "G36"));

		s = printed("WR", "I7 WR sheet", "C21", "E18", "", "00h 10m 00s", "Episode web", "Société de Production");
		assertCells(s, "J18", "00h 10m 00s", "C20", "Episode web", "Q15", "X");
		assertSongs(s, 29, "D", "B", "K", new String[] {"REF001", "REF002", "REF003"});
		// Seconds of the second song, 01'35''.
		assertEquals("35", cell(s, "P30"));

		s = printed("BA/ST", "I7 BA sheet", "L1", "G8", "", "Episode 3", "Jean Réal", "00h 01m 30s", "15/03/2027", "2", "3", "France 2");
		assertCells(s, "G9", "Episode 3", "G13", "Jean Réal", "G15", "00h 01m 30s", "G14", "2", "J14", "3", "M11", "X");
		// the original ("OC") song in the first block, the library ("S") songs in the second, from row 45 less
		// the 19 unused rows of the first
		assertCells(s, "A23", "Nuit blanche", "S23", "35", "A26", "La valse des nuages", "S26", "34", "A27", "Swing du dimanche", "L27", "MUSIQUES D'ICI");
		assertEquals("Admin Zalriza", cell(s, "D30"));
	}

	@Test
	void franceTvM6AndSacemSheets() throws Exception {
		// France TV reads the channel, director, date and duration of a Documentary (code 3)
		newSheet("DO/TV", "I7 France TV", d_strDocumentary);
		Sheet s = xls(print("btnPrintFranceTvCueSheet"));
		// The France TV sheet upper-cases titles and publishers. "00h 52m 00s" comes out as
		// "0:52:00".
		assertCells(s, "C6", "I7 FRANCE TV", "C7", "EPISODE PILOTE",
				"I8", "EDITIONS REFERENCE",
				"F2", "France 2", "I10", "Jean Réal", "L2", "15/03/2027", "L9", "0:52:00");
		// one row per song, then one per further person (composer-author, composer, author, publishers)
		assertCells(s, "B15", "LA VALSE DES NUAGES",
				"E15", "MARTIN",
				"G15", "CA",
				"M15", "00:02:34",
				"E16", "EDITIONS REFERENCE",
				"G16", "EDI",
				"B17", "NUIT BLANCHE", "D17", "MO",
				"B19", "SWING DU DIMANCHE",
				"G20", "AUT");

		// The sheet is kept so that a fourth song can be added before the last Sacem print.
		Container c = newSheet("FI/SE", "I7 M6", d_strFiction);
		s = xls(print("btnPrintM6Cuesheet"));
		// The sheet is named "12", the value typed in e6.
		assertEquals("12", s.getName());
		assertCells(s, "I4", "Titre de l'émission : I7 M6",
				"I5", "N° déclinaison (N° épisode/sous titre) : Épisode pilote",
				"B5", "Réalisateur : Jean Réal",
				"C6", "PC-042",
				"I6", "Date de diffusion : 15/03/2027",
				"Q5", "12",
				"B11", "LA VALSE DES NUAGES",
				"E11", "00:02:34",
				"F11", "00:01:00:00",
				"K12", "DUBOIS Pierre",
				"J12", "00000000202");
		// Trimmed, as the cell has spaces around the text.
		assertEquals("MUSIQUES D'ICI / EDITIONS REFERENCE", cell(s, "Q13").trim());

		File f = print("btnPrintSacem");
		assertTrue(f.getName().endsWith(".xlsx"));
		org.apache.poi.ss.usermodel.Sheet x = new XSSFWorkbook(new FileInputStream(f)).getSheetAt(0);
		// the work and exploitation types of the genre Série (code 29)
		String[][] header = {{"L11", "Série"}, {"P11", "Télévision"}, {"D11", "I7 M6"}, {"L16", "Épisode pilote"}, {"D20", "Jean Réal"}, {"P15", "15/03/2027"},
				{"L14", "12"}, {"P16", "France 2"}, {"L21", "00h 52m 00s"}, {"D17", "France"}, {"L25", "ISAN-0042"}};
		for (String[] h : header) {
			// POI rows and columns start at 0, so "L11" is row 10, column 11.
			org.apache.poi.ss.util.CellReference r = new org.apache.poi.ss.util.CellReference(h[0]);
			assertEquals(h[1], x.getRow(r.getRow()).getCell(r.getCol()).getStringCellValue(), h[0]);
		}
		// Each song takes a block of three rows, starting at rows 32, 35 and 38 (from 0). Column 3
		// says "Oui" only for the "OC" song.
		assertEquals("LA VALSE DES NUAGES", x.getRow(32).getCell(1).getStringCellValue());
		assertEquals("00:01:00", x.getRow(32).getCell(4).getStringCellValue());
		assertEquals("00:03:34", x.getRow(32).getCell(5).getStringCellValue());
		assertEquals("Non", x.getRow(32).getCell(3).getStringCellValue());
		assertEquals("Oui", x.getRow(35).getCell(3).getStringCellValue());
		assertEquals("MARTIN CLAIRE", x.getRow(32).getCell(9).getStringCellValue());
		assertEquals("EDITIONS REFERENCE", x.getRow(33).getCell(9).getStringCellValue());
		assertEquals("NUIT BLANCHE", x.getRow(35).getCell(1).getStringCellValue());
		assertEquals("SWING DU DIMANCHE", x.getRow(38).getCell(1).getStringCellValue());
		assertEquals("3", x.getRow(38).getCell(0).getStringCellValue());
		// G = F - E per block, L22 the total: 2'34 + 1'35 + 0'45, L23 the original ("Oui") part, M24 the other's share
		assertEquals(95 / 86400.0, x.getRow(35).getCell(6).getNumericCellValue(), 1e-9);
		assertEquals(294 / 86400.0, x.getRow(21).getCell(11).getNumericCellValue(), 1e-9);
		assertEquals(95 / 86400.0, x.getRow(22).getCell(11).getNumericCellValue(), 1e-9);
		assertEquals(100.0 * 199 / 294, x.getRow(23).getCell(12).getNumericCellValue(), 1e-9);
		// a song without album reference: its two composers, then its publisher in the third row of its block
		addSong(c, "Libre", "01'00''", "DUPONT Jean / DURAND Paul", "EDITIONS LIBRES", "", "", "", "S");
		// The fourth block starts at row 32 + 3 × 3 = 41, so row 42 holds the second composer and
		// row 43 the publisher.
		x = new XSSFWorkbook(new FileInputStream(print("btnPrintSacem"))).getSheetAt(0);
		assertEquals("DURAND PAUL", x.getRow(42).getCell(9).getStringCellValue());
		assertEquals("EDITIONS LIBRES", x.getRow(43).getCell(9).getStringCellValue());
	}

	/** Prints two new sheets, shows every sheet in the history and selects those two. */
	static Container printedInHistory(String... titles) throws Exception {
		// All sheets are Fictions. The returned container is the one of the last sheet.
		Container c = null;
		for (String sTit : titles) {
			c = newSheet("FI", sTit);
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
		// Each title must be found once in the list.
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
		// A new folder holds only this batch's files. The shared one is put back in finally.
		m_dir = Files.createTempDirectory("i7batch").toFile();
		try {
			// The batch asks for a folder, so the chooser gets m_dir and the array is not read.
			chooseIn(new File[1]);
			AppFixture.clearMessages();
			ctrlClick(c, "btnLoad");
			assertEquals("[Impression terminée.]", AppFixture.messages.toString());
			for (String sTit : new String[] {"I7 Batch one", "I7 Batch two"}) {
				// For example "FICTION_I7 BATCH ONE.XLS".
				File f = new File(m_dir, ("Fiction_" + sTit + ".xls").toUpperCase());
				String[] names = m_dir.list();
				if (!f.isFile())
					fail(sTit + " not written: " + java.util.Arrays.toString(names));
				Sheet s = xls(f);
				assertEquals(sTit, cell(s, "D11"));
				// The three song rows are joined, so the order of the songs is not checked.
				String strSongs = cell(s, "D21") + cell(s, "D22") + cell(s, "D23");
				for (String sSong : new String[] {"La valse des nuages", "Nuit blanche", "Swing du dimanche"})
					assertTrue(strSongs.contains(sSong), strSongs);
			}
		} finally {
			m_dir = dir;
		}
	}

	@Test
	void peopleOrder() throws Exception {
		// composer-authors, composers, authors, arrangers, adapters, publishers, co- and sub-publishers, then the rest
		Vector<OnePeople> v = new Vector<OnePeople>();
		// Each role is used once, so every entry of the result is unambiguous.
		for (int iRole : new int[] {10, 4, 2, 99, 15, 1}) {
			OnePeople p = new OnePeople();
			p.iRole = iRole;
			v.add(p);
		}
		assertEquals("[4, 2, 1, 5, 0, 3]", Globals.orderPeople(v).toString());
	}
}
