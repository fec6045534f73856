/*
 * Fills a Belgian music cue-sheet PDF form with one production's data and then opens the result in
 * the system viewer. writeBelgium picks a filling routine from the document's type. Each routine
 * downloads the same AcroForm template, writes the applicant, account, duplicator and production
 * fields, ticks the category and genre boxes, lets fillSongsIn fill the three song tables, and
 * then closes the stamper to write the file at strFile. Every value passes through removeDiacritic
 * before it is written. The class holds no state, so calls do not depend on one another.
 */
package zalriza;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.FileOutputStream;
import java.net.URL;
import java.util.Vector;

import static zalriza.JSuggestField.removeDiacritic;

/**
 * Has no fields, so one instance can serve any number of calls and no call changes the outcome of
 * a later one.
 */
public class MyPdfBelgium
{
    public MyPdfBelgium ()
    {
    }

    /**
     * Routes on doc.iType and returns the routine's result: true only if the PDF was written and,
     * where a launcher exists, the launcher finished without an exception. Any other type shows a
     * message and returns false.
     */
    public boolean writeBelgium (CueInfosStruct infos, OneDocument doc, String strFile)
    {
        boolean bRes = false;

        switch (doc.iType)
        {
        case 1: bRes = printCinema(strFile, doc, infos); break;
        // Types 2 and 3 share one routine; inside it, doc.iCodeCat rather than iType decides
        // whether the radio box or the TV box is ticked.
        case 2:
        case 3: bRes = printDiffRadioTV (strFile, doc, infos); break;
        case 4: bRes = printEnseignement(strFile, doc, infos); break;
        case 5: bRes = printVente(strFile, doc, infos); break;
        case 6: bRes = printFilmEnt(strFile, doc, infos); break;
        case 7: bRes = printWeb(strFile, doc, infos); break;
        case 8: bRes = printAutre(strFile, doc, infos); break;
        // The default case leaves bRes false, so an unknown type such as 0 or 9 returns false
        // after the dialog.
        default: MyMsg.showMsg (null, "Error: No document for this kind of cuesheet!");
        }

        // The routines catch their own exceptions, so this method never throws for a failed
        // download, write or launch; the caller only sees the boolean.
        return bRes;
    }

    //----------------------------------------------------
    //      PRINT CINEMA
    //----------------------------------------------------
    private boolean printCinema (String strFile, OneDocument doc, CueInfosStruct infos)
    {
        boolean bRes = false;

        try
        {
            // The template is read over the network from the URL on every call, and the output
            // stream creates or overwrites strFile at once. An unreachable URL or an unwritable
            // path throws, which the catch below turns into false.
            PdfStamper filledOutForm
                    = new PdfStamper(
                            new PdfReader (new URL("http://www.cuesheet-forms.example/wson/java/pdfs_xls/cuesheet_be.pdf")),
                            new FileOutputStream(strFile));
            // AcroFields is the live field set of the stamper; every setField below changes the
            // output document, and a field name not present in the template does not stop the run.
            AcroFields form = filledOutForm.getAcroFields ();

            // strProd holds the applicant's block in a fixed order of five: name, address, phone,
            // fax, mail. The array must have at least five entries, or an index exception makes
            // the method return false.
            form.setField ("NOM", removeDiacritic(infos.strProd[0]));
            form.setField ("Text68", removeDiacritic(infos.strProd[1]));
            form.setField ("TEL", removeDiacritic(infos.strProd[2]));
            form.setField ("FAX", removeDiacritic(infos.strProd[3]));
            form.setField ("Text70", removeDiacritic(infos.strProd[4]));

            // The "on behalf of" section is used only when the first strCom entry is non-null and
            // not blank. For example "  " counts as absent and ticks the own-account box instead.
            boolean bCommPresent = (null!=infos.strCom[0] && !infos.strCom[0].trim().isEmpty());

            if (!bCommPresent)
                form.setField ("POUR SON PROPRE COMPTE11", removeDiacritic("On"));
            else
            {
                // When the box is ticked, all five strCom entries are written in the same order as
                // strProd, so strCom also needs five entries.
                form.setField ("POUR LE COMPTE DE", removeDiacritic("On"));
                form.setField ("NOM_2", removeDiacritic(infos.strCom[0]));
                form.setField ("Text71", removeDiacritic(infos.strCom[1]));
                form.setField ("TEL_2", removeDiacritic(infos.strCom[2]));
                form.setField ("FAX_2", removeDiacritic(infos.strCom[3]));
                form.setField ("Text72", removeDiacritic(infos.strCom[4]));
            }

            // Only the first two strDupli entries are used: the duplicator's name and its address
            // field.
            form.setField ("NOM_3", removeDiacritic(infos.strDupli[0]));
            form.setField ("Text78", removeDiacritic(infos.strDupli[1]));

            form.setField ("TITRE DE LA PRODUCTION", removeDiacritic(doc.lstInfos[0]));
            form.setField ("Réalisateur", removeDiacritic(doc.lstInfos[1]));

            // Duration text from lstInfos[2] is turned into seconds and split by integer division.
            // For example, 3725 gives iH 3725/3600 = 1, iM (3725-3600)/60 = 2, iS 3725-3600-120 =
            // 5, written as "01", "02", "05".
            int iDuree = Globals.getIntDureeFromTextNew(doc.lstInfos[2]);
            int iH = iDuree/3600;
            int iM = (iDuree-3600*iH)/60;
            int iS = iDuree-3600*iH-60*iM;

            // %02d pads single digits to two, so a 59-second length gives "00", "00", "59"; hours
            // above 99 produce three digits.
            form.setField ("Text73", removeDiacritic(String.format("%02d", iH)));
            form.setField ("Text74", removeDiacritic(String.format("%02d", iM)));
            form.setField ("Text75", removeDiacritic(String.format("%02d", iS)));

            // catégorie de programmes
            if (doc.iCodeCat==1) form.setField ("CINÉMA", removeDiacritic("On"));

            // genre du programme
            switch (doc.iCodeGenre)
            {
            // Genre codes 10 to 13 each tick one box; any other code ticks none and raises no
            // error.
            case 10: form.setField ("FICTION", removeDiacritic("On")); break;
            case 11: form.setField ("DOCUMENTAIRE", removeDiacritic("On")); break;
            case 12: form.setField ("PUBLICITAIRE", removeDiacritic("On")); break;
            case 13: form.setField ("PROMOTION", removeDiacritic("On")); break;
            }

            // lstInfos[3] holds the territories, so this routine reads lstInfos entries 0 to 3.
            form.setField ("TERRITOIRES DE DIFFUSION", removeDiacritic(doc.lstInfos[3]));

            // fillSongsIn throws on a setField failure; that exception reaches the catch below, so
            // a song error also makes the method return false.
            fillSongsIn(form, doc.lstSongs);

            // Closing the stamper is what writes the filled PDF to strFile; the viewer must be
            // launched only after this, or it would open an incomplete file.
            filledOutForm.close ();
            // bRes is set before the launch, but an exception during exec or waitFor still resets
            // it to false in the catch, even though the file is already written.
            bRes = true;

            Process p = null;
            // Windows opens the file through rundll32 and the shell's file handler, and Mac uses
            // the open command. The os.name test is a substring match, so "Windows 10" and "Mac OS
            // X" both match.
            if ( System.getProperty("os.name").contains("Windows") )
                p = Runtime.getRuntime().exec ("rundll32 url.dll,FileProtocolHandler " + strFile);
            else if ( System.getProperty("os.name").contains("Mac") )
                p = Runtime.getRuntime().exec (new String[] {"open", strFile});
            // On any other system no viewer is started and the method returns true with the file
            // written but not shown.
            if (p==null) return bRes;
            // waitFor blocks the caller until the launcher process exits, which with open or
            // rundll32 is usually soon after the viewer starts, not when it closes.
            p.waitFor();
        }
        catch (Exception e)
        {
            // Every exception, checked or runtime, ends here without a message, so the caller only
            // gets false.
            bRes = false;
        }

        return bRes;
    }

