/*
 * Customizes the inherited invoice frame: it picks the client through a dialog, builds output file
 * names, and writes invoices, quotes and credit notes into Excel workbooks made from a template
 * whose location is held in Globals.ExternCltInvoiceLogo. Invoices and quotes are written with
 * Apache POI, through MyXlsNewFile wrapping a workbook opened by WorkbookFactory. Credit notes use
 * the jxl API, which copies the template into a writable workbook. interfaceBtnPrintInvoice takes
 * the document from the screen when none is passed, then routes it on iInvQuoteCredit to
 * printInvoice or printQuote. interfaceGetClient stores client fields that interfaceGetFilename
 * reads later, so the client should be picked before a file name is built.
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
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * State such as m_client, m_strNum, strAppelClient and lCodeClient is not declared here; this
 * class reads and writes it through the interface* hooks it overrides.
 */
public class invoiceTplFrameBmg extends invoiceTplFrame {
    /**
     * Sets up the inherited frame before use: hides the info panel and the catalogue combo, makes
     * the destination editable, and sets two inherited flags.
     */
    public invoiceTplFrameBmg()
    {
        super();
        hidePanelInfos();
        hideCbCatalogue();
        setDestEditable();
        m_bShowDefaultInfosWithCbAct=true;
        m_bNeedSelectionTitle=false;
    }


    @Override
    protected void interfaceSetDefaultCb(JComboBox cb) {
        // Selects the first entry when the combo has items; an empty combo gets index -1, which
        // clears the selection instead of throwing.
        if (cb.getItemCount()>0)
            cb.setSelectedIndex(0);
        else
            cb.setSelectedIndex(-1);
    }

    @Override
    protected void interfaceEventSelectActivity(int iItem) {
        // Choosing an activity refills the form from that activity's defaults, so values typed by
        // hand before the choice can be overwritten.
        putDefaultValues(iItem);
    }

    @Override
    protected String interfaceGetAbrevForfait(int iType) {
        // Only types 2 and 3 have an abbreviation; any other value, including 0 or a negative one,
        // gives the placeholder "???".
        String str = "???";
        if (iType==2) str="CL";
        else if (iType==3)str="CC";
        return str;
    }

    @Override
    protected String interfaceGetCity() {
        // A fixed city, whatever client or document is selected.
        return "Paris";
    }

    @Override
    protected String interfaceGetClient() {
        String strRes=null;
        // The pick is read from m_result once setVisible returns; a null result leaves all stored
        // client fields as they were and makes the method return null.
        JDlgClients dlgClt = new JDlgClients(m_parent,true);
        dlgClt.setVisible(true);
        m_client = dlgClt.m_result;
        if (m_client!=null) {
            // These fields outlive the call: strAppelClient is later used by interfaceGetFilename,
            // so the output name follows the last client picked.
            lCodeClient=m_client.lCode;
            strCodeCompta = m_client.strCodeCompta;
            m_strNumTvaIntra = m_client.strNumTva;
            strAppelClient=m_client.strAppel;
            // Builds up to four lines (name, name complement, street, then zip, city and country
            // on one line), with the country left out for French addresses. The two replace passes
            // merge runs of up to three newlines left by blank parts, so an empty complement and
            // an empty street still give two lines. trim drops the trailing space left when the
            // country is omitted.
            strRes = String.format("%s\n%s\n%s\n%s %s %s",
                    MyHttpSQL.getOnlyString(m_client.strAppel),
                    MyHttpSQL.getOnlyString(m_client.strAppelComp),
                    MyHttpSQL.getOnlyString(m_client.strAdr),
                    MyHttpSQL.getOnlyString(m_client.strZip),
                    MyHttpSQL.getOnlyString(m_client.strVille),
                    m_client.isAdrInFrance()?"":MyHttpSQL.getOnlyString(m_client.strPays)).replace("\n\n", "\n").replace("\n\n","\n").trim();
        }
        return strRes;
    }
    
    /**
     * Same naming rule as the two-argument overload: number, client name and title joined by " -
     * ", for example "F12 - Client - Title.xls". If building the name throws, the generic
     * "invoice.xls" is returned.
     */
    protected String interfaceGetFilename(String strDateCheck,boolean bWithOutExt,int iEntityCode)
    {
        String str = "invoice.xls";
        try {
           // bWithOutExt only controls the ".xls" suffix, so callers can reuse the base name with
           // another extension.
           str = m_strNum + " - " + strAppelClient + " - " + getInvoiceTitle() + (bWithOutExt?"":".xls");
        } catch (Exception e) {
            str="invoice.xls";
        }
        return str;
    }
    @Override
    protected String interfaceGetFilename(String strDateCheck,boolean bWithOutExt)
    {
        String str = "invoice.xls";
        try {
           str = m_strNum + " - " + strAppelClient + " - " + getInvoiceTitle() + (bWithOutExt?"":".xls");
        } catch (Exception e) {
            str="invoice.xls";
        }
        return str;
    }

