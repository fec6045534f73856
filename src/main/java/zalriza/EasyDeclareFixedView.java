package zalriza;
import java.awt.Dimension;
import javax.swing.Icon;
import javax.swing.Timer;
import org.jdesktop.application.FrameView;

/**
 * Main window view built on the Swing Application Framework's FrameView. Most fields below are
 * Swing widgets, so reading or changing them belongs on the event dispatch thread.
 */
public class EasyDeclareFixedView extends FrameView {
  ThreadKeepConnect m_threadconnect = null;
  boolean m_bSomeNotFound = false;
  invoiceFrame m_invoice = null;
  Dimension m_DimLstTitresSmall = null;
  Dimension m_DimLstTitresBig = null;
  /**
   * Static, so one value is shared by every instance of this view and outlives any single window.
   * Resetting it in one place affects them all.
   */
  static OneDataDoc m_doc = null;
  /**
   * Static like the field above. Code that clears one of the two must decide whether the other
   * stays valid, since nothing here ties them together.
   */
  static OneDocument m_docLoaded = null;
  /**
   * Static counter starting at zero. Any code that raises it must lower it again on every path,
   * failures included, or the value drifts for the rest of the run.
   */
  static int m_iDefSongsLoading = 0;
  /**
   * These lists start as null until filled elsewhere, so readers must handle null as well as an
   * empty array.
   */
  String[] m_lstPays = null;
  String[] m_lstRadios = null;
  String[] m_lstTvs = null;
  String[] m_lstFactSoc = null;
  /**
   * Fixed choices, unlike the null-initialised lists above. "CD-R" appears in both this list and
   * the next, so a lookup by value cannot tell which list it came from.
   */
  String[] m_lstSupportsAudio = { "CD", "CD-R" };
  String[] m_lstSupportsVisu = { "DVD", "BLU-RAY", "CD-R" };
  PageSelect m_pageLstCue = null;
  /**
   * Starts null. Null is a separate state from an empty filter array and must be checked before
   * use.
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
   * Final, so every constructor must assign it exactly once before returning. It cannot be
   * replaced later, only stopped or restarted.
   */
  private final Timer messageTimer;
  /**
   * Final like the message timer above, with the same rule that each constructor assigns it
   * exactly once.
   */
  private final Timer busyIconTimer;
  /**
   * Final, so the icon stays the same for the life of this view.
   */
  private final Icon idleIcon;
  }
