/*
 * Holds the program's shared state as static fields and provides static helpers that read and
 * change it. The state includes the schema prefix, the current client and user, web-service and
 * database endpoints, numeric format patterns, a cached client list and UI colours. The database
 * helpers splice m_schema and ExternCltId into SQL text run through MyHttpSQL, so both must be set
 * before those helpers are called. The other helpers normalise text and codes, parse dates and
 * durations into fixed formats, and make HTTP calls through URLConnection. Most helpers catch
 * their own exceptions and return a sentinel value such as -1, null, "" or a default boolean
 * instead of throwing.
 */
package zalriza;

import java.awt.Color;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.jnlp.DownloadService;
import javax.jnlp.DownloadServiceListener;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * Every member is static, so any value assigned here is seen by every caller in the process for
 * the rest of the run.
 */
public class Globals {
    public static Preferences prefs;
    public static MyHttpConnection connect = null;
    public static boolean m_bPlayerWanted = true;
  
    public static boolean bAccessBdd = false;    
    public static String d_szAccessMdb = "D:\\mdb_ecs_dev_2_3_7.mdb";

    public static final String d_szGlobalSchema = "db_global";
    /**
     * The trailing dot lets this value be placed directly before a table name, the way the queries
     * below use m_schema in "%sinvoices".
     */
    public static final String d_szImsSchema = "db_imsl.";
    public static final int d_iImsCltCode = 21;
    /**
     * Empty means table names stay unqualified. A non-empty value must end with a dot, because
     * every query here joins it directly to the table name without a separator.
     */
    public static String m_schema = "";
    public static String d_szDem = "ref";
    public static int d_iPays = 77;
    public static String d_szAbrevPays = "FR";
    public static final int iCezCodeBliss = 100;
    
    /**
     * Static initialisers run once, when the class loads, so these URLs keep the d_szDem value of
     * that moment. Assigning d_szDem later does not rebuild them.
     */
    public static String d_szWsQuery = String.format("http://www.vendor.example/wson/java/scripts/ecsweb/stateQue_%s_post.php",d_szDem);
    public static String d_szWsUpdate = String.format("http://www.vendor.example/wson/java/scripts/ecsweb/stateUpd_%s_post.php",d_szDem);
    
    public static Connection m_jdbcConnect = null;
    
    public static String d_wsAccountAsk = String.format("http://www.vendor.example/wson/java/scripts/account_ask.php");

    public static final boolean d_bJdbcConnect = false;
    /**
     * Like the URLs above, the base name and both connect strings are computed once from the
     * initial d_szDem.
     */
    public static String d_szBase = String.format("%s",d_szDem);
    public static String d_szBddUser = "<db-user>";
    public static String d_szBddPwd = "<db-password>";        
    public static String d_sz443ConnectString = "jdbc:postgresql://db.hosting.example:443/"+d_szBase;
    public static String d_sz80ConnectString = "jdbc:postgresql://db.hosting.example:80/"+d_szBase;
    
    public static boolean   m_bUseCommissions = false;
    
    public static final String strRefCommand    ="Bon de commande n°:";
    public static final String strBmgUtil       ="Utilisation:";
    public static final String strBmgObject     ="Objet:";
    public static final String strBmgActivity   ="Type de contenu:";

    public static int d_iMaxSongsInCueSheet = 2000;
    
    public static String d_szProxyHost = "";
    public static String d_szProxyPort = "";
    public static String d_szPortUsed = "443";     
    
    public static final String d_szConditionsUrl = "http://ims.vendor.example/attachments/article/75/Licence%20EasyCueSheet.pdf";

    
    /**
     * Starts as null and is assigned outside the code shown here.
     */
    public static Vector<UtilSong> vectInvoicesInfosSupp = null;
    /**
     * Cache filled on first use by getClientFromCode. It is reset to null when that load fails, so
     * the next call tries the load again.
     */
    public static ArrayList<OneClient> lstClientsWeb = null;
    
    
    
    public static ArrayList<OneEdlEntry> lstEdlEntries = null;
    
    public static JDlgProgress barTest = null;
    


    public static int m_i2Decimal = 2;
    /**
     * The doubled percent sign survives formatting as a literal one. With m_i2Decimal = 2 this
     * produces the pattern "%.02f", which prints two decimals. Changing the int later does not
     * rebuild the pattern string.
     */
    public static String m_str2Decimal = String.format("%%.0%df", m_i2Decimal);

    public static int m_i3DecimalTva = 3;
    public static String m_str3Decimal = String.format("%%.0%df", m_i3DecimalTva);

    public static int m_i4Decimal = 4;
    public static String m_str4Decimal = String.format("%%.0%df", m_i4Decimal);

    public static int m_iXDecimal = 6;
    public static String m_strXDecimal = String.format("%%.0%df", m_iXDecimal);
    
    
    public static String ExternIdUser = "";
    
    public static String ExternIdProjet = "";

    /**
     * Used as the code_clt filter in findInvoiceAs and findCreditAs. At 0, those lookups match
     * only rows whose code_clt is 0.
     */
    public static int ExternCltId = 0;
    
    public static String ExternCltListCodes = "";
    
    public static String ExternCltPrefix = "";
    
    public static String ExternCltName = "";
    public static String ExternCltMail = "";
    public static String ExternCltContact = "";
    public static String ExternCltLogo = ""; // logo du client
    public static String ExternCltInvoiceLogo = "";
    public static String ExternCltPdf = ""; // lien ou rep pour les pdf
    public static String ExternCltPdfDa = ""; // lien ou rep pour les pdf de DA
    public static String ExternCltPdfBa = ""; // lien ou rep pour les pdf de BA

    public static String ExternCltXls = ""; // lien ou rep pour les xls
    public static String ExternCltXlsDa = ""; // lien ou rep pour les xls de DA
    public static String ExternCltXlsBa = ""; // lien ou rep pour les xls de BA
    public static String ExternCltTpl1Xls = "";
    public static String ExternCltTplXlsCodes = "";
    public static String ExternCltXlsWr = "";
    
