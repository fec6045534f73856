package zalriza;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComboBox;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Invoice template frame variant: the info panel and catalogue combo are hidden, the recipient
 * area is editable, and activity selection fills default values. Workbooks are produced from a
 * remote Excel template.
 */
public class invoiceTplFrameBam extends invoiceTplFrame {

	// ---------------------------------------------------------------------------------
	public  invoiceTplFrameBam ()	{
		super();
		// Must run after super() so the parent's components exist before they are hidden.
		hidePanelInfos();
		hideCbCatalogue();

		// Les emplacement grisés, on rend la zone editable
		setDestEditable();	
		// These flags change how the parent reacts to the activity combo; the parent reads them
		// after construction.
		m_bShowDefaultInfosWithCbAct = true;
		m_bNeedSelectionTitle = false;
	}

	// ---------------------------------------------------------------------------------
	// ----- différence avec classe mère: combobox par défaut
	// ---------------------------------------------------------------------------------
	@Override	
	protected void	interfaceSetDefaultCb(JComboBox cb) {
		
		// on sélectionné la premiere activité
		cb.setSelectedIndex(0);
	}
	
	// ---------------------------------------------------------------------------------
	// ----- différence avec classe mère: quand on change de selection cb activité
	// ---------------------------------------------------------------------------------
	@Override	
	protected void	interfaceEventSelectActivity(int iItem) {
		
		// remplissage des zones par défauts
		// ils sont tous accessibles, donc on remplit si on a trouvé une ligne par défaut
		// ----------------------------------------------------------
		putDefaultValues(iItem);	
	}

	// ---------------------------------------------------------------------------------
	// ----- différence avec classe mère: abrevation au niveau du texte 
	// ---------------------------------------------------------------------------------
	@Override	
	protected String	interfaceGetAbrevForfait(int iType) {

		// Only types 2 and 3 have an abbreviation; any other type yields "???".
		String str = "???";
		if (iType == 2) str = "CL";
		else if (iType == 3) str = "CC";
		return str;		
	}
	
	// ---------------------------------------------------------------------------------
	// ----- différence avec classe mère: ville par défaut
	// ---------------------------------------------------------------------------------
	@Override	
	protected String	interfaceGetCity() {
		return "Paris";		
	}

	// ---------------------------------------------------------------------------------
	// ----- différence avec classe mère: bouton sélection du client dans la base
	// ---------------------------------------------------------------------------------
	@Override	
	protected String	interfaceGetClient() {
		
		
		// Stays null when the client dialog is closed without a selection; callers get null rather
		// than an empty address.
		String strRes = null;
		

		// sélection du client dans la base
		JDlgClients dlgClt = new JDlgClients(m_parent, true);
		dlgClt.setVisible(true);
		// The dialog is modal, so m_result is read only after the user has closed it.
		m_client = dlgClt.m_result;
		if (m_client != null)
		{
			lCodeClient = m_client.lCode;
			strCodeCompta = m_client.strCodeCompta;
			m_strNumTvaIntra = m_client.strNumTva;
			strAppelClient = m_client.strAppel;
			// Empty name, complement or address parts leave blank lines. Two replace passes
			// collapse runs of up to four newlines, so "\n\n\n\n" becomes "\n\n" and then "\n".
			// trim drops the trailing spaces left when zip, city or country are empty. Country is
			// omitted for addresses in France.
			strRes = String.format("%s\n%s\n%s\n%s %s %s", 
					MyHttpSQL.getOnlyString(m_client.strAppel),
					MyHttpSQL.getOnlyString(m_client.strAppelComp),
					MyHttpSQL.getOnlyString(m_client.strAdr),
					MyHttpSQL.getOnlyString(m_client.strZip),
					MyHttpSQL.getOnlyString(m_client.strVille),
					m_client.isAdrInFrance() ? "" : MyHttpSQL.getOnlyString(m_client.strPays))
					.replace("\n\n", "\n")
					.replace("\n\n", "\n")
					.trim();

		}
		return strRes; 
	}
	
