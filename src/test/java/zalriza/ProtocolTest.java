package zalriza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

/** MCrypt against an independent AES-128/CBC decryption, and HtmlEntities on a row as the service sends it. */
class ProtocolTest
{
	static String aesDecrypt(String strHex) throws Exception
	{
		byte[] b = new byte[strHex.length() / 2];
		for (int i = 0; i < b.length; i++) b[i] = (byte)Integer.parseInt(strHex.substring(2 * i, 2 * i + 2), 16);
		Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec("Zr4CueSheetKey16".getBytes(StandardCharsets.US_ASCII), "AES"),
			new IvParameterSpec("EasyDecl4reIV016".getBytes(StandardCharsets.US_ASCII)));
		byte[] bPlain = c.doFinal(b);
		int iLen = bPlain.length;
		while (iLen > 0 && bPlain[iLen - 1] == 0) iLen--;
		// only zeros pad the text, and less than one block of them
		assertTrue(bPlain.length - iLen < 16);
		return new String(Arrays.copyOf(bPlain, iLen), StandardCharsets.US_ASCII);
	}

	@Test
	void mcryptIsAes128CbcZeroPaddedHex() throws Exception
	{
		for (String s : new String[] { "SELECT+1", "0123456789abcdef", "SELECT+code%2Clib_1+FROM+pays+WHERE+lib_1%3D%27Fran%C3%A7e%27" })
		{
			String strHex = new MCrypt().encrypt(s);
			assertTrue(strHex.matches("([0-9a-f]{32})+"), strHex);
			assertEquals((s.length() + 15) / 16 * 32, strHex.length());
			assertEquals(s, aesDecrypt(strHex));
			assertEquals(s, new MCrypt().decrypt(strHex));
		}
	}

	@Test
	void entitiesOfARowAsSent() throws Exception
	{
		MyHttpResultSet rs = new MyHttpResultSet();
		String strRow = "Caf&eacute; &amp; cr&#232;me&lt;|&gt;<|>&lt;b&gt; l&#39;&Eacute;t&#xE9; &quot;x&quot; &amp;amp;<|>&nbsp;&copy; &unknown; & fin<|>";
		rs.addRow(strRow.split("<\\|>", -1));
		assertTrue(rs.next());
		assertEquals("Café & crème<|>", rs.getString(1));
		assertEquals("<b> l'Été \"x\" &amp;", rs.getString(2));
		assertEquals("\u00a0\u00a9 &unknown; & fin", rs.getString(3));
		assertEquals("", rs.getString(4));
		assertEquals("\u00ff \u00c6", HtmlEntities.decode("&yuml; &AElig;"));
	}
}
