/*
 * Fills a PDF form template, fetched from a fixed URL, with a document's songs and writes the
 * result to strFile. It then flattens the form and asks the operating system to open the file.
 * writeBelgium picks one print method from doc.iType. Every print method builds a PdfStamper over
 * the template, passes its form fields to fillSongsIn, closes the stamper and starts a viewer,
 * returning true only when all of these steps succeed. fillSongsIn spreads the songs over three
 * blocks of rows according to a usage code. writeTestBelgium follows the same steps but fills
 * header fields with constant strings and shows any error in a message box.
 */
package zalriza;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.FileOutputStream;
import java.net.URL;
import java.util.Vector;

/**
 * Holds no fields, so every call downloads the template again and writes a fresh file, and one
 * instance can serve any number of calls.
 */
public class MyPdfBelgiumTmp {
    public MyPdfBelgiumTmp()
    {
    }
    
    /**
     * Returns the chosen print method's result, or false after an error message when doc.iType is
     * outside 1 to 8. Types 2 and 3 share printDiffRadioTV. Only type 7 (printWeb) also writes the
     * production title; the other types write the songs alone, so for the same songs they produce
     * the same PDF.
     */
    public boolean writeBelgium(CueInfosStruct infos, OneDocument doc, String strFile)
    {
        boolean bRes=false;
        switch(doc.iType)
        {
            case 1:bRes=printCinema(strFile, doc, infos);break;
            case 2:
            case 3:bRes=printDiffRadioTV(strFile, doc, infos);break;
            case 4:bRes=printEnseignement(strFile, doc, infos);break;
            case 5:bRes=printVente(strFile, doc, infos);break;
            case 6:bRes=printFilmEnt(strFile, doc, infos);break;
            case 7:bRes=printWeb(strFile, doc, infos);break;
            case 8:bRes=printAutre(strFile, doc, infos);break;
            default:MyMsg.showMsg(null, "Error: No document for this kind of cuesheet!");
        }
        
        return bRes;
    }
    
    /**
     * Returns false without any message for every exception, including a failed download, a form
     * field error, or an operating system with no launcher.
     */
    private boolean printCinema(String strFile, OneDocument doc, CueInfosStruct infos)
    {
        boolean bRes=false;
        
        try
        {
            //load pdf
            PdfStamper filledOutForm;
            
            // The PdfReader argument is evaluated first, so if the template cannot be fetched no
            // output file is created. Once the FileOutputStream opens, strFile is created or
            // truncated.
            filledOutForm=new PdfStamper(new PdfReader(new URL("http://www.cuesheet-files.example/wson/java/pdfs_xls/cuesheet_be.pdf")), 
            new FileOutputStream(strFile));

            //fields
            AcroFields form=filledOutForm.getAcroFields();
            // Only song rows are filled here; every other field keeps the value it has in the
            // template.
            fillSongsIn(form, doc.lstSongs);
            
            // Flattening must be requested before close, which is when the stamper writes the
            // file. It turns the filled fields into fixed page content, so the result no longer
            // works as an editable form.
            filledOutForm.setFormFlattening(true);
            // close finishes writing the PDF, and the viewer below starts only after that, so it
            // always sees a complete file.
            filledOutForm.close();
            
            // bRes becomes true before the viewer is launched, but the catch resets it, so a
            // failed launch also returns false even though the PDF was written.
            bRes=true;
            
            //ouvre
            Process p=null;
            // Only an os.name containing Windows or Mac gets a launcher. On any other system p
            // stays null, and the exception below turns the result into false.
            if(System.getProperty("os.name").contains("Windows")) {
                p=Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler "+strFile);
            }
            else if(System.getProperty("os.name").contains("Mac")) {
                p=Runtime.getRuntime().exec(new String[] {"open", strFile});
            }
            if(p==null) {
                throw new Exception("opening pdf file");
            }
            // Blocks this thread until the launcher process exits, so the method does not return
            // while that process is still running.
            p.waitFor();
        }
        catch(Exception e)
        {
            bRes=false;
        }  
        
        return bRes;
    }
    
