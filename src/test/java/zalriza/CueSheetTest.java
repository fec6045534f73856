/*
 * Drives the cue sheet tab of the main window as a user would, through AppFixture. The helpers
 * fill fields, pick combo items, select rows, switch tabs and send mouse and key events on the
 * event thread. The tests then check what the window shows and, through query, what the database
 * stored: sheets are written, saved, found in the history tab and loaded back, songs are added,
 * edited, duplicated and deleted, and timing totals, required fields and validation with rejection
 * are checked. validationStateBits works on OneDataDoc alone. Every window test calls
 * AppFixture.start, which logs in only once per JVM.
 */
package zalriza;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/** Cue sheets from the main window: write, save, load, duplicate and delete songs, timings, validation. */
class CueSheetTest {
	static Container root() {
		return AppFixture.view.getFrame().getContentPane();
	}

	/**
	 * Searches from the root pane rather than the content pane, so items of the menu bar are found
	 * too.
	 */
	static <T> T c(String strName, Class<T> cls) {
		return AppFixture.find(AppFixture.view.getFrame().getRootPane(), strName, cls);
	}

	static void text(String strName, String str) throws Exception {
		AppFixture.onEdt(() -> {
			c(strName, JTextComponent.class).setText(str);
			return null;
		});
	}

	static String text(String strName) throws Exception {
		return AppFixture.onEdt(() -> {
			// Reads either a label or a text component; any other type fails on the cast and the
			// exception is passed back by onEdt.
			Component cc = c(strName, Component.class);
			return cc instanceof JLabel ? ((JLabel) cc).getText() : ((JTextComponent) cc).getText();
		});
	}

	/** Selects the combo item whose abbreviation matches str (French|English) (the user's pick fires the handlers). */
	static void pick(String strName, String str) throws Exception {
		AppFixture.onEdt(() -> {
			JComboBox<?> cb = c(strName, JComboBox.class);
			for (int i = 0; i < cb.getItemCount(); i++)
				if (cb.getItemAt(i).toString().matches("(" + str + ") - .*")) {
					cb.setSelectedIndex(i);
					return null;
				}
			throw new IllegalArgumentException(str + " not in " + strName);
		});
	}

	static void selectRow(String strTable, int iRow) throws Exception {
		AppFixture.onEdt(() -> {
			JTable t = c(strTable, JTable.class);
			// A negative row clears the selection; addSong relies on this before opening the song
			// form.
			if (iRow < 0)
				t.clearSelection();
			else
				t.setRowSelectionInterval(iRow, iRow);
			return null;
		});
	}

	static void tab(int i) throws Exception {
		AppFixture.onEdt(() -> {
			c("jTabbedPane1", JTabbedPane.class).setSelectedIndex(i);
			return null;
		});
		// Leaves time for the tab's change handlers to finish before the test goes on.
		Thread.sleep(300);
	}

	/** Adds a song through the song form: title, duration, first and third usage. */
	static void addSong(String strTitle, String strDuree, String strUtil1, String strUtil3) throws Exception {
		addSong(strTitle, strDuree, strUtil1, strUtil3, "");
	}

	/** The same with authors/composers and publisher (strOwners in both). */
	static void addSong(String strTitle, String strDuree, String strUtil1, String strUtil3, String strOwners) throws Exception {
		selectRow("lstSongs", -1);
		AppFixture.click("addSong");
		// The form fields below are filled only after btnFillManual has been clicked.
		AppFixture.click("btnFillManual");
		text("txtTitre", strTitle);
		text("txtAyantDroit", strOwners);
		text("txtEdit", strOwners);
		text("txtDureeUtil", strDuree);
		// A null usage leaves that combo as it is, so the song has no such usage.
		if (strUtil1 != null)
			pick("cbUtil1", strUtil1);
		if (strUtil3 != null)
			pick("cbUtil3", strUtil3);
		AppFixture.click("btnSaveSong");
	}

	static String query(String strSQL) throws Exception {
		// Uses the program's own open connection rather than a new statement source.
		MyHttpStatement st = Globals.connect.createStatement();
		MyHttpResultSet rs = st.executeQuery(strSQL);
		StringBuilder sb = new StringBuilder();
		while (rs.next())
			sb.append(sb.length() == 0 ? "" : "|").append(rs.getString(1));
		rs.close();
		st.close();
		return sb.toString();
	}

