package zalriza;
import java.awt.Cursor;
import java.awt.event.ItemEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import org.jdesktop.application.FrameView;

public class EasyDeclareFixedView extends FrameView
{
    static OneDataDoc m_doc = null;

    static OneDocument m_docLoaded = null;
    static int m_iDefSongsLoading=0;

    
    /**
     * bAll also resets the four usage combos, the production field and the ISRC. bExceptDuree
     * keeps the timecode and duration fields.
     */
    private void resetSongInfos(boolean bAll,boolean bExceptDuree)
    {
        if (bAll) {
            cbUtil1.setSelectedIndex(0);
            cbUtil2.setSelectedIndex(0);
            cbUtil3.setSelectedIndex(0);
            cbUtil4.setSelectedIndex(0);
        }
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
        // The identifier fields are reset to placeholder text rather than emptied.
        txtIpiEdit.setText("IPI=00000000000");
        txtIpiAyantDroit.setText("IPI=00000000000");
        if (bAll) txtIsrc.setText("ISRC=0000000000000");
        txtIswc.setText("ISWC=T0000000000");
    }

    public void calculateTimings()
    {
        int iTpsAdd = 0;
        int iTpsOri = 0;
        int iTpsOther = 0;
        boolean bErr = false;

        Vector<OneSong> vSongs = ((JTableSongs)lstSongs).getSongs();
        // The loop stops at the first song whose third usage is neither empty, "S" nor "OC". No
        // label is then updated, so the durations already shown stay as they were.
        for (int i=0;!bErr && vSongs!=null && i < vSongs.size();++i) {
            OneSong s = vSongs.get(i);
            String strUtil3 = s.getUtilLibSel(3, true);
            // A song with no third usage counts only toward the total. "S" counts as added time,
            // "OC" as original time, and both also count toward the total.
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
            iTpsOther = iTpsOther+(iTpsAdd + iTpsOri);
            // The seconds field is the remainder after removing whole hours and then whole
            // minutes, so it stays 0..59, while the minutes field is total/60 and is not reduced
            // by hours. Example: 3725 s gives "62min 05s". The total covers every song, since the
            // untagged sum is added to the "S" and "OC" sums first.
            txtDureeTot.setText(String.format("%02dmin %02ds",iTpsOther/60,iTpsOther-((iTpsOther/3600)*3600)-((iTpsOther-((iTpsOther/3600)*3600))/60)*60));
            txtDureeOri.setText(String.format("%02dmin %02ds",iTpsOri/60,iTpsOri-((iTpsOri/3600)*3600)-((iTpsOri-((iTpsOri/3600)*3600))/60)*60));
            txtDureeAdd.setText(String.format("%02dmin %02ds",iTpsAdd/60,iTpsAdd-((iTpsAdd/3600)*3600)-((iTpsAdd-((iTpsAdd/3600)*3600))/60)*60));
        }
    }

    private void reset()
    {
        System.out.println("reset all dataloaded");
        setReadOnly(false);

		m_doc = new OneDataDoc(Globals.ExternCltId,Globals.theUser.iCode);
        m_docLoaded=null;
        btnDocValidate.setText(Libs.name(11, 79));

        e11.setTypeClient("P",null);
        e12.setTypeClient("C",null);
        e13.setTypeClient("D",null);
        e14.setTypeClient("I",null);

        // Only when m_iDefSongsLoading is -1 are the external project and user ids and the startup
        // arguments dropped.
        if (m_iDefSongsLoading == -1) {
            Globals.ExternIdProjet = null;
            Globals.ExternIdUser = null;
            ZalriZaApp.lstArgs.clear();
        }
        this.txtResp.setText(Globals.theUser.getNameFirstname());
        this.txtTel.setText(Globals.theUser.strTel);
        this.txtSoc.setText(Globals.theUser.strSoc);
        this.txtSocAdr.setText(Globals.theUser.strSocAdr);
        OneColor.setBorder(jPanel2, "■" + String.format(" %s", Libs.name(15,0)), null);
        
        daLabel.setVisible(false);
        daPanel1.setVisible(false);
        cueLabel1.setVisible(false);
        cuePanel.setVisible(false);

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
        // The category combo is filled before the genre and version combos are emptied. All three
        // stay hidden until a category is chosen.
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
        resetSongInfos(true,false);
        calculateTimings();
        showDetailSong(false);
    }

