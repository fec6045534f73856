package zalriza;

/* PreparedStatement du service web: chaque ? devient un litteral SQL puis la requete passe par MyHttpStatement.executeQuery */

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLFeatureNotSupportedException;
import java.util.HashMap;

public class MyHttpPreparedStatement implements InvocationHandler
{
	private MyHttpStatement m_state;
	private String m_strSQL;
	private HashMap<Integer, String> m_mapValues = new HashMap<Integer, String>();

	private MyHttpPreparedStatement(MyHttpStatement state, String strSQL)
	{
		m_state  = state;
		m_strSQL = strSQL;
	}

	/**
	 * Only setString, setInt, executeQuery() and close are handled; any other method throws
	 * SQLFeatureNotSupportedException.
	 */
	public static PreparedStatement create(MyHttpStatement state, String strSQL)
	{
		return (PreparedStatement)Proxy.newProxyInstance(PreparedStatement.class.getClassLoader(),
			new Class<?>[] { PreparedStatement.class }, new MyHttpPreparedStatement(state, strSQL));
	}

	/**
	 * A text becomes convert_from(decode([nst]<hex of its UTF-8 bytes>[nst],[nst]hex[nst]),[nst]UTF8[nst]):
	 * only the digits 0-9a-f sit between the markers, so no quote, backslash or [nst] of the value
	 * can end the literal, whatever standard_conforming_strings is.
	 */
	public static String sqlLiteral(String strValue) throws Exception
	{
		if (strValue == null) return "NULL";
		StringBuilder sb = new StringBuilder("convert_from(decode([nst]");
		for (byte b : strValue.getBytes("UTF-8")) sb.append(String.format("%02x", b & 0xff));
		return sb.append("[nst],[nst]hex[nst]),[nst]UTF8[nst])").toString();
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
	{
		String strName = method.getName();
		if (strName.equals("setString")) m_mapValues.put((Integer)args[0], sqlLiteral((String)args[1]));
		else if (strName.equals("setInt")) m_mapValues.put((Integer)args[0], String.valueOf((int)(Integer)args[1]));
		else if (strName.equals("executeQuery") && args == null)
		{
			// the ? are replaced in order; a ? inside a value cannot occur (hex)
			StringBuilder sb = new StringBuilder();
			int iParam = 0;
			// Every '?' counts, even one inside a quoted literal or a comment of m_strSQL.
			for (char c : m_strSQL.toCharArray())
			{
				if (c != '?') { sb.append(c); continue; }
				// Parameters are 1-based. Values are kept after the query, so it can run again
				// until close; values for unused indexes are ignored.
				String strValue = m_mapValues.get(++iParam);
				if (strValue == null) throw new java.sql.SQLException("No value for parameter " + iParam);
				sb.append(strValue);
			}
			return resultSet(m_state.executeQuery(sb.toString()));
		}
		else if (strName.equals("close")) m_mapValues.clear();
		else throw new SQLFeatureNotSupportedException(strName);
		// The setters and close are void, so null is returned.
		return null;
	}

	// ResultSet giving next, getString, getInt and close of MyHttpResultSet
	static ResultSet resultSet(final MyHttpResultSet rs)
	{
		return (ResultSet)Proxy.newProxyInstance(ResultSet.class.getClassLoader(), new Class<?>[] { ResultSet.class },
			new InvocationHandler()
			{
				public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
				{
					String strName = method.getName();
					// Only the column-index forms; getString(String) and the like throw.
					boolean bIndex = args != null && args.length == 1 && args[0] instanceof Integer;
					if (strName.equals("next")) return rs.next();
					if (strName.equals("getString") && bIndex) return rs.getString((Integer)args[0]);
					if (strName.equals("getInt") && bIndex)
					{
						Integer i = rs.getInt((Integer)args[0]);
						// Returning null for an int method through a proxy would raise
						// NullPointerException, so a bad value becomes an SQLException instead.
						if (i == null) throw new java.sql.SQLException("Bad integer in column " + args[0]);
						return i;
					}
					if (strName.equals("close")) { rs.close(); return null; }
					throw new SQLFeatureNotSupportedException(strName);
				}
			});
	}
}
