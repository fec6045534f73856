/*
 * Holds one song's metadata as strings, a bit mask of uses, and a list of people with roles.
 * loadPeopleInfos fills vPeople from a client schema chosen by iCodeOriClt and iCodeOriSong. When
 * any step of that lookup fails, it instead splits the text fields strEdit and strAutComp.
 * LoadUtils reads use definitions into a static list shared by every OneSong, which getUtilLibSel
 * matches against iSumUtil, so LoadUtils must run before getUtilLibSel. getFirstEditeur and
 * getAutsComps read vPeople by role label, and organizeData rewrites strEdit and collects
 * warnings.
 */
package zalriza;

import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class OneSong {

  /**
   * Stays null until loadPeopleInfos or fillPeopleFromActualInfos runs, so the readers below check
   * it for null before looping.
   */
  public Vector<OnePeople> vPeople = null;
  String strTitre, strDuree, strTcIn, strTcOut, strIswc, strIsrc, strRefAlb;


  public OneSong() {
  }

  String strCocv = "";
  String strAutComp, strAutCompIpi;
  String strEdit, strEditIpi, strProd, strExternId1;
  String strPrixTTC = "", strPrixHT = "", strPrixTVA = "", strTauxTVA = "";
  String strForfait = null;
  String strProdType = "", strProdName = "", strLabel = "";
  /**
   * iSumUtil is a bit mask: bit 1024 marks an original song, and the other bits are matched
   * against UtilSong.iCode in getUtilLibSel.
   */
  int iSumUtil = 0,iTmp=0;
  /**
   * When either code is zero or negative, loadPeopleInfos skips the database and uses the text
   * fields.
   */
  int iCodeOriClt=0,iCodeOriSong=0;

  public boolean isOriginalSong() {
    // Example: iSumUtil 1025 gives 1025 & 1024 = 1024, so the result is true; iSumUtil 1023 gives
    // 0, so it is false.
    return (iSumUtil & 1024) > 0;
  }

  /**
   * Filled by LoadUtils and read by getUtilLibSel on any instance.
   */
  static Vector<UtilSong> vectUtilsSong = new Vector<UtilSong>();
  String strEdlEntry = "";

  /**
   * Role labels are tried in the order 5 to 8, so a role-5 person wins even if a role-6 person
   * comes first in vPeople; returns null when nothing matches or vPeople is null.
   */
  public OnePeople getFirstEditeur() {
    OnePeople p = null;
    // indexes of the publisher roles in Roles.m_lstDetail
    int iRoles[] = {5, 6, 7, 8};
    // The p == null test in both loop conditions stops the search at the first match.
    for (int i = 0; p == null && i < iRoles.length; i++) {
      for (int j = 0; p == null && vPeople != null && j < vPeople.size(); j++)
        if (vPeople.get(j).strRole.equals(Roles.m_lstDetail[iRoles[i]])) {
          p = vPeople.get(j);
        }
    }
    return p;
  }


  //get all AutCompositeur
  public void getAutsComps(StringBuffer sbNoms, StringBuffer sbIpi) {
    // indexes of the author / composer roles in Roles.m_lstDetail
    int iRoles[] = {0, 1, 2, 3, 4};
    // Names already appended, so a person listed under several roles appears once, at the position
    // of the first matching role in the order 0 to 4.
    Vector<String> vStr = new Vector<String>();
    for (int i = 0; i < iRoles.length; i++) {
      for (int j = 0; vPeople != null && j < vPeople.size(); j++) {
        boolean bFound = false;
        for (int k = 0; !bFound && k < vStr.size(); k++)
          if (vStr.get(k).equals(vPeople.get(j).strNom))
            bFound = true;
        if (!bFound)
          if (vPeople.get(j).strRole.equals(Roles.m_lstDetail[iRoles[i]])) {
            // The separator goes into both buffers together, so entry n of the names lines up with
            // entry n of the IPI codes, e.g. "A / B" and "ipiA / ipiB".
            if (sbNoms.length() > 0) {
              sbNoms.append(" / ");
              sbIpi.append(" / ");
            }
            sbNoms.append(vPeople.get(j).strNom);
            sbIpi.append(vPeople.get(j).strCodeIpiLC);
            vStr.add(vPeople.get(j).strNom);
          }
      }
    }
  }


  /**
   * Fallback that builds people from free text, giving publishers role 10 and composers role 2.
   * Names are upper-cased and have diacritics removed. strEdit and strAutComp must be non-null
   * because split is called on them.
   */
  private void fillPeopleFromActualInfos() {
    if (vPeople == null)
      vPeople = new Vector<OnePeople>();
    else
      vPeople.clear();
    String lstEdits[] = strEdit.split("/");
    for (int i = 0; i < lstEdits.length; i++) {
      if (!lstEdits[i].trim().isEmpty()) {
        OnePeople p = new OnePeople();
        p.iRole = 10;
        p.strNom = JSuggestField.removeDiacritic(lstEdits[i].trim().toUpperCase());
        vPeople.add(p);
      }
    }
    String lstComps[] = strAutComp.split("/");
    for (int i = 0; i < lstComps.length; i++) {
      if (!lstComps[i].trim().isEmpty()) {
        OnePeople p = new OnePeople();
        p.iRole = 2;
        p.strNom = JSuggestField.removeDiacritic(lstComps[i].trim().toUpperCase());
        // "DUPONT, JEAN" gives nom DUPONT and prenom JEAN, and "JEAN DUPONT" gives prenom JEAN and
        // nom DUPONT. Three or more words stay whole in strNom.
        if (p.strNom.indexOf(",") != -1) {
          String tmp[] = p.strNom.split(",");
          if (tmp.length == 2) {
            p.strNom = tmp[0].trim();
            p.strPrenom = tmp[1].trim();
          }
        } else {
          String tmp[] = p.strNom.split(" ");
          if (tmp.length == 2) {
            p.strPrenom = tmp[0].trim();
            p.strNom = tmp[1].trim();
          }
        }
        vPeople.add(p);
      }
    }

  }

  /**
   * Every failure is thrown as an exception, so the single catch below logs it and runs the
   * text-field fallback on the list that was cleared here.
   */
  public void loadPeopleInfos() {
    try {
      if (vPeople == null)
        vPeople = new Vector<OnePeople>();
      else
        vPeople.clear();
      // A song entered by hand has no origin codes, so it goes straight to the fallback.
      if (iCodeOriClt<=0 || iCodeOriSong<=0) throw new Exception("manual song filled...");
      MyHttpSQL oSQL = new MyHttpSQL(1, false);
      String sCltSchema="";
      if (!oSQL.executeQuery(String.format("SELECT clt_base from clients_web where code=%d",iCodeOriClt)))
        throw new Exception("SQL Client schema find error...");
      if (!oSQL.m_rs.next())
        throw new Exception("Client schema not found...");
      // The schema name is inserted with %s into the following queries.
      sCltSchema=oSQL.getOnlyString(1);
      //verifie si le morceau est bien le meme => s.code=iCodeOriSong
      String sqlCltSong=String.format("SELECT s.title FROM %s.nst_songs s WHERE s.code=%d",sCltSchema,iCodeOriSong);
      if (!oSQL.executeQuery(sqlCltSong))
        throw new Exception("SQL Client Schema Retrieve Song error...");
      if (!oSQL.m_rs.next())
        throw new Exception("Client Schema Retrieve Song not found");
      String sCltSong=oSQL.getOnlyString(1);
      // The stored title must equal strTitre exactly; any difference means the origin song is
      // treated as another song and the fallback is used.
      if (!sCltSong.equals(strTitre))
        throw new Exception(String.format("different song found :-( -> '%s'",sCltSong));
      System.out.println(String.format("Song '%s - %s':good song found !!!",strRefAlb,strTitre));

      //si le meme morceau, on recupere les infos pour remplir vPeople (on ne prend que les roles producing, publishing, lyrics & writers)
      sqlCltSong=String.format("SELECT a.refs,a.label_coll,a.ean13,s.title,s.isrc,s.iswc,s.label,p.nom,p.prenom,p.name_code,sp.code_role FROM %s.nst_songs s LEFT JOIN %s.nst_albs a on a.code=s.code_alb LEFT JOIN %s.nst_ind_sp sp on sp.code_song=s.code LEFT JOIN %s.nst_people p on p.code=sp.code_people WHERE s.code=%d",sCltSchema,sCltSchema,sCltSchema,sCltSchema,iCodeOriSong);
      if (!oSQL.executeQuery(sqlCltSong))
        throw new Exception("SQL Retrieve Client Song infos error...");
      // The left joins return one row per person and role with the song columns repeated, so those
      // columns are copied only from the first row. Columns 2 and 3 are read but not kept.
      boolean bFirst=true;
      while (oSQL.m_rs.next()) {
        if (bFirst) {
          bFirst = false;
          strRefAlb = oSQL.getOnlyString(1);
          oSQL.getOnlyString(2);
          oSQL.getOnlyString(3);
          strTitre = oSQL.getOnlyString(4);
          strIsrc = oSQL.getOnlyString(5);
          strIswc = oSQL.getOnlyString(6);
          strLabel = oSQL.getOnlyString(7);
        }
        OnePeople p = new OnePeople();
        p.iRole = oSQL.m_rs.getInt(11);
        // People in other roles are skipped, so only producing, publishing, lyrics and writer
        // roles end up in vPeople.
        if (p.isInProducing() || p.isInPublishing() || p.isInLyrics() || p.isInWriters()) {
          p.strNom = oSQL.getOnlyString(8);
          p.strPrenom = oSQL.getOnlyString(9);
          p.strCodeIpiLC = oSQL.getOnlyString(10);
          vPeople.add(p);
        }
      } //end while
      oSQL.close();
    } catch (Exception e) {
      System.out.println(String.format("Song '%s - %s':%s",strRefAlb,strTitre,e.getMessage()));
      fillPeopleFromActualInfos();
    }
  }


  /**
   * Rows come ordered by column then code. The first row of columns 0 to 3 sets the remark text on
   * the matching label, and a column above 3 shows message 114. Any exception shows message 115.
   */
  public static void LoadUtils(JLabel labelUtil1, JLabel labelUtil2, JLabel labelUtil3, JLabel labelUtil4) {
    try {
      int iColIndex = -1, iItem = -1;
      MyHttpStatement state = Globals.connect.createStatement();
      MyHttpResultSet rs = state.executeQuery(
              String.format("SELECT rmq_lib_%d,colonne,code,abrev_lib_%d,lib_%d FROM inum_projets_type_util ORDER BY colonne,code", Libs.getLang(), Libs.getLang(), Libs.getLang()));
      while (rs.next()) {
        UtilSong uc = new UtilSong();
        uc.csRmq = rs.getString(1);
        uc.iColIndex = rs.getInt(2);
        uc.iCode = rs.getInt(3);
        uc.csLibAbrev = rs.getString(4);
        // A single space from the database is treated as an empty label.
        if (uc.csLibAbrev == null || uc.csLibAbrev.equals(new String(" ")))
          uc.csLibAbrev = "";
        uc.csLib = rs.getString(5);
        if (uc.csLib == null || uc.csLib.equals(new String(" ")))
          uc.csLib = "";
        // iItem restarts at each new column, so rows with colonne 0, 0, 1 get iItem 0, 1, 0.
        if (iColIndex != uc.iColIndex) {
          iColIndex = uc.iColIndex;
          iItem = -1;
          switch (iColIndex) {
            case 0:
              labelUtil1.setText(uc.csRmq);
              break;
            case 1:
              labelUtil2.setText(uc.csRmq);
              break;
            case 2:
              labelUtil3.setText(uc.csRmq);
              break;
            case 3:
              labelUtil4.setText(uc.csRmq);
              break;
            default:
              JOptionPane.showMessageDialog(ZalriZaApp.getApplication().getMainFrame(), Libs.get(114));
              break;
          }
        }
        iItem++;
        uc.iItem = iItem;
        vectUtilsSong.addElement(uc);
      }
      rs.close();
      state.close();
    } catch (Exception e) {
      JOptionPane.showMessageDialog(ZalriZaApp.getApplication().getMainFrame(), Libs.get(115));
    }
  }

  /**
   * iUtil is one-based, so iUtil 2 matches colonne 1. Returns the first definition of that column
   * whose code bit is set in iSumUtil, or "" when none is set.
   */
  public String getUtilLibSel(int iUtil, boolean bOnlyAbrev) {
    String strRes = "";
    for (int i = 0; i < vectUtilsSong.size(); i++) {
      UtilSong us = vectUtilsSong.get(i);
      if (iUtil == us.iColIndex + 1) {
        if ((iSumUtil & us.iCode) != 0) {
          if (bOnlyAbrev)
            strRes = us.csLibAbrev;
          else
            strRes = us.csLibAbrev + " - " + us.csLib;
          break;
        }
      }
    }
    return strRes;
  }

  /**
   * Only runs for the ETC prefix. It rebuilds strEdit so publisher groups are joined by " / " and
   * the publishers inside a group by " , ". Example: strAutComp "A / B" and strEdit "x,y/z" give
   * "x , y / z". With three right owners and strEdit "x", the result is "x /  / ".
   */
  public void organizeData(StringBuilder sbMsgWarning) {
    if (!Globals.ExternCltPrefix.equals("ETC")) return;
    StringBuilder sbWarning = new StringBuilder();
    try {
      //control coherence by splitting
      String lstComps[] = strAutComp.split("/");
      String[] lstGroupEdit = strEdit.split("/");
      if (lstComps.length != lstGroupEdit.length)
        sbWarning.append("-Difference between number of rights owners and publishers (3)\n");
      StringBuilder sbEdits = new StringBuilder();
      for (int j = 0; j < lstComps.length; j++) {
        if (j < lstGroupEdit.length) {
          String lstEdits[] = lstGroupEdit[j].split(",");
          for (int k = 0; k < lstEdits.length; k++) {
            String sEdit = lstEdits[k].trim();
            sbEdits.append(String.format("%s%s", k==0?"":" , ", sEdit));
          }
        }
        if (j != lstComps.length - 1) sbEdits.append(" / ");
      } //end for j
      // Publisher groups beyond the number of right owners are merged into the last group with " ,
      // ", so one owner with "x/z" gives "x , z".
      for (int j = lstComps.length; j < lstGroupEdit.length; j++) {
        String lstEdits[] = lstGroupEdit[j].split(",");
        sbEdits.append(" , ");
        for (int k = 0; k < lstEdits.length; k++) {
          String sEdit = lstEdits[k].trim();
          sbEdits.append(String.format("%s%s", k==0?"":" , ", sEdit));
        }
      }
      strEdit = sbEdits.toString();
    } catch (Exception e) {
      System.out.println("Error in organizedata:" + e.getMessage());
      sbWarning.append("-General error\n");
    }
    //ajoute les warnings
    if (sbWarning.length() > 0) {
      // The header is added only while the shared builder is empty, so warnings from several songs
      // gather under one heading, each followed by the tips.
      if (sbMsgWarning.length() == 0)
        sbMsgWarning.append("Warnings:\n");
      String strTips="\n\nTips:\n->'/' is used to separate each right owner, publishers, societies\n" +
              "->',' is used to put more than one publisher linked to a right owner\n" +
              "Example:this will show 2 publishers for compoA, and 1 for compoB\n     RightOwners= compoA (society) / compoB (society)\n     Publishers = publishX , publishY / publishZ\n" +
              "     Societies = societyX , societyY / societyZ\n\n" +
              "Note you can fill societies in publishers field directly\n"+
              "     RightOwners= compoA (society) / compoB (society)\n     Publishers = publishX (societyX), publishY (societyY) / publishZ (societyZ)\n";
      sbMsgWarning.append(String.format("Song %s:\n     %s", strTitre, sbWarning.toString()));
      sbMsgWarning.append(strTips);
    }
  }
}
