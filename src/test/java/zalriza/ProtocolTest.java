/*
 * Feeds one raw service row into MyHttpResultSet and checks that getString decodes named, decimal
 * and hexadecimal entities once, leaving unknown names and bare ampersands.
 */
package zalriza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** HtmlEntities on a row as the service sends it, read through MyHttpResultSet. */
class ProtocolTest
{
	@Test
	void entitiesOfARowAsSent() throws Exception
	{
		MyHttpResultSet rs = new MyHttpResultSet();
		String strRow = "Caf&eacute; &amp; cr&#232;me&lt;|&gt;<|>&lt;b&gt; l&#39;&Eacute;t&#xE9; &quot;x&quot; &amp;amp;<|>&nbsp;&copy; &unknown; & fin<|>";
		// Limit -1 keeps the trailing empty field, so there are four columns; the escaped
		// separator inside field one survives the split.
		rs.addRow(strRow.split("<\\|>", -1));
		assertTrue(rs.next());
		assertEquals("Café & crème<|>", rs.getString(1));
		assertEquals("<b> l'Été \"x\" &amp;", rs.getString(2));
		assertEquals("\u00a0\u00a9 &unknown; & fin", rs.getString(3));
		assertEquals("", rs.getString(4));
	}
}