    @Override
    protected boolean interfaceBtnPrintInvoice(OneInvoice invoi,File f,boolean bWithTitle) {
        // Returns false on any failure, so callers must check the result rather than expect an
        // exception.
        boolean bRes=false;
        try {
            // A null document means "print what is on screen"; the document is read from the form
            // before the type check.
            if (invoi==null)
                // get invoice from form
                invoi = getObjectInvoiceFromScreen();

            // Anything that is not an INVOICE, credit notes included, goes to the quote layout;
            // credit notes have their own method, interfaceBtnPrintCredit.
            if (invoi.iInvQuoteCredit == OneInvoice.INVOICE)
                // print invoice
                bRes = printInvoice(invoi,f,bWithTitle);
            else
                // print quote
                bRes = printQuote(invoi,f,bWithTitle);
        } catch (Exception e) {
            // invoi is still null here only when reading the form failed, which is why that case
            // logs a separate message.
            if (invoi==null)
                System.out.println("Error interfacebtnprintinvoice2: " + e.getMessage());
            else if (invoi.iInvQuoteCredit == OneInvoice.INVOICE) 
                System.out.println("Error interfacebtnprintinvoice: " + e.getMessage());
            else
                System.out.println("Error interfacebtnprint: " + e.getMessage());
            bRes = false;
        }
        return bRes;
    }

