package zalriza;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import org.jdesktop.application.FrameView;

public class EasyDeclareFixedView extends FrameView {
    invoiceFrame m_invoice = null;

    static OneDataDoc m_doc = null;

    static OneDocument m_docLoaded = null;

    String[] m_strHistoFilter = null; // {Param;value}

    private void importFileActionPerformed(java.awt.event.ActionEvent evt) {

	// Ctrl-click: look for titles that are not filled in
	if((evt.getModifiers() & ActionEvent.CTRL_MASK)>0) {
	    // Ctrl-click runs only the search for unfilled titles on its own thread and skips the
	    // import entirely.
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

	// The import runs on a separate thread so the progress dialog can update while titles are
	// loaded one by one. The modal import dialog has already closed at this point, so m_vectSel
	// holds the final selection.
	Thread t = new Thread() {
		public void run() {
		    getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		    lstSongs.clearSelection();

		    JDlgProgressNew progress = new JDlgProgressNew(getFrame());
		    progress.setInfos("");
		    progress.startProgress(imp.m_vectSel.size(),
					   "Loading titles...",
					   "");
		    int iVal = 0;
		    for(int i=0;i<imp.m_vectSel.size();i++) {
			iVal++;
			// The loop stops early when the progress dialog reports false. Titles already handled
			// stay saved, and the remaining ones are skipped.
			if(!progress.setValeurTitle(iVal)) break;
		    
			getSongInfoByCode(imp.m_vectSel.elementAt(i));

			// Duration
			String str[] = imp.m_vectSel.elementAt(i).csDuree.split(" ");
			String str2[] = str[0].split(":");
			int iFrames=0;
			int iDur=0;
			try {
			    // The text after the first space is taken as frames with its first and last
			    // characters dropped, so a bracketed value such as "(12)" gives 12.
			    iFrames = Integer.parseInt(str[1].substring(1, str[1].length()-1));
			    // Any nonzero frame count rounds the duration up by one second. For example,
			    // "00:03:25 (12)" gives 1 + 0*3600 + 3*60 + 25 = 206 seconds.
			    iDur = ((iFrames>0) ? 1:0) +
				Integer.parseInt(str2[0])*3600 +
				Integer.parseInt(str2[1])*60 +
				Integer.parseInt(str2[2]);
			}
			catch (Exception e) {
			    // Any malformed duration (no space, too few ':' fields, non-numeric parts) falls
			    // back to zero, so the title is still saved with "00'00''".
			    iFrames = iDur = 0;
			}

			// Rewrites the duration in place as minutes and seconds. For example, 206 seconds
			// becomes "03'26''", and 3725 seconds becomes "62'05''" because hours are folded into
			// minutes.
			imp.m_vectSel.elementAt(i).csDuree = String.format("%02d'%02d''",iDur/60,iDur-(iDur/60)*60);

			showTitreSel(imp.m_vectSel.elementAt(i),false);
			txtDureeUtil.setText(imp.m_vectSel.elementAt(i).csDuree);

			txtTcIn.setText(imp.m_vectSel.get(i).strTcIn);
			txtTcOut.setText(imp.m_vectSel.get(i).strTcOut);

			OneSong s = new OneSong();
			// With the "ETC" prefix, iSumUtil is set to 8 when the album reference contains
			// "video" in any case, and to 1 otherwise. All other prefixes use 512 and select the
			// matching entry in cbUtil3.
			if(Globals.ExternCltPrefix.equals("ETC")) {
			    if(imp.m_vectSel.get(i).csAlbRef != null &&
			       imp.m_vectSel.get(i).csAlbRef.matches("(?i).*video.*")) {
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
			
			// Each title is saved through the same handler as the save button, using the fields
			// filled just above. Those fields must be set before this call.
			btnSaveSongActionPerformed(null);
		    }
		    progress.dispose();

		    // Sorting runs once after all titles are added, so the list order is only final when
		    // the worker thread ends.
		    if(Globals.ExternCltPrefix.equals("ETC")) ((JTableSongs)lstSongs).sortByProdAndTimecodes();
		    else ((JTableSongs)lstSongs).sortByTcInOut();
		    getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	    };
	    t.start();
    }


    private void btnDocPrintXlsAndMailActionPerformed(java.awt.event.ActionEvent evt) {
	getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	
	// Connexion with doc infos
	OneDocument d = objectGetFromScreen();

	// A non-null result is the error text for missing required fields, and nothing is saved or
	// printed in that case.
	String sErr = d.allRequired(false);
	if(sErr!=null) {
	    getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	    MyMsg.showMsg(getFrame(), sErr);
	    MyMsg.showMsg(getFrame(), Libs.get(51));
	    return;
	}

	d.saveDoc(false,false,true,false, m_doc);
	// The snapshot is taken right after saving, so it matches what was just stored.
	m_docLoaded = objectGetFromScreen(); // Do a copy of the doc for later changes	

	// A null event means a programmatic call. Only then, and only with the "ETC" prefix, is print
	// type 1 forced; otherwise the type is left null.
	Integer iType = ((evt==null) &&
			 Globals.ExternCltPrefix.equals("ETC")) ? new Integer(1) : null;
	d.print(null,
		getInfosStruct(d.isDaSdrm() || d.isWrSdrm()),
		false, iType);

	// Admins print without sending a mail; all other users trigger the mail for this document
	// type.
	if(!Globals.theUser.isAdmin()) sendMail(d.iType);

	getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    private CueInfosStruct getInfosStruct(boolean bForDaOrWr) {
	CueInfosStruct infos = new CueInfosStruct();
	
	// Company and contact fields are used only when the document is not of the Da or Wr Sdrm kind.
	// Otherwise client details are read into the production, commercial, duplication and
	// illustration entries.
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

	// A hidden field yields an empty string, and a null text is also turned into "", so no entry
	// in the struct is ever null.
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

	// A negative index means the search dialog was closed without choosing a title.
	if(sa.m_iValidated<0) return;

	showDetailSong(true);
	resetSongInfos(false,true);

	lblCodeClt.setText("0");
	lblCodeSongClt.setText("0");
	lblCocv.setText("");
	
	// When no detailed song is attached, the fields are filled from the summary entry, and IPI
	// values are left blank.
	OneSong s = sa.m_ss.m_vectTitres.get(sa.m_iValidated).songDetailed;
	
	if(s==null) {
	    txtTitre.setText(sa.m_ss.m_vectTitres.elementAt(sa.m_iValidated).getTitle());
	    txtIswc.setText(String.format("ISWC=%s",sa.m_ss.m_vectTitres.elementAt(sa.m_iValidated).getIswc()));

	    txtEdit.setText(sa.m_ss.m_vectTitres.elementAt(sa.m_iValidated).getFirstEditeur());
	    txtIpiEdit.setText(String.format("IPI="));

	    String csNoms = sa.m_ss.m_vectTitres.elementAt(sa.m_iValidated).getAutsComps();
	    // Names are cut to 254 characters to fit the field limit used for this text.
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
		// With more than two IPI codes, only the first two are shown followed by "...".
		if(lstIpis.length>2) {
		    st = String.format("%s / %s /...",lstIpis[0],lstIpis[1]);
		} else st = csIpi;
		txtIpiAyantDroit.setText(String.format("IPI=%s",st));
	    }
	    else txtIpiAyantDroit.setText(String.format("IPI=%s",csIpi));
	    
	    lblCocv.setText(String.format("cocv=%s",s.strCocv));
	}

	if(!Globals.ExternCltPrefix.equals("ETC")) {
	    // Outside "ETC", the third utilisation combo defaults to its second entry for titles found
	    // this way.
	    cbUtil3.setSelectedIndex(1);
	}
    }

    private void btnChangeUserActionPerformed(java.awt.event.ActionEvent evt) {
	// Outside country 77, the "ETC" setup turns this button into promo printing and the
	// user-change logic never runs.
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
	    // A value of 0 or more switches to copy mode: every selected row is duplicated for the
	    // chosen user instead of being reassigned.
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
		    // Exactly one updated row counts as success. Zero or several rows show an error and
		    // leave the displayed names unchanged.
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
		    // The target document is built with the chosen user's client and code before loading,
		    // so the loaded content is attached to that user.
		    OneDocument.loadDoc(tmp.iCode, cue2, false);

		    // Save it with a new code_user
		    cue2.iCode = 0;
		    cue2.iCodeUser = chgUser.m_selectedUser.iCode;
		    objectPutOnScreen(cue2);

		    // The snapshot is taken before saving so that later edits are compared against the
		    // copied document.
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
	m_docLoaded = objectGetFromScreen(); // Do a copy of the doc for later changes	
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

	// Deletion requires exactly one selected template.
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
	    // The template, its titles and its client links are removed in one request that shares the
	    // same code.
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
	// An invoice window is reused while it is visible; otherwise a new one is opened. Each
	// selected document is then added to it.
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
	// -999999 is passed as the page step to go back to the first page after clearing the filter.
	showLstCueNew(-999999,0);
    }

    private void jCheckBoxMenuItemFrancaisActionPerformed(java.awt.event.ActionEvent evt) {
	// The language preference only takes effect on the next start, as the message says.
	Globals.prefs.put("language", "1");
	JOptionPane.showMessageDialog(getFrame(),
				      "L'application sera en Francais\n"+
				      "au prochain d\u00e9marrage...");
    }

    private javax.swing.JTable lstSongs;

    private javax.swing.JLabel lblCodeSongClt;
    private javax.swing.JTextField txtAyantDroit;
    private javax.swing.JLabel txtIpiAyantDroit;
    private javax.swing.JLabel txtIswc;
    private javax.swing.JTextField txtEdit;
    private javax.swing.JLabel txtIpiEdit;
    private javax.swing.JButton btnSearchSacem;
    private javax.swing.JLabel lblCocv;

    private javax.swing.JTextField txtTcIn;
    private javax.swing.JTextField txtTcOut;

    private MyTextField txtSearchCue;

    private javax.swing.JTable tblDocuments;
    private javax.swing.JTable tblDocTpl;
    private javax.swing.JComboBox cbUtil1;
    private javax.swing.JComboBox cbUtil3;

    private JButton btnFillManual;
    private JButton btnSaveSong;
    private JButton btnSearchBdd;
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
    private JLabel lblCodeClt;
    private JLabel s1;
    private JLabel s10;
    private JLabel s2;
    private JLabel s3;
    private JLabel s4;
    private JLabel s5;
    private JLabel s6;
    private JLabel s7;
    private JLabel s8;
    private JLabel s9;
    private JTextField txtDureeUtil;
    private JTextField txtResp;
    private JTextField txtSoc;
    private JTextPane txtSocAdr;
    private JTextField txtTel;
    private JTextField txtTitre;
}
