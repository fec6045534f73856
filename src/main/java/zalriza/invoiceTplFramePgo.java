package zalriza;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComboBox;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/** Panneau des factures version PGO */
public class invoiceTplFramePgo extends invoiceTplFrame {

	/** Construcor */
	public invoiceTplFramePgo() {
		// Cache la combobox catalogue
		hideCbCatalogue();
		// Enlève la date limite de paiement
		hideLimitDate();
		// Enléve la liste des titres d'activité
		hideCbAct();
		// Pas besoin de selectionner un titre d'activité
		m_bNeedSelectionTitle = false;
	}
	
	/** Need to set the default combobox selection */
	@Override
	protected void interfaceSetDefaultCb(JComboBox cb) {
		// The combobox must have at least one item, or this call throws.
		cb.setSelectedIndex(0);
	}
	
	/** Pas besoin de sélection d'activité */
	@Override
	protected void interfaceEventSelectActivity(int iItem) {
	}

	/** Get les abréviations des forfaits
	 * @param iType: le type de forfait (2 = limité, 3 = complet) */
	@Override
	protected String interfaceGetAbrevForfait(int iType) {
		// Any type other than 2 or 3 returns "???".
		String str = "???";
		if(iType == 2)
			str = "PGOL";
		else if(iType == 3)
			str = "PGOC";
		return str;
	}
	
	/** Ville de la facture */
	@Override
	protected String interfaceGetCity() {
		return "Paris";
	}
		
	/** Sélection du client
	 * @return String strRes = nom client + retour à la ligne + adresse client, ou null */
	@Override
	protected String interfaceGetClient() {
		String strRes = null;
		JDlgClientPgo dlgClt = new JDlgClientPgo(m_parent, true);
		dlgClt.setVisible(true);
		// A cancelled dialog leaves m_client null. The code, accounting code and salutation fields
		// then keep their earlier values.
		m_client = dlgClt.m_result;
		if(m_client != null) {
			lCodeClient = m_client.lCode;
			strCodeCompta = m_client.strCodeCompta;
			strAppelClient = m_client.strAppel;
			strRes = String.format("%s\n%s", dlgClt.m_result.strName, dlgClt.m_result.strAdresse);
		}
		return strRes;
	}
	
	/** Give the Excel document name 
	 * @param strDateCheck: la date indiquée au panneau des factures ou null
	 * @param bWithOutExt: true= pas d'extension */
	@Override
	protected String interfaceGetFilename(String strDateCheck, boolean bWithOutExt) {
		String str = "invoice.xls";
		try {
			// Any failure while building the name falls back to "invoice.xls", even when
			// bWithOutExt asks for a name without the extension.
			str = m_strNum + " - " + strCodeCompta + " - " + strAppelClient + " - " + getTotPrice() +  (bWithOutExt ? "" : ".xls");
		} catch (Exception e) {
			str = "invoice.xls";
		}
		return str;
	}
	

