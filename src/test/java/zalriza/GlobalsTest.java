/*
 * Checks how Globals reads duration text into seconds, writes a time in the cue-sheet output form,
 * and converts dates between forms.
 */
package zalriza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/** Duration and date rules of Globals that the cue-sheet timings and outputs rest on. */
class GlobalsTest {
	@Test
	void durationsOfSongsInSeconds() {
		// Minutes and seconds in any of these notations give 2 × 60 + 5 = 125; a bare number
		// counts as seconds, and unreadable or null text gives 0.
		assertEquals(125, Globals.getIntDureeFromText("02'05''"));
		assertEquals(125, Globals.getIntDureeFromText("2m 5s"));
		assertEquals(125, Globals.getIntDureeFromText("2:05"));
		assertEquals(45, Globals.getIntDureeFromText("45"));
		assertEquals(0, Globals.getIntDureeFromText("abc"));
		assertEquals(0, Globals.getIntDureeFromText(null));
	}

	@Test
	void durationsWithHoursAndErrors() {
		assertEquals(3723, Globals.getIntDureeFromTextNew("1h2m3s"));
		assertEquals(3723, Globals.getIntDureeFromTextNew("01:02:03"));
		assertEquals(3720, Globals.getIntDureeFromTextNew("1 heure 2 minutes"));
		// The newer parser signals errors with -1 rather than 0: hours then seconds with no
		// minutes, or four colon-separated fields.
		assertEquals(-1, Globals.getIntDureeFromTextNew("1h3s"));
		assertEquals(-1, Globals.getIntDureeFromTextNew("1:2:3:4"));
	}

	@Test
	void sacemTimeFormat() {
		// With hours on, 62 minutes become 01:02:05; without them they stay 62:05, and the bare 62
		// gives ??.
		assertEquals("01:02:05", Globals.getSacemFormatTime("62'05''", true));
		assertEquals("62:05", Globals.getSacemFormatTime("62'05''", false));
		assertEquals("??", Globals.getSacemFormatTime("62", false));
	}

	@Test
	void datesReadInEveryFormFrenchOrder() {
		Libs.setLang(1);
		assertEquals("2021-03-04", Globals.getDateFrom("04/03/2021", 3));
		assertEquals("04/03/21", Globals.getDateFrom("2021-03-04", 1));
		assertEquals("2021", Globals.getDateFrom("2021", 0));
		assertNull(Globals.getDateFrom("4 mars", 2));
	}
}