    public static int UserTypeUser = 0;

    /**
     * Created eagerly, so it is not null at startup. saveUserIP reads its iCode to choose which
     * user row to update.
     */
    public static OneUser theUser = new OneUser();    
    
    public static final int ALBUM_BIG_ICON_IMG = 40;
    public static final int ALBUM_SMALL_ICON_IMG = 20;
    /**
     * Starts at the big icon size, 40, and can be switched to ALBUM_SMALL_ICON_IMG, 20.
     */
    public static int iAlbIconSize = ALBUM_BIG_ICON_IMG;    
    
    
    
    
    final public static Color d_colDefBackground = new Color(176, 176, 176);
    final public static Color d_colBackground = new Color(152, 163, 169);

    
    final public static Color d_colDefBackground2 = new Color(152, 163, 169);
    final public static Color d_colBackground2 = new Color(152, 163, 169);

    /**
     * Keeps letters, digits, underscore, hyphen, dot, comma and space, and turns every other
     * character into an underscore. Runs of underscores then collapse to one, and the result is
     * cut to 150 characters. Example: "a//b:c" becomes "a__b_c", then "a_b_c". The input must not
     * be null.
     */
    public static String getStringForFile(String str) {
		String strRes = str;
		// When the string already holds only allowed characters, the regex replacements are
		// skipped.
		if (!strRes.matches("[_a-zA-Z0-9\\-\\., ]*")) {
			strRes =strRes.replaceAll("[^_a-zA-Z0-9\\-\\., ]", "_").replaceAll("(_){2,}", "_");
		}
		if (strRes.length() > 150) {
			return strRes.substring(0, 150);
		} else {
			return strRes;
		}
	}

    public static String getAnsiUpperString(String s)
    {
        if (s == null)
            return "";
        // After JSuggestField.removeDiacritic, the text is upper-cased. Any character other than
        // A-Z, a digit or a space becomes a space, runs of spaces collapse and the ends are
        // trimmed. Example: upper-cased "ROCK & ROLL!" becomes "ROCK   ROLL " and then "ROCK
        // ROLL".
        return JSuggestField.removeDiacritic(s).toUpperCase().replaceAll("[^A-Z0-9 ]", " ").replaceAll("( ){2,}", " ").trim();
    }
    
    /**
     * Adds up five invoice-based amounts for one client, or for all clients when lCodeClient is
     * null, and returns the total with its sign flipped. If the query fails or throws, it shows a
     * dialog and returns -1.
     */
    public static double getCreditClient(Long lCodeClient)
    {
        double dRes = 0.0;
        try
        {

            MyHttpSQL o=new MyHttpSQL(1,false);

            String strSQL1=null,strSQL2=null,strSQL3=null,strSQL4=null,strSQL5=null;
            String strClient="";

            // This filter is appended to the end of each subquery's WHERE. In strSQL3 it lands
            // inside the nested SELECT over invoices, so there it limits which linked invoices
            // count, not which return rows count.
            if (lCodeClient!=null)
                strClient=String.format(" AND code_invoice_clt=%d",lCodeClient);
                  

            // The first subquery totals invoices of type 2. The second totals type-0 invoices that
            // have a waited amount and whose code is referenced by some code_invoice_link.
            strSQL1=String.format("SELECT sum(total_ttc) as su FROM %sinvoices WHERE invoices_type=2 %s",Globals.m_schema, strClient);
            strSQL2=String.format("SELECT sum(total_ttc) as su FROM %sinvoices WHERE invoices_type=0 AND total_ttc_waited IS NOT NULL AND code in (SELECT code_invoice_link FROM %sinvoices) %s",Globals.m_schema, Globals.m_schema, strClient);
            // This subquery negates the sum of montant over return rows of linked type-0 invoices.
            // The next one adds total_ttc minus total_ttc_waited for unlinked type-0 invoices that
            // have a waited amount.
            strSQL3=String.format("SELECT -1*sum(montant) as su FROM %sinvoices_return WHERE code_invoice in ( SELECT code FROM %sinvoices WHERE invoices_type=0 AND code in (SELECT code_invoice_link FROM %sinvoices) %s)",Globals.m_schema, Globals.m_schema,Globals.m_schema, strClient);
            strSQL4=String.format("SELECT sum(total_ttc-total_ttc_waited) as su FROM %sinvoices WHERE invoices_type=0 AND code NOT IN (select code_invoice_link FROM %sinvoices) AND total_ttc_waited IS NOT NULL %s",Globals.m_schema, Globals.m_schema, strClient);
            // This subquery groups each client invoice of type 0 (code_clt > 0) with its payment
            // rows. It keeps invoices with at least one non-zero payment total that exceeds
            // total_ttc, and sums total_ttc_waited minus the amount paid. The client filter is
            // rewritten to i.code_invoice_clt so it refers to the alias i used in this subquery.
            strSQL5=String.format(
              "select sum(tmp.total_ttc_waited-tmp.totalpaid) from ( " +
              "--factures avec au moins 1 paiement\n" +
              " select i.code,i.code_invoice_clt,i.typ,i.invoices_type,i.num,i.total_ttc,i.total_ttc_waited,count(r.*) nbreturns,sum(r.montant) as totalpaid from %sinvoices i " +
              "left join %sinvoices_return r on r.code_invoice=i.code where i.code_clt>0 and i.invoices_type=0 -- type=invoices from client\n  %s group by i.code " +
              ") tmp where nbreturns>0 and tmp.totalpaid!=0 --this because before, ABC was entering paiement of 0.00 for royalties invoice. \n" +
              "and tmp.totalpaid>tmp.total_ttc",m_schema,m_schema,strClient.replace("code_invoice_clt", "i.code_invoice_clt")
            );

            // UNION ALL is needed because plain UNION would drop a subquery whose sum happens to
            // equal another's, and the outer sum would be wrong.
            String strSQL=String.format("SELECT sum(su) FROM (%s UNION ALL %s UNION ALL %s UNION ALL %s UNION ALL %s) t",strSQL1, strSQL2, strSQL3, strSQL4, strSQL5);


            if (!o.executeQuery(strSQL))
            {
                throw new Exception("calcul du credit client");
            }

            //lecture du credit
            if (o.m_rs.next())
                dRes=o.m_rs.getDouble(1)*-1.0;

            o.close();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Error getCreditClient:"+e.getMessage());
            dRes=-1;
        }
        return dRes;
    }

