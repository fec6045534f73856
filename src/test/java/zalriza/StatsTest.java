/*
 * Drives the administrators' statistics tab over March 2031. fillStats seeds documents, stat
 * clicks one grouping button and flattens the result table with its total label, and detailsRows
 * opens the details window of the first table line through its right-click menu. The test runs the
 * groupings with the validated-only checkbox off, then on, and finally turns it off again and
 * returns to the first tab.
 */
package zalriza;

import static org.junit.jupiter.api.Assertions.*;
import static zalriza.CueSheetTest.*;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/** Statistics tab (administrators): documents by production, client, category, user and publisher over a period. */
class StatsTest {
	/** Three documents of March 2031 (two Fiction, one validated Documentary), one by the seeded producer, written once. */
	static void fillStats() throws Exception {
		// Seeding is skipped once any "I5 Stat" document exists, so repeated runs on one database
		// do not double the counts.
		if (!query("SELECT count(*) FROM documents WHERE strg01 LIKE [nst]I5 Stat %[nst]").equals("0"))
			return;
		// The producer's user code is spliced into the insert so that the third document belongs
		// to him.
		String strProd = query("SELECT code FROM inum_users WHERE login=[nst]i11_producer[nst]");
		MyHttpStatement st = Globals.connect.createStatement();
		// Four documents: only the third has etat 4 and type 3, and the fourth, dated April, falls
		// outside the queried period; the second statement gives each of the four one song from
		// the publisher "I5 Editions".
		st.executeUpdate("INSERT INTO documents (code_user,code_type_oeuvre_1,strg01,tsp_date,type_doc,etat) VALUES "
				+ "(1,11,[nst]I5 Stat 1[nst],[nst]2031-03-02[nst],1,0), (1,11,[nst]I5 Stat 2[nst],[nst]2031-03-10[nst],1,0), "
				+ "(" + strProd + ",3,[nst]I5 Stat 3[nst],[nst]2031-03-20[nst],1,4), (1,11,[nst]I5 Stat 4[nst],[nst]2031-04-20[nst],1,0);"
				+ "INSERT INTO documents_oeuvres (code_doc,titre,duree_util,edit) SELECT code,[nst]I5 Stat titre[nst],[nst]00:30[nst],"
				+ "[nst]I5 Editions[nst] FROM documents WHERE strg01 LIKE [nst]I5 Stat %[nst]");
		st.close();
	}

	/**
	 * Rows are joined by "|" and cells by ",", then " =" and the total label are added, e.g.
	 * "Fiction,2|Documentary,1 =3".
	 */
	static String stat(String strButton) throws Exception {
		AppFixture.click(strButton);
		return AppFixture.onEdt(() -> {
			JTable t = c("tblStats", JTable.class);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < t.getRowCount(); i++) {
				sb.append(i == 0 ? "" : "|");
				for (int j = 0; j < t.getColumnCount(); j++)
					sb.append(j == 0 ? "" : ",").append(t.getValueAt(i, j));
			}
			return sb.toString() + " =" + c("lblStatsTotalDocs", JLabel.class).getText();
		});
	}

	/** Opens the details window of the first line of the table and returns its number of rows. */
	static int detailsRows() throws Exception {
		// Cleared so that a failure message lists only the messages raised while the details
		// window is being opened.
		AppFixture.clearMessages();
		AppFixture.onEdt(() -> {
			JTable t = c("tblStats", JTable.class);
			t.setRowSelectionInterval(0, 0);
			java.awt.Rectangle r = t.getCellRect(0, 0, true);
			// A right-button release flagged as a popup trigger makes the table show its menu; the
			// loop below clicks its "Show detailed document" item.
			t.dispatchEvent(new java.awt.event.MouseEvent(t, java.awt.event.MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
					java.awt.event.MouseEvent.BUTTON3_DOWN_MASK, r.x + 2, r.y + 2, 1, true, java.awt.event.MouseEvent.BUTTON3));
			for (javax.swing.MenuElement m : javax.swing.MenuSelectionManager.defaultManager().getSelectedPath())
				if (m instanceof javax.swing.JPopupMenu)
					for (java.awt.Component cc : ((javax.swing.JPopupMenu) m).getComponents())
						if (cc instanceof AbstractButton && "Show detailed document".equals(((AbstractButton) cc).getText()))
							((AbstractButton) cc).doClick();
			return null;
		});
		javax.swing.JFrame f = null;
		// Polls for up to 50 × 100 ms, five seconds, for a showing frame titled "Details".
		for (int i = 0; i < 50 && f == null; i++) {
			Thread.sleep(100);
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w instanceof javax.swing.JFrame && "Details".equals(((javax.swing.JFrame) w).getTitle()) && w.isShowing())
					f = (javax.swing.JFrame) w;
		}
		assertNotNull(f, AppFixture.messages.toString());
		JTable tDetails = findType(f.getContentPane(), JTable.class);
		int iRows = AppFixture.onEdt(() -> tDetails.getRowCount());
		f.dispose();
		return iRows;
	}

	@Test
	void documentsOverAPeriodByProductionClientCategoryUserAndPublisher() throws Exception {
		AppFixture.start();
		fillStats();
		tab(3);
		text("txtStatFrom", "01/03/2031");
		text("txtStatTo", "31/03/2031");
		// The filter must start unchecked so that all three March documents are counted.
		if (AppFixture.onEdt(() -> c("chkOnlyValidCues", AbstractButton.class).isSelected()))
			AppFixture.click("chkOnlyValidCues");
		// Category labels follow the interface language; language 1 gives the French names.
		boolean bFr = Libs.getLang() == 1;
		assertEquals("Producteur,Pierre,1 =1", stat("btnCuesByProd"));
		assertEquals("Editions Référence,3 =3", stat("btnCuesByiNumClients"));
		assertEquals((bFr ? "Fiction,2|Documentaire,1" : "Fiction,2|Documentary,1") + " =3", stat("btnCuesByCats"));
		assertEquals("Admin,Zalriza,2|Producteur,Pierre,1 =3", stat("btnCuesByUser"));
		assertEquals("I5 EDITIONS,3 =3", stat("btnCuesByPublishers"));
		assertTrue(AppFixture.onEdt(() -> c("lblStatDateFrom", JLabel.class).getText()).contains("2031"));
		// a publisher's line shows its titles in a details window (right click)
		assertEquals(3, detailsRows());
		// validated documents only
		AppFixture.click("chkOnlyValidCues");
		// With the filter on, only the document with etat 4 remains.
		assertEquals((bFr ? "Documentaire,1" : "Documentary,1") + " =1", stat("btnCuesByCats"));
		assertEquals("I5 EDITIONS,1 =1", stat("btnCuesByPublishers"));
		assertEquals(1, detailsRows());
		// Clicking again turns the filter back off.
		AppFixture.click("chkOnlyValidCues");
		tab(0);
	}
}
