/*
 * Stores labelled entries in the edl_entries table and keeps them cached in the shared
 * Globals.lstEdlEntries list. save inserts or updates one entry, delete removes its row, and
 * loadAll fills or refills the cache. isAlreadySaved and isIgnored answer lookups against that
 * cache, loading it first when it is still null.
 */
package zalriza;

import java.util.ArrayList;
import java.util.Vector;

public class OneEdlEntry {
  
  int m_iCode=0;
  String m_strLib="";
  int m_iType=0;
  
  /**
   * For a null or blank label, returns false without any database call; on any failure, shows the
   * error and returns false.
   */
  public boolean save() {
    boolean bRes=false;
    if( m_strLib==null || m_strLib.trim().isEmpty() ) return(bRes);
    try {
      // Code 0 marks an unsaved entry: the insert hands back the generated code in vC, which
      // becomes m_iCode.
      if( m_iCode==0 ) {
        Vector<Integer> vC=new Vector<Integer>();
        String sSQL=String.format("INSERT INTO edl_entries (libelle,typ) VALUES([nst]%s[nst],%d)",
                                  sqlText(m_strLib),m_iType);
        MyHttpSQL oSQL=new MyHttpSQL(1,false);
        if( ! oSQL.executeLstUpdate(sSQL, vC) ) throw new Exception("sql failed");
        m_iCode=vC.get(0);
        oSQL.close();
        // If the cache was never loaded, loadAll reads every row, so the cache then holds a fresh
        // copy of this entry rather than this object.
        if( Globals.lstEdlEntries==null ) loadAll(false);
        else Globals.lstEdlEntries.add(this);
      }
      else {
        // An update writes only the label; the stored type is not changed.
        MyHttpSQL oSQL=new MyHttpSQL(1,false);
        String sSQL=String.format("UPDATE edl_entries SET libelle=[nst]%s[nst] WHERE code=%d",sqlText(m_strLib),m_iCode);
        if( ! oSQL.executeUpdate(sSQL) ) throw new Exception("update failed");
        oSQL.close();        
      }
      bRes=true;
    }
    catch(Exception e) { MyMsg.showMsg(null,"Error:"+e.getMessage()); bRes=false; }
    return(bRes);
  }
  // retire le marqueur de chaîne [nst] d'une valeur placée entre ces marqueurs
  private static String sqlText(String s) {
    if(s==null) return(s);
    String sRes=s;
    while(sRes.contains("[nst]")) sRes=sRes.replace("[nst]","");
    return(sRes);
  }
  /**
   * An entry without a positive code counts as already gone and returns true; in every case the
   * cached list is left untouched.
   */
  public boolean delete() {
    boolean bRes=false;
    try {
      if(m_iCode>0) {
        String sSQL=String.format("DELETE FROM edl_entries WHERE code=%d",m_iCode);
        MyHttpSQL oSQL=new MyHttpSQL(1,false);
        if( ! oSQL.executeQuery(sSQL) ) throw new Exception("sql failed");
        oSQL.close();
      }
      bRes=true;
    }
    catch(Exception e) { bRes=false; MyMsg.showMsg(null,"Error:"+e.getMessage()); }
    return(bRes);
  }
  /**
   * Without bForceReload, a loaded cache is kept as is. Otherwise the existing list is cleared in
   * place, so holders of Globals.lstEdlEntries see the new rows. The list exists before the query
   * runs, so after a failure it is non-null but partial, and later non-forced calls return true.
   */
  public static boolean loadAll(boolean bForceReload) {
    if( !bForceReload && Globals.lstEdlEntries!=null ) return(true);
    if(Globals.lstEdlEntries!=null) Globals.lstEdlEntries.clear();
    else                            Globals.lstEdlEntries=new ArrayList<OneEdlEntry>();
    boolean bRes=false;
    try {
      String sSQL=String.format("SELECT code,libelle,typ FROM edl_entries");
      MyHttpSQL oSQL=new MyHttpSQL(1,false);
      if( ! oSQL.executeQuery(sSQL) ) throw new Exception("sql failed");
      while( oSQL.m_rs.next() ) {
        OneEdlEntry e=new OneEdlEntry();
        e.m_iCode=oSQL.m_rs.getInt(1);
        e.m_strLib=oSQL.getOnlyString(2);
        e.m_iType=oSQL.m_rs.getInt(3);
        Globals.lstEdlEntries.add(e);
      }
      oSQL.close();      
      bRes=true;
    }
    catch(Exception e) {
      MyMsg.showMsg(null,"Error loading edlentries:"+e.getMessage());
      bRes=false;
    }
    return(bRes);
  }
  
  
  /**
   * A blank label counts as already saved; otherwise an exact, case-sensitive label match against
   * the cache decides.
   */
  public static boolean isAlreadySaved(String sLibelle) {
    boolean bRes=false;
    if(sLibelle==null || sLibelle.trim().isEmpty()) return(true);
    if( Globals.lstEdlEntries==null ) loadAll(false);
    for(OneEdlEntry e : Globals.lstEdlEntries)
      if(e.m_strLib.equals(sLibelle)) {
        bRes=true;
        break;
      }
    return(bRes);
  }
  /**
   * Works only when Globals.ExternCltPrefix equals ETC; otherwise, and for blank values, it
   * returns false, and in the remaining cases an exact label match decides as in isAlreadySaved.
   */
  public static boolean isIgnored(String sVal) {
    boolean bRes=false;
    if(!Globals.ExternCltPrefix.equals("ETC")) return(bRes);
    if(sVal==null || sVal.trim().isEmpty()) return(bRes);
    if( Globals.lstEdlEntries==null ) loadAll(false);
    for(OneEdlEntry e : Globals.lstEdlEntries)
      if(e.m_strLib.equals(sVal)) {
        bRes=true;
        break;
      }
    return(bRes);
  }
  

  
}