	/** Print invoice 
	 * @param invoi: la facture (si null, la lire de l'écran
	 * @param fileXls: le nom pour le nouveau fichier
	 * @param bWithTitle: true si il faut lister les oeuvres (Sinon send Mail by example) 
	 * @return true si ok */
	@Override
	protected boolean interfaceBtnPrintInvoice(OneInvoice invoi, File fileXls, boolean bWithTitle) {
		InputStream tplStream = null;
		Workbook logo = null;
		WritableWorkbook book = null;
		try {
			// Recupère les paramètres de la facture
			if(invoi == null)
				invoi = getObjectInvoiceFromScreen();

			// Ouverture du workbook (fichier avec logo en template)
			WorkbookSettings ws = new WorkbookSettings();
			// The template workbook is read as ISO-8859-1 so accented labels come through as
			// intended.
			ws.setEncoding("ISO-8859-1");
			URL urlLogo = new URL(Globals.ExternCltInvoiceLogo);
			tplStream = urlLogo.openStream();
			logo = Workbook.getWorkbook(tplStream, ws); 
			book = Workbook.createWorkbook(fileXls, logo);
			if(book == null) throw new Exception("creation book excel");
				
			// Récupère la zone de texte
			WritableSheet sheet = book.getSheet(0);
			if(sheet == null) throw new Exception();
			
			// Insère une ligne par chanson avant la ligne 48 (par défaut -> le titre se trouve dans le template)
			if(bWithTitle)
				for(int i = 0; i < invoi.vectInvoicesOeuvres.size(); i++)
					invoiceInsertSongLine(sheet, 48);

			// Insère la destination, le dateLieu, le strTitre, le strNum
			invoiceSetCellText(sheet, "C9", invoi.strDest, null, true, null);
			invoiceSetCellText(sheet, "C19", invoi.strDatelieu, null, null, null);
			invoiceSetCellText(sheet, "A22", invoi.strTitre, null, true, null);
			// /!\ Si le strTitre contient plusieurs ligne, il faudra agrandir la hauteur de la cellule ligne 22
			int iNbLine = invoi.strTitre.split("\n").length;
			// The template row height is 280 units per line. A three-line title gets a height of
			// 840. Row index 21 is zero-based, which is row 22.
			if(iNbLine > 1)
				sheet.setRowView(21, iNbLine * 280);
			
			if(invoi.iInvQuoteCredit == OneInvoice.INVOICE)
				invoiceSetCellText(sheet, "A20", String.format("FACTURE N°: %s", invoi.strNum), null, true, null);
			else
				invoiceSetCellText(sheet, "A20", String.format("DEVIS N°: %s", invoi.strNum), null, true, null);
			
			// Insère les prix
			// Prix H.T
			invoiceSetCellText(sheet, "D34", String.format("%.02f", invoi.dPrixHT).replace(",", "."), null, true, true);
			// T.V.A
			invoiceSetCellText(sheet, "A36", String.format("T.V.A %.02f%%", invoi.dTauxTVA * 100).replace(",", "."), null, null, true);
			// Prix T.V.A
			invoiceSetCellText(sheet, "D36", String.format("%.02f", invoi.dPrixTVA).replace(",", "."), null, null, true);
			// Total T.T.C
			invoiceSetCellText(sheet, "D38", String.format("%.02f", invoi.dPrixTTC).replace(",", "."), null, true, true);
			// dTTC - dTTCExpected
			invoiceSetCellText(sheet, "D39", String.format("%.02f", invoi.dPrixTTC - invoi.dPrixTTCExpected), null, true, true);
			// Total à payer
			invoiceSetCellText(sheet, "D40", String.format("%.02f", invoi.dPrixTTCExpected), null, true, true);
			
			// Insère la description du service fourni
			invoiceSetCellText(sheet, "A31", invoi.strInfos, null, null, null);
			/* Compter le nombre de ligne dans le strInfos:
			 * S'il y a plusieurs lignes, il faut agrandir la hauteur de la ligne 31
			 */
			iNbLine = invoi.strInfos.split("\n").length;
			// Row index 30 is zero-based, which is row 31, where strInfos was written.
			if(iNbLine > 1)
				sheet.setRowView(30, iNbLine * 280);
			
			// Nombre de lignes de paramètres insérées -> doit être rajouté à l'incrément de ligne pour l'affichage des oeuvres
			int iInfosStart = 25, iDecale = -1;
			// Insère une ligne par paramètre non vide au-delà du premier
			for(int i = 1; i < invoi.vectInfos.size(); i++) {
				// These are the same skip rules as the fill loop below. If the two differ, the
				// inserted rows won't match the filled rows.
				String strLib = (invoi.vectInfos.get(i).strLib == null ? "" : invoi.vectInfos.get(i).strLib.trim());
				if(strLib.length() == 0)
					continue;
				invoiceInsertInfoLine(sheet, iInfosStart);
				// iDecale starts at -1 and rises once per extra non-empty parameter after the
				// first. With three non-empty entries from index 1 on, iDecale ends at 2, so the
				// songs move down by 3 rows.
				iDecale++;
			}
			// Puis on remplit les lignes
			for(int i = 0; i < invoi.vectInfos.size(); i++) {
				// Si le label est vide, on n'entre pas dans le paramètre
				String strLib = (invoi.vectInfos.get(i).strLib == null ? "" : invoi.vectInfos.get(i).strLib.trim());
				if(strLib.length() == 0)
					continue;
				String strVal = (invoi.vectInfos.get(i).strVal == null ? "" : invoi.vectInfos.get(i).strVal.trim());
				invoiceSetCellText(sheet, String.format("A%d", iInfosStart), strLib, null, null, null);
				invoiceSetCellText(sheet, String.format("B%d", iInfosStart), strVal, null, null, null);
				iInfosStart++;
			}
			
			// Première ligne des oeuvres, décalée du nombre de paramètres insérés
			int iSongsStart = 49 + iDecale + 1;
			if(bWithTitle) {
				int iTot = 0;
				// Les titres de colonnes
				if(invoi.iTypeRepart != 0)
					invoiceSetCellText(sheet, String.format("E%d", iSongsStart - 1), "Prix", null, null, null);
				for(int i = 0; i < invoi.vectInvoicesOeuvres.size(); i++) {
					// Pas affiche si le titre est vide
					String strTit = invoi.vectInvoicesOeuvres.get(i).strTitre == null ? "" : invoi.vectInvoicesOeuvres.get(i).strTitre.trim();
					if(strTit.length() == 0)
						continue;
					invoiceSetCellText(sheet, String.format("A%d", iSongsStart), strTit, null, null, null);
					
					// Idem auteur/compositeur
					String strComp = invoi.vectInvoicesOeuvres.get(i).strAutComp == null ? "" : invoi.vectInvoicesOeuvres.get(i).strAutComp.trim();
					invoiceSetCellText(sheet, String.format("B%d", iSongsStart), strComp, null, null, null);
					
					String strEdit = invoi.vectInvoicesOeuvres.get(i).strEdit == null ? "" : invoi.vectInvoicesOeuvres.get(i).strEdit.trim();
					invoiceSetCellText(sheet, String.format("C%d", iSongsStart), strEdit, null, null, null);

					String strAlb = invoi.vectInvoicesOeuvres.get(i).strRefAlb == null ? "" : invoi.vectInvoicesOeuvres.get(i).strRefAlb.trim();
					invoiceSetCellText(sheet, String.format("D%d", iSongsStart), strAlb, null, null, null);
					
					// Avec la durée ou le prix selon le type de facturation
					String strDur = invoi.vectInvoicesOeuvres.get(i).strDuree == null ? "" : invoi.vectInvoicesOeuvres.get(i).strDuree.trim();
					if(invoi.iTypeRepart == 0) {
						try {
							// Durations that can't be parsed are skipped silently. Their cell
							// stays empty and they add nothing to the total.
							int iT = Globals.getIntDureeFromText(strDur);
							iTot += iT;
							// A row is only written and advanced for songs with a non-empty title.
							// Rows inserted for skipped songs are left blank.
							invoiceSetCellText(sheet, String.format("E%d", iSongsStart), String.format("%d", iT), true, null, null);
						} catch (Exception e) {
						}
					} else			
						invoiceSetCellText(sheet, String.format("E%d", iSongsStart), invoi.vectInvoicesOeuvres.get(i).strPrixHT.replace(".", ","), true, null, null);
					iSongsStart++;
				}
				// Affiche le total de la durée
				String strTotDur = String.format("%d / %d:%02d", iTot, iTot / 60, (iTot - (iTot / 60  * 60)) );
				invoiceSetCellText(sheet, String.format("E%d", iSongsStart + 2), strTotDur, null, null, true); 
				
			}

			// Ecriture du tableau
			book.write();
			// Fermeture du book
			book.close();
			book = null;
			return true;
		} catch (Exception e) {
			// Any failure, including a template that can't be reached, makes this return false.
			// The output file may then be partly written.
			return false;
		} finally {
			if (book != null) try { book.close(); } catch (Exception e) { }
			if (logo != null) logo.close();
			if (tplStream != null) try { tplStream.close(); } catch (Exception e) { }
		}
	}
	
	
	
