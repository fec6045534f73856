/*
 * Pages through a query's results. The constructor opens a statement and loads page 0. movePage
 * reruns the stored SQL for another page. next walks the rows of the current page and, once the
 * page is full, reads one extra row to learn whether a following page exists.
 */
package zalriza;

import java.sql.SQLException;

import javax.swing.JOptionPane;

public class PageSelect
{
    private MyHttpStatement m_state = null;
    private String m_strSQL = "";
    private int m_iNbPerPage;
    private int m_iCurPage;
    private boolean m_bNextPagePresent;
    private int m_iNextDone;
    private MyHttpResultSet m_rs;
    
    public PageSelect(int iNbResPage, String strSQL)
    {
        try
        {
            m_iNbPerPage = iNbResPage;
            m_iCurPage = 0;
            m_bNextPagePresent = false;
            m_iNextDone = 0;
            m_strSQL = null;
            m_rs = null;
            m_state = Globals.connect.createStatement();
            // Any failure here, including statement creation, leaves m_state and m_rs null after
            // showing a message.
            movePage(0, strSQL);
        }
        catch(Exception exc)
        {
            JOptionPane.showMessageDialog(null, Libs.get(134));
            if(m_state != null)
                try
                {
                    m_state.close();
                }
                catch(Exception exc1) { }
            m_state = null;
            m_rs = null;
        }
    }
    
    /**
     * iMore is a page offset relative to the current page. -999999 resets to the first page and
     * negative results are clamped to 0. A null strNewSQL reruns the previous SQL.
     */
    public void movePage(int iMore, String strNewSQL)
    {
        String sSQL;
        if(strNewSQL != null)
            m_strSQL = strNewSQL;
        sSQL = "";
        if(m_iNbPerPage != 0)
        {
            if(iMore == -999999)
                m_iCurPage = 0;
            else
                m_iCurPage += iMore;
            if(m_iCurPage < 0)
                m_iCurPage = 0;
        }
        // In this mode the code_pays conditions are moved from the ON clauses into the WHERE
        // clause. Every "WHERE " occurrence receives them, and paging is done by skipping rows
        // after the query instead of with OFFSET/LIMIT.
        if(Globals.bAccessBdd)
            sSQL = m_strSQL.replace(String.format("ON t1.code_pays=%d AND", Globals.d_iPays), "ON").replace(String.format("ON t2.code_pays=%d AND", Globals.d_iPays), "ON").replace("WHERE ", String.format("WHERE t1.code_pays=%d and t2.code_pays=%d AND ", Globals.d_iPays, Globals.d_iPays));
        else
        if(m_iNbPerPage != 0)
        {
            // One row beyond the page is fetched so next can detect a following page. Example:
            // page 2 with 20 per page gives OFFSET 40 LIMIT 21.
            sSQL = (new StringBuilder()).append(m_strSQL).append(String.format(" OFFSET %d LIMIT %d", new Object[] {
                Integer.valueOf(m_iCurPage * m_iNbPerPage), Integer.valueOf(m_iNbPerPage + 1)
            })).toString();
        } else
        {
            sSQL = m_strSQL;
        }
        try
        {
            if(m_rs != null)
            {
                m_rs.close();
            }
            m_rs = m_state.executeQuery(sSQL);
            if(Globals.bAccessBdd)
                for(int i = 0; i < m_iCurPage * m_iNbPerPage && m_rs.next(); i++) { }
            m_iNextDone = 0;
            m_bNextPagePresent = false;
        }
        catch(Exception e)
        {
            JOptionPane.showMessageDialog(null, (new StringBuilder()).append(Libs.get(135)).append(String.format("\n(%s)", new Object[] {
                e.getMessage()
            })).toString());
        }
    }
    
    public boolean next()
    {
        boolean bRes;
        bRes = false;
        try
        {
            // After a full page, the call returns false but tries one more row to set
            // m_bNextPagePresent. isLastPage is therefore only reliable once next has returned
            // false. With 0 per page there is no limit.
            if(m_iNbPerPage != 0 && m_iNextDone >= m_iNbPerPage)
            {
                if(m_rs.next())
                    m_bNextPagePresent = true;
            } else
            {
                bRes = m_rs.next();
                if(bRes)
                    m_iNextDone++;
            }
        }
        catch(Exception e)
        {
            JOptionPane.showMessageDialog(null, Libs.get(136));
        }
        return bRes;
    }
    
    public boolean isLastPage()
    {
        return !m_bNextPagePresent;
    }
    
    public boolean isFirstPage()
    {
        return m_iCurPage==0;
    }
    
    public int getCurrentPage()
    {
        // The page index is 0-based internally and shown 1-based.
        return m_iCurPage+1;
    }
    
    public int getInt(int iCol)
        throws SQLException
    {
        return m_rs.getInt(iCol);
    }
    
    public String getString(int iCol)
        throws SQLException
    {
        return m_rs.getString(iCol);
    }
    
    /**
     * Only the statement is closed here; m_rs is left as it is.
     */
    public void close()
    {
        try
        {
            m_state.close();
        }
        catch(Exception e)
        {
            JOptionPane.showMessageDialog(null, Libs.get(137));
        }
    }
}
