package zalriza;
import java.awt.Cursor;
import java.awt.event.ItemEvent;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import javax.swing.JOptionPane;
import org.jdesktop.application.FrameView;

public class EasyDeclareFixedView extends FrameView
{
	static OneDataDoc    m_doc=null;
	static OneDocument   m_docLoaded=null;

	private MyCombo cbGenre;
	private javax.swing.JComboBox cbUtil1;
	private javax.swing.JComboBox cbUtil2;
	private javax.swing.JComboBox cbUtil3;
	private javax.swing.JComboBox cbUtil4;
	private javax.swing.JLabel cueLabel1;
	private javax.swing.JPanel cuePanel;
	private javax.swing.JLabel daLabel;
	private javax.swing.JPanel daPanel1;
	private MyTextField e1;
	private MyTextField e13;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JLabel lblCocv;
	private javax.swing.JLabel lblCodeClt;
	private javax.swing.JLabel lblCodeSongClt;
	private javax.swing.JTable lstSongs;
	private javax.swing.JLabel sSoc2;
	private javax.swing.JLabel sUtil2;
	private javax.swing.JLabel sUtil3;
	private javax.swing.JLabel sUtil4;
	private javax.swing.JLabel sUtil5;
	private javax.swing.JLabel sUtilisations;
	private javax.swing.JTextField txtAyantDroit;
	private javax.swing.JTextField txtDureeUtil;
	private javax.swing.JTextField txtEdit;
	private javax.swing.JTextField txtEdlEntry;
	private javax.swing.JLabel txtIpiAyantDroit;
	private javax.swing.JLabel txtIpiEdit;
	private javax.swing.JLabel txtIsrc;
	private javax.swing.JLabel txtIswc;
	private javax.swing.JTextField txtLabel;
	private javax.swing.JTextField txtProd;
	private javax.swing.JTextField txtTcIn;
	private javax.swing.JTextField txtTcOut;
	private javax.swing.JTextField txtTitre;

	private void showCueOrDa(int iType)
	{
		// When Globals.d_iPays is 20, the DA panel is always shown and iType is ignored.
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
			// iType 1 or 4 gives the cue layout, 3 gives the "bande" layout, and 5 gives the
			// web/SDRM border. Any other value, 5 included, shows the DA panel.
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
			// For type 5 the second society fields are only hidden here and are never shown again,
			// so after switching back from type 5 they stay hidden.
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

			sUtil5.setVisible(bCue || bBande);
			cbUtil3.setVisible(bCue || bBande);
			sUtil3.setVisible(bCue || bBande);
			// For ETC the extra usage fields are hidden after the visibility rules above, so this
			// block must stay last.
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
		// React only to SELECTED events, so the deselect event that Swing fires for the old item
		// does not refill the combos twice. A hidden combo is ignored.
		if (evt.getStateChange() != ItemEvent.SELECTED)return;
		if (!cbGenre.isVisible())return;
		int iCode = 0;
		// With no selection the code is 0.
		iCode = (cbGenre.getSelectedIndex() < 0) ? 0 : cbGenre.getItemData(cbGenre.getSelectedIndex()).intValue();
		fillCatGenreVerCombos(2,iCode);
		showFieldsFilter(iCode);
	}

	private void cbVerItemStateChanged(java.awt.event.ItemEvent evt) {
	}

	private void addSongActionPerformed(java.awt.event.ActionEvent evt) {

		// A null event only changes the border title. A real click clears the selection and every
		// song field, and puts the zero placeholder texts in the IPI and ISRC labels.
		if (evt == null)OneColor.setBorder(jPanel1, "■"+String.format(" %s", Libs.name(11, 5)), null); else
		{
			OneColor.setBorder(jPanel1, "■"+String.format(" %s", Libs.name(11, 4)), null);
			// Clearing the whole row range is only needed when a row is selected.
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
			txtDureeUtil.setText("00'00''");
			cbUtil1.setSelectedIndex(-1);
			cbUtil2.setSelectedIndex(-1);
			cbUtil3.setSelectedIndex(-1);
			cbUtil4.setSelectedIndex(-1);
		}

		showDetailButton(true,false);
	}
	private void delSongActionPerformed(java.awt.event.ActionEvent evt) {

		// Deletion is refused for cue-sheets the user cannot modify. Timings are recalculated
		// after the row is removed.
		if (!m_doc.canModifyCueSheet())
		{
			JOptionPane.showMessageDialog(getFrame(), "You don't have the right to change an external cuesheet");
			return;
		}

		int iItem = lstSongs.getSelectedRow();
		if (iItem < 0)
		{
			JOptionPane.showMessageDialog(getFrame(), Libs.get(45));
			return;
		}
		((JTableSongs)lstSongs).deleteAt(iItem);

		showDetailSong(false);
		resetSongInfos(true,false);

		calculateTimings();
	}