	/** A new Fiction / Série / VF cue sheet titled str, with two songs, saved. */
	static void writeFiction(String strTitle) throws Exception {
		// Starts from an empty sheet before picking category FI, genre SE and version VF or FV.
		AppFixture.click("btnDocReset");
		pick("cbCat", "FI");
		pick("cbGenre", "SE");
		pick("cbVer", "VF|FV");
		text("e1", strTitle);
		text("e2", "Episode 1");
		text("e8", "00h 52m 00s");
		// Durations are typed as minutes'seconds'': song A lasts 1:30 with third usage S, song B
		// 0:45 with no third usage.
		addSong(strTitle + " chanson A", "01'30''", "G|T", "S");
		addSong(strTitle + " chanson B", "00'45''", "I|B", null);
	}

	@Test
	void writeSaveAndLoadCueSheet() throws Exception {
		AppFixture.start();
		tab(0);
		AppFixture.click("btnDocReset");
		// the category shows its genres and its header fields, the genre its versions
		pick("cbCat", "FI");
		assertTrue(AppFixture.onEdt(() -> c("cbGenre", JComboBox.class).isVisible()));
		assertTrue(AppFixture.onEdt(() -> c("s2", JLabel.class).getText()).contains("pisode"));
		assertTrue(AppFixture.onEdt(() -> c("e7", MyTextField.class).isVisible()));
		// Category WR moves the episode label to s3 and hides e7.
		pick("cbCat", "WR");
		assertTrue(AppFixture.onEdt(() -> c("s3", JLabel.class).getText()).contains("pisode"));
		assertFalse(AppFixture.onEdt(() -> c("e7", MyTextField.class).isVisible()));

		writeFiction("I5 Cue Fiction");
		// the date field opens the date picker, also on an unreadable date
		text("e5", "xx/03/2020");
		AppFixture.onNextDialog(LstDate.class, w -> {
			for (Component b : AppFixture.find(w, "panelDays", Container.class).getComponents())
				if (b instanceof AbstractButton && ((AbstractButton) b).getText().equals("15"))
					((AbstractButton) b).doClick();
			AppFixture.find(w, "btnValider", AbstractButton.class).doClick();
		});
		clickField("e5");
		assertTrue(text("e5").startsWith("15/"), text("e5"));
		assertEquals(2, AppFixture.onEdt(() -> c("lstSongs", JTable.class).getRowCount()));
		// Total 1:30 + 0:45 = 02min 15s; only song A has usage S, so the added time is 01min 30s.
		assertEquals("02min 15s", text("txtDureeTot"));
		assertEquals("01min 30s", text("txtDureeAdd"));
		// edit the second song (a click shows it in the form), duplicate the first (right click), delete it
		release("lstSongs", 1, MouseEvent.BUTTON1);
		assertEquals("I5 Cue Fiction chanson B", text("txtTitre"));
		text("txtDureeUtil", "01'00''");
		AppFixture.click("btnSaveSong");
		// Song B now lasts 1:00, so 1:30 + 1:00 = 02min 30s.
		assertEquals("02min 30s", text("txtDureeTot"));
		selectRow("lstSongs", 0);
		release("lstSongs", 0, MouseEvent.BUTTON3);
		// The right-button release opened a JPopupRClickTitles; its first item is clicked, which
		// puts a copy of song A in the form.
		AppFixture.onEdt(() -> {
			for (javax.swing.MenuElement m : javax.swing.MenuSelectionManager.defaultManager().getSelectedPath())
				if (m instanceof JPopupRClickTitles)
					((AbstractButton) ((JPopupRClickTitles) m).getComponent(0)).doClick();
			return null;
		});
		assertEquals("I5 Cue Fiction chanson A", text("txtTitre"));
		text("txtDureeUtil", "01'30''");
		AppFixture.click("btnSaveSong");
		assertEquals(3, AppFixture.onEdt(() -> c("lstSongs", JTable.class).getRowCount()));
		// Three songs: 1:30 + 1:00 + 1:30 = 04min 00s; deleting row 2 brings it back to 02min 30s.
		assertEquals("04min 00s", text("txtDureeTot"));
		selectRow("lstSongs", 2);
		AppFixture.click("delSong");
		assertEquals(2, AppFixture.onEdt(() -> c("lstSongs", JTable.class).getRowCount()));
		assertEquals("02min 30s", text("txtDureeTot"));

		// Captured before saving so the loaded sheet can be compared with exactly what was shown.
		String strSongs = songs();
		String strHeader = header();
		AppFixture.click("btnDocSave");
		// Takes the newest document with that title, since earlier runs may have left others; an
		// empty result means the save failed, and the recorded messages explain why.
		String strCode = query("SELECT code FROM documents WHERE strg01=[nst]I5 Cue Fiction[nst] ORDER BY code DESC LIMIT 1");
		assertFalse(strCode.isEmpty(), AppFixture.messages.toString());
		assertEquals("I5 Cue Fiction chanson A|I5 Cue Fiction chanson B",
				query("SELECT titre FROM documents_oeuvres WHERE code_doc=" + strCode + " ORDER BY titre"));
		// The saved sheet must have exactly one client row.
		assertEquals("1", query("SELECT count(*) FROM documents_clients WHERE code_doc=" + strCode));

		// loading it back from the history gives its header and every song
		AppFixture.click("btnDocReset");
		tab(2);
		loadFromHistory("I5 Cue Fiction");
		tab(0);
		assertEquals("I5 Cue Fiction", text("e1"));
		assertEquals("Episode 1", text("e2"));
		assertTrue(AppFixture.onEdt(() -> c("cbVer", JComboBox.class).getSelectedItem().toString()).matches("(VF|FV) .*"));
		assertEquals(strHeader, header());
		assertEquals(strSongs, songs());
		assertEquals("02min 30s", text("txtDureeTot"));
	}

