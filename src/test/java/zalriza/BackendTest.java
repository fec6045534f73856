/*
 * Runs the program's HTTP SQL classes against a live database. Queries read back rows with NULLs,
 * timestamps and empty strings, and an empty result. Text with markup, accents and quotes is
 * inserted and read back, failing SQL must be reported, statements sent together must roll back as
 * one, and a prepared statement must bind awkward text. insertEntry is the helper that writes a
 * tagged row and returns its generated code, and cleanUp deletes every tagged row once all tests
 * have run.
 */
package zalriza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/**
 * The program's own SQL path (MyHttpSQL / MyHttpStatement / MyHttpResultSet) against the stand-in
 * and PostgreSQL. Needs scripts/backend running and -Dhttp.proxyHost=localhost -Dhttp.proxyPort=8765.
 * Rows written here go to edl_entries with typ 9999 and are deleted at the end.
 */
class BackendTest
{
	/**
	 * Value written into the typ column of every row these tests insert, so cleanUp can remove
	 * them all with one statement and leave other rows alone.
	 */
	static final int d_iTestTyp = 9999;

	/**
	 * Inserts one edl_entries row through MyHttpSQL.executeLstUpdate, which fills vCodes with the
	 * generated codes; exactly one code is expected and returned. strLib is formatted straight
	 * into the statement, so the caller's text must survive the program's SQL path unchanged.
	 */
	static int insertEntry(String strLib) throws Exception
	{
		Vector<Integer> vCodes = new Vector<Integer>();
		MyHttpSQL oSQL = new MyHttpSQL(1, false);
		assertTrue(oSQL.executeLstUpdate(String.format("INSERT INTO edl_entries (libelle,typ) VALUES([nst]%s[nst],%d)", strLib, d_iTestTyp), vCodes));
		assertEquals(1, vCodes.size());
		return vCodes.get(0);
	}

	/**
	 * Runs once after every test of the class, so rows from insertEntry stay readable until then.
	 */
	@AfterAll
	static void cleanUp() throws Exception
	{
		new MyHttpStatement().executeUpdate(String.format("DELETE FROM edl_entries WHERE typ=%d", d_iTestTyp));
	}

	@Test
	void severalRowsWithNullAndTimestamp() throws Exception
	{
		// Three rows ordered by a: row 1 has text and a timestamp, row 2 has NULL text and a NULL
		// timestamp, row 3 has an empty string.
		MyHttpResultSet rs = new MyHttpStatement().executeQuery("SELECT * FROM (VALUES (1,[nst]un[nst],[nst]2026-03-04[nst]::timestamp),(2,NULL,NULL),(3,[nst][nst],NULL)) t(a,b,c) ORDER BY a");
		assertTrue(rs.next());
		assertEquals(1, rs.getInt(1));
		assertEquals("un", rs.getString(2));
		// A timestamp column is read as text and carries the time of day.
		assertEquals("2026-03-04 00:00:00", rs.getString(3));
		assertTrue(rs.next());
		assertEquals(2, rs.getInt(1));
		// NULL text reads as "" and a NULL column read as int gives 0, so row 3's empty string
		// cannot be told apart from row 2's NULL.
		assertEquals("", rs.getString(2));
		assertEquals(0, rs.getInt(3));
		assertTrue(rs.next());
		assertEquals("", rs.getString(2));
		assertFalse(rs.next());
	}

	@Test
	void emptyResultHasNoRow() throws Exception
	{
		assertFalse(new MyHttpStatement().executeQuery("SELECT code FROM pays WHERE code<0").next());
		// MyHttpSQL.executeQuery returns only success and leaves the rows in m_rs, unlike
		// MyHttpStatement, which returns the result set.
		MyHttpSQL oSQL = new MyHttpSQL(1, false);
		assertTrue(oSQL.executeQuery("SELECT valeur FROM parametres WHERE libelle=[nst]allow_connection[nst]"));
		assertTrue(oSQL.m_rs.next());
		assertEquals(1, oSQL.m_rs.getInt(1));
		assertFalse(oSQL.m_rs.next());
	}

	@Test
	void textWithMarkupAccentAndApostropheReadBack() throws Exception
	{
		// Markup, an already escaped entity, accents, apostrophes, pipe sequences and double
		// quotes in one value, which must read back character for character.
		String strLib = "Café <b> & l'été &amp; <|> <||> \"fin\"";
		int iCode = insertEntry(strLib);
		assertTrue(iCode > 0);
		MyHttpResultSet rs = new MyHttpStatement().executeQuery(String.format("SELECT libelle,typ FROM edl_entries WHERE code=%d", iCode));
		assertTrue(rs.next());
		assertEquals(strLib, rs.getString(1));
		assertEquals(d_iTestTyp, rs.getInt(2));
		assertFalse(rs.next());
	}

	@Test
	void sqlErrorIsReported() throws Exception
	{
		Exception e = assertThrows(Exception.class, () -> new MyHttpStatement().executeQuery("SELECT nope FROM no_such_table"));
		// The message must start with the calling method's prefix and name both pg_exec and the
		// missing table; MyHttpSQL.executeUpdate reports the same kind of failure by returning
		// false instead.
		assertTrue(e.getMessage().startsWith("Error execQuery:") && e.getMessage().contains("pg_exec") && e.getMessage().contains("no_such_table"), e.getMessage());
		assertFalse(new MyHttpSQL(1, false).executeUpdate("UPDATE no_such_table SET a=1"));
		// statements sent together are one transaction: the insert is rolled back
		assertThrows(Exception.class, () -> new MyHttpStatement().executeUpdate(String.format("INSERT INTO edl_entries (libelle,typ) VALUES ([nst]rolled back[nst],%d);SELECT 1/0", d_iTestTyp)));
		// No row with that label may remain, proving the insert was undone with the failing
		// division.
		assertFalse(new MyHttpStatement().executeQuery("SELECT code FROM edl_entries WHERE libelle=[nst]rolled back[nst]").next());
	}

	@Test
	void preparedStatementBindsAnyText() throws Exception
	{
		// Apostrophes, doubled apostrophes, backslashes, the [nst] marker, a question mark, a
		// comment start, dollar signs and a semicolon: bound through setString, the value must
		// come back as the same text.
		String strValue = "l'été \\ d''un [nst]x[nst] ? -- $$ ' ; \\'";
		PreparedStatement ps = new MyHttpStatement().prepareStatement("SELECT ?::text, ?");
		ps.setString(1, strValue);
		ps.setInt(2, d_iTestTyp);
		ResultSet rs = ps.executeQuery();
		assertTrue(rs.next());
		assertEquals(strValue, rs.getString(1));
		assertEquals(d_iTestTyp, rs.getInt(2));
		assertFalse(rs.next());
	}
}
