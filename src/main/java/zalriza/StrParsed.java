/*
 * Holds a string and cuts delimited blocks out of it one call at a time, shrinking the held string
 * each time.
 */
package zalriza;

class StrParsed
{
    String m_str;
    public StrParsed(String str)
    {
       m_str = str;
    }
    /**
     * Pairs the first opener with its closer by skipping nested pairs. For example, "a<b<c>d>e"
     * with "<" and ">" returns "b<c>d" and keeps "ae". With no opener or no closer it returns ""
     * and leaves the string unchanged.
     */
    public String extractBalise(String balDeb, String balFin)
    {
        String strBuf = m_str;
        String strRes = "";
        int iPos1 = strBuf.indexOf(balDeb,0);
        if (iPos1 != -1)
        {
            int iPos2 = strBuf.indexOf(balDeb,iPos1+1);
            int iPos3 = strBuf.indexOf(balFin,iPos1+1);
            while (iPos2 != -1 && iPos3 > iPos2)
            {
                iPos2 = strBuf.indexOf(balDeb,iPos2+1);
                iPos3 = strBuf.indexOf(balFin,iPos3+1);
            }
            if (iPos3 == -1)
                return strRes;
            strRes = strBuf.substring(iPos1+balDeb.length(),iPos3);
            strBuf = strBuf.substring(0,iPos1)+strBuf.substring(iPos3+balFin.length());
            m_str = strBuf;
        }
        return strRes;
    }
}
