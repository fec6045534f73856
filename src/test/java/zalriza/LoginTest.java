/*
 * Drives the login dialog of a start without arguments through ordered tests: refused logins, the
 * password recovery, refused then accepted registrations, and at last a real login followed by a
 * profile edit. startToLogin starts the program on its own thread and keeps its PgConnect dialog
 * in m_dlg, which every test uses. The order matters because the successful login of order 5
 * closes that dialog. The helpers login, set and lastMail are also called from other test classes.
 */
package zalriza;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The login dialog of a start without arguments: its error paths, the forgotten password, the
 * registration, then the login of a simple user and the edit of his profile (Tools menu).
 * Users i4_* are seeded in data.sql; the registered user i4_new is deleted before the run.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LoginTest {
	/**
	 * Set once in startToLogin; it stays open through orders 1 to 4, since none of them logs in
	 * successfully.
	 */
	static PgConnect m_dlg;

	@BeforeAll
	static void startToLogin() throws Exception {
		// Removing i4_new first lets order 4 register it again on each run instead of being
		// refused because the login is taken.
		new MyHttpStatement().executeUpdate("DELETE FROM inum_users WHERE login=[nst]i4_new[nst]");
		AppFixture.startWatcher();
		new Thread(() -> ZalriZaApp.main(new String[0]), "app-main").start();
		// Waits up to 60000 ms for the login dialog to be shown; every later test works on it.
		m_dlg = (PgConnect) AppFixture.waitWindow(PgConnect.class, 60000);
	}

	/** Fills the login dialog, clicks Connexion and returns the message shown (null if none). */
	static String login(String strLogin, String strPwd) throws Exception {
		// Cleared first, so messages.get(0) comes from this click and not from an earlier one.
		AppFixture.clearMessages();
		// Both fields are filled and the button clicked in one task on the event thread, so the
		// click reads both texts.
		AppFixture.onEdt(() -> {
			AppFixture.find(m_dlg, "txtLogin", JTextField.class).setText(strLogin);
			AppFixture.find(m_dlg, "txtPwd", JTextField.class).setText(strPwd);
			AppFixture.find(m_dlg, "btnConnect", AbstractButton.class).doClick();
			return null;
		});
		// A null result means the click showed no message, which order 5 takes as an accepted
		// login.
		return AppFixture.messages.isEmpty() ? null : AppFixture.messages.get(0);
	}

	/** Sets private fields of a dialog: pairs of field name and value (text, combo item or check). */
	static void set(Object o, Object... nameValues) {
		try {
			// Values are read as pairs, so an odd count fails on nameValues[i + 1].
			for (int i = 0; i < nameValues.length; i += 2) {
				// getDeclaredField looks only at the dialog's own class; setAccessible opens
				// private fields.
				Field f = o.getClass().getDeclaredField((String) nameValues[i]);
				f.setAccessible(true);
				Object c = f.get(o), oValue = nameValues[i + 1];
				// The value must fit the component: a Boolean for a check box, a String for a text
				// field, an item for a combo. For example "chkConditions", true ticks the box, and
				// a wrong type throws ClassCastException.
				if (c instanceof JComboBox)
					((JComboBox<?>) c).setSelectedItem(oValue);
				else if (c instanceof AbstractButton)
					((AbstractButton) c).setSelected((Boolean) oValue);
				else
					((JTextField) c).setText((String) oValue);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** The newest message the stand-in wrote for that mail script. */
	static String lastMail(String strScript) throws Exception {
		File[] files = new File("target/outbox").listFiles((d, n) -> n.endsWith("-" + strScript + ".txt"));
		assertNotNull(files);
		// The greatest file name is taken as the newest, so this holds only while names sort in
		// writing order; orElseThrow fails when no mail matches.
		File f = Arrays.stream(files).max(Comparator.comparing(File::getName)).orElseThrow();
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	@Test
	@Order(1)
	void loginErrorsGiveTheirMessage() throws Exception {
		assertEquals(Libs.get(152), login("admin", ""));
		assertEquals(Libs.get(151), login("i4_nobody", "pw"));
		assertEquals(Libs.get(153), login("admin", "wrong"));
		// The expected text has the <clients_web> placeholder replaced by the client name of
		// i4_waiting.
		assertEquals(Libs.get(154).replace("<clients_web>", "Editions Référence"), login("i4_waiting", "pw"));
		assertEquals(Libs.get(156), login("i4_off", "pw"));
		// The finally restores the setting, so later tests can still log in even if the assertion
		// fails.
		new MyHttpStatement().executeUpdate("UPDATE parametres SET valeur=[nst]0[nst] WHERE libelle=[nst]allow_connection[nst]");
		try {
			assertEquals(Libs.get(159), login("admin", "admin"));
		} finally {
			new MyHttpStatement().executeUpdate("UPDATE parametres SET valeur=[nst]1[nst] WHERE libelle=[nst]allow_connection[nst]");
		}
		assertTrue(m_dlg.isShowing());
		assertFalse(m_dlg.m_bConnected);
	}

	@Test
	@Order(2)
	void forgottenPasswordIsMailedAndBadAddressesAreRefused() throws Exception {
		AppFixture.clearMessages();
		// The handler is registered before the click that opens the dialog. Its three addresses
		// (no domain, unknown, known) give the three messages expected below, in that order.
		AppFixture.onNextDialog(Password.class, w -> {
			JTextField txtMail = AppFixture.find(w, "jTextField1", JTextField.class);
			AbstractButton btnValidate = AppFixture.find(w, "jValidate", AbstractButton.class);
			txtMail.setText("i4_user");
			btnValidate.doClick();
			txtMail.setText("i4_nobody@mail.example");
			btnValidate.doClick();
			txtMail.setText("i4_user@mail.example");
			btnValidate.doClick();
		});
		AppFixture.click(m_dlg, "btnPassword");
		assertEquals(Arrays.asList(Libs.get(176), Libs.get(184), Libs.get(177)), AppFixture.messages);
		String strMail = lastMail("forgot_pwd");
		assertTrue(strMail.contains("dest: i4_user@mail.example\n"), strMail);
		assertTrue(strMail.contains("Login    =i4_user"), strMail);
	}

	@Test
	@Order(4)
	void registerCreatesUserWaitingForValidation() throws Exception {
		AppFixture.clearMessages();
		AppFixture.onNextDialog(UserProfil.class, w -> {
			set(w, "txtMail", "i4_new@mail.example", "txtLogin", "i4_new", "txtPwd", "secret", "txtConfirm", "secret",
				"txtName", "Nouveau", "txtFirstname", "Inscrit", "cbPays", "France", "chkConditions", true);
			AppFixture.find(w, "btnApply", AbstractButton.class).doClick();
		});
		AppFixture.click(m_dlg, "btnRegister");
		assertTrue(AppFixture.messages.get(0).startsWith("User created..."), AppFixture.messages.toString());
		// Column 4 is selected but not checked; the asserts read columns 1, 2, 3 and 5.
		MyHttpResultSet rs = new MyHttpStatement().executeQuery("SELECT pwd,active,type_user,def_client_web,code_pays FROM inum_users WHERE login=[nst]i4_new[nst]");
		assertTrue(rs.next());
		assertEquals("secret", rs.getString(1));
		assertEquals(0, rs.getInt(2));
		assertEquals(OneUser.USER, rs.getInt(3));
		assertEquals(77, rs.getInt(5));
		assertTrue(lastMail("account_ask").contains("i4_new"));
		// Only the first 20 characters are compared, because the end of that message holds the
		// client name.
		assertTrue(login("i4_new", "secret").startsWith(Libs.get(154).substring(0, 20)));
	}

	@Test
	@Order(3)
	void registrationErrorsGiveTheirMessage() throws Exception {
		AppFixture.clearMessages();
		AppFixture.onNextDialog(UserProfil.class, w -> {
			AbstractButton btnApply = AppFixture.find(w, "btnApply", AbstractButton.class);
			btnApply.doClick();                                  // nothing filled
			set(w, "txtMail", "i4_other@mail.example", "txtLogin", "i4_user", "txtPwd", "a", "txtConfirm", "b",
				"txtName", "Simple", "txtFirstname", "Lise", "cbPays", "France");
			btnApply.doClick();                                  // passwords differ
			set(w, "txtConfirm", "a");
			btnApply.doClick();                                  // conditions not accepted
			set(w, "chkConditions", true);
			btnApply.doClick();                                  // login taken
			set(w, "txtLogin", "i4_other");
			btnApply.doClick();                                  // name and first name taken
			// The last click is still refused, so the dialog is closed here to return control to
			// the test.
			w.dispose();
		});
		AppFixture.click(m_dlg, "btnRegister");
		assertEquals(Arrays.asList(Libs.get(101), Libs.get(102), Libs.get(181), Libs.get(103), Libs.get(105)), AppFixture.messages);
		assertFalse(new MyHttpStatement().executeQuery("SELECT code FROM inum_users WHERE login=[nst]i4_other[nst]").next());
	}

	@Test
	@Order(5)
	void simpleUserLogsInAndEditsHisProfile() throws Exception {
		assertNull(login("i4_user", "pw"));
		long lEnd = System.currentTimeMillis() + 60000;
		// Waits up to 60000 ms for the main window, which appears once the login dialog has
		// closed.
		while (System.currentTimeMillis() < lEnd && (ZalriZaApp.getApplication().v == null || !ZalriZaApp.getApplication().v.getFrame().isShowing()))
			Thread.sleep(100);
		// Setting AppFixture.view lets later clicks find buttons and menu items of the main window
		// by name.
		AppFixture.view = ZalriZaApp.getApplication().v;
		assertEquals(4403, Globals.theUser.iCode);
		assertEquals(OneUser.USER, Globals.UserTypeUser);
		assertEquals(77, Globals.d_iPays);
		assertEquals("2,2", Globals.ExternCltListCodes);
		assertEquals(3, AppFixture.find(AppFixture.view.getFrame().getContentPane(), "jTabbedPane1", JTabbedPane.class).getTabCount());

		AppFixture.clearMessages();
		AppFixture.onNextDialog(UserProfil.class, w -> {
			set(w, "txtTel", "01 44 00 00 33");
			AppFixture.find(w, "btnApply", AbstractButton.class).doClick();
		});
		AppFixture.click("profilUserMenuItem");
		assertEquals(Libs.get(109), AppFixture.messages.get(0));
		MyHttpResultSet rs = new MyHttpStatement().executeQuery("SELECT tel,nom FROM inum_users WHERE code=4403");
		assertTrue(rs.next());
		assertEquals("01 44 00 00 33", rs.getString(1));
		// The name is still "Simple", so the profile update leaves the untouched fields as they
		// were.
		assertEquals("Simple", rs.getString(2));
		assertEquals("01 44 00 00 33", Globals.theUser.strTel);
	}
}
