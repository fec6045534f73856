/*
 * Holds one client or right-owner record: identity, address, accounting, role, percentage and
 * credit fields, with a type code and a role code that classify the record. The type code is read
 * and written through OneRownType, and a set of isXxx tests maps the role code onto writer, lyrics
 * and publishing groups. Edits are tracked by taking a snapshot with copyOriVals and comparing
 * against it with changed, which must come after that snapshot. Database work goes through
 * MyHttpSQL with table names prefixed by Globals.m_schema and keyed by lCode, for loading default
 * commissions and for checking whether the record is referenced anywhere.
 */
package zalriza;

import java.util.ArrayList;

public class OneClient {
	/**
	 * Database key of the record; loadDefaultComms and isRownUsed put it straight into their
	 * queries, so a record left at 0 matches rows keyed 0.
	 */
	long   lCode=0;
	String strName;         //name
	String strFirstName;    //first name
	String strAppel;        //when calling directly you1
	String strAppelComp;     //when calling directly you2
	String strAdr;
	String strZip;
	String strVille;
	String strPays;       //@todo Pays
	String strFiscalCountry;
	long   lCodePays;
	String strAdresse;
	String strCodeCompta;    //code compta
	String strMail;
	String strPhone;
	String strNumTva;
	String strSiret;
	String strComments;
	String strNumAdmin;     //admin number
	String strNumContracts;     // number of associated contracts
	String strNumRib;       //RIB
	String strNumJob;		//job number
	String strNumStreet;	//Street
	/**
	 * Packed type code, changed and read only through OneRownType; it also carries the sex handled
	 * by getSex and setSex.
	 */
	int    iType;
	
	/**
	 * Snapshot of 42 strings taken by copyOriVals; it stays null until then, and changed reads it
	 * without a null check.
	 */
	String[] strOriVals=null;
	
	String strRole;            //role friendly
	/**
	 * Numeric role tested by the isXxx methods; code 15 counts as both composer and author, and
	 * code 11 as both publisher and co-publisher.
	 */
	int    iRole;              //role
	String strPercentP;		//%P
	String strPercentM;		//%M
	String strPercentS;		//%S
	String strIPI;				//IPI
	String strCoad;				//CoAd
	String strAkaName;		//Aka name
	String strAkaFirstName;	//Aka firstname
	double dCredit1;
	double dCredit2;
	double dCredit3;
	double dTempCredit1;
	double dTempCredit2;
	double dTempCredit3;
	double dAdvanceW=0;       //with secu soc
	double dAdvanceWO=0;      //without secu soc
	double dPayMini=0;        //mini amount for payments
	String strDateExportSage;
	String strSpecialShare1;
	/**
	 * Stays null until loadDefaultComms fills it, and is put back to null if loading fails.
	 */
	ArrayList<OneComm> m_lstComms;
	String sTmp="";
	/**
	 * Constructor
	 */
	public OneClient()
	{
		lCode=0;
		strAdresse="";
		strAppel="";         
		strName=strFirstName="";     
		strAkaName=strAkaFirstName="";     
		strAdr="";       
		strZip="";       
		strPays="";      
		strFiscalCountry="";      
		lCodePays=0;      
		strVille="";    
		strAppelComp="";        
		strCodeCompta="";                
		strMail="";     
		strPhone="";    
		strNumTva="";   
		strSiret="";    
		strComments=""; 
		strNumAdmin=""; 
		strNumContracts="";
		strNumRib="";   
		dCredit1=0;     
		dCredit2=0;     
		dCredit3=0;     
		dTempCredit1=0;     
		dTempCredit2=0;     
		dTempCredit3=0;     
		dAdvanceW=0;   //with secu soc    
		dAdvanceWO=0;  //without secu soc
		dPayMini=0;       //mini amount for payments
		strNumJob="";
		strNumStreet="";
	    iType=0;       
		strRole="";             
		iRole=0;               
		strPercentP="";   
		strPercentM="";	  
		strPercentS="";	  
		strIPI="";			  
		strCoad="";			  
		strDateExportSage="";
		strSpecialShare1="";
		m_lstComms=null;
	}
	/**
	 * get basic MFC type
	 * @return basic MFC type as text
	 */
	public String getBasicMFCType() {
		// The second argument, 1, is passed through to OneRownType unchanged.
		return OneRownType.getBasicMFCType(iType, 1);
	}
	/**
	 * set a basic MFC type
	 * @param sCode : type code to set
	 */

