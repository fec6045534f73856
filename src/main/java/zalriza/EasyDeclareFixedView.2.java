package zalriza;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.prefs.Preferences;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.jdesktop.application.Action;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.TaskMonitor;

/**
 * The application's main frame.
 */
public class EasyDeclareFixedView extends FrameView {

	ThreadKeepConnect		m_threadconnect = null;
	static OneDataDoc		m_doc = null;
	static OneDocument		m_docLoaded = null;
	String[]				m_lstPays = null;
	String[]				m_lstRadios = null;
	String[]				m_lstTvs = null;
	String[]				m_lstFactSoc = null;

	private JButton btnChangeUser;
	private JButton btnDocPrintXlsAndMail;
	private JButton btnDocValidate;
	private JButton btnInvoice;
	private JButton btnPageNext;
	private JButton btnPagePrev;
	private JButton btnPrintFranceTvCueSheet;
	private JButton btnPrintM6Cuesheet;
	private JButton btnPrintSacem;
	private JButton btnQuote;
	private MyCombo cbCat;
	private MyCombo cbGenre;
	private JComboBox cbUtil1;
	private JComboBox cbUtil2;
	private JComboBox cbUtil3;
	private JComboBox cbUtil4;
	private MyCombo cbVer;
	private JCheckBox chkShowOnlyValidatedCuesheets;
	private JLabel cueLabel1;
	private JPanel cuePanel;
	private JLabel daLabel;
	private JPanel daPanel1;
	private JCheckBoxMenuItem jCheckBoxMenuItemAnglais;
	private JCheckBoxMenuItem jCheckBoxMenuItemFrancais;
	private JPanel jPanel1;
	private JPanel jPanel10;
	private JPanel jPanel12;
	private JPanel jPanel2;
	private JPanel jPanel4;
	private JPanel jPanel5;
	private JPanel jPanel6;
	private JPanel jPanel7;
	private JTabbedPane jTabbedPane1;
	private JLabel jTxtContact;
	private JLabel lblCocv;
	private JLabel lblCodeClt;
	private JLabel lblCodeSongClt;
	private JTable lstSongs;
	private JMenuBar menuBar;
	private JMenu menuLogoDemo;
	private JProgressBar progressBar;
	private JLabel sCat;
	private JLabel sGenre;
	private JLabel sProd;
	private JLabel sUtil2;
	private JLabel sUtil3;
	private JLabel sUtil4;
	private JLabel sUtilisations;
	private JLabel sVer;
	private JLabel statusAnimationLabel;
	private JLabel statusMessageLabel;
	private JTable tblDocTpl;
	private JTable tblDocuments;
	private JTextField txtEdlEntry;
	private JLabel txtIsrc;
	private JTextField txtLabel;
	private JTextField txtResp;
	private JTextField txtSoc;
	private JTextPane txtSocAdr;
	private JTextField txtTcIn;
	private JTextField txtTcOut;
	private JTextField txtTel;
	private final Timer messageTimer;
	private final Timer busyIconTimer;
	private final Icon idleIcon;

	private final Icon[] busyIcons = new Icon[15];
	private int busyIconIndex = 0;
	private JDialog aboutBox;

