package zalriza;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import org.jdesktop.application.FrameView;

public class EasyDeclareFixedView extends FrameView {

    /**
     * check web client to find out configuration
     */
    public static boolean checkWebClient(String prefix) {
        boolean bRes = false;
		String strSQL =
                String.format(
                    "SELECT c.code,c.logo,c.pdf_lib_%d,c.pdf_lib_%d_da,c.pdf_lib_%d_ba," +
                    "c.xls_lib_%d,c.xls_lib_%d_da,c.xls_lib_%d_ba,c.nom,c.mail,c.contact, ct.path_file,c.clt_base,ct.chmps_cell,c.player, c.invoice_logo,c.xls_lib_%d_wr " +
                    "FROM clients_web c LEFT JOIN clients_tpl ct ON ct.code_client=c.code " +
                    "WHERE c.prefix=[nst]%s[nst]",
                    Libs.getLang(),
                    Libs.getLang(),
                    Libs.getLang(),
                    Libs.getLang(),
                    Libs.getLang(),
                    Libs.getLang(),
                    Libs.getLang(),
                    prefix
                );
        try {
            MyHttpStatement state = Globals.connect.createStatement();
            MyHttpResultSet  rs    = state.executeQuery(strSQL);
            if (rs.next()) {
                bRes = true;
                Globals.ExternCltId = rs.getInt(1);
                Globals.ExternCltLogo = rs.getString(2);
                Globals.ExternCltPdf = rs.getString(3);
                Globals.ExternCltPdfDa = rs.getString(4);
                Globals.ExternCltPdfBa = rs.getString(5);
                Globals.ExternCltXls = rs.getString(6);
                Globals.ExternCltXlsDa = rs.getString(7);
                Globals.ExternCltXlsBa = rs.getString(8);
                Globals.ExternCltName = rs.getString(9);
                Globals.ExternCltMail = rs.getString(10);
                Globals.ExternCltContact = rs.getString(11);
                Globals.ExternCltTpl1Xls = rs.getString(12);
                Globals.m_schema = rs.getString(13)+".";
                if (Globals.ExternCltMail==null || Globals.ExternCltMail.length()==0 || Globals.d_szBase.indexOf("demo")>=0)
                    Globals.ExternCltMail = "contact@vendor.example";
                Globals.ExternCltTplXlsCodes = rs.getString(14);
                if (Globals.ExternCltTplXlsCodes==null) Globals.ExternCltTplXlsCodes = "";
                Globals.m_bPlayerWanted = (rs.getInt(15)!=0);
                Globals.ExternCltInvoiceLogo = rs.getString(16);
                Globals.ExternCltXlsWr = rs.getString(17);
            }
            rs.close();
            state.close();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null,Libs.get(80));
        }
        return bRes;
    }

    /**
     * Shows an alert if the date is before the SDRM form change date
     */
    public boolean checkDaDate(String csDate) {
        try {
            Date dateLimit;
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            if (Globals.ExternCltName.equals("Cezame Argile") || Globals.ExternCltName.equals("Parigo Music")) {
                dateLimit = dateFormat.parse("2011-12-30");
            } else {
                dateLimit = dateFormat.parse("2011-06-19");
            }
            Date date = dateFormat.parse(csDate);
            if (date.before(dateLimit)) {
                JOptionPane.showMessageDialog(getFrame(),"Attention!\nLe formulaire SDRM à changé (supports)...\nVérifiez que vos données sont cohérentes...");
            }
        } catch(Exception e) {
        }
        return true;
    }

    private final Icon[] busyIcons = new Icon[15];
    private int busyIconIndex = 0;

    private JDialog aboutBox;
}