    //----------------------------------------------------
    //      PRINT RADIO ET TV
    //----------------------------------------------------
    private boolean printDiffRadioTV (String strFile, OneDocument doc, CueInfosStruct infos)
    {
        boolean bRes = false;

        try
        {
            // Uses the same template and header sequence as the cinema routine; only the category,
            // genre and emitter handling differ.
            PdfStamper filledOutForm
                    = new PdfStamper(
                            new PdfReader (new URL("http://www.cuesheet-forms.example/wson/java/pdfs_xls/cuesheet_be.pdf")),
                            new FileOutputStream(strFile));
            AcroFields form = filledOutForm.getAcroFields ();

            form.setField ("NOM", removeDiacritic(infos.strProd[0]));
            form.setField ("Text68", removeDiacritic(infos.strProd[1]));
            form.setField ("TEL", removeDiacritic(infos.strProd[2]));
            form.setField ("FAX", removeDiacritic(infos.strProd[3]));
            form.setField ("Text70", removeDiacritic(infos.strProd[4]));

            boolean bCommPresent = (null!=infos.strCom[0] && !infos.strCom[0].trim().isEmpty());

            if (!bCommPresent)
                form.setField ("POUR SON PROPRE COMPTE11", removeDiacritic("On"));
            else
            {
                form.setField ("POUR LE COMPTE DE", removeDiacritic("On"));
                form.setField ("NOM_2", removeDiacritic(infos.strCom[0]));
                form.setField ("Text71", removeDiacritic(infos.strCom[1]));
                form.setField ("TEL_2", removeDiacritic(infos.strCom[2]));
                form.setField ("FAX_2", removeDiacritic(infos.strCom[3]));
                form.setField ("Text72", removeDiacritic(infos.strCom[4]));
            }

            form.setField ("NOM_3", removeDiacritic(infos.strDupli[0]));
            form.setField ("Text78", removeDiacritic(infos.strDupli[1]));

            form.setField ("TITRE DE LA PRODUCTION", removeDiacritic(doc.lstInfos[0]));
            form.setField ("Réalisateur", removeDiacritic(doc.lstInfos[1]));

            // Same seconds-to-h/m/s split as in printCinema; for example, 90 seconds gives "00",
            // "01", "30".
            int iDuree = Globals.getIntDureeFromTextNew(doc.lstInfos[2]);
            int iH = iDuree/3600;
            int iM = (iDuree-3600*iH)/60;
            int iS = iDuree-3600*iH-60*iM;

            form.setField ("Text73", removeDiacritic(String.format("%02d", iH)));
            form.setField ("Text74", removeDiacritic(String.format("%02d", iM)));
            form.setField ("Text75", removeDiacritic(String.format("%02d", iS)));

            // catégorie de programmes
            if (doc.iCodeCat==2)
            {
                // Category 2 ticks the radio box, and only genres 20 and 21 apply there. A TV
                // genre code such as 30 under category 2 ticks nothing.
                form.setField ("DIFFUSION RADIO", removeDiacritic("On"));

                // genre du programme
                switch (doc.iCodeGenre)
                {
                case 20: form.setField ("PUBLICITAIRE", removeDiacritic("On")); break;
                case 21: form.setField ("PROMOTION", removeDiacritic("On")); break;
                }
            }
            else if (doc.iCodeCat==3)
            {
                // Category 3 ticks the TV box with genres 30 to 33. A category other than 2 or 3
                // ticks neither box and ignores the genre.
                form.setField ("DIFFUSION TV", removeDiacritic("On"));

                // genre du programme
                switch (doc.iCodeGenre)
                {
                case 30: form.setField ("FICTION", removeDiacritic("On")); break;
                case 31: form.setField ("DOCUMENTAIRE", removeDiacritic("On")); break;
                case 32: form.setField ("PUBLICITAIRE", removeDiacritic("On")); break;
                case 33: form.setField ("PROMOTION", removeDiacritic("On")); break;
                }
            }

            // emission
            form.setField ("DIFFUSÉE PAR EMETTEURS2 1", removeDiacritic(doc.lstInfos[4]));

            // lstInfos[4] (emitters, written just above) and lstInfos[3] (territories) are both
            // required here, so this routine reads lstInfos entries 0 to 4.
            form.setField ("TERRITOIRES DE DIFFUSION", removeDiacritic(doc.lstInfos[3]));

            // Song tables are filled last, after all header fields, but their order does not
            // matter to the form since each call targets distinct field names.
            fillSongsIn(form, doc.lstSongs);

            filledOutForm.close ();
            bRes = true;

            Process p = null;
            if ( System.getProperty("os.name").contains("Windows") )
                p = Runtime.getRuntime().exec ("rundll32 url.dll,FileProtocolHandler " + strFile);
            else if ( System.getProperty("os.name").contains("Mac") )
                p = Runtime.getRuntime().exec (new String[] {"open", strFile});
            // As in the other routines, a system without a matched launcher returns true with the
            // file saved but not opened.
            if (p==null) return bRes;
            p.waitFor();
        }
        catch (Exception e)
        {
            // Any exception, including a missing lstInfos entry, returns false without telling the
            // user.
            bRes = false;
        }

        return bRes;
    }