    /**
     * Montre/cache automatiquement les panels loading/détail zique
     */
    public void showDetailSong(boolean bShow)
    {
        btnSearchBdd.setVisible(bShow);
        btnSaveSong.setVisible(bShow);
        btnFillManual.setVisible(bShow);
        btnSearchSacem.setVisible(bShow);
        jPanel1.setVisible(bShow);
        // Passing 1 shows the detail panel and 2 hides it. showDetailButton uses the same mapping
        // from its first flag.
        setLstSize(bShow ? 1 : 2);
    }

    /**
     * Montre/cache les boutons de recherche/saisie et le bouton d'enregistrement
     */
    private void showDetailButton(boolean bShowBddManSacem,boolean bShowSave)
    {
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
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String csDate = "";
        MyHttpResultSet rs;
        
        // A document with code 0 has no stored row, so it always gets today's date.
        if (m_doc.iCode!=0) {
            MyHttpStatement state=null;
            try {
                state=Globals.connect.createStatement();
                rs = state.executeQuery(String.format("select code_user,tsp_date from documents where code=%d",m_doc.iCode));
                if(rs.next()) {
                    // The stored date is kept only when another user saved the document last and
                    // that date is not empty. The same user saving again, or no matching row,
                    // gives today's date.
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

    private void objectPutOnScreen(OneDocument doc)
    {
        // reset() replaces m_doc and clears the fields first, and the line after it builds m_doc
        // again from the loaded document's own client and user codes.
        reset();
        // A negative code is made positive before it is copied into m_doc.
        if (doc.iCode<0) doc.iCode=-doc.iCode;
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        m_doc = new OneDataDoc(doc.iCodeClt,doc.iCodeUser);
        
        m_doc.iCode = doc.iCode;
        m_doc.iCodeTpl = doc.iCodeTpl;
        m_doc.iEtat = doc.iEtat;
        m_doc.strID = doc.strID;
        m_doc.strComments = doc.strComments;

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

        // The date check runs only for the Da variant, but both the Da and Wr variants fill the
        // four typed client fields.
        if (doc.isDaSdrm()) checkDaDate(doc.csDate);

        if (doc.isDaSdrm()||doc.isWrSdrm()) {
            // The loop body does not use i, so the four fields are set once per client entry with
            // the same values. No entries means the fields keep the empty state set by reset().
            for (int i = 0; doc.lstDocClients!=null && i < doc.lstDocClients.size(); i++) {
                e11.setTypeClient("P", doc.getCltTypeValues("P"));
                e12.setTypeClient("C", doc.getCltTypeValues("C"));
                e13.setTypeClient("D", doc.getCltTypeValues("D"));
                e14.setTypeClient("I", doc.getCltTypeValues("I"));
            }
        } else {
            // Only the first client entry is shown. A missing or empty list clears the company
            // fields.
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

        // A document that cannot be modified locks the editable fields, and the validate button
        // text depends on whether the user is an admin.
        if (!doc.canModifyCueSheet()) {
            setReadOnly(true);
            btnDocValidate.setText(!Globals.theUser.isAdmin() ? Libs.name(11, 81) : Libs.name(11, 83));
        }

        // The wait cursor is restored only here, so an exception earlier leaves it showing.
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        jTabbedPane1.setSelectedIndex(0);
    }

    public OneDocument objectGetFromScreen()
    {
        // The document starts from the client and user codes of m_doc, so objectPutOnScreen or
        // reset must have run first. Any exception while reading the screen makes this return null
        // instead of a partial document.
        OneDocument doc=new OneDocument(m_doc.iCodeClt,m_doc.iCodeUser);

        try {
            doc.iCode = m_doc.iCode;
            doc.iCodeTpl = m_doc.iCodeTpl;
            doc.iEtat = m_doc.iEtat;
            doc.strID = m_doc.strID;
            doc.strComments = m_doc.strComments;
            // When nothing is selected, codes fall back to 0 and the type falls back to 1.
            doc.iCodeCat = cbCat.getSelectedIndex()<0?0:cbCat.getItemData(cbCat.getSelectedIndex());
            doc.iCodeGenre = cbGenre.getSelectedIndex()<0? 0 : cbGenre.getItemData(cbGenre.getSelectedIndex());
            doc.iCodeVersion = cbVer.getSelectedIndex()<0? 0 : cbVer.getItemData(cbVer.getSelectedIndex());
            // This runs a database query on every call, so building a document from the screen
            // needs the connection.
            doc.csDate = getDateSwitchUser();       // renvoyer l'ancienne date si user changé, sinon nouvelle déclaration = now
            doc.iType = cbCat.getSelectedIndex()<0 ? 1 : cbCat.getType(cbCat.getSelectedIndex());
            doc.lstInfos=new String[10];
            // Hidden fields and labels are saved as empty strings, so values filtered out by
            // category are not kept.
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
            // Only the first of e1..e10 marked as production duration is kept. If none is marked,
            // the field is null.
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
            doc.lstSongs = ((JTableSongs)lstSongs).getSongs();
            // Four client entries are always added in the order P, C, D, I, each with 9 info
            // slots. Otherwise one "P" entry with code 0 is built from the company fields.
            if (doc.isDaSdrm()||doc.isWrSdrm()) {
                OneDocClient dc;
                dc = new OneDocClient();
                String[] lstinfos = new String[9];
                e11.getCltInfos(lstinfos);
                dc.setFullLstInfos(lstinfos);
                dc.sType = "P";
                // This adds to the list that OneDocument holds when created, so the list must
                // exist at that point.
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

        // Only selection events are handled, so the deselect event that comes with every change is
        // ignored. A hidden category combo is ignored too, which skips events while reset() clears
        // it.
        if (evt.getStateChange()!=ItemEvent.SELECTED) return;
        if (!cbCat.isVisible()) return;
        int iCode=0;
        iCode=(cbCat.getSelectedIndex()<0?0:cbCat.getItemData(cbCat.getSelectedIndex()));
        fillCatGenreVerCombos(1,iCode);
        // This passes the selected index without the -1 guard used in the line above.
        showCueOrDa(cbCat.getType(cbCat.getSelectedIndex()));
        showFieldsFilter(iCode);
    }//GEN-LAST:event_cbCatItemStateChanged

    // Variables declaration - do not modify
    private JButton btnDocValidate;
    private JButton btnFillManual;
    private JButton btnSaveSong;
    private JButton btnSearchBdd;
    private JButton btnSearchSacem;
    private javax.swing.JComboBox cbUtil1;
    private javax.swing.JComboBox cbUtil2;
    private MyCombo cbCat;
    private MyCombo cbGenre;
    private MyCombo cbVer;
    private javax.swing.JComboBox cbUtil3;
    private javax.swing.JComboBox cbUtil4;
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
    private JTabbedPane jTabbedPane1;
    private javax.swing.JLabel lblCocv;
    private javax.swing.JLabel lblCodeClt;
    private javax.swing.JLabel lblCodeSongClt;
    private javax.swing.JTable lstSongs;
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
    private javax.swing.JLabel sCat;
    private javax.swing.JLabel sGenre;
    private javax.swing.JLabel sUtil2;
    private javax.swing.JLabel sUtil3;
    private javax.swing.JLabel sUtil4;
    private javax.swing.JLabel sUtil5;
    private javax.swing.JLabel sUtilisations;
    private javax.swing.JLabel sVer;
    private javax.swing.JTextField txtAyantDroit;
    private javax.swing.JLabel txtDureeAdd;
    private javax.swing.JLabel txtDureeOri;
    private javax.swing.JLabel txtDureeTot;
    private javax.swing.JTextField txtDureeUtil;
    private javax.swing.JTextField txtEdit;
    private javax.swing.JLabel txtIpiAyantDroit;
    private javax.swing.JLabel txtIpiEdit;
    private javax.swing.JLabel txtIsrc;
    private javax.swing.JLabel txtIswc;
    private javax.swing.JTextField txtProd;
    private javax.swing.JTextField txtResp;
    private javax.swing.JTextField txtSoc;
    private javax.swing.JTextPane txtSocAdr;
    private javax.swing.JTextField txtTcIn;
    private javax.swing.JTextField txtTcOut;
    private javax.swing.JTextField txtTel;
    private javax.swing.JTextField txtTitre;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private JPanel daPanel1, cuePanel;
    private JLabel cueLabel1, daLabel;
    // End of variables declaration
}
