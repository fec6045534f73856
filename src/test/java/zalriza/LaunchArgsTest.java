package zalriza;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/**
 * A start with launch arguments (external project): the login is skipped, the user of imsuser= is
 * loaded with his client, uinf= updates him, his project pid= is loaded, and the songs of imsuser=,
 * pinf= and song<N>= are added to it. User 4404, his project 4402 and the db_imsl songs 4401/4402
 * are seeded in data.sql.
 */
class LaunchArgsTest {
	@Test
	void argumentsSkipLoginAndLoadUserAndSongs() throws Exception {
		AppFixture.startWatcher();
		String[] args = { "imsuser=4404,songs=4401,4402", "pid=4402", "uinf=Externe", "uinf=Jean", "uinf=01 44 99 99 04",
			"pinf=REF001", "pinf=1", "song1=Chanson libre", "song1=COMPOSITEUR", "song1=EDITEUR" };
		// main runs on its own thread so that this one can poll for the frame while the app
		// starts.
		new Thread(() -> ZalriZaApp.main(args), "app-main").start();
		// Up to 60 s. Each check in the loop guards the next one against null.
		long lEnd = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < lEnd && (ZalriZaApp.getApplication() == null
			|| ZalriZaApp.getApplication().v == null || !ZalriZaApp.getApplication().v.getFrame().isShowing()))
			Thread.sleep(100);
		EasyDeclareFixedView v = ZalriZaApp.getApplication().v;
		assertTrue(v.getFrame().isShowing(), AppFixture.messages.toString());
		// With no login dialog showing, the login was skipped.
		for (Window w : Window.getWindows())
			assertFalse(w instanceof PgConnect && w.isShowing());
		assertEquals(4404, Globals.theUser.iCode);
		assertEquals("i4_launch", Globals.theUser.strLogin);
		assertEquals(OneUser.USER, Globals.UserTypeUser);
		assertEquals("REF", Globals.ExternCltPrefix);
		assertFalse(Globals.m_schema.isEmpty());

		// Read back from the database to show that the third uinf= value was written, not only
		// shown.
		MyHttpResultSet rs = new MyHttpStatement().executeQuery("SELECT tel FROM inum_users WHERE code=4404");
		assertTrue(rs.next());
		assertEquals("01 44 99 99 04", rs.getString(1));

		JTable songs = AppFixture.find(v.getFrame().getContentPane(), "lstSongs", JTable.class);
		String strTitles = AppFixture.onEdt(() -> {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < songs.getRowCount(); i++)
				for (int j = 0; j < songs.getColumnCount(); j++)
					sb.append(songs.getValueAt(i, j)).append('|');
			return sb.toString();
		});
		assertTrue(strTitles.contains("Titre du projet"), strTitles);
		assertEquals(4402, EasyDeclareFixedView.m_docLoaded.iCode);
		assertTrue(strTitles.contains("La valse des nuages"), strTitles);
		assertTrue(strTitles.contains("Lancement un"), strTitles);
		assertTrue(strTitles.contains("Lancement deux"), strTitles);
		assertTrue(strTitles.contains("Chanson libre"), strTitles);

		// once loaded, a song saved by hand needs a duration again
		AppFixture.view = v;
		AppFixture.clearMessages();
		// A zero duration, "00'00''", must be refused with message 48.
		CueSheetTest.addSong("Sans duree", "00'00''", null, null);
		assertEquals(Libs.get(48), CueSheetTest.lastMessage());
	}
}
