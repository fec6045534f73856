-- Seed data: only what the jobs need (settings, reference lists for France (77), Belgium (20) and Canada (38), one
-- client with its schema db_ref, one administrator login admin / admin, the users the README lists) and a small
-- invented catalogue so searches find something.

INSERT INTO parametres (libelle, valeur) VALUES ('allow_connection', '1'), ('accounting_date', '01/01/2026');
INSERT INTO db_ref.parametres (libelle, valeur) VALUES ('accounting_date', '01/01/2026');

-- countries: code = the program's country code (77 France, 20 Belgium, 38 Canada, 155 Mexico)
INSERT INTO pays (code, lib_1, lib_2) VALUES
	(77, 'France', 'France'), (20, 'Belgique', 'Belgium'), (38, 'Canada', 'Canada'), (155, 'Mexique', 'Mexico'),
	(10, 'Allemagne', 'Germany'), (60, 'Espagne', 'Spain'), (110, 'Italie', 'Italy'), (120, 'Luxembourg', 'Luxembourg'),
	(200, 'Royaume-Uni', 'United Kingdom'), (215, 'Suisse', 'Switzerland'), (230, 'États-Unis', 'United States');
SELECT setval(pg_get_serial_sequence('pays', 'code'), 1000);

-- activities offered when registering (inum_users.code_secteur)
INSERT INTO secteurs (code, lib_1, lib_2) VALUES
	(1, 'Production audiovisuelle', 'Audiovisual production'), (2, 'Edition musicale', 'Music publishing'),
	(3, 'Diffusion (radio, télévision)', 'Broadcasting (radio, TV)'), (4, 'Agence de publicité', 'Advertising agency'),
	(5, 'Autre', 'Other');
SELECT setval(pg_get_serial_sequence('secteurs', 'code'), 100);

-- kind 1 = radio, otherwise TV
INSERT INTO radios_teles (kind, code_pays, lib_1, lib_2) VALUES
	(1, 77, 'France Inter', 'France Inter'), (1, 77, 'France Culture', 'France Culture'), (1, 77, 'FIP', 'FIP'),
	(1, 77, 'RTL', 'RTL'), (1, 77, 'Europe 1', 'Europe 1'),
	(2, 77, 'TF1', 'TF1'), (2, 77, 'France 2', 'France 2'), (2, 77, 'France 3', 'France 3'), (2, 77, 'France 5', 'France 5'),
	(2, 77, 'M6', 'M6'), (2, 77, 'Arte', 'Arte'), (2, 77, 'Canal+', 'Canal+');

-- document types, read in myorder: categories (code_pere 0), then genres (code_pere = category), then versions
-- (code_pere = genre). type_pdf: 1/4 cue sheet, 2 DA-SDRM, 3 trailer, 5 web report (France); the Belgian form
-- (MyPdfBelgium) by type_pdf 1 cinema, 2/3 radio/TV. Codes are unique within a country.
-- France: Fiction and Show have codes 11 and 13, not 2 and 4: France TV's getters (OneDocument.getFranceTV*) read
-- another layout of fields for codes 2 and 4, and codes 10-13 show field 2 (the episode) in the document list.
-- Documentary has code 3, whose layout France TV reads (e3 director, e4 channel, e5 date, e8 duration).
-- Genres have the codes the Sacem sheet reads (writeCueSacem: 8/37 documentary TV/cinema, 10 magazine, 12 game,
-- 29 series); those it does not read (TV film, feature film, the trailer's) print "Autre". Jeu has 12, not 11 (TV
-- game), which is Fiction's: the document list and the statistics join the types by code within a country.
-- The trailer's genres carry the labels writeBa ticks (Libs block 4, 3-6).
INSERT INTO inum_projets_oeuvre_type (code, code_pays, code_pere, type_pdf, myorder, titre_lib_1, titre_lib_2, abrev_lib_1, abrev_lib_2, lib_1, lib_2) VALUES
	(11, 77, 0, 1, 1, 'Catégorie', 'Category', 'FI', 'FI', 'Fiction', 'Fiction'),
	(3, 77, 0, 1, 2, 'Catégorie', 'Category', 'DO', 'DO', 'Documentaire', 'Documentary'),
	(13, 77, 0, 4, 3, 'Catégorie', 'Category', 'EM', 'EM', 'Emission / Magazine', 'Show / Magazine'),
	(18, 77, 0, 3, 4, 'Catégorie', 'Category', 'BA', 'TR', 'Bande annonce', 'Trailer'),
	(19, 77, 0, 2, 5, 'Catégorie', 'Category', 'DA', 'DA', 'Da-Sdrm', 'Da-Sdrm'),
	(38, 77, 0, 5, 6, 'Catégorie', 'Category', 'WR', 'WR', 'Web Reportage', 'Web report'),
	(29, 77, 11, 1, 10, 'Genre', 'Genre', 'SE', 'SE', 'Série', 'Series'),
	(7, 77, 11, 1, 11, 'Genre', 'Genre', 'TF', 'TF', 'Téléfilm', 'TV film'),
	(20, 77, 11, 1, 12, 'Genre', 'Genre', 'LM', 'FF', 'Long métrage', 'Feature film'),
	(8, 77, 3, 1, 13, 'Genre', 'Genre', 'TV', 'TV', 'Documentaire TV', 'TV documentary'),
	(37, 77, 3, 1, 14, 'Genre', 'Genre', 'CI', 'CI', 'Documentaire cinéma', 'Cinema documentary'),
	(12, 77, 13, 4, 15, 'Genre', 'Genre', 'JE', 'GA', 'Jeu', 'Game show'),
	(10, 77, 13, 4, 16, 'Genre', 'Genre', 'MA', 'MA', 'Magazine', 'Magazine'),
	(14, 77, 18, 3, 17, 'Genre', 'Genre', 'FC', 'FF', 'Fiction Cinéma', 'Feature film'),
	(15, 77, 18, 3, 18, 'Genre', 'Genre', 'FT', 'TF', 'Fiction TV', 'TV film'),
	(16, 77, 18, 3, 19, 'Genre', 'Genre', 'ST', 'TS', 'Série TV', 'TV series'),
	(17, 77, 18, 3, 20, 'Genre', 'Genre', 'DC', 'DC', 'Documentaire', 'Documentary'),
	(40, 77, 29, 1, 30, 'Version', 'Version', 'VO', 'OV', 'Version originale', 'Original version'),
	(41, 77, 29, 1, 31, 'Version', 'Version', 'VF', 'FV', 'Version française', 'French version'),
	(42, 77, 7, 1, 32, 'Version', 'Version', 'VO', 'OV', 'Version originale', 'Original version'),
	(43, 77, 20, 1, 33, 'Version', 'Version', 'VO', 'OV', 'Version originale', 'Original version'),
	(1, 20, 0, 1, 1, 'Catégorie', 'Category', 'CI', 'CI', 'Cinéma', 'Cinema'),
	(3, 20, 0, 3, 2, 'Catégorie', 'Category', 'TV', 'TV', 'Télévision', 'Television'),
	(10, 20, 1, 1, 10, 'Genre', 'Genre', 'FI', 'FI', 'Fiction', 'Fiction'),
	(11, 20, 1, 1, 11, 'Genre', 'Genre', 'DO', 'DO', 'Documentaire', 'Documentary'),
	(30, 20, 3, 3, 12, 'Genre', 'Genre', 'FI', 'FI', 'Fiction', 'Fiction'),
	(31, 20, 3, 3, 13, 'Genre', 'Genre', 'DO', 'DO', 'Documentaire', 'Documentary'),
	(1, 38, 0, 1, 1, 'Catégorie', 'Category', 'SE', 'SE', 'Série', 'Series'),
	(2, 38, 0, 1, 2, 'Catégorie', 'Category', 'FI', 'FI', 'Film', 'Film');