	/** Category, genre, version and the ten header fields as shown. */
	static String header() throws Exception {
		StringBuilder sb = new StringBuilder();
		// The three combos' selected items, then fields e1 to e10 in order, each followed by "|".
		for (String str : new String[] {"cbCat", "cbGenre", "cbVer"})
			sb.append(AppFixture.onEdt(() -> c(str, JComboBox.class).getSelectedItem())).append('|');
		for (int i = 1; i <= 10; i++)
			sb.append(text("e" + i)).append('|');
		return sb.toString();
	}

	/** Title, duration and usages of every song of the sheet. */
	static String songs() throws Exception {
		return AppFixture.onEdt(() -> {
			StringBuilder sb = new StringBuilder();
			for (OneSong so : ((JTableSongs) c("lstSongs", JTable.class)).getSongs())
				sb.append(so.strTitre).append(',').append(so.strDuree).append(',').append(so.iSumUtil).append('|');
			return sb.toString();
		});
	}

	@Test
	void daSheetKeepsClientCardAndFields() throws Exception {
		AppFixture.start();
		tab(0);
		AppFixture.click("btnDocReset");
		pick("cbCat", "DA");
		// Category DA shows the client field e11.
		assertTrue(AppFixture.onEdt(() -> c("e11", MyTextField.class).isShowing()));
		text("e1", "I5 Da sheet");
		// the client field opens the client card
		AppFixture.onNextDialog(FicheClient.class, w -> {
			AppFixture.find(w, "eNom", JTextField.class).setText("I5 Producteur");
			AppFixture.find(w, "eTel", JTextField.class).setText("0102030405");
			AppFixture.find(w, "validate", AbstractButton.class).doClick();
		});
		// The click opens FicheClient, whose handler fills the name and phone and validates; the
		// name then shows in e11.
		clickField("e11");
		assertEquals("I5 Producteur", text("e11"));
		String strUrl = "http://i5.example";
		text("e7", strUrl);
		addSong("I5 Da chanson", "00'30''", null, "S");
		AppFixture.click("btnDocSave");
		String strCode = query("SELECT code FROM documents WHERE strg01=[nst]I5 Da sheet[nst] ORDER BY code DESC LIMIT 1");
		// The producer's row has type_pcdi P; name and phone are joined by "/" in one value.
		assertEquals("I5 Producteur/0102030405", query("SELECT clt_raisoc || [nst]/[nst] || clt_tel FROM documents_clients WHERE type_pcdi=[nst]P[nst] AND code_doc=" + strCode));
		assertEquals(strUrl, query("SELECT strg07 FROM documents WHERE code=" + strCode));

		AppFixture.click("btnDocReset");
		tab(2);
		loadFromHistory("I5 Da sheet");
		tab(0);
		assertEquals("I5 Producteur", text("e11"));
		assertEquals(strUrl, text("e7"));
		assertEquals("I5 Da chanson", AppFixture.onEdt(() -> ((JTableSongs) c("lstSongs", JTable.class)).getObjectAt(0).strTitre));
	}

