/*
 * Shows Swing popup dialogs through JOptionPane and turns fixed French interface strings into
 * English through a two-column lookup table. The message and yes/no helpers pass their text
 * through translate first. translate scans strLibs for an exact match on the French column and
 * returns the English column, or returns the input unchanged when nothing matches. The object,
 * large-text and text-entry helpers show their argument as given, without translation. Every
 * method is static and takes its own parent component, so callers need no instance; the
 * constructor only fills the two shared static fields.
 */
package zalriza;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/* Util de msg popup */
public class MyMsg
{
	/**
	 * Static, so one value is shared by the whole class, and each new MyMsg overwrites it with its
	 * own parent. The dialog methods below take a parent argument of their own instead of reading
	 * this field.
	 */
	static Component 	m_parent;
	/**
	 * Language selector read by translate. As a static int it holds 0 until the first MyMsg is
	 * constructed, and 1 from then on.
	 */
	static int 			m_iLang;
	
	//Association des infos membres
	public MyMsg(Component parent)
	{
		// Writes class-wide static fields from an instance constructor, so the most recently built
		// MyMsg decides m_parent for every caller. Building an instance is not required before
		// calling the static methods.
		m_parent=parent;
		// Sets the language to 1. In translate a matched key yields column 1 of strLibs, the
		// English text, in either branch, so this value does not change what translate returns.
		m_iLang=1;
	}
	
	/**
	 * Shows an information dialog with a single OK button and blocks until the user closes it, as
	 * JOptionPane message dialogs are modal.
	 */
	public static void showMsg(Component parent, String str)
	{
		// The text goes through translate, so a French key from strLibs appears in English and any
		// other string appears exactly as passed.
		JOptionPane.showMessageDialog(parent,translate(str));
	}
	/**
	 * Shows an object as the dialog message without translation.
	 */
	public static void showObj(Component parent, Object obj)
	{
		// JOptionPane shows a Component as itself and other objects through their string form,
		// which is how showBigObj and askBigText can pass a scroll pane as the message.
		JOptionPane.showMessageDialog(parent,obj);
	}
	/**
	 * Shows a long untranslated text in a scrollable text area, so text larger than the dialog can
	 * be read without the dialog growing to fit it.
	 */
	public static void showBigObj(Component parent,String str, Integer iNbRows,Integer iNbCols)
	{
		JTextArea t=new JTextArea(str);
		// A null row count falls back to 20; the row and column counts set the area's preferred
		// size in character cells.
		t.setRows(iNbRows==null?20:iNbRows.intValue());
		// A null column count falls back to 80, so showBigObj(p, s, null, null) gives a 20 by 80
		// view.
		t.setColumns(iNbCols==null?80:iNbCols.intValue());		
		// Wrapping in a JScrollPane keeps the dialog at the preferred size and lets content beyond
		// 20 rows or 80 columns scroll instead.
		JOptionPane.showMessageDialog(parent,new JScrollPane(t));
	}
	/**
	 * Lets the user edit prefilled text in an OK/Cancel dialog titled "Comments". Here str is the
	 * starting content, not a prompt, and it is not translated.
	 */
	public static String askBigText(Component parent,String str, Integer iNbRows,Integer iNbCols)
	{
		// A JTextArea is editable by default, so the user can change str in place; its final
		// content is what gets returned.
		JTextArea t=new JTextArea(str);
		// Same sizing rule as showBigObj: 20 rows when iNbRows is null.
		t.setRows(iNbRows==null?20:iNbRows.intValue());
		// 80 columns when iNbCols is null.
		t.setColumns(iNbCols==null?80:iNbCols.intValue());		
		// The title "Comments" is fixed and not passed through translate. The returned int is
		// compared against YES_OPTION on the next line.
		int ret=JOptionPane.showConfirmDialog(parent,new JScrollPane(t),"Comments",JOptionPane.OK_CANCEL_OPTION);
		// OK_OPTION and YES_OPTION are both 0 in JOptionPane, so pressing OK returns the edited
		// text with leading and trailing whitespace removed; for example "  note \n" becomes
		// "note". Cancel or closing the window returns null, which callers must tell apart from
		// the empty string that OK on blank text produces.
		return (ret==JOptionPane.YES_OPTION?t.getText().trim():null);
	}

