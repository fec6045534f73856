/*
 * Holds a code, an amount and a date string in dd/MM/yyyy form, and tests whether that date falls
 * on or after, or on or before, another date of the same form.
 */
package zalriza;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OneReturn {

	String strDate = "";
	long lCode;
	Double dMontantTTC = 0D;
	
	public OneReturn() {

		lCode = 0;
	}
	
	/**
	 * Both strings are parsed with the same pattern, so a bad string on either side throws
	 * ParseException, and equal dates count as inside the range.
	 */
	public boolean haveDateEqualOrAfter(String strDateA) throws Exception {
		
		Date d = new SimpleDateFormat("dd/MM/yyyy").parse(strDate);
		Date from = new SimpleDateFormat("dd/MM/yyyy").parse(strDateA);

		return d.equals(from)||d.after(from);
	}

	public boolean haveDateEqualOrBefore(String strDateB) throws Exception {
		
		Date d = new SimpleDateFormat("dd/MM/yyyy").parse(strDate);
		Date to = new SimpleDateFormat("dd/MM/yyyy").parse(strDateB);
		
		return d.equals(to)||d.before(to);
	}	

}
