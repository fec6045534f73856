/*
 * Generic invoice template frame that writes invoices, quotes and credit notes as Excel files with
 * the jxl library. Each print method downloads an .xls template from the URL in
 * Globals.ExternCltInvoiceLogo and copies it into a writable workbook bound to the target file. It
 * then fills fixed cells with the recipient address, place and date, title, document number,
 * totals, unit counts and prices, info lines and song rows. The client chosen in
 * interfaceGetClient stores lCodeClient, strCodeCompta and strAppelClient, and
 * interfaceGetFilename later reads the last two, so a client should be chosen before a file name
 * is built.
 */
package zalriza;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

import javax.swing.JComboBox;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Fills in the hooks of invoiceTplFrame with fixed template cell positions rather than anything
 * read from the template.
 */
public class invoiceTplFrameGeneric extends invoiceTplFrame {

	/**
	 * Hides the info panel and the catalogue combo, then sets two inherited flags that the base
	 * class reads.
	 */
	public invoiceTplFrameGeneric() {
		hidePanelInfos();
		hideCbCatalogue();
		m_bShowDefaultInfosWithCbAct  = true;
		m_bNeedSelectionTitle = false;
	}
	
	/**
	 * Always selects the first entry; JComboBox rejects index 0 on an empty combo with an
	 * IllegalArgumentException.
	 */
	@Override
	protected void interfaceSetDefaultCb(JComboBox cb) {
		// ------------ set selected cb
		cb.setSelectedIndex(0);
	}
	
	@Override
	protected void interfaceEventSelectActivity(int iItem) {
		// ------------ put def values
		putDefaultValues(iItem);
	}
	
	/**
	 * Type 2 maps to PBCL and type 3 to PBCC; any other type gives "???". getAsteriskFromSong
	 * searches forfait strings for these two codes, so changing them changes which songs get
	 * asterisks.
	 */
	@Override
	protected String interfaceGetAbrevForfait(int iType) { 
		String str = "???";
		if (iType == 2) str = "PBCL";
		else if (iType == 3) str = "PBCC";
		return str;	
	}
	
	@Override
	protected String interfaceGetCity() {
		return "Montreuil";
	}
	
	/**
	 * m_result is read right after setVisible, so this relies on the dialog blocking until the
	 * user picks a client. If nothing is picked, m_client and the three code fields keep their
	 * previous values and null is returned.
	 */
	@Override
	protected String interfaceGetClient() {
		String strRes = null;
		JDlgClients dlgClt = new JDlgClients(m_parent, true);
		dlgClt.setVisible(true);
		m_client = (dlgClt.m_result != null ? dlgClt.m_result : m_client);
		if (dlgClt.m_result != null) {
			lCodeClient   = m_client.lCode;
			strCodeCompta = m_client.strCodeCompta;
			strAppelClient= m_client.strAppel;
			// Builds name, name complement and street on separate lines, then zip and city on one
			// line. Empty parts leave blank lines, which the two replace passes collapse. For
			// example, with complement and street both empty, "A\n\n\nZ V" becomes "A\n\nZ V"
			// after the first pass and "A\nZ V" after the second. A leading newline left by an
			// empty first line is not removed.
			strRes = String.format("%s\n%s\n%s\n%s %s",
										MyHttpSQL.getOnlyString(m_client.strAppel),
										MyHttpSQL.getOnlyString(m_client.strAppelComp),
										MyHttpSQL.getOnlyString(m_client.strAdr),
										MyHttpSQL.getOnlyString(m_client.strZip),
										MyHttpSQL.getOnlyString(m_client.strVille)
										).replace("\n\n", "\n").replace("\n\n", "\n");
		}
		return strRes;
	}
	
	@Override
	protected String interfaceGetFilename(String strDateCheck, boolean bWithOutExt) {
		// The name follows "number - accounting code - client - total", with ".xls" appended
		// unless bWithOutExt is set. If no client has been chosen yet, the string concatenation
		// writes "null" for the code fields.
		String str = "invoice.xls";
		try {
			// reference - [code compta] - [nom client] - [montant].xls
			str = m_strNum + " - " + strCodeCompta + " - " + strAppelClient
					+ " - " + getTotPrice() + (bWithOutExt ? "" : ".xls");
		} catch (Exception e) {
			// Any failure, for example inside getTotPrice, falls back to the fixed name, and the
			// extension is then kept even when bWithOutExt is true.
			str = "invoice.xls";
		}
		return str;
	}
	
