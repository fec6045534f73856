/*
 * Shows a list of songs in an editable Swing table whose column layout depends on whether
 * Globals.ExternCltPrefix is "ETC" and on whether the user is an admin with Globals.d_iPays equal
 * to 77. The model keeps the songs in vObjects and a separate vItems list of OneItem indexes into
 * it; vItems gives the displayed rows and their order, so the title filter in fill rebuilds only
 * vItems. Visible column positions are mapped to positions in the full column list through
 * allColsVisible, so getMyValueAt and setMyValueAt can switch on a fixed field layout while
 * columns are hidden. Cell edits go through the model's setValueAt, which can record undo actions,
 * and a duration edit makes the parent view recalculate timings. init must run before the other
 * methods, since it creates the model.
 */
package zalriza;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.UndoableEditListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

public class JTableSongs extends JTableTpl
{
	/**
	 * Null until init; most methods read it without a null check.
	 */
	ModelSongs		m_model;
	/**
	 * Names of the currently visible columns, replaced whenever setColumnVisible rebuilds the
	 * list.
	 */
	String[]	m_strCols;
	boolean		m_bAscending;
	LstColToolTips	m_tips;

	/**
	 * Receives calculateTimings after a duration cell is edited.
	 */
	EasyDeclareFixedView 	m_parent;
	/**
	 * When true, setMyValueAt returns before writing any field.
	 */
	boolean 		bReadOnly;
	   
	/**
	 * Puts this table into the scroll pane's viewport and applies the default row color and a
	 * 10-point font.
	 */
	public JTableSongs(JScrollPane pane, EasyDeclareFixedView p)
	{
		super(false);
		m_parent = p;
		m_model = null;
		m_strCols = null;
        pane.setViewportView(this);
        pane.getViewport().setBackground(m_colLine1); 
        m_bAscending = false;
        
        setBackground(OneColor.m_colLine1);
 		setFont(new Font("SansSerif", Font.PLAIN, 10));
 		bReadOnly = false;
	}
	
	/**
	 * Row is a displayed row, so it goes through vItems to reach the song in vObjects.
	 */
	public OneSong getObjectAt(int row)
	{
		return m_model.vObjects.get(m_model.vItems.get(row).iIndex);
	}
	public void setReadOnly(boolean bv)
	{
 		bReadOnly = bv;
	}
	/**
	 * Removes the song and its row, then shifts down every index above the removed one so the
	 * remaining items still point to the same songs. For example, removing the item with index 2
	 * turns indexes 3 and 5 into 2 and 4.
	 */
	public void deleteAt(int row)
	{
		m_model.vObjects.removeElementAt(m_model.vItems.elementAt(row).iIndex);
		
		// Read before the item is removed, so this is the same index used for vObjects just above.
		int iRemovedIndex = m_model.vItems.elementAt(row).iIndex;
		m_model.vItems.removeElementAt(row);
        for(int i=0;i<getRowCount();i++)
    	{
        	if (m_model.vItems.elementAt(i).iIndex > iRemovedIndex)
        		m_model.vItems.elementAt(i).iIndex--;
    	}
		m_model.fireTableDataChanged();
	}
	
	/**
	 * Every cell accepts the editor; the actual write is still blocked by bReadOnly and ignored by
	 * setMyValueAt for columns it has no case for.
	 */
	public boolean isCellEditable(int row, int col)
	{
		return true;
	}
	
	/**
	 * In "ETC" mode this returns a new vector holding the displayed songs in row order, so a
	 * filter or sort shows up in the result. Otherwise it returns the model's vObjects vector
	 * itself, with every song in stored order.
	 */
	public Vector<OneSong> getSongs()
	{
		if (Globals.ExternCltPrefix.equals("ETC"))
		{
			if (m_model == null || m_model.vObjects == null)
				return new Vector<OneSong>();
			
			Vector<OneSong> lstRes = new Vector<OneSong>();
			for(int i=0;i<m_model.vItems.size();i++)
			{
				lstRes.add(m_model.vObjects.get(m_model.vItems.get(i).iIndex));
			}
			return lstRes;
		}
		else
		{
			return m_model == null ||m_model.vObjects == null ? 
					new Vector<OneSong>() : m_model.vObjects;
		}
	}