	/** Print Credit
	 * 
	 * @param credit: l'avoir
	 * @param fileXls: le nom du fichier Xls à créer
	 * @param bWithTitle: non utilisé
	 * @param strInvoiceNum: le numéro de la facture
	 * @return true si ok
	 */
	@Override
	protected boolean interfaceBtnPrintCredit(OneInvoice credit, File fileXls, boolean bWithTitle, String strInvoiceNum) {
		InputStream tplStream = null;
		Workbook logo = null;
		WritableWorkbook book = null;
		try {
			// Ouverture du workbook (fichier avec logo en template)
			WorkbookSettings ws = new WorkbookSettings();
			ws.setEncoding("ISO-8859-1");
			URL urlLogo = new URL(Globals.ExternCltInvoiceLogo);
			tplStream = urlLogo.openStream();
			logo = Workbook.getWorkbook(tplStream, ws); 
			book = Workbook.createWorkbook(fileXls, logo);
			if(book == null) throw new Exception("creation book excel");
				
			// Récupère la zone de texte
			WritableSheet sheet = book.getSheet(0);
			if(sheet == null) throw new Exception();
			
			// Insère la destination, le dateLieu, le strTitre, le strNum
			invoiceSetCellText(sheet, "C9", credit.strDest, null, true, null);
			invoiceSetCellText(sheet, "C19", credit.strDatelieu, null, null, null);
			invoiceSetCellText(sheet, "A22", credit.strTitre, null, true, null);
			// /!\ Si le strTitre contient plusieurs ligne, il faudra agrandir la hauteur de la cellule ligne 22
			int iNbLine = credit.strTitre.split("\n").length;
			if(iNbLine > 1)
				sheet.setRowView(21, iNbLine * 280);
			
			invoiceSetCellText(sheet, "A20", String.format("AVOIR N°: %s", credit.strNum), null, true, null);
			invoiceSetCellText(sheet, "A21", String.format("sur Facture n°: %s", strInvoiceNum), null, true, null);

			// Insère les prix
			// Prix H.T
			invoiceSetCellText(sheet, "D34", String.format("%.02f", credit.dPrixHT).replace(",", "."), null, true, true);
			// T.V.A
			invoiceSetCellText(sheet, "A36", String.format("T.V.A %.02f%%", credit.dTauxTVA * 100).replace(",", "."), null, null, true);
			// Prix T.V.A
			invoiceSetCellText(sheet, "D36", String.format("%.02f", credit.dPrixTVA).replace(",", "."), null, null, true);
			// Total T.T.C
			invoiceSetCellText(sheet, "D38", String.format("%.02f", credit.dPrixTTC).replace(",", "."), null, true, true);
			// dTTC - dTTCExpected
			invoiceSetCellText(sheet, "D39", String.format("%.02f", credit.dPrixTTC - credit.dPrixTTCExpected), null, true, true);
			// Total à rembourser
			invoiceSetCellText(sheet, "D40", String.format("%.02f", credit.dPrixTTCExpected), null, true, true);
			
			// On vire les lignes du template qu'on n'utilise pas (du bas vers le haut)
			for(int i = 0; i < 6; i++) sheet.removeRow(45);
			sheet.removeRow(41);
			sheet.removeRow(30);
			sheet.removeRow(26);
			sheet.removeRow(24);
			for(int i = 0; i < 4; i++) sheet.removeRow(22);
			
			// These cell addresses refer to the sheet after the removals above, not to the
			// original template layout.
			invoiceSetCellText(sheet, "A27", "Montant de l'avoir H.T", null, true, null);
			invoiceSetCellText(sheet, "A31", "Total TTC de l'avoir", null, true, null);

			
			// Insère une ligne vide avant la ligne 22
			sheet.insertRow(21);
			// Renomme le document
			sheet.setName("Credit");
			
			// Ecriture du tableau
			book.write();
			// Fermeture du book
			book.close();
			book = null;
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			if (book != null) try { book.close(); } catch (Exception e) { }
			if (logo != null) logo.close();
			if (tplStream != null) try { tplStream.close(); } catch (Exception e) { }
		}
	}
	
	
	/** Retourne l'astérisque à préfixer au nom du logiciel si du type PGO**/
	protected String getAsteriskFromSong(OneSong s) {
		String strRes = "";
		// The limited abbreviation is checked first, so a strForfait containing both abbreviations
		// gets a single asterisk.
		if (s.strForfait.indexOf(interfaceGetAbrevForfait(2)) != -1)
			strRes = "* ";
		else if (s.strForfait.indexOf(interfaceGetAbrevForfait(3)) != -1)
			strRes = "** ";
		return strRes;
	}
		

