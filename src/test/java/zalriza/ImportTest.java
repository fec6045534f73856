package zalriza;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Import of songs lists (ImportFileNewSongs): every file format, Analyze against the catalogue, Add selection into the cue sheet. */
class ImportTest {
	static File res(String strName) {
		return new File("src/test/resources/import/" + strName);
	}

	/** The next file chooser shown picks f (null cancels it). */
	static void chooseNextFile(File f) {
		java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(new java.awt.event.AWTEventListener() {
			public void eventDispatched(java.awt.AWTEvent e) {
				java.awt.Component c = ((java.awt.event.HierarchyEvent) e).getComponent();
				if (c instanceof JFileChooser && c.isShowing()) {
					java.awt.Toolkit.getDefaultToolkit().removeAWTEventListener(this);
					JFileChooser fc = (JFileChooser) c;
					SwingUtilities.invokeLater(() -> {
						if (f == null)
							fc.cancelSelection();
						else {
							fc.setSelectedFile(f.getAbsoluteFile());
							fc.approveSelection();
						}
					});
				}
			}
		}, java.awt.AWTEvent.HIERARCHY_EVENT_MASK);
	}

	/** Clicks "Import Songs List", picks the file in the chooser (null cancels it) and returns the import dialog once its rows are shown. */
	static ImportFileNewSongs openImport(File f) throws Exception {
		AppFixture.start();
		for (java.awt.Window w : java.awt.Window.getWindows())
			if (w instanceof ImportFileNewSongs && w.isShowing())
				close((ImportFileNewSongs) w);
		AppFixture.clearMessages();
		chooseNextFile(f);
		SwingUtilities.invokeLater(() -> AppFixture.find(AppFixture.view.getFrame(), "importFile", AbstractButton.class).doClick());
		ImportFileNewSongs imp = (ImportFileNewSongs) AppFixture.waitWindow(ImportFileNewSongs.class, 20000);
		Thread.sleep(300);
		return imp;
	}

