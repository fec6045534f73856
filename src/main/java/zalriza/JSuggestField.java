package zalriza;

import java.text.Normalizer;

/**
 * Text helper of the suggest fields: removeDiacritic gives the accent-blind form of a text
 * (used for sorting, matching and the Ansi upper-case forms).
 */
public class JSuggestField
{
	/**
	 * Removes the accents: the text is decomposed (NFD) and the combining marks are dropped,
	 * e.g. "Élodie Çà" gives "Elodie Ca". A null text gives "" (PDF fields and unset infos).
	 */
	public static String removeDiacritic(String str)
	{
		if (str == null)
			return "";
		// Only marks in the Combining Diacritical Marks block are removed. Letters without a
		// decomposition, such as "ß" or "ø", stay as they are.
		return Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
	}
}
