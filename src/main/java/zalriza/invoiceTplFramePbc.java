package zalriza;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

import javax.swing.JComboBox;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

// definition des interfaces qui permettent de
// traiter de facon differente chaque type de facture
public class invoiceTplFramePbc extends invoiceTplFrame
{
	//________________________________________________________________
	// constructeur
	public invoiceTplFramePbc()
	{
		super();
	
		// supprimer les valeurs par defaut du panel infos
		hidePanelInfos();
		
		// cacher le choix de catalogue
		hideCbCatalogue();
		
		// Default infos are shown when an activity is selected. Title skipping is never asked for,
		// because the spreadsheet output does it.
		m_bShowDefaultInfosWithCbAct=true;
		m_bNeedSelectionTitle=false;	// ne jamais demander de skip les titres, le faire dans Xls
	}

	
	//________________________________________________________________
	// definition des INTERFACES
	
	//************ interfaces gestion widgets
	@Override
	protected void interfaceSetDefaultCb(JComboBox cb)
	{
		cb.setSelectedIndex(0);
	}
	// autorise chaque type de facture + proposition de valeurs par defaut
	// lorsqu'on selectionne un forfait
	@Override
	protected void interfaceEventSelectActivity(int iItem)
	{
		putDefaultValues(iItem);
	}
	
	
	//************ interfaces numerotation de facture
	// retourne l'abreviation pour generer un numero invoice
	// suivant le type d'invoice
	// ici on ne veut que les methodes PBCL (2) et PBCC (3)
	@Override
	protected String interfaceGetAbrevForfait(int iType)
	{
		String str="???";
		// Only types 2 and 3 have a code here; any other type gives "???".
		if (iType==2) str="PBCL"; else if (iType==3) str="PBCC";
		return str;
	}
	
	
	//************ interfaces information
	// suivant le type de facture
	@Override
	protected String interfaceGetCity()
	{
		return "Montreuil";
	}
	
	
	//************ interfaces bouton client
	@Override
	protected String interfaceGetClient()	// dependant du type de facture
	{
		String strRes=null;
		
		JDlgClients dlgClt=new JDlgClients(m_parent, true);
		dlgClt.setVisible(true);
		
		// recuperer le client selectionne
		m_client=dlgClt.m_result;
		// When the dialog is closed without a choice, m_client becomes null, the previous client
		// codes are kept and null is returned.
		if (m_client!=null) 
		{
			lCodeClient=m_client.lCode;
			strCodeCompta=m_client.strCodeCompta;
			strAppelClient=m_client.strAppel;
			
			// Empty fields leave blank lines, and the two replace calls fold them. Two passes
			// merge up to three blank lines in a row, so with all four middle fields empty an
			// extra blank line remains.
			strRes=String.format("%s\n%s\n%s\n%s %s",MyHttpSQL.getOnlyString(m_client.strAppel),
											MyHttpSQL.getOnlyString(m_client.strAppelComp),
											MyHttpSQL.getOnlyString(m_client.strAdr), 
											MyHttpSQL.getOnlyString(m_client.strZip),
											MyHttpSQL.getOnlyString(m_client.strVille)).replace("\n\n","\n").replace("\n\n","\n");
		}
		
		return strRes;
	}
	
	
	//*****interface bouton IMPRIMER FACTURE
	