    /**
     * Check series of invoice number from list of all invoices and credit notes
     * Order input array
     * 
     * @param s - array of invoice or credit note numbers
     * @return vector of all exceptions reported or null
     */
    public static Vector<String> checkNumSuite(String s[]) {
        Vector<String> vectRes = new Vector<String>();
        try {
            // Sorting happens before the null check, so a null array throws inside the try and the
            // method returns null rather than an empty vector. The sort is lexicographic, so the
            // consecutive-number checks below only hold when all numbers have the same width.
            Arrays.sort(s);
            int a, b;
            if (s == null || s.length == 0)
                return vectRes;
            int indexA = 0;
            int indexB;
            // Each number is compared with the one just before it in sorted order. A difference of
            // exactly 1 is the normal case and reports nothing.
            for (int i = 1; i < s.length; i++) {
                a = Integer.parseInt(s[i]);
                b = Integer.parseInt(s[indexA]);
                indexB = indexA;
                indexA = i;
                if (a - b == 1)
                    continue;
                else {
                    if (a == b)
                        // 2 invoices with same number
                        vectRes.add(String.format("\nErreur: doublon de facture n°%s", s[i]));
                    else {
                        // The first two digits are read as the year. With 240012 followed by
                        // 240015, the year difference is 0, so a gap is reported between them.
                        a = Integer.parseInt(s[i].substring(0, 2));
                        b = Integer.parseInt(s[indexB].substring(0, 2));
                        int iDiffAnnee = a - b;
                        if (iDiffAnnee == 0) {
                            // missing invoice
                            vectRes.add(String.format("\nErreur: facture(s) manquante(s) entre %s et %s", s[indexB], s[i]));
                        } else if (iDiffAnnee == 1) {
                            // changement d'annee
                            a = Integer.parseInt(s[i].substring(2));
                            // On a year change the new series must start at 1. With 230987
                            // followed by 240003, a gap is reported from 240001 to 240003. A jump
                            // of more than one year reports nothing.
                            if (a != 1)
                                vectRes.add(String.format("\nErreur: facture(s) manquante(s) entre %d0001 et %s",Integer.parseInt(s[i].substring(0, 2)),s[i]));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any number that isn't numeric, or is shorter than two characters, makes the whole
            // check return null instead of a partial list.
            return null;
        }
        return vectRes;
    }

}
