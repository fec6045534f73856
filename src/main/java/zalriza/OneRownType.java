/*
 * Encodes a type as bit flags in one int: MALE 1, FEMALE 2, COMPANY 4 and PUBLIC_DOMAIN 8, with
 * UNKNOWN as 0. The static helpers test, read and rewrite these bits on a plain int, so callers
 * keep the sum and pass it in rather than holding enum values.
 */
package zalriza;

public enum OneRownType {

	UNKNOWN(0),
	MALE(1),
	FEMALE(2),
	COMPANY(4),
	PUBLIC_DOMAIN(8);
	
	private int value;
	
	OneRownType(int iValue) {
		
		value = iValue;
	}

	public String toString() {
		
		return super.toString();
	}
	
	public static boolean isSet(int iSumTypes) {
		
		// True only when no flag is set at all.
		return iSumTypes == UNKNOWN.value; 
	}
	
	public static boolean isMale(int iSumTypes) {
		
		return ((iSumTypes & MALE.value) != 0);
	}

	public static boolean isFemale(int iSumTypes) {
		
		return ((iSumTypes & FEMALE.value) != 0);
	}

	public static boolean isCompany(int iSumTypes) {
		
		return ((iSumTypes & COMPANY.value) != 0);
	}

	public static boolean isMaleFemaleCompany(int iSumTypes) {
		
		return isMale(iSumTypes) || isFemale(iSumTypes) || isCompany(iSumTypes);
	}

	public static boolean isDP(int iSumTypes) {
		
		return ((iSumTypes & PUBLIC_DOMAIN.value) != 0);
	}

	public static String getSex(int iSumTypes, int iAbrevType) {
		
		String sRes="";
		
		
		// Keeps just the two sex bits, e.g. 5 masks to 1; a value of 3, with both bits set, falls
		// to the default and yields "".
		int iSex = iSumTypes & (MALE.value + FEMALE.value);
 
		switch (iSex) {

			 case 1 : 
				 		// iAbrevType 1 gives the short form, 0 the full word, and any other value
				 		// a single letter.
				 		sRes = iAbrevType==1?"Mr":(iAbrevType==0?"Monsieur":"M");
						break;
			 case 2 : 
						sRes = iAbrevType==1?"Mme":(iAbrevType==0?"Madame":"F");
						break;
			default : break;
		}
		
		return sRes;
	}

	public static int getValue(OneRownType type) {
		
		return type.value;
	}
	
	public static int setSex(int iSumTypes, String t) {
		
		int iActSex = iSumTypes & (MALE.value + FEMALE.value);
		int iNewSumTypes = iSumTypes;

		if (t != null) {
			
			// XOR with the current sex bits clears them, e.g. 6 becomes 4 before the new bit is
			// added; an unrecognised title restores the input unchanged.
			iNewSumTypes = iNewSumTypes ^ iActSex;
			if (t.trim().equalsIgnoreCase("mr")) iNewSumTypes += MALE.value;
			else
			if (t.trim().equalsIgnoreCase("m")) iNewSumTypes += MALE.value;
			else
			if (t.trim().equalsIgnoreCase("mme")) iNewSumTypes += FEMALE.value;
			else
			if (t.trim().equalsIgnoreCase("me")) iNewSumTypes += FEMALE.value;
			else
			if (t.trim().equalsIgnoreCase("f")) iNewSumTypes += FEMALE.value;
			else iNewSumTypes = iSumTypes;
		}
		
		return iNewSumTypes;
	}

	public static int setBasicMFCType(int iSumTypes, String t) {
		
		int iActBasicType =  iSumTypes & COMPANY.value;
		int iNewSumTypes = iSumTypes;

		// With COMPANY set only that bit is cleared here; otherwise the sex bits are, so 1 with
		// "Soc." gives 4, while 6 with "Soc." stays 6.
		if (iActBasicType==0) // set only if COMPANY not set
			iActBasicType =  iSumTypes & (MALE.value + FEMALE.value);

		if (t != null) {
			
			// A new sex replaces the sex bits too, e.g. 5 with "mme" gives 2; "Soc." keeps them.
			iNewSumTypes = iNewSumTypes ^ iActBasicType;
			if (!t.trim().equalsIgnoreCase("Soc.")) iNewSumTypes &= ~(MALE.value + FEMALE.value);
			if (t.trim().equalsIgnoreCase("Soc.")) iNewSumTypes += COMPANY.value;
			else
			if (t.trim().equalsIgnoreCase("mr")) iNewSumTypes += MALE.value;
			else
			if (t.trim().equalsIgnoreCase("m")) iNewSumTypes += MALE.value;
			else
			if (t.trim().equalsIgnoreCase("mme")) iNewSumTypes += FEMALE.value;
			else
			if (t.trim().equalsIgnoreCase("me")) iNewSumTypes += FEMALE.value;
			else
			if (t.trim().equalsIgnoreCase("f")) iNewSumTypes += FEMALE.value;
			else iNewSumTypes = iSumTypes;
		}
		
		return iNewSumTypes;
	}

	public static String getBasicMFCType(int iSumTypes, int iAbrevType) {

		// COMPANY wins over the sex bits, e.g. 5 returns "Soc.".
		if (isCompany(iSumTypes)) return "Soc."; else return getSex(iSumTypes, iAbrevType);
	}
}
