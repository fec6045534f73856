/*
 * Holds one commission: the right owner it is paid to, a percentage and a price, a type, a payment
 * date, comments and a label. The constructor creates a blank OneClient as owner, so m_rown is
 * non-null unless replaced. loadRownInfos then fills that owner's names and job number from
 * nst_rowns, using the code already set on it.
 */
package zalriza;

public class OneComm {
	long m_lCode=0; // commission code
	OneClient m_rown;
	float   m_fCommPercentHT;
	float   m_fCommPriceHT;
	/**
	 * Stores the ordinal of types, so reordering the enum constants changes what stored values
	 * mean.
	 */
	int     m_iType;
	String  m_strPaymentDate;
	String  m_sComments;
	String  m_sLib;
	enum types {COMM_UNKNOWN,COMM_BEFORE_ROYALTIES,COMM_AFTER_ROYALTIES}
	
	/**
	 * Constructor
	 * @param type
	 */
	public OneComm(types type)
	{
		m_iType=type.ordinal();
		m_fCommPercentHT=0.0f;
		m_fCommPriceHT=0.0f;
		m_rown=new OneClient();
		m_sComments=""; //comments
		m_sLib="";     //lib somehow for shows
		m_strPaymentDate="";
	}
	public void loadRownInfos()
	{
		// Does nothing without an owner or when the owner code is still 0; if several rows match,
		// the last one wins, and on error the fields keep their old values.
		if (!(m_rown==null || m_rown.lCode==0))
		{
			try {
				MyHttpSQL oSQL=new MyHttpSQL(1,false);
				String strSQL=String.format("SELECT lname,fname,njob FROM %snst_rowns WHERE code=%d ", 
						Globals.m_schema,
						m_rown.lCode
						);
				if (!oSQL.executeQuery(strSQL))
					throw new Exception ("loading infos failed...");
				while (oSQL.m_rs.next())
				{
					m_rown.strName=oSQL.getOnlyString(1);
					m_rown.strFirstName=oSQL.getOnlyString(2);
					m_rown.strNumJob=oSQL.getOnlyString(3);
				}
				oSQL.close();
				
			} catch (Exception e) {
				MyMsg.showMsg(null,"Error loading right owner infos: "+e.getMessage());
			}
		}
	}
}
