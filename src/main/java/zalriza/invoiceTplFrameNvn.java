package zalriza;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

import javax.swing.JComboBox;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Template Frame For interface Init
 */
public class invoiceTplFrameNvn extends invoiceTplFrame
{
    public invoiceTplFrameNvn()
    {
        //No custom panel infos
        hidePanelInfos();

        //Hide catalogue combobox
        hideCbCatalogue();
        
        //Destination editable
        setDestEditable();
        
        // With this flag on, choosing an activity in the combobox fills in the default values.
        this.m_bShowDefaultInfosWithCbAct = true;
        
        this.m_bNeedSelectionTitle = false;
    }
    
    /**
     * little initializations
     * set combobox activity index to the first line
     * @param cb JComboBox
     */
    @Override
    protected void interfaceSetDefaultCb(JComboBox cb)
    {
        // Index 0 is always selected, so the combobox must hold at least one entry.
        cb.setSelectedIndex(0);
    }
    /**
     * select activity: update body infos if data
     * @param iItem (interface index)
     */
    @Override
    protected void interfaceEventSelectActivity(int iItem)
    {
        //Show default values if exists
        this.putDefaultValues(iItem);
    }
    
    /**
     * Get Interface abbreviation for forfait
     * @param iType forfait type (index)
     * @return String abbreviation, "???" if unknown type
     */
    @Override
    protected String interfaceGetAbrevForfait(int iType)
    {
        // Only types 2 and 3 have an abbreviation; every other value gives "???".
        String str = "???";

        if (iType == 2)
        {
            str = "CL";
        }
        else if (iType == 3)
        {
            str = "CC";
        }

        return str;
    }
    
    /**
     * Get default location name
     * @return String city name
     */
    @Override
    protected String interfaceGetCity()
    {
        return "Paris";
    }

    /**
     * Get (Choose) client informations
     * @return String (multiline): strAppel
     * + strAppelComp
     * + strAdr
     * + strZip strVille
     */
    @Override
    protected String interfaceGetClient()
    {
        String strRes = null;

        //choix du client par liste clients
        JDlgClients dlgClt = new JDlgClients(m_parent, true);
        dlgClt.setVisible(true);
        // m_result is null when no client is chosen, and the method then returns null.
        m_client = dlgClt.m_result;

        if (m_client != null)
        {
            //have customer code
            this.lCodeClient = m_client.lCode;

            //have accounting code
            this.strCodeCompta = m_client.strCodeCompta;

            //have appel customer
            this.strAppelClient = m_client.strAppel;

            //customer infos
            strRes = String.format("%s\n%s\n%s\n%s %s",
                    MyHttpSQL.getOnlyString(m_client.strAppel),
                    MyHttpSQL.getOnlyString(m_client.strAppelComp),
                    MyHttpSQL.getOnlyString(m_client.strAdr),
                    MyHttpSQL.getOnlyString(m_client.strZip),
                    MyHttpSQL.getOnlyString(m_client.strVille))
                    .replace("\n\n", "\n").replace("\n\n", "\n");
        }

        return strRes;
    }
    
    /**
     * return file name to write
     * @param strDateCheck String document date (unused)
     * @param bWithOutExt boolean without extension
     * @return String filename
     */
    @Override
    protected String interfaceGetFilename(String strDateCheck, boolean bWithOutExt)
    {
        String str = "invoice.xls";

        try
        {
            // The name is built from the number, the client label and the title, and falls back to
            // "invoice.xls" if building it throws.
            str = this.m_strNum 
                    + " - " + this.strAppelClient 
                    + " - " + this.getInvoiceTitle()
                    + (bWithOutExt ? "" : ".xls");
        }
        catch(Exception e)
        {str = "invoice.xls";}

        return str;
    }
    