	public void setBasicMFCType(String sCode) {
			// The new code is derived from the current iType, so bits not covered by sCode are
			// kept.
			iType=OneRownType.setBasicMFCType(iType, sCode);
	}
	public String getSex(int iAbreviate, boolean bForceForDisplay)
	{
		// When the type holds no sex and bForceForDisplay is true, the male label is shown
		// instead, so a display never comes out empty.
		String strRes=OneRownType.getSex(iType, iAbreviate);
		if (strRes.isEmpty() && bForceForDisplay)
			strRes=OneRownType.getSex(OneRownType.getValue(OneRownType.MALE), iAbreviate);
		return strRes;
	}
	/**
	 * Set sex
	 * @param strSex : M,F or empty
	 * @return
	 */
	public boolean setSex(String strSex)
	{
		boolean bRes=false;
		// Probes sCode against a zero type first and updates iType only when that probe gives a
		// non-zero code, so an unrecognised value leaves iType as it was.
		if (0!=OneRownType.setSex(0,strSex))
			iType=OneRownType.setSex(iType,strSex);
		return bRes;
	}
	/**
	 * load default commissions
	 */
	public void loadDefaultComms ()
	{
		// Loads only once; a list that is already present, even an empty one, is never reloaded.
		if (m_lstComms!=null)
			return;
		m_lstComms=new ArrayList<OneComm>();
		try {
			MyHttpSQL oSQL=new MyHttpSQL(1,false);
			// The LEFT JOIN keeps a commission row even when its owner is missing from nst_rowns;
			// the owner columns then come back as nulls.
			String strSQL=String.format("SELECT d.code,r.code,r.lname,r.fname,r.njob,d.def_percent,d.def_price FROM %sinvoices_clients_def_comms d LEFT JOIN %snst_rowns r on r.code=d.code_rown WHERE d.code_client=%d",
					Globals.m_schema,Globals.m_schema,
					lCode);
			if (!oSQL.executeQuery(strSQL))
				throw new Exception ("loading commissions failed...");
			while (oSQL.m_rs.next())
			{
				// Every loaded row becomes a commission of type COMM_BEFORE_ROYALTIES that carries
				// the owner's code, names and job number.
				OneComm c=new OneComm(OneComm.types.COMM_BEFORE_ROYALTIES);
				c.m_lCode=oSQL.m_rs.getLong(1);
				c.m_rown.lCode=oSQL.m_rs.getLong(2);
				c.m_rown.strName=oSQL.getOnlyString(3);
				c.m_rown.strFirstName=oSQL.getOnlyString(4);
				c.m_rown.strNumJob=oSQL.getOnlyString(5);
				c.m_fCommPercentHT=oSQL.m_rs.getDouble(6).floatValue();
				c.m_fCommPriceHT=oSQL.m_rs.getDouble(7).floatValue();
				m_lstComms.add(c);
			}
			oSQL.close();
			
		} catch (Exception e) {
			// Resetting to null lets a later call try again, instead of keeping a list that was
			// only partly filled.
			m_lstComms=null;
			MyMsg.showMsg(null,"Error: "+e.getMessage());
		}
	}
	/**
	 * check if client is living in France
	 * @return
	 */
	public boolean isLivingInFrance() {
		// A blank fiscal country counts as France, and the check trims and ignores case, so "
		// france " also gives true.
		return 
			(strFiscalCountry.trim().length()==0 || 
			 0==strFiscalCountry.trim().compareToIgnoreCase("FRANCE"));
	}
	/**
	 * check if address is in France
	 * @return
	 */
	public boolean isAdrInFrance() {
		// Same rule as isLivingInFrance, applied to the postal country strPays.
		return 
			(strPays.trim().length()==0 || 
			 0==strPays.trim().compareToIgnoreCase("FRANCE"));
	}
	/**
	 * Get the address (street number followed by address line(s))
	 * @return Address
	 */
	public String getAdresse() {
		String sRes="";
		// For example, street number "12" and address "rue Haute" give "12 rue Haute"; a blank or
		// null number returns strAdr alone.
		if (strNumStreet!=null && strNumStreet.trim().length()>0)
			sRes=String.format("%s %s", strNumStreet,strAdr);
		else
			sRes=strAdr;
		return sRes;
	}
	/**
	 * get full adress
	 */
	public String getFullAdresse()
	{
		// Only three %s placeholders are filled, so the text is built from the address, zip and
		// town.
		return String.format("%s %s %s", getAdresse(),strZip,strVille,strPays).trim();
	}
	/**
	 * get First Last Name
	 */
	public String getFirstLastName()
	{
		// A null first name becomes empty; the result is trimmed, so a last name "Doe" alone gives
		// "Doe" with no leading space.
		String strRes=(strFirstName==null)?"":strFirstName.trim();
		if (strName!=null && strName.length()>0)
			strRes+=String.format(" %s", strName);
		
		return strRes.trim();
	}
	/**
	 * get Last First Name
	 */
	public String getLastFirstName()
	{
		String strRes=(strName==null)?"":strName.trim();
		if (strFirstName!=null && strFirstName.length()>0)
			strRes+=String.format(" %s", strFirstName);
		
		return strRes.trim();
	}
	/**
	 * get Aka first last name
	 */
	public String getAkaFirstLastName()
	{
		String strRes=(strAkaFirstName==null)?"":strAkaFirstName.trim();
		if (strAkaName!=null && strAkaName.length()>0)
			strRes+=String.format(" %s", strAkaName);
		
		return strRes.trim();
	}
	/**
	 * get Aka Last first name
	 */
	public String getAkaLastFirstName()
	{
		String strRes=(strAkaName==null)?"":strAkaName.trim();
		if (strAkaFirstName!=null && strAkaFirstName.length()>0)
			strRes+=String.format(" %s", strAkaFirstName);
		
		return strRes.trim();
	}
	/**
	 * get if the rown is in the writers
	 * @return if he is in writers
	 */
	public boolean isInWriters()
	{
		// Role codes 1, 2 and 15 count as writers.
		return (isComposer() || isArranger());
	}
	public boolean isComposer()
	{
		return (iRole==2 || iRole==15);
	}
	public boolean isArranger()
	{
		return (iRole==1);
	}
	/**
	 * get if the rown is in the authors (lyrics)
	 * @return if he is in lyrics
	 */
	public boolean isInLyrics()
	{
		// Role codes 3, 4 and 15 count as lyrics.
		return (isAuthor() || isAdapter());
	}
	public boolean isAuthor()
	{
		return (iRole==4 || iRole==15);
	}
	public boolean isAdapter()
	{
		return (iRole==3);
	}
	/**
	 * get if the role is in the publishing
	 * @return if the roles is in the publishing
	 */
	public boolean isInPublishing()
	{
		// Role codes 10, 11, 12, 14 and 16 count as publishing.
		return (isPublisher() || isCoPublisher() || isSubPublisher() || isSubstPublisher() || isAdministrator());
	}
	public boolean isPublisher()
	{
		return (iRole==10 || iRole==11);   // accept co-publisher as publisher
	}
	/**
	 * test if the client is a co-publisher
	 * @return true or false
	 */
	public boolean isCoPublisher()
	{
		return (iRole==11); 
	}
	public boolean isSubPublisher()
	{
		return (iRole==12);
	}
	public boolean isSubstPublisher()
	{
		return (iRole==14);
	}
	public boolean isOther()
	{
		return (iRole==5);
	}
	public boolean isAdministrator()
	{
		return (iRole==16);
	}
	