	/** The first component of that class under root. */
	static <T> T first(java.awt.Container root, Class<T> cls) {
		for (java.awt.Component c : root.getComponents()) {
			if (cls.isInstance(c))
				return cls.cast(c);
			if (c instanceof java.awt.Container) {
				T t = first((java.awt.Container) c, cls);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	static JTable rows(ImportFileNewSongs imp) {
		return AppFixture.find(imp, "jTblResults", JTable.class);
	}

	static String row(JTable t, int i) throws Exception {
		return AppFixture.onEdt(() -> {
			StringBuilder sb = new StringBuilder();
			for (int c = 1; c < 8; c++)
				sb.append(c > 1 ? "|" : "").append(t.getValueAt(i, c));
			return sb.toString();
		});
	}

	/** Clicks "Analyze" and waits until the second row is matched. */
	static void analyze(ImportFileNewSongs imp, JTable t) throws Exception {
		AppFixture.click(imp, "jFindTitleInResults");
		long lEnd = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < lEnd && "".equals(t.getValueAt(1, 5)))
			Thread.sleep(100);
		Thread.sleep(300);
	}

	static void close(ImportFileNewSongs imp) throws Exception {
		AppFixture.onEdt(() -> {
			imp.dispose();
			return null;
		});
		Thread.sleep(300);
	}

	static <T> T c(String strName, Class<T> cls) {
		return AppFixture.find(AppFixture.view.getFrame().getRootPane(), strName, cls);
	}

	/** Selects the combo item whose text starts with str. */
	static void pick(String strName, String str) throws Exception {
		AppFixture.onEdt(() -> {
			JComboBox<?> cb = c(strName, JComboBox.class);
			for (int i = 0; i < cb.getItemCount(); i++)
				if (cb.getItemAt(i).toString().startsWith(str)) {
					cb.setSelectedIndex(i);
					return null;
				}
			throw new IllegalArgumentException(str + " not in " + strName);
		});
	}

	/** A new Fiction cue sheet titled str, not saved yet. */
	static void newCueSheet(String strTitle) throws Exception {
		AppFixture.start();
		AppFixture.onEdt(() -> {
			c("jTabbedPane1", JTabbedPane.class).setSelectedIndex(0);
			return null;
		});
		AppFixture.click("btnDocReset");
		pick("cbCat", "FI");
		AppFixture.onEdt(() -> {
			c("e1", JTextComponent.class).setText(strTitle);
			return null;
		});
	}

	/** Saves the cue sheet with its button; returns "title | duration | tc in | tc out | authors | publishers | usage" of its songs in the db, one per line. */
	static String saveAndReadSongs(String strTitle) throws Exception {
		AppFixture.click("btnDocSave");
		MyHttpStatement st = Globals.connect.createStatement();
		MyHttpResultSet rs = st.executeQuery(String.format("SELECT concat_ws([nst] | [nst],o.titre,o.duree_util,o.tcin,o.tcout,o.aut_comp,o.edit,o.codes_type_util) FROM documents_oeuvres o JOIN documents d ON d.code=o.code_doc WHERE d.code=(SELECT max(code) FROM documents WHERE strg01=[nst]%s[nst]) ORDER BY o.tcin", strTitle));
		StringBuilder sb = new StringBuilder();
		while (rs.next())
			sb.append(rs.getString(1)).append("\n");
		rs.close();
		st.close();
		return sb.toString();
	}

	/** Checks every row, clicks "Add selection" and waits until the songs are in the cue sheet. */
	static void addSelection(ImportFileNewSongs imp, int iSongs) throws Exception {
		AppFixture.onEdt(() -> {
			JTable t = rows(imp);
			for (int i = 0; i < t.getRowCount(); i++)
				t.setValueAt(Boolean.TRUE, i, 0);
			return null;
		});
		AppFixture.click(imp, "jValidate");
		JTable songs = c("lstSongs", JTable.class);
		long lEnd = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < lEnd && (songs.getRowCount() < iSongs || isShowing(JDlgProgressNew.class)))
			Thread.sleep(100);
		Thread.sleep(500);
		assertEquals(iSongs, songs.getRowCount());
	}

	static boolean isShowing(Class<?> cls) {
		for (java.awt.Window w : java.awt.Window.getWindows())
			if (cls.isInstance(w) && w.isShowing())
				return true;
		return false;
	}

	@Test
	void cmxEdlIsAnalyzedAndAddedToTheCueSheet() throws Exception {
		newCueSheet("I6 Import EDL");
		ImportFileNewSongs imp = openImport(res("songs_cmx.edl"));
		JTable t = rows(imp);
		// contiguous clips of one title are merged; the rate falls back to 25 fps (message 118)
		assertEquals(2, t.getRowCount());
		assertEquals(List.of(Libs.get(118)), AppFixture.messages);
		assertEquals("01:00:00:00|01:00:20:00|LA VALSE DES NUAGES.WAV|00:00:20 (00)|||", row(t, 0));
		analyze(imp, t);
		assertEquals("01:00:00:00|01:00:20:00|LA VALSE DES NUAGES.WAV|00:00:20 (00)|LA VALSE DES NUAGES|REF001|EDITIONS REFERENCE", row(t, 0));
		assertEquals("01:00:30:00|01:00:35:12|NUIT BLANCHE.WAV|00:00:05 (12)|NUIT BLANCHE|REF002|EDITIONS REFERENCE", row(t, 1));
		// the songs are added to the table on the event thread only
		boolean[] bOffEdt = {false};
		javax.swing.event.TableModelListener l = e -> bOffEdt[0] |= !SwingUtilities.isEventDispatchThread();
		c("lstSongs", JTable.class).getModel().addTableModelListener(l);
		addSelection(imp, 2);
		c("lstSongs", JTable.class).getModel().removeTableModelListener(l);
		assertFalse(bOffEdt[0]);
		assertEquals("La valse des nuages | 00'20'' | 01:00:00:00 | 01:00:20:00 | MARTIN Claire | EDITIONS REFERENCE | 16961\n"
			+ "Nuit blanche | 00'06'' | 01:00:30:00 | 01:00:35:12 | DUBOIS Pierre | EDITIONS REFERENCE | 16961\n", saveAndReadSongs("I6 Import EDL"));
	}

	/** Rows of the import table for that file, and the messages shown on the way. */
	static String importRows(String strFile) throws Exception {
		ImportFileNewSongs imp = openImport(res(strFile));
		Thread.sleep(1000);
		JTable t = rows(imp);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < t.getRowCount(); i++)
			sb.append(row(t, i)).append("\n");
		sb.append(AppFixture.onEdt(() -> AppFixture.find(imp, "eFrameRate", JTextComponent.class).getText())).append(" fps ").append(AppFixture.messages);
		close(imp);
		return sb.toString();
	}

