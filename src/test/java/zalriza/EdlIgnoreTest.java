package zalriza;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/** The import ignore list of the ETC client: "Add to Ignore Entries" and "Manage List Entries" (JDlgEdlEntries, table edl_entries). */
class EdlIgnoreTest {
	/**
	 * Returns the ignore entries that start with "AURORE ", sorted and joined by "|". It gives ""
	 * when none is left, and the last assertion relies on that.
	 */
	static String entries() throws Exception {
		MyHttpStatement st = Globals.connect.createStatement();
		MyHttpResultSet rs = st.executeQuery("SELECT libelle FROM edl_entries WHERE libelle LIKE [nst]AURORE %[nst] ORDER BY libelle");
		StringBuilder sb = new StringBuilder();
		while (rs.next())
			sb.append(sb.length() == 0 ? "" : "|").append(rs.getString(1));
		rs.close();
		st.close();
		return sb.toString();
	}

	/** Right-clicks the row of the import table and clicks the popup item of that text. */
	static void popup(JTable t, int iRow, String strItem, boolean bModal) throws Exception {
		JMenuItem item = AppFixture.onEdt(() -> {
			t.changeSelection(iRow, 3, false, false);
			java.awt.Rectangle r = t.getCellRect(iRow, 3, true);
			// popupTrigger is true on this BUTTON3 release, so the table opens its popup menu
			// inside this same EDT task.
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, r.x + 2, r.y + 2, 1, true, MouseEvent.BUTTON3));
			for (java.awt.Window w : java.awt.Window.getWindows())
				for (Component c : ((java.awt.Container) w).getComponents()) {
					JPopupMenu p = ImportTest.first((java.awt.Container) c, JPopupMenu.class);
					if (p != null && p.isShowing())
						for (MenuElement m : p.getSubElements())
							if (((JMenuItem) m).getText().equals(MyMsg.translate(strItem))) {
								// The menu is hidden before the item is returned, so the next call
								// does not find a showing popup left over from this one.
								p.setVisible(false);
								return (JMenuItem) m;
							}
				}
			return null;
		});
		assertNotNull(item, strItem);
		// If the item opens a modal dialog, clicking it inside onEdt would block until that dialog
		// closed. The click is therefore queued, and the caller waits for the window.
		if (bModal)
			SwingUtilities.invokeLater(item::doClick);
		else
			AppFixture.onEdt(() -> {
				item.doClick();
				return null;
			});
	}

	/** Types the search text (a key released fills the list again). */
	static void search(JDlgEdlEntries dlg, String str) throws Exception {
		AppFixture.onEdt(() -> {
			JTextComponent txt = AppFixture.find(dlg, "txtSearch", JTextComponent.class);
			txt.setText(str);
			// The key code does not matter. The list is filled again on the key release, not on
			// setText.
			txt.dispatchEvent(new java.awt.event.KeyEvent(txt, java.awt.event.KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_A, 'A'));
			return null;
		});
	}

	/** Clicks "Analyze" and waits until the second clip is matched; returns "title|album|publishers" of each row. */
	static String analyze(ImportFileNewSongs imp, JTable t) throws Exception {
		ImportTest.analyze(imp, t);
		return matched(t, 0) + "\n" + matched(t, 1);
	}

	/** "title|album|publishers" the lookup gave that row. */
	static String matched(JTable t, int iRow) throws Exception {
		// Drops the first four "|" fields of row (tc in, tc out, name, duration). For example,
		// "01:00:00:00|01:00:20:00|X.WAV|00:00:20 (00)|T|A|P" becomes "T|A|P".
		return ImportTest.row(t, iRow).replaceAll("^([^|]*\\|){4}", "");
	}

	@Test
	void ignoredClipsAreListedAddedAndDeleted() throws Exception {
		// the ignore list belongs to the ETC client's import table, whose clips match the ETC catalogue only
		AppFixture.start("i11_canada", "pw");
		ImportFileNewSongs imp = ImportTest.openImport(ImportTest.res("songs_ignore.edl"));
		JTable t = ImportTest.rows(imp);
		assertEquals(2, t.getRowCount());
		assertEquals("I6 IGNORE TEST", t.getValueAt(0, 8));
		String strGrandNord = "GRAND NORD|ETC001|EDITIONS DU NORD";
		assertEquals("AURORE BORÉALE|ETC001|EDITIONS DU NORD\n" + strGrandNord, analyze(imp, t));
		popup(t, 0, "Add to Ignore Entries", false);
		assertEquals("AURORE BOREALE.WAV", entries());
		// Once the clip is ignored, the lookup of its row is cleared at once.
		assertEquals("||", matched(t, 0));
		// adding it twice keeps one entry
		popup(t, 0, "Add to Ignore Entries", false);
		assertEquals("AURORE BOREALE.WAV", entries());
		// imported again, the ignored clip stays unmatched
		ImportFileNewSongs impAgain = ImportTest.openImport(ImportTest.res("songs_ignore.edl"));
		t = ImportTest.rows(impAgain);
		// This is a new import. Row 0 stays unmatched, while row 1 still matches as before.
		assertEquals("||\n" + strGrandNord, analyze(impAgain, t));

		popup(t, 0, "Manage List Entries", true);
		JDlgEdlEntries dlg = (JDlgEdlEntries) AppFixture.waitWindow(JDlgEdlEntries.class, 10000);
		JTable lst = AppFixture.find(dlg, "lstEntries", JTable.class);
		// The answer is queued before the click, so it is ready for the prompt that btnAdd opens.
		AppFixture.answers.add("AURORE GRISE.WAV");
		AppFixture.click(dlg, "btnAdd");
		assertEquals("AURORE BOREALE.WAV|AURORE GRISE.WAV", entries());
		// the search field is a regular expression on the entries; text that is not one is matched as it is
		search(dlg, "AURORE (");
		assertEquals(0, lst.getRowCount());
		search(dlg, "AURORE G.*");
		assertEquals(1, lst.getRowCount());
		AppFixture.onEdt(() -> {
			lst.setRowSelectionInterval(0, 0);
			return null;
		});
		// This confirms the delete question before btnDelete asks it.
		AppFixture.answers.add(JOptionPane.YES_OPTION);
		AppFixture.click(dlg, "btnDelete");
		assertEquals("AURORE BOREALE.WAV", entries());
		search(dlg, "AURORE.*");
		assertEquals(1, lst.getRowCount());
		AppFixture.onEdt(() -> {
			// Selects every listed row; here that is the single remaining entry.
			lst.setRowSelectionInterval(0, lst.getRowCount() - 1);
			return null;
		});
		AppFixture.answers.add(JOptionPane.YES_OPTION);
		AppFixture.click(dlg, "btnDelete");
		// With no entry left, entries() gives the empty string.
		assertEquals("", entries());
		AppFixture.onEdt(() -> {
			dlg.dispose();
			impAgain.dispose();
			return null;
		});
	}
}
