package zalriza;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Vector;

/**
 * SACEM repertoire search behind SacemScreen: asks the vendor's search script for the works
 * matching a title and a right holder and keeps the hits in m_vectTitres.
 */
public class SearchSacem {

	/**
	 * Search script on the vendor host. Its answer is UTF-8 text, one work per line, fields
	 * separated by tabs: title, ISWC, SACEM work code, then one field per right holder
	 * "name;first name;IPI;role code". An empty answer means no hit.
	 */
	static String d_szUrlSearch = "http://www.vendor.example/app/java/scripts/phpSacemSearch.php";

	/**
	 * SACEM role codes, in the order of Roles.m_lstDetail: 0-4 authors/composers, 5-8 publishers.
	 */
	static final String[] m_strRolesSacem = { "CA", "C", "A", "AR", "AD", "E", "CE", "SE", "ES" };
	/**
	 * OnePeople.iRole matching each entry of m_strRolesSacem.
	 */
	static final int[] m_iRolesSacem = { 15, 2, 4, 1, 3, 10, 11, 12, 14 };

	Vector<TitreSacem> m_vectTitres;
	int m_iNbResults;
	int m_iNbPages;
	int m_iCurPage;

	public SearchSacem() {
		m_vectTitres = new Vector<TitreSacem>();
		m_iNbResults = 0;
		m_iNbPages = 0;
		m_iCurPage = 0;
	}

	/**
	 * Replaces the hits by those of the new search. The whole answer is one page.
	 */
	public void find(String strTitreUC, String strAyantUC) {
		m_vectTitres.clear();
		StringBuilder sbRolesInconnus = new StringBuilder();
		try {
			// Both values are URL-encoded as UTF-8.
			String strUrl = String.format("%s?titre=%s&ad=%s", d_szUrlSearch,
					URLEncoder.encode(strTitreUC, "UTF-8"), URLEncoder.encode(strAyantUC, "UTF-8"));
			String[] lstLines = retrieveUtf8Page(strUrl).split("\n");
			for (int i = 0; i < lstLines.length; i++) {
				String[] lstFields = lstLines[i].replace("\r", "").split("\t");
				// Skips lines with fewer than three fields or an empty title; an empty answer
				// splits into one empty line and yields no hit.
				if (lstFields.length < 3 || lstFields[0].trim().isEmpty()) continue;
				TitreSacem t = new TitreSacem();
				t.strTitre = lstFields[0].trim();
				t.strIswc = lstFields[1].trim();
				t.strCocv = lstFields[2].trim();
				for (int j = 3; j < lstFields.length; j++) {
					// The ";;;" and limit -1 give at least four fields, so missing parts read as
					// "": "DUPONT" gives DUPONT, "", "", "". Any fields past the fourth are
					// ignored.
					String[] lstP = (lstFields[j] + ";;;").split(";", -1);
					OnePeople p = new OnePeople(lstP[0].trim(), lstP[1].trim());
					p.strCodeIpiLC = lstP[2].trim();
					// The code is matched case-insensitively against m_strRolesSacem; its index
					// selects both the label and the iRole.
					String strCode = lstP[3].trim().toUpperCase();
					int iIdx = -1;
					for (int k = 0; iIdx < 0 && k < m_strRolesSacem.length; k++)
						if (m_strRolesSacem[k].equals(strCode)) iIdx = k;
					if (iIdx >= 0) {
						p.strRole = Roles.m_lstDetail[iIdx];
						p.iRole = m_iRolesSacem[iIdx];
					} else {
						// kept with its raw code: it matches neither writers nor publishers
						p.strRole = strCode;
						// Unknown codes are gathered and shown in one message after the loop.
						sbRolesInconnus.append(String.format("%s (%s %s)\n", strCode, p.strNom, p.strPrenom));
					}
					// The position among the work's right holders, from 0.
					p.iOrdre = j - 3;
					t.vPeople.add(p);
				}
				m_vectTitres.add(t);
			}
		} catch (Exception e) {
			// On failure the hits already parsed are kept, and the counts below are still set from
			// them.
			MyMsg.showMsg(null, "Error: Sacem search failed: " + e.getMessage());
		}
		if (sbRolesInconnus.length() > 0)
			MyMsg.showMsg(null, MyMsg.translate("Information: Roles Sacem inconnus trouvés:\n") + sbRolesInconnus);

		m_iNbResults = m_vectTitres.size();
		// Always one page, even with no hit.
		m_iNbPages = 1;
		m_iCurPage = 1;
	}

