package zalriza;

import java.util.Vector;

/**
 * Right owners (nst_rowns) of the client schema. The right-owner manager itself is opened
 * nowhere, so only the loader used by the commissions table (JTableComms) is here.
 */
public class JDlgRightOwners {

	/**
	 * Loads the right owners, sorted by name, as OneClient (lCode, strName, strFirstName,
	 * strNumJob). Never null: on failure the vector is empty or partial.
	 * @param bOnlyNotExported : true = only the owners not yet exported to Sage (sage_export null)
	 * @param bShowErrors : true = a failed query is shown to the user
	 */
	public static Vector<OneClient> loadRightOwners(boolean bOnlyNotExported, boolean bShowErrors)
	{
		Vector<OneClient> vRes=new Vector<OneClient>();
		// Closed after the try, so it is released on both success and failure.
		MyHttpSQL oSQL=new MyHttpSQL(1,false);
		try {
			// The filter clause is inserted as a whole, and is empty when every owner is wanted.
			String strSQL=String.format("SELECT code,lname,fname,njob FROM %snst_rowns %s ORDER BY lname,fname",
					Globals.m_schema,
					bOnlyNotExported?"WHERE sage_export IS NULL":"");
			// A failed query goes to the same catch as a read error, so it is shown only when
			// bShowErrors is set.
			if (!oSQL.executeQuery(strSQL))
				throw new Exception("loading right owners failed...");
			while (oSQL.m_rs.next())
			{
				OneClient c=new OneClient();
				// The code is read as a long here.
				c.lCode=oSQL.m_rs.getLong(1);
				c.strName=oSQL.getOnlyString(2);
				c.strFirstName=oSQL.getOnlyString(3);
				c.strNumJob=oSQL.getOnlyString(4);
				vRes.add(c);
			}
		} catch (Exception e) {
			if (bShowErrors)
				MyMsg.showMsg(null,"Error: "+e.getMessage());
		}
		oSQL.close();
		return vRes;
	}
}