    /**
     * Expects minutes and seconds separated by an apostrophe. For "125'07", it returns "02:05:07"
     * with hours and "125:07" without. Input with fewer than two parts gives "??". A non-numeric
     * part throws NumberFormatException, which is not caught here.
     */
    public static String getSacemFormatTime(String str, boolean bWithHour) {
    String strRes = "??";
    String[] strT = str.split("'");
    if (strT.length >= 2) {
            int iM = Integer.parseInt(strT[0]);
            int iS = Integer.parseInt(strT[1]);
            if (bWithHour)
                    strRes = String.format("%02d:%02d:%02d",iM/60,iM-(iM/60)*60,iS);
            else
                    strRes = String.format("%02d:%02d",iM,iS);

    }
    return strRes;
}
    /**
     *
     * @param strNum
     * @return =0 si pas trouvé, -1 si erreur
     */
    public static long findInvoiceAs(String strNum) {
        // Returns the code of the first matching row. It returns 0 when no row matches or when
        // executeQuery reports failure, and -1 only when an exception is thrown.
        long lRes = 0;

        MyHttpSQL oSQL = new MyHttpSQL(1, false);

        try {
            // The [nst] markers sit where a SQL string literal is quoted, around the invoice
            // number. The invoice type comes from invoiceFrame.m_iTypeInvQuoteCredit, and the
            // client from ExternCltId.
            if (oSQL.executeQuery(String.format("SELECT code FROM %sinvoices WHERE invoices_type=%d AND code_clt=%d AND num=[nst]%s[nst]", Globals.m_schema, invoiceFrame.m_iTypeInvQuoteCredit, Globals.ExternCltId, strNum))) {
                if (oSQL.m_rs.next()) {
                    lRes = oSQL.m_rs.getLong(1);
                }
                oSQL.close();
            }
        } catch (Exception e) {
            lRes = -1;
        }
        return lRes;
    }
    
    public static String convertUnicodeChar(String strInput) // conversion from unicode escapes to normal chars
    {
        if (strInput == null)
            return "";
        
        strInput = strInput.replace("\\u00C0", "À");
        strInput = strInput.replace("\\u00C1", "Á");
        strInput = strInput.replace("\\u00C2", "Â");
        strInput = strInput.replace("\\u00C3", "Ã");
        strInput = strInput.replace("\\u00C4", "Ä");
        strInput = strInput.replace("\\u00C5", "Å");
        strInput = strInput.replace("\\u00C6", "Æ");
        strInput = strInput.replace("\\u00C7", "Ç");
        strInput = strInput.replace("\\u00C8", "È");
        strInput = strInput.replace("\\u00C9", "É");
        strInput = strInput.replace("\\u00CA", "Ê");
        strInput = strInput.replace("\\u00CB", "Ë");
        strInput = strInput.replace("\\u00CC", "Ì");
        strInput = strInput.replace("\\u00CD", "Í");
        strInput = strInput.replace("\\u00CE", "Î");
        strInput = strInput.replace("\\u00CF", "Ï");
        strInput = strInput.replace("\\u00D1", "Ñ");
        strInput = strInput.replace("\\u00D2", "Ò");
        strInput = strInput.replace("\\u00D3", "Ó");
        strInput = strInput.replace("\\u00D4", "Ô");
        strInput = strInput.replace("\\u00D5", "Õ");
        strInput = strInput.replace("\\u00D6", "Ö");
        strInput = strInput.replace("\\u00D8", "Ø");
        strInput = strInput.replace("\\u00D9", "Ù");
        strInput = strInput.replace("\\u00DA", "Ú");
        strInput = strInput.replace("\\u00DB", "Û");
        strInput = strInput.replace("\\u00DC", "Ü");
        strInput = strInput.replace("\\u00DD", "Ý");
        strInput = strInput.replace("\\u00DF", "ß");
        strInput = strInput.replace("\\u00E0", "à");
        strInput = strInput.replace("\\u00E1", "á");
        strInput = strInput.replace("\\u00E2", "â");
        strInput = strInput.replace("\\u00E3", "ã");
        strInput = strInput.replace("\\u00E4", "ä");
        strInput = strInput.replace("\\u00E5", "å");
        strInput = strInput.replace("\\u00E6", "æ");
        strInput = strInput.replace("\\u00E7", "ç");
        strInput = strInput.replace("\\u00E8", "è");
        strInput = strInput.replace("\\u00E9", "é");
        strInput = strInput.replace("\\u00EA", "ê");
        strInput = strInput.replace("\\u00EB", "ë");
        strInput = strInput.replace("\\u00EC", "ì");
        strInput = strInput.replace("\\u00ED", "í");
        strInput = strInput.replace("\\u00EE", "î");
        strInput = strInput.replace("\\u00EF", "ï");
        strInput = strInput.replace("\\u00F0", "ð");
        strInput = strInput.replace("\\u00F1", "ñ");
        strInput = strInput.replace("\\u00F2", "ò");
        strInput = strInput.replace("\\u00F3", "ó");
        strInput = strInput.replace("\\u00F4", "ô");
        strInput = strInput.replace("\\u00F5", "õ");
        strInput = strInput.replace("\\u00F6", "ö");
        strInput = strInput.replace("\\u00F8", "ø");
        strInput = strInput.replace("\\u00F9", "ù");
        strInput = strInput.replace("\\u00FA", "ú");
        strInput = strInput.replace("\\u00FB", "û");
        strInput = strInput.replace("\\u00FC", "ü");
        strInput = strInput.replace("\\u00FD", "ý");
        strInput = strInput.replace("\\u00FF", "ÿ");
        return strInput;
    }

