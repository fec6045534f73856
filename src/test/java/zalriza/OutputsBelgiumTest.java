/*
 * Logs in as a non-administrator Belgian user, fills a sheet and prints it. It checks that the
 * output is a filled PDF form, read back through its AcroFields, and that a mail goes to the
 * client.
 */
package zalriza;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfReader;

/** A Belgian user (the seeded i11_belgium) prints the Belgian PDF form; as he is no administrator, the client is mailed. */
class OutputsBelgiumTest {
	@Test
	void belgianUserGetsTheFilledPdfFormAndTheClientAMail() throws Exception {
		AppFixture.start("i11_belgium", "pw");
		OutputsTest.newSheet("TV/FI", "I7 Belgian sheet", "", "Jean Réal", "00h 52m 30s", "Belgique", "La Une");
		// Through this user's flow, the print button writes a PDF file rather than a spreadsheet.
		File f = OutputsTest.print("btnDocPrintXlsAndMail");
		assertTrue(f.getName().endsWith(".pdf"));
		assertTrue(AppFixture.messages.isEmpty(), AppFixture.messages.toString());
		AcroFields af = new PdfReader(f.getPath()).getAcroFields();
		assertEquals("I7 Belgian sheet", af.getField("TITRE DE LA PRODUCTION"));
		// The accent is dropped in this field: "Jean Réal" is read back as "Jean Real".
		assertEquals("Jean Real", af.getField("Réalisateur"));
		// The duration "00h 52m 30s" is split into hours, minutes and seconds in three fields.
		assertEquals("00|52|30", af.getField("Text73") + "|" + af.getField("Text74") + "|" + af.getField("Text75"));
		assertEquals("Belgique", af.getField("TERRITOIRES DE DIFFUSION"));
		assertEquals("La Une", af.getField("DIFFUSÉE PAR EMETTEURS2 1"));
		assertEquals("On|On|On", af.getField("DIFFUSION TV") + "|" + af.getField("FICTION") + "|" + af.getField("POUR SON PROPRE COMPTE11"));
		// library ("S") songs in the first block, the original ("OC") one in the third
		assertEquals("La valse des nuages|Swing du dimanche|", af.getField("Text83.0") + "|" + af.getField("Text83.1") + "|" + af.getField("Text83.2"));
		assertEquals("REF003", af.getField("Text82.1"));
		assertEquals("MUSIQUES D'ICI", af.getField("Text85.1"));
		assertEquals("Nuit blanche|01'35''", af.getField("Text83.20") + "|" + af.getField("Text86.20"));

		// The mail is read through LoginTest.lastMail, so it is the latest info_generation message
		// in the outbox.
		String strMail = LoginTest.lastMail("info_generation");
		assertTrue(strMail.contains("dest: contact@vendor.example\n"), strMail);
		assertTrue(strMail.contains("titre: I7 Belgian sheet"), strMail);
	}
}