    //----------------------------------------------------
    //      PRINT ENSEIGNEMENT
    //----------------------------------------------------
    private boolean printEnseignement (String strFile, OneDocument doc, CueInfosStruct infos)
    {
        boolean bRes = false;

        try
        {
            // The teaching form uses only the header, title, director and category fields; no
            // duration, genre or territory is written.
            PdfStamper filledOutForm
                    = new PdfStamper(
                            new PdfReader (new URL("http://www.cuesheet-forms.example/wson/java/pdfs_xls/cuesheet_be.pdf")),
                            new FileOutputStream(strFile));
            AcroFields form = filledOutForm.getAcroFields ();

            form.setField ("NOM", removeDiacritic(infos.strProd[0]));
            form.setField ("Text68", removeDiacritic(infos.strProd[1]));
            form.setField ("TEL", removeDiacritic(infos.strProd[2]));
            form.setField ("FAX", removeDiacritic(infos.strProd[3]));
            form.setField ("Text70", removeDiacritic(infos.strProd[4]));

            boolean bCommPresent = (null!=infos.strCom[0] && !infos.strCom[0].trim().isEmpty());

            if (!bCommPresent)
                form.setField ("POUR SON PROPRE COMPTE11", removeDiacritic("On"));
            else
            {
                form.setField ("POUR LE COMPTE DE", removeDiacritic("On"));
                form.setField ("NOM_2", removeDiacritic(infos.strCom[0]));
                form.setField ("Text71", removeDiacritic(infos.strCom[1]));
                form.setField ("TEL_2", removeDiacritic(infos.strCom[2]));
                form.setField ("FAX_2", removeDiacritic(infos.strCom[3]));
                form.setField ("Text72", removeDiacritic(infos.strCom[4]));
            }

            form.setField ("NOM_3", removeDiacritic(infos.strDupli[0]));
            form.setField ("Text78", removeDiacritic(infos.strDupli[1]));

            // Reads only lstInfos entries 0 and 1, so a two-entry list is enough for this type.
            form.setField ("TITRE DE LA PRODUCTION", removeDiacritic(doc.lstInfos[0]));
            form.setField ("Réalisateur", removeDiacritic(doc.lstInfos[1]));

            // catégorie de programmes
            if (doc.iCodeCat==4)
                form.setField ("ENSEIGNEMENT", removeDiacritic("On"));

            // The song tables follow the same three-section rules as for every other type.
            fillSongsIn(form, doc.lstSongs);

            filledOutForm.close ();
            bRes = true;

            Process p = null;
            if ( System.getProperty("os.name").contains("Windows") )
                p = Runtime.getRuntime().exec ("rundll32 url.dll,FileProtocolHandler " + strFile);
            else if ( System.getProperty("os.name").contains("Mac") )
                p = Runtime.getRuntime().exec (new String[] {"open", strFile});
            // A null process means no launcher matched, and the written file is reported as
            // success.
            if (p==null) return bRes;
            p.waitFor();
        }
        catch (Exception e)
        {
            bRes = false;
        }

        return bRes;
    }

