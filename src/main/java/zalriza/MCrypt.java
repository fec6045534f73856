package zalriza;

/* Chiffrement du texte SQL envoye au service web: AES-128/CBC, bloc complete par des zeros, sortie hexa */

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MCrypt
{
	public static final String d_szKey = "Zr4CueSheetKey16";
	public static final String d_szIv  = "EasyDecl4reIV016";

	private SecretKeySpec m_keySpec;
	private IvParameterSpec m_ivSpec;

	public MCrypt()
	{
		// AES-128 needs 16-byte key and IV; getBytes() uses the platform charset.
		m_keySpec = new SecretKeySpec(d_szKey.getBytes(), "AES");
		m_ivSpec  = new IvParameterSpec(d_szIv.getBytes());
	}

	public String encrypt(String strText) throws Exception
	{
		byte[] bText = strText.getBytes("UTF-8");
		// zero padding up to a whole 16-byte block (no PKCS)
		byte[] bPadded = new byte[(bText.length + 15) / 16 * 16];
		System.arraycopy(bText, 0, bPadded, 0, bText.length);
		Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, m_keySpec, m_ivSpec);
		byte[] bEnc = cipher.doFinal(bPadded);
		StringBuilder sb = new StringBuilder();
		for (byte b : bEnc) sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}

	public String decrypt(String strHex) throws Exception
	{
		// The hex must encode whole 16-byte blocks, or doFinal throws; an odd last digit is
		// ignored.
		int iLen = strHex.length() / 2;
		byte[] bEnc = new byte[iLen];
		for (int i = 0; i < iLen; i++) bEnc[i] = (byte)Integer.parseInt(strHex.substring(2 * i, 2 * i + 2), 16);
		Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, m_keySpec, m_ivSpec);
		byte[] bDec = cipher.doFinal(bEnc);
		// trailing zeros are the padding
		while (iLen > 0 && bDec[iLen - 1] == 0) iLen--;
		return new String(bDec, 0, iLen, "UTF-8");
	}
}