	@Test
	void emptyRequiredFieldGivesItsMessage() throws Exception {
		AppFixture.start();
		tab(0);
		AppFixture.click("btnDocReset");
		// Drops earlier messages so lastMessage returns the one this save shows.
		AppFixture.clearMessages();
		AppFixture.click("btnDocSave");
		// An empty sheet is refused with message 26; with a category and a song but no title,
		// message 193 comes instead.
		assertEquals(Libs.get(26), lastMessage());
		pick("cbCat", "FI");
		addSong("I5 Sans titre chanson", "00'30''", null, null);
		AppFixture.click("btnDocSave");
		assertEquals(Libs.get(193), lastMessage());
	}

	@Test
	void timingsTotalsAndTheirLimits() throws Exception {
		AppFixture.start();
		tab(0);
		AppFixture.click("btnDocReset");
		pick("cbCat", "FI");
		// "S" counts as added time, "OC" as original, no type in the total only; minutes are not reduced by hours
		addSong("I5 Long A", "40'00''", null, "S");
		addSong("I5 Long B", "22'05''", null, "OC");
		addSong("I5 Long C", "01'00''", null, null);
		// Total 40:00 + 22:05 + 1:00 = 63min 05s, added 40min 00s from S, original 22min 05s from
		// OC.
		assertEquals("63min 05s|40min 00s|22min 05s", text("txtDureeTot") + "|" + text("txtDureeAdd") + "|" + text("txtDureeOri"));
		// a song over an hour or without duration is refused
		AppFixture.clearMessages();
		// addSong still clicks save: 61 minutes is refused with message 191 and a zero duration
		// with 48.
		addSong("I5 Trop long", "61'00''", null, null);
		assertEquals(Libs.get(191), lastMessage());
		addSong("I5 Sans duree", "00'00''", null, null);
		assertEquals(Libs.get(48), lastMessage());
	}

	@Test
	void validationStateBits() {
		OneDataDoc d = new OneDataDoc(2, 1);
		// iEtat starts as the bitwise OR of the two states' ordinals.
		d.iEtat = OneDataDoc.States.VALIDATED.ordinal() | OneDataDoc.States.PRINTED.ordinal();
		d.strID = "FR2600008FI01F";
		assertTrue(d.isValidated());
		// Removing VALIDATED returns null, leaves bits 1 and 8, and ends strID with X; the sheet
		// then counts as invalidated.
		assertNull(d.delState(OneDataDoc.States.VALIDATED, false));
		assertEquals(1 | 8, d.iEtat);
		assertEquals("FR2600008FI01X", d.strID);
		assertTrue(d.isInvalidated() && !d.isValidated());
		// Removing UNVALIDATED leaves only bit 1 and turns the "01F" ending into "02P", raising
		// the number before the letter.
		d.delState(OneDataDoc.States.UNVALIDATED, false);
		assertEquals(1, d.iEtat);
		assertEquals("FR2600008FI02P", d.strID);
		// deleting flips the sign and keeps the bits
		d.delState(OneDataDoc.States.DELETED, false);
		assertEquals(-1, d.iEtat);
	}

	static String lastMessage() throws Exception {
		// Waits up to 3 s for a message and removes the newest one, so successive calls read
		// successive checks; null when none came.
		for (int i = 0; i < 30 && AppFixture.messages.isEmpty(); i++)
			Thread.sleep(100);
		return AppFixture.messages.isEmpty() ? null : AppFixture.messages.remove(AppFixture.messages.size() - 1);
	}

	/** A user's click on a header field (MyTextField opens its dialog on the click). */
	static void clickField(String strName) throws Exception {
		AppFixture.onEdt(() -> {
			MyTextField f = c(strName, MyTextField.class);
			// A click sent straight to the field at (3, 3), so its mouse listeners run without a
			// real pointer.
			f.dispatchEvent(new MouseEvent(f, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 3, 3, 1, false, MouseEvent.BUTTON1));
			return null;
		});
	}

