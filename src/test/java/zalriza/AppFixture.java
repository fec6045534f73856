package zalriza;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test fixture: starts the program as ZalriZaApp.main does (once per test JVM), logs in through
 * PgConnect as the seeded administrator, and answers the message boxes the jobs show.
 * Needs the back end (scripts/backend) and a display.
 */
final class AppFixture {
	/**
	 * Set once by start(); later calls return it, so every test in the JVM drives the same program
	 * and login.
	 */
	static EasyDeclareFixedView view = null;
	/** Texts of the message boxes shown since the last clearMessages(), oldest first. */
	static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
	/** Answers for the next option panes: an option value, or the text of an input pane. */
	static final ConcurrentLinkedQueue<Object> answers = new ConcurrentLinkedQueue<Object>();
	/** Handler for the next visible dialog of a given class (other than option panes). */
	static volatile Class<?> dialogClass = null;
	static volatile Consumer<Window> dialogHandler = null;
	/**
	 * The single watcher thread; startWatcher() does nothing once this is set.
	 */
	private static Thread m_watcher = null;

	private AppFixture() {
	}

	/** Starts the program and logs in as admin/admin; returns the main window. */
	static EasyDeclareFixedView start() throws Exception {
		return start("admin", "admin");
	}

	/** Starts the program and logs in as that user; returns the main window. */
	static synchronized EasyDeclareFixedView start(String strLogin, String strPwd) throws Exception {
		// A later call returns the first window even with another login, because the program is
		// started once per JVM.
		if (view != null)
			return view;
		// The watcher starts before main so boxes shown during start-up and login are answered and
		// recorded instead of blocking.
		startWatcher();
		// main runs on its own thread so this one can go on waiting up to 60 s for the login
		// dialog.
		new Thread(() -> ZalriZaApp.main(new String[0]), "app-main").start();
		PgConnect dlg = (PgConnect) waitWindow(PgConnect.class, 60000);
		// The fields are filled and the button is clicked on the event thread, where doClick also
		// runs the handler.
		onEdt(() -> {
			find(dlg, "txtLogin", JTextField.class).setText(strLogin);
			find(dlg, "txtPwd", JTextField.class).setText(strPwd);
			find(dlg, "btnConnect", AbstractButton.class).doClick();
			return null;
		});
		long lEnd = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < lEnd) {
			ZalriZaApp app = ZalriZaApp.getApplication();
			// The null checks cover the time before the application and its view exist; only a
			// showing frame counts as ready.
			if (app != null && app.v != null && app.v.getFrame().isShowing()) {
				view = app.v;
				// The new window gets half a second before the tests drive it.
				Thread.sleep(500);
				return view;
			}
			Thread.sleep(100);
		}
		// A refused login shows only as a message box, so the recorded texts go into the error.
		throw new IllegalStateException("main window not shown; messages: " + messages);
	}

	/** Runs on the event thread and waits for the result. */
	static <T> T onEdt(Callable<T> job) throws Exception {
		// The arrays carry the result and the exception out of the Runnable, which can neither
		// return a value nor throw a checked exception.
		final Object[] res = new Object[1];
		final Exception[] err = new Exception[1];
		// Must not be called on the event thread: invokeAndWait refuses that.
		SwingUtilities.invokeAndWait(() -> {
			try {
				res[0] = job.call();
			} catch (Exception e) {
				err[0] = e;
			}
		});
		// Any Exception from the job, checked or not, is rethrown here as it was.
		if (err[0] != null)
			throw err[0];
		@SuppressWarnings("unchecked")
		T t = (T) res[0];
		return t;
	}

	/** Clicks the named button of the main window as a user would, and waits for its handler. */
	static void click(String strName) throws Exception {
		// Valid only after start(); before that view is null.
		click(view.getFrame(), strName);
	}

	static void click(Container root, String strName) throws Exception {
		onEdt(() -> {
			find(root, strName, AbstractButton.class).doClick();
			return null;
		});
	}

	/** The component of that name (setName) under root, searched depth first. */
	static <T> T find(Container root, String strName, Class<T> cls) {
		T t = findOrNull(root, strName, cls);
		// Throwing here makes a renamed or missing component fail at the lookup, not later.
		if (t == null)
			throw new IllegalArgumentException("no " + cls.getSimpleName() + " named " + strName);
		return t;
	}

	private static <T> T findOrNull(Container root, String strName, Class<T> cls) {
		for (Component c : root.getComponents()) {
			// Both name and type must match; a component of the same name but another class is
			// skipped and the search goes on.
			if (strName.equals(c.getName()) && cls.isInstance(c))
				return cls.cast(c);
			// Menu items are not among a JMenu's getComponents(), so its menu components are
			// checked too, one level deep.
			if (c instanceof javax.swing.JMenu)
				for (Component m : ((javax.swing.JMenu) c).getMenuComponents())
					if (strName.equals(m.getName()) && cls.isInstance(m))
						return cls.cast(m);
			if (c instanceof Container) {
				T t = findOrNull((Container) c, strName, cls);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	/** Waits for a visible window of that class. */
	static Window waitWindow(Class<?> cls, long lTimeout) throws InterruptedException {
		long lEnd = System.currentTimeMillis() + lTimeout;
		while (System.currentTimeMillis() < lEnd) {
			// getWindows() can return windows that are no longer shown, hence the isShowing test;
			// the first match wins.
			for (Window w : Window.getWindows())
				if (cls.isInstance(w) && w.isShowing())
					return w;
			Thread.sleep(100);
		}
		throw new IllegalStateException("no " + cls.getSimpleName() + " shown; messages: " + messages);
	}

	/** The next visible dialog of that class is handed to handler (on the event thread). */
	static void onNextDialog(Class<?> cls, Consumer<Window> handler) {
		// The handler is written before the class. The watcher reads the class first, so it never
		// pairs the new class with the old handler.
		dialogHandler = handler;
		dialogClass = cls;
	}

	static void clearMessages() {
		// Leftover answers are dropped too, so they cannot reach the boxes of the next test.
		messages.clear();
		answers.clear();
	}

	/** Closes every option pane (recording its text) and hands chosen dialogs to their handler. */
	static synchronized void startWatcher() {
		if (m_watcher != null)
			return;
		m_watcher = new Thread(() -> {
			while (true) {
				try {
					// Polled every 100 ms, so a box waits at least that long for its answer.
					Thread.sleep(100);
					for (Window w : Window.getWindows()) {
						if (!(w instanceof Dialog) || !w.isShowing())
							continue;
						Class<?> cls = dialogClass;
						if (cls != null && cls.isInstance(w)) {
							Consumer<Window> h = dialogHandler;
							// One-shot: cleared on the first match, so a dialog still showing at
							// the next poll is not handed over twice.
							dialogClass = null;
							SwingUtilities.invokeLater(() -> h.accept(w));
							continue;
						}
						JOptionPane pane = findPane((Dialog) w);
						// The "answered" mark keeps a box that stays showing for a while from
						// being recorded and answered twice.
						if (pane == null || pane.getClientProperty("answered") != null)
							continue;
						pane.putClientProperty("answered", Boolean.TRUE);
						messages.add(textOf(pane.getMessage()));
						// One queued answer is used per box; with none queued this is null.
						Object oAnswer = answers.poll();
						SwingUtilities.invokeLater(() -> {
							if (pane.getWantsInput())
								pane.setInputValue(oAnswer == null ? "" : oAnswer);
							Object[] opts = pane.getOptions();
							// Integer answers, input panes and panes with standard buttons are
							// closed with an option number, OK_OPTION if none was given. OK_OPTION
							// and YES_OPTION are both 0, so an empty queue says yes. Otherwise the
							// answer, or the first custom option.
							if (oAnswer instanceof Integer || pane.getWantsInput() || opts == null)
								pane.setValue(oAnswer instanceof Integer ? oAnswer : Integer.valueOf(JOptionPane.OK_OPTION));
							else
								pane.setValue(oAnswer != null ? oAnswer : opts[0]);
						});
					}
				} catch (InterruptedException e) {
					// An interrupt ends the loop; as a daemon the thread never holds the JVM open.
					return;
				} catch (Exception e) {
					// a window closed while it was read: look again
				}
			}
		}, "dialog-watcher");
		m_watcher.setDaemon(true);
		m_watcher.start();
	}

	private static JOptionPane findPane(Container c) {
		for (Component cc : c.getComponents()) {
			if (cc instanceof JOptionPane)
				return (JOptionPane) cc;
			if (cc instanceof Container) {
				JOptionPane p = findPane((Container) cc);
				if (p != null)
					return p;
			}
		}
		return null;
	}

	private static String textOf(Object oMsg) {
		// A component message is read through its first text component, depth first, or else
		// through toString().
		if (oMsg instanceof Container) {
			JTextComponent t = findText((Container) oMsg);
			return t == null ? oMsg.toString() : t.getText();
		}
		return String.valueOf(oMsg);
	}

	private static JTextComponent findText(Container c) {
		for (Component cc : c.getComponents()) {
			if (cc instanceof JTextArea || cc instanceof JTextComponent)
				return (JTextComponent) cc;
			if (cc instanceof Container) {
				JTextComponent t = findText((Container) cc);
				if (t != null)
					return t;
			}
		}
		return null;
	}
}