-- fields s1..s10 of a document: num = field (e1..e10, strg01..strg10), numbered 1..n without gaps for each category, as
-- invoices pair the n-th label with strg<n>; shown for the categories/genres listed in enable_code. French labels end
-- with ':' as the Sacem sheet matches them (writeCueSacem); the invoices drop the ':'.
-- fill_type: 0 free, 1 country, 2 date, 4 radios, 5 TVs, 6 company to invoice, 8 duration, 16/17 audio/visual media.
INSERT INTO inum_projets_oeuvre_type_libs (num, code_pays, fill_type, required, enable_code, lib_1, lib_2) VALUES
-- Fiction, Show: as the M6 sheet reads them (e1 title, e2 episode, e3 director, e4 production code, e5 broadcast date,
-- e6 episode number) and France TV (e1, e2 the title lines); Documentary the same but for e4 the channel, which France
-- TV reads for code 3 (with e3, e5 and e8), and e7 the production code
	(1, 77, 0, 1, '|11|3|13|', 'Titre du programme:', 'Programme title:'),
	(2, 77, 0, 0, '|11|3|13|', 'Titre de l''épisode:', 'Episode title:'),
	(3, 77, 0, 0, '|11|3|13|', 'Réalisateur:', 'Director:'),
	(4, 77, 0, 0, '|11|13|', 'Code de production:', 'Production code:'),
	(4, 77, 5, 0, '|3|', 'Diffuseur / Chaines:', 'Broadcaster / Channels:'),
	(5, 77, 2, 0, '|11|3|13|', 'Diffusion prévue le:', 'Broadcast date:'),
	(6, 77, 0, 0, '|11|3|13|', 'Numéro de l''épisode:', 'Episode number:'),
	(7, 77, 5, 0, '|11|13|', 'Diffuseur / Chaines:', 'Broadcaster / Channels:'),
	(7, 77, 0, 0, '|3|', 'Code de production:', 'Production code:'),
	(8, 77, 8, 1, '|11|3|13|', 'Durée:', 'Duration:'),
	(9, 77, 1, 0, '|11|3|13|', 'Pays de Production:', 'Country of production:'),
	(10, 77, 0, 0, '|11|3|13|', 'ISAN:', 'ISAN:'),
