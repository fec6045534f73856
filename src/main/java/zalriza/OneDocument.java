/*
 * Holds one cue sheet, either a document or a template, in memory and moves it between the
 * database, the screen and printed files. loadDoc or addDoc fill the header fields from the
 * documents or templates table and then read the client and song rows. saveDoc writes the header
 * first, then the clients, then every song row again under the same parent code. The ten-slot
 * arrays lstInfos, lstLibInfos and requiredInfos run in parallel and map to the columns
 * strg01..strg10, and allRequired checks them before a save or a validation. The print methods
 * choose a writer from Globals.d_iPays, Globals.ExternCltPrefix and iType, record a printed state,
 * make sure a cue ident is stored and then open the written file. SQL text is built with
 * String.format, and text values are placed between [nst] markers.
 */
package zalriza;

import java.awt.Desktop;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class OneDocument extends OneDataDoc {
	/**
	 * Category, genre and version codes, stored in code_type_oeuvre_1..3. The category also
	 * decides the ident type letter, which client rules apply and which lstInfos slot each
	 * FranceTV getter returns.
	 */
	int  iCodeCat = 0;
	int  iCodeGenre = 0;
	int  iCodeVersion = 0;
	/**
	 * Value of tsp_date, kept as text exactly as it is read from or written to the row.
	 */
	String csDate = "";
	
	String csCat;
	String csGenre;
	
	/**
	 * Values for columns strg01..strg10, in that order. saveDoc, allRequired and the FranceTV
	 * getters index it directly, so it must always hold ten entries.
	 */
	String[] lstInfos;
	/**
	 * Parallel to lstInfos. Slot i must be non-blank at validation only when this flag is set and
	 * lstLibInfos[i] is also non-blank.
	 */
	Boolean[] requiredInfos;
	/**
	 * Labels for the ten slots, used in the validation messages. A blank label skips its slot, and
	 * an empty slot 0 is reported as a missing genre.
	 */
	String[] lstLibInfos;
	/**
	 * Song-timing totals for the columns duree_totale_musik, duree_totale_musik_ori and
	 * duree_totale_musik_prot. strZikDureeTot is also compared with m_fieldDuration during
	 * validation.
	 */
	String strZikDureeTot;
	String strZikDureeOri;
	String strZikDureeAdd = "";
	
	/**
	 * Optional screen field. When it is set and visible, validation rejects a value in it that
	 * parses shorter than strZikDureeTot.
	 */
	MyTextField m_fieldDuration;
	
	
	/**
	 * Clients linked to the document. For categories where neither isDaSdrm nor isWrSdrm holds,
	 * only the first one is saved.
	 */
	Vector<OneDocClient> lstDocClients;
	/**
	 * Songs of the cue sheet. saveDoc writes all of them as new rows on each save.
	 */
	Vector<OneSong> lstSongs;

	String csTitre;
	String csEpisode;
	
	
	String strUserFirstname;
	String strUserLastname;
	String strClient;
	
	/**
	 * Starts with empty strings rather than null, so that trim, isEmpty and equals calls in
	 * validation and change detection work on a new document. The arrays have ten slots to match
	 * strg01..strg10.
	 */
	public OneDocument(int iCltID, int codeUser) {
		super(iCltID, codeUser);
		strZikDureeOri = "";
		strZikDureeTot = "";
		m_fieldDuration = null;
		lstInfos = new String [] {"", "", "", "", "", "", "", "", "", ""};
		lstLibInfos = new String [] {"", "", "", "", "", "", "", "", "", ""};
		requiredInfos = new Boolean [] {false, false, false, false, false, false, false, false, false, false};
		lstDocClients = new Vector<OneDocClient>();
		lstSongs = new Vector<OneSong>();
		csTitre = "";
		csEpisode = "";
		strUserFirstname = "";
		strUserLastname = "";
		strClient = "";
	}
	
	/** get first cue ident, based on the creation year and the code
	 * @param iCode
	 * @return
	 */
	protected String getFirstCueIdent(int iCode) {
		String sRes = "";
		try {
			if (iCode>0) {
				// Any database name that contains "demo" gets the prefix "XX" instead of the
				// country abbreviation.
				String sPrefix = Globals.d_szBase.indexOf("demo") != -1 ? "XX" : Globals.d_szAbrevPays; 
				// The ident is built from the prefix, a two-digit current year, the code padded to
				// five digits, the type letter, "01" and "P". For a demo base, code 42 and a
				// category abbreviated "WR", the text passed on is "XX", then yy, then
				// "00042R01P". A code of zero or below, or any exception, gives "".
				sRes = changeIdentWith(String.format("%s%s%s%s%s%s", 
                                           sPrefix,
                                           new SimpleDateFormat("yy").format(Calendar.getInstance().getTime()),
                                           String.format("%05d", iCode),
                                           getIdentType(iCodeCat),
                                           "01",
                                           "P"),
                                           null, null, null, null);
			}
		}
		catch (Exception e) {
			sRes = "";
		}
		return sRes;
	}
	
	/**
	 * Scans m_staticVectCatGenreVer for the category code without stopping, so the last matching
	 * entry wins, and "X" is returned when nothing matches. "WR" is cut to "R" so that the type
	 * stays one letter.
	 */
	private String getIdentType(int iCodeCat) {
		String strRes = "X";
		for (int i=0; i < m_staticVectCatGenreVer.size(); i++)
			if (iCodeCat == m_staticVectCatGenreVer.get(i).iCode)
				strRes = m_staticVectCatGenreVer.get(i).csLibAbrev;
		if (strRes.equals("WR")) strRes = "R";
		return strRes;
	}



	/**
	 * Reads one header row by code into doc, then its clients and songs. Returns null on success.
	 * Otherwise it returns a text starting "Error loading document:", and doc may be left partly
	 * filled.
	 */
	public static String loadDoc(int iCodeDoc, OneDocument doc, boolean bFromTemplate) {
		System.out.println("testecs:loaddoc()");
		String strTable = bFromTemplate ? "templates" : "documents";
		String sErr = null;
		// Only documents have cue_ident and comments, which land at indexes 22 and 23. The
		// template query ends at index 21.
		String strCueVal = bFromTemplate ? "" : ",cue_ident,comments";
		String csSQL = String.format("SELECT code,code_type_oeuvre_1,code_type_oeuvre_2,code_type_oeuvre_3, strg01,strg02,strg03,strg04,strg05,strg06,strg07,strg08,strg09,strg10,duree_totale_musik,duree_totale_musik_ori,duree_totale_musik_prot,tsp_date,type_doc,etat,code_user %s FROM %s WHERE code=%d",
				strCueVal,strTable,iCodeDoc);
		try {

			MyHttpStatement state = Globals.connect.createStatement();
			
			MyHttpResultSet rs = state.executeQuery(csSQL);
			// Both a missing row and a second row with the same code are errors, raised with
			// messages from Libs.
			if (!rs.next())
				throw new Exception(Libs.get(10));
			doc.iCode = rs.getInt(1);
			// After a template load, the template code is also kept in iCodeTpl, so a later
			// template save updates that same row.
			if (bFromTemplate) doc.iCodeTpl = doc.iCode;
			doc.iCodeCat = rs.getInt(2);
			doc.iCodeGenre = rs.getInt(3);
			doc.iCodeVersion = rs.getInt(4);
			doc.lstInfos = new String [] {rs.getString(5), rs.getString(6), rs.getString(7), rs.getString(8), rs.getString(9), rs.getString(10), rs.getString(11), rs.getString(12), rs.getString(13), rs.getString(14)};
			doc.strZikDureeTot = rs.getString(15);
			doc.strZikDureeOri = rs.getString(16);
			doc.strZikDureeAdd = rs.getString(17);
			doc.csDate = rs.getString(18);
			doc.iType = rs.getInt(19);
			doc.iEtat = rs.getInt(20);
			doc.iCodeUser = rs.getInt(21);
			//cue_ident & comments only for documents
			if (bFromTemplate)
				doc.strID = "";
			else {
				doc.strID = rs.getString(22);
				doc.strComments = rs.getString(23);
			}
			if (rs.next())
				throw new Exception(Libs.get(9));

			rs.close();
			state.close();

			// This must run after the header fields are set. loadClients checks client types
			// against the category read above, and loadSongs copies lstInfos[0] and [1] into each
			// template song.
			loadClients(doc, bFromTemplate);
			loadSongs(doc,bFromTemplate);

		} catch (Exception e) {
			sErr = String.format("Error loading document:\n%s", e.getMessage());

		}
		return sErr;
	}
		

	
	/**
	 * copy document into the given document
	 * 
	 * @param iCodeDoc
	 * @param doc
	 * @param bFromTemplate
	 * @return
	 */
	public static String addDoc(int iCodeDoc, OneDocument doc, boolean bFromTemplate) {
		
		System.out.println("testecs:loaddoc()");
		// Merges a document or template into doc. The header fields are overwritten by the source
		// row. For documents, title and episode are joined to the current ones, and the songs are
		// appended to doc.lstSongs instead of replacing them.
		String strTable = bFromTemplate ? "templates" : "documents";
		String sErr = null;
		// No cue_ident or comments are read, and strID is cleared below, so the merged result has
		// no ident of its own.
		String strCueVal = "";
		String csSQL = String.format("SELECT code,code_type_oeuvre_1,code_type_oeuvre_2,code_type_oeuvre_3, strg01,strg02,strg03,strg04,strg05,strg06,strg07,strg08,strg09,strg10,duree_totale_musik,duree_totale_musik_ori,duree_totale_musik_prot,tsp_date,type_doc,etat,code_user %s FROM %s WHERE code=%d",
				strCueVal,strTable,iCodeDoc);
		try {

			MyHttpStatement state = Globals.connect.createStatement();
			
			MyHttpResultSet rs = state.executeQuery(csSQL);
			if (!rs.next())
				throw new Exception(Libs.get(10));
			// doc takes the source row's code, so a following saveDoc addresses that row unless
			// iCode is reset first.
			doc.iCode = rs.getInt(1);
			doc.iCodeCat = rs.getInt(2);
			doc.iCodeGenre = rs.getInt(3);
			doc.iCodeVersion = rs.getInt(4);
			String sTit = "";
			String sEpi = "";
			sTit = rs.getString(5);
			sEpi = rs.getString(6);
			//prefix title and episode with the current ones (none before the first merged document)
			if (!bFromTemplate && doc.lstInfos != null && !doc.lstInfos[0].isEmpty()) {
				// Example: a current title "Show A" and a source title "Show B" give "Show A /
				// Show B". Beyond 250 characters, only the first 248 are kept.
				sTit = String.format("%s / %s", doc.lstInfos[0], sTit);
				sEpi = String.format("%s / %s", doc.lstInfos[1], sEpi);
				if (sTit.length()>250) sTit = sTit.substring(0,248);
				if (sEpi.length()>250) sEpi = sEpi.substring(0,248);
			}
	
			doc.lstInfos = new String [] {sTit, sEpi, rs.getString(7), rs.getString(8), rs.getString(9), rs.getString(10), rs.getString(11), rs.getString(12), rs.getString(13), rs.getString(14)};
			doc.strZikDureeTot = rs.getString(15);
			doc.strZikDureeOri = rs.getString(16);
			doc.strZikDureeAdd = rs.getString(17);
			doc.csDate = rs.getString(18);
			doc.iType = rs.getInt(19);
			doc.iEtat = rs.getInt(20);
			doc.iCodeUser = rs.getInt(21);
			doc.strID = "";
			if (rs.next())
				throw new Exception(Libs.get(9));

			rs.close();
			state.close();

			//clients are not copied
			addSongs(doc,bFromTemplate);

		} catch (Exception e) {
			sErr = String.format("Error loading document:\n%s", e.getMessage());

		}
		return sErr;

	}
	
	
	/**
	 * Replaces doc.lstDocClients with the client rows of doc.iCode. When isDaSdrm or isWrSdrm
	 * holds, any number of clients is read, and each type must occur in "PCDI". Otherwise there
	 * must be exactly one client, of type "P". A bad type or a second row throws with a Libs
	 * message.
	 */
	private static void loadClients(OneDocument doc, boolean bFromTemplate) throws Exception {
		String strTable = bFromTemplate ? "templates_clients" : "documents_clients";
		String strCode = bFromTemplate ? "code_tpl" : "code_doc";
		String csSQL = String.format("SELECT clt_raisoc,type_pcdi,clt_adr,clt_tel,clt_fax,clt_mail,clt_web,cct_nom,cct_prenom,code FROM %s WHERE %s=%d",
				strTable,strCode,doc.iCode);
		MyHttpStatement state = Globals.connect.createStatement();
		MyHttpResultSet rs = state.executeQuery(csSQL);
		doc.lstDocClients = new Vector<OneDocClient>();
		while (rs.next()) {
			OneDocClient dc = new OneDocClient();
			dc.strName = rs.getString(1);
			dc.sType = rs.getString(2);
			dc.strAddress = rs.getString(3);
			
			dc.strPhone = rs.getString(4);
			dc.strFax = rs.getString(5);
			dc.strMail = rs.getString(6);
			dc.strCltWeb = rs.getString(7);
			dc.strContactName = rs.getString(8);
			dc.strContactFirstname = rs.getString(9);
			dc.iCode = rs.getInt(10);
			doc.lstDocClients.add(dc);
			// The client is added before its type is checked, but any failure throws out of
			// loadDoc, which then reports the error.
			if (doc.isDaSdrm() || doc.isWrSdrm()) {
				String sTypes = "PCDI";
				if (sTypes.indexOf(dc.sType)==-1)
					throw new Exception(Libs.get(14));
			} else {
				if (!dc.sType.equals("P"))
					throw new Exception(Libs.get(12));
				else {
					// Advancing rs here checks for a second row. When there is none, the break
					// ends the loop with a single client.
					if (rs.next())
						throw new Exception(Libs.get(13));						
					else
						break;
				}
			}
		}
		rs.close();
		state.close();
	}
	
	
	/**
	 * Rebuilds doc.lstSongs from the song rows of doc.iCode. Document songs are ordered by tcin,
	 * then by code. Template songs come in whatever order the database returns.
	 */
	private static void loadSongs(OneDocument doc, boolean bFromTemplate) throws Exception {
		String strTable = bFromTemplate ? "templates_oeuvres" : "documents_oeuvres";
		// Templates have no timecodes or EDL entry. Literal nulls take their place, so tcin and
		// tcout stay at indexes 16 and 17 and edl_entry at index 20 for both tables. Only
		// documents add prod_name and prod_type, at 21 and 22.
		String strTcInOut = bFromTemplate ? ",null,null" : ",tcin,tcout";
		String strCode = bFromTemplate ? "code_tpl" : "code_doc";
		String sEdlEntry = bFromTemplate ? "null" : "edl_entry";
		String sOrder = bFromTemplate ? "" : "ORDER BY tcin,code ASC";
		String sProdDocName = bFromTemplate ? "" : ",prod_name";
		String sProdDocType = bFromTemplate ? "" : ",prod_type";
		
		// When m_iDefSongsLoading is not -1, rows whose extern_id1 equals Globals.ExternIdProjet
		// are left out of the list.
		String csSQL = EasyDeclareFixedView.m_iDefSongsLoading==-1?String.format("SELECT duree_util,titre,iswc,aut_comp,ac_ipi,prod,prod_lc,edit,edit_ipi,socges,socges_code_oeuvre,code,codes_type_util,extern_id1,code_ori_clt %s,code_song_schema_clt,label, %s %s %s FROM %s WHERE %s=%d %s",
				strTcInOut,sEdlEntry,sProdDocName,sProdDocType,strTable,strCode,doc.iCode,sOrder):String.format("SELECT duree_util,titre,iswc,aut_comp,ac_ipi,prod,prod_lc,edit,edit_ipi,socges,socges_code_oeuvre,code,codes_type_util,extern_id1,code_ori_clt %s,code_song_schema_clt,label, %s %s %s FROM %s WHERE %s=%d and extern_id1<>[nst]%s[nst] %s",
				strTcInOut,sEdlEntry,sProdDocName,sProdDocType,strTable,strCode,doc.iCode,Globals.ExternIdProjet,sOrder);
		MyHttpStatement state = Globals.connect.createStatement();
		MyHttpResultSet rs = state.executeQuery(csSQL);
		doc.lstSongs = new Vector<OneSong>();
		while (rs.next()) {
			OneSong oneS = new OneSong();
		
			oneS.strDuree = rs.getString(1);
			oneS.strTitre = rs.getString(2);
			oneS.strIswc = rs.getString(3);
			oneS.strAutComp = rs.getString(4);
			oneS.strAutCompIpi = rs.getString(5);
			// Column 6 goes to strProd under the "ETC" prefix and to strRefAlb otherwise. saveDoc
			// writes back whichever field the same test picks.
			if (Globals.ExternCltPrefix.equals("ETC"))
				oneS.strProd = rs.getString(6);
			else
				oneS.strRefAlb = rs.getString(6);
			oneS.strIsrc = rs.getString(7);
			oneS.strEdit = rs.getString(8);
			oneS.strEditIpi = rs.getString(9);			
			oneS.strCocv = rs.getOnlyString(11);
			// A value read as the text "null" is stored as an empty string.
			if (oneS.strCocv.equals("null"))
				oneS.strCocv = "";
			rs.getInt(12);
			oneS.iSumUtil = rs.getInt(13); 
			oneS.strExternId1 = rs.getString(14);
			oneS.iCodeOriClt = rs.getInt(15);

			
			oneS.strTcIn = rs.getString(16);
			oneS.strTcOut = rs.getString(17);
			oneS.iCodeOriSong= rs.getInt(18);
			oneS.strLabel = rs.getString(19);
			oneS.strEdlEntry = rs.getString(20);	
			//templates have no production name/type per song
			if (bFromTemplate) {
				// These values come from the header lstInfos, so the header must already be
				// loaded.
				oneS.strProdName = doc.lstInfos[0];
				oneS.strProdType = doc.lstInfos[1];
			} else {
				oneS.strProdName = rs.getString(21);
				oneS.strProdType = rs.getString(22);
			}
			doc.lstSongs.add(oneS);
		}
		rs.close();
		state.close();
	}
	



	/**
	 * Uses the same column mapping as loadSongs. The rows are appended after the songs already in
	 * doc.lstSongs, with no ordering clause.
	 */
	private static void addSongs(OneDocument doc, boolean bFromTemplate) throws Exception {
		String strTable = bFromTemplate ? "templates_oeuvres" : "documents_oeuvres";
		String strTcInOut = bFromTemplate ? ",null,null" : ",tcin,tcout";
		String strCode = bFromTemplate ? "code_tpl" : "code_doc";
		String sEdlEntry = bFromTemplate ? "null" : "edl_entry";
		String sProdDocName = bFromTemplate ? "" : ",prod_name";
		String sProdDocType = bFromTemplate ? "" : ",prod_type";
		String csSQL = EasyDeclareFixedView.m_iDefSongsLoading==-1?String.format("SELECT duree_util,titre,iswc,aut_comp,ac_ipi,prod,prod_lc,edit,edit_ipi,socges,socges_code_oeuvre,code,codes_type_util,extern_id1,code_ori_clt %s,code_song_schema_clt,label, %s %s %s FROM %s WHERE %s=%d",
				strTcInOut,sEdlEntry,sProdDocName,sProdDocType,strTable,strCode,doc.iCode):String.format("SELECT duree_util,titre,iswc,aut_comp,ac_ipi,prod,prod_lc,edit,edit_ipi,socges,socges_code_oeuvre,code,codes_type_util,extern_id1,code_ori_clt %s,code_song_schema_clt,label, %s %s %s FROM %s WHERE %s=%d and extern_id1<>[nst]%s[nst]",
				strTcInOut,sEdlEntry,sProdDocName,sProdDocType,strTable,strCode,doc.iCode,Globals.ExternIdProjet);

		MyHttpStatement state = Globals.connect.createStatement();
		MyHttpResultSet rs;

		rs = state.executeQuery(csSQL);
		
		while (rs.next()) {
			OneSong oneS = new OneSong();
		
			oneS.strDuree = rs.getString(1);
			oneS.strTitre = rs.getString(2);
			oneS.strIswc = rs.getString(3);
			oneS.strAutComp = rs.getString(4);
			oneS.strAutCompIpi = rs.getString(5);
			if (Globals.ExternCltPrefix.equals("ETC"))
				oneS.strProd = rs.getString(6);
			else
				oneS.strRefAlb = rs.getString(6);
			oneS.strIsrc = rs.getString(7);
			oneS.strEdit = rs.getString(8);
			oneS.strEditIpi = rs.getString(9);			
			oneS.strCocv = rs.getOnlyString(11);
			if (oneS.strCocv.equals("null"))
				oneS.strCocv = "";
			rs.getInt(12);
			oneS.iSumUtil = rs.getInt(13); 
			oneS.strExternId1 = rs.getString(14);
			oneS.iCodeOriClt = rs.getInt(15);

			
			oneS.strTcIn = rs.getString(16);
			oneS.strTcOut = rs.getString(17);
			oneS.iCodeOriSong= rs.getInt(18);
			oneS.strLabel = rs.getString(19);
			oneS.strEdlEntry = rs.getString(20);	
			//templates have no production name/type per song
			if (bFromTemplate) {
				oneS.strProdName = doc.lstInfos[0];
				oneS.strProdType = doc.lstInfos[1];
			} else {
				oneS.strProdName = rs.getString(21);
				oneS.strProdType = rs.getString(22);
			}
			
			doc.lstSongs.add(oneS);
		}

		rs.close();
		state.close();


	}
		

	/**
	 * Updates only the comments column. Returns true only when exactly one row changes; otherwise
	 * it shows an error message and returns false.
	 */
	public boolean saveComments() {
		boolean bRes = false;
		try {
			String strSQL = String.format("UPDATE documents SET comments=[nst]%s[nst] WHERE code=%d",
					strComments,
					iCode);
			MyHttpStatement state = Globals.connect.createStatement();
			int iNbRes = state.executeUpdate(strSQL);
			if (iNbRes != 1)
				throw new Exception("update failed...");
			else
				bRes = true;
		}
		catch (Exception e) {
			bRes = false;
			MyMsg.showMsg(null, "Error:" + e.getMessage());
		}
		return bRes;
	}


	/**
	 * Saves the header, clients and songs to documents, or to templates when bInTemplate is set. A
	 * validated document returns true without writing anything. When canModifyCueSheet refuses, it
	 * returns false, with a dialog if bMsg4External is set. On success, codes, ident, state, type,
	 * user and comments are copied into docExtern.
	 */
	public boolean saveDoc(boolean bInTemplate, boolean bMsg4External, boolean bMustHaveID, boolean bForValidation, OneDataDoc docExtern) {
		
		System.out.println("testecs:savedoc");
		if (this.isValidated()) {
			//return OK, no need to save
			System.out.println("testecs:savedoc:validated=no save");
			return true;
		}
		if (!canModifyCueSheet()) {
			System.out.println("testecs:savedoc:cannot modify");
			if (bMsg4External)
				JOptionPane.showMessageDialog(null, "You don't have the right to update/save an external cuesheet");
			return false;
		}
		
		String strTable = bInTemplate ? "templates" : "documents";
		
		boolean bOk = true;
		//a template is created or updated by its own code; the document's code is put back on return
		int iCodeDoc = iCode;
		// For templates, iCode holds the template code for the rest of the method, so every
		// statement below addresses template rows. iCodeDoc keeps the document code, and it is put
		// back both on the failure return and at the end.
		if (bInTemplate) iCode = iCodeTpl;
		boolean bCreate = iCode==0;
		if (bCreate)
			System.out.println("testecs:savedoc:will create a document");
		else
			System.out.println("testecs:savedoc:will update a document");
		//a category change turns the update into a creation
		
		if (!bCreate && !bInTemplate) {
			// A null EasyDeclareFixedView.m_docLoaded also counts as a category change. Resetting
			// iCode to 0 makes the header an INSERT, and because bCreate is then true, no song
			// rows are deleted.
			if (hasCategoryChangedFrom(EasyDeclareFixedView.m_docLoaded)) {
				iCode = 0;
				bCreate = true;
				System.out.println("testecs:savedoc:update canceled, category changed -> creation");
			}
			else if (bMustHaveID && (hasSongsChangedFrom(EasyDeclareFixedView.m_docLoaded) || hasInfoChangedFrom(EasyDeclareFixedView.m_docLoaded))) {
				String sUpdateFrom = getLastIdentVersionOf(strID);
				if (sUpdateFrom != null && !sUpdateFrom.isEmpty()) { //update case !
					System.out.println("testecs:savedoc:will update ID");
					
					EasyDeclareFixedView.m_docLoaded.strID = strID;
				} else {
					System.out.println("testecs:savedoc:will create first ID");
				
					strID = getFirstCueIdent(iCode); 
					EasyDeclareFixedView.m_docLoaded.strID = strID;
				}
			}	
		}
		// Covers existing rows that still have no ident. New rows get theirs only after the INSERT
		// has returned a code, because getFirstCueIdent needs a positive code.
		if (bMustHaveID && iCode > 0 && (strID == null || strID.isEmpty())) {
			System.out.println("testecs:savedoc:code>0 & must have ID and ID null -> creation ID");
			String sNewIdent = getFirstCueIdent(iCode);
			updateIdent(sNewIdent);
		}
		
		String csSQL;
		if (!bCreate) {
			System.out.println("testecs:savedoc:update document");
			// As in loadDoc, templates have no cue_ident or comments, so their UPDATE and INSERT
			// leave those columns out.
			if (!bInTemplate)
				csSQL = String.format("UPDATE %s SET code_type_oeuvre_1=%d,code_type_oeuvre_2=%d,code_type_oeuvre_3=%d, strg01=[nst]%s[nst],strg02=[nst]%s[nst],strg03=[nst]%s[nst],strg04=[nst]%s[nst],strg05=[nst]%s[nst],strg06=[nst]%s[nst],strg07=[nst]%s[nst],strg08=[nst]%s[nst],strg09=[nst]%s[nst],strg10=[nst]%s[nst],duree_totale_musik=[nst]%s[nst],duree_totale_musik_ori=[nst]%s[nst],duree_totale_musik_prot=[nst]%s[nst],tsp_date=[nst]%s[nst], type_doc=%d, cue_ident=[nst]%s[nst], comments=[nst]%s[nst] WHERE code=%d",
						strTable,
						iCodeCat,iCodeGenre,iCodeVersion,lstInfos[0],lstInfos[1],lstInfos[2],lstInfos[3],lstInfos[4],lstInfos[5],lstInfos[6],lstInfos[7],lstInfos[8],lstInfos[9],strZikDureeTot,strZikDureeOri,strZikDureeAdd,csDate,iType,strID,strComments,iCode);
			else
				csSQL = String.format("UPDATE %s SET code_type_oeuvre_1=%d,code_type_oeuvre_2=%d,code_type_oeuvre_3=%d, strg01=[nst]%s[nst],strg02=[nst]%s[nst],strg03=[nst]%s[nst],strg04=[nst]%s[nst],strg05=[nst]%s[nst],strg06=[nst]%s[nst],strg07=[nst]%s[nst],strg08=[nst]%s[nst],strg09=[nst]%s[nst],strg10=[nst]%s[nst],duree_totale_musik=[nst]%s[nst],duree_totale_musik_ori=[nst]%s[nst],duree_totale_musik_prot=[nst]%s[nst],tsp_date=[nst]%s[nst], type_doc=%d WHERE code=%d",
						strTable,iCodeCat,iCodeGenre,iCodeVersion,lstInfos[0],lstInfos[1],lstInfos[2],lstInfos[3],lstInfos[4],lstInfos[5],lstInfos[6],lstInfos[7],lstInfos[8],lstInfos[9],strZikDureeTot,strZikDureeOri,strZikDureeAdd,csDate,iType,iCode);
		}
		else {
			System.out.println("testecs:savedoc:insert document");
			// RETURNING code gives back the new key as a one-row result, which is why the create
			// path uses executeQuery. extern_id1 is set from Globals.ExternIdProjet.
			if (!bInTemplate)
				csSQL = String.format("INSERT INTO %s (code_user,code_type_oeuvre_1,code_type_oeuvre_2,code_type_oeuvre_3,strg01,strg02,strg03,strg04,strg05,strg06,strg07,strg08,strg09,strg10,duree_totale_musik,duree_totale_musik_ori,duree_totale_musik_prot,tsp_date,extern_id1,type_doc,cue_ident,etat,comments) VALUES (%d,%d,%d,%d,[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],%d,[nst]%s[nst],%d,[nst]%s[nst]) RETURNING code",
						strTable,iCodeUser,iCodeCat,iCodeGenre,iCodeVersion,lstInfos[0],lstInfos[1],lstInfos[2],lstInfos[3],lstInfos[4],lstInfos[5],lstInfos[6],lstInfos[7],lstInfos[8],lstInfos[9],strZikDureeTot,strZikDureeOri,strZikDureeAdd,csDate,Globals.ExternIdProjet,iType,strID,iEtat,strComments);
			else
				csSQL = String.format("INSERT INTO %s (code_user,code_type_oeuvre_1,code_type_oeuvre_2,code_type_oeuvre_3,strg01,strg02,strg03,strg04,strg05,strg06,strg07,strg08,strg09,strg10,duree_totale_musik,duree_totale_musik_ori,duree_totale_musik_prot,tsp_date,extern_id1,type_doc,etat) VALUES (%d,%d,%d,%d,[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],%d,%d) RETURNING code",
					strTable,iCodeUser,iCodeCat,iCodeGenre,iCodeVersion,lstInfos[0],lstInfos[1],lstInfos[2],lstInfos[3],lstInfos[4],lstInfos[5],lstInfos[6],lstInfos[7],lstInfos[8],lstInfos[9],strZikDureeTot,strZikDureeOri,strZikDureeAdd,csDate,Globals.ExternIdProjet,iType,iEtat);
		}
		
		try {
			MyHttpStatement state = Globals.connect.createStatement();
			
			if (!bCreate)
				state.executeUpdate(csSQL);
			else {
				MyHttpResultSet rs = state.executeQuery(csSQL);
				if (rs.next()) {
					System.out.println("testecs:savedoc:retrieve new doc code");
					// The new code must be in iCode before the ident is built and before clients
					// and songs are written, because they all use iCode as their parent key.
					iCode = rs.getInt(1);
					if (bMustHaveID && (strID == null || strID.isEmpty())) {
						System.out.println("testecs:savedoc:new code & must have ID and ID null -> creation ID");
						String sNewIdent = getFirstCueIdent(iCode);
						updateIdent(sNewIdent);
					}
					if (bInTemplate) {
						System.out.println("testecs:savedoc:retrieve template new doc code");
						// Kept so that the next template save updates this row. iCode itself
						// returns to the document code at the end of the method.
						iCodeTpl = iCode;
					}
				}
				else
					throw new Exception("no code for doc");
				rs.close();
			}
			state.close();

		} catch (Exception e) {
			bOk = false;
			MyMsg.showMsg(null, Libs.get(18));
		}


		if (!bOk) {
			// On a header failure nothing else is written. Clients and songs are left as they were
			// in the database.
			if (bInTemplate) iCode = iCodeDoc;
			return bOk;
		}

		//update the datadoc from the screen for later use (saveClients e.g.)
		System.out.println("testecs:savedoc:update codes of datadoc on screen");
		docExtern.iCodeClt = iCodeClt;
		// When a template is saved, docExtern receives the document code, not the template code,
		// so the screen copy keeps pointing at the document.
		docExtern.iCode = bInTemplate ? iCodeDoc : iCode;
		docExtern.iCodeTpl = iCodeTpl;
		docExtern.strID = strID;
		docExtern.strComments = strComments;
		docExtern.iEtat = iEtat;
		docExtern.iType = iType;
		docExtern.iCodeUser = iCodeUser;
		
		if (bOk && iCode != 0) {
		  // A client failure only shows a message. It neither stops the song save nor makes the
		  // method return false.
		  String sErr = saveClients(bInTemplate);
		  if (sErr != null) {
				MyMsg.showMsg(null, "Error saving clients:" + sErr);
		  }
		}
		//delete "old" songs (including new deleted)
		if (!bCreate) {
			try {
				MyHttpStatement state = Globals.connect.createStatement();
				String strCode = bInTemplate ? "code_tpl" : "code_doc";
				// On an update, every song row of the parent is deleted first, so songs removed on
				// screen disappear and the inserts below do not duplicate edited songs. A creation
				// has no rows yet.
				csSQL = String.format("DELETE FROM %s_oeuvres WHERE %s=%d",strTable,strCode,iCode);
				state.executeUpdate(csSQL);
				state.close();
			}
			catch (Exception e) {
				bOk = false;
				MyMsg.showMsg(null, Libs.get(20));
			}
		}
		//create all the songs in current cue sheet
		if (bOk && iCode != 0) {
			// All song INSERT statements are joined with ";" and sent in a single executeUpdate
			// call.
			StringBuilder sb = new StringBuilder("");
			String strTcInOut = bInTemplate ? "" : ",tcin,tcout";
			String strCode = bInTemplate ? "code_tpl" : "code_doc";
			String strEdlEntry = bInTemplate ? "" : ",edl_entry";
			StringBuilder sbWarningData = new StringBuilder();
			for (int i=0;bOk && i<lstSongs.size();i++) {
				OneSong s = lstSongs.get(i);
				// Warnings collected in sbWarningData are shown together in one window after the
				// loop, before the batch is sent.
				s.organizeData(sbWarningData);
				
				// Template rows leave out the timecodes, the EDL entry and the prod name and type.
				// A null prod name or type is written as "".
				String strTcIO2 = bInTemplate ? "" : String.format(",[nst]%s[nst],[nst]%s[nst]",s.strTcIn,s.strTcOut);
				String sValEdlEntry = bInTemplate ? "" : String.format(",[nst]%s[nst]",s.strEdlEntry);
				String sValProdDocName = bInTemplate ? "" : String.format(",[nst]%s[nst]",s.strProdName == null ? "" : s.strProdName);
				String sValProdDocType = bInTemplate ? "" : String.format(",[nst]%s[nst]",s.strProdType == null ? "" : s.strProdType);
				String sProdDocName = bInTemplate ? "" : ",prod_name";
				String sProdDocType = bInTemplate ? "" : ",prod_type";
				
				sb.append(String.format("INSERT INTO %s_oeuvres (%s,duree_util,titre,iswc,aut_comp,ac_ipi,prod,prod_lc,edit,edit_ipi,socges,socges_code_oeuvre,codes_type_util,extern_id1,code_ori_clt %s,code_song_schema_clt,label %s %s %s) VALUES (%d,[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],%d,[nst]%s[nst],%d %s,%d,[nst]%s[nst] %s %s %s);",
						strTable,
						strCode,
						strTcInOut,strEdlEntry,sProdDocName,sProdDocType,
						iCode,
						s.strDuree,s.strTitre,s.strIswc,s.strAutComp,s.strAutCompIpi,Globals.ExternCltPrefix.equals("ETC")?s.strProd:s.strRefAlb,s.strIsrc,s.strEdit,s.strEditIpi,"SACEM",s.strCocv,s.iSumUtil,s.strExternId1,s.iCodeOriClt,
						strTcIO2,s.iCodeOriSong,s.strLabel,
						sValEdlEntry,sValProdDocName,sValProdDocType));
			}
			if (sbWarningData.length()>0)
				MyMsg.showBigObj(null, sbWarningData.toString(),null,null);
			try {
				if (lstSongs.size()>0) { //no empty query
					MyHttpStatement state = Globals.connect.createStatement();
					state.executeUpdate(sb.toString());
					state.close();
				}
			}
			catch (Exception e) {
				bOk = false;
				MyMsg.showMsg(null, Libs.get(21));
			}
		}
		
		// Runs on both the success path and after a failure in the song steps, so the caller
		// always gets iCode back as the document code.
		if (bInTemplate) iCode = iCodeDoc;
		return bOk;

	}
	
	
	
	
	/**
	 * Returns getSmallLstInfos of the first client whose sType equals the given type. Returns null
	 * when no client matches or when the list is null.
	 */
	public String[] getCltTypeValues(String sType) {
			String [] sRes = null;
			for (int i=0; sRes==null && lstDocClients!=null && i<lstDocClients.size(); i++) {
				OneDocClient dc = lstDocClients.get(i);
			    if (dc.sType.equals(sType))
			    	sRes = dc.getSmallLstInfos();
			}
			return sRes;
	}
	
	/**
	 * Same first-match search, but it returns the client itself, or null when there is none.
	 */
	private OneDocClient findTypeClt(String sType) {
			OneDocClient sRes = null;
			for (int i=0; sRes==null && lstDocClients!=null && i<lstDocClients.size(); i++) {
				OneDocClient dc = lstDocClients.get(i);
		    if (dc.sType.equals(sType))
		    	sRes = dc;
			}
			return sRes;
	}
	
	/**
	 * Counts the songs whose duration text Globals.getIntDureeFromText turns into 0. allRequired
	 * uses this as an error count in both of its modes.
	 */
	public int countTimingEmpty() {
		int iErrs = 0;
		for (int i=0; i<lstSongs.size(); i++)
			if (Globals.getIntDureeFromText(lstSongs.get(i).strDuree) == 0) iErrs++;
		return iErrs;
	}
		
	
	/**
	 * Returns null when the document may be saved, otherwise a message. Countries 20 and 60 share
	 * one rule set, and 77 uses the same rules with a different iType range. Any country code not
	 * listed gets an error text. A normal save returns the first failing check; validation mode
	 * collects every problem into one list.
	 */
	public String allRequired(boolean bForValidation) {
		String sErr = null;
		if (Globals.d_iPays == 20 || Globals.d_iPays == 60) {
			if (!bForValidation) { //normal save
				// Checks run in this order: a category is set, lstInfos[0] is non-blank, every
				// song has a timing, and iType is within 0..8.
				if(iCodeCat <= 0)
					sErr = Libs.get(26);
				else if (lstInfos==null || lstInfos.length < 1 || lstInfos[0].trim().isEmpty())
					sErr = Libs.get(193);
				else if (0 != countTimingEmpty())
					sErr = Libs.get(48);	
				else if (iType < 0 || iType > 8)
					sErr = "Document type unknown error...";
			} else { //save on validation !
				StringBuilder sbErr = new StringBuilder();
				int iErrCat = 0;
				int iErrNbSongs = 0;
				int iErrDuration = 0;
				int iErrTitle= 0;
				int iErrComps= 0;
				int iErrEdit= 0;
				int iErrType= 0;
				if(iCodeCat <= 0)
					iErrCat++;
				if (lstSongs.size() == 0)
					iErrNbSongs++;
					
				iErrDuration = countTimingEmpty();
				for (int i=0;i<lstSongs.size();i++) {
					OneSong s=lstSongs.get(i);
					if (s.strTitre==null || s.strTitre.trim().length()==0)
						iErrTitle++;
					if (s.strAutComp==null || s.strAutComp.trim().length()==0)
						iErrComps++;
					if (s.strEdit==null || s.strEdit.trim().length()==0)
						iErrEdit++;
					if (Globals.ExternCltPrefix.equals("ETC")) {
						if (s.getUtilLibSel(1,true).isEmpty())
							iErrType++;
					} else {
						if (s.getUtilLibSel(3,true).isEmpty())
							iErrType++;
					}
				}
				
				// A missing category suppresses the genre, per-slot and duration checks, but song
				// counts are still reported. Example: three songs, one with no timing and two with
				// no publisher, add "-1 songs without timing usage" and "-2 songs without any
				// publisher".
				if (iErrCat>0)
					sbErr.append(String.format("-Category of document is required\n"));
				else if (lstLibInfos[0].isEmpty())
					sbErr.append(String.format("-Genre of document is required\n"));
				else {
					for (int i=0;i<lstInfos.length;i++)
						if (!lstLibInfos[i].trim().isEmpty() && requiredInfos[i] && lstInfos[i].trim().isEmpty())
							sbErr.append(String.format("-'%s' is required\n",lstLibInfos[i]));
					
					// The field value, parsed by getIntDureeFromTextNew, must not be below the
					// total song timing parsed by getIntDureeFromText.
					if (m_fieldDuration != null && m_fieldDuration.isVisible() && Globals.getIntDureeFromTextNew(m_fieldDuration.getText()) < Globals.getIntDureeFromText(strZikDureeTot))
						sbErr.append(String.format("-Total musics timings cannot exceed production length\n"));
				}
				
				if (iErrNbSongs>0)
					sbErr.append(String.format("-At least one song is required\n"));
				if (iErrDuration>0)
					sbErr.append(String.format("-%d songs without timing usage\n",iErrDuration));
				if (iErrTitle>0)
					sbErr.append(String.format("-%d songs without any title\n",iErrTitle));
				if (iErrComps>0)
					sbErr.append(String.format("-%d songs without any right owner\n",iErrComps));
				if (iErrEdit>0)
					sbErr.append(String.format("-%d songs without any publisher\n",iErrEdit));
				if (iErrType>0) {
					if (Globals.ExternCltPrefix.equals("ETC"))
						sbErr.append(String.format("-%d songs without usage\n",iErrType));
					else 
						sbErr.append(String.format("-%d songs without type\n",iErrType));
				}
				
				if (sbErr.toString().length()>0)
					sErr = String.format("Validation impossible, please correct these errors:\n\n%s",sbErr.toString());
			}
		} else if (Globals.d_iPays == 38 || Globals.d_iPays == 155 ) {
			//nothing is required for these countries
		} else if (Globals.d_iPays == 77) {
			if (!bForValidation) { //normal save
				// Same order as the first country branch, except that iType must be within 1..5.
				if(iCodeCat <= 0)
					sErr = Libs.get(26);
				else if (lstInfos==null || lstInfos.length < 1 || lstInfos[0].trim().isEmpty())
					sErr = Libs.get(193);
				else if (0 != countTimingEmpty())
					sErr = Libs.get(48);	
				else if (iType < 1 || iType > 5)
					sErr = "Document type unknown error...";
			} else { //save on validation !
				StringBuilder sbErr = new StringBuilder();
				int iErrCat = 0;
				int iErrNbSongs = 0;
				int iErrDuration = 0;
				int iErrTitle= 0;
				int iErrComps= 0;
				int iErrEdit= 0;
				int iErrType= 0;
				if(iCodeCat <= 0)
					iErrCat++;
				if (lstSongs.size() == 0)
					iErrNbSongs++;
					
				iErrDuration = countTimingEmpty();
				for (int i=0;i<lstSongs.size();i++) {
					OneSong s=lstSongs.get(i);
					if (s.strTitre==null || s.strTitre.trim().length()==0)
						iErrTitle++;
					if (s.strAutComp==null || s.strAutComp.trim().length()==0)
						iErrComps++;
					if (s.strEdit==null || s.strEdit.trim().length()==0)
						iErrEdit++;
					// The usage or type check reads getUtilLibSel with 1 under the "ETC" prefix
					// and with 3 otherwise, and the message wording follows the same test.
					if (Globals.ExternCltPrefix.equals("ETC")) {
						if (s.getUtilLibSel(1,true).isEmpty())
							iErrType++;
					} else {
						if (s.getUtilLibSel(3,true).isEmpty())
							iErrType++;
					}
				}
				
				if (iErrCat>0)
					sbErr.append(String.format("-Category of document is required\n"));
				else if (lstLibInfos[0].isEmpty())
					sbErr.append(String.format("-Genre of document is required\n"));
				else {
					for (int i=0;i<lstInfos.length;i++)
						if (!lstLibInfos[i].trim().isEmpty() && requiredInfos[i] && lstInfos[i].trim().isEmpty())
							sbErr.append(String.format("-'%s' is required\n",lstLibInfos[i]));
				
							// Runs once after the per-slot loop, not inside it, because the for
							// loop's body is only the if statement above.
							if (m_fieldDuration != null && m_fieldDuration.isVisible() && Globals.getIntDureeFromTextNew(m_fieldDuration.getText()) < Globals.getIntDureeFromText(strZikDureeTot))
								sbErr.append(String.format("-Total musics timings cannot exceed production length\n"));
				}
				
				
				if (iErrNbSongs>0)
					sbErr.append(String.format("-At least one song is required\n"));
				if (iErrDuration>0)
					sbErr.append(String.format("-%d songs without timing usage\n",iErrDuration));
				if (iErrTitle>0)
					sbErr.append(String.format("-%d songs without any title\n",iErrTitle));
				if (iErrComps>0)
					sbErr.append(String.format("-%d songs without any right owner\n",iErrComps));
				if (iErrEdit>0)
					sbErr.append(String.format("-%d songs without any publisher\n",iErrEdit));
				if (iErrType>0) {
					if (Globals.ExternCltPrefix.equals("ETC"))
						sbErr.append(String.format("-%d songs without usage\n",iErrType));
					else 
						sbErr.append(String.format("-%d songs without type\n",iErrType));
				}
				
				if (sbErr.toString().length()>0)
					sErr = String.format("Validation impossible, please correct these errors:\n\n%s",sbErr.toString());
			}
		} else
			sErr = "required data not set for this country...";
		return sErr;
	}

	
	/**
	 * Deletes all client rows of iCode, then inserts the clients again. When isDaSdrm or isWrSdrm
	 * holds, every client is saved; otherwise only the first. With an empty list in that case,
	 * get(0) throws and the exception's message is returned like any other failure.
	 */
	private String saveClients(boolean bInTemplate) {
		String sErr = null;
		try {

			delOldClients(bInTemplate);

			//write clients
			if (isDaSdrm() || isWrSdrm()) {
				for (int i=0; i < lstDocClients.size(); i++)
					saveOneClient(lstDocClients.get(i),bInTemplate);
			} else {
				//only one client !
				OneDocClient dc = lstDocClients.get(0);
				saveOneClient(dc,bInTemplate);
				
				// Receives the code that saveOneClient has just read back into dc.
				deleteCueClientsNotUsed(dc.iCode,bInTemplate);
			}
		} catch (Exception e) {
			sErr = e.getMessage();
		}
		return sErr;
	}
	
	

	/**
	 * Any database failure is rethrown as Libs message 23, and the original cause is not kept.
	 */
	private void delOldClients(boolean bInTemplate) throws Exception {
		String strTable = bInTemplate ? "templates" : "documents";
		String strCode = bInTemplate ? "code_tpl" : "code_doc";
		String csSQL = String.format("DELETE FROM %s_clients WHERE %s=%d",strTable,strCode,iCode);
		try {
			MyHttpStatement state = Globals.connect.createStatement();
			state.executeUpdate(csSQL);
			state.close();
		}
		catch (Exception e) {
			throw new Exception(Libs.get(23));
		}
	}
	
	/**
	 * Writes one client row under iCode and reads its new code back into dc.iCode. getFullLstInfos
	 * slot 0 goes to clt_raisoc, 6 to type_pcdi and 1 to clt_adr. Slots 2 to 5 go to phone, fax,
	 * mail and web, and 7 and 8 to the contact names. clt_ville, clt_zip and clt_pays are written
	 * empty.
	 */
	private void saveOneClient(OneDocClient dc, boolean bInTemplate) throws Exception {
		String strTable = bInTemplate ? "templates" : "documents";
		String strCode = bInTemplate ? "code_tpl" : "code_doc";
		String csSQL = "";
		String [] strInf = dc.getFullLstInfos();
		dc.iCode = 0;
		if (dc.iCode > 0) {
			csSQL = String.format("UPDATE %s_clients SET clt_raisoc=[nst]%s[nst],type_pcdi=[nst]%s[nst],clt_adr=[nst]%s[nst],clt_ville=[nst]%s[nst],clt_zip=[nst]%s[nst],clt_pays=[nst]%s[nst],clt_tel=[nst]%s[nst],clt_fax=[nst]%s[nst],clt_mail=[nst]%s[nst],clt_web=[nst]%s[nst],cct_nom=[nst]%s[nst],cct_prenom=[nst]%s[nst] WHERE code=%d", 
					strTable,strInf[6],strInf[1],"","","",strInf[2],strInf[3],strInf[4],strInf[5],strInf[7],strInf[8],dc.iCode);
		} else {
			csSQL = String.format("INSERT INTO %s_clients (clt_raisoc,type_pcdi,clt_adr,clt_ville,clt_zip,clt_pays,clt_tel,clt_fax,clt_mail,clt_web,cct_nom,cct_prenom,%s) VALUES ([nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],%d)",
					strTable,strCode,strInf[0],strInf[6],strInf[1],"","","",strInf[2],strInf[3],strInf[4],strInf[5],strInf[7],strInf[8],iCode);
		}
		
		try {
			MyHttpStatement state = Globals.connect.createStatement();
			state.executeUpdate(csSQL);
			state.close();
		}
		catch (Exception e) {
			throw new Exception(Libs.get(23));
		}
	
		//retrieve the new client code
		if (dc.iCode == 0) {
			try {
				// Uses the highest client code under this parent as the new row's code.
				csSQL = String.format("SELECT max(code) FROM %s_clients WHERE %s=%d",strTable,strCode,iCode);
				MyHttpStatement state = Globals.connect.createStatement();
				MyHttpResultSet rs = state.executeQuery(csSQL);
				if (rs.next())
					dc.iCode = rs.getInt(1);
				rs.close();
				state.close();
			}
			catch (Exception e) {
				throw new Exception(Libs.get(24));
			}
		}
	}
	
	
	/**
	 * Picks iCodeCat, iCodeGenre or iCodeVersion by kind. Returns the csLib of the first entry in
	 * m_staticVectCatGenreVer with that code, "" when none matches, or "???" if the lookup throws.
	 */
	public String getLibCatGenVer(OneDataDoc.CatGenVer type) {
		String sRes = null;
		int iCodeToFind = -1;
		switch(type){
			case CATEGORY:
				iCodeToFind=iCodeCat;
				break;
			case GENRE:
				iCodeToFind=iCodeGenre;
				break;
			case VERSION:
				iCodeToFind=iCodeVersion;
				break;
		}
		
		try {
			for (int i=0; sRes==null && i<m_staticVectCatGenreVer.size(); i++)
				if (iCodeToFind == m_staticVectCatGenreVer.get(i).iCode)
						sRes = m_staticVectCatGenreVer.get(i).csLib;

		} catch (Exception e) {
			sRes = "???";
		}
		if (sRes==null)
			sRes = "";
		return sRes;
	}


	/**
	 * Print list of documents
	 * @param lstDocs
	 * @param iType
	 */
	public static void printDocs(ArrayList<OneDocument> lstDocs, Integer iType) {
			
		// Writes the whole list through MyXls.writeCanadaPromos into one file chosen by the user,
		// then opens it. A cancelled save dialog shows Libs message 36 and writes nothing.
		String sExt = Globals.d_iPays == 20 ? "pdf" : "xls";
		String sFile = saveTo(String.format("CueSheet_promos.%s", sExt));
		
		if (sFile == null) { //if no printing possible
			JOptionPane.showMessageDialog(null,Libs.get(36));
			return;
		}

		MyXls xls = new MyXls();
		if (xls.writeCanadaPromos(sFile, lstDocs)) {
			xls.closeFile(true);
			openFile(sFile);
		} else 
			JOptionPane.showMessageDialog(null,Libs.get(42));
	}
	
	/**
	 * Prints through printCueM6. sTmpID only names the default file. When strPathFile is given,
	 * the save dialog is skipped and the file is not opened afterwards.
	 */
	public void printM6(String strPathFile, CueInfosStruct infos, Integer iTypeTpl) {
			
		String sTmpID = strID;
		if (iCode > 0 && (sTmpID == null || sTmpID.isEmpty())) {
			sTmpID = getFirstCueIdent(iCode);
		}
		String sExt = Globals.d_iPays == 20 ? "pdf" : "xls";
		String sFile = strPathFile != null ? strPathFile : saveTo(String.format("CueSheet_%s.%s", 
				sTmpID,
				sExt));
		
		if (sFile == null) { //if no printing possible
			JOptionPane.showMessageDialog(null,Libs.get(36));
			return;
		}
		// The printed state is recorded before the ident is stored, but its error is reported only
		// after that. So a failing addState still leaves a newly stored ident, and then nothing is
		// printed.
		String sErr = addState(States.PRINTED);

		if (iCode > 0 && (strID == null || strID.isEmpty())) {
			String sNewIdent = getFirstCueIdent(iCode);
			updateIdent(sNewIdent);
		}
		if (sErr != null) {
			MyMsg.showMsg(null, sErr);
			return;
		}
		
		boolean bPrintOk = false;
		bPrintOk = printCueM6(sFile, infos);
		
		
		if (bPrintOk && strPathFile == null)
			openFile(sFile);
	}
	
	/**
	 * Same flow as printM6, with printCueSacem as the writer and the xlsx extension outside
	 * country 20.
	 */
	public void printSacem(String strPathFile, CueInfosStruct infos, Integer iTypeTpl) {
		
		String sTmpID = strID;
		if (iCode > 0 && (sTmpID == null || sTmpID.isEmpty())) {
			sTmpID = getFirstCueIdent(iCode);
		}
		String sExt = Globals.d_iPays == 20 ? "pdf" : "xlsx";
		String sFile = strPathFile != null ? strPathFile : saveTo(String.format("CueSheet_%s.%s", 
				sTmpID,
				sExt));
		
		if (sFile == null) { //if no printing possible
			JOptionPane.showMessageDialog(null,Libs.get(36));
			return;
		}
		String sErr = addState(States.PRINTED);

		if (iCode > 0 && (strID == null || strID.isEmpty())) {
			String sNewIdent = getFirstCueIdent(iCode);
			updateIdent(sNewIdent);
		}
		if (sErr != null) {
			MyMsg.showMsg(null, sErr);
			return;
		}
		
		boolean bPrintOk = false;
		bPrintOk = printCueSacem(sFile, infos);
		
		
		if (bPrintOk && strPathFile == null)
			openFile(sFile);
	}
	
	/**
	 * Follows the same state and ident steps as printM6, then picks a writer. Country 20 uses
	 * printBelgium. The "ETC" prefix uses printSimpleCanada, with iTypeTpl as the form number (0
	 * when null). Other cases go by iType.
	 */
	public void print(String strPathFile, CueInfosStruct infos, boolean bFranceTvDoc, Integer iTypeTpl) {
		
		String sTmpID = strID;
		if (iCode > 0 && (sTmpID == null || sTmpID.isEmpty())) {
			sTmpID = getFirstCueIdent(iCode);
		}
		String sExt = Globals.d_iPays == 20 ? "pdf" : "xls";
		String sFile = strPathFile != null ? strPathFile : saveTo(String.format("CueSheet_%s.%s", 
				sTmpID,
				sExt));
		
		if (sFile == null) { //if no printing possible
			JOptionPane.showMessageDialog(null,Libs.get(36));
			return;
		}
		String sErr = addState(States.PRINTED);

		if (iCode > 0 && (strID == null || strID.isEmpty())) {
			String sNewIdent = getFirstCueIdent(iCode);
			updateIdent(sNewIdent);
		}
		if (sErr != null) {
			MyMsg.showMsg(null, sErr);
			return;
		}
		
		boolean bPrintOk = false;
		if (Globals.d_iPays==20) { //belgium
			bPrintOk = printBelgium(sFile, infos);
		}
		else if (Globals.ExternCltPrefix.equals("ETC")) {
			int iForm = 0;
			if (iTypeTpl != null)
				iForm = iTypeTpl.intValue();
			bPrintOk = printSimpleCanada(sFile, infos, iForm);
			
		} else {
			boolean bPrintTcInOut = true;
			
			// Types 1 and 4 use printCue with timecodes, or printCueFranceTv when bFranceTvDoc is
			// set. Types 2 and 5 use printSdrm, and type 3 uses printBandeAnnonce. Any other type
			// only shows a message and leaves bPrintOk false, so no file is opened.
			switch (iType)
			{
			case 1:
			case 4:	
				bPrintOk = !bFranceTvDoc ? printCue(sFile, infos, bPrintTcInOut) : printCueFranceTv(sFile, infos);
				break;
				
			case 2:
			case 5:
				bPrintOk = printSdrm(sFile,infos);
				break;
				
			case 3:
				bPrintOk = printBandeAnnonce(sFile, infos);
				break;
			default:
				MyMsg.showMsg(null, "Error: No document for this kind of cuesheet!");
				break;
			}
		}
		
		if (bPrintOk && strPathFile == null)
			openFile(sFile);

	}
	
	/**
	 * Like the other print helpers, this returns true only when the writer succeeds. On failure it
	 * shows a Libs error, and the caller then skips opening the file.
	 */
	private boolean printSimpleCanada(String strPathFile, 
			CueInfosStruct cueInfos, 
			int iCanadaType) {
		boolean bRes = false;
		MyXls xls = new MyXls();
		if (xls.writeCanada(cueInfos, this, strPathFile,iCanadaType)) {
			xls.closeFile(true);
			bRes = true;
		} else
			JOptionPane.showMessageDialog(null,Libs.get(42));
		return bRes;
	}
	

	private boolean printBelgium(String strPathFile, CueInfosStruct cueInfos) {
		boolean bRes = false;
		MyPdfBelgium pdf = new MyPdfBelgium();
		if (pdf.writeBelgium(cueInfos, this, strPathFile)) 
			bRes = true;
		else
			JOptionPane.showMessageDialog(null,Libs.get(42));
		return bRes;
	}
	
	private boolean printCue(String strPathFile, 
			                CueInfosStruct cueInfos,
			                boolean bWithTcInOut) {
		boolean bRes = false;
		MyXls xls = new MyXls();
		
		if (xls.writeCue(cueInfos, this, strPathFile, bWithTcInOut)) {
		
			xls.closeFile(true);
			bRes = true;
		} else
			JOptionPane.showMessageDialog(null,Libs.get(42));
		return bRes;
	}
	
	
	/**
	 * Fills each song's strLabel from db_global. It builds one query that ORs a condition per song
	 * with a non-blank strRefAlb, and matches results back on ref and title only. Returns true
	 * when no song has a ref. Otherwise it returns true only if every song, with or without a ref,
	 * ends with a non-blank label. Errors are printed and give false.
	 */
	public boolean loadAllLabels() {
		boolean bRes = false;
		try {
			StringBuilder sb = new StringBuilder();
			int index=0;
			for (OneSong s : lstSongs) {
				if (s.strRefAlb!=null && !s.strRefAlb.trim().isEmpty()) {
					// For two songs with refs, the WHERE text becomes the first condition, then
					// "OR" and the second, with no "OR" before the first.
					sb.append(String.format("%s (a.refs=[nst]%s[nst] and s.title=[nst]%s[nst] and s.code_clt=%d)\n",
							sb.length()==0?"":"OR",
							s.strRefAlb,s.strTitre,s.iCodeOriClt));
				}
			}
			if (sb.length()==0) return true;
			MyHttpSQL oSQL = new MyHttpSQL(1,false);
			ArrayList<OneSong> lstSongsFound = new ArrayList<OneSong>();
			String strSQL = String.format("select s.code,a.refs,s.title,s.label from %s.nst_songs s\n"+
										" left join %s.nst_albs a on a.code=s.code_alb\n"+
										" where\n"+
										" %s ",
										"db_global",
										"db_global",
										sb.toString());
			
			if (!oSQL.executeQuery(strSQL))
				throw new Exception("loadAllLabels sql failed");

			while (oSQL.m_rs.next()) {
				OneSong s = new OneSong();
				s.iTmp = oSQL.m_rs.getInt(1);			
				s.strRefAlb = oSQL.getOnlyString(2);
				s.strTitre = oSQL.getOnlyString(3);
				s.strLabel = oSQL.getOnlyString(4);
				lstSongsFound.add(s);
			}
			oSQL.close();
			
			
			boolean bSomeLabelNotFilled=false;
			for (OneSong s : lstSongs) {
				for (OneSong sFound : lstSongsFound) {
					// The first found row with the same ref and title wins. A song without a match
					// keeps whatever label it had before.
					if (s.strRefAlb!=null&&s.strTitre!=null&&s.strRefAlb.equals(sFound.strRefAlb)&&s.strTitre.equals(sFound.strTitre)) {
						s.strLabel = sFound.strLabel;
						break;
					}
				}
				if (s.strLabel==null || s.strLabel.trim().isEmpty()) {
					System.out.println(String.format("Label not found for song: (client=%d) ref:%s - %s",
							s.iCodeOriClt,s.strRefAlb,s.strTitre));
					bSomeLabelNotFilled=true;
				}
			}
			
			//success !
			if (!bSomeLabelNotFilled) {
				System.out.println("All labels songs have been filled...");
				bRes = true;
			}
		}
		catch (Exception e) {
			bRes = false;
			System.out.println("Error:" + e.getMessage());
		}
		return bRes;
	}
	
	/**
	 * Loads each song's people from db_global in two steps: find song codes by album ref, title
	 * and client, then read the people of those codes. A matched song gets the found people, or
	 * people built from strAutComp and strEdit when none were found. An unmatched song with a ref
	 * also gets built people and makes the result false. Songs without a ref are only logged.
	 */
	public boolean loadAllPeopleInfos() {
		boolean bRes = true;
		OneSong sErr = null;
		String strErr = null;
		try {
			MyHttpSQL oSQL = new MyHttpSQL(1,false);
			StringBuilder sb = new StringBuilder();
			ArrayList<OneSong> lstSongsFound = new ArrayList<OneSong>();
			String strSQL = null;

			ArrayList<String> lstSb = new ArrayList<String>();
			for (OneSong s : lstSongs) {
				if (s.strRefAlb!=null && !s.strRefAlb.trim().isEmpty()) {
					lstSb.add(String.format(" (a.refs=[nst]%s[nst] and s.title=[nst]%s[nst] and s.code_clt=%d)\n",
										s.strRefAlb,s.strTitre,s.iCodeOriClt));
				}
			}
			if (lstSb.isEmpty()) return bRes;
			int iMax = 50;
			for (int i=0; i<lstSb.size();i++) {
				String str = lstSb.get(i); 
				sb.append(String.format("%s %s",sb.length()==0?"":"OR", str));
				// iMax counts down from 50, so a query runs after every 50th condition and after
				// the last one. With 120 conditions, that is three queries of 50, 50 and 20, each
				// with a fresh builder.
				if (--iMax <= 0 || i == lstSb.size() - 1) { //query by batches of 50
					iMax = 50;
					strSQL = String.format("select s.code,a.refs,s.title from %s.nst_songs s\n"+
										" left join %s.nst_albs a on a.code=s.code_alb\n"+
										" where\n"+
										" %s ",
										"db_global",
										"db_global",
										sb.toString());
					
					if (!oSQL.executeQuery(strSQL))
						throw new Exception("loadAllpeople sql failed(1)");
		
					while (oSQL.m_rs.next()) {
						OneSong s = new OneSong();
						s.vPeople = new Vector<OnePeople>();
						s.iTmp = oSQL.m_rs.getInt(1);			
						s.strRefAlb = oSQL.getOnlyString(2);
						s.strTitre = oSQL.getOnlyString(3);
						lstSongsFound.add(s);
					}
					sb = new StringBuilder();
				}
			}
			oSQL.close();
			
			sb = new StringBuilder();
			for (OneSong s : lstSongsFound)
				sb.append(String.format("%s%d", sb.length()==0?"":",", s.iTmp));
					
			OneSong sCurrent=null;
			if (!sb.toString().isEmpty()) {
				// Rows are ordered by s.code, so the matching found song is looked up only when
				// the code changes. Rows for the same song then reuse sCurrent.
				strSQL = String.format("select s.code,p.nom,p.prenom,p.name_code,sp.code_role \n"+
									"from %s.nst_songs s \n"+
									"left join %s.nst_ind_sp sp on sp.code_song=s.code \n"+
									"left join %s.nst_people p on p.code=sp.code_people \n"+
									"where\n"+
									" s.code in (%s) order by s.code",
									"db_global", "db_global", "db_global",sb.toString());
				
				if (!oSQL.executeQuery(strSQL))
					throw new Exception("loadAllPeople sql failed(2)");
				while (oSQL.m_rs.next()) {
					int iCodeSong = oSQL.m_rs.getInt(1);
					if (sCurrent==null || sCurrent.iTmp!=iCodeSong)
						for (OneSong s : lstSongsFound)
							if (s.iTmp==iCodeSong) 
								{sCurrent=s;break;}
					
					
					
					OnePeople p = new OnePeople();
					p.iRole = oSQL.m_rs.getInt(5);
					// Only people who pass one of the four role tests are attached; the others are
					// dropped.
					if (p.isInProducing()||p.isInPublishing()||p.isInLyrics()||p.isInWriters()) {
						p.strNom = oSQL.getOnlyString(2);
						p.strPrenom = oSQL.getOnlyString(3);
						p.strCodeIpiLC = oSQL.getOnlyString(4);
						sCurrent.vPeople.add(p);
					}
				}
				oSQL.close();
			}
			
			for (OneSong s : lstSongs) {
				if (s.strRefAlb!=null && !s.strRefAlb.trim().isEmpty()) {
					OneSong sMatch = null;
					for (OneSong sFound : lstSongsFound)
						if (sFound.strRefAlb.equals(s.strRefAlb) && sFound.strTitre.equals(s.strTitre)) {
							sMatch = sFound; 
							break;
						}
					if (sMatch != null) {
						if (s.vPeople==null)
							s.vPeople = new Vector<OnePeople>();
						else
							s.vPeople.clear();
						for (OnePeople pMatch : sMatch.vPeople)
							s.vPeople.add(pMatch);
						
						//no people found: build them from the song's authors and publishers
						if (s.vPeople.isEmpty()) {
							//authors
							if (s.strAutComp!=null && !s.strAutComp.trim().isEmpty()) {
								// Names are split on "/" and trimmed, so "A / B" gives two people,
								// "A" and "B", with role 2 and "Compositeur". Publishers get role
								// 10 and "Editeur" in the same way.
								String[] lstComps = s.strAutComp.split("/");
								for (String sComp : lstComps) {
									OnePeople p = new OnePeople(sComp.trim(),"");
									p.iRole = 2;
									p.strRole = "Compositeur";
									s.vPeople.add(p);
								}
							}
							
							//publishers
							if (s.strEdit!=null && !s.strEdit.trim().isEmpty()) {
								String[] lstPub = s.strEdit.split("/");
								for (String sEdit : lstPub) {
									OnePeople p = new OnePeople(sEdit.trim(),"");
									p.iRole = 10;
									p.strRole = "Editeur";
									s.vPeople.add(p);
								}
							}
						}
						
					} else {
						bRes = false;
						System.out.println(String.format("Song not matched:%s - %s",s.strRefAlb,s.strTitre));
						
						if (s.vPeople==null)
							s.vPeople = new Vector<OnePeople>();
						else
							s.vPeople.clear();
						
						//authors
						if (s.strAutComp!=null && !s.strAutComp.trim().isEmpty()) {
							String[] lstComps = s.strAutComp.split("/");
							for (String sComp : lstComps) {
								OnePeople p = new OnePeople(sComp.trim(),"");
								p.iRole = 2;
								p.strRole = "Compositeur";
								s.vPeople.add(p);
							}
						}
						
						//publishers
						if (s.strEdit!=null && !s.strEdit.trim().isEmpty()) {
							String[] lstPub = s.strEdit.split("/");
							for (String sEdit : lstPub) {
								OnePeople p = new OnePeople(sEdit.trim(),"");
								p.iRole = 10;
								p.strRole = "Editeur";
								s.vPeople.add(p);
							}
						}
						
					}
				} else {
					System.out.println(String.format("Incomplete Song:%s",s.strTitre));
				}
			}
			if (bRes) {
				System.out.println("All people songs have been loaded...");
			} else {
				System.out.println("Some people songs have not been loaded...");
			}
		}
		catch (Exception e) {
			bRes = false;
			sErr = null;
			strErr = null;
			System.out.println("Error:" + e.getMessage());
		}
		return bRes;
	}
	

	private boolean printCueFranceTv(String strPathFile, 
										CueInfosStruct cueInfos
										) {
		boolean bRes = false;
		// Both results are ignored, so a document with partial matches still prints.
		loadAllLabels();
		
		loadAllPeopleInfos();
		
		MyXls xls = new MyXls();
		
		if (xls.writeCueFranceTv(cueInfos, this, strPathFile)) {
		
			xls.closeFile(true);
			bRes = true;
		} else
			JOptionPane.showMessageDialog(null,Libs.get(42));
		return bRes;
	}
	
	private boolean printCueM6(String strPathFile, 
			CueInfosStruct cueInfos
	) {
boolean bRes = false;
// As for FranceTv, labels and people are loaded first and their results are ignored.
loadAllLabels();

loadAllPeopleInfos();

MyXls xls = new MyXls();

if (xls.writeCueM6Xls(cueInfos, this, strPathFile)) {

xls.closeFile(true);
bRes = true;
} else
JOptionPane.showMessageDialog(null,Libs.get(42));
return bRes;
}
	
	private boolean printCueSacem(String strPathFile, 
			CueInfosStruct cueInfos
	) {
boolean bRes = false;

// Only people are loaded here, and Chrono prints how long that took.
Chrono.start();

loadAllPeopleInfos();

Chrono.showTime("load people time");
MyXls xls = new MyXls();

if (xls.writeCueSacem(cueInfos, this, strPathFile)) {

bRes = true;
} else
JOptionPane.showMessageDialog(null,Libs.get(42));
return bRes;
}
	

	
	private boolean printSdrm(String strPathFile, CueInfosStruct cueInfos) {
		boolean bRes = false;
		MyXls xls = new MyXls();
		// Uses writeDa2010 when isDaSdrm holds, otherwise writeWrSdrm when isWrSdrm holds. If
		// neither holds or the writer fails, an error is shown.
		if ((isDaSdrm() && xls.writeDa2010(cueInfos, this, strPathFile))||
			(isWrSdrm() && xls.writeWrSdrm(cueInfos, this, strPathFile))) {
			xls.closeFile(true);
			bRes = true;
		} else
			JOptionPane.showMessageDialog(null,Libs.get(42));
		return bRes;
	}
	

	private boolean printBandeAnnonce(String strPathFile, CueInfosStruct cueInfos) {
		boolean bRes = false;
		MyXls xls = new MyXls();
		// Same pattern as the other helpers, but the failure message is Libs message 34.
		if (xls.writeBa(cueInfos, this, strPathFile)) {
			xls.closeFile(true);
			bRes = true;
		} else
			JOptionPane.showMessageDialog(null,Libs.get(34));
		return bRes;
	}
	
	private boolean printEmissTv(String strPathFile, CueInfosStruct cueInfos) {
		boolean bRes = false;
		MyXls xls = new MyXls();
		if (xls.writeEmissTv(cueInfos, this, strPathFile)) {
			xls.closeFile(true);
			bRes = true;
		} else
			JOptionPane.showMessageDialog(null,Libs.get(42));
		return bRes;
	}
	
	/**
	 * Asks for a save path with strDefault preselected. Returns the absolute path, or null when
	 * the user cancels, refuses to replace an existing file, or the delete of that file fails.
	 */
	private static String saveTo(String strDefault) {
		String sRes = null;
		JFileChooser chooser = new JFileChooser();
		chooser.setSelectedFile(new File(strDefault));
		int iRes = chooser.showSaveDialog(null);
		if(iRes == JFileChooser.APPROVE_OPTION) {
			File f = chooser.getSelectedFile();
			if(f.exists()) {
				if (MyMsg.askMsg(null, "File exists...replace ?"))
						if (!f.delete())
							MyMsg.showMsg(null, "Error replacing file...");					
						else
							sRes = f.getAbsolutePath();
			} else
				sRes = f.getAbsolutePath();
		}	
		return sRes;
	}
	
	/**
	 * Opens the file with Desktop on Windows, and with the "open" command on Mac while waiting for
	 * it to finish. On other systems nothing happens. Failures show Libs message 165.
	 */
	private static void openFile(String sFile) {
		try {
			String os = System.getProperty("os.name");
			if (os.contains("Windows")) {
				Desktop.getDesktop().open(new File(sFile));
			} else if (os.contains("Mac")) {
				Process p = Runtime.getRuntime().exec(
						new String[] { "open", sFile });
				if (p != null)
					p.waitFor();
				else
					JOptionPane.showMessageDialog(null,
							Libs.get(33));
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, 						
					Libs.get(165));
		}
	}

	/**
	 * Returns true when some listed song equals sTofind on every compared field. A null field in a
	 * listed song throws, and the search ends with false.
	 */
	private boolean containsSameSongUsage(OneSong sTofind) {
		boolean bRes = false;
		try {
			for (int i = 0; !bRes && i<lstSongs.size(); i++) {
				OneSong s = lstSongs.get(i);
				if (s.iCodeOriClt == sTofind.iCodeOriClt &&
					s.iCodeOriSong==sTofind.iCodeOriSong && 
					s.iSumUtil==sTofind.iSumUtil && 
					s.strAutComp.equals(sTofind.strAutComp) &&
					s.strCocv.equals(sTofind.strCocv) && 
					s.strDuree.equals(sTofind.strDuree) && 
					s.strEdit.equals(sTofind.strEdit) && 
					s.strExternId1.equals(sTofind.strExternId1) && 
					s.strIsrc.equals(sTofind.strIsrc) && 
					s.strIswc.equals(sTofind.strIswc) && 
					s.strProd.equals(sTofind.strProd) && 
					s.strProdName.equals(sTofind.strProdName) && 
					s.strProdType.equals(sTofind.strProdType) && 
					s.strRefAlb.equals(sTofind.strRefAlb) && 
					s.strTcIn.equals(sTofind.strTcIn) && 
					s.strTcOut.equals(sTofind.strTcOut) && 
					s.strTitre.equals(sTofind.strTitre) && 
					s.strLabel.equals(sTofind.strLabel))
					bRes = true;
			}
		}
		catch (Exception e) {
			bRes = false;
		}
		return bRes;
	}
	
	/**
	 * Any exception, including a null docOri, counts as a change. Otherwise the songs have changed
	 * when the counts differ or some song is not found by contains, which relies on OneSong's
	 * equals.
	 */
	private boolean hasSongsChangedFrom(OneDocument docOri) {
		boolean bRes = false;
		try {
			if (lstSongs.size() != docOri.lstSongs.size()) {
				bRes = true;
				System.out.println(String.format("Difference with nbsongs"));
			}
			for (int i = 0; !bRes && i<lstSongs.size(); i++) {
				OneSong s = lstSongs.get(i);
				if (!docOri.lstSongs.contains(s)) {
					System.out.println(String.format("Difference found on song: %s",s.strTitre));
					bRes = true;
				}
			}
		}
		catch (Exception e) {
			bRes = true;
		}
		return bRes;
	}
	
	
	
	
	private boolean hasCategoryChangedFrom(OneDocument docOri) {
		// A null original counts as changed, which in saveDoc turns an update into a creation.
		return docOri == null || (docOri.iCodeCat != this.iCodeCat);
	}
	
	
	//values depend on the document category
	public String getFranceTVChaine() {
		// Returns lstInfos[3] for categories 3 and 18, for category 2 except genre 6, and for
		// category 4 except genre 24. Otherwise it returns "".
		if ((iCodeCat == 2 && iCodeGenre !=6) || iCodeCat == 3 ||
				(iCodeCat == 4 && iCodeGenre !=24) ||
				iCodeCat == 18) {
			return lstInfos[3];
		}
		else return "";
	}

	public String getFranceTVReal() {
		// Categories 2 and 4 use slot 1, category 3 uses slot 2, and any other category gives "".
		if (iCodeCat==2 || iCodeCat==4)
			return  lstInfos[1];
		else if (iCodeCat==3)
			return lstInfos[2];
		else
			return "";
	}
	
	public String getFranceTVDuree() {
		String strRes = "";
		if (iCodeCat==2)
			strRes = lstInfos[5];
		else if (iCodeCat==3)
			strRes = lstInfos[7];
		else if (iCodeCat==18)
			strRes = lstInfos[2];
		//secondes => H:mm:ss
		try {
			// Example: 3725 seconds gives iH 1, iM 2 and iS 5, so "1:02:05". If parsing throws, ""
			// is returned.
			int iTot = Globals.getIntDureeFromTextNew(strRes);
			int iH = iTot / 3600; 
			int iM = (iTot - (iH * 3600)) / 60;
			int iS = iTot - (iH * 3600) - (iM * 60);
			strRes = String.format("%d:%02d:%02d", iH,iM,iS);
		} catch (Exception e) {strRes = "";}		
		return strRes;
	}
	
	public String getFranceTVDate() {
		// Category 3 uses slot 4, and category 2 uses slot 6 except for genre 6. Anything else
		// gives "".
		if (iCodeCat==3)
			return  lstInfos[4];
		else if (iCodeCat==2 && iCodeGenre!=6)
			return lstInfos[6];
		else
			return "";
	}
		
	private boolean hasStateChangedFrom(OneDocument docOri) {
		return docOri.iEtat != this.iEtat;
	
	}
	
	
	/**
	 * Compares the ten slots, then genre and version. The category is left to
	 * hasCategoryChangedFrom. Any exception, such as a null docOri or a null slot here, counts as
	 * a change.
	 */
	private boolean hasInfoChangedFrom(OneDocument docOri) {
		boolean bRes = false;
		try {
			if (lstInfos.length != docOri.lstInfos.length) {
				bRes = true;
				System.out.println(String.format("Difference size with data"));
			}
			for (int i = 0; !bRes && i<lstInfos.length; i++) {
				if (!lstInfos[i].equals(docOri.lstInfos[i])) {
					System.out.println(String.format("Difference with data"));
					bRes = true;
				}
			}
			if (!bRes) {
				if (docOri.iCodeGenre != iCodeGenre || docOri.iCodeVersion != iCodeVersion) {
					System.out.println(String.format("Difference with data genre/version"));
					bRes = true;
				}
			}
		}
		catch (Exception e) {
			bRes = true;
		}
		return bRes;
	}
	
	public boolean isDaSdrm() {
		// True for category 19, and for every category when the country is 20. In those cases
		// loadClients and saveClients accept several clients of any "PCDI" type.
		return iCodeCat == 19 || Globals.d_iPays==20;
	}
	
	public boolean isWrSdrm() {
		return iCodeCat == 38;
	}

	public boolean isBelgeRadio() {
		return iCodeCat == 2;
	}

	public boolean isBelgeTele() {
		return iCodeCat == 3;
	}

	public String getUser() {
		// Gives last name, a space, then first name, each trimmed. A null part becomes "", so two
		// nulls give a single space.
		return String.format("%s %s",
				strUserLastname==null?"":strUserLastname.trim(),
				strUserFirstname==null?"":strUserFirstname.trim());
	}
	
	//title, duration and usage of the project songs, three entries per song
	public String findExternSongs(Vector<String> vSongs) {
		String sErr = null;
		// Each matching row adds title, duration and usage code as text, so song k sits at indexes
		// 3k, 3k+1 and 3k+2 of vSongs. A null title or duration becomes "". Returns Libs message
		// 81 on failure and null otherwise.
		String strSQL = String.format("SELECT duree_util,titre,codes_type_util FROM documents_oeuvres WHERE code_doc=%d and extern_id1=[nst]%s[nst]",
				iCode,
				Globals.ExternIdProjet);
		
		try {
			MyHttpStatement state = Globals.connect.createStatement();
			MyHttpResultSet rs =  state.executeQuery(strSQL);
    		while( rs.next() )
    		{
    			String strDur = rs.getString(1);
    			if (strDur==null) strDur = "";
    			String strTit = rs.getString(2);
    			if (strTit==null) strTit = "";
    			String strUtil = String.format("%d",rs.getInt(3));
    			
    			vSongs.add(strTit);
    			vSongs.add(strDur);
    			vSongs.add(strUtil);
    		}
    		rs.close();
    		state.close();
			
		}
		catch (Exception e) {
			sErr = Libs.get(81);
		}
		
		return sErr;
		
		
	}
	
}