    //----------------------------------------------------
    //      PRINT VENTE
    //----------------------------------------------------
    private boolean printVente (String strFile, OneDocument doc, CueInfosStruct infos)
    {
        boolean bRes = false;

        try
        {
            PdfStamper filledOutForm
                    = new PdfStamper(
                            new PdfReader (new URL("http://www.cuesheet-forms.example/wson/java/pdfs_xls/cuesheet_be.pdf")),
                            new FileOutputStream(strFile));
            AcroFields form = filledOutForm.getAcroFields ();

            form.setField ("NOM", removeDiacritic(infos.strProd[0]));
            form.setField ("Text68", removeDiacritic(infos.strProd[1]));
            form.setField ("TEL", removeDiacritic(infos.strProd[2]));
            form.setField ("FAX", removeDiacritic(infos.strProd[3]));
            form.setField ("Text70", removeDiacritic(infos.strProd[4]));

            boolean bCommPresent = (null!=infos.strCom[0] && !infos.strCom[0].trim().isEmpty());

            if (!bCommPresent)
                form.setField ("POUR SON PROPRE COMPTE11", removeDiacritic("On"));
            else
            {
                form.setField ("POUR LE COMPTE DE", removeDiacritic("On"));
                form.setField ("NOM_2", removeDiacritic(infos.strCom[0]));
                form.setField ("Text71", removeDiacritic(infos.strCom[1]));
                form.setField ("TEL_2", removeDiacritic(infos.strCom[2]));
                form.setField ("FAX_2", removeDiacritic(infos.strCom[3]));
                form.setField ("Text72", removeDiacritic(infos.strCom[4]));
            }

            form.setField ("NOM_3", removeDiacritic(infos.strDupli[0]));
            form.setField ("Text78", removeDiacritic(infos.strDupli[1]));

            // The sales form writes the title but no director or duration; lstInfos entries 1 to 4
            // hold media lists and free-text "other" values instead.
            form.setField ("TITRE DE LA PRODUCTION", removeDiacritic(doc.lstInfos[0]));

            // catégorie de programmes
            if (doc.iCodeCat==5)
                form.setField ("VENTE OU LOCATION AU PUBLIC", removeDiacritic("On"));

            // supports
            String sTmp = doc.lstInfos[1];
            // The CD box is ticked only for the exact text "CD" or a list entry "CD;", so "CD-R"
            // alone does not tick it, while "CD;CD-R" ticks both CD and CDR_2. Matching is
            // case-sensitive.
            if (sTmp.indexOf("CD;")!=-1 || sTmp.equals("CD"))   // si par défaut est en CD rajouter un ;  si c'est CD-R ne pas cocher
                form.setField ("CD", removeDiacritic("On"));
            // Any occurrence of "CD-R" in the first media list ticks the CDR_2 box, independent of
            // the CD test above.
            if (sTmp.indexOf("CD-R")!=-1)
                form.setField ("CDR_2", removeDiacritic("On"));

            // A non-empty lstInfos[2] ticks the first "other" box and copies its text to field
            // "1"; an empty string leaves both untouched. A null value throws, and the method
            // returns false.
            if (!doc.lstInfos[2].isEmpty())
            {
                form.setField ("AUTRE_2", removeDiacritic("On"));
                // Field "1" belongs to the AUTRE_2 box, so the two must be set together.
                form.setField ("1", removeDiacritic(doc.lstInfos[2]));
            }

            // lstInfos[3] is a second media list checked by plain substring, so "DVD;BLU-RAY"
            // ticks both boxes. The match is case-sensitive: "Blu-ray" ticks nothing.
            sTmp = doc.lstInfos[3];
            // Substring search means a longer token containing "DVD" also ticks this box.
            if (sTmp.indexOf("DVD")!=-1)
                form.setField ("DVD", removeDiacritic("On"));
            // Only the upper-case spelling "BLU-RAY" is recognised.
            if (sTmp.indexOf("BLU-RAY")!=-1)
                form.setField ("BLURAY", removeDiacritic("On"));
            if (sTmp.indexOf("CD-R")!=-1)
                form.setField ("CDR", removeDiacritic("On"));

            // Same rule as the first "other" value: a non-empty lstInfos[4] ticks AUTRE and fills
            // field "2".
            if (!doc.lstInfos[4].isEmpty())
            {
                form.setField ("AUTRE", removeDiacritic("On"));
                form.setField ("2", removeDiacritic(doc.lstInfos[4]));
            }

            // Song filling happens after all media boxes, just before the file is closed.
            fillSongsIn(form, doc.lstSongs);

            filledOutForm.close ();
            bRes = true;

            Process p = null;
            if ( System.getProperty("os.name").contains("Windows") )
                p = Runtime.getRuntime().exec ("rundll32 url.dll,FileProtocolHandler " + strFile);
            else if ( System.getProperty("os.name").contains("Mac") )
                p = Runtime.getRuntime().exec (new String[] {"open", strFile});
            if (p==null) return bRes;
            p.waitFor();
        }
        catch (Exception e)
        {
            bRes = false;
        }

        return bRes;
    }

    //----------------------------------------------------
    //      PRINT FILM ENTREPRISE
    //----------------------------------------------------
    private boolean printFilmEnt (String strFile, OneDocument doc, CueInfosStruct infos)
    {
        boolean bRes = false;

        try
        {
            PdfStamper filledOutForm
                    = new PdfStamper(
                            new PdfReader (new URL("http://www.cuesheet-forms.example/wson/java/pdfs_xls/cuesheet_be.pdf")),
                            new FileOutputStream(strFile));
            AcroFields form = filledOutForm.getAcroFields ();

            form.setField ("NOM", removeDiacritic(infos.strProd[0]));
            form.setField ("Text68", removeDiacritic(infos.strProd[1]));
            form.setField ("TEL", removeDiacritic(infos.strProd[2]));
            form.setField ("FAX", removeDiacritic(infos.strProd[3]));
            form.setField ("Text70", removeDiacritic(infos.strProd[4]));

            boolean bCommPresent = (null != infos.strCom[0] && !infos.strCom[0].trim().isEmpty());

            if (!bCommPresent)
                form.setField ("POUR SON PROPRE COMPTE11", removeDiacritic("On"));
            else
            {
                form.setField ("POUR LE COMPTE DE", removeDiacritic("On"));
                form.setField ("NOM_2", removeDiacritic(infos.strCom[0]));
                form.setField ("Text71", removeDiacritic(infos.strCom[1]));
                form.setField ("TEL_2", removeDiacritic(infos.strCom[2]));
                form.setField ("FAX_2", removeDiacritic(infos.strCom[3]));
                form.setField ("Text72", removeDiacritic(infos.strCom[4]));
            }

            form.setField ("NOM_3", removeDiacritic(infos.strDupli[0]));
            form.setField ("Text78", removeDiacritic(infos.strDupli[1]));

            form.setField ("TITRE DE LA PRODUCTION", removeDiacritic(doc.lstInfos[0]));
            form.setField ("Réalisateur", removeDiacritic(doc.lstInfos[1]));

            // Same duration split as the cinema form; for example, 600 seconds gives "00", "10",
            // "00".
            int iDuree = Globals.getIntDureeFromTextNew(doc.lstInfos[2]);
            int iH = iDuree/3600;
            int iM = (iDuree-3600*iH)/60;
            int iS = iDuree-3600*iH-60*iM;

            form.setField ("Text73", removeDiacritic(String.format("%02d", iH)));
            form.setField ("Text74", removeDiacritic(String.format("%02d", iM)));
            form.setField ("Text75", removeDiacritic(String.format("%02d", iS)));

            // catégorie de programmes
            if (doc.iCodeCat==6)
                form.setField ("ENTREPRISE", removeDiacritic("On"));

            // genre du programme
            switch (doc.iCodeGenre)
            {
            // Genre 60 ticks the internal box and 61 the promo box; any other code ticks none.
            case 60: form.setField ("INTERNE", removeDiacritic("On")); break;
            case 61: form.setField ("PROMO", removeDiacritic("On")); break;
            }

            // Territories come from lstInfos[3], so this routine reads lstInfos entries 0 to 3.
            form.setField ("TERRITOIRES DE DIFFUSION", removeDiacritic(doc.lstInfos[3]));

            fillSongsIn(form, doc.lstSongs);

            filledOutForm.close ();
            bRes = true;

            Process p = null;
            if ( System.getProperty("os.name").contains("Windows") )
                p = Runtime.getRuntime().exec ("rundll32 url.dll,FileProtocolHandler " + strFile);
            else if ( System.getProperty("os.name").contains("Mac") )
                p = Runtime.getRuntime().exec (new String[] {"open", strFile});
            if (p==null) return bRes;
            p.waitFor();
        }
        catch (Exception e)
        {
            bRes = false;
        }

        return bRes;
    }

