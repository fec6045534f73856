package zalriza;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/** Catalogue search (SearchUlm, "Rechercher un titre") and SACEM search (SacemScreen) fill the song form and the cue sheet. */
class SearchTest {
	/**
	 * Reads on the event thread, like every Swing access in these helpers.
	 */
	static String text(java.awt.Container root, String strName) throws Exception {
		return AppFixture.onEdt(() -> AppFixture.find(root, strName, JTextComponent.class).getText());
	}

	static void text(java.awt.Container root, String strName, String str) throws Exception {
		AppFixture.onEdt(() -> {
			AppFixture.find(root, strName, JTextComponent.class).setText(str);
			return null;
		});
	}

	/** Text of a label or a text field. */
	static String label(java.awt.Container root, String strName) throws Exception {
		return AppFixture.onEdt(() -> {
			javax.swing.JComponent c = AppFixture.find(root, strName, javax.swing.JComponent.class);
			return c instanceof javax.swing.JLabel ? ((javax.swing.JLabel) c).getText() : ((JTextComponent) c).getText();
		});
	}

	/** Clicks the row of a table of the search dialog as a user would. */
	static void clickRow(JTable t, int iRow) throws Exception {
		// The row is selected first. The click lands 2 pixels inside its first cell, so it hits
		// that row.
		AppFixture.onEdt(() -> {
			t.setRowSelectionInterval(iRow, iRow);
			java.awt.Rectangle r = t.getCellRect(iRow, 0, true);
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
			return null;
		});
		// Gives the table's listeners time to act before the test reads the result.
		Thread.sleep(300);
	}

