/*
 * Holds one record of name, role, order, share, identifier and alias fields, plus a string
 * snapshot used to detect edits. copyOriVals must run before notChanged, peopleNotChanged or
 * indexationNotChanged, because those three read strOriVals by fixed slot and the array stays null
 * until then. Every comparison goes through objEquals, so null and an empty string count as equal.
 * The role tests read only iRole, compareTo orders by it, and setLibs fills the static label
 * strings shared by all instances.
 */
package zalriza;

import java.io.Serializable;

public class OnePeople implements Comparable<OnePeople>, Serializable {

	/**
	 * Snapshot of field values as strings, in slots 0 to 21 as laid out by copyOriVals; null until
	 * that method runs, so any NotChanged call before it throws NullPointerException.
	 */
	String[] strOriVals = null;

	String strNom;
	String strPrenom;
	String strRole;
	/**
	 * Numeric role code read by each is... predicate and by compareTo; for example 15 makes both
	 * isComposer and isAuthor true.
	 */
	int iRole;
	int iOrdre;
	long lCodeSong;
	String strPercentP;
	String strPercentM;
	String strCodeIpiLC;
	String strSacemContrat;
	String strSocDE;
	String strSocDR;
	String strAkaNom;
	String strAkaPrenom;
	long lCodePg;
	long lCodeIndSp;
	/**
	 * Scratch values that copyFrom carries over and resetExceptIndex clears, but that no
	 * comparison reads.
	 */
	int iTmp = 0;
	String strTmp = "";
	
	/**
	 * Second set of name and share fields; notChanged checks all six, while indexationNotChanged
	 * checks only the two percentages.
	 */
	String strDepotNom;
	String strDepotPrenom;
	String strDepotAkaNom;
	String strDepotAkaPrenom;
	String strDepotPercentP;
	String strDepotPercentM;

	/**
	 * Label strings shared by all instances, empty until setLibs fills them.
	 */
	static String d_szCoProd = ""; 
	static String d_szInfo = ""; 
	static String d_szInfoPhono = ""; 
	static String d_szCompAut = ""; 
	static String d_szAut = ""; 
	static String d_szComp = ""; 
	static String d_szEdit = ""; 
	static String d_szCoEdit = "";
	static String d_szProd = ""; 
	static String d_szSsEdit = ""; 
	static String d_szEditSub = ""; 
	static String d_szAdap = "";
	static String d_szInter = "";
	static String d_szArran = "";
	static String d_szEmprunts = "";
	static String d_szRealisateur = "";
	static String d_szDomPub = "";
	
	/**
	 * Starts every string field empty and every numeric code at zero; strOriVals stays null.
	 */
	public OnePeople() {

		iRole = 0;
		strRole = "";
		lCodePg = 0;
		lCodeIndSp = 0;
		lCodeSong = 0;
		iOrdre = 0;
		strNom = "";
		strPrenom = "";
		strPercentP = "";
		strPercentM = "";
		strCodeIpiLC = "";
		strSacemContrat = "";
		strSocDE = "";
		strSocDR = "";
		strAkaNom = "";
		strAkaPrenom = "";

		strDepotNom = "";
		strDepotPrenom = "";
		strDepotAkaNom = "";
		strDepotAkaPrenom = "";
		strDepotPercentM = "";
		strDepotPercentP = "";
	}
	
	/**
	 * Same as the no-argument constructor except that the two name fields take the given values,
	 * which may be null.
	 */
	public OnePeople(String nom, String prenom) {

		iRole = 0;
		strRole = "";
		lCodePg = 0;
		lCodeIndSp = 0;
		lCodeSong = 0;
		iOrdre = 0;
		strNom = nom;
		strPrenom = prenom;
		strPercentP = "";
		strPercentM = "";
		strCodeIpiLC = "";
		strSacemContrat = "";
		strSocDE = "";
		strSocDR = "";
		strAkaNom = "";
		strAkaPrenom = "";
		
		strDepotNom = "";
		strDepotPrenom = "";
		strDepotAkaNom = "";
		strDepotAkaPrenom = "";
		strDepotPercentM = "";
		strDepotPercentP = "";
	}