    /**
     *
     * @param strNum
     * @return =0 si pas trouvé, -1 si erreur
     */
    public static long findCreditAs(String strNum) {
        // Works like findInvoiceAs, except the invoice type is fixed at 2 in the query.
        long lRes = 0;

        MyHttpSQL oSQL = new MyHttpSQL(1, false);

        try {
            if (oSQL.executeQuery(String.format("SELECT code FROM %sinvoices WHERE invoices_type=2 AND code_clt=%d AND num=[nst]%s[nst]", Globals.m_schema, Globals.ExternCltId, strNum))) {
                if (oSQL.m_rs.next()) {
                    lRes = oSQL.m_rs.getLong(1);
                }
                oSQL.close();
            }
        } catch (Exception e) {
            lRes = -1;
        }
        return lRes;
    }
    /**
     * Returns true when the invoice has at least one return row or is referenced by another
     * invoice's code_invoice_link. It returns false only when the query succeeds and the count is
     * 0. When the query fails or throws, it returns true.
     */
    public static boolean isInvoiceWithReturnOrCredit(long lCode) {
        boolean bRes = true;

        try {
            MyHttpSQL osql = new MyHttpSQL(1, false);
            // UNION merges the two count rows when they are equal, so counts of 1 and 1 sum to 1,
            // not 2. Only zero versus non-zero matters to the result, so the merge does not change
            // the answer.
            String strSQL = String.format("SELECT sum(t.tot) FROM (select count(*)as tot FROM %sinvoices_return WHERE code_invoice=%d  UNION SELECT count(*) as tot FROM %sinvoices WHERE code_invoice_link=%d ) t", Globals.m_schema, lCode, Globals.m_schema, lCode);

            if (osql.executeQuery(strSQL)) {
                if (osql.m_rs.next()) {
                    long nb = osql.m_rs.getLong(1);
                    if (nb == 0) {
                        bRes = false;
                    }
                }
            }
        } catch (Exception e) {
            bRes = true;
        }
        return bRes;
    }
    
    public static String noAccentAndUpperCase(String str) {
        if (str == null)
            return "";
            
        // Lower-casing first lets upper-case accented letters reach the replacements too. Only the
        // listed accents become plain capitals, and others such as ç are upper-cased as they are.
        // Example: "Élève" becomes "élève", then "ElEvE", then "ELEVE".
        String sRes = str.toLowerCase().replace("à", "A").replace("â", "A").replace("ä", "A").replace("è", "E").replace("é", "E").replace("ê", "E").replace("ë", "E").replace("ï", "I").replace("î", "I").replace("ö", "O").replace("ô", "O").replace("ü", "U").replace("û", "U").replace("ù", "U");
        return sRes.toUpperCase();
    }
    
    

    /**
     * Libs.getLang() equal to 1 selects day-first order, and any other value selects month-first
     * order. Each call returns a new formatter, so a caller can adjust it, for example with
     * setLenient, without affecting other callers.
     */
    public static SimpleDateFormat getDateSmallFormatSwitchLang()
    {
        return new SimpleDateFormat(Libs.getLang()==1?"dd/MM/yyyy":"MM/dd/yyyy");
    }
    public static SimpleDateFormat getDateLongFormatSwitchLang()
    {
        return new SimpleDateFormat(Libs.getLang()==1?"dd MMMM yyyy":"dd MMMM yyyy");
    }

    /**
     * Recognises four inputs: a bare year, dd/mm/yy, dd/mm/yyyy and yyyy-mm-dd, with the slash
     * forms read in the language order. It returns one of four outputs: 0 for a four-digit year, 1
     * for the short form, 2 for the long form, 3 for yyyy-MM-dd. An unrecognised input leaves d
     * null, the formatting throws, and the result is null. An unknown iReturnTypeFormat also gives
     * null.
     */
    public static String getDateFrom(String str, int iReturnTypeFormat) {
        String strRes = null;

    	SimpleDateFormat sdfShort = new SimpleDateFormat(Libs.getLang()==1?"dd/MM/yy":"MM/dd/yy");
    	SimpleDateFormat sdfLong = new SimpleDateFormat(Libs.getLang()==1?"dd/MM/yyyy":"MM/dd/yyyy");
    	SimpleDateFormat sdfOrder = new SimpleDateFormat("yyyy-MM-dd");

    	Date d = null;
    	try {
    		String strDate = str.trim();

    		// A bare year is parsed as 1 January of that year. "01/01/" reads the same in
    		// day-first and month-first order, and the "yy" pattern still accepts four digits.
    		// Example: "2021" with format 3 returns "2021-01-01".
    		if (strDate.matches("[0-9][0-9][0-9][0-9]"))
    			d = sdfShort.parse(String.format("01/01/%s", strDate));
    		else if (strDate.matches("[0-9][0-9]/[0-9][0-9]/[0-9][0-9]"))
    			d = sdfShort.parse(strDate);
    		else if (strDate.matches("[0-9][0-9]/[0-9][0-9]/[0-9][0-9][0-9][0-9]"))
    			d = sdfLong.parse(strDate);
    		else if (strDate.matches("[0-9][0-9][0-9][0-9]-[0-9][0-9]-[0-9][0-9]")) {
    			d = sdfOrder.parse(strDate);
                }
    		switch (iReturnTypeFormat)
    		{
    		case 0:
            	Calendar myCalendar = GregorianCalendar.getInstance();
            	myCalendar.setTime(d);
    			strRes = String.format("%04d", myCalendar.get(Calendar.YEAR));
    			break;
    		case 1:
    			strRes = sdfShort.format(d);
    			break;
    		case 2:
    			strRes = sdfLong.format(d);
    			break;
    		case 3:
    			strRes = sdfOrder.format(d);
    			break;
    		}
    	} catch (Exception e1) {
    		strRes = null;
    	}
    	return strRes;
    }
    

