/*
 * Result set that reads either from a wrapped JDBC ResultSet, when m_jdbcResultSet is set, or from
 * string rows added through addRow. In row mode, next advances a cursor and each getter parses a
 * cell of the current row, with columns numbered from 1 as in JDBC. Getters return null instead of
 * throwing when a read fails, and blank numeric cells read as zero.
 */
package zalriza;

import java.sql.ResultSet;
import java.util.Vector;

public class MyHttpResultSet
{
	private Vector<String[]> vectRows=new Vector<String[]>();
	public ResultSet m_jdbcResultSet;
	/**
	 * Starts before the first row, so next must be called before any getter.
	 */
	private int indexRow=-1;
	
	public MyHttpResultSet()
	{
		super();
		m_jdbcResultSet=null;
	}
	public void addRow(String[] s)
	{
		vectRows.add(s);
	}
	public void close()
	{
		try
		{
			if (m_jdbcResultSet!=null)  m_jdbcResultSet.close();
		}
		catch (Exception e) {}
	}
	public boolean next()
	{
		boolean bRes=false;
		try
		{
			// In row mode the pre-increment moves the cursor first: with two rows, next returns
			// true, true, then false.
			if (m_jdbcResultSet!=null)  bRes=m_jdbcResultSet.next();
			else bRes=(++indexRow<vectRows.size());
			
		}
		catch (Exception e)
		{
			bRes=false;
		}
		return bRes;
	}
	public Integer getInt(int iCol)
	{
		Integer i=null;
		try
		{
			if (m_jdbcResultSet!=null) i=m_jdbcResultSet.getInt(iCol);
			else 
			{
				// Column iCol maps to array index iCol-1; a blank cell yields 0, and text such as
				// "abc" yields null through the catch.
				String s=vectRows.get(indexRow)[iCol-1].trim();
				i=new Integer(s.length()>0?(int)Integer.parseInt(s):0);
			}
		}
		catch (Exception e) 
		{
			i=null;
		}
		return i;
	}
	public Long getLong(int iCol)
	{
		Long l=null;
		try
		{
			if (m_jdbcResultSet!=null) l=m_jdbcResultSet.getLong(iCol);
			else
			{
				String s=vectRows.get(indexRow)[iCol-1].trim();
				l=new Long(s.length()>0?(long)Long.parseLong(s):0);
			}
		}
		catch (Exception e) 
		{
			l=null;
		}
		return l;
	}
	public Double getDouble(int iCol)
	{
		Double l=null;
		try
		{
			if (m_jdbcResultSet!=null) l=m_jdbcResultSet.getDouble(iCol);
			else 
			{
				String s=vectRows.get(indexRow)[iCol-1].trim();
				l=new Double(s.length()>0?(double)Double.parseDouble(s):0);
			}
		}
		catch (Exception e) 
		{
			l=null;
		}
		return l;
	}
	public Float getFloat(int iCol)
	{
		Float l=null;
		try
		{
			if (m_jdbcResultSet!=null) l=m_jdbcResultSet.getFloat(iCol);
			else 
			{
				String s=vectRows.get(indexRow)[iCol-1].trim();
				l=new Float(s.length()>0?(float)Float.parseFloat(s):0);
			}
		}
		catch (Exception e) 
		{
			l=null;
		}
		return l;
	}
	public String getString(int iCol)
	{
		String s=null;
		try
		{
			// Row cells have &lt; turned into < before the HTML entity decoding, then are trimmed;
			// a null JDBC string yields null through the catch.
			if (m_jdbcResultSet!=null) s=m_jdbcResultSet.getString(iCol).trim();
			else s=HtmlEntities.decode(vectRows.get(indexRow)[iCol-1].replace("&lt;", "<").trim());
		}
		catch (Exception e) 
		{
			s=null;
		}
		return s;
	}
	/**
	 * Like getString but never null: a null or failing read becomes an empty string.
	 */
	public String getOnlyString(int iCol)
	{
		String str="";
		try
		{
			if (m_jdbcResultSet!=null) str=m_jdbcResultSet.getString(iCol).trim();
			else str=getString(iCol).trim();
			if (str==null) str="";
		}
		catch (Exception e) 
		{
			str="";
		}
		return str;
	}
	
}