    /**
     * Same steps and result rules as printCinema; writeBelgium calls it for both type 2 and type
     * 3.
     */
    private boolean printDiffRadioTV(String strFile, OneDocument doc, CueInfosStruct infos)
    {
        boolean bRes=false;
        
        try
        {
            //load pdf
            PdfStamper filledOutForm;
            
            filledOutForm=new PdfStamper(new PdfReader(new URL("http://www.cuesheet-files.example/wson/java/pdfs_xls/cuesheet_be.pdf")), 
            new FileOutputStream(strFile));

            //fields
            AcroFields form=filledOutForm.getAcroFields();
            fillSongsIn(form, doc.lstSongs);
            
            filledOutForm.setFormFlattening(true);
            filledOutForm.close();
            
            bRes=true;
            
            //ouvre
            Process p=null;
            if(System.getProperty("os.name").contains("Windows")) {
                p=Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler "+strFile);
            }
            else if(System.getProperty("os.name").contains("Mac")) {
                p=Runtime.getRuntime().exec(new String[] {"open", strFile});
            }
            if(p==null) {
                throw new Exception("opening pdf file");
            }
            p.waitFor();
        }
        catch(Exception e)
        {
            bRes=false;
        }  
        
        return bRes;
    }
    
    /**
     * Same steps and result rules as printCinema, for type 4.
     */
    private boolean printEnseignement(String strFile, OneDocument doc, CueInfosStruct infos)
    {
        boolean bRes=false;
        
        try
        {
            //load pdf
            PdfStamper filledOutForm;
            
            filledOutForm=new PdfStamper(new PdfReader(new URL("http://www.cuesheet-files.example/wson/java/pdfs_xls/cuesheet_be.pdf")), 
            new FileOutputStream(strFile));

            //fields
            AcroFields form=filledOutForm.getAcroFields();
            fillSongsIn(form, doc.lstSongs);
            
            filledOutForm.setFormFlattening(true);
            filledOutForm.close();
            
            bRes=true;
            
            //ouvre
            Process p=null;
            if(System.getProperty("os.name").contains("Windows")) {
                p=Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler "+strFile);
            }
            else if(System.getProperty("os.name").contains("Mac")) {
                p=Runtime.getRuntime().exec(new String[] {"open", strFile});
            }
            if(p==null) {
                throw new Exception("opening pdf file");
            }
            p.waitFor();
        }
        catch(Exception e)
        {
            bRes=false;
        }  
        
        return bRes;
    }
    
    /**
     * Same steps and result rules as printCinema, for type 5.
     */
    private boolean printVente(String strFile, OneDocument doc, CueInfosStruct infos)
    {
        boolean bRes=false;
        
        try
        {
            //load pdf
            PdfStamper filledOutForm;
            
            filledOutForm=new PdfStamper(new PdfReader(new URL("http://www.cuesheet-files.example/wson/java/pdfs_xls/cuesheet_be.pdf")), 
            new FileOutputStream(strFile));

            //fields
            AcroFields form=filledOutForm.getAcroFields();            
            fillSongsIn(form, doc.lstSongs);
            
            filledOutForm.setFormFlattening(true);
            filledOutForm.close();
            
            bRes=true;
            
            //ouvre
            Process p=null;
            if(System.getProperty("os.name").contains("Windows")) {
                p=Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler "+strFile);
            }
            else if(System.getProperty("os.name").contains("Mac")) {
                p=Runtime.getRuntime().exec(new String[] {"open", strFile});
            }
            if(p==null) {
                throw new Exception("opening pdf file");
            }
            p.waitFor();
        }
        catch(Exception e)
        {
            bRes=false;
        }    
        
        return bRes;
    }
    
    /**
     * Same steps and result rules as printCinema, for type 6.
     */
    private boolean printFilmEnt(String strFile, OneDocument doc, CueInfosStruct infos)
    {
        boolean bRes=false;
        
        try
        {
            //load pdf
            PdfStamper filledOutForm;
            
            filledOutForm=new PdfStamper(new PdfReader(new URL("http://www.cuesheet-files.example/wson/java/pdfs_xls/cuesheet_be.pdf")), 
            new FileOutputStream(strFile));

            //fields
            AcroFields form=filledOutForm.getAcroFields();
            fillSongsIn(form, doc.lstSongs);
            
            filledOutForm.setFormFlattening(true);
            filledOutForm.close();
            
            bRes=true;
            
            //ouvre
            Process p=null;
            if(System.getProperty("os.name").contains("Windows")) {
                p=Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler "+strFile);
            }
            else if(System.getProperty("os.name").contains("Mac")) {
                p=Runtime.getRuntime().exec(new String[] {"open", strFile});
            }
            if(p==null) {
                throw new Exception("opening pdf file");
            }
            p.waitFor();
        }
        catch(Exception e)
        {
            bRes=false;
        }    
        
        return bRes;
    }
    