	private void showTitreSel(TitreFull titSel, boolean bNoResetTiming)
	{
		showDetailSong(true);
		resetSongInfos(true,bNoResetTiming);

		int iColTitre=1, iColRole=-1, iColNom=2, iColAdr=-1,iColIswc=1,iColSGes=5,iColEdit=4,iColDuree=0,iColProd=3;

		if (titSel.csTitreSacem != null && titSel.csTitreSacem.length() != 0)
			txtTitre.setText(titSel.csTitreSacem);
		else
			txtTitre.setText(titSel.csTitre);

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

			if (Globals.ExternCltPrefix.equals("ETC"))
			{
				StringBuilder sbEdits = new StringBuilder();
				StringBuilder sbEditsIPI = new StringBuilder();
				StringBuilder sbEditsSocs = new StringBuilder();
				// ETC client: the publisher field lists the society (csSoc) of every creator role,
				// joined with " / ". The IPI and society builders are never appended to, so
				// csEditIpi and csEditSocs stay empty on this path.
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
						// An empty society is replaced by a single space so that the entry still
						// takes its place in the " / " list. The replacement is written back into
						// the person object.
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
				int iEdit = -1;
				int iSousEdit = -1;
				int iSubEdit = -1;

				// Non-ETC client: a main publisher (d_szEdit) wins over a co-publisher. A
				// co-publisher is kept only while no publisher index has been found yet, so a
				// later d_szEdit replaces it. For each role the last match in the list wins.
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
				// The fallback order is publisher or co-publisher, then sub-publisher
				// (d_szSsEdit), then d_szEditSub. If none is found, the publisher fields keep the
				// values set by resetSongInfos.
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
		for (int i = 0; i < titSel.vectPeople.size(); i++)
		{
			if    (titSel.vectPeople.get(i).csRole.equals(OnePeople.d_szArran)
				|| titSel.vectPeople.get(i).csRole.equals(OnePeople.d_szCompAut)
				|| titSel.vectPeople.get(i).csRole.equals(OnePeople.d_szComp)
				|| titSel.vectPeople.get(i).csRole.equals(OnePeople.d_szAdap)
				|| titSel.vectPeople.get(i).csRole.equals(OnePeople.d_szAut)
			)
			{
				// A missing name or IPI becomes "?", so the names and IPIs stay aligned one to one
				// across the " / " lists.
				if (csNoms.length() != 0)csNoms += " / ";
				if (csIpis.length() != 0)csIpis += " / ";
				csNoms += (titSel.vectPeople.get(i).csNom != null && titSel.vectPeople.get(i).csNom.length() != 0) ? titSel.vectPeople.get(i).csNom : "?";
				csIpis += (titSel.vectPeople.get(i).csIpi != null && titSel.vectPeople.get(i).csIpi.length() != 0) ? titSel.vectPeople.get(i).csIpi : "?";
			}
		}

		// Names are cut to 254 characters.
		if (csNoms.length() > 254)
			csNoms = csNoms.substring(0,254);
		txtAyantDroit.setText(csNoms);
		if (csIpis != null)
		{
			// Only the first two IPIs are shown once there are more than two. For example, "1 / 2
			// / 3" gives "1  /  2  /..." because split("/") keeps the spaces around each part.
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

		if (!Globals.ExternCltPrefix.equals("ETC"))
			txtProd.setText(titSel.csAlbRef);
		else
			txtProd.setText((titSel.csProd==null) ? "" : titSel.csProd);

		if (titSel.csIsrc == null) titSel.csIsrc = "";
		txtIsrc.setText(String.format("ISRC=%s",titSel.csIsrc));

		if (titSel.csLabel == null) titSel.csLabel="";
			txtLabel.setText(titSel.csLabel);

		txtEdlEntry.setText(titSel.csEdlEntry);

		Globals.getIntDureeFromText(titSel.csDuree);

		// Outside ETC, choosing a title always sets the third usage combo to its second entry
		// (index 1).
		if (!Globals.ExternCltPrefix.equals("ETC"))
			cbUtil3.setSelectedIndex(1);
	}

	private void btnDocSaveActionPerformed(java.awt.event.ActionEvent evt)
	{
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// If a required field is missing, the cursor is reset before the message is shown. If it
		// were not, a wait cursor would stay after the early return.
		OneDocument d = objectGetFromScreen();
		String sErr = d.allRequired(false);
		if (sErr != null)
		{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			MyMsg.showMsg(getFrame(), sErr);
			return;
		}

		d.saveDoc(false, true, false, false,m_doc);
		// The screen is read again after saving, so m_docLoaded holds the state as it was saved.
		m_docLoaded = objectGetFromScreen();
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public ArrayList<String> getAllExternMail()
	{
		// The first entry is always the current client's mail. Other clients' codes are added only
		// when they are positive and differ from ExternCltId. Any exception makes the whole result
		// null.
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

			// When no other client code is found, the IN list is empty, the query fails and the
			// method returns null. sendMail then falls back to the current client's mail only.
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
		// Same as getAllExternMail but returns client names. The first entry is always
		// ExternCltName.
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
				// The reply is read only to look for "Error". The method just prints it and
				// reports nothing to the caller.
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
		// Nothing is sent when connected to localhost, or when an admin or publisher works on an
		// external cue-sheet.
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


		// iType 2, 3 and 5 pick the label. Every other value is sent as "Cue-Sheet".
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

			// In demo mode a different script is used and the recipient names are only displayed.
			// The mails are still requested below.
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
				// The first recipient is the current client, with an empty type. All the others
				// are sent as "Externe".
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
				// The script answer is read as ISO-8859-1. If the text "Error" appears in any
				// reply, one message is shown at the end. Exceptions are swallowed with no
				// message.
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
	}
