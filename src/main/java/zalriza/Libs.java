/*
 * Supplies the program's interface labels and messages in French or English from two static string
 * tables, and records a numeric country code with its two-letter abbreviation. setLang picks one
 * language column and sets the JVM default locale. name() then reads that column from a table
 * indexed by screen group and row, and get() reads it from a flat message table, so every lookup
 * shares the single static m_iLang. setCountry writes its results into Globals and does not touch
 * the language. Because m_iLang starts at 0, callers must call setLang before their first lookup
 * if French is not wanted.
 */
package zalriza;

import java.util.Locale;

/**
 * Has only static members, so the language choice and both tables are shared by the whole process
 * and there is no instance state. Every table row has four columns. Index 0 is French, 1 is
 * English, and 2 and 3 hold empty strings except in a few rows: group marked 10 row 0 and messages
 * 176 to 179. Selecting column 2 or 3 therefore makes most lookups return "" instead of failing.
 */
public class Libs
{
    /**
     * Zero-based column that name() and get() read on every lookup. It starts at 0, so before any
     * setLang call all text comes out in French and getLang() reports 1. Only setLang writes it. A
     * value outside 0 to 3 makes the next lookup throw ArrayIndexOutOfBoundsException.
     */
    static int m_iLang = 0;
    /**
     * Zero-based default language kept apart from m_iLang, with -1 until setDefLang runs; for
     * example, setDefLang(2) stores 1. Lookups read m_iLang, not this field, so setting it does
     * not change what name() or get() return.
     */
    static int m_iDefLang = -1;
    
    /**
     * Takes a one-based language number and switches both the table column and the JVM default
     * locale. For example, setLang(2) sets m_iLang to 1, so name(0,0) then returns "Login:", and
     * it makes English the default locale. setLang(1) gives column 0 and French. The caller must
     * pass 1 to 4. A 0 or 5 is stored as -1 or 4 and the next lookup throws, although the locale
     * has already been set to English by then.
     */
    static void setLang(int iLib)
    {
        // Subtracting one turns the caller's one-based number into the array column. getLang()
        // adds the one back, so the two methods stay inverse because this is the only place that
        // writes m_iLang.
        m_iLang = iLib - 1;
        // Only column 0 selects French. Columns 1, 2 and 3, and any out-of-range value, all fall
        // to English. Locale.setDefault changes the default for the whole JVM, so later
        // locale-sensitive formatting and parsing anywhere in the program follows this choice, not
        // just these tables.
        if(m_iLang == 0)
            Locale.setDefault(Locale.FRENCH);
        else
            Locale.setDefault(Locale.ENGLISH);
    }
    
    /**
     * Records a one-based default language as a zero-based value. It leaves m_iLang and the JVM
     * locale alone, so calling it by itself changes the language of no lookup. For example,
     * setDefLang(1) stores 0. No range check is made, so 0 stores -1, the same as the starting
     * value.
     */
    static void setDefLang(int iLib)       // init defaut
    {
        m_iDefLang = iLib - 1;
    }

    /**
     * Stores the numeric country code in Globals and derives its two-letter abbreviation there, so
     * both Globals fields change together in one call. Only four codes are recognised. Any other
     * value, including 0 or a negative number, is still stored in d_iPays but gets the
     * abbreviation "XX". The language column and the locale are not affected.
     */
    static void setCountry(int iLib)
    {
        // The raw code is written before the abbreviation is chosen and is kept even when it
        // matches none of the known codes. An unknown code therefore never leaves the earlier
        // d_iPays value in place.
        Globals.d_iPays = iLib;
        // Exact-match chain on the code: 77 gives "FR", 38 gives "CA", 20 gives "BE" and 155 gives
        // "MX". For example, setCountry(38) leaves d_iPays at 38 and d_szAbrevPays at "CA", while
        // setCountry(39) leaves 39 and "XX". Every branch assigns a literal, so the previous
        // abbreviation never survives a call.
        if(iLib == 77)
            Globals.d_szAbrevPays = "FR";
        else if(iLib == 38)
            Globals.d_szAbrevPays = "CA";
        else if(iLib == 20)
            Globals.d_szAbrevPays = "BE";
        else if(iLib == 155)
            Globals.d_szAbrevPays = "MX";
        else
            Globals.d_szAbrevPays = "XX";
    }
    
    /**
     * Returns the current language in the same one-based form that setLang accepts, by adding one
     * to the column index. Before any setLang call it returns 1, because m_iLang starts at 0;
     * after setLang(2) it returns 2. Passing the result back to setLang selects the same column
     * again and reapplies the matching locale.
     */
    static int getLang()
    {
        return (m_iLang + 1);
    }
    
    /**
     * Looks up a label by screen group and row in the three-level table, taking the column from
     * m_iLang at call time, so a language switch affects only text fetched afterwards. Both
     * indices are zero-based positions. Groups after 9 are marked A to F and then 10 and 11, which
     * are positions 10 to 17. With m_iLang 1, name(1, 3) returns "Search", and name(11, 5) reaches
     * the group marked B and returns "Track". An index past the end of a group, such as name(3,
     * 1), throws ArrayIndexOutOfBoundsException.
     */
    static String name(int iEcran,int iMsg)
    {
        // Returns the stored string unchanged. The <nst_titre>-style placeholders in group 2 row
        // 20, the <HTML> markup and any \n or \t sequences are not substituted or altered here.
        // Rows whose chosen column is an empty string, such as group 4 row 13 in every column, or
        // columns 2 and 3 of most rows, come back as "".
        return(Libs.name[iEcran][iMsg][m_iLang]);
    }
    
