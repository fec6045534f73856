package zalriza;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.event.FocusEvent;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.jdesktop.application.FrameView;

public class EasyDeclareFixedView extends FrameView {

	private static final String DEFAULT_LOGO_URL = "http://www.logo-host.example/wson/java/images/inm.png";

	PageSelect m_pageLstCue = null;

	// Filtre de l'historique des Cue-Sheets
	String[] m_strHistoFilter = null;

	private JButton btnPageNext;
	private JButton btnPagePrev;
	private JTable tblDocuments;       // Historique Documents
	private JTable tblDocTpl;    // Historique Templates
	private JCheckBox chkShowOnlyValidatedCuesheets;
	private JLabel labelPage;
	private JLabel sCat;
	private MyCombo cbCat;
	private JLabel sGenre;
	private MyCombo cbGenre;
	private JLabel sVer;
	private MyCombo cbVer;
	private JComboBox cbUtil1;
	private JComboBox cbUtil2;
	private JComboBox cbUtil3;
	private JComboBox cbUtil4;
	private JTabbedPane jTabbedPane1;
	private JTable lstSongs;

	private JTextField txtDureeUtil;

	private boolean IsInMaintenance() {

		// This starts as true, so a missing parameter row or any query error counts as
		// maintenance. Only the value 1 allows connection.
		boolean bRes = true;
		try {
			MyHttpStatement state = Globals.connect.createStatement();
			MyHttpResultSet rs = state.executeQuery("SELECT valeur FROM parametres WHERE libelle=[nst]allow_connection[nst]");
			if (rs.next()) {
				if (rs.getInt(1).intValue() == 1) {
					bRes = false;
				} else
					JOptionPane.showMessageDialog(getFrame(), Libs.get(2));
			}
			rs.close();
			state.close();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(ZalriZaApp.getApplication().getMainFrame(), Libs.get(96));
		}

		return bRes;

	}

	// Double les apostrophes d'un texte saisi pour l'inclure dans une chaine SQL
	private static String quoteSqlText(String strText) {
		if (strText == null)
			return "";
		// Markers are turned into quotes first, then every quote is doubled, so text that is
		// already escaped is not doubled twice.
		return strText.replace("[nst]", "'").replace("'", "[nst][nst]");
	}

	public Icon getLogoIcon(int iHeight) {

		Icon res = null;
		try {
			int iLess = 0;
			// This resets the shared logo URL on every call, so BMG's logo only ever replaces the
			// default logo here.
			Globals.ExternCltLogo = DEFAULT_LOGO_URL;
			if (Globals.ExternCltPrefix.equals("BMG")) {
				Globals.ExternCltLogo = "http://www.logo-host.example/wson/java/images/bmg.png";
				iLess = 5;
			}

			if ((Globals.ExternCltLogo == null) || (Globals.ExternCltLogo.length() == 0))
				return null;
			// Utilise la version inversee du logo par defaut
			String url = Globals.ExternCltLogo;
			// The default logo is swapped for its inverted image file.
			if (url.indexOf("inm.png") >= 0)
				url = url.replace("inm.png", "inm_inv.png");
			ImageIcon icon = new ImageIcon(new URL(url));
			Image img = icon.getImage();

			// Calcule de la nouvelle largeur
			float fNewHeight = iHeight - (float)iLess;
			float fRatio 	= fNewHeight / (float)(icon.getIconHeight());
			// The image is only scaled when it would shrink by more than 2%. Otherwise it is kept
			// at its natural size, and it is never scaled up. For example, a 100 px logo for
			// height 40 gives ratio 0.4, so its width is scaled by 0.4.
			if (fRatio <= 0.98)	{
				float fNewWidth = fRatio * (float)(icon.getIconWidth());
				Image newimg 		= img.getScaledInstance((int)fNewWidth, (int)fNewHeight,  java.awt.Image.SCALE_SMOOTH);
				res 				= new ImageIcon(newimg);
			}
			else
				res = icon;
		} catch (Exception e) {
			res = null;
		}

		return res;
	}

