package zalriza;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

/** The program starts: login as the seeded administrator opens the main window with its rights applied. */
class StartTest {
	@Test
	void loginOpensMainWindowWithAdminRights() throws Exception {
		EasyDeclareFixedView v = AppFixture.start();
		assertEquals("admin", Globals.theUser.strLogin);
		assertTrue(Globals.theUser.isAdmin());
		assertFalse(Globals.m_schema.isEmpty());
		assertFalse(Globals.ExternCltListCodes.isEmpty());
		JTabbedPane tabs = AppFixture.find(v.getFrame().getContentPane(), "jTabbedPane1", JTabbedPane.class);
		// Four tabs. StatsTest reaches the administrators' statistics tab as tab(3).
		assertEquals(4, tabs.getTabCount());
	}
}