-- Trailer: as writeBa, which prints it, reads them (e4 duration, e6 season, e7 episode number, where the M6 sheet
-- reads a production code and an episode number)
	(1, 77, 0, 1, '|18|', 'Titre du programme:', 'Programme title:'),
	(2, 77, 0, 0, '|18|', 'Titre de l''épisode:', 'Episode title:'),
	(3, 77, 0, 0, '|18|', 'Réalisateur:', 'Director:'),
	(4, 77, 8, 1, '|18|', 'Durée:', 'Duration:'),
	(5, 77, 2, 0, '|18|', 'Diffusion prévue le:', 'Broadcast date:'),
	(6, 77, 0, 0, '|18|', 'Numéro de saison:', 'Season number:'),
	(7, 77, 0, 0, '|18|', 'Numéro de l''épisode:', 'Episode number:'),
	(8, 77, 5, 0, '|18|', 'Diffuseur / Chaines:', 'Broadcaster / Channels:'),
-- Da-Sdrm: as writeDa2010, which prints it, reads them (e2 duration, e3/e4 footer, e5 company to invoice, e6 fixed
-- medium, e7 URL, e8 audio medium, e9 other, e10 share), not as the M6 sheet
	(1, 77, 0, 1, '|19|', 'Titre du programme:', 'Programme title:'),
	(2, 77, 8, 1, '|19|', 'Durée:', 'Duration:'),
	(3, 77, 0, 0, '|19|', 'Durée totale de la musique:', 'Total music duration:'),
	(4, 77, 0, 0, '|19|', 'Genre de l''oeuvre:', 'Genre of the work:'),
	(5, 77, 6, 0, '|19|', 'Société à facturer:', 'Company to invoice:'),
	(6, 77, 17, 0, '|19|', 'Support DVD / CD-ROM / VHS:', 'DVD / CD-ROM / VHS medium:'),
	(7, 77, 0, 0, '|19|', 'Adresse Url:', 'URL:'),
	(8, 77, 16, 0, '|19|', 'Support audio:', 'Audio medium:'),
	(9, 77, 0, 0, '|19|', 'Autres:', 'Other:'),
	(10, 77, 0, 0, '|19|', 'Part annoncée précédemment:', 'Share declared before:'),
-- Web report: as writeWrSdrm, which prints it, reads them (e2 duration, e3 second title, e4 company to invoice)
	(1, 77, 0, 1, '|38|', 'Titre du programme:', 'Programme title:'),
	(2, 77, 8, 1, '|38|', 'Durée:', 'Duration:'),
	(3, 77, 0, 0, '|38|', 'Titre de l''épisode:', 'Episode title:'),
	(4, 77, 6, 0, '|38|', 'Société à facturer:', 'Company to invoice:'),
-- Belgium: as MyPdfBelgium reads them (title, director, duration, territories, broadcasters of radio/TV)
	(1, 20, 0, 1, '|1|3|', 'Titre de la production:', 'Production title:'),
	(2, 20, 0, 0, '|1|3|', 'Réalisateur:', 'Director:'),
	(3, 20, 8, 1, '|1|3|', 'Durée:', 'Duration:'),
	(4, 20, 0, 0, '|1|3|', 'Territoires de diffusion:', 'Broadcast territories:'),
	(5, 20, 0, 0, '|3|', 'Diffusée par (émetteurs):', 'Broadcast by (stations):'),
-- Canada: the four lines writeCanada prints with their labels
	(1, 38, 0, 1, '|1|2|', 'Titre de la production:', 'Production title:'),
	(2, 38, 0, 0, '|1|2|', 'Titre de l''épisode:', 'Episode title:'),
	(3, 38, 0, 0, '|1|2|', 'Numéro de l''épisode:', 'Episode number:'),
	(4, 38, 0, 0, '|1|2|', 'Producteur:', 'Producer:');

-- usage types: code = bit (summed in documents_oeuvres.codes_type_util); colonne 0 has 6 rows, 1 has 5, 2 and 3 have 3
-- (MyXls legend of 17). Colonne 2 holds the codes the timings, the Sacem, BA and Belgian sheets read in both languages:
-- none (code 0, counted in the total only), "S" additional music (512, set by the import and the catalogue search,
-- entry 1 of the combo) and "OC" original music (1024, OneSong.isOriginalSong).
INSERT INTO inum_projets_type_util (code, colonne, rmq_lib_1, rmq_lib_2, abrev_lib_1, abrev_lib_2, lib_1, lib_2) VALUES
	(1, 0, 'Utilisation', 'Use', 'G', 'T', 'Générique', 'Theme'),
	(2, 0, 'Utilisation', 'Use', 'I', 'B', 'Illustration / fond sonore', 'Background'),
	(4, 0, 'Utilisation', 'Use', 'V', 'V', 'Visuelle', 'Visual'),
	(8, 0, 'Utilisation', 'Use', 'GD', 'OT', 'Générique de début', 'Opening theme'),
	(16, 0, 'Utilisation', 'Use', 'GF', 'CT', 'Générique de fin', 'Closing theme'),
	(32, 0, 'Utilisation', 'Use', 'J', 'J', 'Jingle', 'Jingle'),
	(64, 1, 'Nature', 'Nature', 'OR', 'OR', 'Originale', 'Original'),
	(128, 1, 'Nature', 'Nature', 'PR', 'PE', 'Préexistante', 'Pre-existing'),
	(256, 1, 'Nature', 'Nature', 'LI', 'LI', 'Librairie', 'Library'),
	(8192, 1, 'Nature', 'Nature', 'CO', 'CO', 'Commerciale', 'Commercial'),
	(2048, 1, 'Nature', 'Nature', 'DP', 'PD', 'Domaine public', 'Public domain'),
	(0, 2, 'Type', 'Type', ' ', ' ', ' ', ' '),
	(512, 2, 'Type', 'Type', 'S', 'S', 'Musique additionnelle', 'Additional music'),
	(1024, 2, 'Type', 'Type', 'OC', 'OC', 'Musique originale', 'Original music'),
	(16384, 3, 'Interprétation', 'Performance', 'IN', 'IN', 'Instrumentale', 'Instrumental'),
	(32768, 3, 'Interprétation', 'Performance', 'CH', 'VO', 'Chantée', 'Vocal'),
	(65536, 3, 'Interprétation', 'Performance', 'MI', 'MI', 'Mixte', 'Mixed');

