/*
 * Makes templates from the sheet on tab 0 with writeAndKeep, then checks them in the tab 1 table
 * and in the templates and templates_oeuvres tables through query. Rows are found by title with
 * rowOf or by record code with rowOfCode; both read the model and return -1 when there is no
 * match, which the tests use to poll until the list shows a new template. The selector and delete
 * dialogs are answered before the click that opens them.
 */
package zalriza;

import static org.junit.jupiter.api.Assertions.*;
import static zalriza.CueSheetTest.*;

import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** Templates tab: save the sheet as a template, list, load, pick several, delete. */
class TemplatesTest {
	/** Row of the first listed template titled str, or -1. */
	static int rowOf(String str) throws Exception {
		// Returns the first match from the top, so a title left over from an earlier run can hide
		// the newest one.
		return AppFixture.onEdt(() -> {
			JTableDocTemplate t = (JTableDocTemplate) c("tblDocTpl", JTable.class);
			for (int i = 0; i < t.getRowCount(); i++)
				if (str.equals(t.getObjectAt(i).csTitre))
					return i;
			return -1;
		});
	}

	/**
	 * Each added song lasts 00'40'', so two songs give a total of 01min 20s.
	 */
	static void writeAndKeep(String strTitle, int iSongs) throws Exception {
		AppFixture.click("btnDocReset");
		pick("cbCat", "DO");
		text("e1", strTitle);
		for (int i = 0; i < iSongs; i++)
			addSong(strTitle + " chanson " + i, "00'40''", "G|T", "S");
		AppFixture.click("btnPutInTemplates");
	}

	@Test
	void saveListLoadSelectAndDeleteTemplates() throws Exception {
		AppFixture.start();
		tab(0);
		writeAndKeep("I5 Tpl A", 2);
		// max(code) picks the newest template with this title, since earlier runs may have left
		// others.
		String strCode = query("SELECT max(code) FROM templates WHERE strg01=[nst]I5 Tpl A[nst]");
		assertEquals("2", query("SELECT count(*) FROM templates_oeuvres WHERE code_tpl=" + strCode));
		writeAndKeep("I5 Tpl B", 1);
		AppFixture.click("btnDocReset");

		// the list shows them; loading one gives its header and songs
		tab(1);
		int iRow = rowOf("I5 Tpl A");
		assertTrue(iRow >= 0);
		selectRow("tblDocTpl", iRow);
		AppFixture.click("btnLoadTpl");
		tab(0);
		assertEquals("I5 Tpl A", text("e1"));
		assertEquals(2, AppFixture.onEdt(() -> c("lstSongs", JTable.class).getRowCount()));
		assertEquals("01min 20s", text("txtDureeTot"));

		// "Select" picks several: their songs are merged
		tab(1);
		AppFixture.onNextDialog(JDlgSelector.class, w -> {
			JTable t = AppFixture.find(w, "lstSelector", JTable.class);
			// bA and bB tick only the first row of each title, so older duplicates are not merged:
			// 2 songs from A plus 1 from B make 3 songs, and 120 s shows as 02min 00s.
			boolean bA = false, bB = false;
			for (int i = 0; i < t.getRowCount(); i++)
				if (!bA && "I5 Tpl A".equals(t.getValueAt(i, 1)) || !bB && "I5 Tpl B".equals(t.getValueAt(i, 1))) {
					bA |= "I5 Tpl A".equals(t.getValueAt(i, 1));
					bB |= "I5 Tpl B".equals(t.getValueAt(i, 1));
					t.setValueAt(Boolean.TRUE, i, 0);
				}
			AppFixture.find(w, "btnValidate", AbstractButton.class).doClick();
		});
		AppFixture.click("btnSelect");
		tab(0);
		assertEquals(3, AppFixture.onEdt(() -> c("lstSongs", JTable.class).getRowCount()));
		assertEquals("02min 00s", text("txtDureeTot"));

		// delete B
		tab(1);
		String strCodeB = query("SELECT max(code) FROM templates WHERE strg01=[nst]I5 Tpl B[nst]");
		// Waits up to 100 × 50 ms for the list to show the new template.
		for (int i = 0; i < 100 && rowOfCode(Integer.parseInt(strCodeB)) < 0; i++)
			Thread.sleep(50);
		selectRow("tblDocTpl", rowOfCode(Integer.parseInt(strCodeB)));
		// Queued answer to the delete confirmation.
		AppFixture.answers.add(Integer.valueOf(JOptionPane.YES_OPTION));
		AppFixture.click("btnDelTpl");
		assertEquals("0|0", query("SELECT count(*) FROM templates WHERE code=" + strCodeB) + "|"
				+ query("SELECT count(*) FROM templates_oeuvres WHERE code_tpl=" + strCodeB));
		assertEquals(-1, rowOfCode(Integer.parseInt(strCodeB)));
	}

