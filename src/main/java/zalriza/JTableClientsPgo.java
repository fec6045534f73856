/*
 * Shows client records in an editable, filterable Swing table. Each row is a OneItem that holds an
 * index into a shared vector of OneClient objects, so rows can be filtered, sorted or hidden
 * without moving the clients themselves. init builds the model and column setup and must run
 * before fill, which rebuilds the row list from an optional search string. Every cell edit goes
 * through the model's setMyValueAt, which writes the field and then calls saveClient to insert or
 * update the client over MyHttpSQL. Hidden columns are mapped back to the full column list through
 * getVisibleCol.
 */
package zalriza;

import java.awt.Rectangle;
import java.util.Collections;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.event.UndoableEditListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

public class JTableClientsPgo extends JTableTpl
{
	/**
	 * Created by init and null until then, so fill and setColumnVisible need init to have run
	 * first.
	 */
	ModelClient  m_model;
	/**
	 * Names of the columns currently shown, kept in full-list order.
	 */
	String[]     m_strCols;
	/**
	 * True when no column is hidden, which lets getVisibleCol return its argument unchanged.
	 */
	boolean      m_bAllVisible;
	JDlgClientPgo 		m_parent = null;

	public JTableClientsPgo( JDlgClientPgo parent, JScrollPane pane )
	{	super(false);
		m_parent      = parent;
		m_bAllVisible = true;
		m_model = null;
		m_strCols = null;
		pane.setViewportView( this );
		// The viewport behind the rows uses the inherited m_colLine1 colour.
		pane.getViewport().setBackground( m_colLine1 );
	}	

	public void fill( Vector<OneClient> clients, String strSearch )
	{
		// A null search keeps every client; otherwise Pattern.quote makes characters like "."
		// literal, and the surrounding ".*" is needed because matches() must cover the whole
		// string, so "du" matches "Dupont" in any case.
		String strRegSearch = null;
		if(strSearch != null)
			strRegSearch = String.format("(?i).*%s.*", Pattern.quote(strSearch));
		
		// The item vector is reused if present, so old rows are dropped before refilling.
		if(m_model.vItems != null) 	m_model.vItems.clear();
		else 								m_model.vItems = new Vector <OneItem>();

		// A null client list leaves the table empty; each OneItem stores position i in clients
		// rather than a copy of the client.
		for(int i=0; clients!=null && i<clients.size() ; i++ )
		{
			if(strRegSearch == null)
				m_model.vItems.add( new OneItem(i) );
			else
			{
				OneClient c = clients.get(i);
				// Only these four fields are searched; the address and country are not.
				if(		c.strName.matches(strRegSearch) 
					||	c.strAppel.matches(strRegSearch) 
					|| 	c.strAppelComp.matches(strRegSearch) 
					|| 	c.strCodeCompta.matches(strRegSearch) ) 
					m_model.vItems.add( new OneItem(i) );
			}
		}
		// The stored indices refer to this vector, so it must be the same one the items were built
		// from.
		m_model.vObjects = clients;
		
        m_model.fireTableDataChanged();
        enableUndo( m_undoable );

        // Undo is re-enabled and the model listener registered again after every fill.
        if(m_undoable)
        	m_model.addUndoableEditListener(m_manager);
        Runtime.getRuntime().gc();
	}
	
