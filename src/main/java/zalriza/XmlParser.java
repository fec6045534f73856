package zalriza;

class XmlParser {
    
    String m_str;
    
    public XmlParser(String str) {
        
        m_str = str;
        
    }
    
    /**
     * Returns the text between the first top-level balDeb and its matching balFin, with the whole
     * element cut out of m_str. Nesting is matched by counting repeated balDeb and balFin strings
     * only.
     */
    public String extractBalise(String balDeb, String balFin) {
        
        String strRes = "";
        
        String strBuf = m_str;
        
        int iPos1 = strBuf.indexOf(balDeb, 0);
        
        // is it an "alone" tag ?
        if (iPos1 != -1) {
            // we exclude tags stated within other tags
            String strTmp = m_str.substring(0, iPos1);
            // Counts "<" openings minus "</" and "/>" closings in the text before the match, so
            // any non-zero count means the match sits inside another element.
            int iOpened=0, iS= strTmp.length();
            for(int i=0; i<iS-1; i++) {
                if (strTmp.substring(i, i+2).equals("</")) { iOpened--; }
                else if (strTmp.substring(i, i+2).equals("/>")) { iOpened--; } //Auto closed tag
                else if (strTmp.charAt(i)=='<') { iOpened++; }
            }
            // A nested match is treated as not found: nothing is removed and "" is returned.
            if (iOpened!=0) {
                iPos1 = -1; 
            }
        }
        
        // iPos3 can be -1 when no closing tag follows; the element is then treated as not found
        // and "" is returned.
        if (iPos1 != -1) {
            // position of next identical tag
            int iPos2 = strBuf.indexOf(balDeb, iPos1+1);
            // position of next closing tag
            int iPos3 = strBuf.indexOf(balFin, iPos1+balDeb.length());
            // We are interested with most external tags
            while((iPos2 != -1) && (iPos3 > iPos2)) {
                // dig further
                iPos2 = strBuf.indexOf(balDeb, iPos2+1);
                // position of next closing tag
                iPos3 = strBuf.indexOf(balFin, iPos3+1);
            }
            if (iPos3 == -1) {
                return strRes;
            }
            // content between the tags
            strRes = strBuf.substring(iPos1 + balDeb.length(), iPos3);
            
            // removing the tag from the buffer
            strBuf = strBuf.substring(0, iPos1) + strBuf.substring(iPos3 + balFin.length());
            
            // Each successful call consumes the matched element, so repeated calls with the same
            // tags return the following siblings in order.
            m_str = strBuf;
        }
        
        // "" means either no match or an empty element; the two cases look the same to the caller.
        return strRes;
    }
    
    // same as extractBalise but without the "nested" test
    // we parse tag only. Internal tags (other than closing ones) are allowed
    public String extractSimpleBalise(String balDeb, String balFin) {
        
        String strRes = "";
        
        String strBuf = m_str;
        
        // Skips the nesting count, so a match inside another element is still extracted.
        int iPos1 = strBuf.indexOf(balDeb, 0);
        
        if (iPos1 != -1) {
            // position of next identical tag
            int iPos2 = strBuf.indexOf(balDeb, iPos1+1);
            // position of next closing tag
            int iPos3 = strBuf.indexOf(balFin, iPos1+balDeb.length());
            // We are interested with most external tags
            while((iPos2 != -1) && (iPos3 > iPos2)) {
                // dig further
                iPos2 = strBuf.indexOf(balDeb, iPos2+1);
                // position of next closing tag
                iPos3 = strBuf.indexOf(balFin, iPos3+1);
            }
            if (iPos3 == -1) {
                return strRes;
            }
            // content between the tags
            strRes = strBuf.substring(iPos1 + balDeb.length(), iPos3);
            
            // removing the tag from the buffer
            strBuf = strBuf.substring(0, iPos1) + strBuf.substring(iPos3 + balFin.length());
            
            m_str = strBuf;
        }
        
        return strRes;
    }
    
}