	/**
	 * Builds the column names, installs a new model, sizes the columns, optionally enables undo
	 * and sets up header tool tips. Passing null for bUndoable leaves the undo state untouched.
	 */
	public void init(Boolean bUndoable, Boolean bAllEditable)
	{
		if (Globals.ExternCltPrefix.equals("ETC"))
		{
			// Eight columns in "ETC" mode, fifteen for an admin with d_iPays 77, twelve otherwise.
			// These positions must match the switch cases in getMyValueAt and setMyValueAt.
			m_strCols = new String [] { 
					Libs.name (11, 15), 
					Libs.name (11, 16), 
					Libs.name (11, 17), 
					Libs.name (11, 18), 
					Libs.name (11, 84), 
					"Util.", 
					"TC in", 
					"TC out"};
		}
		else
		{
			m_strCols = Globals.theUser.isAdmin() && Globals.d_iPays == 77 ? new String [] { 
					Libs.name (11, 15), 
					Libs.name (11, 16), 
					"Cocv", 
					Libs.name (11, 17), 
					"Ipi", 
					Libs.name (11, 18), 
					"Ipi",
					Libs.name (11, 19), 
					Libs.name (11, 20), 
					"Util.", 
					"Them.", 
					"Typ.", 
					"Cont.",
					"TC in", 
					"TC out"} : new String [] { 
					Libs.name (11, 15), 
					Libs.name (11, 16), 
					Libs.name (11, 17), 
					Libs.name (11, 18), 
					Libs.name (11, 19), 
					Libs.name (11, 20), 
					"Util.", 
					"Them.", 
					"Typ.", 
					"Cont.", 
					"TC in", 
					"TC out"};
		}
		m_model = new ModelSongs(m_strCols);
		// The column model is built from this model, so the sizing calls below must come after
		// setModel.
		super.setModel(m_model);

		if (!Globals.ExternCltPrefix.equals("ETC"))
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		
		setColSizeWithText(0, "Durée ", "", "");
		setColSizeWithText(1, "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx", "xxxxxx", null);
		// The admin layout inserts three extra columns (Cocv and two Ipi) before the album field,
		// so every later column position shifts by 3.
		int iMore = Globals.theUser.isAdmin() && Globals.d_iPays == 77 ? 3 : 0;
		setColSizeWithText(4 + iMore, "RMP00500", "", null);
		if (Globals.ExternCltPrefix.equals("ETC"))
		{
			setColSizeWithText(5, "Cont. ", "", "");
			setColSizeWithText(6, "00:00:00:00 ", "", "");
			setColSizeWithText(7, "00:00:00:00 ", "", "");
		}
		else
		{
			setColSizeWithText(5 + iMore, "0000000000000", "", "");
			setColSizeWithText(6 + iMore, "Util. ", "", "");
			setColSizeWithText(7 + iMore, "Them. ", "", "");
			setColSizeWithText(8 + iMore, "Typ. ", "", "");
			setColSizeWithText(9 + iMore, "Cont. ", "", "");
			setColSizeWithText(10 + iMore, "00:00:00:00 ", "", "");
			setColSizeWithText(11 + iMore, "00:00:00:00 ", "", "");
		}
		
		if (bUndoable != null)
		{
			enableUndo(bUndoable);
			if (bUndoable)
				m_model.addUndoableEditListener(m_manager);
		}
		//
		// cree les colonnes comme modifiables
		setColumnObject(-1, types.COL_EDIT, bAllEditable, null);
	    // Swing's JTable ends any cell edit when the table loses focus, so text typed into a cell
	    // is not left pending.
	    putClientProperty("terminateEditOnFocusLost", Boolean.TRUE); 

		//
		// active les tool tips sur certaines colonnes
		m_tips = new LstColToolTips();
		// The tool tip indexes also add iMore, so an admin with d_iPays 77 in "ETC" mode gets the
		// shifted position.
		if (Globals.ExternCltPrefix.equals("ETC"))
		{
			m_tips.setToolTip(getColumnModel().getColumn(6+iMore), 1);
		}
		else
		{
			m_tips.setToolTip(getColumnModel().getColumn(6+iMore), 1);
			m_tips.setToolTip(getColumnModel().getColumn(7+iMore), 2);
			m_tips.setToolTip(getColumnModel().getColumn(8+iMore), 3);
			m_tips.setToolTip(getColumnModel().getColumn(9+iMore), 4);
		}
		getTableHeader().addMouseMotionListener(m_tips);
	}
	/**
	 * Also passes the colors to the fixed-columns table when one exists, so both tables show the
	 * same alternating rows.
	 */
	public void setColorLines(Color l1, Color l2)
	{
		m_colLine1 = l1;
		m_colLine2 = l2;
		setBackground(l1);
		if (m_fixedColsTable != null)
			m_fixedColsTable.setColorLines(l1, l2);
	}

