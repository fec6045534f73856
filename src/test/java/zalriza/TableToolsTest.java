/*
 * Drives the main window's tables through synthetic Swing mouse and key events, then checks each
 * result both in the table and in the database through query. The helpers select a block of cells,
 * open a row's right-click popup and click an item found by its text, and send menu-shortcut key
 * presses. Dialogs that an action opens are answered through AppFixture.onNextDialog, so each
 * handler is registered before the click that opens its dialog. Each test starts the fixture,
 * fills the data it needs, works on its own tab and goes back to tab 0 at the end.
 */
package zalriza;

import static org.junit.jupiter.api.Assertions.*;
import static zalriza.CueSheetTest.*;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

import org.junit.jupiter.api.Test;

/** Table tools of the main window's lists: right-click menu (Excel selection export, search and replace), copy and paste, header sort. */
class TableToolsTest {
	static JTable docs() {
		return c("tblDocuments", JTable.class);
	}

	/** Selects the cells of one column over rows iFrom..iTo, as a user's drag does. */
	static void selectCells(int iFrom, int iTo, int iCol) throws Exception {
		// The first call anchors the selection at (iFrom, iCol) and clears any other selection;
		// the second, with extend set, stretches it to iTo, so selectCells(10, 11, c) selects
		// exactly two cells of view column c.
		AppFixture.onEdt(() -> {
			docs().changeSelection(iFrom, iCol, false, false);
			docs().changeSelection(iTo, iCol, false, true);
			return null;
		});
	}