	/**
	 * Show or hide a column; col == -1 applies to all columns.
	 */
	protected void setColumnVisible(int col, boolean bVisible)
	{
		if(col == -1 )
		{	m_bAllVisible 		=	bVisible;
			// Showing all columns restores the full name list and marks every column visible.
			if(bVisible)
				m_strCols 			= 	m_model.allColsNames; 
			for(int i =0 ;i<m_model.allColsVisible.length;i++)
				m_model.allColsVisible[i] = bVisible;
			m_model.names 		= 	m_strCols;
			m_model.fireTableStructureChanged();
			return;
		}
		
		// col is a view index; it is first converted to a model index, then to an index in the
		// full list, e.g. with column 1 hidden, model column 1 maps to full index 2.
		int realCol = getVisibleCol( convertColumnIndexToModel( col ) );		
		m_model.allColsVisible[ realCol ] =  bVisible?Boolean.TRUE:Boolean.FALSE;
		
		int nb = 0; 
		for(int i =0 ;i<m_model.allColsVisible.length;i++)
			if(m_model.allColsVisible[ i ] == Boolean.TRUE) 
				nb++;
		// Example: hiding "Nom" out of five columns gives nb = 4 and names {Code Compta,
		// Appellation Facture, Adresse, Pays}.
		m_strCols = new String[nb];

		int j=0;
		for(int i =0 ;i<m_model.allColsVisible.length;i++)
		{	if( m_model.allColsVisible[ i ] != Boolean.FALSE)
				m_strCols[j++] = m_model.allColsNames[i];
		}		
		if(m_model.allColsNames.length == m_strCols.length) m_bAllVisible = true;
		else m_bAllVisible = false;

		m_model.names 	  = 	m_strCols;
		// A structure change makes the JTable rebuild its columns, which drops their editors,
		// hence the loop below.
		m_model.fireTableStructureChanged();
	   
		// reinit the comboboxes
		int ic = -1;
		// ic counts visible columns, giving the view position of each full-list column i that is
		// shown.
		for(int i = 0;i < getAllColumnCount();i++)
			if(isColumnVisible(i) )
			{	ic++;
				if( m_colsCombos == null || m_colsCombos[ic] == null)
					continue;
				TableColumnModel cm = getColumnModel();
              cm.getColumn(convertColumnIndexToModel(ic)).setCellEditor( new MyTableCellEditor() );
			}
	}
	
	private boolean isColumnVisible( int col )
	{	return m_model.allColsVisible[col];
	}
	
	protected JComponent interfaceSuggestGetComponent()
	{
		return null;
	}
	
	/**
	 * Counts visible columns until the count equals col and returns that full-list index, e.g.
	 * visibility {T,F,T,T,T} with col 1 returns 2; with no match it returns 0.
	 */
	protected int 			getVisibleCol( int col )
	{
		if(m_bAllVisible) 
			return col;
		int vcol = -1;
		for(int i=0 ;i<m_model.allColsVisible.length;i++)
		{	if(m_model.allColsVisible[ i ] == Boolean.TRUE) 
				vcol++;
			if(col == vcol)
				return i;
		}
		return 0; 
	}
	
	public void setParent( JDlgClientPgo parent)
	{	m_parent = parent;
	}
	
	private void saveClient(OneClient c)
	{
		MyHttpSQL oSQL = new MyHttpSQL(1, false);
		try
		{	
			// A code of zero or less means the client is not stored yet: insert it, read the
			// generated code from vC, then set code_compta to that code as text, e.g. generated 57
			// gives "57".
			if(c.lCode <= 0)
			{
				Vector<Integer> vC = new Vector<Integer>();
				String strSQL = String.format("INSERT INTO %sinvoices_clients (appel,nom,adresse,code_clt_web,code_pays,code_compta) VALUES ([nst]%s[nst],[nst]%s[nst],[nst]%s[nst],%d,%d,[nst]%s[nst])",Globals.m_schema, c.strAppel, c.strName,c.strAdresse,Globals.ExternCltId,c.lCodePays,c.strCodeCompta );
				if(!oSQL.executeLstUpdate( strSQL, vC ))
					throw new Exception( "creation failed...(client code already exist ?)");
				c.lCode = vC.get(0);
				c.strCodeCompta = String.format("%d", c.lCode );
				strSQL = String.format("UPDATE %sinvoices_clients set code_compta=[nst]%s[nst] WHERE code=%d", Globals.m_schema, c.strCodeCompta, c.lCode );
				if(!oSQL.executeUpdate( strSQL ) )
					throw new Exception( "set default code failed...");
			} 
			else
			{
				// The update is limited to rows with both Globals.ExternCltId and the client's
				// code.
				String strSQL = String.format("UPDATE %sinvoices_clients set appel=[nst]%s[nst],nom=[nst]%s[nst],adresse=[nst]%s[nst],code_pays=%d,code_compta=[nst]%s[nst] WHERE code_clt_web=%d AND code=%d",Globals.m_schema, c.strAppel, c.strName,c.strAdresse,c.lCodePays,c.strCodeCompta, Globals.ExternCltId, c.lCode );
				if(!oSQL.executeUpdate( strSQL ) )
					throw new Exception( "update failed...(client code already exist ?)");				
			}
		}
		catch( Exception e )
		{
			// Errors are shown to the user and not rethrown, so the connection below is still
			// closed and callers carry on.
			MyMsg.showMsg( this, "Erreur " + e.getMessage() );
		}
		oSQL.close();
	}
	