    /**
     * Fills a quote from a POI template: header cells, up to four address lines, totals, then one
     * copied row per info and, when bWithTitle, one per song. Returns true once the file is
     * written and false on any exception, after logging it.
     */
    private boolean printQuote(OneInvoice invoi,File f,boolean bWithTitle) {
        try {
            if (invoi==null)
                // get invoice from form
                invoi = getObjectInvoiceFromScreen();
            // Only a warning; generation goes on however many songs there are.
            if (invoi.vectInvoicesOeuvres.size()>5000)
                MyMsg.showMsg(m_parent, "Warning, this document has more than 5000 songs\nGenerating Excel file may take several minutes.");

            WorkbookSettings ws =new WorkbookSettings();
            ws.setEncoding("ISO-8859-1");

            // if base is "local", load the template from the local development directory
        	if (Globals.d_szBase.indexOf("local") >= 0) {
        		MyMsg.showMsg(this, "Warning: using local template");
        		// Changes the shared global, so every later print in this session, of any document
        		// type, uses the local template path too.
        		Globals.ExternCltInvoiceLogo = Globals.ExternCltInvoiceLogo.replace("http://www.templates.example/wson/java", "file:///E:/Dev/java");
            	
        	}
            // Quote templates sit next to the invoice template with "invoice_" replaced by
            // "quote_" in their name; any other type uses the invoice template as is.
            String sFile = (invoi.iInvQuoteCredit == OneInvoice.QUOTE) ? Globals.ExternCltInvoiceLogo.replace("invoice_", "quote_") : Globals.ExternCltInvoiceLogo;

        	MyXlsNewFile xlsx = new MyXlsNewFile(f);
            // The template is read straight from its URL on each print, so printing needs that
            // location to be reachable.
            xlsx.m_book=WorkbookFactory.create(new URL(sFile).openStream());

            if (xlsx.m_book==null)
                throw new Exception("creation book excel");
            xlsx.m_book.setActiveSheet(0);
            // Only the first sheet is filled; any other sheets in the template are left as loaded.
            xlsx.m_sheet=xlsx.m_book.getSheetAt(0);
            if (xlsx.m_sheet==null)
                throw new Exception();

            xlsx.setCellText("I2", invoi.strNum);
            xlsx.setCellText("I3", invoi.strDate);
            xlsx.setCellText("I4", invoi.strDateLimit);
            // split always gives at least one element, even for an empty string, so tabDest[0]
            // exists; lines after the fourth are dropped.
            String[] tabDest = invoi.strDest.split("\n");
            xlsx.setCellText("G8", tabDest[0]);
            if (tabDest.length>1)
                xlsx.setCellText("G9", tabDest[1]);
            if (tabDest.length>2)
                xlsx.setCellText("G10", tabDest[2]);
            if (tabDest.length>3)
                xlsx.setCellText("G11", tabDest[3]);
            
            xlsx.setCellText("A24",invoi.strTitre);
            // The comma-to-dot replacement forces a dot as decimal separator whatever the locale
            // gives; for example 20,00% becomes 20.00%. %% yields a literal percent sign.
            xlsx.setCellText("F24",String.format(""+Globals.m_str2Decimal+"%%", invoi.dTauxTVA*100.0).replace(",", "."));
            xlsx.setCellText("G24",String.format(Globals.m_str2Decimal+" €", invoi.dPrixHT).replace(",", "."));
            xlsx.setCellText("I24",String.format(Globals.m_str2Decimal+" €", invoi.dPrixHT).replace(",", "."));
            xlsx.setCellText("I30",String.format(Globals.m_str2Decimal+" €", invoi.dPrixHT).replace(",", "."));
            xlsx.setCellText("I31",String.format(Globals.m_str2Decimal+" €", invoi.dPrixTVA).replace(",", "."));
            xlsx.setCellText("I32",String.format(Globals.m_str2Decimal+" €", invoi.dPrixTTC).replace(",", "."));
            boolean bAtLeastOneTitle=false;
            // copy song rows (with formatting too)
            int iStartListSongs = 18;
            // Copies the template song row once per song after the first, so N songs give N-1
            // copies.
            if (bWithTitle) {
                bAtLeastOneTitle=true;
                for (int i = 0; i < invoi.vectInvoicesOeuvres.size()-1; ++i) {
                    xlsx.copyRow(iStartListSongs-1, iStartListSongs);
                }
            }
            int iStartListInfos = 16;
            // copy info rows (with formatting too)
            for (int i = 0; i < invoi.vectInfos.size()-1; ++i) {
                // This loop makes size-1 copies, and the extra copy after it brings the total to
                // one per info line; with no info lines there is still one copy.
                xlsx.copyRow(iStartListInfos-1, iStartListInfos);
            }
            // add last line
            xlsx.copyRow(iStartListInfos-1, iStartListInfos);
            // fill informations lines
            iStartListInfos--;
            // Info lines are written from row 15 down, label in column A and value in column C,
            // with null parts written as empty text.
            for (int i = 0; i < invoi.vectInfos.size(); ++i) {
                OneInfos inf = invoi.vectInfos.get(i);
                String strLib = (invoi.vectInfos.get(i).strLib==null)?"":invoi.vectInfos.get(i).strLib.trim();
                String strVal = (invoi.vectInfos.get(i).strVal==null)?"":invoi.vectInfos.get(i).strVal.trim();

                xlsx.setCellText(String.format("A%d",iStartListInfos), strLib);
                xlsx.setCellText(String.format("C%d",iStartListInfos), strVal);

                iStartListInfos++;
            }
            int iNb = invoi.strTitre.split("\n").length;
            // The song block moves down by the number of info lines; with 3 infos the first song
            // lands on row 21 instead of 18.
            iStartListSongs+=invoi.vectInfos.size()-1+1;

            // fill song lines
            if (bWithTitle && bAtLeastOneTitle) {
                // A song with a blank title is skipped without advancing the row, so written songs
                // stay contiguous and any unused copied rows stay at the end.
                for (int i = 0; i < invoi.vectInvoicesOeuvres.size(); ++i) {
                    OneSong s = invoi.vectInvoicesOeuvres.get(i);
                    String strTit =     (s.strTitre==null)?"":s.strTitre.trim();
                    if (strTit.length()==0) continue;
                    String strComp =    (s.strAutComp==null)?"":s.strAutComp.toString().trim();
                    String strAlb =     (s.strRefAlb==null)?"":s.strRefAlb.toString().trim();
                    String strEdit =    (s.strEdit==null)?"":s.strEdit.toString().trim();

                    xlsx.setCellText(String.format("A%d",iStartListSongs), strTit);
                    xlsx.setCellText(String.format("E%d",iStartListSongs), strComp);
                    xlsx.setCellText(String.format("H%d",iStartListSongs), strEdit);
                    iStartListSongs++;
                }
            }
            // Writes the workbook to f; reaching this line is the only path that returns true.
            xlsx.closeFile(true);
            return true;
        } catch (Exception e) {
            // Logs which kind of document failed and reports failure through the return value.
            if (invoi.iInvQuoteCredit == OneInvoice.INVOICE) 
                System.out.println("Error interfacebtnprintinvoice: " + e.getMessage());
            else
                System.out.println("Error interfacebtnprint: " + e.getMessage());
            return false;
        }
    }

