package zalriza;

import static org.junit.jupiter.api.Assertions.*;
import static zalriza.CueSheetTest.*;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

/** A producer (the seeded i11_producer) invalidates his validated cue sheet to change it (the sheet as seeded, on a new database). */
class ProducerTest {
	@Test
	void producerInvalidatesHisValidatedSheet() throws Exception {
		// The seeded producer's login, so the cue sheet opened below is his own.
		AppFixture.start("i11_producer", "pw");
		tab(2);
		loadFromHistory("Programme du producteur");
		tab(0);
		assertEquals("Programme du producteur", text("e1"));
		// the stored totals of its song
		assertEquals("02min 34s|00min 00s|02min 34s", text("txtDureeTot") + "|" + text("txtDureeOri") + "|" + text("txtDureeAdd"));
		assertFalse(AppFixture.onEdt(() -> c("e1", MyTextField.class).isEditable()));
		// the validated one is marked, an editable copy is stored
		AppFixture.answers.add(Integer.valueOf(JOptionPane.YES_OPTION));
		AppFixture.click("btnDocValidate");
		// etat&28 keeps bits 4, 8 and 16 (4+8+16=28); after invalidation the original shows only
		// 8.
		assertEquals("8", query("SELECT etat&28 FROM documents WHERE code=1103"));
		// The stored copy is newer, has the same title and its state bits cleared, and keeps one
		// song with the same total.
		assertEquals("0|1|02min 34s", query("SELECT (etat&28) || [nst]|[nst] || (SELECT count(*) FROM documents_oeuvres WHERE code_doc=d.code) || [nst]|[nst] || duree_totale_musik FROM documents d "
				+ "WHERE code>1103 AND strg01=[nst]Programme du producteur[nst]"));
		assertTrue(AppFixture.onEdt(() -> c("e1", MyTextField.class).isEditable()));
	}
}
