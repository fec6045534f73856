/*
 * Models one cuesheet document from the documents table, plus the shared lookup data its screens
 * read. Its state is a bit set in iEtat: each bit equals a States ordinal, and a negative value
 * marks deletion. addState and delState change those bits and rewrite the type letter or version
 * inside the cuesheet ident through getIdentData and changeIdentWith, then persist both through
 * updateState. Static caches for web clients, state labels and the category/genre/version rows are
 * filled once by loadWebClients, setLibs and loadCatGenreVersion, and getClient and getState read
 * them.
 */
package zalriza;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class OneDataDoc {
  
  public enum CatGenVer {CATEGORY,GENRE,VERSION}
  // l'ordinal de chaque état significatif vaut directement son bit dans iEtat
	public enum States {DELETED,PRINTED,INVOICED,UNKNOWN03,VALIDATED,UNKNOWN05,UNKNOWN06,UNKNOWN07,UNVALIDATED,UNKNOWN09,UNKNOWN10,UNKNOWN11,UNKNOWN12,UNKNOWN13,UNKNOWN14,UNKNOWN15,REJECTED};          

  int iCodeClt;		        // code du client
	int iCode;		          // code du document
	int iCodeTpl;	          // code tpl
	int iCodeUser;          // code user
	String strID;	          // n° de cuesheet
	String strComments;	    // texte
	int iEtat;		          // bits des états ; négatif = supprimé
	int iType;
  public static final int sizeIdentField=6;

  // pour les états
  static String d_szEtatDeleted,d_szEtatPrinted,d_szEtatInvoiced,d_szEtatQuoted,d_szEtatArchived,d_szEtatExternal,d_szEtatValidated,d_szEtatInvalidated;
  static String d_szEtatRejected;

  final static int iInfosSize=10;

  /**
   * Shared category/genre/version rows: null until loadCatGenreVersion fills it, and never
   * reloaded by that method once it is non-null.
   */
  static Vector<UtilSong> m_staticVectCatGenreVer=null;

  /**
   * A code of 0 marks a document not yet stored; the template code copies that same 0 and the
   * state starts with no bits set.
   */
  public OneDataDoc(int iCltID,int codeUser) { 
    iCodeClt=iCltID;
    iCode=0; // nouveau
    iCodeTpl=iCode;
    strID=""; // nouveau
    strComments=""; // nouveau
    iEtat=0;
    iType=1;
    iCodeUser=codeUser;
  }
  
  /**
   * A non-admin user viewing a document whose client is not Globals.ExternCltId always gets the
   * external label, whatever the state bits are.
   */
  public String getState() {
    String strRes="???";
    if(Globals.theUser.isAdmin()==false && 
       iCodeClt!=Globals.ExternCltId
         )
      strRes=d_szEtatExternal;
    else {
      // The absolute value is used so that a deleted (negative) document still shows its remaining
      // bits.
      int iTmpEtat=(iEtat<0?-iEtat:iEtat);
      // Cases follow PRINTED=1, INVOICED=2, VALIDATED=4, UNVALIDATED=8 and REJECTED=16. For
      // example, 5 (printed and validated) shows the validated label, and 19 shows rejected, as
      // any value from 16 to 31 does; 12 to 15 and values above 31 match no case and keep "???".
      switch(iTmpEtat) {
        case 0 : 
          strRes="";
        break;
        case 1 :  strRes=d_szEtatPrinted; break;
        case 2:
        // Only admin or publisher users see the invoiced label here; other users see the printed
        // label for the same bits.
        case 3 : strRes=Globals.theUser.isAdminOrPublisher()?d_szEtatInvoiced:d_szEtatPrinted; break;
        case 4 :
        case 5 : strRes=d_szEtatValidated; break;        
        case 6:
        case 7 : if(Globals.theUser.isPublisher()) strRes=d_szEtatInvoiced; else strRes=d_szEtatValidated; break;
        case 8 : 
        case 9 : strRes=d_szEtatInvalidated; break;
        case 10:
        case 11: if(Globals.theUser.isPublisher()) strRes=d_szEtatInvoiced; else strRes=d_szEtatInvalidated; break;
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21: 
        case 22:
        case 23:
        case 24:
        case 25:
        case 26:
        case 27:
        case 28:
        case 29:
        case 30:
        case 31: strRes=d_szEtatRejected; break;
      }
    }
    return(strRes);
  }
  /**
   * Each test masks iEtat with the state's ordinal. For example, iEtat 12 & 4 gives 4, so
   * isValidated is true, while 12 & 16 gives 0.
   */
  public boolean isValidated() { return(((iEtat)&(States.VALIDATED.ordinal()))>0); }
  public boolean isRejected() { return(((iEtat)&(States.REJECTED.ordinal()))>0); }
  public boolean isInvalidated() { return(((iEtat)&(States.UNVALIDATED.ordinal()))>0); }
  
  /**
   * Fills the static labels from Libs group 12; getState returns these fields, so it yields null
   * labels until this has run.
   */
  protected static void setLibs() {
    d_szEtatDeleted=Libs.name(12,0);
    d_szEtatPrinted=Libs.name(12,1);
    d_szEtatInvoiced=Libs.name(12,18);
    d_szEtatQuoted=Libs.name(12,25);
    d_szEtatArchived=Libs.name(12,19);
    d_szEtatExternal=Libs.name(12,20);
    d_szEtatValidated=Libs.name(12,21);
    d_szEtatInvalidated=Libs.name(12,22);
    d_szEtatRejected=Libs.name(12,23);
  }
  
  // clients web
  // ======================
  static Vector<OneClient> m_staticLstInumClients=null;
  /**
   * Loads at most once per run because of the early return; after a failed query, the partly
   * filled list stays cached and only the error dialog is shown.
   */
  protected static void loadWebClients() {
    if(m_staticLstInumClients!=null) return;

    m_staticLstInumClients=new Vector<OneClient>();
    try {
      MyHttpStatement state = Globals.connect.createStatement();
      MyHttpResultSet rs=state.executeQuery(String.format("SELECT code,nom FROM clients_web"));
      while(rs.next()) {
        OneClient c=new OneClient();
        c.lCode=rs.getInt(1);
        c.strName=rs.getString(2);
        m_staticLstInumClients.add(c);        
      }
      rs.close();
      state.close();
    }
    catch(Exception e) {
      JOptionPane.showMessageDialog(ZalriZaApp.getApplication().getMainFrame(),"Error loading clients");
    }
  }  
  // chaque changement de titre fait passer à la colonne suivante : catégorie, genre puis version
  protected static void loadCatGenreVersion(JLabel labelCat,JLabel labelGenre,JLabel labelVersion) {
    // Runs once. Rows come in myorder order, and their column-2 title both decides the column and
    // is written into the matching label when that column starts.
    if(m_staticVectCatGenreVer!=null) return;

    m_staticVectCatGenreVer=new Vector<UtilSong>();
    try {
      int iColIndex=-1;
      int iItem=-1;
      MyHttpStatement state = Globals.connect.createStatement();
      String strTmp="";
      String strTmp2="";
      String strCat="";
      String strGenre="";
      String strVersion="";
      MyHttpResultSet rs=state.executeQuery(String.format("SELECT code,titre_lib_%d,abrev_lib_%d,lib_%d,code_pere,type_pdf FROM inum_projets_oeuvre_type WHERE code_pays=%d ORDER BY myorder",
                                                          Libs.getLang(),Libs.getLang(),Libs.getLang(),Globals.d_iPays));
      while(rs.next()) {
        UtilSong uc=new UtilSong();
        strTmp=rs.getString(2);
        // A row whose title equals one already seen falls through every branch and keeps the
        // current column index.
        if(!strTmp.equals(strCat) && strCat.length()!=0) {
          if(!strTmp.equals(strGenre) && strGenre.length()!=0) {
            // A fourth distinct title, after category, genre and version are all set, only raises
            // the Libs 116 message; the row is still added under the last column index.
            if(!strTmp.equals(strVersion) && strVersion.length()!=0)
              JOptionPane.showMessageDialog(ZalriZaApp.getApplication().getMainFrame(),Libs.get(116));
            else if(strVersion.length()==0) {
              labelVersion.setText(strTmp);
              iColIndex=2;
              iItem=-1;
              strVersion=strTmp;
            }
          }
          else if(strGenre.length()==0) {
            labelGenre.setText(strTmp);
            iColIndex=1;
            iItem=-1;
            strGenre=strTmp;
          }
        }
        else if(strCat.length()==0) {
          labelCat.setText(strTmp);
          iColIndex=0;
          iItem=-1;
          strCat=strTmp;
        }
        // The title goes into csRmq, column 3 into csLibAbrev and column 4 into csLib.
        uc.csRmq=strTmp;
        strTmp=rs.getString(3);
        strTmp2=rs.getString(4);
        uc.csLib=strTmp2;
        uc.iCode=rs.getInt(1);
        uc.csLibAbrev=strTmp;
        uc.iColIndex=iColIndex;
        // iItem restarts at -1 whenever a new column starts, so it is the row's position inside
        // its column: titles A,A,B,B,C give columns 0,0,1,1,2 and items 0,1,0,1,0.
        iItem++;
        uc.iItem=iItem;
        uc.iCodePere=rs.getInt(5);
        uc.iType=rs.getInt(6);
        m_staticVectCatGenreVer.addElement(uc);
      }
      rs.close();
      state.close();
    }
    catch(Exception e) {
      JOptionPane.showMessageDialog(ZalriZaApp.getApplication().getMainFrame(),Libs.get(117));
    }
  }
  /**
   * Writes the state, and the ident too when sNewIdent is not null; iEtat is set only after the
   * update succeeds, and the method returns null on success or the Libs 38 text on failure.
   */
  private String updateState(int iNewState,String sNewIdent) {
    String sErr=null;
    try {
      MyHttpStatement state = Globals.connect.createStatement();
      String csSQL;
      // The ident sits between [nst] markers in the statement, so sqlText strips that marker from
      // the value first.
      if(sNewIdent==null)
        csSQL=String.format("UPDATE documents SET etat=%d WHERE code=%d",iNewState,iCode);
      else            
        csSQL=String.format("UPDATE documents SET etat=%d ,cue_ident=[nst]%s[nst] WHERE code=%d",iNewState,sqlText(sNewIdent),iCode);
      state.executeUpdate(csSQL);
      state.close();
      iEtat=iNewState;
    }
    catch(Exception e) { sErr=Libs.get(38); }
    return(sErr);
  }
  
  
  // ETATS
  // =====
  public boolean canModifyCueSheet() {
    // Editable only while the VALIDATED bit is clear and the document is not external as
    // isExternalCueSheet defines it.
    return( !isValidated() && !isExternalCueSheet() );
  }
  /**
   * Same test that makes getState show the external label: a non-admin user and a client other
   * than Globals.ExternCltId.
   */
  public boolean isExternalCueSheet() {
    return(
      Globals.theUser.isAdmin()==false && 
      iCodeClt!=Globals.ExternCltId
    );
  }
  /**
   * Deletes every client row linked to this document or template except the one whose code is
   * iKeepCodeClt; bFromTemplate picks both the table prefix and the key column, and any failure is
   * rethrown as a new Exception carrying the Libs 25 text.
   */
  protected void deleteCueClientsNotUsed(int iKeepCodeClt,boolean bFromTemplate) throws Exception {
    String strTable=(bFromTemplate?"templates":"documents");
    String strCode=(bFromTemplate?"code_tpl":"code_doc");
    
    String csSQL=String.format("DELETE FROM %s_clients WHERE %s=%d AND code!=%d",strTable,strCode,iCode,iKeepCodeClt);
    try {
      MyHttpStatement state = Globals.connect.createStatement();
      state.executeUpdate(csSQL);
      state.close();
    }
    catch(Exception e) { throw new Exception(Libs.get(25)); }
  }
  
  // =====================================
  protected String updateIdent(String s) {
    // Stores s as the cuesheet ident after stripping the [nst] marker; strID changes only when the
    // update succeeds, and the return is null or an error text that includes the exception
    // message.
    String  sErr=null;
    try {
      MyHttpStatement state = Globals.connect.createStatement();
      String csSQL=String.format("UPDATE documents SET cue_ident=[nst]%s[nst] WHERE code=%d",sqlText(s),iCode);
      state.executeUpdate(csSQL);
      state.close();
      strID=s;
    }
    catch(Exception e) { sErr="Error updating cuesheet number:"+e.getMessage(); }
    return(sErr);
  }
  // change des infos dans un id de cuesheet
  public String changeIdentWith(String sFrom,Integer iIndexMore,String sNewCat,Integer iVersionMore,String sNewType) {
    // Each non-null argument replaces or bumps its part, and the six parts are joined back in
    // order. For example, FR1200042A03P with iVersionMore 1 and sNewType "R" becomes
    // FR1200042A04R. If sFrom does not match, every part is empty and any numeric bump throws
    // NumberFormatException.
    String[] lst=getIdentData(sFrom);  // index 4 = version
    // The index stays five digits wide: 00042 plus 3 gives 00045, and a result above 99999 simply
    // gets longer.
    if( iIndexMore!=null ) lst[2]=String.format("%05d",iIndexMore+Integer.parseInt(lst[2]));             // incremente l'index
    if( sNewCat!=null ) lst[3]=sNewCat;
    if( iVersionMore!=null ) lst[4]=String.format("%02d",iVersionMore+Integer.parseInt(lst[4]));           // incremente la version
    if( sNewType!=null ) lst[5]=sNewType;
    return( String.format("%s%s%s%s%s%s",lst[0],lst[1],lst[2],lst[3],lst[4],lst[5]) );
  }
  
  /**
   * Every group in the pattern is required, so either all six parts are filled from the first
   * match or, with no match, all six come back as empty strings, never null.
   */
  protected static String[] getIdentData(String sIdent) {
    String[] lstData=new String[6];
    // On FR1200042A03P, the digit group greedily takes 12; the lazy group then grows only until an
    // uppercase letter, one or two digits and an uppercase letter can follow, giving 00042, A, 03
    // and P.
    Matcher m=Pattern.compile("(FR|CA|BE|MX|UK|XX)([0-9][0-9]?)(.*?)([A-Z])([0-9][0-9]?)([A-Z])",
      Pattern.DOTALL).matcher(sIdent);
    if(m.find()) {
      lstData[0]=m.group(1).trim();
      lstData[1]=m.group(2).trim();
      lstData[2]=m.group(3).trim();
      lstData[3]=m.group(4).trim();
      lstData[4]=m.group(5).trim();
      lstData[5]=m.group(6).trim();
    }
    for(int i=0;i<lstData.length;i++)
      if(lstData[i]==null) {
        lstData[i]="";
      }
    return(lstData);
  }
  /**
   * Returns the highest stored ident that shares this ident's country, client, index, category and
   * type letter, whatever its version; returns "" when no row matches and null when the query
   * fails.
   */
  protected static String getLastIdentVersionOf(String s) {
    String sRes="";
    try {
      String[] lstData=getIdentData(s);   // va prendre la plus haute version de pays,clt,index,cat,type
      // The version is matched as exactly two digits, the width changeIdentWith gives it with
      // %02d.
      String sSimilar=String.format("%s%s%s%s[0-9]{2}%s",lstData[0],lstData[1],lstData[2],lstData[3],lstData[5]);
      String strSQL=String.format("SELECT cue_ident from documents where cue_ident similar to [nst]%s[nst]"+
                                  "ORDER BY cue_ident DESC "
                                  ,sqlText(sSimilar));
    MyHttpStatement state = Globals.connect.createStatement();
    MyHttpResultSet rs=state.executeQuery(strSQL);
    // The descending sort puts the largest version first, for example ...A04P before ...A03P, so
    // only the first row is read.
    if(rs.next())
      sRes=rs.getOnlyString(1);
    rs.close();
    state.close();
    } catch(Exception e) { sRes=null; }
    return(sRes);
  }

  // retire le marqueur de chaîne [nst] d'une valeur placée entre ces marqueurs
  private static String sqlText(String s) {
    // null passes through unchanged.
    if(s==null) return(s);
    // One replace pass can form a new marker, so the loop repeats: [ns[nst]t] becomes [nst] after
    // the first pass and empty after the second.
    String sRes=s;
    while(sRes.contains("[nst]")) sRes=sRes.replace("[nst]","");
    return(sRes);
  }

  /**
   * Returns the updateState result, which is null or an error text.
   */
  public String addState(States state) {
    String strNewIdent=null;   // cuesheet id if changed
    // DELETED toggles by negating iEtat, so a second DELETED restores the previous value; any
    // other state ORs in its bit.
    if( state==States.DELETED ) iEtat*=-1;
    else {
      iEtat|=state.ordinal();

      if( state==States.VALIDATED ) {
        // Validating clears the UNVALIDATED and REJECTED bits, each XORed only after checking it
        // is set, and sets the ident's type letter to F; rejecting below mirrors this, clearing
        // VALIDATED and UNVALIDATED and using R.
        if( 0!=(iEtat&States.UNVALIDATED.ordinal()) ) iEtat^=States.UNVALIDATED.ordinal();
        if( 0!=(iEtat&States.REJECTED.ordinal()) ) iEtat^=States.REJECTED.ordinal();
        strID=changeIdentWith(strID,null,null,null,"F");
        strNewIdent=strID;
      }
      else if( state==States.REJECTED ) {
        if( 0!=(iEtat&States.VALIDATED.ordinal()) ) iEtat^=States.VALIDATED.ordinal();
        if( 0!=(iEtat&States.UNVALIDATED.ordinal()) ) iEtat^=States.UNVALIDATED.ordinal();
        strID=changeIdentWith(strID,null,null,null,"R");
        strNewIdent=strID;
      }
    }
    // iEtat and strID are changed in memory before this write, so after a failed update they keep
    // their new values while the error text is returned.
    return( updateState(iEtat,strNewIdent) );
  }
  /**
   * The return is null without any database write when bSave is false, otherwise the updateState
   * result.
   */
  public String delState(States state,boolean bSave) {
    String strNewIdent=null;   // cuesheet id if changed
    int s=state.ordinal();
    // DELETED negates iEtat as addState does; other bits are XORed only when set, so clearing an
    // absent bit leaves iEtat unchanged.
    iEtat=(state==States.DELETED?iEtat*-1:((iEtat&(s))!=0?iEtat^(s):iEtat));
    if(state==States.VALIDATED) {
      // Removing validation marks the document unvalidated with type letter X: iEtat 5 becomes
      // 5^4=1, then 1|8=9.
      iEtat|=States.UNVALIDATED.ordinal();
      strID=changeIdentWith(strID,null,null,null,"X");
      strNewIdent=strID;
    }
    else if(state==States.UNVALIDATED) { // on incremente la version
      // Clearing UNVALIDATED bumps the version by one and sets type letter P, so ...A03X becomes
      // ...A04P.
      strID=changeIdentWith(strID,null,null,1,"P");
      strNewIdent=strID;
    }
    return( !bSave ? null : updateState(iEtat, strNewIdent) );
  }

  /**
   * Linear search of the web client list by iCodeClt; it needs loadWebClients to have run first,
   * and an unknown code gives "?????".
   */
  public String getClient() {
    String strRes=null;
    for(int i=0;strRes==null && i<m_staticLstInumClients.size();i++)
      if(m_staticLstInumClients.get(i).lCode==iCodeClt)
        strRes=m_staticLstInumClients.get(i).strName;
    return(strRes==null?"?????":strRes);
  }
  
  /**
   * First ten characters of the ident, or the whole ident when it is shorter; FR1200042A03P gives
   * FR1200042A.
   */
  public String getIDNumber() {
    return( strID!=null && !strID.isEmpty() ? ( strID.length()>=10 ? strID.substring(0,10) : strID) : "" );
  }
  /**
   * Characters from the tenth on, so FR1200042A03P gives 03P; an ident shorter than ten characters
   * is returned whole, as in getIDNumber.
   */
  public String getIDVersion() {
    return( strID!=null && !strID.isEmpty() ? ( strID.length()>=10 ? strID.substring(10) : strID) : "" );
  }

  
}
