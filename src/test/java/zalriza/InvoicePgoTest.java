/*
 * Exercises the client dialog of client 3, logged in as i8_pgo, from an open invoice: one client
 * is added then deleted, another is added, named, given an address, found by search and picked.
 * The test then checks the stored client row, the recipient text, and the saved invoice's total
 * and workbook cells.
 */
package zalriza;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Invoices of client 3 (Pgo panel, JDlgClientPgo, logged in as i8_pgo). */
class InvoicePgoTest {

	@BeforeAll
	static void start() throws Exception {
		// Sets the shared view in InvoiceTest.v, which the InvoiceTest helpers use to reach the
		// main window.
		InvoiceTest.v = AppFixture.start("i8_pgo", "pw");
	}

	/**
	 * Selects row r, then fires mouseReleased on each mouse listener so the dialog reacts as to a
	 * click on that row.
	 */
	static void select(JTable t, int r) {
		t.setRowSelectionInterval(r, r);
		for (java.awt.event.MouseListener l : t.getMouseListeners())
			l.mouseReleased(new java.awt.event.MouseEvent(t, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
	}

	/**
	 * Job 2: in JDlgClientPgo a client is added (its accounting code is its code), named, given an
	 * address in the address editor, searched and picked; another added one is deleted; the invoice
	 * saved for the picked client prints its name and address.
	 */
	@Test
	void clientIsAddedWithItsAddressAndPicked() throws Exception {
		String strClt = "Pgo New " + System.currentTimeMillis();
		int c = InvoiceTest.cueSheet("Pgo Film", "Prod P", "Pgo s1", "01:00");
		invoiceFrame f = InvoiceTest.open("btnInvoice", c);
		AppFixture.clearMessages();
		AppFixture.onNextDialog(JDlgClientPgo.class, w -> {
			JDlgClientPgo d = (JDlgClientPgo) w;
			JTable t = AppFixture.find(d, "lstClients", JTable.class);
			AppFixture.find(d, "btnAddClient", javax.swing.AbstractButton.class).doClick();
			select(t, t.getRowCount() - 1);
			// This deletion asks for confirmation once; the single message asserted after the
			// dialog closes comes from here.
			AppFixture.find(d, "btnDelClient", javax.swing.AbstractButton.class).doClick();
			AppFixture.find(d, "btnAddClient", javax.swing.AbstractButton.class).doClick();
			int r = t.getRowCount() - 1;
			// Column 1 takes the appel that is searched on and column 2 the name that is printed;
			// the address is then applied to the selected row with btnSetAddress.
			t.setValueAt(strClt, r, 1);
			t.setValueAt(strClt + " SARL", r, 2);
			select(t, r);
			AppFixture.find(d, "txtAdresse", JTextArea.class).setText("10 rue Neuve\n75010 Paris");
			AppFixture.find(d, "btnSetAddress", javax.swing.AbstractButton.class).doClick();
			InvoiceTest.typed(AppFixture.find(d, "txtSearchClt", javax.swing.JTextField.class), strClt, false);
			// After the search, row 0 is picked as the client to validate.
			select(t, 0);
			AppFixture.find(d, "btnValidate", javax.swing.AbstractButton.class).doClick();
		});
		AppFixture.click(f.getContentPane(), "btnLstClients");
		assertEquals(java.util.List.of("Are you sure to want to delete this client ?"), AppFixture.messages);
		String strCode = InvoiceTest.rows(1, "SELECT code FROM db_ref.invoices_clients WHERE code_clt_web=3 AND appel=[nst]" + strClt + "[nst]");
		// code_compta must equal the new client's own code.
		assertEquals(strClt + " SARL|10 rue Neuve\n75010 Paris|" + strCode,
				InvoiceTest.rows(3, "SELECT nom,adresse,code_compta FROM db_ref.invoices_clients WHERE code=" + strCode));
		assertEquals("", InvoiceTest.rows(1, "SELECT code FROM db_ref.invoices_clients WHERE code_clt_web=3 AND appel=[nst]<a remplir>[nst]"));
		assertEquals(strClt + " SARL\n10 rue Neuve\n75010 Paris", InvoiceTest.text(f, "txtDest"));
		InvoiceTest.edt(() -> { JTable s = InvoiceTest.comp(f, "lstTitles", JTable.class); s.setRowSelectionInterval(0, s.getRowCount() - 1); return null; });
		InvoiceTest.setPackage(f, "Forfait long", "Titres", null, "100");
		String strNum = InvoiceTest.text(f, "txtNumFact");
		File x = new File("target/pgo-test.xls").getAbsoluteFile();
		InvoiceTest.save(f, x);
		// One song at 100 before tax gives a total of 120.00.
		assertEquals("120.00|" + strCode, InvoiceTest.rows(2, "SELECT total_ttc,code_invoice_clt FROM db_ref.invoices WHERE code_clt=3 AND num=[nst]" + strNum + "[nst]"));
		assertEquals(strClt + " SARL\n10 rue Neuve\n75010 Paris|FACTURE N°: " + strNum, InvoiceTest.cell(x, "C9") + "|" + InvoiceTest.cell(x, "A20"));
		InvoiceTest.close(f);
	}
}