	/**
	 * Clears names, shares, identifiers, aliases and lCodePg but keeps iRole, strRole, iOrdre,
	 * lCodeSong, lCodeIndSp and the snapshot, so a later notChanged compares the cleared values
	 * with the earlier snapshot.
	 */
	public void resetExceptIndex() {
		iTmp = 0;
		strTmp = "";

		lCodePg = 0;

		strNom = "";
		strPrenom = "";

		strPercentP = "";
		strPercentM = "";

		strCodeIpiLC = "";
		strSacemContrat = "";
		strSocDE = "";
		strSocDR = "";
		strAkaNom = "";
		strAkaPrenom = "";

		strDepotNom = "";
		strDepotPrenom = "";
		strDepotAkaNom = "";
		strDepotAkaPrenom = "";
		strDepotPercentM = "";
		strDepotPercentP = "";
	}

	/**
	 * Copies every field from p except strOriVals; the three numeric codes lCodePg, lCodeSong and
	 * lCodeIndSp are copied only when bExceptCodes is null or false.
	 */
	public void copyFrom(OnePeople p, Boolean bExceptCodes) {
		
		if (bExceptCodes==null || bExceptCodes==Boolean.FALSE) {
		
			lCodePg = p.lCodePg;
			lCodeSong = p.lCodeSong;
			lCodeIndSp = p.lCodeIndSp;
		}

		iTmp = p.iTmp;
		strTmp = p.strTmp;

		strNom = p.strNom;
		strPrenom = p.strPrenom;

		iRole = p.iRole;
		strRole = p.strRole;
		iOrdre = p.iOrdre;

		strPercentM = p.strPercentM;
		strPercentP = p.strPercentP;

		strCodeIpiLC = p.strCodeIpiLC;
		strSacemContrat = p.strSacemContrat;
		strSocDE = p.strSocDE;
		strSocDR = p.strSocDR;
		strAkaNom = p.strAkaNom;
		strAkaPrenom = p.strAkaPrenom;

		strDepotNom = p.strDepotNom;
		strDepotPrenom = p.strDepotPrenom;
		strDepotAkaNom = p.strDepotAkaNom;
		strDepotAkaPrenom = p.strDepotAkaPrenom;
		strDepotPercentP = p.strDepotPercentP;
		strDepotPercentM = p.strDepotPercentM;
	}


	/**
	 * Orders by role code ascending, e.g. iRole 2 against 4 returns 2 - 4 = -2.
	 */
	public int compareTo(OnePeople p) {
		return iRole - p.iRole; 
	}

	/**
	 * Matches on name, identifier, society and alias fields only; role, order, shares and numeric
	 * codes do not count.
	 */
	public boolean isSameAs(OnePeople p) {

		return objEquals(strNom, p.strNom)
				&&	objEquals(strPrenom, p.strPrenom)
				&&	objEquals(strCodeIpiLC, p.strCodeIpiLC)
				&&	objEquals(strSacemContrat, p.strSacemContrat)
				&&	objEquals(strSocDE, p.strSocDE)
				&&	objEquals(strSocDR, p.strSocDR)
				&&	objEquals(strAkaNom, p.strAkaNom)
				&&	objEquals(strAkaPrenom, p.strAkaPrenom)
				; 
	}

	/**
	 * True when both sides carry the same IPI string but the name or first name differs; since
	 * objEquals treats null as empty, an empty IPI here also matches a null IPI on p.
	 */
	public boolean isSameIpiForDiffPeople(OnePeople p) {

		return	strCodeIpiLC != null 
			&&	objEquals(strCodeIpiLC, p.strCodeIpiLC) 
			&&	(!objEquals(strNom, p.strNom)
				|| !objEquals(strPrenom, p.strPrenom))
			;
	}

	/**
	 * Also matches when the two name fields are swapped, e.g. name A, first name B against name B,
	 * first name A.
	 */
	public boolean isHomonym(OnePeople p) {

		return	objEquals(strNom, p.strNom)
			&&	objEquals(strPrenom, p.strPrenom)
			||	objEquals(strNom, p.strPrenom)
			&&	objEquals(strPrenom, p.strNom)
			;
	}

	/**
	 * Joins the trimmed name and first name with one space; a null first name adds nothing, but an
	 * empty one still leaves a trailing space.
	 */
	public String getName() {
		String strRes = strNom;

		if (strRes == null) strRes=""; else strRes = strRes.trim();

		if (strPrenom!=null) strRes += " " + strPrenom.trim();

		return strRes;
	}