	public void init(Boolean bUndoable, Boolean bAllEditable )
	{
		// The order of these names must match the cases 0 to 4 in getMyValueAt.
		m_strCols 	= 	new String[] { "Code Compta", "Appellation Facture", "Nom", "Adresse", "Pays" };
		m_model 		=	new ModelClient( m_strCols );

		super.setModel( m_model );
		// A null bUndoable leaves the undo setup as it was.
		if( bUndoable != null)
		{	enableUndo( bUndoable );
			if(bUndoable)
				m_model.addUndoableEditListener( this.m_manager );
		}
		setColumnObject( -1, types.COL_EDIT,   bAllEditable, null);
		setColumnsInfos();
		// This JTable client property commits an open edit when focus leaves the table, so the
		// value still reaches setMyValueAt and is saved.
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
	}

	public void setAddress( String address, int iRow )
	{
		// Column 3 is Adresse when all columns are shown in their default order; JTable.setValueAt
		// takes a view column index.
		this.setValueAt(address, iRow, 3);
	}
	
	private void setColumnsInfos()
	{
		int col;
		
		// Adresse is set non-editable and Pays gets a combo of country names.
		setColumnObject( 3, types.COL_EDIT,    Boolean.FALSE, null );
		col = 4;
		setColumnObject( col, types.COL_COMBO, Countries.getListName(), Boolean.FALSE );
		setColumnObject( -1, types.COL_DATE,Boolean.FALSE, null );		
		setColumnObject( -1, types.COL_NUMBER,new Integer(-1), null );
		col = 0;
		setColumnObject( col , types.COL_NUMBER, new Integer(0), null );
		// Setting min, max and preferred to the same value pins the first three column widths.
		this.getColumnModel().getColumn(col).setMinWidth(80);
		this.getColumnModel().getColumn(col).setMaxWidth(80);
		this.getColumnModel().getColumn(col).setPreferredWidth(80);
		this.getColumnModel().getColumn(col+1).setMinWidth(150);
		this.getColumnModel().getColumn(col+1).setMaxWidth(150);
		this.getColumnModel().getColumn(col+1).setPreferredWidth(150);
		this.getColumnModel().getColumn(col+2).setMinWidth(150);
		this.getColumnModel().getColumn(col+2).setMaxWidth(150);
		this.getColumnModel().getColumn(col+2).setPreferredWidth(150);
	}
	
	public OneClient getItemAt( int row )
	{
		// The view row selects an item, whose index then selects the client in vObjects.
		return (OneClient)(m_model.vObjects.get( m_model.vItems.get( row ).iIndex.intValue()) );   
	}
	
	public void deleteAt( int row )
	{	m_model.vObjects.removeElementAt(m_model.vItems.elementAt(row).iIndex.intValue());
		// The item at row is still present here, so its index can be read after the client was
		// removed.
		int iRemovedIndex = m_model.vItems.elementAt(row).iIndex.intValue();
		m_model.vItems.removeElementAt(row);
	    	// Items pointing past the removed client shift down by one so they keep their client,
	    	// e.g. indices 0,2,3 after removing 1 become 0,1,2.
	    	for(int i=0;i<this.getRowCount();i++)
		{	if(m_model.vItems.elementAt(i).iIndex.intValue() > iRemovedIndex)
				m_model.vItems.elementAt(i).iIndex = (m_model.vItems.elementAt(i).iIndex.intValue()-1);
		}
	    m_model.fireTableDataChanged();
	}
	