-- the client and its schema; template URLs at the hosts the code names (served by the stand-in from src/main/templates)
INSERT INTO clients_web (code, nom, prefix, logo, mail, contact, clt_base, invoice_logo, player,
	pdf_lib_1, pdf_lib_1_da, pdf_lib_1_ba, pdf_lib_2, pdf_lib_2_da, pdf_lib_2_ba,
	xls_lib_1, xls_lib_1_da, xls_lib_1_ba, xls_lib_1_wr, xls_lib_2, xls_lib_2_da, xls_lib_2_ba, xls_lib_2_wr,
	invoice_form, credit_form, quote_form, invoice_last_num, credit_last_num, quote_last_num) VALUES
	(2, 'Editions Référence', 'REF', 'http://www.logo-host.example/wson/java/images/inm.png', 'contact@vendor.example', 'Service déclarations',
	'db_ref', 'http://www.templates.example/wson/java/pdfs_xls/invoice_REF.xls', 0,
	'http://www.cuesheet-forms.example/wson/java/pdfs_xls/cuesheet_be.pdf', 'http://www.cuesheet-forms.example/wson/java/pdfs_xls/cuesheet_be.pdf', 'http://www.cuesheet-forms.example/wson/java/pdfs_xls/cuesheet_be.pdf',
	'http://www.cuesheet-forms.example/wson/java/pdfs_xls/cuesheet_be.pdf', 'http://www.cuesheet-forms.example/wson/java/pdfs_xls/cuesheet_be.pdf', 'http://www.cuesheet-forms.example/wson/java/pdfs_xls/cuesheet_be.pdf',
	'http://www.cuesheet-templates.example/wson/java/pdfs_xls/cuesheet_ca.xls', 'http://www.cuesheet-templates.example/wson/java/pdfs_xls/cuesheet_da_sdrm.xls',
	'http://www.cuesheet-templates.example/wson/java/pdfs_xls/cuesheet_ba.xls', 'http://www.cuesheet-templates.example/wson/java/pdfs_xls/cuesheet_wr_sdrm.xls',
	'http://www.cuesheet-templates.example/wson/java/pdfs_xls/cuesheet_ca.xls', 'http://www.cuesheet-templates.example/wson/java/pdfs_xls/cuesheet_da_sdrm.xls',
	'http://www.cuesheet-templates.example/wson/java/pdfs_xls/cuesheet_ba.xls', 'http://www.cuesheet-templates.example/wson/java/pdfs_xls/cuesheet_wr_sdrm.xls',
	'F<AAAA>-<NNNN>', 'A<AAAA>-<NNNN>', 'D<AAAA>-<NNNN>', '', '', '');
SELECT setval(pg_get_serial_sequence('clients_web', 'code'), 100);

-- administrator (type_user 1), login admin / admin, active; limit_droit 1 = invoicing
INSERT INTO inum_users (code, nom, prenom, tel, societe, societe_adr, login, pwd, mail, def_client_web, active, mailing, type_user, limit_droit, code_pays) VALUES
	(1, 'Admin', 'Zalriza', '01 00 00 00 00', 'Editions Référence', '1 rue de l''Exemple 75000 Paris', 'admin', 'admin', 'admin@mail.example', 2, 1, 0, 1, 1, 77);
SELECT setval(pg_get_serial_sequence('inum_users', 'code'), 100);
INSERT INTO inum_users_clt (code_user, code_clt_web) VALUES (1, 2);

-- role labels = Libs block 12 labels (compared as strings by the program)
CREATE FUNCTION pg_temp.fill_roles(strSchema text) RETURNS void AS $$
BEGIN
	EXECUTE format('INSERT INTO %I.nst_roles (code, lib_1, lib_2) VALUES '
		'(1, ''Arrangeur'', ''Arranger''), (2, ''Compositeur'', ''Composer''), (3, ''Adaptateur'', ''Adapter''), '
		'(4, ''Auteur'', ''Author''), (6, ''Interprete'', ''Performer''), (8, ''Producteur'', ''Producer''), '
		'(9, ''Co Producteur'', ''Co-producer''), (10, ''Editeur'', ''Publisher''), (11, ''Co Editeur'', ''Co-Publisher''), '
		'(12, ''Sous Editeur'', ''Sub-publisher''), (13, ''Interprete'', ''Performer''), (14, ''Editeur Substitué'', ''Publisher representative''), '
		'(15, ''Compositeur-Auteur'', ''Composer/Author'')', strSchema);
END $$ LANGUAGE plpgsql;
SELECT pg_temp.fill_roles('db_global');
SELECT pg_temp.fill_roles('db_imsl');
SELECT pg_temp.fill_roles('db_ref');