	@Test
	void keepingAsTemplateLeavesTheDocument() throws Exception {
		AppFixture.start();
		tab(0);
		// coalesce gives 0 on an empty table, so "code>" + strTpl0 below matches only templates
		// made in this test.
		String strTpl0 = query("SELECT coalesce(max(code),0) FROM templates");
		AppFixture.click("btnDocReset");
		pick("cbCat", "DO");
		text("e1", "I12 Doc");
		addSong("I12 Doc chanson", "00'40''", "G|T", "S");
		AppFixture.click("btnDocSave");
		String strDoc = query("SELECT max(code) FROM documents WHERE strg01=[nst]I12 Doc[nst]");
		// a saved document kept as a template: a new template, the document as it was
		AppFixture.click("btnPutInTemplates");
		String strTplDoc = query("SELECT code FROM templates WHERE strg01=[nst]I12 Doc[nst] AND code>" + strTpl0);
		assertFalse(strTplDoc.isEmpty());
		// a new sheet kept as a template then saved: a second document
		writeAndKeep("I12 Tpl", 2);
		AppFixture.click("btnDocSave");
		// Exactly one new document, made from the new sheet.
		assertEquals("1", query("SELECT count(*) FROM documents WHERE strg01=[nst]I12 Tpl[nst] AND code>" + strDoc));
		assertEquals("I12 Doc|I12 Doc chanson", query("SELECT strg01 FROM documents WHERE code=" + strDoc) + "|"
				+ query("SELECT titre FROM documents_oeuvres WHERE code_doc=" + strDoc));
		// the list gives each template its own songs
		String strTplNew = query("SELECT code FROM templates WHERE strg01=[nst]I12 Tpl[nst] AND code>" + strTpl0);
		// Each entry is "code|expected song count": the document's template has 1 song and the new
		// template has 2.
		for (String str : new String[] {strTplDoc + "|1", strTplNew + "|2"}) {
			// split takes a regular expression, so the pipe is escaped.
			int iCode = Integer.parseInt(str.split("\\|")[0]);
			tab(1);
			for (int i = 0; i < 100 && rowOfCode(iCode) < 0; i++)
				Thread.sleep(50);
			selectRow("tblDocTpl", rowOfCode(iCode));
			AppFixture.click("btnLoadTpl");
			assertEquals(str, iCode + "|" + AppFixture.onEdt(() -> c("lstSongs", JTable.class).getRowCount()));
		}
	}

	@Test
	void selectorSearchTakesParenthesesAsText() throws Exception {
		AppFixture.start();
		tab(0);
		writeAndKeep("I5 Tpl (C)", 1);
		AppFixture.click("btnDocReset");
		tab(1);
		java.util.Set<Object> setTitles = new java.util.HashSet<Object>();
		AppFixture.onNextDialog(JDlgSelector.class, w -> {
			try {
				JTextField txt = AppFixture.find(w, "txtSearch", JTextField.class);
				// "Tpl (C" is an unbalanced parenthesis that would fail as a regular expression;
				// the key release is sent as a typed key would, because setText sends no key
				// event.
				txt.setText("Tpl (C");
				txt.dispatchEvent(new KeyEvent(txt, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_C, 'C'));
				JTable t = AppFixture.find(w, "lstSelector", JTable.class);
				for (int i = 0; i < t.getRowCount(); i++)
					setTitles.add(t.getValueAt(i, 1));
			} finally {
				// Disposed in finally, so the dialog closes even if a lookup throws.
				w.dispose();
			}
		});
		AppFixture.click("btnSelect");
		// A set, so duplicates of this title from earlier runs still match, while any other title
		// fails the test.
		assertEquals(java.util.Set.of("I5 Tpl (C)"), setTitles);
	}

	/**
	 * Matches by record code, which, unlike the title, tells apart templates with the same name.
	 */
	static int rowOfCode(int iCode) throws Exception {
		return AppFixture.onEdt(() -> {
			JTableDocTemplate t = (JTableDocTemplate) c("tblDocTpl", JTable.class);
			for (int i = 0; i < t.getRowCount(); i++)
				if (t.getObjectAt(i).iCode == iCode)
					return i;
			return -1;
		});
	}
}