	/**
	 * Widths are text widths in the current font plus 15 pixels of padding. An empty strMin keeps
	 * the preferred width as the minimum. A non-null strMax sets the maximum from that minimum,
	 * and an empty strMax then makes the column a fixed width. For example ("Durée ", "", "")
	 * gives minimum, preferred and maximum all equal to width("Durée ")+15. For column 1, ("x"*40,
	 * "xxxxxx", null) gives a minimum of width("xxxxxx")+15 and no maximum.
	 */
	public void setColSizeWithText(int iCol, String strPrefered, String strMin, String strMax)
	{
		// A null preferred text hides the column by forcing every width to 0.
		if (strPrefered == null)
		{
			// masque la colonne
			getColumnModel().getColumn(iCol).setWidth(0);
			getColumnModel().getColumn(iCol).setMinWidth(0);
			getColumnModel().getColumn(iCol).setMaxWidth(0);
			
			return;
		}
		
		FontMetrics fm = getFontMetrics(getFont());
		int iMaxSize;
		iMaxSize = fm.stringWidth(strPrefered);
		
		getColumnModel().getColumn(iCol).setPreferredWidth(iMaxSize+15);
		if (strMin == null || strMin.length() != 0)
			iMaxSize = fm.stringWidth(strMin);
		if (strMax != null)
		{
			getColumnModel().getColumn(iCol).setMaxWidth(iMaxSize+15);
			if (strMax == null || strMax.length() != 0)
				iMaxSize = fm.stringWidth(strMax);
		}
		
		getColumnModel().getColumn(iCol).setMinWidth(iMaxSize+15);
	}
	

    /**
     * One displayed row, holding the position of its song in vObjects.
     */
    protected class OneItem
    {
    	Integer iIndex;
    	
    	public OneItem(int iS)
    	{
    		iIndex = iS;
    	}
    }
 	
	/**
	 * Keeps the songs of vS as the model's list and shows either all of them or only those whose
	 * title contains strSearch, ignoring case. Pattern.quote makes regex characters in the search
	 * text match literally. For example, "ab" against "Abba", "Cab" and "Xy" keeps items 0 and 1.
	 */
	public void fill(Vector<OneSong> vS, String strSearch)
	{
		String		strRegSearch = null;
		
		if (strSearch != null)
		{
			strRegSearch = String.format("(?i).*%s.*", Pattern.quote(strSearch));
		}
		
		if (m_model.vItems != null)
			m_model.vItems.clear();
		else
			m_model.vItems = new Vector<OneItem>();
		for(int i=0;vS != null && i<vS.size();i++)
		{
			if (strRegSearch == null)
				m_model.vItems.add(new OneItem(i));
			else
			{
				OneSong c = (OneSong)vS.get(i);
				
				if (c.strTitre.matches(strRegSearch))
				{
					m_model.vItems.add(new OneItem(i));
				}
			}
		}
		// The caller's vector becomes the model's storage, so edits in the table change the
		// caller's songs.
		m_model.vObjects = (vS != null) ? vS : new Vector<OneSong>();
		m_model.fireTableDataChanged();
		
		// A new fill re-applies the current undo setting and hooks the inherited undo manager to
		// the model again.
		enableUndo(m_undoable);
		
		if (m_undoable)
			m_model.addUndoableEditListener(m_manager);
			
		Runtime.getRuntime().gc();
	}
	