	/**
	 * Asks a yes/no question and reports the answer as a boolean.
	 */
	public static boolean askMsg(Component parent,String str)
	{
		// The question is translated but the title "???" is not. The result is true only for Yes;
		// No and closing the window (CLOSED_OPTION, -1) both give false.
		return (JOptionPane.YES_OPTION ==JOptionPane.showConfirmDialog(parent,translate(str),"???",JOptionPane.YES_NO_OPTION));
	}
	
	/**
	 * Matches str against column 0 of strLibs by exact String.equals. Case, accents, embedded "\n"
	 * and trailing spaces all count, so "Sauver" becomes "Save" but "sauver" or "Sauver " come
	 * back unchanged. Each call scans the table row by row, so its cost grows with the number of
	 * rows.
	 */
	public static String translate(String str)
	{
		// Starting from the input means an unmatched string is returned as is. A null argument is
		// also returned as is, because String.equals(null) is false for every key.
		String strRes=str;
		// With m_iLang at 1 the column index m_iLang is 1. The else branch indexes 1 directly, so
		// a matching row gives its English entry in both cases.
		if (m_iLang==1)
		{
			// Every row of strLibs must hold at least two entries, French then English. A matched
			// row with fewer than two would throw ArrayIndexOutOfBoundsException when column 1 is
			// read, and a null key would throw NullPointerException on equals.
			for (int i=0;i<strLibs.length;i++)			
				if (strLibs[i][0].equals(str))
				{
					// For example, translate("Fichier") stops at the row {"Fichier","File"} and
					// takes "File".
					strRes=strLibs[i][m_iLang];
					// Stopping at the first hit keeps the earliest row for a repeated key.
					// "Erreur: Sauvegarde annulée..." appears twice, so only its first English
					// text, "Error: save canceled...", is ever returned.
					break;
				}					
		}
		else
		{
			// Same linear scan as the branch above, with the same first-match and exact-equality
			// rules.
			for (int i=0;i<strLibs.length;i++)			
				if (strLibs[i][0].equals(str))
				{
					// Reads the English column with a fixed index rather than through m_iLang.
					strRes=strLibs[i][1];
					// As above, the earliest row wins for a repeated key.
					break;
				}										
		}
		// Returns either the English text of the first matching row or the untouched input, so a
		// string missing from the table never causes an error.
		return strRes;
	}
	
