package zalriza;
import java.awt.Component;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.jdesktop.application.FrameView;

/**
 * The application's main frame.
 */
public class EasyDeclareFixedView extends FrameView {

    String[] m_lstPays = null;
    String[] m_lstRadios = null;
    String[] m_lstTvs = null;
    String[] m_lstFactSoc = null;
    String[] m_lstSupportsAudio = { "CD", "CD-R" };
    String[] m_lstSupportsVisu = { "DVD", "BLU-RAY", "CD-R" };
    private JComboBox cbUtil1;
    private JComboBox cbUtil2;
    private JComboBox cbUtil3;
    private JComboBox cbUtil4;


    //<editor-fold defaultstate="collapsed" desc="Var Panels">
    private JPanel jPanel5;
    private JPanel jPanel6;
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="variables edl">
    private JLabel txtIswc;
    private JLabel txtIsrc;
    private JLabel txtIpiAyantDroit;
    private JLabel txtIpiEdit;
    private JTextField txtAyantDroit;
    private JTextField txtEdit;
    private JTextField txtProd;
    private JTextField txtTcIn;
    private JTextField txtTcOut;
    private JTextField txtDureeUtil;
    private JTextField txtTitre;
    private JTextField txtLabel;
    private JTextField txtEdlEntry;
    private JTable lstSongs;
    private JLabel lblCodeClt;
    private JLabel lblCodeSongClt;
    private JLabel lblCocv;
    //</editor-fold>

    private void showFieldsFilter(int code)
    {/* hides fields s1..s10 / e1..e10, then shows, labels and types (required or not)
      those enabled for the given code
     */
        String strSQL = String.format("select num,lib_%d,fill_type,required from inum_projets_oeuvre_type_libs where code_pays=%d and strpos(enable_code,[nst]|%d|[nst])>0 order by num",Libs.getLang(),Globals.d_iPays,code);
        String strSNum,strENum,strLib;
        JLabel sc;MyTextField ec;
        Component comp;
        int iType,j;
        boolean bRequired;

        for(j=1;j<=5;j++)
        {
            strSNum = String.format("s%d",j);
            strENum = String.format("e%d",j);
            comp = findComponentByName(jPanel5,strSNum);
            comp.setVisible(false);
            comp = findComponentByName(jPanel5,strENum);
            comp.setVisible(false);
        }

        for(j=6;j<=10;j++)
        {
            strSNum = String.format("s%d",j);
            strENum = String.format("e%d",j);
            comp = findComponentByName(jPanel6,strSNum);
            comp.setVisible(false);
            comp = findComponentByName(jPanel6,strENum);
            comp.setVisible(false);
        }

        if(code==0) return;

        MyHttpStatement state;MyHttpResultSet rs;
        try
        {
            state = Globals.connect.createStatement();
            rs = state.executeQuery(strSQL);

            while(rs.next())
            {
                strSNum = String.format("s%d",rs.getInt(1));
                strLib = rs.getString(2);
                iType = rs.getInt(3);
                bRequired = 1 == rs.getInt(4);

                comp = findComponentByName(jPanel5,strSNum);
                if(comp != null)
                {
                    sc = (JLabel)comp;
                    sc.setText(strLib);
                    sc.setVisible(true);
                }
                else
                {
                    comp = findComponentByName(jPanel6,strSNum);
                    if(comp != null)
                    {
                        sc = (JLabel)comp;
                        sc.setText(strLib);
                        sc.setVisible(true);
                    }
                    else
                    {
                        JOptionPane.showMessageDialog(getFrame(), Libs.get(64));
                    }
                }
                strENum = String.format("e%d",rs.getInt(1));
                comp = findComponentByName(jPanel5,strENum);
                if(comp != null)
                {
                    ec = (MyTextField)comp;
                    initFieldType(iType,ec);
                    ec.setRequired(bRequired);
                    if(bRequired && iType==8 && ec.getText().trim().isEmpty())
                        // duration
                        ec.setText("00h 00m 00s");
                    else if(iType != 8 && ec.getText().equals("00h 00m 00s"))
                        ec.setText("");
                    comp.setVisible(true);
                }
                else
                {
                    comp = findComponentByName(jPanel6,strENum);
                    if(comp != null)
                    {
                        ec = (MyTextField)comp;
                        initFieldType(iType,ec);
                        ec.setRequired(bRequired);
                        if(bRequired && iType==8 && ec.getText().trim().isEmpty())
                            // duration
                            ec.setText("00h 00m 00s");
                        else if(iType != 8 && ec.getText().equals("00h 00m 00s"))
                            ec.setText("");
                        comp.setVisible(true);
                    }
                    else
                    {
                        JOptionPane.showMessageDialog(getFrame(), Libs.get(64));
                    }
                }
            }
            rs.close();
            state.close();
        }
        catch(Exception e)
        {
            JOptionPane.showMessageDialog(getFrame(), Libs.get(65));
        }

    }
    private void initFieldType(int iType,MyTextField field)
    {
        switch(iType)
        {
            case 0:
                field.setTypeFree();
                break;
            case 1: // pays
                if(m_lstPays!=null)
                    field.setTypeCombo(m_lstPays);
                else field.setTypeFree();
                break;
            case 2:
                field.setTypeDate(false);
                break;
            case 3:
                field.setTypeDate(true);
                break;
            case 4: // radios
                if(m_lstRadios!=null)
                    field.setTypeCombo(m_lstRadios);
                else field.setTypeFree();
                break;
            case 5: // tvs
                if(m_lstTvs!=null)
                    field.setTypeCombo(m_lstTvs);
                else field.setTypeFree();
                break;
            case 6:
                if(m_lstFactSoc!=null)
                    field.setTypeCombo(m_lstFactSoc);
                else field.setTypeFree();
                break;
            case 8: // duration
                field.setTypeProdDuration();
                break;
            case 16:
                if(m_lstSupportsAudio!=null)
                    field.setTypeCombo(m_lstSupportsAudio);
                else field.setTypeFree();
                break;
            case 17:
                if(m_lstSupportsVisu!=null)
                    field.setTypeCombo(m_lstSupportsVisu);
                else field.setTypeFree();
                break;
            default: // client field, "P" unless 12, 13 or 14
            {
                String strClt = "P";
                if(iType==12) strClt = "C";
                else if(iType==13) strClt = "D";
                else if(iType==14) strClt = "I";
                field.setTypeClient(strClt, new String[0]);
                break;
            }
        }
    }

