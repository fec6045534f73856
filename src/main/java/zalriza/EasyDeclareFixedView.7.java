package zalriza;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.jdesktop.application.FrameView;

public class EasyDeclareFixedView extends FrameView {
    private MyCombo cbCat;
    private JComboBox cbUtil1, cbUtil2, cbUtil3, cbUtil4;
    private MyTextField e1;
    private JLabel lblCocv, lblCodeClt, lblCodeSongClt;
    private JTable lstSongs;
    private JLabel sCat;
    private JTable tblDocuments;
    private JTextField txtAyantDroit, txtDureeUtil;
    private JTextField txtEdit, txtEdlEntry;
    private JLabel txtIpiAyantDroit, txtIpiEdit, txtIsrc, txtIswc;
    private JTextField txtLabel, txtProd, txtTcIn, txtTcOut, txtTitre;
    static OneDataDoc m_doc = null;
    static OneDocument m_docLoaded = null;
    static int m_iDefSongsLoading = 0;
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
                    lstSongs.setRowSelectionInterval(i, i);
                    btnSaveSongActionPerformed(null);
                    if (rs.next()) strWarning = "Plusieurs résultats trouvés pour certains titres";
                }
                rs.close();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(getFrame(), "Error searching title ( don't save this !)");
        }
        MyMsg.showBigObj(getFrame(), strWarning + "Résultats:" + sbDone.toString(), null, null);
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