	/**
	 * One line per row, cells joined by "|", each line ending in "\n"; an empty table gives "".
	 */
	static String rows(JTable t) throws Exception {
		return AppFixture.onEdt(() -> {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < t.getRowCount(); i++) {
				for (int c = 0; c < t.getColumnCount(); c++)
					sb.append(c > 0 ? "|" : "").append(t.getValueAt(i, c));
				sb.append("\n");
			}
			return sb.toString();
		});
	}

	/** The text field of the next message box (the duration asked by a multiple search) gets str as soon as it shows. */
	static void typeInPaneField(String str) {
		// Register this before the click that opens the box. It fills only a showing field inside
		// a JOptionPane, then removes itself, so later boxes are left alone.
		java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(new java.awt.event.AWTEventListener() {
			public void eventDispatched(java.awt.AWTEvent e) {
				// The cast holds because the listener is added with HIERARCHY_EVENT_MASK only.
				java.awt.Component c = ((java.awt.event.HierarchyEvent) e).getComponent();
				if (c instanceof JTextField && c.isShowing() && SwingUtilities.getAncestorOfClass(JOptionPane.class, c) != null) {
					((JTextField) c).setText(str);
					java.awt.Toolkit.getDefaultToolkit().removeAWTEventListener(this);
				}
			}
		}, java.awt.AWTEvent.HIERARCHY_EVENT_MASK);
	}

	static SearchUlm openSearch(String strAlb, String strTitle, String strHolder) throws Exception {
		// invokeLater rather than onEdt, so the test thread keeps running and can wait for the
		// window as it opens.
		SwingUtilities.invokeLater(() -> AppFixture.find(AppFixture.view.getFrame(), "btnSearchBdd", AbstractButton.class).doClick());
		SearchUlm s = (SearchUlm) AppFixture.waitWindow(SearchUlm.class, 20000);
		text(s, "txtSearchAlb", strAlb);
		text(s, "txtSearchTitre", strTitle);
		text(s, "txtSearchAyantDroit", strHolder);
		AppFixture.click(s, "btnSearch");
		// Leaves time for the search to fill lstFound.
		Thread.sleep(500);
		return s;
	}

	/** Clicks the found row of that title (else the first) and the track of that title; returns the track's text. */
	static String pickTrack(SearchUlm s, String strTitle) throws Exception {
		// Of several found rows with that title the last one wins; with none, row 0 is clicked. An
		// empty title therefore clicks the first row and no track.
		JTable found = AppFixture.find(s, "lstFound", JTable.class);
		int iFound = 0;
		for (int i = 0; i < found.getRowCount(); i++)
			if (strTitle.equals(found.getValueAt(i, 0)))
				iFound = i;
		clickRow(found, iFound);
		JTable songs = AppFixture.find(s, "lstSongs", JTable.class);
		// Column 1 of lstSongs holds the title; every matching track row is clicked.
		for (int i = 0; i < songs.getRowCount(); i++)
			if (strTitle.equals(songs.getValueAt(i, 1)))
				clickRow(songs, i);
		return text(s, "txtSong");
	}

	@Test
	void catalogueSearchAddsTracksToTheCueSheet() throws Exception {
		ImportTest.newCueSheet("I6 Catalogue search");
		// no song row selected: several tracks can be validated, each with its duration
		SearchUlm s = openSearch("", "nuit", "");
		assertEquals("Nuit blanche|REF002\n", rows(AppFixture.find(s, "lstFound", JTable.class)));
		assertTrue(pickTrack(s, "Nuit blanche").contains("DUBOIS, Pierre"));
		assertEquals("01|Nuit blanche|01'35''\n02|Poursuite <urbaine>|01'58''\n", rows(AppFixture.find(s, "lstSongs", JTable.class)));
		// Armed before btnValidate, which asks for the track's duration.
		typeInPaneField("01'30''");
		AppFixture.click(s, "btnValidate");
		pickTrack(s, "Poursuite <urbaine>");
		typeInPaneField("00'40''");
		AppFixture.click(s, "btnValidate");
		// A closing event, as from the window's close button, rather than dispose.
		AppFixture.onEdt(() -> {
			s.dispatchEvent(new java.awt.event.WindowEvent(s, java.awt.event.WindowEvent.WINDOW_CLOSING));
			return null;
		});
		// Leaves time for the validated tracks to reach the cue sheet.
		Thread.sleep(1000);
		assertEquals(2, ImportTest.c("lstSongs", JTable.class).getRowCount());
		// Each track keeps the duration typed for it (01'30'', 00'40''), not the catalogue's.
		assertEquals("Nuit blanche | 01'30'' |  |  | DUBOIS, Pierre | EDITIONS REFERENCE | 16961\n"
			+ "Poursuite <urbaine> | 00'40'' |  |  | LEFEVRE, Anne / DUBOIS, Pierre | EDITIONS REFERENCE | 16961\n",
			ImportTest.saveAndReadSongs("I6 Catalogue search"));

		// a song row selected: the track found goes into the song form
		AppFixture.onEdt(() -> {
			ImportTest.c("lstSongs", JTable.class).setRowSelectionInterval(0, 0);
			return null;
		});
		SearchUlm s2 = openSearch("", "", "lefevre");
		// the tracks of that right holder, in the order the catalogue gives
		assertEquals(java.util.Set.of("Café & croissants|REF003", "Poursuite <urbaine>|REF002", "Rivière lente|REF001", "Swing du dimanche|REF003"),
			java.util.Set.of(rows(AppFixture.find(s2, "lstFound", JTable.class)).split("\n")));
		pickTrack(s2, "Rivière lente");
		AppFixture.click(s2, "btnValidate");
		java.awt.Container main = AppFixture.view.getFrame().getRootPane();
		assertEquals("Rivière lente", text(main, "txtTitre"));
		assertEquals("LEFEVRE, Anne", text(main, "txtAyantDroit"));
		assertEquals("EDITIONS REFERENCE", text(main, "txtEdit"));
		assertEquals("ISWC=T-900.000.003-3", label(main, "txtIswc"));
	}

	@Test
	void albumSearchListsAlbumsAndTheirTracks() throws Exception {
		AppFixture.start();
		SearchUlm s = openSearch("jazz", "", "");
		assertEquals("REF003|Jazz d'après-midi\n", rows(AppFixture.find(s, "lstFound", JTable.class)));
		// An empty title clicks only the first album row, which lists that album's tracks.
		pickTrack(s, "");
		assertEquals("01|Café & croissants|02'56''\n02|Swing du dimanche|02'23''\n", rows(AppFixture.find(s, "lstSongs", JTable.class)));
		AppFixture.onEdt(() -> {
			s.dispose();
			return null;
		});
	}

	/** Searches the SACEM stand-in from the "Sacem" button; returns the dialog with its hits listed. */
	static SacemScreen openSacem(String strTitle, String strHolder) throws Exception {
		SwingUtilities.invokeLater(() -> AppFixture.find(AppFixture.view.getFrame(), "btnSearchSacem", AbstractButton.class).doClick());
		SacemScreen sa = (SacemScreen) AppFixture.waitWindow(SacemScreen.class, 20000);
		text(sa, "txtSearchTitre", strTitle);
		text(sa, "txtSearchAyantDroit", strHolder);
		AppFixture.click(sa, "btnSearch");
		return sa;
	}

	/** The hits as the list shows them: title, then its detail lines. */
	static String hits(SacemScreen sa) throws Exception {
		return AppFixture.onEdt(() -> {
			StringBuilder sb = new StringBuilder();
			// Each hit is its title, then its detail labels, trimmed and joined by " / ".
			for (LstIndexItem it : AppFixture.find(sa, "jScrollPane1", LstIndexHeavy.class).m_vectItems) {
				sb.append(it.m_jMot.getText());
				for (javax.swing.JLabel l : it.m_vectLblPere)
					sb.append(" / ").append(l.getText().trim());
				sb.append("\n");
			}
			return sb.toString();
		});
	}

	@Test
	void sacemSearchFillsTheSongForm() throws Exception {
		ImportTest.newCueSheet("I6 Sacem search");
		SacemScreen sa = openSacem("valse", "duval");
		assertEquals("2 résultat(s)", label(sa, "txtNbResults"));
		assertEquals("LA VALSE DES NUAGES / Code ISWC: T-900.000.001-1 / Ayants Droits: DUVAL Hélène / Editeurs: ÉDITIONS DU PHARE\n"
			+ "LA VALSE DU MATIN / Code ISWC: T-900.000.009-9 / Ayants Droits: DUVAL Hélène / FAURE Claire / Editeurs: MUSIQUES DE L'OUEST\n", hits(sa));
		// Index 1 is the second hit, LA VALSE DU MATIN.
		LstIndexItem item = AppFixture.find(sa, "jScrollPane1", LstIndexHeavy.class).m_vectItems.get(1);
		AppFixture.onEdt(() -> {
			item.dispatchEvent(new MouseEvent(item, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 2, 2, 1, false, MouseEvent.BUTTON1));
			return null;
		});
		AppFixture.click(sa, "btnValidate");
		java.awt.Container main = AppFixture.view.getFrame().getRootPane();
		assertEquals("LA VALSE DU MATIN|ISWC=T-900.000.009-9|DUVAL / FAURE|IPI=00100000001 / 00100000007|MUSIQUES DE L'OUEST|IPI=00200000003|cocv=100000000099",
			String.join("|", label(main, "txtTitre"), label(main, "txtIswc"), label(main, "txtAyantDroit"), label(main, "txtIpiAyantDroit"),
				label(main, "txtEdit"), label(main, "txtIpiEdit"), label(main, "lblCocv")));
		// the song, with its duration, goes into the cue sheet and the saved document
		text(main, "txtDureeUtil", "02'10''");
		AppFixture.click("btnSaveSong");
		// it gets the type of a catalogue song, "S": additional music
		assertEquals("02min 10s", label(main, "txtDureeAdd"));
		AppFixture.click("btnDocSave");
		MyHttpStatement st = Globals.connect.createStatement();
		MyHttpResultSet rs = st.executeQuery("SELECT concat_ws([nst] | [nst],o.titre,o.duree_util,o.iswc,o.aut_comp,o.ac_ipi,o.edit,o.edit_ipi,o.socges_code_oeuvre) FROM documents_oeuvres o "
			+ "WHERE o.code_doc=(SELECT max(code) FROM documents WHERE strg01=[nst]I6 Sacem search[nst])");
		assertTrue(rs.next());
		// (the song form writes IPI numbers on ten digits, Globals.getIPIOnlyNum)
		assertEquals("LA VALSE DU MATIN | 02'10'' | T9000000099 | DUVAL / FAURE | 0100000001 / 0100000007 | MUSIQUES DE L'OUEST | 0200000003 | 100000000099", rs.getString(1));
		assertFalse(rs.next());
		rs.close();
		st.close();
	}

	@Test
	void sacemSearchWithoutHitOrChoiceLeavesTheForm() throws Exception {
		AppFixture.start();
		java.awt.Container main = AppFixture.view.getFrame().getRootPane();
		text(main, "txtTitre", "I6 unchanged");
		SacemScreen sa = openSacem("no such work", "");
		// No hit gives an empty list, so hits returns "".
		assertEquals("0 résultat(s)", label(sa, "txtNbResults"));
		assertEquals("", hits(sa));
		// a right holder alone finds his works; closing without a choice changes nothing
		text(sa, "txtSearchTitre", "");
		text(sa, "txtSearchAyantDroit", "kowalski");
		AppFixture.click(sa, "btnSearch");
		assertEquals("2 résultat(s)", label(sa, "txtNbResults"));
		// Validating with no hit selected must leave the title typed above.
		AppFixture.click(sa, "btnValidate");
		assertEquals("I6 unchanged", label(main, "txtTitre"));
	}
}