	public EasyDeclareFixedView(SingleFrameApplication app) {
		super(app);
		
		new OneColor();
		
		m_doc = new OneDataDoc(0,0);
		m_docLoaded = null;

		MyMsg.m_parent = getFrame();
	
		Globals.prefs = Preferences.userNodeForPackage(this.getClass());

		// A stored language takes priority; otherwise the locale default is shifted by one, since
		// Libs.m_iDefLang starts at 0 while language numbers start at 1, and a negative default
		// falls back to language 1.
		String strLang = Globals.prefs.get("language", null);
		if (strLang != null)
			Libs.setLang(Integer.parseInt(strLang));
		else {
			// Initialize the langs depends on current locale.
			if (Libs.m_iDefLang < 0)	
				Libs.setLang(1);
			else
				Libs.setLang(Libs.m_iDefLang + 1);
		}
		// Both setLibs calls must run before initComponents and the combo loaders below, which
		// read the translated labels.
		if (Libs.getLang() == 1)
			OneDocument.setLibs();
		OnePeople.setLibs();

		UIManager.put("ComboBox.disabledForeground", new Color(0,0,0));
		UIManager.put("ComboBox.disabledBackground", new Color(152,163,169));
		
		// With launch arguments the login dialog is skipped and the connection is opened directly;
		// any failure or a maintenance state ends the program through System.exit(0).
		if (ZalriZaApp.lstArgs.size() > 0)
		{
			boolean bRes = false;
			
			try
			{
				if (Globals.connect == null)
				{
					if (!Globals.bAccessBdd)
					{
						// Load the driver
						Class.forName("org.postgresql.Driver");
						// Create the connection
						Globals.connect = new MyHttpConnection();
					}
					else
					{
						String url = "jdbc:odbc:DRIVER=Microsoft Access Driver " +
						                      "(*.mdb); DBQ=" + Globals.d_szAccessMdb; 
						Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
						
						Properties props = new Properties();
						props.put ("charSet", "ISO-8859-1");

						Globals.connect = new MyHttpConnection();
					}

					if (!IsInMaintenance())
						bRes = true;
				}
				else
					bRes = true;
			}
			catch(Exception e)
			{
				// The fallback retries only the PostgreSQL path, whichever mode failed first.
				System.out.println("Error: " + e.getMessage());
				
				try
				{
					if (Globals.connect == null) {
						Class.forName("org.postgresql.Driver");
						Globals.connect = new MyHttpConnection();
						if (!IsInMaintenance())
							bRes = true;
					}
					else
						bRes = true;
				}
				catch(Exception ee)
				{
					JOptionPane.showMessageDialog(getFrame(), Libs.get(1));
				}
			}

			if (!bRes)
				System.exit(0);
			else
				verifAndLoadImsArgs();
		}
		else
		{
			// Show the connexion dialog
			ZalriZaApp.waiter(false);

			// Modal dialog: setVisible blocks until it closes, so m_bConnected is final when read.
			PgConnect connect = new PgConnect(this.getFrame(), true);
			connect.setLocationRelativeTo(null);
			connect.setResizable(false);
			connect.setVisible(true);

			if (!connect.m_bConnected)
				System.exit(0);
				
			ZalriZaApp.waiter(true);
		}

		// These client-prefix overrides must be set before initComponents and later setup that
		// read them.
		if (Globals.ExternCltPrefix.equals("JUST"))
			Globals.m_bUseCommissions = true;	// TO MANAGE COMMISSIONS...
		if (Globals.ExternCltPrefix.equals("ETC"))
			Globals.d_iMaxSongsInCueSheet = 500;
		
		// initComponents creates every widget; no field above may be touched before this call.
		initComponents();
		
		String sVar;
		
		// 0x400 is a bit in the user's rights mask; only users lacking it, who are simple users,
		// in country 77, reach this branch.
		if (Globals.d_iPays == 77 &&
			(Globals.theUser.iLimitDroit & 0x400) == 0 &&
			Globals.theUser.isSimpleUser()) {
				sVar = "IECSPRO_HIDE_PAYMENT";
				if (Globals.d_szBase.indexOf("demo") != -1)
					sVar = "IECSPRO_DEMO_HIDE_PAYMENT";
				Globals.prefs.get(sVar, "");
		}
	
		if (Globals.d_iPays != 77) {						// French specific => Cuesheets.
			btnPrintM6Cuesheet.setVisible(false);
			if (!Globals.ExternCltPrefix.equals("ETC")) {	// For ETC, reuse the 2 specific French Cuesheets...							
				btnPrintFranceTvCueSheet.setVisible(false);
				btnPrintSacem.setVisible(false);
			} else {
				btnPrintFranceTvCueSheet.setText("Print Xls+Prod");
				btnChangeUser.setText("Print Xls Promos");
			}
		}
		if (Globals.d_iPays == 20) {
			btnDocPrintXlsAndMail.setText(Libs.name(11,43));
		}

		if (Globals.ExternCltPrefix.equals("ETC")) {			// ETC Only
			Globals.d_szAbrevPays = "CA";	// Show CA Flag (Canada).
			txtIsrc.setVisible(false);		// Not used with Ets.
			sProd.setText(Libs.name(11,84));
		}

		// Configure Musical Styles CATEGORY-GENRE-VERSION ...
		OneDocument.loadCatGenreVersion(sCat, sGenre, sVer);
		
		// Load existing Clients and Thirds Clients...
		OneDocument.loadWebClients();
		
		// Add Server info to title...
		if (Globals.theUser.isAdmin()) {
			String sMode = "WS";
			String sBase = Globals.d_szDem;
			
			getFrame().setTitle(
				String.format("%s (%s:%s)" , getFrame().getTitle(), sMode, sBase));
		}

		// Special case to see Validated Docs (DA are always Validated...).
		if (Globals.theUser.isAdmin())
			chkShowOnlyValidatedCuesheets.setSelected(true);
		else {
			// The thirds panel is removed for every non-admin; publishers also lose the
			// validated-only filter.
			if (!Globals.theUser.isPublisher())
				jTabbedPane1.remove(jPanel4);			// Client = No access Thirds Pannel.
			else {
				jTabbedPane1.remove(jPanel4);
				chkShowOnlyValidatedCuesheets.setVisible(false);
			}
		}
		if (!Globals.theUser.isAdmin() && !Globals.theUser.isProducer())
			btnDocValidate.setVisible(false);
		
		// Hide timecode, label and EDL entry fields.
		txtTcIn.setVisible(false);
		txtTcOut.setVisible(false);
		txtLabel.setVisible(false);
		txtEdlEntry.setVisible(false);

		// Save the user's IP.
		Globals.saveUserIP();

		// Reflect the current language in the menu.
		if (Libs.getLang() == 1) {
			jCheckBoxMenuItemFrancais.setSelected(true);
			jCheckBoxMenuItemAnglais.setSelected(false);
		} else if (Libs.getLang() == 2) {
			jCheckBoxMenuItemFrancais.setSelected(false);
			jCheckBoxMenuItemAnglais.setSelected(true);
		}

		// Index 0 must still exist after jPanel4 may have been removed above.
		jTabbedPane1.setSelectedIndex(0);	// Default list when open...
		
		((JTableSongs)lstSongs).init(false, false);		// No sorts yet.
		((JTableDocument)tblDocuments).init(this, false, false);	// No sort yet
		((JTableDocument)tblDocuments).setSqlSort();
		((JTableDocTemplate)tblDocTpl).init(false, false);	// No sort yet
		jPanel1.setVisible(false);
		
		OneSong.LoadUtils(sUtilisations, sUtil2, sUtil3, sUtil4);
				
		cbUtil1.removeAllItems();
		cbUtil2.removeAllItems();
		cbUtil3.removeAllItems();
		cbUtil4.removeAllItems();

		sCat.setVisible(false);  cbCat.setVisible(false);
		sGenre.setVisible(false);  cbGenre.setVisible(false);
		sVer.setVisible(false);  cbVer.setVisible(false);

		// Starting from category 0, then clearing genre and version, leaves those two combos empty
		// until a category is picked.
		fillCatGenreVerCombos(0,0);
		cbGenre.clear();
		cbVer.clear();

		showFieldsFilter(0);	
		fillUtilsCombos();

		// For ETC, hide the utilisation fields 2 to 4.
		if (Globals.ExternCltPrefix.equals("ETC")) {
			sUtil2.setVisible(false);
			sUtil3.setVisible(false);
			sUtil4.setVisible(false);
			cbUtil2.setVisible(false);
			cbUtil3.setVisible(false);
			cbUtil4.setVisible(false);
		}

		daLabel.setVisible(false);
		daPanel1.setVisible(false);

		cueLabel1.setVisible(false);
		cuePanel.setVisible(false);

		// Hidden client code labels.
		lblCodeClt.setText("0");
		lblCodeClt.setVisible(false);
		lblCocv.setText("");
		if (!Globals.theUser.isAdmin())		// Shown to admins only.
			lblCocv.setVisible(false);

		lblCodeSongClt.setText("0");
		lblCodeSongClt.setVisible(false);
		 
		// Load last existing datadoc.
		verifAndLoadArgs();

		// Init with webclient.
		m_doc.iCodeClt = Globals.ExternCltId;
		// Used for all records
		m_doc.iCodeUser = Globals.theUser.iCode;

		// Bit 0x0001 of the rights mask gates both the invoice and the quote buttons.
		if ((Globals.theUser.iLimitDroit & 0x0001) == 0) {		// No payment right => hide invoice and quote.
			btnInvoice.setVisible(false);
			btnQuote.setVisible(false);
		}

		if (Globals.d_szBase.indexOf("demo") < 0) {		// Hide logo demo.
			menuLogoDemo.setVisible(false);
		}
		jTxtContact.setText("Example Vendor (support@vendor.example)");
		
		if (!Globals.theUser.isAdminOrPublisher())
			btnChangeUser.setVisible(false);
		
		// Center label text.
		SimpleAttributeSet attribs = new SimpleAttributeSet();
		StyleConstants.setAlignment(attribs, StyleConstants.ALIGN_CENTER);
		txtSocAdr.setParagraphAttributes(attribs, false);

		// Contact fields are prefilled from the user only when no saved document was loaded (code
		// 0).
		if (m_doc.iCode == 0) {
			txtResp.setText(Globals.theUser.getNameFirstname());			// Show user dealing with the song.
			txtTel.setText(Globals.theUser.strTel);
			txtSoc.setText(Globals.theUser.strSoc);
			txtSocAdr.setText(Globals.theUser.strSocAdr);
		}

		ZalriZaApp.waiter(false);
		
		// Add the exact same size logo in menuBar...
		menuBar.setOpaque(false);
		menuBar.setFocusable(true);
		menuBar.add(Box.createHorizontalGlue());
		JMenu logoClt = new JMenu();
		menuBar.add(logoClt);
		// The logo is sized to the menu bar's preferred height, so it must be added after the glue
		// and other menus are in place.
		logoClt.setIcon(getLogoIcon(menuBar.getPreferredSize().height));

		// Colors from OneColor.
		// Main tabpanel color.
		jTabbedPane1.setFocusable(false);
		jTabbedPane1.setUI(new JTabbedPaneUI());
		// The tab colour is reapplied on each tab change, as well as once now.
		jTabbedPane1.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent evt) {
				OneColor.setColor(jTabbedPane1, OneColor.m_colBak);
			}
		});
		OneColor.setColor(jTabbedPane1, OneColor.m_colBak);			// Initial color.
		// Inner tabspanels color.
		OneColor.setBorder(jPanel1, "\u25a0" + String.format(" %s", ((TitledBorder)jPanel1.getBorder()).getTitle()), null);
		OneColor.setBorder(jPanel2, "\u25a0" + String.format(" %s", ((TitledBorder)jPanel2.getBorder()).getTitle()), null);
		OneColor.setBorder(jPanel12, "\u25a0" + String.format(" %s", ((TitledBorder)jPanel12.getBorder()).getTitle()), null);
		OneColor.setBorder(jPanel10, "\u25a0" + String.format(" %s", ((TitledBorder)jPanel10.getBorder()).getTitle()), null);
		OneColor.setBorder(jPanel4, "\u25a0" + String.format(" %s", ((TitledBorder)jPanel4.getBorder()).getTitle()), null);
		// Inner color.
		((JTableSongs)lstSongs).setColorLines(OneColor.m_colLine1, OneColor.m_colLine2);
		OneColor.setColor(jPanel5, null);
		OneColor.setColor(jPanel6, null);
		OneColor.setColor(jPanel7, null);
		OneColor.setColor(cuePanel, null);
		OneColor.setColor(daPanel1, null);
		// Left-right buttons.
		OneColor.setButton(btnPagePrev, "\u25c4", null);
		OneColor.setButton(btnPageNext, "\u25ba", null);
		// Invoice button.
		OneColor.setButtonFontSize(btnInvoice, "\u20ac", null, 20, "SansSerif", Font.BOLD);
		// Quote button.
		OneColor.setButtonFontSize(btnQuote, "Q", null, 20, "SansSerif", Font.BOLD);
		
        // status bar initialization - message timeout, idle icon and busy animation.
        ResourceMap resourceMap = getResourceMap();
        // The StatusBar.messageTimeout and StatusBar.busyAnimationRate resources must exist and be
        // integers.
        int messageTimeout = resourceMap.getInteger("StatusBar.messageTimeout");
        messageTimer = new Timer(messageTimeout, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                statusMessageLabel.setText("");
            }
        });
        // One-shot timer: each message clears once after the timeout, and restart() below extends
        // it on each new message.
        messageTimer.setRepeats(false);
        int busyAnimationRate = resourceMap.getInteger("StatusBar.busyAnimationRate");
        for (int i = 0; i < busyIcons.length; i++) {
            busyIcons[i] = resourceMap.getIcon("StatusBar.busyIcons[" + i + "]");
        }
        busyIconTimer = new Timer(busyAnimationRate, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The modulo wraps the frame index, e.g. after 14 it returns to 0 for the 15
                // icons.
                busyIconIndex = (busyIconIndex + 1) % busyIcons.length;
                statusAnimationLabel.setIcon(busyIcons[busyIconIndex]);
            }
        });
        idleIcon = resourceMap.getIcon("StatusBar.idleIcon");
        statusAnimationLabel.setIcon(idleIcon);
        progressBar.setVisible(false);

        // connecting action tasks to status bar via TaskMonitor
        TaskMonitor taskMonitor = new TaskMonitor(getApplication().getContext());
        taskMonitor.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                String propertyName = evt.getPropertyName();
                if ("started".equals(propertyName)) {
                    // Only the first started task resets the animation; overlapping tasks keep it
                    // running, and any "done" stops it.
                    if (!busyIconTimer.isRunning()) {
                        statusAnimationLabel.setIcon(busyIcons[0]);
                        busyIconIndex = 0;
                        busyIconTimer.start();
                    }
                    progressBar.setVisible(true);
                    progressBar.setIndeterminate(true);
                } else if ("done".equals(propertyName)) {
                    busyIconTimer.stop();
                    statusAnimationLabel.setIcon(idleIcon);
                    progressBar.setVisible(false);
                    progressBar.setValue(0);
                } else if ("message".equals(propertyName)) {
                    String text = (String)(evt.getNewValue());
                    statusMessageLabel.setText((text == null) ? "" : text);
                    messageTimer.restart();
                } else if ("progress".equals(propertyName)) {
                    // Cast assumes the progress value is an Integer; unboxing a null would throw.
                    int value = (Integer)(evt.getNewValue());
                    progressBar.setVisible(true);
                    progressBar.setIndeterminate(false);
                    progressBar.setValue(value);
                }
            }
        });

        // Start the connection refresh thread when application launch.
        m_threadconnect = new ThreadKeepConnect();
        m_threadconnect.start();
        
        // Load the country, radio and TV lists in the background.
        Thread threadPaysTvRad = new Thread() {
			@Override
			public void run() {
				try {
					int i=0, j=0;
					// Each list is capped at 500 entries; a query returning more shows a warning
					// and keeps only the first 500 rows read.
					int iMax = 500;
					
					// Fill-in the country list.
					MyHttpStatement state = Globals.connect.createStatement();
					MyHttpResultSet rs = state.executeQuery(String.format("SELECT lib_%d FROM pays ORDER BY lib_%d",
																				Libs.getLang(), Libs.getLang()));
					// Rows are gathered into an oversized buffer, then copied into an array of the
					// exact count i, so an empty table gives a zero-length list, not null.
					String[] lst1 = new String[iMax];
					while(rs.next()) {
						lst1[i++] = rs.getString(1);
						if (i >= iMax) {
							JOptionPane.showMessageDialog(null, Libs.get(161));
							break;
						}
					} // While.
					rs.close();
					m_lstPays = new String[i];
					System.arraycopy(lst1, 0, m_lstPays, 0, i);
				
					// The label column is chosen by the current language number, e.g. language 2
					// reads lib_2; kind 1 rows go to the radio list, every other kind to the TV
					// list.
					rs = state.executeQuery(String.format("SELECT lib_%d,kind FROM radios_teles WHERE code_pays=%d ORDER BY lib_%d",
																			Libs.getLang(), Globals.d_iPays, Libs.getLang()));
					lst1 = new String[iMax];
					String[] lst2 = new String[iMax];
					i = 0; j=0;
					while(rs.next()) {
						if (rs.getInt(2) == 1)
							lst1[i++] = rs.getString(1);
						else
							lst2[j++] = rs.getString(1);
						// Reaching the limit in either list stops reading for both, so the other
						// list can be short too.
						if (i >= iMax) {
							JOptionPane.showMessageDialog(null, Libs.get(162));
							break;
						}
						if (j >= iMax) {
							JOptionPane.showMessageDialog(null, Libs.get(163));
							break;
						}
					} // While.
					rs.close();
					state.close();
					m_lstRadios = new String[i];
					System.arraycopy(lst1, 0, m_lstRadios, 0, i);
					m_lstTvs = new String[j];
					System.arraycopy(lst2, 0, m_lstTvs, 0, j);
					// Fixed labels, not loaded from the database, so this list does not follow the
					// language setting.
					m_lstFactSoc = new String[] {"Société de Production", "Commanditaire"};
				
					statusAnimationLabel.setText("Combos loaded.");	
				} catch(Exception e) {
					statusAnimationLabel.setText("Error loading Combos...");
					m_lstPays = null;
					m_lstTvs = null;
					m_lstRadios = null;
				}
			} // End Run thread.
        };
        threadPaysTvRad.start();
	} // Eo constructor.

	/* 
	 ************************
	 EVENTS...
	 ************************ 
	*/
	@Action
	public void showAboutBox() {
		// The about box is built once and reused on later calls.
		if (aboutBox == null) {
			JFrame mainFrame = ZalriZaApp.getApplication().getMainFrame();
			aboutBox = new ZalriZaAboutBox(mainFrame);
			aboutBox.setLocationRelativeTo(mainFrame);
		}
		ZalriZaApp.getApplication().show(aboutBox);
	}

}