	/**
	 * Null matches null or any value whose toString is empty, so null and "" are the same here;
	 * otherwise it falls back to equals.
	 */
	private boolean objEquals(Object o1, Object o2) {

		return	(o1==null && o2==null)
			||	(o1==null && o2.toString().length()==0)
			||	(o2==null && o1.toString().length()==0) 
			||	o1!=null && o1.equals(o2)
			;
	}

	/**
	 * Compares all 22 snapshot slots with the current fields; numeric fields are formatted with %d
	 * first because the snapshot holds them as strings.
	 */
	public boolean notChanged() {

		boolean bSame = true;

		if (	!objEquals(strOriVals[0], this.strNom) // 0
			||	!objEquals(strOriVals[1], this.strPrenom) // 1
			||	!objEquals(strOriVals[2], this.strRole) // 2
			||	!objEquals(strOriVals[3], String.format("%d", this.iRole)) // 3
			||	!objEquals(strOriVals[4], String.format("%d", this.iOrdre)) // 4
			||	!objEquals(strOriVals[5], String.format("%d", this.lCodeSong)) // 5
			||	!objEquals(strOriVals[6], this.strPercentP) // 6
			||	!objEquals(strOriVals[7], this.strPercentM) // 7
			||	!objEquals(strOriVals[8], this.strCodeIpiLC) // 8
			||	!objEquals(strOriVals[9], this.strSacemContrat) // 9
			||	!objEquals(strOriVals[10], this.strSocDE) // 10
			||	!objEquals(strOriVals[11], this.strSocDR) // 11
			||	!objEquals(strOriVals[12], this.strAkaNom) // 12
			||	!objEquals(strOriVals[13], this.strAkaPrenom) // 13
			||	!objEquals(strOriVals[14], String.format("%d", this.lCodePg)) // 14
			||	!objEquals(strOriVals[15], String.format("%d", this.lCodeIndSp)) // 15
			||	!objEquals(strOriVals[16], this.strDepotNom) // 16
			||	!objEquals(strOriVals[17], this.strDepotPrenom) // 17
			||	!objEquals(strOriVals[18], this.strDepotAkaNom) // 18
			||	!objEquals(strOriVals[19], this.strDepotAkaPrenom) // 19
			||	!objEquals(strOriVals[20], this.strDepotPercentP) // 20
			||	!objEquals(strOriVals[21], this.strDepotPercentM) // 21
			)
			bSame = false;

		return bSame;
	}

	/**
	 * Checks only the identity slots 0, 1 and 8 to 14; role, order and share changes do not affect
	 * the result.
	 */
	public boolean peopleNotChanged() {

		boolean bSame = true;

		if (	!objEquals(strOriVals[0], this.strNom) // 0
			||	!objEquals(strOriVals[1], this.strPrenom) // 1
			||	!objEquals(strOriVals[8], this.strCodeIpiLC) // 8
			||	!objEquals(strOriVals[9], this.strSacemContrat) // 9
			||	!objEquals(strOriVals[10], this.strSocDE) // 10
			||	!objEquals(strOriVals[11], this.strSocDR) // 11
			||	!objEquals(strOriVals[12], this.strAkaNom) // 12
			||	!objEquals(strOriVals[13], this.strAkaPrenom) // 13
			||	!objEquals(strOriVals[14], String.format("%d", this.lCodePg)) // 14
			)
			bSame = false;

		return bSame;
	}

	/**
	 * Checks role, order, song code, shares, both numeric codes and the two depot percentages;
	 * slot 14, lCodePg, is also checked by peopleNotChanged, so a change there fails both.
	 */
	public boolean indexationNotChanged() {

		boolean bSame = true;

		if (	!objEquals(strOriVals[2], this.strRole) // 2
			||	!objEquals(strOriVals[3], String.format("%d", this.iRole)) // 3
			||	!objEquals(strOriVals[4], String.format("%d", this.iOrdre)) // 4
			||	!objEquals(strOriVals[5], String.format("%d", this.lCodeSong)) // 5
			||	!objEquals(strOriVals[6], this.strPercentP) // 6
			||	!objEquals(strOriVals[7], this.strPercentM) // 7
			||	!objEquals(strOriVals[14], String.format("%d", this.lCodePg)) // 14
			||	!objEquals(strOriVals[15], String.format("%d", this.lCodeIndSp)) // 15 
			||	!objEquals(strOriVals[20], this.strDepotPercentP) // 20
			||	!objEquals(strOriVals[21], this.strDepotPercentM) // 21
			)
			bSame = false;

		return bSame;
	}