	public void sortByTcInOut()
	{
		// vObjects is sorted first and vItems second; item indexes are moved to the new positions
		// of the songs they pointed to before the second comparator reads strTcIn through them.
		Vector<OneSong> vOld = new Vector<OneSong>(m_model.vObjects);
		// vOld keeps the positions from before the sort, which remapItems needs to find each
		// item's song.
		Collections.sort(m_model.vObjects,
				new Comparator<OneSong>()
				{
					public int compare(OneSong o1, OneSong o2)
					{
						String s1 = o1.strTcIn;
						String s2 = o2.strTcIn;
						return s1.compareTo(s2);
					}
				});
		remapItems(vOld);
		// String.compareTo compares character by character, so timecodes only sort in time order
		// when they are zero-padded to the same width, as in the "00:00:00:00" column sample.
		Collections.sort(m_model.vItems,
				new Comparator<OneItem>()
				{
					public int compare(OneItem o1, OneItem o2)
					{
						String s1 = m_model.vObjects.get(o1.iIndex).strTcIn;
						String s2 = m_model.vObjects.get(o2.iIndex).strTcIn;
						return s1.compareTo(s2);
					}
				});
		m_model.fireTableDataChanged();
	}
	/**
	 * Same two-stage sort as sortByTcInOut, ordering by strProd first and by strTcIn when the
	 * producers are equal.
	 */
	public void sortByProdAndTimecodes()
	{
		Vector<OneSong> vOld = new Vector<OneSong>(m_model.vObjects);
		Collections.sort(m_model.vObjects,
				new Comparator<OneSong>()
				{
					public int compare(OneSong o1, OneSong o2)
					{
						int iRes = 0;
						String sProd1 = o1.strProd;
						String sProd2 = o2.strProd;
						iRes = sProd1.compareTo(sProd2);
						if (iRes == 0)
							iRes = o1.strTcIn.compareTo(o2.strTcIn);
						return iRes;
					}
				});
		remapItems(vOld);
		Collections.sort(m_model.vItems,
				new Comparator<OneItem>()
				{
					public int compare(OneItem o1, OneItem o2)
					{
						int iRes = 0;
						String sProd1 = m_model.vObjects.get(o1.iIndex).strProd;
						String sProd2 = m_model.vObjects.get(o2.iIndex).strProd;
						iRes = sProd1.compareTo(sProd2);
						if (iRes == 0)
							iRes = m_model.vObjects.get(o1.iIndex).strTcIn.compareTo(m_model.vObjects.get(o2.iIndex).strTcIn);
						return iRes;
					}
				});
		m_model.fireTableDataChanged();
	}

	/**
	 * Rewrites each item's index to where its song now sits in vObjects. The songs are matched by
	 * reference (==), so two equal but distinct songs stay distinct. The lookup is a linear scan
	 * for each item.
	 */
	private void remapItems(Vector<OneSong> vOld)
	{
		for (OneItem oi : m_model.vItems)
		{
			OneSong s = vOld.get(oi.iIndex);
			for (int i=0;i<m_model.vObjects.size();i++)
			{
				if (m_model.vObjects.get(i) == s)
				{
					oi.iIndex = i;
					break;
				}
			}
		}
	}

	/**
	 * Only "ETC" mode sorts here; in other modes a header sort request leaves the rows as they
	 * are. The date and number flags are read at the full column position, not the visible one.
	 */
	protected void sortColumn(final int index, boolean ascending)
	{
		if (Globals.ExternCltPrefix.equals("ETC"))
		{
			Collections.sort(m_model.vItems, new JTableTpl.ColumnSorter(index, ascending, 
					m_colsDates == null ? false : m_colsDates[getVisibleCol(index)].booleanValue(), 
					m_colsNumbers == null ? false : m_colsNumbers[getVisibleCol(index)].intValue() >= 0));
	
			((AbstractTableModel)getModel()).fireTableDataChanged();
		}
	}
	