    private Component findComponentByName(JPanel panel, String str)
    {
        for (int i=0; i < panel.getComponentCount(); i++ ) {
            if (panel.getComponent(i).getName().equals(str)) {
                return panel.getComponent(i);
            }
        }
        return null;
    }


    private void showFullSong(boolean bShowTiming)
    {
        int iItem = lstSongs.getSelectedRow();
        if(iItem < 0) return;
        addSongActionPerformed(null);
        btnFillManualActionPerformed(null);
        showOneSong(((JTableSongs)lstSongs).getObjectAt(iItem), bShowTiming);
    }
    private void showOneSong(OneSong s, boolean bShowTiming)
    {
        int iColTitre = 1;
        int iColRole = -1;
        int iColNom = 2;
        int iColAdr = -1;
        int iColIswc = 1;
        int iColSGes = 5;
        int iColEdit = 4;
        int iColDuree = 0;
        int iColProd = 3;

        if(s.strTitre!=null && s.strTitre.length()!=0)
            txtTitre.setText(s.strTitre);
        else
            txtTitre.setText("");
        lblCodeClt.setText(String.format("%d", s.iCodeOriClt));
        lblCodeSongClt.setText(String.format("%d", s.iCodeOriSong));
        lblCocv.setText(String.format("cocv=%s",s.strCocv));
        txtLabel.setText(s.strLabel);
        if(s.strIswc!=null && s.strIswc.length()!=0)
            txtIswc.setText(String.format("ISWC=%s", s.strIswc));
        else
            txtIswc.setText("");
        if(s.strAutComp!=null && s.strAutComp.length()!=0)
            txtAyantDroit.setText(s.strAutComp);
        else
            txtAyantDroit.setText("");
        if(s.strAutCompIpi!=null && s.strAutCompIpi.length()!=0)
            txtIpiAyantDroit.setText(String.format("IPI=%s",s.strAutCompIpi));
        else
            txtIpiAyantDroit.setText("IPI=00000000000");
        if(s.strEdit!=null && s.strEdit.length()!=0)
            txtEdit.setText(s.strEdit);
        else
            txtEdit.setText("");
        if(s.strEditIpi!=null && s.strEditIpi.length()!=0)
            txtIpiEdit.setText(String.format("IPI=%s",s.strEditIpi));
        else
            txtIpiEdit.setText("IPI=00000000000");
        if(!Globals.ExternCltPrefix.equals("ETC"))
        {
            if(s.strRefAlb!=null && s.strRefAlb.length()!=0)
                txtProd.setText(s.strRefAlb);
            else
                txtProd.setText("");
        }
        else
            txtProd.setText(s.strProd==null ? "" : s.strProd);
        txtEdlEntry.setText(s.strEdlEntry==null ? "" : s.strEdlEntry);
        if(s.strIsrc!=null && s.strIsrc.length()!=0)
            txtIsrc.setText(String.format("ISRC=%s",s.strIsrc));
        else
            txtIsrc.setText("ISRC=0000000000000");
        txtDureeUtil.setText(bShowTiming ? s.strDuree : "");
        txtTcIn.setText(s.strTcIn);
        txtTcOut.setText(s.strTcOut);

        cbUtil1.setSelectedIndex(Globals.getItemSelCombo(cbUtil1,s.getUtilLibSel(1,false)));
        cbUtil2.setSelectedIndex(Globals.getItemSelCombo(cbUtil2,s.getUtilLibSel(2,false)));
        cbUtil3.setSelectedIndex(Globals.getItemSelCombo(cbUtil3,s.getUtilLibSel(3,false)));
        cbUtil4.setSelectedIndex(Globals.getItemSelCombo(cbUtil4,s.getUtilLibSel(4,false)));
    }


