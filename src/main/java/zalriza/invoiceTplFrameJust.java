/*
 * Customises the inherited invoice frame and writes invoices, quotes and credit notes to Excel
 * files through the jxl library. interfaceGetClient opens a client dialog and stores the chosen
 * client's code, accounting code and name in inherited fields; interfaceGetFilename later puts
 * that name into the file name, so the client must be picked first. Each print method opens the
 * template workbook named by Globals.ExternCltInvoiceLogo, copies it to the target file, fills
 * recipient, header, totals, unit lines, info rows and optionally song rows, then writes it,
 * returning false on any exception. The methods without a 2015 suffix and those with one fill
 * different cell layouts. checkNumSuite checks a set of invoice numbers for duplicates and gaps.
 */
package zalriza;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComboBox;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Every cell is addressed through the inherited invoiceSetCellText with a one-based reference
 * string such as "O10", while jxl calls made directly on the sheet, such as setRowView and
 * mergeCells, take zero-based row and column indexes.
 */
public class invoiceTplFrameJust extends invoiceTplFrame
{
    /**
     * Runs once per frame, before any hook below is used.
     */
    public invoiceTplFrameJust() {
    hidePanelInfos();
  }

  @Override
  protected void interfaceSetDefaultCb(JComboBox cb) 
  {
    // Index -1 clears the selection, so no entry is preselected and the user must choose one.
    cb.setSelectedIndex(-1);
  }

  @Override
  protected void interfaceEventSelectActivity(int iItem)
  {
    // Choosing an activity has no effect in this frame.
    return;
  }


  @Override
  protected String interfaceGetAbrevForfait(int iType)
  {
    // Any type other than 2 or 3 gives "???". getAsteriskFromSong searches song package strings
    // for the codes returned for 2 and 3, so changing them changes which songs are marked.
    String str="???";
    if (iType==2)  str="JL";
    else if (iType==3) str="JC";
    return str;
  }


  @Override
  protected String interfaceGetCity()
  {
    // The same city is returned on every call, whatever the client or invoice.
    return "Enghien-Les-Bains";
  }


  @Override
  protected String interfaceGetClient()
  {
    String strRes=null;
    // m_result is read as soon as setVisible returns, so this relies on the dialog staying open
    // until the user closes it.
    JDlgClientsComms dlgClt=new JDlgClientsComms(m_parent,true,
                                                 true);
    dlgClt.setVisible(true);
    // A null result means no client was chosen: the method then returns null and leaves
    // lCodeClient, strCodeCompta and strAppelClient with their earlier values.
    m_client=dlgClt.m_result;

    if (m_client!=null) {
      lCodeClient=m_client.lCode;
      strCodeCompta=m_client.strCodeCompta;
      // Kept for interfaceGetFilename, which puts the client name into the generated file name.
      strAppelClient=m_client.strAppel;
      // appel+appel comp+adr+cp+ville+pays
      strRes=String.format("%s\n%s\n%s\n%s %s %s",
                           MyHttpSQL.getOnlyString(m_client.strAppel),
                           MyHttpSQL.getOnlyString(m_client.strAppelComp),
                           MyHttpSQL.getOnlyString(m_client.strAdr),
                           MyHttpSQL.getOnlyString(m_client.strZip),
                           MyHttpSQL.getOnlyString(m_client.strVille),
                           (m_client.isAdrInFrance() ? "" : MyHttpSQL.getOnlyString(m_client.strPays)));
      // Blank fields leave runs of line breaks. Each replace halves a run, so two passes reduce up
      // to four in a row to one. With the complement, address and zip code all empty, "A\n\n\n\n
      // city" becomes "A\n\n city" and then "A\n city". trim removes a leading break when the
      // first field is empty, and the trailing space left when the country is omitted for a French
      // address.
      strRes=strRes.replace("\n\n","\n").replace("\n\n","\n").trim();
    }
    return strRes;
  }

  public void loadDefComms()
  {
    return;
  }



  @Override
  protected String interfaceGetFilename(String strDateCheck,
                                        boolean bWithOutExt)
  {
    // Numéro Facture - Appel Client - Objet de la facture - Montant TTC - Date
    String str="invoice.xls";
    try {
      // "11/12/2020" est une date jour/mois/annee
      SimpleDateFormat sdfSrc=new SimpleDateFormat("dd/MM/yyyy");
      SimpleDateFormat sdfDst=new SimpleDateFormat("dd-MM-yyyy");
      // A null or unparsable date throws, which lands in the catch below and yields the fallback
      // name. The date is read as day/month/year and rewritten with hyphens, since a slash cannot
      // appear in a file name.
      Date date=sdfSrc.parse(strDateCheck.trim());
      // m_strNum, getInvoiceTitle and getTotPrice come from the parent frame. strAppelClient is
      // whatever the last successful interfaceGetClient stored, so the name shows "null" if no
      // client was ever picked.
      str=String.format("%s - %s - %s - %s - %s",
                        m_strNum,strAppelClient,getInvoiceTitle(),
                        getTotPrice(),
                        sdfDst.format(date));
      str=str+(bWithOutExt ? "" : ".xls");
    }
    catch (Exception e) {
      str="invoice.xls";
    }
    return str;
  }