	// ---------------------------------------------------------------------------------
	// ----- différence avec classe mère: nom de fichier par défaut
	//		: numéro - client - titre.xls
	// ---------------------------------------------------------------------------------
	@Override	
	protected String	interfaceGetFilename(String strDateCheck, boolean bWithOutExt) {

		// Fallback name, used when any part of the composed name throws.
		String str = "invoice.xls";
		try {
		// Pattern is "number - client - title.xls". With bWithOutExt the extension is left off so
		// the caller can append its own.
		str = m_strNum + " - " + strAppelClient + " - " + getInvoiceTitle() + (bWithOutExt ? "" : ".xls");
		}
		catch (Exception e) {
			str = "invoice.xls";
		}
		return str; 
	}
	
	
	
	
	// ---------------------------------------------------------------------------------
	// ----- gestion du bouton impression d'une invoice
	// ---------------------------------------------------------------------------------
	@Override	
	protected boolean interfaceBtnPrintInvoice(OneInvoice invoi, File f, boolean bWithTitle) {

		InputStream tplStream = null;
		Workbook tpl = null;
		WritableWorkbook book = null;
		// Any failure below, including a missing template, a network error or a bad cell
		// reference, is caught at the end and reported as false. No exception reaches the caller.
		try {
			
		
		// si l'invoice est indefinie, on la prend dans l'ecran
		if (invoi == null) invoi = getObjectInvoiceFromScreen();
		
		// warning si le document comporte plus de 5000 fiches, ça peut prendre du temps
		if (invoi.vectInvoicesOeuvres.size() > 5000) MyMsg.showMsg(m_parent, 
				"Warning, this document has more than 5000 songs\n" +
				"Generating Excel file may take several minutes.");
		
		// The template is read as ISO-8859-1 so that accented labels such as "N°" and "Durée"
		// round-trip.
		WorkbookSettings ws = new WorkbookSettings();
		ws.setEncoding("ISO-8859-1");

		// si localhost, on prend le fichier local.
		if (Globals.d_szBase.indexOf("local") >= 0) {
			// This rewrites the global template URL for the rest of the session, not just for this
			// document.
			MyMsg.showMsg(this, "Warning: using local template");
				Globals.ExternCltInvoiceLogo = Globals.ExternCltInvoiceLogo.replace(
						"http://www.templates.example/wson/java", 
						"file:///E:/Dev/java");
		}

		String sUrl = Globals.ExternCltInvoiceLogo;
		
		// on fait la déclaration du titre, que l'on va pouvoir modifier si besoin
		String sLibDocument = invoi.iInvQuoteCredit == OneInvoice.INVOICE ?
				String.format("FACTURE N° %s", invoi.strNum) : String.format("DEVIS N° %s", invoi.strNum);
		
		// activité
		String sActivity = invoi.strRmqs1;
		
		// instanciation du classeur à partir du fichier template modèle
		tplStream = new URL(sUrl).openStream();
		tpl = Workbook.getWorkbook(tplStream, ws);
		book = Workbook.createWorkbook(f, tpl);

		// The template is opened read-only and copied into f; every later edit goes to the copy,
		// and the template is left untouched.
		if (book == null) throw new Exception("creation book excel");
			
		WritableSheet sheet = book.getSheet(0);

		if (sheet == null) throw new Exception();				

		
		// on rempli celulle par cellule
		// remplissage nte destinataire ligne par ligne		
		String[] tabDest = invoi.strDest.split("\n");			
				
		// Recipient lines go to M9..M12. At most four lines of strDest are used; extra lines are
		// ignored.
		int iStart = 9;
		invoiceSetCellText(sheet, String.format("M%d", iStart++), tabDest[0], null, true, null);
		// iStart has already been incremented, and setRowView takes a zero-based row, so iStart-2
		// is the row just written (M9 is index 8). The height is in 1/20 point, so 480 is 24 pt,
		// room for a wrapped second line past 35 characters.
		if (tabDest[0].length() > 35) sheet.setRowView(iStart-2, 480); 
		
		if (tabDest.length > 1) {	
			invoiceSetCellText(sheet, String.format("M%d", iStart++), tabDest[1], null, true, null);
			if (tabDest[1].length() > 35) sheet.setRowView(iStart-2, 480); 
		}
		if (tabDest.length > 2) {	
			invoiceSetCellText(sheet, String.format("M%d", iStart++), tabDest[2], null, true, null);
			if (tabDest[2].length() > 35) sheet.setRowView(iStart-2, 480); 
		}
		if (tabDest.length > 3) {	
			invoiceSetCellText(sheet, String.format("M%d", iStart++), tabDest[3], null, true, null);
			if (tabDest[3].length() > 35) sheet.setRowView(iStart-2, 480); 
		}
		
		// destinataire 2 (optionnel)
		if (invoi.iInvQuoteCredit == OneInvoice.QUOTE) {
			// Only quotes blank the B11..B14 block; invoices keep the template's text there.
			invoiceSetCellText(sheet, "B11", "", null, true, null);
			invoiceSetCellText(sheet, "B12", "", null, true, null);
			invoiceSetCellText(sheet, "B13", "", null, true, null);
			invoiceSetCellText(sheet, "B14", "", null, true, null);
		}
		invoiceSetCellText(sheet, "C11", "", null, true, null);
		invoiceSetCellText(sheet, "C12", "", null, true, null);
		invoiceSetCellText(sheet, "C13", "", null, true, null);
		invoiceSetCellText(sheet, "C14", "", null, true, null);
		
		// city et date
		invoiceSetCellText(sheet, "M15", invoi.strDatelieu, null, null, null);
		
		// titre
		invoiceSetCellText(sheet, "B19", sActivity.trim(), null, true, null);
		invoiceSetCellText(sheet, "B20", invoi.strTitre, null, true, null);
		int iNbLine = invoi.strTitre.split("\n").length;
		// Zero-based index 19 is sheet row 20, where the title in B20 sits. Each title line gets
		// 430 (21.5 pt); a single line over 50 characters gets two lines' height.
		int iRow = 19;
		if (iNbLine > 1) sheet.setRowView(iRow, iNbLine * 430); 
		else if (invoi.strTitre.length() > 50) sheet.setRowView(iRow, 860);
		
		
		// libelle doc
		invoiceSetCellText(sheet, "B9", sLibDocument, null, true, null);

		// prixs ht/tva/ttc
		invoiceSetCellText(sheet, "Q33", String.format(Globals.m_str2Decimal + " €", invoi.dPrixHT).replace(",", "."), 
				null, true, true);
		// "%%" yields a literal percent sign. The rate is stored as a fraction, so 0.2 is shown as
		// 20.
		invoiceSetCellText(sheet, "M34", 
				String.format("TVA (" + Globals.m_str2Decimal + "%%)", (invoi.dTauxTVA * 100)).replace(",", "."), 
				null, null, true);
		// replace(",", ".") forces a decimal point even when the default locale formats with a
		// comma.
		invoiceSetCellText(sheet, "Q34", String.format(Globals.m_str2Decimal + " €", invoi.dPrixTVA).replace(",", "."), 
				null, null, true);
		invoiceSetCellText(sheet, "Q35", String.format(Globals.m_str2Decimal + " €", invoi.dPrixTTC).replace(",", "."), 
				null, true, true);
		
		// quote
		if (invoi.iInvQuoteCredit == OneInvoice.QUOTE) {
			invoiceSetCellText(sheet, "B35", "", null, true, null);
			invoiceSetCellText(sheet, "M36", "Votre solde", null, true, null);
			invoiceSetCellText(sheet, "M37", "MONTANT FINAL", null, true, true);
		}
		
		// Balance = TTC minus the expected TTC. For example, 1200.00 - 1000.00 gives 200.00.
		invoiceSetCellText(sheet, "Q36", String.format(Globals.m_str2Decimal + " €", 
				invoi.dPrixTTC - invoi.dPrixTTCExpected).replace(",", "."), null, true, true);
		invoiceSetCellText(sheet, "Q37", String.format(Globals.m_str2Decimal + " €", 
				invoi.dPrixTTCExpected).replace(",", "."), null, true, true);
		
		if (invoi.iInvQuoteCredit == OneInvoice.QUOTE) {
			invoiceSetCellText(sheet, "B37", "Durée de validité du devis:", null, null, null);
			invoiceSetCellText(sheet, "C37", invoi.strDateLimit, null, null, null);
			// Deletes six rows starting at 38, six times at the same index, since each removal
			// shifts the next row up. The order-form cells B41..B44 are written after this shift.
			for (int i = 0; i < 6; i++) removeline(sheet, 38);
			invoiceSetCellText(sheet, "B41", "BON DE COMMANDE", null, true, null);
			invoiceSetFontCell(sheet, "B41", WritableFont.ARIAL, 11, true);
			invoiceSetCellText(sheet, "B43", "Date:", null, null, null);
			invoiceSetFontCell(sheet, "B43", WritableFont.ARIAL, 10, false);
			invoiceSetCellText(sheet, "B44", 
					"Signature et cachet de la société, précédés de la mention manuscrite «\u00a0Bon pour accord\u00a0»", 
					null, null, null);
			invoiceSetFontCell(sheet, "B44", WritableFont.ARIAL, 10, false);
		}
		else {
			invoiceSetCellText(sheet, "C37", invoi.strDateLimit, null, null, null);
		}
		
		// si titres d'oeuvres (ie si bWithTitle = true)
		// la seule vraie opération a faire, c'est d'inserer des lignes
		boolean bAtLeastOneTitle = false;		
		if (bWithTitle) {
			int cols = sheet.getColumns();
			// Zero-based row 27 is sheet row 28, the template's song row. Its cells are captured
			// before any insert so every inserted row clones the original formatting.
			int iRowIns = 27;
			WritableCell[] cf = new WritableCell[cols];
			for (int j=0; j<cols; j++) {
				cf[j] = sheet.getWritableCell(j, iRowIns);
			}
			// A wrapping copy of column C's format, shared by the three merged blocks of each new
			// row.
			WritableCellFormat cfn = new WritableCellFormat( sheet.getWritableCell(2, iRowIns).getCellFormat());
			cfn.setWrap(true);
			for (int i=0; i<invoi.vectInvoicesOeuvres.size(); i++) {
				if (invoi.vectInvoicesOeuvres.get(i).strTitre == null || invoi.vectInvoicesOeuvres.get(i).strTitre.trim().length() == 0) {
					continue;
				}
				bAtLeastOneTitle = true;
				// The last song is not given an inserted row: it reuses the template row itself.
				// Inserting always at the same index pushes the earlier copies down, so n titled
				// songs end up in n consecutive rows.
				if (i < invoi.vectInvoicesOeuvres.size() - 1) {
			        sheet.insertRow(iRowIns);
			        for (int j=0; j<cols; j++) {
				        sheet.addCell(cf[j].copyTo(j, iRowIns));
			        }
					// Merges C..K for the title, L..O for composers and P..R for the duration,
					// matching the template row.
					sheet.mergeCells(2, iRowIns, 10, iRowIns);  
			        sheet.getWritableCell(2, iRowIns).setCellFormat(cfn);
			        sheet.mergeCells(11, iRowIns, 14, iRowIns);  
			        sheet.getWritableCell(11, iRowIns).setCellFormat(cfn);
			        sheet.mergeCells(15, iRowIns, 17, iRowIns);  
			        sheet.getWritableCell(15, iRowIns).setCellFormat(cfn);
				}
			}			
		}
		
		// remplissage lignes "infos"  - ligne 1 ignorée=> celle ajoutée avec le N° de fichier
		int iInfosStart = 23;
		
		// insertion ou supression de lignes en fonction du nbre de lignes a afficher
		int iDecale = -1;
		// Info 0 goes into the template's existing info row, so only entries from index 1 insert a
		// row. iDecale starts at -1 and counts the rows added.
		boolean bAtLeastOneInfo = invoi.isFirstInfoFilled();
		for (int i=1; i<invoi.vectInfos.size(); i++) {
			String strLib = invoi.vectInfos.get(i).strLib == null ? "" : invoi.vectInfos.get(i).strLib.trim();
			if (strLib.length() == 0) continue;
			bAtLeastOneInfo = true;
			// Every insert happens at the same zero-based row 22 (sheet row 23), so the info block
			// grows downward.
			invoiceInsertInfoLine( sheet, iInfosStart - 1);
			iDecale ++;
		}
		
		if (!bAtLeastOneInfo) {
			// With no info line at all, the template's info row is removed and iDecale drops to
			// -2.
			removeline(sheet, iInfosStart - 1);	// si aucune ligne, on supprime la ligne du modèle.
			iDecale--;
		}
		
		// --------------------------------------------------------------------
		// remplissage autres infos
		// --------------------------------------------------------------------
		for (int i=0; i<invoi.vectInfos.size(); i++) {
			String strLib = invoi.vectInfos.get(i).strLib == null ? "" : invoi.vectInfos.get(i).strLib.trim();
			if (strLib.length() == 0) continue;
			String strVal = invoi.vectInfos.get(i).strVal == null ? "" : invoi.vectInfos.get(i).strVal.trim();
			// Written starting at sheet row 23, one row per non-empty label, in the rows prepared
			// above.
			invoiceSetCellText(sheet, String.format("B%d", iInfosStart), strLib, null, null, null);
			invoiceSetCellText(sheet, String.format("C%d", iInfosStart), strVal, null, null, null);
			
			iInfosStart ++;							
		}
		
		// on commence a 28 (fond gris)
		int iSongsStart = 28 + iDecale + 1;
		
		// -------------------------------------------------------------------------------------------------------
		// gestion avis sans fiche d'oeuvre --> on supprime la ligne 	"partie isole d'oeuvres"
		// ---------------------------
		if (bWithTitle && !bAtLeastOneTitle) {
			// The lower row is removed first so that iSongsStart-4 still points to the intended
			// header row.
			removeline(sheet, iSongsStart-1);
			removeline(sheet, iSongsStart-4);
		}
		// remplissage d'oeuvres
		else if (bWithTitle) {
			int iTot = 0;
			for (int i=0; i<invoi.vectInvoicesOeuvres.size(); i++) {
				OneSong s= invoi.vectInvoicesOeuvres.get(i); 
				String strTit = s.strTitre == null ? "" : s.strTitre.trim();
				if (strTit.length() == 0) continue;
				invoiceSetCellText(sheet, String.format("C%d", iSongsStart), strTit , null, null, null);
				
				
				
				// auteur(s) compositeurs seulement!!
				String strComp = s.strAutComp == null ? "" : s.strAutComp.toString().trim();
				invoiceSetCellText(sheet, String.format("L%d", iSongsStart), strComp , null, null, null);
				// A long composer list gets a two-line row: (font points + 4) × 20 × 2 in 1/20
				// point. For example, a 10 pt font gives 560.
				if (strComp.length() > 35) {
					int iSize = sheet.getWritableCell(String.format("L%d", iSongsStart)).getCellFormat().getFont().getPointSize();	
					iSize+=4;
					sheet.setRowView(iSongsStart-1, (iSize * 20) * 2);
				}
				// editeurs (non affichés)
				String strEdit = s.strEdit == null ? "" : s.strEdit.toString().trim();
				String strAlb = s.strRefAlb == null ? "" : s.strRefAlb.toString().trim();
				
				invoiceSetCellText(sheet, String.format("B%d", iSongsStart), (strAlb).trim() , null, null, null);

				String strDur = s.strDuree == null ? "" : s.strDuree.toString().trim();
				// An unparsable duration only leaves column P empty for that song; the loop
				// continues.
				try {
					int iT = Globals.getIntDureeFromText(strDur);
					iTot += iT;
					// Seconds are shown as mm:ss. For example, 185 becomes 03:05; minutes are not
					// capped at 59.
					String strD = String.format("%02d:%02d",iT/60, iT-((iT/60)*60));
					invoiceSetCellText(sheet, String.format("P%d", iSongsStart), strD , true, null, null);					
				}
				catch (Exception e) {}
				iSongsStart ++;							
			}

		}
				
		//---------------------------------------------------------------------------------------------
		// persistence du classeur trouvé / écrit et fermeture du classeur.
		// --------------------------------------------------------------------------------------------------------
		book.write();
		// Until write() and close() run, f holds no usable workbook. An exception before this
		// point returns false and leaves f incomplete.
		book.close();
		book = null;		
		

		
		// fini
		return true;
		}
		catch (Exception e) {
			
			// The log message differs by document type only; the result is false in both cases.
			if (invoi.iInvQuoteCredit == OneInvoice.INVOICE) System.out.println( "Error interfacebtnprintinvoice: " + e.getMessage()); 
			else System.out.println("Error interfacebtnprint: " + e.getMessage());
			return false;
		}
		finally {
			if (book != null) try { book.close(); } catch (Exception e) { }
			if (tpl != null) tpl.close();
			if (tplStream != null) try { tplStream.close(); } catch (Exception e) { }
		}
	}
	