	public int getNbResults() {
		return m_iNbResults;
	}

	public int getNbPages() {
		return m_iNbPages;
	}

	/** 1-based. */
	public int getCurPage() {
		return m_iCurPage;
	}

	/**
	 * Moves iWay pages from the current one; false, and nothing changes, outside 1..getNbPages().
	 * The hits are held as a single page, so there is nothing to load again.
	 */
	public boolean movePage(int iWay, boolean bReload) {
		int iNewPage = m_iCurPage + iWay;
		// With a single page every move returns false.
		if (iNewPage < 1 || iNewPage > m_iNbPages || iNewPage == m_iCurPage) return false;
		m_iCurPage = iNewPage;
		return true;
	}

	/**
	 * Whole answer of the script read as UTF-8.
	 */
	private static String retrieveUtf8Page(String strUrl) throws Exception {
		URLConnection con = new URL(strUrl).openConnection();
		// 20 s each for connecting and reading; a timeout reaches the catch in find.
		con.setConnectTimeout(20000);
		con.setReadTimeout(20000);
		Reader r = new InputStreamReader(con.getInputStream(), "UTF-8");
		StringBuilder buf = new StringBuilder();
		char[] cBuf = new char[4096];
		int iLen;
		while ((iLen = r.read(cBuf)) >= 0)
			buf.append(cBuf, 0, iLen);
		r.close();
		return buf.toString();
	}

	/**
	 * One work found: title, ISWC, work code and its right holders. songDetailed is filled by
	 * SacemScreen when the work is validated.
	 */
	public static class TitreSacem {
		String strTitre = "";
		String strIswc = "";
		public String strCocv = "";
		public OneSong songDetailed = null;
		Vector<OnePeople> vPeople = new Vector<OnePeople>();

		public String getTitle() {
			return strTitre;
		}

		public String getIswc() {
			return strIswc;
		}

		public Vector<OnePeople> getLstPeople() {
			return vPeople;
		}

		/** Every author / composer as "NAME First name", joined by " / ". */
		public String getAllAutsComps() {
			StringBuilder sb = new StringBuilder();
			for (OnePeople p : vPeople)
				if (isWriter(p)) {
					if (sb.length() > 0) sb.append(" / ");
					// The trim drops the trailing space when the first name is empty.
					sb.append((p.strNom + " " + p.strPrenom).trim());
				}
			return sb.toString();
		}

		/** Authors / composers names as the song form shows them (OneSong.getAutsComps). */
		public String getAutsComps() {
			StringBuffer sbNoms = new StringBuffer(""), sbIpi = new StringBuffer("");
			asSong().getAutsComps(sbNoms, sbIpi);
			return sbNoms.toString();
		}

		/** Every publisher name, joined by " / ". */
		public String getEditeurs() {
			StringBuilder sb = new StringBuilder();
			for (OnePeople p : vPeople)
				if (isPublisher(p)) {
					if (sb.length() > 0) sb.append(" / ");
					sb.append((p.strNom + " " + p.strPrenom).trim());
				}
			return sb.toString();
		}

		/** Name of the first publisher (OneSong.getFirstEditeur), "" without one. */
		public String getFirstEditeur() {
			OnePeople p = asSong().getFirstEditeur();
			return (p == null) ? "" : p.strNom;
		}

		/**
		 * The throwaway song shares this vector, so OneSong methods see the current right holders.
		 */
		private OneSong asSong() {
			OneSong s = new OneSong();
			s.vPeople = vPeople;
			return s;
		}

		/**
		 * Matches on the label text, so a person kept with a raw SACEM code is neither a writer
		 * nor a publisher.
		 */
		private static boolean isWriter(OnePeople p) {
			for (int i = 0; i <= 4; i++)
				if (p.strRole.equals(Roles.m_lstDetail[i])) return true;
			return false;
		}

		private static boolean isPublisher(OnePeople p) {
			for (int i = 5; i <= 8; i++)
				if (p.strRole.equals(Roles.m_lstDetail[i])) return true;
			return false;
		}
	}
}