    //----------------------------------------------------
    //      PRINT WEBSITE
    //----------------------------------------------------
    private boolean printWeb (String strFile, OneDocument doc, CueInfosStruct infos)
    {
        boolean bRes = false;

        try
        {
            PdfStamper filledOutForm
                    = new PdfStamper(
                            new PdfReader (new URL("http://www.cuesheet-forms.example/wson/java/pdfs_xls/cuesheet_be.pdf")),
                            new FileOutputStream(strFile));
            AcroFields form = filledOutForm.getAcroFields ();

            form.setField ("NOM", removeDiacritic(infos.strProd[0]));
            form.setField ("Text68", removeDiacritic(infos.strProd[1]));
            form.setField ("TEL", removeDiacritic(infos.strProd[2]));
            form.setField ("FAX", removeDiacritic(infos.strProd[3]));
            form.setField ("Text70", removeDiacritic(infos.strProd[4]));

            boolean bCommPresent = (null != infos.strCom[0] && !infos.strCom[0].trim().isEmpty());

            if (!bCommPresent)
                form.setField ("POUR SON PROPRE COMPTE11", removeDiacritic("On"));
            else
            {
                form.setField ("POUR LE COMPTE DE", removeDiacritic("On"));
                form.setField ("NOM_2", removeDiacritic(infos.strCom[0]));
                form.setField ("Text71", removeDiacritic(infos.strCom[1]));
                form.setField ("TEL_2", removeDiacritic(infos.strCom[2]));
                form.setField ("FAX_2", removeDiacritic(infos.strCom[3]));
                form.setField ("Text72", removeDiacritic(infos.strCom[4]));
            }

            form.setField ("NOM_3", removeDiacritic(infos.strDupli[0]));
            form.setField ("Text78", removeDiacritic(infos.strDupli[1]));

            // Only the title comes from lstInfos[0]; entries 1 to 9 hold three groups of URL,
            // start date and end date.
            form.setField ("TITRE DE LA PRODUCTION", removeDiacritic(doc.lstInfos[0]));

            // catégorie de programmes
            if (doc.iCodeCat==7)
                form.setField ("SITE WEB voir partie B", removeDiacritic("On"));

            // Unlike the other routines, the web form takes its length from strZikDureeTot through
            // getIntDureeFromText, not from lstInfos[2], and the same total is written for all
            // three sites.
            int iDuree = Globals.getIntDureeFromText(doc.strZikDureeTot);
            int iH = iDuree/3600;
            int iM = (iDuree-3600*iH)/60;
            int iS = iDuree-3600*iH-60*iM;

            // Three site rows, i = 0 to 2; lstInfos therefore needs at least ten entries (indices
            // 0 to 9), or the method returns false.
            for (int i=0; i<=2; i++)
            {
                // Row i reads its URL from lstInfos[1+3i]: indices 1, 4 and 7.
                form.setField (String.format("Nom de domaine  URL %d", i+1), removeDiacritic(doc.lstInfos[1+i*3])); // nom
                // dates: two-digit year, parts separated by spaces
                form.setField (String.format("Text%d", 87+i*5), removeDiacritic(doc.lstInfos[1+i*3+1].replace("/20", "/").replace("/", " ")));
                // Each row's fields are five apart: row 0 uses Text87 to Text91, row 1 Text92 to
                // Text96, row 2 Text97 to Text101. Every "/20" is shortened before the slashes
                // become spaces, so "12/03/2021" becomes "12 03 21".
                form.setField (String.format("Text%d", 88+i*5), removeDiacritic(doc.lstInfos[1+i*3+2].replace("/20", "/").replace("/", " ")));

                // The three duration fields follow the two date fields in each row; for example,
                // 125 seconds writes "00", "02", "05" into Text89 to Text91.
                form.setField (String.format("Text%d", 89+i*5), removeDiacritic(String.format("%02d", iH)));
                form.setField (String.format("Text%d", 90+i*5), removeDiacritic(String.format("%02d", iM)));
                form.setField (String.format("Text%d", 91+i*5), removeDiacritic(String.format("%02d", iS)));
            }

            // si infos exploitant render conditionnel de la partie B
            boolean bIllusPresent = (null != infos.strIllus[0] && !infos.strIllus[0].trim().isEmpty());

            // Part B contact fields are written only when the first strIllus entry is non-null and
            // not blank, mirroring the rule for strCom; strIllus then needs five entries.
            if (bIllusPresent)
            {
                form.setField ("NOM EXPLOITANT", removeDiacritic(infos.strIllus[0]));
                form.setField ("ADRESSE", removeDiacritic(infos.strIllus[1]));
                form.setField ("TEL_3", removeDiacritic(infos.strIllus[2]));
                form.setField ("FAX_3", removeDiacritic(infos.strIllus[3]));
                form.setField ("EMAIL PERSONNE A CONTACTER", removeDiacritic(infos.strIllus[4]));
            }

            // The song tables are filled exactly as for the other types.
            fillSongsIn(form, doc.lstSongs);

            filledOutForm.close ();
            bRes = true;

            Process p = null;
            if ( System.getProperty("os.name").contains("Windows") )
                p = Runtime.getRuntime().exec ("rundll32 url.dll,FileProtocolHandler " + strFile);
            else if ( System.getProperty("os.name").contains("Mac") )
                p = Runtime.getRuntime().exec (new String[] {"open", strFile});
            if (p==null) return bRes;
            p.waitFor();
        }
        catch (Exception e)
        {
            bRes = false;
        }

        return bRes;
    }