	// calcul le filename d'un fichier pour imprimer l'invoice
	@Override
	protected String interfaceGetFilename(String strDateCheck, boolean bWithOutExt)
	{
		String str="invoice.xls";
		
		// calculer le nom de l'invoice avec numero,code comptable,appela client, totprice
		try
		{
			// The name is built from the number, accounting code, client name and total. If
			// getTotPrice throws, the name falls back to invoice.xls.
			str=m_strNum+" - "+strCodeCompta+" - "+strAppelClient+" - "+getTotPrice()
					+(bWithOutExt?"":".xls");	// ne pas ajouter l'extension la condition rend vide
		} catch (Exception err)
		{	str="invoice.xls";	}
		
		return str;
	}
	
	
	// impression de la facture suivant le template du type
	// la methode retourne true si tout sest bien deroule
	@Override
	protected boolean interfaceBtnPrintInvoice(OneInvoice invoi, File f, boolean bWithTitle)
	{
		InputStream tplStream=null;
		Workbook tpl=null;
		WritableWorkbook book=null;
		// Returns true only when the whole workbook has been written. Every exception, including a
		// null invoice field, gives false.
		try
		{
			// si invoice est null, travailler depuis l'ecran, sinon lire depuis l'objet
			if (invoi==null) invoi=getObjectInvoiceFromScreen();
		
			WorkbookSettings ws=new WorkbookSettings(); ws.setEncoding("ISO-8859-1");
			// Each print starts from a fresh copy of the template workbook read from
			// Globals.ExternCltInvoiceLogo, and the result is written to f. Any failure while
			// reading, filling or writing makes the method return false.
			tplStream=new URL(Globals.ExternCltInvoiceLogo).openStream();
			tpl=Workbook.getWorkbook(tplStream, ws);
			book=Workbook.createWorkbook(f, tpl);
			if (book==null) throw new Exception("creation book excel");
			WritableSheet sheet=book.getSheet(0);
			if (sheet==null) throw new Exception();
			
			//--------------------------
			// gestion destinataire invoice
			String []tabDest=invoi.strDest.split("\n");
			// The recipient fills O9 to O12 at most, one line per cell. Lines after the fourth are
			// dropped.
			int iStart=9;
			invoiceSetCellText(sheet,String.format("O%d",iStart++),tabDest[0],null,true,null);
			// iStart has already moved past this line, so iStart-2 is the zero-based row that was
			// just written. For O9 that is row 8. Lines longer than 26 characters get a taller
			// row.
			if (tabDest[0].length()>26) sheet.setRowView(iStart-2,400);
			if (tabDest.length>1)
			{
				invoiceSetCellText(sheet,String.format("O%d",iStart++),tabDest[1],null,true,null);
				if (tabDest[1].length()>26) sheet.setRowView(iStart-2,400);
			}
			if (tabDest.length>2)
			{
				invoiceSetCellText(sheet,String.format("O%d",iStart++),tabDest[2],null,true,null);
				if (tabDest[2].length()>26) sheet.setRowView(iStart-2,400);
			}
			if (tabDest.length>3)
			{
				invoiceSetCellText(sheet,String.format("O%d",iStart++),tabDest[3],null,true,null);
				if (tabDest[3].length()>26) sheet.setRowView(iStart-2,400);
			}
			
			// date du lieu de prestation
			invoiceSetCellText(sheet,"O17",invoi.strDatelieu,null,null,null);	// invoi.strDatelieu est au bon format OK
			
			// titre de l'invoice avec gestion nb de lignes
			invoiceSetCellText(sheet,"E22",invoi.strTitre,null,true,null);
			// Row 21 is the zero-based row of E22. Its height grows by 280 per title line, so
			// three lines give 840.
			int iNbLine=invoi.strTitre.split("\n").length;
			if (iNbLine>1) sheet.setRowView(21,iNbLine*280);
			
			// numero invoice
			// avec gestion du cas "devis"
			if (invoi.iInvQuoteCredit==OneInvoice.INVOICE)
				invoiceSetCellText(sheet,"B15",String.format("FACTURE N° %s",m_strNum),null,true,null);
			else invoiceSetCellText(sheet,"B15",String.format("DEVIS N° %s",m_strNum),null,true,null);
			
			// Prix
			invoiceSetCellText(sheet,"R41",String.format("%.02f",invoi.dPrixHT).replace(",",".")+" \u20ac",null,true,true);
			// The rate is stored as a fraction. 0.2 prints as "TVA (20.00%)".
			invoiceSetCellText(sheet,"M42",String.format("TVA (%.02f%%)",invoi.dTauxTVA*100.0).replace(",","."),null,null,true);
			invoiceSetCellText(sheet,"R42",String.format("%.02f",invoi.dPrixTVA).replace(",",".")+" \u20ac",null,null,true);
			invoiceSetCellText(sheet,"R43",String.format("%.02f",invoi.dPrixTTC).replace(",",".")+" \u20ac",null,true,true);
			
			// date limite validite devis est imprimee si device, sinon date limite de deductibilité de TVA
			if (invoi.iInvQuoteCredit==OneInvoice.QUOTE)
			{
				invoiceSetCellText(sheet,"B38","Durée de validité du devis:",null,null,null);
				invoiceSetCellText(sheet,"D38",invoi.strDateLimit,null,null,null);
			} else invoiceSetCellText(sheet,"D38",invoi.strDateLimit,null,null,null);
			
			// prix et qtités unite 2 et 3
			StringBuffer sbP=new StringBuffer();
			int iNb=invoiceGetNbUnitType2AndPrice(sbP,invoi);
			// An empty price becomes "0" so the parseDouble below does not throw and the line
			// total prints as 0.00.
			if (sbP.toString().length()==0) sbP=new StringBuffer("0");
			invoiceSetCellText(sheet,"H34",String.format("%d",iNb),null,null,true);
			invoiceSetCellText(sheet,"L34",sbP.toString()+" \u20ac",null,null,true);
			// The line total is the quantity times the price text. A price that parseDouble cannot
			// read throws, and the whole print then returns false.
			invoiceSetCellText(sheet,"R34",String.format("%.02f \u20ac",iNb*Double.parseDouble(sbP.toString())).replace(",","."),null,null,true);
			sbP=new StringBuffer();
			iNb=invoiceGetNbUnitType3AndPrice(sbP,invoi);
			if (sbP.toString().length()==0) sbP=new StringBuffer("0");
			invoiceSetCellText(sheet,"H35",String.format("%d",iNb),null,null,true);
			invoiceSetCellText(sheet,"L35",sbP.toString()+" \u20ac",null,null,true);
			invoiceSetCellText(sheet,"R35",String.format("%.02f \u20ac",iNb*Double.parseDouble(sbP.toString())).replace(",","."),null,null,true);

			// insertion des oeuvres en partant de la ligne 30 
			// *** oeuvres
			if (bWithTitle)
			{
				// Inserts one row fewer than there are works, because the template already holds
				// one song row. With one work or an empty vector, nothing is inserted.
				for(int i=0; i<invoi.vectInvoicesOeuvres.size()-1; i++)
					invoiceInsertSongLine(sheet,29);
			}
			
			// *** informations
			int iInfosStart=24;
			// Starts at -1 because row 0 of vectInfos is not counted by the insertion loop above;
			// each non-empty label from index 1 onward adds one row. With three non-empty labels
			// at indices 1, 2 and 3, three rows are inserted and iDecale ends at 2.
			int iDecale=-1;
			// Only entries after the first get a new row, because the template already holds one
			// info line at row 24. An empty or null label gets no row.
			for(int i=1; i<invoi.vectInfos.size(); i++)
			{
				String strLib=invoi.vectInfos.get(i).strLib==null?"":invoi.vectInfos.get(i).strLib.trim();
				if (strLib.length()!=0)
				{
					invoiceInsertInfoLine(sheet,iInfosStart-1);
					iDecale++;
				}
			}
			// Fills rows from 24 downward in the same order, skipping empty labels, so the rows
			// used here match the rows inserted above plus the one from the template.
			for(int i=0; i<invoi.vectInfos.size(); i++)
			{
				String strLib=invoi.vectInfos.get(i).strLib==null?"":invoi.vectInfos.get(i).strLib.trim();
				if (strLib.length()!=0)
				{
					String strVal=invoi.vectInfos.get(i).strVal==null?"":invoi.vectInfos.get(i).strVal.trim();
					invoiceSetCellText(sheet,String.format("B%d",iInfosStart),strLib,null,null,null);
					invoiceSetCellText(sheet,String.format("E%d",iInfosStart),strVal,null,null,null);
					iInfosStart++;
				}
			}
			
			// ***releves de prix
			// ligne initial des releves de prix + decalage
			int iSongsStart=30+iDecale+1;
			int iTot=0;
			for(int i=0; bWithTitle && i<invoi.vectInvoicesOeuvres.size(); i++)
			{
				String strTit=invoi.vectInvoicesOeuvres.get(i).strTitre==null?"":invoi.vectInvoicesOeuvres.get(i).strTitre.toString().trim();
				// An asterisk prefix is added before the empty check, so a work with an empty
				// title but a PBCL or PBCC package still gets its own row.
				strTit=getAsteriskFromSong(invoi.vectInvoicesOeuvres.get(i))+strTit;
				if (strTit.length()!=0)
				{
					invoiceSetCellText(sheet,String.format("B%d",iSongsStart),strTit,null,null,null);
					String strComp=invoi.vectInvoicesOeuvres.get(i).strAutComp==null?"":invoi.vectInvoicesOeuvres.get(i).strAutComp.toString().trim();
					// The authors/composers text is cut to 58 characters to fit the G cell.
					if (strComp.length()>58) strComp=strComp.substring(0,58);
					invoiceSetCellText(sheet,String.format("G%d",iSongsStart),strComp,null,null,null);	// auteurs composi dt 58 caracteres
					String strEdit=invoi.vectInvoicesOeuvres.get(i).strEdit==null?"":invoi.vectInvoicesOeuvres.get(i).strEdit.toString().trim();	// retiré pour PBC
					String strAlb=invoi.vectInvoicesOeuvres.get(i).strRefAlb==null?"":invoi.vectInvoicesOeuvres.get(i).strRefAlb.toString().trim();	// Album ref à mettre pour PBC
					invoiceSetCellText(sheet,String.format("D%d",iSongsStart),strAlb,null,null,null);
					String strDur=invoi.vectInvoicesOeuvres.get(i).strDuree==null?"":invoi.vectInvoicesOeuvres.get(i).strDuree.toString().trim();
					try 
					{
						// A duration that cannot be read is skipped silently: the R cell stays
						// empty and iTot is unchanged.
						int iT=Globals.getIntDureeFromText(strDur);
						iTot+=iT;
						invoiceSetCellText(sheet,String.format("R%d",iSongsStart),String.format("%d",iT),true,null,null);
					} catch(Exception err) {}
					iSongsStart++;
				}
			}
			
			// The sheet is written to f only here. close() must come after write(), or the file is
			// left incomplete.
			book.write();
			book.close();
			book=null;
			
		}catch(Exception err) 
		{	return false;	}
		finally
		{
			if (book!=null) try { book.close(); } catch(Exception err) {}
			if (tpl!=null) tpl.close();
			if (tplStream!=null) try { tplStream.close(); } catch(Exception err) {}
		}
		
		return true;
	}
	