	/**
	 * back up all the current values into strOriVals
	 */
	public void copyOriVals()
	{
		// The slot order here must match the comparisons in changed one for one; adding a field
		// means changing both methods and the array size.
		strOriVals=new String[42];
		strOriVals[0]=String.format("%d",lCode); 
		strOriVals[1]=strAdresse;    
		strOriVals[2]=strAppel;      
		strOriVals[3]=strName;
		strOriVals[4]=strFirstName;
		strOriVals[5]=strAdr;   
		strOriVals[6]=strZip;   
		strOriVals[7]=strPays;
		strOriVals[8]=String.format("%d",lCodePays);
		strOriVals[9]=strVille;         
		strOriVals[10]=strAppelComp;      
		strOriVals[11]=strCodeCompta;   
		strOriVals[12]=strMail;         
		strOriVals[13]=strPhone;        
		strOriVals[14]=strComments;     
		strOriVals[15]=strNumAdmin;     
		strOriVals[16]=strNumContracts;
		strOriVals[17]=strNumRib;       
		// Doubles are stored as text formatted with Globals.m_str2Decimal, so two values that
		// format the same are later treated as unchanged.
		strOriVals[18]=String.format(Globals.m_str2Decimal,dCredit1);       
		strOriVals[19]=strNumJob;	       
		strOriVals[20]=strNumStreet;	       
		strOriVals[21]=String.format("%d",iType);     
		strOriVals[22]=strRole;	       
		strOriVals[23]=strPercentM;			  
		strOriVals[24]=strPercentP;  		     
		strOriVals[25]=strPercentS;  		     
		strOriVals[26]=strIPI;		     
		strOriVals[27]=strCoad;		       
		strOriVals[28]=strAkaName;		       
		strOriVals[29]=strAkaFirstName;    
		strOriVals[30]=String.format(Globals.m_str2Decimal,dCredit2);		       
		strOriVals[31]=String.format(Globals.m_str2Decimal,dCredit3);		       
		strOriVals[32]=String.format(Globals.m_str2Decimal,dAdvanceW);
		strOriVals[33]=String.format(Globals.m_str2Decimal,dAdvanceWO);
		strOriVals[34]=String.format(Globals.m_str2Decimal,dPayMini);
		strOriVals[35]=strFiscalCountry;
		strOriVals[36]=String.format(Globals.m_str2Decimal,dTempCredit1);		       
		strOriVals[37]=String.format(Globals.m_str2Decimal,dTempCredit2);		       
		strOriVals[38]=String.format(Globals.m_str2Decimal,dTempCredit3);		       
		strOriVals[39]=strSpecialShare1;
		strOriVals[40]=strNumTva;
		strOriVals[41]=strSiret;
	}
	/**
	 * test if the current value differs from the backup copy
	 * @return
	 */
	public boolean changed()
	{
		// Each live value is converted the same way as in copyOriVals, and the first difference
		// found ends the check with true.
		return
				!objEquals(strOriVals[0],String.format("%d",lCode)) ||
				!objEquals(strOriVals[1],strAdresse) ||    
				!objEquals(strOriVals[2],strAppel) ||      
				!objEquals(strOriVals[3],strName) ||
				!objEquals(strOriVals[4],strFirstName) ||
				!objEquals(strOriVals[5],strAdr) ||   
				!objEquals(strOriVals[6],strZip) ||   
				!objEquals(strOriVals[7],strPays) ||
				!objEquals(strOriVals[8],String.format("%d",lCodePays)) ||
				!objEquals(strOriVals[9],strVille) ||         
				!objEquals(strOriVals[10],strAppelComp) ||      
				!objEquals(strOriVals[11],strCodeCompta) ||   
				!objEquals(strOriVals[12],strMail) ||         
				!objEquals(strOriVals[13],strPhone) ||        
				!objEquals(strOriVals[14],strComments) ||     
				!objEquals(strOriVals[15],strNumAdmin) ||     
				!objEquals(strOriVals[16],strNumContracts) ||
				!objEquals(strOriVals[17],strNumRib) ||       
				!objEquals(strOriVals[18],String.format(Globals.m_str2Decimal,dCredit1) )  ||   
				!objEquals(strOriVals[19],strNumJob) ||	       
				!objEquals(strOriVals[20],strNumStreet) ||	       
				!objEquals(strOriVals[21],String.format("%d",iType))  ||    
				!objEquals(strOriVals[22],strRole) ||	       
				!objEquals(strOriVals[23],strPercentM) ||			  
				!objEquals(strOriVals[24],strPercentP) ||  		     
				!objEquals(strOriVals[25],strPercentS) ||  		     
				!objEquals(strOriVals[26],strIPI) ||		     
				!objEquals(strOriVals[27],strCoad) ||		       
				!objEquals(strOriVals[28],strAkaName) ||    
				!objEquals(strOriVals[29],strAkaFirstName) ||    
				!objEquals(strOriVals[30],String.format(Globals.m_str2Decimal,dCredit2)) ||		       
				!objEquals(strOriVals[31],String.format(Globals.m_str2Decimal,dCredit3)) ||		       
				!objEquals(strOriVals[32],String.format(Globals.m_str2Decimal,dAdvanceW)) ||		       
				!objEquals(strOriVals[33],String.format(Globals.m_str2Decimal,dAdvanceWO)) ||		       
				!objEquals(strOriVals[34],String.format(Globals.m_str2Decimal,dPayMini)) ||		       
				!objEquals(strOriVals[35],strFiscalCountry) ||		       
				!objEquals(strOriVals[36],String.format(Globals.m_str2Decimal,dTempCredit1)) ||		       
				!objEquals(strOriVals[37],String.format(Globals.m_str2Decimal,dTempCredit2)) ||		       
				!objEquals(strOriVals[38],String.format(Globals.m_str2Decimal,dTempCredit3)) ||		       
				!objEquals(strOriVals[39],strSpecialShare1) ||    
				!objEquals(strOriVals[40],strNumTva) ||    
				!objEquals(strOriVals[41],strSiret) 
			;
	}
	