	public void insertNewItem()
	{
		OneClient c = new OneClient();
		c.strAppel   = "<a remplir>";
		c.strAppelComp = "\"Service Comptabilité Fournisseurs\"";
		c.strName    = "<a remplir>";
		c.strAdr     = "<a remplir>";
		c.strZip     = "<a remplir>";
		c.strVille   = "<a remplir>";
		c.strPays    = "<a remplir>";
		c.lCodePays  = 0;
		m_model.vObjects.add(c);
		m_model.vItems.add( new OneItem( m_model.vObjects.size()-1 ) );
		// saveClient stores the new client; with a code of zero or less it takes the insert path.
		saveClient( c );
		m_model.fireTableDataChanged();		
		// Scrolls to the last row, where the new item was appended.
		this.scrollRectToVisible(new Rectangle(getCellRect(getRowCount()-1,0, true)));
	}	
	
	protected class OneItem
	{
		/**
		 * Position of the client in ModelClient.vObjects.
		 */
		Integer   iIndex;
		ImageIcon icon; 
		public OneItem( int index )
		{
			iIndex = new Integer(index);
			icon   = null;
		}
	}
	
	private class ModelClient extends AbstractTableModel 
	{
	    String[] names;
		String[] allColsNames;;
		Boolean[] allColsVisible;
		
		Vector  <OneClient> vObjects;
		Vector  <OneItem> 	vItems;

		public ModelClient(String[] cols) 
		{
			if(cols != null)
			{
				names = cols;
				allColsNames   =	cols;
				allColsVisible =  new Boolean[allColsNames.length];
				for(int i=0 ;i<allColsVisible.length;i++)
					allColsVisible[i] = Boolean.TRUE;
			}
			vItems  		= new Vector<OneItem>();
			vObjects 	= new Vector<OneClient>();
		}

		/**
		 * A non-null obj is used directly, as getObjectValueFromItem does with row -1; newlines in
		 * the address are shown as a literal "\n".
		 */
		private String getMyValueAt(Object obj, int row, int col) 
		{
			if( obj == null )
			{	OneItem oi = vItems.elementAt(row);
				obj = vObjects.elementAt(oi.iIndex);
			}
			OneClient s   = (OneClient)obj;
			Object strRes = null;
			switch(getVisibleCol( col))
			{
			case 0: strRes = s.strCodeCompta; break;
			case 1: strRes = s.strAppel; 	  break;
			case 2: strRes = s.strName; 	  break;
			case 3: strRes = s.strAdresse.replace("\n", "\\n");  break;
			case 4: strRes = Countries.getNameFromCode( s.lCodePays );     	  break;
			}
			return (strRes==null)?"":strRes.toString();
		}

		private void setMyValueAt(Object aValue, int row, int col) 
		{
			OneClient s   = (OneClient)vObjects.elementAt(vItems.elementAt(row).iIndex);
			switch(getVisibleCol( col))
			{
			case 0: s.strCodeCompta = aValue.toString(); 	 break;
			case 1: s.strAppel = aValue.toString(); 	 break;
			case 2: s.strName= aValue.toString(); 	 break;
			case 3: s.strAdresse = aValue.toString(); break;
			case 4: s.lCodePays = Countries.getCodeFromName(aValue.toString()); break;
			}
			// Every single cell write is saved at once, including undo, redo and multi-cell
			// changes.
			saveClient( s );
			JTableTpl.m_bForceEdit = false;
		}
		
		public Object getValueAt(int row, int col) 
		{
			return getMyValueAt(null, row, col);
		}
	        
	    public void setValueAt(Object aValue, int row, int column) 
	    {	setValueAt(aValue, row, column, m_undoable);
	    }
	    