	/**
	 * names lists the visible columns and allColsNames lists all columns. The constructor makes
	 * them the same array until setColumnVisible gives names a new one.
	 */
	private		class ModelSongs extends AbstractTableModel
	{
		String[] 			names, allColsNames;
		Boolean[]			allColsVisible;
		
		Vector<OneSong>		vObjects;
		Vector<OneItem>		vItems;
		
	    public ModelSongs(String[]cols)
	    {
	    	if (cols != null)
	    	{
	    		names = cols;
	    		allColsNames = cols;
	    		allColsVisible = new Boolean[allColsNames.length];
	    		for(int i=0;i<allColsVisible.length;i++)
	    			allColsVisible[i] = true;
	    	}
	    	vItems = new Vector<OneItem>();
	    	vObjects = new Vector<OneSong>();
	    }
	    
	    /**
	     * With obj null the song comes from the displayed row; with a song given, row is not read,
	     * which lets getObjectValueFromItem pass -1. col is a visible position, and getVisibleCol
	     * turns it into the full position that the switch expects. A null field shows as an empty
	     * string, so every result is a String.
	     */
	    private String getMyValueAt(Object obj, int row, int col)
	    {
	        if (obj == null)
	        {
		    	OneItem oi = (OneItem)vItems.elementAt(row);
		        obj = vObjects.elementAt(oi.iIndex);
	        }
	        OneSong s = (OneSong)obj;
	        Object strRes = null;
	        if (Globals.ExternCltPrefix.equals("ETC"))
	        {
		        switch (getVisibleCol(col))
		        {
		        case 0: 	strRes = s.strDuree; break;
		        case 1:		strRes = s.strTitre; break;
		        case 2: 	strRes = s.strAutComp; break;
		        case 3: 	strRes = s.strEdit; break;
		        case 4: 	strRes = s.strProd; break;
		        case 5: 	strRes = s.getUtilLibSel(1, true); break;
		        case 6: 	strRes = s.strTcIn; break;
		        case 7: 	strRes = s.strTcOut; break;
		        case 8: 	strRes = s.strExternId1 == null ? "" : s.strExternId1; break;
		        }
	        }
	        else
	        {
		    	if (Globals.theUser.isAdmin() && Globals.d_iPays == 77)
		    	{
			        switch (getVisibleCol(col))
			        {
			        case 0: 	strRes = s.strDuree; break;
			        case 1:		strRes = s.strTitre; break;
			        case 2: 	strRes = s.strCocv; break;
			        case 3: 	strRes = s.strAutComp; break;
			        case 4: 	strRes = s.strAutCompIpi; break;
			        case 5: 	strRes = s.strEdit; break;
			        case 6: 	strRes = s.strEditIpi; break;
			        case 7:		strRes = s.strRefAlb; break;
			        case 8: 	strRes = s.strIswc; break;
			        case 9: 	strRes = s.getUtilLibSel(1, true); break;
			        case 10: 	strRes = s.getUtilLibSel(2, true); break;
			        case 11: 	strRes = s.getUtilLibSel(3, true); break;
			        case 12: 	strRes = s.getUtilLibSel(4, true); break;
			        case 13: 	strRes = s.strTcIn; break;
			        case 14: 	strRes = s.strTcOut; break;
			        }
		    	}
		    	else
		    	{
			        switch (getVisibleCol(col))
			        {
			        case 0: 	strRes = s.strDuree; break;
			        case 1:		strRes = s.strTitre; break;
			        case 2: 	strRes = s.strAutComp; break;
			        case 3: 	strRes = s.strEdit; break;
			        case 4:		strRes = s.strRefAlb; break;
			        case 5: 	strRes = s.strIswc; break;
			        case 6: 	strRes = s.getUtilLibSel(1, true); break;
			        case 7: 	strRes = s.getUtilLibSel(2, true); break;
			        case 8: 	strRes = s.getUtilLibSel(3, true); break;
			        case 9: 	strRes = s.getUtilLibSel(4, true); break;
			        case 10: 	strRes = s.strTcIn; break;
			        case 11:	strRes = s.strTcOut; break;
			        case 12: 	strRes = s.strExternId1 == null ? "" : s.strExternId1; break;
			        }
		    	}
	        }
	        
	        return strRes == null ? "" : strRes.toString();
	    }
	    
