/*
 * ZalriZaApp: the application (BSAF SingleFrameApplication) that starts the program and shows the main window.
 */
package zalriza;

import java.util.Locale;
import java.util.Vector;

import javax.swing.JComponent;

import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.SingleFrameApplication;

public class ZalriZaApp extends SingleFrameApplication {

	/**
	 * Launch arguments (imsuser=, uid=, pid=, uinf=, pinf=, song<N>=), never null.
	 */
	static Vector<String> lstArgs = new Vector<String>();

	/**
	 * The main window.
	 */
	EasyDeclareFixedView v = null;

	private static WaiterMsg m_waiter = null;

	/**
	 * Keeps the launch arguments and the default language of the current locale.
	 */
	@Override
	protected void initialize(String[] args) {
		// Cleared before copying, so the list holds only the arguments of this launch.
		lstArgs.clear();
		for (String str : args)
			lstArgs.add(str);

		// 1=French, 2=English (EasyDeclareFixedView uses it when no language is stored).
		if (Locale.getDefault().getLanguage().equals(Locale.FRENCH.getLanguage()))
			Libs.setDefLang(1);
		else
			Libs.setDefLang(2);
	}

	/**
	 * At startup create and show the main frame of the application.
	 */
	@Override
	protected void startup() {
		// Shown before the main view is built, so a window is on screen during the build.
		waiter(true);
		v = new EasyDeclareFixedView(this);
		show(v);
	}

	/**
	 * The view is the main view, also when getMainFrame() was called while it was being built
	 * (appframework would otherwise keep a second, empty frame as the main one).
	 */
	@Override
	public FrameView getMainView() {
		if (v != null)
			return v;
		return super.getMainView();
	}

	/**
	 * Shows or hides the waiting window. It is built again on each show so that its text follows
	 * the language chosen in the meantime.
	 */
	static void waiter(boolean bShow) {
		if (bShow) {
			// The previous waiter is disposed first, so only one waiting window stays open.
			if (m_waiter != null)
				m_waiter.dispose();
			m_waiter = new WaiterMsg();
			m_waiter.start();
			// The event thread stays busy while the waiter is up: paint it now.
			((JComponent)m_waiter.getContentPane()).paintImmediately(0, 0, m_waiter.getWidth(), m_waiter.getHeight());
		} else if (m_waiter != null)
			m_waiter.stop();
	}

	/**
	 * A convenient static getter for the application instance.
	 */
	public static ZalriZaApp getApplication() {
		return Application.getInstance(ZalriZaApp.class);
	}

	/**
	 * Main method launching the application.
	 */
	public static void main(String[] args) {
		launch(ZalriZaApp.class, args);
	}
}
