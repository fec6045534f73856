/*
 * Sends SQL text to web-service endpoints set in Globals and turns the replies into results:
 * executeQuery builds a MyHttpResultSet from a delimited text reply, and executeUpdate parses a
 * count. Both methods prepare the SQL the same way: they escape quotes, URL-encode, encrypt with
 * MCrypt, URL-encode again, and post the result as the form field sql. A reply containing pg_exec
 * is treated as a server-side error and raised as an exception. Each call opens its own
 * connection, so the object holds no state and close does nothing.
 */
package zalriza;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.sql.PreparedStatement;

public class MyHttpStatement
{
    public MyHttpStatement() throws Exception
    {
    }
    
    public void close()
    {
    }
    
    /**
     * Delegates to MyHttpPreparedStatement.create and passes this statement along.
     */
    public PreparedStatement prepareStatement(String strSQL)
    {
        return MyHttpPreparedStatement.create(this, strSQL);
    }
    
        
    // query sql ---------------------------------
    public MyHttpResultSet executeQuery(String strSQL) throws Exception
    {
        MyHttpResultSet rs = new MyHttpResultSet();
        URL url = new URL(Globals.d_szWsQuery); //Send to the Server
        URLConnection connection = url.openConnection();
        connection.setDoInput(true);
        connection.setDoOutput(true);
        // Read timeout of 60 seconds; the connect timeout is left at the URLConnection default.
        connection.setReadTimeout(60000);
        MCrypt mcrypt = new MCrypt();
        String strEncrip = null; 
        String strEncripOut = null;
        // Quotes are doubled first, and each [nst] marker then becomes a single quote, so a'b[nst]
        // is sent as a''b'.
        strEncrip = mcrypt.encrypt(URLEncoder.encode(strSQL.replace("'","''").replace("[nst]", "'"),"UTF-8"));
        strEncripOut = URLEncoder.encode(strEncrip,"UTF-8");
        String urlParameters = String.format("sql=%s",strEncripOut);
        byte[] postData       = urlParameters.getBytes();
        int postDataLength = postData.length;

        connection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
        // The length is the byte count of the encoded body, which is exactly what is written
        // below.
        connection.setRequestProperty("Content-length", String.valueOf(postDataLength));

        OutputStream out;   
        out = connection.getOutputStream();
        out.write(postData);
        out.flush();

        StringBuilder sb = new StringBuilder();
        InputStreamReader in = new InputStreamReader(connection.getInputStream(),"UTF-8"); 
        
        int ch = 0; 
        while(true)
        {
            // The reply is read one char at a time until end of stream.
            ch= in.read();
            if (ch < 0) break;
            sb.append((char)ch);
        }
        in.close();
        if (sb.indexOf("pg_exec") != -1) throw new Exception("Error execQuery:\n"+sb.toString());
        // rows are separated by <||>, columns by <|>
        String[] arr = sb.toString().trim().split("<\\|\\|>");
        int iLen = arr.length;
        for(int i = 0; i < iLen; i++)
        {
             // Splitting on '<||>' yields rows and '</|>' pieces are skipped; the -1 limit keeps
             // trailing empty columns, so 'a<|>b<||>c<|>' gives the rows [a, b] and [c, ''].
             if (arr[i].equals("</|>")) continue;
             rs.addRow(arr[i].split("<\\|>",-1));
        }
        return rs;
    }

    public int executeUpdate(String strSQL) throws Exception
    {
        int iRes = 0;
        URL url = new URL(Globals.d_szWsUpdate); //Send to the Server
        URLConnection connection = url.openConnection();
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setReadTimeout(60000);
        MCrypt mcrypt = new MCrypt();
        String strEncrip = null; 
        String strEncripOut = null;
        strEncrip = mcrypt.encrypt(URLEncoder.encode(strSQL.replace("'","''").replace("[nst]", "'"), "UTF-8"));
        strEncripOut = URLEncoder.encode(strEncrip,"UTF-8");
        String urlParameters = String.format("sql=%s",strEncripOut);

        byte[] postData       = urlParameters.getBytes();
        int postDataLength = postData.length;

        connection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("Content-length", String.valueOf(postDataLength));

        OutputStream out = connection.getOutputStream();
        out.write(postData);
        out.flush();

        /*
          Send back a single integer as a response
        */
        InputStreamReader in = new InputStreamReader(connection.getInputStream(),"UTF-8"); 
        
        StringBuilder sb = new StringBuilder();
        int ch = 0;
        while(true)
        {
            ch= in.read();
            if (ch < 0) break;
            sb.append((char)ch);
        }
        if (sb.indexOf("pg_exec") != -1) throw new Exception("Error execUpdate:\n"+sb.toString());
        // Row separators are stripped before parsing, so a reply such as '3<||>' gives 3; a
        // non-numeric reply is raised as an exception rather than returned as zero.
        try { iRes = Integer.parseInt(sb.toString().replace("<||>", "").trim()); } catch (Exception e) { throw new Exception("Error nb change not retrieved"); }
        return iRes;
    }
}