	    /**
	     * The song is found before the read-only check, so an invalid row fails even on a
	     * read-only table. Only the text columns have cases here; utilisation and timecode columns
	     * are not written.
	     */
	    private void setMyValueAt(Object aValue, int row, int col)
	    {
	    	OneSong s = (OneSong)vObjects.elementAt(vItems.elementAt(row).iIndex);
	        int iCol = getVisibleCol(col);
	        
	        if (bReadOnly)
	        	return;
	        
	        if (Globals.ExternCltPrefix.equals("ETC"))
	        {
		        switch (iCol)
		        {
		        // Durations in range 0 to 3599 are stored as minutes and seconds. For example, 185
		        // gives 185/60 = 3 and 185-180 = 5, which is "03'05''". Any other value, or a
		        // parse failure, falls back to getTimingFromOneTCs. An exception there is
		        // swallowed and leaves strDuree unchanged.
		        case 0: 	try
	        				{
			        			boolean		bOk = false;
	        					String strNewDuree = aValue.toString();
	        					
	        					try
	        					{
	        						int iNewDuree = Globals.getIntDureeFromText(strNewDuree);
	        						if (iNewDuree >= 0 && iNewDuree < 3600)
	        						{
	        							bOk = true;
	        							s.strDuree = String.format("%02d'%02d''", (iNewDuree/60), (iNewDuree-(iNewDuree/60)*60));
	        						}
	        					}
	        					catch (Exception ee)
	        					{
	        					}
	        					if (bOk == false)
	        					{
	        						strNewDuree = aValue.toString();
	        						
	        						s.strDuree = ImportFileNewSongs.getTimingFromOneTCs(strNewDuree);
	        					}
	        				}
	        				catch (Exception e)
	        				{
	        				}
	        			 	break;
		        case 1:		s.strTitre = aValue.toString(); break;
		        case 2: 	s.strAutComp = aValue.toString(); break;
		        case 3: 	s.strEdit = aValue.toString();	break;
		        case 4:		s.strProd = aValue.toString();	break;
		        }
	        }
	        else
	        {
		    	if (Globals.theUser.isAdmin() && Globals.d_iPays == 77)
		    	{
			        switch (iCol)
			        {
			        case 0: 	s.strDuree = ImportFileNewSongs.getTimingFromOneTCs(aValue.toString()); break;
			        case 1:		s.strTitre = aValue.toString(); break;
			        case 2: 	s.strCocv = aValue.toString(); break;
			        case 3: 	s.strAutComp = aValue.toString(); break;
			        case 4: 	s.strAutCompIpi = aValue.toString(); break;
			        case 5: 	s.strEdit = aValue.toString(); break;
			        case 6: 	s.strEditIpi = aValue.toString();break;
			        case 7:		if (Globals.ExternCltPrefix.equals("ETC"))
			        				s.strProd = aValue.toString(); 
			        			else
			        				s.strRefAlb = aValue.toString(); break;
			        case 8: 	s.strIswc = aValue.toString();break;
			        }
		    	}
		    	else
		    	{
			        switch (iCol)
			        {
			        case 0: 	s.strDuree = ImportFileNewSongs.getTimingFromOneTCs(aValue.toString()); break;
			        case 1:		s.strTitre = aValue.toString(); break;
			        case 2: 	s.strAutComp = aValue.toString(); break;
			        case 3: 	s.strEdit = aValue.toString(); break;
			        case 4:		if (Globals.ExternCltPrefix.equals("ETC"))
			        				s.strProd = aValue.toString(); 
			        			else
			        				s.strRefAlb = aValue.toString(); break;
			        case 5: 	s.strIswc = aValue.toString(); 	break;
			        }
		    	}
	        }
	        // This runs for any accepted write to column 0, even when the text could not be
	        // parsed.
	        if (iCol == 0)
	        {
	        	// la duree a change, recalcule les timings
	        	m_parent.calculateTimings();
	        }
	        
	        m_bForceEdit = false;
	    }