	// ---------------------------------------------------------------------------------
	// ----- gestion du bouton impression d'un credit
	// ---------------------------------------------------------------------------------
	@Override	
	protected boolean interfaceBtnPrintCredit(OneInvoice credit, File f, boolean bWithTitle, String strInvoiceNum) {

		InputStream tplStream = null;
		Workbook tpl = null;
		WritableWorkbook book = null;
		// Same layout as the invoice print, for a credit note tied to strInvoiceNum.
		try {
			
		WorkbookSettings ws = new WorkbookSettings();
		ws.setEncoding("ISO-8859-1");

		// si localhost, on prend le fichier local.
		if (Globals.d_szBase.indexOf("local") >= 0) {
			MyMsg.showMsg(this, "Warning: using local template");
				Globals.ExternCltInvoiceLogo = Globals.ExternCltInvoiceLogo.replace(
						"http://www.templates.example/wson/java", 
						"file:///E:/Dev/java");
		}

		String sUrl = Globals.ExternCltInvoiceLogo;
		
		// on fait la déclaration du titre, que l'on va pouvoir modifier si besoin
		String sLibDocument = strInvoiceNum == null ? String.format("FACTURE N° %s", credit.strNum) :  String.format("AVOIR N° %s", credit.strNum);
		
		// activité
		String sActivity = credit.strRmqs1;
		
		// instanciation du classeur à partir du fichier template modèle
		tplStream = new URL(sUrl).openStream();
		tpl = Workbook.getWorkbook(tplStream, ws);
		book = Workbook.createWorkbook(f, tpl);

		if (book == null) throw new Exception("creation book excel");
			
		WritableSheet sheet = book.getSheet(0);

		if (sheet == null) throw new Exception();				

		
		// on rempli celulle par cellule
		
		// remplissage nte destinataire ligne par ligne		
		String[] tabDest = credit.strDest.split("\n");			
				
		int iStart = 9;
		invoiceSetCellText(sheet, String.format("M%d", iStart++), tabDest[0], null, true, null);
		if (tabDest[0].length() > 35) sheet.setRowView(iStart-2, 480); 
		
		if (tabDest.length > 1) {	
			invoiceSetCellText(sheet, String.format("M%d", iStart++), tabDest[1], null, true, null);
			if (tabDest[1].length() > 35) sheet.setRowView(iStart-2, 480); 
		}
		if (tabDest.length > 2) {	
			invoiceSetCellText(sheet, String.format("M%d", iStart++), tabDest[2], null, true, null);
			if (tabDest[2].length() > 35) sheet.setRowView(iStart-2, 480); 
		}
		if (tabDest.length > 3) {	
			invoiceSetCellText(sheet, String.format("M%d", iStart++), tabDest[3], null, true, null);
			if (tabDest[3].length() > 35) sheet.setRowView(iStart-2, 480); 
		}
		
		// destinataire 2 (optionnel)
		invoiceSetCellText(sheet, "C11", "", null, true, null);
		invoiceSetCellText(sheet, "C12", "", null, true, null);
		invoiceSetCellText(sheet, "C13", "", null, true, null);
		invoiceSetCellText(sheet, "C14", "", null, true, null);
		
		
		// city et date
		invoiceSetCellText(sheet, "M15", credit.strDatelieu, null, null, null);
		
		// titre
		invoiceSetCellText(sheet, "B19", sActivity.trim(), null, true, null);
		invoiceSetCellText(sheet, "B20", credit.strTitre, null, true, null);
		int iNbLine = credit.strTitre.split("\n").length;
		int iRow = 19;
		if (iNbLine > 1) sheet.setRowView(iRow, iNbLine * 430); 
		else if (credit.strTitre.length() > 50) sheet.setRowView(iRow, 860);
		
		
		// libelle doc
		invoiceSetCellText(sheet, "B9", sLibDocument, null, true, null);

		// facture numero
		if (strInvoiceNum != null) invoiceSetCellText(sheet, "B13", String.format("sur Facture n°%s",strInvoiceNum), null, true, null);
		
		// prixs ht/tva/ttc
		invoiceSetCellText(sheet, "Q33", String.format(Globals.m_str2Decimal + " €", credit.dPrixHT).replace(",", "."), 
				null, true, true);
		invoiceSetCellText(sheet, "M34", 
				String.format("TVA (" + Globals.m_str2Decimal + "%%)", (credit.dTauxTVA * 100)).replace(",", "."), 
				null, null, true);
		invoiceSetCellText(sheet, "Q34", String.format(Globals.m_str2Decimal + " €", credit.dPrixTVA).replace(",", "."), 
				null, null, true);
		invoiceSetCellText(sheet, "Q35", String.format(Globals.m_str2Decimal + " €", credit.dPrixTTC).replace(",", "."), 
				null, true, true);
		
		// solde et montant final
		invoiceSetCellText(sheet, "Q36", String.format(Globals.m_str2Decimal + " €", 
				credit.dPrixTTC - credit.dPrixTTCExpected).replace(",", "."), null, true, true);
		invoiceSetCellText(sheet, "Q37", String.format(Globals.m_str2Decimal + " €", 
				credit.dPrixTTCExpected).replace(",", "."), null, true, true);
		invoiceSetCellText(sheet, "C37", credit.strDateLimit, null, null, null);
		
		// si titres d'oeuvres (ie si bWithTitle = true)
		// la seule vraie opération a faire, c'est d'inserer des lignes
		boolean bAtLeastOneTitle = false;		
		if (bWithTitle) {
			int iRowIns = 27;
			WritableCellFormat cfn = new WritableCellFormat( sheet.getWritableCell(2, iRowIns).getCellFormat());
			// The last song is not given an inserted row; it reuses the template row as in the
			// invoice print.
			for (int i=0; i<credit.vectInvoicesOeuvres.size(); i++) {
				if (credit.vectInvoicesOeuvres.get(i).strTitre == null || credit.vectInvoicesOeuvres.get(i).strTitre.trim().length() == 0) {
					continue;
				}
				bAtLeastOneTitle = true;
				if (i < credit.vectInvoicesOeuvres.size() - 1) {
					// Inserts and fills the copy at zero-based row 27, always at the same index,
					// so earlier copies shift down.
					invoiceInsertSongLine( sheet, iRowIns);
					sheet.mergeCells(2, iRowIns, 10, iRowIns);  
			        sheet.getWritableCell(2, iRowIns).setCellFormat(cfn);
			        sheet.mergeCells(11, iRowIns, 14, iRowIns);  
			        sheet.getWritableCell(11, iRowIns).setCellFormat(cfn);
			        sheet.mergeCells(15, iRowIns, 17, iRowIns);  
			        sheet.getWritableCell(15, iRowIns).setCellFormat(cfn);
				}
			}			
		}
		
		// remplissage lignes "infos"  - ligne 1 ignorée=> celle ajoutée avec le N° de fichier
		int iInfosStart = 23;
		
		// insertion ou supression de lignes en fonction du nbre de lignes a afficher
		int iDecale = -1;
		boolean bAtLeastOneInfo = credit.isFirstInfoFilled();
		for (int i=1; i<credit.vectInfos.size(); i++) {
			String strLib = credit.vectInfos.get(i).strLib == null ? "" : credit.vectInfos.get(i).strLib.trim();
			if (strLib.length() == 0) continue;
			bAtLeastOneInfo = true;
			invoiceInsertInfoLine( sheet, iInfosStart - 1);
			iDecale ++;
		}
		
		if (!bAtLeastOneInfo) {
			removeline(sheet, iInfosStart - 1);	// si aucune ligne, on supprime la ligne du modèle.
			iDecale--;
		}
		
		// --------------------------------------------------------------------
		// remplissage autres infos
		// --------------------------------------------------------------------
		for (int i=0; i<credit.vectInfos.size(); i++) {
			String strLib = credit.vectInfos.get(i).strLib == null ? "" : credit.vectInfos.get(i).strLib.trim();
			if (strLib.length() == 0) continue;
			String strVal = credit.vectInfos.get(i).strVal == null ? "" : credit.vectInfos.get(i).strVal.trim();
			invoiceSetCellText(sheet, String.format("B%d", iInfosStart), strLib, null, null, null);
			invoiceSetCellText(sheet, String.format("C%d", iInfosStart), strVal, null, null, null);
			
			iInfosStart ++;							
		}
		
		// on commence a 28 (fond gris)
		int iSongsStart = 28 + iDecale + 1;
		
		// -------------------------------------------------------------------------------------------------------
		// gestion avis sans fiche d'oeuvre --> on supprime la ligne 	"partie isole d'oeuvres"
		// ---------------------------
		if (bWithTitle && !bAtLeastOneTitle) {
			removeline(sheet, iSongsStart-1);
			removeline(sheet, iSongsStart-4);
		}
		// remplissage d'oeuvres
		else if (bWithTitle) {
			int iTot = 0;
			for (int i=0; i<credit.vectInvoicesOeuvres.size(); i++) {
				// titre
				String strTit = credit.vectInvoicesOeuvres.get(i).strTitre == null ? "" : credit.vectInvoicesOeuvres.get(i).strTitre.trim();
				if (strTit.length() == 0) continue;
				invoiceSetCellText(sheet, String.format("C%d", iSongsStart), strTit , null, null, null);
				// auteur(s) compositeurs seulement!!
				String strComp = credit.vectInvoicesOeuvres.get(i).strAutComp == null ? "" : credit.vectInvoicesOeuvres.get(i).strAutComp.toString().trim();
				// Composers are cut to 58 characters here instead of growing the row height.
				if (strComp.length() > 58) strComp = strComp.substring(0,58);
				invoiceSetCellText(sheet, String.format("L%d", iSongsStart), strComp , null, null, null);
				
				// editeurs
				String strEdit = credit.vectInvoicesOeuvres.get(i).strEdit == null ? "" : credit.vectInvoicesOeuvres.get(i).strEdit.toString().trim();

				// album*
				String strAlb = credit.vectInvoicesOeuvres.get(i).strRefAlb == null ? "" : credit.vectInvoicesOeuvres.get(i).strRefAlb.toString().trim();
				invoiceSetCellText(sheet, String.format("B%d", iSongsStart), (strAlb).trim() , null, null, null);
				// duree
				String strDur = credit.vectInvoicesOeuvres.get(i).strDuree == null ? "" : credit.vectInvoicesOeuvres.get(i).strDuree.toString().trim();
				try {
					int iT = Globals.getIntDureeFromText(strDur);
					iTot += iT;
					String strD = String.format("%02d:%02d",iT/60, iT-((iT/60)*60));
					invoiceSetCellText(sheet, String.format("P%d", iSongsStart), strD , true, null, null);					
				}
				catch (Exception e) {}
				iSongsStart ++;							
			}

		}
				
		//---------------------------------------------------------------------------------------------
		// persistence du classeur trouvé / écrit et fermeture du classeur.
		// --------------------------------------------------------------------------------------------------------
		book.write();
		book.close();
		book = null;		
		

		
		// fini
		return true;
		}
		catch (Exception e) {
			// Any failure yields false, with no message.
			return false;
		}
		finally {
			if (book != null) try { book.close(); } catch (Exception e) { }
			if (tpl != null) tpl.close();
			if (tplStream != null) try { tplStream.close(); } catch (Exception e) { }
		}

	}