	/**
	 * Returns true once the workbook has been written and closed. Any exception, including a
	 * missing field or an unparsable price, makes it return false. The finally block releases
	 * whatever resources were opened.
	 */
	@Override
	protected boolean interfaceBtnPrintInvoice(OneInvoice invoi, File f, boolean bWithTitle) {
		InputStream tplStream = null;
		Workbook tpl = null;
		WritableWorkbook book = null;
		try {
			// A null invoice means "print what is on screen", so the object is rebuilt from the
			// form fields.
			if (invoi == null) {
				invoi = getObjectInvoiceFromScreen();
			}
			WorkbookSettings ws = new WorkbookSettings();
			// The template is read as ISO-8859-1 so that accented labels such as "N°" and "Durée"
			// survive.
			ws.setEncoding("ISO-8859-1");
			tplStream = new URL(Globals.ExternCltInvoiceLogo).openStream();
			tpl = Workbook.getWorkbook(tplStream, ws);
			// Copies the template into a new writable workbook bound to f; nothing reaches the
			// disk until book.write().
			book = Workbook.createWorkbook(f, tpl);
			if (book == null) throw new Exception("creation book excel");
			WritableSheet sheet = book.getSheet(0);
			if (sheet == null) throw new Exception();
			// split always returns at least one element, so tabDest[0] exists even for an empty
			// address. Lines go to O9 through O12, and any fifth or later line is dropped.
			String[] tabDest = invoi.strDest.split("\n");
			int iStart = 9;
			invoiceSetCellText(sheet, String.format("O%d", iStart++), tabDest[0], null, true, null);
			// After iStart++ the cell just written is row iStart-1, which is zero-based index
			// iStart-2. Writing O9 leaves iStart at 10, so row index 8, which is row 9, gets the
			// taller height.
			if (tabDest[0].length() > 26) {
				sheet.setRowView(iStart -2, 400);
			}
			if (tabDest.length > 1) {
				invoiceSetCellText(sheet, String.format("O%d", iStart++), tabDest[1], null, true, null);
				if (tabDest[1].length() > 26) {
					sheet.setRowView(iStart -2, 400);
				}
			}
			if (tabDest.length > 2) {
				invoiceSetCellText(sheet, String.format("O%d", iStart++), tabDest[2], null, true, null);
				if (tabDest[2].length() > 26) {
					sheet.setRowView(iStart -2, 400);
				}
			}
			if (tabDest.length > 3) {
				invoiceSetCellText(sheet, String.format("O%d", iStart++), tabDest[3], null, true, null);
				if (tabDest[3].length() > 26) {
					sheet.setRowView(iStart -2, 400);
				}
			}
			invoiceSetCellText(sheet, "O17", invoi.strDatelieu, null, null, null);
			invoiceSetCellText(sheet, "E22", invoi.strTitre, null, true, null);
			// Row 22 of the title cell is zero-based index 21, and it grows by 280 per title line;
			// a three-line title gives a height of 840.
			int iNbLine = invoi.strTitre.split("\n").length;
			if (iNbLine > 1) {
				sheet.setRowView(21, iNbLine*280);
			}
			// Any type other than INVOICE, credits included, is labelled as a quote here.
			if (invoi.iInvQuoteCredit == OneInvoice.INVOICE) {
				invoiceSetCellText(sheet, "B15", String.format("FACTURE N° %s", m_strNum), null, true, null);
			}
			else {
				invoiceSetCellText(sheet, "B15", String.format("DEVIS N° %s", m_strNum), null, true, null);
			}
			// The default locale may format with a decimal comma, so the comma is replaced by a
			// dot. The VAT rate is stored as a fraction, so 0.2 prints as "TVA (20.00%)".
			invoiceSetCellText(sheet, "R41", String.format("%.02f", invoi.dPrixHT).replace(",", ".") + " €", null, true, true);
			invoiceSetCellText(sheet, "M42", String.format("TVA (%.02f%%)", 100*invoi.dTauxTVA).replace(",", "."), null, null, true);
			invoiceSetCellText(sheet, "R42", String.format("%.02f", invoi.dPrixTVA).replace(",", ".") + " €", null, null, true);
			invoiceSetCellText(sheet, "R43", String.format("%.02f", invoi.dPrixTTC).replace(",", ".") + " €", null, true, true);
			// Only quotes get the validity label in B38; every type gets the date-limit text in
			// D38.
			if (invoi.iInvQuoteCredit == OneInvoice.QUOTE) {
				invoiceSetCellText(sheet, "B38", "Durée de validité du devis:", null, null, null);
				invoiceSetCellText(sheet, "D38", invoi.strDateLimit, null, null, null);
			}
			else {
				invoiceSetCellText(sheet, "D38", invoi.strDateLimit, null, null, null);
			}
			// ** prix + nombre de titres
			// -- get UNIT Type 2
			// --------------------------------------
			StringBuffer sbP = new StringBuffer();
			// The helper writes the unit price into sbP and returns the unit count. An empty price
			// becomes "0" so that parseDouble below does not fail. A count of 3 at "12.5" gives
			// "37.50 €" in R34. A price text that parseDouble cannot read aborts the whole print.
			int iNb = invoiceGetNbUnitType2AndPrice(sbP, invoi);
			if (sbP.toString().length() == 0) {
				sbP = new StringBuffer("0");
			}
			// ------------------------------------ set cells
			invoiceSetCellText(sheet, "H34", String.format("%d", iNb), null, null, true);
			invoiceSetCellText(sheet, "L34", sbP.toString() + " €", null, null, true);
			invoiceSetCellText(sheet, "R34", String.format("%.02f €", (iNb*Double.parseDouble(sbP.toString()))).replace(",", "."), null, null, true);
			// -- get UNIT Type 3
			// --------------------------------------
			sbP = new StringBuffer();
			iNb = invoiceGetNbUnitType3AndPrice(sbP, invoi);
			if (sbP.toString().length() == 0) {
				sbP = new StringBuffer("0");
			}
			// ------------------------------------ set cells
			invoiceSetCellText(sheet, "H35", String.format("%d", iNb), null, null, true);
			invoiceSetCellText(sheet, "L35", sbP.toString() + " €", null, null, true);
			invoiceSetCellText(sheet, "R35", String.format("%.02f €", (iNb*Double.parseDouble(sbP.toString()))).replace(",", "."), null, null, true);
			// -- insert song lines
			if (bWithTitle) {
				// The template holds one song row, so size-1 more rows are inserted at row index
				// 29. With no songs, size-1 is -1 and nothing is inserted.
				for (int i = 0; i < invoi.vectInvoicesOeuvres.size() -1; i++) {
					invoiceInsertSongLine(sheet,29);
				}
			}
			int iInfosStart = 24;
			// Starts at -1 so that, after the loop, iDecale + 1 equals the number of info rows
			// inserted.
			int iDecale = -1;
			// Starts at index 1 because the first info entry uses the row already present in the
			// template. Each later entry with a non-empty label adds one row, even if entry 0
			// itself is empty.
			for (int i = 1; i < invoi.vectInfos.size(); i++) {
				// ------ insert a line for each extra non-empty lib
				String strLib = (invoi.vectInfos.get(i).strLib == null ? "" : invoi.vectInfos.get(i).strLib.trim());
				if (strLib.length() != 0) {
					invoiceInsertInfoLine(sheet, iInfosStart - 1);
					iDecale++;
				}
			}
			// Writes non-empty labels and values to consecutive B/E rows starting at row 24, so
			// empty entries leave no gap.
			for (int i = 0; i < invoi.vectInfos.size(); i++) {
				// ------ fill lib for each non-empty line
				String strLib = (invoi.vectInfos.get(i).strLib == null ? "" : invoi.vectInfos.get(i).strLib.trim());
				if (strLib.length() != 0) {
					String strVal = (invoi.vectInfos.get(i).strVal == null ? "" : invoi.vectInfos.get(i).strVal.trim());
					invoiceSetCellText(sheet, String.format("B%d",iInfosStart), strLib, null, null, null);
					invoiceSetCellText(sheet, String.format("E%d",iInfosStart), strVal, null, null, null);					
					iInfosStart++;
				}
			}
			// Song rows begin at row 30, pushed down by the info rows inserted above them. Three
			// info entries with two non-empty extras give iDecale 1 and a first song row of 32.
			int iSongsStart = 30 + iDecale + 1;
			int iTot = 0;
			// The row advances only for songs whose title, asterisk prefix included, is non-empty.
			// Composer text is cut to 58 characters. A duration that cannot be parsed leaves only
			// its R cell blank.
			for (int i = 0; bWithTitle && i < invoi.vectInvoicesOeuvres.size(); i++) {
				// ------ full titres
				String strTit = (invoi.vectInvoicesOeuvres.get(i).strTitre == null ? "" : invoi.vectInvoicesOeuvres.get(i).strTitre.toString().trim());
				strTit = getAsteriskFromSong(invoi.vectInvoicesOeuvres.get(i)) + strTit;
				if (strTit.length() != 0) {
					invoiceSetCellText(sheet, String.format("B%d",iSongsStart), strTit, null, null, null);
					// ------ full Comp
					String strComp = (invoi.vectInvoicesOeuvres.get(i).strAutComp == null ? "" : invoi.vectInvoicesOeuvres.get(i).strAutComp.toString().trim());
					if (strComp.length() > 58) {
						strComp = strComp.substring(0, 58);
					}
					invoiceSetCellText(sheet, String.format("G%d",iSongsStart), strComp, null, null, null);
					// ------ full Edit
					String strEdit = (invoi.vectInvoicesOeuvres.get(i).strEdit == null ? "" : invoi.vectInvoicesOeuvres.get(i).strEdit.toString().trim());
					// ------ full Album
					String strAlb = (invoi.vectInvoicesOeuvres.get(i).strRefAlb == null ? "" : invoi.vectInvoicesOeuvres.get(i).strRefAlb.toString().trim());
					invoiceSetCellText(sheet, String.format("D%d",iSongsStart), strAlb, null, null, null);
					// ------ full Durée
					String strDur = (invoi.vectInvoicesOeuvres.get(i).strDuree == null ? "" : invoi.vectInvoicesOeuvres.get(i).strDuree.toString().trim());
					try {
						int iT = Globals.getIntDureeFromText(strDur); 
						iTot += iT;
						invoiceSetCellText(sheet, String.format("R%d",iSongsStart), String.format("%d", iT), true, null, null);					
					} catch (Exception e) {}
					// ------
					iSongsStart++;
				}
			}
			// ------------------------
			book.write();
			// Setting book to null after a successful close keeps the finally block from closing
			// it a second time.
			book.close();
			book = null;
			return true;	
		} catch (Exception e) {
			return false;
		} finally {
			if (book != null) try { book.close(); } catch (Exception e) { }
			// Runs on both success and failure. Close errors on the book and the stream are
			// swallowed so that they cannot change the returned result.
			if (tpl != null) tpl.close();
			if (tplStream != null) try { tplStream.close(); } catch (Exception e) { }
		}
	}

