package zalriza;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import org.jdesktop.application.FrameView;

public class EasyDeclareFixedView extends FrameView {

    /** True when some songs to load could not be found. */
    boolean m_bSomeNotFound = false;

    static OneDataDoc m_doc = null;
    /* to know if external modification */
    static OneDocument m_docLoaded = null;
    /** Number of loaded songs whose usage duration is still undefined. */
    static int m_iDefSongsLoading = 0;

    private JComboBox cbUtil1;
    private JComboBox cbUtil2;
    private JComboBox cbUtil3;
    private JComboBox cbUtil4;
    private JTextField txtDureeUtil;
    private JTextField txtTitre;
       
    private boolean verifAndLoadArgs() {
        boolean bRes = false; // false pour passer à la suite

        // on regarde si on a réellement quelque chose à effectuer
        if ( ZalriZaApp.lstArgs.size()==0 )
            return bRes;

        Vector<String> vectArgs = ZalriZaApp.lstArgs;

        Vector<String> vectUINF = new Vector<String>(); // vector des informations user
        Vector<String> vectPINF = new Vector<String>(); // vector des informations projet (toujours par 2)
        Vector<String> vectSONG = new Vector<String>(); // vector des titres (à la unimusic ?!)
        Vector<Vector<String>> vectALLSONG = new Vector<Vector<String>>(); // vector des listes des titres (à la unimusic ?!)
        ArrayList<OneSong> vectImsSongs = new ArrayList<OneSong>(); // vector des titres (à la imusics)
        int iUID = 0;
        int iPID = 0;
        int iCUser =0;
        int iLastSong = 0; // numero song
        int iSong = 0; // numero song
        for (int i = 0; i < vectArgs.size(); i++) {
            String str = vectArgs.get(i).toString();

            if (str.startsWith("imsuser=")) {
                // import songs and infos from imusics
                String sCodeUser = str.substring(8);
                sCodeUser = sCodeUser.substring( 0, sCodeUser.indexOf(","));
                iCUser = Integer.parseInt(sCodeUser);
                vectImsSongs = SearchUlm.loadImsSongsFrom( str.substring( str.lastIndexOf("=")+1 ));
            }
            else if (str.startsWith("uid=")) {
                // user id
                iUID = Integer.parseInt(str.substring(4));
            }
            else if (str.startsWith("pid=")) {
                // projet id
                iPID = Integer.parseInt(str.substring(4));
            }
            else if (str.startsWith("uinf=")) {
                // ajout u ninformation user
                vectUINF.add(str.substring(5));
            }
            else if (str.startsWith("pinf=")) {
                // ajout un position projet
                vectPINF.add(str.substring(5));
            }
            else if (str.startsWith("song")) {
                // ajout une infos de song
                iSong = Integer.parseInt(str.substring(4, str.indexOf("=")));
                if (iLastSong != iSong ) {
                    if ( iLastSong != 0 ) {
                        vectALLSONG.add(vectSONG);
                        vectSONG = new Vector<String>();
                    }//if
                    iLastSong = iSong;
                }//if
                vectSONG.add(str.substring(str.indexOf("=") + 1));
            }//if
        }

        // sauve le 'dernier' chanson si on vient juste de finir
        if (iSong != 0) {
            vectALLSONG.add(vectSONG);
        }//if

        boolean bOk = false;
        if (Globals.ExternCltPrefix.length() == 0) {
            if (vectArgs.size() != 0) {
                ZalriZaApp.waiter(false);
                JOptionPane.showMessageDialog(getFrame(), Libs.get(66));
            }
        } else {
            bOk = true;
        }
        if (!bOk) {
            return bRes;
        }

        // vérifie et attribut le id du client
        if (!checkWebClient(Globals.ExternCltPrefix)) {
            JOptionPane.showMessageDialog(getFrame(), Libs.get(67));
        }

        m_doc.iCodeClt = Globals.ExternCltId;

        // on défini les id externes
        Globals.ExternIdUser = (iUID == 0) ? "" : String.format("%s_%d", Globals.ExternCltPrefix, iUID);
        Globals.ExternIdProjet = (iPID == 0) ? "" : String.format("%s_%d", Globals.ExternCltPrefix, iPID);

        // sans utilisateur, rien à faire
        if ( iUID == 0 && iCUser == 0)
            return false;

        // on lance une recherche dans la base
        int iCodeUser = 0;
        int iCodeProjet = 0;
        int iCodeTmp = 0;
        int iEtat = 0;
        MyHttpStatement state = null;
        MyHttpResultSet rs = null;
        
        try {
            // on cherche si l'utilisateur est déjà défini
            if ( iUID != 0 ) {
                String strSQL = String.format("SELECT code FROM inum_users WHERE extern_id1=[nst]%s[nst]", Globals.ExternIdUser);

                state = Globals.connect.createStatement();
                rs = state.executeQuery(strSQL);
                if (rs.next()) {
                    iCodeUser = rs.getInt(1);
                    // si plus d'un (ce qui ne doit pas arriver)
                    if (rs.next()) {
                        try {
                            rs.close();
                            state.close();
                        } catch (Exception e) {
                        } // ne fait rien si ça ne marche pas
                        JOptionPane.showMessageDialog(getFrame(), Libs.get(70));
                        return bRes;
                    }
                }
                rs.close();
            }//if
            else if ( iCUser != 0 ) {
                iCodeUser = iCUser;
            }//if

            // recherche dans la base le projet (si déjà chargé)
            if (Globals.ExternIdProjet != null && Globals.ExternIdProjet.length() > 0) {
                String strSQL = String.format("SELECT code,code_user,etat FROM documents WHERE extern_id1=[nst]%s[nst] ORDER BY etat DESC", Globals.ExternIdProjet);
                // pas encore de statement si l'utilisateur vient de imsuser
                if (state == null) {
                    state = Globals.connect.createStatement();
                }
                rs = state.executeQuery(strSQL);
                int iNbOk = 0;
                int iTmpEtat = 0;
                while (rs.next()) {
                    iTmpEtat = rs.getInt(3);
                    if ((iTmpEtat >= 0) && (iNbOk == 0)) {
                        iNbOk++;
                        iCodeProjet = rs.getInt(1);
                        iCodeTmp = rs.getInt(2);
                        iEtat = iTmpEtat;
                    }
                }
                if (iNbOk > 1) {
                    JOptionPane.showMessageDialog(getFrame(), Libs.get(72));
                }
                if (iEtat == 0) {
                    // projet verrouillé
                    iCodeProjet = -iCodeProjet;
                }

                rs.close();
                state.close();
            }//if
        } catch (Exception e) {
            try {
                rs.close();
                state.close();
            } catch (Exception e1) {
            } // ne fait rien si ça ne marche pas
            JOptionPane.showMessageDialog(getFrame(), Libs.get(73));
            return bRes;
        }

        // si le user trouvé (ou nouveau) != du user trouvé dans la deuxième requete
        // alors il y a un problème
        if (iCodeTmp != 0 && iCodeUser != iCodeTmp) {
            JOptionPane.showMessageDialog(getFrame(), Libs.get(74));
            return bRes;
        }

        // on remplie les informations user avant de lancer la requete de recherche suivante
        Globals.theUser.strName = "<name>";
        Globals.theUser.strFirstname = "<firstname>";
        Globals.theUser.strTel = "<fill your phone>";
        Globals.theUser.strSoc = "<fill your company>";
        Globals.theUser.strSocAdr = "<fill your address company<";
        boolean bUChanges = false;
        // arguments utilisateur
        for (int i = 0; i < vectUINF.size(); i++) {
            String str = vectUINF.get(i) != null ? vectUINF.get(i).toString() : "";
            if (str.length() == 0) {
                continue;
            }
            // nom
            if (i == 0) {
                Globals.theUser.strName = str;
            }// prenom
            else if (i == 1) {
                Globals.theUser.strFirstname = str;
            }// tel
            else if (i == 2) {
                Globals.theUser.strTel = str;
            }// raison sociale
            else if (i == 3) {
                Globals.theUser.strSoc = str;
            }// adresse sociale
            else if (i == 4) {
                Globals.theUser.strSocAdr = str;
            }//else if
        }//for
        try {
            // on charge les informations de l'utilisateur
            String strSQL = String.format("SELECT u.nom,u.prenom,u.tel,u.societe,u.societe_adr,u.login,u.pwd,u.type_user "
                    + ",c.code_clt_web,u.limit_droit,u.def_client_web,cw.prefix"
                    + " FROM inum_users u"
                    + " LEFT JOIN inum_users_clt c ON c.code_user=u.code"
                    + " LEFT JOIN clients_web cw ON cw.code=u.def_client_web"
                    + " WHERE u.code=%d", iCodeUser);

            state = Globals.connect.createStatement();
            rs = state.executeQuery(strSQL);

            if (rs.next()) {
                // arguments utilisateur
                String str = rs.getString(1);
                if (vectUINF.size() != 0 && !str.equals(Globals.theUser.strName)) {
                    bUChanges = true;
                } else {
                    Globals.theUser.strName = str;
                }
                str = rs.getString(2);
                if (vectUINF.size() != 0 && !str.equals(Globals.theUser.strFirstname)) {
                    bUChanges = true;
                } else {
                    Globals.theUser.strFirstname = str;
                }
                str = rs.getString(3);
                if (vectUINF.size() != 0 && !str.equals(Globals.theUser.strTel)) {
                    bUChanges = true;
                } else {
                    Globals.theUser.strTel = str;
                }
                str = rs.getString(4);
                if (vectUINF.size() != 0 && !str.equals(Globals.theUser.strSoc)) {
                    bUChanges = true;
                } else {
                    Globals.theUser.strSoc = str;
                }
                str = rs.getString(5);
                if (vectUINF.size() != 0 && !str.equals(Globals.theUser.strSocAdr)) {
                    bUChanges = true;
                } else {
                    Globals.theUser.strSocAdr = str;
                }

                Globals.theUser.iCode = iCodeUser;
                Globals.theUser.strLogin = rs.getString(6);
                Globals.theUser.strPwd = rs.getString(7);
                Globals.theUser.iType = rs.getInt(8);
                // clients définit ?
                Globals.ExternCltListCodes = String.format("%d,%d", Globals.ExternCltId, rs.getInt(9));
                Globals.ExternCltId = rs.getInt(11);
                Globals.ExternCltPrefix = rs.getOnlyString(12); // on met à jour le prefix
                // limit droit
                Globals.theUser.iLimitDroit = rs.getInt(10);

                while (rs.next()) {
                    // clients définit ?
                    Globals.ExternCltListCodes += String.format(",%d", rs.getInt(9));
                }
            }

            rs.close();
            state.close();
        } catch (Exception e) {
            try {
                rs.close();
                state.close();
            } catch (Exception e1) {
            } // ne fait rien si ça ne marche pas
            JOptionPane.showMessageDialog(getFrame(), Libs.get(75));
            return bRes;
        }

        if (bUChanges) {
            String strSQL = null;
            try {
                // on met à jour l'utilisateur
                strSQL = String.format("UPDATE inum_users SET nom=[nst]%s[nst],prenom=[nst]%s[nst],tel=[nst]%s[nst],societe=[nst]%s[nst],societe_adr=[nst]%s[nst] WHERE code=%d"
                        , Globals.theUser.strName, Globals.theUser.strFirstname, Globals.theUser.strTel, Globals.theUser.strSoc, Globals.theUser.strSocAdr, iCodeUser);

                state = Globals.connect.createStatement();
                state.executeUpdate(strSQL);
                state.close();
            } catch (Exception e) {
                try {
                    state.close();
                } catch (Exception e1) {
                }
                JOptionPane.showMessageDialog(getFrame(), Libs.get(76));
                return bRes;
            }
        } else if (iCodeUser == 0) {
            // on ajoute l'utilisateur dans la base pour une bonne cohérence
            // on défini par défaut le login et le mot de passe avec les ids externe
            String strLogin = String.format("%s_%d", Globals.ExternCltPrefix, iUID);
            String strPwd = strLogin;

            String strSQL = null;
            try {
                // on ajoute l'utilisateur
                strSQL = String.format("INSERT INTO inum_users (nom,prenom,tel,societe,societe_adr,login,pwd,extern_id1,def_client_web,active,mailing,type_user) "
                        + "values([nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],%d,1,0,5)",
                        Globals.theUser.strName, Globals.theUser.strFirstname, Globals.theUser.strTel, Globals.theUser.strSoc, Globals.theUser.strSocAdr,
                        strLogin, strPwd, Globals.ExternIdUser, Globals.ExternCltId);

                state = Globals.connect.createStatement();
                state.executeUpdate(strSQL);
                state.close();
            } catch (Exception e) {
                try {
                    state.close();
                } catch (Exception e1) {
                }
                JOptionPane.showMessageDialog(getFrame(), Libs.get(77));
                return bRes;
            }
            strSQL = String.format("SELECT code FROM inum_users WHERE extern_id1=[nst]%s[nst]", Globals.ExternIdUser);
            try {
                state = Globals.connect.createStatement();
                rs = state.executeQuery(strSQL);
                if (rs.next()) {
                    iCodeUser = rs.getInt(1);
                }
                rs.close();
                state.close();
            } catch (Exception e) {
                try {
                    rs.close();
                    state.close();
                } catch (Exception e1) {
                } // ne fait rien si ça ne marche pas
                JOptionPane.showMessageDialog(getFrame(), Libs.get(78));
                return bRes;
            }
            if (iCodeUser == 0) {
                return bRes;
            }//if

            Globals.theUser.iCode = iCodeUser;
            Globals.theUser.strLogin = strLogin;
            Globals.theUser.strPwd = strPwd;
            Globals.theUser.iType = 5; // spécial
        }

        // load songs infomration to show it when load external songs
        Vector<String> vectExternSongs = new Vector<String>();

        // charge le projet
        if (iCodeProjet != 0) {

            OneDocument doc = new OneDocument( Globals.ExternCltId, Globals.theUser.iCode );
            doc.iCode = iCodeProjet;
            OneDocument.loadDoc(doc.iCode, doc, false);
            objectPutOnScreen(doc);
            m_docLoaded = objectGetFromScreen();

            // pour voir si on défini un info désigné SACEM
            // dans le projet alors on va l'afficher
            String sErr = doc.findExternSongs(vectExternSongs);
            if (sErr != null) {
                JOptionPane.showMessageDialog(getFrame(), sErr);
            }
        }//if

        // s'il y a des arguments projet, il y a potentiallement des 
        // defs de chansons
        for (int i = 0; i < vectPINF.size(); i += 2) {

            // arguments projet
            String strRef = vectPINF.get(i) != null ? vectPINF.get(i).toString().toUpperCase() : "";
            if ( strRef.length() == 0 )
                continue;
            if ( i+1 >= vectPINF.size() )
                break;
            String strTrk = vectPINF.get(i+1) != null ? vectPINF.get(i+1).toString() : "";
            if ( strTrk.length() == 0 )
                continue;
            
           if ( !SearchUlm.loadSongFrom( strRef, strTrk ) )
            {
                bOk = false;
            }
            else {
                if (SearchUlm.m_titreSel.csTitre == null
                        || SearchUlm.m_titreSel.csTitre.length() == 0) {
                    m_bSomeNotFound = true;
                    continue;
                }

                // on affiche
                showTitreSel(SearchUlm.m_titreSel, false);

                m_iDefSongsLoading++;
                boolean bFound = false;

                // rechercher le titre dans les titres du projet (par 3 : titre, durée, utilisation)
                for (int idx = 0; idx < vectExternSongs.size(); idx += 3) {
                    if (vectExternSongs.get(idx).toString().equals(txtTitre.getText())) {
                        // affiche la durée d'utilisation
                        txtDureeUtil.setText(vectExternSongs.get(idx + 1).toString());
                        if (!vectExternSongs.get(idx + 1).toString().equals("00'00''")) {
                            m_iDefSongsLoading--;
                        }
                        OneSong s = new OneSong();
                        s.iSumUtil = Integer.parseInt(vectExternSongs.get(idx + 2).toString());
                        // on réaffiche les choses 
                        cbUtil1.setSelectedIndex(Globals.getItemSelCombo(cbUtil1, s.getUtilLibSel(1,false)));
                        cbUtil2.setSelectedIndex(Globals.getItemSelCombo(cbUtil2, s.getUtilLibSel(2,false)));
                        cbUtil3.setSelectedIndex(Globals.getItemSelCombo(cbUtil3, s.getUtilLibSel(3,false)));
                        cbUtil4.setSelectedIndex(Globals.getItemSelCombo(cbUtil4, s.getUtilLibSel(4,false)));

                        bFound = true;
                        break;

                    }//if
                }//for
                if (!bFound) {
                    // on défini la durée d'utilisation à 0
                    txtDureeUtil.setText("00'00''");
                    // en fonction du préfix utilise on défini par défaut une utilisation
                    OneSong s = new OneSong();
                    if (Globals.ExternCltPrefix.equals("ETC")) {
                        s.iSumUtil = 1;
                        // on réaffiche les choses 
                        cbUtil1.setSelectedIndex(Globals.getItemSelCombo(cbUtil1, s.getUtilLibSel(1,false)));
                    } else {
                        s.iSumUtil = 512;
                        // on réaffiche les choses 
                        cbUtil3.setSelectedIndex(Globals.getItemSelCombo(cbUtil3, s.getUtilLibSel(3,false)));
                    }
                }

                // on sauve le tout
                btnSaveSongActionPerformed(null);

            }//else
        }//for

        // importation Song IMS
        if (vectImsSongs != null && !vectImsSongs.isEmpty()) {
            for (OneSong s : vectImsSongs) {
                TitreFull titre = new TitreFull();
                titre.csTitreSacem = s.strTitre;
                for (OnePeople p : s.vPeople) {
                    TitrePeople ayant = new TitrePeople();
                    if ( p.isComposer() ) {
                        // cas normal composer
                        ayant.csRole = (p.isAuthor())?(OnePeople.d_szCompAut):(OnePeople.d_szComp);
                    }
                    else if ( p.isAuthor() ) {
                        // cas normal auteur
                        ayant.csRole = OnePeople.d_szAut;
                    }
                    else if ( p.isArranger() ) {
                        // cas normal arrangeur
                        ayant.csRole = OnePeople.d_szArran;
                    }
                    else if ( p.isAdapter() ) {
                        // cas normal adaptateur
                        ayant.csRole = OnePeople.d_szAdap;
                    }
                    else if ( p.isInPublishing() ) {
                        // cas normal édition soit normale soit sous-édition
                        ayant.csRole = ( p.isSubPublisher() )?(OnePeople.d_szSsEdit):(OnePeople.d_szEdit);
                    }
                    else if ( p.isInProducing() ) {
                        // la personne est le producteur (déclarant)
                        titre.csDeclarant = p.getName();
                        ayant.csRole = OnePeople.d_szProd;
                    }
                    else // pas de rôle donc pas dans la liste
                        continue;
                    ayant.csNom = p.getName();
                    titre.vectPeople.add( ayant );
                }    
                titre.csIsrc = s.strIsrc;
                titre.csIswc = s.strIswc;
                titre.csCodeSacem = s.strCocv;
                titre.csAlbRef = s.strRefAlb;
                titre.csLabel = s.strLabel;
                titre.iCodeClt = s.iCodeOriClt;
                titre.iCodeSongClt =s.iCodeOriSong;

                // on affiche
                showTitreSel( titre, false );

                txtDureeUtil.setText("00'00''");
                m_iDefSongsLoading++;

                s.iSumUtil = 512;
                // on réaffiche les choses 
                cbUtil3.setSelectedIndex(Globals.getItemSelCombo(cbUtil3, s.getUtilLibSel(3,false)));
                
                // on sauve le tout
                btnSaveSongActionPerformed(null);

            }//for
        }//if

        // importation Song ULM
        if (vectALLSONG.size() > 0) {
            for (int i = 0; i < vectALLSONG.size(); i++) {
                vectSONG = vectALLSONG.get(i);
                TitreFull titre = new TitreFull();

                titre.csTitreSacem = (vectSONG.size() <= 0) ? "" : vectSONG.get(0).toString();

                TitrePeople ayant = new TitrePeople();
                ayant.csRole = OnePeople.d_szComp;
                ayant.csNom = (vectSONG.size() <= 1) ? "" : vectSONG.get(1).toString();
                titre.vectPeople.add(ayant);

                TitrePeople edit = new TitrePeople();
                edit.csRole = OnePeople.d_szEdit;
                edit.csNom = (vectSONG.size() <= 2) ? "" : vectSONG.get(2).toString();
                titre.vectPeople.add(edit);

                titre.csDeclarant = (vectSONG.size() <= 3) ? "" : vectSONG.get(3).toString();

                titre.csIsrc = (vectSONG.size() <= 4) ? "" : vectSONG.get(4).toString();
                titre.csIswc = (vectSONG.size() <= 5) ? "" : vectSONG.get(5).toString();

                String strTmp = (vectSONG.size() <= 6) ? "" : vectSONG.get(6).toString();

                titre.csCodeSacem = (vectSONG.size() <= 7) ? "" : vectSONG.get(7).toString();
                titre.csAlbRef = (vectSONG.size() <= 8) ? "" : vectSONG.get(8).toString();
                titre.csLabel = (vectSONG.size() <= 9) ? "" : vectSONG.get(9).toString();

                // on affiche
                showTitreSel(titre, false);

                txtDureeUtil.setText("00'00''");
                m_iDefSongsLoading++;
                boolean bFound = false;

                // rechercher dans la liste des déjà défini le 'projet'
                for (int idx = 0; idx < vectExternSongs.size(); idx += 3) {
                    if (vectExternSongs.get(idx).toString().equals(txtTitre.getText())) {
                        // affiche la durée d'utilisation
                        txtDureeUtil.setText(vectExternSongs.get(idx + 1).toString());
                        if (!vectExternSongs.get(idx + 1).toString().equals("00'00''")) {
                            m_iDefSongsLoading--;
                        }
                        OneSong s = new OneSong();
                        s.iSumUtil = Integer.parseInt(vectExternSongs.get(idx + 2).toString());
                        // on réaffiche les choses 
                        cbUtil1.setSelectedIndex(Globals.getItemSelCombo(cbUtil1, s.getUtilLibSel(1,false)));
                        cbUtil2.setSelectedIndex(Globals.getItemSelCombo(cbUtil2, s.getUtilLibSel(2,false)));
                        cbUtil3.setSelectedIndex(Globals.getItemSelCombo(cbUtil3, s.getUtilLibSel(3,false)));
                        cbUtil4.setSelectedIndex(Globals.getItemSelCombo(cbUtil4, s.getUtilLibSel(4,false)));

                        bFound = true;
                        break;

                    }//if
                }//for
                if (!bFound) {
                    // on défini la durée d'utilisation à 0
                    txtDureeUtil.setText("00'00''");
                    // en fonction du préfix utilise on défini par défaut une utilisation
                    OneSong s = new OneSong();
                    if (Globals.ExternCltPrefix.equals("ETC")) {
                        s.iSumUtil = 1;
                        // on réaffiche les choses 
                        cbUtil1.setSelectedIndex(Globals.getItemSelCombo(cbUtil1, s.getUtilLibSel(1,false)));
                    } else {
                        s.iSumUtil = 512;
                        // on réaffiche les choses 
                        cbUtil3.setSelectedIndex(Globals.getItemSelCombo(cbUtil3, s.getUtilLibSel(3,false)));
                    }
                }

                // on sauve le tout
                btnSaveSongActionPerformed(null);

            }//for
        }//if

        return bRes;
    }

}