    /**
     * print invoice / quote Button Interface event
     * write xls invoice document
     * @param invoi Reference object Invoice to print (null: taken from screen)
     * @param f
     * @param bWithTitle (print song line ?)
     * @return success printing (ok/ko)
     */
    @Override
    protected boolean interfaceBtnPrintInvoice(OneInvoice invoi,
        File f, 
        boolean bWithTitle)
    {
        InputStream tplStream = null;
        Workbook tpl = null;
        WritableWorkbook book = null;
        try
        {
            //update object invoice
            if(invoi == null)
                invoi = getObjectInvoiceFromScreen();
            
            //create book from template
            WorkbookSettings ws = new WorkbookSettings();
            ws.setEncoding("ISO-8859-1");
            // The template is read from the Globals URL as ISO-8859-1 and copied into f, so f gets
            // the template's cells and formats before any writes.
            tplStream = new URL(Globals.ExternCltInvoiceLogo).openStream();
            tpl = Workbook.getWorkbook(tplStream, ws);
            book = Workbook.createWorkbook(f, tpl);
            if (book == null)throw new Exception("creation book excel");

            WritableSheet sheet = book.getSheet(0);
            if (sheet == null)throw new Exception();
            
            String []tabDest = invoi.strDest.split("\n");
            // Row counter in A1 numbering: the recipient block fills M9 to M12 at most, one cell
            // per line of strDest, and any lines past the fourth are dropped.
            int iStart = 9;
            
            //init client data line by line (max 4 lines)
            invoiceSetCellText(sheet, String.format("M%d", iStart++), tabDest[0], null, true, null);
            
            if(tabDest[0].length() > 35) //wrap
            {
                // iStart has already moved past the written row, so iStart - 2 is the zero-based
                // row index of that cell (M9 gives index 8). 800 * 3 / 5 is 480 in integer
                // arithmetic, a taller row so a line over 35 characters can wrap.
                sheet.setRowView(iStart - 2, 800 * 3 / 5);
            }
            
            
            if(tabDest.length > 1)
            {
                invoiceSetCellText(sheet, String.format("M%d", iStart++), tabDest[1], null, true, null);
                if(tabDest[1].length() > 35) //wrap
                {
                    sheet.setRowView(iStart - 2, 800 * 3 / 5);
                }
            }
            
            if(tabDest.length > 2)
            {
                invoiceSetCellText(sheet, String.format("M%d", iStart++), tabDest[2], null, true, null);
                if(tabDest[2].length() > 35) //wrap
                {
                    sheet.setRowView(iStart - 2, 800 * 3 / 5);
                }
            }
            
            if(tabDest.length > 3)
            {
                invoiceSetCellText(sheet, String.format("M%d", iStart++), tabDest[3], null, true, null);
                if(tabDest[3].length() > 35)
                {
                    sheet.setRowView(iStart - 2, 800 * 3 / 5);
                }
            }
            
            //empty dont pollute mister destinatary
            invoiceSetCellText(sheet, "C11", "", null, true, null);
            invoiceSetCellText(sheet, "C12", "", null, true, null);
            invoiceSetCellText(sheet, "C13", "", null, true, null);
            invoiceSetCellText(sheet, "C14", "", null, true, null);
            
            //set place + invoice date
            invoiceSetCellText(sheet, "O15", invoi.strDatelieu, null, null, null);
            
            //date action
            String []strAct = null;
            
            try
            {
                // The remark must hold exactly one ':'; only the part after it is printed in B19.
                // Any other shape, or a null remark through the caught exception, leaves B19
                // blank.
                strAct = invoi.strRmqs1.split(":");
       
                if(strAct.length != 2) throw new Exception();
            }
            catch (Exception e)
            {
                strAct = new String[]{"", ""};
            }
            invoiceSetCellText(sheet, "B19", strAct[1].trim(),  null, true, null);
            invoiceSetCellText(sheet, "B20", invoi.strTitre, null, true, null);
            invoiceSetCellText(sheet, "B21", "",  null, true, null);
            
            int iNbLine = invoi.strTitre.split("\n").length;
            
            //title cell height depends on number of lines / text length
            if(iNbLine > 1)
                sheet.setRowView(19, iNbLine * 430);
            else if(invoi.strTitre.length() > 50)
                sheet.setRowView(19, 860);
            
            //invoice / quote number
            if(invoi.iInvQuoteCredit == OneInvoice.INVOICE)
                invoiceSetCellText(sheet, "B9", String.format("FACTURE N° %s", invoi.strNum), null, true, null);
            else
                invoiceSetCellText(sheet, "B9", String.format("DEVIS N° %s", invoi.strNum), null, true, null);
            
            //invoice prices (First column)
            invoiceSetCellText(sheet, "Q34", String.format("%.02f €", invoi.dPrixHT).replace(",", "."), null, true, true);

            //totals calcule: 2 last column
            invoiceSetCellText(sheet, "M35", String.format("TVA (%.02f%%)", invoi.dTauxTVA * 100).replace(",", "."), null, null, true);
            invoiceSetCellText(sheet, "Q35", String.format("%.02f €", invoi.dPrixTVA).replace(",", "."), null, null, true);

            invoiceSetCellText(sheet, "Q36", String.format("%.02f €", invoi.dPrixTTC).replace(",", "."),  null, true, true);
            // Printed balance is total TTC minus the expected TTC amount, and the expected amount
            // itself goes in Q38.
            invoiceSetCellText(sheet, "Q37", String.format("%.02f €", invoi.dPrixTTC - invoi.dPrixTTCExpected).replace(",", "."),  null, true, true);
            invoiceSetCellText(sheet, "Q38", String.format("%.02f €", invoi.dPrixTTCExpected).replace(",", "."),  null, true, true);

            //insert message limit date for quotes
            if(invoi.iInvQuoteCredit == OneInvoice.QUOTE)
            {
                invoiceSetCellText(sheet, "B38", "Durée de validité du devis:", null, null, null);
                invoiceSetCellText(sheet, "C38", invoi.strDateLimit, null, null, null);
            }
            else //facture
            {
                //limit date in case of still invoice not paid
                invoiceSetCellText(sheet, "C38", invoi.strDateLimit, null, null, null);
            }
            
            //no song (if no setting after first song line)
            boolean bAtLeastOneTitle = false;
            
            //Insert music line...
            
            if(bWithTitle)
            {
                //format of cell C29
                WritableCellFormat cfn = new WritableCellFormat(
                    sheet.getWritableCell(2, 28).getCellFormat());

                //insert one song line per title, last entry excluded
                for(int i = 0; i < invoi.vectInvoicesOeuvres.size(); i++)
                {
                    if(invoi.vectInvoicesOeuvres.get(i).strTitre == null || invoi.vectInvoicesOeuvres.get(i).strTitre.trim().length() == 0)continue;
                    else bAtLeastOneTitle = true;

                    if(i < (invoi.vectInvoicesOeuvres.size() - 1))
                    {
                        // Every insert goes at zero-based row 28, which pushes earlier inserts
                        // down. The three merges then rebuild the C:K, L:O and P:R blocks of the
                        // new row.
                        invoiceInsertSongLine(sheet, 28);

                        //set format for 3 cells
                        sheet.mergeCells(2, 28, 10, 28);
                        sheet.getWritableCell(2, 28).setCellFormat(cfn);

                        sheet.mergeCells(11, 28, 14, 28);
                        sheet.getWritableCell(11, 28).setCellFormat(cfn);

                        sheet.mergeCells(15, 28, 17, 28);
                        sheet.getWritableCell(15, 28).setCellFormat(cfn);
                    }
                }
            }
        
            //add info
            //with minimal if the first has data
            int iInfosStart = 23;
            // Offset bookkeeping for the song block. Each non-empty label from index 1 on inserts
            // one info line and adds 1, so n such labels give n - 1; with none, the default line
            // is removed and the value becomes -2. The first info entry uses the template's
            // existing line and inserts nothing.
            int iDecale = -1;
            
            boolean bAtLeastOneInfo = false;
            
            // Entry 0 lands on the line already in the template, so only
            // the later entries need extra rows.
            for(int i = 0; i < invoi.vectInfos.size(); i++)
            {
                String strLib = (invoi.vectInfos.get(i).strLib == null) ?
                    "" : invoi.vectInfos.get(i).strLib.trim();

                //skip empty label
                if(strLib.length() == 0)
                    continue;

                bAtLeastOneInfo = true;

                //first entry uses the template line
                if(i == 0)
                    continue;

                //insert
                invoiceInsertInfoLine(sheet, iInfosStart - 1);

                iDecale++;
            }
            //no info: remove default line
            if(!bAtLeastOneInfo)
            {
                // Zero-based index 22 is Excel row 23, the template's single info line.
                removeline(sheet, iInfosStart - 1);
                iDecale--;
            }
            
            //set text infos added
            for(int i = 0; i < invoi.vectInfos.size(); i++)
            {
                String strLib = (invoi.vectInfos.get(i).strLib == null) ?
                    "" : invoi.vectInfos.get(i).strLib.trim();

                //skip empty label
                if(strLib.length() == 0)
                    continue;

                String strVal = (invoi.vectInfos.get(i).strVal == null) ?
                    "" : invoi.vectInfos.get(i).strVal.trim();

                invoiceSetCellText(sheet, String.format("B%d", iInfosStart), strLib,  null, null, null);
                invoiceSetCellText(sheet, String.format("C%d", iInfosStart), strVal,  null, null, null);

                //next line object
                iInfosStart++;
            }

            //first song line, shift by info inserted
            int iSongsStart = 29 + iDecale + 1; //+ 1 offset to put on title line
            
            if(bWithTitle && !bAtLeastOneTitle)
            {
                //no title: remove the song lines
                removeline(sheet, iSongsStart - 1);
                removeline(sheet, iSongsStart - 4);
            }
            else if(bWithTitle)
            {
                //put song / music piece infos - one by one
                int iTot = 0;

                for (int i = 0; i < invoi.vectInvoicesOeuvres.size(); i++)
                {
                    //inform song data if exists, foreach inform an invoice line
                    String strTit = (invoi.vectInvoicesOeuvres.get(i).strTitre == null) ? 
                        "" : invoi.vectInvoicesOeuvres.get(i).strTitre.trim();

                    //dont take empty title
                    if(strTit.length() == 0)
                        continue;

                    invoiceSetCellText(sheet, String.format("C%d", iSongsStart), 
                        strTit,  null, null, null);

                    String strComp = (invoi.vectInvoicesOeuvres.get(i).strAutComp == null) ?
                        "" : invoi.vectInvoicesOeuvres.get(i).strAutComp.toString().trim();

                    // Composer/author text is cut to 58 characters so it stays inside the merged
                    // L:O block.
                    if(strComp.length() > 58)
                    {
                        strComp = strComp.substring(0, 58);
                    }

                    invoiceSetCellText(sheet, String.format("L%d", iSongsStart), 
                        strComp,  null, null, null);

                    String strEdit = (invoi.vectInvoicesOeuvres.get(i).strEdit == null) ? 
                        "" : invoi.vectInvoicesOeuvres.get(i).strEdit.toString().trim();
                    String strAlb = (invoi.vectInvoicesOeuvres.get(i).strRefAlb == null) ? 
                        "" : invoi.vectInvoicesOeuvres.get(i).strRefAlb.toString().trim();

                    invoiceSetCellText(sheet, String.format("B%d", iSongsStart), strAlb,  null, null, null);

                    //Duration
                    String strDur = (invoi.vectInvoicesOeuvres.get(i).strDuree == null) ?
                        "" : invoi.vectInvoicesOeuvres.get(i).strDuree.toString().trim();

                    //invalid duration: cell left empty
                    try
                    {
                        int iT = Globals.getIntDureeFromText(strDur);
                        iTot += iT;

                        // Splits the integer into quotient and remainder by 60; for example 185
                        // gives "03:05". The remainder is computed as iT - (iT / 60) * 60.
                        String strD = String.format("%02d:%02d",
                            iT / 60,
                            iT - ((iT / 60) * 60));

                        invoiceSetCellText(sheet, String.format("P%d", iSongsStart), strD,  true, null, null);
                    }
                    catch (Exception e)
                    {

                    }

                    iSongsStart++;
                }
            }

            // Writing and closing the workbook is what creates the file. Any exception before this
            // point makes the method return false.
            book.write();
            book.close();
            book = null;
            
            return true;
        }
        catch(Exception e)
        {}
        finally
        {
            if (book != null) try { book.close(); } catch (Exception e) { }
            if (tpl != null) tpl.close();
            if (tplStream != null) try { tplStream.close(); } catch (Exception e) { }
        }
        
        return false;
    }
    