    /**
     * Fills the invoice/quote layout. The recipient goes in O10 to O13, place and date in B15, the
     * number in B17, the title in H25, unit lines in rows 36 and 37, totals in B42 to T43, the
     * payment text in B55, info rows from 27 and songs after them. Any exception, including a null
     * field or an unreadable template, makes the method return false. The file may then already
     * exist but is not completed.
     */
    @Override
    protected boolean interfaceBtnPrintInvoice(OneInvoice invoi,File f,
                                     boolean bWithTitle)
    {
      int i;
      InputStream tplStream=null;
      Workbook tpl=null;
      WritableWorkbook book=null;
      try
      {
        // A null argument means "print what is on screen", so the invoice is built from the form
        // fields.
        if (invoi==null)  invoi=getObjectInvoiceFromScreen();
        // The message only warns; generation goes on after it is dismissed.
        if (invoi.vectInvoicesOeuvres.size() > 5000) MyMsg.showMsg(m_parent,"Warning, this invoice has more than 5000 songs\nGenerating Excel file may take several minutes.");

        WorkbookSettings ws=new WorkbookSettings();
        // Sets the character encoding jxl uses when reading text from the template.
        ws.setEncoding("ISO-8859-1");
    // When the database setting contains "local", the template location in Globals is rewritten to
    // a local file. The change stays in the global for later calls, and running it again changes
    // nothing once the first prefix has been replaced.
    if(Globals.d_szBase.indexOf("local")>=0) {
      MyMsg.showMsg(this,"Warning: using local template");
      Globals.ExternCltInvoiceLogo=
      Globals.ExternCltInvoiceLogo.replace("http://www.app-vendor.example/wson/java","file:///E:/Dev/java");
    }
        tplStream=new URL(Globals.ExternCltInvoiceLogo).openStream();
        tpl=Workbook.getWorkbook(tplStream,ws);
        // createWorkbook copies the read-only template into a writable workbook bound to f;
        // nothing reaches f until book.write below.
        book=Workbook.createWorkbook(f,tpl);
        if (book==null)  throw new Exception("creation book excel");

        // feuille 1
        WritableSheet sheet=book.getSheet(0);
        // An exception with no message; the catch below turns every failure into a false return.
        if (sheet==null)  throw new Exception();

        // split always returns at least one element (an empty string gives [""]), so tabDest[0]
        // exists. Only the first four lines are written and any further lines are dropped.
        String[] tabDest=invoi.strDest.split("\n");

        int iStart=10;
        invoiceSetCellText(sheet,String.format("O%d",iStart++),tabDest[0],null,Boolean.TRUE,null);
        // After O10 is written iStart is 11. The row just written is one-based 10, which is
        // zero-based 9, hence iStart-2. Lines over 26 characters get a row height of 400 in jxl's
        // twentieths of a point, which is 20 points.
        if (tabDest[0].length() > 26) sheet.setRowView(iStart-2,400);

        if (tabDest.length > 1) {
          invoiceSetCellText(sheet,String.format("O%d",iStart++),tabDest[1],null,Boolean.TRUE,null);
          if (tabDest[1].length() > 26) sheet.setRowView(iStart-2,400);
        }

        if (tabDest.length > 2) {
          invoiceSetCellText(sheet,String.format("O%d",iStart++),tabDest[2],null,Boolean.TRUE,null);
          if (tabDest[2].length() > 26) sheet.setRowView(iStart-2,400);
        }

        if (tabDest.length > 3) {
          invoiceSetCellText(sheet,String.format("O%d",iStart++),tabDest[3],null,Boolean.TRUE,null);
          if (tabDest[3].length() > 26) sheet.setRowView(iStart-2,400);
        }

        invoiceSetCellText(sheet,"B15",invoi.strDatelieu,null,null,null);

        // For a quote the block B10:F12 of the template is cleared.
        if (invoi.iInvQuoteCredit==OneInvoice.QUOTE) {
          invoiceResetCell(sheet,"B10");
          invoiceResetCell(sheet,"C10");
          invoiceResetCell(sheet,"D10");
          invoiceResetCell(sheet,"E10");
          invoiceResetCell(sheet,"F10");

          invoiceResetCell(sheet,"B11");
          invoiceResetCell(sheet,"C11");
          invoiceResetCell(sheet,"D11");
          invoiceResetCell(sheet,"E11");
          invoiceResetCell(sheet,"F11");

          invoiceResetCell(sheet,"B12");
          invoiceResetCell(sheet,"C12");
          invoiceResetCell(sheet,"D12");
          invoiceResetCell(sheet,"E12");
          invoiceResetCell(sheet,"F12");
        }

        invoiceSetCellText(sheet,"H25",invoi.strTitre,null,Boolean.TRUE,null);
        int iNbLine=invoi.strTitre.split("\n").length;
        // Row 25 is zero-based 24. The height grows with the number of title lines: a three-line
        // title gets 3*280 = 840, or 42 points.
        if (iNbLine > 1) sheet.setRowView(24, 280*iNbLine);

        // Any value other than INVOICE, not only QUOTE, gets the quote heading.
        if (invoi.iInvQuoteCredit==OneInvoice.INVOICE)
          invoiceSetCellText(sheet,"B17",String.format("FACTURE SYNC. N° %s",invoi.strNum),null,
                             Boolean.TRUE,null);
        else
          invoiceSetCellText(sheet,"B17",String.format("DEVIS SYNC. N° %s",invoi.strNum),null,
                             Boolean.TRUE,null);

        // The replace turns a comma decimal separator, which String.format gives under a French
        // default locale, into a dot.
        invoiceSetCellText(sheet,"B42",
                           String.format(Globals.m_str2Decimal,invoi.dPrixHT).replace(",",".")+" €",
                           null,Boolean.TRUE,Boolean.TRUE);

        // The rate is a fraction that is multiplied by 100, so 0.2 is formatted as 20. "%%" in the
        // pattern prints a literal percent sign after the number.
        invoiceSetCellText(sheet,"F42",
                           String.format(Globals.m_str2Decimal+"%%",
                                         invoi.dTauxTVA*100).replace(",","."),
                           null,null,Boolean.TRUE);

        invoiceSetCellText(sheet,"H42",
                           String.format(Globals.m_str2Decimal,invoi.dPrixTVA).replace(",",".")+" €",
                           null,null,Boolean.TRUE);

        invoiceSetCellText(sheet,"T41",
                           String.format(Globals.m_str2Decimal,invoi.dPrixTTC).replace(",",".")+" €",
                           null,Boolean.TRUE,Boolean.TRUE);

        // T42 gets the total including tax minus the expected amount; with 1200 and 1000 it shows
        // 200 followed by the euro sign.
        invoiceSetCellText(sheet,"T42",
                           String.format(Globals.m_str2Decimal,
                                         (invoi.dPrixTTC-invoi.dPrixTTCExpected)).replace(",",".")+" €",
                                         null,Boolean.TRUE,Boolean.TRUE);

        // Only a quote gets this label; for an invoice the template's own text at P43 is kept.
        if (invoi.iInvQuoteCredit==OneInvoice.QUOTE)
        {
          invoiceSetCellText(sheet,"P43","Montant total",null,Boolean.TRUE,Boolean.TRUE);
        }

        invoiceSetCellText(sheet,"T43",
                           String.format(Globals.m_str2Decimal,invoi.dPrixTTCExpected).replace(",",".")+" €",
                           null,Boolean.TRUE,Boolean.TRUE);

        if (invoi.iInvQuoteCredit==OneInvoice.QUOTE)
          invoiceSetCellText(sheet,"B55",
                             String.format("Durée de validité du devis: %s",invoi.strDateLimit),
                             null,null,null);
        else
          invoiceSetCellText(sheet,"B55",
                             String.format("Date limite de règlement: %s",invoi.strDateLimit),
                             null,null,null);

        StringBuffer sbP=new StringBuffer();
        // The parent method returns the unit count and puts the unit price text into sbP. An empty
        // price becomes "0", so parseDouble below works and the line total is 0. A non-numeric
        // price makes parseDouble throw and the method returns false.
        int iNb=invoiceGetNbUnitType2AndPrice(sbP,invoi);
        if (sbP.toString().length()==0) sbP=new StringBuffer("0");
        invoiceSetCellText(sheet,"K36",String.format("%d",iNb),null,null,Boolean.TRUE);
        invoiceSetCellText(sheet,"O36",sbP.toString()+" €",null,null,Boolean.TRUE);
        // Line total is count times unit price: 3 units at "150" give 450, formatted and then
        // given a dot separator.
        invoiceSetCellText(sheet,"T36",
                           String.format(Globals.m_str2Decimal+" €",
                                         iNb*Double.parseDouble(sbP.toString())).replace(",","."),
                           null,null,Boolean.TRUE);

        sbP=new StringBuffer();
        iNb=invoiceGetNbUnitType3AndPrice(sbP,invoi);
        if (sbP.toString().length()==0) sbP=new StringBuffer("0");
        invoiceSetCellText(sheet,"K37",String.format("%d",iNb),null,null,Boolean.TRUE);
        invoiceSetCellText(sheet,"O37",sbP.toString()+" €",null,null,Boolean.TRUE);
        invoiceSetCellText(sheet,"T37",
                           String.format(Globals.m_str2Decimal+" €",
                                         iNb*Double.parseDouble(sbP.toString())).replace(",","."),
                           null,null,Boolean.TRUE);

        // The template has one song row, so size-1 copies are added to give one row per song. An
        // empty song list adds none.
        if (bWithTitle) {
          // copie de la ligne 32
          for (i=0; i<(invoi.vectInvoicesOeuvres.size()-1); i++)
            invoiceInsertSongLine(sheet,32);
        }

        // les infos: x-lignes possible
        int iInfosStart=27;
        // iDecale starts at -1 and is raised once for each inserted info row. Element 0 uses the
        // template's own info row, so this loop starts at index 1. With three labelled entries,
        // two rows are inserted and iDecale ends at 1.
        int iDecale=-1;
        i=1;
        while (i<invoi.vectInfos.size())
        {
          String strLib=invoi.vectInfos.get(i).strLib==null ? ""
                                                   : invoi.vectInfos.get(i).strLib.trim();
          if (strLib.length()!=0) {
            // Each new row goes in at the same zero-based index 26, so earlier insertions move
            // down. Columns 1 to 5 (B to F) of that row are merged so the label can span them.
            invoiceInsertInfoLine(sheet,iInfosStart-1);
            sheet.mergeCells(1,iInfosStart-1,5,iInfosStart-1);
            iDecale++;
          }
          i++;
        }
        // Writes start at one-based row 27. Only entries with a non-blank label take a row, so the
        // filled rows are contiguous and match the inserted count.
        i=0;
        while(i<invoi.vectInfos.size())
        {
          String strLib=invoi.vectInfos.get(i).strLib==null ? ""
                                                 : invoi.vectInfos.get(i).strLib.trim();
          if (strLib.length()!=0) {
            String strVal=invoi.vectInfos.get(i).strVal==null ? ""
                                                   : invoi.vectInfos.get(i).strVal.trim();

            invoiceSetCellText(sheet,String.format("B%d",iInfosStart),strLib,null,null,null);
            invoiceSetCellText(sheet,String.format("H%d",iInfosStart),strVal,null,null,null);

            iInfosStart++;
          }
          i++;
        }

        if (bWithTitle) {
          // Songs start at 33 plus the number of inserted info rows: with two insertions iDecale
          // is 1 and the first song goes in row 35.
          int iSongsStart=33+iDecale+1;
          int iTot=0;

          // les titres
          i=0;
          while (i<invoi.vectInvoicesOeuvres.size())
          {
            String strTit=invoi.vectInvoicesOeuvres.get(i).strTitre==null ? "" :
                                                    invoi.vectInvoicesOeuvres.get(i).strTitre.trim();
            // A song whose title is blank but whose package code matches still gets a row, because
            // the "* " or "** " prefix makes the text non-empty.
            strTit=getAsteriskFromSong(invoi.vectInvoicesOeuvres.get(i))+strTit;
            // A skipped song does not advance iSongsStart. The next song reuses the row, so each
            // skip leaves one unused inserted row at the end of the block.
            if (strTit.length()==0)
            { i++;
              continue;
            }

            invoiceSetCellText(sheet,String.format("D%d",iSongsStart),strTit,null,null,null);
            // champ Auteurs Compositeurs
            String strComp=invoi.vectInvoicesOeuvres.get(i).strAutComp==null ? "" :
                                                    invoi.vectInvoicesOeuvres.get(i).strAutComp.toString().trim();
            if (strComp.length() > 58) strComp=strComp.substring(0,58); // on efface après 58 caracteres
            invoiceSetCellText(sheet,String.format("J%d",iSongsStart),strComp,null,null,null);
            String strEdit=invoi.vectInvoicesOeuvres.get(i).strEdit==null ? "" :
                                                    invoi.vectInvoicesOeuvres.get(i).strEdit.toString().trim();
            // mais l'album
            String strAlb=invoi.vectInvoicesOeuvres.get(i).strRefAlb==null ? "" :
                                                    invoi.vectInvoicesOeuvres.get(i).strRefAlb.toString().trim();
            invoiceSetCellText(sheet,String.format("B%d",iSongsStart),strAlb,null,null,null);

            // maintenant la duree
            String strDur=invoi.vectInvoicesOeuvres.get(i).strDuree==null ? "" :
                                                    invoi.vectInvoicesOeuvres.get(i).strDuree.toString().trim();
            // An unreadable duration leaves the T cell empty but keeps the song. iTot sums the
            // durations that could be read.
            try {
              int iT=Globals.getIntDureeFromText(strDur);
              iTot=iTot+iT;
              invoiceSetCellText(sheet,String.format("T%d",iSongsStart),String.format("%d",iT),
                                 Boolean.TRUE,null,null);
            } catch (Exception e) { }

            iSongsStart++;
            i++;
          }

        } // si bWithTitle

        // Nothing is written to f until write(). An exception thrown earlier returns false, and the
        // book is closed in the finally block.
        book.write();
        // book is set to null after a successful close so that the finally block does not close it
        // a second time.
        book.close();
        book=null;
      } // try
      catch(Exception e) { // an error happened...
        // The finally block still runs before this false is returned, releasing the workbooks and
        // the template stream.
        return false;
      }
      finally {
        // Releases in reverse order of creation, and ignores errors so each step runs even if an
        // earlier one fails.
        if (book!=null) try { book.close(); } catch (Exception e) { }
        if (tpl!=null) tpl.close();
        if (tplStream!=null) try { tplStream.close(); } catch (Exception e) { }
      }
      return true;
    }