-- invented catalogue of the client (db_ref), aggregated into db_global with code_clt = 2
INSERT INTO db_ref.nst_albs (code, refs, name, poche, code_clt, label_coll, ean13) VALUES
	(1, 'REF001', 'Paysages sonores', 'REF001.jpg', 2, 'Référence Library', '3700000000011'),
	(2, 'REF002', 'Tension & suspense', 'REF002.jpg', 2, 'Référence Library', '3700000000028'),
	(3, 'REF003', 'Jazz d''après-midi', 'REF003.jpg', 2, 'Référence Library', '3700000000035');

INSERT INTO db_ref.nst_songs (code, code_alb, track, title, alt_title, path, iswc, isrc, duree, code_oeuvre, label) VALUES
	(1, 1, 1, 'La valse des nuages', '', 'REF001_01.mp3', 'T-900.000.001-1', 'FRZ010000001', 154, '9000000011', 'Référence'),
	(2, 1, 2, 'Matin d''été', '', 'REF001_02.mp3', 'T-900.000.002-2', 'FRZ010000002', 132, '9000000028', 'Référence'),
	(3, 1, 3, 'Rivière lente', 'Slow river', 'REF001_03.mp3', 'T-900.000.003-3', 'FRZ010000003', 201, '9000000035', 'Référence'),
	(4, 2, 1, 'Nuit blanche', '', 'REF002_01.mp3', 'T-900.000.004-4', 'FRZ010000004', 95, '9000000042', 'Référence'),
	(5, 2, 2, 'Poursuite <urbaine>', '', 'REF002_02.mp3', 'T-900.000.005-5', 'FRZ010000005', 118, '9000000059', 'Référence'),
	(6, 3, 1, 'Café & croissants', '', 'REF003_01.mp3', 'T-900.000.006-6', 'FRZ010000006', 176, '9000000066', 'Référence'),
	(7, 3, 2, 'Swing du dimanche', '', 'REF003_02.mp3', 'T-900.000.007-7', 'FRZ010000007', 143, '9000000073', 'Référence');
UPDATE db_ref.nst_songs SET code_clt = 2, code_song_schema_clt = code,
	rmq = upper(translate(lower(title), 'àâäèéêëïîöôüûç', 'aaaeeeeiioouuc'));

INSERT INTO db_ref.nst_people (code, nom, prenom, name_code, label_code) VALUES
	(1, 'MARTIN', 'Claire', '00000000101', 'SACEM'),
	(2, 'DUBOIS', 'Pierre', '00000000202', 'SACEM'),
	(3, 'LEFEVRE', 'Anne', '00000000303', 'SACEM'),
	(4, 'EDITIONS REFERENCE', '', '00000000404', 'SACEM'),
	(5, 'MUSIQUES D''ICI', '', '00000000505', 'SACEM');

INSERT INTO db_ref.nst_ind_sp (code_song, code_people, code_role, ordre) VALUES
	(1, 1, 15, 1), (1, 4, 10, 1),
	(2, 1, 2, 1), (2, 2, 4, 2), (2, 4, 10, 1),
	(3, 3, 15, 1), (3, 4, 10, 1), (3, 5, 11, 2),
	(4, 2, 2, 1), (4, 4, 10, 1),
	(5, 2, 2, 1), (5, 3, 1, 2), (5, 4, 10, 1),
	(6, 3, 15, 1), (6, 5, 10, 1),
	(7, 1, 2, 1), (7, 3, 4, 2), (7, 5, 10, 1), (7, 4, 12, 2);

INSERT INTO db_ref.nst_pat_songs (code_song, pattern) SELECT code, rmq || '%' FROM db_ref.nst_songs;

INSERT INTO db_global.nst_albs SELECT * FROM db_ref.nst_albs;
INSERT INTO db_global.nst_songs SELECT * FROM db_ref.nst_songs;
INSERT INTO db_global.nst_people SELECT * FROM db_ref.nst_people;
INSERT INTO db_global.nst_ind_sp SELECT * FROM db_ref.nst_ind_sp;
INSERT INTO db_global.nst_pat_songs SELECT * FROM db_ref.nst_pat_songs;
SELECT setval(pg_get_serial_sequence(t, 'code'), 1000) FROM unnest(ARRAY['db_ref.nst_albs', 'db_ref.nst_songs', 'db_ref.nst_people',
	'db_ref.nst_ind_sp', 'db_ref.nst_pat_songs', 'db_global.nst_albs', 'db_global.nst_songs', 'db_global.nst_people',
	'db_global.nst_ind_sp', 'db_global.nst_pat_songs']) AS t;

