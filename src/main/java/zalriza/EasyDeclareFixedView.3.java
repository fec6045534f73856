package zalriza;

import javax.swing.JComboBox;
import org.jdesktop.application.FrameView;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class EasyDeclareFixedView extends FrameView {

    /**
     * Creates the components of the form, lays them out and builds the menu and status bars.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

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
        // Each custom table receives its scroll pane in the constructor, before setViewportView
        // attaches it. The two must stay paired, or the table holds a reference to a pane that
        // never shows it.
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
        // `this` is passed while initComponents is still running, so every field assigned after
        // this line is still null. Keep the JTableStats constructor from reaching into this view's
        // components.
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
        // The constructor argument depends on Globals.ExternCltPrefix, so that field must be
        // non-null before initComponents runs; calling equals on a null prefix throws
        // NullPointerException here. When the prefix is "ETC", the title, rights-holder, publisher
        // and producer fields get -1 instead of 254 or 100.
        txtTitre = new LimitedTextField(Globals.ExternCltPrefix.equals("ETC") ? -1 : 254);
        txtAyantDroit = new LimitedTextField(Globals.ExternCltPrefix.equals("ETC") ? -1 : 254);
        // This field takes a fixed argument of 10 whatever the prefix, unlike the text fields
        // around it.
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
        // `this` escapes before the view is fully built: txtTitre and the other song fields below
        // are still null when JTableSongs is constructed.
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

        // Resource keys are looked up by component name. Many components borrow another
        // component's key, such as "sResp1.font", "jLabel12.font", "s3.font", "txtIpiEdit.font"
        // and "cbGenre.font". Renaming or removing one of those keys changes every component that
        // reads it.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(zalriza.ZalriZaApp.class).getContext().getResourceMap(EasyDeclareFixedView.class);
        mainPanel.setBackground(resourceMap.getColor("mainPanel.background")); // NOI18N
        mainPanel.setName("mainPanel"); // NOI18N

        jTabbedPane1.setName("jTabbedPane1"); // NOI18N
        jTabbedPane1.setOpaque(true);
        // The tab pane asks for 981x275, but the main layout fixes its height at 312 and lets its
        // width grow from 1146. The preferred size only matters where that layout defers to it.
        jTabbedPane1.setPreferredSize(new java.awt.Dimension(981, 275));

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(Libs.name(11, 37)));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setOpaque(false);
        // componentShown on a tab's panel fires each time the tab is selected, not only once. The
        // handler therefore runs again on every return to this tab.
        jPanel2.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                jPanel2ComponentShown(evt);
            }
        });
        jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        daPanel1.setBackground(resourceMap.getColor("daPanel1.background")); // NOI18N
        daPanel1.setName("daPanel1"); // NOI18N
        daPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // sTel1, sSoc2 and sSoc3 reuse this same "sResp1.font" key.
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

        e12.setText(resourceMap.getString("e12.text")); // NOI18N
        e12.setName("e12"); // NOI18N
        // The type code passed here is what distinguishes e12 from the other three fields in this
        // panel, which are otherwise built the same way.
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

        // daPanel1 and cuePanel are given the same rectangle (90, 195, 520, 75) in jPanel2's
        // AbsoluteLayout, so they overlap exactly. What the user sees depends on which is visible
        // and on top.
        jPanel2.add(daPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 195, 520, 75));

        jLabel11.setFont(resourceMap.getFont("jLabel12.font")); // NOI18N
        jLabel11.setText(Libs.name(11, 40));
        jLabel11.setName("jLabel11"); // NOI18N
        jPanel2.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 70, -1));

        daLabel.setFont(resourceMap.getFont("jLabel12.font")); // NOI18N
        daLabel.setText(Libs.name(11, 38));
        daLabel.setName("daLabel"); // NOI18N
        // daLabel sits at the same point (10, 205) as cueLabel1, so the two labels overlap just
        // like the panels they caption.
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
        // Removing the text pane's border and margin leaves only the scroll pane's border around
        // the address, inside a 34 px high slot.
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

        // cuePanel shares daPanel1's bounds. Moving or resizing one without the other makes them
        // partly overlap instead of fully.
        jPanel2.add(cuePanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 195, 520, 75));

        jPanel5.setBackground(resourceMap.getColor("jPanel5.background")); // NOI18N
        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        s1.setFont(resourceMap.getFont("s3.font")); // NOI18N
        s1.setText(resourceMap.getString("s1.text")); // NOI18N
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
        // "Item 1" to "Item 4" are design-time contents. Any code that reads the combo before it
        // is repopulated sees these four entries, and the first one selected.
        cbCat.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbCat.setFont(resourceMap.getFont("cbGenre.font")); // NOI18N
        cbCat.setName("cbCat"); // NOI18N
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
        // 0 is SwingConstants.CENTER: the text sits centred relative to any icon.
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
        // cueLabel1 shares daLabel's position.
        jPanel2.add(cueLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 205, -1, -1));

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

        jTabbedPane1.addTab(Libs.name(11, 55), jPanel2);

        jPanel12.setBorder(javax.swing.BorderFactory.createTitledBorder(Libs.name(11, 72)));
        jPanel12.setName("jPanel12"); // NOI18N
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

        // The 4x4 null grid is a design-time model. Until a real model is set, the table shows
        // four empty rows under "Title N" headers.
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
        // The three icon buttons each take a 29 px column, and the template table takes the rest
        // from a 1045 px minimum.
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
        // 23 px at the top clears the titled border's caption. The buttons stack at 30 px each
        // with a 10 px gap.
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
        // The paging buttons are not focusable, so clicking them leaves keyboard focus where it
        // was, for example on the document table.
        btnPagePrev.setFocusable(false);
        btnPagePrev.setIconTextGap(0);
        // The 2 px margins keep the short prev/next labels inside the 20 px width the layout gives
        // them.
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
        // The buttons in jPanel19 are 29 px wide, except that btnInvoice and btnQuote share one
        // row. The page label and the two 20 px paging buttons sit below them.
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
        // keyPressed fires before the typed character reaches the field, so the handler sees the
        // text as it was before that key.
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
        // Search label, 240 px search field, reset button, check box and change-user button run
        // across one row, with fixed gaps of 23, 20, 10 and 125 px.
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
        // The stats table sits under the total-documents label and grows from a 528 px minimum
        // width.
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
        // 10 is SwingConstants.LEADING and the 0 below is SwingConstants.CENTER. The literals must
        // stay in step with those constants if replaced.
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
        // All five stats buttons share one parallel group with a minimum width of 131, so they
        // stretch to the same width.
        jPanel18Layout.setHorizontalGroup(
            jPanel18Layout.createParallelGroup(GroupLayout.LEADING)
                .add(btnCuesByProd, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE)
                .add(btnCuesByiNumClients, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE)
                .add(btnCuesByCats, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE)
                .add(btnCuesByUser, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE)
                .add(btnCuesByPublishers, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE)
        );
        // The vertical order is Prod, iNumClients, Publishers, Cats, User, so btnCuesByPublishers
        // appears third even though it is created last. Five 20 px buttons with four related gaps
        // plus a 73 px minimum bottom gap fix this panel's preferred height.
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
        // The three stats panels sit side by side, followed by a fixed 176 px trailing gap that
        // keeps them left-aligned as the tab widens.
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
        // jPanel1 reacts to being both shown and hidden, unlike the other tabs' panels, which
        // listen only for componentShown.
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
        // cbUtil1 to cbUtil4 are declared as raw JComboBox fields but built as JComboBox<String>,
        // so values read back from them come out as Object and need a cast.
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
        // The TRAILING alignment and the gaps that can grow to Short.MAX_VALUE push the usage
        // combos to the right edge, while the timecode fields stay on the left.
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
        // Fixing minimum, preferred and maximum at 65x15 pins sTitre's width. The label column is
        // then sized from the other labels in the group.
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
        // The duration field is processed only when it loses focus. A value typed and then used
        // without leaving the field is not passed through txtDureeUtilFocusLost.
        txtDureeUtil.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtDureeUtilFocusLost(evt);
            }
        });

        txtEdit.setFont(resourceMap.getFont("txtAyantDroit.font")); // NOI18N
        txtEdit.setName("txtEdit"); // NOI18N

        txtProd.setFont(resourceMap.getFont("txtAyantDroit.font")); // NOI18N
        txtProd.setName("txtProd"); // NOI18N
        // keyReleased fires once per key stroke, after the character is already in the field's
        // text.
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
        // The song detail grid has a label column and a field column. The IPI, ISWC and ISRC
        // labels sit to the right of their text fields.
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
        // Each row is baseline-aligned, so the labels line up with their field's text rather than
        // with its top edge.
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
        // The song editor grid and the usage panel sit side by side with an unrelated gap between
        // them. At least 55 px of slack is left on the right.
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
        // This preferred size is only a starting point. The main layout lets jScrollPane4 grow
        // with Short.MAX_VALUE, and each resize fires jScrollPane4ComponentResized.
        jScrollPane4.setPreferredSize(new java.awt.Dimension(452, 110));
        // componentResized fires on every size change of the song list's scroll pane, including
        // the first layout pass.
        jScrollPane4.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                jScrollPane4ComponentResized(evt);
            }
        });

        // lstSongs starts with this placeholder model like the other tables. Its mouse and key
        // handlers can fire on these null rows if the model is not replaced first.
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
        // The action command comes from the resource file, not from the button text, so it stays
        // the same when Libs.name returns a different language.
        btnSearchBdd.setActionCommand(resourceMap.getString("btnSearchBdd.actionCommand")); // NOI18N
        btnSearchBdd.setName("btnSearchBdd"); // NOI18N
        // The shown and hidden events fire only when btnSearchBdd's visibility changes, not on the
        // first display of the window.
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
        // All four song action buttons share one column with a minimum width of 162, so they
        // stretch to the same width.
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
        // Three rows stack under one trailing edge: the tabs, the song list with its side buttons,
        // and the search buttons next to the song editor. Each row stretches to the full width.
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
        // From top to bottom: a 47 px gap, the tabs at a fixed 312 px, the song list, then the
        // song editor row, then a 22 px bottom gap. The song list is the only part that absorbs
        // extra height.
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
        // The 50 px preferred height makes the menu bar taller than a standard one, presumably to
        // fit the logo icon added below.
        menuBar.setPreferredSize(new java.awt.Dimension(458, 50));

        jMenu1.setForeground(resourceMap.getColor("jMenu1.foreground")); // NOI18N
        jMenu1.setText(resourceMap.getString("jMenu1.text")); // NOI18N
        jMenu1.setFont(resourceMap.getFont("jMenu1.font")); // NOI18N
        jMenu1.setName("jMenu1"); // NOI18N
        menuBar.add(jMenu1);

        fileMenu.setForeground(resourceMap.getColor("fileMenu.foreground")); // NOI18N
        fileMenu.setText(Libs.name(13, 0));
        fileMenu.setName("fileMenu"); // NOI18N

        // getActionMap collects the actions defined for this view class. If "quit" or
        // "showAboutBox" is not among them, get returns null and the menu item is left without an
        // action.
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

        // Both language check items start selected. Nothing in this method makes them mutually
        // exclusive, since they share no ButtonGroup.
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

        // setAction copies the action's text onto the item, so the setText call that follows must
        // stay after it to keep the Libs.name label.
        aboutMenuItem.setAction(actionMap.get("showAboutBox")); // NOI18N
        aboutMenuItem.setText(Libs.name(13, 7));
        aboutMenuItem.setName("aboutMenuItem"); // NOI18N
        helpMenu.add(aboutMenuItem);

        menuBar.add(helpMenu);

        menuLogoDemo.setIcon(resourceMap.getIcon("menuLogoDemo.icon")); // NOI18N
        menuLogoDemo.setText(resourceMap.getString("menuLogoDemo.text")); // NOI18N
        // The logo entry cannot take focus and shows no rollover, so it acts as a decoration in
        // the menu bar rather than a working menu.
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
        // The 995 px gap grows to Short.MAX_VALUE and pushes the progress bar and animation label
        // to the right end of the status bar.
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
        // The flexible gap under the 2 px separator lets the message row float to the bottom, 11
        // px above the edge.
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

        // FrameView shows whatever is passed to these three setters. They must run last, after
        // every child is added, so the frame is handed a complete tree.
        setComponent(mainPanel);
        setMenuBar(menuBar);
        setStatusBar(statusPanel);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration//GEN-BEGIN:variables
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
    private JComboBox cbUtil1;
    private JComboBox cbUtil2;
    private JComboBox cbUtil3;
    private JComboBox cbUtil4;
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
    private javax.swing.JLabel statusMessageLabel;
    // End of variables declaration//GEN-END:variables
}