    /**
     * Same flow as interfaceBtnPrintInvoice for a different template layout. The recipient goes in
     * O9 to O12, place and date in O17, the title in E22, the number in B15, unit lines in rows 34
     * and 35, totals in R41 to R43 with the rate label in M42, the limit date in D38, info rows
     * from 24 and songs after them. It overrides nothing, so it only runs when called by name.
     */
    protected boolean interfaceBtnPrintInvoice2015(OneInvoice invoi,File f,
                                       boolean bWithTitle)
    {
      int i;
      InputStream tplStream=null;
      Workbook tpl=null;
      WritableWorkbook book=null;
      try
      {
        // As in the other layout, a null argument builds the invoice from the screen.
        if (invoi==null) invoi=getObjectInvoiceFromScreen();
        if (invoi.vectInvoicesOeuvres.size() > 5000) MyMsg.showMsg(m_parent,"Warning, this invoice has more than 5000 songs\nGenerating Excel file may take several minutes.");

        WorkbookSettings ws=new WorkbookSettings();
        ws.setEncoding("ISO-8859-1");
    // Same local-template rewrite of the shared global as in interfaceBtnPrintInvoice.
    if(Globals.d_szBase.indexOf("local")>=0) {
      MyMsg.showMsg(this,"Warning: using local template");
      Globals.ExternCltInvoiceLogo=
                               Globals.ExternCltInvoiceLogo.replace("http://www.app-vendor.example/wson/java","file:///E:/Dev/java");
    }
        tplStream=new URL(Globals.ExternCltInvoiceLogo).openStream();
        tpl=Workbook.getWorkbook(tplStream,ws);
        book=Workbook.createWorkbook(f,tpl);
        if (book==null)  throw new Exception("creation book excel");

        WritableSheet sheet=book.getSheet(0);
        if (sheet==null) throw new Exception();

        // client
        String[] tabDest=invoi.strDest.split("\n");
        // One row higher than the other layout; the row-height index is still iStart-2 for the row
        // just written.
        int iStart=9;

        invoiceSetCellText(sheet,String.format("O%d",iStart++),
                           tabDest[0],null,Boolean.TRUE,null);
        if (tabDest[0].length() > 26) sheet.setRowView(iStart-2,400);

        if (tabDest.length > 1) {
          invoiceSetCellText(sheet,String.format("O%d",iStart++),
                             tabDest[1],null,Boolean.TRUE,null);
          if (tabDest[1].length() > 26) sheet.setRowView(iStart-2,400);
        }
        if (tabDest.length > 2) {
          invoiceSetCellText(sheet,String.format("O%d",iStart++),
                             tabDest[2],null,Boolean.TRUE,null);
          if (tabDest[2].length() > 26) sheet.setRowView(iStart-2,400);
        }
        if (tabDest.length > 3) {
          invoiceSetCellText(sheet,String.format("O%d",iStart++),
                             tabDest[3],null,Boolean.TRUE,null);
          if (tabDest[3].length() > 26) sheet.setRowView(iStart-2,400);
        }

        invoiceSetCellText(sheet,"O17",invoi.strDatelieu,null,null,null);
        invoiceSetCellText(sheet,"E22",invoi.strTitre,null,Boolean.TRUE,null);

        int iNbLine=invoi.strTitre.split("\n").length;
        // Row 22 is zero-based 21 and gets 280 units per title line.
        if (iNbLine > 1) sheet.setRowView(21,280*iNbLine);

        if (invoi.iInvQuoteCredit==OneInvoice.INVOICE)
          invoiceSetCellText(sheet,"B15",String.format("FACTURE SYNC. N° %s",invoi.strNum),null,
                             Boolean.TRUE,null);
        else
          invoiceSetCellText(sheet,"B15",String.format("DEVIS SYNC. N° %s",invoi.strNum),null,
                             Boolean.TRUE,null);

        invoiceSetCellText(sheet,"R41",
                           String.format(Globals.m_str2Decimal,invoi.dPrixHT).replace(",",".")+" €",
                           null,Boolean.TRUE,Boolean.TRUE);

        // The label is built in one step: a rate of 0.2 gives "TVA (" followed by the formatted
        // 20, a percent sign and ")".
        invoiceSetCellText(sheet,"M42",
                           String.format("TVA ("+Globals.m_str2Decimal+"%%)",
                                         invoi.dTauxTVA*100).replace(",","."),
                           null,null,Boolean.TRUE);

        invoiceSetCellText(sheet,"R42",
                           String.format(Globals.m_str2Decimal,invoi.dPrixTVA).replace(",",".")+" €",
                           null,null,Boolean.TRUE);

        invoiceSetCellText(sheet,"R43",
                           String.format(Globals.m_str2Decimal,invoi.dPrixTTC).replace(",",".")+" €",
                           null,Boolean.TRUE,Boolean.TRUE);

        // For an invoice only the date goes in D38 and the label in B38 comes from the template;
        // for a quote the label is overwritten.
        if (invoi.iInvQuoteCredit==OneInvoice.QUOTE) {
          invoiceSetCellText(sheet,"B38","Durée de validité du devis:",null,null,null);
          invoiceSetCellText(sheet,"D38",invoi.strDateLimit,null,null,null);
        }
        else invoiceSetCellText(sheet,"D38",invoi.strDateLimit,null,null,null);

        StringBuffer sbP=new StringBuffer();
        // Same count and price rule as the other layout: an empty price counts as 0 and a
        // non-numeric one aborts with false.
        int iNb=invoiceGetNbUnitType2AndPrice(sbP,invoi);
        if (sbP.toString().length()==0) sbP=new StringBuffer("0");
        invoiceSetCellText(sheet,"H34",String.format("%d",iNb),null,null,Boolean.TRUE);
        invoiceSetCellText(sheet,"L34",sbP.toString()+" €",null,null,Boolean.TRUE);
        invoiceSetCellText(sheet,"R34",
                           String.format(Globals.m_str2Decimal+" €",
                                         iNb*Double.parseDouble(sbP.toString())).replace(",","."),
                           null,null,Boolean.TRUE);

        sbP=new StringBuffer();
        iNb=invoiceGetNbUnitType3AndPrice(sbP,invoi);
        if (sbP.toString().length()==0) sbP=new StringBuffer("0");
        invoiceSetCellText(sheet,"H35",String.format("%d",iNb),null,null,Boolean.TRUE);
        invoiceSetCellText(sheet,"L35",sbP.toString()+" €",null,null,Boolean.TRUE);
        invoiceSetCellText(sheet,"R35",
                           String.format(Globals.m_str2Decimal+" €",
                                         iNb*Double.parseDouble(sbP.toString())).replace(",","."),
                           null,null,Boolean.TRUE);

        // Song rows are copied from template row 29, size-1 times.
        if (bWithTitle) {
          // copie de la ligne 29
          for (i=0; i<(invoi.vectInvoicesOeuvres.size()-1); i++)
            invoiceInsertSongLine(sheet,29);
        }

        // les infos: x-lignes possible
        int iInfosStart=24;
        // Counts inserted info rows from -1 as before. This layout inserts at zero-based 23
        // without merging cells.
        int iDecale=-1;
        i=1;
        while(i<invoi.vectInfos.size())
        {
          String strLib=invoi.vectInfos.get(i).strLib==null ? ""
                                                   : invoi.vectInfos.get(i).strLib.trim();
          if (strLib.length()!=0) {
            invoiceInsertInfoLine(sheet,iInfosStart-1);
            iDecale++;
          }
          i++;
        }
        i=0;
        // Labels go in column B and values in column E from one-based row 24, skipping blank
        // labels.
        while(i<invoi.vectInfos.size())
        {
          String strLib=invoi.vectInfos.get(i).strLib==null ? ""
                                                   : invoi.vectInfos.get(i).strLib.trim();
          if (strLib.length()!=0) {
            String strVal=invoi.vectInfos.get(i).strVal==null ? ""
                                                     : invoi.vectInfos.get(i).strVal.trim();
            invoiceSetCellText(sheet,String.format("B%d",iInfosStart),strLib,null,null,null);
            invoiceSetCellText(sheet,String.format("E%d",iInfosStart),strVal,null,null,null);

            iInfosStart++;
          }
          i++;
        }

        if (bWithTitle) {
          // Songs start at 30 plus the number of inserted info rows. The title goes in B, authors
          // in G, album in D and the duration in R.
          int iSongsStart=30+iDecale+1;
          int iTot=0;

          // les titres
          i=0;
          while (i<invoi.vectInvoicesOeuvres.size())
          {
            String strTit=invoi.vectInvoicesOeuvres.get(i).strTitre==null ? ""
                                                    : invoi.vectInvoicesOeuvres.get(i).strTitre.trim();
            strTit=getAsteriskFromSong(invoi.vectInvoicesOeuvres.get(i))+strTit;
            // A skipped empty title does not use up a row, as in the other layout.
            if (strTit.length()==0)
            { i++;
              continue;
            }

            invoiceSetCellText(sheet,String.format("B%d",iSongsStart),strTit,null,null,null);
            // champ Auteurs Compositeurs
            String strComp=invoi.vectInvoicesOeuvres.get(i).strAutComp==null ? ""
                                                    : invoi.vectInvoicesOeuvres.get(i).strAutComp.toString().trim();
            if (strComp.length() > 58) strComp=strComp.substring(0,58); // on efface après 58 caracteres
            invoiceSetCellText(sheet,String.format("G%d",iSongsStart),strComp,null,null,null);
            String strEdit=invoi.vectInvoicesOeuvres.get(i).strEdit==null ? ""
                                                    : invoi.vectInvoicesOeuvres.get(i).strEdit.toString().trim();
            // mais l'album
            String strAlb=invoi.vectInvoicesOeuvres.get(i).strRefAlb==null ? ""
                                                    : invoi.vectInvoicesOeuvres.get(i).strRefAlb.toString().trim();
            invoiceSetCellText(sheet,String.format("D%d",iSongsStart),strAlb,null,null,null);

            // maintenant la duree
            String strDur=invoi.vectInvoicesOeuvres.get(i).strDuree==null ? ""
                                                    : invoi.vectInvoicesOeuvres.get(i).strDuree.toString().trim();
            // A duration that cannot be read leaves the R cell blank without dropping the song.
            try {
              int iT=Globals.getIntDureeFromText(strDur);
              iTot=iTot+iT;
              invoiceSetCellText(sheet,String.format("R%d",iSongsStart),
                                 String.format("%d",iT),
                                 Boolean.TRUE,null,null);
            } catch (Exception e) { }

            iSongsStart++;
            i++;
          }

        } // si bWithTitle

        book.write();
        // Write and close must succeed here; book is then cleared so the finally block skips it.
        book.close();
        book=null;
      } // try
      catch(Exception e) { // an error happened...
        return false;
      }
      finally {
        if (book!=null) try { book.close(); } catch (Exception e) { }
        if (tpl!=null) tpl.close();
        if (tplStream!=null) try { tplStream.close(); } catch (Exception e) { }
      }
      return true;
    }

