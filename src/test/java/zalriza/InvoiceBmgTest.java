package zalriza;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Quotes of client BMG (id 31, logged in as i8_bmg): the quote_ template and the PDF. */
class InvoiceBmgTest {

	@BeforeAll
	static void start() throws Exception {
		// The view is kept in InvoiceTest.v for the shared helpers there.
		InvoiceTest.v = AppFixture.start("i8_bmg", "pw");
	}

	/**
	 * Job 5 for BMG: the quote, then the invoice, is stored, written from the quote_ sibling of the
	 * client's template (the template itself) and turned into a PDF (the workbook removed) holding the
	 * client, the number and the totals.
	 */
	@Test
	void quoteAndInvoiceAreWrittenFromTheirTemplatesAsPdf() throws Exception {
		// iType 1 makes the quote and then 0 makes the invoice. Each number is stored in
		// invoices_type.
		for (int iType = 1; iType >= 0; iType--) {
			int c = InvoiceTest.cueSheet("Bmg Film " + iType, "Prod B", "Bmg s1", "01:00", "Bmg s2", "00:30");
			invoiceFrame f = InvoiceTest.open(iType == 1 ? "btnQuote" : "btnInvoice", c);
			InvoiceTest.pickClient(f, "Agence BMG");
			InvoiceTest.setPackage(f, "Forfait long", "Titres", null, "100");
			String strNum = InvoiceTest.text(f, "txtNumFact");
			// The PDF is the workbook path with ".pdf" appended. It is deleted first, so a PDF
			// from an earlier run cannot pass the checks.
			File x = new File("target/bmg-test.xls").getAbsoluteFile();
			File pdf = new File(x.getPath() + ".pdf");
			pdf.delete();
			InvoiceTest.save(f, x);
			// Two songs at 100 each give 200 before tax, and 240 with 20 % added.
			assertEquals("200.00|240.00|" + iType, InvoiceTest.rows(3, "SELECT total_ht,total_ttc,invoices_type FROM db_ref.invoices WHERE code_clt=31 AND num=[nst]" + strNum + "[nst]"));
			// The workbook is removed once the PDF has been written.
			assertFalse(x.exists());
			com.lowagie.text.pdf.PdfReader r = new com.lowagie.text.pdf.PdfReader(pdf.getPath());
			// Whitespace is collapsed, so text split across lines in the PDF still matches.
			String strText = new com.lowagie.text.pdf.parser.PdfTextExtractor(r).getTextFromPage(1).replaceAll("\\s+", " ");
			r.close();
			// The quote shows the total with "€"; the invoice check looks for the bare amount.
			for (String s : new String[] { iType == 1 ? "DEVIS" : "FACTURE", strNum, "Agence BMG", iType == 1 ? "240.00 €" : "240.00" })
				assertTrue(strText.contains(s), s + " not in " + strText);
			InvoiceTest.close(f);
		}
	}

	/** A quote of a cue sheet with a single song lists that song. */
	@Test
	void quoteOfOneSongListsIt() throws Exception {
		invoiceFrame f = InvoiceTest.open("btnQuote", InvoiceTest.cueSheet("Bmg Solo Film", "Prod B", "Bmg Solo Song", "01:00"));
		InvoiceTest.pickClient(f, "Agence BMG");
		InvoiceTest.setPackage(f, "Forfait long", "Titres", null, "100");
		File x = new File("target/bmg-one-test.xls").getAbsoluteFile();
		File pdf = new File(x.getPath() + ".pdf");
		pdf.delete();
		InvoiceTest.save(f, x);
		com.lowagie.text.pdf.PdfReader r = new com.lowagie.text.pdf.PdfReader(pdf.getPath());
		String strText = new com.lowagie.text.pdf.parser.PdfTextExtractor(r).getTextFromPage(1).replaceAll("\\s+", " ");
		r.close();
		assertTrue(strText.contains("Bmg Solo Song"), strText);
		InvoiceTest.close(f);
	}
}
