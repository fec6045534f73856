package zalriza;

import static org.junit.jupiter.api.Assertions.*;
import static zalriza.OutputsTest.*;

import java.io.File;

import jxl.Sheet;

import org.junit.jupiter.api.Test;

/** A user of the Canadian client ETC (the seeded i11_canada) prints the Canadian sheets and the promos of several sheets. */
class OutputsCanadaTest {
	@Test
	void canadianSheetsAndPromos() throws Exception {
		AppFixture.start("i11_canada", "pw");
		// This client allows up to 500 songs in a cue sheet.
		assertEquals(500, Globals.d_iMaxSongsInCueSheet);
		// values[0] is skipped by newSheet, since e1 holds the title, so "Pilot" goes in e2 and
		// "101" in e3.
		newSheet("SE", "I7 Canada sheet", "", "Pilot", "101", "ETC Prod");
		File f = print("btnDocPrintXlsAndMail");
		Sheet s = xls(f);
		String strLabel = CueSheetTest.text("s3");
		// A4 is the text of field s3 followed by " 101".
		assertEquals(strLabel + " 101", cell(s, "A4"));
		assertEquals("DOC NUMBER: " + stored("I7 Canada sheet")[1], cell(s, "A6"));
		assertSongs(s, 11, "A", "E", "C", new String[] {"02:34", "01:35", "00:45"});
		// The song's two authors, typed as "MARTIN Claire / LEFEVRE Anne", come out one per line.
		assertEquals("MARTIN Claire\nLEFEVRE Anne", cell(s, "B13"));
		assertEquals("B S|B OC", cell(s, "F11") + "|" + cell(s, "F12"));
		// "Print Xls+Prod": the production variant, durations in F
		s = xls(print("btnPrintFranceTvCueSheet"));
		assertSongs(s, 11, "A", "F", "C", new String[] {"02:34", "01:35", "00:45"});

		// "Print Xls Promos" (shown to the ETC publisher): the sheets selected in the history, one after the other with all their songs
		assertTrue(AppFixture.onEdt(() -> CueSheetTest.c("btnChangeUser", javax.swing.JButton.class).isVisible()));
		printedInHistory("I7 Promo one", "I7 Promo two");
		f = print("btnChangeUser");
		assertEquals("CueSheet_promos.xls", f.getName());
		assertEquals("End.", AppFixture.messages.get(AppFixture.messages.size() - 1));
		s = xls(f);
		// The sheet printed second comes first, then the one printed before it.
		assertCells(s, "A11", "I7 Promo two",
				"A13", "Nuit blanche",
				"B15", "MARTIN Claire\nLEFEVRE Anne",
				"E17", "02:34",
				"A19", "I7 Promo one",
				"A21", "Nuit blanche",
				"A23", "Swing du dimanche",
				"A25", "La valse des nuages");
	}
}