  /**
   * Returns one message per problem, each starting with a line break: an empty vector when all is
   * in order, or null if any number cannot be parsed. Hyphens are removed in the caller's own
   * array and that array is then sorted. The sort is by text, which matches numeric order only for
   * numbers of equal length.
   */
  public static Vector<String> checkNumSuite(String[] s)
  {
    Vector<String> vectRes=new Vector<String>();
    // numeros de la forme AAAANNNN, ex: 20070002
    // simplification
    for(int i=0; i<s.length; i++) s[i]=s[i].replace("-","");
    try {
      // Sorting puts each number right after its predecessor. indexA is set to i on every pass, so
      // each number is compared with the one before it.
      Arrays.sort(s);

      if ((s==null) || (s.length==0)) return vectRes;

      int indexA=0;
      int iDiffAnnee;
      for(int i=1; i<s.length; i++)
      {
        // A difference of exactly 1 means consecutive numbers with nothing missing.
        if (Integer.parseInt(s[i]) - Integer.parseInt(s[indexA]) == 1) indexA=i;
        else {
          // debut de controle
          // si même annee 2 combinaisons possible ou si +1an
          if (Integer.parseInt(s[i]) == Integer.parseInt(s[indexA]))
          {
            // numero de facture en doublon (2 fois la facture 10)
            vectRes.add(String.format("\nErreur: doublon de facture n°%s",s[i]));
          }
          else {
            // Compares the first four digits as the year part. Example after sorting: 12340001,
            // 12340003, 12340003, 12350002. The first pair is two apart in the same year, so a gap
            // is reported. The second pair is equal, so a duplicate is reported. The last pair is
            // one year apart and 0002 is not 1, so a gap from 1235001 to 12350002 is reported.
            iDiffAnnee=Integer.parseInt(s[i].substring(0,4)) - Integer.parseInt(s[indexA].substring(0,4));
            // Same year and not consecutive: numbers are missing between the two.
            if (iDiffAnnee==0)
            {
              vectRes.add(String.format("\nErreur: facture(s) manquante(s) entre %s et %s",
                                        s[indexA],s[i]));
            }
            else if (iDiffAnnee==1)
            {
              // premier de l'annee suivante ne commence pa 1 !
              int num=Integer.parseInt(s[i].substring(4));
              // Only the first number of the new year is checked, which must be 1. Missing numbers
              // at the end of the previous year are not reported, and years further apart than one
              // produce no message.
              if (num!=1)
                vectRes.add(String.format("\nErreur: facture(s) manquante(s) entre %d001 et %s",
                                          Integer.parseInt(s[i].substring(0,4)),s[i]));
            } // suivante
          } // fin annees differentes
          indexA=i;
        }

      } // for
    } catch (Exception e) { return null; }
    return vectRes;
  }