-- Cue sheets, templates, history and statistics work from the main window
-- a genre shows the header fields of its category (choosing a genre runs showFieldsFilter with the genre's code)
UPDATE inum_projets_oeuvre_type_libs l SET enable_code = enable_code || coalesce((SELECT string_agg(t.code::text, '|') || '|'
	FROM inum_projets_oeuvre_type t WHERE t.code_pays = l.code_pays AND t.code_pere > 0 AND strpos(l.enable_code, '|' || t.code_pere || '|') > 0), '');

-- The program starts: login, main window, language, profile, background tasks, launch arguments
-- users of the start tests: not yet activated, deactivated, a simple user (type 5) who edits his profile,
-- and the user of an external launch (imsuser=4404); two songs of the imusics catalogue (db_imsl) for that launch
INSERT INTO inum_users (code, nom, prenom, tel, societe, societe_adr, login, pwd, mail, def_client_web, active, mailing, type_user, limit_droit, code_pays) VALUES
	(4401, 'Attente', 'Paul', '', '', '', 'i4_waiting', 'pw', 'i4_waiting@mail.example', 2, 0, 0, 5, 0, 77),
	(4402, 'Ancien', 'Marc', '', '', '', 'i4_off', 'pw', 'i4_off@mail.example', 2, -1, 0, 5, 0, 77),
	(4403, 'Simple', 'Lise', '01 44 00 00 03', 'Prod Lise', '3 rue Test', 'i4_user', 'pw', 'i4_user@mail.example', 2, 1, 0, 5, 0, 77),
	(4404, 'Externe', 'Jean', '01 44 00 00 04', 'Prod Jean', '4 rue Test', 'i4_launch', 'pw', 'i4_launch@mail.example', 2, 1, 0, 5, 0, 77);
INSERT INTO inum_users_clt (code_user, code_clt_web) VALUES (4403, 2), (4404, 2);
INSERT INTO db_imsl.nst_albs (code, refs, name, code_clt) VALUES (4401, 'IMS4401', 'Album lancement', 2);
INSERT INTO db_imsl.nst_songs (code, code_alb, track, title, isrc, iswc, duree, code_oeuvre, label, code_clt, code_song_schema_clt) VALUES
	(4401, 4401, 1, 'Lancement un', 'FRZ014400001', 'T-944.000.001-1', 120, '9440000011', 'Ims', 2, 4401),
	(4402, 4401, 2, 'Lancement deux', 'FRZ014400002', 'T-944.000.002-2', 95, '9440000028', 'Ims', 2, 4402);
INSERT INTO db_imsl.nst_people (code, nom, prenom, label_code) VALUES (4401, 'LANCEUR', 'Anne', 'SACEM');
INSERT INTO db_imsl.nst_ind_sp (code_song, code_people, code_role, ordre) VALUES (4401, 4401, 2, 1), (4402, 4401, 2, 1);
-- a validated cue sheet of i4_user, listed with its state in the document list; each seeded sheet stores the totals of
-- its songs (all, original "OC", additional "S") as the program writes them
INSERT INTO documents (code, code_user, code_type_oeuvre_1, code_type_oeuvre_2, code_type_oeuvre_3, type_doc, etat, strg01, tsp_date, cue_ident, comments,
	duree_totale_musik, duree_totale_musik_ori, duree_totale_musik_prot)
	VALUES (4401, 4403, 11, 29, 40, 1, 5, 'Programme i4', '2026-01-15 10:00:00', '', '', '00min 00s', '00min 00s', '00min 00s');
-- the project 4402 of the external launch (pid=4402 with imsuser=4404: extern_id1 REF_4402) with one song
INSERT INTO documents (code, code_user, code_type_oeuvre_1, code_type_oeuvre_2, code_type_oeuvre_3, type_doc, etat, strg01, tsp_date, cue_ident, comments, extern_id1,
	duree_totale_musik, duree_totale_musik_ori, duree_totale_musik_prot)
	VALUES (4402, 4404, 11, 29, 40, 1, 1, 'Projet externe i4', '2026-02-01 10:00:00', '', '', 'REF_4402', '01min 10s', '00min 00s', '01min 10s');
INSERT INTO documents_oeuvres (code_doc, codes_type_util, code_ori_clt, code_song_schema_clt, duree_util, titre, aut_comp, edit)
	VALUES (4402, 514, 2, 1, '01''10''''', 'Titre du projet', 'MARTIN Claire', 'EDITIONS');

-- Invoices and quotes from cue sheets
-- invoicing lists of client 2 (typ: <=0 info line with its default value (def_sel 1), 1 activity (def_sel 1 = fills the
-- default values), 2/3 package (valeur = abbreviation of the generic panel), 4/5/6/7/9 unit (valeur = default quantity))
INSERT INTO db_ref.invoices_infos_licence (code_client, libelle, valeur, typ, def_sel) VALUES
	(2, 'Média(s)', 'Télévision', 0, 1), (2, 'Média(s)', 'Internet', 0, 0),
	(2, 'Territoire(s)', 'France', 0, 1), (2, 'Territoire(s)', 'Monde', 0, 0),
	(2, 'Durée d''exploitation', '1 an', 0, 1),
	(2, 'Activité', 'Synchronisation', 1, 1), (2, 'Activité', 'Divers', 1, 0),
	(2, 'Forfait long', 'PBCL', 2, 0), (2, 'Forfait court', 'PBCC', 3, 0),
	(2, 'Secondes', '1', 4, 0), (2, 'Titres', '1', 5, 0), (2, 'Forfait', '1', 6, 0),
	(2, 'Secondes par titre', '30', 7, 0), (2, 'Minute entamée par titre', '60', 9, 0);
INSERT INTO db_ref.invoices_clients (code, code_clt_web, code_pays, appel, appel_compl, nom, adr, zip, ville, pays, code_compta, mail, phone, num_tva, siret, comments) VALUES
	(1, 2, 77, 'Productions du Canal', 'Service Comptabilité', 'Productions du Canal', '5 quai de Seine', '75019', 'Paris', 'France', '4110001',
	'compta@canal.example', '01 00 00 00 01', 'FR00123456789', '12345678900011', 'client de test');
SELECT setval(pg_get_serial_sequence('db_ref.invoices_clients', 'code'), 100);

-- Invoices: JUST, Pgo and BMG clients
-- three clients of the schema db_ref whose ids pick their invoice panel (7 JUST with commissions, 3 Pgo, 31 BMG), each with
-- a user to log in with (password pw, invoicing right), its invoicing lists, one invoice client, and right owners for commissions
INSERT INTO clients_web (code, nom, prefix, logo, mail, contact, clt_base, invoice_logo, player, invoice_form, credit_form, quote_form,
	invoice_last_num, credit_last_num, quote_last_num) VALUES
	(7, 'Just Editions', 'JUST', '', 'contact@vendor.example', '', 'db_ref', 'http://www.app-vendor.example/wson/java/pdfs_xls/invoice_JUST.xls', 0,
	'J<AAAA>-<NNNN>', 'JA<AAAA>-<NNNN>', 'JD<AAAA>-<NNNN>', '', '', ''),
	(3, 'Parigo Music', 'PGO', '', 'contact@vendor.example', '', 'db_ref', 'http://www.templates.example/wson/java/pdfs_xls/invoice_PGO.xls', 0,
	'P<AAAA>-<NNNN>', 'PA<AAAA>-<NNNN>', 'PD<AAAA>-<NNNN>', '', '', ''),
	(31, 'BMG Production Music', 'BMG', '', 'contact@vendor.example', '', 'db_ref', 'http://www.templates.example/wson/java/pdfs_xls/invoice_BMG.xls', 0,
	'B<AAAA>-<NNNN>', 'BA<AAAA>-<NNNN>', 'BD<AAAA>-<NNNN>', '', '', '');
INSERT INTO inum_users (code, nom, prenom, tel, societe, societe_adr, login, pwd, mail, def_client_web, active, mailing, type_user, limit_droit, code_pays) VALUES
	(8801, 'Just', 'Jules', '', 'Just Editions', '', 'i8_just', 'pw', 'i8_just@mail.example', 7, 1, 0, 5, 1, 77),
	(8802, 'Pgo', 'Paula', '', 'Parigo Music', '', 'i8_pgo', 'pw', 'i8_pgo@mail.example', 3, 1, 0, 5, 1, 77),
	(8803, 'Bmg', 'Boris', '', 'BMG Production Music', '', 'i8_bmg', 'pw', 'i8_bmg@mail.example', 31, 1, 0, 5, 1, 77);
INSERT INTO inum_users_clt (code_user, code_clt_web) VALUES (8801, 7), (8802, 3), (8803, 31);
INSERT INTO db_ref.invoices_infos_licence (code_client, libelle, valeur, typ, def_sel) SELECT c.code, l.libelle,
	CASE WHEN l.typ IN (2, 3) THEN (CASE c.code WHEN 7 THEN 'J' WHEN 3 THEN 'PGO' ELSE 'C' END) || (CASE l.typ WHEN 2 THEN 'L' ELSE 'C' END) ELSE l.valeur END,
	l.typ, l.def_sel FROM db_ref.invoices_infos_licence l, (VALUES (7), (3), (31)) AS c(code) WHERE l.code_client = 2 ORDER BY l.code;
INSERT INTO db_ref.invoices_clients (code_clt_web, code_pays, appel, appel_compl, nom, adresse, adr, zip, ville, pays, code_compta, num_tva, siret, comments) VALUES
	(7, 77, 'Studio Just', '', 'Studio Just', '', '2 rue du Lac', '95880', 'Enghien-les-Bains', 'France', '4117001', 'FR77000000001', '77700000000001', 'client JUST'),
	(3, 77, 'Films Parigo', '', 'Films Parigo', '3 rue Pgo
75003 Paris', '', '', '', '', '4113001', '', '', ''),
	(31, 77, 'Agence BMG', '', 'Agence BMG', '', '31 avenue Bmg', '75008', 'Paris', 'France', '4113101', 'FR31000000031', '31310000000031', '');
INSERT INTO db_ref.nst_rowns (code, lname, fname, njob) VALUES (8801, 'COMPOSITEUR', 'Jean', 'J001'), (8802, 'PAROLIER', 'Lucie', 'J002');
SELECT setval(pg_get_serial_sequence('db_ref.nst_rowns', 'code'), 9000);

-- Outputs of every country, timings and invoices
-- a Belgian user of client REF (country 20: the Belgian PDF form); the Canadian client ETC (prefix ETC: Canadian
-- sheets, 500 songs, import ignore list) with its templates and a publisher (type_user 2: "Print Xls Promos") of country 38; a producer (type_user 8:
-- invalidates, statistics by production) with a validated cue sheet
INSERT INTO clients_web (code, nom, prefix, logo, mail, contact, clt_base, invoice_logo, player, xls_lib_1, xls_lib_2,
	invoice_form, credit_form, quote_form, invoice_last_num, credit_last_num, quote_last_num) VALUES
	(9, 'ETC Productions', 'ETC', '', 'contact@vendor.example', '', 'db_ref', '', 0,
	'http://www.cuesheet-templates.example/wson/java/pdfs_xls/cuesheet_ca.xls', 'http://www.cuesheet-templates.example/wson/java/pdfs_xls/cuesheet_ca.xls',
	'E<AAAA>-<NNNN>', 'EA<AAAA>-<NNNN>', 'ED<AAAA>-<NNNN>', '', '', '');
INSERT INTO inum_users (code, nom, prenom, tel, societe, societe_adr, login, pwd, mail, def_client_web, active, mailing, type_user, limit_droit, code_pays) VALUES
	(1101, 'Belge', 'Bruno', '+32 2 000 00 01', 'Production Bruxelles', '1 rue Test 1000 Bruxelles', 'i11_belgium', 'pw', 'i11_belgium@mail.example', 2, 1, 0, 5, 0, 20),
	(1102, 'Canada', 'Carole', '+1 514 000 0002', 'ETC Productions', '2 rue Test Montréal', 'i11_canada', 'pw', 'i11_canada@mail.example', 9, 1, 0, 2, 0, 38),
	(1103, 'Producteur', 'Pierre', '01 11 00 00 03', 'Prod Pierre', '3 rue Test Paris', 'i11_producer', 'pw', 'i11_producer@mail.example', 2, 1, 0, 8, 0, 77);
INSERT INTO inum_users_clt (code_user, code_clt_web) VALUES (1101, 2), (1102, 9), (1103, 2);
INSERT INTO documents (code, code_user, code_type_oeuvre_1, code_type_oeuvre_2, code_type_oeuvre_3, type_doc, etat, strg01, strg08, tsp_date, cue_ident, comments,
	duree_totale_musik, duree_totale_musik_ori, duree_totale_musik_prot)
	VALUES (1103, 1103, 11, 29, 40, 1, 5, 'Programme du producteur', '00h 52m 00s', '2026-03-02 10:00:00', 'FR2601103FI01F', '', '02min 34s', '00min 00s', '02min 34s');
INSERT INTO documents_clients (code_doc, clt_raisoc, clt_adr, type_pcdi) VALUES (1103, 'Prod Pierre', '3 rue Test Paris', 'P');
INSERT INTO documents_oeuvres (code_doc, codes_type_util, code_ori_clt, code_song_schema_clt, duree_util, titre, aut_comp, edit, prod)
	VALUES (1103, 514, 2, 1, '02''34''''', 'La valse des nuages', 'MARTIN Claire', 'EDITIONS REFERENCE', 'REF001');
SELECT setval(pg_get_serial_sequence('documents', 'code'), 5000);
-- the catalogue of client ETC (db_ref, aggregated into db_global with code_clt = 9), which the ETC import matches its clips
-- against (ImportFileNewSongs keeps only the songs of the user's client)
INSERT INTO db_ref.nst_albs (code, refs, name, poche, code_clt, label_coll, ean13) VALUES
	(901, 'ETC001', 'Grands espaces', 'ETC001.jpg', 9, 'ETC Library', '0620000000016');
INSERT INTO db_ref.nst_songs (code, code_alb, track, title, alt_title, path, iswc, isrc, duree, code_oeuvre, label, code_clt, code_song_schema_clt) VALUES
	(901, 901, 1, 'Aurore boréale', '', 'ETC001_01.mp3', 'T-901.000.001-1', 'CAZ010000901', 142, '9010000011', 'ETC', 9, 901),
	(902, 901, 2, 'Grand Nord', '', 'ETC001_02.mp3', 'T-901.000.002-2', 'CAZ010000902', 118, '9010000028', 'ETC', 9, 902),
	(903, 901, 3, 'Érable rouge', '', 'ETC001_03.mp3', 'T-901.000.003-3', 'CAZ010000903', 165, '9010000035', 'ETC', 9, 903);
UPDATE db_ref.nst_songs SET rmq = upper(translate(lower(title), 'àâäèéêëïîöôüûç', 'aaaeeeeiioouuc')) WHERE code_clt = 9;
INSERT INTO db_ref.nst_people (code, nom, prenom, name_code, label_code) VALUES
	(901, 'TREMBLAY', 'Julie', '00000000901', 'SOCAN'), (902, 'EDITIONS DU NORD', '', '00000000902', 'SOCAN');
INSERT INTO db_ref.nst_ind_sp (code, code_song, code_people, code_role, ordre) VALUES
	(901, 901, 901, 2, 1), (902, 901, 902, 10, 1), (903, 902, 901, 2, 1), (904, 902, 902, 10, 1), (905, 903, 901, 2, 1), (906, 903, 902, 10, 1);
INSERT INTO db_ref.nst_pat_songs (code, code_song, pattern) SELECT code, code, rmq || '%' FROM db_ref.nst_songs WHERE code_clt = 9;
INSERT INTO db_global.nst_albs SELECT * FROM db_ref.nst_albs WHERE code_clt = 9;
INSERT INTO db_global.nst_songs SELECT * FROM db_ref.nst_songs WHERE code_clt = 9;
INSERT INTO db_global.nst_people SELECT * FROM db_ref.nst_people WHERE code > 900;
INSERT INTO db_global.nst_ind_sp SELECT * FROM db_ref.nst_ind_sp WHERE code > 900;
INSERT INTO db_global.nst_pat_songs SELECT * FROM db_ref.nst_pat_songs WHERE code > 900;