	/** Right click on a row of the history list, then the popup item of that text. */
	static void popupItem(int iRow, String strItem) throws Exception {
		AppFixture.onEdt(() -> {
			JTable t = docs();
			Rectangle r = t.getCellRect(iRow, JTableDocument.COL_COMMENTS, true);
			// A MOUSE_RELEASED event for button 3 with the popup-trigger flag set, placed 2 pixels
			// inside the cell rectangle so that it lands in the cell and not on its border.
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), MouseEvent.BUTTON3_DOWN_MASK,
					r.x + 2, r.y + 2, 1, true, MouseEvent.BUTTON3));
			return null;
		});
		// The popup is searched on the selected path of the menu manager, and its item is matched
		// by exact text; a null result fails the assertion below, with the item text as the
		// message.
		JMenuItem item = AppFixture.onEdt(() -> {
			for (MenuElement m : MenuSelectionManager.defaultManager().getSelectedPath())
				if (m instanceof JPopupMenu)
					for (Component cc : ((JPopupMenu) m).getComponents())
						if (cc instanceof JMenuItem && strItem.equals(((JMenuItem) cc).getText()))
							return (JMenuItem) cc;
			return null;
		});
		assertNotNull(item, strItem);
		AppFixture.onEdt(() -> {
			// Clears the selected path so the popup is closed before the item's action runs.
			MenuSelectionManager.defaultManager().clearSelectedPath();
			item.doClick();
			return null;
		});
	}

	static void key(int iKey) throws Exception {
		AppFixture.onEdt(() -> {
			// The platform's menu shortcut mask turns VK_C and VK_V into the copy and paste
			// shortcuts (Ctrl or Command).
			docs().dispatchEvent(new KeyEvent(docs(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
					Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), iKey, KeyEvent.CHAR_UNDEFINED));
			return null;
		});
	}

	static String comments(int iRow) throws Exception {
		// Reads the row's record code from the model, then its saved comments, so the assertions
		// check what reached the database and not only the cell.
		int iCode = AppFixture.onEdt(() -> ((JTableDocument) docs()).getObjectAt(iRow).iCode);
		return query("SELECT comments FROM documents WHERE code=" + iCode);
	}

	@Test
	void excelSelectionExportWritesTheSelectedRows() throws Exception {
		AppFixture.start();
		HistoryTest.fillPages();
		tab(2);
		HistoryTest.showOnlyValidated(false);
		HistoryTest.search("I5 Page");
		AppFixture.onEdt(() -> {
			docs().setRowSelectionInterval(0, 2);
			return null;
		});
		// Set one second earlier than now, so a file written just after still passes the check
		// even if its timestamp is rounded down.
		long lStart = System.currentTimeMillis() - 1000;
		AppFixture.onNextDialog(XlsExportConfig.class, w -> AppFixture.find(w, "btnGenerate", AbstractButton.class).doClick());
		AppFixture.clearMessages();
		popupItem(0, "Excel Selection Export");
		File f = null;
		// Polls the temp folder up to 100 times at 100 ms intervals (about 10 s) for a non-empty
		// tempTable*.xls that is newer than lStart.
		for (int i = 0; i < 100 && f == null; i++) {
			Thread.sleep(100);
			for (File ff : new File(System.getProperty("java.io.tmpdir")).listFiles())
				if (ff.getName().startsWith("tempTable") && ff.getName().endsWith(".xls") && ff.lastModified() >= lStart && ff.length() > 0)
					f = ff;
		}
		assertNotNull(f, AppFixture.messages.toString());
		// A non-zero length alone does not show that the file has been fully written.
		Thread.sleep(500);
		jxl.Sheet sh = jxl.Workbook.getWorkbook(f).getSheet(0);
		StringBuilder sb = new StringBuilder();
		// Collects the cells that start with "I5 Page" in sheet order; matching "t0|t1|t2|" shows
		// that the file holds the three selected rows, in table order.
		for (int i = 0; i < sh.getRows(); i++)
			for (jxl.Cell cc : sh.getRow(i))
				if (cc.getContents().startsWith("I5 Page"))
					sb.append(cc.getContents()).append('|');
		String strTitles = HistoryTest.titleAt(0) + "|" + HistoryTest.titleAt(1) + "|" + HistoryTest.titleAt(2) + "|";
		assertEquals(strTitles, sb.toString());
		f.delete();
		tab(0);
	}

	@Test
	void searchReplaceThenCopyPasteComments() throws Exception {
		AppFixture.start();
		HistoryTest.fillPages();
		tab(2);
		HistoryTest.showOnlyValidated(false);
		HistoryTest.search("I5 Page");
		// search and replace on the selected comment cells: they are saved at once
		selectCells(10, 11, JTableDocument.COL_COMMENTS);
		AppFixture.onNextDialog(Dialog.class, w -> {
			JOptionPane p = findType(w, JOptionPane.class);
			List<JTextField> lst = new ArrayList<JTextField>();
			collect(w, lst);
			// Fields are counted in the depth-first order used by collect; setting the option
			// pane's value to OK_OPTION closes the dialog as if OK had been pressed.
			lst.get(1).setText("I5 relu");
			p.setValue(JOptionPane.OK_OPTION);
		});
		popupItem(10, "Search & Replace");
		assertEquals("I5 relu", comments(10));
		assertEquals("I5 relu", comments(11));
		AppFixture.onNextDialog(Dialog.class, w -> {
			List<JTextField> lst = new ArrayList<JTextField>();
			collect(w, lst);
			// Only row 11 gets this replacement, so rows 10 and 11 end with different comments,
			// which lets the paste below show that the order is kept.
			lst.get(0).setText("relu");
			lst.get(1).setText("vu");
			findType(w, JOptionPane.class).setValue(JOptionPane.OK_OPTION);
		});
		selectCells(11, 11, JTableDocument.COL_COMMENTS);
		popupItem(11, "Search & Replace");
		assertEquals("I5 vu", comments(11));

		// copy two comment cells, paste them two rows lower
		selectCells(10, 11, JTableDocument.COL_COMMENTS);
		key(KeyEvent.VK_C);
		selectCells(12, 13, JTableDocument.COL_COMMENTS);
		key(KeyEvent.VK_V);
		assertEquals("I5 relu", comments(12));
		assertEquals("I5 vu", comments(13));
		// Also checks the value that the table shows, not only the saved one.
		assertEquals("I5 vu", AppFixture.onEdt(() -> docs().getValueAt(13, JTableDocument.COL_COMMENTS)));

		// lines copied from a spreadsheet end in CR LF: one row each
		String strNow = " " + System.currentTimeMillis(), strRows = "I5 tableur" + strNow + "|I5 feuille" + strNow;
		AppFixture.onEdt(() -> {
			// With the trailing CR LF, the two lines must still give two rows, not a third empty
			// one.
			StringSelection sel = new StringSelection(strRows.replace("|", "\r\n") + "\r\n");
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(sel, sel);
			return null;
		});
		selectCells(0, 1, JTableDocument.COL_COMMENTS);
		key(KeyEvent.VK_V);
		assertEquals(strRows, comments(0) + "|" + comments(1));

		// an invalid regular expression shows the error and changes no cell, also with the comments column dragged to the front
		AppFixture.onEdt(() -> {
			// After the move, view column 0 is the comments column, which is why selectCells below
			// uses column 0.
			docs().moveColumn(JTableDocument.COL_COMMENTS, 0);
			return null;
		});
		AppFixture.onNextDialog(Dialog.class, w -> {
			List<JTextField> lst = new ArrayList<JTextField>();
			collect(w, lst);
			// A lone "(" is an unbalanced pattern; the dialog's check box is ticked before OK.
			lst.get(0).setText("(");
			findType(w, JCheckBox.class).setSelected(true);
			findType(w, JOptionPane.class).setValue(JOptionPane.OK_OPTION);
		});
		selectCells(0, 1, 0);
		AppFixture.clearMessages();
		popupItem(0, "Search & Replace");
		AppFixture.onEdt(() -> {
			// The column order is restored before the assertions, since a failing assertion would
			// end the test with the column still moved.
			docs().moveColumn(0, JTableDocument.COL_COMMENTS);
			return null;
		});
		// Exactly one message is expected.
		assertEquals(List.of("Error replacing..."), AppFixture.messages);
		assertEquals(strRows, comments(0) + "|" + comments(1));
		tab(0);
	}

	/** Double-clicks the first header; the column's values in their new order. */
	static java.util.List<String> headerSort(JTable t) throws Exception {
		return AppFixture.onEdt(() -> {
			Rectangle r = t.getTableHeader().getHeaderRect(0);
			// A two-click event at the centre of the first header cell; the values are then read
			// from view column 0.
			t.getTableHeader().dispatchEvent(new MouseEvent(t.getTableHeader(), MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
					r.x + r.width / 2, r.y + 3, 2, false, MouseEvent.BUTTON1));
			java.util.List<String> lst = new java.util.ArrayList<String>();
			for (int i = 0; i < t.getRowCount(); i++)
				lst.add(String.valueOf(t.getValueAt(i, 0)));
			return lst;
		});
	}

	/**
	 * Depth-first, in component order; a JTextField is not searched further because the first
	 * branch takes it.
	 */
	static void collect(java.awt.Container root, java.util.List<JTextField> lst) {
		for (Component cc : root.getComponents()) {
			if (cc instanceof JTextField)
				lst.add((JTextField) cc);
			else if (cc instanceof java.awt.Container)
				collect((java.awt.Container) cc, lst);
		}
	}

	@Test
	void templateHeaderDoubleClickSortsTheList() throws Exception {
		AppFixture.start();
		tab(0);
		TemplatesTest.writeAndKeep("I5 Tri Z", 0);
		TemplatesTest.writeAndKeep("I5 Tri A", 0);
		AppFixture.click("btnDocReset");
		tab(1);
		JTable t = AppFixture.onEdt(() -> c("tblDocTpl", JTable.class));
		// Sorts twice: the first sort gives one order and the second must reverse it.
		java.util.List<String> lst1 = headerSort(t), lst2 = headerSort(t);
		java.util.List<String> lstSorted = new java.util.ArrayList<String>(lst1);
		lstSorted.sort(String.CASE_INSENSITIVE_ORDER);
		// The direction of the first sort is not assumed: if it is not ascending
		// (case-insensitive), it must be descending.
		if (!lstSorted.equals(lst1))
			java.util.Collections.reverse(lstSorted);
		assertEquals(lstSorted, lst1);
		java.util.Collections.reverse(lst1);
		assertEquals(lst1, lst2);
		assertTrue(lst2.contains("I5 Tri Z") && lst2.contains("I5 Tri A"));
		tab(0);
	}
}