  /**
   * Credit-note version of the first layout. It uses the same cells as interfaceBtnPrintInvoice,
   * has no quote branches, and adds a reference to the source invoice. Unlike the invoice methods
   * it does not fall back to the screen, so a null credit throws and returns false.
   */
  @Override
  protected boolean interfaceBtnPrintCredit(OneInvoice credit,File f,
                                  boolean bWithTitle,String strInvoiceNum)
  {
    int i;
    InputStream tplStream=null;
    Workbook tpl=null;
    WritableWorkbook book=null;
    try
    {
      WorkbookSettings ws=new WorkbookSettings();
      ws.setEncoding("ISO-8859-1");
    // Same rewrite of the shared template location as in the invoice methods.
    if(Globals.d_szBase.indexOf("local")>=0) {
      MyMsg.showMsg(this,"Warning: using local template");
      Globals.ExternCltInvoiceLogo=
      Globals.ExternCltInvoiceLogo.replace("http://www.app-vendor.example/wson/java","file:///E:/Dev/java");
    }
      tplStream=new URL(Globals.ExternCltInvoiceLogo).openStream();
      tpl=Workbook.getWorkbook(tplStream,ws);
      book=Workbook.createWorkbook(f,tpl);
      if (book==null)  throw new Exception("creation book excel");

      WritableSheet sheet=book.getSheet(0);
      if (sheet==null)  throw new Exception();

      String[] tabDest=credit.strDest.split("\n");
      int iStart=10;
      // Recipient lines go in O10 to O13, with the same 26-character row-height rule.
      invoiceSetCellText(sheet,String.format("O%d",iStart++),tabDest[0],null,Boolean.TRUE,null);
      if (tabDest[0].length() > 26) sheet.setRowView(iStart-2,400);

      if (tabDest.length > 1) {
        invoiceSetCellText(sheet,String.format("O%d",iStart++),tabDest[1],null,Boolean.TRUE,null);
        if (tabDest[1].length() > 26) sheet.setRowView(iStart-2,400);
      }

      if (tabDest.length > 2) {
        invoiceSetCellText(sheet,String.format("O%d",iStart++),tabDest[2],null,Boolean.TRUE,null);
        if (tabDest[2].length() > 26) sheet.setRowView(iStart-2,400);
      }

      if (tabDest.length > 3) {
        invoiceSetCellText(sheet,String.format("O%d",iStart++),tabDest[3],null,Boolean.TRUE,null);
        if (tabDest[3].length() > 26) sheet.setRowView(iStart-2,400);
      }

      invoiceSetCellText(sheet,"B15",credit.strDatelieu,null,null,null);
      invoiceSetCellText(sheet,"H25",credit.strTitre,null,Boolean.TRUE,null);
      int iNbLine=credit.strTitre.split("\n").length;
      // The title row (zero-based 24) gets 280 units per line.
      if (iNbLine > 1) sheet.setRowView(24,280*iNbLine);

      // A null strInvoiceNum prints the invoice heading; otherwise the document is headed as a
      // credit note and H17 names the invoice it applies to.
      invoiceSetCellText(sheet,"B17",
                         (strInvoiceNum==null ? String.format("FACTURE SYNC. N° %s",credit.strNum)
                                              : String.format("AVOIR N° %s" ,credit.strNum)),
                         null,Boolean.TRUE,null);

      if (strInvoiceNum!=null)
        invoiceSetCellText(sheet,"H17",String.format("sur Facture n°%s",strInvoiceNum),null,
                           Boolean.TRUE,null);

      invoiceSetCellText(sheet,"B42",
                         String.format(Globals.m_str2Decimal,credit.dPrixHT).replace(",",".")+" €",
                         null,Boolean.TRUE,Boolean.TRUE);

      invoiceSetCellText(sheet,"F42",
                         String.format(Globals.m_str2Decimal+"%%",
                                       credit.dTauxTVA*100).replace(",","."),
                         null,null,Boolean.TRUE);

      invoiceSetCellText(sheet,"H42",
                         String.format(Globals.m_str2Decimal,credit.dPrixTVA).replace(",",".")+" €",
                         null,null,Boolean.TRUE);

      invoiceSetCellText(sheet,"T41",
                         String.format(Globals.m_str2Decimal,credit.dPrixTTC).replace(",",".")+" €",
                         null,Boolean.TRUE,Boolean.TRUE);

      // montant deja paye
      invoiceSetCellText(sheet,"T42",
                         String.format(Globals.m_str2Decimal,
                                       (credit.dPrixTTC-credit.dPrixTTCExpected)).replace(",",".")+" €",
                         null,Boolean.TRUE,Boolean.TRUE);

      // The expected amount goes in T43. T42 above shows the total including tax minus this
      // amount.
      invoiceSetCellText(sheet,"T43",
                         String.format(Globals.m_str2Decimal,credit.dPrixTTCExpected).replace(",",".")+" €",
                         null,Boolean.TRUE,Boolean.TRUE);

      // date limite
      invoiceSetCellText(sheet,"B55",credit.strDateLimit,null,null,null);

      StringBuffer sbP=new StringBuffer();
      // Same unit-line rule as the invoice layout: an empty price counts as 0.
      int iNb=invoiceGetNbUnitType2AndPrice(sbP,credit);
      if (sbP.toString().length()==0) sbP=new StringBuffer("0");
      invoiceSetCellText(sheet,"K36",String.format("%d",iNb),null,null,Boolean.TRUE);
      invoiceSetCellText(sheet,"O36",sbP.toString()+" €",null,null,Boolean.TRUE);
      invoiceSetCellText(sheet,"T36",
                         String.format(Globals.m_str2Decimal+" €",
                                       iNb*Double.parseDouble(sbP.toString())).replace(",","."),
                         null,null,Boolean.TRUE);

      sbP=new StringBuffer();
      iNb=invoiceGetNbUnitType3AndPrice(sbP,credit);
      if (sbP.toString().length()==0) sbP=new StringBuffer("0");
      invoiceSetCellText(sheet,"K37",String.format("%d",iNb),null,null,Boolean.TRUE);
      invoiceSetCellText(sheet,"O37",sbP.toString()+" €",null,null,Boolean.TRUE);
      invoiceSetCellText(sheet,"T37",
                         String.format(Globals.m_str2Decimal+" €",
                                       iNb*Double.parseDouble(sbP.toString())).replace(",","."),
                         null,null,Boolean.TRUE);
      // One copied song row per song beyond the first, taken from template row 32.
      if (bWithTitle) {
        // copie de la ligne 32
        for (i=0; i<(credit.vectInvoicesOeuvres.size()-1); i++)
          invoiceInsertSongLine(sheet,32);
      }

      // x lignes infos possibles
      int iInfosStart=27;
      // Counts inserted info rows from -1. Each insertion at zero-based 26 is followed by merging
      // columns B to F of that row.
      int iDecale=-1;
      i=1;
      while(i<credit.vectInfos.size())
      {
        String strLib=credit.vectInfos.get(i).strLib==null ? ""
                                                 : credit.vectInfos.get(i).strLib.trim();
        if (strLib.length()!=0) {
          invoiceInsertInfoLine(sheet,iInfosStart-1);
          sheet.mergeCells(1,iInfosStart-1,5,iInfosStart-1);
          iDecale++;
        }
        i++;
      }
      i=0;
      // Writes each non-blank label in B and its value in H from row 27, so the filled rows stay
      // contiguous.
      while(i<credit.vectInfos.size())
      {
        String strLib=credit.vectInfos.get(i).strLib==null ? ""
                                                 : credit.vectInfos.get(i).strLib.trim();
        if (strLib.length()!=0) {
          String strVal=credit.vectInfos.get(i).strVal==null ? ""
                                                   : credit.vectInfos.get(i).strVal.trim();

          invoiceSetCellText(sheet,String.format("B%d",iInfosStart),strLib,null,null,null);
          invoiceSetCellText(sheet,String.format("H%d",iInfosStart),strVal,null,null,null);

          iInfosStart++;
        }
        i++;
      }
      // ENDOF x lignes infos possibles

      if (bWithTitle) {
        // Songs start at 33 plus the number of inserted info rows, as in the invoice layout.
        int iSongsStart=33+iDecale+1;
        int iTot=0;

        // les titres
        i=0;
        while (i<credit.vectInvoicesOeuvres.size())
        {
          String strTit=credit.vectInvoicesOeuvres.get(i).strTitre==null ? "" : credit.vectInvoicesOeuvres.get(i).strTitre.trim();
          strTit=getAsteriskFromSong(credit.vectInvoicesOeuvres.get(i))+strTit;

          // A blank title with no package prefix is skipped without using up a row.
          if (strTit.length()==0)
          { i++;
            continue;
          }
          invoiceSetCellText(sheet,String.format("D%d",iSongsStart),strTit,null,null,null);

          // champ Auteurs Compositeurs
          String strComp=credit.vectInvoicesOeuvres.get(i).strAutComp==null ? "" :
                                                 credit.vectInvoicesOeuvres.get(i).strAutComp.toString().trim();
          // on efface après 58 caracteres
          if (strComp.length() > 58)  strComp=strComp.substring(0,58);
          invoiceSetCellText(sheet,String.format("J%d",iSongsStart),strComp,null,null,null);
          String strEdit=credit.vectInvoicesOeuvres.get(i).strEdit==null ? "" :
                                                 credit.vectInvoicesOeuvres.get(i).strEdit.toString().trim();

          // mais l'album
          String strAlb=credit.vectInvoicesOeuvres.get(i).strRefAlb==null ? "" :
                                                 credit.vectInvoicesOeuvres.get(i).strRefAlb.toString().trim();
          invoiceSetCellText(sheet,String.format("B%d",iSongsStart),strAlb,null,null,null);

          // maintenant la duree
          String strDur=credit.vectInvoicesOeuvres.get(i).strDuree==null ? "" :
                                                 credit.vectInvoicesOeuvres.get(i).strDuree.toString().trim();
          // renvoie un int
          try {
            // A duration that cannot be read leaves column T blank for that song.
            int iT=Globals.getIntDureeFromText(strDur);
            iTot=iTot+iT;
            invoiceSetCellText(sheet,String.format("T%d",iSongsStart),String.format("%d",iT),Boolean.TRUE,null,null);
          } catch (Exception e) { }

          iSongsStart++;
          i++;
        }

      } // si bWithTitle


      book.write();
      // After a successful close, book is cleared so the finally block does not close it again.
      book.close();
      book=null;
    } catch(Exception e) {
      return false;
    }
    finally {
      if (book!=null) try { book.close(); } catch (Exception e) { }
      if (tpl!=null) tpl.close();
      if (tplStream!=null) try { tplStream.close(); } catch (Exception e) { }
    }
    return true;
  }


