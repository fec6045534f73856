/*
 * Drives the History tab of the main frame through its named Swing components, reading them on the
 * event thread through AppFixture, and checks results both on screen and by SQL on the documents
 * tables. Helpers type a search and press Enter, set the validated-only box only when it differs,
 * and seed 55 documents once so later runs reuse them. Tests cover pages of 50, accent-blind
 * search, header sorting, loading two sheets as one, deleting, and giving or copying a sheet to
 * another user. The database is shared across runs, so rows are found by their "I5" titles and the
 * highest code.
 */
package zalriza;

import static org.junit.jupiter.api.Assertions.*;
import static zalriza.CueSheetTest.*;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.Test;

/** History tab: pages of 50, search, validated only, header sort, load and merge, delete, change owner. */
class HistoryTest {
	static int rows() throws Exception {
		// Read through onEdt so the table is queried on the event dispatch thread and not from the
		// test thread.
		return AppFixture.onEdt(() -> c("tblDocuments", JTable.class).getRowCount());
	}

	static String titleAt(int iRow) throws Exception {
		return AppFixture.onEdt(() -> ((JTableDocument) c("tblDocuments", JTable.class)).getObjectAt(iRow).csTitre);
	}

	static void search(String str) throws Exception {
		text("txtSearchCue", str);
		AppFixture.onEdt(() -> {
			JTextField f = c("txtSearchCue", JTextField.class);
			// After the text is set, an Enter key press is dispatched to the field so the search
			// runs as it does when the user presses Enter.
			f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
			return null;
		});
	}

	static void showOnlyValidated(boolean b) throws Exception {
		// A click toggles the box, so it is clicked only when its state differs from b; calling
		// this twice with the same value leaves it unchanged.
		if (AppFixture.onEdt(() -> c("chkShowOnlyValidatedCuesheets", AbstractButton.class).isSelected()) != b)
			AppFixture.click("chkShowOnlyValidatedCuesheets");
	}

	/** 55 documents "I5 Page nn" (the first one validated), written once. */
	static void fillPages() throws Exception {
		// Returns early once any "I5 Page" document exists, so the 55 rows are inserted only on
		// the first run against a database.
		if (!query("SELECT count(*) FROM documents WHERE strg01 LIKE [nst]I5 Page %[nst]").equals("0"))
			return;
		StringBuilder sb = new StringBuilder();
		// Titles run I5 Page 01 to 55 with day i % 28 + 1 (i = 1 gives the 2nd, i = 28 the 1st);
		// only i = 1 gets etat 4, the validated one, and all 55 inserts go in one executeUpdate.
		for (int i = 1; i <= 55; i++)
			sb.append(String.format("INSERT INTO documents (code_user,code_type_oeuvre_1,strg01,tsp_date,type_doc,etat) "
					+ "VALUES (1,11,[nst]I5 Page %02d[nst],[nst]2026-01-%02d[nst],1,%d);", i, i % 28 + 1, i == 1 ? 4 : 0));
		MyHttpStatement st = Globals.connect.createStatement();
		st.executeUpdate(sb.toString());
		st.close();
	}

	@Test
	void pagesOfFiftySearchAndValidatedOnly() throws Exception {
		AppFixture.start();
		fillPages();
		tab(2);
		showOnlyValidated(false);
		search("i5 page");
		// 55 matches split into a first page of 50 and a second of 5, on which Next is disabled.
		assertEquals(50, rows());
		assertTrue(AppFixture.onEdt(() -> c("btnPageNext", AbstractButton.class).isEnabled()));
		AppFixture.click("btnPageNext");
		assertEquals(5, rows());
		assertEquals("Page 2", AppFixture.onEdt(() -> c("labelPage", JLabel.class).getText()));
		assertFalse(AppFixture.onEdt(() -> c("btnPageNext", AbstractButton.class).isEnabled()));
		AppFixture.click("btnPagePrev");
		assertEquals(50, rows());
		// accents fold: "pagé" finds "Page"; validated only keeps the validated one
		search("I5 pagé 01");
		assertEquals(1, rows());
		showOnlyValidated(true);
		search("I5 Page");
		// Only the document inserted with etat 4 remains when validated only is on.
		assertEquals(1, rows());
		assertEquals("I5 Page 01", titleAt(0));
		showOnlyValidated(false);
		tab(0);
	}