	// Texte francais -> traduction anglaise
	static String[][] strLibs=
	{
		{"Aucun client sélectionné","No client selected"},
		{"Sélectionnez un titre (et un seul)","Select only one title"},
		{"Interdiction de modifier manuellement le dernier titre (inutile)","Last title change is forbidden (and useless)"},
		{"Erreur de conversion de date","Error converting format date"},
		{"ATTENTION, Etes-vous sur(e) de vouloir effacer ces albums ?","WARNING, Are you sure to want to delete these albums ?"},
		{"ATTENTION, Etes-vous sur(e) de vouloir réorganiser les pistes des albums ?","WARNING, Are you sure to want to reorganize albums tracks ?"},
		{"Des changements n'ont pas été sauvegardés...\nContinuer (=annulation des changements)?","Some changes haven't been saved...\nContinue (=abort changes) ?"},
		{"Perte de connexion internet.\nEssayer de se reconnecter ?","Internet connection lost.\nTry to reconnect ?"},
		{"Sauvegarder les changements ?","Save changes before exit ?"},
		{"Le role est obligatoire.","Role is required."},
		{"Erreur lors de la création du fichier","Error while creating file..."},
		{"Erreur: un label est inconnu","Error: one label is unknown"},
		{"Ne pas faire de sélection dans la 1ere colonne...","Don't select value in first column..."},
		{"Erreur: Sauvegarde annulée...","Error: save canceled..."},
		{"Impossible:\nLe 2eme Ayant droit ne peut etre identique à celui d'origine (boucle infinie).","Impossible:\n the 2nd right owner cannot be identical to the first."},
		{"La base est intègre.","Database is correct."},
		{"Erreur pendant la vérification de la base.","Error checking database."},
		{"Utilisateur inconnu...","User unknown..."},
		{"Veuillez remplir le l'identifant ET le mot de passe...","Please fill login AND password..."},
		{"Format incorrect.Exemples:\n80 ; 4/12\n80 ; 33.33\n25.25 ; 4/12","Incorrect Format. Example:\n80 ; 4/12\n80 ; 33.33\n25.25 ; 4/12"},
		{"Aucun élément sélectionné","No item selected."},
		{"Chaine trop courte (la recherche serait trop longue)","String too small (search will be too long)"},
		{"Aucune chaine recherchée","Empty search"},
		{"Sélectionnez un seul élément.","Select only one item."},
		{"Anomalies trouvées:\n\n","Problems found:\n\n"},
		{"Erreur..","Error..."},
		{"Creation dépot SACEM annulé","Sacem creation file canceled"},
		{"Probleme avec le champ","Problem with field"},
		{"Chaine avec caractères non autorisés","String with forbidden characters"},
		{"Erreur: taille maxi oeuvres atteints (999999)","Error: too much works (>999999)"},
		{"Erreur: taille maxi records atteints (99999999)","Error: too much records (>9999999)"},
		{"Code IPI invalide/incomplet","Invalid/Incomplete IPI code"},
		{"Utilisateur inconnu (ou mot de passe incorrect)...(1)","User unknown (or wrong password)...(1)"},
		{"Utilisateur désactivé...","User deactivated..."},
		{"Désolé, la base est en maintenance...revenez plus tard...(err2)","Sorry, database is not available for a moment.\nCome back later please..."},
		{"Il faut définir l'éditeur cessionnaire","You have to define assignee Publisher"},
		{"Impossible:\nLe déclarant est obligatoire","Impossible:\nDeclarant is required."},
		{"Impossible:\nLe code IPI Déclarant ne semble pas correct...(num+clé)","Impossible:\nIpi code of Declarant seems not valid...(n°+key)"},
		{"Impossible:\nLe code IPI de l'éditeur cessionnaire ne semble pas correct...(num+clé)","Impossible:\nIpi code of Assignee Publisher seems not valid...(n°+key)"},
		{"Impossible:\nLe genre des oeuvres à déposer est obligatoire","Impossible:\nMusical kind is required."},
		{"Impossible:\nLa nationalité des oeuvres à déposer est obligatoire","Impossible:\nCountry is required."},
		{"Impossible:\nLe type de support à déposer est obligatoire","Impossible:\nMedia Type is required."},
		{"Création annulée...","Creation canceled"},
		{"Création du fichier de dépot annulée...","Creation file canceled"},
		{"La création du fichier de dépot s'est bien déroulée...\n","Creation file succeeded...\n"},
		{"Impossible:\nLe type de message est obligatoire","Impossible:\nMessage Type is required."},
		{"Impossible:\nSélectionnez les labels qui seront associés aux titres","Impossible:\nNo Label selected for these songs."},
		{"Date création: Mauvais format de date (yyyy-mm-dd hh:mm:ss)","Creation Date: Bad format (yyyy-mm-dd hh:mm:ss)"},
		{"Date début gestion: Mauvais format de date (yyyy-mm-dd)","Begin Management: Bad format (yyyy-mm-dd)"},
		{"Date fin gestion: Mauvais format de date (yyyy-mm-dd)","End Date Rights: Bad Format (yyyy-mm-dd)"},
		{"Date début droits: Mauvais format de date (yyyy-mm-dd)","Begin Date Rights: Bad Format (yyyy-mm-dd)"},
		{"Date début droits délégation: Mauvais format de date (yyyy-mm-dd)","Begin Date Rights Delegation: bad format (yyyy-mm-dd)"},
		{"Date fin droits délégation: Mauvais format de date (yyyy-mm-dd)","End Date Rights Delegation: bad format (yyyy-mm-dd)"},
		{"Les pourcentages ne sont pas corrects.","Percent are not correct."},
		{"Création fichier Scpp terminée...","Scpp file creation succeeded."},
		{"Base sauvée avec succès !","Database successfully saved."},
		{"Erreur: Sauvegarde annulée...","Error: Save canceled..."},
			
		{"Aucun filtre recherché","No filter selected..."},
		{"Aucun album sélectionné...","No album selected..."},
		{"une indexation de people fantome !","Ghost Index People found !"},
		{"Aucun titre sélectionné !","No Title selected !"},
		{"Erreur: Sélectionnez un seul ayant droit...","Error: Select only one Right Owner"},
		{"Erreur: aucun ayant droit !","Error: no right owner !"},
		{"Erreur: aucun ayant droit sélectionné !","Error: no right owner selected"},
		{"Sélectionnez un seul Ayant Droit...","Select only one Right Owner"},
		{"Patterns positionnées avec succès !","Patterns set ok !"},
		{"Erreur: Set Patterns annulé...","Error: Set patterns canceled..."},
		{"Information: Roles Sacem inconnus trouvés:\n","Information: Sacem Role Unknown:\n"},
		{"Sélectionez l'éditeur désiré","Select one publisher"},
		{"Sélectionnez un seul éditeur.","Select only one publisher"},
		{"Mauvais format de date (yyyy-mm-dd)","Incorrect Date Format (yyyy-mm-dd)"},
		{"Catalogue","Albums List"},
		{"Vue Globale","Full View"},
		{"Albums","Albums"},
		{"Titres","Titles"},
		{"Ayants Droits","Rights Owners"},
		{"Dépot SACEM","SACEM"},
		{"Dépot SCPP","SCPP"},
		{"Règles EDL","EDL Rules"},
		{"Recherche Copyright","Copyright Search"},
		{"Sauver la base","Save database"},
		{"Vérifier l'intégrité de la base","Check database integrity"},
		{"Modifier les albums sélectionnés","Load selected albums"},
		{"Supprimer les albums sélectionnés","Delete selected albums"},
		{"Remplacer la sélection par:","Replace selection by:"},
		{"Filtrer parmi les choix","Filter on selected type"},
		{"Afficher les commentaires titres","Show Title Comments (long)"},
		{"Commentaires albums","Album Comments"},
		{"Commentaires titres","Title Comments"},
		{"Références albums","Album References"},
		{"Collections albums","Album Collections"},
		{"Identifiant:","Login:"},
		{"Mot de Passe:","Password:"},
		{"Se souvenir du mot de passe.","Remember password."},
		{"Connexion","Connection"},
		{"iCatalog Connexion","iCatalog Connection"},
		{"colonnes Sacem","SACEM specific"},
		{"colonnes Scpp","SCPP specific"},
		{"Effacer l'ayant droit","Delete Right Owner"},
		{"Ajouter un ayant droit","Add Right Owner"},
		{"Editer un ayant droit","Edit Right Owner"},
		{"Album détaillé","Album details"},
		{"Titre détaillé","Title details"},
		{"AD détaillé","Right Owner details"},
		{"AD surnom","Right Owner Aka"},
		{"AD prénom","Right Owner firstname"},
		{"AD %","Right Owner parts"},
		{"Mettre une majuscule à chaque mot du titre","Uppercase to First Letter Words"},
		{"Séparer Nom / Prénom","Separate Name/Firstname"},
		{"Nom <-> Prénom","Name<->Firstname"},
		{"Modifier l'ayant droit","Edit Right Owner"},
		{"Table de correspondance","Character conversion"},
		{"Filtre Commentaires:","Filter on comments:"},
		{"Lettres à changer","Characters to change"},
		{"Parts / % incorrects","Wrong % in parts"},
		{"Remplacer par:","Replace by:"},
		{"Définir l'Editeur Cessionnaire","Define Assignee Publisher"},
		{"Supports:","Support:"},
		{"Type Dépot:","Register type:"},
		{"Pays des oeuvres:","Country:"},
		{"Genres des oeuvres:","Musical kind:"},
		{"<HTML>Créer le fichier de dépot<br>de sous-édition<br>pour la SACEM</HTML>","<HTML>Generate<BR>registration file</HTML>"},
		{"Ignorer les codes IPI invalides","Ignore invalid IPI"},
		{"Ignorer les % Performing / Mechanic invalides","Ignore invalid % Performing / Mechanic"},
		{"Sauver","Save"},
		{"Preview","Preview"},
		{"Titres distincts","Select distinct title"},
		{"Nom Prénom:","Full Name:"},
		{"Genre:","Kind:"},
		{"Dates de gestion:","Date of Rights:"},
		{"Pays de production des titres:","Nationality Code of First Owner:"},
		{"Type Support:","Support type:"},
		{"Musique Classique","Classical music"},
		{"Type:","Msg type:"},
		{"Créer le fichier de Dépot SCPP","Generate registration file"},
		{"Interprete=1er compositeur","Performer is first composer"},
		{"Select Titres distincts","Select distinct title"},
		{"Données Ayants Droits","Rights Owners Data"},
		{"Début gestion","Beginning Date"},
		{"Fin gestion","Ending Date"},
		{"Titre","Title"},
		{"Titre Album","Album Title"},
		{"Alb Titre","Album Title"},
		{"Alb Ref","Album Ref"},
		{"EAN","EAN"},
		{"Ref","Ref CD"},
		{"Nb Tracks","Nb Tracks"},
		{"Date Fixation","Record Date"},
		{"Date Sortie","Release Date"},
		{"Alb Fixation","Alb Record"},
		{"Alb Sortie","Alb Release"},
		{"Pays Prod","Country"},
		{"Commentaires","Comments"},
		{"Commentaires titres trouvés","Comments Titles found"},
		{"Pochette","Cover"},
		{"Nb Trk","Tracks"},
		{"Probleme Sacem","Sacem error"},
		{"Probleme Scpp","Scpp error"},
		{"Libelle","Description"},
		{"Duree","Duration"},
		{"Piste","Track"},
		{"SocGes Nom","Soc. Rights"},
		{"SocGes Pays","Soc. Country"},
		{"SocGes Code","Soc. Code"},
		{"Nom","Lastname"},
		{"Prenom","Firstname"},
		{"Soc DE","Perf. Society"},
		{"Soc DR","Mech. Society"},
		{"AKA Nom","AKA Lastname"},
		{"AKA Prenom","AKA Firstname"},
		{"N°contrat","Agreement #"},
		{"Nb titres","Nb titles"},
		{"Titre (formaté Sacem)","Title (SACEM format)"},
		{"Avant Cession","Before Transfer"},
		{"Après Cession","After Transfer"},
		{"Editeur","Publisher"},
		{"Comps","Composers"},
		{"Inter","Performers"},
		{"Aucun compte SCPP enregistré.\nLe dépot est par conséquent impossible.","No Scpp Account registrered.\nSo, Scpp Deposit is not possible."},
		{"Info","Note"},
		{"Avertissement","Warning"},
		{"Erreur","Error"},
		{"album: inexistant !","album: not found !"},
		{"album: titre vide","album: title empty"},
		{"album: ref vide","album: ref empty"},
		{"album: code EAN incorrect","album: incorrect EAN code"},
		{"titre: null","title: not found !"},
		{"titre: date sortie vide","title: release date empty"},
		{"titre: date fixation vide","title: record date empty"},
		{"titre: titre vide","title: title empty"},
		{"titre: durée invalide","title: duration invalid"},
		{"titre: aucun interprete possible","title: no performer possible"},
		{"titre: aucun compositeur","title: no composer"},
		{"titre: titre trop long (60max)","title: title too long (60max)"},
		{"titre: meme ISRC avec durée différente","title: same ISRC with different timing"},
		{"titre: meme ISRC avec un autre titre","title: same ISRC with another title"},
		{"titre: ISRC longueur incorrecte","title: ISRC incorrect length"},
		{"album: le titre sera tronqué (trop long,60max)","album: title will be cut (too long,60max)"},
		{"ayant droit: null","right owner: not found"},
		{"ayant droit: nom vide","right owner: name empty"},
		{"ayant droit: Editeur IPI vide","right owner: Publisher IPI empty"},
		{"ayant droit: Editeur IPI invalide","right owner: Publisher IPI invalid"},
		{"ayant droit: IPI invalide","right owner: IPI invalid"},
		{"ayant droit: Editeur IPI doublon avec autre AD","right owner: Publisher IPI same with other Right Owner"},
		{"ayant droit: IPI doublon avec autre AD","right owner: IPI same with other Right Owner"},
		{"ayant droit: nom/prenom/nom+prenom trop long (40/40/60max)","right owner: name/firstname/name+firstname too long (40/40/60max)"},
		{"Date Fixation Titre=Date Fixation Album","Use Album Record Date as Title Record Date"},
		{"Date Sortie Titre=Date Fixation Album","Use Album Record Date as Title Release Date"},
		{"Existants:","Existing:"},
		{"Role:","Role:"},
		{"Nom:","Lastname:"},
		{"Prenom:","Firstname:"},
		{"Société DE:","Society DE:"},
		{"Société DR:","Society DR:"},
		{"Code IPI:","IPI Code:"},
		{"Pseudo Nom:","Aka Name"},
		{"Pseudo Prenom:","Aka Firstname:"},
		{"Valider","Apply"},
		{"Splitter l'ayant droit","Split Right Owner"},
		{"Ne pas modifier le(s) role(s)","Don't change role(s)"},
		{"Remplacer par un espace","Replace by one space"},
		{"Correspondance de chaines","Character conversion"},
		{"Supprimer","Delete"},
		{"Chaine","String"},
		{"Remplacer Par","Replace By"},
		{"<espace>","<space>"},
		{"oui","yes"},
		{"Chargement","Loading"},
		{"Génération...","Generating..."},
		{"Sauvegarde...","Saving..."},
		{" Titres...", " Titles..."},
		{"Recherche...","Searching..."},
		{"Remplacement...","Replacing..."},
		{"Annuler","Cancel"},
		{"Fichier","File"},
		{"Aide","Help"},
		{"A propos...","About..."},
		{"Renommer les versions alternatives","Rename alternative versions"},
		{" (Avant"," (Before"},
		{" (Après"," (After"},
		{"Mandataire","Mandatary"},
		{"<non concerné>","<not concerned>"},
		{"Distributeur","Distributor"},
		{"Distributeur:","Distributor:"},
		{"Label des titres:","Label:"},
		{"Titre (formaté SCPP)","Title (SCPP format)"},
		{"Import Données Sociétés Gestion","Import Societies Data"},
		{"Charger un fichier SACEM","Load SACEM File"},
		{"Lecture impossible du fichier","Error reading file"},
		{"Format de fichier inconnu...","Unknown file format..."},
		{"Trouver un Cocv vide","Find an empty COCV"},
		{"Rafraichir","Refresh"},
		{"Indexation","Description"},
		{"Export Xls","Xls Export"},
		{"Réindexer les n° de pistes","Reindex tracks number"},
		{"Mandant","Licensor"},
		{"Accord Mandat","Mandate Agreement"},
		{"Accord Autorisation","Represent Agreement"},
		{"Sélection des titres distincts","Select distinct titles"},
		{"Supprimer les ISRC en erreur","Delete wrong ISRC"},
		{"Impossible:\nLa colonne mandant doit etre remplie sauf si\nvous etes le producteur des titres (cocher dans ce cas la case prévue)","Impossible:\nLicensor column must be filled except if\nyou are producer of these titles (check the box for this)"},
		{"Executez 'Selection des titres distincts' pour déterminer les titres à déposer\n(ou alors sélectionnez manuellement les titres en faisant attention aux doublons)","Execute 'Select Distinct Title' to calculate different titles\n(or select them manually but be careful of double)"},
		{"en qualité de producteur des titres","producer of these titles"},
		{"Durée utilisée ?:","Timing used ?:"},
	};
	
}