    /**
     * Parses the same inputs as the overload above, plus mm/yyyy and mm/yy, but always reads them
     * day-first. bMaxtime moves a partial date to its last day instead of its first. A null or
     * blank input returns "" instead of null.
     */
    public static String getDateFrom(String str, int iReturnTypeFormat, boolean bMaxtime) {
        String strRes = null;
        if ((str == null) || (str.trim().length() == 0))
            return "";

    	SimpleDateFormat sdfShort = new SimpleDateFormat("dd/MM/yy");
    	SimpleDateFormat sdfLong = new SimpleDateFormat("dd/MM/yyyy");
    	SimpleDateFormat sdfOrder = new SimpleDateFormat("yyyy-MM-dd");

    	Date d = null;
    	try {
    		String strDate = str.trim();

    		if (strDate.matches("[0-9][0-9][0-9][0-9]"))
                {
                if (!bMaxtime)
                    d = sdfShort.parse(String.format("01/01/%s", strDate));
                else
                {
                    Calendar cal = Calendar.getInstance();
                    // clear() resets every calendar field, so getActualMaximum depends only on the
                    // year and month set here. Example: year 2023 with December gives 31, so
                    // "2023" becomes 31/12/2023.
                    cal.clear();
                    cal.set(Calendar.YEAR, Integer.parseInt(strDate));
                    cal.set(Calendar.MONTH, Calendar.DECEMBER);
                    String sDay = String.format("%02d", cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                    d = sdfShort.parse(String.format("%s/12/%s", sDay, strDate));
                }
                }
    		else if (strDate.matches("[0-9][0-9]/[0-9][0-9][0-9][0-9]"))
                {
                if (!bMaxtime)
                    d = sdfShort.parse(String.format("01/%s", strDate));
                else
                {
                    Calendar cal = Calendar.getInstance();
                    cal.clear();
                    String[] lstParts = strDate.split("/");
                    cal.set(Calendar.YEAR, Integer.parseInt(lstParts[1]));
                    cal.set(Calendar.MONTH, Integer.parseInt(lstParts[0]) - 1);
                    String sDay = String.format("%02d", cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                    // Example: "02/2024" sets month index 1 of 2024, whose maximum day is 29, so
                    // the string parsed is "29/02/2024". Without bMaxtime the same input becomes
                    // "01/02/2024".
                    d = sdfShort.parse(String.format("%s/%s", sDay, strDate));
                }
                }
    		else if (strDate.matches("[0-9][0-9]/[0-9][0-9]"))
                {
                if (!bMaxtime)
                {
                    String[] lstParts = strDate.split("/");
                    // With two-digit years, the minimum date puts "20" in front explicitly, so
                    // "03/24" is parsed as 01/03/2024.
                    d = sdfShort.parse(String.format("01/%s/20%s", lstParts[0], lstParts[1]));
                }
                else
                {
                    Calendar cal = Calendar.getInstance();
                    cal.clear();
                    String[] lstParts = strDate.split("/");
                    cal.set(Calendar.YEAR, 2000 + Integer.parseInt(lstParts[1]));
                    cal.set(Calendar.MONTH, Integer.parseInt(lstParts[0]) - 1);
                    String sDay = String.format("%02d", cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                    // The day count comes from year 2000 plus yy. The string parsed keeps the
                    // two-digit year, though, so that year is resolved by SimpleDateFormat's
                    // century rule for "yy".
                    d = sdfShort.parse(String.format("%s/%s", sDay, strDate));
                }
                }
    		else if (strDate.matches("[0-9][0-9]/[0-9][0-9]/[0-9][0-9]"))
    			d = sdfShort.parse(strDate);
    		else if (strDate.matches("[0-9][0-9]/[0-9][0-9]/[0-9][0-9][0-9][0-9]"))
    			d = sdfLong.parse(strDate);
    		else if (strDate.matches("[0-9][0-9][0-9][0-9]-[0-9][0-9]-[0-9][0-9]"))
    			d = sdfOrder.parse(strDate);
    		
    		switch (iReturnTypeFormat)
    		{
    		case 0:
            	Calendar myCalendar = GregorianCalendar.getInstance();
            	myCalendar.setTime(d);
    			strRes = String.format("%04d", myCalendar.get(Calendar.YEAR));
    			break;
    		case 1:
    			strRes = sdfShort.format(d);
    			break;
    		case 2:
    			strRes = sdfLong.format(d);
    			break;
    		case 3:
    			strRes = sdfOrder.format(d);
    			break;
    		}
    	} catch (Exception e1) {
    		strRes = null;
    	}
    	return strRes;
    }
   
    /**
     * Splits the input on "/". From each part that is not all digits it strips spaces, hyphens,
     * dots and underscores, then zero-pads each part to ten digits and joins the parts with " / ".
     * Example: "123.456.789/42" becomes "0123456789 / 0000000042". Null or blank input gives
     * "0000000000". Any part that still cannot be parsed as a long gives "".
     */
    public static String getIPIOnlyNum(String strIPI) {
    	String strTmp = strIPI == null ? "" : strIPI.trim();
    	try {
    		if (strTmp == null || strTmp.length() == 0)
    			strTmp = "0";
    		String[] lstS = strTmp.split("/");
    		StringBuilder sb = new StringBuilder();
    		for (int i = 0; i < lstS.length; i++) {
    			String ss = lstS[i].trim();
    			if (!ss.matches("[0-9]*"))
    				ss = ss.replaceAll("[ \\-\\._]", "");
    			sb.append(String.format("%s%010d", sb.length() == 0 ? "" : " / ", Long.parseLong(ss)));
    		}
    		strTmp = sb.toString();
    	} catch (Exception e) {
    		strTmp = "";
    	}
    	return strTmp;
    }

    /**
     * Upper-cases the input and keeps only A-Z and digits, so "ab-12 c" becomes "AB12C". Null
     * gives "".
     */
    public static String getAlphaNumOnly(String strCode) {
    	String strTmp = strCode == null ? "" : strCode.trim().toUpperCase();
    	try {
    		if (!strTmp.matches("[A-Z0-9]*"))
    			strTmp = strTmp.replaceAll("[^A-Z0-9]", "");
    	} catch (Exception e) {
    		strTmp = "";
    	}
    	return strTmp;
    }

    /**gestion de durée avec et sans les heures, minutes secondes,  ex: 4min 2sec -> 242, 4 minutes 2 seconde, 4' 2'', 4mn 2s, 4mn2s
     *
     * @param strDuree
     * @return la durée en secondes, -1 si erreur
     */
    public static int getIntDureeFromTextNew(String strDuree) {
    	// Returns seconds. Null or empty input gives 0, and unparseable input gives -1.
    	int iRes = 0;
    	if (strDuree == null || strDuree.length() == 0)
    		return iRes;

    	try {
    		// Word forms are first reduced to h, s and m, then spaces are removed. The seconds
    		// rule runs before the minutes rule so that two apostrophes become s rather than two
    		// m's. Example: "4min 2sec" becomes "4m2s".
    		String csTmp = strDuree.replaceAll("(heures|heure)", "h").replaceAll("(secondes|seconde|sec|''|\")", "s").replaceAll("(minutes|minute|min|mn|')", "m").replace(" ", "");

    		if (!csTmp.matches("[0-9:hms]*"))
    			throw new Exception();
    		// A plain number is taken as seconds, so "45" gives 45.
    		if (csTmp.matches("[0-9]*")) {
    			iRes = Integer.valueOf(csTmp);
    		} else if (csTmp.matches("[0-9hms]*") || csTmp.matches("[0-9:]*")) {
    			if (csTmp.matches("[0-9:]*")) {
    				// Colon forms are read as m:s or h:m:s. "3:15" gives 195, "1:02:03" gives
    				// 3723, and any other number of parts gives -1. Mixing colons and letters
    				// matches neither branch and also gives -1.
    				String[] strTab = csTmp.split(":");
    				if (strTab.length == 2) {
    					iRes = Integer.valueOf(strTab[0]) * 60 + Integer.valueOf(strTab[1]);
    				}
    				else if (strTab.length == 3) {
    					iRes = Integer.valueOf(strTab[0]) * 3600 + Integer.valueOf(strTab[1])*60 + Integer.valueOf(strTab[2]);
    				}
    				else
    					throw new Exception();
    			} else {
    				// split drops the trailing empty piece after a final unit letter. So "4m2s"
    				// splits into ["4","2"], and "1h1m13s" splits into ["1","1","13"], which gives
    				// 3673.
    				String[] strTab = csTmp.split("(h|m|s)");
    				if (strTab.length == 3) //1h1m13s
    				{
    					if ((csTmp.indexOf("h") == -1) || (csTmp.indexOf("m") == -1))
    						throw new Exception();
						iRes = Integer.valueOf(strTab[0]) * 3600 + Integer.valueOf(strTab[1]) * 60 + Integer.valueOf(strTab[2]);
    				}
    				else if (strTab.length == 2)
    				{
    					// With two numbers, h together with s is rejected. With h, the second
    					// number counts as minutes, so "1h30" gives 5400. Otherwise the numbers
    					// are minutes and seconds, so "4m2s" gives 242.
    					if ((csTmp.indexOf("h") != -1) && (csTmp.indexOf("s") != -1))
    						throw new Exception();
    					if (csTmp.indexOf("h") != -1)
    						iRes = Integer.valueOf(strTab[0]) * 3600 + Integer.valueOf(strTab[1]) * 60;
    					else
    						iRes = Integer.valueOf(strTab[0]) * 60 + Integer.valueOf(strTab[1]);
    				} else if (strTab.length == 1) {
        				if (csTmp.indexOf("h") != -1)
        					iRes = Integer.valueOf(strTab[0]) * 3600;
        				else if (csTmp.indexOf("m") != -1)
        					iRes = Integer.valueOf(strTab[0]) * 60;
        				else
        					iRes = Integer.valueOf(strTab[0]);
    				}
    			}
    		} else
    			throw new Exception();
    	} catch (Exception e) {
    		iRes = -1;
    	}
    	return iRes;
    }



    /**
     * Older parser returning seconds. Unlike getIntDureeFromTextNew, input with characters outside
     * digits, colons and quote marks returns 0, not -1. Exceptions from Integer.valueOf are not
     * caught here and reach the caller.
     */
    public static int getIntDureeFromText(String strDuree) {
    	int iRes = 0;
    	if ((strDuree == null) || (strDuree.length() == 0))
    		return iRes;
    	// Minute words, including a bare "m", become one apostrophe, and second words, including a
    	// bare "s", become two. The minute rule runs first, so "minutes" is consumed before its
    	// "s" can be matched.
    	String csTmp = strDuree.replaceAll("(minutes|minute|min|mn|m)", "'").replaceAll("(secondes|seconde|sec|s)", "''").replace(" ", "");
    	if (!csTmp.matches("[0-9:'\"]*")) {
    		return iRes;
    	} else {
    		// Colons become minute marks, and double quotes and double apostrophes are then
    		// removed. Example: "4min 2sec" becomes "4'2''" and then "4'2", giving 4*60+2 = 242.
    		// "3''" reduces to "3", giving 3.
    		csTmp = csTmp.replace(':', '\'').replace("\"", "''").replace("''", "");
    		if (csTmp.indexOf("'") == -1) {
    			iRes = Integer.valueOf(csTmp);
    		} else {
    			String[] strTab = csTmp.split("'");
    			iRes = Integer.valueOf(strTab[0]) * 60;
    			if (strTab.length > 1)
    				iRes += Integer.valueOf(strTab[1]);
    		}
    	}
    	return iRes;
    }

    /**
     * Returns the index of the one item whose toString equals strLib. When no item matches, or
     * more than one does, it returns -1 and shows the Libs.get(125) message over the main frame. A
     * null or empty label returns -1 without any message.
     */
    public static int getItemSelCombo(JComboBox cb, String strLib)
    {
        int iItemSel=-1;
        if ((strLib!=null) && (strLib.length()!=0))
        {
            for (int i=0;i<cb.getItemCount();i++)
            {
                String t=cb.getItemAt(i).toString();

                if (cb.getItemAt(i).toString().equals(strLib))
                {
                    if (iItemSel>=0) {
                        iItemSel=-1;
                        break;
                    }
                    else
                        iItemSel=i;
                }
            }
            if (iItemSel<0)
                JOptionPane.showMessageDialog(ZalriZaApp.getApplication().getMainFrame(), Libs.get(125));
            return iItemSel;
        }
        else
          return iItemSel;
    }
    
    /**
     * Null or blank input counts as existing. Otherwise the result is true only for an HTTP
     * connection that answers 200. A non-HTTP URL such as file: stays false because only the
     * HttpURLConnection branch sets true. A malformed URL or an I/O error also gives false.
     */
    public static boolean fileExist(String strFile) {
        boolean bRes = false;
        
        try {
            if ((strFile == null) || (strFile.trim().length() == 0))
                return true;
            URL url = new URL(strFile);
            URLConnection connection = url.openConnection();
            connection.connect();
            if (connection instanceof HttpURLConnection) {
                HttpURLConnection httpConnection = (HttpURLConnection)connection;
                int code = httpConnection.getResponseCode();
                if(code == 200) {
                    bRes = true;
                }
                httpConnection.disconnect();
            }
        } catch(Exception e) {
            bRes = false;
        }
        return bRes;
    }
    

    /**
     * Returns indices into vP, not the people themselves. First come the indices whose iRole
     * matches each listed code, in the order of this array, keeping their original order within a
     * role. Then come all remaining indices in their original order. Example: roles [1,15,7] give
     * [1,0,2]. Each index appears once, because each person has a single iRole.
     */
    public static Vector<Integer> orderPeople(Vector<OnePeople> vP) {
    	Vector vRes = new Vector();

    	int [] iRoles = {15, 2, 4, 1, 3, 10, 11, 12};
    	for (int i=0;i<iRoles.length;i++)
    	{
    		for (int j = 0; j < vP.size(); j++)
    		{
	    	    if (vP.elementAt(j).iRole == iRoles[i])
	    	        vRes.add(new Integer(j));
    		}
    	}
    	// The linear membership check makes this pass quadratic in vP.size().
    	for (int i=0;i<vP.size();i++)
    	{
    		boolean bFound=false;
    	    for (int j = 0; !bFound && (j < vRes.size()) ; j++) {
    	    	if (((Integer)vRes.get(j)).equals(i))
    	    		bFound=true;
    	    }
    	    if (!bFound)
    	    	vRes.add(new Integer(i));
    	}
    	return vRes;
    }
    
    /**
     * Returns true only when strNewDate falls strictly after the accounting_date parameter. When
     * no such parameter row exists, any date passes. A failed query, an unparseable date or
     * conflicting parameter rows give false. sbActDate, if given, receives the raw parameter text.
     */
    public static boolean checkInvoiceReturnDate(String strNewDate, StringBuilder sbActDate)
    {
        boolean bRes=false;
        MyHttpSQL oSQL=new MyHttpSQL(1,false);
        try
        {
            //construction de la date, pour forcer l'annee sur 4 chars
            if (strNewDate!=null)
            {
                // Only the last three space- or slash-separated tokens are kept, and a two-digit
                // year is widened to 20yy. Example: "le 05/03/24" becomes "05/03/2024". Fewer than
                // three tokens raises an index exception, which yields false.
                String t[]=strNewDate.split("[ /]");
                if ((t.length>0) && (t[t.length-1].length()==2))
                    t[t.length-1]=String.format("20%s",t[t.length-1]);
                strNewDate=String.format("%s/%s/%s", t[t.length-3], t[t.length-2], t[t.length-1]);
            }
            String sDate=null;
            if (oSQL.executeQuery(String.format("SELECT valeur FROM %sparametres WHERE libelle=[nst]accounting_date[nst]",Globals.m_schema)))
            {
                // The first non-blank value is kept. If another row follows a non-blank value,
                // sDate becomes "", and the strict parse below then fails and returns false.
                while (oSQL.m_rs.next())
                {
                    if ((sDate==null) || (sDate.trim().length()==0))
                        sDate=oSQL.getOnlyString(1);
                    else
                    {
                        sDate="";
                        break;
                    }
                }
                oSQL.close();
                if (sDate!=null)
                {
                    if ((sbActDate!=null) && (sDate.trim().length()>=0))
                        sbActDate.append(sDate);

                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    sdf.setLenient(false);
                    // The parameter is parsed strictly as dd/MM/yyyy. The requested date uses the
                    // language-dependent short format instead.
                    Date dAccounting = sdf.parse(sDate);
                    
                    SimpleDateFormat sdf2 = Globals.getDateSmallFormatSwitchLang();
                    Date dWanted = sdf2.parse(strNewDate);

                    bRes = dWanted.compareTo(dAccounting)>0;
                }
                else
                    bRes=true;
            }
        }
        catch(Exception e)
        {bRes=false;}

        return bRes;
    }
   
    
    /**
     * On the first call it loads clients_web into lstClientsWeb through Globals.connect. Later
     * calls only search that cache. Some codes get fixed display names, while strAppel keeps the
     * nom column. An unknown code gives null. Any failure, including a null connect, clears the
     * cache and returns null.
     */
    public static String getClientFromCode(final int iCode) {
        String sName=null;
        
        try {
            if (Globals.lstClientsWeb == null) {
                Globals.lstClientsWeb = new ArrayList();
                MyHttpStatement state = Globals.connect.createStatement();
                MyHttpResultSet rs = state.executeQuery("SELECT code,nom from clients_web");
                while (rs.next()) {
                    OneClient c = new OneClient();
                    c.lCode = rs.getInt(1);
                    c.strAppel = rs.getString(2);
                    if (c.lCode==10)
                        c.strName = "Client Ten";
                    else if (c.lCode==2)
                        c.strName = "Client Two";
                    else if (c.lCode==11)
                        c.strName = "Client Eleven";
                    else if (c.lCode==13)
                        c.strName = "Client Thirteen";
                    else if (c.lCode==1)
                        c.strName = "Client One";                        
                    else if (c.lCode==3)
                        c.strName = "Client Three";
                    else if (c.lCode==20)
                        c.strName = "Client Twenty";
                    else
                        c.strName = rs.getString(2);
                    Globals.lstClientsWeb.add(c);
                }
                rs.close();
                state.close();
            }
            for (int i = 0; (sName == null) && (i < Globals.lstClientsWeb.size()); i++) {
                if (Globals.lstClientsWeb.get(i).lCode == iCode) {
                    sName = Globals.lstClientsWeb.get(i).strName;
                }
            }
        } catch(Exception e) {
            System.out.println("Error loading clients...");
            Globals.lstClientsWeb = null;
            sName = null;
        }
        return sName;
    }

    
    /**
     * Works only under Java Web Start, where the JNLP DownloadService exists. Elsewhere the lookup
     * throws and nothing happens. Any cached copy of version "1.0" is removed first, so
     * loadResource downloads the jar again, showing the default progress window.
     */
    public static void loadJarFile(String strJar)
    {
        String strUrlCodeBase = "http://www.vendor.example/wson/java/demos_dev/EasyDeclareFixed/dist/";
        DownloadService ds;
        try {
            ds = (DownloadService)ServiceManager.lookup("javax.jnlp.DownloadService");
        } catch(UnavailableServiceException e) {
            ds = null;
        }
        if (ds != null) {
            try {
                URL url = new URL(strUrlCodeBase + strJar);
                boolean cached = ds.isResourceCached(url, "1.0");
                if (cached) {
                    ds.removeResource(url, "1.0");
                }
                DownloadServiceListener dsl = ds.getDefaultProgressWindow();
                ds.loadResource(url, "1.0", dsl);
            } catch(Exception e) {
                    e.printStackTrace();
            }
        }
    }
    
    public static void sendSms(final int iType) {
        try {
            String sAccount = "<sms-account>";
            String sLogin = "<sms-login>";
            String sPwd = "<sms-password>";
            String sFrom = "SenderApp";
            String sToMoi = "0000000000001";
            String sToBro = "0000000000002";
            String sTo = sToBro;
            String sMessage		= "ceci est un message tres long pour voir comment le message va etre transmis,\n" +
                                "en 1 ou 2 sms, that is the question, mais on en a rien à foutre quand meme ,\n" +
                                "car la longueur de nos sms ne sera pas tres longue, sinon les clients, qui\n" +
                                "sont completement debile ne comprendront plus rien.";

            // The message is URL-encoded as UTF-8. The other query values are inserted without
            // encoding. The gateway's reply is read as ISO-8859-1 and printed to standard output.
            String sSms = String.format("https://www.ovh.com/cgi-bin/sms/http2sms.cgi?account=%s&login=%s&password=%s&from=%s&to=%s&message=%s",sAccount, sLogin, sPwd, sFrom, sTo, URLEncoder.encode(sMessage, "UTF-8"));
            URL u = new URL(sSms);
            URLConnection con = u.openConnection();
            Reader r = new InputStreamReader(con.getInputStream(),"ISO-8859-1");
            StringBuilder buf = new StringBuilder();
            while (true) {
                int ch = r.read();
                if (ch < 0)
                    break;
                buf.append((char) ch);
            }
            System.out.println(buf.toString());
        } catch (Exception e) {
            System.out.println("Error:"+e.getMessage());
        }
    }

    /**
     * Reads the text returned by the checkip script, with 6-second connect and read timeouts, and
     * stores it in last_ip for theUser.iCode. When the fetch fails, the text "<error>" is stored
     * and returned instead. The update runs in both cases.
     */
    public static String saveUserIP() {
        String str = "";
        try {
            URL url = new URL("http://www.vendor.example/wson/java/scripts/checkip.php");
            URLConnection con = url.openConnection();
            con.setConnectTimeout(6000);
            con.setReadTimeout(6000);
            // No charset is given here, so the reply is decoded with the platform's default
            // charset.
            Reader r = new InputStreamReader(con.getInputStream());
            StringBuilder buf = new StringBuilder();
            while (true) {
                int ch = r.read();
                if (ch < 0) {
                    break;
                }
                buf.append((char)ch);
            }
            str = buf.toString();
        } catch (Exception e) {
            str = "<error>";
        }
        
        MyHttpSQL oSQL = new MyHttpSQL(1, false);
        if (!oSQL.executeUpdate(String.format("UPDATE inum_users SET last_ip=[nst]%s[nst] WHERE code=%d", str, Globals.theUser.iCode))) {
            JOptionPane.showMessageDialog(null, "Error retrieving user parms");
        }
        return str;
    }
}