	/**
	 * Treats null and an empty string as equal, so a field that goes from null to "" does not
	 * count as a change; a non-null o1 is compared with equals.
	 */
	private boolean objEquals(Object o1,Object o2)
	{
		return 
				(o1==null && o2==null) ||
				(o1==null && o2.toString().length()==0) ||
				(o2==null && o1.toString().length()==0) ||
				(o1!=null && o1.equals(o2));
	}
	public boolean isRownUsed()
	{
		boolean bRes=false;
		try {
			MyHttpSQL oSQL=new MyHttpSQL (1,false);
			// The UNION returns a row if the code appears in transactions, in commission
			// definitions or in special index entries, or if the record itself already has a
			// sage_export value.
			String strSQL=String.format("SELECT code FROM %snst_rowns_transacts where code_rown=%d UNION "+
					"SELECT code FROM %snst_rowns WHERE code=%d and sage_export is not null UNION "+
					"SELECT code FROM %sinvoices_clients_def_comms WHERE code_rown=%d  UNION "+
					"SELECT code FROM %sinvoices_index_specials WHERE code_rown=%d ",
					Globals.m_schema,lCode,
					Globals.m_schema,lCode,
					Globals.m_schema,lCode,
					Globals.m_schema,lCode
				);
			if (!oSQL.executeQuery(strSQL))
				throw new Exception("Check Right Owner failed");
			if (oSQL.m_rs.next())
			{
				bRes=true;
			}
			oSQL.close();
		}catch (Exception e) {
			// A failed query counts as "used", so callers that block deletion of used records also
			// block it when the check cannot run.
			bRes=true;
		}
		return bRes;
	}	
};
