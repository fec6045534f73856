package zalriza;

/**
 * Header infos of a cue sheet handed to the Xls / Pdf writers (filled by
 * EasyDeclareFixedView.getInfosStruct).
 */
public class CueInfosStruct
{
	// company / contact (documents other than Da / Wr)
	String strSoc, strSocAdr, strResp, strRespTel;
	// client cards (Da / Wr), filled in place by MyTextField.getCltInfos: 9 entries each
	String[] strProd, strCom, strDupli, strIllus;
	// field texts and their labels, "" when hidden
	String e1, e2, e3, e4, e5, e6, e7, e8, e9, e10;
	String s1, s2, s3, s4, s5, s6, s7, s8, s9, s10;

	public CueInfosStruct()
	{
		strSoc = strSocAdr = strResp = strRespTel = "";
		// Always 9 entries per card, never null. Writers fill them in place, so the arrays must
		// not be replaced.
		strProd = new String[9];
		strCom = new String[9];
		strDupli = new String[9];
		strIllus = new String[9];
		for (int i = 0; i < 9; i++)
			strProd[i] = strCom[i] = strDupli[i] = strIllus[i] = "";
		e1 = e2 = e3 = e4 = e5 = e6 = e7 = e8 = e9 = e10 = "";
		s1 = s2 = s3 = s4 = s5 = s6 = s7 = s8 = s9 = s10 = "";
	}

	/**
	 * Value of the field numbered strNum ("1" to "10" gives e1 to e10), as used in the
	 * "n=cell;..." codes of Globals.ExternCltTplXlsCodes. Null for any other key.
	 */
	public String getValNumber(String strNum)
	{
		int iNum;
		try
		{
			// Surrounding spaces are allowed (" 3 " gives e3). A null or non-numeric key lands in
			// the catch.
			iNum = Integer.parseInt(strNum.trim());
		}
		catch (Exception e)
		{
			return null;
		}
		// Only e1 to e10 can be reached. The labels s1 to s10 are never returned here.
		switch (iNum)
		{
			case 1: return e1;
			case 2: return e2;
			case 3: return e3;
			case 4: return e4;
			case 5: return e5;
			case 6: return e6;
			case 7: return e7;
			case 8: return e8;
			case 9: return e9;
			case 10: return e10;
		}
		return null;
	}
}
