package standin;

/*
 * Stand-in of the vendor's web service and hosts (www.vendor.example and the other *.example hosts
 * the program names): the SQL scripts stateQue/stateUpd_<base>_post.php on a local PostgreSQL, checkip.php,
 * the mail scripts (messages written to an outbox folder), the pdfs_xls templates, a blank image for
 * every logo/cover, and phpSacemSearch.php. The program reaches it as its HTTP proxy
 * (-Dhttp.proxyHost=localhost -Dhttp.proxyPort=8765), so requests arrive with absolute URLs.
 * Settings (system property, else environment variable, else default):
 *   standin.port / STANDIN_PORT (8765), standin.jdbc / STANDIN_JDBC (jdbc:postgresql://localhost:5432/ref),
 *   standin.user / STANDIN_USER (zalriza), standin.password / STANDIN_PASSWORD (zalriza),
 *   standin.outbox / STANDIN_OUTBOX (target/outbox), standin.templates / STANDIN_TEMPLATES (src/main/templates)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import zalriza.MCrypt;

public class VendorServer
{
	static String m_strJdbc, m_strUser, m_strPwd;
	static File m_fOutbox, m_fTemplates;
	static Connection m_connect = null;
	static int m_iMailCount = 0;

	static final Pattern d_patSql = Pattern.compile(".*/ecsweb/state(Que|Upd)_\\w+_post\\.php");
	static final Pattern d_patMail = Pattern.compile(".*/(account_ask|forgot_pwd|forgot_demo_pwd|info_generation|info_demo_generation)\\.php");
	static final Pattern d_patImage = Pattern.compile("(?i).*\\.(png|jpg|jpeg|gif)");

	static String setting(String strName, String strEnv, String strDefault)
	{
		String s = System.getProperty(strName);
		if (s == null) s = System.getenv(strEnv);
		return (s == null || s.isEmpty()) ? strDefault : s;
	}

	public static void main(String[] args) throws Exception
	{
		int iPort = Integer.parseInt(setting("standin.port", "STANDIN_PORT", "8765"));
		m_strJdbc = setting("standin.jdbc", "STANDIN_JDBC", "jdbc:postgresql://localhost:5432/ref");
		m_strUser = setting("standin.user", "STANDIN_USER", "zalriza");
		m_strPwd = setting("standin.password", "STANDIN_PASSWORD", "zalriza");
		m_fOutbox = new File(setting("standin.outbox", "STANDIN_OUTBOX", "target/outbox"));
		m_fTemplates = new File(setting("standin.templates", "STANDIN_TEMPLATES", "src/main/templates"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", iPort), 0);
		// one thread: requests are served in turn over one database connection
		server.createContext("/", VendorServer::handle);
		server.start();
		System.out.println("stand-in listening on 127.0.0.1:" + iPort + ", database " + m_strJdbc);
	}

	static void handle(HttpExchange ex)
	{
		try
		{
			URI uri = ex.getRequestURI();
			String strHost = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
			String strPath = uri.getPath() == null ? "" : uri.getPath();
			byte[] bBody = ex.getRequestBody().readAllBytes();
			Map<String, String> mapParams = parseForm(uri.getRawQuery());
			mapParams.putAll(parseForm(new String(bBody, "ISO-8859-1")));
			Matcher m;
			if ((m = d_patSql.matcher(strPath)).matches())
			{
				String strSql = URLDecoder.decode(new MCrypt().decrypt(mapParams.getOrDefault("sql", "")), "UTF-8");
				send(ex, 200, "text/plain; charset=UTF-8", runSql(strSql, m.group(1).equals("Upd")).getBytes("UTF-8"));
			}
			else if (strPath.endsWith("/checkip.php"))
				send(ex, 200, "text/plain", ex.getRemoteAddress().getAddress().getHostAddress().getBytes("UTF-8"));
			else if ((m = d_patMail.matcher(strPath)).matches())
			{
				writeMail(m.group(1), strHost, mapParams);
				send(ex, 200, "text/plain", "OK".getBytes("UTF-8"));
			}
			else if (strPath.equals("/app/java/scripts/phpSacemSearch.php"))
				send(ex, 200, "text/plain; charset=UTF-8", String.valueOf(SacemSearch.answer(mapParams)).getBytes("UTF-8"));
			else
			{
				String strName = strPath.substring(strPath.lastIndexOf('/') + 1);
				File f = new File(m_fTemplates, strName);
				if (strPath.contains("/pdfs_xls/") && !strName.isEmpty() && f.isFile())
					send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
				else if (d_patImage.matcher(strName).matches())
					send(ex, 200, "image/" + strName.substring(strName.lastIndexOf('.') + 1).toLowerCase().replace("jpg", "jpeg"), blankImage(strName));
				else send(ex, 404, "text/plain", ("Not found: " + strHost + strPath).getBytes("UTF-8"));
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			try { send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8")); } catch (Exception e2) { }
		}
		finally { ex.close(); }
	}

	static Map<String, String> parseForm(String strRaw) throws Exception
	{
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (strRaw == null || strRaw.isEmpty()) return map;
		for (String strPair : strRaw.split("&"))
		{
			int i = strPair.indexOf('=');
			if (i < 0) map.put(URLDecoder.decode(strPair, "UTF-8"), "");
			else map.put(URLDecoder.decode(strPair.substring(0, i), "UTF-8"), URLDecoder.decode(strPair.substring(i + 1), "UTF-8"));
		}
		return map;
	}

	static void send(HttpExchange ex, int iCode, String strType, byte[] bData) throws Exception
	{
		ex.getResponseHeaders().set("Content-Type", strType);
		ex.sendResponseHeaders(iCode, bData.length == 0 ? -1 : bData.length);
		ex.getResponseBody().write(bData);
	}

	static Connection connection() throws Exception
	{
		if (m_connect == null || !m_connect.isValid(2))
		{
			if (m_connect != null) try { m_connect.close(); } catch (Exception e) { }
			m_connect = DriverManager.getConnection(m_strJdbc, m_strUser, m_strPwd);
			// the driver starts the session in DateStyle ISO; the database setting is 'ISO, DMY'
			try (Statement st = m_connect.createStatement()) { st.execute("SET DateStyle TO 'ISO, DMY'"); }
		}
		return m_connect;
	}

	/**
	 * Runs the text as sent (several statements may be joined by ';'), like PHP's pg_exec.
	 * Query: the rows of the last result, each field followed by <|>, each row by <||>, no rows </|>.
	 * Update: all statements in one transaction, the answer is the row count of the last one.
	 * An error answers "pg_exec(): Query failed: <message>".
	 */
	static String runSql(String strSql, boolean bUpdate)
	{
		Connection c = null;
		try
		{
			c = connection();
			c.setAutoCommit(!bUpdate);
			StringBuilder sbRows = new StringBuilder("</|>");
			int iCount = 0;
			try (Statement st = c.createStatement())
			{
				st.setEscapeProcessing(false);
				boolean bResult = st.execute(strSql);
				while (true)
				{
					if (bResult)
					{
						sbRows.setLength(0);
						iCount = 0;
						try (ResultSet rs = st.getResultSet())
						{
							int iCols = rs.getMetaData().getColumnCount();
							while (rs.next())
							{
								for (int i = 1; i <= iCols; i++) sbRows.append(escape(rs.getString(i))).append("<|>");
								sbRows.append("<||>");
								iCount++;
							}
						}
						if (iCount == 0) sbRows.append("</|>");
					}
					else
					{
						int iUpd = st.getUpdateCount();
						if (iUpd == -1) break;
						iCount = iUpd;
						sbRows.setLength(0);
						sbRows.append("</|>");
					}
					bResult = st.getMoreResults();
				}
			}
			if (bUpdate) c.commit();
			return bUpdate ? String.valueOf(iCount) : sbRows.toString();
		}
		catch (Exception e)
		{
			if (c != null) try { if (!c.getAutoCommit()) c.rollback(); } catch (Exception e2) { }
			return "pg_exec(): Query failed: " + e.getMessage();
		}
	}

	static String escape(String s)
	{
		if (s == null) return "";
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static synchronized void writeMail(String strScript, String strHost, Map<String, String> mapParams) throws Exception
	{
		m_fOutbox.mkdirs();
		String strStamp = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
		File f = new File(m_fOutbox, String.format("%s-%03d-%s.txt", strStamp, ++m_iMailCount, strScript));
		StringBuilder sb = new StringBuilder("script: " + strHost + "/" + strScript + ".php\n");
		// [nst] marks a quoted value, as in the SQL the program sends: the value is what stands between the marks
		for (Map.Entry<String, String> e : mapParams.entrySet()) sb.append(e.getKey()).append(": ").append(e.getValue().replace("[nst]", "")).append("\n");
		Files.write(f.toPath(), sb.toString().getBytes("UTF-8"));
	}

	static byte[] blankImage(String strName) throws Exception
	{
		String strExt = strName.substring(strName.lastIndexOf('.') + 1).toLowerCase();
		if (strExt.equals("jpeg")) strExt = "jpg";
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 64, 64);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, strExt, out);
		return out.toByteArray();
	}
}