    /**
     * Same steps as printCinema, plus the production title field, for type 7.
     */
    private boolean printWeb(String strFile, OneDocument doc, CueInfosStruct infos)
    {
        boolean bRes=false;
        
        try
        {
            //load pdf
            PdfStamper filledOutForm;
            
            filledOutForm=new PdfStamper(new PdfReader(new URL("http://www.cuesheet-files.example/wson/java/pdfs_xls/cuesheet_be.pdf")), 
            new FileOutputStream(strFile));

            //fields
            AcroFields form=filledOutForm.getAcroFields();
            // doc.lstInfos needs at least one entry. Otherwise the index exception is caught and
            // the method returns false, after strFile has already been opened for writing.
            form.setField("TITRE DE LA PRODUCTION", JSuggestField.removeDiacritic(doc.lstInfos[0])); 
            fillSongsIn(form, doc.lstSongs);
            
            filledOutForm.setFormFlattening(true);
            filledOutForm.close();
            
            bRes=true;
            
            //ouvre
            Process p=null;
            if(System.getProperty("os.name").contains("Windows")) {
                p=Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler "+strFile);
            }
            else if(System.getProperty("os.name").contains("Mac")) {
                p=Runtime.getRuntime().exec(new String[] {"open", strFile});
            }
            if(p==null) {
                throw new Exception("opening pdf file");
            }
            p.waitFor();
        }
        catch(Exception e)
        {
            bRes=false;
        }    
        
        return bRes;
    }
    
    /**
     * Same steps and result rules as printCinema, for type 8.
     */
    private boolean printAutre(String strFile, OneDocument doc, CueInfosStruct infos)
    {
        boolean bRes=false;
        
        try
        {
            //load pdf
            PdfStamper filledOutForm;
            
            filledOutForm=new PdfStamper(new PdfReader(new URL("http://www.cuesheet-files.example/wson/java/pdfs_xls/cuesheet_be.pdf")), 
            new FileOutputStream(strFile));

            //fields
            AcroFields form=filledOutForm.getAcroFields();
            fillSongsIn(form, doc.lstSongs);
            
            filledOutForm.setFormFlattening(true);
            filledOutForm.close();
            
            bRes=true;
            
            //ouvre
            Process p=null;
            if(System.getProperty("os.name").contains("Windows")) {
                p=Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler "+strFile);
            }
            else if(System.getProperty("os.name").contains("Mac")) {
                p=Runtime.getRuntime().exec(new String[] {"open", strFile});
            }
            if(p==null) {
                throw new Exception("opening pdf file");
            }
            p.waitFor();
        }
        catch(Exception e)
        {
            bRes=false;
        }  
        
        return bRes;     
    }
    