	// ---------------------------------------------------------------------------------
	// ----- traduction du libellé d'info selon le code pays
	// ---------------------------------------------------------------------------------
	private String getLib(String sLibInfos, int iCodePays) {

		// Returns the label unchanged for unknown country codes and for labels other than the
		// three listed. A null label with codes 5, 70, 87 or 148 throws.
		String sRes = sLibInfos;
		switch (iCodePays) {
			case 5:
				if (sLibInfos.equals("Territoire(s)")) {
					sRes = "Gebiete";
					// The breaks inside each if skip the remaining comparisons once a label has
					// matched.
					break;
				}
				if (sLibInfos.equals("Durée de cession")) {
					sRes = "Lizenzdauer";
					break;
				}
				if (sLibInfos.equals("Diffusion(s)")) {
					sRes = "Broadcaster(s)";
				}
				break;
			case 70:
				if (sLibInfos.equals("Territoire(s)")) {
					sRes = "Territorio(s)";
					break;
				}
				if (sLibInfos.equals("Durée de cession")) {
					sRes = "Duración Licencia";
					break;
				}
				if (sLibInfos.equals("Diffusion(s)")) {
					sRes = "Difusión";
				}
				break;
			case 87:
				if (sLibInfos.equals("Territoire(s)")) {
					sRes = "Territori";
					break;
				}
				if (sLibInfos.equals("Durée de cession")) {
					sRes = "Durata Licenza";
					break;
				}
				if (sLibInfos.equals("Diffusion(s)")) {
					sRes = "Emittenti";
				}
				break;
			case 148:
				if (sLibInfos.equals("Territoire(s)")) {
					sRes = "Territorie(s)";
					break;
				}
				if (sLibInfos.equals("Durée de cession")) {
					sRes = "License Duration";
					break;
				}
				if (sLibInfos.equals("Diffusion(s)")) {
					sRes = "Broadcaster(s)";
				}
				break;
			default:
				sRes = sLibInfos;
				break;
		}
		return sRes;
	}