	@Test
	void everyFormatGivesItsRows() throws Exception {
		AppFixture.start();
		String strRate = Libs.get(118);
		assertEquals("01:00:00:00|01:00:10:00|NUIT BLANCHE.WAV|00:00:10 (00)|||\n"
			+ "01:00:20:00|01:00:24:00|SWING DU DIMANCHE.WAV|00:00:04 (00)|||\n25 fps [" + strRate + "]", importRows("songs_other.edl"));
		assertEquals("01:00:00:00|01:00:10:00|NUIT BLANCHE|00:00:10 (00)|||\n"
			+ "01:00:12:00|01:00:15:00|RIVIERE LENTE|00:00:03 (00)|||\n25 fps [" + strRate + "]", importRows("songs_protools.txt"));
		// XML files give their rate, and Analyze starts by itself
		assertEquals("01:00:00:00|01:00:10:00|Nuit blanche|00:00:10 (00)|NUIT BLANCHE|REF002|EDITIONS REFERENCE\n25 fps []", importRows("songs.fcpxml"));
		assertEquals("00:00:02:00|00:00:12:00|NUIT BLANCHE.wav|00:00:10 (00)|NUIT BLANCHE|REF002|EDITIONS REFERENCE\n25 fps []", importRows("songs_xmeml.xml"));
		// a dissolve (two timecode lines of one event) ends the outgoing clip after the 25 frames and starts the incoming one
		assertEquals("01:00:00:00|01:00:06:00|NUIT BLANCHE.WAV|00:00:06 (00)|||\n"
			+ "01:00:05:00|01:00:15:00|SWING DU DIMANCHE.WAV|00:00:10 (00)|||\n25 fps [" + strRate + "]", importRows("songs_dissolve.edl"));
		// an EDL read after an XML file asks for its rate again
		assertTrue(importRows("songs_cmx.edl").endsWith("25 fps [" + strRate + "]"));
	}

	@Test
	void xmlClipsRoundToTheFrameAndFcpxml18IsRead() throws Exception {
		File f = File.createTempFile("songs", ".xml");
		f.deleteOnExit();
		java.nio.file.Files.writeString(f.toPath(), java.nio.file.Files.readString(res("songs_xmeml.xml").toPath())
			.replace("<in>0</in><out>250</out><start>50</start>", "<in>7</in><out>131</out><start>51</start>"));
		ImportFileNewSongs imp = openImport(f);
		assertTrue(row(rows(imp), 0).startsWith("00:00:02:01|00:00:07:00|NUIT BLANCHE.wav|"), row(rows(imp), 0));
		java.nio.file.Files.writeString(f.toPath(), java.nio.file.Files.readString(res("songs.fcpxml").toPath()).replace("version=\"1.9\"", "version=\"1.8\""));
		imp = openImport(f);
		assertTrue(row(rows(imp), 0).startsWith("01:00:00:00|01:00:10:00|Nuit blanche|"), row(rows(imp), 0));
		close(imp);
	}

	@Test
	void showDetailsKeepsContiguousClipsApart() throws Exception {
		ImportFileNewSongs imp = openImport(res("songs_cmx.edl"));
		assertEquals(2, rows(imp).getRowCount());
		AppFixture.onEdt(() -> {
			AppFixture.find(imp, "checkDetails", AbstractButton.class).setSelected(true);
			return null;
		});
		chooseNextFile(res("songs_cmx.edl"));
		SwingUtilities.invokeLater(() -> AppFixture.find(imp, "jChooseFile", AbstractButton.class).doClick());
		Thread.sleep(2000);
		JTable t = rows(imp);
		assertEquals(3, t.getRowCount());
		assertEquals("01:00:00:00|01:00:10:00|LA VALSE DES NUAGES.WAV|00:00:10 (00)|||", row(t, 0));
		assertEquals("01:00:10:00|01:00:20:00|LA VALSE DES NUAGES.WAV|00:00:10 (00)|||", row(t, 1));
		close(imp);
	}