    /**
     * Fills an invoice from a POI template. It writes header and address cells, then the totals,
     * then a fixed title block from row 27, four rows per song from row 31, and finally the info
     * lines. Row heights for songs and infos all copy row 27's height, read before any row is
     * copied.
     */
    private boolean printInvoice(OneInvoice invoi,File f,boolean bWithTitle) {
        try {

            if (invoi==null)
                // get invoice from form
                invoi = getObjectInvoiceFromScreen();
            if (invoi.vectInvoicesOeuvres.size()>5000)
                MyMsg.showMsg(m_parent, "Warning, this document has more than 5000 songs\nGenerating Excel file may take several minutes.");

            WorkbookSettings ws =new WorkbookSettings();
            ws.setEncoding("ISO-8859-1");

            // if base is "local", load the template from the local development directory
        	if (Globals.d_szBase.indexOf("local") >= 0) {
        		MyMsg.showMsg(this, "Warning: using local template");
        		Globals.ExternCltInvoiceLogo = Globals.ExternCltInvoiceLogo.replace("http://www.templates.example/wson/java", "file:///E:/Dev/java");
            	
        	}
            String sFile = (invoi.iInvQuoteCredit == OneInvoice.QUOTE) ? Globals.ExternCltInvoiceLogo.replace("invoice_", "quote_") : Globals.ExternCltInvoiceLogo;

        	MyXlsNewFile xlsx = new MyXlsNewFile(f);
            xlsx.m_book=WorkbookFactory.create(new URL(sFile).openStream());

        	if (xlsx.m_book==null)
            	throw new Exception("creation book excel");
            xlsx.m_book.setActiveSheet(0);
            xlsx.m_sheet=xlsx.m_book.getSheetAt(0);
            if (xlsx.m_sheet==null)
                throw new Exception();

            // client accounting code, invoice number, date and client VAT number
            xlsx.setCellText("D10", invoi.strInvCltComptaCode);
            // Invoice number and date sit in column D here, while the quote layout puts them in
            // column I.
            xlsx.setCellText("D11", invoi.strNum);
            xlsx.setCellText("D12", invoi.strDate);
            xlsx.setCellText("D14", invoi.m_strDestNumTva);

            // Up to four address lines from G11; with fewer than four, the next row is written as
            // empty text, so 2 lines fill G11 and G12 and blank G13.
            String[] tabDest = invoi.strDest.split("\n");
            int iStart = 11;
            xlsx.setCellText(String.format("G%d",iStart++), tabDest[0]);
            if (tabDest.length>1) xlsx.setCellText(String.format("G%d",iStart++), tabDest[1]);
            if (tabDest.length>2) xlsx.setCellText(String.format("G%d",iStart++), tabDest[2]);
            if (tabDest.length>3) xlsx.setCellText(String.format("G%d",iStart++), tabDest[3]);
            else xlsx.setCellText(String.format("G%d",iStart++), "");

            // Takes the value of the first info whose label is exactly "Bon de commande n°:"; it
            // is printed in the title block and skipped later among the other infos.
            String sRefCmd="";
            for (int i=0;i<invoi.vectInfos.size(); i++) {
                Object sLib = invoi.vectInfos.get(i).strLib;
                
                if (sLib!=null && sLib.toString().equals("Bon de commande n°:")) {
                    Object val = invoi.vectInfos.get(i).strVal;
                    sRefCmd = (val==null)?"":val.toString();
                    break;
                }
            }
            // Unlike the quote, amounts here have no euro suffix; the rate keeps its percent sign.
            xlsx.setCellText("B30",String.format(""+Globals.m_str2Decimal+"%%", invoi.dTauxTVA*100.0).replace(",", "."));
            xlsx.setCellText("E30",String.format(Globals.m_str2Decimal, invoi.dPrixHT).replace(",", "."));
            xlsx.setCellText("J29",String.format(Globals.m_str2Decimal, invoi.dPrixHT).replace(",", "."));
            xlsx.setCellText("J30",String.format(Globals.m_str2Decimal, invoi.dPrixTVA).replace(",", "."));
            xlsx.setCellText("J31",String.format(Globals.m_str2Decimal, invoi.dPrixTTC).replace(",", "."));

            // copy 1 song rows
            int iLineIndex = 27;

            // Height is read before any copy so that every written row gets the template row's
            // height, whatever copyRow does to heights.
            int iHeight = xlsx.getHeight(iLineIndex);
            xlsx.copyRow(iLineIndex-1, iLineIndex);
            // Row 27 gets the title, the net price in J and the VAT rate in K; row 28 is a copied
            // spacer, and row 29 holds the purchase order reference.
            xlsx.setCellText(String.format("A%d",iLineIndex),invoi.strTitre);
            xlsx.setCellText(String.format("J%d",iLineIndex),String.format(Globals.m_str2Decimal, invoi.dPrixHT).replace(",", "."));
            xlsx.setCellText(String.format("K%d",iLineIndex),String.format(""+Globals.m_str2Decimal+"%%", invoi.dTauxTVA*100.0).replace(",", "."));
            iLineIndex++;
            xlsx.copyRow(iLineIndex-1, iLineIndex);
            iLineIndex++;
            xlsx.copyRow(iLineIndex-1, iLineIndex);
            xlsx.setCellText(String.format("A%d",iLineIndex),String.format("Bon de commande n°: %s",sRefCmd));
            iLineIndex++;
            xlsx.copyRow(iLineIndex-1, iLineIndex);
            int iNbLineBySong = 4;
            // Together with the copy just above, this gives 4 rows per song; 2 songs give 8 copied
            // rows.
            for (int i = 0; i < (iNbLineBySong*invoi.vectInvoicesOeuvres.size())-1; ++i) {
                xlsx.copyRow(iLineIndex-1, iLineIndex);
            }
            // insert song data
            iLineIndex++;
            // Each song uses four rows (title, composer, album, blank), so with 2 songs they fill
            // rows 31 to 38 and the infos start at 39. Blank titles are skipped without advancing
            // the row.
            for (int i = 0; i < invoi.vectInvoicesOeuvres.size(); ++i) {
                OneSong s = invoi.vectInvoicesOeuvres.get(i);
                String strTit =     (s.strTitre==null)?"":s.strTitre.trim();
                if (strTit.length()==0) continue;
                String strAlb =     (s.strRefAlb==null)?"":s.strRefAlb.toString().trim();
                String strComp =    (s.strAutComp==null)?"":s.strAutComp.toString().trim();
                String strDur =     (s.strDuree==null)?"":s.strDuree.toString().trim();
                String strEdit =    (s.strEdit==null)?"":s.strEdit.toString().trim();

                String strLabel = "?";

                xlsx.setHeight(iLineIndex, iHeight);
                xlsx.setCellText(String.format("A%d",iLineIndex),String.format("Oeuvre: %s",strTit));
                xlsx.setHeight(iLineIndex+1, iHeight);
                xlsx.setCellText(String.format("A%d",++iLineIndex),String.format("Compositeur: %s",strComp));
                xlsx.setHeight(iLineIndex+1, iHeight);
                xlsx.setCellText(String.format("A%d",++iLineIndex),String.format("Album: %s",strAlb));
                xlsx.setHeight(iLineIndex+1, iHeight);
                xlsx.setCellText(String.format("A%d",++iLineIndex),"");
                iLineIndex++;
            }
            // copy infos rows
            int iStartListInfos = iLineIndex;
            // This makes one copy per info, and the one after it adds a spare row, so n infos lead
            // to n+1 copies.
            for (int i = 0; i <= invoi.vectInfos.size()-1; ++i) {
                xlsx.copyRow(iStartListInfos-1, iStartListInfos);
            }
            // add last line
            xlsx.copyRow(iStartListInfos-1, iStartListInfos);

            // insert infos data
            for (int i = 0; i < invoi.vectInfos.size(); ++i) {
                OneInfos inf = invoi.vectInfos.get(i);
                String strLib = (invoi.vectInfos.get(i).strLib==null)?"":inf.strLib.trim();
                // The purchase order line is already in the title block, so it is not repeated
                // here.
                if (strLib.equals("Bon de commande n°:")) continue;
                String strVal = (invoi.vectInfos.get(i).strVal==null)?"":inf.strVal.trim();

                xlsx.setHeight(iStartListInfos, iHeight);
                // Label and value share one cell in column A, separated by a space.
                xlsx.setCellText(String.format("A%d",iStartListInfos),String.format("%s %s",strLib, strVal));

                iStartListInfos++;
            }
            xlsx.closeFile(true);
            return true;
        } catch (Exception e) {
            System.out.println("Error interfacebtnprintdocument: " + e.getMessage());
            return false;
        }
    }

