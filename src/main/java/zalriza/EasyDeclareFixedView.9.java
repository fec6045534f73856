package zalriza;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import org.jdesktop.application.FrameView;

/**
 * The application's main frame.
 */
public class EasyDeclareFixedView extends FrameView {
    // invoice window pointer
    invoiceFrame m_invoice = null;
    // the document currently shown on screen
    static OneDataDoc m_doc = null;
    // backup of the document recently saved
    static OneDocument m_docLoaded = null;
    private void jCheckBoxMenuItemAnglaisActionPerformed(java.awt.event.ActionEvent evt) {
//GEN-FIRST:event_jCheckBoxMenuItemAnglaisActionPerformed
        // save the language setting :
        Globals.prefs.put("language", "2");
        // The language is only read at start-up, so the change takes effect on the next launch.
        JOptionPane.showMessageDialog(getFrame(), "This software will be in English\non next start...");
    }//GEN-LAST:event_jCheckBoxMenuItemAnglaisActionPerformed

    private void profilUserMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
//GEN-FIRST:event_profilUserMenuItemActionPerformed
        UserProfil user = new UserProfil(getFrame());
        user.setLocationRelativeTo(null);
        user.setResizable(false); // not resizable
        user.setVisible(true);
        // The screen fields are refreshed from the edited profile only while the document is new
        // (iCode 0). A saved document keeps its own contact data.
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
            // Any other mouse button refreshes the detail of the selected song.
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
            // Keeps the selected song visible after the scroll pane changes size.
            lstSongs.scrollRectToVisible(lstSongs.getCellRect(iItem, 0, true));
        }
    }//GEN-LAST:event_jScrollPane4ComponentResized

    private void txtSearchCueKeyPressed(java.awt.event.KeyEvent evt) {
//GEN-FIRST:event_txtSearchCueKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Accented vowels are folded to their plain letters first, so the user can type either
            // "é" or "e" and get the same search.
            String tmp = txtSearchCue.getText().trim().toLowerCase().replace("à", "a").replace("â", "a").replace("ä", "a").replace("è", "e").replace("é", "e").replace("ê", "e").replace("ë", "e").replace("ï", "i").replace("î", "i").replace("ö", "o").replace("ô", "o").replace("ü", "u").replace("û", "u");
            // Each plain vowel then becomes a regex group of its accented forms, so "ete" matches
            // "été" as well. This must come after the folding above; otherwise an accented letter
            // typed by the user would stay literal and miss the other spellings. Runs of spaces
            // are collapsed so that the splitting below gives no empty words.
            tmp = tmp.replace("e", "(e|é|è|ê|ë)").replace("a", "(a|â|à)").replace("i", "(i|î|ï)").replace("o", "(o|ô|ö)").replace("u", "(u|ü|û)").replaceAll("( ){2,}", " ");
            List<String> list = new ArrayList<String>();
            // Splits the search into words. A quoted phrase stays as one filter, e.g. 'piano
            // "grand orchestre"' gives two filters, "piano" and "grand orchestre". The quotes are
            // stripped below.
            Matcher m = Pattern.compile("([^\"]\\S*|\".+?\")\\s*").matcher(tmp);
            while (m.find()) {
                list.add(m.group(1).replace("\"", ""));
            }
            // An empty search clears the filter, so the whole list shows again.
            if (list.size() == 0) {
                m_strHistoFilter = null;
            } else {
                m_strHistoFilter = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    m_strHistoFilter[i] = list.get(i);
                }
            }
            // Redraws the cue list with the new filters. The -999999 argument is passed as is to
            // showLstCueNew.
            showLstCueNew(-999999, 0);
        }
    }//GEN-LAST:event_txtSearchCueKeyPressed

    private void btnDocValidateActionPerformed(java.awt.event.ActionEvent evt) {
//GEN-FIRST:event_btnDocValidateActionPerformed
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Only admin or producer accounts may validate, invalidate or reject. Every early return
        // must also reset the wait cursor set above.
        if (!Globals.theUser.isAdmin() && !Globals.theUser.isProducer()) {
            MyMsg.showMsg(getFrame(), "Sorry, your account is not allowed to validate a document...");
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        // On a validated document, an admin rejects it and a producer invalidates it to edit it
        // again.
        if (m_doc.isValidated()) { // reject or invalidate
            boolean bReject = Globals.theUser.isAdmin();
            if (!MyMsg.askMsg(getFrame(), !bReject ? "Are you sure to want to modify this validated cuesheet ?"
                    : "Are you sure to want to reject this validated cuesheet ?")) {
                getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
            }
            if (bReject) {
                // A reject requires a comment. If the comment dialog is canceled (null), nothing
                // is changed.
                String sComment = MyMsg.askBigText(getFrame(), m_doc.strComments, null, null);
                if (sComment == null) {
                    MyMsg.showMsg(getFrame(), "Reject canceled");
                    getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    return;
                }
                m_doc.strComments = sComment;
            }
            // The VALIDATED state is removed first. The document is only saved again if that
            // removal succeeds.
            String sErr = m_doc.delState(OneDataDoc.States.VALIDATED, true);
            if (sErr != null) {
                MyMsg.showMsg(getFrame(), sErr);
            } else {
                OneDocument dNew = objectGetFromScreen();
                if (!bReject) {
                    // An invalidated document is saved under a new code (iCode 0), without the
                    // UNVALIDATED mark, so the validated version stays stored.
                    dNew.iCode = 0;
                    dNew.delState(OneDataDoc.States.UNVALIDATED, false);
                    Globals.ExternIdProjet = null; // pas de code prefixe en modif
                    dNew.saveDoc(false, false, true, false, m_doc);
                    objectPutOnScreen(dNew);
                    // The backup is taken from the screen after the save, so later change
                    // detection compares against what was just stored.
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
            // All required fields are checked in strict mode before validating. On error, nothing
            // is saved.
            String sErrValid = d.allRequired(true);
            if (sErrValid != null) {
                MyMsg.showBigObj(getFrame(), sErrValid, null, null);
                getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
            }
            if (m_doc.isRejected()) {
                // A rejected document is resubmitted as a new document (iCode 0) with a fresh
                // identifier and no REJECTED state.
                d.iCode = 0;
                d.delState(OneDataDoc.States.REJECTED, false);
                d.strID = d.changeIdentWith(d.strID, null, null, 1, "P");
                Globals.ExternIdProjet = null; // pas de code prefixe en modif
            }
            // The VALIDATED state is only added when the save succeeds. Otherwise the screen is
            // still reloaded with the document as it stands.
            if (d.saveDoc(false, true, true, true, m_doc)) {
                // set state to "validated"
                String sErr = null;
                sErr = d.addState(OneDataDoc.States.VALIDATED);
                if (sErr != null) {
                    MyMsg.showMsg(getFrame(), sErr);
                } else {
                    // After validating, the button offers the reverse action: invalidate for
                    // producers, reject for admins.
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

    /**
     * Shows the statistic date range as "dd MMMM yyyy". An empty string means no limit, and an
     * unparsable date gives an error label instead of an exception.
     */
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
        // The labels show the dates as worked out by getDateFrom. The raw field texts are what is
        // passed on to the statistic query.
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
        // Labels and people infos are loaded before the check, so required fields that depend on
        // them can be checked.
        d.loadAllLabels();
        d.loadAllPeopleInfos();
        String sErr = d.allRequired(false);
        if (sErr != null) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            MyMsg.showMsg(getFrame(), sErr);
            MyMsg.showMsg(getFrame(), Libs.get(51));
            return;
        }
        // The document is saved before printing, so the printed sheet matches the stored one.
        d.saveDoc(false, false, true, false, m_doc);
        m_docLoaded = objectGetFromScreen();
        d.print(null, getInfosStruct(d.isDaSdrm() || d.isWrSdrm()), true, null);
        // Non-admin users also send the notification mail after printing.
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
        // The invoice window is reused while it is visible. If it is closed or missing, a new
        // quote window is opened.
        if (m_invoice == null || !m_invoice.isVisible()) {
            m_invoice = new invoiceFrame(0, OneInvoice.QUOTE);
            m_invoice.setVisible(true);
        }
        // Each selected document is added to the same quote.
        for (int i = 0; i < iItems.length; i++) {
            m_invoice.loadDoc(((JTableDocument) tblDocuments).getObjectAt(iItems[i]).iCode);
        }
    }//GEN-LAST:event_btnQuoteActionPerformed
    // the list of strings of the filters to apply (anded between them, or'ed into each filter)
    String[] m_strHistoFilter = null;

    private void menuItemManuelActionPerformed(java.awt.event.ActionEvent evt) {
//GEN-FIRST:event_menuItemManuelActionPerformed
        try {
            String sUrl = "";
            // Language 0 opens the French manual; any other language opens the English one.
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
        // Documents are only loaded when the selector returned a non-empty list.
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
        // The LEFT JOINs keep the song even when it has no people; such a row then has null person
        // columns.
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
                    // The first name is appended only when there is one, so no trailing space is
                    // left.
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
            // A query or read failure shows a message, and the song keeps whatever fields were
            // filled before the failure.
            JOptionPane.showMessageDialog(getFrame(), Libs.get(63));
        }
    }

    private JButton btnDocValidate;
    private JCheckBox chkOnlyValidCues;
    private JLabel lblStatDateFrom;
    private JLabel lblStatDateTo;
    private JLabel lblStatsTotalDocs;
    private JTable lstSongs;
    private JTable tblDocTpl;
    private JTable tblDocuments;
    private JTable tblStats;
    private JTextField txtResp;
    private MyTextField txtSearchCue;
    private JTextField txtSoc;
    private JTextPane txtSocAdr;
    private JTextField txtStatFrom;
    private JTextField txtStatTo;
    private JTextField txtTel;
}