	/**
	 * Replaces any earlier snapshot with a fresh array, marking the point from which the three
	 * NotChanged methods detect edits; its slot layout must stay in step with theirs.
	 */
	public void copyOriVals() {

		strOriVals = new String[22];

		strOriVals[0] = strNom;
		strOriVals[1] = strPrenom; 
		strOriVals[8] = strCodeIpiLC; 
		strOriVals[9] = strSacemContrat; 
		strOriVals[10] = strSocDE; 
		strOriVals[11] = strSocDR; 
		strOriVals[12] = strAkaNom; 
		strOriVals[13] = strAkaPrenom; 
		strOriVals[14] = String.format("%d", this.lCodePg);

		strOriVals[2] = strRole;
		strOriVals[3] = String.format("%d", this.iRole);
		strOriVals[4] = String.format("%d", this.iOrdre);
		strOriVals[5] = String.format("%d", this.lCodeSong);
		strOriVals[6] = strPercentP; 
		strOriVals[7] = strPercentM; 
		strOriVals[15] = String.format("%d", this.lCodeIndSp);

		strOriVals[16] = strDepotNom;
		strOriVals[17] = strDepotPrenom;
		strOriVals[18] = strDepotAkaNom;
		strOriVals[19] = strDepotAkaPrenom;
		strOriVals[20] = strDepotPercentP;
		strOriVals[21] = strDepotPercentM;
	}

	/**
	 * Fills the static labels from Libs group 12, entries 2 to 17 and 24; until it runs they stay
	 * empty.
	 */
	public static void setLibs() {
		d_szCoProd = Libs.name(12,2);
		d_szInfo = Libs.name(12,3);
		d_szInfoPhono = Libs.name(12,4);
		d_szCompAut = Libs.name(12,5);
		d_szAut = Libs.name(12,6);
		d_szComp = Libs.name(12,7);
		d_szEdit = Libs.name(12,8);
		d_szCoEdit = Libs.name(12,24);
		d_szProd = Libs.name(12,9);
		d_szSsEdit = Libs.name(12,10);
		d_szEditSub = Libs.name(12, 11);
		d_szAdap = Libs.name(12, 12);
		d_szInter = Libs.name(12, 13);
		d_szArran = Libs.name(12, 14);
		d_szEmprunts = Libs.name(12, 15);
		d_szRealisateur = Libs.name(12, 16);
		d_szDomPub = Libs.name(12, 17);
	}

	/**
	 * Covers role 3 and, through isAuthor, roles 4 and 15.
	 */
	public boolean isInLyrics() {

		return isAdapter() || isAuthor();
	}

	/**
	 * Covers role 1 and, through isComposer, roles 2 and 15.
	 */
	public boolean isInWriters() {

		return isArranger() || isComposer();
	}

	public boolean isComposer() {
		return iRole == 2 || iRole == 15;
	}

	public boolean isArranger() {
		return iRole == 1;
	}

	public boolean isPerformer() {
		
		return iRole == 6 || iRole == 13;
	}
	
	public boolean isAuthor() {
		return iRole == 4 || iRole == 15;
	}

	public boolean isAdapter() {
		return iRole == 3;
	}


	public boolean isInProducing() {
		return isProducer() || isCoProducer();
	}

	public boolean isProducer() {
		return iRole == 8 ;
	}

	public boolean isCoProducer() {
		return iRole == 9 ;
	}

	/**
	 * Covers roles 10, 11, 12 and 14.
	 */
	public boolean isInPublishing() {
		return isPublisher() || isCoPublisher() || isSubPublisher() || isSubstPublisher();
	}

	public boolean isPublisher() {
		return iRole == 10 ;
	}

	public boolean isCoPublisher() {
		return iRole == 11 ;
	}

	public boolean isSubPublisher() {
		return iRole == 12 ;
	}

	public boolean isSubstPublisher() {
		return iRole == 14 ;
	}
}
