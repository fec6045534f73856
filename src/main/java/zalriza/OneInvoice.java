/*
 * Holds one invoice, quote or credit note, together with its dates, amounts, info lines, linked
 * songs and returns. The constructor gives every field an empty or zero default.
 * updateDetailsComms fills the commission list for the invoice whose database code is lCodePg.
 */
package zalriza;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Vector;

public class OneInvoice {

	String strDate;
  String strDateLimit;      // date limite de paiement
  String strDateLastDunning;  
	long lCodePg;
  String strInvCltComptaCode;   // code du client comptable pour cette édition
	String strInvCltCode;          // code du client pour cette édition
	String strInvCltAppel;
	String strNum;
	Double dPrixTTC;
  Double dPrixTTCExpected;
  Double dPrixHT;
  Double dPrixTVA;
  Double dTauxTVA;
	String strTitre;
	String strComments; 
	String strRmqs1;
	Vector<OneReturn> vectReturns;
  Double dSumReturnHT;
  Double dSumReturnTTC;
  int iTypeRepart;
  String strTmp;
  int iInvQuoteCredit;
  /**
   * Values for iInvQuoteCredit; the constructor leaves it at -1 until one of them is assigned.
   */
  public static int INVOICE=0,QUOTE=1,CREDIT=2;
	// Invoice
	String strOrigin="";
  int iOrigin = 0; // origine du document
  long lCodeCredit = 0; // code du credit
  long lCodeInvoiceLink = 0; // link to invoice
	String strDest;     
	String strDatelieu;    
	String strInfos;          
	Vector<OneInfos> vectInfos;
  Vector<OneSong> vectInvoicesOeuvres;
  Vector<OneSong> vectMatchSongs;
	String strLibRepart; // libellé du type de répartition
  /**
   * Null until updateDetailsComms runs with commissions enabled.
   */
  ArrayList<OneComm> m_lstComms;
  String sTmp;
  String m_strDestNumTva;
  String m_strRefCmd;

	public OneInvoice() {
		strDate="";
		strDateLimit="";
		strDateLastDunning="";
		lCodePg=0;
    strInvCltComptaCode="";
		strInvCltCode="";
		strInvCltAppel="";
		strNum="";
		
		dPrixTTC=dPrixTTCExpected=0.0;
    dPrixHT=0.0;
    dPrixTVA=0.0;
    dTauxTVA=0.20;
    dSumReturnHT=dSumReturnTTC=0.0;
		strTitre="";
		strComments=""; 
		strRmqs1="";
		vectReturns=new Vector<OneReturn>();
		vectInfos=new Vector<OneInfos>();
    vectInvoicesOeuvres=new Vector<OneSong>();
    vectMatchSongs=new Vector<OneSong>();
		strDest="";     
		strDatelieu="";
		strInfos="";          
		iTypeRepart=-1;
		strTmp="";
    iInvQuoteCredit=-1;
    strLibRepart="";
    m_lstComms=null;      
    m_strDestNumTva="";
    m_strRefCmd="";
	}
  
  /**
   * Does nothing when commissions are disabled, which leaves the list as it was, possibly null.
   * Otherwise it rebuilds the list in place from the invoices_index_specials rows for lCodePg, in
   * code order.
   */
  public void updateDetailsComms() {
    if( !Globals.m_bUseCommissions ) return;
    if( m_lstComms==null )  m_lstComms=new ArrayList<OneComm>();
    else                    m_lstComms.clear();
    try {
      MyHttpSQL oSQL=new MyHttpSQL(1, false);
      String strSQL=String.format("SELECT "+
                    "code,type,code_rown,def_percent,def_price,payment_date "+
                    "FROM %sinvoices_index_specials WHERE code_invoice=%d order by code",Globals.m_schema,lCodePg);
      if( !oSQL.executeQuery(strSQL) ) throw new Exception("sql error...");
      while(oSQL.m_rs.next()) {
        OneComm comm = new OneComm(OneComm.types.COMM_BEFORE_ROYALTIES);
        comm.m_lCode=oSQL.m_rs.getLong(1);
        comm.m_iType=oSQL.m_rs.getInt(2);
        comm.m_rown.lCode=oSQL.m_rs.getLong(3);
        comm.loadRownInfos();
        comm.m_fCommPercentHT=oSQL.m_rs.getDouble(4).floatValue();
        comm.m_fCommPriceHT=oSQL.m_rs.getDouble(5).floatValue();
        String csDate=oSQL.getOnlyString(6);
        // Keeps the text before the first space, which is the date part of a date-time value. A
        // non-empty value with no space makes substring throw; the catch then shows a message and
        // stops at that row, keeping the rows already added.
        if( csDate.length()!=0 ) csDate=csDate.substring(0,csDate.indexOf(" "));
        // The yyyy-MM-dd text is reformatted in the short format that
        // Globals.getDateSmallFormatSwitchLang returns.
        if(csDate.length()>0) comm.m_strPaymentDate=Globals.getDateSmallFormatSwitchLang().format(new SimpleDateFormat("yyyy-MM-dd").parse(csDate));
        if( m_lstComms==null ) m_lstComms=new ArrayList<OneComm>();
        m_lstComms.add(comm);
      }
      oSQL.close();
    }
    catch(Exception e) {
      MyMsg.showMsg(null,"Error loading commissions:"+e.getMessage());
    }
  }  
   
  // true when the first info line has a label: it takes the template's own info row
  public boolean isFirstInfoFilled() {
    return vectInfos.size()>0 && vectInfos.get(0).strLib!=null && vectInfos.get(0).strLib.trim().length()!=0;
  }

}