    /**
     * Writes each song into one of three 7-row blocks of the form, chosen by its third utilisation
     * code. Each song takes the next free row of its block; songs beyond the seventh of a kind are
     * not written.
     */
    private void fillSongsIn(AcroFields f, Vector<OneSong> songs) throws Exception
    {
        int iTypeZik;
        // Rows already used in each block, indexed by iTypeZik: 0 for an empty or unrecognised
        // code, 1 for "S", 2 for "OC".
        int[] iNext=new int[3];
        
        for(int i=0; i<songs.size(); i++)
        {
            OneSong s=songs.get(i);
            
            //interne, externe, original composition
            String strUtil3=s.getUtilLibSel(3, true);
            // Any code other than "S" or "OC", not only an empty one, falls into block 0.
            iTypeZik=0;
            if(strUtil3.length()==0)
                iTypeZik=0;
            else if(strUtil3.equals("S"))
                iTypeZik=1;
            else if(strUtil3.equals("OC"))
                iTypeZik=2;            
            
            //num titre
            int j;            
            int iStart=0, iEnd=0;
            // Block 0 covers rows 10 to 16, block 1 rows 0 to 6, and block 2 rows 20 to 26. The
            // row number becomes the suffix of the field names.
            switch(iTypeZik)
            {
                case 0:iStart=10;iEnd=16;break;
                case 1:iStart=0;iEnd=6;break;
                case 2:iStart=20;iEnd=26;break;
            }
            // The counter is incremented even when the row is out of range, so later songs of the
            // same kind also fall past iEnd. Example: the third "OC" song gets j=20+2=22; the
            // eighth gets j=27 and is skipped.
            j=iStart+iNext[iTypeZik]++;
            if(j<=iEnd)
            {
                // A row has six fields, Text81.j to Text86.j, filled from strLabel, strRefAlb,
                // strTitre, strAutComp, strEdit and strDuree, each passed through removeDiacritic.
                // A setField exception reaches the calling print method, which then returns false.
                f.setField(String.format("Text81.%d",j), JSuggestField.removeDiacritic(s.strLabel));                

                f.setField(String.format("Text82.%d",j), JSuggestField.removeDiacritic(s.strRefAlb));   
                f.setField(String.format("Text83.%d",j), JSuggestField.removeDiacritic(s.strTitre));   
                f.setField(String.format("Text84.%d",j), JSuggestField.removeDiacritic(s.strAutComp));   
                f.setField(String.format("Text85.%d",j), JSuggestField.removeDiacritic(s.strEdit));   
                f.setField(String.format("Text86.%d",j), JSuggestField.removeDiacritic(s.strDuree));              
            }
        }
    }
    
    /**
     * Unlike the print methods, it fills header fields only, each with a constant string, writes
     * no songs, and reports a failure to the user.
     */
    private boolean writeTestBelgium(CueInfosStruct infos, OneDocument doc, String strFile)
    {
        boolean bRes=false;
        
        try
        {
            //load pdf
            PdfReader reader;
            PdfStamper filledOutForm;
            
            reader=new PdfReader(new URL("http://www.cuesheet-files.example/wson/java/pdfs_xls/cuesheet_be.pdf")); 
            filledOutForm=new PdfStamper(reader, 
            new FileOutputStream(strFile));

            //fields
            AcroFields f=filledOutForm.getAcroFields();
            
            //auteur scenariste
            f.setField("Sc\u00e9nariste", JSuggestField.removeDiacritic("SCENARISTE"));
            //numero contrat
            f.setField("Text76", JSuggestField.removeDiacritic("???"));
            
            //if new contract
            f.setField("4   utilisation standard", JSuggestField.removeDiacritic("???"));
                        
            //societe
            f.setField("NOM DE LA SOCIETE", JSuggestField.removeDiacritic("POST PROD NOM"));
            //adr
            f.setField("Text77", JSuggestField.removeDiacritic("POST PROD ADR"));            
            //cp
            f.setField("Text79", JSuggestField.removeDiacritic("??"));
            //pays
            f.setField("Text80", JSuggestField.removeDiacritic("??"));
            
            //place and date
            //city
            f.setField("Text108", JSuggestField.removeDiacritic("VILLE"));
            //day and month
            f.setField("Text109", JSuggestField.removeDiacritic("99 MOIS"));
            //year
            f.setField("Text110", JSuggestField.removeDiacritic("99"));
            
            //name
            f.setField("Text107", JSuggestField.removeDiacritic("NOM PRENOM"));
                                    
            // As in the print methods, flattening is set before close so it is applied when the
            // file is written.
            filledOutForm.setFormFlattening(true);
            filledOutForm.close();
            
            bRes=true;
            
            //ouvre
            Process p=null;
            if(System.getProperty("os.name").contains("Windows")) {
                p=Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler "+strFile);
            }
            else if(System.getProperty("os.name").contains("Mac")) {
                p=Runtime.getRuntime().exec(new String[] {"open", strFile});
            }
            if(p==null) {
                throw new Exception("opening pdf file");
            }
            p.waitFor();
        }
        catch(Exception e)
        {
            // If e.getMessage() returns null, string concatenation shows the text "Error:null".
            MyMsg.showMsg(null,"Error:"+e.getMessage());
            
            bRes=false;
        }     
        
        return bRes;
    }
}
