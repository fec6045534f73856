/*
 * Wraps one MyHttpStatement to run SQL text over HTTP, and keeps the last query's result set so
 * its columns can be read afterwards through getOnlyString. Update commands can be sent one at a
 * time, or collected in a buffer and sent as a single request once the buffer reaches a size limit
 * or an empty command arrives. Each batch that is sent can also be copied to a log file. Its
 * writer is static, so openFile, fileWrite and fileClose act on one file shared by every instance.
 * Errors mostly become a MyMsg.showMsg message or a false return rather than an exception.
 */
package zalriza;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

public class MyHttpSQL
{
    /**
     * Result set of the most recent successful executeQuery; it stays null until a query succeeds
     * and is replaced by each later one.
     */
    MyHttpResultSet m_rs = null;
    MyHttpStatement m_state = null;
    /**
     * Character length at which executeLstUpdate sends the buffer; with a value of 0 or less,
     * every call that leaves the buffer non-empty sends it at once.
     */
    int m_iMaxLstSize = 0;
    StringBuffer m_strBLstCommands = null;
    /**
     * Static, so one log file is shared by all instances; null means batches are not logged.
     */
    static BufferedWriter m_output = null;
    boolean m_bNotReconnect = true;
    /**
     * If creating the statement fails, the error is shown and m_state stays null, so later calls
     * fail inside their own catch blocks.
     */
    public MyHttpSQL(int iMaxSize, boolean bNotReconnectOnFail)
    {
        m_iMaxLstSize   = iMaxSize;
        m_bNotReconnect = bNotReconnectOnFail;
        try
        {
            m_state = new MyHttpStatement();
        }
        catch (SQLException ce)
        {
            MyMsg.showMsg(null, String.format("Error Sql1: %s (%s)" ,ce.getMessage(), ce.getSQLState()));
        }
        catch (Exception ex)
        {
            MyMsg.showMsg(null, String.format("Error Sql2: %s" , ex.getMessage()));
        }
    }

    public void close()
    {
	try { m_rs.close(); m_state.close(); } catch (Exception e) { }
    }

    // query sql ---------------------------------
    public boolean executeQuery(String strSQL)
    {
        boolean bRes = false;
        try
        {
            m_rs = m_state.executeQuery(strSQL);
            bRes  = true;
        }
        catch (SQLException ce) { MyMsg.showMsg(null, String.format("Error ExecQuery1: %s (%s)" ,ce.getMessage(), ce.getSQLState())); }
        catch (Exception ex) { MyMsg.showMsg(null, String.format("Error ExecQuery2: %s" , ex.getMessage())); }
        return bRes;
    }

    /**
     * Unlike executeQuery, any failure here is swallowed without a message and shows only as a
     * false return.
     */
    public boolean executeUpdate(String strSQL)
    {
        boolean bRes = false;
        try
        {
            m_state.executeUpdate(strSQL);
            bRes = true;
        }
        catch (Exception e) {  }
        return bRes;
    }

    // Commands are batched until the buffer reaches m_iMaxLstSize or an empty command flushes it
    public boolean executeLstUpdate(String sSQL, Vector<Integer>vCodesReturned)
    {
        boolean bRes = false;
        String strSQL = sSQL;
        try
        {
            // The separator depends on the mode: with no code vector, commands are joined with
            // ';'; with one, they are joined with ',' and empty input is not appended. Example
            // with a limit of 10 and no vector: 'A=1' then 'B=2' gives 'A=1;B=2' (7 chars, kept);
            // 'C=3' makes it 11 chars, so it is sent; a later '' sends whatever remains, ending in
            // ';' because the empty command is still appended.
            if (m_strBLstCommands == null || m_strBLstCommands.length() == 0) m_strBLstCommands = new StringBuffer(strSQL);
            else
            {
                if (vCodesReturned == null) m_strBLstCommands.append(";").append(strSQL);
                else
                {
                    if (strSQL.length() > 0) m_strBLstCommands.append(",").append(strSQL);
                }
            }
            if ((strSQL.length() == 0 || m_strBLstCommands.length() >= m_iMaxLstSize) && m_strBLstCommands.length() > 0)
            {
                if (vCodesReturned != null)
                {
                    // The joined text is sent as a query, so the first column of each returned row
                    // is collected into vCodesReturned in the order the server returns the rows.
                    m_strBLstCommands.append(" RETURNING code");
                    // je dois executer le query sachant qu'il va y avoir des resultats derriere
                    MyHttpResultSet rsTemp = m_state.executeQuery(m_strBLstCommands.toString());
                    while (rsTemp.next()) { vCodesReturned.add(rsTemp.getInt(1)); }
                    rsTemp.close();
                }
                else
                {
                    m_state.executeUpdate(m_strBLstCommands.toString());
                }
                // The log copy is written only after the send succeeds, so a batch that throws is
                // not logged.
                if (m_output != null) fileWrite();
                m_strBLstCommands = new StringBuffer("");
            }
            bRes = true;
        }
        catch (Exception e)
        {
            bRes = false;
            // A failing batch is discarded rather than kept for the next call, so its commands are
            // not resent.
            m_strBLstCommands = new StringBuffer("");
        }
        return bRes;
    }

    // --------------------------------------------------
    public static String getOnlyString(String value) { return (value == null) ? "" : value; }
    public String getOnlyString(int iCol)
    {
        String result = "";
        // Reads a column of the last query's result and trims it; any failure, including having no
        // result set, yields an empty string.
        try { result = m_rs.getString(iCol).trim(); if (result == null) result = ""; } catch (Exception ie) { result = ""; }
        return result;
    }
    // --------------------------------------------------
    public void openFile(String strFilename)
    {
        File file = new File(strFilename);
        try {
	    FileOutputStream fos = new FileOutputStream(file);
	    // These bytes go to the raw stream before the UTF-8 writer wraps it, so they come ahead of
	    // the start line.
	    byte[] bom={(byte) 0xef, (byte) 0xbb, (byte) 0xbf};
	    fos.write(bom);
	    m_output =new BufferedWriter(new OutputStreamWriter(fos,"UTF8"));
            // The start and end lines carry the current time in milliseconds since the epoch.
            m_output.write( String.format("start:%d\n", (new Date()).getTime()));
        }
        catch (Exception e1) { MyMsg.showMsg(null, "Error opening file"); }
    }
    public void fileWrite()
    {
        try
        {
            // A newline is added after each ';', so a ';'-joined batch is logged one command per
            // line, and batches are separated by a blank line.
            m_output.write(m_strBLstCommands.toString().replace(";", ";\n"));
            m_output.write("\n\n");
        }
        catch (Exception e) { MyMsg.showMsg(null, "Error writing file"); }
    }
    public void fileClose()
    {
        if (m_output == null) return;
        try
        {
            m_output.write( String.format("end:%d\n", (new Date()).getTime()));
            // Nulling the static writer makes later flushes skip logging until openFile runs
            // again.
            m_output.close(); m_output = null;
        }
        catch (Exception e) { MyMsg.showMsg(null, "Error closing file"); }
    }
}
