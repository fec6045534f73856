/*
 * Main window of the declaration client: it builds the Swing form, connects to the server, edits
 * one document (header fields, song list, client blocks) and lists saved documents, templates and
 * statistics in tabs. The constructor connects or shows the PgConnect login dialog, applies
 * country, client-prefix and user-role switches, then calls verifAndLoadArgs to preload a project
 * and songs passed on the command line. Editing flows through objectPutOnScreen, which resets the
 * form and copies a loaded OneDocument into the widgets, and objectGetFromScreen, which rebuilds a
 * OneDocument from them for saving, printing and validation. The static m_doc holds the edited
 * document's identity and state, and m_docLoaded a snapshot taken after each load or save.
 */
package zalriza;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.prefs.Preferences;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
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
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * The framework's FrameView supplies the frame, the resource map and the action map used below.
 * Every widget field stays null until initComponents runs inside the constructor, so no method
 * that touches a widget may run before that point; m_doc, m_docLoaded and m_iDefSongsLoading are
 * static and so shared by all instances.
 */
public class EasyDeclareFixedView extends FrameView {
  /**
   * Connection refresh thread, created and started once at the end of the constructor.
   */
  ThreadKeepConnect m_threadconnect = null;
  /**
   * Set by verifAndLoadArgs when a project reference from the command line loads but yields an
   * empty title; that entry is skipped instead of saved.
   */
  boolean m_bSomeNotFound = false;
  /**
   * One invoice window shared by btnInvoice and btnQuote: a new one is built only when none exists
   * or the current one is hidden, so while it stays visible, documents from either button go into
   * it whatever kind it was opened as.
   */
  invoiceFrame m_invoice = null;
  Dimension m_DimLstTitresSmall = null;
  Dimension m_DimLstTitresBig = null;
  /**
   * Identity and state of the document being edited (code, template code, state, ident, comments,
   * client and user). reset and objectPutOnScreen replace it, objectGetFromScreen copies it into
   * each document it builds, and permission checks such as canModifyCueSheet read it. A code of 0
   * means a document not saved yet.
   */
  static OneDataDoc m_doc = null;
  /**
   * Snapshot rebuilt by objectGetFromScreen after each load, save, print or state change; reset
   * sets it back to null.
   */
  static OneDocument m_docLoaded = null;
  /**
   * Static counter; -1 means no default songs of an external project are being loaded. Any code
   * that raises it must lower it again on every path, failures included, or the value drifts for
   * the rest of the run.
   */
  static int m_iDefSongsLoading = -1;
  /**
   * Choice lists for typed header fields, filled by the background thread started at the end of
   * the constructor. They stay null until that thread has finished, and again after any failure in
   * it; initFieldType then falls back to a free-text field for those types.
   */
  String[] m_lstPays = null;
  String[] m_lstRadios = null;
  String[] m_lstTvs = null;
  String[] m_lstFactSoc = null;
  /**
   * Fixed choice lists for header field types 16 and 17 in initFieldType.
   */
  String[] m_lstSupportsAudio = { "CD", "CD-R" };
  String[] m_lstSupportsVisu = { "DVD", "BLU-RAY", "CD-R" };
  /**
   * Pager over the document query, created with 50 rows per page by the first showLstCueNew call
   * and then moved with each rebuilt query.
   */
  PageSelect m_pageLstCue = null;
  /**
   * Search tokens built by txtSearchCueKeyPressed and read by showLstCueNew; null means no text
   * filter. Each token is already a 'similar to' pattern in which every vowel has been expanded
   * into its accented forms.
   */
  String[] m_strHistoFilter = null;
  private javax.swing.JButton addSong;
  private javax.swing.JButton btnChangeUser;
  private javax.swing.JButton btnCuesByCats;
  private javax.swing.JButton btnCuesByProd;
  private javax.swing.JButton btnCuesByPublishers;
  private javax.swing.JButton btnCuesByUser;
  private javax.swing.JButton btnCuesByiNumClients;
  private javax.swing.JButton btnDel;
  private javax.swing.JButton btnDelTpl;
  private javax.swing.JButton btnDocPrintXlsAndMail;
  private javax.swing.JButton btnDocReset;
  private javax.swing.JButton btnDocSave;
  private javax.swing.JButton btnDocValidate;
  private javax.swing.JButton btnFillManual;
  private javax.swing.JButton btnInvoice;
  private javax.swing.JButton btnLoad;
  private javax.swing.JButton btnLoadTpl;
  private javax.swing.JButton btnPageNext;
  private javax.swing.JButton btnPagePrev;
  private javax.swing.JButton btnPrintFranceTvCueSheet;
  private javax.swing.JButton btnPrintM6Cuesheet;
  private javax.swing.JButton btnPrintSacem;
  private javax.swing.JButton btnPutInTemplates;
  private javax.swing.JButton btnQuote;
  private javax.swing.JButton btnReset;
  private javax.swing.JButton btnSaveSong;
  private javax.swing.JButton btnSearchBdd;
  private javax.swing.JButton btnSearchSacem;
  private javax.swing.JButton btnSelect;
  private MyCombo cbCat;
  private MyCombo cbGenre;
  private javax.swing.JComboBox cbUtil1;
  private javax.swing.JComboBox cbUtil2;
  private javax.swing.JComboBox cbUtil3;
  private javax.swing.JComboBox cbUtil4;
  private MyCombo cbVer;
  private javax.swing.JCheckBox chkOnlyValidCues;
  private javax.swing.JCheckBox chkShowOnlyValidatedCuesheets;
  private javax.swing.JLabel cueLabel1;
  private javax.swing.JPanel cuePanel;
  private javax.swing.JLabel daLabel;
  private javax.swing.JPanel daPanel1;
  private javax.swing.JButton delSong;
  private MyTextField e1;
  private MyTextField e10;
  private MyTextField e11;
  private MyTextField e12;
  private MyTextField e13;
  private MyTextField e14;
  private MyTextField e2;
  private MyTextField e3;
  private MyTextField e4;
  private MyTextField e5;
  private MyTextField e6;
  private MyTextField e7;
  private MyTextField e8;
  private MyTextField e9;
  private javax.swing.JButton importFile;
  private javax.swing.JCheckBoxMenuItem jCheckBoxMenuItemAnglais;
  private javax.swing.JCheckBoxMenuItem jCheckBoxMenuItemFrancais;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel10;
  private javax.swing.JLabel jLabel11;
  private javax.swing.JLabel jLabel12;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JLabel jLabel4;
  private javax.swing.JLabel jLabel5;
  private javax.swing.JLabel jLabel7;
  private javax.swing.JMenu jMenu1;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel10;
  private javax.swing.JPanel jPanel11;
  private javax.swing.JPanel jPanel12;
  private javax.swing.JPanel jPanel13;
  private javax.swing.JPanel jPanel14;
  private javax.swing.JPanel jPanel15;
  private javax.swing.JPanel jPanel16;
  private javax.swing.JPanel jPanel17;
  private javax.swing.JPanel jPanel18;
  private javax.swing.JPanel jPanel19;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel3;
  private javax.swing.JPanel jPanel4;
  private javax.swing.JPanel jPanel5;
  private javax.swing.JPanel jPanel6;
  private javax.swing.JPanel jPanel7;
  private javax.swing.JPanel jPanel8;
  private javax.swing.JPanel jPanel9;
  private javax.swing.JScrollPane jScrollPane2;
  private javax.swing.JScrollPane jScrollPane3;
  private javax.swing.JScrollPane jScrollPane4;
  private javax.swing.JScrollPane jScrollPane7;
  private javax.swing.JScrollPane jScrollPane8;
  private javax.swing.JTabbedPane jTabbedPane1;
  private javax.swing.JLabel jTxtContact;
  private javax.swing.JLabel labelPage;
  private javax.swing.JLabel lblCocv;
  private javax.swing.JLabel lblCodeClt;
  private javax.swing.JLabel lblCodeSongClt;
  private javax.swing.JLabel lblStatDateFrom;
  private javax.swing.JLabel lblStatDateTo;
  private javax.swing.JLabel lblStatsTotalDocs;
  private javax.swing.JTable lstSongs;
  private javax.swing.JPanel mainPanel;
  private javax.swing.JMenuBar menuBar;
  private javax.swing.JMenuItem menuItemManuel;
  private javax.swing.JMenu menuLogoDemo;
  private javax.swing.JPanel panelStatPeriode;
  private javax.swing.JMenuItem profilUserMenuItem;
  private javax.swing.JProgressBar progressBar;
  private javax.swing.JLabel s1;
  private javax.swing.JLabel s10;
  private javax.swing.JLabel s2;
  private javax.swing.JLabel s3;
  private javax.swing.JLabel s4;
  private javax.swing.JLabel s5;
  private javax.swing.JLabel s6;
  private javax.swing.JLabel s7;
  private javax.swing.JLabel s8;
  private javax.swing.JLabel s9;
  private javax.swing.JLabel sAyantDroit;
  private javax.swing.JLabel sCat;
  private javax.swing.JLabel sDureeAdd;
  private javax.swing.JLabel sDureeOri;
  private javax.swing.JLabel sDureeTot;
  private javax.swing.JLabel sDureeUtil;
  private javax.swing.JLabel sEdit;
  private javax.swing.JLabel sGenre;
  private javax.swing.JLabel sProd;
  private javax.swing.JLabel sResp;
  private javax.swing.JLabel sResp1;
  private javax.swing.JLabel sSoc;
  private javax.swing.JLabel sSoc1;
  private javax.swing.JLabel sSoc2;
  private javax.swing.JLabel sSoc3;
  private javax.swing.JLabel sTel;
  private javax.swing.JLabel sTel1;
  private javax.swing.JLabel sTitre;
  private javax.swing.JLabel sUtil2;
  private javax.swing.JLabel sUtil3;
  private javax.swing.JLabel sUtil4;
  private javax.swing.JLabel sUtil5;
  private javax.swing.JLabel sUtilisations;
  private javax.swing.JLabel sVer;
  private javax.swing.JLabel statusAnimationLabel;
  private javax.swing.JLabel statusMessageLabel;
  private javax.swing.JPanel statusPanel;
  private javax.swing.JTable tblDocTpl;
  private javax.swing.JTable tblDocuments;
  private javax.swing.JTable tblStats;
  private javax.swing.JMenu toolMenu;
  private javax.swing.JTextField txtAyantDroit;
  private javax.swing.JLabel txtDureeAdd;
  private javax.swing.JLabel txtDureeOri;
  private javax.swing.JLabel txtDureeTot;
  private javax.swing.JTextField txtDureeUtil;
  private javax.swing.JTextField txtEdit;
  private javax.swing.JTextField txtEdlEntry;
  private javax.swing.JLabel txtIpiAyantDroit;
  private javax.swing.JLabel txtIpiEdit;
  private javax.swing.JLabel txtIsrc;
  private javax.swing.JLabel txtIswc;
  private javax.swing.JTextField txtLabel;
  private javax.swing.JTextField txtProd;
  private javax.swing.JTextField txtResp;
  private MyTextField txtSearchCue;
  private javax.swing.JTextField txtSoc;
  private javax.swing.JTextPane txtSocAdr;
  private javax.swing.JTextField txtStatFrom;
  private javax.swing.JTextField txtStatTo;
  private javax.swing.JTextField txtTcIn;
  private javax.swing.JTextField txtTcOut;
  private javax.swing.JTextField txtTel;
  private javax.swing.JTextField txtTitre;
  /**
   * Clears the status message once, after the timeout read from the resource map; it is restarted
   * on every new message, so the last message gets the full delay.
   */
  private final Timer messageTimer;
  private final Timer busyIconTimer;
  private final Icon idleIcon;

	/**
	 * Fifteen animation frames read from the resource map; busyIconIndex walks through them in a
	 * circle while a task runs.
	 */
	private final Icon[] busyIcons = new Icon[15];
	private int busyIconIndex = 0;
	/**
	 * About dialog, built on first use by showAboutBox and afterwards only shown again.
	 */
	private JDialog aboutBox;

