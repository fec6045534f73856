package zalriza;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Rules of the small shared helpers: accent-blind texts, the date picker's format, the Xls
 * header codes of CueInfosStruct.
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
	void accentBlindSortAsColumnSorter()
	{
		// JTableTpl.ColumnSorter compares removeDiacritic(a) with removeDiacritic(b), ignoring case
		List<String> lst = Arrays.asList("Zoé", "eric", "Émile", "Ada", "Ève");
		lst.sort((a, b) -> JSuggestField.removeDiacritic(a).compareToIgnoreCase(JSuggestField.removeDiacritic(b)));
		assertEquals(Arrays.asList("Ada", "Émile", "eric", "Ève", "Zoé"), lst);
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
		assertEquals("05/03/2020 14h30", LstDate.formatDate(new int[] {2020, 2, 5, 14, 30}));
		assertEquals("31/12/2021", LstDate.formatDate(new int[] {2021, 11, 31, -1, -1}));
		assertEquals("01/01/2022 00h05", LstDate.formatDate(new int[] {2022, 0, 1, 0, 5}));
	}

	@Test
	void lstDateFormatReadBackAsMyTextField()
	{
		// MyTextField strips every "m", then reads "d/m/y" and an optional "HhM" (month 0-based)
		int[] d = {2019, 9, 7, 9, 45};
		String str = LstDate.formatDate(d).replace("m", "");
		String[] chps = str.split(" ");
		String[] date = chps[0].split("/");
		String[] heure = chps[1].split("h");
		assertArrayEquals(d, new int[] {Integer.parseInt(date[2]), Integer.parseInt(date[1]) - 1,
				Integer.parseInt(date[0]), Integer.parseInt(heure[0]), Integer.parseInt(heure[1])});
	}

	@Test
	void cueInfosValNumber()
	{
		CueInfosStruct infos = new CueInfosStruct();
		infos.e3 = "Prod X";
		infos.e10 = "52'";
		assertEquals("Prod X", infos.getValNumber("3"));
		assertEquals("52'", infos.getValNumber("10"));
		assertEquals("", infos.getValNumber("1"));
		assertNull(infos.getValNumber("11"));
		assertNull(infos.getValNumber("e3"));
		// arrays filled in place by MyTextField.getCltInfos: 9 entries, "" until then
		assertEquals(9, infos.strIllus.length);
		assertEquals("", infos.strProd[8]);
	}
}