	/**
	 * Same layout as the invoice print, with these differences: the heading reads AVOIR and cites
	 * the invoice number when strInvoiceNum is given, and reads FACTURE when it is null.
	 */
	@Override
	protected boolean interfaceBtnPrintCredit(OneInvoice credit, File f, boolean bWithTitle, String strInvoiceNum)
	{
		InputStream tplStream=null;
		Workbook tpl=null;
		WritableWorkbook book=null;
		try
		{
			WorkbookSettings ws=new WorkbookSettings(); ws.setEncoding("ISO-8859-1");
			tplStream=new URL(Globals.ExternCltInvoiceLogo).openStream();
			tpl=Workbook.getWorkbook(tplStream, ws);
			book=Workbook.createWorkbook(f, tpl);
			if (book==null) throw new Exception("creation book excel");
			WritableSheet sheet=book.getSheet(0);
			if (sheet==null) throw new Exception();
			
			//--------------------------
			// gestion destinataire credit
			String []tabDest=credit.strDest.split("\n");
			int iStart=9;
			invoiceSetCellText(sheet,String.format("O%d",iStart++),tabDest[0],null,true,null);
			if (tabDest[0].length()>26) sheet.setRowView(iStart-2,400);
			if (tabDest.length>1)
			{
				invoiceSetCellText(sheet,String.format("O%d",iStart++),tabDest[1],null,true,null);
				if (tabDest[1].length()>26) sheet.setRowView(iStart-2,400);
			}
			if (tabDest.length>2)
			{
				invoiceSetCellText(sheet,String.format("O%d",iStart++),tabDest[2],null,true,null);
				if (tabDest[2].length()>26) sheet.setRowView(iStart-2,400);
			}
			if (tabDest.length>3)
			{
				invoiceSetCellText(sheet,String.format("O%d",iStart++),tabDest[3],null,true,null);
				if (tabDest[3].length()>26) sheet.setRowView(iStart-2,400);
			}
			
			// date du lieu de prestation
			invoiceSetCellText(sheet,"O17",credit.strDatelieu,null,null,null);	// credit.strDatelieu est au bon format OK
			
			// titre du credit
			invoiceSetCellText(sheet,"E22",credit.strTitre,null,true,null);
			int iNbLine=credit.strTitre.split("\n").length;
			if (iNbLine>1) sheet.setRowView(21,iNbLine*280);
			
			// numero Credit
			invoiceSetCellText(sheet,"B15",strInvoiceNum==null?String.format("FACTURE N° %s",credit.strNum):String.format("AVOIR N° %s",credit.strNum),null,true,null);
			
			// B17 is written only for a credit that refers to an invoice.
			if (strInvoiceNum!=null) invoiceSetCellText(sheet,"B17",String.format("sur Facture n°%s",strInvoiceNum),null,true,null);
			
			// Prix
			invoiceSetCellText(sheet,"R41",String.format("%.02f",credit.dPrixHT).replace(",",".")+" \u20ac",null,true,true);
			invoiceSetCellText(sheet,"M42",String.format("TVA (%.02f%%)",credit.dTauxTVA*100.0).replace(",","."),null,null,true);
			invoiceSetCellText(sheet,"R42",String.format("%.02f",credit.dPrixTVA).replace(",",".")+" \u20ac",null,null,true);
			invoiceSetCellText(sheet,"R43",String.format("%.02f",credit.dPrixTTC).replace(",",".")+" \u20ac",null,true,true);



			// date limite de deductibilité de TVA
			invoiceSetCellText(sheet,"D38",credit.strDateLimit,null,null,null);

			// prix et qtités unite 2 et 3
			StringBuffer sbP=new StringBuffer();
			int iNb=invoiceGetNbUnitType2AndPrice(sbP,credit);
			if (sbP.toString().length()==0) sbP=new StringBuffer("0");
			invoiceSetCellText(sheet,"H34",String.format("%d",iNb),null,null,true);
			invoiceSetCellText(sheet,"L34",sbP.toString()+" \u20ac",null,null,true);
			invoiceSetCellText(sheet,"R34",String.format("%.02f \u20ac",iNb*Double.parseDouble(sbP.toString())).replace(",","."),null,null,true);
			sbP=new StringBuffer();
			iNb=invoiceGetNbUnitType3AndPrice(sbP,credit);
			if (sbP.toString().length()==0) sbP=new StringBuffer("0");
			invoiceSetCellText(sheet,"H35",String.format("%d",iNb),null,null,true);
			invoiceSetCellText(sheet,"L35",sbP.toString()+" \u20ac",null,null,true);
			invoiceSetCellText(sheet,"R35",String.format("%.02f \u20ac",iNb*Double.parseDouble(sbP.toString())).replace(",","."),null,null,true);

			// insertion des oeuvres en partant de la ligne 30
			// *** oeuvres
			if (bWithTitle)
			{
				for(int i=0; i<credit.vectInvoicesOeuvres.size()-1; i++)
					invoiceInsertSongLine(sheet,29);
			}
			
			// *** informations
			int iInfosStart=24;
			int iDecale=-1;
			for(int i=1; i<credit.vectInfos.size(); i++)
			{
				String strLib=credit.vectInfos.get(i).strLib==null?"":credit.vectInfos.get(i).strLib.trim();
				if (strLib.length()!=0)
				{
					invoiceInsertInfoLine(sheet,iInfosStart-1);
					iDecale++;
				}
			}
			for(int i=0; i<credit.vectInfos.size(); i++)
			{
				String strLib=credit.vectInfos.get(i).strLib==null?"":credit.vectInfos.get(i).strLib.trim();
				if (strLib.length()!=0)
				{
					String strVal=credit.vectInfos.get(i).strVal==null?"":credit.vectInfos.get(i).strVal.trim();
					invoiceSetCellText(sheet,String.format("B%d",iInfosStart),strLib,null,null,null);
					invoiceSetCellText(sheet,String.format("E%d",iInfosStart),strVal,null,null,null);
					iInfosStart++;
				}
			}
			
			// ***releves de prix
			int iSongsStart=30+iDecale+1;
			// iTot is accumulated but not written to the sheet.
			int iTot=0;
			for(int i=0; bWithTitle && i<credit.vectInvoicesOeuvres.size(); i++)
			{
				String strTit=credit.vectInvoicesOeuvres.get(i).strTitre==null?"":credit.vectInvoicesOeuvres.get(i).strTitre.toString().trim();
				strTit=getAsteriskFromSong(credit.vectInvoicesOeuvres.get(i))+strTit;
				if (strTit.length()!=0)
				{
					invoiceSetCellText(sheet,String.format("B%d",iSongsStart),strTit,null,null,null);
					String strComp=credit.vectInvoicesOeuvres.get(i).strAutComp==null?"":credit.vectInvoicesOeuvres.get(i).strAutComp.toString().trim();
					if (strComp.length()>58) strComp=strComp.substring(0,58);
					invoiceSetCellText(sheet,String.format("G%d",iSongsStart),strComp,null,null,null);	// auteurs composi dt 58 caracteres
					String strEdit=credit.vectInvoicesOeuvres.get(i).strEdit==null?"":credit.vectInvoicesOeuvres.get(i).strEdit.toString().trim();	// retiré pour PBC
					String strAlb=credit.vectInvoicesOeuvres.get(i).strRefAlb==null?"":credit.vectInvoicesOeuvres.get(i).strRefAlb.toString().trim();	// Album ref à mettre pour PBC
					invoiceSetCellText(sheet,String.format("D%d",iSongsStart),strAlb,null,null,null);
					String strDur=credit.vectInvoicesOeuvres.get(i).strDuree==null?"":credit.vectInvoicesOeuvres.get(i).strDuree.toString().trim();
					try 
					{
						int iT=Globals.getIntDureeFromText(strDur);
						iTot+=iT;
						invoiceSetCellText(sheet,String.format("R%d",iSongsStart),String.format("%d",iT),true,null,null);
					} catch(Exception err) {}
					iSongsStart++;
				}
			}
			
			book.write();
			book.close();
			book=null;
		}catch(Exception err) 
		{	return false;	}
		finally
		{
			if (book!=null) try { book.close(); } catch(Exception err) {}
			if (tpl!=null) tpl.close();
			if (tplStream!=null) try { tplStream.close(); } catch(Exception err) {}
		}
		
		return true;
	}
	
	
	//*** fonctions divers liees au type de facture
	// fonction qui analyse l'ensemble des numeros d'invoice existants
	// avec ce template afin de retourner un vector contenant
	// l'ensemble des numeros de facture suite (sur n'importe quelle annee)
	public static Vector<String> checkNumSuite(String []s)
	{
		Vector<String> vectRes=new Vector<String>();
		// Always returns an empty vector after showing the message.
		MyMsg.showMsg(null,"checkNumSuite: under construction...");
		return vectRes;
	}
	
	// fonction permettant de gerer le prefixe * ou **
	// difference entre forfait pbcl/pbcc
	protected String getAsteriskFromSong(OneSong s)
	{
		String strRes="";
		// PBCL is checked first, so a package string that contains both codes gets "* ". A null
		// strForfait throws.
		if (s.strForfait.indexOf(interfaceGetAbrevForfait(2))!=-1) strRes="* ";
		else if (s.strForfait.indexOf(interfaceGetAbrevForfait(3))!=-1) strRes="** ";
		return strRes;
	}
}
