package zalriza;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Locale;
import java.util.prefs.Preferences;

import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/**
 * Language: a start after English was chosen (prefs "language" = 2) shows English labels, the
 * document states included, even where the locale's default is French; Help → Français stores 1 for the next start. The stored choice is
 * removed at the end so that the other test classes start in the default language.
 */
class LanguageTest {
	/**
	 * Each class stores its language here, so removing the key in forgetLanguage leaves the
	 * default language for the classes that run after.
	 */
	static final Preferences d_prefs = Preferences.userRoot().node("zalriza");

	@AfterAll
	static void forgetLanguage() throws Exception {
		d_prefs.remove("language");
		// Flushed so that the removal is written out and not only held in this JVM.
		d_prefs.flush();
	}

	@Test
	void storedEnglishIsUsedAtStartAndFrenchIsStoredForNextStart() throws Exception {
		Locale.setDefault(Locale.FRENCH);	// the default language is then French: the stored choice must win
		d_prefs.put("language", "2");
		d_prefs.flush();
		EasyDeclareFixedView v = AppFixture.start();
		assertEquals(2, Libs.getLang());
		assertEquals("Help", AppFixture.find(v.getFrame().getRootPane(), "helpMenu", JMenu.class).getText());
		JTabbedPane tabs = AppFixture.find(v.getFrame().getContentPane(), "jTabbedPane1", JTabbedPane.class);
		assertEquals(Libs.name[11][57][1], tabs.getTitleAt(2));

		AppFixture.onEdt(() -> {
			tabs.setSelectedIndex(2);
			return null;
		});
		JTable docs = AppFixture.find(v.getFrame().getContentPane(), "tblDocuments", JTable.class);
		// Waits at most 100 × 100 ms = 10 s for the documents table to get rows. Every read of it
		// is made on the EDT.
		for (int i = 0; i < 100 && AppFixture.onEdt(() -> docs.getRowCount()) == 0; i++)
			Thread.sleep(100);
		String strRow = AppFixture.onEdt(() -> {
			StringBuilder sb = new StringBuilder();
			// Every cell of the matching row is joined with '|' so that "|Validated|" matches only
			// a whole cell, not part of a longer text.
			for (int i = 0; i < docs.getRowCount(); i++)
				if (String.valueOf(docs.getValueAt(i, 4)).equals("Programme i4"))
					for (int j = 0; j < docs.getColumnCount(); j++)
						sb.append(docs.getValueAt(i, j)).append('|');
			return sb.toString();
		});
		assertTrue(strRow.contains("|Validated|"), strRow + AppFixture.messages);

		// Cleared so that message 0 is the one this menu click shows.
		AppFixture.clearMessages();
		AppFixture.click(v.getFrame().getRootPane(), "jCheckBoxMenuItemFrancais");
		assertEquals("1", d_prefs.get("language", null));
		assertTrue(AppFixture.messages.get(0).startsWith("L'application sera en Francais"));
	}
}