	    private void addUndoableEditListener(UndoableEditListener listener) 
		{
	        listenerList.add(UndoableEditListener.class, listener);
	    }
	    
		private void setValueAt(Object aValue, int row, int column, boolean undoable)
		{
			if(!undoable)
			{
				setMyValueAt(aValue,row,column);
				fireTableCellUpdated(row, column);
			}
			else
			{
				// The old value captured is the displayed string, taken before the write.
				Object[] objOld = { getValueAt(row, column) };
				setMyValueAt(aValue,row,column);
				fireTableCellUpdated(row, column);
				UndoableEditListener[] listeners;
				listeners = (UndoableEditListener[])getListeners(UndoableEditListener.class);
				saveUndoAction(listeners, objOld, new Object[]{aValue}, new int[]{row}, new int[]{column});
			}
		}
		
		/**
		 * Sets the new values into the collection and, when undo is
		 * enabled, records the change so it can be undone.
		 *  
		 * @param objOld the old values
		 * @param objNew the new values
		 * @param r the rows impacted
		 * @param c the columns impacted
		 */
		private void changeValues(Object[] objOld, Object[] objNew, int[] r,
				int[] c) 
		{
			UndoableEditListener[] listeners=null;	
			if(m_undoable)
				listeners = (UndoableEditListener[])getListeners(UndoableEditListener.class);
			for(int i=0 ;i < objNew.length; i++)
			{	c[i] = convertColumnIndexToModel( c[i] );
				setValueAt(objNew[i], r[i], c[i], false);
			}
			if(m_undoable)
				saveUndoAction(listeners, objOld, objNew, r,  c);			
		}

		public int getColumnCount() 
		{	if( names == null ) return 0;
			return names.length;
		}
		public int getRowCount()    	 { return vItems.size(); }
		public String getColumnName(int column) 
		{
			return names[column];
		}
		/**
		 * The class comes from the value in row 0, which getMyValueAt returns as a String.
		 */
		public Class getColumnClass(int col)
		{	return getValueAt(0, col).getClass();
		}
    }
    
	protected String getObjectValueFromItem(Object oi, int col)
	{	return m_model.getMyValueAt( m_model.vObjects.get( ((OneItem)oi).iIndex ),-1,col);
	}
	
    protected void setUndoRedoValue(Object[] o, int[] row, int[] col, boolean bUndo) 
    {	for(int i=0 ;i < o.length;i++)
			m_model.setValueAt(o[i], row[i], col[i], false);	
	}
    /**
     * Maps a view row to the client's index in vObjects.
     */
    protected int getRealRow(int row)
    {
    	return m_model.vItems.get( row ).iIndex;
    }
	protected void interfaceSetValues(Object[] objOld,Object[] objNew, int[] r, int[] c) 
	{	m_model.changeValues(objOld, objNew, r, c);
	}
	protected void sortColumn(int colIndex, boolean ascending) 
	{
		// Only the item order changes; vObjects keeps its order, and the date and number flags are
		// looked up by full-list column index.
		Collections.sort( m_model.vItems, 
				new JTableTpl.ColumnSorter(	colIndex, ascending, 
											(m_colsDates==null?false:m_colsDates[getVisibleCol(colIndex)]),
										    (m_colsNumbers==null?false:m_colsNumbers[getVisibleCol(colIndex)]>=0) ) 
						);
	    ((AbstractTableModel) getModel()).fireTableDataChanged();
	}
	protected int getAllColumnCount() { return m_model.allColsNames.length; }
	/**
	 * Empty clients are appended without being saved.
	 */
	protected void addNbLines( int count )
	{ 	for(int i=0;i<count;i++)
		{	m_model.vObjects.add( new OneClient() );
			m_model.vItems.add( new OneItem( m_model.vObjects.size()-1 ) );
		}
	   ((AbstractTableModel) getModel()).fireTableDataChanged();
	}
	protected void addNbColumns( int count ) 
	{
	}
}