    //----------------------------------------------------
    //      PRINT AUTRE
    //----------------------------------------------------
    private boolean printAutre (String strFile, OneDocument doc, CueInfosStruct infos)
    {
        boolean bRes = false;

        try
        {
            PdfStamper filledOutForm
                    = new PdfStamper(
                            new PdfReader (new URL("http://www.cuesheet-forms.example/wson/java/pdfs_xls/cuesheet_be.pdf")),
                            new FileOutputStream(strFile));
            AcroFields form = filledOutForm.getAcroFields ();

            form.setField ("NOM", removeDiacritic(infos.strProd[0]));
            form.setField ("Text68", removeDiacritic(infos.strProd[1]));
            form.setField ("TEL", removeDiacritic(infos.strProd[2]));
            form.setField ("FAX", removeDiacritic(infos.strProd[3]));
            form.setField ("Text70", removeDiacritic(infos.strProd[4]));

            boolean bCommPresent = (null != infos.strCom[0] && !infos.strCom[0].trim().isEmpty());

            if (!bCommPresent)
                form.setField ("POUR SON PROPRE COMPTE11", removeDiacritic("On"));
            else
            {
                form.setField ("POUR LE COMPTE DE", removeDiacritic("On"));
                form.setField ("NOM_2", removeDiacritic(infos.strCom[0]));
                form.setField ("Text71", removeDiacritic(infos.strCom[1]));
                form.setField ("TEL_2", removeDiacritic(infos.strCom[2]));
                form.setField ("FAX_2", removeDiacritic(infos.strCom[3]));
                form.setField ("Text72", removeDiacritic(infos.strCom[4]));
            }

            form.setField ("NOM_3", removeDiacritic(infos.strDupli[0]));
            form.setField ("Text78", removeDiacritic(infos.strDupli[1]));

            form.setField ("TITRE DE LA PRODUCTION", removeDiacritic(doc.lstInfos[0]));
            form.setField ("Réalisateur", removeDiacritic(doc.lstInfos[1]));

            // Same duration handling as the cinema form, from lstInfos[2].
            int iDuree = Globals.getIntDureeFromTextNew(doc.lstInfos[2]);
            int iH = iDuree/3600;
            int iM = (iDuree-3600*iH)/60;
            int iS = iDuree-3600*iH-60*iM;

            form.setField ("Text73", removeDiacritic(String.format("%02d", iH)));
            form.setField ("Text74", removeDiacritic(String.format("%02d", iM)));
            form.setField ("Text75", removeDiacritic(String.format("%02d", iS)));

            // genre du programme
            switch (doc.iCodeGenre)
            {
            // Genre codes 80 to 84 each tick one box; no category box is ticked for this type.
            case 80: form.setField ("FICTION", removeDiacritic("On")); break;
            case 81: form.setField ("DOCUMENTAIRE", removeDiacritic("On")); break;
            case 82: form.setField ("ENTREPRISE", removeDiacritic("On")); break;
            case 83: form.setField ("PROMOTION", removeDiacritic("On")); break;
            case 84: form.setField ("PUBLICITAIRE", removeDiacritic("On")); break;
            }

            // Both territories (lstInfos[3]) and emitters (lstInfos[4]) are written, so this
            // routine reads lstInfos entries 0 to 4.
            form.setField ("TERRITOIRES DE DIFFUSION", removeDiacritic(doc.lstInfos[3]));
            form.setField ("DIFFUSÉE PAR EMETTEURS2 1", removeDiacritic(doc.lstInfos[4]));

            fillSongsIn(form, doc.lstSongs);

            filledOutForm.close ();
            bRes = true;

            Process p = null;
            if ( System.getProperty("os.name").contains("Windows") )
                p = Runtime.getRuntime().exec ("rundll32 url.dll,FileProtocolHandler " + strFile);
            else if ( System.getProperty("os.name").contains("Mac") )
                p = Runtime.getRuntime().exec (new String[] {"open", strFile});
            if (p==null) return bRes;
            p.waitFor();
        }
        catch (Exception e)
        {
            bRes = false;
        }

        return bRes;
    }

