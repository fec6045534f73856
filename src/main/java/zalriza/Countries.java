/*
 * Caches the pays table as code/name pairs in the static m_lst, with names taken from the
 * Libs.getLang() column and sorted by it. load must run first; until then the lookups return an
 * empty array, "" or 0.
 */
package zalriza;

import java.util.Vector;

/**
 * Countries of the "pays" table: code <-> name (name in the current language), for the client
 * address combos.
 */
public class Countries
{
	static Vector<Countries> m_lst = null;

	long	lCode = 0;
	String	strName = "";

	public Countries()
	{
	}

	static void load()
	{
		Vector<Countries> lst = new Vector<Countries>();
		try
		{
			MyHttpStatement state = Globals.connect.createStatement();
			MyHttpResultSet rs = state.executeQuery(String.format("SELECT code,lib_%d FROM pays ORDER BY lib_%d",
																	Libs.getLang(), Libs.getLang()));
			while (rs.next())
			{
				Countries c = new Countries();
				c.lCode = rs.getLong(1);
				c.strName = rs.getOnlyString(2);
				lst.add(c);
			}
			rs.close();
			state.close();
		}
		catch (Exception e)
		{
			MyMsg.showMsg(null, "Error loading countries...");
		}
		// Assigned even after an error, so m_lst then holds the rows read before the failure.
		m_lst = lst;
	}

	static String[] getListName()
	{
		String[] lst = new String[(m_lst == null) ? 0 : m_lst.size()];
		for (int i = 0; i < lst.length; i++)
			lst[i] = m_lst.get(i).strName;
		return lst;
	}

	/** "" for an unknown code (0 = no country). */
	static String getNameFromCode(long lCode)
	{
		for (int i = 0; m_lst != null && i < m_lst.size(); i++)
			if (m_lst.get(i).lCode == lCode)
				return m_lst.get(i).strName;
		return "";
	}

	/** 0 for an unknown name. */
	static long getCodeFromName(String strName)
	{
		// Exact, case-sensitive match; when two names are the same, the first in name order wins.
		for (int i = 0; m_lst != null && i < m_lst.size(); i++)
			if (m_lst.get(i).strName.equals(strName))
				return m_lst.get(i).lCode;
		return 0;
	}
}