    /**
     * Writes a credit note, or an invoice when strInvoiceNum is null, with jxl. The template is
     * copied into f, then the address, title, totals, info lines and song lines are filled. Rows
     * are inserted or removed around the template rows, and iDecale tracks how far the song block
     * moved. Returns false on any exception without logging it.
     */
    @Override
    protected boolean interfaceBtnPrintCredit(OneInvoice credit,File f,boolean bWithTitle,String strInvoiceNum) {
        InputStream tplStream=null;
        Workbook tpl=null;
        WritableWorkbook book=null;
        try {
            int iDecale;
            WorkbookSettings ws =new WorkbookSettings();
            ws.setEncoding("ISO-8859-1");

            // if base is "local", load the template from the local development directory
        	if (Globals.d_szBase.indexOf("local") >= 0) {
        		MyMsg.showMsg(this, "Warning: using local template");
        		Globals.ExternCltInvoiceLogo = Globals.ExternCltInvoiceLogo.replace("http://www.templates.example/wson/java", "file:///E:/Dev/java");
            	
        	}
            // The stream, the template and the writable copy are kept in locals so the finally
            // block can close whichever of them were opened.
            tplStream=new URL(Globals.ExternCltInvoiceLogo).openStream();
            tpl=Workbook.getWorkbook(tplStream,ws);
            // createWorkbook binds the copy to f, so nothing reaches the file until book.write()
            // succeeds.
            book=Workbook.createWorkbook(f,tpl);

            if (book==null)
                throw new Exception("creation book excel");
            WritableSheet sheet = book.getSheet(0);
            if (sheet==null)
                throw new Exception();
            String[] tabDest = credit.strDest.split("\n");
            int iStart = 12;
            // Address lines start at M12. After each post-increment, iStart-2 is the 0-based jxl
            // index of the row just written; for example M12 leaves iStart at 13, and row index 11
            // is heightened when the text is over 35 characters.
            invoiceSetCellText(sheet, String.format("M%d",iStart++), tabDest[0],null,true,null); 
            if (tabDest[0].length()>35) sheet.setRowView(iStart-2, 480);
            if (tabDest.length>1) {invoiceSetCellText(sheet, String.format("M%d",iStart++), tabDest[1],null,true,null);if (tabDest[1].length()>35) sheet.setRowView(iStart-2, 480);}
            if (tabDest.length>2) {invoiceSetCellText(sheet, String.format("M%d",iStart++), tabDest[2],null,true,null);if (tabDest[2].length()>35) sheet.setRowView(iStart-2, 480);}
            if (tabDest.length>3) {invoiceSetCellText(sheet, String.format("M%d",iStart++), tabDest[3],null,true,null);if (tabDest[3].length()>35) sheet.setRowView(iStart-2, 480);}
            else {invoiceSetCellText(sheet, String.format("M%d",iStart++), "",null,true,null);}
            invoiceSetCellText(sheet, "M18", credit.strDatelieu,null,null,null);
            String[] strAct=null;
            try {
                // Expects exactly one colon, as in "Type: Concert", and prints the trimmed part
                // after it. Any other shape, or a null remark, gives empty parts and a blank B22.
                strAct = credit.strRmqs1.split(":");
                if (strAct.length!=2) throw new Exception();	
            } catch (Exception e) {
                strAct = new String[] {"", ""};	
            }
             invoiceSetCellText(sheet, "B22", strAct[1].trim(),null,true,null);
             invoiceSetCellText(sheet, "B23", credit.strTitre,null,true,null);
             invoiceSetCellText(sheet, "B24", "",null,true,null);
             // jxl row index 22 is the B23 title row: a 3-line title gives a height of 1290, and a
             // single line over 50 characters gives 860.
             int iNbLine = credit.strTitre.split("\n").length;
             int iRow = 22;
             if (iNbLine>1) sheet.setRowView(iRow, iNbLine*430);
             else
                 if (credit.strTitre.length()>50) sheet.setRowView(iRow, 430*2);
             
             // TODO: different if invoice or credit(with ref. of canceled invoice) or quote ?
             invoiceSetCellText(sheet, "B12", strInvoiceNum == null?
                String.format("FACTURE N° %s",credit.strNum):String.format("AVOIR N° %s",credit.strNum),null,true,null);
             // The second line naming the credited invoice is only written when a credited invoice
             // number is given.
             if (strInvoiceNum != null)
                 invoiceSetCellText(sheet, "B13", String.format("sur Facture n°%s",strInvoiceNum),null,true,null);
             
             // Totals block: net at Q37, VAT label and amount on row 38, and the all-taxes total
             // at Q39.
             invoiceSetCellText(sheet, "Q37",String.format(Globals.m_str2Decimal+" €", credit.dPrixHT).replace(",", "."),null,true,true);
             
             // TVA
             invoiceSetCellText(sheet, "M38",String.format("TVA ("+Globals.m_str2Decimal+"%%)", credit.dTauxTVA*100.0).replace(",", "."),null,null,true);
             invoiceSetCellText(sheet, "Q38",String.format(Globals.m_str2Decimal+" €", credit.dPrixTVA).replace(",", "."),null,null,true);
             
             // TTC
             invoiceSetCellText(sheet, "Q39",String.format(Globals.m_str2Decimal+" €", credit.dPrixTTC).replace(",", "."),null,true,true);
             
             // Avoir
             invoiceSetCellText(sheet, "Q40",
            		 String.format(Globals.m_str2Decimal+" €", credit.dPrixTTC - credit.dPrixTTCExpected).replace(",", "."),
            		 null,true,true);
             
             // Total (montant cash avoir)
             invoiceSetCellText(sheet, "Q41",String.format(Globals.m_str2Decimal+" €", credit.dPrixTTCExpected).replace(",", "."),null,true,true);
             invoiceSetCellText(sheet, "C41", credit.strDateLimit,null,null,null);

             boolean bAtLeastOneTitle=false;
             // copy song rows (with formatting too)
             if (bWithTitle) {
                 int iRowIns=31;
                 WritableCellFormat cfn;
                 // Takes the format of jxl cell (2, 31), which is C32, before any insertion, so
                 // every inserted song line gets that same format.
                 cfn = new WritableCellFormat(sheet.getWritableCell(2, iRowIns).getCellFormat());

                 // insert lines for all songs but the last one
                 for (int i = 0; i < credit.vectInvoicesOeuvres.size(); ++i)
                 {
                     if (credit.vectInvoicesOeuvres.get(i).strTitre==null || credit.vectInvoicesOeuvres.get(i).strTitre.trim().length()==0) continue;
                     bAtLeastOneTitle=true;

                     // Inserts at the template row for each non-blank title except the one at the
                     // last index, so N filled titles give N rows counting the template row. Each
                     // inserted row has C to K, L to O and P to R merged, with the saved format
                     // applied.
                     if (i<credit.vectInvoicesOeuvres.size()-1) // not last line
                     {
                         invoiceInsertSongLine(sheet,iRowIns);
                         sheet.mergeCells(2, iRowIns, 10, iRowIns);
                         sheet.getWritableCell(2, iRowIns).setCellFormat(cfn);
                         sheet.mergeCells(11, iRowIns, 14, iRowIns);
                         sheet.getWritableCell(11, iRowIns).setCellFormat(cfn);
                         sheet.mergeCells(15, iRowIns, 17, iRowIns);
                         sheet.getWritableCell(15, iRowIns).setCellFormat(cfn);
                     }
                 }
             }


             int iInfosStart = 26;
             // iDecale starts at -1 and grows by one for each inserted info line; the song start
             // below is derived from it.
             iDecale = -1;
             boolean bAtLeastOneInfo=credit.isFirstInfoFilled();
             // Index 0 fills the template info row, so only non-empty labels from index 1 on need
             // an inserted row.
             for (int i = 1; i < credit.vectInfos.size(); ++i) {

                 String strLib = (credit.vectInfos.get(i).strLib==null)?"":credit.vectInfos.get(i).strLib.trim();
                 if (strLib.length()==0) continue;
                 bAtLeastOneInfo=true;
                 invoiceInsertInfoLine(sheet,iInfosStart-1);
                 iDecale++;
             }
             // With no non-empty info label at all, the template info row is removed and
             // the song block shifts up one more.
             if (!bAtLeastOneInfo)
             {
                 // With no info at all the template row is deleted, and the songs move up one more
                 // row.
                 removeline(sheet, iInfosStart-1);
                 iDecale--;
             }
  
             // Writes every non-empty label, index 0 included, from B26 down, with its value in
             // column C.
             for (int i = 0; i < credit.vectInfos.size(); ++i) {
                 String strLib = (credit.vectInfos.get(i).strLib==null)?"":credit.vectInfos.get(i).strLib.trim();
                 if (strLib.length()==0) continue;

                 String strVal = (credit.vectInfos.get(i).strVal==null)?"":credit.vectInfos.get(i).strVal.trim();
                 invoiceSetCellText(sheet, String.format("B%d",iInfosStart), strLib,null,null,null);
                 invoiceSetCellText(sheet, String.format("C%d",iInfosStart), strVal,null,null,null);
                 iInfosStart++;
             }

             // For example, 2 extra infos give iDecale 1 and songs from row 34; no info at all
             // gives iDecale -2 and row 31.
             int iSongsStart = 32+iDecale+1;
             if (bWithTitle && !bAtLeastOneTitle)
             {
                 // The lower row is removed first, so the upper index iSongsStart-4 still points
                 // at the same row.
                 removeline(sheet, iSongsStart-1);
                 removeline(sheet, iSongsStart-4);
             }
             else if (bWithTitle) {
                 int iTot=0;
                 for (int i = 0; i < credit.vectInvoicesOeuvres.size(); ++i) {
                         String strTit =     (credit.vectInvoicesOeuvres.get(i).strTitre==null)?"":credit.vectInvoicesOeuvres.get(i).strTitre.trim();
                         if (strTit.length()==0) continue;
                        invoiceSetCellText(sheet, String.format("C%d",iSongsStart), strTit,null,null,null);

                        String strComp =    (credit.vectInvoicesOeuvres.get(i).strAutComp==null)?"":credit.vectInvoicesOeuvres.get(i).strAutComp.toString().trim();
                        // Composer text is cut to 58 characters.
                        if (strComp.length()>58) strComp = strComp.substring(0, 58);
                        invoiceSetCellText(sheet, String.format("L%d",iSongsStart), strComp,null,null,null);

                        String strEdit =    (credit.vectInvoicesOeuvres.get(i).strEdit==null)?"":credit.vectInvoicesOeuvres.get(i).strEdit.toString().trim();

                        String strAlb =     (credit.vectInvoicesOeuvres.get(i).strRefAlb==null)?"":credit.vectInvoicesOeuvres.get(i).strRefAlb.toString().trim();
                        invoiceSetCellText(sheet, String.format("B%d",iSongsStart), strAlb,null,null,null);
           				String strDur = (credit.vectInvoicesOeuvres.get(i).strDuree==null)?"":credit.vectInvoicesOeuvres.get(i).strDuree.toString().trim();
                        try {
                            // The value is shown as minutes and seconds, for example 245 gives
                            // 04:05; when the duration can't be parsed, the error is swallowed and
                            // the P cell keeps what the template had.
                            int iT = Globals.getIntDureeFromText(strDur);
                            iTot+=iT;
                            String strD = String.format("%02d:%02d",iT/60,iT-iT/60*60);
                            invoiceSetCellText(sheet, String.format("P%d",iSongsStart), strD,true,null,null);                            
                        } catch (Exception e) {

                        }
                        iSongsStart++;
                 }
             }
             book.write();
             book.close();
             // book is set to null after a successful close so the finally block doesn't close it
             // a second time.
             book=null;
             return true;
        } catch (Exception e) {
            return false;
        } finally {
            // Closes in reverse order of opening and ignores close errors, so a failure while
            // writing still releases the template stream.
            if (book!=null) try { book.close(); } catch (Exception e) { }
            if (tpl!=null) tpl.close();
            if (tplStream!=null) try { tplStream.close(); } catch (Exception e) { }
        }
    }
    /**
     * Checks a list of invoice numbers with their "yyyy-MM-dd" dates in the same positions. Each
     * gap or duplicate adds a message starting with a newline, and wherever the sequence breaks, a
     * date earlier than the last accepted one adds another. Null or empty input gives an empty
     * vector.
     */
    public static Vector<String> checkNumSuite(String[] s,String[] sDate) {
        Vector<String> vectRes= new Vector<String>();
        try {
            if (s==null || s.length==0) return vectRes;

            int indexA=0;
            for (int i=1;i<s.length;i++) {
                // indexA marks the last accepted number. For 1, 2, 4, 4 the checks give a gap
                // between 2 and 4, then a duplicate of 4; a decreasing number is also reported as
                // a gap.
                if (Integer.parseInt(s[i])-Integer.parseInt(s[indexA]) == 1) indexA=i;
                else {
                    if (Integer.parseInt(s[i])==Integer.parseInt(s[indexA]))
                        vectRes.add(String.format("\nErreur: doublon de facture n°%s",s[i]));
                    else
                        vectRes.add(String.format("\nErreur: facture(s) manquante(s) entre %s et %s",s[indexA],s[i]));
                    // Dates are compared only where the sequence breaks, so dates out of order
                    // inside a run of consecutive numbers are not reported.
                    Date dateLast =  new SimpleDateFormat("yyyy-MM-dd").parse(sDate[indexA]);
                    Date dateI =     new SimpleDateFormat("yyyy-MM-dd").parse(sDate[i]);
                    if (dateI.before(dateLast))
                        vectRes.add(String.format("\nErreur: date de facture suspecte sur %s",s[i]));
                    indexA=i;
                }
            }
            return vectRes;
        } catch (Exception e) {
            // Any failure, such as a non-numeric number, a bad date or a shorter date array,
            // discards the messages gathered so far and returns null, not a partial list.
            return null;
        }
    }
}