    //----------------------------------------------------
    //      WRITE MUSIC ZIK
    //----------------------------------------------------
    private void fillSongsIn (AcroFields f, Vector<OneSong> songs) throws Exception
    {
        // Writes the songs into three tables on the form, one pass per table. Each pass selects
        // songs by the value getUtilLibSel(3, true) returns and numbers its rows from its own base
        // offset. row starts at -1 and is incremented before use, so the first written row is 0.
        int row=-1;
        // iStart is the field-index base of the table: 0 for library music, 10 for general songs
        // and 20 for original songs.
        int iStart = 0;
        for (OneSong s : songs)
        {
            // Only songs whose selector value equals "S" go into the first table; the others are
            // skipped, not counted.
            if (!s.getUtilLibSel(3, true).equals("S")) continue;

            // The check runs before the increment, so rows 0 to 6 are filled (seven songs). The
            // eighth matching song shows a warning and ends this pass only; the later tables are
            // still filled.
            if (row>=6)
            {
                MyMsg.showMsg (null, "Warning ! Too many library music songs\n(Under construction...)");
                break;
            }
            // Row plus base gives the field suffix; for example, the third library song writes
            // Text81.2 to Text86.2.
            row++;
            // The six columns are label, album reference, title, authors/composers, publisher and
            // duration, written to Text81 to Text86 with the same suffix.
            f.setField (String.format("Text81.%d", row+iStart), removeDiacritic(s.strLabel));
            f.setField (String.format("Text82.%d", row+iStart), removeDiacritic(s.strRefAlb));
            f.setField (String.format("Text83.%d", row+iStart), removeDiacritic(s.strTitre));
            f.setField (String.format("Text84.%d", row+iStart), removeDiacritic(s.strAutComp));
            f.setField (String.format("Text85.%d", row+iStart), removeDiacritic(s.strEdit));
            f.setField (String.format("Text86.%d", row+iStart), removeDiacritic(s.strDuree));
        }

        // Both counters are reset so the general table starts at its own row 0, written as suffix
        // 10.
        row=-1;
        iStart = 10;
        for (OneSong s : songs)
        {
            // General songs are those whose selector value is empty. A song with any value other
            // than "S", "" or "OC" is written to no table.
            if (!s.getUtilLibSel(3, true).isEmpty()) continue;

            if (row>=6)
            {
                MyMsg.showMsg (null, "Warning ! Too many general songs\n(Under construction...)");
                break;
            }
            row++;
            f.setField (String.format("Text81.%d", row+iStart), removeDiacritic(s.strLabel));
            f.setField (String.format("Text82.%d", row+iStart), removeDiacritic(s.strRefAlb));
            f.setField (String.format("Text83.%d", row+iStart), removeDiacritic(s.strTitre));
            f.setField (String.format("Text84.%d", row+iStart), removeDiacritic(s.strAutComp));
            f.setField (String.format("Text85.%d", row+iStart), removeDiacritic(s.strEdit));
            f.setField (String.format("Text86.%d", row+iStart), removeDiacritic(s.strDuree));
        }

        // Original songs start at suffix 20, so the third one writes Text81.22 to Text86.22.
        row=-1;
        iStart = 20;
        for (OneSong s : songs)
        {
            // Only the exact value "OC" selects this table.
            if (!s.getUtilLibSel(3, true).equals("OC")) continue;
            // Same seven-row limit: suffixes 20 to 26 at most, and the warning is shown once
            // before the pass stops.
            if (row>=6)
            {
                MyMsg.showMsg (null, "Warning ! Too many original songs\n(Under construction...)");
                break;
            }

            row++;
            f.setField (String.format("Text81.%d", row+iStart), removeDiacritic(s.strLabel));
            f.setField (String.format("Text82.%d", row+iStart), removeDiacritic(s.strRefAlb));
            f.setField (String.format("Text83.%d", row+iStart), removeDiacritic(s.strTitre));
            f.setField (String.format("Text84.%d", row+iStart), removeDiacritic(s.strAutComp));
            f.setField (String.format("Text85.%d", row+iStart), removeDiacritic(s.strEdit));
            f.setField (String.format("Text86.%d", row+iStart), removeDiacritic(s.strDuree));
        }
    }

