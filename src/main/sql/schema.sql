-- Schema of the database the program reaches through the vendor web service (stand-in: stubs/standin/VendorServer).
-- Every schema, table, view and column the program's SQL uses. No foreign keys (templates are deleted before
-- their children, invoices are soft-deleted by negating code_clt). Flags and codes read with getInt are integers.

DO $$ BEGIN
	EXECUTE format('ALTER DATABASE %I SET standard_conforming_strings = off', current_database());
	EXECUTE format('ALTER DATABASE %I SET escape_string_warning = off', current_database());
	EXECUTE format('ALTER DATABASE %I SET DateStyle = ''ISO, DMY''', current_database());
	EXECUTE format('ALTER DATABASE %I SET client_encoding = ''UTF8''', current_database());
END $$;

-- ---------------------------------------------------------------- public: users, documents, templates, lists
CREATE TABLE parametres (libelle text, valeur text);

CREATE TABLE clients_web (
	code serial PRIMARY KEY, nom text, prefix text, logo text, mail text, contact text, clt_base text,
	invoice_logo text, player integer DEFAULT 0,
	pdf_lib_1 text, pdf_lib_1_da text, pdf_lib_1_ba text, pdf_lib_2 text, pdf_lib_2_da text, pdf_lib_2_ba text,
	pdf_lib_3 text, pdf_lib_3_da text, pdf_lib_3_ba text, pdf_lib_4 text, pdf_lib_4_da text, pdf_lib_4_ba text,
	xls_lib_1 text, xls_lib_1_da text, xls_lib_1_ba text, xls_lib_1_wr text,
	xls_lib_2 text, xls_lib_2_da text, xls_lib_2_ba text, xls_lib_2_wr text,
	xls_lib_3 text, xls_lib_3_da text, xls_lib_3_ba text, xls_lib_3_wr text,
	xls_lib_4 text, xls_lib_4_da text, xls_lib_4_ba text, xls_lib_4_wr text,
	invoice_form text, credit_form text, quote_form text,
	invoice_last_num text, credit_last_num text, quote_last_num text
);

CREATE TABLE clients_tpl (code serial PRIMARY KEY, code_client integer, path_file text, chmps_cell text);

CREATE TABLE inum_users (
	code serial PRIMARY KEY, nom text, prenom text, tel text, societe text, societe_adr text, societe_fonction text,
	login text, pwd text, mail text, skype text, extern_id1 text, last_ip text,
	def_client_web integer, active integer DEFAULT 0, mailing integer DEFAULT 0, type_user integer DEFAULT 5,
	limit_droit integer DEFAULT 0, code_pays integer DEFAULT 77, code_secteur integer DEFAULT 0
);

CREATE TABLE inum_users_clt (code serial PRIMARY KEY, code_user integer, code_clt_web integer);

CREATE TABLE documents (
	code serial PRIMARY KEY, code_user integer, code_type_oeuvre_1 integer, code_type_oeuvre_2 integer, code_type_oeuvre_3 integer,
	type_doc integer, etat integer,
	strg01 text, strg02 text, strg03 text, strg04 text, strg05 text, strg06 text, strg07 text, strg08 text, strg09 text, strg10 text,
	chmp01 text, chmp02 text, chmp03 text, chmp04 text, chmp05 text, chmp06 text, chmp07 text, chmp08 text, chmp09 text, chmp10 text,
	duree_totale_musik text, duree_totale_musik_ori text, duree_totale_musik_prot text,
	tsp_date timestamp, cue_ident text, comments text, extern_id1 text
);

CREATE TABLE documents_oeuvres (
	code serial PRIMARY KEY, code_doc integer, codes_type_util integer, code_ori_clt integer, code_song_schema_clt integer,
	duree_util text, titre text, iswc text, aut_comp text, ac_ipi text, prod text, prod_lc text, edit text, edit_ipi text,
	socges text, socges_code_oeuvre text, extern_id1 text, tcin text, tcout text, label text, edl_entry text,
	prod_name text, prod_type text
);

CREATE TABLE documents_clients (
	code serial PRIMARY KEY, code_doc integer, clt_raisoc text, type_pcdi text, clt_adr text, clt_ville text, clt_zip text,
	clt_pays text, clt_tel text, clt_fax text, clt_mail text, clt_web text, cct_nom text, cct_prenom text
);