	/*
	 * Affichage de la liste des Documents créés
	 * iPageMore : deplacement de page passe a PageSelect.movePage
	 * iOrderBy : >0 croissant
	 * 			  <0 decroissant
	 * 			  =1 date document
	 * 			  =2 cue ident
	 * 			  =4 etat
	 * 			  =5 title
	 * 			  =6 episode
	 * 			  =7 Cat
	 * 			  =8 Genre
	 * 			  =9 User
	 * 			  =10 Comments
	 */
	public void showLstCueNew(int iPageMore, int iOrderBy) {
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		String csSQL = null;
		String csRestrictUser = "";
		String csRestrictExternCue = "";
		String csRestrictState = "";
		boolean bExternCueView = true;
		int iIndexExternFilter = -1;

		// bExternCueView is always true here, so the search only depends on whether a history
		// filter is set.
		if (bExternCueView && (m_strHistoFilter != null)) {
			String sFind1 = "externe";
			String sFind2 = "external";

			int i = 0;
			// This stops at the first search term that matches "externe" or "external". That term
			// becomes a switch and is skipped when the text filters are built below.
			while ((iIndexExternFilter == -1) && (i < m_strHistoFilter.length)) {
				// The filter term is used as a regular expression against the fixed words, not the
				// other way round. A pattern such as "ext.*" therefore also selects the external
				// view.
				if (sFind1.matches(m_strHistoFilter[i])||sFind2.matches(m_strHistoFilter[i]))
					iIndexExternFilter = i;
				++i;
			}
		}


		// The ETC client sees every user's documents, as type 1 users do. The state filter keeps
		// etat >= 0 or etat <= -4.
		if (Globals.ExternCltPrefix.equals("ETC")) {
			csRestrictUser = "";
			csRestrictExternCue = "";
			if (chkShowOnlyValidatedCuesheets.isSelected())
				csRestrictState = "(abs(c.etat)&4)>0";
			else
				csRestrictState = "(c.etat>=0 OR c.etat<=-4)";
		}
		else
			// Filtre sur l'utilisateur et son type
			switch (Globals.theUser.iType) {
				case 1 :
					csRestrictUser = "";
					csRestrictExternCue = "";
					if (chkShowOnlyValidatedCuesheets.isSelected())
						csRestrictState = "(abs(c.etat)&4)>0";
					else
						csRestrictState = "(c.etat>=0 OR c.etat<=-4)";
					break;

				// Type 2 users also see documents whose songs belong to this client's catalogue.
				// sImsCues ends with " OR " so that it can be prefixed to either restriction
				// below.
				case 2 :
					String sImsCues = String.format("c.code in (" +
							"    select distinct doe.code_doc " +
							"    from documents_oeuvres doe " +
							"    left join documents d on d.code=doe.code_doc " +
							"    left join %snst_songs s on s.code_clt=%d " +
							"    left join %snst_albs a on a.code=s.code_alb " +
							"    where doe.code_ori_clt=%d and \ts.code=doe.code_song_schema_clt " +
							") OR ", "db_imsl.", Globals.ExternCltId, "db_imsl.", 21 );

					csRestrictUser = "iu.type_user>=1";
					if (bExternCueView == false)
						csRestrictExternCue = String.format("iu.def_client_web=%d", Globals.ExternCltId);
					else {
						// With the external term present, the user-ownership test is inverted
						// (!=), so only other clients' validated documents that use this client's
						// songs remain.
						if (iIndexExternFilter != -1)
							csRestrictExternCue =
									String.format(
											"(" + sImsCues + "iu.def_client_web!=%d AND (c.etat>0 AND c.code in (SELECT DISTINCT code_doc FROM documents_oeuvres WHERE code_ori_clt=%d)))",
											Globals.ExternCltId, Globals.ExternCltId);
						else
							csRestrictExternCue =
								String.format(
									"(" + sImsCues + "iu.def_client_web=%d OR (c.etat>0 AND c.code in (SELECT DISTINCT code_doc FROM documents_oeuvres WHERE code_ori_clt=%d)))",
									Globals.ExternCltId, Globals.ExternCltId);
					}
					if (chkShowOnlyValidatedCuesheets.isSelected())
						csRestrictState = "(abs(c.etat)&4)>0";
					else
						csRestrictState = "c.etat>=0";

					break;
				default:
					// All other user types only see their own documents. Here the validated test
					// uses etat&4 without abs, so negative states are handled differently than in
					// the branches above.
					csRestrictUser = String.format("c.code_user=%d", Globals.theUser.iCode);
					csRestrictExternCue = "";
					if (chkShowOnlyValidatedCuesheets.isSelected())
						csRestrictState = "(c.etat&4)>0";
					else
						csRestrictState = "c.etat>=0";
					break;
			}

		// Each restriction may be empty. The ternaries only add " AND " once something is already
		// present, so an empty first part leaves no leading AND.
		StringBuilder sbWhere = new StringBuilder();

		sbWhere.append(sbWhere.length() > 0 ? String.format(" AND %s", csRestrictExternCue) : csRestrictExternCue);
		sbWhere.append(sbWhere.length() > 0 ? String.format(" AND %s", csRestrictUser) : csRestrictUser);
		sbWhere.append(sbWhere.length() > 0 ? String.format(" AND %s", csRestrictState) : csRestrictState);

		// Construction requete
		csSQL = String.format(
				"SELECT DISTINCT c.code,c.tsp_date,c.strg01,t1.lib_%d,t2.lib_%d,c.etat,c.strg02,t1.code,t2.code,c.code_user,iu.nom,iu.prenom,iu.def_client_web,c.cue_ident,c.comments "+
						"FROM (((documents c "+
						"LEFT JOIN inum_projets_oeuvre_type t1 ON t1.code_pays=%d AND t1.code=c.code_type_oeuvre_1) "+
						"LEFT JOIN inum_projets_oeuvre_type t2 ON t2.code_pays=%d AND t2.code=c.code_type_oeuvre_2) "+
						"LEFT JOIN inum_users iu ON iu.code=c.code_user) "+
						"WHERE %s",
				Libs.getLang(), Libs.getLang(), Globals.d_iPays, Globals.d_iPays,
				sbWhere);
		// Ajout du filtre utilisateur si présent
		StringBuilder sbFilterSearch = new StringBuilder();
		// Every remaining term is ANDed as its own group, so a document must match all terms. Each
		// term may match any of the listed text columns or a song title.
		if (m_strHistoFilter != null && m_strHistoFilter.length > 0) {
			for (int i = 0; i < m_strHistoFilter.length; ++i) {
				if (i != iIndexExternFilter) {
					// The term is escaped before it goes into the query and is matched in its
					// given case against lowercased columns.
					String sF = quoteSqlText(m_strHistoFilter[i]);
					// Ajout des clauses de filtrage
					sbFilterSearch.append(" AND ");
					sbFilterSearch.append(
									String.format(
											" (" +
													// Filtrage sur le Title Document
													"lower(c.strg01) similar to [nst]%%%s%%[nst] OR " +
													// Filtrage sur Episode ou website
													"lower(c.strg02) similar to [nst]%%%s%%[nst] OR " +
													// Filtrage sur les Libéllé Categorie et Genre
													"lower(t1.lib_%d) similar to [nst]%%%s%%[nst] OR " +
													"lower(t2.lib_%d) similar to [nst]%%%s%%[nst] OR " +
													// Filtrage sur le User CueSheet/Template
													"lower(concat(iu.nom,iu.prenom)) similar to [nst]%%%s%%[nst] OR " +
													"lower(iu.societe) similar to [nst]%%%s%%[nst] OR " +
													// Filtrage sur le Cue-Ident
													"lower(c.cue_ident) similar to [nst]%%%s%%[nst] OR " +
													// Filtrage sur Morceaux
													"c.code in (SELECT DISTINCT code_doc FROM documents_oeuvres WHERE lower(titre) similar to [nst]%%%s%%[nst]) " +
													") ",
											sF, sF,
											Libs.getLang(), sF,
											Libs.getLang(), sF,
											sF, sF, sF, sF));
				}
			}
			if (sbFilterSearch.length() > 0) {
				csSQL += sbFilterSearch.toString();
			}
		}

		// ordre de tri
		String strOrder = " ORDER BY ";
		// Only the absolute value picks the column; the sign alone picks the direction, so -5
		// sorts by title descending and any unknown code falls back to the document date.
		int iOrderBak = iOrderBy < 0 ? -iOrderBy : iOrderBy;
		switch (iOrderBak) {
			case 1 : strOrder += "c.tsp_date";								break;
			case 2 : strOrder += "c.cue_ident";								break;
			case 4 : strOrder += "c.etat";									break;
			case 5 : strOrder += "c.strg01";								break;
			case 6 : strOrder += "c.strg02";								break;
			case 7 : strOrder += String.format("t1.lib_%d", Libs.getLang());	break;
			case 8 : strOrder += String.format("t2.lib_%d", Libs.getLang());	break;
			case 9 : strOrder += "iu.nom";									break;
			case 10 : strOrder += "c.comments";								break;
			default: strOrder += "c.tsp_date";								break;
		}
		// Zero counts as descending. The c.code DESC tie-break keeps the row order stable between
		// pages when the sort column has equal values.
		if (iOrderBy > 0)
			strOrder += " ASC,c.code DESC";
		else
			strOrder += " DESC,c.code DESC";
		csSQL += strOrder;
		// The first call creates the pager with 50 rows per page and ignores iPageMore. Later
		// calls pass the rebuilt query along with the page move, so a changed filter or sort
		// applies to the current pager.
		if (m_pageLstCue == null)
			m_pageLstCue = new PageSelect(50, csSQL);
		else
			m_pageLstCue.movePage(iPageMore, csSQL);
		try {
			int iItem = 0;
			Vector<OneDocument> vectDocs = new Vector<OneDocument>();
			while(m_pageLstCue.next()) {
				OneDocument doc = new OneDocument(0,0);
				doc.iCode = m_pageLstCue.getInt(1);
				doc.csDate = m_pageLstCue.getString(2);

				// A missing date becomes empty. A present one keeps only the part before the first
				// space, then goes from yyyy-MM-dd to dd/MM/yyyy, e.g. "2020-03-07 10:00" gives
				// "07/03/2020".
				if ((doc.csDate == null) || (doc.csDate.length()) == 0) {
					doc.csDate = "";
				}

				// Redeformatage
				if (doc.csDate.length() != 0)
					doc.csDate = doc.csDate.substring(0, doc.csDate.indexOf(" "));

				DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
				SimpleDateFormat  sdf= new SimpleDateFormat("yyyy-MM-dd");
				Date date = sdf.parse(doc.csDate);
				doc.csDate = dateFormat.format(date);

				doc.csTitre = m_pageLstCue.getString(3);
				if ((doc.csTitre == null) || (doc.csTitre.length() == 0)) {
					doc.csTitre = "";
				}

				doc.iEtat = m_pageLstCue.getInt(6);

				doc.iCodeCat = m_pageLstCue.getInt(8);
				doc.iCodeGenre = m_pageLstCue.getInt(9);

				doc.iCodeUser = m_pageLstCue.getInt(10);
				doc.csEpisode = "";
				// Only category or genre codes from 10 to 13 show the episode column (strg02). Any
				// other code leaves it empty.
				if (((doc.iCodeCat >= 10) && (doc.iCodeCat <= 13))
						|| ((doc.iCodeGenre >= 10) && (doc.iCodeGenre <= 13)))
					doc.csEpisode = m_pageLstCue.getString(7);

				// User names are only loaded for admins or publishers. Other users get the fields
				// left as built by the constructor.
				if (Globals.theUser.isAdminOrPublisher()) {
					doc.strUserFirstname = m_pageLstCue.getString(12);
					doc.strUserLastname = m_pageLstCue.getString(11);
				}

				doc.iCodeClt = m_pageLstCue.getInt(13);
				doc.strID = m_pageLstCue.getString(14);
				doc.strComments = m_pageLstCue.getString(15);

				vectDocs.add(doc);
			}
			((JTableDocument)tblDocuments).fill(vectDocs,null);
			btnPageNext.setEnabled(m_pageLstCue.isLastPage() == false);
			btnPagePrev.setEnabled(m_pageLstCue.isFirstPage() == false);
			labelPage.setText(String.format("Page %d", m_pageLstCue.getCurrentPage()));
		} catch (Exception e) {
			JOptionPane.showMessageDialog(getFrame(), Libs.get(3));
		}
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	// Copie le morceau selectionne
	public void copySelTitle() {
		int item = lstSongs.getSelectedRow();
		if (item < 0){
			return;
		}
		OneSong s = ((JTableSongs)lstSongs).getObjectAt(item);
		if (s == null)
			return;

		// The order matters: a new song row is added and manual mode is switched on before the
		// copied values are shown.
		addSongActionPerformed(null);
		// Passer en mode manuel
		btnFillManualActionPerformed(null);

		showOneSong(s, false);

		// Permettre une autre selection
		lstSongs.getSelectionModel().clearSelection();


	}

	/* Affichage de la liste des Templates
	 */
	private void showLstTpl() {
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		String csSQL = null;
		String csRestriction1 = Globals.theUser.isAdmin() ? "" : String.format("WHERE c.code_user=%d", Globals.theUser.iCode);

		// Construction de la liste
		csSQL = String.format("SELECT c.code,c.strg01,c.strg02,t1.lib_%d,t2.lib_%d,t1.code,t2.code,c.code_user,iu.nom,iu.prenom "+
				"FROM ((templates c " +
				"LEFT JOIN inum_projets_oeuvre_type t1 ON t1.code_pays=%d AND t1.code=c.code_type_oeuvre_1) " +
				"LEFT JOIN inum_projets_oeuvre_type t2 ON t2.code_pays=%d AND t2.code=c.code_type_oeuvre_2) " +
				"LEFT JOIN inum_users iu ON iu.code=c.code_user  %s " +
				"ORDER BY c.strg01 ASC", Libs.getLang(), Libs.getLang(), Globals.d_iPays, Globals.d_iPays, csRestriction1);
		try {
			MyHttpStatement state = Globals.connect.createStatement();
			MyHttpResultSet rs = state.executeQuery(csSQL);
			Vector<OneDocument> vDocsTpl = new Vector<OneDocument>();
			OneDocument d = null;
			while (rs.next()) {
				// The second constructor argument is the genre code (column 7), the same value
				// stored in iCodeGenre below.
				d = new OneDocument(Globals.ExternCltId, rs.getInt(7));
				d.iCode = rs.getInt(1);
				d.csTitre = rs.getString(2);
				if ((d.csTitre == null) || (d.csTitre.length() == 0))
					d.csTitre = "";

				d.csEpisode = rs.getString(3);
				if ((d.csEpisode == null) || (d.csEpisode.length() == 0))
					d.csEpisode = "";
				d.iCodeCat = rs.getInt(6);
				d.iCodeGenre = rs.getInt(7);
				vDocsTpl.add(d);
			}
			((JTableDocTemplate)tblDocTpl).fill(vDocsTpl,null);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(getFrame(),  Libs.get(171));
		}
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	// Met le focus sur le premier Onglet
	public void selectFirstTab() {
		if (jTabbedPane1.getSelectedIndex() != 0 ){
			jTabbedPane1.setSelectedIndex(0);
		}
	}

	/*
	 * fixer la taille  min prefered et max
	 */
	private void setLstColSize(JTable table, int iCol, String strPrefered, String strMin, String strMax) {

		// A null preferred text hides the column by forcing all widths to zero.
		if (strPrefered == null) {
			table.getColumnModel().getColumn(iCol).setWidth(0);
			table.getColumnModel().getColumn(iCol).setMinWidth(0);
			table.getColumnModel().getColumn(iCol).setMaxWidth(0);
			return;
		}
		FontMetrics fm = table.getFontMetrics(table.getFont());
		int iMaxSize = fm.stringWidth(strPrefered);
		table.getColumnModel().getColumn(iCol).setPreferredWidth(iMaxSize + 15);
		// strMin sets the maximum width and strMax the minimum, each with 15 px padding. When one
		// is empty, the previous measured width is reused.
		if ((strMin != null) && (strMin.length() != 0))
			iMaxSize = fm.stringWidth(strMin);
		table.getColumnModel().getColumn(iCol).setMaxWidth(iMaxSize + 15);
		if ((strMax != null) && (strMax.length() != 0))
			iMaxSize = fm.stringWidth(strMax);
		table.getColumnModel().getColumn(iCol).setMinWidth(iMaxSize + 15);
	}

	/*
	 * verification de duree utilisateur
	 */
	private void txtDureeUtilFocusLost(FocusEvent evt) {
		String csNewTime = txtDureeUtil.getText();
		int iNewDuree = Globals.getIntDureeFromText(csNewTime);

		// Negative durations are treated as invalid input. Durations over 3600 s are rejected; up
		// to 3600 s is shown as minutes and seconds, e.g. 125 gives 02'05''.
		if (iNewDuree < 0) {
			JOptionPane.showMessageDialog(getFrame(), Libs.get(4));
			txtDureeUtil.setText("00'00''");
		} else if (iNewDuree > 3600) {
			JOptionPane.showMessageDialog(null, Libs.get(191));
			txtDureeUtil.setText("00'00''");
		} else {
			txtDureeUtil.setText(
				String.format(
					"%02d'%02d''",
					iNewDuree / 60,
					iNewDuree - ((iNewDuree / 60) * 60)));
		}
	}


	/**
	 * The wrapper shows the label text in a combo, while each item stays a distinct object even
	 * when two labels are equal.
	 */
	private Object makeObj(final String item) {
		return new Object() {
			@Override
			public String toString() {
				return item;
			}
		};
	}

	/*
	 * Initialisation des Combo Util 1,2,3,4
	 */
	private void fillUtilsCombos() {
		// Au lieu d'afficher juste le code pour les combos, affiche le libellé
		UtilSong us = null;
		for (int i = 0; i < OneSong.vectUtilsSong.size(); ++i) {
			us = OneSong.vectUtilsSong.get(i);
			// Entries whose column index is outside 0 to 3 are ignored.
			switch (us.iColIndex) {
			case 0:
				cbUtil1.addItem(makeObj(us.csLibAbrev + " - " + us.csLib));
				break;
			case 1:
				cbUtil2.addItem(makeObj(us.csLibAbrev + " - " + us.csLib));
				break;
			case 2:
				cbUtil3.addItem(makeObj(us.csLibAbrev + " - " + us.csLib));
				break;
			case 3:
				cbUtil4.addItem(makeObj(us.csLibAbrev + " - " + us.csLib));
				break;
			default:
				break;
			}
		}
	}

	/*
	 * Initialisation des combos Cat,Genre,Versions
	 */
	private void fillCatGenreVerCombos(int iCol, int codepere) {
		// Choosing a category clears both the genre and the version, since those depend on their
		// parent code.
		switch (iCol) {
		case 0:
			cbCat.clear();
			break;
		case 1:
			cbGenre.clear();
			cbVer.clear();
			break;
		case 2:
			cbVer.clear();
			break;
		}
		for (int i = 0; i < OneDocument.m_staticVectCatGenreVer.size(); ++i) {
			UtilSong us = OneDocument.m_staticVectCatGenreVer.get(i);
			// on remplit la liste suivant le codepere
			if (codepere == us.iCodePere) {
				// Entries are kept only when both the parent code and the column match, so the
				// default case is never reached through this check.
				if (us.iColIndex == iCol)
					switch (us.iColIndex) {
					case 0:
						cbCat.insertItem((us.csLibAbrev + " - " + us.csLib),us.iCode,us.iType);
						break;
					case 1:
						cbGenre.insertItem(makeObj(us.csLibAbrev + " - " + us.csLib).toString(),us.iCode,us.iType);
						break;
					case 2:
						cbVer.insertItem((us.csLibAbrev + " - " + us.csLib),us.iCode,us.iType);
						break;
					default:
						JOptionPane.showMessageDialog(getFrame(),Libs.get(5));
					}
				}

		}
		boolean bVisib = false;

		switch (iCol) {
		case 0 :
			cbCat.setSelectedIndex(-1);
			bVisib = (cbCat.getItemCount() > 0);
			sCat.setVisible(bVisib);
			cbCat.setVisible(bVisib);
			break;
		case 1 :
			cbGenre.setSelectedIndex(-1);
			bVisib = (cbGenre.getItemCount() > 0);
			sGenre.setVisible(bVisib);
			cbGenre.setVisible(bVisib);
			cbVer.setSelectedIndex(-1);

			// After a genre reload, the versions stay hidden until a genre is chosen and column 2
			// is filled.
			sVer.setVisible(false);
			cbVer.setVisible(false);
			break;
		case 2 :
			cbVer.setSelectedIndex(-1);
			bVisib = (cbVer.getItemCount() > 0);
			sVer.setVisible(bVisib);
			cbVer.setVisible(bVisib);
			break;

		}

	}
}