	@Test
	void headerDoubleClickSortsTheWholeListBySql() throws Exception {
		AppFixture.start();
		fillPages();
		tab(2);
		showOnlyValidated(false);
		search("I5 Page");
		// Page 55 coming first after the second double-click shows the sort runs on the whole
		// result, since the ascending first page of 50 did not hold it.
		doubleClickHeader(4);
		assertEquals("I5 Page 01", titleAt(0));
		assertEquals(50, rows());
		doubleClickHeader(4);
		assertEquals("I5 Page 55", titleAt(0));
		tab(0);
	}

	static void doubleClickHeader(int iCol) throws Exception {
		AppFixture.onEdt(() -> {
			JTableHeader h = c("tblDocuments", JTable.class).getTableHeader();
			// The model column is mapped to its view index so the right header is hit even if
			// columns were moved.
			Rectangle r = h.getHeaderRect(c("tblDocuments", JTable.class).convertColumnIndexToView(iCol));
			// clickCount 2 makes this a double-click; y + 3 keeps the point inside the header.
			h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + r.width / 2, r.y + 3, 2, false,
					MouseEvent.BUTTON1));
			return null;
		});
	}

	@Test
	void loadMergeDeleteAndChangeOwner() throws Exception {
		AppFixture.start();
		// The i5owner user is created only when absent, so reruns reuse it.
		if (query("SELECT count(*) FROM inum_users WHERE login=[nst]i5owner[nst]").equals("0")) {
			MyHttpStatement st = Globals.connect.createStatement();
			st.executeUpdate("INSERT INTO inum_users (nom,prenom,login,pwd,def_client_web,active,type_user,code_pays) "
					+ "VALUES ([nst]I5OWNER[nst],[nst]Paul[nst],[nst]i5owner[nst],[nst]x[nst],2,1,5,77)");
			st.close();
		}
		String strOwner = query("SELECT code FROM inum_users WHERE login=[nst]i5owner[nst]");
		tab(0);
		writeFiction("I5 Merge A");
		AppFixture.click("btnDocSave");
		writeFiction("I5 Merge B");
		AppFixture.click("btnDocSave");
		// max(code) picks the sheet just saved, since earlier runs leave documents with the same
		// title.
		String strB = query("SELECT max(code) FROM documents WHERE strg01=[nst]I5 Merge B[nst]");
		String strA = query("SELECT max(code) FROM documents WHERE strg01=[nst]I5 Merge A[nst]");
		MyHttpStatement st = Globals.connect.createStatement();
		// Production data is written straight onto A's songs so the merged sheet can be checked
		// for carrying it.
		st.executeUpdate("UPDATE documents_oeuvres SET prod_name=[nst]I5 Prod[nst],prod_type=[nst]Film[nst] WHERE code_doc=" + strA);
		st.close();
		AppFixture.click("btnDocReset");

		// two rows selected: merged into a new sheet with both songs lists
		tab(2);
		showOnlyValidated(false);
		search("I5 Merge");
		assertEquals("I5 Merge B", titleAt(0));
		assertEquals("I5 Merge A", titleAt(1));
		AppFixture.onEdt(() -> {
			c("tblDocuments", JTable.class).setRowSelectionInterval(0, 1);
			return null;
		});
		AppFixture.click("btnLoad");
		// The merged title joins the selected titles in row order; A's production showing on row 3
		// means A's songs follow B's.
		assertEquals("I5 Merge B / I5 Merge A", text("e1"));
		assertEquals(4, AppFixture.onEdt(() -> c("lstSongs", JTable.class).getRowCount()));
		assertEquals("04min 30s", text("txtDureeTot"));
		assertEquals("I5 Prod/Film", AppFixture.onEdt(() -> {
			OneSong so = ((JTableSongs) c("lstSongs", JTable.class)).getObjectAt(3);
			return so.strProdName + "/" + so.strProdType;
		}));
		AppFixture.click("btnDocReset");

		// delete B
		tab(2);
		search("I5 Merge");
		selectRow("tblDocuments", 0);
		AppFixture.answers.add(Integer.valueOf(JOptionPane.YES_OPTION));
		AppFixture.click("btnDel");
		// Both the document and its songs rows are gone, giving 0|0.
		assertEquals("0|0", query("SELECT count(*) FROM documents WHERE code=" + strB) + "|"
				+ query("SELECT count(*) FROM documents_oeuvres WHERE code_doc=" + strB));
		assertEquals("I5 Merge A", titleAt(0));

		// A goes to another user; an administrator's Ctrl-click copies it to him instead
		selectRow("tblDocuments", 0);
		chooseUserNext("i5owner");
		AppFixture.click("btnChangeUser");
		// The shown messages are the failure text, so a refused change can be told apart.
		assertEquals(strOwner, query("SELECT code_user FROM documents WHERE code=" + strA), AppFixture.messages.toString());
		selectRow("tblDocuments", 0);
		chooseUserNext("admin");
		AppFixture.answers.add(Integer.valueOf(JOptionPane.YES_OPTION));
		// The listeners are called directly with CTRL_MASK so the handler sees the Ctrl modifier,
		// which a plain button click does not carry.
		AppFixture.onEdt(() -> {
			AbstractButton b = c("btnChangeUser", AbstractButton.class);
			for (ActionListener l : b.getActionListeners())
				l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, "", ActionEvent.CTRL_MASK));
			return null;
		});
		assertEquals(strOwner, query("SELECT code_user FROM documents WHERE code=" + strA));
		String strCopy = query("SELECT max(code) FROM documents WHERE strg01=[nst]I5 Merge A[nst] AND code_user=1");
		// A code above B's proves the copy is a new document created after B, left under user 1
		// while A keeps its new owner.
		assertTrue(Integer.parseInt(strCopy) > Integer.parseInt(strB), AppFixture.messages.toString());
		assertEquals("2", query("SELECT count(*) FROM documents_oeuvres WHERE code_doc=" + strCopy));
	}

	@Test
	void deletingAPrintedDocumentKeepsItAsDeleted() throws Exception {
		AppFixture.start();
		MyHttpStatement st = Globals.connect.createStatement();
		// RETURNING code gives the new document's key without a second query; etat 1 marks it
		// printed.
		MyHttpResultSet rs = st.executeQuery("INSERT INTO documents (code_user,code_type_oeuvre_1,strg01,tsp_date,type_doc,etat) "
				+ "VALUES (1,11,[nst]I5 Imprime[nst],now(),1,1) RETURNING code");
		rs.next();
		int iCode = rs.getInt(1);
		rs.close();
		st.close();
		tab(2);
		showOnlyValidated(false);
		search("I5 Imprime");
		assertEquals(iCode, (int) AppFixture.onEdt(() -> ((JTableDocument) c("tblDocuments", JTable.class)).getObjectAt(0).iCode));
		selectRow("tblDocuments", 0);
		AppFixture.answers.add(Integer.valueOf(JOptionPane.YES_OPTION));
		AppFixture.click("btnDel");
		// A printed document is kept with etat -1 instead of being removed, and the search below
		// must no longer list it.
		assertEquals("-1", query("SELECT etat FROM documents WHERE code=" + iCode));
		search("I5 Imprime");
		assertFalse(AppFixture.onEdt(() -> {
			JTableDocument t = (JTableDocument) c("tblDocuments", JTable.class);
			for (int i = 0; i < t.getRowCount(); i++)
				if (t.getObjectAt(i).iCode == iCode)
					return true;
			return false;
		}));
		tab(0);
	}

	/** The next ChooseUser dialog picks the user of that login. */
	static void chooseUserNext(String strLogin) {
		// If no row has that login the selection is left as it was; if several do, the last one
		// wins, and Validate is clicked either way.
		AppFixture.onNextDialog(ChooseUser.class, w -> {
			JTable t = AppFixture.find(w, "tblUsers", JTable.class);
			for (int i = 0; i < t.getRowCount(); i++)
				if (strLogin.equals(((JTableUsers) t).getObjectAt(i).strLogin))
					t.setRowSelectionInterval(i, i);
			AppFixture.find(w, "btnValidate", AbstractButton.class).doClick();
		});
	}
}