	@Test
	void unknownFileGivesItsMessages() throws Exception {
		AppFixture.start();
		assertEquals("25 fps [" + Libs.get(120) + ", " + Libs.get(123) + "]", importRows("unknown.txt"));
	}

	@Test
	void pastedRowsAreAnalyzed() throws Exception {
		ImportFileNewSongs imp = openImport(null);
		JTable t = rows(imp);
		assertEquals(1, t.getRowCount());
		AppFixture.onEdt(() -> {
			java.awt.datatransfer.StringSelection sel = new java.awt.datatransfer.StringSelection(
				"01:00:00:00\t01:00:10:00\tRIVIERE LENTE.wav\n1:00:12\t1:00:15\tSWING DU DIMANCHE.mp3\n");
			java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(sel, sel);
			t.changeSelection(0, 1, false, false);
			t.getActionForKeyStroke(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_V, java.awt.event.InputEvent.CTRL_DOWN_MASK))
				.actionPerformed(new java.awt.event.ActionEvent(t, java.awt.event.ActionEvent.ACTION_PERFORMED, "Paste"));
			return null;
		});
		AppFixture.click(imp, "jFindTitleInResults");
		Thread.sleep(2000);
		assertTrue(t.getRowCount() >= 2);
		assertEquals("01:00:00:00|01:00:10:00|RIVIERE LENTE|00:00:10 (0)|RIVIÈRE LENTE|REF001|EDITIONS REFERENCE / MUSIQUES D'ICI", row(t, 0));
		assertEquals("01:00:12:00|01:00:15:00|SWING DU DIMANCHE|00:00:03 (0)|SWING DU DIMANCHE|REF003|MUSIQUES D'ICI / EDITIONS REFERENCE", row(t, 1));
		close(imp);
	}

	@Test
	void timecodeAndFrameRateRules() {
		StructNewEvent.iFrameRate = 25;
		// duration between the last two timecodes, borrowing a second when frames underflow
		assertEquals("00:00:01 (10)", StructNewEvent.getTimeFromTC("001 AX AA C 00:00:00:00 00:00:00:00 01:00:01:20 01:00:03:05", true));
		assertEquals(StructNewEvent.strUnknown, StructNewEvent.getTimeFromTC("001 AX AA C 01:00:01:20 01:00:03:05", true));
		// or a frame count before the first timecode
		assertEquals("00:01:01 (05)", StructNewEvent.getTimeFromTC("001 1530 01:00:00:00", false));
		StructNewEvent.iFrameRate = 30;
		assertEquals("00:00:51 (00)", StructNewEvent.getTimeFromTC("001 1530 01:00:00:00", false));
		// frames carry into seconds at the current rate
		StructNewEvent.iFrameRate = 25;
		assertEquals("00:01:16 (10)", new StructNewEvent().addDurations("00:01:10 (20)", "00:00:05 (15)"));
		assertEquals("0", new StructNewEvent().addDurations(StructNewEvent.strUnknown, "00:00:05 (15)"));
		// the rate is the single one where source and record durations agree (frames borrowed at that rate): 0 if all do
		StructNewEvent ev = new StructNewEvent();
		ev.m_vectTC.add("001  AX  AA  C        00:00:00:00 00:00:10:00 01:00:00:00 01:00:10:00");
		assertEquals(0, ev.findFrameRate());
		ev = new StructNewEvent();
		ev.m_vectTC.add("001  AX  AA  C        00:00:00:20 00:00:02:00 01:00:00:00 01:00:01:04");
		assertEquals(24, ev.findFrameRate());
		// a dissolve between two files ends the outgoing clip after the transition, frames carried at the rate
		ev = new StructNewEvent();
		ev.m_vectTC.add("001  AX  AA  C        00:00:00:00 00:00:05:20 01:00:00:00 01:00:05:20");
		ev.m_vectTC.add("002  AX  AA  D    010 00:00:00:00 00:00:10:00 01:00:05:20 01:00:15:20");
		ev.m_vectNotes.add("* FROM CLIP NAME: A.WAV");
		ev.m_vectNotes.add("* TO CLIP NAME: B.WAV");
		assertEquals("01:00:06:05", ev.getTimeCodeEnd(1));
	}
}