	/**
	 * Vérifie que les numéros de factures se suivent (doublons, manquants)
	 * et que les dates sont cohérentes avec l'ordre des numéros.

	 * @param s numéros de factures
	 * @param sDate dates des factures (yyyy-MM-dd)
	 * @return liste des erreurs, null en cas d'exception
	 */
	public static Vector<String> checkNumSuite(String [] s, String [] sDate) {
		// Checks invoice numbers in array order: a step of exactly 1 passes. Equal numbers are
		// reported as a duplicate; any other gap, including a decrease, is reported as missing.
		// For example, 5,6,8 reports "between 6 and 8".
		Vector<String> vectRes = new Vector<String>();
		try {
			// si 1 ou aucun element, on renvoie juste vide
			if (s==null || s.length == 0 ) return vectRes;
			
			// indexA is the last number compared. It moves to i after every comparison, so each
			// number is checked only against its predecessor.
			int indexA=0;
			
			for (int i=1; i<s.length; i++) {
				if ((Integer.parseInt(s[i]) - Integer.parseInt(s[indexA])) == 1) {
					indexA = i;
				}
				else  {
					if (Integer.parseInt(s[i]) == Integer.parseInt(s[indexA])) {
						vectRes.add(String.format("\nErreur: doublon de facture n°%s", s[i]));
					}
					else {
						vectRes.add(String.format("\nErreur: facture(s) manquante(s) entre %s et %s", s[indexA], s[i]));
					}
					// on verifie si les dates du plus petit et du grand respectent bien (numero(i) < numero (i-1) <--facture(i) plus ancienne que la (i-1)
					Date dateLast = new SimpleDateFormat("yyyy-MM-dd").parse(sDate[indexA]);
					Date dateI = new SimpleDateFormat("yyyy-MM-dd").parse(sDate[i]);
					if (dateI.before(dateLast)) {
						vectRes.add(String.format("\nErreur: date de facture suspecte sur %s", s[i]));
					}
					indexA = i;
				}
			}
			return vectRes;
		}
		catch (Exception e) {
			// A non-numeric number, an unparsable date or a short sDate array gives null rather
			// than a partial list. Callers must tell null apart from an empty result.
			return null;
		}
	}
	
	
}