    /*
     * DÉBUT PAR IMS
     */
    private boolean verifAndLoadImsArgs()
    {
        boolean bRes = false;
        // vérifs params
        if(ZalriZaApp.lstArgs.size()==0)
            return bRes;
        Vector<String> vectArgs = ZalriZaApp.lstArgs;
        Vector<String> vectUINF = new Vector<String>();
        String str,sCodeUser;
        int iUID=0,iPID=0,iCUser=0;
        for(int i=0;i<vectArgs.size();i++)
        {
            str = vectArgs.get(i).toString();
            if(str.startsWith("imsuser="))
            {
                sCodeUser = str.substring(8);
                sCodeUser = sCodeUser.substring(0,sCodeUser.indexOf(","));
                iCUser = Integer.parseInt(sCodeUser);
            }
            else if(str.startsWith("uid="))
                iUID = Integer.parseInt(str.substring(4));
            else if(str.startsWith("uinf="))
            {
                vectUINF.add(str.substring(5));
            }
        }

        Globals.ExternIdUser = iUID==0 ? "" : String.format("%s_%d",Globals.ExternCltPrefix,iUID);

        if(iUID==0 && iCUser==0) return bRes;


        // check en bdd
        int iCodeUser=0,iCodeProjet=0,iCodeTmp=0,iEtat=0;
        MyHttpStatement state;MyHttpResultSet rs;
        String strSQL;
        state = null;
        rs = null;
        try
        {
            if(iUID != 0)
            {
                strSQL = String.format("SELECT code FROM inum_users WHERE extern_id1=[nst]%s[nst]",Globals.ExternIdUser);
                state = Globals.connect.createStatement();
                rs = state.executeQuery(strSQL);
                if(rs.next())
                {
                    iCodeUser = rs.getInt(1);
                    if(rs.next())
                    {
                        try{rs.close();state.close();}catch(Exception x){}
                        JOptionPane.showMessageDialog(getFrame(), Libs.get(70));
                        return bRes;
                    }
                }
                rs.close();
            }
            else if(iCUser!=0)
                iCodeUser = iCUser;
        }
        catch(Exception e)
        {
            try{rs.close();state.close();}catch(Exception x){}
            JOptionPane.showMessageDialog(getFrame(), Libs.get(73));
            return bRes;
        }

        if(iCodeTmp != 0 && iCodeUser!=iCodeTmp)
        {
            // iUID existe mais ne correspond pas au user ims
            JOptionPane.showMessageDialog(getFrame(), Libs.get(74));
            return bRes;
        }


        // charge utilisateur par defaut en mémoire
        Globals.theUser.strName = "<name>";
        Globals.theUser.strFirstname = "<firstname>";
        Globals.theUser.strTel = "<fill your phone>";
        Globals.theUser.strSoc = "<fill your company>";
        Globals.theUser.strSocAdr = "<fill your address company<";
        boolean bUChanges = false;

        for(int i=0;i<vectUINF.size();i++)
        {
            str = vectUINF.get(i) != null ? vectUINF.get(i).toString() : "";
            if(str.length()!=0)
            {
                if(i==0) Globals.theUser.strName = str;
                else if(i==1) Globals.theUser.strFirstname = str;
                else if(i==2) Globals.theUser.strTel = str;
                else if(i==3) Globals.theUser.strSoc = str;
                else if(i==4) Globals.theUser.strSocAdr = str;
            }
        }

        try
        {
            strSQL = String.format("SELECT u.nom,u.prenom,u.tel,u.societe,u.societe_adr,u.login,u.pwd,u.type_user "+
                ",c.code_clt_web,u.limit_droit,u.def_client_web,cw.prefix FROM inum_users u LEFT JOIN inum_users_clt c "+
                "ON c.code_user=u.code LEFT JOIN clients_web cw ON cw.code=u.def_client_web WHERE u.code=%d",iCodeUser);
            state = Globals.connect.createStatement();
            rs = state.executeQuery(strSQL);
            if(rs.next())
            {
                // on va recalculer les def de l'user ims et comparer à ce qu'on a en bdd
                str = rs.getString(1);
                if(vectUINF.size()!=0 && !str.equals(Globals.theUser.strName)) bUChanges = true;
                else Globals.theUser.strName = str;
                str = rs.getString(2);
                if(vectUINF.size()!=0 && !str.equals(Globals.theUser.strFirstname)) bUChanges = true;
                else Globals.theUser.strFirstname = str;
                str = rs.getString(3);
                if(vectUINF.size()!=0 && !str.equals(Globals.theUser.strTel)) bUChanges = true;
                else Globals.theUser.strTel = str;
                str = rs.getString(4);
                if(vectUINF.size()!=0 && !str.equals(Globals.theUser.strSoc)) bUChanges = true;
                else Globals.theUser.strSoc = str;
                str = rs.getString(5);
                if(vectUINF.size()!=0 && !str.equals(Globals.theUser.strSocAdr)) bUChanges = true;
                else Globals.theUser.strSocAdr = str;
                Globals.theUser.iCode = iCodeUser;
                Globals.theUser.strLogin = rs.getString(6);
                Globals.theUser.strPwd = rs.getString(7);
                Globals.theUser.iType = rs.getInt(8);
                Globals.ExternCltListCodes = String.format("%d,%d", Globals.ExternCltId, rs.getInt(9));
                Globals.ExternCltId = rs.getInt(11);
                Globals.ExternCltPrefix = rs.getOnlyString(12);

                Globals.theUser.iLimitDroit = rs.getInt(10);

                while(rs.next())
                {
                    Globals.ExternCltListCodes += String.format(",%d", rs.getInt(9));
                }
            }
            rs.close();
            state.close();
        }
        catch(Exception e)
        {
            try{rs.close();state.close();}catch(Exception x){}
            JOptionPane.showMessageDialog(getFrame(), Libs.get(75));
            return bRes;
        }


        // update bdd all infos user
        if(bUChanges)
        {
            try
            {
                strSQL = String.format("UPDATE inum_users SET nom=[nst]%s[nst],prenom=[nst]%s[nst],tel=[nst]%s[nst],societe=[nst]%s[nst],societe_adr=[nst]%s[nst] WHERE code=%d",
                    Globals.theUser.strName,Globals.theUser.strFirstname,Globals.theUser.strTel,Globals.theUser.strSoc,Globals.theUser.strSocAdr,iCodeUser);
                state = Globals.connect.createStatement();
                state.executeUpdate(strSQL);
                state.close();
            }
            catch(Exception e)
            {
                try{state.close();}catch(Exception x){}
                JOptionPane.showMessageDialog(getFrame(), Libs.get(76));
                return bRes;
            }
        }
        else if (iCodeUser == 0)
        {// insert d'abord dans inum_user puis get l'id => utilisateur du projet ims
            String strLogin,strPwd;
            strLogin = strPwd = String.format("%s_%d",Globals.ExternCltPrefix,iUID);

            try
            {
                strSQL = String.format("INSERT INTO inum_users (nom,prenom,tel,societe,societe_adr,login,pwd,extern_id1,"+
                  "def_client_web,active,mailing,type_user) values([nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst]"+
                  ",%d,1,0,5)",
                  Globals.theUser.strName,Globals.theUser.strFirstname,Globals.theUser.strTel,Globals.theUser.strSoc,Globals.theUser.strSocAdr,
                  strLogin,strPwd,Globals.ExternIdUser
                  ,Globals.ExternCltId);
                state = Globals.connect.createStatement();
                state.executeUpdate(strSQL);
                state.close();
            }
            catch(Exception e)
            {
                try{state.close();}catch(Exception x){}
                JOptionPane.showMessageDialog(getFrame(), Libs.get(77));
                return bRes;
            }

            strSQL = String.format("SELECT code FROM inum_users WHERE extern_id1=[nst]%s[nst]",Globals.ExternIdUser);
            try
            {
                state = Globals.connect.createStatement();
                rs = state.executeQuery(strSQL);
                if(rs.next())
                    iCodeUser = rs.getInt(1);
                rs.close();
                state.close();
            }
            catch(Exception e)
            {
                try{rs.close();state.close();}catch(Exception x){}
                JOptionPane.showMessageDialog(getFrame(), Libs.get(78));
                return bRes;
            }
            if(iCodeUser == 0) return bRes;
            Globals.theUser.iCode = iCodeUser;
            Globals.theUser.strLogin = strLogin;
            Globals.theUser.strPwd = strPwd;
            Globals.theUser.iType = 5;
        }
        return bRes;

    }

}