CREATE TABLE templates (
	code serial PRIMARY KEY, code_user integer, code_type_oeuvre_1 integer, code_type_oeuvre_2 integer, code_type_oeuvre_3 integer,
	type_doc integer, etat integer,
	strg01 text, strg02 text, strg03 text, strg04 text, strg05 text, strg06 text, strg07 text, strg08 text, strg09 text, strg10 text,
	duree_totale_musik text, duree_totale_musik_ori text, duree_totale_musik_prot text, tsp_date timestamp, extern_id1 text
);

CREATE TABLE templates_oeuvres (
	code serial PRIMARY KEY, code_tpl integer, codes_type_util integer, code_ori_clt integer, code_song_schema_clt integer,
	duree_util text, titre text, iswc text, aut_comp text, ac_ipi text, prod text, prod_lc text, edit text, edit_ipi text,
	socges text, socges_code_oeuvre text, extern_id1 text, label text
);

CREATE TABLE templates_clients (
	code serial PRIMARY KEY, code_tpl integer, clt_raisoc text, type_pcdi text, clt_adr text, clt_ville text, clt_zip text,
	clt_pays text, clt_tel text, clt_fax text, clt_mail text, clt_web text, cct_nom text, cct_prenom text
);

CREATE TABLE inum_projets_oeuvre_type (
	code integer, code_pays integer, code_pere integer, type_pdf integer, myorder integer,
	titre_lib_1 text, titre_lib_2 text, titre_lib_3 text, titre_lib_4 text,
	abrev_lib_1 text, abrev_lib_2 text, abrev_lib_3 text, abrev_lib_4 text,
	lib_1 text, lib_2 text, lib_3 text, lib_4 text
);

CREATE TABLE inum_projets_oeuvre_type_libs (
	num integer, code_pays integer, fill_type integer, required integer, enable_code text,
	lib_1 text, lib_2 text, lib_3 text, lib_4 text
);

CREATE TABLE inum_projets_type_util (
	code integer, colonne integer,
	rmq_lib_1 text, rmq_lib_2 text, rmq_lib_3 text, rmq_lib_4 text,
	abrev_lib_1 text, abrev_lib_2 text, abrev_lib_3 text, abrev_lib_4 text,
	lib_1 text, lib_2 text, lib_3 text, lib_4 text
);

CREATE TABLE pays (code serial PRIMARY KEY, lib_1 text, lib_2 text, lib_3 text, lib_4 text);

CREATE TABLE secteurs (code serial PRIMARY KEY, lib_1 text, lib_2 text, lib_3 text, lib_4 text);

CREATE TABLE radios_teles (code serial PRIMARY KEY, kind integer, code_pays integer, lib_1 text, lib_2 text, lib_3 text, lib_4 text);

CREATE TABLE edl_entries (code serial PRIMARY KEY, libelle text, typ integer);

-- ---------------------------------------------------------------- catalogue: same tables in db_global, db_imsl and the client schema
CREATE FUNCTION pg_temp.create_catalogue(strSchema text) RETURNS void AS $$
BEGIN
	EXECUTE format('CREATE SCHEMA %I', strSchema);
	EXECUTE format('CREATE TABLE %I.nst_albs (code serial PRIMARY KEY, refs text, name text, poche text, code_clt integer, label_coll text, ean13 text)', strSchema);
	EXECUTE format('CREATE TABLE %I.nst_songs (code serial PRIMARY KEY, code_alb integer, title text, alt_title text, rmq text, path text, iswc text, isrc text, duree integer, code_oeuvre text, code_clt integer, code_song_schema_clt integer, label text, track integer)', strSchema);
	EXECUTE format('CREATE TABLE %I.nst_people (code serial PRIMARY KEY, nom text, prenom text, name_code text, label_code text)', strSchema);
	EXECUTE format('CREATE TABLE %I.nst_ind_sp (code serial PRIMARY KEY, code_song integer, code_people integer, code_role integer, ordre integer)', strSchema);
	EXECUTE format('CREATE TABLE %I.nst_roles (code integer PRIMARY KEY, lib_1 text, lib_2 text, lib_3 text, lib_4 text)', strSchema);
	EXECUTE format('CREATE TABLE %I.nst_pat_songs (code serial PRIMARY KEY, code_song integer, pattern text)', strSchema);
	EXECUTE format('CREATE VIEW %I.nst_vue_people_albums AS SELECT DISTINCT sp.code_people, s.code_alb FROM %I.nst_ind_sp sp JOIN %I.nst_songs s ON s.code=sp.code_song', strSchema, strSchema, strSchema);
	EXECUTE format('CREATE VIEW %I.nst_vue_ansi_title_people AS SELECT s.code AS code_song, upper(s.title) AS title, '
		'(SELECT string_agg(p.nom, '' / '' ORDER BY sp.code_role, sp.ordre) FROM %I.nst_ind_sp sp JOIN %I.nst_people p ON p.code=sp.code_people '
		'WHERE sp.code_song=s.code AND sp.code_role BETWEEN 10 AND 12) AS publishers FROM %I.nst_songs s', strSchema, strSchema, strSchema, strSchema);
