package zalriza;

/**
 * People role labels, as written in OnePeople.strRole (Libs block 12, current language).
 */
public class Roles
{
	/**
	 * 0-4 writers (composer-author, composer, author, arranger, adapter: iRole 15,2,4,1,3),
	 * 5-8 publishers (publisher, co-publisher, sub-publisher, substitute: iRole 10,11,12,14).
	 * Read when the class is first used, so after Libs.setLang.
	 */
	static String[] m_lstDetail = {
		Libs.name(12, 5),	// Compositeur-Auteur
		Libs.name(12, 7),	// Compositeur
		Libs.name(12, 6),	// Auteur
		Libs.name(12, 14),	// Arrangeur
		Libs.name(12, 12),	// Adaptateur
		Libs.name(12, 8),	// Editeur
		Libs.name(12, 24),	// Co Editeur
		Libs.name(12, 10),	// Sous Editeur
		Libs.name(12, 11),	// Editeur Substitué
	};
}