	/**
	 * Startup runs in a fixed order: the language first, because initComponents reads every
	 * caption through Libs.name; then the connection, because user rights and client settings come
	 * from the server; then initComponents, since every widget field is null before it; then the
	 * role and prefix switches, the preload of command-line songs, and finally the status bar and
	 * the background loaders.
	 */
	public EasyDeclareFixedView(SingleFrameApplication app) {
		super(app);
		
		new OneColor();
		
		// Blank document with client and user 0; its client and user are overwritten after
		// verifAndLoadArgs, once the external client and the user are known.
		m_doc = new OneDataDoc(0,0);
		m_docLoaded = null;

		MyMsg.m_parent = getFrame();
	
		// Preferences node of this package; it keeps the chosen language and, for the Ctrl-click
		// export of btnLoadActionPerformed, the last folder used.
		Globals.prefs = Preferences.userNodeForPackage(this.getClass());

		// The stored value is the text "1" or "2" written by the two language menu items. Without
		// it, Libs.m_iDefLang picks the language: a negative value gives 1, otherwise the value
		// plus one, so 0 gives 1 and 1 gives 2.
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
		// Both run only after setLang, so whatever texts they take from Libs are in the chosen
		// language.
		OneDocument.setLibs();
		OnePeople.setLibs();

		// Set before initComponents creates the combos, because Swing reads these defaults when a
		// component's look is installed. Combos disabled by setReadOnly then show black text on a
		// grey ground.
		UIManager.put("ComboBox.disabledForeground", new Color(0,0,0));
		UIManager.put("ComboBox.disabledBackground", new Color(152,163,169));
		
		// Launched with arguments: the connection is opened straight away instead of through the
		// PgConnect dialog, and the program quits when no usable connection comes out.
		if (ZalriZaApp.lstArgs.size() > 0)
		{
			boolean bRes = false;
			
			try
			{
				// An existing connection is reused and counts as success.
				if (Globals.connect == null)
				{
					// Globals.bAccessBdd chooses which JDBC driver class is loaded first; in both
					// branches the connection object itself is a MyHttpConnection.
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

					// IsInMaintenance returns false only when the server's parametres row allows
					// connections, so bRes becomes true only then.
					if (!IsInMaintenance())
						bRes = true;
				}
				else
					bRes = true;
			}
			catch(Exception e)
			{
				// A failure of the first attempt gets one retry with the PostgreSQL driver; if
				// that throws as well, Libs.get(1) is shown and bRes stays false.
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

			// Without a usable connection, or when the server refuses connections, the program
			// ends here; otherwise the user and client named by the arguments are resolved before
			// the form exists.
			if (!bRes)
				System.exit(0);
			else
				verifAndLoadImsArgs();
		}
		else
		{
			// Show the connexion dialog
			ZalriZaApp.waiter(false);

			// Modal login dialog; the program ends unless it reports m_bConnected.
			PgConnect connect = new PgConnect(this.getFrame(), true);
			connect.setLocationRelativeTo(null);
			connect.setResizable(false);
			connect.setVisible(true);

			if (!connect.m_bConnected)
				System.exit(0);
				
			ZalriZaApp.waiter(true);
		}

		// Client-prefix switches: "JUST" turns commissions on and "ETC" raises to 500 the song
		// limit that btnSaveSongActionPerformed enforces for non-admin users.
		if (Globals.ExternCltPrefix.equals("JUST"))
			Globals.m_bUseCommissions = true;	// TO MANAGE COMMISSIONS...
		if (Globals.ExternCltPrefix.equals("ETC"))
			Globals.d_iMaxSongsInCueSheet = 500;
		
		// Creates every widget; no widget field may be used above this line.
		initComponents();
		
		String sVar;
		
		if (Globals.d_iPays == 77 &&
			(Globals.theUser.iLimitDroit & 0x400) == 0 &&
			Globals.theUser.isSimpleUser()) {
				sVar = "IECSPRO_HIDE_PAYMENT";
				if (Globals.d_szBase.indexOf("demo") != -1)
					sVar = "IECSPRO_DEMO_HIDE_PAYMENT";
				Globals.prefs.get(sVar, "");
		}
	
		// Outside country 77 the btnPrintM6Cuesheet button is hidden and, except for the ETC
		// prefix, so are btnPrintFranceTvCueSheet and btnPrintSacem. For ETC two buttons are
		// relabelled and their handlers branch on the prefix:
		// btnPrintFranceTvCueSheetActionPerformed goes to the spreadsheet print and
		// btnChangeUserActionPerformed to printCanadaPromos.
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
		// Country 20 also forces the client-block layout in showCueOrDa, whatever the category's
		// type.
		if (Globals.d_iPays == 20) {
			btnDocPrintXlsAndMail.setText(Libs.name(11,43));
		}

		// For ETC, txtProd holds the song's strProd instead of its album reference (see
		// showTitreSel and btnSaveSongActionPerformed), hence the relabelled caption beside it.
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
			// Admins see a "(WS:<base>)" suffix in the window title, built from Globals.d_szDem.
			String sMode = "WS";
			String sBase = Globals.d_szDem;
			
			getFrame().setTitle(
				String.format("%s (%s:%s)" , getFrame().getTitle(), sMode, sBase));
		}

		// Special case to see Validated Docs (DA are always Validated...).
		if (Globals.theUser.isAdmin())
			chkShowOnlyValidatedCuesheets.setSelected(true);
		else {
			// Only admins keep the statistics tab jPanel4; publishers also lose the validated-only
			// checkbox, so their list keeps the unticked state filter of showLstCueNew.
			if (!Globals.theUser.isPublisher())
				jTabbedPane1.remove(jPanel4);			// Client = No access Thirds Pannel.
			else {
				jTabbedPane1.remove(jPanel4);
				chkShowOnlyValidatedCuesheets.setVisible(false);
			}
		}
		// btnDocValidateActionPerformed repeats the same admin-or-producer test, so the hidden
		// button and the refusal there agree.
		if (!Globals.theUser.isAdmin() && !Globals.theUser.isProducer())
			btnDocValidate.setVisible(false);
		
		// Hide timecode, label and EDL entry fields.
		txtTcIn.setVisible(false);
		// These hidden fields still take values in showTitreSel and showOneSong and are read back
		// by btnSaveSongActionPerformed, so timecodes, label and EDL entry travel with each song
		// without being shown.
		txtTcOut.setVisible(false);
		txtLabel.setVisible(false);
		txtEdlEntry.setVisible(false);

		// Save the user's IP.
		Globals.saveUserIP();

		// Reflect the current language in the menu.
		if (Libs.getLang() == 1) {
			// initComponents ticks both items; only language values 1 and 2 are reflected here,
			// any other value leaves both ticked.
			jCheckBoxMenuItemFrancais.setSelected(true);
			jCheckBoxMenuItemAnglais.setSelected(false);
		} else if (Libs.getLang() == 2) {
			jCheckBoxMenuItemFrancais.setSelected(false);
			jCheckBoxMenuItemAnglais.setSelected(true);
		}

		// Index 0 is the document editor, the first tab added in initComponents.
		jTabbedPane1.setSelectedIndex(0);	// Default list when open...
		
		((JTableSongs)lstSongs).init(false, false);		// No sorts yet.
		((JTableDocument)tblDocuments).init(this, false, false);	// No sort yet
		((JTableDocument)tblDocuments).setSqlSort();
		((JTableDocTemplate)tblDocTpl).init(false, false);	// No sort yet
		// The song detail panel stays hidden until showDetailSong(true).
		jPanel1.setVisible(false);
		
		// Loads the utilisation captions and OneSong.vectUtilsSong, which fillUtilsCombos reads;
		// the four combos are emptied first of the placeholder items put in by initComponents.
		OneSong.LoadUtils(sUtilisations, sUtil2, sUtil3, sUtil4);
				
		cbUtil1.removeAllItems();
		cbUtil2.removeAllItems();
		cbUtil3.removeAllItems();
		cbUtil4.removeAllItems();

		// Category, genre and version rows start hidden; fillCatGenreVerCombos(0,0) then fills the
		// root categories and shows that row only when it has items.
		sCat.setVisible(false);  cbCat.setVisible(false);
		sGenre.setVisible(false);  cbGenre.setVisible(false);
		sVer.setVisible(false);  cbVer.setVisible(false);

		fillCatGenreVerCombos(0,0);
		cbGenre.clear();
		cbVer.clear();

		// Code 0 hides all ten header fields, since no category is chosen yet.
		showFieldsFilter(0);	
		fillUtilsCombos();

		// For ETC, hide the utilisation fields 2 to 4.
		if (Globals.ExternCltPrefix.equals("ETC")) {
			// ETC uses only the first utilisation column; reset and showCueOrDa hide the same rows
			// again.
			sUtil2.setVisible(false);
			sUtil3.setVisible(false);
			sUtil4.setVisible(false);
			cbUtil2.setVisible(false);
			cbUtil3.setVisible(false);
			cbUtil4.setVisible(false);
		}

		// Both client blocks stay hidden until a category selection calls showCueOrDa.
		daLabel.setVisible(false);
		daPanel1.setVisible(false);

		cueLabel1.setVisible(false);
		cuePanel.setVisible(false);

		// Hidden client code labels.
		lblCodeClt.setText("0");
		// lblCodeClt, lblCodeSongClt and lblCocv are hidden carriers of the origin client, origin
		// song and work code between showTitreSel and btnSaveSongActionPerformed, which parses the
		// first two with Integer.parseInt; they therefore hold "0" rather than empty text.
		lblCodeClt.setVisible(false);
		lblCocv.setText("");
		// lblCocv is the only one of the three that admins can see; the two code labels stay
		// hidden for everyone.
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

		// Bit 0x0001 of the user's rights gates both the invoice and the quote buttons.
		if ((Globals.theUser.iLimitDroit & 0x0001) == 0) {		// No payment right => hide invoice and quote.
			btnInvoice.setVisible(false);
			btnQuote.setVisible(false);
		}

		// The demo logo menu is kept only when the base name contains "demo"; the same kind of
		// test elsewhere switches the mail script and the client's mail address.
		if (Globals.d_szBase.indexOf("demo") < 0) {		// Hide logo demo.
			menuLogoDemo.setVisible(false);
		}
		jTxtContact.setText("Example Vendor (support@vendor.example)");
		
		// Runs after the ETC relabelling above, so the relabelled button is hidden as well for
		// users who are neither admin nor publisher.
		if (!Globals.theUser.isAdminOrPublisher())
			btnChangeUser.setVisible(false);
		
		// Center label text.
		SimpleAttributeSet attribs = new SimpleAttributeSet();
		// Centres every paragraph of the company address pane, matching the centred txtSoc above
		// it.
		StyleConstants.setAlignment(attribs, StyleConstants.ALIGN_CENTER);
		txtSocAdr.setParagraphAttributes(attribs, false);

		// For a new document (code 0) the contact block starts from the user's profile; reset and
		// profilUserMenuItemActionPerformed apply the same defaults.
		if (m_doc.iCode == 0) {
			txtResp.setText(Globals.theUser.getNameFirstname());			// Show user dealing with the song.
			txtTel.setText(Globals.theUser.strTel);
			txtSoc.setText(Globals.theUser.strSoc);
			txtSocAdr.setText(Globals.theUser.strSocAdr);
		}

		ZalriZaApp.waiter(false);
		
		// Add the exact same size logo in menuBar...
		menuBar.setOpaque(false);
		// The glue pushes the client logo menu added next to the right end of the menu bar.
		menuBar.setFocusable(true);
		menuBar.add(Box.createHorizontalGlue());
		JMenu logoClt = new JMenu();
		menuBar.add(logoClt);
		// getLogoIcon scales the logo to the bar's preferred height, which initComponents sets to
		// 50 pixels.
		logoClt.setIcon(getLogoIcon(menuBar.getPreferredSize().height));

		// Colors from OneColor.
		// Main tabpanel color.
		jTabbedPane1.setFocusable(false);
		// Custom tab UI; the listener repaints the tab colours after every tab change, and the
		// call after it paints the starting state.
		jTabbedPane1.setUI(new JTabbedPaneUI());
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
        // Message timeout, frame rate and all icons come from the resource map under StatusBar
        // keys.
        int messageTimeout = resourceMap.getInteger("StatusBar.messageTimeout");
        messageTimer = new Timer(messageTimeout, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                statusMessageLabel.setText("");
            }
        });
        messageTimer.setRepeats(false);
        int busyAnimationRate = resourceMap.getInteger("StatusBar.busyAnimationRate");
        for (int i = 0; i < busyIcons.length; i++) {
            busyIcons[i] = resourceMap.getIcon("StatusBar.busyIcons[" + i + "]");
        }
        busyIconTimer = new Timer(busyAnimationRate, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Advances one frame and wraps around: after frame 14 comes frame 0.
                busyIconIndex = (busyIconIndex + 1) % busyIcons.length;
                statusAnimationLabel.setIcon(busyIcons[busyIconIndex]);
            }
        });
        idleIcon = resourceMap.getIcon("StatusBar.idleIcon");
        statusAnimationLabel.setIcon(idleIcon);
        progressBar.setVisible(false);

        // connecting action tasks to status bar via TaskMonitor
        TaskMonitor taskMonitor = new TaskMonitor(getApplication().getContext());
        // The status bar follows the framework's task events: started shows the animation and an
        // indeterminate bar, progress switches the bar to a value, message shows text until
        // messageTimer fires, done returns to the idle icon and hides the bar.
        taskMonitor.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                String propertyName = evt.getPropertyName();
                // A running animation is left alone, so a second task starting does not restart it
                // from frame 0.
                if ("started".equals(propertyName)) {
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
                    // A null message clears the label instead of showing "null".
                    String text = (String)(evt.getNewValue());
                    statusMessageLabel.setText((text == null) ? "" : text);
                    messageTimer.restart();
                } else if ("progress".equals(propertyName)) {
                    int value = (Integer)(evt.getNewValue());
                    progressBar.setVisible(true);
                    progressBar.setIndeterminate(false);
                    progressBar.setValue(value);
                }
            }
        });

        // Start the connection refresh thread when application launch.
        m_threadconnect = new ThreadKeepConnect();
        // Runs alongside the window for the whole session; its work is in ThreadKeepConnect.
        m_threadconnect.start();
        
        // Load the country, radio and TV lists in the background.
        Thread threadPaysTvRad = new Thread() {
			@Override
			public void run() {
				// Runs off the event thread so the window opens without waiting for these queries;
				// the lists it fills are read later by initFieldType.
				try {
					int i=0, j=0;
					// Upper bound for each list; reading stops with a message when a list reaches
					// it.
					int iMax = 500;
					
					// Fill-in the country list.
					MyHttpStatement state = Globals.connect.createStatement();
					// Country names come from the lib_<language> column, so they follow the chosen
					// language, and the same column orders them.
					MyHttpResultSet rs = state.executeQuery(String.format("SELECT lib_%d FROM pays ORDER BY lib_%d",
																				Libs.getLang(), Libs.getLang()));
					String[] lst1 = new String[iMax];
					while(rs.next()) {
						lst1[i++] = rs.getString(1);
						if (i >= iMax) {
							JOptionPane.showMessageDialog(null, Libs.get(161));
							break;
						}
					} // While.
					rs.close();
					// Copies exactly the i names read into an array of that length, e.g. 180 rows
					// give an array of 180 names.
					m_lstPays = new String[i];
					System.arraycopy(lst1, 0, m_lstPays, 0, i);
				
					// Stations of the current country; kind 1 goes to the radio list and any other
					// kind to the TV list.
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
						// Either list reaching the bound stops the whole read, so the other list
						// may be cut short as well.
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
					// Fixed two-entry list for header field type 6, set only when both queries
					// succeeded.
					m_lstFactSoc = new String[] {"Société de Production", "Commanditaire"};
				
					statusAnimationLabel.setText("Combos loaded.");	
				} catch(Exception e) {
					// Any failure sets the three query lists to null, so initFieldType shows
					// free-text fields for those types.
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
		// Bound to the About menu item through the framework's action map under this method's
		// name; the dialog is built once and reused.
		if (aboutBox == null) {
			JFrame mainFrame = ZalriZaApp.getApplication().getMainFrame();
			aboutBox = new ZalriZaAboutBox(mainFrame);
			aboutBox.setLocationRelativeTo(mainFrame);
		}
		ZalriZaApp.getApplication().show(aboutBox);
	}

    /**
     * Creates the components of the form, lays them out and builds the menu and status bars.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated form code: it creates every widget, then places it. The editor tab's panels
        // use absolute coordinates, the others GroupLayout from the swing-layout library; the
        // names given with setName are also the keys used by findComponentByName.
        mainPanel = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel2 = new javax.swing.JPanel();
        daPanel1 = new javax.swing.JPanel();
        sResp1 = new javax.swing.JLabel();
        sTel1 = new javax.swing.JLabel();
        sSoc2 = new javax.swing.JLabel();
        sSoc3 = new javax.swing.JLabel();
        e12 = new MyTextField();
        e14 = new MyTextField();
        e11 = new MyTextField();
        e13 = new MyTextField();
        jLabel11 = new javax.swing.JLabel();
        daLabel = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        sDureeTot = new javax.swing.JLabel();
        txtDureeTot = new javax.swing.JLabel();
        txtDureeAdd = new javax.swing.JLabel();
        sDureeAdd = new javax.swing.JLabel();
        sDureeOri = new javax.swing.JLabel();
        txtDureeOri = new javax.swing.JLabel();
        cuePanel = new javax.swing.JPanel();
        sResp = new javax.swing.JLabel();
        sTel = new javax.swing.JLabel();
        sSoc = new javax.swing.JLabel();
        txtResp = new LimitedTextField(254);
        txtTel = new LimitedTextField(254);
        jScrollPane3 = new javax.swing.JScrollPane();
        txtSocAdr = new LimitedTextPane(254);
        txtSoc = new LimitedTextField(254);
        sSoc1 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        s1 = new javax.swing.JLabel();
        s2 = new javax.swing.JLabel();
        s3 = new javax.swing.JLabel();
        s4 = new javax.swing.JLabel();
        s5 = new javax.swing.JLabel();
        e1 = new MyTextField();
        e5 = new MyTextField();
        e2 = new MyTextField();
        e3 = new MyTextField();
        e4 = new MyTextField();
        jPanel6 = new javax.swing.JPanel();
        s6 = new javax.swing.JLabel();
        e6 = new MyTextField();
        e7 = new MyTextField();
        s7 = new javax.swing.JLabel();
        s8 = new javax.swing.JLabel();
        e8 = new MyTextField();
        e9 = new MyTextField();
        s9 = new javax.swing.JLabel();
        s10 = new javax.swing.JLabel();
        e10 = new MyTextField();
        jPanel7 = new javax.swing.JPanel();
        sCat = new javax.swing.JLabel();
        cbCat = new MyCombo();
        sGenre = new javax.swing.JLabel();
        cbGenre = new MyCombo();
        sVer = new javax.swing.JLabel();
        cbVer = new MyCombo();
        btnDocReset = new javax.swing.JButton();
        btnDocValidate = new javax.swing.JButton();
        btnDocSave = new javax.swing.JButton();
        cueLabel1 = new javax.swing.JLabel();
        btnPrintFranceTvCueSheet = new javax.swing.JButton();
        btnDocPrintXlsAndMail = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        jTxtContact = new javax.swing.JLabel();
        btnPutInTemplates = new javax.swing.JButton();
        btnPrintM6Cuesheet = new javax.swing.JButton();
        btnPrintSacem = new javax.swing.JButton();
        jPanel12 = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        btnLoadTpl = new ButtonDrawer(3);
        btnDelTpl = new ButtonDrawer(1);
        jScrollPane2 = new javax.swing.JScrollPane();
        tblDocTpl = new JTableDocTemplate(jScrollPane2);
        btnSelect = new ButtonDrawer(2);
        jPanel10 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jScrollPane7 = new javax.swing.JScrollPane();
        tblDocuments = new JTableDocument(jScrollPane7);
        jPanel19 = new javax.swing.JPanel();
        btnLoad = new ButtonDrawer(3);
        btnDel = new ButtonDrawer(1);
        btnInvoice = new javax.swing.JButton();
        labelPage = new javax.swing.JLabel();
        btnPagePrev = new javax.swing.JButton();
        btnPageNext = new javax.swing.JButton();
        btnQuote = new javax.swing.JButton();
        btnChangeUser = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        txtSearchCue = new MyTextField();
        btnReset = new javax.swing.JButton();
        chkShowOnlyValidatedCuesheets = new javax.swing.JCheckBox();
        jPanel4 = new javax.swing.JPanel();
        jPanel13 = new javax.swing.JPanel();
        panelStatPeriode = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        txtStatFrom = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        txtStatTo = new javax.swing.JTextField();
        lblStatDateTo = new javax.swing.JLabel();
        lblStatDateFrom = new javax.swing.JLabel();
        chkOnlyValidCues = new javax.swing.JCheckBox();
        jPanel16 = new javax.swing.JPanel();
        jLabel10 = new javax.swing.JLabel();
        lblStatsTotalDocs = new javax.swing.JLabel();
        jScrollPane8 = new javax.swing.JScrollPane();
        tblStats = new JTableStats(this, jScrollPane8);
        jPanel18 = new javax.swing.JPanel();
        btnCuesByProd = new javax.swing.JButton();
        btnCuesByiNumClients = new javax.swing.JButton();
        btnCuesByCats = new javax.swing.JButton();
        btnCuesByUser = new javax.swing.JButton();
        btnCuesByPublishers = new javax.swing.JButton();
        addSong = new ButtonDrawer(2);
        delSong = new ButtonDrawer(1);
        jPanel1 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jPanel15 = new javax.swing.JPanel();
        cbUtil3 = new JComboBox<String>();
        cbUtil2 = new JComboBox<String>();
        cbUtil1 = new JComboBox<String>();
        cbUtil4 = new JComboBox<String>();
        sUtil3 = new javax.swing.JLabel();
        sUtil2 = new javax.swing.JLabel();
        sUtilisations = new javax.swing.JLabel();
        sUtil4 = new javax.swing.JLabel();
        sUtil5 = new javax.swing.JLabel();
        txtTcIn = new javax.swing.JTextField();
        txtTcOut = new javax.swing.JTextField();
        txtLabel = new javax.swing.JTextField();
        txtEdlEntry = new javax.swing.JTextField();
        jPanel17 = new javax.swing.JPanel();
        txtIpiAyantDroit = new javax.swing.JLabel();
        txtIswc = new javax.swing.JLabel();
        sTitre = new javax.swing.JLabel();
        sAyantDroit = new javax.swing.JLabel();
        sDureeUtil = new javax.swing.JLabel();
        sEdit = new javax.swing.JLabel();
        sProd = new javax.swing.JLabel();
        // For the ETC prefix these song fields get -1 instead of a length.
        txtTitre = new LimitedTextField(Globals.ExternCltPrefix.equals("ETC") ? -1 : 254);
        txtAyantDroit = new LimitedTextField(Globals.ExternCltPrefix.equals("ETC") ? -1 : 254);
        txtDureeUtil = new LimitedTextField(10);
        txtEdit = new LimitedTextField(Globals.ExternCltPrefix.equals("ETC") ? -1 : 100);
        txtProd = new LimitedTextField(Globals.ExternCltPrefix.equals("ETC") ? -1 : 100);
        lblCodeSongClt = new javax.swing.JLabel();
        lblCodeClt = new javax.swing.JLabel();
        txtIpiEdit = new javax.swing.JLabel();
        txtIsrc = new javax.swing.JLabel();
        lblCocv = new javax.swing.JLabel();
        importFile = new ButtonDrawer(3);
        jScrollPane4 = new javax.swing.JScrollPane();
        lstSongs = new JTableSongs(jScrollPane4, this);
        jPanel14 = new javax.swing.JPanel();
        btnSearchBdd = new javax.swing.JButton();
        btnFillManual = new javax.swing.JButton();
        btnSearchSacem = new javax.swing.JButton();
        btnSaveSong = new javax.swing.JButton();
        menuBar = new JMenuBarcolor();
        jMenu1 = new javax.swing.JMenu();
        javax.swing.JMenu fileMenu = new javax.swing.JMenu();
        javax.swing.JMenuItem exitMenuItem = new javax.swing.JMenuItem();
        toolMenu = new javax.swing.JMenu();
        profilUserMenuItem = new javax.swing.JMenuItem();
        javax.swing.JMenu helpMenu = new javax.swing.JMenu();
        jCheckBoxMenuItemFrancais = new javax.swing.JCheckBoxMenuItem();
        jCheckBoxMenuItemAnglais = new javax.swing.JCheckBoxMenuItem();
        menuItemManuel = new javax.swing.JMenuItem();
        javax.swing.JMenuItem aboutMenuItem = new javax.swing.JMenuItem();
        menuLogoDemo = new javax.swing.JMenu();
        statusPanel = new javax.swing.JPanel();
        javax.swing.JSeparator statusPanelSeparator = new javax.swing.JSeparator();
        statusMessageLabel = new javax.swing.JLabel();
        statusAnimationLabel = new javax.swing.JLabel();
        progressBar = new javax.swing.JProgressBar();
        jLabel1 = new javax.swing.JLabel();

        // Resource map of this class, the source of fonts, colours and default texts; visible
        // captions come from Libs.name instead, so they follow the chosen language.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(zalriza.ZalriZaApp.class).getContext().getResourceMap(EasyDeclareFixedView.class);
        mainPanel.setBackground(resourceMap.getColor("mainPanel.background")); // NOI18N
        mainPanel.setName("mainPanel"); // NOI18N

        jTabbedPane1.setName("jTabbedPane1"); // NOI18N
        jTabbedPane1.setOpaque(true);
        // Preferred size of the tab area; mainPanel's vertical group then fixes the tabs at 312
        // pixels high.
        jTabbedPane1.setPreferredSize(new java.awt.Dimension(981, 275));

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(Libs.name(11, 37)));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setOpaque(false);
        jPanel2.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                jPanel2ComponentShown(evt);
            }
        });
        // AbsoluteLayout places each child at a fixed x, y, width and height; -1 keeps the child's
        // preferred size.
        jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        daPanel1.setBackground(resourceMap.getColor("daPanel1.background")); // NOI18N
        daPanel1.setName("daPanel1"); // NOI18N
        daPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        sResp1.setFont(resourceMap.getFont("sResp1.font")); // NOI18N
        sResp1.setText(Libs.name(11, 47));
        sResp1.setName("sResp1"); // NOI18N
        daPanel1.add(sResp1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 90, 20));

        sTel1.setFont(resourceMap.getFont("sResp1.font")); // NOI18N
        sTel1.setText(Libs.name(11, 49));
        sTel1.setName("sTel1"); // NOI18N
        daPanel1.add(sTel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 90, 20));

        sSoc2.setFont(resourceMap.getFont("sResp1.font")); // NOI18N
        sSoc2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        sSoc2.setText(Libs.name(11, 48));
        sSoc2.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        sSoc2.setName("sSoc2"); // NOI18N
        daPanel1.add(sSoc2, new org.netbeans.lib.awtextra.AbsoluteConstraints(266, 10, 70, 20));

        sSoc3.setFont(resourceMap.getFont("sResp1.font")); // NOI18N
        sSoc3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        sSoc3.setText(Libs.name(11, 50));
        sSoc3.setName("sSoc3"); // NOI18N
        daPanel1.add(sSoc3, new org.netbeans.lib.awtextra.AbsoluteConstraints(265, 40, 70, 20));

        // The four client fields of the client block are typed P, C, D and I; objectPutOnScreen,
        // objectGetFromScreen, getInfosStruct and reset all rely on this pairing of e11 to e14.
        e12.setText(resourceMap.getString("e12.text")); // NOI18N
        e12.setName("e12"); // NOI18N
        e12.setTypeClient("C",null);
        daPanel1.add(e12, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 40, 170, -1));

        e14.setName("e14"); // NOI18N
        e14.setTypeClient("I",null);
        daPanel1.add(e14, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 40, 170, -1));

        e11.setName("e11"); // NOI18N
        e11.setTypeClient("P",null);
        daPanel1.add(e11, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 10, 170, -1));

        e13.setName("e13"); // NOI18N
        e13.setTypeClient("D",null);
        daPanel1.add(e13, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 10, 170, -1));

        // daPanel1 and cuePanel below share the same bounds (90,195,520,75); showCueOrDa and reset
        // keep at most one of them visible.
        jPanel2.add(daPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 195, 520, 75));

        jLabel11.setFont(resourceMap.getFont("jLabel12.font")); // NOI18N
        jLabel11.setText(Libs.name(11, 40));
        jLabel11.setName("jLabel11"); // NOI18N
        jPanel2.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 70, -1));

        daLabel.setFont(resourceMap.getFont("jLabel12.font")); // NOI18N
        daLabel.setText(Libs.name(11, 38));
        daLabel.setName("daLabel"); // NOI18N
        jPanel2.add(daLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 205, -1, -1));

        jLabel12.setFont(resourceMap.getFont("jLabel12.font")); // NOI18N
        jLabel12.setText(Libs.name(11, 46));
        jLabel12.setName("jLabel12"); // NOI18N
        jPanel2.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(630, 205, -1, -1));

        jPanel3.setBackground(resourceMap.getColor("jPanel3.background")); // NOI18N
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        sDureeTot.setFont(resourceMap.getFont("sDureeTot.font")); // NOI18N
        sDureeTot.setText(Libs.name(11, 65));
        sDureeTot.setName("sDureeTot"); // NOI18N
        jPanel3.add(sDureeTot, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 180, -1));

        txtDureeTot.setFont(resourceMap.getFont("txtDureeAdd.font")); // NOI18N
        txtDureeTot.setText(resourceMap.getString("txtDureeTot.text")); // NOI18N
        txtDureeTot.setName("txtDureeTot"); // NOI18N
        jPanel3.add(txtDureeTot, new org.netbeans.lib.awtextra.AbsoluteConstraints(178, 10, 70, -1));

        txtDureeAdd.setFont(resourceMap.getFont("txtDureeAdd.font")); // NOI18N
        txtDureeAdd.setText(resourceMap.getString("txtDureeAdd.text")); // NOI18N
        txtDureeAdd.setName("txtDureeAdd"); // NOI18N
        jPanel3.add(txtDureeAdd, new org.netbeans.lib.awtextra.AbsoluteConstraints(178, 30, 70, -1));

        sDureeAdd.setFont(resourceMap.getFont("txtDureeAdd.font")); // NOI18N
        sDureeAdd.setText(Libs.name(11, 66));
        sDureeAdd.setName("sDureeAdd"); // NOI18N
        jPanel3.add(sDureeAdd, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 180, -1));

        sDureeOri.setFont(resourceMap.getFont("txtDureeAdd.font")); // NOI18N
        sDureeOri.setText(Libs.name(11, 67));
        sDureeOri.setName("sDureeOri"); // NOI18N
        jPanel3.add(sDureeOri, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 180, -1));

        txtDureeOri.setFont(resourceMap.getFont("txtDureeAdd.font")); // NOI18N
        txtDureeOri.setText(resourceMap.getString("txtDureeOri.text")); // NOI18N
        txtDureeOri.setName("txtDureeOri"); // NOI18N
        jPanel3.add(txtDureeOri, new org.netbeans.lib.awtextra.AbsoluteConstraints(178, 50, 70, -1));

        jPanel2.add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 195, 270, 75));

        cuePanel.setBackground(resourceMap.getColor("cuePanel.background")); // NOI18N
        cuePanel.setName("cuePanel"); // NOI18N
        cuePanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        sResp.setFont(resourceMap.getFont("sResp.font")); // NOI18N
        sResp.setText(Libs.name(11, 51));
        sResp.setName("sResp"); // NOI18N
        cuePanel.add(sResp, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, 20));

        sTel.setFont(resourceMap.getFont("sTel.font")); // NOI18N
        sTel.setText(Libs.name(11, 53));
        sTel.setName("sTel"); // NOI18N
        cuePanel.add(sTel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, -1, 20));

        sSoc.setFont(resourceMap.getFont("sSoc.font")); // NOI18N
        sSoc.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        sSoc.setText(Libs.name(11, 52));
        sSoc.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        sSoc.setName("sSoc"); // NOI18N
        cuePanel.add(sSoc, new org.netbeans.lib.awtextra.AbsoluteConstraints(256, 10, 50, 20));

        txtResp.setFont(resourceMap.getFont("txtResp.font")); // NOI18N
        txtResp.setText(resourceMap.getString("txtResp.text")); // NOI18N
        txtResp.setName("txtResp"); // NOI18N
        cuePanel.add(txtResp, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 10, 180, -1));

        txtTel.setFont(resourceMap.getFont("txtResp.font")); // NOI18N
        txtTel.setText(resourceMap.getString("txtTel.text")); // NOI18N
        txtTel.setName("txtTel"); // NOI18N
        cuePanel.add(txtTel, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 40, 180, -1));

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        txtSocAdr.setBackground(resourceMap.getColor("txtSocAdr.background")); // NOI18N
        txtSocAdr.setBorder(null);
        txtSocAdr.setFont(resourceMap.getFont("txtSocAdr.font")); // NOI18N
        txtSocAdr.setMargin(new java.awt.Insets(0, 0, 0, 0));
        txtSocAdr.setName("txtSocAdr"); // NOI18N
        jScrollPane3.setViewportView(txtSocAdr);

        cuePanel.add(jScrollPane3, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 35, 200, 34));

        txtSoc.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtSoc.setText(resourceMap.getString("txtSoc.text")); // NOI18N
        txtSoc.setName("txtSoc"); // NOI18N
        cuePanel.add(txtSoc, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 10, 200, -1));

        sSoc1.setFont(resourceMap.getFont("sSoc1.font")); // NOI18N
        sSoc1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        sSoc1.setText(Libs.name(11, 54));
        sSoc1.setName("sSoc1"); // NOI18N
        cuePanel.add(sSoc1, new org.netbeans.lib.awtextra.AbsoluteConstraints(255, 40, 50, 20));

        jPanel2.add(cuePanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 195, 520, 75));

        jPanel5.setBackground(resourceMap.getColor("jPanel5.background")); // NOI18N
        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        s1.setFont(resourceMap.getFont("s3.font")); // NOI18N
        s1.setText(resourceMap.getString("s1.text")); // NOI18N
        // The names s1 to s10 and e1 to e10 are the keys findComponentByName looks up for
        // showFieldsFilter; renaming one breaks that lookup.
        s1.setName("s1"); // NOI18N
        jPanel5.add(s1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 4, 140, 20));

        s2.setFont(resourceMap.getFont("s3.font")); // NOI18N
        s2.setText(resourceMap.getString("s2.text")); // NOI18N
        s2.setName("s2"); // NOI18N
        jPanel5.add(s2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 28, 140, 20));

        s3.setFont(resourceMap.getFont("s3.font")); // NOI18N
        s3.setText(resourceMap.getString("s3.text")); // NOI18N
        s3.setName("s3"); // NOI18N
        jPanel5.add(s3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 52, 140, 20));

        s4.setFont(resourceMap.getFont("s3.font")); // NOI18N
        s4.setText(resourceMap.getString("s4.text")); // NOI18N
        s4.setName("s4"); // NOI18N
        jPanel5.add(s4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 76, 140, 20));

        s5.setFont(resourceMap.getFont("s3.font")); // NOI18N
        s5.setText(resourceMap.getString("s5.text")); // NOI18N
        s5.setName("s5"); // NOI18N
        jPanel5.add(s5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 140, 20));

        e1.setText(resourceMap.getString("e1.text")); // NOI18N
        e1.setFont(resourceMap.getFont("e1.font")); // NOI18N
        e1.setName("e1"); // NOI18N
        jPanel5.add(e1, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 4, 240, -1));

        e5.setText(resourceMap.getString("e5.text")); // NOI18N
        e5.setName("e5"); // NOI18N
        jPanel5.add(e5, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 100, 240, -1));

        e2.setText(resourceMap.getString("e2.text")); // NOI18N
        e2.setName("e2"); // NOI18N
        jPanel5.add(e2, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 28, 240, -1));

        e3.setText(resourceMap.getString("e3.text")); // NOI18N
        e3.setName("e3"); // NOI18N
        jPanel5.add(e3, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 52, 240, -1));

        e4.setText(resourceMap.getString("e4.text")); // NOI18N
        e4.setName("e4"); // NOI18N
        jPanel5.add(e4, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 76, 240, -1));

        // jPanel5 holds fields 1 to 5 and jPanel6 fields 6 to 10; showFieldsFilter searches them
        // in that order.
        jPanel2.add(jPanel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 60, 400, 125));

        jPanel6.setBackground(resourceMap.getColor("jPanel6.background")); // NOI18N
        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        s6.setBackground(resourceMap.getColor("s6.background")); // NOI18N
        s6.setFont(resourceMap.getFont("s6.font")); // NOI18N
        s6.setText(resourceMap.getString("s6.text")); // NOI18N
        s6.setName("s6"); // NOI18N
        jPanel6.add(s6, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 4, 130, 20));

        e6.setText(resourceMap.getString("e6.text")); // NOI18N
        e6.setName("e6"); // NOI18N
        jPanel6.add(e6, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 4, 180, -1));

        e7.setText(resourceMap.getString("e7.text")); // NOI18N
        e7.setName("e7"); // NOI18N
        jPanel6.add(e7, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 28, 180, -1));

        s7.setFont(resourceMap.getFont("s3.font")); // NOI18N
        s7.setText(resourceMap.getString("s7.text")); // NOI18N
        s7.setName("s7"); // NOI18N
        jPanel6.add(s7, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 28, 130, 20));

        s8.setFont(resourceMap.getFont("s3.font")); // NOI18N
        s8.setText(resourceMap.getString("s8.text")); // NOI18N
        s8.setName("s8"); // NOI18N
        jPanel6.add(s8, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 52, 130, 20));

        e8.setText(resourceMap.getString("e8.text")); // NOI18N
        e8.setName("e8"); // NOI18N
        jPanel6.add(e8, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 52, 180, -1));

        e9.setText(resourceMap.getString("e9.text")); // NOI18N
        e9.setName("e9"); // NOI18N
        jPanel6.add(e9, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 76, 180, -1));

        s9.setFont(resourceMap.getFont("s3.font")); // NOI18N
        s9.setText(resourceMap.getString("s9.text")); // NOI18N
        s9.setName("s9"); // NOI18N
        jPanel6.add(s9, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 76, 130, 20));

        s10.setFont(resourceMap.getFont("s3.font")); // NOI18N
        s10.setText(resourceMap.getString("s10.text")); // NOI18N
        s10.setName("s10"); // NOI18N
        jPanel6.add(s10, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 100, -1, 20));

        e10.setText(resourceMap.getString("e10.text")); // NOI18N
        e10.setName("e10"); // NOI18N
        jPanel6.add(e10, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 100, 180, -1));

        jPanel2.add(jPanel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(640, 60, 320, 125));

        jPanel7.setBackground(resourceMap.getColor("jPanel7.background")); // NOI18N
        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        sCat.setText(resourceMap.getString("sCat.text")); // NOI18N
        sCat.setName("sCat"); // NOI18N
        jPanel7.add(sCat, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 5, 150, -1));

        cbCat.setBackground(resourceMap.getColor("cbCat.background")); // NOI18N
        // Placeholder items, removed by clear before any real category is inserted.
        cbCat.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbCat.setFont(resourceMap.getFont("cbGenre.font")); // NOI18N
        cbCat.setName("cbCat"); // NOI18N
        // The three item listeners cascade: a category fills the genres, a genre fills the
        // versions.
        cbCat.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbCatItemStateChanged(evt);
            }
        });
        jPanel7.add(cbCat, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 130, -1));

        sGenre.setText(resourceMap.getString("sGenre.text")); // NOI18N
        sGenre.setName("sGenre"); // NOI18N
        jPanel7.add(sGenre, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 45, 150, -1));

        cbGenre.setBackground(resourceMap.getColor("cbGenre.background")); // NOI18N
        cbGenre.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbGenre.setFont(resourceMap.getFont("cbGenre.font")); // NOI18N
        cbGenre.setName("cbGenre"); // NOI18N
        cbGenre.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbGenreItemStateChanged(evt);
            }
        });
        jPanel7.add(cbGenre, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 130, -1));

        sVer.setText(resourceMap.getString("sVer.text")); // NOI18N
        sVer.setName("sVer"); // NOI18N
        jPanel7.add(sVer, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 85, 150, -1));

        cbVer.setBackground(resourceMap.getColor("cbVer.background")); // NOI18N
        cbVer.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbVer.setFont(resourceMap.getFont("cbGenre.font")); // NOI18N
        cbVer.setName("cbVer"); // NOI18N
        cbVer.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbVerItemStateChanged(evt);
            }
        });
        jPanel7.add(cbVer, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 130, -1));

        jPanel2.add(jPanel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 60, 150, 125));

        btnDocReset.setText(Libs.name(11, 41));
        btnDocReset.setFocusPainted(false);
        btnDocReset.setHorizontalTextPosition(0);
        btnDocReset.setName("btnDocReset"); // NOI18N
        btnDocReset.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDocResetActionPerformed(evt);
            }
        });
        jPanel2.add(btnDocReset, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 120, 20));

        btnDocValidate.setText(Libs.name(11, 79));
        btnDocValidate.setFocusPainted(false);
        btnDocValidate.setHorizontalTextPosition(0);
        btnDocValidate.setName("btnDocValidate"); // NOI18N
        btnDocValidate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDocValidateActionPerformed(evt);
            }
        });
        jPanel2.add(btnDocValidate, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 30, 120, 20));

        btnDocSave.setText(Libs.name(11, 42));
        btnDocSave.setFocusPainted(false);
        btnDocSave.setHorizontalTextPosition(0);
        btnDocSave.setName("btnDocSave"); // NOI18N
        btnDocSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDocSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnDocSave, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 30, 120, 20));

        cueLabel1.setFont(resourceMap.getFont("cueLabel1.font")); // NOI18N
        cueLabel1.setText(Libs.name(11, 39));
        cueLabel1.setName("cueLabel1"); // NOI18N
        jPanel2.add(cueLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 205, -1, -1));

        // Its text is replaced for the ETC prefix in the constructor, and its handler branches on
        // the same prefix.
        btnPrintFranceTvCueSheet.setText("France TV");
        btnPrintFranceTvCueSheet.setToolTipText(Libs.name(11, 59));
        btnPrintFranceTvCueSheet.setFocusPainted(false);
        btnPrintFranceTvCueSheet.setHorizontalTextPosition(0);
        btnPrintFranceTvCueSheet.setName("btnPrintFranceTvCueSheet"); // NOI18N
        btnPrintFranceTvCueSheet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPrintFranceTvCueSheetActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrintFranceTvCueSheet, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 20, 120, 20));

        btnDocPrintXlsAndMail.setText(Libs.name(11, 44));
        btnDocPrintXlsAndMail.setToolTipText(Libs.name(11, 59));
        btnDocPrintXlsAndMail.setFocusPainted(false);
        btnDocPrintXlsAndMail.setHorizontalTextPosition(0);
        btnDocPrintXlsAndMail.setName("btnDocPrintXlsAndMail"); // NOI18N
        btnDocPrintXlsAndMail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDocPrintXlsAndMailActionPerformed(evt);
            }
        });
        jPanel2.add(btnDocPrintXlsAndMail, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 30, 120, 20));

        jLabel3.setFont(resourceMap.getFont("jLabel3.font")); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText(Libs.name(11, 45));
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel2.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 0, 230, 20));

        jTxtContact.setFont(resourceMap.getFont("jTxtContact.font")); // NOI18N
        jTxtContact.setText(resourceMap.getString("jTxtContact.text")); // NOI18N
        jTxtContact.setName("jTxtContact"); // NOI18N
        jPanel2.add(jTxtContact, new org.netbeans.lib.awtextra.AbsoluteConstraints(750, 0, 210, 20));

        btnPutInTemplates.setText(Libs.name(11, 70));
        btnPutInTemplates.setFocusPainted(false);
        btnPutInTemplates.setHorizontalTextPosition(0);
        btnPutInTemplates.setName("btnPutInTemplates"); // NOI18N
        btnPutInTemplates.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPutInTemplatesActionPerformed(evt);
            }
        });
        jPanel2.add(btnPutInTemplates, new org.netbeans.lib.awtextra.AbsoluteConstraints(830, 30, 160, 20));

        btnPrintM6Cuesheet.setText("M6");
        btnPrintM6Cuesheet.setToolTipText(Libs.name(11, 59));
        btnPrintM6Cuesheet.setFocusPainted(false);
        btnPrintM6Cuesheet.setHorizontalTextPosition(0);
        btnPrintM6Cuesheet.setName("btnPrintM6Cuesheet"); // NOI18N
        btnPrintM6Cuesheet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPrintM6CuesheetActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrintM6Cuesheet, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 30, 120, 20));

        btnPrintSacem.setText("Sacem");
        btnPrintSacem.setToolTipText(Libs.name(11, 59));
        btnPrintSacem.setFocusPainted(false);
        btnPrintSacem.setHorizontalTextPosition(0);
        btnPrintSacem.setName("btnPrintSacem"); // NOI18N
        btnPrintSacem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPrintSacemActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrintSacem, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 40, 120, 20));

        // Tab order is editor, templates, documents, statistics; index 0 is the one selectFirstTab
        // and objectPutOnScreen select.
        jTabbedPane1.addTab(Libs.name(11, 55), jPanel2);

        jPanel12.setBorder(javax.swing.BorderFactory.createTitledBorder(Libs.name(11, 72)));
        jPanel12.setName("jPanel12"); // NOI18N
        // The template list is reloaded each time this tab becomes visible.
        jPanel12.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                jPanel12ComponentShown(evt);
            }
        });

        jPanel11.setName("jPanel11"); // NOI18N

        btnLoadTpl.setToolTipText(Libs.name(11, 63));
        btnLoadTpl.setName("btnLoadTpl"); // NOI18N
        btnLoadTpl.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLoadTplActionPerformed(evt);
            }
        });

        btnDelTpl.setToolTipText(Libs.name(11, 64));
        btnDelTpl.setName("btnDelTpl"); // NOI18N
        btnDelTpl.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDelTplActionPerformed(evt);
            }
        });

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        tblDocTpl.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tblDocTpl.setName("tblDocTpl"); // NOI18N
        jScrollPane2.setViewportView(tblDocTpl);

        btnSelect.setToolTipText("Selection"); // NOI18N
        btnSelect.setName("btnSelect"); // NOI18N
        btnSelect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSelectActionPerformed(evt);
            }
        });

        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel11Layout.createSequentialGroup()
                    .addContainerGap()
                    .add(jPanel11Layout.createParallelGroup(GroupLayout.TRAILING)
                        .add(jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(btnLoadTpl, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                            .add(btnDelTpl, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                        .add(btnSelect, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 1045, Short.MAX_VALUE)
                    .addContainerGap())
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel11Layout.createSequentialGroup()
                    .add(23, 23, 23)
                    .add(jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 204, Short.MAX_VALUE)
                        .add(jPanel11Layout.createSequentialGroup()
                            .add(btnLoadTpl, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                            .add(10, 10, 10)
                            .add(btnDelTpl, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(btnSelect, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap())
        );

        GroupLayout jPanel12Layout = new GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel12Layout.createSequentialGroup()
                    .addContainerGap()
                    .add(jPanel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );
        jPanel12Layout.setVerticalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel12Layout.createSequentialGroup()
                    .add(jPanel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );

        jTabbedPane1.addTab(Libs.name(11, 71), jPanel12);

        jPanel10.setBorder(javax.swing.BorderFactory.createTitledBorder(Libs.name(11, 25)));
        jPanel10.setName("jPanel10"); // NOI18N
        // The document list is reloaded with the current filter each time this tab becomes
        // visible.
        jPanel10.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                jPanel10ComponentShown(evt);
            }
        });

        jPanel9.setName("jPanel9"); // NOI18N

        jScrollPane7.setName("jScrollPane7"); // NOI18N

        tblDocuments.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tblDocuments.setName("tblDocuments"); // NOI18N
        jScrollPane7.setViewportView(tblDocuments);

        jPanel19.setName("jPanel19"); // NOI18N

        btnLoad.setToolTipText(Libs.name(11, 63));
        btnLoad.setName("btnLoad"); // NOI18N
        btnLoad.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLoadActionPerformed(evt);
            }
        });

        btnDel.setToolTipText(Libs.name(11, 64));
        btnDel.setName("btnDel"); // NOI18N
        btnDel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDelActionPerformed(evt);
            }
        });

        btnInvoice.setText(resourceMap.getString("btnInvoice.text")); // NOI18N
        btnInvoice.setToolTipText(Libs.name(11, 73));
        btnInvoice.setName("btnInvoice"); // NOI18N
        btnInvoice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnInvoiceActionPerformed(evt);
            }
        });

        labelPage.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelPage.setText(Libs.name(11, 29));
        labelPage.setName("labelPage"); // NOI18N

        btnPagePrev.setText(resourceMap.getString("btnPagePrev.text")); // NOI18N
        btnPagePrev.setFocusable(false);
        btnPagePrev.setIconTextGap(0);
        btnPagePrev.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnPagePrev.setName("btnPagePrev"); // NOI18N
        btnPagePrev.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPagePrevActionPerformed(evt);
            }
        });

        btnPageNext.setText(resourceMap.getString("btnPageNext.text")); // NOI18N
        btnPageNext.setFocusable(false);
        btnPageNext.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnPageNext.setName("btnPageNext"); // NOI18N
        btnPageNext.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPageNextActionPerformed(evt);
            }
        });

        btnQuote.setToolTipText(Libs.name(11, 86));
        btnQuote.setName("btnQuote"); // NOI18N
        btnQuote.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnQuoteActionPerformed(evt);
            }
        });

        GroupLayout jPanel19Layout = new GroupLayout(jPanel19);
        jPanel19.setLayout(jPanel19Layout);
        jPanel19Layout.setHorizontalGroup(
            jPanel19Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel19Layout.createSequentialGroup()
                    .add(jPanel19Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(btnLoad, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                        .add(btnDel, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                        .add(jPanel19Layout.createSequentialGroup()
                            .add(btnInvoice, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(btnQuote, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                        .add(jPanel19Layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(btnPageNext, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .add(labelPage))
                        .add(btnPagePrev, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(14, Short.MAX_VALUE))
        );
        jPanel19Layout.setVerticalGroup(
            jPanel19Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel19Layout.createSequentialGroup()
                    .add(btnLoad, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .add(10, 10, 10)
                    .add(btnDel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .add(10, 10, 10)
                    .add(jPanel19Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(btnInvoice, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .add(btnQuote, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(labelPage, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jPanel19Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(btnPagePrev)
                        .add(btnPageNext))
                    .addContainerGap(29, Short.MAX_VALUE))
        );

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel9Layout.createSequentialGroup()
                    .addContainerGap()
                    .add(jPanel19, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jScrollPane7, GroupLayout.DEFAULT_SIZE, 983, Short.MAX_VALUE)
                    .addContainerGap())
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jPanel9Layout.createSequentialGroup()
                    .add(jPanel9Layout.createParallelGroup(GroupLayout.TRAILING)
                        .add(GroupLayout.LEADING, jPanel9Layout.createSequentialGroup()
                            .add(10, 10, 10)
                            .add(jScrollPane7, GroupLayout.DEFAULT_SIZE, 201, Short.MAX_VALUE))
                        .add(jPanel9Layout.createSequentialGroup()
                            .addContainerGap()
                            .add(jPanel19, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addContainerGap())
        );

        btnChangeUser.setFont(resourceMap.getFont("btnChangeUser.font")); // NOI18N
        btnChangeUser.setText(Libs.name(11, 28));
        btnChangeUser.setName("btnChangeUser"); // NOI18N
        btnChangeUser.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChangeUserActionPerformed(evt);
            }
        });

        jLabel4.setText(Libs.name(11, 74));
        jLabel4.setName("jLabel4"); // NOI18N

        txtSearchCue.setFont(resourceMap.getFont("txtSearchCue.font")); // NOI18N
        txtSearchCue.setName("txtSearchCue"); // NOI18N
        // Only the Enter key starts a search; see txtSearchCueKeyPressed.
        txtSearchCue.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtSearchCueKeyPressed(evt);
            }
        });

        btnReset.setFont(resourceMap.getFont("btnReset.font")); // NOI18N
        btnReset.setText(Libs.name(11, 75));
        btnReset.setName("btnReset"); // NOI18N
        btnReset.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnResetActionPerformed(evt);
            }
        });

        chkShowOnlyValidatedCuesheets.setText(Libs.name(11, 80));
        chkShowOnlyValidatedCuesheets.setName("chkShowOnlyValidatedCuesheets"); // NOI18N
        chkShowOnlyValidatedCuesheets.setOpaque(false);
        chkShowOnlyValidatedCuesheets.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkShowOnlyValidatedCuesheetsActionPerformed(evt);
            }
        });

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel10Layout.createSequentialGroup()
                    .addContainerGap()
                    .add(jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jPanel10Layout.createSequentialGroup()
                            .add(jLabel4)
                            .add(23, 23, 23)
                            .add(txtSearchCue, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE)
                            .add(20, 20, 20)
                            .add(btnReset, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                            .add(10, 10, 10)
                            .add(chkShowOnlyValidatedCuesheets)
                            .add(125, 125, 125)
                            .add(btnChangeUser, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap())
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel10Layout.createSequentialGroup()
                    .add(jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jLabel4, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .add(txtSearchCue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(btnReset, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .add(chkShowOnlyValidatedCuesheets)
                        .add(btnChangeUser, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jPanel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel9.getAccessibleContext().setAccessibleName(resourceMap.getString("jPanel9.AccessibleContext.accessibleName")); // NOI18N

        jTabbedPane1.addTab(Libs.name(11, 57), jPanel10);

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(Libs.name(11, 78)));
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                jPanel4ComponentShown(evt);
            }
        });

        jPanel13.setName("jPanel13"); // NOI18N

        panelStatPeriode.setBorder(javax.swing.BorderFactory.createTitledBorder(Libs.name(17, 8)));
        panelStatPeriode.setName("panelStatPeriode"); // NOI18N
        panelStatPeriode.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel5.setText(Libs.name(17, 5));
        jLabel5.setName("jLabel5"); // NOI18N
        panelStatPeriode.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, -1, 20));

        txtStatFrom.setText(resourceMap.getString("txtStatFrom.text")); // NOI18N
        txtStatFrom.setName("txtStatFrom"); // NOI18N
        panelStatPeriode.add(txtStatFrom, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 30, 150, -1));

        jLabel7.setText(Libs.name(17, 6));
        jLabel7.setName("jLabel7"); // NOI18N
        panelStatPeriode.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 30, 20));

        txtStatTo.setText(resourceMap.getString("txtStatTo.text")); // NOI18N
        txtStatTo.setName("txtStatTo"); // NOI18N
        panelStatPeriode.add(txtStatTo, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 80, 150, -1));

        lblStatDateTo.setText(resourceMap.getString("lblStatDateTo.text")); // NOI18N
        lblStatDateTo.setName("lblStatDateTo"); // NOI18N
        panelStatPeriode.add(lblStatDateTo, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 110, 150, -1));

        lblStatDateFrom.setText(resourceMap.getString("lblStatDateFrom.text")); // NOI18N
        lblStatDateFrom.setName("lblStatDateFrom"); // NOI18N
        panelStatPeriode.add(lblStatDateFrom, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 60, 150, -1));

        chkOnlyValidCues.setText(Libs.name(17, 4));
        chkOnlyValidCues.setName("chkOnlyValidCues"); // NOI18N
        panelStatPeriode.add(chkOnlyValidCues, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 150, -1, -1));

        jPanel16.setBorder(javax.swing.BorderFactory.createTitledBorder(Libs.name(17, 7)));
        jPanel16.setName("jPanel16"); // NOI18N

        jLabel10.setText(resourceMap.getString("jLabel10.text")); // NOI18N
        jLabel10.setName("jLabel10"); // NOI18N

        lblStatsTotalDocs.setText(resourceMap.getString("lblStatsTotalDocs.text")); // NOI18N
        lblStatsTotalDocs.setName("lblStatsTotalDocs"); // NOI18N

        jScrollPane8.setName("jScrollPane8"); // NOI18N

        tblStats.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tblStats.setName("tblStats"); // NOI18N
        jScrollPane8.setViewportView(tblStats);

        GroupLayout jPanel16Layout = new GroupLayout(jPanel16);
        jPanel16.setLayout(jPanel16Layout);
        jPanel16Layout.setHorizontalGroup(
            jPanel16Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel16Layout.createSequentialGroup()
                    .addContainerGap()
                    .add(jPanel16Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jScrollPane8, GroupLayout.DEFAULT_SIZE, 528, Short.MAX_VALUE)
                        .add(jPanel16Layout.createSequentialGroup()
                            .add(jLabel10)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(lblStatsTotalDocs)))
                    .addContainerGap())
        );
        jPanel16Layout.setVerticalGroup(
            jPanel16Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel16Layout.createSequentialGroup()
                    .add(jPanel16Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabel10)
                        .add(lblStatsTotalDocs))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jScrollPane8, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE))
        );

        jPanel18.setName("jPanel18"); // NOI18N

        btnCuesByProd.setFont(resourceMap.getFont("btnCuesByProd.font")); // NOI18N
        btnCuesByProd.setText(Libs.name(17, 0));
        btnCuesByProd.setHorizontalAlignment(10);
        btnCuesByProd.setHorizontalTextPosition(0);
        btnCuesByProd.setName("btnCuesByProd"); // NOI18N
        btnCuesByProd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCuesByProdActionPerformed(evt);
            }
        });

        btnCuesByiNumClients.setFont(resourceMap.getFont("btnCuesByiNumClients.font")); // NOI18N
        btnCuesByiNumClients.setText(Libs.name(17, 1));
        btnCuesByiNumClients.setHorizontalAlignment(10);
        btnCuesByiNumClients.setHorizontalTextPosition(0);
        btnCuesByiNumClients.setName("btnCuesByiNumClients"); // NOI18N
        btnCuesByiNumClients.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCuesByiNumClientsActionPerformed(evt);
            }
        });

        btnCuesByCats.setFont(resourceMap.getFont("btnCuesByCats.font")); // NOI18N
        btnCuesByCats.setText(Libs.name(17, 2));
        btnCuesByCats.setHorizontalAlignment(10);
        btnCuesByCats.setHorizontalTextPosition(0);
        btnCuesByCats.setName("btnCuesByCats"); // NOI18N
        btnCuesByCats.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCuesByCatsActionPerformed(evt);
            }
        });

        btnCuesByUser.setFont(resourceMap.getFont("btnCuesByUser.font")); // NOI18N
        btnCuesByUser.setText(Libs.name(17, 3));
        btnCuesByUser.setHorizontalAlignment(10);
        btnCuesByUser.setHorizontalTextPosition(0);
        btnCuesByUser.setName("btnCuesByUser"); // NOI18N
        btnCuesByUser.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCuesByUserActionPerformed(evt);
            }
        });

        btnCuesByPublishers.setFont(resourceMap.getFont("btnCuesByPublishers.font")); // NOI18N
        btnCuesByPublishers.setText(Libs.name(17, 15));
        btnCuesByPublishers.setHorizontalAlignment(10);
        btnCuesByPublishers.setHorizontalTextPosition(0);
        btnCuesByPublishers.setName("btnCuesByPublishers"); // NOI18N
        btnCuesByPublishers.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCuesByPublishersActionPerformed(evt);
            }
        });

        GroupLayout jPanel18Layout = new GroupLayout(jPanel18);
        jPanel18.setLayout(jPanel18Layout);
        jPanel18Layout.setHorizontalGroup(
            jPanel18Layout.createParallelGroup(GroupLayout.LEADING)
                .add(btnCuesByProd, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE)
                .add(btnCuesByiNumClients, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE)
                .add(btnCuesByCats, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE)
                .add(btnCuesByUser, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE)
                .add(btnCuesByPublishers, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE)
        );
        jPanel18Layout.setVerticalGroup(
            jPanel18Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel18Layout.createSequentialGroup()
                    .addContainerGap()
                    .add(btnCuesByProd, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(btnCuesByiNumClients, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(btnCuesByPublishers, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(btnCuesByCats, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(btnCuesByUser, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(73, Short.MAX_VALUE))
        );

        GroupLayout jPanel13Layout = new GroupLayout(jPanel13);
        jPanel13.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel13Layout.createSequentialGroup()
                    .addContainerGap()
                    .add(panelStatPeriode, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jPanel18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jPanel16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(176, 176, 176))
        );
        jPanel13Layout.setVerticalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jPanel13Layout.createSequentialGroup()
                    .addContainerGap()
                    .add(jPanel13Layout.createParallelGroup(GroupLayout.TRAILING)
                        .add(GroupLayout.LEADING, jPanel16, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jPanel18, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, panelStatPeriode, GroupLayout.DEFAULT_SIZE, 214, Short.MAX_VALUE))
                    .addContainerGap())
        );

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel4Layout.createSequentialGroup()
                    .addContainerGap()
                    .add(jPanel13, GroupLayout.DEFAULT_SIZE, 1105, Short.MAX_VALUE)
                    .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                    .add(jPanel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );

        // Added last; the constructor removes this tab for non-admins.
        jTabbedPane1.addTab(Libs.name(11, 78), jPanel4);

        addSong.setToolTipText(Libs.name(11, 60));
        addSong.setName("addSong"); // NOI18N
        addSong.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addSongActionPerformed(evt);
            }
        });

        delSong.setText(resourceMap.getString("delSong.text")); // NOI18N
        delSong.setToolTipText(Libs.name(11, 61));
        delSong.setName("delSong"); // NOI18N
        delSong.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                delSongActionPerformed(evt);
            }
        });

        jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(Libs.name(11, 4)));
        jPanel1.setName("jPanel1"); // NOI18N
        // Showing and hiding the song panel also shows and hides the save and search buttons.
        jPanel1.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentHidden(java.awt.event.ComponentEvent evt) {
                jPanel1ComponentHidden(evt);
            }
            public void componentShown(java.awt.event.ComponentEvent evt) {
                jPanel1ComponentShown(evt);
            }
        });

        jPanel8.setBackground(resourceMap.getColor("jPanel8.background")); // NOI18N
        jPanel8.setName("jPanel8"); // NOI18N

        jPanel15.setName("jPanel15"); // NOI18N
        jPanel15.setOpaque(false);

        cbUtil3.setBackground(resourceMap.getColor("cbUtil3.background")); // NOI18N
        cbUtil3.setFont(resourceMap.getFont("cbUtil4.font")); // NOI18N
        cbUtil3.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbUtil3.setName("cbUtil3"); // NOI18N

        cbUtil2.setBackground(resourceMap.getColor("cbUtil2.background")); // NOI18N
        cbUtil2.setFont(resourceMap.getFont("cbUtil4.font")); // NOI18N
        cbUtil2.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbUtil2.setName("cbUtil2"); // NOI18N

        cbUtil1.setBackground(resourceMap.getColor("cbUtil1.background")); // NOI18N
        cbUtil1.setFont(resourceMap.getFont("cbUtil4.font")); // NOI18N
        cbUtil1.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbUtil1.setName("cbUtil1"); // NOI18N

        cbUtil4.setBackground(resourceMap.getColor("cbUtil4.background")); // NOI18N
        cbUtil4.setFont(resourceMap.getFont("cbUtil4.font")); // NOI18N
        cbUtil4.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbUtil4.setName("cbUtil4"); // NOI18N

        sUtil3.setFont(resourceMap.getFont("txtIpiEdit.font")); // NOI18N
        sUtil3.setText(Libs.name(11, 11));
        sUtil3.setName("sUtil3"); // NOI18N

        sUtil2.setFont(resourceMap.getFont("txtIpiEdit.font")); // NOI18N
        sUtil2.setText(Libs.name(11, 12));
        sUtil2.setName("sUtil2"); // NOI18N

        sUtilisations.setFont(resourceMap.getFont("txtIpiEdit.font")); // NOI18N
        sUtilisations.setText(Libs.name(11, 13));
        sUtilisations.setName("sUtilisations"); // NOI18N

        sUtil4.setFont(resourceMap.getFont("txtIpiEdit.font")); // NOI18N
        sUtil4.setText(Libs.name(11, 14));
        sUtil4.setName("sUtil4"); // NOI18N

        sUtil5.setFont(resourceMap.getFont("sUtil5.font")); // NOI18N
        sUtil5.setText(Libs.name(11, 10));
        sUtil5.setName("sUtil5"); // NOI18N

        // Timecode, label and EDL fields are laid out here but hidden by the constructor.
        txtTcIn.setText(resourceMap.getString("txtTcIn.text")); // NOI18N
        txtTcIn.setName("txtTcIn"); // NOI18N

        txtTcOut.setText(resourceMap.getString("txtTcOut.text")); // NOI18N
        txtTcOut.setName("txtTcOut"); // NOI18N

        txtLabel.setText(resourceMap.getString("txtLabel.text")); // NOI18N
        txtLabel.setName("txtLabel"); // NOI18N

        txtEdlEntry.setText(resourceMap.getString("txtEdlEntry.text")); // NOI18N
        txtEdlEntry.setName("txtEdlEntry"); // NOI18N

        GroupLayout jPanel15Layout = new GroupLayout(jPanel15);
        jPanel15.setLayout(jPanel15Layout);
        jPanel15Layout.setHorizontalGroup(
            jPanel15Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jPanel15Layout.createSequentialGroup()
                    .add(sUtil5, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED, 15, Short.MAX_VALUE)
                    .add(sUtil3, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(cbUtil3, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE))
                .add(jPanel15Layout.createSequentialGroup()
                    .add(jPanel15Layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(GroupLayout.LEADING, txtTcIn, GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, txtTcOut, GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, txtLabel, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.RELATED, 25, Short.MAX_VALUE)
                    .add(jPanel15Layout.createParallelGroup(GroupLayout.TRAILING)
                        .add(jPanel15Layout.createSequentialGroup()
                            .add(sUtil2, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(cbUtil2, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE))
                        .add(jPanel15Layout.createSequentialGroup()
                            .add(sUtilisations, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(cbUtil1, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE))
                        .add(jPanel15Layout.createSequentialGroup()
                            .add(sUtil4, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jPanel15Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jPanel15Layout.createSequentialGroup()
                                    .add(txtEdlEntry, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
                                    .addContainerGap())
                                .add(GroupLayout.TRAILING, cbUtil4, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE)))))
        );
        jPanel15Layout.setVerticalGroup(
            jPanel15Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel15Layout.createSequentialGroup()
                    .add(jPanel15Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(cbUtil3, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                        .add(sUtil3, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .add(sUtil5, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jPanel15Layout.createParallelGroup(GroupLayout.TRAILING)
                        .add(jPanel15Layout.createSequentialGroup()
                            .add(jPanel15Layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(cbUtil2, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                                .add(sUtil2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jPanel15Layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(cbUtil1, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                                .add(sUtilisations, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jPanel15Layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(cbUtil4, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                                .add(sUtil4, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
                        .add(jPanel15Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(txtTcIn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jPanel15Layout.createSequentialGroup()
                                .add(20, 20, 20)
                                .add(txtTcOut, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jPanel15Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(txtLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(txtEdlEntry, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(14, Short.MAX_VALUE))
        );

        jPanel17.setName("jPanel17"); // NOI18N
        jPanel17.setOpaque(false);

        txtIpiAyantDroit.setFont(resourceMap.getFont("txtIpiEdit.font")); // NOI18N
        txtIpiAyantDroit.setText(resourceMap.getString("txtIpiAyantDroit.text")); // NOI18N
        txtIpiAyantDroit.setName("txtIpiAyantDroit"); // NOI18N

        txtIswc.setFont(resourceMap.getFont("txtIpiEdit.font")); // NOI18N
        txtIswc.setText(resourceMap.getString("txtIswc.text")); // NOI18N
        txtIswc.setName("txtIswc"); // NOI18N

        sTitre.setFont(resourceMap.getFont("txtIpiEdit.font")); // NOI18N
        sTitre.setText(Libs.name(11, 5));
        sTitre.setMaximumSize(new java.awt.Dimension(65, 15));
        sTitre.setMinimumSize(new java.awt.Dimension(65, 15));
        sTitre.setName("sTitre"); // NOI18N
        sTitre.setPreferredSize(new java.awt.Dimension(65, 15));

        sAyantDroit.setFont(resourceMap.getFont("txtIpiEdit.font")); // NOI18N
        sAyantDroit.setText(Libs.name(11, 6));
        sAyantDroit.setName("sAyantDroit"); // NOI18N

        sDureeUtil.setFont(resourceMap.getFont("txtIpiEdit.font")); // NOI18N
        sDureeUtil.setText(Libs.name(11, 7));
        sDureeUtil.setName("sDureeUtil"); // NOI18N

        sEdit.setFont(resourceMap.getFont("txtIpiEdit.font")); // NOI18N
        sEdit.setText(Libs.name(11, 8));
        sEdit.setName("sEdit"); // NOI18N

        sProd.setFont(resourceMap.getFont("txtIpiEdit.font")); // NOI18N
        sProd.setText(Libs.name(11, 9));
        sProd.setName("sProd"); // NOI18N

        txtTitre.setFont(resourceMap.getFont("txtAyantDroit.font")); // NOI18N
        txtTitre.setText(resourceMap.getString("txtTitre.text")); // NOI18N
        txtTitre.setName("txtTitre"); // NOI18N

        txtAyantDroit.setFont(resourceMap.getFont("txtAyantDroit.font")); // NOI18N
        txtAyantDroit.setText(resourceMap.getString("txtAyantDroit.text")); // NOI18N
        txtAyantDroit.setName("txtAyantDroit"); // NOI18N

        txtDureeUtil.setFont(resourceMap.getFont("txtAyantDroit.font")); // NOI18N
        txtDureeUtil.setText(resourceMap.getString("txtDureeUtil.text")); // NOI18N
        txtDureeUtil.setName("txtDureeUtil"); // NOI18N
        // Leaving the duration field normalises its text, see txtDureeUtilFocusLost.
        txtDureeUtil.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtDureeUtilFocusLost(evt);
            }
        });

        txtEdit.setFont(resourceMap.getFont("txtAyantDroit.font")); // NOI18N
        txtEdit.setName("txtEdit"); // NOI18N

        txtProd.setFont(resourceMap.getFont("txtAyantDroit.font")); // NOI18N
        txtProd.setName("txtProd"); // NOI18N
        txtProd.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtProdKeyReleased(evt);
            }
        });

        lblCodeSongClt.setText(resourceMap.getString("lblCodeSongClt.text")); // NOI18N
        lblCodeSongClt.setName("lblCodeSongClt"); // NOI18N

        lblCodeClt.setText(resourceMap.getString("lblCodeClt.text")); // NOI18N
        lblCodeClt.setName("lblCodeClt"); // NOI18N

        txtIpiEdit.setFont(resourceMap.getFont("txtIpiEdit.font")); // NOI18N
        txtIpiEdit.setText(resourceMap.getString("txtIpiEdit.text")); // NOI18N
        txtIpiEdit.setName("txtIpiEdit"); // NOI18N

        txtIsrc.setFont(resourceMap.getFont("txtIpiEdit.font")); // NOI18N
        txtIsrc.setText(resourceMap.getString("txtIsrc.text")); // NOI18N
        txtIsrc.setName("txtIsrc"); // NOI18N

        lblCocv.setText(resourceMap.getString("lblCocv.text")); // NOI18N
        lblCocv.setName("lblCocv"); // NOI18N

        GroupLayout jPanel17Layout = new GroupLayout(jPanel17);
        jPanel17.setLayout(jPanel17Layout);
        jPanel17Layout.setHorizontalGroup(
            jPanel17Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel17Layout.createSequentialGroup()
                    .add(jPanel17Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(sTitre, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jPanel17Layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(sAyantDroit)
                            .add(sEdit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(sProd, GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
                            .add(sDureeUtil)))
                    .add(22, 22, 22)
                    .add(jPanel17Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel17Layout.createSequentialGroup()
                            .add(txtDureeUtil, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(lblCodeSongClt)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(lblCodeClt)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(lblCocv))
                        .add(GroupLayout.TRAILING, jPanel17Layout.createSequentialGroup()
                            .add(txtProd, GroupLayout.DEFAULT_SIZE, 298, Short.MAX_VALUE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(txtIsrc, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE))
                        .add(GroupLayout.TRAILING, jPanel17Layout.createSequentialGroup()
                            .add(jPanel17Layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(GroupLayout.LEADING, txtEdit, GroupLayout.DEFAULT_SIZE, 317, Short.MAX_VALUE)
                                .add(GroupLayout.LEADING, txtAyantDroit, GroupLayout.DEFAULT_SIZE, 317, Short.MAX_VALUE)
                                .add(txtTitre, GroupLayout.DEFAULT_SIZE, 317, Short.MAX_VALUE))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jPanel17Layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(txtIswc)
                                .add(jPanel17Layout.createParallelGroup(GroupLayout.LEADING, false)
                                    .add(GroupLayout.TRAILING, txtIpiEdit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(GroupLayout.TRAILING, txtIpiAyantDroit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
                    .addContainerGap())
        );
        jPanel17Layout.setVerticalGroup(
            jPanel17Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel17Layout.createSequentialGroup()
                    .add(jPanel17Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(sTitre, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .add(txtTitre, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(txtIswc))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jPanel17Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(sAyantDroit, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .add(txtAyantDroit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(txtIpiAyantDroit, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jPanel17Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(sDureeUtil, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .add(txtDureeUtil, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lblCodeSongClt)
                        .add(lblCodeClt)
                        .add(lblCocv))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jPanel17Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(sEdit, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .add(txtEdit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(txtIpiEdit))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jPanel17Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(sProd, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .add(txtProd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(txtIsrc))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel8Layout.createSequentialGroup()
                    .addContainerGap()
                    .add(jPanel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.UNRELATED)
                    .add(jPanel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(55, Short.MAX_VALUE))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel8Layout.createSequentialGroup()
                    .addContainerGap()
                    .add(jPanel8Layout.createParallelGroup(GroupLayout.TRAILING)
                        .add(GroupLayout.LEADING, jPanel17, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jPanel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap())
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                    .add(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                    .add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        importFile.setToolTipText(Libs.name(11, 62));
        importFile.setHorizontalTextPosition(0);
        importFile.setName("importFile"); // NOI18N
        importFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                importFileActionPerformed(evt);
            }
        });

        jScrollPane4.setName("jScrollPane4"); // NOI18N
        jScrollPane4.setPreferredSize(new java.awt.Dimension(452, 110));
        // Keeps the selected song row in view when the list is resized.
        jScrollPane4.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                jScrollPane4ComponentResized(evt);
            }
        });

        lstSongs.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        lstSongs.setName("lstSongs"); // NOI18N
        // Mouse release and key release both reopen the selected song in the editor.
        lstSongs.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                lstSongsMouseReleased(evt);
            }
        });
        lstSongs.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                lstSongsKeyReleased(evt);
            }
        });
        jScrollPane4.setViewportView(lstSongs);

        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setOpaque(false);

        btnSearchBdd.setText(Libs.name(11, 0));
        btnSearchBdd.setActionCommand(resourceMap.getString("btnSearchBdd.actionCommand")); // NOI18N
        btnSearchBdd.setName("btnSearchBdd"); // NOI18N
        // Showing or hiding btnSearchBdd also shows or hides btnFillManual and btnSearchSacem.
        btnSearchBdd.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentHidden(java.awt.event.ComponentEvent evt) {
                btnSearchBddComponentHidden(evt);
            }
            public void componentShown(java.awt.event.ComponentEvent evt) {
                btnSearchBddComponentShown(evt);
            }
        });
        btnSearchBdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSearchBddActionPerformed(evt);
            }
        });

        btnFillManual.setText(Libs.name(11, 1));
        btnFillManual.setBorderPainted(false);
        btnFillManual.setName("btnFillManual"); // NOI18N
        btnFillManual.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFillManualActionPerformed(evt);
            }
        });

        btnSearchSacem.setText(Libs.name(11, 2));
        btnSearchSacem.setName("btnSearchSacem"); // NOI18N
        btnSearchSacem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSearchSacemActionPerformed(evt);
            }
        });

        btnSaveSong.setText(Libs.name(11, 3));
        btnSaveSong.setName("btnSaveSong"); // NOI18N
        btnSaveSong.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveSongActionPerformed(evt);
            }
        });

        GroupLayout jPanel14Layout = new GroupLayout(jPanel14);
        jPanel14.setLayout(jPanel14Layout);
        jPanel14Layout.setHorizontalGroup(
            jPanel14Layout.createParallelGroup(GroupLayout.LEADING)
                .add(btnSearchBdd, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
                .add(btnFillManual, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
                .add(btnSearchSacem, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
                .add(btnSaveSong, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
        );
        jPanel14Layout.setVerticalGroup(
            jPanel14Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel14Layout.createSequentialGroup()
                    .add(btnSearchBdd, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(btnFillManual, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(btnSearchSacem, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(btnSaveSong, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(113, Short.MAX_VALUE))
        );

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, mainPanelLayout.createSequentialGroup()
                    .add(mainPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                        .add(GroupLayout.LEADING, mainPanelLayout.createSequentialGroup()
                            .addContainerGap()
                            .add(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 1146, Short.MAX_VALUE))
                        .add(GroupLayout.LEADING, mainPanelLayout.createSequentialGroup()
                            .add(10, 10, 10)
                            .add(mainPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(addSong, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                                .add(delSong, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                                .add(importFile, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                            .add(11, 11, 11)
                            .add(jScrollPane4, GroupLayout.DEFAULT_SIZE, 1108, Short.MAX_VALUE))
                        .add(GroupLayout.LEADING, mainPanelLayout.createSequentialGroup()
                            .addContainerGap()
                            .add(jPanel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(mainPanelLayout.createSequentialGroup()
                    .add(47, 47, 47)
                    .add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 312, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(mainPanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(mainPanelLayout.createSequentialGroup()
                            .add(addSong, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                            .add(10, 10, 10)
                            .add(delSong, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                            .add(10, 10, 10)
                            .add(importFile, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                        .add(jScrollPane4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(mainPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                        .add(jPanel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(22, 22, 22))
        );

        importFile.getAccessibleContext().setAccessibleDescription(resourceMap.getString("importFile.AccessibleContext.accessibleDescription")); // NOI18N

        menuBar.setBackground(OneColor.m_colBlack2);
        menuBar.setName("menuBar"); // NOI18N
        // Fixes the bar's preferred height at 50 pixels, the height getLogoIcon scales the logo
        // to.
        menuBar.setPreferredSize(new java.awt.Dimension(458, 50));

        jMenu1.setForeground(resourceMap.getColor("jMenu1.foreground")); // NOI18N
        jMenu1.setText(resourceMap.getString("jMenu1.text")); // NOI18N
        jMenu1.setFont(resourceMap.getFont("jMenu1.font")); // NOI18N
        jMenu1.setName("jMenu1"); // NOI18N
        menuBar.add(jMenu1);

        fileMenu.setForeground(resourceMap.getColor("fileMenu.foreground")); // NOI18N
        fileMenu.setText(Libs.name(13, 0));
        fileMenu.setName("fileMenu"); // NOI18N

        // Actions looked up by method name on this view: "quit" from the framework and
        // "showAboutBox" defined above.
        javax.swing.ActionMap actionMap = org.jdesktop.application.Application.getInstance(zalriza.ZalriZaApp.class).getContext().getActionMap(EasyDeclareFixedView.class, this);
        exitMenuItem.setAction(actionMap.get("quit")); // NOI18N
        exitMenuItem.setName("exitMenuItem"); // NOI18N
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        toolMenu.setForeground(resourceMap.getColor("toolMenu.foreground")); // NOI18N
        toolMenu.setText(Libs.name(13, 1));
        toolMenu.setName("toolMenu"); // NOI18N

        profilUserMenuItem.setText(Libs.name(13, 3));
        profilUserMenuItem.setName("profilUserMenuItem"); // NOI18N
        profilUserMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                profilUserMenuItemActionPerformed(evt);
            }
        });
        toolMenu.add(profilUserMenuItem);

        menuBar.add(toolMenu);

        helpMenu.setForeground(resourceMap.getColor("helpMenu.foreground")); // NOI18N
        helpMenu.setText(Libs.name(13, 2));
        helpMenu.setName("helpMenu"); // NOI18N

        // Both language items start ticked; the constructor corrects them for the current
        // language.
        jCheckBoxMenuItemFrancais.setSelected(true);
        jCheckBoxMenuItemFrancais.setText(Libs.name(13, 8));
        jCheckBoxMenuItemFrancais.setName("jCheckBoxMenuItemFrancais"); // NOI18N
        jCheckBoxMenuItemFrancais.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxMenuItemFrancaisActionPerformed(evt);
            }
        });
        helpMenu.add(jCheckBoxMenuItemFrancais);

        jCheckBoxMenuItemAnglais.setSelected(true);
        jCheckBoxMenuItemAnglais.setText(Libs.name(13, 9));
        jCheckBoxMenuItemAnglais.setName("jCheckBoxMenuItemAnglais"); // NOI18N
        jCheckBoxMenuItemAnglais.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxMenuItemAnglaisActionPerformed(evt);
            }
        });
        helpMenu.add(jCheckBoxMenuItemAnglais);

        menuItemManuel.setText(Libs.name(13, 10));
        menuItemManuel.setName("menuItemManuel"); // NOI18N
        menuItemManuel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemManuelActionPerformed(evt);
            }
        });
        helpMenu.add(menuItemManuel);

        aboutMenuItem.setAction(actionMap.get("showAboutBox")); // NOI18N
        aboutMenuItem.setText(Libs.name(13, 7));
        aboutMenuItem.setName("aboutMenuItem"); // NOI18N
        helpMenu.add(aboutMenuItem);

        menuBar.add(helpMenu);

        menuLogoDemo.setIcon(resourceMap.getIcon("menuLogoDemo.icon")); // NOI18N
        menuLogoDemo.setText(resourceMap.getString("menuLogoDemo.text")); // NOI18N
        menuLogoDemo.setFocusable(false);
        menuLogoDemo.setName("menuLogoDemo"); // NOI18N
        menuLogoDemo.setRequestFocusEnabled(false);
        menuLogoDemo.setRolloverEnabled(false);
        menuBar.add(menuLogoDemo);

        statusPanel.setBackground(OneColor.m_colBlack2);
        statusPanel.setName("statusPanel"); // NOI18N

        statusPanelSeparator.setForeground(resourceMap.getColor("statusPanelSeparator.foreground")); // NOI18N
        statusPanelSeparator.setName("statusPanelSeparator"); // NOI18N

        statusMessageLabel.setForeground(resourceMap.getColor("statusMessageLabel.foreground")); // NOI18N
        statusMessageLabel.setName("statusMessageLabel"); // NOI18N

        statusAnimationLabel.setForeground(resourceMap.getColor("statusAnimationLabel.foreground")); // NOI18N
        statusAnimationLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        statusAnimationLabel.setName("statusAnimationLabel"); // NOI18N

        progressBar.setName("progressBar"); // NOI18N

        GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(statusPanelSeparator, GroupLayout.DEFAULT_SIZE, 1170, Short.MAX_VALUE)
                .add(statusPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(statusMessageLabel)
                    .addPreferredGap(LayoutStyle.RELATED, 995, Short.MAX_VALUE)
                    .add(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(statusAnimationLabel)
                    .addContainerGap())
        );
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(statusPanelLayout.createSequentialGroup()
                    .add(statusPanelSeparator, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(statusPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(statusMessageLabel)
                        .add(statusAnimationLabel)
                        .add(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(11, 11, 11))
        );

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        // Hands the form, the menu bar and the status bar to the FrameView.
        setComponent(mainPanel);
        setMenuBar(menuBar);
        setStatusBar(statusPanel);
    }

	/**
	 * Default logo address; getLogoIcon loads its inverted variant.
	 */
	private static final String DEFAULT_LOGO_URL = "http://www.logo-host.example/wson/java/images/inm.png";

	private boolean IsInMaintenance() {

		// Starts at true, so every path that does not find an allowing value reports maintenance.
		boolean bRes = true;
		try {
			MyHttpStatement state = Globals.connect.createStatement();
			MyHttpResultSet rs = state.executeQuery("SELECT valeur FROM parametres WHERE libelle=[nst]allow_connection[nst]");
			// No row at all also leaves true, without any message.
			if (rs.next()) {
				// Only the value 1 allows connections; any other value shows Libs.get(2).
				if (rs.getInt(1).intValue() == 1) {
					bRes = false;
				} else
					JOptionPane.showMessageDialog(getFrame(), Libs.get(2));
			}
			rs.close();
			state.close();
		} catch (Exception e) {
			// A query failure shows Libs.get(96) and also reports maintenance, so the caller in
			// the constructor exits.
			JOptionPane.showMessageDialog(ZalriZaApp.getApplication().getMainFrame(), Libs.get(96));
		}

		return bRes;

	}

	// Double les apostrophes d'un texte saisi pour l'inclure dans une chaine SQL
	private static String quoteSqlText(String strText) {
		// null gives an empty text. Otherwise each "[nst]" first becomes an apostrophe and then
		// each apostrophe becomes two "[nst]" marks, so both forms end up doubled: "O'Brien" gives
		// "O[nst][nst]Brien". Its callers place the result between "[nst]" marks in their
		// statements.
		if (strText == null)
			return "";
		return strText.replace("[nst]", "'").replace("'", "[nst][nst]");
	}

	public Icon getLogoIcon(int iHeight) {

		// Sets Globals.ExternCltLogo itself on every call, replacing any logo read by
		// checkWebClient, and returns null when anything throws.
		Icon res = null;
		try {
			int iLess = 0;
			Globals.ExternCltLogo = DEFAULT_LOGO_URL;
			// One client prefix gets its own image and a height 5 pixels below the bar's.
			if (Globals.ExternCltPrefix.equals("BMG")) {
				Globals.ExternCltLogo = "http://www.logo-host.example/wson/java/images/bmg.png";
				iLess = 5;
			}

			if ((Globals.ExternCltLogo == null) || (Globals.ExternCltLogo.length() == 0))
				return null;
			// Utilise la version inversee du logo par defaut
			String url = Globals.ExternCltLogo;
			// The default logo is swapped for its inverted variant.
			if (url.indexOf("inm.png") >= 0)
				url = url.replace("inm.png", "inm_inv.png");
			ImageIcon icon = new ImageIcon(new URL(url));
			Image img = icon.getImage();

			// Calcule de la nouvelle largeur
			float fNewHeight = iHeight - (float)iLess;
			// Scales only when the target height is at most 98% of the image's: a 400x200 image
			// for a 50-pixel bar gives ratio 0.25 and a 100x50 icon, while a 48-pixel-high image
			// (ratio about 1.04) is used as it is, so small images are never enlarged.
			float fRatio 	= fNewHeight / (float)(icon.getIconHeight());
			if (fRatio <= 0.98)	{
				float fNewWidth = fRatio * (float)(icon.getIconWidth());
				Image newimg 		= img.getScaledInstance((int)fNewWidth, (int)fNewHeight,  java.awt.Image.SCALE_SMOOTH);
				res 				= new ImageIcon(newimg);
			}
			else
				res = icon;
		} catch (Exception e) {
			// Any failure leaves the menu without a logo.
			res = null;
		}

		return res;
	}

	/*
	 * Affichage de la liste des Documents créés
	 * iPageMore : deplacement de page passe a PageSelect.movePage
	 * iOrderBy : >0 croissant
	 * 			  <0 decroissant
	 * 			  =1 date document
	 * 			  =2 cue ident
	 * 			  =4 etat
	 * 			  =5 title
	 * 			  =6 episode
	 * 			  =7 Cat
	 * 			  =8 Genre
	 * 			  =9 User
	 * 			  =10 Comments
	 */
	public void showLstCueNew(int iPageMore, int iOrderBy) {
		// Rebuilds the whole statement on every call from the user type, the validated-only
		// checkbox and m_strHistoFilter, then moves the pager with it. iPageMore is 1 or -1 from
		// the page buttons, 0 from the tab and checkbox handlers and -999999 after a new search or
		// a reset; iOrderBy 0 sorts by date, newest first.
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		String csSQL = null;
		String csRestrictUser = "";
		String csRestrictExternCue = "";
		String csRestrictState = "";
		// Fixed to true, so the external-token scan below always runs and user type 2 always takes
		// the branch that mixes in documents from other clients.
		boolean bExternCueView = true;
		int iIndexExternFilter = -1;

		if (bExternCueView && (m_strHistoFilter != null)) {
			String sFind1 = "externe";
			String sFind2 = "external";

			int i = 0;
			// Each filter token is used as the regex and the fixed words as the input, so a token
			// matches when its pattern covers all of "externe" or "external"; with the vowel
			// groups added by txtSearchCueKeyPressed, typing externe still matches. Only the first
			// such token is kept, and it is left out of the text filters below.
			while ((iIndexExternFilter == -1) && (i < m_strHistoFilter.length)) {
				if (sFind1.matches(m_strHistoFilter[i])||sFind2.matches(m_strHistoFilter[i]))
					iIndexExternFilter = i;
				++i;
			}
		}


		// The ETC prefix gets the type-1 rules whatever the user's own type.
		if (Globals.ExternCltPrefix.equals("ETC")) {
			csRestrictUser = "";
			csRestrictExternCue = "";
			if (chkShowOnlyValidatedCuesheets.isSelected())
				csRestrictState = "(abs(c.etat)&4)>0";
			else
				csRestrictState = "(c.etat>=0 OR c.etat<=-4)";
		}
		else
			// Filtre sur l'utilisateur et son type
			switch (Globals.theUser.iType) {
				// Type 1 sees the documents of every user.
				case 1 :
					csRestrictUser = "";
					csRestrictExternCue = "";
					// Ticked: documents whose absolute state has bit 4 set. Unticked: states 0 and
					// above or -4 and below, so -1 to -3 stay out; e.g. -5 is listed, -2 is not.
					if (chkShowOnlyValidatedCuesheets.isSelected())
						csRestrictState = "(abs(c.etat)&4)>0";
					else
						csRestrictState = "(c.etat>=0 OR c.etat<=-4)";
					break;

				case 2 :
					// Documents holding songs of a fixed origin client whose song schema entry
					// belongs to this client, read from the db_imsl schema; the trailing OR lets
					// this set prefix the condition built next.
					String sImsCues = String.format("c.code in (" +
							"    select distinct doe.code_doc " +
							"    from documents_oeuvres doe " +
							"    left join documents d on d.code=doe.code_doc " +
							"    left join %snst_songs s on s.code_clt=%d " +
							"    left join %snst_albs a on a.code=s.code_alb " +
							"    where doe.code_ori_clt=%d and \ts.code=doe.code_song_schema_clt " +
							") OR ", "db_imsl.", Globals.ExternCltId, "db_imsl.", 21 );

					// Type 2 sees only documents whose owner has type_user 1 or more.
					csRestrictUser = "iu.type_user>=1";
					if (bExternCueView == false)
						csRestrictExternCue = String.format("iu.def_client_web=%d", Globals.ExternCltId);
					else {
						// Besides the set above, with the external token: documents of other
						// clients' users that are in a positive state and contain songs whose
						// origin client is this one. Without it: this client's users' documents
						// plus those same positive-state documents.
						if (iIndexExternFilter != -1)
							csRestrictExternCue =
									String.format(
											"(" + sImsCues + "iu.def_client_web!=%d AND (c.etat>0 AND c.code in (SELECT DISTINCT code_doc FROM documents_oeuvres WHERE code_ori_clt=%d)))",
											Globals.ExternCltId, Globals.ExternCltId);
						else
							csRestrictExternCue =
								String.format(
									"(" + sImsCues + "iu.def_client_web=%d OR (c.etat>0 AND c.code in (SELECT DISTINCT code_doc FROM documents_oeuvres WHERE code_ori_clt=%d)))",
									Globals.ExternCltId, Globals.ExternCltId);
					}
					// Type 2 without the checkbox sees no negative state at all.
					if (chkShowOnlyValidatedCuesheets.isSelected())
						csRestrictState = "(abs(c.etat)&4)>0";
					else
						csRestrictState = "c.etat>=0";

					break;
				default:
					// Any other type sees only its own documents, and its checkbox tests bit 4 on
					// the raw state, not on its absolute value.
					csRestrictUser = String.format("c.code_user=%d", Globals.theUser.iCode);
					csRestrictExternCue = "";
					if (chkShowOnlyValidatedCuesheets.isSelected())
						csRestrictState = "(c.etat&4)>0";
					else
						csRestrictState = "c.etat>=0";
					break;
			}

		StringBuilder sbWhere = new StringBuilder();

		// Joins the non-empty parts with AND; an empty first part adds nothing, so type 1 gives
		// just the state test and other types give e.g. "c.code_user=12 AND c.etat>=0".
		sbWhere.append(sbWhere.length() > 0 ? String.format(" AND %s", csRestrictExternCue) : csRestrictExternCue);
		sbWhere.append(sbWhere.length() > 0 ? String.format(" AND %s", csRestrictUser) : csRestrictUser);
		sbWhere.append(sbWhere.length() > 0 ? String.format(" AND %s", csRestrictState) : csRestrictState);

		// Construction requete
		csSQL = String.format(
				"SELECT DISTINCT c.code,c.tsp_date,c.strg01,t1.lib_%d,t2.lib_%d,c.etat,c.strg02,t1.code,t2.code,c.code_user,iu.nom,iu.prenom,iu.def_client_web,c.cue_ident,c.comments "+
						"FROM (((documents c "+
						"LEFT JOIN inum_projets_oeuvre_type t1 ON t1.code_pays=%d AND t1.code=c.code_type_oeuvre_1) "+
						"LEFT JOIN inum_projets_oeuvre_type t2 ON t2.code_pays=%d AND t2.code=c.code_type_oeuvre_2) "+
						"LEFT JOIN inum_users iu ON iu.code=c.code_user) "+
						"WHERE %s",
				Libs.getLang(), Libs.getLang(), Globals.d_iPays, Globals.d_iPays,
				sbWhere);
		// Ajout du filtre utilisateur si présent
		StringBuilder sbFilterSearch = new StringBuilder();
		// Each token adds one AND group, and inside it the token is tried against title, episode,
		// both type labels, owner name and company, cue ident and song titles; so "dupont film"
		// needs both words, each found in any of those places. Columns are lowered because the
		// tokens are already lower case.
		if (m_strHistoFilter != null && m_strHistoFilter.length > 0) {
			for (int i = 0; i < m_strHistoFilter.length; ++i) {
				if (i != iIndexExternFilter) {
					// Each token goes through quoteSqlText before being placed between "[nst]"
					// marks.
					String sF = quoteSqlText(m_strHistoFilter[i]);
					// Ajout des clauses de filtrage
					sbFilterSearch.append(" AND ");
					sbFilterSearch.append(
									String.format(
											" (" +
													// Filtrage sur le Title Document
													"lower(c.strg01) similar to [nst]%%%s%%[nst] OR " +
													// Filtrage sur Episode ou website
													"lower(c.strg02) similar to [nst]%%%s%%[nst] OR " +
													// Filtrage sur les Libéllé Categorie et Genre
													"lower(t1.lib_%d) similar to [nst]%%%s%%[nst] OR " +
													"lower(t2.lib_%d) similar to [nst]%%%s%%[nst] OR " +
													// Filtrage sur le User CueSheet/Template
													"lower(concat(iu.nom,iu.prenom)) similar to [nst]%%%s%%[nst] OR " +
													"lower(iu.societe) similar to [nst]%%%s%%[nst] OR " +
													// Filtrage sur le Cue-Ident
													"lower(c.cue_ident) similar to [nst]%%%s%%[nst] OR " +
													// Filtrage sur Morceaux
													"c.code in (SELECT DISTINCT code_doc FROM documents_oeuvres WHERE lower(titre) similar to [nst]%%%s%%[nst]) " +
													") ",
											sF, sF,
											Libs.getLang(), sF,
											Libs.getLang(), sF,
											sF, sF, sF, sF));
				}
			}
			if (sbFilterSearch.length() > 0) {
				csSQL += sbFilterSearch.toString();
			}
		}

		// ordre de tri
		String strOrder = " ORDER BY ";
		// The sign of iOrderBy picks the direction and its absolute value the column; 3, 0 and
		// unknown values sort by date. Ties always fall back to the document code, highest first:
		// -5 gives "c.strg01 DESC,c.code DESC".
		int iOrderBak = iOrderBy < 0 ? -iOrderBy : iOrderBy;
		switch (iOrderBak) {
			case 1 : strOrder += "c.tsp_date";								break;
			case 2 : strOrder += "c.cue_ident";								break;
			case 4 : strOrder += "c.etat";									break;
			case 5 : strOrder += "c.strg01";								break;
			case 6 : strOrder += "c.strg02";								break;
			case 7 : strOrder += String.format("t1.lib_%d", Libs.getLang());	break;
			case 8 : strOrder += String.format("t2.lib_%d", Libs.getLang());	break;
			case 9 : strOrder += "iu.nom";									break;
			case 10 : strOrder += "c.comments";								break;
			default: strOrder += "c.tsp_date";								break;
		}
		if (iOrderBy > 0)
			strOrder += " ASC,c.code DESC";
		else
			strOrder += " DESC,c.code DESC";
		csSQL += strOrder;
		// The first call creates the 50-row pager from this statement; later calls hand it the new
		// statement with the page move, so a changed filter or order takes effect on that move.
		if (m_pageLstCue == null)
			m_pageLstCue = new PageSelect(50, csSQL);
		else
			m_pageLstCue.movePage(iPageMore, csSQL);
		try {
			int iItem = 0;
			Vector<OneDocument> vectDocs = new Vector<OneDocument>();
			// Reads each row of the current page by column number, as listed in the SELECT: 1
			// code, 2 timestamp, 3 title, 6 state, 8 and 9 type codes, 10 owner, 11 and 12 names,
			// 13 client, 14 ident, 15 comments.
			while(m_pageLstCue.next()) {
				OneDocument doc = new OneDocument(0,0);
				doc.iCode = m_pageLstCue.getInt(1);
				doc.csDate = m_pageLstCue.getString(2);

				if ((doc.csDate == null) || (doc.csDate.length()) == 0) {
					doc.csDate = "";
				}

				// Redeformatage
				if (doc.csDate.length() != 0)
					doc.csDate = doc.csDate.substring(0, doc.csDate.indexOf(" "));

				// The timestamp was cut at its first space; its yyyy-MM-dd part is shown again as
				// dd/MM/yyyy.
				DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
				SimpleDateFormat  sdf= new SimpleDateFormat("yyyy-MM-dd");
				Date date = sdf.parse(doc.csDate);
				doc.csDate = dateFormat.format(date);

				doc.csTitre = m_pageLstCue.getString(3);
				if ((doc.csTitre == null) || (doc.csTitre.length() == 0)) {
					doc.csTitre = "";
				}

				doc.iEtat = m_pageLstCue.getInt(6);

				doc.iCodeCat = m_pageLstCue.getInt(8);
				doc.iCodeGenre = m_pageLstCue.getInt(9);

				doc.iCodeUser = m_pageLstCue.getInt(10);
				doc.csEpisode = "";
				// Episode text is kept only when the category or the genre code lies between 10
				// and 13.
				if (((doc.iCodeCat >= 10) && (doc.iCodeCat <= 13))
						|| ((doc.iCodeGenre >= 10) && (doc.iCodeGenre <= 13)))
					doc.csEpisode = m_pageLstCue.getString(7);

				// Owner names are read only for admins and publishers.
				if (Globals.theUser.isAdminOrPublisher()) {
					doc.strUserFirstname = m_pageLstCue.getString(12);
					doc.strUserLastname = m_pageLstCue.getString(11);
				}

				doc.iCodeClt = m_pageLstCue.getInt(13);
				doc.strID = m_pageLstCue.getString(14);
				doc.strComments = m_pageLstCue.getString(15);

				vectDocs.add(doc);
			}
			((JTableDocument)tblDocuments).fill(vectDocs,null);
			// Paging buttons follow the pager's first-page and last-page state.
			btnPageNext.setEnabled(m_pageLstCue.isLastPage() == false);
			btnPagePrev.setEnabled(m_pageLstCue.isFirstPage() == false);
			labelPage.setText(String.format("Page %d", m_pageLstCue.getCurrentPage()));
		} catch (Exception e) {
			// Any failure while reading rows shows Libs.get(3) and leaves the table as it was,
			// since fill is not reached.
			JOptionPane.showMessageDialog(getFrame(), Libs.get(3));
		}
		// The wait cursor is set back on both paths.
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	// Copie le morceau selectionne
	public void copySelTitle() {
		// Duplicates the selected song as a new entry: the editor opens in manual mode, is filled
		// from the selected song without its duration, and the selection is then cleared so
		// btnSaveSongActionPerformed adds a new row instead of changing the original.
		int item = lstSongs.getSelectedRow();
		if (item < 0){
			return;
		}
		OneSong s = ((JTableSongs)lstSongs).getObjectAt(item);
		if (s == null)
			return;

		// Called with null, addSongActionPerformed only relabels the panel and keeps the fields,
		// which showOneSong fills next.
		addSongActionPerformed(null);
		// Passer en mode manuel
		btnFillManualActionPerformed(null);

		showOneSong(s, false);

		// Permettre une autre selection
		lstSongs.getSelectionModel().clearSelection();


	}

	/* Affichage de la liste des Templates
	 */
	private void showLstTpl() {
		// Template list: admins see every template, other users only their own, sorted by title;
		// the whole list is reloaded each time the tab is shown.
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		String csSQL = null;
		String csRestriction1 = Globals.theUser.isAdmin() ? "" : String.format("WHERE c.code_user=%d", Globals.theUser.iCode);

		// Construction de la liste
		csSQL = String.format("SELECT c.code,c.strg01,c.strg02,t1.lib_%d,t2.lib_%d,t1.code,t2.code,c.code_user,iu.nom,iu.prenom "+
				"FROM ((templates c " +
				"LEFT JOIN inum_projets_oeuvre_type t1 ON t1.code_pays=%d AND t1.code=c.code_type_oeuvre_1) " +
				"LEFT JOIN inum_projets_oeuvre_type t2 ON t2.code_pays=%d AND t2.code=c.code_type_oeuvre_2) " +
				"LEFT JOIN inum_users iu ON iu.code=c.code_user  %s " +
				"ORDER BY c.strg01 ASC", Libs.getLang(), Libs.getLang(), Globals.d_iPays, Globals.d_iPays, csRestriction1);
		try {
			MyHttpStatement state = Globals.connect.createStatement();
			MyHttpResultSet rs = state.executeQuery(csSQL);
			Vector<OneDocument> vDocsTpl = new Vector<OneDocument>();
			OneDocument d = null;
			// Null title or episode become empty text; category and genre codes come from columns
			// 6 and 7.
			while (rs.next()) {
				d = new OneDocument(Globals.ExternCltId, rs.getInt(7));
				d.iCode = rs.getInt(1);
				d.csTitre = rs.getString(2);
				if ((d.csTitre == null) || (d.csTitre.length() == 0))
					d.csTitre = "";

				d.csEpisode = rs.getString(3);
				if ((d.csEpisode == null) || (d.csEpisode.length() == 0))
					d.csEpisode = "";
				d.iCodeCat = rs.getInt(6);
				d.iCodeGenre = rs.getInt(7);
				vDocsTpl.add(d);
			}
			((JTableDocTemplate)tblDocTpl).fill(vDocsTpl,null);
		} catch (Exception e) {
			// A failure shows Libs.get(171) and leaves the table unchanged.
			JOptionPane.showMessageDialog(getFrame(),  Libs.get(171));
		}
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	// Met le focus sur le premier Onglet
	public void selectFirstTab() {
		// Switches only when needed, so no tab-change event fires when the editor is already in
		// front.
		if (jTabbedPane1.getSelectedIndex() != 0 ){
			jTabbedPane1.setSelectedIndex(0);
		}
	}

	/*
	 * fixer la taille  min prefered et max
	 */
	private void setLstColSize(JTable table, int iCol, String strPrefered, String strMin, String strMax) {

		// A null preferred text collapses the column to zero width, which hides it.
		if (strPrefered == null) {
			table.getColumnModel().getColumn(iCol).setWidth(0);
			table.getColumnModel().getColumn(iCol).setMinWidth(0);
			table.getColumnModel().getColumn(iCol).setMaxWidth(0);
			return;
		}
		// Widths are text widths in the table's font plus 15 pixels. The preferred width comes
		// from strPrefered; the maximum from strMin when given, else from strPrefered; the minimum
		// from strMax when given, else from the last text measured. With strMin null and strMax
		// "00", preferred and maximum are both strPrefered's width plus 15.
		FontMetrics fm = table.getFontMetrics(table.getFont());
		int iMaxSize = fm.stringWidth(strPrefered);
		table.getColumnModel().getColumn(iCol).setPreferredWidth(iMaxSize + 15);
		if ((strMin != null) && (strMin.length() != 0))
			iMaxSize = fm.stringWidth(strMin);
		table.getColumnModel().getColumn(iCol).setMaxWidth(iMaxSize + 15);
		if ((strMax != null) && (strMax.length() != 0))
			iMaxSize = fm.stringWidth(strMax);
		table.getColumnModel().getColumn(iCol).setMinWidth(iMaxSize + 15);
	}

	/*
	 * verification de duree utilisateur
	 */
	private void txtDureeUtilFocusLost(FocusEvent evt) {
		// Normalises the duration typed in the song editor to the mm'ss'' form used by the rest of
		// the window.
		String csNewTime = txtDureeUtil.getText();
		// Seconds read from the text; a negative result is treated as unreadable and resets the
		// field to zero.
		int iNewDuree = Globals.getIntDureeFromText(csNewTime);

		if (iNewDuree < 0) {
			JOptionPane.showMessageDialog(getFrame(), Libs.get(4));
			txtDureeUtil.setText("00'00''");
		} else if (iNewDuree > 3600) {
			// More than 3600 seconds is refused with Libs.get(191), the same limit
			// btnSaveSongActionPerformed applies.
			JOptionPane.showMessageDialog(null, Libs.get(191));
			txtDureeUtil.setText("00'00''");
		} else {
			// E.g. 125 seconds become "02'05''" and 3600 become "60'00''"; minutes are not carried
			// into hours.
			txtDureeUtil.setText(
				String.format(
					"%02d'%02d''",
					iNewDuree / 60,
					iNewDuree - ((iNewDuree / 60) * 60)));
		}
	}


	/**
	 * Wraps a text in an anonymous object whose toString returns it, so the combo shows the text
	 * while two items with the same text stay distinct, equality being by identity.
	 * btnSaveSongActionPerformed finds the item back through its text.
	 */
	private Object makeObj(final String item) {
		return new Object() {
			@Override
			public String toString() {
				return item;
			}
		};
	}

	/*
	 * Initialisation des Combo Util 1,2,3,4
	 */
	private void fillUtilsCombos() {
		// Au lieu d'afficher juste le code pour les combos, affiche le libellé
		UtilSong us = null;
		// Each utilisation goes to the combo of its column, 0 to 3 for cbUtil1 to cbUtil4; other
		// columns are ignored. Items are added in vectUtilsSong order, and
		// btnSaveSongActionPerformed compares a combo index with UtilSong.iItem, so that order has
		// to match the iItem numbering.
		for (int i = 0; i < OneSong.vectUtilsSong.size(); ++i) {
			us = OneSong.vectUtilsSong.get(i);
			switch (us.iColIndex) {
			case 0:
				cbUtil1.addItem(makeObj(us.csLibAbrev + " - " + us.csLib));
				break;
			case 1:
				cbUtil2.addItem(makeObj(us.csLibAbrev + " - " + us.csLib));
				break;
			case 2:
				cbUtil3.addItem(makeObj(us.csLibAbrev + " - " + us.csLib));
				break;
			case 3:
				cbUtil4.addItem(makeObj(us.csLibAbrev + " - " + us.csLib));
				break;
			default:
				break;
			}
		}
	}

	/*
	 * Initialisation des combos Cat,Genre,Versions
	 */
	private void fillCatGenreVerCombos(int iCol, int codepere) {
		// iCol is the level to fill (0 category, 1 genre, 2 version) and codepere the code chosen
		// one level up. That level and the ones below it are emptied first, so a new category also
		// clears a version list left from the previous genre.
		switch (iCol) {
		case 0:
			cbCat.clear();
			break;
		case 1:
			cbGenre.clear();
			cbVer.clear();
			break;
		case 2:
			cbVer.clear();
			break;
		}
		// Takes the entries of this level whose parent code equals codepere, in
		// m_staticVectCatGenreVer order; e.g. category code 7 fills the genre combo with the
		// genres whose iCodePere is 7.
		for (int i = 0; i < OneDocument.m_staticVectCatGenreVer.size(); ++i) {
			UtilSong us = OneDocument.m_staticVectCatGenreVer.get(i);
			// on remplit la liste suivant le codepere
			if (codepere == us.iCodePere) {
				if (us.iColIndex == iCol)
					switch (us.iColIndex) {
					case 0:
						cbCat.insertItem((us.csLibAbrev + " - " + us.csLib),us.iCode,us.iType);
						break;
					case 1:
						cbGenre.insertItem(makeObj(us.csLibAbrev + " - " + us.csLib).toString(),us.iCode,us.iType);
						break;
					case 2:
						cbVer.insertItem((us.csLibAbrev + " - " + us.csLib),us.iCode,us.iType);
						break;
					default:
						JOptionPane.showMessageDialog(getFrame(),Libs.get(5));
					}
				}

		}
		// No item stays selected after filling, and a level is shown only when it has items;
		// filling the genre level also hides the version row until a genre is chosen.
		boolean bVisib = false;

		switch (iCol) {
		case 0 :
			cbCat.setSelectedIndex(-1);
			bVisib = (cbCat.getItemCount() > 0);
			sCat.setVisible(bVisib);
			cbCat.setVisible(bVisib);
			break;
		case 1 :
			cbGenre.setSelectedIndex(-1);
			bVisib = (cbGenre.getItemCount() > 0);
			sGenre.setVisible(bVisib);
			cbGenre.setVisible(bVisib);
			cbVer.setSelectedIndex(-1);

			sVer.setVisible(false);
			cbVer.setVisible(false);
			break;
		case 2 :
			cbVer.setSelectedIndex(-1);
			bVisib = (cbVer.getItemCount() > 0);
			sVer.setVisible(bVisib);
			cbVer.setVisible(bVisib);
			break;

		}

	}

    
    /**
     * Blanks the song editor. bAll also resets the four utilisations to their first item, the
     * production text and the ISRC; bExceptDuree keeps duration and timecodes. showTitreSel passes
     * true and its keep-timing flag, btnSearchSacemActionPerformed passes (false, true) so
     * utilisations and timing already typed survive a search.
     */
    private void resetSongInfos(boolean bAll,boolean bExceptDuree)
    {
        if (bAll) {
            // Index 0 needs every utilisation combo to hold at least one item, since JComboBox
            // rejects index 0 on an empty list; fillUtilsCombos fills them at startup.
            cbUtil1.setSelectedIndex(0);
            cbUtil2.setSelectedIndex(0);
            cbUtil3.setSelectedIndex(0);
            cbUtil4.setSelectedIndex(0);
        }
        // Origin codes fall back to "0" so btnSaveSongActionPerformed can still parse them.
        lblCodeClt.setText("0");
        lblCodeSongClt.setText("0");
        lblCocv.setText("");
        txtTitre.setText("");
        txtEdit.setText("");
        if (bAll) txtProd.setText("");
        if (!bExceptDuree) txtTcIn.setText("");
        if (!bExceptDuree) txtTcOut.setText("");
        if (!bExceptDuree) txtDureeUtil.setText("");
        txtAyantDroit.setText("");
        // Placeholder codes; btnSaveSongActionPerformed strips the "IPI=", "ISRC=" and "ISWC="
        // prefixes before storing the values.
        txtIpiEdit.setText("IPI=00000000000");
        txtIpiAyantDroit.setText("IPI=00000000000");
        if (bAll) txtIsrc.setText("ISRC=0000000000000");
        txtIswc.setText("ISWC=T0000000000");
    }

    /**
     * Sums the song durations into totals by the short label of each song's third utilisation: no
     * label counts only in the total, "S" also in the added total, "OC" also in the original
     * total. Any other label stops the sum and shows Libs.get(6) without changing the totals on
     * screen.
     */
    public void calculateTimings()
    {
        int iTpsAdd = 0;
        int iTpsOri = 0;
        int iTpsOther = 0;
        boolean bErr = false;

        // A null list is treated as empty and gives three zero totals.
        Vector<OneSong> vSongs = ((JTableSongs)lstSongs).getSongs();
        for (int i=0;!bErr && vSongs!=null && i < vSongs.size();++i) {
            OneSong s = vSongs.get(i);
            String strUtil3 = s.getUtilLibSel(3, true);
            if (strUtil3.length()==0) {
                iTpsOther += Globals.getIntDureeFromText(s.strDuree);
            } else if (strUtil3.equals("S")) {
                iTpsAdd += Globals.getIntDureeFromText(s.strDuree);
            } else if (strUtil3.equals("OC")) {
                iTpsOri += Globals.getIntDureeFromText(s.strDuree);
            } else {
                // erreur, pas de contrôle possible
                bErr=true;
            }
        }
        if (bErr) {
            JOptionPane.showMessageDialog(getFrame(),Libs.get(6));
        } else {
            // The overall total takes all three groups.
            iTpsOther = iTpsOther+(iTpsAdd + iTpsOri);
            // Minutes are seconds divided by 60 and the seconds are the remainder modulo 60, the
            // 3600 terms cancelling out: 3725 seconds show as "62min 05s".
            txtDureeTot.setText(String.format("%02dmin %02ds",iTpsOther/60,iTpsOther-((iTpsOther/3600)*3600)-((iTpsOther-((iTpsOther/3600)*3600))/60)*60));
            txtDureeOri.setText(String.format("%02dmin %02ds",iTpsOri/60,iTpsOri-((iTpsOri/3600)*3600)-((iTpsOri-((iTpsOri/3600)*3600))/60)*60));
            txtDureeAdd.setText(String.format("%02dmin %02ds",iTpsAdd/60,iTpsAdd-((iTpsAdd/3600)*3600)-((iTpsAdd-((iTpsAdd/3600)*3600))/60)*60));
        }
    }

    /**
     * Returns the window to a blank new document: editable again, a fresh m_doc for the current
     * client and user, no snapshot, default button label, empty client fields, profile contact
     * data, hidden client blocks, root categories only, hidden and empty header fields, empty song
     * list and zero totals. objectPutOnScreen calls it before every load.
     */
    private void reset()
    {
        System.out.println("reset all dataloaded");
        // Lifts any read-only state left from a validated or locked document.
        setReadOnly(false);

		m_doc = new OneDataDoc(Globals.ExternCltId,Globals.theUser.iCode);
        m_docLoaded=null;
        btnDocValidate.setText(Libs.name(11, 79));

        e11.setTypeClient("P",null);
        e12.setTypeClient("C",null);
        e13.setTypeClient("D",null);
        e14.setTypeClient("I",null);

        // While m_iDefSongsLoading is not -1, the external project id that
        // btnSaveSongActionPerformed copies into each preloaded song stays in place.
        if (m_iDefSongsLoading == -1) {
            Globals.ExternIdProjet = null;
            Globals.ExternIdUser = null;
            ZalriZaApp.lstArgs.clear();
        }
        // The contact block goes back to the user's profile values, as in the constructor.
        this.txtResp.setText(Globals.theUser.getNameFirstname());
        this.txtTel.setText(Globals.theUser.strTel);
        this.txtSoc.setText(Globals.theUser.strSoc);
        this.txtSocAdr.setText(Globals.theUser.strSocAdr);
        // The editor border returns to label 0 of group 15, the one showCueOrDa uses for cue
        // documents.
        OneColor.setBorder(jPanel2, "■" + String.format(" %s", Libs.name(15,0)), null);
        
        daLabel.setVisible(false);
        daPanel1.setVisible(false);
        cueLabel1.setVisible(false);
        cuePanel.setVisible(false);

        // All utilisation rows are shown again, since showCueOrDa may have hidden some of them.
        sUtilisations.setVisible(true);
        cbUtil1.setVisible(true);
        sUtil2.setVisible(true);
        cbUtil2.setVisible(true);
        sUtil4.setVisible(true);
        cbUtil4.setVisible(true);
        sUtil5.setVisible(true);
        cbUtil3.setVisible(true);
        sUtil3.setVisible(true);

        // le client ETC n'utilise que la première utilisation
        if (Globals.ExternCltPrefix.equals("ETC")) {
            sUtil2.setVisible(false);
            sUtil3.setVisible(false);
            sUtil4.setVisible(false);
            cbUtil2.setVisible(false);
            cbUtil3.setVisible(false);
            cbUtil4.setVisible(false);
        }

        cbCat.setSelectedIndex(-1);
        cbGenre.setSelectedIndex(-1);
        cbVer.setSelectedIndex(-1);

        sCat.setVisible(false);
        cbCat.setVisible(false);
        sGenre.setVisible(false);
        cbGenre.setVisible(false);
        sVer.setVisible(false);
        cbVer.setVisible(false);
        // Only root categories are refilled; genre and version lists stay empty until a category
        // is chosen.
        fillCatGenreVerCombos(0,0);
        cbGenre.clear();
        cbVer.clear();

        showFieldsFilter(0);

        e1.setText("");
        e2.setText("");
        e3.setText("");
        e4.setText("");
        e5.setText("");
        e6.setText("");
        e7.setText("");
        e8.setText("");
        e9.setText("");
        e10.setText("");

        ((JTableSongs)lstSongs).fill(null,null);
        // Every song field, utilisation and timing goes blank.
        resetSongInfos(true,false);
        calculateTimings();
        // The song panel and its buttons are hidden.
        showDetailSong(false);
    }

    /**
     * Montre/cache automatiquement les panels loading/détail zique
     */
    public void showDetailSong(boolean bShow)
    {
        // Shows or hides the four song buttons together with the detail panel; hiding jPanel1 also
        // fires jPanel1ComponentHidden.
        btnSearchBdd.setVisible(bShow);
        btnSaveSong.setVisible(bShow);
        btnFillManual.setVisible(bShow);
        btnSearchSacem.setVisible(bShow);
        jPanel1.setVisible(bShow);
        setLstSize(bShow ? 1 : 2);
    }

    /**
     * Montre/cache les boutons de recherche/saisie et le bouton d'enregistrement
     */
    private void showDetailButton(boolean bShowBddManSacem,boolean bShowSave)
    {
        // Search and manual buttons follow the first flag, the save button the second;
        // addSongActionPerformed shows the search buttons without save so a title is picked or
        // typed first.
        setLstSize(bShowBddManSacem ? 1 : 2);
        btnSearchBdd.setVisible(bShowBddManSacem);
        btnSearchSacem.setVisible(bShowBddManSacem);
        btnFillManual.setVisible(bShowBddManSacem);
        btnSaveSong.setVisible(bShowSave);
    }

    /**
     * define if values displayed can be modified or not.
     */
    private void setReadOnly(boolean forbid)
    {
        ((JTableSongs)lstSongs).setReadOnly(forbid);
        // Applied by objectPutOnScreen to documents that can no longer be changed and after a
        // validation, lifted by reset. It covers the song table, contact block, type combos and
        // the header and song text fields; the utilisation combos and timecode fields are not part
        // of it.
        txtResp.setEditable(!forbid);
        txtTel.setEditable(!forbid);
        txtSoc.setEditable(!forbid);
        txtSocAdr.setEditable(!forbid);
        cbCat.setEnabled(!forbid);
        cbGenre.setEnabled(!forbid);
        cbVer.setEnabled(!forbid);
        e11.setEditable(!forbid);
        e12.setEditable(!forbid);
        e13.setEditable(!forbid);
        e14.setEditable(!forbid);
        e5.setEditable(!forbid);
        e7.setEditable(!forbid);
        e6.setEditable(!forbid);
        e2.setEditable(!forbid);
        e1.setEditable(!forbid);
        e3.setEditable(!forbid);
        e4.setEditable(!forbid);
        e9.setEditable(!forbid);
        e10.setEditable(!forbid);
        e8.setEditable(!forbid);
        txtProd.setEditable(!forbid);
        txtTitre.setEditable(!forbid);
        txtAyantDroit.setEditable(!forbid);
        txtDureeUtil.setEditable(!forbid);
        txtEdit.setEditable(!forbid);
    }

    /**
     * renvoyer le dernier tsp si l'utilisateur a changé, sinon la date du jour
     */
    private String getDateSwitchUser()
    {
        // Date stored with a document: for a saved document (code not 0) whose stored owner
        // differs from the current user, the stored tsp_date is kept as read; otherwise today's
        // date as yyyy-MM-dd. A failed query also falls back to today.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String csDate = "";
        MyHttpResultSet rs;
        
        if (m_doc.iCode!=0) {
            MyHttpStatement state=null;
            try {
                state=Globals.connect.createStatement();
                rs = state.executeQuery(String.format("select code_user,tsp_date from documents where code=%d",m_doc.iCode));
                if(rs.next()) {
                    // When the current user owns the document, or no row comes back, csDate stays
                    // empty and today's date is used below.
                    if (Globals.theUser.iCode != rs.getInt(1)) {
                        String csOld = rs.getString(2);
                        if (csOld!=null && csOld.length()>0) {
                            csDate=csOld;
                        }
                    }
                }
                rs.close();
            }catch(Exception e){
                try {state.close();} catch (Exception ex) {}
            }
        }
        if (csDate.equals("")) {
            Date date = new Date();
            csDate = dateFormat.format(date);
        }
        return csDate;
    }

    /**
     * Shows a loaded document: reset clears everything, then m_doc takes the document's identity
     * and the widgets its values.
     */
    private void objectPutOnScreen(OneDocument doc)
    {
        reset();
        // Negative codes, such as the locked project code produced by verifAndLoadArgs, are turned
        // positive in the document itself before m_doc takes them.
        if (doc.iCode<0) doc.iCode=-doc.iCode;
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        m_doc = new OneDataDoc(doc.iCodeClt,doc.iCodeUser);
        
        m_doc.iCode = doc.iCode;
        m_doc.iCodeTpl = doc.iCodeTpl;
        m_doc.iEtat = doc.iEtat;
        m_doc.strID = doc.strID;
        m_doc.strComments = doc.strComments;

        // lstInfos needs ten entries, one per header field e1 to e10; their captions and
        // visibility come afterwards from the category.
        e1.setText(doc.lstInfos[0]);
        e2.setText(doc.lstInfos[1]);
        e3.setText(doc.lstInfos[2]);
        e4.setText(doc.lstInfos[3]);
        e5.setText(doc.lstInfos[4]);
        e6.setText(doc.lstInfos[5]);
        e7.setText(doc.lstInfos[6]);
        e8.setText(doc.lstInfos[7]);
        e9.setText(doc.lstInfos[8]);
        e10.setText(doc.lstInfos[9]);
        txtDureeTot.setText(doc.strZikDureeTot);
        txtDureeOri.setText(doc.strZikDureeOri);
        txtDureeAdd.setText(doc.strZikDureeAdd);

        // remplir les cbs
        for (int i = 0; i < cbCat.getItemCount(); i++) {
            // Selecting the category fires cbCatItemStateChanged, which fills the genre combo and
            // shows the header fields; the genre selection then fills the versions. Hence the
            // three loops run in this order: each combo is searched only after the previous
            // selection has filled it.
            if (cbCat.getItemData(i)==doc.iCodeCat) {
                cbCat.setSelectedIndex(i);
                break;
            }
        }

        for (int i = 0; i < cbGenre.getItemCount(); i++) {
            if (cbGenre.getItemData(i)==doc.iCodeGenre) {
                cbGenre.setSelectedIndex(i);
                break;
            }
        }

        for (int i = 0; i < cbVer.getItemCount(); i++) {
            if (cbVer.getItemData(i)==doc.iCodeVersion) {
                cbVer.setSelectedIndex(i);
                break;
            }
        }

        // checkDaDate only warns; the load goes on whatever the date.
        if (doc.isDaSdrm()) checkDaDate(doc.csDate);

        // Client-block documents set the four typed client fields from the document's clients of
        // types P, C, D and I; the others fill the contact block from their first client, or blank
        // it when there is none.
        if (doc.isDaSdrm()||doc.isWrSdrm()) {
            for (int i = 0; doc.lstDocClients!=null && i < doc.lstDocClients.size(); i++) {
                e11.setTypeClient("P", doc.getCltTypeValues("P"));
                e12.setTypeClient("C", doc.getCltTypeValues("C"));
                e13.setTypeClient("D", doc.getCltTypeValues("D"));
                e14.setTypeClient("I", doc.getCltTypeValues("I"));
            }
        } else {
            OneDocClient dc=doc.lstDocClients!=null && doc.lstDocClients.size()!=0 ? doc.lstDocClients.get(0) : null;

            if (dc!=null) {
                txtSoc.setText(dc.strName);
                txtSocAdr.setText(dc.strAddress);
                txtTel.setText(dc.strPhone);
                txtResp.setText(dc.getContactNameFirstname());
            } else {
                txtSoc.setText("");
                txtSocAdr.setText("");
                txtTel.setText("");
                txtResp.setText("");
            }
        }

        // remplir la liste des sons
        ((JTableSongs)lstSongs).fill(doc.lstSongs,null);

        // A document that can no longer be changed is shown read-only, and the validate button
        // takes label 81 for non-admins or 83 for admins, the same labels
        // btnDocValidateActionPerformed sets after validating.
        if (!doc.canModifyCueSheet()) {
            setReadOnly(true);
            btnDocValidate.setText(!Globals.theUser.isAdmin() ? Libs.name(11, 81) : Libs.name(11, 83));
        }

        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // Always ends on the editor tab.
        jTabbedPane1.setSelectedIndex(0);
    }

    public OneDocument objectGetFromScreen()
    {
        // Builds a new document from m_doc's identity and the current widgets; callers get a
        // separate object, not m_doc. Any exception while reading gives null.
        OneDocument doc=new OneDocument(m_doc.iCodeClt,m_doc.iCodeUser);

        try {
            doc.iCode = m_doc.iCode;
            doc.iCodeTpl = m_doc.iCodeTpl;
            doc.iEtat = m_doc.iEtat;
            doc.strID = m_doc.strID;
            doc.strComments = m_doc.strComments;
            // A level with no selection stores code 0.
            doc.iCodeCat = cbCat.getSelectedIndex()<0?0:cbCat.getItemData(cbCat.getSelectedIndex());
            doc.iCodeGenre = cbGenre.getSelectedIndex()<0? 0 : cbGenre.getItemData(cbGenre.getSelectedIndex());
            doc.iCodeVersion = cbVer.getSelectedIndex()<0? 0 : cbVer.getItemData(cbVer.getSelectedIndex());
            // Asks the server for the stored owner when the document already has a code.
            doc.csDate = getDateSwitchUser();       // renvoyer l'ancienne date si user changé, sinon nouvelle déclaration = now
            // Without a category the type defaults to 1, which showCueOrDa treats as a cue
            // document.
            doc.iType = cbCat.getSelectedIndex()<0 ? 1 : cbCat.getType(cbCat.getSelectedIndex());
            doc.lstInfos=new String[10];
            // Hidden fields are stored as empty text, so values typed under a previous category
            // but not enabled by the current one are not kept.
            doc.lstInfos[0] = !e1.isVisible() ? "" : e1.getText();
            doc.lstInfos[1] = !e2.isVisible()? "" : e2.getText();
            doc.lstInfos[2] = !e3.isVisible()? "" : e3.getText();
            doc.lstInfos[3] = !e4.isVisible()? "" : e4.getText();
            doc.lstInfos[4] = !e5.isVisible()? "" : e5.getText();
            doc.lstInfos[5] = !e6.isVisible()? "" : e6.getText();
            doc.lstInfos[6] = !e7.isVisible()? "" : e7.getText();
            doc.lstInfos[7] = !e8.isVisible()? "" : e8.getText();
            doc.lstInfos[8] = !e9.isVisible()? "" : e9.getText();
            doc.lstInfos[9] = !e10.isVisible()? "" : e10.getText();
            doc.lstLibInfos=new String[10];
            // Captions are stored alongside the values, empty when hidden, for the printouts.
            doc.lstLibInfos[0] = !s1.isVisible() ? "" : s1.getText();
            doc.lstLibInfos[1] = !s2.isVisible() ? "" : s2.getText();
            doc.lstLibInfos[2] = !s3.isVisible() ? "" : s3.getText();
            doc.lstLibInfos[3] = !s4.isVisible() ? "" : s4.getText();
            doc.lstLibInfos[4] = !s5.isVisible() ? "" : s5.getText();
            doc.lstLibInfos[5] = !s6.isVisible() ? "" : s6.getText();
            doc.lstLibInfos[6] = !s7.isVisible() ? "" : s7.getText();
            doc.lstLibInfos[7] = !s8.isVisible() ? "" : s8.getText();
            doc.lstLibInfos[8] = !s9.isVisible() ? "" : s9.getText();
            doc.lstLibInfos[9] = !s10.isVisible() ? "" : s10.getText();
            // Required flags are those set by the last showFieldsFilter call; allRequired checks
            // them.
            doc.requiredInfos=new Boolean[10];
            doc.requiredInfos[0] = e1.isRequired();
            doc.requiredInfos[1] = e2.isRequired();
            doc.requiredInfos[2] = e3.isRequired();
            doc.requiredInfos[3] = e4.isRequired();
            doc.requiredInfos[4] = e5.isRequired();
            doc.requiredInfos[5] = e6.isRequired();
            doc.requiredInfos[6] = e7.isRequired();
            doc.requiredInfos[7] = e8.isRequired();
            doc.requiredInfos[8] = e9.isRequired();
            doc.requiredInfos[9] = e10.isRequired();
            doc.strZikDureeTot = this.txtDureeTot.getText();
            doc.strZikDureeOri = this.txtDureeOri.getText();
            doc.strZikDureeAdd = this.txtDureeAdd.getText();
            // The first header field typed as a production duration (type 8 in initFieldType) is
            // handed to the document; null when there is none.
            if (e1.isProdDuration()) doc.m_fieldDuration = e1;
            else if (e2.isProdDuration()) doc.m_fieldDuration = e2;
            else if (e3.isProdDuration()) doc.m_fieldDuration = e3;
            else if (e4.isProdDuration()) doc.m_fieldDuration = e4;
            else if (e5.isProdDuration()) doc.m_fieldDuration = e5;
            else if (e6.isProdDuration()) doc.m_fieldDuration = e6;
            else if (e7.isProdDuration()) doc.m_fieldDuration = e7;
            else if (e8.isProdDuration()) doc.m_fieldDuration = e8;
            else if (e9.isProdDuration()) doc.m_fieldDuration = e9;
            else if (e10.isProdDuration()) doc.m_fieldDuration = e10;
            else doc.m_fieldDuration = null;
            // Songs are taken straight from the table's list.
            doc.lstSongs = ((JTableSongs)lstSongs).getSongs();
            // Client-block documents store four clients from e11 to e14, each read into a
            // nine-slot array; the others store one client of type P with code 0, built from the
            // contact block.
            if (doc.isDaSdrm()||doc.isWrSdrm()) {
                OneDocClient dc;
                dc = new OneDocClient();
                String[] lstinfos = new String[9];
                e11.getCltInfos(lstinfos);
                dc.setFullLstInfos(lstinfos);
                dc.sType = "P";
                doc.lstDocClients.add(dc);
                dc = new OneDocClient();
                lstinfos = new String[9];
                e12.getCltInfos(lstinfos);
                dc.setFullLstInfos(lstinfos);
                dc.sType = "C";
                doc.lstDocClients.add(dc);
                dc = new OneDocClient();
                lstinfos = new String[9];
                e13.getCltInfos(lstinfos);
                dc.setFullLstInfos(lstinfos);
                dc.sType = "D";
                doc.lstDocClients.add(dc);
                dc = new OneDocClient();
                lstinfos = new String[9];
                e14.getCltInfos(lstinfos);
                dc.setFullLstInfos(lstinfos);
                dc.sType = "I";
                doc.lstDocClients.add(dc);
            } else {
                OneDocClient dc;
                dc=new OneDocClient();
                dc.iCode=0;
                dc.sType="P";
                dc.strName=this.txtSoc.getText();
                dc.strAddress=this.txtSocAdr.getText();
                dc.strPhone=this.txtTel.getText();
                dc.strContactName=this.txtResp.getText();
                doc.lstDocClients.add(dc);
            }
        } catch (Exception e) {
            doc = null;
        }
        return doc;
    }

    //*********************************************************************************************
    //**** événements
    //*********************************************************************************************

    private void cbCatItemStateChanged(ItemEvent evt)
    {//GEN-FIRST:event_cbCatItemStateChanged

        // Deselection events, which come paired with selections, are ignored; so is every event
        // while the combo is hidden.
        if (evt.getStateChange()!=ItemEvent.SELECTED) return;
        if (!cbCat.isVisible()) return;
        int iCode=0;
        iCode=(cbCat.getSelectedIndex()<0?0:cbCat.getItemData(cbCat.getSelectedIndex()));
        // Fills the genres under the chosen category, then picks the client block and utilisation
        // rows from the category's type, then shows the header fields enabled for the category
        // code.
        fillCatGenreVerCombos(1,iCode);
        showCueOrDa(cbCat.getType(cbCat.getSelectedIndex()));
        showFieldsFilter(iCode);
    }

	private void showCueOrDa(int iType)
	{
		// Country 20 always gets the client-block layout: daPanel1 shown, contact block hidden and
		// only the third utilisation row kept.
		if (Globals.d_iPays == 20)
		{
			daLabel.setVisible(true);
			cueLabel1.setVisible(false);

			OneColor.setBorder(jPanel2, "■"+String.format(" %s", Libs.name(15, 4)), null);
			daPanel1.setVisible(true);

			cuePanel.setVisible(false);
			sUtilisations.setVisible(false);
			cbUtil1.setVisible(false);
			sUtil2.setVisible(false);
			cbUtil2.setVisible(false);

			sUtil4.setVisible(false);
			cbUtil4.setVisible(false);

			sUtil5.setVisible(true);
			cbUtil3.setVisible(true);
			sUtil3.setVisible(true);
		}
		else
		{
			// Other countries decide by type: 1 or 4 is a cue document, 3 keeps the contact block
			// with only the third utilisation row, 5 shows daPanel1 without sSoc2 and e13, and
			// anything else shows daPanel1 with all four client fields. Each case has its own
			// group-15 border label: 0, 1, 3 and 2.
			boolean bCue = true;
			boolean bBande = false;
			boolean bWrSdrm = false;
			if (iType == 5) bWrSdrm = true;
			if (iType == 1 || iType == 4) bCue = true; else bCue = false;
			if (iType == 3) bBande = true; else bBande = false;

			daLabel.setVisible( !bCue && !bBande);
			if (bWrSdrm) OneColor.setBorder(jPanel2, "■"+String.format(" %s", Libs.name(15, 3)), null); else
			if (bCue) OneColor.setBorder(jPanel2, "■"+String.format(" %s", Libs.name(15, 0)), null); else
			if (bBande) OneColor.setBorder(jPanel2, "■"+String.format(" %s", Libs.name(15, 1)), null); else
						OneColor.setBorder(jPanel2, "■"+String.format(" %s", Libs.name(15, 2)), null);
			daPanel1.setVisible(!bCue && !bBande);
			if (bWrSdrm)
			{
				sSoc2.setVisible(false);
				e13.setVisible(false);
			}
			cueLabel1.setVisible(bCue || bBande);
			cuePanel.setVisible(bCue || bBande);
			sUtilisations.setVisible(bCue);
			cbUtil1.setVisible(bCue);
			sUtil2.setVisible(bCue);
			cbUtil2.setVisible(bCue);

			sUtil4.setVisible(bCue);
			cbUtil4.setVisible(bCue);

			// The third utilisation row stays for types 1, 3 and 4; the other rows only for 1 and
			// 4.
			sUtil5.setVisible(bCue || bBande);
			cbUtil3.setVisible(bCue || bBande);
			sUtil3.setVisible(bCue || bBande);
			// ETC keeps only the first row, as in the constructor and reset.
			if (Globals.ExternCltPrefix.equals("ETC")) // pour ETC, on cache ces infos
			{
				sUtil2.setVisible(false);
				sUtil3.setVisible(false);
				sUtil4.setVisible(false);
				cbUtil2.setVisible(false);
				cbUtil3.setVisible(false);
				cbUtil4.setVisible(false);
			}
		}
	}
	private void cbGenreItemStateChanged(java.awt.event.ItemEvent evt)
	{
		// Same guards as the category handler; the genre then fills the versions and sets which
		// header fields are shown, replacing the set chosen by the category.
		if (evt.getStateChange() != ItemEvent.SELECTED)return;
		if (!cbGenre.isVisible())return;
		int iCode = 0;
		iCode = (cbGenre.getSelectedIndex() < 0) ? 0 : cbGenre.getItemData(cbGenre.getSelectedIndex()).intValue();
		fillCatGenreVerCombos(2,iCode);
		showFieldsFilter(iCode);
	}

	/**
	 * Choosing a version changes nothing else on screen.
	 */
	private void cbVerItemStateChanged(java.awt.event.ItemEvent evt) {
	}

	private void addSongActionPerformed(java.awt.event.ActionEvent evt) {

		// Called with null by showFullSong and copySelTitle, it only retitles the panel and keeps
		// the fields for the caller to fill. From the button it clears the song selection, so the
		// next save adds a new song, and blanks every song field with no utilisation chosen.
		if (evt == null)OneColor.setBorder(jPanel1, "■"+String.format(" %s", Libs.name(11, 5)), null); else
		{
			OneColor.setBorder(jPanel1, "■"+String.format(" %s", Libs.name(11, 4)), null);
			if (lstSongs.getSelectedRow() >= 0)
				lstSongs.removeRowSelectionInterval(0,lstSongs.getRowCount()-1);

			lblCodeClt.setText("0");
			lblCocv.setText("");
			lblCodeSongClt.setText("0");
			txtTitre.setText("");
			txtIswc.setText("");
			txtAyantDroit.setText("");
			txtIpiAyantDroit.setText("IPI=00000000000");
			txtEdit.setText("");
			txtIpiEdit.setText("IPI=00000000000");
			txtProd.setText("");
			txtTcIn.setText("");
			txtTcOut.setText("");
			txtIsrc.setText("ISRC=0000000000000");
			// A zero duration is refused by btnSaveSongActionPerformed, so a real duration has to
			// be entered before saving.
			txtDureeUtil.setText("00'00''");
			cbUtil1.setSelectedIndex(-1);
			cbUtil2.setSelectedIndex(-1);
			cbUtil3.setSelectedIndex(-1);
			cbUtil4.setSelectedIndex(-1);
		}

		// Search buttons appear and save stays hidden until a title is filled in.
		showDetailButton(true,false);
	}
	private void delSongActionPerformed(java.awt.event.ActionEvent evt) {

		// Same right check as saving and importing songs.
		if (!m_doc.canModifyCueSheet())
		{
			JOptionPane.showMessageDialog(getFrame(), "You don't have the right to change an external cuesheet");
			return;
		}

		// Deletes the selected row only; without a selection Libs.get(45) is shown.
		int iItem = lstSongs.getSelectedRow();
		if (iItem < 0)
		{
			JOptionPane.showMessageDialog(getFrame(), Libs.get(45));
			return;
		}
		((JTableSongs)lstSongs).deleteAt(iItem);

		// Hides the editor and recomputes the totals without the removed song.
		showDetailSong(false);
		resetSongInfos(true,false);

		calculateTimings();
	}

	private void showTitreSel(TitreFull titSel, boolean bNoResetTiming)
	{
		// Fills the song editor from a catalogue title. bNoResetTiming keeps the duration and
		// timecodes already typed, as a single search result does; list imports pass false and set
		// the duration themselves afterwards.
		showDetailSong(true);
		resetSongInfos(true,bNoResetTiming);

		int iColTitre=1, iColRole=-1, iColNom=2, iColAdr=-1,iColIswc=1,iColSGes=5,iColEdit=4,iColDuree=0,iColProd=3;

		// csTitreSacem wins when it is not empty; getSongInfoByCode fills it, from the alternate
		// title for some prefixes.
		if (titSel.csTitreSacem != null && titSel.csTitreSacem.length() != 0)
			txtTitre.setText(titSel.csTitreSacem);
		else
			txtTitre.setText(titSel.csTitre);

		// Origin codes go into the hidden labels read back on save.
		lblCodeClt.setText(String.format("%d",titSel.iCodeClt));
		lblCodeSongClt.setText(String.format("%d",titSel.iCodeSongClt));
		
		
		lblCocv.setText(String.format("cocv=%s",titSel.csCodeSacem));
		if (titSel.csIswc == null) titSel.csIswc = "";
		txtIswc.setText(String.format("ISWC=%s",titSel.csIswc));

		if (titSel.vectPeople.size() != 0)
		{
			int i = 0;
			String csEditNom = "";
			String csEditIpi = "";
			String csEditSocs = "";

			// ETC joins the csSoc of every composer, author, arranger, adapter or director with "
			// / ", an empty one counting as a space; e.g. "A", "" and "B" give "A /   / B".
			if (Globals.ExternCltPrefix.equals("ETC"))
			{
				StringBuilder sbEdits = new StringBuilder();
				StringBuilder sbEditsIPI = new StringBuilder();
				StringBuilder sbEditsSocs = new StringBuilder();
				for (i = 0; i < titSel.vectPeople.size(); i++)
				{
					if   (titSel.vectPeople.get(i).csRole.equals(OnePeople.d_szCompAut)
						|| titSel.vectPeople.get(i).csRole.equals(OnePeople.d_szComp)
						|| titSel.vectPeople.get(i).csRole.equals(OnePeople.d_szAut)
						|| titSel.vectPeople.get(i).csRole.equals(OnePeople.d_szArran)
						|| titSel.vectPeople.get(i).csRole.equals(OnePeople.d_szAdap)
						|| titSel.vectPeople.get(i).csRole.equals(OnePeople.d_szRealisateur)
					)
					{
						if (titSel.vectPeople.get(i).csSoc.isEmpty()) titSel.vectPeople.get(i).csSoc = " ";
						sbEdits.append(String.format("%s%s", sbEdits.length() == 0 ? "" : " / ", titSel.vectPeople.get(i).csSoc));
					}
				}
				csEditNom = sbEdits.toString().trim();
				csEditIpi = sbEditsIPI.toString().trim();
				csEditSocs = sbEditsSocs.toString().trim();
			}
			else
			{
				// Other prefixes keep one publisher: the last one of the publisher role; a
				// co-publisher only when no publisher came before it; failing both, the last
				// d_szSsEdit, then the last d_szEditSub. E.g. roles co-publisher then publisher
				// pick the publisher, two co-publishers pick the first.
				int iEdit = -1;
				int iSousEdit = -1;
				int iSubEdit = -1;

				for (i = 0; i < titSel.vectPeople.size(); i++) //recherche de l'édit
				{
					if (titSel.vectPeople.get(i).csRole.equals(OnePeople.d_szEdit))
					{
						iEdit = i;
					}
					else if (titSel.vectPeople.get(i).csRole.equals(OnePeople.d_szCoEdit))
					{
						if (iEdit == -1) // s'il n'y en a pas d'edit
							iEdit = i;
					}
					else if (titSel.vectPeople.get(i).csRole.equals(OnePeople.d_szSsEdit))
					{
						iSousEdit = i;
					}
					else if (titSel.vectPeople.get(i).csRole.equals(OnePeople.d_szEditSub))
					{
						iSubEdit = i;
					}
				}
				if (iEdit != -1)
				{
					csEditNom = titSel.vectPeople.get(iEdit).csNom;
					csEditIpi = titSel.vectPeople.get(iEdit).csIpi;
				}
				else if (iSousEdit != -1)
				{
					csEditNom = titSel.vectPeople.get(iSousEdit).csNom;
					csEditIpi = titSel.vectPeople.get(iSousEdit).csIpi;
				}
				else
				{
					if (iSubEdit != -1)
					{
						csEditNom = titSel.vectPeople.get(iSubEdit).csNom;
						csEditIpi = titSel.vectPeople.get(iSubEdit).csIpi;
					}
				}
			}

			// Name and IPI are set only when a name was found; otherwise the blank values from
			// resetSongInfos remain.
			if (csEditNom != null && csEditNom.length() != 0)
			{
				txtEdit.setText(csEditNom);
				if (csEditIpi == null)csEditIpi="";

				txtIpiEdit.setText(String.format("IPI=%s",csEditIpi));
			}

		}

		//-----------infos sur l'ayant-droit - recherche de l'ARRANGER,AUTEUR,COMPOSITEUR-----
		String csNoms = "";
		String csIpis = "";
		String strTmp = "";
		// Rights holders are every arranger, composer-author, composer, adapter or author, joined
		// with " / "; a missing name or IPI shows as "?".
		for (int i = 0; i < titSel.vectPeople.size(); i++)
		{
			if    (titSel.vectPeople.get(i).csRole.equals(OnePeople.d_szArran)
				|| titSel.vectPeople.get(i).csRole.equals(OnePeople.d_szCompAut)
				|| titSel.vectPeople.get(i).csRole.equals(OnePeople.d_szComp)
				|| titSel.vectPeople.get(i).csRole.equals(OnePeople.d_szAdap)
				|| titSel.vectPeople.get(i).csRole.equals(OnePeople.d_szAut)
			)
			{
				if (csNoms.length() != 0)csNoms += " / ";
				if (csIpis.length() != 0)csIpis += " / ";
				csNoms += (titSel.vectPeople.get(i).csNom != null && titSel.vectPeople.get(i).csNom.length() != 0) ? titSel.vectPeople.get(i).csNom : "?";
				csIpis += (titSel.vectPeople.get(i).csIpi != null && titSel.vectPeople.get(i).csIpi.length() != 0) ? titSel.vectPeople.get(i).csIpi : "?";
			}
		}

		// Names are cut to 254 characters, the limit txtAyantDroit gets for prefixes other than
		// ETC.
		if (csNoms.length() > 254)
			csNoms = csNoms.substring(0,254);
		txtAyantDroit.setText(csNoms);
		if (csIpis != null)
		{
			// More than two IPIs are shortened to the first two and "/...": "1 / 2 / 3" splits
			// into "1 ", " 2 " and " 3" and shows as "IPI=1  /  2  /...".
			String[] lstIpis= csIpis.split("/");
			String st="";
			if (lstIpis.length >2)
			{
				st = String.format("%s / %s /...", lstIpis[0],lstIpis[1]);
			}
			else st=csIpis;
			txtIpiAyantDroit.setText(String.format("IPI=%s",st));
		}
		else
			txtIpiAyantDroit.setText(String.format("IPI=%s",csIpis));
		//---------------------------------------------------------------------------------

		if (titSel.csCodeSacem == null) titSel.csCodeSacem = "";
		if (titSel.csAlbRef == null) titSel.csAlbRef = "";

		// The production field takes the album reference, or for ETC the title's csProd.
		if (!Globals.ExternCltPrefix.equals("ETC"))
			txtProd.setText(titSel.csAlbRef);
		else
			txtProd.setText((titSel.csProd==null) ? "" : titSel.csProd);

		if (titSel.csIsrc == null) titSel.csIsrc = "";
		txtIsrc.setText(String.format("ISRC=%s",titSel.csIsrc));

		// Label and EDL entry go to hidden fields so they are saved with the song.
		if (titSel.csLabel == null) titSel.csLabel="";
			txtLabel.setText(titSel.csLabel);

		txtEdlEntry.setText(titSel.csEdlEntry);

		Globals.getIntDureeFromText(titSel.csDuree);

		// Outside ETC the third utilisation defaults to its second item.
		if (!Globals.ExternCltPrefix.equals("ETC"))
			cbUtil3.setSelectedIndex(1);
	}

	private void btnDocSaveActionPerformed(java.awt.event.ActionEvent evt)
	{
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		OneDocument d = objectGetFromScreen();
		String sErr = d.allRequired(false);
		if (sErr != null)
		{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			MyMsg.showMsg(getFrame(), sErr);
			return;
		}

		d.saveDoc(false, true, false, false,m_doc);
		m_docLoaded = objectGetFromScreen();
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public ArrayList<String> getAllExternMail()
	{
		OneDocument d = objectGetFromScreen();
		ArrayList<String> lstRes = new ArrayList<String>();
		lstRes.add(Globals.ExternCltMail);
		try
		{
			StringBuilder sbLstCodeClt =  new StringBuilder();
			for (int i = 0; i < d.lstSongs.size(); i++)
			{
				int code = d.lstSongs.get(i).iCodeOriClt;
				if (code > 0)
				{
					if( code != Globals.ExternCltId)
					{
						sbLstCodeClt.append(String.format("%s%d", sbLstCodeClt.length() == 0 ? "" : ",",code));
					}
				}
			}

			MyHttpStatement state = null; MyHttpResultSet rs = null;
			String sSQL = String.format("SELECT DISTINCT cw.code,cw.mail from clients_web cw left join inum_users u on u.type_user=2 AND u.def_client_web=cw.code"+
					" where (u.limit_droit&128)>0 AND cw.code in (%s)",sbLstCodeClt.toString());

			state = Globals.connect.createStatement();
			rs = state.executeQuery(sSQL);
			while (rs.next())
			{
				String mail = rs.getOnlyString(2);

				lstRes.add( mail);
			}
			rs.close();
			rs=null;
			state.close();
			state=null;
		} catch (Exception e) { lstRes = null; }

		return lstRes;
	}

	public ArrayList<String> getAllExternClientName()
	{
		OneDocument d = objectGetFromScreen();
		ArrayList<String> lstRes = new ArrayList<String>();
		lstRes.add(Globals.ExternCltName);
		try
		{
			StringBuilder sbLstCodeClt =  new StringBuilder();
			for (int i = 0; i < d.lstSongs.size(); i++)
			{
				int code = d.lstSongs.get(i).iCodeOriClt;
				if (code > 0)
				{
					if( code != Globals.ExternCltId)
					{
						sbLstCodeClt.append(String.format("%s%d", sbLstCodeClt.length() == 0 ? "" : ",",code));
					}
				}
			}

			MyHttpStatement state = null; MyHttpResultSet rs = null;
			String sSQL = String.format("SELECT DISTINCT cw.code,cw.nom from clients_web cw left join inum_users u on u.type_user=2 AND u.def_client_web=cw.code"+
					" where (u.limit_droit&128)>0 AND cw.code in (%s)",sbLstCodeClt.toString());

			state = Globals.connect.createStatement();
			rs = state.executeQuery(sSQL);
			while (rs.next())
			{
				String mail = rs.getOnlyString(2);

				lstRes.add( mail);
			}
			rs.close();
			rs=null;
			state.close();
			state=null;
		} catch (Exception e) { lstRes = null; }

		return lstRes;
	}

	public static void testMail()
	{
		try {
			String strScript="info_generation_test.php";

			boolean bSomeErr = false;
				String s = String.format("http://www.app-server.example/wson/java/scripts/%s?dest=[nst]%s[nst]&nom=%s&prenom=%s&type=%s&titre=%s&cat=%s",strScript,
							URLEncoder.encode("tester@mail.example","UTF-8"), URLEncoder.encode("Dupont","UTF-8"), URLEncoder.encode("Jean","UTF-8"), URLEncoder.encode("Autre","UTF-8"),URLEncoder.encode("L'épisode est bon ?","UTF-8"), URLEncoder.encode("Catégorie_test","UTF-8")
				);

				URL u = new URL(s);
				URLConnection con =  u.openConnection();
				Reader             r = new InputStreamReader(con.getInputStream(),"ISO-8859-1");
				StringBuilder      buf = new StringBuilder();
				while (true)
				{
					int ch = r.read();
					if (ch < 0)
						break;
					buf.append((char) ch);
				}
				if (buf.toString().indexOf("Error") != -1)
					throw new Exception("some errors");
		}
		catch (Exception e) { System.out.println("Error:"+e.getMessage()); }
	}

	public void sendMail(int iType)
	{
		if (Globals.d_sz80ConnectString.indexOf("localhost") != -1)
			return;
		if (Globals.theUser.isAdminOrPublisher())
			if (m_doc.isExternalCueSheet())
				return;

		ArrayList<String> lstMailExtern = getAllExternMail();
		if (lstMailExtern == null || lstMailExtern.isEmpty())
		{
			lstMailExtern = new ArrayList<String>();
			lstMailExtern.add(Globals.ExternCltMail);
		}


		String csType = "Cue-Sheet";
		if (iType == 2)
			csType = "Da-Sdrm";
		else if (iType == 3)
			csType = "Bande Annonce";
		else if (iType == 5)
			csType = "Web Reportage";

		try
		{
			String strScript="info_generation.php";

			if (Globals.d_szDem.indexOf("demo") >= 0)
			{
				/* demo*/strScript="info_demo_generation.php";

				ArrayList<String> lstNameExtern = getAllExternClientName();
				if (lstNameExtern == null || lstNameExtern.isEmpty())
				{
					lstNameExtern = new ArrayList<String>();
					lstNameExtern.add(Globals.ExternCltName);
				}

				StringBuilder sb = new StringBuilder();sb.append("\n");
				for (int i=0;i<lstNameExtern.size();i++)sb.append(String.format("%s\n", lstNameExtern.get(i)));
				MyMsg.showBigObj(getFrame(),String.format("Demo:\nThis cuesheet reference would have been sent by mail to following publishers: %s",sb.toString()), null, null);
			}

			boolean bSomeErr = false;
			for (int i = 0; i < lstMailExtern.size(); i++)
			{
				String sType = i==0 ? "" : "Externe";
				String s = String.format("http://www.app-server.example/wson/java/scripts/%s?dest=[nst]%s[nst]&nom=%s&prenom=%s&type=%s&titre=%s&cat=%s",
							strScript,
							URLEncoder.encode(lstMailExtern.get(i),"UTF-8"),
							URLEncoder.encode(Globals.theUser.strName,"UTF-8"),
							URLEncoder.encode(Globals.theUser.strFirstname,"UTF-8"),
							URLEncoder.encode(sType,"UTF-8"),
							URLEncoder.encode(e1.getText(),"UTF-8"),
							URLEncoder.encode(csType,"UTF-8")
				);

				URL u = new URL(s);
				URLConnection con =  u.openConnection();
				Reader             r = new InputStreamReader(con.getInputStream(),"ISO-8859-1");
				StringBuilder      buf = new StringBuilder();
				while (true)
				{
					int ch = r.read();
					if (ch < 0)
						break;
					buf.append((char) ch);
				}
				if (buf.toString().indexOf("Error") != -1)
					bSomeErr=true;
			}
			if (bSomeErr)
				JOptionPane.showMessageDialog(null,Libs.get(169));
		}
		catch (Exception e) { }
	}

	public void setLstSize(int iType)
	{

	}
    private void btnDocResetActionPerformed(java.awt.event.ActionEvent evt) {
        if (Globals.ExternIdProjet == null || (JOptionPane.showConfirmDialog(getFrame(), Libs.get(54), Libs.get(55), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)) {
            reset();
        }
    }
    private String getFilenameFor(String str) {
        String strRes = str.toUpperCase();
        strRes = strRes.replaceAll("[\\/:*?\"<>|]", " ").replaceAll("( ){2,}", " ");
        if (strRes.length() > 150) return strRes.substring(0, 150);
        else return strRes;
    }
    private void printCanadaPromos() {
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        int[] items = tblDocuments.getSelectedRows();
        ArrayList<OneDocument> lstDocs = new ArrayList<OneDocument>();
        for (int i = 0; i < items.length; i++) {
            OneDocument tmp = ((JTableDocument) tblDocuments).getObjectAt(items[i]);
            OneDocument doc = new OneDocument(tmp.iCodeClt, 0);
            OneDocument.loadDoc(tmp.iCode, doc, false);
            lstDocs.add(doc);
        }
        Integer iType = new Integer(2);
        OneDocument.printDocs(lstDocs, iType);
        reset();
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        MyMsg.showMsg(getFrame(), "End.");
    }
    private void btnLoadActionPerformed(java.awt.event.ActionEvent evt) {
        if ((evt.getModifiers() & java.awt.event.ActionEvent.CTRL_MASK) > 0) {
            JFileChooser chooser = new JFileChooser(Globals.prefs.get("ecs_dir", null));
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            if (chooser.showOpenDialog(getFrame()) != JFileChooser.APPROVE_OPTION) {
                return;
            } else Globals.prefs.put("ecs_dir", chooser.getSelectedFile().getAbsolutePath());
            String strToDir = chooser.getSelectedFile().getPath();
            int[] items = tblDocuments.getSelectedRows();
            for (int i = 0; i < items.length; i++) {
                OneDocument tmp = ((JTableDocument) tblDocuments).getObjectAt(items[i]);
                OneDocument doc = new OneDocument(tmp.iCodeClt, 0);
                OneDocument.loadDoc(tmp.iCode, doc, false);
                objectPutOnScreen(doc);
                String sCat = "Cuesheet_", sTit = "";
                try {
                    sTit = e1.getText().trim();
                    if (sTit == null || sTit.trim().length() == 0) sTit = "";
                    if (cbCat.getSelectedIndex() >= 0) {
                        sCat = cbCat.getSelectedItem().toString();
                        sCat = sCat.substring(sCat.indexOf("-") + 1).trim();    // keep only the text after the first dash
                    }
                } catch (Exception e) {
                    sCat = "Cuesheet";
                }
                String strToFile = null;
                for (int j = 0; j < 1000; j++) {
                    if (j == 0) strToFile = String.format("%s/%s", strToDir, getFilenameFor(String.format("%s_%s.xls", sCat, sTit)));
                    else strToFile = String.format("%s/%s", strToDir, getFilenameFor(String.format("%s_%s_%d.xls", sCat, sTit, j)));
                    File f = new File(strToFile);
                    if (!f.exists()) break;
                }
                doc.print(strToFile, getInfosStruct(doc.isDaSdrm() || doc.isWrSdrm()), false, null);
            }
            reset();
            MyMsg.showMsg(getFrame(), "Impression terminée.");
            return;
        }
        int[] items = tblDocuments.getSelectedRows();
        if (items.length == 0) {
            JOptionPane.showMessageDialog(getFrame(), Libs.get(0));
            return;
        } else if (items.length == 1) {
            if (m_doc.iCode != 0) {
                if (JOptionPane.showConfirmDialog(getFrame(), Libs.get(54), Libs.get(55), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) return;
            }
            OneDocument tmp = ((JTableDocument) tblDocuments).getObjectAt(items[0]);
            OneDocument doc = new OneDocument(tmp.iCodeClt, tmp.iCodeUser);
            OneDocument.loadDoc(tmp.iCode, doc, false);
            objectPutOnScreen(doc);
            m_docLoaded = objectGetFromScreen();
        } else {    // multiple selection: merge the selected documents into a new one
            OneDocument doc = null;
            for (int i = 0; i < items.length; i++) {
                OneDocument tmp = ((JTableDocument) tblDocuments).getObjectAt(items[i]);
                if (doc == null) doc = new OneDocument(tmp.iCodeClt, tmp.iCodeUser);
                OneDocument.addDoc(tmp.iCode, doc, false);
            }
            doc.iCode = 0;
            objectPutOnScreen(doc);
            calculateTimings();    // the merged songs' totals, not the last document's
            m_docLoaded = objectGetFromScreen();
        }
    }
    private void btnDelActionPerformed(java.awt.event.ActionEvent evt) {
        int iItem = tblDocuments.getSelectedRow();
        if (iItem < 0) {
            JOptionPane.showMessageDialog(getFrame(), Libs.get(0));
            return;
        }
        OneDocument doc = ((JTableDocument) tblDocuments).getObjectAt(iItem);
        if (doc.isValidated() && Globals.theUser.iCode != doc.iCodeUser) {
            JOptionPane.showMessageDialog(getFrame(), Libs.get(188));
            return;
        }
        if (doc.isExternalCueSheet()) {
            JOptionPane.showMessageDialog(getFrame(), Libs.get(189));
            return;
        }
        if (Globals.theUser.isAdminOrPublisher() && doc.iCodeUser != Globals.theUser.iCode) JOptionPane.showMessageDialog(getFrame(), Libs.get(56));
        if (JOptionPane.showConfirmDialog(getFrame(), Libs.get(57), Libs.get(55), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) return;
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            try {
                if (doc.iEtat == 0) {
                    MyHttpStatement state = Globals.connect.createStatement();
                    String sSQL = String.format("DELETE FROM documents_oeuvres WHERE code_doc=%d;DELETE FROM documents_clients WHERE code_doc=%d;DELETE FROM documents WHERE code=%d;",
                            doc.iCode, doc.iCode, doc.iCode);
                    state.executeUpdate(sSQL);
                    state.close();
                } else {    // simply add this state
                    doc.addState(OneDataDoc.States.DELETED);
                }
                ((JTableDocument) tblDocuments).deleteAt(iItem);
            } catch (SQLException e) {
                if (doc.iEtat == 0) JOptionPane.showMessageDialog(getFrame(), Libs.get(58));   // pb sql delete
                else JOptionPane.showMessageDialog(getFrame(), Libs.get(59));   // pb sql setstate
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(getFrame(), Libs.get(60));   // other problem
        }
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    private void btnSearchBddActionPerformed(java.awt.event.ActionEvent evt) {
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        SearchUlm ulms = new SearchUlm(getFrame(), true);
        if (lstSongs.getSelectedRows().length == 0) ulms.allowMultipleSongs(true);
        ulms.setLocationRelativeTo(null);
        ulms.setResizable(false);
        ulms.setVisible(true);
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        if (!ulms.m_bValidated) return;
        if (ulms.m_bAllowMultipleSels) {
            boolean bWarningTiming = false;
            for (int i = 0; i < SearchUlm.m_vectSels.size(); i++) {
                showTitreSel(SearchUlm.m_vectSels.elementAt(i), false);
                txtDureeUtil.setText(SearchUlm.m_vectSels.elementAt(i).csDuree);
                if (!bWarningTiming && 0 == Globals.getIntDureeFromText(SearchUlm.m_vectSels.get(i).csDuree)) bWarningTiming = true;
                OneSong s = new OneSong();
                if (Globals.ExternCltPrefix.equals("ETC")) {
                    if (SearchUlm.m_vectSels.get(i).csAlbRef != null && SearchUlm.m_vectSels.get(i).csAlbRef.matches("(?i).*video.*")) {
                        s.iSumUtil = 8;
                    } else s.iSumUtil = 1;
                    cbUtil1.setSelectedIndex(Globals.getItemSelCombo(cbUtil1, s.getUtilLibSel(1, false)));
                } else {
                    s.iSumUtil = 512;
                    cbUtil3.setSelectedIndex(Globals.getItemSelCombo(cbUtil3, s.getUtilLibSel(3, false)));
                }
                if (SearchUlm.m_vectSels.size() > 1 || !bWarningTiming) {    // auto save (if we don't have to show some warning about timings before...
                    btnSaveSongActionPerformed(null);
                }
            }
            if (bWarningTiming && SearchUlm.m_vectSels.size() > 1) MyMsg.showMsg(getFrame(), Libs.get(83));
        } else showTitreSel(SearchUlm.m_titreSel, true);
    }
    private void btnFillManualActionPerformed(java.awt.event.ActionEvent evt) {
        showDetailSong(true);
    }
    private void btnSaveSongActionPerformed(java.awt.event.ActionEvent evt) {
        if (!m_doc.canModifyCueSheet()) {
            JOptionPane.showMessageDialog(getFrame(), "You don't have the right to change an external cuesheet");
            return;
        }
        if (!Globals.theUser.isAdmin() && ((JTableSongs) lstSongs).getSongs().size() >= Globals.d_iMaxSongsInCueSheet) {
            JOptionPane.showMessageDialog(getFrame(), Libs.get(47));
            return;
        }
        if (m_iDefSongsLoading == -1) {
            int iDuree = Globals.getIntDureeFromText(txtDureeUtil.getText());
            if (iDuree > 3600) {
                JOptionPane.showMessageDialog(null, Libs.get(191));
                return;
            }
            if (iDuree <= 0) {
                JOptionPane.showMessageDialog(getFrame(), Libs.get(48));
                return;
            }
        }
        int ii = lstSongs.getSelectedRow();
        boolean bNewSong = ii < 0;
        OneSong s = (bNewSong) ? (new OneSong()) : ((JTableSongs) lstSongs).getObjectAt(ii);
        try {
            s.iCodeOriClt = Integer.parseInt(lblCodeClt.getText());
            s.iCodeOriSong = Integer.parseInt(lblCodeSongClt.getText());
        } catch (Exception e) {
            s.iCodeOriClt = 0;
            s.iCodeOriSong = 0;
        }
        s.strCocv = lblCocv.getText().trim().replace("cocv=", "");
        s.strTitre = txtTitre.getText();
        boolean bTimingChanged = (!bNewSong && Globals.getIntDureeFromText(txtDureeUtil.getText()) != Globals.getIntDureeFromText(s.strDuree));
        s.strDuree = txtDureeUtil.getText();
        s.strTcIn = txtTcIn.getText();
        s.strTcOut = txtTcOut.getText();
        if (bTimingChanged) {
            s.strTcIn = "";
            s.strTcOut = "";
        }
        s.strIswc = Globals.getAlphaNumOnly(txtIswc.getText().replaceAll("ISWC=", ""));
        s.strLabel = txtLabel.getText();
        s.strAutComp = txtAyantDroit.getText();
        s.strAutCompIpi = Globals.getIPIOnlyNum(txtIpiAyantDroit.getText().replaceAll("IPI=", ""));
        s.strEdit = txtEdit.getText();
        s.strEditIpi = Globals.getIPIOnlyNum(txtIpiEdit.getText().replaceAll("IPI=", ""));
        if (!Globals.ExternCltPrefix.equals("ETC")) s.strRefAlb = txtProd.getText();
        else s.strProd = txtProd.getText();
        s.strEdlEntry = txtEdlEntry.getText();
        s.strIsrc = Globals.getAlphaNumOnly(txtIsrc.getText().replaceAll("ISRC=", ""));
        if (m_iDefSongsLoading != -1) {
            s.strExternId1 = Globals.ExternIdProjet;
        }
        s.iSumUtil = 0;
        int iUtil1Ind = (cbUtil1.getSelectedIndex() < 0) ? -1 : Globals.getItemSelCombo(cbUtil1, cbUtil1.getSelectedItem().toString());
        int iUtil2Ind = (cbUtil2.getSelectedIndex() < 0) ? -1 : Globals.getItemSelCombo(cbUtil2, cbUtil2.getSelectedItem().toString());
        int iUtil3Ind = (cbUtil3.getSelectedIndex() < 0) ? -1 : Globals.getItemSelCombo(cbUtil3, cbUtil3.getSelectedItem().toString());
        int iUtil4Ind = (cbUtil4.getSelectedIndex() < 0) ? -1 : Globals.getItemSelCombo(cbUtil4, cbUtil4.getSelectedItem().toString());
        for (int j = 0; j < OneSong.vectUtilsSong.size(); j++) {
            UtilSong usTmp = OneSong.vectUtilsSong.get(j);
            if (usTmp.iColIndex == 0 && iUtil1Ind == usTmp.iItem) s.iSumUtil += usTmp.iCode;
            else if (usTmp.iColIndex == 1 && iUtil2Ind == usTmp.iItem) s.iSumUtil += usTmp.iCode;
            else if (usTmp.iColIndex == 2 && iUtil3Ind == usTmp.iItem) s.iSumUtil += usTmp.iCode;
            else if (usTmp.iColIndex == 3 && iUtil4Ind == usTmp.iItem) s.iSumUtil += usTmp.iCode;
        }
        StringBuilder sbWarning = new StringBuilder();
        s.organizeData(sbWarning);
        if (sbWarning.length() > 0) MyMsg.showBigObj(getFrame(), sbWarning.toString(), null, null);
        if (bNewSong) ((JTableSongs) lstSongs).addSong(s);
        showDetailSong(false);
        resetSongInfos(true, false);
        calculateTimings();
    }
    // looks up, by title, the songs that have no author/composer yet and fills them from the global catalogue
    private void findTitleNonFilled() {
        String strWarning = "";
        StringBuffer sbDone = new StringBuffer("");
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            MyHttpStatement state = Globals.connect.createStatement();

            for (int i = 0; i < lstSongs.getRowCount(); i++) {
                OneSong song = ((JTableSongs) lstSongs).getObjectAt(i);
                if (song.strAutComp != null && song.strAutComp.trim().length() > 0) continue;
                if (song.strTitre == null || song.strTitre.trim().length() == 0) continue;
                sbDone.append("\n");
                sbDone.append(song.strTitre.toString().trim());
                String strSeTitreR = ImportFileNewSongs.getOnlyTitleFrom(song.strTitre.trim());
                strSeTitreR = ImportFileNewSongs.noAccentNoSpecial(strSeTitreR);
                int iP = strSeTitreR.lastIndexOf(" --");
                strSeTitreR = strSeTitreR.substring(0, (iP >= 0) ? iP : strSeTitreR.length());
                strSeTitreR = strSeTitreR.replace("*", "[*]").replace("%", "[%]").replace("|", "[|]");
                strSeTitreR = strSeTitreR.replace("'", "''");
                strSeTitreR = strSeTitreR.replaceAll("^[0-9]*\\_PARIGO\\_", "").replace("PARIGO_", "");
                strSeTitreR = strSeTitreR.replace("PGO_", "");
                strSeTitreR = strSeTitreR.replace(".WAVE", "").replace(".WAV", "").replace(".AIFF", "").replace(".AIF", "").replace(".M4A", "").replace(".MP3", "").replace(".MP2", "").replace(".MPG", "").replace(".MOV", "");
                String strSQL = String.format("select v.code_song,v.title,[nst][nst],a.refs,v.publishers,0,0,s.code_clt "
                        + "from %s.nst_vue_ansi_title_people v left join %s.nst_songs s on s.code=v.code_song left join %s.nst_albs a on a.code=s.code_alb "
                        + "where v.code_song in(select distinct code_song from %s.nst_pat_songs where [nst]%s[nst] LIKE pattern)", "db_global", "db_global", "db_global", "db_global", strSeTitreR);
                MyHttpResultSet rs = state.executeQuery(strSQL);
                if (rs.next()) {
                    TitreFull tf = new TitreFull();
                    tf.iCode = rs.getInt(1);
                    getSongInfoByCode(tf);
                    sbDone.append(String.format("\t\t\t%s\t\t%s", tf.csAlbRef, tf.csTitre));

                    tf.csDuree = song.strDuree;
                    if (tf.csDuree.equals("00'00''")) tf.csDuree = "00'01''";
                    // the fields and the song table are filled and saved on the event thread, in one go
                    final int iRow = i;
                    java.awt.EventQueue.invokeAndWait(new Runnable() {
                        public void run() {
                            showTitreSel(tf, false);
                            txtDureeUtil.setText(tf.csDuree);

                            tf.strTcIn = song.strTcIn;
                            tf.strTcOut = song.strTcOut;
                            txtTcIn.setText(song.strTcIn);
                            txtTcOut.setText(song.strTcOut);

                            OneSong s = new OneSong();
                            if (Globals.ExternCltPrefix.equals("ETC")) {
                                if (tf.csAlbRef != null && tf.csAlbRef.matches("(?i).*video.*")) {
                                    s.iSumUtil = 8;
                                } else s.iSumUtil = 1;
                                cbUtil1.setSelectedIndex(Globals.getItemSelCombo(cbUtil1, s.getUtilLibSel(1, false)));
                            } else {
                                s.iSumUtil = 512;
                                cbUtil3.setSelectedIndex(Globals.getItemSelCombo(cbUtil3, s.getUtilLibSel(3, false)));
                            }
                            lstSongs.clearSelection();
                            lstSongs.setRowSelectionInterval(iRow, iRow);
                            btnSaveSongActionPerformed(null);
                        }
                    });
                    if (rs.next()) strWarning = "Plusieurs résultats trouvés pour certains titres";
                }
                rs.close();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(getFrame(), "Error searching title ( don't save this !)");
        }
        MyMsg.showBigObj(getFrame(), strWarning + "Résultats:" + sbDone.toString(), null, null);
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    } // {Param;value}

    private void importFileActionPerformed(java.awt.event.ActionEvent evt) {

	// Ctrl-click: look for titles that are not filled in
	if((evt.getModifiers() & ActionEvent.CTRL_MASK)>0) {
	    Thread t = new Thread() {
		public void run() {
		    findTitleNonFilled();
		}
	    };
	    t.start();
	    return;
	}

	if(!m_doc.canModifyCueSheet()) {
	    JOptionPane.showMessageDialog(getFrame(),
					  "You don't have the right to change an external cuesheet");
	    return;
	}

	getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

	final ImportFileNewSongs imp = new ImportFileNewSongs(getFrame(),true);
	imp.setLocationRelativeTo(null);
	imp.setResizable(false);
	imp.setVisible(true);

	getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

	Thread t = new Thread() {
		public void run() {
		    getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		    JDlgProgressNew progress = new JDlgProgressNew(getFrame());
		    progress.setInfos("");
		    progress.startProgress(imp.m_vectSel.size(),
					   "Loading titles...",
					   "");
		    int iVal = 0;
		    for(int i=0;i<imp.m_vectSel.size();i++) {
			iVal++;
			if(!progress.setValeurTitle(iVal)) break;
		    
			getSongInfoByCode(imp.m_vectSel.elementAt(i));

			// Duration
			String str[] = imp.m_vectSel.elementAt(i).csDuree.split(" ");
			String str2[] = str[0].split(":");
			int iFrames=0;
			int iDur=0;
			try {
			    iFrames = Integer.parseInt(str[1].substring(1, str[1].length()-1));
			    iDur = ((iFrames>0) ? 1:0) +
				Integer.parseInt(str2[0])*3600 +
				Integer.parseInt(str2[1])*60 +
				Integer.parseInt(str2[2]);
			}
			catch (Exception e) {
			    iFrames = iDur = 0;
			}

			imp.m_vectSel.elementAt(i).csDuree = String.format("%02d'%02d''",iDur/60,iDur-(iDur/60)*60);

			// The fields and the song table are filled and saved on the event thread, in one go,
			// with no song selected, so a click of the user between two titles changes none of them.
			final int iTitle = i;
			try {
			    java.awt.EventQueue.invokeAndWait(new Runnable() {
				public void run() {
				    lstSongs.clearSelection();
				    showTitreSel(imp.m_vectSel.elementAt(iTitle),false);
				    txtDureeUtil.setText(imp.m_vectSel.elementAt(iTitle).csDuree);

				    txtTcIn.setText(imp.m_vectSel.get(iTitle).strTcIn);
				    txtTcOut.setText(imp.m_vectSel.get(iTitle).strTcOut);

				    OneSong s = new OneSong();
				    if(Globals.ExternCltPrefix.equals("ETC")) {
					if(imp.m_vectSel.get(iTitle).csAlbRef != null &&
					   imp.m_vectSel.get(iTitle).csAlbRef.matches("(?i).*video.*")) {
					    s.iSumUtil = 8;
					}else{
					    s.iSumUtil = 1;
					}
					cbUtil1.setSelectedIndex(Globals.getItemSelCombo(cbUtil1, s.getUtilLibSel(1, false)));
				    }
				    else {
					s.iSumUtil = 512;
					cbUtil3.setSelectedIndex(Globals.getItemSelCombo(cbUtil3, s.getUtilLibSel(3, false)));
				    }
			
				    btnSaveSongActionPerformed(null);
				}
			    });
			}
			catch (Exception e) {
			    break;
			}
		    }
		    progress.dispose();

		    try {
			java.awt.EventQueue.invokeAndWait(new Runnable() {
			    public void run() {
				if(Globals.ExternCltPrefix.equals("ETC")) ((JTableSongs)lstSongs).sortByProdAndTimecodes();
				else ((JTableSongs)lstSongs).sortByTcInOut();
			    }
			});
		    }
		    catch (Exception e) {
		    }
		    getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	    };
	    t.start();
    }


    private void btnDocPrintXlsAndMailActionPerformed(java.awt.event.ActionEvent evt) {
	getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	
	// Connexion with doc infos
	OneDocument d = objectGetFromScreen();

	String sErr = d.allRequired(false);
	if(sErr!=null) {
	    getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	    MyMsg.showMsg(getFrame(), sErr);
	    MyMsg.showMsg(getFrame(), Libs.get(51));
	    return;
	}

	d.saveDoc(false,false,true,false, m_doc);
	m_docLoaded = objectGetFromScreen(); // Do a copy of the doc for later changes	

	Integer iType = ((evt==null) &&
			 Globals.ExternCltPrefix.equals("ETC")) ? new Integer(1) : null;
	d.print(null,
		getInfosStruct(d.isDaSdrm() || d.isWrSdrm()),
		false, iType);

	if(!Globals.theUser.isAdmin()) sendMail(d.iType);

	getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    private CueInfosStruct getInfosStruct(boolean bForDaOrWr) {
	CueInfosStruct infos = new CueInfosStruct();
	
	if(!bForDaOrWr) {
	    infos.strSoc = txtSoc.getText();
	    infos.strSocAdr = txtSocAdr.getText();
	    infos.strResp = txtResp.getText();
	    infos.strRespTel = txtTel.getText();
	}
	else {
	    e11.getCltInfos(infos.strProd);
	    e12.getCltInfos(infos.strCom);
	    e13.getCltInfos(infos.strDupli);
	    e14.getCltInfos(infos.strIllus);
	}

	infos.e1 = (!e1.isVisible()) ? "":e1.getText();
	if(infos.e1==null) infos.e1 = "";
	infos.s1 = (!s1.isVisible()) ? "":s1.getText();
	if(infos.s1==null) infos.s1 = "";

	infos.e2 = (!e2.isVisible()) ? "":e2.getText();
	if(infos.e2==null) infos.e2 = "";
	infos.s2 = (!s2.isVisible()) ? "":s2.getText();
	if(infos.s2==null) infos.s2 = "";

	infos.e3 = (!e3.isVisible()) ? "":e3.getText();
	if(infos.e3==null) infos.e3 = "";
	infos.s3 = (!s3.isVisible()) ? "":s3.getText();
	if(infos.s3==null) infos.s3 = "";

	infos.e4 = (!e4.isVisible()) ? "":e4.getText();
	if(infos.e4==null) infos.e4 = "";
	infos.s4 = (!s4.isVisible()) ? "":s4.getText();
	if(infos.s4==null) infos.s4 = "";

	infos.e5 = (!e5.isVisible()) ? "":e5.getText();
	if(infos.e5==null) infos.e5 = "";
	infos.s5 = (!s5.isVisible()) ? "":s5.getText();
	if(infos.s5==null) infos.s5 = "";

	infos.e6 = (!e6.isVisible()) ? "":e6.getText();
	if(infos.e6==null) infos.e6 = "";
	infos.s6 = (!s6.isVisible()) ? "":s6.getText();
	if(infos.s6==null) infos.s6 = "";

	infos.e7 = (!e7.isVisible()) ? "":e7.getText();
	if(infos.e7==null) infos.e7 = "";
	infos.s7 = (!s7.isVisible()) ? "":s7.getText();
	if(infos.s7==null) infos.s7 = "";

	infos.e8 = (!e8.isVisible()) ? "":e8.getText();
	if(infos.e8==null) infos.e8 = "";
	infos.s8 = (!s8.isVisible()) ? "":s8.getText();
	if(infos.s8==null) infos.s8 = "";

	infos.e9 = (!e9.isVisible()) ? "":e9.getText();
	if(infos.e9==null) infos.e9 = "";
	infos.s9 = (!s9.isVisible()) ? "":s9.getText();
	if(infos.s9==null) infos.s9 = "";

	infos.e10 = (!e10.isVisible()) ? "":e10.getText();
	if(infos.e10==null) infos.e10 = "";
	infos.s10 = (!s10.isVisible()) ? "":s10.getText();
	if(infos.s10==null) infos.s10 = "";

	return infos;
    }

    private void btnSearchSacemActionPerformed(java.awt.event.ActionEvent evt) {
	SacemScreen sa = new SacemScreen(getFrame(),true);
	sa.setLocationRelativeTo(null);
	sa.setResizable(false);
	sa.setVisible(true);

	if(sa.m_iValidated<0) return;

	showDetailSong(true);
	resetSongInfos(false,true);

	lblCodeClt.setText("0");
	lblCodeSongClt.setText("0");
	lblCocv.setText("");
	
	OneSong s = sa.m_ss.m_vectTitres.get(sa.m_iValidated).songDetailed;
	
	if(s==null) {
	    txtTitre.setText(sa.m_ss.m_vectTitres.elementAt(sa.m_iValidated).getTitle());
	    txtIswc.setText(String.format("ISWC=%s",sa.m_ss.m_vectTitres.elementAt(sa.m_iValidated).getIswc()));

	    txtEdit.setText(sa.m_ss.m_vectTitres.elementAt(sa.m_iValidated).getFirstEditeur());
	    txtIpiEdit.setText(String.format("IPI="));

	    String csNoms = sa.m_ss.m_vectTitres.elementAt(sa.m_iValidated).getAutsComps();
	    if(csNoms.length()>254) csNoms = csNoms.substring(0,254);
	    txtAyantDroit.setText(csNoms);
	    txtIpiAyantDroit.setText(String.format("IPI="));

	    lblCocv.setText(String.format("cocv=%s",sa.m_ss.m_vectTitres.elementAt(sa.m_iValidated).strCocv));
	}
	else  {
	    txtTitre.setText(s.strTitre);
	    txtIswc.setText(String.format("ISWC=%s",s.strIswc));

	    OnePeople p = s.getFirstEditeur();
	    txtEdit.setText((p==null) ? "":p.strNom);
	    txtIpiEdit.setText((p==null) ? "":String.format("IPI=%s",p.strCodeIpiLC));
	
	    StringBuffer sbNoms = new StringBuffer(""), sbIpi = new StringBuffer("");
	    s.getAutsComps(sbNoms, sbIpi);
	    String csNoms = (sbNoms.length()>254) ? sbNoms.toString().substring(0,254) : sbNoms.toString();
	    String csIpi = (sbIpi.length()>254) ? sbIpi.toString().substring(0,254) : sbIpi.toString();

	    txtAyantDroit.setText(csNoms);
	    if(csIpi!=null) {
		String[] lstIpis = csIpi.split("/");
		String st="";
		if(lstIpis.length>2) {
		    st = String.format("%s / %s /...",lstIpis[0],lstIpis[1]);
		} else st = csIpi;
		txtIpiAyantDroit.setText(String.format("IPI=%s",st));
	    }
	    else txtIpiAyantDroit.setText(String.format("IPI=%s",csIpi));
	    
	    lblCocv.setText(String.format("cocv=%s",s.strCocv));
	}

	if(!Globals.ExternCltPrefix.equals("ETC")) {
	    cbUtil3.setSelectedIndex(1);
	}
    }

    private void btnChangeUserActionPerformed(java.awt.event.ActionEvent evt) {
	if(Globals.d_iPays!=77 && Globals.ExternCltPrefix.equals("ETC")) {
	    printCanadaPromos();
	    return;
	}

	// Admin + Ctrl-click = copy the selected cuesheets to one user
	int iCopyCuesheetCodeUser = -1;
	if(Globals.theUser.isAdmin() && evt!=null &&
	   (evt.getModifiers() & ActionEvent.CTRL_MASK)>0) {
	    if(!MyMsg.askMsg(getFrame(),"Copy these cuesheets to another user ?")) {
		MyMsg.showMsg(getFrame(), "Canceled");
		return;
	    }
	    iCopyCuesheetCodeUser = 0;
	}

	int iItem = tblDocuments.getSelectedRow();
	if(iItem < 0) {
	    JOptionPane.showMessageDialog(null, Libs.get(166));
	    return;
	}

	OneDocument doc = ((JTableDocument)tblDocuments).getObjectAt(iItem);
	if(!doc.canModifyCueSheet()) {
	    JOptionPane.showMessageDialog(getFrame(),
					  Libs.get(187));
	    return;
	}

	ChooseUser chgUser = new ChooseUser(getFrame(), true);
	chgUser.setLocationRelativeTo(null);
	chgUser.setResizable(false);
	chgUser.setVisible(true);

	if(chgUser.m_selectedUser!=null) {
	    if(iCopyCuesheetCodeUser<0) {
		MyHttpStatement state = null;
		try {
		    state = Globals.connect.createStatement();
		    String strSQL = String.format("UPDATE documents set code_user=%d WHERE code=%d",
						  chgUser.m_selectedUser.iCode,
						  (doc.iCode<0)?(-doc.iCode):doc.iCode);
		    
		    int iNb = state.executeUpdate(strSQL);
		    if(iNb!=1) JOptionPane.showMessageDialog(null, Libs.get(167));
		    else { // Ok - update stuff
			doc.strUserFirstname = chgUser.m_selectedUser.strFirstname;
			doc.strUserLastname = chgUser.m_selectedUser.strName;
			((JTableDocument)tblDocuments).refresh();
		    }
		    state.close();
		}
		catch (Exception e) {
		    JOptionPane.showMessageDialog(null, Libs.get(168));
		    // Close if error
		    if(state!=null) {
			try { state.close(); } catch (Exception e2) {}
		    }
		}
	    }
	    else { // iCopyCuesheetCodeUser >= 0
		int[] items = tblDocuments.getSelectedRows();
		for(int i=0;i < items.length;i++) {
		    OneDocument tmp = ((JTableDocument)tblDocuments).getObjectAt(items[i]);

		    // Load the cue for the chosen user
		    OneDocument cue2 = new OneDocument(chgUser.m_selectedUser.iCltID,
						       chgUser.m_selectedUser.iCode);
		    OneDocument.loadDoc(tmp.iCode, cue2, false);

		    // Save it with a new code_user
		    cue2.iCode = 0;
		    cue2.iCodeUser = chgUser.m_selectedUser.iCode;
		    objectPutOnScreen(cue2);

		    m_docLoaded = objectGetFromScreen(); // Do a copy of the doc for later changes		    
		    Globals.ExternIdProjet = null;
		    cue2.saveDoc(false,true,false,false, m_doc);
		}

		reset();
	    }
	}
    }

    private void btnPageNextActionPerformed(java.awt.event.ActionEvent evt) {
	showLstCueNew(1,0);
    }

    private void btnPagePrevActionPerformed(java.awt.event.ActionEvent evt) {
	showLstCueNew(-1,0);
    }

    private void btnSearchBddComponentHidden(java.awt.event.ComponentEvent evt) {
	setLstSize(2);
	btnFillManual.setVisible(false);
	btnSearchSacem.setVisible(false);
    }

    private void btnSearchBddComponentShown(java.awt.event.ComponentEvent evt) {
	setLstSize(1);
	btnFillManual.setVisible(true);
	btnSearchSacem.setVisible(true);
    }
    
    private void btnPutInTemplatesActionPerformed(java.awt.event.ActionEvent evt) {
	if(!m_doc.canModifyCueSheet()) {
	    JOptionPane.showMessageDialog(getFrame(),
					  "You don't have the right to change an external cuesheet");
	    return;
	}

	getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

	// Connexion with doc infos
	OneDocument d = objectGetFromScreen();
	d.saveDoc(true,false,false,false, m_doc);
	getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    private void loadDocs(Vector<OneDocument> lst) {
	OneDocument docTpl = null;

	for(OneDocument tmp : lst) {
	    // First doc = set with client/usr
	    if(docTpl==null) {
		docTpl = new OneDocument(tmp.iCodeClt, tmp.iCodeUser);
		OneDocument.loadDoc(tmp.iCode,docTpl,true);
	    }
	    else {
		OneDocument.addDoc(tmp.iCode,docTpl,true);
		docTpl.lstInfos[0] = "";
		docTpl.lstInfos[1] = "";
	    }
	}
	objectPutOnScreen(docTpl);
	if(lst.size()>1) calculateTimings();	// the merged songs' totals, not the last template's
    }

    private void btnLoadTplActionPerformed(java.awt.event.ActionEvent evt) {
	int[] items = tblDocTpl.getSelectedRows();

	Vector<OneDocument> lst = new Vector<OneDocument>();
	for(int i=0;i < items.length;i++) {
	    OneDocument tmp = ((JTableDocTemplate)tblDocTpl).getObjectAt(items[i]);
	    lst.add(tmp);
	}
	loadDocs(lst);
    }

    private void btnDelTplActionPerformed(java.awt.event.ActionEvent evt) {
	int[] items = tblDocTpl.getSelectedRows();

	if(items.length!=1) {
	    JOptionPane.showMessageDialog(getFrame(),
					  Libs.get(0));
	    return;
	}

	if(JOptionPane.showConfirmDialog(getFrame(),
					 Libs.get(173),
					 Libs.get(55),
					 JOptionPane.YES_NO_OPTION) !=
	   JOptionPane.YES_OPTION) return;

	MyHttpStatement state = null;
	int iCode = ((JTableDocTemplate)tblDocTpl).getObjectAt(items[0]).iCode;
	try {
	    state = Globals.connect.createStatement();
	    String csSQL = String.format("DELETE FROM templates WHERE code=%d;" +
					 "DELETE FROM templates_oeuvres WHERE code_tpl=%d;" +
					 "DELETE FROM templates_clients WHERE code_tpl=%d"
					 ,iCode,iCode,iCode);
	    state.executeUpdate(csSQL);
	    state.close();
	    ((JTableDocTemplate)tblDocTpl).deleteAt(items[0]);
	}
	catch (Exception e) {
	    // Close if error
	    if(state!=null) {
		try { state.close(); } catch (Exception e2) {}
	    }
	    JOptionPane.showMessageDialog(getFrame(),
					  Libs.get(58));
	}
    }


    private void jPanel1ComponentHidden(java.awt.event.ComponentEvent evt) {
	btnSearchBdd.setVisible(false);
	btnSaveSong.setVisible(false);
    }

    private void jPanel1ComponentShown(java.awt.event.ComponentEvent evt) {
	btnSaveSong.setVisible(true);
    }

    private void btnInvoiceActionPerformed(java.awt.event.ActionEvent evt) {
	if(Globals.d_iPays==60) {
	    MyMsg.showMsg(getFrame(), "Not yet implemented for this country");
	    return;
	}

	int[] iItems = tblDocuments.getSelectedRows();
	if(m_invoice==null || !m_invoice.isVisible()) {
	    m_invoice = new invoiceFrame(0, OneInvoice.INVOICE);
	    m_invoice.setVisible(true);
	}

	for(int i=0; i< iItems.length;i++) {
	    m_invoice.loadDoc(((JTableDocument)tblDocuments).getObjectAt(iItems[i]).iCode);
	}
    }

    private void btnResetActionPerformed(java.awt.event.ActionEvent evt) {
	m_strHistoFilter = null;
	txtSearchCue.setText("");
	showLstCueNew(-999999,0);
    }

    private void jCheckBoxMenuItemFrancaisActionPerformed(java.awt.event.ActionEvent evt) {
	Globals.prefs.put("language", "1");
	JOptionPane.showMessageDialog(getFrame(),
				      "L'application sera en Francais\n"+
				      "au prochain d\u00e9marrage...");
    }
    private void jCheckBoxMenuItemAnglaisActionPerformed(java.awt.event.ActionEvent evt) {
//GEN-FIRST:event_jCheckBoxMenuItemAnglaisActionPerformed
        // save the language setting :
        Globals.prefs.put("language", "2");
        JOptionPane.showMessageDialog(getFrame(), "This software will be in English\non next start...");
    }//GEN-LAST:event_jCheckBoxMenuItemAnglaisActionPerformed

    private void profilUserMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
//GEN-FIRST:event_profilUserMenuItemActionPerformed
        UserProfil user = new UserProfil(getFrame());
        user.setLocationRelativeTo(null);
        user.setResizable(false); // not resizable
        user.setVisible(true);
        if (m_doc.iCode == 0) {
            txtResp.setText(Globals.theUser.getNameFirstname());
            txtTel.setText(Globals.theUser.strTel);
            txtSoc.setText(Globals.theUser.strSoc);
            txtSocAdr.setText(Globals.theUser.strSocAdr);
        }
    }//GEN-LAST:event_profilUserMenuItemActionPerformed

    private void lstSongsMouseReleased(java.awt.event.MouseEvent evt) {
//GEN-FIRST:event_lstSongsMouseReleased
        if (evt.getButton() == MouseEvent.BUTTON3) {
            int iSel = lstSongs.getSelectedRow();
            // if no values selected
            if (iSel < 0) {
                return;
            }
            // if selection below the real end of the list
            if (iSel != lstSongs.rowAtPoint(evt.getPoint())) {
                return;
            }
            JPopupRClickTitles popup = new JPopupRClickTitles(this);
            popup.show(evt.getComponent(), evt.getX(), evt.getY());
        } else {
            showFullSong(true);
        }
    }//GEN-LAST:event_lstSongsMouseReleased

    private void lstSongsKeyReleased(java.awt.event.KeyEvent evt) {
//GEN-FIRST:event_lstSongsKeyReleased
        showFullSong(true);
    }//GEN-LAST:event_lstSongsKeyReleased

    private void jScrollPane4ComponentResized(java.awt.event.ComponentEvent evt) {
//GEN-FIRST:event_jScrollPane4ComponentResized
        int iItem = lstSongs.getSelectedRow();
        if (iItem >= 0) {
            lstSongs.scrollRectToVisible(lstSongs.getCellRect(iItem, 0, true));
        }
    }//GEN-LAST:event_jScrollPane4ComponentResized

    private void txtSearchCueKeyPressed(java.awt.event.KeyEvent evt) {
//GEN-FIRST:event_txtSearchCueKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            String tmp = txtSearchCue.getText().trim().toLowerCase().replace("à", "a").replace("â", "a").replace("ä", "a").replace("è", "e").replace("é", "e").replace("ê", "e").replace("ë", "e").replace("ï", "i").replace("î", "i").replace("ö", "o").replace("ô", "o").replace("ü", "u").replace("û", "u");
            tmp = tmp.replace("e", "(e|é|è|ê|ë)").replace("a", "(a|â|à)").replace("i", "(i|î|ï)").replace("o", "(o|ô|ö)").replace("u", "(u|ü|û)").replaceAll("( ){2,}", " ");
            List<String> list = new ArrayList<String>();
            Matcher m = Pattern.compile("([^\"]\\S*|\".+?\")\\s*").matcher(tmp);
            while (m.find()) {
                list.add(m.group(1).replace("\"", ""));
            }
            if (list.size() == 0) {
                m_strHistoFilter = null;
            } else {
                m_strHistoFilter = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    m_strHistoFilter[i] = list.get(i);
                }
            }
            showLstCueNew(-999999, 0);
        }
    }//GEN-LAST:event_txtSearchCueKeyPressed

    private void btnDocValidateActionPerformed(java.awt.event.ActionEvent evt) {
//GEN-FIRST:event_btnDocValidateActionPerformed
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        if (!Globals.theUser.isAdmin() && !Globals.theUser.isProducer()) {
            MyMsg.showMsg(getFrame(), "Sorry, your account is not allowed to validate a document...");
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        if (m_doc.isValidated()) { // reject or invalidate
            boolean bReject = Globals.theUser.isAdmin();
            if (!MyMsg.askMsg(getFrame(), !bReject ? "Are you sure to want to modify this validated cuesheet ?"
                    : "Are you sure to want to reject this validated cuesheet ?")) {
                getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
            }
            if (bReject) {
                String sComment = MyMsg.askBigText(getFrame(), m_doc.strComments, null, null);
                if (sComment == null) {
                    MyMsg.showMsg(getFrame(), "Reject canceled");
                    getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    return;
                }
                m_doc.strComments = sComment;
            }
            String sErr = m_doc.delState(OneDataDoc.States.VALIDATED, true);
            if (sErr != null) {
                MyMsg.showMsg(getFrame(), sErr);
            } else {
                OneDocument dNew = objectGetFromScreen();
                if (!bReject) {
                    dNew.iCode = 0;
                    dNew.delState(OneDataDoc.States.UNVALIDATED, false);
                    Globals.ExternIdProjet = null; // pas de code prefixe en modif
                    dNew.saveDoc(false, false, true, false, m_doc);
                    objectPutOnScreen(dNew);
                    m_docLoaded = objectGetFromScreen();
                    MyMsg.showMsg(getFrame(), "This document has been invalidated with success...");
                } else { // reject
                    dNew.addState(OneDataDoc.States.REJECTED);
                    dNew.saveDoc(false, false, true, false, m_doc);
                    objectPutOnScreen(dNew);
                    m_docLoaded = objectGetFromScreen();
                    MyMsg.showMsg(getFrame(), "This document has been rejected with success...");
                }
            }
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        } else if (!m_doc.isInvalidated()) { // validate
            // verify sent doc :
            OneDocument d = objectGetFromScreen();
            String sErrValid = d.allRequired(true);
            if (sErrValid != null) {
                MyMsg.showBigObj(getFrame(), sErrValid, null, null);
                getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
            }
            if (m_doc.isRejected()) {
                d.iCode = 0;
                d.delState(OneDataDoc.States.REJECTED, false);
                d.strID = d.changeIdentWith(d.strID, null, null, 1, "P");
                Globals.ExternIdProjet = null; // pas de code prefixe en modif
            }
            if (d.saveDoc(false, true, true, true, m_doc)) {
                // set state to "validated"
                String sErr = null;
                sErr = d.addState(OneDataDoc.States.VALIDATED);
                if (sErr != null) {
                    MyMsg.showMsg(getFrame(), sErr);
                } else {
                    btnDocValidate.setText(!Globals.theUser.isAdmin()
                            ? Libs.name(11, 81) : Libs.name(11, 83)); // re-invalidate or reject
                    setReadOnly(true);
                    MyMsg.showMsg(getFrame(), "This document has been validated with success...");
                }
            }
            objectPutOnScreen(d);
            m_docLoaded = objectGetFromScreen();
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }//GEN-LAST:event_btnDocValidateActionPerformed

    private void showDates(String sDate1, String sDate2) {
        try {
            if (sDate1.isEmpty()) {
                lblStatDateFrom.setText("<no limit>");
            } else {
                lblStatDateFrom.setText(new SimpleDateFormat("dd MMMM yyyy").format((new SimpleDateFormat("yyyy-MM-dd")).parse(sDate1)));
            }
        } catch (Exception e) {
            lblStatDateFrom.setText("<Date format error>");
        }
        try {
            if (sDate2.isEmpty()) {
                lblStatDateTo.setText("<no limit>");
            } else {
                lblStatDateTo.setText(new SimpleDateFormat("dd MMMM yyyy").format((new SimpleDateFormat("yyyy-MM-dd")).parse(sDate2)));
            }
        } catch (Exception e) {
            lblStatDateTo.setText("<Date format error>");
        }
    }

    private void btnCuesByProdActionPerformed(java.awt.event.ActionEvent evt) {
//GEN-FIRST:event_btnCuesByProdActionPerformed
        OneStat.setType(OneStat.Types.NBCUEBYPROD, chkOnlyValidCues.isSelected());
        String sFrom = txtStatFrom.getText().trim(),
                sTo = txtStatTo.getText().trim();
        showDates(Globals.getDateFrom(sFrom, 3, false), Globals.getDateFrom(sTo, 3, true));
        ((JTableStats) tblStats).fill(OneStat.getResult(sFrom, sTo, lblStatsTotalDocs, getComponent()));
    }//GEN-LAST:event_btnCuesByProdActionPerformed

    private void btnCuesByiNumClientsActionPerformed(java.awt.event.ActionEvent evt) {
//GEN-FIRST:event_btnCuesByiNumClientsActionPerformed
        OneStat.setType(OneStat.Types.NBCUEBYCLIENTS, chkOnlyValidCues.isSelected());
        String sFrom = txtStatFrom.getText().trim(),
                sTo = txtStatTo.getText().trim();
        showDates(Globals.getDateFrom(sFrom, 3, false), Globals.getDateFrom(sTo, 3, true));
        ((JTableStats) tblStats).fill(OneStat.getResult(sFrom, sTo, lblStatsTotalDocs, getComponent()));
    }//GEN-LAST:event_btnCuesByiNumClientsActionPerformed

    private void btnCuesByCatsActionPerformed(java.awt.event.ActionEvent evt) {
//GEN-FIRST:event_btnCuesByCatsActionPerformed
        OneStat.setType(OneStat.Types.NBCUEBYCATS, chkOnlyValidCues.isSelected());
        String sFrom = txtStatFrom.getText().trim(),
                sTo = txtStatTo.getText().trim();
        showDates(Globals.getDateFrom(sFrom, 3, false), Globals.getDateFrom(sTo, 3, true));
        ((JTableStats) tblStats).fill(OneStat.getResult(sFrom, sTo, lblStatsTotalDocs, getComponent()));
    }//GEN-LAST:event_btnCuesByCatsActionPerformed

    private void chkShowOnlyValidatedCuesheetsActionPerformed(java.awt.event.ActionEvent evt) {
//GEN-FIRST:event_chkShowOnlyValidatedCuesheetsActionPerformed
        showLstCueNew(0, 0);
    }//GEN-LAST:event_chkShowOnlyValidatedCuesheetsActionPerformed

    private void btnCuesByUserActionPerformed(java.awt.event.ActionEvent evt) {
//GEN-FIRST:event_btnCuesByUserActionPerformed
        OneStat.setType(OneStat.Types.NBCUEBYUSER, chkOnlyValidCues.isSelected());
        String sFrom = txtStatFrom.getText().trim(),
                sTo = txtStatTo.getText().trim();
        showDates(Globals.getDateFrom(sFrom, 3, false), Globals.getDateFrom(sTo, 3, true));
        ((JTableStats) tblStats).fill(OneStat.getResult(sFrom, sTo, lblStatsTotalDocs, getComponent()));
    }//GEN-LAST:event_btnCuesByUserActionPerformed

    private void btnCuesByPublishersActionPerformed(java.awt.event.ActionEvent evt) {
//GEN-FIRST:event_btnCuesByPublishersActionPerformed
        OneStat.setType(OneStat.Types.NBCUEBYPUBLISHERS, chkOnlyValidCues.isSelected());
        String sFrom = txtStatFrom.getText().trim(),
                sTo = txtStatTo.getText().trim();
        showDates(Globals.getDateFrom(sFrom, 3, false), Globals.getDateFrom(sTo, 3, true));
        ((JTableStats) tblStats).fill(OneStat.getResult(sFrom, sTo, lblStatsTotalDocs, getComponent()));
    }//GEN-LAST:event_btnCuesByPublishersActionPerformed

    private void jPanel2ComponentShown(java.awt.event.ComponentEvent evt) {
//GEN-FIRST:event_jPanel2ComponentShown
    }//GEN-LAST:event_jPanel2ComponentShown

    private void jPanel12ComponentShown(java.awt.event.ComponentEvent evt) {
//GEN-FIRST:event_jPanel12ComponentShown
        showLstTpl();
    }//GEN-LAST:event_jPanel12ComponentShown

    private void jPanel10ComponentShown(java.awt.event.ComponentEvent evt) {
//GEN-FIRST:event_jPanel10ComponentShown
        showLstCueNew(0, 0);
    }//GEN-LAST:event_jPanel10ComponentShown

    private void jPanel4ComponentShown(java.awt.event.ComponentEvent evt) {
//GEN-FIRST:event_jPanel4ComponentShown
    }//GEN-LAST:event_jPanel4ComponentShown

    private void btnPrintFranceTvCueSheetActionPerformed(java.awt.event.ActionEvent evt) {
//GEN-FIRST:event_btnPrintFranceTvCueSheetActionPerformed
        if (Globals.ExternCltPrefix.equals("ETC")) {
            btnDocPrintXlsAndMailActionPerformed(null);
            return;
        }
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        OneDocument d = objectGetFromScreen();
        d.loadAllLabels();
        d.loadAllPeopleInfos();
        String sErr = d.allRequired(false);
        if (sErr != null) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            MyMsg.showMsg(getFrame(), sErr);
            MyMsg.showMsg(getFrame(), Libs.get(51));
            return;
        }
        d.saveDoc(false, false, true, false, m_doc);
        m_docLoaded = objectGetFromScreen();
        d.print(null, getInfosStruct(d.isDaSdrm() || d.isWrSdrm()), true, null);
        if (!Globals.theUser.isAdmin()) {
            sendMail(d.iType);
        }
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_btnPrintFranceTvCueSheetActionPerformed

    private void btnQuoteActionPerformed(java.awt.event.ActionEvent evt) {
//GEN-FIRST:event_btnQuoteActionPerformed
        if (Globals.d_iPays == 60) {
            MyMsg.showMsg(getFrame(), "Not yet implemented for this country");
            return;
        }
        int[] iItems = tblDocuments.getSelectedRows();
        if (m_invoice == null || !m_invoice.isVisible()) {
            m_invoice = new invoiceFrame(0, OneInvoice.QUOTE);
            m_invoice.setVisible(true);
        }
        for (int i = 0; i < iItems.length; i++) {
            m_invoice.loadDoc(((JTableDocument) tblDocuments).getObjectAt(iItems[i]).iCode);
        }
    }

    private void menuItemManuelActionPerformed(java.awt.event.ActionEvent evt) {
//GEN-FIRST:event_menuItemManuelActionPerformed
        try {
            String sUrl = "";
            if (Libs.m_iLang == 0) {
                sUrl = "http://docs.example/manual/iECS_Pro_UserManual_FR.pdf";
            } else {
                sUrl = "http://docs.example/manual/iECS_Pro_UserManual_EN.pdf";
            }
            Desktop.getDesktop().browse(new URI(sUrl));
        } catch (Exception e) {
            MyMsg.showMsg(getFrame(), "Error...\n" + e.getMessage());
        }
    }//GEN-LAST:event_menuItemManuelActionPerformed

    private void txtProdKeyReleased(java.awt.event.KeyEvent evt) {
//GEN-FIRST:event_txtProdKeyReleased
    }//GEN-LAST:event_txtProdKeyReleased

    private void btnPrintM6CuesheetActionPerformed(java.awt.event.ActionEvent evt) {
//GEN-FIRST:event_btnPrintM6CuesheetActionPerformed
        if (Globals.ExternCltPrefix.equals("ETC")) {
            btnDocPrintXlsAndMailActionPerformed(null);
            return;
        }
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        OneDocument d = objectGetFromScreen();
        d.loadAllLabels();
        d.loadAllPeopleInfos();
        String sErr = d.allRequired(false);
        if (sErr != null) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            MyMsg.showMsg(getFrame(), sErr);
            MyMsg.showMsg(getFrame(), Libs.get(51));
            return;
        }
        d.saveDoc(false, false, true, false, m_doc);
        m_docLoaded = objectGetFromScreen();
        d.printM6(null, getInfosStruct(d.isDaSdrm() || d.isWrSdrm()), null);
        if (!Globals.theUser.isAdmin()) {
            sendMail(d.iType);
        }
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_btnPrintM6CuesheetActionPerformed

    private void btnSelectActionPerformed(java.awt.event.ActionEvent evt) {
//GEN-FIRST:event_btnSelectActionPerformed
        JDlgSelector sel = new JDlgSelector(getFrame(), true);
        sel.setLocationRelativeTo(getFrame());
        sel.init(((JTableDocTemplate) tblDocTpl).getObjects());
        sel.setVisible(true);
        if (sel.m_lstRes != null && !sel.m_lstRes.isEmpty()) {
            loadDocs(sel.m_lstRes);
        }
    }//GEN-LAST:event_btnSelectActionPerformed

    private void btnPrintSacemActionPerformed(java.awt.event.ActionEvent evt) {
//GEN-FIRST:event_btnPrintSacemActionPerformed
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        OneDocument d = objectGetFromScreen();
        String sErr = d.allRequired(false);
        if (sErr != null) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            MyMsg.showMsg(getFrame(), sErr);
            MyMsg.showMsg(getFrame(), Libs.get(51));
            return;
        }
        d.saveDoc(false, false, true, false, m_doc);
        m_docLoaded = objectGetFromScreen();
        d.printSacem(null, getInfosStruct(d.isDaSdrm() || d.isWrSdrm()), null);
        if (!Globals.theUser.isAdmin()) {
            sendMail(d.iType);
        }
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_btnPrintSacemActionPerformed

    // fills the song infos and its people from the database, by the song code :
    private void getSongInfoByCode(TitreFull tf) {
        if (tf.iCode == 0) {
            return;
        }
        if (tf.iCode < 0) {
        }
        String strCoProd = "";
        String strSQL = String.format("SELECT s.duree,s.title,s.iswc,s.isrc,s.code_oeuvre,[nst]SACEM[nst],r.lib_%d,ac.nom,ac.prenom,ac.name_code,ac.label_code,a.refs,s.code_clt,s.code_song_schema_clt,s.alt_title,s.label FROM (((%s.nst_songs s LEFT JOIN %s.nst_albs a ON a.code=s.code_alb) LEFT JOIN %s.nst_ind_sp sp ON sp.code_song=s.code) LEFT JOIN %s.nst_people ac ON ac.code=sp.code_people) LEFT JOIN %s.nst_roles r ON r.code=sp.code_role WHERE s.code=%d ORDER BY sp.ordre",
                Libs.getLang(), "db_global", "db_global", "db_global", "db_global", "db_global", tf.iCode);
        try {
            MyHttpStatement state = Globals.connect.createStatement();
            MyHttpResultSet rs = state.executeQuery(strSQL);
            while (rs.next()) {
                tf.csTitre = rs.getString(2);
                if (tf.csTitre == null) {
                    tf.csTitre = "";
                }
                // for some clients, the sacem title is the alternate title when there is one
                if (Globals.ExternCltPrefix.equals("MOM") || Globals.ExternCltPrefix.equals("UMU")) {
                    tf.csTitreSacem = rs.getString(15);
                    if (tf.csTitreSacem == null || tf.csTitreSacem.trim().length() == 0) {
                        tf.csTitreSacem = tf.csTitre;
                    }
                } else {
                    tf.csTitreSacem = tf.csTitre;
                }
                if (tf.csTitreSacem == null) {
                    tf.csTitreSacem = "";
                }
                tf.csIswc = rs.getString(3);
                if (tf.csIswc == null) {
                    tf.csIswc = "";
                }
                tf.csIsrc = rs.getString(4);
                if (tf.csIsrc == null) {
                    tf.csIsrc = "";
                }
                tf.csCodeSacem = rs.getString(5);
                if (tf.csCodeSacem == null) {
                    tf.csCodeSacem = "";
                }
                tf.csAlbRef = rs.getString(12);
                if (tf.csAlbRef == null) {
                    tf.csAlbRef = "";
                }
                tf.iCodeClt = rs.getInt(13);
                tf.iCodeSongClt = rs.getInt(14);
                tf.csLabel = rs.getString(16);
                if (tf.csLabel == null) {
                    tf.csLabel = "";
                }
                String strRole = rs.getString(7);
                if (strRole == null) {
                    strRole = "";
                }
                if (strRole.equals(OnePeople.d_szCoProd) && (strCoProd == null || strCoProd.length() == 0)) {
                    strCoProd = strRole;
                }
                // the first producer found is the declarant
                if (strRole.equals(OnePeople.d_szProd) && (tf.csDeclarant == null || tf.csDeclarant.length() == 0)) {
                    tf.csDeclarant = rs.getString(8);
                }
                TitrePeople tp = new TitrePeople();
                tp.csRole = rs.getString(7);
                tp.csNom = rs.getString(8); // NOM
                String strTmp = rs.getString(9);
                if (strTmp != null && strTmp.length() != 0) {
                    tp.csNom = String.format("%s %s", tp.csNom, strTmp); // + PRENOM
                }
                tp.csIpi = rs.getString(10);
                tp.csSoc = rs.getString(11);
                if (tp.csSoc == null) {
                    tp.csSoc = "";
                }
                tf.vectPeople.add(tp);
            }
            rs.close();
            state.close();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(getFrame(), Libs.get(63));
        }
    }
    //</editor-fold>

    private void showFieldsFilter(int code)
    {/* hides fields s1..s10 / e1..e10, then shows, labels and types (required or not)
      those enabled for the given code
     */
        String strSQL = String.format("select num,lib_%d,fill_type,required from inum_projets_oeuvre_type_libs where code_pays=%d and strpos(enable_code,[nst]|%d|[nst])>0 order by num",Libs.getLang(),Globals.d_iPays,code);
        String strSNum,strENum,strLib;
        JLabel sc;MyTextField ec;
        Component comp;
        int iType,j;
        boolean bRequired;

        for(j=1;j<=5;j++)
        {
            strSNum = String.format("s%d",j);
            strENum = String.format("e%d",j);
            comp = findComponentByName(jPanel5,strSNum);
            comp.setVisible(false);
            comp = findComponentByName(jPanel5,strENum);
            comp.setVisible(false);
        }

        for(j=6;j<=10;j++)
        {
            strSNum = String.format("s%d",j);
            strENum = String.format("e%d",j);
            comp = findComponentByName(jPanel6,strSNum);
            comp.setVisible(false);
            comp = findComponentByName(jPanel6,strENum);
            comp.setVisible(false);
        }

        if(code==0) return;

        MyHttpStatement state;MyHttpResultSet rs;
        try
        {
            state = Globals.connect.createStatement();
            rs = state.executeQuery(strSQL);

            while(rs.next())
            {
                strSNum = String.format("s%d",rs.getInt(1));
                strLib = rs.getString(2);
                iType = rs.getInt(3);
                bRequired = 1 == rs.getInt(4);

                comp = findComponentByName(jPanel5,strSNum);
                if(comp != null)
                {
                    sc = (JLabel)comp;
                    sc.setText(strLib);
                    sc.setVisible(true);
                }
                else
                {
                    comp = findComponentByName(jPanel6,strSNum);
                    if(comp != null)
                    {
                        sc = (JLabel)comp;
                        sc.setText(strLib);
                        sc.setVisible(true);
                    }
                    else
                    {
                        JOptionPane.showMessageDialog(getFrame(), Libs.get(64));
                    }
                }
                strENum = String.format("e%d",rs.getInt(1));
                comp = findComponentByName(jPanel5,strENum);
                if(comp != null)
                {
                    ec = (MyTextField)comp;
                    initFieldType(iType,ec);
                    ec.setRequired(bRequired);
                    if(bRequired && iType==8 && ec.getText().trim().isEmpty())
                        // duration
                        ec.setText("00h 00m 00s");
                    else if(iType != 8 && ec.getText().equals("00h 00m 00s"))
                        ec.setText("");
                    comp.setVisible(true);
                }
                else
                {
                    comp = findComponentByName(jPanel6,strENum);
                    if(comp != null)
                    {
                        ec = (MyTextField)comp;
                        initFieldType(iType,ec);
                        ec.setRequired(bRequired);
                        if(bRequired && iType==8 && ec.getText().trim().isEmpty())
                            // duration
                            ec.setText("00h 00m 00s");
                        else if(iType != 8 && ec.getText().equals("00h 00m 00s"))
                            ec.setText("");
                        comp.setVisible(true);
                    }
                    else
                    {
                        JOptionPane.showMessageDialog(getFrame(), Libs.get(64));
                    }
                }
            }
            rs.close();
            state.close();
        }
        catch(Exception e)
        {
            JOptionPane.showMessageDialog(getFrame(), Libs.get(65));
        }

    }
    private void initFieldType(int iType,MyTextField field)
    {
        switch(iType)
        {
            case 0:
                field.setTypeFree();
                break;
            case 1: // pays
                if(m_lstPays!=null)
                    field.setTypeCombo(m_lstPays);
                else field.setTypeFree();
                break;
            case 2:
                field.setTypeDate(false);
                break;
            case 3:
                field.setTypeDate(true);
                break;
            case 4: // radios
                if(m_lstRadios!=null)
                    field.setTypeCombo(m_lstRadios);
                else field.setTypeFree();
                break;
            case 5: // tvs
                if(m_lstTvs!=null)
                    field.setTypeCombo(m_lstTvs);
                else field.setTypeFree();
                break;
            case 6:
                if(m_lstFactSoc!=null)
                    field.setTypeCombo(m_lstFactSoc);
                else field.setTypeFree();
                break;
            case 8: // duration
                field.setTypeProdDuration();
                break;
            case 16:
                if(m_lstSupportsAudio!=null)
                    field.setTypeCombo(m_lstSupportsAudio);
                else field.setTypeFree();
                break;
            case 17:
                if(m_lstSupportsVisu!=null)
                    field.setTypeCombo(m_lstSupportsVisu);
                else field.setTypeFree();
                break;
            default: // client field, "P" unless 12, 13 or 14
            {
                String strClt = "P";
                if(iType==12) strClt = "C";
                else if(iType==13) strClt = "D";
                else if(iType==14) strClt = "I";
                field.setTypeClient(strClt, new String[0]);
                break;
            }
        }
    }

    private Component findComponentByName(JPanel panel, String str)
    {
        for (int i=0; i < panel.getComponentCount(); i++ ) {
            if (panel.getComponent(i).getName().equals(str)) {
                return panel.getComponent(i);
            }
        }
        return null;
    }


    private void showFullSong(boolean bShowTiming)
    {
        int iItem = lstSongs.getSelectedRow();
        if(iItem < 0) return;
        addSongActionPerformed(null);
        btnFillManualActionPerformed(null);
        showOneSong(((JTableSongs)lstSongs).getObjectAt(iItem), bShowTiming);
    }
    private void showOneSong(OneSong s, boolean bShowTiming)
    {
        int iColTitre = 1;
        int iColRole = -1;
        int iColNom = 2;
        int iColAdr = -1;
        int iColIswc = 1;
        int iColSGes = 5;
        int iColEdit = 4;
        int iColDuree = 0;
        int iColProd = 3;

        if(s.strTitre!=null && s.strTitre.length()!=0)
            txtTitre.setText(s.strTitre);
        else
            txtTitre.setText("");
        lblCodeClt.setText(String.format("%d", s.iCodeOriClt));
        lblCodeSongClt.setText(String.format("%d", s.iCodeOriSong));
        lblCocv.setText(String.format("cocv=%s",s.strCocv));
        txtLabel.setText(s.strLabel);
        if(s.strIswc!=null && s.strIswc.length()!=0)
            txtIswc.setText(String.format("ISWC=%s", s.strIswc));
        else
            txtIswc.setText("");
        if(s.strAutComp!=null && s.strAutComp.length()!=0)
            txtAyantDroit.setText(s.strAutComp);
        else
            txtAyantDroit.setText("");
        if(s.strAutCompIpi!=null && s.strAutCompIpi.length()!=0)
            txtIpiAyantDroit.setText(String.format("IPI=%s",s.strAutCompIpi));
        else
            txtIpiAyantDroit.setText("IPI=00000000000");
        if(s.strEdit!=null && s.strEdit.length()!=0)
            txtEdit.setText(s.strEdit);
        else
            txtEdit.setText("");
        if(s.strEditIpi!=null && s.strEditIpi.length()!=0)
            txtIpiEdit.setText(String.format("IPI=%s",s.strEditIpi));
        else
            txtIpiEdit.setText("IPI=00000000000");
        if(!Globals.ExternCltPrefix.equals("ETC"))
        {
            if(s.strRefAlb!=null && s.strRefAlb.length()!=0)
                txtProd.setText(s.strRefAlb);
            else
                txtProd.setText("");
        }
        else
            txtProd.setText(s.strProd==null ? "" : s.strProd);
        txtEdlEntry.setText(s.strEdlEntry==null ? "" : s.strEdlEntry);
        if(s.strIsrc!=null && s.strIsrc.length()!=0)
            txtIsrc.setText(String.format("ISRC=%s",s.strIsrc));
        else
            txtIsrc.setText("ISRC=0000000000000");
        txtDureeUtil.setText(bShowTiming ? s.strDuree : "");
        txtTcIn.setText(s.strTcIn);
        txtTcOut.setText(s.strTcOut);

        cbUtil1.setSelectedIndex(Globals.getItemSelCombo(cbUtil1,s.getUtilLibSel(1,false)));
        cbUtil2.setSelectedIndex(Globals.getItemSelCombo(cbUtil2,s.getUtilLibSel(2,false)));
        cbUtil3.setSelectedIndex(Globals.getItemSelCombo(cbUtil3,s.getUtilLibSel(3,false)));
        cbUtil4.setSelectedIndex(Globals.getItemSelCombo(cbUtil4,s.getUtilLibSel(4,false)));
    }


    /*
     * DÉBUT PAR IMS
     */
    private boolean verifAndLoadImsArgs()
    {
        boolean bRes = false;
        // vérifs params
        if(ZalriZaApp.lstArgs.size()==0)
            return bRes;
        Vector<String> vectArgs = ZalriZaApp.lstArgs;
        Vector<String> vectUINF = new Vector<String>();
        String str,sCodeUser;
        int iUID=0,iPID=0,iCUser=0;
        for(int i=0;i<vectArgs.size();i++)
        {
            str = vectArgs.get(i).toString();
            if(str.startsWith("imsuser="))
            {
                sCodeUser = str.substring(8);
                sCodeUser = sCodeUser.substring(0,sCodeUser.indexOf(","));
                iCUser = Integer.parseInt(sCodeUser);
            }
            else if(str.startsWith("uid="))
                iUID = Integer.parseInt(str.substring(4));
            else if(str.startsWith("uinf="))
            {
                vectUINF.add(str.substring(5));
            }
        }

        Globals.ExternIdUser = iUID==0 ? "" : String.format("%s_%d",Globals.ExternCltPrefix,iUID);

        if(iUID==0 && iCUser==0) return bRes;


        // check en bdd
        int iCodeUser=0,iCodeProjet=0,iCodeTmp=0,iEtat=0;
        MyHttpStatement state;MyHttpResultSet rs;
        String strSQL;
        state = null;
        rs = null;
        try
        {
            if(iUID != 0)
            {
                strSQL = String.format("SELECT code FROM inum_users WHERE extern_id1=[nst]%s[nst]",Globals.ExternIdUser);
                state = Globals.connect.createStatement();
                rs = state.executeQuery(strSQL);
                if(rs.next())
                {
                    iCodeUser = rs.getInt(1);
                    if(rs.next())
                    {
                        try{rs.close();state.close();}catch(Exception x){}
                        JOptionPane.showMessageDialog(getFrame(), Libs.get(70));
                        return bRes;
                    }
                }
                rs.close();
            }
            else if(iCUser!=0)
                iCodeUser = iCUser;
        }
        catch(Exception e)
        {
            try{rs.close();state.close();}catch(Exception x){}
            JOptionPane.showMessageDialog(getFrame(), Libs.get(73));
            return bRes;
        }

        if(iCodeTmp != 0 && iCodeUser!=iCodeTmp)
        {
            // iUID existe mais ne correspond pas au user ims
            JOptionPane.showMessageDialog(getFrame(), Libs.get(74));
            return bRes;
        }


        // charge utilisateur par defaut en mémoire
        Globals.theUser.strName = "<name>";
        Globals.theUser.strFirstname = "<firstname>";
        Globals.theUser.strTel = "<fill your phone>";
        Globals.theUser.strSoc = "<fill your company>";
        Globals.theUser.strSocAdr = "<fill your address company<";
        boolean bUChanges = false;

        for(int i=0;i<vectUINF.size();i++)
        {
            str = vectUINF.get(i) != null ? vectUINF.get(i).toString() : "";
            if(str.length()!=0)
            {
                if(i==0) Globals.theUser.strName = str;
                else if(i==1) Globals.theUser.strFirstname = str;
                else if(i==2) Globals.theUser.strTel = str;
                else if(i==3) Globals.theUser.strSoc = str;
                else if(i==4) Globals.theUser.strSocAdr = str;
            }
        }

        try
        {
            strSQL = String.format("SELECT u.nom,u.prenom,u.tel,u.societe,u.societe_adr,u.login,u.pwd,u.type_user "+
                ",c.code_clt_web,u.limit_droit,u.def_client_web,cw.prefix FROM inum_users u LEFT JOIN inum_users_clt c "+
                "ON c.code_user=u.code LEFT JOIN clients_web cw ON cw.code=u.def_client_web WHERE u.code=%d",iCodeUser);
            state = Globals.connect.createStatement();
            rs = state.executeQuery(strSQL);
            if(rs.next())
            {
                // on va recalculer les def de l'user ims et comparer à ce qu'on a en bdd
                str = rs.getString(1);
                if(vectUINF.size()!=0 && !str.equals(Globals.theUser.strName)) bUChanges = true;
                else Globals.theUser.strName = str;
                str = rs.getString(2);
                if(vectUINF.size()!=0 && !str.equals(Globals.theUser.strFirstname)) bUChanges = true;
                else Globals.theUser.strFirstname = str;
                str = rs.getString(3);
                if(vectUINF.size()!=0 && !str.equals(Globals.theUser.strTel)) bUChanges = true;
                else Globals.theUser.strTel = str;
                str = rs.getString(4);
                if(vectUINF.size()!=0 && !str.equals(Globals.theUser.strSoc)) bUChanges = true;
                else Globals.theUser.strSoc = str;
                str = rs.getString(5);
                if(vectUINF.size()!=0 && !str.equals(Globals.theUser.strSocAdr)) bUChanges = true;
                else Globals.theUser.strSocAdr = str;
                Globals.theUser.iCode = iCodeUser;
                Globals.theUser.strLogin = rs.getString(6);
                Globals.theUser.strPwd = rs.getString(7);
                Globals.theUser.iType = rs.getInt(8);
                Globals.UserTypeUser = Globals.theUser.iType;
                Globals.ExternCltListCodes = String.format("%d,%d", Globals.ExternCltId, rs.getInt(9));
                Globals.ExternCltId = rs.getInt(11);
                Globals.ExternCltPrefix = rs.getOnlyString(12);

                Globals.theUser.iLimitDroit = rs.getInt(10);

                while(rs.next())
                {
                    Globals.ExternCltListCodes += String.format(",%d", rs.getInt(9));
                }
            }
            rs.close();
            state.close();
        }
        catch(Exception e)
        {
            try{rs.close();state.close();}catch(Exception x){}
            JOptionPane.showMessageDialog(getFrame(), Libs.get(75));
            return bRes;
        }


        // update bdd all infos user
        if(bUChanges)
        {
            try
            {
                strSQL = String.format("UPDATE inum_users SET nom=[nst]%s[nst],prenom=[nst]%s[nst],tel=[nst]%s[nst],societe=[nst]%s[nst],societe_adr=[nst]%s[nst] WHERE code=%d",
                    quoteSqlText(Globals.theUser.strName),quoteSqlText(Globals.theUser.strFirstname),quoteSqlText(Globals.theUser.strTel),quoteSqlText(Globals.theUser.strSoc),quoteSqlText(Globals.theUser.strSocAdr),iCodeUser);
                state = Globals.connect.createStatement();
                state.executeUpdate(strSQL);
                state.close();
            }
            catch(Exception e)
            {
                try{state.close();}catch(Exception x){}
                JOptionPane.showMessageDialog(getFrame(), Libs.get(76));
                return bRes;
            }
        }
        else if (iCodeUser == 0)
        {// insert d'abord dans inum_user puis get l'id => utilisateur du projet ims
            String strLogin,strPwd;
            strLogin = strPwd = String.format("%s_%d",Globals.ExternCltPrefix,iUID);

            try
            {
                strSQL = String.format("INSERT INTO inum_users (nom,prenom,tel,societe,societe_adr,login,pwd,extern_id1,"+
                  "def_client_web,active,mailing,type_user) values([nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst]"+
                  ",%d,1,0,5)",
                  quoteSqlText(Globals.theUser.strName),quoteSqlText(Globals.theUser.strFirstname),quoteSqlText(Globals.theUser.strTel),quoteSqlText(Globals.theUser.strSoc),quoteSqlText(Globals.theUser.strSocAdr),
                  strLogin,strPwd,Globals.ExternIdUser
                  ,Globals.ExternCltId);
                state = Globals.connect.createStatement();
                state.executeUpdate(strSQL);
                state.close();
            }
            catch(Exception e)
            {
                try{state.close();}catch(Exception x){}
                JOptionPane.showMessageDialog(getFrame(), Libs.get(77));
                return bRes;
            }

            strSQL = String.format("SELECT code FROM inum_users WHERE extern_id1=[nst]%s[nst]",Globals.ExternIdUser);
            try
            {
                state = Globals.connect.createStatement();
                rs = state.executeQuery(strSQL);
                if(rs.next())
                    iCodeUser = rs.getInt(1);
                rs.close();
                state.close();
            }
            catch(Exception e)
            {
                try{rs.close();state.close();}catch(Exception x){}
                JOptionPane.showMessageDialog(getFrame(), Libs.get(78));
                return bRes;
            }
            if(iCodeUser == 0) return bRes;
            Globals.theUser.iCode = iCodeUser;
            Globals.theUser.strLogin = strLogin;
            Globals.theUser.strPwd = strPwd;
            Globals.theUser.iType = 5;
            Globals.UserTypeUser = Globals.theUser.iType;
        }
        return bRes;

    }
       
    private boolean verifAndLoadArgs() {
        boolean bRes = false; // false pour passer à la suite

        // on regarde si on a réellement quelque chose à effectuer
        if ( ZalriZaApp.lstArgs.size()==0 )
            return bRes;

        Vector<String> vectArgs = ZalriZaApp.lstArgs;

        Vector<String> vectUINF = new Vector<String>(); // vector des informations user
        Vector<String> vectPINF = new Vector<String>(); // vector des informations projet (toujours par 2)
        Vector<String> vectSONG = new Vector<String>(); // vector des titres (à la unimusic ?!)
        Vector<Vector<String>> vectALLSONG = new Vector<Vector<String>>(); // vector des listes des titres (à la unimusic ?!)
        ArrayList<OneSong> vectImsSongs = new ArrayList<OneSong>(); // vector des titres (à la imusics)
        int iUID = 0;
        int iPID = 0;
        int iCUser =0;
        int iLastSong = 0; // numero song
        int iSong = 0; // numero song
        for (int i = 0; i < vectArgs.size(); i++) {
            String str = vectArgs.get(i).toString();

            if (str.startsWith("imsuser=")) {
                // import songs and infos from imusics
                String sCodeUser = str.substring(8);
                sCodeUser = sCodeUser.substring( 0, sCodeUser.indexOf(","));
                iCUser = Integer.parseInt(sCodeUser);
                vectImsSongs = SearchUlm.loadImsSongsFrom( str.substring( str.lastIndexOf("=")+1 ));
            }
            else if (str.startsWith("uid=")) {
                // user id
                iUID = Integer.parseInt(str.substring(4));
            }
            else if (str.startsWith("pid=")) {
                // projet id
                iPID = Integer.parseInt(str.substring(4));
            }
            else if (str.startsWith("uinf=")) {
                // ajout u ninformation user
                vectUINF.add(str.substring(5));
            }
            else if (str.startsWith("pinf=")) {
                // ajout un position projet
                vectPINF.add(str.substring(5));
            }
            else if (str.startsWith("song")) {
                // ajout une infos de song
                iSong = Integer.parseInt(str.substring(4, str.indexOf("=")));
                if (iLastSong != iSong ) {
                    if ( iLastSong != 0 ) {
                        vectALLSONG.add(vectSONG);
                        vectSONG = new Vector<String>();
                    }//if
                    iLastSong = iSong;
                }//if
                vectSONG.add(str.substring(str.indexOf("=") + 1));
            }//if
        }

        // sauve le 'dernier' chanson si on vient juste de finir
        if (iSong != 0) {
            vectALLSONG.add(vectSONG);
        }//if

        boolean bOk = false;
        if (Globals.ExternCltPrefix.length() == 0) {
            if (vectArgs.size() != 0) {
                ZalriZaApp.waiter(false);
                JOptionPane.showMessageDialog(getFrame(), Libs.get(66));
            }
        } else {
            bOk = true;
        }
        if (!bOk) {
            return bRes;
        }

        // vérifie et attribut le id du client
        if (!checkWebClient(Globals.ExternCltPrefix)) {
            JOptionPane.showMessageDialog(getFrame(), Libs.get(67));
        }

        m_doc.iCodeClt = Globals.ExternCltId;

        // on défini les id externes
        Globals.ExternIdUser = (iUID == 0) ? "" : String.format("%s_%d", Globals.ExternCltPrefix, iUID);
        Globals.ExternIdProjet = (iPID == 0) ? "" : String.format("%s_%d", Globals.ExternCltPrefix, iPID);

        // sans utilisateur, rien à faire
        if ( iUID == 0 && iCUser == 0)
            return false;

        // on lance une recherche dans la base
        int iCodeUser = 0;
        int iCodeProjet = 0;
        int iCodeTmp = 0;
        int iEtat = 0;
        MyHttpStatement state = null;
        MyHttpResultSet rs = null;
        
        try {
            // on cherche si l'utilisateur est déjà défini
            if ( iUID != 0 ) {
                String strSQL = String.format("SELECT code FROM inum_users WHERE extern_id1=[nst]%s[nst]", Globals.ExternIdUser);

                state = Globals.connect.createStatement();
                rs = state.executeQuery(strSQL);
                if (rs.next()) {
                    iCodeUser = rs.getInt(1);
                    // si plus d'un (ce qui ne doit pas arriver)
                    if (rs.next()) {
                        try {
                            rs.close();
                            state.close();
                        } catch (Exception e) {
                        } // ne fait rien si ça ne marche pas
                        JOptionPane.showMessageDialog(getFrame(), Libs.get(70));
                        return bRes;
                    }
                }
                rs.close();
            }//if
            else if ( iCUser != 0 ) {
                iCodeUser = iCUser;
            }//if

            // recherche dans la base le projet (si déjà chargé)
            if (Globals.ExternIdProjet != null && Globals.ExternIdProjet.length() > 0) {
                String strSQL = String.format("SELECT code,code_user,etat FROM documents WHERE extern_id1=[nst]%s[nst] ORDER BY etat DESC", Globals.ExternIdProjet);
                // pas encore de statement si l'utilisateur vient de imsuser
                if (state == null) {
                    state = Globals.connect.createStatement();
                }
                rs = state.executeQuery(strSQL);
                int iNbOk = 0;
                int iTmpEtat = 0;
                while (rs.next()) {
                    iTmpEtat = rs.getInt(3);
                    if ((iTmpEtat >= 0) && (iNbOk == 0)) {
                        iNbOk++;
                        iCodeProjet = rs.getInt(1);
                        iCodeTmp = rs.getInt(2);
                        iEtat = iTmpEtat;
                    }
                }
                if (iNbOk > 1) {
                    JOptionPane.showMessageDialog(getFrame(), Libs.get(72));
                }
                if (iEtat == 0) {
                    // projet verrouillé
                    iCodeProjet = -iCodeProjet;
                }

                rs.close();
                state.close();
            }//if
        } catch (Exception e) {
            try {
                rs.close();
                state.close();
            } catch (Exception e1) {
            } // ne fait rien si ça ne marche pas
            JOptionPane.showMessageDialog(getFrame(), Libs.get(73));
            return bRes;
        }

        // si le user trouvé (ou nouveau) != du user trouvé dans la deuxième requete
        // alors il y a un problème
        if (iCodeTmp != 0 && iCodeUser != iCodeTmp) {
            JOptionPane.showMessageDialog(getFrame(), Libs.get(74));
            return bRes;
        }

        // on remplie les informations user avant de lancer la requete de recherche suivante
        Globals.theUser.strName = "<name>";
        Globals.theUser.strFirstname = "<firstname>";
        Globals.theUser.strTel = "<fill your phone>";
        Globals.theUser.strSoc = "<fill your company>";
        Globals.theUser.strSocAdr = "<fill your address company<";
        boolean bUChanges = false;
        // arguments utilisateur
        for (int i = 0; i < vectUINF.size(); i++) {
            String str = vectUINF.get(i) != null ? vectUINF.get(i).toString() : "";
            if (str.length() == 0) {
                continue;
            }
            // nom
            if (i == 0) {
                Globals.theUser.strName = str;
            }// prenom
            else if (i == 1) {
                Globals.theUser.strFirstname = str;
            }// tel
            else if (i == 2) {
                Globals.theUser.strTel = str;
            }// raison sociale
            else if (i == 3) {
                Globals.theUser.strSoc = str;
            }// adresse sociale
            else if (i == 4) {
                Globals.theUser.strSocAdr = str;
            }//else if
        }//for
        try {
            // on charge les informations de l'utilisateur
            String strSQL = String.format("SELECT u.nom,u.prenom,u.tel,u.societe,u.societe_adr,u.login,u.pwd,u.type_user "
                    + ",c.code_clt_web,u.limit_droit,u.def_client_web,cw.prefix"
                    + " FROM inum_users u"
                    + " LEFT JOIN inum_users_clt c ON c.code_user=u.code"
                    + " LEFT JOIN clients_web cw ON cw.code=u.def_client_web"
                    + " WHERE u.code=%d", iCodeUser);

            state = Globals.connect.createStatement();
            rs = state.executeQuery(strSQL);

            if (rs.next()) {
                // arguments utilisateur
                String str = rs.getString(1);
                if (vectUINF.size() != 0 && !str.equals(Globals.theUser.strName)) {
                    bUChanges = true;
                } else {
                    Globals.theUser.strName = str;
                }
                str = rs.getString(2);
                if (vectUINF.size() != 0 && !str.equals(Globals.theUser.strFirstname)) {
                    bUChanges = true;
                } else {
                    Globals.theUser.strFirstname = str;
                }
                str = rs.getString(3);
                if (vectUINF.size() != 0 && !str.equals(Globals.theUser.strTel)) {
                    bUChanges = true;
                } else {
                    Globals.theUser.strTel = str;
                }
                str = rs.getString(4);
                if (vectUINF.size() != 0 && !str.equals(Globals.theUser.strSoc)) {
                    bUChanges = true;
                } else {
                    Globals.theUser.strSoc = str;
                }
                str = rs.getString(5);
                if (vectUINF.size() != 0 && !str.equals(Globals.theUser.strSocAdr)) {
                    bUChanges = true;
                } else {
                    Globals.theUser.strSocAdr = str;
                }

                Globals.theUser.iCode = iCodeUser;
                Globals.theUser.strLogin = rs.getString(6);
                Globals.theUser.strPwd = rs.getString(7);
                Globals.theUser.iType = rs.getInt(8);
                Globals.UserTypeUser = Globals.theUser.iType;
                // clients définit ?
                Globals.ExternCltListCodes = String.format("%d,%d", Globals.ExternCltId, rs.getInt(9));
                Globals.ExternCltId = rs.getInt(11);
                Globals.ExternCltPrefix = rs.getOnlyString(12); // on met à jour le prefix
                // limit droit
                Globals.theUser.iLimitDroit = rs.getInt(10);

                while (rs.next()) {
                    // clients définit ?
                    Globals.ExternCltListCodes += String.format(",%d", rs.getInt(9));
                }
            }

            rs.close();
            state.close();
        } catch (Exception e) {
            try {
                rs.close();
                state.close();
            } catch (Exception e1) {
            } // ne fait rien si ça ne marche pas
            JOptionPane.showMessageDialog(getFrame(), Libs.get(75));
            return bRes;
        }

        if (bUChanges) {
            String strSQL = null;
            try {
                // on met à jour l'utilisateur
                strSQL = String.format("UPDATE inum_users SET nom=[nst]%s[nst],prenom=[nst]%s[nst],tel=[nst]%s[nst],societe=[nst]%s[nst],societe_adr=[nst]%s[nst] WHERE code=%d"
                        , quoteSqlText(Globals.theUser.strName), quoteSqlText(Globals.theUser.strFirstname), quoteSqlText(Globals.theUser.strTel), quoteSqlText(Globals.theUser.strSoc), quoteSqlText(Globals.theUser.strSocAdr), iCodeUser);

                state = Globals.connect.createStatement();
                state.executeUpdate(strSQL);
                state.close();
            } catch (Exception e) {
                try {
                    state.close();
                } catch (Exception e1) {
                }
                JOptionPane.showMessageDialog(getFrame(), Libs.get(76));
                return bRes;
            }
        } else if (iCodeUser == 0) {
            // on ajoute l'utilisateur dans la base pour une bonne cohérence
            // on défini par défaut le login et le mot de passe avec les ids externe
            String strLogin = String.format("%s_%d", Globals.ExternCltPrefix, iUID);
            String strPwd = strLogin;

            String strSQL = null;
            try {
                // on ajoute l'utilisateur
                strSQL = String.format("INSERT INTO inum_users (nom,prenom,tel,societe,societe_adr,login,pwd,extern_id1,def_client_web,active,mailing,type_user) "
                        + "values([nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],%d,1,0,5)",
                        quoteSqlText(Globals.theUser.strName), quoteSqlText(Globals.theUser.strFirstname), quoteSqlText(Globals.theUser.strTel), quoteSqlText(Globals.theUser.strSoc), quoteSqlText(Globals.theUser.strSocAdr),
                        strLogin, strPwd, Globals.ExternIdUser, Globals.ExternCltId);

                state = Globals.connect.createStatement();
                state.executeUpdate(strSQL);
                state.close();
            } catch (Exception e) {
                try {
                    state.close();
                } catch (Exception e1) {
                }
                JOptionPane.showMessageDialog(getFrame(), Libs.get(77));
                return bRes;
            }
            strSQL = String.format("SELECT code FROM inum_users WHERE extern_id1=[nst]%s[nst]", Globals.ExternIdUser);
            try {
                state = Globals.connect.createStatement();
                rs = state.executeQuery(strSQL);
                if (rs.next()) {
                    iCodeUser = rs.getInt(1);
                }
                rs.close();
                state.close();
            } catch (Exception e) {
                try {
                    rs.close();
                    state.close();
                } catch (Exception e1) {
                } // ne fait rien si ça ne marche pas
                JOptionPane.showMessageDialog(getFrame(), Libs.get(78));
                return bRes;
            }
            if (iCodeUser == 0) {
                return bRes;
            }//if

            Globals.theUser.iCode = iCodeUser;
            Globals.theUser.strLogin = strLogin;
            Globals.theUser.strPwd = strPwd;
            Globals.theUser.iType = 5; // spécial
            Globals.UserTypeUser = Globals.theUser.iType;
        }

        // load songs infomration to show it when load external songs
        Vector<String> vectExternSongs = new Vector<String>();

        // charge le projet
        if (iCodeProjet != 0) {

            OneDocument doc = new OneDocument( Globals.ExternCltId, Globals.theUser.iCode );
            doc.iCode = iCodeProjet;
            OneDocument.loadDoc(doc.iCode, doc, false);
            objectPutOnScreen(doc);
            m_docLoaded = objectGetFromScreen();

            // pour voir si on défini un info désigné SACEM
            // dans le projet alors on va l'afficher
            String sErr = doc.findExternSongs(vectExternSongs);
            if (sErr != null) {
                JOptionPane.showMessageDialog(getFrame(), sErr);
            }
        }//if

        // s'il y a des arguments projet, il y a potentiallement des 
        // defs de chansons
        for (int i = 0; i < vectPINF.size(); i += 2) {

            // arguments projet
            String strRef = vectPINF.get(i) != null ? vectPINF.get(i).toString().toUpperCase() : "";
            if ( strRef.length() == 0 )
                continue;
            if ( i+1 >= vectPINF.size() )
                break;
            String strTrk = vectPINF.get(i+1) != null ? vectPINF.get(i+1).toString() : "";
            if ( strTrk.length() == 0 )
                continue;
            
           if ( !SearchUlm.loadSongFrom( strRef, strTrk ) )
            {
                bOk = false;
            }
            else {
                if (SearchUlm.m_titreSel.csTitre == null
                        || SearchUlm.m_titreSel.csTitre.length() == 0) {
                    m_bSomeNotFound = true;
                    continue;
                }

                // on affiche
                showTitreSel(SearchUlm.m_titreSel, false);

                m_iDefSongsLoading++;
                boolean bFound = false;

                // rechercher le titre dans les titres du projet (par 3 : titre, durée, utilisation)
                for (int idx = 0; idx < vectExternSongs.size(); idx += 3) {
                    if (vectExternSongs.get(idx).toString().equals(txtTitre.getText())) {
                        // affiche la durée d'utilisation
                        txtDureeUtil.setText(vectExternSongs.get(idx + 1).toString());
                        if (!vectExternSongs.get(idx + 1).toString().equals("00'00''")) {
                            m_iDefSongsLoading--;
                        }
                        OneSong s = new OneSong();
                        s.iSumUtil = Integer.parseInt(vectExternSongs.get(idx + 2).toString());
                        // on réaffiche les choses 
                        cbUtil1.setSelectedIndex(Globals.getItemSelCombo(cbUtil1, s.getUtilLibSel(1,false)));
                        cbUtil2.setSelectedIndex(Globals.getItemSelCombo(cbUtil2, s.getUtilLibSel(2,false)));
                        cbUtil3.setSelectedIndex(Globals.getItemSelCombo(cbUtil3, s.getUtilLibSel(3,false)));
                        cbUtil4.setSelectedIndex(Globals.getItemSelCombo(cbUtil4, s.getUtilLibSel(4,false)));

                        bFound = true;
                        break;

                    }//if
                }//for
                if (!bFound) {
                    // on défini la durée d'utilisation à 0
                    txtDureeUtil.setText("00'00''");
                    // en fonction du préfix utilise on défini par défaut une utilisation
                    OneSong s = new OneSong();
                    if (Globals.ExternCltPrefix.equals("ETC")) {
                        s.iSumUtil = 1;
                        // on réaffiche les choses 
                        cbUtil1.setSelectedIndex(Globals.getItemSelCombo(cbUtil1, s.getUtilLibSel(1,false)));
                    } else {
                        s.iSumUtil = 512;
                        // on réaffiche les choses 
                        cbUtil3.setSelectedIndex(Globals.getItemSelCombo(cbUtil3, s.getUtilLibSel(3,false)));
                    }
                }

                // on sauve le tout
                btnSaveSongActionPerformed(null);

            }//else
        }//for

        // importation Song IMS
        if (vectImsSongs != null && !vectImsSongs.isEmpty()) {
            for (OneSong s : vectImsSongs) {
                TitreFull titre = new TitreFull();
                titre.csTitreSacem = s.strTitre;
                for (OnePeople p : s.vPeople) {
                    TitrePeople ayant = new TitrePeople();
                    if ( p.isComposer() ) {
                        // cas normal composer
                        ayant.csRole = (p.isAuthor())?(OnePeople.d_szCompAut):(OnePeople.d_szComp);
                    }
                    else if ( p.isAuthor() ) {
                        // cas normal auteur
                        ayant.csRole = OnePeople.d_szAut;
                    }
                    else if ( p.isArranger() ) {
                        // cas normal arrangeur
                        ayant.csRole = OnePeople.d_szArran;
                    }
                    else if ( p.isAdapter() ) {
                        // cas normal adaptateur
                        ayant.csRole = OnePeople.d_szAdap;
                    }
                    else if ( p.isInPublishing() ) {
                        // cas normal édition soit normale soit sous-édition
                        ayant.csRole = ( p.isSubPublisher() )?(OnePeople.d_szSsEdit):(OnePeople.d_szEdit);
                    }
                    else if ( p.isInProducing() ) {
                        // la personne est le producteur (déclarant)
                        titre.csDeclarant = p.getName();
                        ayant.csRole = OnePeople.d_szProd;
                    }
                    else // pas de rôle donc pas dans la liste
                        continue;
                    ayant.csNom = p.getName();
                    titre.vectPeople.add( ayant );
                }    
                titre.csIsrc = s.strIsrc;
                titre.csIswc = s.strIswc;
                titre.csCodeSacem = s.strCocv;
                titre.csAlbRef = s.strRefAlb;
                titre.csLabel = s.strLabel;
                titre.iCodeClt = s.iCodeOriClt;
                titre.iCodeSongClt =s.iCodeOriSong;

                // on affiche
                showTitreSel( titre, false );

                txtDureeUtil.setText("00'00''");
                m_iDefSongsLoading++;

                s.iSumUtil = 512;
                // on réaffiche les choses 
                cbUtil3.setSelectedIndex(Globals.getItemSelCombo(cbUtil3, s.getUtilLibSel(3,false)));
                
                // on sauve le tout
                btnSaveSongActionPerformed(null);

            }//for
        }//if

        // importation Song ULM
        if (vectALLSONG.size() > 0) {
            for (int i = 0; i < vectALLSONG.size(); i++) {
                vectSONG = vectALLSONG.get(i);
                TitreFull titre = new TitreFull();

                titre.csTitreSacem = (vectSONG.size() <= 0) ? "" : vectSONG.get(0).toString();

                TitrePeople ayant = new TitrePeople();
                ayant.csRole = OnePeople.d_szComp;
                ayant.csNom = (vectSONG.size() <= 1) ? "" : vectSONG.get(1).toString();
                titre.vectPeople.add(ayant);

                TitrePeople edit = new TitrePeople();
                edit.csRole = OnePeople.d_szEdit;
                edit.csNom = (vectSONG.size() <= 2) ? "" : vectSONG.get(2).toString();
                titre.vectPeople.add(edit);

                titre.csDeclarant = (vectSONG.size() <= 3) ? "" : vectSONG.get(3).toString();

                titre.csIsrc = (vectSONG.size() <= 4) ? "" : vectSONG.get(4).toString();
                titre.csIswc = (vectSONG.size() <= 5) ? "" : vectSONG.get(5).toString();

                String strTmp = (vectSONG.size() <= 6) ? "" : vectSONG.get(6).toString();

                titre.csCodeSacem = (vectSONG.size() <= 7) ? "" : vectSONG.get(7).toString();
                titre.csAlbRef = (vectSONG.size() <= 8) ? "" : vectSONG.get(8).toString();
                titre.csLabel = (vectSONG.size() <= 9) ? "" : vectSONG.get(9).toString();

                // on affiche
                showTitreSel(titre, false);

                txtDureeUtil.setText("00'00''");
                m_iDefSongsLoading++;
                boolean bFound = false;

                // rechercher dans la liste des déjà défini le 'projet'
                for (int idx = 0; idx < vectExternSongs.size(); idx += 3) {
                    if (vectExternSongs.get(idx).toString().equals(txtTitre.getText())) {
                        // affiche la durée d'utilisation
                        txtDureeUtil.setText(vectExternSongs.get(idx + 1).toString());
                        if (!vectExternSongs.get(idx + 1).toString().equals("00'00''")) {
                            m_iDefSongsLoading--;
                        }
                        OneSong s = new OneSong();
                        s.iSumUtil = Integer.parseInt(vectExternSongs.get(idx + 2).toString());
                        // on réaffiche les choses 
                        cbUtil1.setSelectedIndex(Globals.getItemSelCombo(cbUtil1, s.getUtilLibSel(1,false)));
                        cbUtil2.setSelectedIndex(Globals.getItemSelCombo(cbUtil2, s.getUtilLibSel(2,false)));
                        cbUtil3.setSelectedIndex(Globals.getItemSelCombo(cbUtil3, s.getUtilLibSel(3,false)));
                        cbUtil4.setSelectedIndex(Globals.getItemSelCombo(cbUtil4, s.getUtilLibSel(4,false)));

                        bFound = true;
                        break;

                    }//if
                }//for
                if (!bFound) {
                    // on défini la durée d'utilisation à 0
                    txtDureeUtil.setText("00'00''");
                    // en fonction du préfix utilise on défini par défaut une utilisation
                    OneSong s = new OneSong();
                    if (Globals.ExternCltPrefix.equals("ETC")) {
                        s.iSumUtil = 1;
                        // on réaffiche les choses 
                        cbUtil1.setSelectedIndex(Globals.getItemSelCombo(cbUtil1, s.getUtilLibSel(1,false)));
                    } else {
                        s.iSumUtil = 512;
                        // on réaffiche les choses 
                        cbUtil3.setSelectedIndex(Globals.getItemSelCombo(cbUtil3, s.getUtilLibSel(3,false)));
                    }
                }

                // on sauve le tout
                btnSaveSongActionPerformed(null);

            }//for
        }//if

        m_iDefSongsLoading = -1;
        return bRes;
    }

    /**
     * check web client to find out configuration
     */
    public static boolean checkWebClient(String prefix) {
        boolean bRes = false;
		String strSQL =
                String.format(
                    "SELECT c.code,c.logo,c.pdf_lib_%d,c.pdf_lib_%d_da,c.pdf_lib_%d_ba," +
                    "c.xls_lib_%d,c.xls_lib_%d_da,c.xls_lib_%d_ba,c.nom,c.mail,c.contact, ct.path_file,c.clt_base,ct.chmps_cell,c.player, c.invoice_logo,c.xls_lib_%d_wr " +
                    "FROM clients_web c LEFT JOIN clients_tpl ct ON ct.code_client=c.code " +
                    "WHERE c.prefix=[nst]%s[nst]",
                    Libs.getLang(),
                    Libs.getLang(),
                    Libs.getLang(),
                    Libs.getLang(),
                    Libs.getLang(),
                    Libs.getLang(),
                    Libs.getLang(),
                    prefix
                );
        try {
            MyHttpStatement state = Globals.connect.createStatement();
            MyHttpResultSet  rs    = state.executeQuery(strSQL);
            if (rs.next()) {
                bRes = true;
                Globals.ExternCltId = rs.getInt(1);
                Globals.ExternCltLogo = rs.getString(2);
                Globals.ExternCltPdf = rs.getString(3);
                Globals.ExternCltPdfDa = rs.getString(4);
                Globals.ExternCltPdfBa = rs.getString(5);
                Globals.ExternCltXls = rs.getString(6);
                Globals.ExternCltXlsDa = rs.getString(7);
                Globals.ExternCltXlsBa = rs.getString(8);
                Globals.ExternCltName = rs.getString(9);
                Globals.ExternCltMail = rs.getString(10);
                Globals.ExternCltContact = rs.getString(11);
                Globals.ExternCltTpl1Xls = rs.getString(12);
                Globals.m_schema = rs.getString(13)+".";
                if (Globals.ExternCltMail==null || Globals.ExternCltMail.length()==0 || Globals.d_szBase.indexOf("demo")>=0)
                    Globals.ExternCltMail = "contact@vendor.example";
                Globals.ExternCltTplXlsCodes = rs.getString(14);
                if (Globals.ExternCltTplXlsCodes==null) Globals.ExternCltTplXlsCodes = "";
                Globals.m_bPlayerWanted = (rs.getInt(15)!=0);
                Globals.ExternCltInvoiceLogo = rs.getString(16);
                Globals.ExternCltXlsWr = rs.getString(17);
            }
            rs.close();
            state.close();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null,Libs.get(80));
        }
        return bRes;
    }

    /**
     * Shows an alert if the date is before the SDRM form change date
     */
    public boolean checkDaDate(String csDate) {
        try {
            Date dateLimit;
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            if (Globals.ExternCltName.equals("Cezame Argile") || Globals.ExternCltName.equals("Parigo Music")) {
                dateLimit = dateFormat.parse("2011-12-30");
            } else {
                dateLimit = dateFormat.parse("2011-06-19");
            }
            Date date = dateFormat.parse(csDate);
            if (date.before(dateLimit)) {
                JOptionPane.showMessageDialog(getFrame(),"Attention!\nLe formulaire SDRM à changé (supports)...\nVérifiez que vos données sont cohérentes...");
            }
        } catch(Exception e) {
        }
        return true;
    }
}