	    public Object getValueAt(final int row, final int col)
	    {
	    	return getMyValueAt(null, row, col);
	    }
	    /**
	     * The table's edits use the undo setting that is current at the moment of the edit.
	     */
	    public void setValueAt(final Object aValue, final int row, final int column)
	    {
	    	setValueAt(aValue, row, column, m_undoable);
	    }
	    
		private void addUndoableEditListener(UndoableEditListener listener)
		{
			listenerList.add(UndoableEditListener.class, listener);
		}

		/**
		 * With undo on, the old value is captured as its display string before the write, so an
		 * undo later writes that string back through setMyValueAt. Each single edit becomes its
		 * own undo action.
		 */
		private		void setValueAt(final Object aValue, final int row, final int column, boolean undoable)
	    {
			if (undoable == false)
			{
				setMyValueAt(aValue, row, column);
			    fireTableCellUpdated(row, column);
			}
			else
			{
				Object[] objOld = new Object[1];
				objOld[0] = getValueAt(row, column);
				setMyValueAt(aValue, row, column);
			    fireTableCellUpdated(row, column);
		    	UndoableEditListener[] listeners = 
		    		getListeners(UndoableEditListener.class);
		    	
		    	saveUndoAction(listeners, objOld, new Object[] { aValue }, 
		    			new int[]{row}, new int[]{column});
			}
	    }
		/**
		 * Applies a batch of values as one undo action. Each column is converted from view to
		 * model position in place, so the caller's c array changes, and the converted positions
		 * are the ones recorded. The per-cell writes pass undoable false so no extra actions are
		 * recorded.
		 */
		private		void changeValues(Object[] objOld, Object[] objNew, int[] r, int[] c)
		{
			UndoableEditListener[] listeners = null;
			if (m_undoable)
				listeners = getListeners(UndoableEditListener.class);
        	for (int i=0;i<objNew.length;i++)
        	{
        		c[i] = convertColumnIndexToModel(c[i]);
        		setValueAt(objNew[i], r[i], c[i], false);
        	}
        	if (m_undoable)
        		saveUndoAction(listeners, objOld, objNew, r, c);
		}
	    public int getColumnCount()
	    {
	    	if (names == null)
	    		return 0;
	    	return names.length;
	    }
	    public int getRowCount()
	    {
			return vItems.size();
	    }
	    public String getColumnName(int column)
	    {
	        return names[column];
	    }
	    /**
	     * The class is taken from the value in row 0; getMyValueAt always returns a String.
	     */
	    public Class getColumnClass(int col)
		{
			return getValueAt(0,col).getClass();
		}
    }

	/**
	 * col is a full column position, not a visible one.
	 */
	private boolean isColumnVisible(int col)
	{
		return m_model.allColsVisible[col];
	}

	@Override
	protected String getObjectValueFromItem(Object oi, int col) 
	{
		 // Passes the song directly, so getMyValueAt skips the row lookup.
		 return m_model.getMyValueAt(m_model.vObjects.get(((OneItem)oi).iIndex), -1, col);
	}

	@Override
	protected void setUndoRedoValue(Object[] o, int[] row, int[] col, boolean bUndo) 
	{
		// Writes with undoable false so that replaying an undo or redo does not record a new
		// action; bUndo is not read.
		for (int i=0;i<o.length;i++)
		{
			m_model.setValueAt(o[i], row[i], col[i], false);
		}
	}

	@Override
	protected void interfaceSetValues(Object[] objOld, Object[] objNew, int[] r, int[] c) 
	{
		 m_model.changeValues(objOld, objNew, r, c);
	}

	/**
	 * Converts a displayed row to the song's position in vObjects.
	 */
	@Override
	protected int getRealRow(int row) 
	{
		return m_model.vItems.get(row).iIndex;
	}
	 
