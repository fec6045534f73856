/*
 * Decodes HTML character references in text: the five XML names, the Latin-1 names, and decimal or
 * hexadecimal numeric forms. The name table is built once, lazily, under synchronization.
 */
package zalriza;

/* Decodage des entites HTML des valeurs renvoyees par le service web (&amp; &lt; &eacute; &#233; &#xE9; ...) */

import java.util.HashMap;

public class HtmlEntities
{
	private static HashMap<String, Integer> m_mapEntities = null;

	// Latin-1 names, from &nbsp; (160) to &yuml; (255)
	private static final String d_szLatin1 =
		"nbsp iexcl cent pound curren yen brvbar sect uml copy ordf laquo not shy reg macr "
		+ "deg plusmn sup2 sup3 acute micro para middot cedil sup1 ordm raquo frac14 frac12 frac34 iquest "
		+ "Agrave Aacute Acirc Atilde Auml Aring AElig Ccedil Egrave Eacute Ecirc Euml Igrave Iacute Icirc Iuml "
		+ "ETH Ntilde Ograve Oacute Ocirc Otilde Ouml times Oslash Ugrave Uacute Ucirc Uuml Yacute THORN szlig "
		+ "agrave aacute acirc atilde auml aring aelig ccedil egrave eacute ecirc euml igrave iacute icirc iuml "
		+ "eth ntilde ograve oacute ocirc otilde ouml divide oslash ugrave uacute ucirc uuml yacute thorn yuml";

	private static synchronized HashMap<String, Integer> getMap()
	{
		if (m_mapEntities == null)
		{
			m_mapEntities = new HashMap<String, Integer>();
			m_mapEntities.put("amp", 38);
			m_mapEntities.put("lt", 60);
			m_mapEntities.put("gt", 62);
			m_mapEntities.put("quot", 34);
			m_mapEntities.put("apos", 39);
			String[] arrNames = d_szLatin1.split(" ");
			// Names take consecutive code points by position, so "nbsp" maps to 160, "iexcl" to
			// 161, and so on through the list.
			for (int i = 0; i < arrNames.length; i++) m_mapEntities.put(arrNames[i], 160 + i);
		}
		return m_mapEntities;
	}

	public static String decode(String strText)
	{
		// Null, and text without '&', come back as the same object with no copy.
		if (strText == null || strText.indexOf('&') == -1) return strText;
		HashMap<String, Integer> map = getMap();
		StringBuilder sb = new StringBuilder();
		int iLen = strText.length();
		int i = 0;
		while (i < iLen)
		{
			char c = strText.charAt(i);
			int iEnd = (c == '&') ? strText.indexOf(';', i) : -1;
			// Accepts a name of 1 to 9 characters between '&' and the next ';'. For "&#233;", i is
			// 0 and iEnd is 5, giving the name "#233"; "&;" fails the test and its '&' is kept as
			// a literal.
			if (iEnd > i + 1 && iEnd - i <= 10)
			{
				String strName = strText.substring(i + 1, iEnd);
				Integer iChar = null;
				try
				{
					if (strName.startsWith("#x") || strName.startsWith("#X")) iChar = Integer.parseInt(strName.substring(2), 16);
					else if (strName.startsWith("#")) iChar = Integer.parseInt(strName.substring(1));
					else iChar = map.get(strName);
				}
				catch (Exception e) { iChar = null; }
				if (iChar != null && Character.isValidCodePoint(iChar))
				{
					sb.appendCodePoint(iChar);
					i = iEnd + 1;
					continue;
				}
			}
			// Unknown names, bad numbers and invalid code points leave the reference as written:
			// only the '&' is copied here and the scan resumes on the next character.
			sb.append(c);
			i++;
		}
		return sb.toString();
	}
}
