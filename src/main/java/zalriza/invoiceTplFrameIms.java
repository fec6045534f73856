/*
 * Fills an Excel template with an invoice, quote or credit note, and supplies the fixed values and
 * dialogs the base invoice frame asks for. interfaceGetClient opens a modal client dialog and
 * stores the chosen client's code, accounting code and name; interfaceGetFilename later reuses
 * that name. Each print method opens the template workbook from the URL in
 * Globals.ExternCltInvoiceLogo and copies it into the target file. It then writes recipient,
 * title, amounts, info labels and song rows at fixed cells, inserting or removing rows so later
 * row numbers shift, and finally writes and closes. The static checkNumSuite checks a run of
 * invoice numbers for gaps, duplicates and dates that go backwards.
 */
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
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class invoiceTplFrameIms extends invoiceTplFrame
{
	/**
	 * Hides the info panel and catalogue combo, makes the recipient editable, and sets two
	 * inherited flags whose effect lies in the base class.
	 */
	public invoiceTplFrameIms()
	{
		hidePanelInfos();
		hideCbCatalogue();
		setDestEditable();
		
		m_bShowDefaultInfosWithCbAct = true;
		m_bNeedSelectionTitle= false;
	}
	
	@Override
	protected void interfaceSetDefaultCb(JComboBox cb)
	{
		// Always picks the first entry; on an empty combo, Swing's setSelectedIndex(0) throws
		// IllegalArgumentException.
		cb.setSelectedIndex(0);
	}
	
	@Override
	protected void interfaceEventSelectActivity(int iItem)
	{
		// Choosing an activity loads that activity's default values, using the same index.
		putDefaultValues(iItem);
	}
	
	@Override
	protected String interfaceGetAbrevForfait(int iType)
	{
		// Type 2 gives "CL", type 3 gives "CC", and every other value falls back to "???".
		String str = "???";
		if(iType==2)
			str="CL";
		else if(iType==3)
			str="CC";
		return str;
	}
	
	@Override
	protected String interfaceGetCity()
	{
		return "Toulouse";
	}
	
	@Override
	protected String interfaceGetClient()
	{
		// Stays null when the dialog closes without a result; m_client is then null, but the code,
		// accounting code and name fields keep their earlier values.
		String strRes = null;
		JDlgClients dlgClt = new JDlgClients(m_parent,true);
		dlgClt.setVisible(true);
		m_client = dlgClt.m_result;
		if(m_client!=null)
		{
			lCodeClient = m_client.lCode;
			strCodeCompta = m_client.strCodeCompta;
			strAppelClient = m_client.strAppel;
			// Builds name, complement, address and a "zip city country" line, with the country
			// only for foreign addresses. The two replace passes drop blank lines. For example,
			// "Name\n\n\nZIP CITY " (empty complement and address) becomes "Name\n\nZIP CITY " and
			// then "Name\nZIP CITY ". trim removes the trailing space left by an empty country.
			strRes = String.format("%s\n%s\n%s\n%s %s %s", MyHttpSQL.getOnlyString(m_client.strAppel),
					MyHttpSQL.getOnlyString(m_client.strAppelComp),
					MyHttpSQL.getOnlyString(m_client.strAdr),
					MyHttpSQL.getOnlyString(m_client.strZip),
					MyHttpSQL.getOnlyString(m_client.strVille),
					(m_client.isAdrInFrance()?"":MyHttpSQL.getOnlyString(m_client.strPays))).replace("\n\n", "\n").replace("\n\n", "\n").trim();
		}
		return strRes;
	}
	
	@Override
	protected String interfaceGetFilename(String strDateCheck, boolean bWithOutExt)
	{
		// The result is "<number> - <client name> - <title>.xls", without ".xls" when bWithOutExt
		// is true. If building it throws, it falls back to "invoice.xls".
		String str = "invoice.xls";
		
		try
		{
			str = m_strNum + " - "  + strAppelClient + " - " + getInvoiceTitle() + (bWithOutExt?"":".xls");
		}catch (Exception e) {
			str = "invoice.xls";
		}
		return str;
		
	}
	
	@Override
	protected boolean interfaceBtnPrintInvoice(OneInvoice invoi, File f, boolean bWithTitle)
	{
		
		// Declared outside the try so the finally block can close whatever was opened before a
		// failure.
		InputStream tplStream=null;
		Workbook tpl=null;
		WritableWorkbook book=null;
		try
		{
			// A null invoice means the invoice is read from the values currently on screen.
			if (invoi == null)
				invoi = getObjectInvoiceFromScreen();
			
			// Only a warning; generation carries on after the message is closed.
			if(invoi.vectInvoicesOeuvres.size()>5000)
				MyMsg.showMsg(m_parent, "Warning, this invoice has more than 5000 songs\nGenerating Excel file may take several minutes.");
			
			WorkbookSettings ws = new WorkbookSettings();
			ws.setEncoding("ISO-8859-1");
			
			if(Globals.d_szBase.indexOf("local")>=0 )
			{
				MyMsg.showMsg(this, "Warning: using local template");
				Globals.ExternCltInvoiceLogo = Globals.ExternCltInvoiceLogo.replace("http://www.templates.example/wson/java", "file:///E:/Dev/java");
			}
			
			// The template is read from a URL, and only its first sheet is filled.
			tplStream=new URL(Globals.ExternCltInvoiceLogo).openStream();
			tpl=Workbook.getWorkbook(tplStream,ws);
			// Copies the template into a writable workbook bound to f; nothing reaches the file
			// until book.write.
			book=Workbook.createWorkbook(f,tpl);
			if(book==null)
				throw new Exception("creation book excel");
			WritableSheet sheet = book.getSheet(0);
			if(sheet==null)
				throw new Exception();
			
			// Recipient lines go to M12 and below. iStart is the 1-based Excel row, while
			// setRowView takes a 0-based index. After M12 is written, iStart is 13, so iStart-2 =
			// 11 is row 12's index. Lines over 35 characters get height 480, in twentieths of a
			// point, as the font formula further down also assumes.
			int iStart = 12;
			// An empty recipient still splits into one empty element, so tabDest[0] exists. Only
			// the single row right after the last written line is blanked.
			String[]tabDest = invoi.strDest.split("\n");
			invoiceSetCellText(sheet,String.format("M%d",iStart++),tabDest[0], null,true,null);
			
			if(tabDest[0].length()>35)
				sheet.setRowView(iStart-2 , 480);
			
			if(tabDest.length>1)
			{
				invoiceSetCellText(sheet,String.format("M%d",iStart++),tabDest[1], null,true,null);
				if(tabDest[1].length()>35)
					sheet.setRowView(iStart-2 , 480);
			}
			
			if(tabDest.length>2)
			{
				invoiceSetCellText(sheet,String.format("M%d",iStart++),tabDest[2], null,true,null);
				if(tabDest[2].length()>35)
					sheet.setRowView(iStart-2 , 480);
			}
			
			if(tabDest.length>3)
			{
				invoiceSetCellText(sheet,String.format("M%d",iStart++),tabDest[3], null,true,null);
				if(tabDest[3].length()>35)
					sheet.setRowView(iStart-2 , 480);
			}
			else
				invoiceSetCellText(sheet,String.format("M%d",iStart++),"", null,true,null);
			
			// si devis
			if(invoi.iInvQuoteCredit == OneInvoice.QUOTE)
			{
				// For a quote, cells B14 to B16 are cleared.
				invoiceSetCellText(sheet,"B14","", null,true,null);
				invoiceSetCellText(sheet,"B15","", null,true,null);
				invoiceSetCellText(sheet,"B16","", null,true,null);
			}
			
			invoiceSetCellText(sheet,"M18",invoi.strDatelieu, null,null,null);
			String[] strAct = null;
			try
			{
				// strRmqs1 must have exactly one colon, as in "A:B", which puts "B" in B22. A null
				// value, no colon or several colons all fall back to empty text.
				strAct = invoi.strRmqs1.split(":");
				if(strAct.length!=2)
					throw new Exception("invoice:Activity problem length");
			}catch (Exception e) {
				strAct = new String[]{"",""};
			}
			
			invoiceSetCellText(sheet,"B22",strAct[1].trim(), null,true,null);
			invoiceSetCellText(sheet,"B23",invoi.strTitre, null,true,null);
			invoiceSetCellText(sheet,"B24","",null,true,null);
			// ajuster la taille de la ligne si beaucoup de texte
			int iNbLine = invoi.strTitre.split("\n").length;
			int iRow=22;
			if(iNbLine>1)
				sheet.setRowView(iRow, iNbLine*430);
			else if(invoi.strTitre.length()>50)
				sheet.setRowView(iRow, 860);
			
			// facture/dev n°
			if(invoi.iInvQuoteCredit == OneInvoice.INVOICE)
				invoiceSetCellText(sheet,"B12",String.format("FACTURE N° %s",invoi.strNum), null,true,null);
			else
				invoiceSetCellText(sheet,"B12",String.format("DEVIS N° %s",invoi.strNum), null,true,null);
				
			
			
			// Amounts use the Globals.m_str2Decimal pattern followed by the euro sign. Any comma
			// in the result, such as a locale decimal comma, becomes a dot.
			invoiceSetCellText(sheet,"Q37",String.format(Globals.m_str2Decimal+" €",invoi.dPrixHT).replace(",", "."), null,true,true);
			// The rate is multiplied by 100 before formatting, so 0.2 prints as 20 with the
			// pattern's decimals; %% keeps a literal percent sign.
			invoiceSetCellText(sheet,"M38",String.format("TVA ("+Globals.m_str2Decimal+"%%)",invoi.dTauxTVA*100).replace(",", "."), null,null,true);
			invoiceSetCellText(sheet,"Q38",String.format(Globals.m_str2Decimal+" €",invoi.dPrixTVA).replace(",", "."), null,null,true);
			invoiceSetCellText(sheet,"Q39",String.format(Globals.m_str2Decimal+" €",invoi.dPrixTTC).replace(",", "."), null,true,true);
			
			// si devis
			if(invoi.iInvQuoteCredit == OneInvoice.QUOTE)
			{
				invoiceSetCellText(sheet,"B39","Valeur en votre aimable règlement à réception de la facture,\r\nà l'ordre de: SOCIETE EXEMPLE", null,true,null);
				invoiceSetCellText(sheet,"M40","Votre solde", null,true,null);
				invoiceSetCellText(sheet,"M41","MONTANT FINAL", null,true,true);
			}
			
			// Q40 is the total minus the expected total: 120 with 100 expected gives 20.
			invoiceSetCellText(sheet,"Q40",String.format(Globals.m_str2Decimal+" €", invoi.dPrixTTC-invoi.dPrixTTCExpected).replace(",", "."), null,true,true);
			invoiceSetCellText(sheet,"Q41",String.format(Globals.m_str2Decimal+" €",invoi.dPrixTTCExpected).replace(",", "."), null,true,true);
			if(invoi.iInvQuoteCredit == OneInvoice.QUOTE)
			{
				invoiceSetCellText(sheet,"B41","Durée de validité du devis:", null,null,null);
				invoiceSetCellText(sheet,"C41",invoi.strDateLimit, null,null,null);
			}
			else
				invoiceSetCellText(sheet,"C41",invoi.strDateLimit, null,null,null);
				
			
			// insertion des titres
			boolean bAtLeastOneTitle =false;
			// Index 31 (Excel row 32) is the template song row. Its cells are captured before any
			// insertion so every inserted row copies the original. A row is inserted at 31 for
			// each titled song that is not the last vector element, pushing the template row down;
			// the template row itself holds the remaining one. Columns C–K, L–O and P–R (0-based
			// 2–10, 11–14, 15–17) are merged and given a wrapping copy of column C's format.
			if(bWithTitle)
			{
				int cols = sheet.getColumns();
				int iRowIns = 31;
				WritableCell[] cf = new WritableCell[cols];
				for(int j=0;j<cols;j++)
				{
					cf[j] = sheet.getWritableCell( j,iRowIns);
				}
				
				WritableCellFormat cfn = new WritableCellFormat(sheet.getWritableCell(2,iRowIns).getCellFormat());
				cfn.setWrap(true);
				
				for(int i=0;i<invoi.vectInvoicesOeuvres.size();i++)
				{
					if(invoi.vectInvoicesOeuvres.get(i).strTitre==null || invoi.vectInvoicesOeuvres.get(i).strTitre.trim().length()==0)
						continue;
					
					bAtLeastOneTitle=true;
					
					if(i<invoi.vectInvoicesOeuvres.size()-1)
					{
						sheet.insertRow(iRowIns);
						
						for(int j=0;j<cols;j++)
						{
							sheet.addCell(cf[j].copyTo(j, iRowIns));
						}
						
						sheet.mergeCells(2, iRowIns, 10, iRowIns);
						WritableCell wc = sheet.getWritableCell(2, iRowIns);
						wc.setCellFormat(cfn);
						
						sheet.mergeCells(11, iRowIns, 14, iRowIns);
						wc = sheet.getWritableCell(11, iRowIns);
						wc.setCellFormat(cfn);
						
						sheet.mergeCells(15, iRowIns, 17, iRowIns);
						wc = sheet.getWritableCell(15, iRowIns);
						wc.setCellFormat(cfn);
					}
				}
			}
			
			// insertion des infos
			int iInfosStart = 26;
			// iDecale starts at -1 and counts info rows inserted at index 25 (Excel row 26), above
			// the song rows. The song start row below therefore follows these insertions.
			int iDecale=-1;

			boolean bAtLeastOneInfo=invoi.isFirstInfoFilled();
			// Starts at 1 because the first info line is covered by isFirstInfoFilled and uses the
			// template's existing row.
			for(int i=1;i<invoi.vectInfos.size();i++) // detection la presence de lignes libelles remplis
			{
				String strLib = invoi.vectInfos.get(i).strLib==null?"":invoi.vectInfos.get(i).strLib.trim();
				if(strLib.length()==0)
					continue;
				
				bAtLeastOneInfo=true;
				
				invoiceInsertInfoLine(sheet, iInfosStart-1);
				iDecale++;
			}
			if(bAtLeastOneInfo==false)
			{
				// When no label is filled, the template info row is removed. The
				// song rows then move up by one, which is reflected in iDecale.
				removeline(sheet, iInfosStart-1);
				iDecale--;
			}
			
			// Only filled labels are written, packed into B/C from row 26 downward with no gaps
			// for empty ones.
			for(int i=0;i<invoi.vectInfos.size();i++)
			{
				String strLib = invoi.vectInfos.get(i).strLib==null?"":invoi.vectInfos.get(i).strLib.trim();
				if(strLib.length()==0)
					continue;
				
				String strVal = invoi.vectInfos.get(i).strVal==null?"":invoi.vectInfos.get(i).strVal.trim();
				
				invoiceSetCellText(sheet,String.format("B%d",iInfosStart), strLib, null,null,null);
				invoiceSetCellText(sheet,String.format("C%d",iInfosStart), strVal, null,null,null);
				iInfosStart++;
			}
			
			// insertion des titres
			int iSongsStart = 32+iDecale+1;
			// Titles were requested but none exist, so the song row and the row three above it are
			// deleted. The lower one goes first so the upper index is not shifted by the removal.
			if(bWithTitle && (!bAtLeastOneTitle))
			{	
				removeline(sheet, iSongsStart-1);
				removeline(sheet, iSongsStart-4);
			}
			else if(bWithTitle)
			{
				int iTot=0;
				for(int i=0;i<invoi.vectInvoicesOeuvres.size();i++)
				{
					OneSong s = invoi.vectInvoicesOeuvres.get(i);
					
					String strTit = s.strTitre==null?"":s.strTitre.trim();
					if(strTit.length()==0)
						continue;
					
					invoiceSetCellText(sheet,String.format("C%d",iSongsStart),strTit, null,null,null);
					
					String strComp = (s.strAutComp==null?"":s.strAutComp.toString().trim());
					invoiceSetCellText(sheet,String.format("L%d",iSongsStart), strComp, null,null,null);
					// Long composer text gets a two-line row: a 10-point font gives (10+4)*20*2 =
					// 560.
					if(strComp.length()>35)
					{
						// taille de la cellule
						int iSize = sheet.getWritableCell(String.format("L%d",iSongsStart)).getCellFormat().getFont().getPointSize();
						iSize+=4;
						sheet.setRowView(iSongsStart-1, iSize*20*2);
					}
					
					String strEdit = s.strEdit==null?"":s.strEdit.toString().trim();
					
					String strAlb = s.strRefAlb==null?"":s.strRefAlb.toString().trim();
					invoiceSetCellText(sheet,String.format("B%d",iSongsStart), strAlb, null,null,null);
					
					String strDur = s.strDuree==null?"":s.strDuree.toString().trim();
					try
					{
						int iT = Globals.getIntDureeFromText(strDur);
						iTot+=iT;
						// Splits iT into iT/60 and the remainder, so 245 gives 04:05. If the
						// conversion throws, column P stays untouched and the song row is still
						// written.
						String strD = String.format("%02d:%02d", iT/60,iT-(iT/60)*60);
						
						invoiceSetCellText(sheet,String.format("P%d", iSongsStart), strD,true,null,null);
					}catch (Exception e){}
					
					iSongsStart++;
				}
			}
			
			// book is nulled after a successful close so the finally block does not close it
			// twice.
			book.write();
			book.close();
			book=null;
			
			return true;
		}catch (Exception e) {
			System.out.println("Error interfacebtnprintinvoice: " + e.getMessage());
			return false;
		}finally {
			// Closes in reverse order of opening, ignoring errors so every resource gets a close
			// attempt.
			if (book!=null) try { book.close(); } catch (Exception e) { }
			if (tpl!=null) tpl.close();
			if (tplStream!=null) try { tplStream.close(); } catch (Exception e) { }
		}
	}
	
	/**
	 * Same layout and row arithmetic as interfaceBtnPrintInvoice, with no quote text. The header
	 * reads "AVOIR" and B13 references the invoice when strInvoiceNum is given; otherwise it reads
	 * "FACTURE". Composer text is cut to 58 characters instead of growing the row, and failures
	 * return false without logging.
	 */
	@Override
	protected boolean interfaceBtnPrintCredit(OneInvoice credit, File f, boolean bWithTitle, String strInvoiceNum)
	{
		InputStream tplStream=null;
		Workbook tpl=null;
		WritableWorkbook book=null;
		try
		{
			WorkbookSettings ws = new WorkbookSettings();
			ws.setEncoding("ISO-8859-1");
			
			if(Globals.d_szBase.indexOf("local")>=0 )
			{
				MyMsg.showMsg(this, "Warning: using local template");
				Globals.ExternCltInvoiceLogo = Globals.ExternCltInvoiceLogo.replace("http://www.templates.example/wson/java", "file:///E:/Dev/java");
			}
			
			tplStream=new URL(Globals.ExternCltInvoiceLogo).openStream();
			tpl=Workbook.getWorkbook(tplStream,ws);
			book=Workbook.createWorkbook(f,tpl);
			if(book==null)
				throw new Exception("creation book excel");
			WritableSheet sheet = book.getSheet(0);
			if(sheet==null)
				throw new Exception();
			
			int iStart = 12;
			String[]tabDest = credit.strDest.split("\n");
			invoiceSetCellText(sheet,String.format("M%d",iStart++),tabDest[0], null,true,null);
			
			if(tabDest[0].length()>35)
				sheet.setRowView(iStart-2 , 480);
			
			if(tabDest.length>1)
			{
				invoiceSetCellText(sheet,String.format("M%d",iStart++),tabDest[1], null,true,null); 
				if(tabDest[1].length()>35)
					sheet.setRowView(iStart-2 , 480);
			}
			
			if(tabDest.length>2)
			{
				invoiceSetCellText(sheet,String.format("M%d",iStart++),tabDest[2], null,true,null);
				if(tabDest[2].length()>35)
					sheet.setRowView(iStart-2 , 480);
			}
			
			if(tabDest.length>3)
			{
				invoiceSetCellText(sheet,String.format("M%d",iStart++),tabDest[3], null,true,null);
				if(tabDest[3].length()>35)
					sheet.setRowView(iStart-2 , 480);
			}
			else
				invoiceSetCellText(sheet,String.format("M%d",iStart++),"", null,true,null);

			invoiceSetCellText(sheet,"M18",credit.strDatelieu, null,null,null);
			String[] strAct = null;
			try
			{
				strAct = credit.strRmqs1.split(":");
				if(strAct.length!=2)
					throw new Exception();
			}catch (Exception e) {
				strAct = new String[]{"",""};
			}
			
			invoiceSetCellText(sheet,"B22",strAct[1].trim(), null,true,null);
			invoiceSetCellText(sheet,"B23",credit.strTitre, null,true,null);
			invoiceSetCellText(sheet,"B24","",null,true,null);
			// ajuster la taille de la ligne si beaucoup de texte
			int iNbLine = credit.strTitre.split("\n").length;
			int iRow=22;
			if(iNbLine>1)
				sheet.setRowView(iRow, iNbLine*430);
			else if(credit.strTitre.length()>50)
				sheet.setRowView(iRow, 860);
			
			// facture/avoir n°
			invoiceSetCellText(sheet,"B12",strInvoiceNum==null?String.format("FACTURE N° %s",credit.strNum):String.format("AVOIR N° %s",credit.strNum), null,true,null);
			
			if(strInvoiceNum!=null)
				invoiceSetCellText(sheet,"B13",String.format("sur Facture n°%s", strInvoiceNum), null,true,null);
			
			invoiceSetCellText(sheet,"Q37",String.format(Globals.m_str2Decimal+" €",credit.dPrixHT).replace(",", "."), null,true,true);
			invoiceSetCellText(sheet,"M38",String.format("TVA ("+Globals.m_str2Decimal+"%%)",credit.dTauxTVA*100).replace(",", "."), null,null,true);
			invoiceSetCellText(sheet,"Q38",String.format(Globals.m_str2Decimal+" €",credit.dPrixTVA).replace(",", "."), null,null,true);
			invoiceSetCellText(sheet,"Q39",String.format(Globals.m_str2Decimal+" €",credit.dPrixTTC).replace(",", "."), null,true,true);
			invoiceSetCellText(sheet,"Q40",String.format(Globals.m_str2Decimal+" €", credit.dPrixTTC-credit.dPrixTTCExpected).replace(",", "."), null,true,true);
			invoiceSetCellText(sheet,"Q41",String.format(Globals.m_str2Decimal+" €",credit.dPrixTTCExpected).replace(",", "."), null,true,true);
			invoiceSetCellText(sheet,"C41",credit.strDateLimit, null,null,null);
			
			// insertion des titres
			boolean bAtLeastOneTitle =false;
			if(bWithTitle)
			{
				int iRowIns = 31;
				// Unlike the invoice path, this format copy is not set to wrap.
				WritableCellFormat cfn = new WritableCellFormat(sheet.getWritableCell(2,iRowIns).getCellFormat());
				
				for(int i=0;i<credit.vectInvoicesOeuvres.size();i++)
				{
					if(credit.vectInvoicesOeuvres.get(i).strTitre==null || credit.vectInvoicesOeuvres.get(i).strTitre.trim().length()==0)
						continue;
					
					bAtLeastOneTitle=true;
					
					
					if(i<credit.vectInvoicesOeuvres.size()-1)
					{
						// Here the copying of the template song row is delegated to
						// invoiceInsertSongLine.
						invoiceInsertSongLine(sheet, iRowIns);
						
						sheet.mergeCells(2, iRowIns, 10, iRowIns);
						WritableCell wc = sheet.getWritableCell(2, iRowIns);
						wc.setCellFormat(cfn);
						
						sheet.mergeCells(11, iRowIns, 14, iRowIns);
						wc = sheet.getWritableCell(11, iRowIns);
						wc.setCellFormat(cfn);
						
						sheet.mergeCells(15, iRowIns, 17, iRowIns);
						wc = sheet.getWritableCell(15, iRowIns);
						wc.setCellFormat(cfn);
					}	
				}
			}

			// insertion des infos
			int iInfosStart = 26;
			int iDecale=-1;
			boolean bAtLeastOneInfo=credit.isFirstInfoFilled();
			for(int i=1;i<credit.vectInfos.size();i++)
			{
				String strLib = credit.vectInfos.get(i).strLib==null?"":credit.vectInfos.get(i).strLib.trim();
				if(strLib.length()==0)
					continue;
				
				bAtLeastOneInfo=true;
				
				invoiceInsertInfoLine(sheet, iInfosStart-1);
				
				iDecale++;
			}
			if(bAtLeastOneInfo==false)
			{
				removeline(sheet, iInfosStart-1);
				iDecale--;
			}
			
			for(int i=0;i<credit.vectInfos.size();i++)
			{
				String strLib = credit.vectInfos.get(i).strLib==null?"":credit.vectInfos.get(i).strLib.trim();
				if(strLib.length()==0)
					continue;
				
				String strVal = credit.vectInfos.get(i).strVal==null?"":credit.vectInfos.get(i).strVal.trim();
				
				invoiceSetCellText(sheet,String.format("B%d",iInfosStart), strLib, null,null,null);
				invoiceSetCellText(sheet,String.format("C%d",iInfosStart), strVal, null,null,null);
				
				iInfosStart++;
			}
			
			// insertion des titres
			int iSongsStart = 32+iDecale+1;
			if(bWithTitle && (!bAtLeastOneTitle))
			{	
				removeline(sheet, iSongsStart-1);
				removeline(sheet, iSongsStart-4);
			}
			else if(bWithTitle)
			{
				int iTot=0;
				for(int i=0;i<credit.vectInvoicesOeuvres.size();i++)
				{
					String strTit = credit.vectInvoicesOeuvres.get(i).strTitre==null?"":credit.vectInvoicesOeuvres.get(i).strTitre.trim();
					if(strTit.length()==0)
						continue;
					
					invoiceSetCellText(sheet,String.format("C%d",iSongsStart),strTit, null,null,null);
					
					String strComp = credit.vectInvoicesOeuvres.get(i).strAutComp==null?"":credit.vectInvoicesOeuvres.get(i).strAutComp.toString().trim();
					// Cut to the first 58 characters, so the row height stays fixed.
					if(strComp.length()>58)
						strComp=strComp.substring(0,58);
					invoiceSetCellText(sheet,String.format("L%d",iSongsStart), strComp, null,null,null);
					
					String strEdit = credit.vectInvoicesOeuvres.get(i).strEdit==null?"":credit.vectInvoicesOeuvres.get(i).strEdit.toString().trim();
					
					String strAlb = credit.vectInvoicesOeuvres.get(i).strRefAlb==null?"":credit.vectInvoicesOeuvres.get(i).strRefAlb.toString().trim();
					invoiceSetCellText(sheet,String.format("B%d",iSongsStart), strAlb, null,null,null);
					
					String strDur = credit.vectInvoicesOeuvres.get(i).strDuree==null?"":credit.vectInvoicesOeuvres.get(i).strDuree.toString().trim();
					try
					{
						int iT = Globals.getIntDureeFromText(strDur);
						iTot+=iT;
						String strD = String.format("%02d:%02d", iT/60,iT-(iT/60)*60);
						
						invoiceSetCellText(sheet,String.format("P%d", iSongsStart), strD,true,null,null);
					}catch (Exception e){}
					
					iSongsStart++;
				}
			}
			
			book.write();
			book.close();
			book=null;
			
			return true;
		}catch (Exception e) {
			return false;
		}finally {
			if (book!=null) try { book.close(); } catch (Exception e) { }
			if (tpl!=null) tpl.close();
			if (tplStream!=null) try { tplStream.close(); } catch (Exception e) { }
		}
	}
	
	/**
	 * s and sDate are parallel arrays of numbers and yyyy-MM-dd dates. indexA always ends up at i,
	 * so each number is compared with its predecessor. A step of 1 passes; an equal number is a
	 * duplicate; any other step, including a decrease, is a gap. The date check runs only on those
	 * failing pairs. For example, "10","11","13" yields one gap message between 11 and 13. Null or
	 * empty input gives an empty vector, and any unparsable number or date, or a shorter date
	 * array, returns null. Each message starts with a newline so the messages can be joined.
	 */
	public static Vector<String> checkNumSuite(String[] s,String[]sDate)
	{
		Vector<String> vectRes = new Vector<String>();
		try
		{
			if(s==null || s.length==0)
				return vectRes;
			
			int indexA=0;
			for(int i=1;i<s.length;i++)
			{
				if(Integer.parseInt(s[i])-Integer.parseInt(s[indexA])==1)
					indexA=i;
				else
				{
					if(Integer.parseInt(s[i])==Integer.parseInt(s[indexA]))
						vectRes.add(String.format("\nErreur: doublon de facture n°%s",s[i]));
					else
						vectRes.add(String.format("\nErreur: facture(s) manquante(s) entre %s et %s",s[indexA],s[i]));
					
					Date dateLast = new SimpleDateFormat("yyyy-MM-dd").parse(sDate[indexA]);
					Date dateI = new SimpleDateFormat("yyyy-MM-dd").parse(sDate[i]);
					if(dateI.before(dateLast))
						vectRes.add(String.format("\nErreur: date de facture suspecte sur %s",s[i]));
					
					indexA=i;
				}
			}
			
			return vectRes;
		}catch (Exception e) {
			return null;
		}
	}
	
}