    // ARRAY 0=FR;1=EN
    public static String[][][] name =
    {
        /**0**/
        {
         /*0*/{ "Identifiant:",                                      "Login:",                         "", ""},
         /*1*/{ "Mot de Passe:",                                     "Password:",                      "", ""},
         /*2*/{ "Connexion",                                         "Connection",   "", ""},
         /*3*/{ "S'inscrire",                                        "Register",           "", ""},
         /*4*/{ "Mot de Passe ?",                                    "Password ?",                    "", ""},
         /*5*/{ "Pour toute aide, contactez ",                       "For help please contact: ",                         "", ""},
         /*6*/{ "EasyCueSheet Connexion",                               "EasyCueSheet Connection",                        "", ""},
        },
        /**1**/
        {
         /*0*/{ "Recherche",                           "Search",                          "", ""},
         /*1*/{ "Titre:",                              "Title:",                         "", ""},
         /*2*/{ "Ayant Droit:",                        "Right Owner:",                         "", ""},
         /*3*/{ "Rechercher",                          "Search",                       "", ""},
         /*4*/{ "Réinitialiser",                       "Reset",                          "", ""},
         /*5*/{ "Sélectionnez un résultat puis validez ici:","Select the result and validate here:", "", ""},
         /*6*/{ "Valider la sélection",                "Validate Selection",               "", ""},
         /*7*/{ "Page Precedente",                     "Previous Page",                   "", ""},
         /*8*/{ "Page Suivante",                       "Next Page",                   "", ""},
         /*9*/{ "Recherche SACEM",                     "SACEM Search",          "", ""},
        },
        /**2**/
        {
         /*0*/{ "Recherche de Titre",       "Search Title",           "", ""},
         /*1*/{ "Recherche",                "Search",          "", ""},
         /*2*/{ "<HTML>Morceau:<BR>(Titre,Isrc,Iswc...)</HTML>",           "<HTML>Song:<BR>(Title,Isrc,Iswc...)</HTML>",         "", ""},
         /*3*/{ "<HTML>Ayant Droit:<BR>(Artiste,Edit,Prod...)</HTML>",           "<HTML>Right Owner:<BR>(Artist,Publisher,...)</HTML>",         "", ""},
         /*4*/{ "<HTML>Album:<BR>(Titre,Référence...)</HTML>",           "<HTML>Album:<BR>(Title,Reference...)</HTML>",         "", ""},
         /*5*/{ "Rechercher",                             "Search",                       "", ""},
         /*6*/{ "Réinitialiser",                                    "Reset",          "", ""},
         /*7*/{ "Titres / Albums",                             "Titles / Albums",  "", ""},
         /*8*/{ "Liste des titres trouvés (200 max):",           "List of titles found (200 max)",   "", ""},
         /*9*/{ "Liste des albums trouvés (200 max):","List of albums found (200 max)", "", ""},
         /*10*/{ "Valider",                             "Validate",                "", ""},
         /*11*/{ "Titre Sélectionné:",                   "Selected track:",              "", ""},
         /*12*/{ "Référence",                              "Reference",          "", ""},
         /*13*/{ "Titre Album",                               "Album Title",               "", ""},
         /*14*/{ "Réf. Album",                                 "Catalogue number",         "", ""},
         /*15*/{ "titres",                                    "titles",          "", ""},
         /*16*/{ "Piste",                                  "Track",          "", ""},
         /*17*/{ "Titre",                                 "Title",          "", ""},
         /*18*/{ "Durée",                                 "Timing",          "", ""},
         /*19*/{ "<HTML>Titre Album<BR>Référence:</HTML>",                "<HTML>Album Title<BR>Reference:</HTML>",                   "", ""},
         /*20*/{ "Titre:\t\t<nst_titre>\n\n<nst_ayantd_role>:\t<nst_ayantd_nom>\nIsrc:\t\t<nst_isrc>\nIswc:\t\t<nst_iswc>\nEditeur:\t<nst_editeur>\nRef Album:\t<nst_producteur>\nLabel:\t\t<nst_label>",
                                          "Title:\t\t<nst_titre>\n\n<nst_ayantd_role>:\t<nst_ayantd_nom>\nIsrc:\t\t<nst_isrc>\nIswc:\t\t<nst_iswc>\nPublisher:\t<nst_editeur>\nRef Album:\t<nst_producteur>\nLabel:\t\t<nst_label>", "", ""},   // Infos Morceaux
         /*21*/{ "Ayant droit:",                              "Right owner:",          "", ""},
         /*22*/{ "Activer le player",                                   "Activate player",          "", ""},
         /*23*/{ "Catalogues de recherche",                            "Catalogues search",          "", ""},
         /*24*/{ "Label",                                            "Label",          "", ""},
         /*25*/{ "Ajouter et continuer",                                    "Add and continue",          "", ""},
         /*26*/{ "Seulement de mon catalogue",                                  "Only in my catalog",          "", ""},
        },
        /**3**/
        {
         /*0*/{ "Veuillez patienter...",               "Please wait...",                    "", ""},
        },
        /**4**/
        {
         /*0*/{ "Catégorie:",            "Category:",         "", ""},
         /*1*/{ "Genre:",                "Type:",             "", ""},
         /*2*/{ "Version:",              "Version:",             "", ""},
         /*3*/{ "Fiction Cinéma",        "Feature film",         "", ""},
         /*4*/{ "Fiction TV",            "TV film",          "", ""},
         /*5*/{ "Série TV",              "TV series",         "", ""},
         /*6*/{ "Documentaire",          "Documentary",             "", ""},
         /*7*/{ "NOM: ",                 "NAME:",                "", ""},
         /*8*/{ "ADRESSE: ",             "ADDRESS:",             "", ""},
         /*9*/{ "Email: ",               "E-mail:",               "", ""},
         /*10*/{ "Commanditaire",        "Backer/Sponsor",       "", ""},
         /*11*/{ "Société de Production", "Production Company",       "", ""},
         /*12*/{ "AUTRES: ",             "OTHER:",           "", ""},
         /*13*/{ "",                             "",         "", ""},
        },
        /**5**/
        {
         /*0*/{ "Valider la sélection",    "Validate selection",           "", ""},
        },
        /**6**/
        {
         /*0*/{ "Loading Template Pdf...",        "Loading Template Pdf...",              "", ""},
         /*1*/{ "Template loaded.",               "Template loaded.",                   "", ""},
         /*2*/{ "Template failed !",              "Template failed !",            "", ""},
         /*3*/{ "Commanditaire",                  "Backer/Sponsor",                 "", ""},     // [3]
         /*4*/{ "Société de Production",          "Production Company",                   "", ""},
         /*5*/{ "Fiction Cinéma",                 "Feature film",                 "", ""},
         /*6*/{ "Fiction TV",                     "TV film",                   "", ""},
         /*7*/{ "Série TV",                       "TV series",                  "", ""},
         /*8*/{ "Documentaire",                   "Documentary",                      "", ""},
         /*9*/{ "Catégorie:",                     "Category:",            "", ""},
         /*10*/{ "Genre:",                        "Type:",                "", ""},
         /*11*/{ "Version:",                      "Version:",                "", ""},
        },
        /**7**/
        {
         /*0*/{ "Valider",              "Apply",                              "", ""},
         /*1*/{ "Date",                 "Date",                        "", ""},
         /*2*/{ "Heure",                "Hour",                        "", ""},
         /*3*/{ "Min",                  "Min",                        "", ""},
        },
        /**8**/
        {
         /*0*/{ "Valider & Quitter",  "Apply & Quit",                        "", ""},
         /*1*/{ "Nom",                "Last Name",                          "", ""},
         /*2*/{ "Prenom",             "First Name",                          "", ""},
         /*3*/{ "Identifiant",        "Login",                          "", ""},
         /*4*/{ "Mail",               "E-mail",                           "", ""},
        },
        /**9**/
        {
             /*0*/{ "Choisir un fichier",     "Choose file",           "", ""},
             /*1*/{ "Analyser",               "Analyze",                          "", ""},
             /*2*/{ "Ajouter la sélection au CueSheet","Add selection to the Cue-sheet",            "", ""},
             /*3*/{ "Frame Rate:",   "Frame Rate:",                          "", ""},
             /*4*/{ "Arrêter",   "Stop",                          "", ""},
             /*5*/{ "Sélection Tous / Aucun",   "Selection All / None",                          "", ""},
             /*6*/{ "Valider",   "Select",                          "", ""},
             /*7*/{ "Extrait Nom",   "Clip Name",                          "", ""},
             /*8*/{ "Durée utilisée",   "Timing used",                          "", ""},
             /*9*/{ "Titre trouvé",   "Track found",                          "", ""},
             /*10*/{ "Réf. Album",   "Album Ref",                          "", ""},
             /*11*/{ "Editeur",   "Publisher",                          "", ""},
             /*12*/{ "Importation de sequence de montage",   "Import Edit Decision List or Xml File",                          "", ""},
             /*13*/{ "Début",   "Start",                          "", ""},
             /*14*/{ "Fin",   "End",                          "", ""},
            /*15*/{ "Renseigner un titre",   "Match title",                          "", ""},
            /*16*/{ "Etape 1: Fichier EDL",   "Step 1: EDL file",                          "", ""},
            /*17*/{ "Etape 2: Analyse",   "Step 2: Analyze",                          "", ""},
            /*18*/{ "Etape 3: (option)",   "Step 3: (optional)",                          "", ""},
            /*19*/{ "Etape 4: Sélection & Fin",   "Step 4: Selection",                          "", ""},
            /*20*/{ "(permet de renseigner un titre non déterminé)",   "(allows manual title matching)",                          "", ""},
            /*21*/{ "Afficher les détails",   "Show details",                          "", ""},
            /*22*/{ "Ayant Droit",   "Right Owner",                          "", ""},
        },
        /**A**/                      // @INFORMATIONS
        {
         /*0*/{ "Informations",  "Information",                         "", ""},
         /*1*/{ "Précédentes sélections:",  "Previous selections:",                        "", ""}, // @InfosAddress
         /*2*/{ "Nom:",   "Name:",  "", ""},
         /*3*/{ "Adresse:",   "Address:", "", ""},
         /*4*/{ "Téléphone:", "Phone:", "", ""},
         /*5*/{ "Fax:",       "Fax:", "", ""},
         /*6*/{ "Mail:",      "Mail:", "", ""},
         /*7*/{ "Web:",       "Web:", "", ""},
         /*8*/{ "Valider",    "Validate",     "", ""},
         /*9*/{ "Nouveau Client","New Client",     "", ""},
        },
        /**B**/                    // @mu
        {                           // Infos Morceaux
         /*0*/{ "Rechercher un titre",  "Search a track",   "", ""},
         /*1*/{ "Saisie manuelle",         "Manual fill",       "", ""},
         /*2*/{ "Recherche Sacem",      "Sacem search",       "", ""},
         /*3*/{ "Sauver le titre",   "Save track",  "", ""},
         /*4*/{ "Nouveau Titre",   "New track",                     "", ""},
         /*5*/{ "Titre",            "Track",           "", ""},
         /*6*/{ "Ayant Droit",       "Right owner",                 "", ""},
         /*7*/{ "Durée utilisée",   "Timing used",                   "", ""},
         /*8*/{ "Editeur",           "Publisher",       "", ""},
         /*9*/{ "Réf. Album",       "Album Ref",         "", ""},
         /*10*/{ "UTILISATIONS:",    "USAGES:",          "", ""},
         /*11*/{ "Type",             "Type",      "", ""},
         /*12*/{ "Thème",             "Theme",     "", ""},
         /*13*/{ "Utilisation",           "Usage",     "", ""},
         /*14*/{ "Contexte",          "Context",           "", ""},
         /*15*/{ "Durée",          "Timing",              "", ""},
         //@mu+Catalogue
         /*16*/{ "Titre",           "Track title",         "", ""},
         /*17*/{ "Ayant Droit",       "Right Owner",                 "", ""},
         /*18*/{ "Editeur",           "Publisher",       "", ""},
         /*19*/{ "Réf. Album",       "Album Ref",           "", ""},
         /*20*/{ "Code ISWC",       "ISWC code",       "", ""},
         /*21*/{ "Ut1",             "Ut1",         "", ""},
         /*22*/{ "Ut2",             "Ut2",         "", ""},
         /*23*/{ "Ut3",             "Ut3",         "", ""},
         /*24*/{ "Ut4",             "Ut4",         "", ""},
         //@Historique+Da-sdrm
         /*25*/{ "HISTORIQUE",        "ARCHIVES",         "", ""},
         /*26*/{ "Documents",         "Documents",          "", ""},
         /*27*/{ "Da-Sdrm",        "Licences",       "", ""},
         /*28*/{ "Changer l'utilisateur","Change user",        "", ""},
         /*29*/{ "Page ?",            "Page ?",    "", ""},
         /*30*/{ "Pour toute aide, contactez ",            "Need help ? Please call: ",    "", ""},
         /*31*/{ "Date",              "Date",          "", ""},
         /*32*/{ "Etat",              "State",         "", ""},
         /*33*/{ "Titre",             "Program Title",     "", ""},
         /*34*/{ "Episode",             "Episode",     "", ""},
         /*35*/{ "Catégorie",         "Category",      "", ""},
         /*36*/{ "Genre",          "Type",      "", ""},
         /*37*/{ "CUE-SHEET",        "CUE-SHEET",         "", ""},
         /*38*/{ "SOCIETES",         "COMPANIES",          "", ""},
         /*39*/{ "DECLARANT",        "CONTACT",          "", ""},
         /*40*/{ "PROJET",           "PROJECT",          "", ""},
         /*41*/{ "Nouveau",          "New",       "", ""},
         /*42*/{ "Sauver",           "Save",         "", ""},
		 /*43*/{ "Générer le Pdf",    "Generate Pdf",             "", ""},
         /*44*/{ "Générer le Xls",    "Generate Xls",              "", ""},
         /*45*/{ "Pour toute aide, contactez ",            "Need help ? Please call: ",    "", ""},
         /*46*/{ "DUREES",           "TIMING",          "", ""},
         /*47*/{ "Soc. Production",         "Production",          "", ""},
         /*48*/{ "Duplicateur",      "Duplicator",         "", ""},
         /*49*/{ "Commanditaire",       "Sponsor",         "", ""},
         /*50*/{ "Illustrateur",     "Supervisor",         "", ""},
         /*51*/{ "Contact",          "Name",    "", ""},
         /*52*/{ "Société",          "Company",    "", ""},
         /*53*/{ "Téléphone",        "Phone",    "", ""},
         /*54*/{ "Adresse",          "Address",    "", ""},
         /*55*/{ "Document",         "Document",    "", ""},
         /*56*/{ "Da-Sdrm",          "Licence",    "", ""},
         /*57*/{ "Historique",       "Archives",    "", ""},
         /*58*/{ "Génère le document pdf utile pour votre déclaration",  "Generate Acrobat File of the Document",    "", ""},
         /*59*/{ "Génère le document excel utile pour votre déclaration","Generate Excel File of the Document",    "", ""},
         /*60*/{ "Ajouter un Titre",           "Add Track",         "", ""},
         /*61*/{ "Supprimer le Titre sélectionné",     "Delete Selected Track",         "", ""},
         /*62*/{ "Importer une Liste de Titres (Edl,Xml,...)",     "Import Songs List (Edl,Xml,...)",         "", ""},
         /*63*/{ "Charge le document sélectionné",     "Load selected document",         "", ""},
         /*64*/{ "Supprime le document sélectionné",     "Delete selected document",         "", ""},
         /*65*/{ "Durée musique totale:",  "Total duration:",     "", ""},
         /*66*/{ "Durée musique pré-existante:",  "Additional music length:",     "", ""},
         /*67*/{ "Durée musique originale:",  "Original music length:",     "", ""},
         /*68*/{ "Utilisateur",  "User",     "", ""},
         /*69*/{ "Choix des colonnes",  "Column selection",     "", ""},
         /*70*/{ "Sauver ce modèle",  "Save as template",     "", ""},
         /*71*/{ "Modèles",  "Templates",     "", ""},
         /*72*/{ "MODELES DE DOCUMENTS",  "DOCUMENT TEMPLATES",     "", ""},
         /*73*/{ "Facture le document sélectionné",  "Invoice selected document",     "", ""},
         /*74*/{ "Rechercher:",  "Search:",     "", ""},
         /*75*/{ "Effacer la recherche",  "Reset search",     "", ""},
         /*76*/{ "TC In",      "TC In",            "", ""},
         /*77*/{ "TC Out",     "TC Out",           "", ""},
         /*78*/{ "Données",    "Data",           "", ""},
         /*79*/{ "Valider",   "Validate",          "", ""},         
         /*80*/{ "Cacher les cuesheets non validés",   "Hide not validated cuesheets",          "", ""},
         /*81*/{ "Invalider",   "Invalidate",          "", ""},
         /*82*/{ "Client",   "Client",          "", ""},
         /*83*/{ "Rejeter",   "Reject",          "", ""},
         /*84*/{ "Production",   "Production",          "", ""},
         /*85*/{ "Commentaires",   "Comments",          "", ""},
         /*86*/{ "Devis pour le document sélectionné",  "Quote for selected document",     "", ""},
        },
        /**C**/
        {
         /*0*/{ "Supprimé",       "Deleted",                      "", ""}, // declaration status
         /*1*/{ "Généré",          "Printed",                     "", ""},
         /*2*/{ "Co Producteur",   "Co-producer",                      "", ""}, // song types
         /*3*/{ "Oeuvre: ",          "Work: ",                        "", ""},
         /*4*/{ "Phonogramme : ",    "Master : ",                     "", ""},
         /*5*/{ "Compositeur-Auteur","Composer/Author",           "", ""},
         /*6*/{ "Auteur",           "Author",           "", ""},
         /*7*/{ "Compositeur",      "Composer",           "", ""},
         /*8*/{ "Editeur",           "Publisher",          "", ""},
         /*9*/{ "Producteur",        "Producer",          "", ""},
         /*10*/{ "Sous Editeur",      "Sub-publisher",      "", ""},
         /*11*/{ "Editeur Substitué", "Publisher representative",      "", ""},
         /*12*/{ "Adaptateur",        "Adapter",     "", ""},
         /*13*/{ "Interprete",         "Performer",     "", ""},
         /*14*/{ "Arrangeur",         "Arranger",     "", ""},
         /*15*/{ "Emprunts",          "Samples",      "", ""},
         /*16*/{ "Réalisateur",       "Film Director",  "", ""},
         /*17*/{ "Domaine public",     "Public domain",   "", ""},// song types
         /*18*/{ "Facturé",             "Invoiced",  "", ""},      // @DOCSTATES
         /*19*/{ "Archivé",             "Archived",  "", ""},
         /*20*/{ "Externe",             "External",  "", ""},
         /*21*/{ "Validé",              "Validated",  "", ""},
         /*22*/{ "Invalidé",            "Invalidated",  "", ""},
         /*23*/{ "Rejeté",            "Rejected",  "", ""},
         /*24*/{ "Co Editeur",	"Co-Publisher",	"", ""},
         /*25*/{ "Devis",	"Quote",	"", ""},
        },
        /**D**/  // @MU2
        {
         /*0*/{ "Fichier",        "File",                   "", ""},
         /*1*/{ "Outils",         "Tools",             "", ""},
         /*2*/{ "Aide",        "Help",         "", ""},
         /*3*/{ "profil utilisateur",  "User profile",      "", ""},
         /*4*/{ "liaison des utilisateurs",  "User links",      "", ""},
         /*5*/{ "insertion dans un projet",    "Insert in project",        "", ""},
         /*6*/{ "Aide",        "Help",                "", ""},
         /*7*/{ "A propos...", "About...",        "", ""},
         /*8*/{ "Francais",    "French",        "", ""},
         /*9*/{ "Anglais",   "English",       "", ""},
         /*10*/{ "Télécharger le manuel utilisateur",   "Download user guide",       "", ""},
        },
        /**E**/  // @INSCRIPTION
        {
         /*0*/{ "Informations de votre compte utilisateur",         "Informations of your User Account",   "", ""},
         /*1*/{ "* = requis",                                       "* = required",                      "", ""},
         /*2*/{ "Recevoir les activités par mail",                  "Receive mail activities",                      "", ""},
         /*3*/{ "Email:",                                           "E-mail:",                            "", ""},   // @Mail
         /*4*/{ "Identifiant:",                                     "Login:",                          "", ""},
         /*5*/{ "Mot de passe:",                                    "Password:",                        "", ""},
         /*6*/{ "Confirmer:",                                       "Confirm:",                        "", ""},
         /*7*/{ "Nom:",                                             "Lastname:",                          "", ""},
         /*8*/{ "Prénom:",                                          "Firstname:",                           "", ""},
         /*9*/{ "Secteur:",                                         "Activity:",                           "", ""}, // @Secteur
         /*10*/{ "Pays:",                                             "Country:",                          "", ""}, // @Country
         /*11*/{ "Skype:",                                             "Skype:",                          "", ""},
         /*12*/{ "Téléphone:",                                        "Phone:",                        "", ""},
         /*13*/{ "Société:",                                         "Company:",                           "", ""},
         /*14*/{ "Adresse Société:",                                 "Address:",                          "", ""},
         /*15*/{ "Fonction:",                                        "Function:",                            "", ""},
         /*16*/{ "Appliquer",                                        "Apply",                        "", ""},
         /*17*/{ "<HTML>J'accepte les <U>conditions générales d'utilisation</U></HTML>", "<HTML>I accept the <U>general terms of use</U></HTML>",                        "", ""},
        },
        /**F**/  // @MENUTOP btns
        {
         /*0*/{ "CUE-SHEET",            "CUE-SHEET",            "", ""},
         /*1*/{ "BANDE-ANNONCE",        "TRAILER",        "", ""},
         /*2*/{ "DA-SDRM",              "LICENCES",                "", ""},
         /*3*/{ "WEB REPORTAGE",        "WEB REPORT",              "", ""},
         /*4*/{ "DEMANDE DE LICENCE",   "LICENSE REQUEST",                "", ""},
        },
        /**10**/  // @RECUPERER PASS
        {
         /*0*/{ "Récupération de mot de passe",  "Retrieve password",  "Retrieve password", "Retrieve password"},
         /*1*/{ "Tapez l'adresse mail de votre utilisateur:",  "Fill the mail address of your user:",   "", ""},
         /*2*/{ "Valider",    "Validate",                   "", ""},
        },
        /**11**/  // @ONGLETV2
        {
         /*0*/{ "CueSheets par producteur", "CueSheets by producer",                "", ""},
         /*1*/{ "CueSheets par client", "CueSheets by client",                "", ""},
         /*2*/{ "CueSheets par catégories", "CueSheets by category",                "", ""},
         /*3*/{ "CueSheets par utilisateur", "CueSheets by user",                "", ""},
         /*4*/{ "CueSheets validés", "Validated CueSheets",                "", ""},
         /*5*/{ "Du",                "From",                   "", ""},
         /*6*/{ "Au",                "To",                   "", ""},
         /*7*/{ "Résultats",         "Results",                   "", ""},
         /*8*/{ "Filtre",            "Filter",                   "", ""},
         /*9*/{ "Client Editeur",      "Publisher Client",                   "", ""},
         /*10*/{ "Producteur Nom",         "Producer Name",                   "", ""},
         /*11*/{ "Producteur Prénom",      "Producer Firstname",                   "", ""},
         /*12*/{ "Catégorie",         "Category",                   "", ""},
         /*13*/{ "Nom",               "Name",                   "", ""},
         /*14*/{ "Prénom",            "Firstname",                   "", ""},
         /*15*/{ "CueSheets par editeur", "CueSheets by publisher",                "", ""},
         /*16*/{ "Editeur",           "Publisher",                   "", ""},          
        },
    };
    