	@Test
	void validateRejectAndResubmit() throws Exception {
		AppFixture.start();
		tab(0);
		AppFixture.click("btnDocReset");
		pick("cbCat", "FI");
		pick("cbGenre", "SE");
		text("e1", "I5 Valid sheet");
		text("e8", "00h 52m 00s");
		addSong("I5 Valid chanson", "01'00''", "G|T", "S", "MARTIN Claire");
		AppFixture.clearMessages();
		AppFixture.click("btnDocValidate");
		String strCode = query("SELECT max(code) FROM documents WHERE strg01=[nst]I5 Valid sheet[nst]");
		// Validation saves the sheet, and etat must then have bit 4 set.
		assertEquals("4", query("SELECT etat&4 FROM documents WHERE code=" + strCode), AppFixture.messages.toString());
		// A validated sheet changes the button's text to Libs.name(11, 83) and makes the header
		// read-only.
		assertEquals(Libs.name(11, 83), AppFixture.onEdt(() -> c("btnDocValidate", AbstractButton.class).getText()));
		assertFalse(AppFixture.onEdt(() -> c("e1", MyTextField.class).isEditable()));

		// an administrator rejects it with a comment
		answerNextDialogs(JOptionPane.YES_OPTION, "I5 trop court");
		AppFixture.click("btnDocValidate");
		// The rejection sets bit 16, clears bit 4 and stores the typed comment.
		assertEquals("16|I5 trop court", query("SELECT etat&20 || [nst]|[nst] || comments FROM documents WHERE code=" + strCode));
		// validating a rejected sheet stores it again as a new validated document
		AppFixture.click("btnDocValidate");
		// Two documents with that title from strCode on: the rejected one and a new one, whose
		// etat has bit 4 but neither 8 nor 16.
		assertEquals("2", query("SELECT count(*) FROM documents WHERE code>=" + strCode + " AND strg01=[nst]I5 Valid sheet[nst]"));
		String strNew = query("SELECT max(code) FROM documents WHERE strg01=[nst]I5 Valid sheet[nst]");
		assertEquals("4", query("SELECT etat&28 FROM documents WHERE code=" + strNew));
	}

	/** Answers a confirmation with iAnswer, then a comment box with strComment. */
	static void answerNextDialogs(int iAnswer, String strComment) {
		// The confirmation's handler installs the handler for the comment box before answering, so
		// the watcher gives the next dialog to it.
		AppFixture.onNextDialog(java.awt.Dialog.class, w -> {
			AppFixture.onNextDialog(java.awt.Dialog.class, w2 -> {
				findType(w2, javax.swing.JTextArea.class).setText(strComment);
				findType(w2, JOptionPane.class).setValue(JOptionPane.OK_OPTION);
			});
			findType(w, JOptionPane.class).setValue(iAnswer);
		});
	}

	/**
	 * Depth first, returning the first component of that class, or null when there is none.
	 */
	static <T> T findType(Container root, Class<T> cls) {
		for (Component cc : root.getComponents()) {
			if (cls.isInstance(cc))
				return cls.cast(cc);
			if (cc instanceof Container) {
				T t = findType((Container) cc, cls);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	/** Searches the history for str, selects the first row and loads it. */
	static void loadFromHistory(String str) throws Exception {
		// Unchecks the validated-only filter so unvalidated sheets are listed too.
		if (AppFixture.onEdt(() -> c("chkShowOnlyValidatedCuesheets", AbstractButton.class).isSelected()))
			AppFixture.click("chkShowOnlyValidatedCuesheets");
		text("txtSearchCue", str);
		AppFixture.onEdt(() -> {
			JTextField f = c("txtSearchCue", JTextField.class);
			// An Enter key press sent to the search field starts the search.
			f.dispatchEvent(new java.awt.event.KeyEvent(f, java.awt.event.KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
					java.awt.event.KeyEvent.VK_ENTER, '\n'));
			return null;
		});
		selectRow("tblDocuments", 0);
		// Queues YES for a confirmation the load may show; the queue is emptied afterwards so it
		// cannot answer a later pane.
		AppFixture.answers.add(Integer.valueOf(javax.swing.JOptionPane.YES_OPTION));
		AppFixture.click("btnLoad");
		AppFixture.answers.clear();
	}

	static void release(String strTable, int iRow, int iButton) throws Exception {
		AppFixture.onEdt(() -> {
			JTable t = c(strTable, JTable.class);
			t.setRowSelectionInterval(iRow, iRow);
			java.awt.Rectangle r = t.getCellRect(iRow, 0, true);
			// A release inside the row's first cell, with the matching button mask and the popup
			// trigger set only for the right button.
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
					iButton == MouseEvent.BUTTON3 ? MouseEvent.BUTTON3_DOWN_MASK : MouseEvent.BUTTON1_DOWN_MASK,
					r.x + 2, r.y + 2, 1, iButton == MouseEvent.BUTTON3, iButton));
			return null;
		});
	}

	static EasyDeclareFixedView view() {
		return AppFixture.view;
	}
}
