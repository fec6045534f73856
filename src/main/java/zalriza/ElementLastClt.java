package zalriza;

/**
 * One recent client of FicheClient's "previous selections" list (a documents_clients row).
 */
public class ElementLastClt
{
	String strNom;
	String strAdr;
	String strTel;
	String strFax;
	String strMail;
	String strWeb;

	public ElementLastClt()
	{
		// Every field starts empty rather than null.
		strNom = strAdr = strTel = strFax = strMail = strWeb = "";
	}
}
