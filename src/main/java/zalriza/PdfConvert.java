/*
 * Turns a spreadsheet into a PDF beside it with the WorkBook library, only when
 * Globals.ExternCltPrefix is "BMG"; for any other prefix the input file is returned unchanged.
 */
package zalriza;

import com.smartxls.WorkBook;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;

public class PdfConvert
{
    public void PdfConvert()
    {
    }


    /**
     * The PDF path is the input path plus ".pdf", so report.xls gives report.xls.pdf. If deleting
     * the source fails, the PDF is still returned with an error message; any other failure shows a
     * message and returns null.
     */
    public static File convert (Component parent,File fDoc,boolean bDeleteAfter)
    {
        File f=null;
        try
        {
            if (!Globals.ExternCltPrefix.equals ("BMG"))
            {//accept excel file
                return fDoc;
            }
            String sPathFile=fDoc.getAbsolutePath ();
            WorkBook book = new WorkBook ();
            book.read (sPathFile);
            f=new File (String.format("%s.pdf", sPathFile));
            book.exportPDF(f.getAbsolutePath (), null, false);
            if (bDeleteAfter)
            {
                File fDel=new File (sPathFile);
                if (!fDel.delete ())
                {
                    throw new Exception("temp excel file not deleted");
                }
            }
        }
        catch(Exception e)
        {
            if (!e.getMessage ().equals ("temp excel file not deleted"))
            {
            f=null;
            JOptionPane.showMessageDialog (parent, "Error pdf creation:"+e.getMessage ());
            }
            else
            {
            JOptionPane.showMessageDialog (parent, "Error:"+e.getMessage ());
            }
        }
        return f;
    }


}