	@Override
	protected int getAllColumnCount() 
	{
		return m_model.allColsNames.length;
	}
	
	/**
	 * Counts visible flags until the count reaches col and returns that full position. For
	 * example, flags [true, false, true] with col 1 returns 2. A col past the last visible column
	 * returns 0.
	 */
	@Override
	protected int getVisibleCol(int col)
	{
		int vcol = -1;
		
		for(int i=0;i<m_model.allColsVisible.length;i++)
		{
			if (m_model.allColsVisible[i] == true)
				vcol++;
			 if (col == vcol)
			 	return i;
		}
		return 0;
	}

	@Override
	protected JComponent interfaceSuggestGetComponent()
	{
		return null;
	}
	
	@Override
	protected void setColumnVisible(int col, boolean bVisible)
	{
		// For -1 every flag is set to bVisible; showing all restores the full name list.
		if (col == -1) // all columns
		{
			if (bVisible)
			{
				m_strCols = m_model.allColsNames;
			}
			for(int i=0;i<m_model.allColsVisible.length;i++)
				m_model.allColsVisible[i] = bVisible;
			m_model.names = m_strCols;
			m_model.fireTableStructureChanged();
			return;
		}
		// The view position is first converted to a model position and then to a position in the
		// full column list.
		int	realCol =  getVisibleCol(convertColumnIndexToModel(col));
		
		// The flag is indexed by the full column list, while names is rebuilt from the visible
		// flags; getVisibleCol maps the visible model index to the full one.
		m_model.allColsVisible[realCol] = bVisible ? true : false;
		
		// names is rebuilt in full-list order from the flags. For example, hiding view column 1 of
		// [A, B, C] leaves [A, C].
		int nb = 0;
		for(int i=0;i<m_model.allColsVisible.length;i++)
			if (m_model.allColsVisible[i] == true)
	 			nb++;
		m_strCols = new String[nb];
		int j=0;
		for(int i=0;i<m_model.allColsVisible.length;i++)
		{
			if (m_model.allColsVisible[i] != false)
				m_strCols[j++] = m_model.allColsNames[i];
		}
		m_model.names = m_strCols;
		// A structure change rebuilds the TableColumns and drops their editors, so the combo
		// editors are attached again below. m_colsCombos is indexed by visible position.
		m_model.fireTableStructureChanged();
		int ic = -1;
		for(int i=0;i<getAllColumnCount();i++)
		{
			if (isColumnVisible(i))
			{
				ic++;
				if (m_colsCombos != null && m_colsCombos[ic] != null) 
				{
					TableColumnModel cm = getColumnModel();
					cm.getColumn(convertColumnIndexToModel(ic)).setCellEditor(new MyTableCellEditor());
				}
			}
		}
	}

	/**
	 * The new row always appears at the end, even when fill filtered the list with a search
	 * string.
	 */
	public void addSong(OneSong s)
	{
		m_model.vObjects.add(s);
		m_model.vItems.add(new OneItem(m_model.vObjects.size()-1));
		((AbstractTableModel)getModel()).fireTableDataChanged();
	}


	
	@Override
	protected void addNbLines(int inb) 
	{
		// Each blank song gets empty texts, a zero duration and an iSumUtil value that depends on
		// the mode. It is appended to vObjects and shown as a new last row.
		for(int i=0;i<inb;i++)
		{
			OneSong oneS = new OneSong();
			
			oneS.strIsrc = "";
			oneS.strIswc = "";
			oneS.strRefAlb = "";
			oneS.strTitre = "";
			oneS.strDuree = "00'00''";
			if (Globals.ExternCltPrefix.equals("ETC"))
				oneS.iSumUtil = 1; 
			else
				oneS.iSumUtil = 512; 
			
			m_model.vObjects.add(oneS);
			m_model.vItems.add(new OneItem(m_model.vObjects.size()-1));
		}
		((AbstractTableModel)getModel()).fireTableDataChanged();
	}

	@Override
	protected void addNbColumns(int nb) 
	{
	}
}