END $$ LANGUAGE plpgsql;

SELECT pg_temp.create_catalogue('db_global');
SELECT pg_temp.create_catalogue('db_imsl');
SELECT pg_temp.create_catalogue('db_ref');

-- ---------------------------------------------------------------- client schema (clients_web.clt_base = 'db_ref'): invoicing, right owners
CREATE TABLE db_ref.parametres (libelle text, valeur text);

CREATE TABLE db_ref.invoices (
	code serial PRIMARY KEY, num text, dest text, datelieu text, title text, infos text, rmqs1 text, ref_cmd text,
	period_valid text, dest_numtva text, dest_numsiret text, nom_invoice_clt text,
	total_ht numeric, total_tva numeric, total_ttc numeric, total_ttc_waited numeric, taux_tva numeric, tx_convert numeric,
	code_clt integer, code_invoice_clt integer, typ integer, invoices_type integer, ori_typ integer, code_entity integer,
	code_pays integer, last_code_user integer, code_invoice_link integer DEFAULT 0,
	date timestamp, date_limit timestamp
);

CREATE TABLE db_ref.invoices_return (code serial PRIMARY KEY, code_invoice integer, montant numeric, date timestamp);
CREATE TABLE db_ref.invoices_docs (code serial PRIMARY KEY, code_invoice integer, code_doc integer, code_clt integer);
CREATE TABLE db_ref.invoices_infos (code serial PRIMARY KEY, code_invoice integer, lib text, val text);

CREATE TABLE db_ref.invoices_oeuvres (
	code serial PRIMARY KEY, code_invoice integer, codes_type_util integer, code_ori_clt integer, code_song_schema_clt integer,
	duree_util text, titre text, iswc text, aut_comp text, ac_ipi text, prod text, prod_lc text, edit text, edit_ipi text,
	socges text, socges_code_oeuvre text, extern_id1 text,
	prix_ht numeric, prix_tva numeric, prix_ttc numeric, taux_tva numeric, prix_type text, util_type text, util_name text
);

CREATE TABLE db_ref.invoices_index_specials (
	code serial PRIMARY KEY, code_invoice integer, type integer, code_rown integer, def_percent numeric, def_price numeric, payment_date timestamp
);

CREATE TABLE db_ref.invoices_clients (
	code serial PRIMARY KEY, code_clt_web integer, code_pays integer,
	appel text, appel_compl text, nom text, adresse text, adr text, zip text, ville text, pays text, code_compta text,
	mail text, phone text, num_tva text, siret text, comments text, sage_export timestamp
);

CREATE TABLE db_ref.invoices_clients_def_comms (
	code serial PRIMARY KEY, code_client integer, type integer, code_rown integer, def_percent numeric, def_price numeric
);

CREATE TABLE db_ref.invoices_infos_licence (
	code serial PRIMARY KEY, code_client integer, libelle text, valeur text, typ integer, def_sel integer
);

CREATE TABLE db_ref.nst_rowns (code serial PRIMARY KEY, lname text, fname text, njob text, sage_export timestamp);
CREATE TABLE db_ref.nst_rowns_transacts (code serial PRIMARY KEY, code_rown integer);