    /**
     * Credit-note version of the second layout: recipient from O9, heading in B15, source-invoice
     * reference in B17, title in E22, totals in R41 to R43 with the rate label in M42, the limit
     * date in D38, and unit lines in rows 34 and 35. Like interfaceBtnPrintCredit it needs a
     * non-null credit and returns false on any exception.
     */
    protected boolean interfaceBtnPrintCredit2015(OneInvoice credit,File f,
                                          boolean bWithTitle,String strInvoiceNum)
    {
      int i;
      InputStream tplStream=null;
      Workbook tpl=null;
      WritableWorkbook book=null;
      try
      {
        WorkbookSettings ws=new WorkbookSettings();
        ws.setEncoding("ISO-8859-1");
      // The same local-template rewrite, which also changes Globals for every later print.
      if(Globals.d_szBase.indexOf("local")>=0) {
        MyMsg.showMsg(this,"Warning: using local template");
        Globals.ExternCltInvoiceLogo=
        Globals.ExternCltInvoiceLogo.replace("http://www.app-vendor.example/wson/java","file:///E:/Dev/java");
      }
        tplStream=new URL(Globals.ExternCltInvoiceLogo).openStream();
        tpl=Workbook.getWorkbook(tplStream,ws);
        book=Workbook.createWorkbook(f,tpl);
        if (book==null)  throw new Exception("creation book excel");

        WritableSheet sheet=book.getSheet(0);
        if (sheet==null)  throw new Exception();

        String[] tabDest=credit.strDest.split("\n");
        int iStart=9;
        invoiceSetCellText(sheet,String.format("O%d",iStart++),tabDest[0],null,Boolean.TRUE,null);
        if (tabDest[0].length() > 26) sheet.setRowView(iStart-2,400);

        if (tabDest.length > 1) {
          invoiceSetCellText(sheet,String.format("O%d",iStart++),tabDest[1],null,Boolean.TRUE,null);
          if (tabDest[1].length() > 26) sheet.setRowView(iStart-2,400);
        }
        if (tabDest.length > 2) {
          invoiceSetCellText(sheet,String.format("O%d",iStart++),tabDest[2],null,Boolean.TRUE,null);
          if (tabDest[2].length() > 26) sheet.setRowView(iStart-2,400);
        }
        if (tabDest.length > 3) {
          invoiceSetCellText(sheet,String.format("O%d",iStart++),tabDest[3],null,Boolean.TRUE,null);
          if (tabDest[3].length() > 26) sheet.setRowView(iStart-2,400);
        }

        invoiceSetCellText(sheet,"O17",credit.strDatelieu,null,null,null);
        invoiceSetCellText(sheet,"E22",credit.strTitre,null,Boolean.TRUE,null);
        int iNbLine=credit.strTitre.split("\n").length;
        if (iNbLine > 1) sheet.setRowView(21,280*iNbLine);

        // As in the other credit layout, a null invoice number gives the invoice heading instead
        // of the credit-note heading.
        invoiceSetCellText(sheet,"B15",
                           (strInvoiceNum==null ? String.format("FACTURE SYNC. N° %s",credit.strNum)
                                                : String.format("AVOIR N° %s" ,credit.strNum)),
                           null,Boolean.TRUE,null);
        if (strInvoiceNum!=null)
          invoiceSetCellText(sheet,"B17",String.format("sur Facture n°%s",strInvoiceNum),null,
                             Boolean.TRUE,null);

        invoiceSetCellText(sheet,"R41",
                           String.format(Globals.m_str2Decimal,credit.dPrixHT).replace(",",".")+" €",
                           null,Boolean.TRUE,Boolean.TRUE);

        invoiceSetCellText(sheet,"M42",
                           String.format("TVA ("+Globals.m_str2Decimal+"%%)",
                                         credit.dTauxTVA*100).replace(",","."),
                           null,null,Boolean.TRUE);

        invoiceSetCellText(sheet,"R42",
                           String.format(Globals.m_str2Decimal,credit.dPrixTVA).replace(",",".")+" €",
                           null,null,Boolean.TRUE);

        invoiceSetCellText(sheet,"R43",
                           String.format(Globals.m_str2Decimal,credit.dPrixTTC).replace(",",".")+" €",
                           null,Boolean.TRUE,Boolean.TRUE);

        // Only the date is written here; any label for D38 comes from the template.
        invoiceSetCellText(sheet,"D38",credit.strDateLimit,null,null,null);

        StringBuffer sbP=new StringBuffer();
        int iNb=invoiceGetNbUnitType2AndPrice(sbP,credit);
        if (sbP.toString().length()==0) sbP=new StringBuffer("0");
        invoiceSetCellText(sheet,"H34",String.format("%d",iNb),null,null,Boolean.TRUE);
        invoiceSetCellText(sheet,"L34",sbP.toString()+" €",null,null,Boolean.TRUE);
        invoiceSetCellText(sheet,"R34",
                           String.format(Globals.m_str2Decimal+" €",
                                         iNb*Double.parseDouble(sbP.toString())).replace(",","."),
                           null,null,Boolean.TRUE);

        sbP=new StringBuffer();
        iNb=invoiceGetNbUnitType3AndPrice(sbP,credit);
        if (sbP.toString().length()==0) sbP=new StringBuffer("0");
        invoiceSetCellText(sheet,"H35",String.format("%d",iNb),null,null,Boolean.TRUE);
        invoiceSetCellText(sheet,"L35",sbP.toString()+" €",null,null,Boolean.TRUE);
        invoiceSetCellText(sheet,"R35",
                           String.format(Globals.m_str2Decimal+" €",
                                         iNb*Double.parseDouble(sbP.toString())).replace(",","."),
                           null,null,Boolean.TRUE);

        if (bWithTitle) {
          // Adds one song row per song beyond the first, copying template row 29.
          for (i=0; i<(credit.vectInvoicesOeuvres.size()-1); i++)
            invoiceInsertSongLine(sheet,29);
        }
        // les infos: x-lignes possible
        int iInfosStart=24;
        // Counts inserted info rows starting at -1; rows are inserted at zero-based 23, with no
        // merge in this layout.
        int iDecale=-1;
        i=1;
        while (i<credit.vectInfos.size())
        {
          String strLib=credit.vectInfos.get(i).strLib==null ? ""
                                                   : credit.vectInfos.get(i).strLib.trim();
          if (strLib.length()!=0) {
            invoiceInsertInfoLine(sheet,iInfosStart-1);
            iDecale++;
          }
          i++;
        }
        i=0;
        // Labels go in B and values in E from row 24; blank labels take no row.
        while (i<credit.vectInfos.size())
        {
          String strLib=credit.vectInfos.get(i).strLib==null ? ""
                                                   : credit.vectInfos.get(i).strLib.trim();

          if (strLib.length()!=0) {
            String strVal=credit.vectInfos.get(i).strVal==null ? ""
                                                     : credit.vectInfos.get(i).strVal.trim();
            invoiceSetCellText(sheet,String.format("B%d",iInfosStart),strLib,null,null,null);
            invoiceSetCellText(sheet,String.format("E%d",iInfosStart),strVal,null,null,null);

            iInfosStart++;
          }
          i++;
        }

        if (bWithTitle) {
          // The first song row is 30 plus the number of inserted info rows. Title, authors, album
          // and duration go in B, G, D and R.
          int iSongsStart=30+iDecale+1;
          int iTot=0;

          // les titres
          i=0;
          while (i<credit.vectInvoicesOeuvres.size())
          {
            String strTit=credit.vectInvoicesOeuvres.get(i).strTitre==null ? "" :
                                                     credit.vectInvoicesOeuvres.get(i).strTitre.trim();
            strTit=getAsteriskFromSong(credit.vectInvoicesOeuvres.get(i))+strTit;
            if (strTit.length()==0)
            { i++;
              continue;
            }

            invoiceSetCellText(sheet,String.format("B%d",iSongsStart),strTit,null,null,null);
            // champ Auteurs Compositeurs
            String strComp=credit.vectInvoicesOeuvres.get(i).strAutComp==null ? "" :
                                                     credit.vectInvoicesOeuvres.get(i).strAutComp.toString().trim();
            // on efface après 58 caracteres
            if (strComp.length() > 58)  strComp=strComp.substring(0,58);
            invoiceSetCellText(sheet,String.format("G%d",iSongsStart),strComp,null,null,null);
            String strEdit=credit.vectInvoicesOeuvres.get(i).strEdit==null ? "" :
                                                     credit.vectInvoicesOeuvres.get(i).strEdit.toString().trim();
            // mais l'album
            String strAlb=credit.vectInvoicesOeuvres.get(i).strRefAlb==null ? "" :
                                                     credit.vectInvoicesOeuvres.get(i).strRefAlb.toString().trim();
            invoiceSetCellText(sheet,String.format("D%d",iSongsStart),strAlb,null,null,null);
            String strDur=credit.vectInvoicesOeuvres.get(i).strDuree==null ? "" :
                                                     credit.vectInvoicesOeuvres.get(i).strDuree.toString().trim();
            // Failed duration parsing only leaves the R cell empty.
            try {
              int iT=Globals.getIntDureeFromText(strDur);
              iTot=iTot+iT;
              invoiceSetCellText(sheet,String.format("R%d",iSongsStart),
                                 String.format("%d",iT),
                                 Boolean.TRUE,null,null);
            } catch (Exception e) { }

            iSongsStart++;
            i++;
          }

        } // si bWithTitle
        book.write();
        // Closing here and clearing book leaves the finally block to release only the template and
        // stream.
        book.close();
        book=null;
      } // try
      catch(Exception e) { // an error happened...
        return false;
      }
      finally {
        if (book!=null) try { book.close(); } catch (Exception e) { }
        if (tpl!=null) tpl.close();
        if (tplStream!=null) try { tplStream.close(); } catch (Exception e) { }
      }
      return true;
    }

  /**
   * Marks a song with "* " when its package string contains the type-2 code and "** " when it
   * contains the type-3 code. The type-2 test runs first, so a string containing both codes gets
   * "* ". A null strForfait throws, which makes the calling print method return false.
   */
  protected String getAsteriskFromSong(OneSong s)
  {
    String strRes="";
    if (s.strForfait.indexOf(interfaceGetAbrevForfait(2)) != -1)
    { strRes="* ";
    }
    else if (s.strForfait.indexOf(interfaceGetAbrevForfait(3)) != -1)
    { strRes="** ";
    }
    return strRes;
  }


}
