package standin;

/*
 * Stand-in for the SACEM repertoire search behind the vendor's script
 * /app/java/scripts/phpSacemSearch.php (answered through VendorServer): searches a small list of
 * invented works kept in stubs/standin/sacem_works.txt.
 */

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SacemSearch
{
	/**
	 * Works whose title contains "titre" and with a right holder whose name contains "ad"
	 * (case and accents ignored; an empty filter matches every work), in the format zalriza.SearchSacem
	 * reads: the matching lines of the works list, one work per line, tab-separated
	 * (title, ISWC, work code, then "name;first name;IPI;role code" per right holder).
	 * The list is standin.sacemWorks / STANDIN_SACEM_WORKS, by default stubs/standin/sacem_works.txt.
	 */
	public static String answer(Map<String, String> query) throws Exception
	{
		String strFile = System.getProperty("standin.sacemWorks", System.getenv("STANDIN_SACEM_WORKS"));
		if (strFile == null || strFile.isEmpty()) strFile = "stubs/standin/sacem_works.txt";
		List<String> lstLines = Files.readAllLines(Paths.get(strFile), StandardCharsets.UTF_8);

		String strTitre = plain(query.getOrDefault("titre", ""));
		String strAyant = plain(query.getOrDefault("ad", ""));
		StringBuilder sb = new StringBuilder();
		for (String strLine : lstLines)
		{
			if (strLine.trim().isEmpty() || strLine.startsWith("#")) continue;
			String[] lstFields = strLine.split("\t");
			if (lstFields.length < 3 || !plain(lstFields[0]).contains(strTitre)) continue;
			boolean bFound = strAyant.isEmpty();
			for (int i = 3; !bFound && i < lstFields.length; i++)
			{
				String[] lstP = (lstFields[i] + ";;").split(";", -1);
				String strNom = plain(lstP[0]), strPrenom = plain(lstP[1]);
				bFound = (strNom + " " + strPrenom).trim().contains(strAyant)
						|| (strPrenom + " " + strNom).trim().contains(strAyant);
			}
			if (bFound) sb.append(strLine).append('\n');
		}
		return sb.toString();
	}

	/** Upper case without accents and with single spaces, for case/accent-blind comparing. */
	static String plain(String s)
	{
		String strRes = Normalizer.normalize(s == null ? "" : s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
		return strRes.toUpperCase(Locale.ROOT).replaceAll("\\s+", " ").trim();
	}
}