    /**
     * print credit Button Interface event
     * write xls credit document
     * @param credit Reference object invoice to print (not null)
     * @param f
     * @param bWithTitle (print song line ?)
     * @param strInvoiceNum invoice document number the credit note refers to
     * @return success printing (ok/ko)
     */
    @Override
    protected boolean interfaceBtnPrintCredit(OneInvoice credit,
        File f, 
        boolean bWithTitle, 
        final String strInvoiceNum)
    {
        InputStream tplStream = null;
        Workbook tpl = null;
        WritableWorkbook book = null;
        try
        {
            //create book from template
            WorkbookSettings ws = new WorkbookSettings();
            ws.setEncoding("ISO-8859-1");
            tplStream = new URL(Globals.ExternCltInvoiceLogo).openStream();
            tpl = Workbook.getWorkbook(tplStream, ws);
            book = Workbook.createWorkbook(f, tpl);
            if (book == null)throw new Exception("creation book excel");

            WritableSheet sheet = book.getSheet(0);
            if (sheet == null)throw new Exception();
                
            String []tabDest = credit.strDest.split("\n");
            int iStart = 9;
            
            //init client data line by line (max 4 lines)
            invoiceSetCellText(sheet, String.format("M%d", iStart++), tabDest[0], null, true, null);
            
            if(tabDest[0].length() > 35) //wrap
            {
                // Same wrap rule as for invoices: iStart - 2 is the zero-based index of the row
                // just written, and 480 is the taller height.
                sheet.setRowView(iStart - 2, 800 * 3 / 5);
            }
            
            
            if(tabDest.length > 1)
            {
                invoiceSetCellText(sheet, String.format("M%d", iStart++), tabDest[1], null, true, null);
                if(tabDest[1].length() > 35) //wrap
                {
                    sheet.setRowView(iStart - 2, 800 * 3 / 5);
                }
            }
            
            if(tabDest.length > 2)
            {
                invoiceSetCellText(sheet, String.format("M%d", iStart++), tabDest[2], null, true, null);
                if(tabDest[2].length() > 35) //wrap
                {
                    sheet.setRowView(iStart - 2, 800 * 3 / 5);
                }
            }
            
            if(tabDest.length > 3)
            {
                invoiceSetCellText(sheet, String.format("M%d", iStart++), tabDest[3], null, true, null);
                if(tabDest[3].length() > 35)
                {
                    sheet.setRowView(iStart - 2, 800 * 3 / 5);
                }
            }
            
            //empty dont pollute mister destinatary
            invoiceSetCellText(sheet, "C11", "", null, true, null);
            invoiceSetCellText(sheet, "C12", "", null, true, null);
            invoiceSetCellText(sheet, "C13", "", null, true, null);
            invoiceSetCellText(sheet, "C14", "", null, true, null);
            
            //set place + invoice date
            invoiceSetCellText(sheet, "O15", credit.strDatelieu, null, null, null);
            
            //date action
            String []strAct = null;
            
            try
            {
                strAct = credit.strRmqs1.split(":");
       
                if(strAct.length != 2) throw new Exception();
            }
            catch (Exception e)
            {
                strAct = new String[]{"", ""};
            }
            invoiceSetCellText(sheet, "B19", strAct[1].trim(),  null, true, null);
            invoiceSetCellText(sheet, "B20", credit.strTitre, null, true, null);
            invoiceSetCellText(sheet, "B21", "",  null, true, null);
            
            int iNbLine = credit.strTitre.split("\n").length;
            
            //title cell height depends on number of lines / text length
            if(iNbLine > 1)
                sheet.setRowView(19, iNbLine * 430);
            else if(credit.strTitre.length() > 50)
                sheet.setRowView(19, 860);
            
            //build title credit note...N°...
            invoiceSetCellText(sheet, "B9", strInvoiceNum == null 
                ? String.format("FACTURE N° %s", credit.strNum) 
                : String.format("AVOIR N° %s",credit.strNum) ,
                null, true, null);
            
            //eventually precise
            if(strInvoiceNum != null)
                invoiceSetCellText(sheet, "B10", String.format("sur Facture n°%s",strInvoiceNum), null, true, null);
            
            //credit prices (First column)
            invoiceSetCellText(sheet, "Q34", String.format("%.02f €", credit.dPrixHT).replace(",", "."), null, true, true);

            //totals calcule: 2 last column
            invoiceSetCellText(sheet, "M35", String.format("TVA (%.02f%%)", credit.dTauxTVA * 100).replace(",", "."), null, null, true);
            invoiceSetCellText(sheet, "Q35", String.format("%.02f €", credit.dPrixTVA).replace(",", "."), null, null, true);

            invoiceSetCellText(sheet, "Q36", String.format("%.02f €", credit.dPrixTTC).replace(",", "."),  null, true, true);
            invoiceSetCellText(sheet, "Q37", String.format("%.02f €", credit.dPrixTTC - credit.dPrixTTCExpected).replace(",", "."),  null, true, true);
            invoiceSetCellText(sheet, "Q38", String.format("%.02f €", credit.dPrixTTCExpected).replace(",", "."),  null, true, true);

            //limit date in case of still invoice not paid
            invoiceSetCellText(sheet, "C38", credit.strDateLimit, null, null, null);
            
            boolean bAtLeastOneTitle = false;
            
            if(bWithTitle)
            {
                //format of cell C29
                WritableCellFormat cfn = new WritableCellFormat(
                    sheet.getWritableCell(2, 28).getCellFormat());

                //insert one song line per title, last entry excluded
                for(int i = 0; i < credit.vectInvoicesOeuvres.size(); i++)
                {
                    if(credit.vectInvoicesOeuvres.get(i).strTitre == null || credit.vectInvoicesOeuvres.get(i).strTitre.trim().length() == 0)continue;
                    else bAtLeastOneTitle = true;

                    if(i < (credit.vectInvoicesOeuvres.size() - 1))
                    {
                        invoiceInsertSongLine(sheet, 28);

                        //set format for 3 cells
                        sheet.mergeCells(2, 28, 10, 28);
                        sheet.getWritableCell(2, 28).setCellFormat(cfn);

                        sheet.mergeCells(11, 28, 14, 28);
                        sheet.getWritableCell(11, 28).setCellFormat(cfn);

                        sheet.mergeCells(15, 28, 17, 28);
                        sheet.getWritableCell(15, 28).setCellFormat(cfn);
                    }
                }
            }
            
            // Same info and song layout as the invoice path: zero-based 22 is the template's info
            // line, and iDecale ends at n - 1, or -2 when no info is present.
            int iInfosStart = 23;
            int iDecale = -1;

            boolean bAtLeastOneInfo = false;

            //add info
            //with minimal if the first has data
            for(int i = 0; i < credit.vectInfos.size(); i++)
            {
                String strLib = (credit.vectInfos.get(i).strLib == null) ? "" : credit.vectInfos.get(i).strLib.trim();

                //skip empty label
                if(strLib.length() == 0)
                    continue;

                bAtLeastOneInfo = true;

                //first entry uses the template line
                if(i == 0)
                    continue;

                //insert
                invoiceInsertInfoLine(sheet, iInfosStart - 1);

                iDecale++;
            }

            //no info: remove default line
            if(!bAtLeastOneInfo)
            {
                removeline(sheet, iInfosStart - 1);
                iDecale--;
            }

            //set text infos added
            for(int i = 0; i < credit.vectInfos.size(); i++)
            {
                String strLib = (credit.vectInfos.get(i).strLib == null) ? 
                    "" : credit.vectInfos.get(i).strLib.trim();

                //skip empty label
                if(strLib.length() == 0)
                    continue;

                String strVal = (credit.vectInfos.get(i).strVal == null) ? 
                    "" : credit.vectInfos.get(i).strVal.trim();

                invoiceSetCellText(sheet, String.format("B%d", iInfosStart), strLib,  null, null, null);
                invoiceSetCellText(sheet, String.format("C%d", iInfosStart), strVal,  null, null, null);

                //next line object
                iInfosStart++;
            }

            //first song line, shift by info inserted
            int iSongsStart = 29 + iDecale + 1; //+ 1 offset to put on title line

            if(bWithTitle && !bAtLeastOneTitle)
            {
                //no title: remove the song lines
                removeline(sheet, iSongsStart - 1);
                // The higher row is removed first so this index is not shifted.
                removeline(sheet, iSongsStart - 4);
            }
            else if(bWithTitle)
            {
                //put song / music piece infos - one by one
                int iTot = 0;

                for (int i = 0; i < credit.vectInvoicesOeuvres.size(); i++)
                {
                    //inform song data if exists, foreach inform an invoice line
                    String strTit = (credit.vectInvoicesOeuvres.get(i).strTitre == null) ? 
                        "" : credit.vectInvoicesOeuvres.get(i).strTitre.trim();

                    //dont take empty title
                    if(strTit.length() == 0)
                        continue;

                    invoiceSetCellText(sheet, String.format("C%d", iSongsStart), 
                        strTit,  null, null, null);

                    String strComp = (credit.vectInvoicesOeuvres.get(i).strAutComp == null) ?
                        "" : credit.vectInvoicesOeuvres.get(i).strAutComp.toString().trim();

                    if(strComp.length() > 58)
                    {
                        strComp = strComp.substring(0, 58);
                    }

                    invoiceSetCellText(sheet, String.format("L%d", iSongsStart), 
                        strComp,  null, null, null);

                    String strEdit = (credit.vectInvoicesOeuvres.get(i).strEdit == null) ? 
                        "" : credit.vectInvoicesOeuvres.get(i).strEdit.toString().trim();
                    String strAlb = (credit.vectInvoicesOeuvres.get(i).strRefAlb == null) ? 
                        "" : credit.vectInvoicesOeuvres.get(i).strRefAlb.toString().trim();

                    invoiceSetCellText(sheet, String.format("B%d", iSongsStart), strAlb,  null, null, null);

                    //Duration
                    String strDur = (credit.vectInvoicesOeuvres.get(i).strDuree == null) ?
                        "" : credit.vectInvoicesOeuvres.get(i).strDuree.toString().trim();

                    //invalid duration: cell left empty
                    try
                    {
                        int iT = Globals.getIntDureeFromText(strDur);
                        iTot += iT;

                        // Quotient and remainder by 60, for example 59 gives "00:59". A value that
                        // cannot be parsed throws and leaves column P empty.
                        String strD = String.format("%02d:%02d",
                            iT / 60,
                            iT - ((iT / 60) * 60));

                        invoiceSetCellText(sheet, String.format("P%d", iSongsStart), strD,  true, null, null);
                    }
                    catch (Exception e)
                    {

                    }

                    iSongsStart++;
                }
            }
               
            book.write();
            book.close();
            book = null;
            
            return true;
        }
        catch(Exception e)
        {}
        finally
        {
            if (book != null) try { book.close(); } catch (Exception e) { }
            if (tpl != null) tpl.close();
            if (tplStream != null) try { tplStream.close(); } catch (Exception e) { }
        }

        return false;
    }

       
    //utilities
    public static Vector<String> checkNumSuite(String[] s)
    {
        Vector<String> vectRes = new Vector<String>();
        
        // The method only shows a message and returns an empty vector, whatever input it gets.
        MyMsg.showMsg(null, "checkNumSuite: under construction...");
        
        return vectRes;
    }
}