	// ----------------------
	// print Credit
	// ----------------------
	@Override
	protected boolean interfaceBtnPrintCredit(OneInvoice credit, File f, boolean bWithTitle, String strInvoiceNum) {
		// Same layout as the invoice printer, with three differences: no fallback to the screen
		// when credit is null, which returns false through the catch block; the B15 heading
		// depends on strInvoiceNum; and D38 is always filled without the quote label.
		InputStream tplStream = null;
		Workbook tpl = null;
		WritableWorkbook book = null;
		try {
			WorkbookSettings ws = new WorkbookSettings();
			ws.setEncoding("ISO-8859-1");
			tplStream = new URL(Globals.ExternCltInvoiceLogo).openStream();
			tpl = Workbook.getWorkbook(tplStream, ws);
			book = Workbook.createWorkbook(f, tpl);
			if (book == null) throw new Exception("creation book excel");
			WritableSheet sheet = book.getSheet(0);
			if (sheet == null) throw new Exception();
			// As in the invoice printer, at most four address lines are written, and any line
			// longer than 26 characters gets a taller row.
			String[] tabDest = credit.strDest.split("\n");
			int iStart = 9;
			invoiceSetCellText(sheet, String.format("O%d", iStart++), tabDest[0], null, true, null);
			if (tabDest[0].length() > 26) {
				sheet.setRowView(iStart -2, 400);
			}
			if (tabDest.length > 1) {
				invoiceSetCellText(sheet, String.format("O%d", iStart++), tabDest[1], null, true, null);
				if (tabDest[1].length() > 26) {
					sheet.setRowView(iStart -2, 400);
				}
			}
			if (tabDest.length > 2) {
				invoiceSetCellText(sheet, String.format("O%d", iStart++), tabDest[2], null, true, null);
				if (tabDest[2].length() > 26) {
					sheet.setRowView(iStart -2, 400);
				}
			}
			if (tabDest.length > 3) {
				invoiceSetCellText(sheet, String.format("O%d", iStart++), tabDest[3], null, true, null);
				if (tabDest[3].length() > 26) {
					sheet.setRowView(iStart -2, 400);
				}
			}
			invoiceSetCellText(sheet, "O17", credit.strDatelieu, null, null, null);
			invoiceSetCellText(sheet, "E22", credit.strTitre, null, true, null);
			int iNbLine = credit.strTitre.split("\n").length;
			if (iNbLine > 1) {
				sheet.setRowView(21, iNbLine*280);
			}
			// A null strInvoiceNum prints the document as an invoice; otherwise it is titled as a
			// credit note and B17 cites the invoice number.
			invoiceSetCellText(sheet, "B15", (strInvoiceNum == null ? 
								String.format("FACTURE N° %s", credit.strNum) : 
								String.format("AVOIR N° %s", credit.strNum)), null, true, null);
			if (strInvoiceNum != null) {
				invoiceSetCellText(sheet, "B17", String.format("sur Facture n°%s", strInvoiceNum), null, true, null);
			}
			invoiceSetCellText(sheet, "R41", String.format("%.02f", credit.dPrixHT).replace(",", ".") + " €", null, true, true);
			invoiceSetCellText(sheet, "M42", String.format("TVA (%.02f%%)", 100*credit.dTauxTVA).replace(",", "."), null, null, true);
			invoiceSetCellText(sheet, "R42", String.format("%.02f", credit.dPrixTVA).replace(",", ".") + " €", null, null, true);
			invoiceSetCellText(sheet, "R43", String.format("%.02f", credit.dPrixTTC).replace(",", ".") + " €", null, true, true);
			invoiceSetCellText(sheet, "D38", credit.strDateLimit, null, null, null);
			// ** prix + nombre de titres
			// -- get UNIT Type 2
			// --------------------------------------
			StringBuffer sbP = new StringBuffer();
			// Same unit-count and price logic as for invoices, with empty prices defaulting to
			// "0".
			int iNb = invoiceGetNbUnitType2AndPrice(sbP, credit);
			if (sbP.toString().length() == 0) {
				sbP = new StringBuffer("0");
			}
			// ------------------------------------ set cells
			invoiceSetCellText(sheet, "H34", String.format("%d", iNb), null, null, true);
			invoiceSetCellText(sheet, "L34", sbP.toString() + " €", null, null, true);
			invoiceSetCellText(sheet, "R34", String.format("%.02f €", (iNb*Double.parseDouble(sbP.toString()))).replace(",", "."), null, null, true);
			// -- get UNIT Type 3
			// --------------------------------------
			sbP = new StringBuffer();
			iNb = invoiceGetNbUnitType3AndPrice(sbP, credit);
			if (sbP.toString().length() == 0) {
				sbP = new StringBuffer("0");
			}
			// ------------------------------------ set cells
			invoiceSetCellText(sheet, "H35", String.format("%d", iNb), null, null, true);
			invoiceSetCellText(sheet, "L35", sbP.toString() + " €", null, null, true);
			invoiceSetCellText(sheet, "R35", String.format("%.02f €", (iNb*Double.parseDouble(sbP.toString()))).replace(",", "."), null, null, true);
			// -- insert song lines
			int iFirstRow = 29;
			if (bWithTitle) {
				// Inserts one song row fewer than the number of songs, before the info rows shift
				// the area down.
				for (int i = 0; i < credit.vectInvoicesOeuvres.size() -1; i++) {
					invoiceInsertSongLine(sheet,iFirstRow);
				}
			}
			int iInfosStart = 24;
			int iDecale = -1;
			// Each non-empty extra info label adds a row above the song area and increments
			// iDecale.
			for (int i = 1; i < credit.vectInfos.size(); i++) {
				// ------ insert a line for each extra non-empty lib
				String strLib = (credit.vectInfos.get(i).strLib == null ? "" : credit.vectInfos.get(i).strLib.trim());
				if (strLib.length() != 0) {
					invoiceInsertInfoLine(sheet, iInfosStart - 1);
					iDecale++;
				}
			}
			for (int i = 0; i < credit.vectInfos.size(); i++) {
				// ------ fill lib for each non-empty line
				String strLib = (credit.vectInfos.get(i).strLib == null ? "" : credit.vectInfos.get(i).strLib.trim());
				if (strLib.length() != 0) {
					String strVal = (credit.vectInfos.get(i).strVal == null ? "" : credit.vectInfos.get(i).strVal.trim());
					invoiceSetCellText(sheet, String.format("B%d",iInfosStart), strLib, null, null, null);
					invoiceSetCellText(sheet, String.format("E%d",iInfosStart), strVal, null, null, null);					
					iInfosStart++;
				}
			}
			// The first song row is 30 plus the number of inserted info rows, matching the invoice
			// layout.
			int iSongsStart = 30 + iDecale + 1;
			int iTot = 0;
			// Rows are filled only when bWithTitle is set, skipping songs whose title and asterisk
			// are both empty.
			for (int i = 0; bWithTitle && i < credit.vectInvoicesOeuvres.size(); i++) {
				// ------ full titres
				String strTit = (credit.vectInvoicesOeuvres.get(i).strTitre == null ? "" : credit.vectInvoicesOeuvres.get(i).strTitre.toString().trim());
				strTit = getAsteriskFromSong(credit.vectInvoicesOeuvres.get(i)) + strTit;
				if (strTit.length() != 0) {
					invoiceSetCellText(sheet, String.format("B%d",iSongsStart), strTit, null, null, null);
					// ------ full Comp
					String strComp = (credit.vectInvoicesOeuvres.get(i).strAutComp == null ? "" : credit.vectInvoicesOeuvres.get(i).strAutComp.toString().trim());
					if (strComp.length() > 58) {
						strComp = strComp.substring(0, 58);
					}
					invoiceSetCellText(sheet, String.format("G%d",iSongsStart), strComp, null, null, null);
					// ------ full Edit
					String strEdit = (credit.vectInvoicesOeuvres.get(i).strEdit == null ? "" : credit.vectInvoicesOeuvres.get(i).strEdit.toString().trim());
					// ------ full Album
					String strAlb = (credit.vectInvoicesOeuvres.get(i).strRefAlb == null ? "" : credit.vectInvoicesOeuvres.get(i).strRefAlb.toString().trim());
					invoiceSetCellText(sheet, String.format("D%d",iSongsStart), strAlb, null, null, null);
					// ------ full Durée
					String strDur = (credit.vectInvoicesOeuvres.get(i).strDuree == null ? "" : credit.vectInvoicesOeuvres.get(i).strDuree.toString().trim());
					try {
						int iT = Globals.getIntDureeFromText(strDur); 
						iTot += iT;
						invoiceSetCellText(sheet, String.format("R%d",iSongsStart), String.format("%d", iT), true, null, null);					
					} catch (Exception e) {}
					// ------ 
					iSongsStart++;
				}
			}
			// ------------------------
			book.write();
			// The write must come before close; setting book to null then keeps the finally block
			// from closing it again.
			book.close();
			book = null;
			return true;		
		} catch (Exception e) {
			return false;
		} finally {
			if (book != null) try { book.close(); } catch (Exception e) { }
			if (tpl != null) tpl.close();
			if (tplStream != null) try { tplStream.close(); } catch (Exception e) { }
		}
	}	

	// -----------------------------------------
	// check(sequential)NumberSuite
	// check (sequential) numbers suite
	// -----------------------------------------
	public static Vector<String> checkNumSuite(String[] s) {
		Vector<String> vectRes = new Vector<String>();
		
		MyMsg.showMsg(null, "checkNumSuite: under construction...");
		
		return vectRes;
	}
	
	// --------------------------------------
	// return asterisck from song pbc(l/c)
	// --------------------------------------
	protected String getAsteriskFromSong(OneSong s) {
		// Tests the PBCL code first, so a forfait containing both codes gets a single asterisk. A
		// null strForfait throws, which makes either print method return false.
		String strRes = "";
		if (s.strForfait.indexOf(interfaceGetAbrevForfait(2)) != -1) {
			strRes = "* ";
		}
		else if (s.strForfait.indexOf(interfaceGetAbrevForfait(3)) != -1) {
			strRes = "** ";
		}
		return strRes;
	}
}
