/*
 * Checks the accent removal that upper-case keys rest on, and the text the date picker shows for a
 * date array.
 */
package zalriza;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Rules of the small shared helpers: accent-blind texts, the date picker's format.
 */
class HelpersTest
{
	@Test
	void removeDiacriticDropsAccentsOnly()
	{
		assertEquals("Elodie Francois a l'ete", JSuggestField.removeDiacritic("Élodie François à l'été"));
		assertEquals("", JSuggestField.removeDiacritic(null));
	}

	@Test
	void ansiUpperStringUsesRemoveDiacritic()
	{
		assertEquals("CREME BRULEE L ETE", Globals.getAnsiUpperString("  Crème brûlée, l'été ! "));
		assertEquals("", Globals.getAnsiUpperString(null));
	}

	@Test
	void lstDateFormat()
	{
		// The month is zero-based (2 gives 03), and -1 for both hour and minute drops the time
		// part.
		assertEquals("05/03/2020 14h30", LstDate.formatDate(new int[] {2020, 2, 5, 14, 30}));
		assertEquals("31/12/2021", LstDate.formatDate(new int[] {2021, 11, 31, -1, -1}));
		assertEquals("01/01/2022 00h05", LstDate.formatDate(new int[] {2022, 0, 1, 0, 5}));
	}
}