    /**
     * Returns a message from the flat msg table by row number, in the current language column.
     * Valid ids run from 0 to 193, and any other id throws ArrayIndexOutOfBoundsException. For
     * example, with m_iLang 0, get(45) returns "Aucun titre sélectionné !", and after setLang(2)
     * the same call returns "No song selected !".
     */
    static String get(int iIdMsg)
    {
        // As with name(), the text is returned exactly as stored. The placeholders <clients_web>
        // (messages 107, 108, 154 and 183) and <adresse> (message 185) are not replaced here. The
        // \n escapes inside the text are real line breaks.
        return(Libs.msg[iIdMsg][m_iLang]);
    }
    /**
     * Each row's id is its position, which the leading markers repeat, so inserting or removing a
     * row shifts every later id used with get(). Several ids hold identical text, for example 27
     * and 35 or 31 and 39, so each must stay at its own position. Most rows fill only columns 0
     * and 1, while 176 to 179 also carry English in columns 2 and 3. Row 47 is formatted with
     * Globals.d_iMaxSongsInCueSheet once, when Libs is initialised, so a later change to that
     * Globals value does not appear in the message.
     */
    private final static String[][] msg=
    {
         /*0*/{"Aucun élément sélectionné...",                      "No item selected...",        "", ""},
         /*1*/{"Server connection failed...(2)",                      "Server connection failed...(2)",        "", ""},
         /*2*/{"Désolé, la base est en maintenance...revenez plus tard...","Sorry, system is in maintenance...come back later...",        "", ""},
         /*3*/{"Error loading cuesheet...",     "Error loading cue-sheet...",   "", ""},
         /*4*/{"Wrong format: <mm'ss''> or <ss> or <mm'ss>",     "Wrong format: <mm'ss''> or <ss> or <mm'ss>",   "", ""},
         /*5*/{"Warning, some types are corrupted...",     "Warning, some types are corrupted...",   "", ""},
         /*6*/{"Error:Les libellés de musique originale/additionnelle ne correspondent plus...",     "Error: The text of original/additional music is corrupted...",   "", ""},
         /*7*/{"Vous allez perdre les modifications non sauvées...\ncontinuer ?",      "Unsaved data will be lost...\nContinue ?",   "", ""},
         /*8*/{"Titre modifié:",             "Modified Title:",   "", ""},
         /*9*/{"Warning ! Several documents for this project...","Warning ! Several documents for this project...",   "", ""},
         /*10*/{"Error loading document (1)...","Error loading document (1)...",   "", ""},
         /*11*/{"Error loading document (2)...","Error loading document (2)...",   "", ""},
         /*12*/{"Problem !Client of this cuesheet is not a Production Company !","Problem !Client of this cuesheet is not a Production Company !",   "", ""},
         /*13*/{"Problem !Several Clients for this cuesheet !","Problem !Several Clients for this cue-sheet !",   "", ""},
         /*14*/{"Problem !Client type unknown... !","Problem !Client type unknown... !",   "", ""},
         /*15*/{"Error loading soc infos...","Error loading soc infos...",   "", ""},
         /*16*/{"Error loading songs...","Error loading songs...",   "", ""},
         /*17*/{"Impossible\nSélectionnez au moins la catégorie...",         "Impossible\nSelect at least the category...","", ""},
         /*18*/{"Error saving Document Data...","Error saving Document data...","", ""},
         /*19*/{"Error retrieving new code document","Error retrieving new code document","", ""},
         /*20*/{"Error deleting some songs...","Error deleting some songs...","", ""},
         /*21*/{"Error update song...","Error update song...","", ""},
         /*22*/{"Error update cuesheet songs...","Error update cuesheet songs...","", ""},
         /*23*/{"Error saving client...","Error saving client...","", ""},
         /*24*/{"Error retrieving new code client...","Error retrieving new code client...","", ""},
         /*25*/{"Error delete cue other client...","Error delete cue other client...","", ""},
         /*26*/{"Impossible\nSélectionnez au moins la catégorie et saisissez un titre...",         "Impossible\nSelect at least the category and fill title..","", ""},
         /*27*/{"Génération Pdf annulée...",         "Pdf generation canceled...","", ""},
         /*28*/{"Génération Excel annulée...",         "Xls generation canceled...","", ""},
         /*29*/{"Génération Pdf annulée !(erreur update etat...)",         "Pdf generation canceled (error update state...)","", ""},
         /*30*/{"Génération Excel annulée !(erreur update etat...)",         "Xls generation canceled (error update state...)","", ""},
         /*31*/{"Génération terminée...\nVous pouvez imprimer et envoyer ce pdf.",         "Generation completed...\nYou can print and send this pdf.","", ""},
         /*32*/{"Erreur lors de la génération du pdf...","Error while generating pdf...", "", ""},
         /*33*/{"Génération terminée...\nVous pouvez imprimer et envoyer ce fichier Excel.",         "Generation completed...\nYou can print and send this xls.","", ""},
         /*34*/{"Erreur lors de la génération du fichier Excel...","Error while generating xls...", "", ""},
         /*35*/{"Génération Pdf annulée...",         "Pdf generation canceled...","", ""},
         /*36*/{"Génération Excel annulée...",         "Xls generation canceled...","", ""},
         /*37*/{"Génération Pdf annulée !(erreur update etat...)",         "Pdf generation canceled (error update state...)","", ""},
         /*38*/{"Génération Excel annulée !(erreur update etat...)",         "Xls generation canceled (error update state...)","", ""},
         /*39*/{"Génération terminée...\nVous pouvez imprimer et envoyer ce pdf.",         "Generation completed...\nYou can print and send this pdf.","", ""},
         /*40*/{"Erreur lors de la génération du pdf...","Error while generating pdf...", "", ""},
         /*41*/{"Génération terminée...\nVous pouvez imprimer et envoyer ce fichier Excel.",         "Generation completed...\nYou can print and send this xls.","", ""},
         /*42*/{"Erreur lors de la génération du xls...","Error while generating xls...", "", ""},
         /*43*/{"Under Construction...","Under construction...", "", ""}, // @MAJ
         /*44*/{"Impossible de modifier un document généré...","You cannot update a document already generated...", "", ""},
         /*45*/{"Aucun titre sélectionné !","No song selected !", "", ""},
         /*46*/{"Impossible de modifier un document généré...","You cannot update a document already generated...", "", ""},
         /*47*/{String.format("%d titres maximum !",Globals.d_iMaxSongsInCueSheet),String.format("%d titles max !",Globals.d_iMaxSongsInCueSheet), "", ""},
         /*48*/{"La durée utilisée est obligatoire...(1)","Timing used must be filled...", "", ""},
         /*49*/{"Impossible de modifier un document généré...","You cannot change a document already generated...", "", ""},
         /*50*/{"La durée utilisée est obligatoire...(2)","Timing used is required...(2)", "", ""},
         /*51*/{"Tous les champs requis ne sont pas remplis...","Some fields must be filled...", "", ""},
         /*52*/{"Attention, vous ne pourrez plus modifier le document...\nVoulez-vous continuer ?", "Warning, document will be blocked for further updates...\nContinue ?", "", ""},// MSGCONFIRM1
         /*53*/{"Avertissement", "Warning", "", ""},// MSGCONFIRM2
         /*54*/{"Attention:\nLes modifications Cuesheet/Dasdrm en cours seront perdues.\nEtes vous sûr ?", "Warning:\nYour actual changes will be lost.\nAre you sure ?","", ""},// MSGCONFIRM3
         /*55*/{"Confirmation","Confirmation","", ""},// MSGCONFIRM4     @UNAUTHOR (vos droits ne le permettent pas)
         /*56*/{"ATTENTION, CE DOCUMENT NE VOUS APPARTIENT PAS !!", "WARNING, THIS DOCUMENT IS NOT YOURS !!","", ""},// MSGCONFIRM4
         /*57*/{"Etes-vous sûr de vouloir effacer ce cuesheet ?", "Are you sure to want to delete this cue-sheet ?","", ""},// MSGCONFIRM5
         /*58*/{"Error deleting (1)...","Error deleting (1)...","", ""},
         /*59*/{"Error deleting (2)...","Error deleting (2)...","", ""},
         /*60*/{"Error deleting (3)...","Error deleting (3)...","", ""},
         /*61*/{"Etes-vous sûr de vouloir effacer cette da-sdrm ?","Are you sure to want to delete this document ?","", ""}, // MSGCONFIRM6
         /*62*/{"Under Construction...","Under Construction...","", ""},// @PROJETONGLET
         /*63*/{"Error getSongInfo...","Error getSongInfo...","", ""}, // @ORDERBY
         /*64*/{"Error showFieldsFilter: label not found !","Error showFieldsFilter: label not found !","", ""}, // @ORDERBY
         /*65*/{"Error showFieldsFilter...","Error showFieldsFilter...","", ""}, // @ORDERBY
         /*66*/{"prefix client missing...","prefix client missing...","", ""},
         /*67*/{"Client unknown, please contact Acmesoft...","Client unknown, please contact Acmesoft...","", ""},
         /*68*/{"id user missing...","id user missing...","", ""},
         /*69*/{"id project missing...","id project missing...","", ""},
         /*70*/{"Error several User duplicate...","Error several User duplicate...","", ""},
         /*71*/{"Rappel:\nCe projet a été généré, il n'est plus modifiable...\n(les modifications de votre projet n'apparaitront pas)","Reminder:\nThis project has been generated, it cannot be changed...\n(changes in your project will not appear)","", ""},
         /*72*/{"Problem: cuesheet duplicate found...","Problem: cue-sheet duplicate found...","", ""}, // @PWD CHANGE
         /*73*/{"Error searching User/project...","Error searching User/project...","", ""},
         /*74*/{"Error code_user corrupted...","Error code_user corrupted...","", ""},
         /*75*/{"Error loading User Infos...","Error loading user info...","", ""},
         /*76*/{"Error Updating User Infos...","Error updating user info...","", ""},
         /*77*/{"Error Creating User...","Error Creating User...","", ""},
         /*78*/{"Error retrieving new code user...","Error retrieving new user code...","", ""},
         /*79*/{"Problem: Some songs are not found...","Problem: Some songs are not found...","", ""},
         /*80*/{"Error CheckWebClient...","Error CheckWebClient...","", ""},
         /*81*/{"Error searching external songs...","Error searching external songs...","", ""},
         /*82*/{"Voulez-vous quitter sans valider de titre ?","Do you want to exit without validating tracks ?","", ""},
         /*83*/{"N'oubliez de renseigner la durée\net les utilisations des titres","Don't forget to fill timing used\nand usages of songs","", ""},
         /*84*/{"Server connection failed...(3)",               "Server connection failed...(3)",        "", ""},
         /*85*/{"Warning !\nApplication will close in 5min for maintenance,\nPlease, save your data and exit...",               "Warning !\nApplication will close in 5min for maintenance,\nPlease, save your data and exit...",        "", ""},
         /*86*/{"Error filling users...",               "Error filling users...",        "", ""},
         /*87*/{"Aucun utilisateur sélectionné !", "No user selected !","", ""},
         /*88*/{"Error Loading Cover...",               "Error Loading Cover...",        "", ""},
         /*89*/{"Erreur NstButton:",                    "Erreur NstButton:",     "", ""},
         /*90*/{"Error, pdf will not be possible...",   "Error, pdf will not be possible...",        "", ""},
         /*91*/{"Problem: Please retry in a few seconds...","Problem: Please retry in a few seconds...","", ""},
         /*92*/{"Error: pdf loading failed...",         "Error: pdf loading failed...",        "", ""},
         /*93*/{"Problem: type of song ?(original/additional)","Problem: type of song ?(original/additional)","", ""},
         /*94*/{"Tous les titres n'ont pas été insérés...","All songs have not been inserted...","", ""},
         /*95*/{"Error type client...",                 "Client type error...",        "", ""},
         /*96*/{"erreur SQL",            "SQL error",        "", ""},
         /*97*/{"Server connection failed...(3)", "Server connection failed...(3)",        "", ""},
         /*98*/{"error limittext()", "Limittext() error",        "", ""},
         /*99*/{"error fillpays()", "Fillpays() error",        "", ""},
         /*100*/{"error fillsecteurs()", "error fillsecteurs()",        "", ""},
         /*101*/{"All required data are not filled...", "All required data are not filled...",        "", ""},
         /*102*/{"Passwords different ! correct them...", "Different passwords ! Correct them...",        "", ""},
         /*103*/{"This login is already registrered...", "This login is already registrered...",        "", ""},
         /*104*/{"error verify user...", "error verify user...",        "", ""},
         /*105*/{"This name/firstname is already registrered...", "This name/firstname is already registrered...",        "", ""},
         /*106*/{"error verify user(2)...", "error verify user(2)...",        "", ""},
         /*107*/{"User created...\nWaiting for <clients_web> validation.", "User created...\nWaiting for <clients_web> validation.",        "", ""},
         /*108*/{"Error(1) mail of'ask account' not sent (contact <clients_web>)", "Error(1) mail of'ask account' not sent (contact <clients_web>)",        "", ""},
         /*109*/{"Informations mises à jour...", "Informations updated...",        "", ""},
         /*110*/{"Error updating user...", "Error updating user...",        "", ""},
         /*111*/{"Error creating user...", "Error creating user...",        "", ""},
         /*112*/{"Error couting results...", "Error couting results...",        "", ""},
         /*113*/{"Role Inconnu= ", "Role Unknown= ",        "", ""},
         /*114*/{"Error Lib utils...", "Error Lib utils...",  "", ""}, // @PRINT NOM CLIENT
         /*115*/{"Error Loading utils...", "Error Loading utils...",  "", ""},
         /*116*/{"Warning, some types are corrupted...", "Warning, some types are corrupted...",        "", ""},
         /*117*/{"Error Loading CatGenreVer...", "Error Loading CatGenreVer...",        "", ""},
         /*118*/{"Frame Rate:\nImpossible à déterminer...\nSpécifiez le avant l'analyse...", "Frame rate:\nImpossible to determine...\nSpecify it before starting analyzis...",        "", ""},
         /*119*/{"Ouverture du fichier impossible...", "Failed opening file...",        "", ""},
         /*120*/{"Format de fichier non reconnu...", "File format unknown...",        "", ""},
         /*121*/{"Le parsing n'a pas abouti...", "Parsing failed...",        "", ""},
         /*122*/{"Import impossible de ce fichier(1)...", "Impossible to import this files(1)",        "", ""},
         /*123*/{"Import impossible de ce fichier(2)...", "Impossible to import this files(2)",        "", ""},
         /*124*/{"Error findTitle...", "Error findTitle...",        "", ""},
         /*125*/{"Error: Item not found in Combo !!", "Error: Item not found in Combo !!",        "", ""},
         /*126*/{"Error saving Excel file...", "Error saving Excel file...",        "", ""},
         /*127*/{"Error setCellText...", "Error setCellText...",        "", ""},
         /*128*/{"Error InsertLine...", "Error InsertLine...",        "", ""},
         /*129*/{"Error DeleteLine...", "Error DeleteLine...",        "", ""},
         /*130*/{"Error write cuesheet data...", "Error write cuesheet data...",        "", ""},
         /*131*/{"Problem: type of song ?(original/additional)", "Problem: type of song ?(original/additional)",        "", ""},
         /*132*/{"Error write Ba data...", "Error write Ba data...",        "", ""},
         /*133*/{"Error write dasdrm data...", "Error write dasdrm data...",        "", ""},
         /*134*/{"PageSelect: Error creating statement...", "PageSelect: Error creating statement...",        "", ""},
         /*135*/{"PageSelect: Error movePage...", "PageSelect: Error movePage...",        "", ""},
         /*136*/{"PageSelect: Error next()", "PageSelect: Error next()",        "", ""},
         /*137*/{"PageSelect: Error closing statement...", "PageSelect: Error closing statement...",        "", ""},
         /*138*/{"Error loading linked users...", "Error loading linked users...",        "", ""},    // @@WA
         /*139*/{"Error Loading ULM Cover...", "Error Loading ULM Cover...",        "", ""},    // @@WA
         /*140*/{"Error init Quicktime...", "Error init Quicktime...",        "", ""},    // @@WA
         /*141*/{"error stop/close player...", "error stop/close player...",        "", ""},    // @@WA
         /*142*/{"Erreur pendant la recherche...", "Error while playing...",        "", ""},    // @@WA
         /*143*/{"error stoping song...", "Error stoping song...",        "", ""},    // @@WAns sr
         /*144*/{"Error ChangeSongLine...", "Error ChangeSongLine...",        "", ""},    // @@WAns sr
         /*145*/{"error loading song...", "Error loading song...",        "", ""},    // @@WAns sr
         /*146*/{"fichier audio introuvable...", "Audio file not found...",        "", ""},    // @@WAns sr
         /*147*/{"Error Loading Cover...", "Error Loading Cover...",        "", ""},    // @@WAns sr
         /*148*/{"Error selecting...", "Error selecting...",        "", ""},    // @historique
         /*149*/{"Error loading album...", "Error loading album...",        "", ""},
         /*150*/{"Error loading last clients...", "Error loading last clients...",        "", ""},    // @@WA
         /*151*/{"Utilisateur inconnu...", "Unknown user...",        "", ""},    // @@WA
         /*152*/{"Veuillez remplir l'identifiant ET le mot de passe...", "Please fill Login AND Password...",        "", ""},    // @@WA
         /*153*/{"Utilisateur inconnu (ou mot de passe incorrect)...", "Unknown user...(or wrong password)",       "", ""},
         /*154*/{"Utilisateur pas encore activé ! (contact <clients_web>)", "User not yet activated ! (contact <clients_web>)",        "", ""},
         /*155*/{"Utilisateur inconnu (ou mot de passe incorrect)...(2)", "User unknown (or wrong password)...",        "", ""},
         /*156*/{"Utilisateur désactivé...", "User not activated...",        "", ""},
         /*157*/{"Server connection failed...(1)", "Failed connecting to server...(1)",        "", ""},
         /*158*/{"Under Construction...", "Under Construction...",        "", ""},
         /*159*/{"Désolé, la base est en maintenance...revenez plus tard...(err2)", "Sorry, our system is in maintenance...Please come back later...(err2)",        "", ""},
         /*160*/{"erreur SQL", "Error SQL",        "", ""},
         /*161*/{"Error: Too many countries !", "Error: Too many countries !",        "", ""}, // @WAPAYSLIST
         /*162*/{"Error: Too many radios !", "Error: Too many radio stations !",        "", ""}, // @WARADIOLYS
         /*163*/{"Error: Too many tvs !", "Error: Too many tv stations !",        "", ""}, // @WATVLYS
         /*164*/{"Opening Acrobat failed...", "Failed Opening Acrobat...",        "", ""}, // @ErrorGenereLe(x)
         /*165*/{"Opening Excel failed...", "Failed Opening Excel...",        "", ""}, // @ErrorGenereLe(x)
         /*166*/{"Aucun document sélectionné", "No document selected",        "", ""}, // @DELDOCUMENT
         /*167*/{"Problem updating document user...", "Problem updating user document...",        "", ""}, // @ErrorSelectDoc
         /*168*/{"Error updating document user...", "Error updating user document...",        "", ""}, // @ErrorSelectDoc
         /*169*/{"Error: mail may be not sent to the publisher...", "Error: unable to send mail to the publisher...",        "", ""}, // @@DeMu
         /*170*/{"Appliquer aussi aux autres occurrences de ce titre ?", "Apply to same track occurences ?",        "", ""}, // @ModifST
         /*171*/{"Error loading templates...", "Error loading templates...",        "", ""}, // @Template
         /*172*/{"Error create/update template...", "Error create/update template...",        "", ""}, // @Template
         /*173*/{"Etes-vous sûr de vouloir effacer ce modèle ?", "Are you sure you want to delete this template ?",        "", ""}, // @Template       
         /*174*/{"Base connection failed...(1)", "Base connection failed...(1)",        "", ""}, // @Database connection lost
         /*175*/{"Connexion perdue...(une tentative de reprise va être tentée)", "Connection lost...(trying to reconnect)",        "", ""}, // @Database connection lost
         /*176*/{"Adresse mail non valide...", "Invalid e-mail address...", "Invalid e-mail address...", "Invalid e-mail address..."}, // @ASKACCOUNT
         /*177*/{"Vous allez recevoir un e-mail,\navec vos informations de comptes Easy Cue-Sheet.\n(Si besoin, vérifiez aussi votre dossier Spam)", "An e-mail has been sent with your account information.\n(If needed, check your Spam folder too)", "An e-mail has been sent with your account information.\n(If needed, check your Spam folder too)", "An e-mail has been sent with your account information.\n(If needed, check your Spam folder too)"}, // @ASKACCOUNT
         /*178*/{"Une erreur est survenue, vous ne recevrez peut-être pas l'e-mail...", "An error has occurred. You may not receive the e-mail...", "An error has occurred. You may not receive the e-mail...", "An error has occurred. You may not receive the e-mail..."}, // @ASKACCOUNT
         /*179*/{"Voici les informations de vos comptes Easy Cue-Sheet\n", "Here is the information about your Easy Cue-Sheet account\n", "Here is the information about your Easy Cue-Sheet account\n", "Here is the information about your Easy Cue-Sheet account\n"}, // @ASKACCOUNT
         /*180*/{"Cliquer ici pour lire les conditions d'utilisation", "Click here to read the terms of use", "", ""}, // @CNDUSE
         /*181*/{"Vous devez être d'accord avec les conditions d'utilisation", "You must agree the terms of use", "", ""},   // @CNDUSE
         /*182*/{"Le fichier pdf d'émission TV n'est pas disponible pour le moment...\n(générez le fichier Excel)", "Pdf file not available for the moment...\n(choose Excel file)", "", ""}, // @GENERECUESHEET
         /*183*/{"Désolé, votre utilisateur chez <clients_web>\nne peut pas se connecter à partir d'ici...", "Sorry, your user from <clients_web>\ncannot connect in this area...", "", ""}, // @MAJJARCLOSE
         /*184*/{"Cette adresse mail n'existe pas dans cette base...", "This e-mail address doesn't exist in this database...", "", ""},   // @MAJJARCLOSE
         /*185*/{"Erreur d'ouverture de l'adresse:\n<adresse>", "Error opening address:\n<adresse>", "", ""},   // @MajJarClose2
         /*186*/{"Utilisateur crée, vous pouvez vous connecter...","User created, you can connect now...", "", ""}, // @MajJarClose3
         /*187*/{"Vous n'avez pas le droit de modifier un cuesheet validé","You're not allowed to modify a validated cuesheet", "", ""}, // @MajStatus@DroitCueValideRW
         /*188*/{"Vous n'avez pas le droit de supprimer ce cuesheet validé","You're not allowed to delete this validated cuesheet", "", ""}, // @DelStatus
         /*189*/{"Vous n'avez pas le droit de supprimer un cuesheet externe","You're not allowed to delete an external cuesheet", "", ""}, // @DelStatus
         /*190*/{"Attention, les durées semblent erronées (> 1heure)", "Warning, some timings seems wrong (> 1 hour)", "", ""},   // @DelStatus
         /*191*/{"Erreur, la durée utilisée d'un titre ne peut dépasser 1 heure...", "Error, timing seems wrong (> 1 hour)", "", ""},   // @DelStatus
         /*192*/{"Le type est obligatoire...", "Song type is required...", "", ""},   // @DelStatus
         /*193*/{"Impossible\nLe titre est requis...", "Impossible\nTitle is required..", "", ""}  // @DelStatus
    };
}
