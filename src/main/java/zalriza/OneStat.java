/*
 * Builds the statistics screen's rows and their detail view from SQL queries. setType must be
 * called first: it fixes the static report type, column count and headers that every later
 * instance and query relies on. getResult then stores the parent component, runs the aggregate
 * query for that type and wraps each result row in a OneStat whose slots hold the label and total.
 * export runs on one of those rows and uses its first slot, the stored dates and the stored parent
 * to open a detail table.
 */
package zalriza;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class OneStat 
{
	
	/**
	 * Sized from the static column count when the instance is built, so setType must have run
	 * before any OneStat is created. Otherwise the array has length 0 and setObject fails.
	 */
	private Object[] lstObjs=new Object[iNbCols];
	
	/**
	 * Date bounds already converted by getResult. export reuses them so the detail query covers
	 * the same period as the totals.
	 */
	private String m_strDate1,m_strDate2;
	private static Types iType;
	private static int iNbCols=0;
    private static String[] lstCols;
    /**
     * Set by setType. When true, every query adds "(d.etat&4)!=0", which keeps only documents with
     * that state bit set.
     */
    public static boolean bOnlyValidState=false;

    public enum Types
    {
       NONE,NBCUEBYCLIENTS,NBCUEBYPROD,EDITSWITHVALIDRIGHTS,NBMODIFSBYPROD,NBCUEBYCATS,NBCUEBYUSER,NBCUEBYPUBLISHERS
    }

    /**
     * Set only by getResult. export reads it for its cursor and messages, so export must follow a
     * getResult call.
     */
    private static JComponent m_parent;
    
    public OneStat(String sDate1,String sDate2 )
    {
    	m_strDate1=sDate1;
    	m_strDate2=sDate2;
    }
    
    /**
     * Opens a detail window listing the works behind one publisher total. The publisher name is
     * taken from slot 0, which getResult fills with the grouped publisher name. Other report types
     * only show a message.
     */
    public void export()
    {
    	// Wait cursor is set here and restored after the catch, so it is reset whether the query
    	// succeeds or fails.
    	m_parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    	
    	try
    	{
    		// quotes doubled so the value stays inside its SQL literal
    		String sStr=getObject(0).toString().trim().replace("'", "''");
    		// An empty or null date drops the bound. Rows without tsp_date are kept either way.
    		String sRestrict1=(m_strDate1==null || m_strDate1.isEmpty())?"":String.format("and (tsp_date is null or tsp_date>=[nst]%s[nst])", m_strDate1);
    		String sRestrict2=(m_strDate2==null || m_strDate2.isEmpty())?"":String.format("and (tsp_date is null or tsp_date<=[nst]%s[nst])", m_strDate2);
    		String sRestrictState=bOnlyValidState==false?"":"and (d.etat&4)!=0";
    		// Publisher users only see documents from users attached to their own client id.
    		String sRestrictTypeUser=Globals.theUser.isPublisher() ? String.format(" AND i.def_client_web=%d ", Globals.ExternCltId):"";
    		if(getType()==Types.NBCUEBYCLIENTS)
    		{
    			// no detail view for clients
    		}
    		else if((getType()==Types.NBCUEBYPUBLISHERS))
    		{
    			
    			   String sSQL=null;
    			   
    			   // A publisher's query reads the song tables through the Globals.m_schema
    			   // prefix, which is concatenated with no separator. It only looks for song
    			   // matches in that client's catalogue (code_ori_clt equal to ExternCltId).
    			   if(Globals.theUser.isPublisher())
    			   {
    				   sSQL=String.format("select distinct dos.code,d.strg01,d.strg02,dos.titre,dos.duree_util,dos.aut_comp,dos.prod,dos.edit,dos.iswc "
    					   	+ "from documents_oeuvres dos "
    					   	+ "left join documents d on d.code=dos.code_doc "
    					   	+ "left join inum_users i on i.code=d.code_user "
    					   	+ "where (d.etat>=0 %s)  %s and ( "
    					   	+ "	trim(upper(dos.edit))=[nst]%s[nst] "
    					   	+ "	or "
    					   	+ "	(" 
    					   		+ "		--matched ? try with icatalog song\n "		
    					   		+ "		dos.code_ori_clt=%d and "
    					   		+ "		dos.code_song_schema_clt in ( "
    					   		+ "			select s.code "
    					   		+ "                        from %snst_songs s "
    					   		
    					   		+ "                        left join %snst_ind_sp sp on sp.code_song=s.code and sp.code_role in (10,11,12,14) "
                                + "                        left join %snst_people p on p.code=sp.code_people "
                                + "                        where trim(upper(p.nom))=[nst]%s[nst] "
    					   		+ "		) "
    					   	+ "	) "
    					   + ") %s %s",sRestrictState,sRestrictTypeUser,sStr,Globals.ExternCltId,Globals.m_schema,Globals.m_schema,Globals.m_schema,sStr,sRestrict1,sRestrict2);
    			   }
    			   else
    			   {
    				   // Other users search every client in the db_global schema and also get cue
    				   // sheet, user and declarant columns, newest first. A work matches when its
    				   // edit field equals the name, or when a linked song has a person in role
    				   // 10, 11, 12 or 14 with that trimmed, upper-cased name.
    				   sSQL=String.format("select distinct dos.code,d.strg01,d.strg02,dos.titre,dos.duree_util,dos.aut_comp,dos.prod,dos.edit,dos.iswc ,d.tsp_date,d.cue_ident,i.mail,concat(i.nom,[nst] [nst],i.prenom),i.societe,dc.clt_raisoc from documents_oeuvres dos "
    					   	+ "left join documents d on d.code=dos.code_doc "
    					   	+ "left join inum_users i on i.code=d.code_user "
    					   	+ "left join documents_clients dc on dc.code_doc=d.code and dc.type_pcdi=[nst]P[nst] "
    					   	+ "left join ( "
    					   	+ "	select s.code_song_schema_clt, s.code_clt "
    					   	+ "		from %s.nst_songs s "
    					   	+ "		left join %s.nst_ind_sp sp on sp.code_song=s.code and sp.code_role in (10,11,12,14) "
    					   	+ "		left join ( "
    					   	+ "			select code,trim(upper(nom)) as nomansi from "
    					   	+ "			%s.nst_people  "
    					   	+ "		) people on people.code=sp.code_people  "
    					   	+ "		where people.nomansi=[nst]%s[nst] ) matches on matches.code_clt=dos.code_ori_clt and matches.code_song_schema_clt=dos.code_song_schema_clt "
    					   	+ "where (d.etat>=0 %s ) %s %s and ( "
    					   		+ "	trim(upper(dos.edit))=[nst]%s[nst] or matches.code_song_schema_clt is not null ) "
    					   	+ "ORDER BY d.tsp_date DESC ", "db_global","db_global","db_global",sStr,sRestrictState,sRestrict1,sRestrict2,sStr);
    			   }
    			   
    			   MyHttpSQL oSQL=new MyHttpSQL(1,false);
    			   
    			   ArrayList<Object[]> lst=new ArrayList<>();
    			   String[] strCols={"Prod title","Prod episode","Song","Timing","Composers","Album","Publisher","ISWC","Cue sheet Date","Cue sheet Number","User E-mail","User Name","User Company","Declarant"};
	    		  
    			   // A false return is turned into an exception so the catch shows the error and
    			   // the cursor is still reset.
    			   if(!oSQL.executeQuery(sSQL)){throw new Exception("sql query failed...");}
	    		   
	    		   while(oSQL.m_rs.next())
	    		   {
	    			   // Each row is read by 1-based column index through getOnlyString into a
	    			   // fixed 16-slot array.
	    			   Object o[]=new Object[16];
	    			   for(int i=0;i<o.length;i++)
	    			   {
	    				   o[i]=oSQL.getOnlyString(i+1);
	    			   }
	    			   
	    			   
	    			   lst.add(o);
	    		   }
	    		   
	    		   oSQL.close();
    			   
    			   JFrame f=new JFrame("Details");
    			   JScrollPane sp=new JScrollPane();
    			   
    			   // JTableObjects is built around the scroll pane, which is then added to the
    			   // frame.
    			   JTableObjects table=new JTableObjects(sp);
    			   table.showObjects(strCols, lst);
    			   f.add(sp);
    			   
    			   
    			   f.pack();
    			   // The explicit size overrides the packed size.
    			   f.setSize(1000, 600);
    			   f.setLocationRelativeTo(null);
    			   f.setVisible(true);
    		}
	    	else
	    	{
	    		MyMsg.showMsg(m_parent,"Under construction...");
	    	}
    	}
    	catch(Exception e)
    	{
    		MyMsg.showMsg(m_parent,"Error:"+e.getMessage());
    	}
    	m_parent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    
    
    /**
     * Stores the report type and validity filter and derives the matching column count and
     * headers. Example: NBCUEBYUSER gives 3 columns, last name, first name and "Total documents",
     * so instances made afterwards hold 3 objects. NONE and any unlisted type give 0 columns,
     * which makes getResult stop with an error.
     */
    public static void setType(Types type,boolean bOnlyValidDoc)
    {
      bOnlyValidState=bOnlyValidDoc;
      iType=type;
      if(iType==Types.NBCUEBYCLIENTS)
      {
        iNbCols=2;
        // Libs.name(17, n) provides the translated header text. Only the total column is a fixed
        // English string.
        lstCols=new String[] {Libs.name(17,9),"Total documents"};
      }
      else if(iType==Types.NBCUEBYPROD)
      {
        iNbCols=3;
        lstCols=new String[] {Libs.name(17,10),Libs.name(17,11),"Total documents"};
      }
      else if(iType==Types.NBCUEBYCATS)
      {
        iNbCols=2;
        lstCols=new String[] {Libs.name(17,12),"Total documents"};
      }
      else if(iType==Types.NBCUEBYUSER)
      {
        iNbCols=3;
        lstCols=new String[] {Libs.name(17,13),Libs.name(17,14),"Total documents"};
      }
      else if(iType==Types.NBCUEBYPUBLISHERS)
      {
        iNbCols=2;
        lstCols=new String[] {Libs.name(17,16),"Total titres"};
      }
      else if(iType==Types.NBMODIFSBYPROD)
      {
        iNbCols=3;
        lstCols=new String[] {Libs.name(17,10),Libs.name(17,11),"Total modifications"};
      }
      else
      {
        iNbCols=0;
        lstCols=new String[0];
      }
    }
    
    public static Types getType()
    {
      return iType;
    }
    
    public static String[] getCols()
    {
      return lstCols;
    }
    
    
    public Object getObject(int index)
    {
      return lstObjs[index];
    }
    
    public void setObject(int index,Object obj)
    {
    	lstObjs[index]=obj;
    }
    
    
    /**
     * Runs the aggregate query for the current type and returns one OneStat per non-skipped row.
     * It also writes the sum of all totals into labelForTotal. On any failure an error message is
     * shown and the rows gathered so far are returned, possibly none.
     */
    public static Vector<OneStat> getResult(String strDate1, String strDate2,JLabel labelForTotal,JComponent parent)
    {
    	m_parent=parent;
    	m_parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    	
    	Vector<OneStat> lstRes = new Vector<>();
    	
    	try{
    		// Catches a missing or NONE type before any SQL is built.
    		if(iNbCols==0)throw new Exception("total columns unknown for this type");
    		
    		// Both dates go through Globals.getDateFrom. The final flag differs between the start
    		// and end bounds, and the results are stored in each row for export.
    		String sDateFrom=Globals.getDateFrom(strDate1, 3, false);
    		String sDateTo=Globals.getDateFrom(strDate2, 3, true);
    		
    		String sRestrict1=(sDateFrom==null || sDateFrom.isEmpty())?"":String.format("and (tsp_date is null or tsp_date>=[nst]%s[nst])", sDateFrom);
    		String sRestrict2=(sDateTo==null || sDateTo.isEmpty())?"":String.format("and (tsp_date is null or tsp_date<=[nst]%s[nst])", sDateTo);
    		
    		 String strSQL="";
    		 String sRestrictState=bOnlyValidState==false?"":"and (d.etat&4)!=0";
    		 String sRestrictTypeUser=Globals.theUser.isPublisher() ? String.format(" AND i.def_client_web=%d ", Globals.ExternCltId):"";
    		 // Needed for the category query, which does not join inum_users. It restricts on
    		 // d.code_user through a subquery instead of on the i alias.
    		 String sRestrictClientUser=Globals.theUser.isPublisher() ? String.format(" AND d.code_user in (select code from inum_users where def_client_web=%d) ", Globals.ExternCltId):"";

    		 if(iType==Types.NBCUEBYCLIENTS)
    		 {
    			 // Every query's first column is a constant sort key, so labels begin at column 2.
    			 // Here the total is column 4: ordre, lib, lib2, tot.
    			 strSQL=String.format("select 3 as ordre ,clt.nom as lib "
    			 		+ ",null as lib2 "
    			 		+ ",count(d.*) as tot from clients_web clt "
    			 		+ "left join inum_users i on i.def_client_web=clt.code "
    			 		+ "left join documents d on d.code_user=i.code where (etat>=0 %s ) %s %s %s group by clt.nom "
    			 		+ "order by ordre ASC,tot DESC,lib ASC " 
    			 		,sRestrictState,sRestrict1,sRestrict2,sRestrictTypeUser);
    		 }
    		 else if(iType==Types.NBCUEBYPROD)
    		 {
    			 // Only users with bit 8 of type_user set are counted. The columns are ordre, nom,
    			 // prenom, lib2, tot, so the total is column 5.
    			 strSQL=String.format("select 1 as ordre ,i.nom,i.prenom "
    			 		+ ",null as lib2 "
    			 		+ ",count(d.*) as tot from documents d "
    			 		+ "left join inum_users i on i.code=d.code_user "
    			 		+ "where etat>=0 %s and (i.type_user&8)>0 %s %s %s group by i.nom,i.prenom order by ordre", 
    			 		sRestrictState,sRestrict1,sRestrict2,sRestrictTypeUser);
    		 }
    		 else if(iType==Types.NBCUEBYCATS)
    		 {
    			 // The label column is chosen by language: if Libs.getLang() returned 2, every
    			 // lib_%d becomes t.lib_2. Category names are also restricted to the current
    			 // country code.
    			 strSQL=String.format("select 1 as ordre,t.lib_%d as cat"
    			 		+ ",null,count(d.*) as tot from documents d "
    			 		+ "left join inum_projets_oeuvre_type t on t.code=d.code_type_oeuvre_1 and t.code_pays=%d "
    			 		+ "WHERE (d.etat is null or (d.etat>=0 %s )) and t.lib_%d is not null  %s %s %s "
    			 		+ "GROUP BY t.lib_%d "
    			 		+ "order by tot DESC,t.lib_%d ASC "
    			 		,Libs.getLang(),Globals.d_iPays,
    			 		sRestrictState,Libs.getLang(),sRestrict1,sRestrict2,sRestrictClientUser,Libs.getLang(),Libs.getLang());
    		 }
    		 else if(iType==Types.NBCUEBYUSER)
    		 {
    			 strSQL=String.format("select 1 as ordre ,i.nom,i.prenom ,null as lib2 ,count(d.*) as tot "
    			 		+ "from documents d "
    			 		+ "left join inum_users i on i.code=d.code_user where etat>=0 %s %s %s %s "
    			 		+ "group by i.nom,i.prenom order by tot DESC",
    			 		sRestrictState,sRestrict1,sRestrict2,sRestrictTypeUser);
    		 }
    		 else if(iType==Types.NBCUEBYPUBLISHERS)
    		 {
    			 if(Globals.theUser.isPublisher())
    			 {
    				 // Counts works per publisher name from two sources. The first is the work's
    				 // own edit field. The second is people in roles 10, 11, 12 or 14 on the
    				 // matching song in this client's catalogue. UNION removes duplicate (name,
    				 // work) pairs, so a work is counted once per name even when both sources give
    				 // it.
    				 strSQL=String.format("select distinct 1 as ordre,tmp.publish as lib,null as lib2,count(tmp.co) as tot from ( "
	    			 		+ "select trim(upper(dos.edit)) as publish,dos.code as co from documents_oeuvres dos "
	    			 		+ "left join ( "
	    			 		+ "	select d.code from documents d "
	    			 		+ "	left join inum_users i on i.code=d.code_user "
	    			 		+ "	where (d.etat>=0 %s) %s        %s %s ) docs on docs.code=dos.code_doc "
	    			 		+ "where docs.code is not null "
	    			 		+ "union "
	    			 		+ "select trim(upper(p.nom)) as publish,dos.code as co from documents_oeuvres dos "
	    			 		+ "left join ( "
	    			 		+ "	select d.code from documents d "
	    			 		+ "	left join inum_users i on i.code=d.code_user "
	    			 		+ "	where (d.etat>=0 %s) %s        %s %s ) docs on docs.code=dos.code_doc "
	    			 		+ "left join %snst_songs s on dos.code_ori_clt=%d and s.code=dos.code_song_schema_clt "
		    			 		+ "left join %snst_ind_sp sp on sp.code_song=s.code and sp.code_role in (10,11,12,14) "
		    			 		+ "left join %snst_people p on p.code=sp.code_people "
	    			 		+ "where docs.code is not null and p.nom is not null "
	    			 		+ ") tmp "
	    			 		+ "group by publish "
	    			 		+ "order by publish "
	    			 		, sRestrictState,sRestrictTypeUser,sRestrict1,sRestrict2,
	    			 		sRestrictState,sRestrictTypeUser,sRestrict1,sRestrict2,Globals.m_schema,Globals.ExternCltId,Globals.m_schema,Globals.m_schema);
    			 }
    			 else
    			 {
    				 // Same two-source count, but across all clients in db_global, matching songs
    				 // by both client code and song schema code.
    				 strSQL=String.format("select distinct 1 as ordre,tmp.publish as lib,null as lib2,count(tmp.co) as tot from ( "
	    			 		+ "select trim(upper(dos.edit)) as publish,dos.code as co from documents_oeuvres dos "
	    			 		+ "left join ( "
	    			 		+ "	select d.code from documents d "
	    			 		+ "	left join inum_users i on i.code=d.code_user "
	    			 		+ "	where (d.etat>=0 %s) %s        %s %s ) docs on docs.code=dos.code_doc "
	    			 		+ "where docs.code is not null "
	    			 		+ "union "
	    			 		+ "select trim(upper(p.nom)) as publish,dos.code as co from documents_oeuvres dos "
	    			 		+ "left join ( "
	    			 		+ "	select d.code from documents d "
	    			 		+ "	left join inum_users i on i.code=d.code_user "
	    			 		+ "	where (d.etat>=0 %s) %s        %s %s ) docs on docs.code=dos.code_doc "
	    			 		+ "left join %s.nst_songs s on dos.code_ori_clt=s.code_clt and s.code_song_schema_clt=dos.code_song_schema_clt "
		    			 		+ "left join %s.nst_ind_sp sp on sp.code_song=s.code and sp.code_role in (10,11,12,14) "
		    			 		+ "left join %s.nst_people p on p.code=sp.code_people "
	    			 		+ "where docs.code is not null and p.nom is not null "
	    			 		+ ") tmp "
	    			 		+ "group by publish "
	    			 		+ "order by publish "
	    			 		, sRestrictState,sRestrictTypeUser,sRestrict1,sRestrict2,sRestrictState,sRestrictTypeUser,sRestrict1,sRestrict2,
	    			 		"db_global","db_global","db_global");
    			 }
    		 }
    		 
    		 MyHttpStatement state=new MyHttpStatement();
    		 MyHttpResultSet rs=state.executeQuery(strSQL);
    		 
    		 int iTotal=0;
    		 
    		 while(rs.next())
    		 {
    			 
    			 // Each row object carries the converted dates so export can rebuild the same
    			 // period.
    			 OneStat st=new OneStat(sDateFrom,sDateTo);
    			 if(iType==Types.NBCUEBYCLIENTS)
    			 {
    				// The total is added before the zero check, so skipped rows still contribute 0
    				// and the label always equals the sum over all returned rows.
    				int iTot=rs.getInt(4);
     				 
    				iTotal+=iTot;
     				 if(iTot==0)continue;
     				 st.setObject(0,rs.getOnlyString(2));//clt
     				 st.setObject(1,rs.getOnlyString(4));//tot
    			 }
    			 else if(iType==Types.NBCUEBYPROD)
    			 {
    			 	iTotal+=rs.getInt(5);
    				 st.setObject(0,rs.getOnlyString(2));//nom
    				 st.setObject(1,rs.getOnlyString(3));//prenom
    				 st.setObject(2,rs.getOnlyString(5));//tot
    			 }
    			 else if(iType==Types.NBMODIFSBYPROD)
    			 {
    			 	iTotal+=rs.getInt(5);
    				 st.setObject(0,rs.getOnlyString(2));
    				 st.setObject(1,rs.getOnlyString(3));
    				 st.setObject(2,rs.getOnlyString(5));
    			 }
    			 else if(iType==Types.NBCUEBYCATS)
    			 {
    			 	iTotal+=rs.getInt(4);
    				 st.setObject(0,rs.getOnlyString(2));
    				 st.setObject(1,rs.getOnlyString(4));//tot
    			 }
    			 else if(iType==Types.NBCUEBYUSER)
    			 {
    				 int iTot=rs.getInt(5);
    				 iTotal+=iTot;
    				 if(iTot==0)continue;
    				 st.setObject(0,rs.getOnlyString(2));
    				 st.setObject(1,rs.getOnlyString(3));
    				 st.setObject(2,rs.getOnlyString(5));
    			 }
    			 else if(iType==Types.NBCUEBYPUBLISHERS )
    			 {
    				int iTot=rs.getInt(4);
     				 
    				iTotal+=iTot;
     				 if(iTot==0)continue;
     				 st.setObject(0,rs.getOnlyString(2));//publisher
     				 st.setObject(1,rs.getOnlyString(4));//tot
    			 }
    			 lstRes.add(st);
    		 }
    		 
    		 // Not reached after an exception, so the label then keeps its previous text.
    		 labelForTotal.setText(String.format("%d",iTotal));
    		 
    		 rs.close();
    		 state.close();
    	}
    	catch(Exception e)
    	{
    		MyMsg.showMsg(null,"Error loading stats: "+e.getMessage());
    	}
    	
    	m_parent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    	
    	return lstRes;
    }
    

}