    //----------------------------------------------------
    //      PRINT FOR TEST
    //----------------------------------------------------
    private boolean writeTestBelgium (CueInfosStruct infos, OneDocument doc, String strFile)
    {
        // Fills every known field of the template with fixed placeholder text, then opens the
        // result. This makes the field layout visible in a viewer. Unlike the other routines, it
        // reports errors to the user.
        boolean bRes = false;

        try
        {
            // Same template URL as the real routines, so the placeholder output matches the field
            // names used above.
            PdfReader reader = new PdfReader (new URL("http://www.cuesheet-forms.example/wson/java/pdfs_xls/cuesheet_be.pdf"));
            PdfStamper filledOutForm = new PdfStamper(reader, new FileOutputStream(strFile));
            AcroFields form = filledOutForm.getAcroFields ();

            form.setField ("NOM", removeDiacritic("DEMANDEUR NOM"));
            form.setField ("Text68", removeDiacritic("DEMANDEUR ADR"));
            form.setField ("TEL", removeDiacritic("DEMANDEUR TEL"));
            form.setField ("FAX", removeDiacritic("DEMANDEUR FAX"));
            form.setField ("Text70", removeDiacritic("DEMANDEUR MAIL"));
            form.setField ("NUMÉRO DENTREPRISE", removeDiacritic("DEMANDEUR RCS"));

            // Both the own-account and the on-behalf boxes are ticked here, which the real
            // routines never do together.
            form.setField ("POUR SON PROPRE COMPTE11", removeDiacritic("On"));
            form.setField ("POUR LE COMPTE DE", removeDiacritic("On"));
            form.setField ("NOM_2", removeDiacritic("DEMANDEUR2 NOM"));
            form.setField ("Text71", removeDiacritic("DEMANDEUR2 ADR"));
            form.setField ("NUMÉRO DENTREPRISE_2", removeDiacritic("DEMANDEUR2 RCS"));
            form.setField ("TEL_2", removeDiacritic("DEMANDEUR2 TEL"));
            form.setField ("FAX_2", removeDiacritic("DEMANDEUR2 FAX"));
            form.setField ("Text72", removeDiacritic("DEMANDEUR2 MAIL"));

            // Infos globales proda
            form.setField ("TITRE DE LA PRODUCTION", removeDiacritic("TITRE PROD"));
            form.setField ("Réalisateur", removeDiacritic("REAL"));
            form.setField ("Scénariste", removeDiacritic("SCENARISTE"));

            form.setField ("FICTION", removeDiacritic("On"));
            form.setField ("DOCUMENTAIRE", removeDiacritic("On"));
            form.setField ("FILM DENTREPRISE  ENSEIGNEMENT", removeDiacritic("On"));
            form.setField ("PROMOTION", removeDiacritic("On"));
            form.setField ("PUBLICITAIRE", removeDiacritic("On"));

            form.setField ("DIFFUSION RADIO", removeDiacritic("On"));

            form.setField ("DIFFUSION TV", removeDiacritic("On"));

            form.setField ("CINÉMA", removeDiacritic("On"));

            form.setField ("ENSEIGNEMENT", removeDiacritic("On"));

            form.setField ("VENTE OU LOCATION AU PUBLIC", removeDiacritic("On"));
            form.setField ("ENTREPRISE", removeDiacritic("On"));
            form.setField ("INTERNE", removeDiacritic("On"));
            form.setField ("PROMO", removeDiacritic("On"));
            form.setField ("SITE WEB voir partie B", removeDiacritic("On"));

            form.setField ("DIFFUSÉE PAR EMETTEURS2 1", removeDiacritic("CHAINE 1"));
            form.setField ("DIFFUSÉE PAR EMETTEURS2 2", removeDiacritic("CHAINE 2"));

            form.setField ("", removeDiacritic("On"));
            form.setField ("Text73", removeDiacritic("99"));
            form.setField ("Text74", removeDiacritic("99"));
            form.setField ("Text75", removeDiacritic("99"));

            form.setField ("TERRITOIRES DE DIFFUSION", removeDiacritic("TERRITOIRES"));
            form.setField ("Text76", removeDiacritic("???"));

            form.setField ("4   utilisation standard", removeDiacritic("???"));
            form.setField ("CD", removeDiacritic("On"));
            form.setField ("CDR_2", removeDiacritic("On"));
            form.setField ("AUTRE_2", removeDiacritic("On"));       // if on you have to fill in the number 1
            form.setField ("1", removeDiacritic("999"));
            form.setField ("DVD", removeDiacritic("On"));
            form.setField ("BLURAY", removeDiacritic("On"));
            form.setField ("CDR", removeDiacritic("On"));
            form.setField ("AUTRE", removeDiacritic("On"));
            form.setField ("2", removeDiacritic("999"));

            form.setField ("NOM DE LA SOCIETE", removeDiacritic("POST PROD NOM"));
            form.setField ("Text77", removeDiacritic("POST PROD ADR"));
            form.setField ("NOM_3", removeDiacritic("DUPLI NOM"));
            form.setField ("Text78", removeDiacritic("DUPLI ADR"));

            form.setField ("Nombre dexemplaires dupliqués", removeDiacritic("999"));
            form.setField ("Text79", removeDiacritic("??"));
            form.setField ("Text80", removeDiacritic("??"));

            // Fills all seven rows of the first song table, suffixes 0 to 6, matching the
            // seven-row limit in fillSongsIn.
            for (int i=0; i<=6; i++)
            {
                form.setField (String.format("Text81.%d", i), removeDiacritic("LABEL"));
                form.setField (String.format("Text82.%d", i), removeDiacritic("REFCD"));
                form.setField (String.format("Text83.%d", i), removeDiacritic("TITRE"));
                form.setField (String.format("Text84.%d", i), removeDiacritic("COMP"));
                form.setField (String.format("Text85.%d", i), removeDiacritic("EDIT"));
                form.setField (String.format("Text86.%d", i), removeDiacritic("DUREE"));
            }
            // General table rows, suffixes 10 to 16.
            for (int i=10; i<=16; i++)
            {
                form.setField (String.format("Text81.%d", i), removeDiacritic("LABEL"));
                form.setField (String.format("Text82.%d", i), removeDiacritic("REFCD"));
                form.setField (String.format("Text83.%d", i), removeDiacritic("TITRE"));
                form.setField (String.format("Text84.%d", i), removeDiacritic("COMP"));
                form.setField (String.format("Text85.%d", i), removeDiacritic("EDIT"));
                form.setField (String.format("Text86.%d", i), removeDiacritic("DUREE"));
            }
            // Original table rows, suffixes 20 to 26.
            for (int i=20; i<=26; i++)
            {
                form.setField (String.format("Text81.%d", i), removeDiacritic("LABEL"));
                form.setField (String.format("Text82.%d", i), removeDiacritic("REFCD"));
                form.setField (String.format("Text83.%d", i), removeDiacritic("TITRE"));
                form.setField (String.format("Text84.%d", i), removeDiacritic("COMP"));
                form.setField (String.format("Text85.%d", i), removeDiacritic("EDIT"));
                form.setField (String.format("Text86.%d", i), removeDiacritic("DUREE"));
            }

            form.setField ("NOM EXPLOITANT", removeDiacritic("EXPLOITANT NOM"));
            form.setField ("ADRESSE", removeDiacritic("EXPLOITANT ADR"));
            form.setField ("TEL_3", removeDiacritic("EXPLOITANT TEL"));
            form.setField ("FAX_3", removeDiacritic("EXPLOITANT FAX"));
            form.setField ("EMAIL PERSONNE A CONTACTER", removeDiacritic("EXPLOITANT MAIL"));
            form.setField ("NUMÉRO DENTREPRISE_3", removeDiacritic("EXPLOITANT RCS"));
            // Steps through site rows with the same five-field stride as printWeb: row i uses
            // Text(87+5i) to Text(91+5i) and URL field i+1.
            for (int i=0; i<=3; i++)
            {
                form.setField (String.format("Nom de domaine  URL %d", i+1), removeDiacritic("URL"));
                form.setField (String.format("Text%d", 87+i*5), removeDiacritic("99 99 99"));
                form.setField (String.format("Text%d", 88+i*5), removeDiacritic("99 99 99"));

                form.setField (String.format("Text%d", 89+i*5), removeDiacritic("99"));
                form.setField (String.format("Text%d", 90+i*5), removeDiacritic("99"));
                form.setField (String.format("Text%d", 91+i*5), removeDiacritic("99"));
            }

            // Text107 to Text110 are filled only here with placeholders; the real routines leave
            // them blank.
            form.setField ("Text108", removeDiacritic("VILLE"));
            form.setField ("Text109", removeDiacritic("99 MOIS"));
            form.setField ("Text110", removeDiacritic("99"));
            form.setField ("Text107", removeDiacritic("NOM PRENOM"));

            filledOutForm.close ();
            bRes = true;

            Process p = null;
            if ( System.getProperty("os.name").contains("Windows") )
                p = Runtime.getRuntime().exec ("rundll32 url.dll,FileProtocolHandler " + strFile);
            else if ( System.getProperty("os.name").contains("Mac") )
                p = Runtime.getRuntime().exec (new String[] {"open", strFile});
            // Here a missing launcher is treated as an error, so on systems other than Windows or
            // Mac the file is written but the method shows a message and returns false.
            if (p==null) throw new Exception("opening pdf file");
            p.waitFor();
        }
        catch (Exception e)
        {
            // The exception's message is shown in a dialog before false is returned; for the
            // launcher case above it reads "Error:opening pdf file".
            MyMsg.showMsg(null, "Error:" + e.getMessage());
            bRes = false;
        }

        return bRes;
    }
}
