/*
 * Logs in once through AppFixture and then runs its tests in the order fixed by @Order. They check
 * the about box, what the main window stored and loaded after its start, and the closing of the
 * program when connections are switched off. The maintenance test goes last because it ends the
 * ThreadKeepConnect thread.
 */
package zalriza;

import static org.junit.jupiter.api.Assertions.*;

import java.security.Permission;
import java.util.Arrays;

import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * After the login: the about box, and the background work of the main window (saveUserIP, the
 * loader of countries, radios and TVs, ThreadKeepConnect closing the program on maintenance).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BackgroundTest {
	static EasyDeclareFixedView v;

	@BeforeAll
	static void start() throws Exception {
		// Clears the stored IP of user code 1 before logging in, so test 2 proves the start wrote
		// it again.
		new MyHttpStatement().executeUpdate("UPDATE inum_users SET last_ip=NULL WHERE code=1");
		v = AppFixture.start();
	}

	@Test
	@Order(1)
	void aboutBoxShowsTheApplication() throws Exception {
		final String[] texts = new String[2];
		// The dialog watcher hands the about box to this handler on the event thread; the two
		// labels are read there and the box is disposed.
		AppFixture.onNextDialog(ZalriZaAboutBox.class, w -> {
			texts[0] = AppFixture.find(w, "appTitleLabel", JLabel.class).getText();
			texts[1] = AppFixture.find(w, "appVersionLabel", JLabel.class).getText();
			w.dispose();
		});
		AppFixture.click(v.getFrame().getRootPane(), "aboutMenuItem");
		assertEquals("EasyCueSheet", texts[0]);
		assertEquals("1.0", texts[1]);
	}

	@Test
	@Order(2)
	void startSavesUserIpAndLoadsLists() throws Exception {
		MyHttpResultSet rs = new MyHttpStatement().executeQuery("SELECT last_ip FROM inum_users WHERE code=1");
		assertTrue(rs.next());
		assertEquals("127.0.0.1", rs.getString(1));

		// The lists are filled in the background: waits up to 10 s (100 × 100 ms) for
		// m_lstFactSoc, then checks the other lists.
		for (int i = 0; i < 100 && v.m_lstFactSoc == null; i++)
			Thread.sleep(100);
		// The country name follows the language in use, 1 being French.
		assertTrue(Arrays.asList(v.m_lstPays).contains(Libs.getLang() == 1 ? "Belgique" : "Belgium"));
		assertTrue(Arrays.asList(v.m_lstRadios).contains("France Inter"));
		assertTrue(Arrays.asList(v.m_lstTvs).contains("TF1"));
		assertFalse(Arrays.asList(v.m_lstTvs).contains("France Inter"));
	}

	/**
	 * allow_connection 0: within 30 s the thread gives its notice, then closes the program. Its
	 * 5 minutes wait is cut short by an interrupt, and the exit is caught instead of ending the JVM.
	 */
	@Test
	@Order(3)
	void maintenanceNoticeThenExit() throws Exception {
		// Stays -1 unless an exit call is caught.
		final int[] exitStatus = { -1 };
		// Allows every permission but turns System.exit into a recorded status and an exception,
		// so the JVM keeps running after the thread closes the program.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int iStatus) {
				exitStatus[0] = iStatus;
				throw new SecurityException("exit caught by the test");
			}
		});
		AppFixture.clearMessages();
		try {
			new MyHttpStatement().executeUpdate("UPDATE parametres SET valeur=[nst]0[nst] WHERE libelle=[nst]allow_connection[nst]");
			// Polls for up to 45 s (450 × 100 ms) until the notice Libs.get(85) is among the
			// recorded message boxes.
			for (int i = 0; i < 450 && !AppFixture.messages.contains(Libs.get(85)); i++)
				Thread.sleep(100);
		} finally {
			// Restores the setting even when the wait fails, so later logins are not refused.
			new MyHttpStatement().executeUpdate("UPDATE parametres SET valeur=[nst]1[nst] WHERE libelle=[nst]allow_connection[nst]");
		}
		try {
			assertTrue(AppFixture.messages.contains(Libs.get(85)), AppFixture.messages.toString());
			// Interrupts the running ThreadKeepConnect to skip its wait, then gives it 10 s to
			// reach the exit call.
			Thread keep = Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof ThreadKeepConnect).findFirst().orElseThrow();
			keep.interrupt();
			keep.join(10000);
			assertEquals(0, exitStatus[0]);
		} finally {
			// Removing the manager restores normal exits for the rest of the JVM.
			System.setSecurityManager(null);
		}
	}
}
