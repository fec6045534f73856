/*
 * Fills a jxl spreadsheet template with one invoice, quote or credit note and writes it to a file,
 * and supplies the client-specific hooks the base invoice frame calls. The client picker stores
 * the chosen client's code, accounting code and name in inherited fields, and the filename hook
 * later reads that name. Each print method loads the template from a URL, copies it into a
 * writable workbook at the target file, then writes cells in a fixed order. The order matters
 * because row inserts and removals shift every later row, and the running offsets depend on rows
 * already moved.
 */
package zalriza;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

import javax.swing.JComboBox;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class invoiceTplFrameCez extends invoiceTplFrame
{
	/**
	 * Sets up the frame: the info panel and catalogue combo are hidden and the destination stays
	 * editable. Default infos are shown when an activity is chosen, and no title selection is
	 * required before printing.
	 */
	public invoiceTplFrameCez()
	{
		hidePanelInfos();

		hideCbCatalogue();
		setDestEditable();

		m_bShowDefaultInfosWithCbAct=true;
		m_bNeedSelectionTitle=false; // pas de vérif selection titre
	}

	@Override
	protected void interfaceSetDefaultCb(JComboBox cb) {cb.setSelectedIndex(0);}

	@Override
	protected void interfaceEventSelectActivity(int iItem) {putDefaultValues(iItem);}

	/**
	 * Maps a flat-rate type to its abbreviation: 2 gives "CL", 3 gives "CC", and any other value
	 * gives "???".
	 */
	@Override
	protected String interfaceGetAbrevForfait(int iType)
	{
		String strAbrev="???";
		if (iType==2) strAbrev="CL";
		else if (iType==3) strAbrev="CC";
		return strAbrev;
	}

	@Override
	protected String interfaceGetCity() {return "Paris";}

	/**
	 * Opens the modal client dialog and returns a multi-line address, or null when no client is
	 * chosen. As a side effect it stores the client's code, accounting code and name for later
	 * use, such as building the filename.
	 */
	@Override
	protected String interfaceGetClient()
	{
		String strRes=null;

		JDlgClients dlgClt=new JDlgClients(m_parent,true);
		dlgClt.setVisible(true);
		m_client=dlgClt.m_result;

		if (m_client!=null)
		{
			lCodeClient=m_client.lCode;
			strCodeCompta=m_client.strCodeCompta;
			strAppelClient=m_client.strAppel;

			// The country is appended only for addresses outside France, so a French address ends
			// with the city.
			strRes=String.format("%s\n%s\n%s\n%s %s %s",MyHttpSQL.getOnlyString(m_client.strAppel),MyHttpSQL.getOnlyString(m_client.strAppelComp),MyHttpSQL.getOnlyString(m_client.strAdr),MyHttpSQL.getOnlyString(m_client.strZip),MyHttpSQL.getOnlyString(m_client.strVille),m_client.isAdrInFrance()?"":MyHttpSQL.getOnlyString(m_client.strPays));
			// Empty parts leave runs of newlines. Two passes collapse them, for example
			// "a\n\n\n\nb" becomes "a\n\nb" and then "a\nb". The final trim drops leading or
			// trailing newlines and the trailing space left when the country is omitted.
			strRes=strRes.replace("\n\n","\n").replace("\n\n","\n").trim();
		}
		return strRes;
	}

	/**
	 * Builds "number - client name - invoice title", adding ".xls" unless bWithOutExt is set. If
	 * anything throws, it returns "invoice.xls", and that fallback keeps the extension even when
	 * bWithOutExt is true.
	 */
	@Override
	protected String interfaceGetFilename(String strDateCheck,boolean bWithOutExt)
	{
		String strFilename="invoice.xls";
		try
		{
			strFilename=m_strNum + " - " + strAppelClient + " - " + getInvoiceTitle() + (bWithOutExt?"":".xls");
		}
		catch (Exception e) {strFilename="invoice.xls";}
		return strFilename;
	}

	/**
	 * Writes an invoice or quote to f and returns true on success; errors are printed and yield
	 * false. When invoi is null, the invoice is built from the screen fields. Row sizing, song-row
	 * inserts and info-row inserts must run in this order, because the song start row is computed
	 * from the info shift.
	 */
	@Override
	protected boolean interfaceBtnPrintInvoice(OneInvoice invoi,File f,boolean bWithTitle)
	{
		InputStream tplStream=null;
		Workbook tpl=null;
		WritableWorkbook book=null;
        try
		{
			if (invoi==null) invoi=getObjectInvoiceFromScreen(); // mode normal

			WorkbookSettings ws = new WorkbookSettings();
			ws.setEncoding("ISO-8859-1");

			// choix du book en fonction de l'activité
			String sUrl=Globals.ExternCltInvoiceLogo;
			// Activity code 100 selects a separate template. Every other code uses the default
			// template URL.
			if (getActivityCode(invoi.strRmqs1)==100)
				sUrl="http://www.cuesheet.example/wson/java/pdfs_xls/invoice_CEZ_BLISS.xls";

			// The template is read once and copied into a new workbook bound to f, so the template
			// itself is never modified.
			tplStream=new URL(sUrl).openStream();
			tpl=Workbook.getWorkbook(tplStream,ws);
			book=Workbook.createWorkbook(f,tpl);
			if (book==null) throw new Exception("creation book excel");
			WritableSheet sheet=book.getSheet(0);
			if (sheet==null) throw new Exception();


			// Only the first four destination lines are written, to M12 through M15, and any
			// further lines are dropped. After each write iStart has already advanced, so iStart-2
			// is the zero-based index of the row just filled. For example, M12 is row index 11,
			// and a line longer than 35 characters gets height 480.
			String[] tabDest=invoi.strDest.split("\n");
			int iStart=12;
			invoiceSetCellText(sheet,String.format("M%d",iStart++),tabDest[0],null,true,null);
			if (tabDest[0].length()>35)  sheet.setRowView(iStart - 2,480);
			if (tabDest.length>1) {invoiceSetCellText(sheet,String.format("M%d",iStart++),tabDest[1],null,true,null);if (tabDest[1].length()>35)  sheet.setRowView(iStart-2,480);}
			if (tabDest.length>2) {invoiceSetCellText(sheet,String.format("M%d",iStart++),tabDest[2],null,true,null);if (tabDest[2].length()>35)  sheet.setRowView(iStart-2,480);}
			if (tabDest.length>3) {invoiceSetCellText(sheet,String.format("M%d",iStart++),tabDest[3],null,true,null);if (tabDest[3].length()>35)  sheet.setRowView(iStart-2,480);}

			// For a quote, the labels in B14 to B17 are cleared. The values in C14 to C17 are
			// cleared for every document type.
			if (invoi.iInvQuoteCredit==OneInvoice.QUOTE) // devis
			{
				invoiceSetCellText(sheet,"B14","",null,true,null);
				invoiceSetCellText(sheet,"B15","",null,true,null);
				invoiceSetCellText(sheet,"B16","",null,true,null);
				invoiceSetCellText(sheet,"B17","",null,true,null);
			}

			invoiceSetCellText(sheet,"C14","",null,true,null);

			invoiceSetCellText(sheet,"C15","",null,true,null);

			invoiceSetCellText(sheet,"C16","",null,true,null);

			invoiceSetCellText(sheet,"C17","",null,true,null);

			invoiceSetCellText(sheet,"O18",invoi.strDatelieu,null,null,null);
			String[] strAct=null;
			// The activity text must split on ":" into exactly two parts, and the second part goes
			// to B22. For example, "12: Concert" gives "Concert". Any other shape, including a
			// null field, gives an empty cell.
			try {strAct=invoi.strRmqs1.split(":"); if (strAct.length!=2) throw new Exception();}
			catch (Exception e) {strAct=new String[]{"",""};}
			invoiceSetCellText(sheet,"B22",strAct[1].trim(),null,true,null);
			invoiceSetCellText(sheet,"B23",invoi.strTitre,null,true,null);
			invoiceSetCellText(sheet,"B24","",null,true,null);
			// Zero-based row 22 is sheet row 23, which holds the title. A three-line title gets
			// height 3*430 = 1290, and a single line longer than 50 characters gets 860.
			int iNbLine=invoi.strTitre.split("\n").length;
			int iRow=22;
			if (iNbLine>1) sheet.setRowView(iRow,iNbLine*430);
			else if  (invoi.strTitre.length()>50) sheet.setRowView(iRow,860);

			// titre du devis/facture
			if (invoi.iInvQuoteCredit == OneInvoice.INVOICE)
			{
				invoiceSetCellText(sheet,"B12",String.format("FACTURE N° %s",invoi.strNum),null,true,null);
			}
			else
			{
				invoiceSetCellText(sheet,"B12",String.format("DEVIS N° %s",invoi.strNum),null,true,null);
			}

			// String.format uses the default locale, so a comma decimal separator is replaced by a
			// point. For example, 1234.5 becomes "1234.50 €", and a rate of 0.2 becomes "TVA
			// (20.00%)".
			invoiceSetCellText(sheet,"Q37",String.format("%.02f €",invoi.dPrixHT).replace(",","."),null,true,true);
			invoiceSetCellText(sheet,"M38",String.format("TVA (%.02f%%)",invoi.dTauxTVA*100.0).replace(",","."),null,null,true);
			invoiceSetCellText(sheet,"Q38",String.format("%.02f €",invoi.dPrixTVA).replace(",","."),null,null,true);
			invoiceSetCellText(sheet,"Q39",String.format("%.02f €",invoi.dPrixTTC).replace(",","."),null,true,true);


			// si devis
			if (invoi.iInvQuoteCredit==OneInvoice.QUOTE)
			{
				invoiceSetCellText(sheet,"B39","",null,true,null);
				invoiceSetCellText(sheet,"M40","Votre solde",null,true,null);
				invoiceSetCellText(sheet,"M41","MONTANT FINAL",null,true,true);
			}

			// Q40 holds the total minus the expected amount and Q41 holds the expected amount. For
			// example, 1200 and 400 give 800.00 and 400.00.
			invoiceSetCellText(sheet,"Q40",String.format("%.02f €",(invoi.dPrixTTC-invoi.dPrixTTCExpected)).replace(",","."),null,true,true);
			invoiceSetCellText(sheet,"Q41",String.format("%.02f €",invoi.dPrixTTCExpected).replace(",","."),null,true,true);

			if (invoi.iInvQuoteCredit==OneInvoice.QUOTE)
			{
				invoiceSetCellText(sheet,"B41","Durée de validité du devis:",null,null,null);
				invoiceSetCellText(sheet,"C41",invoi.strDateLimit,null,null,null);

				// Removing at the same index six times deletes rows 43 to 48, because each removal
				// shifts the rows below it up. The purchase-order text is then written into rows
				// that have moved up into that area.
				for (int i=0;i<6;i++) removeline(sheet,42);

				invoiceSetCellText(sheet,"B45","BON DE COMMANDE",null,true,null);
				invoiceSetFontCell(sheet,"B45",WritableFont.ARIAL,11,true);

				invoiceSetCellText(sheet,"B47","Date:",null,null,null);
				invoiceSetFontCell(sheet,"B47",WritableFont.ARIAL,10,false);
				invoiceSetCellText(sheet,"B48","Signature et cachet de la société, précédés de la mention manuscrite «\u00a0Bon pour accord\u00a0»",null,null,null);
				invoiceSetFontCell(sheet,"B48",WritableFont.ARIAL,10,false);
			}
			else
			{
				invoiceSetCellText(sheet,"C41",invoi.strDateLimit,null,null,null);
			}


			boolean bAtLeastOneTitle=false;
			if (bWithTitle)
			{
				// Zero-based row 31 is the template's single song row, sheet row 32. Its column C
				// format is copied before any insert, so new rows get the same look.
				int iRowIns=31;

				// cellformat
				WritableCellFormat cfn = new WritableCellFormat(sheet.getWritableCell(2, iRowIns).getCellFormat());

				// The last work never causes a row insert, even when its title is filled, but it
				// still counts as a title.
				for (int i=0;i<invoi.vectInvoicesOeuvres.size();i++)
				{
					if (invoi.vectInvoicesOeuvres.get(i).strTitre!=null && invoi.vectInvoicesOeuvres.get(i).strTitre.trim().length()!=0)
					{
						bAtLeastOneTitle=true;
						// Each titled work except the last inserts one row at index 31 and merges
						// columns C–K, L–O and P–R. For example, three titled works add two rows,
						// giving three song rows in total.
						if (i< invoi.vectInvoicesOeuvres.size()-1)
						{
							invoiceInsertSongLine(sheet,iRowIns);
							sheet.mergeCells(2,iRowIns,10,iRowIns);
							sheet.getWritableCell(2,iRowIns).setCellFormat(cfn);
							sheet.mergeCells(11,iRowIns,14,iRowIns);
							sheet.getWritableCell(11,iRowIns).setCellFormat(cfn);
							sheet.mergeCells(15,iRowIns,17,iRowIns);
							sheet.getWritableCell(15,iRowIns).setCellFormat(cfn);
						}
					}
				}
			}

			// informations complementaires
			int iInfosStart=26; // à la position 'infos;
			// iDecale is the net row shift that the info block causes for the song block. It
			// starts at -1, so with no extra infos the song start row works out to 32.
			int iDecale=-1;

			boolean bAtLeastOneInfo=invoi.isFirstInfoFilled();
			// Each additional info with a non-blank label inserts a row at zero-based 25, which is
			// sheet row 26, and adds one to the shift.
			for (int i=1;i<invoi.vectInfos.size();i++) // on saute le premier élément
			{
				String strLib=invoi.vectInfos.get(i).strLib==null?"":invoi.vectInfos.get(i).strLib.trim();
				if (strLib.length()!=0)
				{
					bAtLeastOneInfo=true;
					invoiceInsertInfoLine(sheet,iInfosStart-1);
					iDecale++;
				}
			}
			// With no info at all, the template's info row is deleted and the shift drops to -2,
			// so songs start at row 31.
			if (!bAtLeastOneInfo)
			{
				removeline(sheet,iInfosStart-1);
				iDecale--;
			}

			// Infos with a non-blank label are written in sequence from B26/C26 downward, so blank
			// entries leave no gaps.
			for (int i=0;i<invoi.vectInfos.size();i++)
			{
				String strLib=invoi.vectInfos.get(i).strLib==null?"":invoi.vectInfos.get(i).strLib.trim();
				if (strLib.length()!=0)
				{
					String strVal=invoi.vectInfos.get(i).strVal==null?"":invoi.vectInfos.get(i).strVal.trim();
					invoiceSetCellText(sheet,String.format("B%d",iInfosStart),strLib,null,null,null); // libellé
					invoiceSetCellText(sheet,String.format("C%d",iInfosStart),strVal,null,null,null); // valeur
					iInfosStart++;
				}
			}

			// oeuvres ou autres
			int iSongsStart=32+iDecale+1;

			// If titles were requested but none is filled, the empty song row is removed first,
			// and then the header three rows above it. Removing the lower row first keeps the
			// upper index unchanged.
			if (bWithTitle && !bAtLeastOneTitle)
			{
				removeline(sheet,iSongsStart-1);
				removeline(sheet,iSongsStart-4); // _oeuvres
			}
			else if (bWithTitle)
			{
				int iTot=0;
				for (int i=0;i<invoi.vectInvoicesOeuvres.size();i++)
				{
					String strTit=invoi.vectInvoicesOeuvres.get(i).strTitre==null?"":invoi.vectInvoicesOeuvres.get(i).strTitre.trim();
					if (strTit.length()!=0)
					{
						invoiceSetCellText(sheet,String.format("C%d",iSongsStart),strTit,null,null,null); // titre

						String strComp=invoi.vectInvoicesOeuvres.get(i).strAutComp==null?"":invoi.vectInvoicesOeuvres.get(i).strAutComp.toString().trim();
						// Authors and composers are cut to 58 characters before being written to
						// column L.
						if (strComp.length()>58) strComp=strComp.substring(0,58);
						invoiceSetCellText(sheet,String.format("L%d",iSongsStart),strComp,null,null,null); // auteurs compositeurs
						String strEdit=invoi.vectInvoicesOeuvres.get(i).strEdit==null?"":invoi.vectInvoicesOeuvres.get(i).strEdit.toString().trim();
						String strAlb=invoi.vectInvoicesOeuvres.get(i).strRefAlb==null?"":invoi.vectInvoicesOeuvres.get(i).strRefAlb.toString().trim();
						invoiceSetCellText(sheet,String.format("B%d",iSongsStart),strAlb,null,null,null); // ref album
						String strDur=invoi.vectInvoicesOeuvres.get(i).strDuree==null?"":invoi.vectInvoicesOeuvres.get(i).strDuree.toString().trim();
						try
						{
							// The parsed duration is split into iT/60 and the remainder, so 245
							// becomes "04:05". If the text does not parse, the exception is
							// swallowed and the P cell stays empty.
							int iT=Globals.getIntDureeFromText(strDur);
							iTot+=iT;
							String strD=String.format("%02d:%02d",iT/60,iT-(iT/60)*60);
							invoiceSetCellText(sheet,String.format("P%d",iSongsStart),strD,true,null,null); // duree
						}
						catch (Exception e) {}
						iSongsStart++;
					}
				}
			}

			// Setting book to null after a successful write and close stops the finally block from
			// closing it a second time.
			book.write();
			book.close();
			book=null;

			return true;
		}
		catch(Exception e)
		{
			if (invoi.iInvQuoteCredit==OneInvoice.INVOICE) System.out.println("Error interfacebtnprintinvoice: "+e.getMessage());
			else System.out.println("Error interfacebtnprint: "+e.getMessage());
		}
		finally
		{
			if (book!=null) try { book.close(); } catch (Exception e) { }
			if (tpl!=null) tpl.close();
			if (tplStream!=null) try { tplStream.close(); } catch (Exception e) { }
		}

		return false;
	}

	/**
	 * Writes a credit note, or an invoice when strInvoiceNum is null, using the same cell layout
	 * and row logic as the invoice print. It always uses the default template and has no
	 * quote-specific blocks. Any exception gives false with nothing printed.
	 */
	@Override
	protected boolean interfaceBtnPrintCredit(OneInvoice credit,File f,boolean bWithTitle,String strInvoiceNum)
	{
		InputStream tplStream=null;
		Workbook tpl=null;
		WritableWorkbook book=null;
        try
		{
			WorkbookSettings ws = new WorkbookSettings();
			ws.setEncoding("ISO-8859-1");

			tplStream=new URL(Globals.ExternCltInvoiceLogo).openStream();
			tpl=Workbook.getWorkbook(tplStream,ws);
			book=Workbook.createWorkbook(f,tpl);
			if (book==null) throw new Exception("creation book excel");
			WritableSheet sheet=book.getSheet(0);
			if (sheet==null) throw new Exception();


			// Same destination layout as the invoice: at most four lines in M12 to M15, and any
			// line over 35 characters makes its row taller.
			String[] tabDest=credit.strDest.split("\n");
			int iStart=12;
			invoiceSetCellText(sheet,String.format("M%d",iStart++),tabDest[0],null,true,null);
			if (tabDest[0].length()>35)  sheet.setRowView(iStart - 2,480);
			if (tabDest.length>1) {invoiceSetCellText(sheet,String.format("M%d",iStart++),tabDest[1],null,true,null);if (tabDest[1].length()>35)  sheet.setRowView(iStart-2,480);}
			if (tabDest.length>2) {invoiceSetCellText(sheet,String.format("M%d",iStart++),tabDest[2],null,true,null);if (tabDest[2].length()>35)  sheet.setRowView(iStart-2,480);}
			if (tabDest.length>3) {invoiceSetCellText(sheet,String.format("M%d",iStart++),tabDest[3],null,true,null);if (tabDest[3].length()>35)  sheet.setRowView(iStart-2,480);}

			invoiceSetCellText(sheet,"C14","",null,true,null);

			invoiceSetCellText(sheet,"C15","",null,true,null);

			invoiceSetCellText(sheet,"C16","",null,true,null);

			invoiceSetCellText(sheet,"C17","",null,true,null);


			invoiceSetCellText(sheet,"O18",credit.strDatelieu,null,null,null);

			String[] strAct=null;
			try {strAct=credit.strRmqs1.split(":"); if (strAct.length!=2) throw new Exception();}
			catch (Exception e) {strAct=new String[]{"",""};}
			invoiceSetCellText(sheet,"B22",strAct[1].trim(),null,true,null);
			invoiceSetCellText(sheet,"B23",credit.strTitre,null,true,null);
			invoiceSetCellText(sheet,"B24","",null,true,null);
			int iNbLine=credit.strTitre.split("\n").length;
			int iRow=22;
			if (iNbLine>1) sheet.setRowView(iRow,iNbLine*430);
			else if  (credit.strTitre.length()>50) sheet.setRowView(iRow,860);

			// titre de la facture/avoir
			invoiceSetCellText(sheet,"B12", strInvoiceNum==null ? String.format("FACTURE N° %s",credit.strNum) : String.format("AVOIR N° %s",credit.strNum),null,true,null);
			// When a source invoice number is given, B13 refers back to it under the credit-note
			// heading.
			if (strInvoiceNum!=null) invoiceSetCellText(sheet,"B13",String.format("sur Facture n°%s",strInvoiceNum),null,true,null);

			invoiceSetCellText(sheet,"Q37",String.format("%.02f €",credit.dPrixHT).replace(",","."),null,true,true);
			invoiceSetCellText(sheet,"M38",String.format("TVA (%.02f%%)",credit.dTauxTVA*100.0).replace(",","."),null,null,true);
			invoiceSetCellText(sheet,"Q38",String.format("%.02f €",credit.dPrixTVA).replace(",","."),null,null,true);
			invoiceSetCellText(sheet,"Q39",String.format("%.02f €",credit.dPrixTTC).replace(",","."),null,true,true);
			invoiceSetCellText(sheet,"Q40",String.format("%.02f €",(credit.dPrixTTC-credit.dPrixTTCExpected)).replace(",","."),null,true,true);
			invoiceSetCellText(sheet,"Q41",String.format("%.02f €",credit.dPrixTTCExpected).replace(",","."),null,true,true);

			invoiceSetCellText(sheet,"C41",credit.strDateLimit,null,null,null);


			boolean bAtLeastOneTitle=false;
			if (bWithTitle)
			{
				int iRowIns=31;

				// cellformat
				WritableCellFormat cfn = new WritableCellFormat(sheet.getWritableCell(2, iRowIns).getCellFormat());

				// As in the invoice print, each titled work except the last adds a merged song row
				// at index 31.
				for (int i=0;i<credit.vectInvoicesOeuvres.size();i++)
				{
					if (credit.vectInvoicesOeuvres.get(i).strTitre!=null && credit.vectInvoicesOeuvres.get(i).strTitre.trim().length()!=0)
					{
						bAtLeastOneTitle=true;
						if (i< credit.vectInvoicesOeuvres.size()-1)
						{
							invoiceInsertSongLine(sheet,iRowIns);
							sheet.mergeCells(2,iRowIns,10,iRowIns);
							sheet.getWritableCell(2,iRowIns).setCellFormat(cfn);
							sheet.mergeCells(11,iRowIns,14,iRowIns);
							sheet.getWritableCell(11,iRowIns).setCellFormat(cfn);
							sheet.mergeCells(15,iRowIns,17,iRowIns);
							sheet.getWritableCell(15,iRowIns).setCellFormat(cfn);
						}
					}
				}
			}

			// informations complementaires
			int iInfosStart=26; // à la position 'infos;
			// The shift starts at -1 and rises by one for each extra info row, or falls to -2 when
			// the info row is removed. The song start row is derived from it below.
			int iDecale=-1;

			boolean bAtLeastOneInfo=credit.isFirstInfoFilled();
			for (int i=1;i<credit.vectInfos.size();i++) // on saute le premier élément
			{
				String strLib=credit.vectInfos.get(i).strLib==null?"":credit.vectInfos.get(i).strLib.trim();
				if (strLib.length()!=0)
				{
					bAtLeastOneInfo=true;
					invoiceInsertInfoLine(sheet,iInfosStart-1);
					iDecale++;
				}
			}
			if (!bAtLeastOneInfo)
			{
				removeline(sheet,iInfosStart-1);
				iDecale--;
			}

			for (int i=0;i<credit.vectInfos.size();i++)
			{
				String strLib=credit.vectInfos.get(i).strLib==null?"":credit.vectInfos.get(i).strLib.trim();
				if (strLib.length()!=0)
				{
					String strVal=credit.vectInfos.get(i).strVal==null?"":credit.vectInfos.get(i).strVal.trim();
					invoiceSetCellText(sheet,String.format("B%d",iInfosStart),strLib,null,null,null); // libellé
					invoiceSetCellText(sheet,String.format("C%d",iInfosStart),strVal,null,null,null); // valeur
					iInfosStart++;
				}
			}

			// oeuvres ou autres
			int iSongsStart=32+iDecale+1;

			// When no work has a title, the blank song row and its header are removed, lower row
			// first.
			if (bWithTitle && !bAtLeastOneTitle)
			{
				removeline(sheet,iSongsStart-1);
				removeline(sheet,iSongsStart-4); // _oeuvres
			}
			else if (bWithTitle)
			{
				int iTot=0;
				for (int i=0;i<credit.vectInvoicesOeuvres.size();i++)
				{
					String strTit=credit.vectInvoicesOeuvres.get(i).strTitre==null?"":credit.vectInvoicesOeuvres.get(i).strTitre.trim();
					if (strTit.length()!=0)
					{
						invoiceSetCellText(sheet,String.format("C%d",iSongsStart),strTit,null,null,null); // titre

						String strComp=credit.vectInvoicesOeuvres.get(i).strAutComp==null?"":credit.vectInvoicesOeuvres.get(i).strAutComp.toString().trim();
						if (strComp.length()>58) strComp=strComp.substring(0,58);
						invoiceSetCellText(sheet,String.format("L%d",iSongsStart),strComp,null,null,null); // auteurs compositeurs
						String strEdit=credit.vectInvoicesOeuvres.get(i).strEdit==null?"":credit.vectInvoicesOeuvres.get(i).strEdit.toString().trim();
						String strAlb=credit.vectInvoicesOeuvres.get(i).strRefAlb==null?"":credit.vectInvoicesOeuvres.get(i).strRefAlb.toString().trim();
						invoiceSetCellText(sheet,String.format("B%d",iSongsStart),strAlb,null,null,null); // ref album
						String strDur=credit.vectInvoicesOeuvres.get(i).strDuree==null?"":credit.vectInvoicesOeuvres.get(i).strDuree.toString().trim();
						try
						{
							// Duration is shown as minutes and seconds, so 130 becomes "02:10".
							// Text that cannot be parsed leaves the cell empty.
							int iT=Globals.getIntDureeFromText(strDur);
							iTot+=iT;
							String strD=String.format("%02d:%02d",iT/60,iT-(iT/60)*60);
							invoiceSetCellText(sheet,String.format("P%d",iSongsStart),strD,true,null,null); // duree
						}
						catch (Exception e) {}
						iSongsStart++;
					}
				}
			}

			// The workbook is written and closed here, and book is set to null so that finally
			// only closes it after a failure.
			book.write();
			book.close();
			book=null;

			return true;
		}
		catch(Exception e) {}
		finally
		{
			if (book!=null) try { book.close(); } catch (Exception e) { }
			if (tpl!=null) tpl.close();
			if (tplStream!=null) try { tplStream.close(); } catch (Exception e) { }
		}

		return false;
	}

	public static Vector<String> checkNumSuite(String[] s)
	{
		Vector<String> vectRes=new Vector<>();

		MyMsg.showMsg(null,"checkNumSuite: under construction...");

		return vectRes;
	}
}
