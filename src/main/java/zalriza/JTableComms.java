/*
 * Shows the commissions of one client or invoice in an editable Swing table, and writes each edit
 * back to the database. fill binds the model to the owner's commission list and builds a filtered
 * row index over it. The model's getters and setters map visible columns to fixed field slots.
 * Edits to owner, percent, price or payment date go through updateCommsClient or
 * updateCommsInvoice, depending on the kind of object passed to fill. init must run before fill or
 * any edit, because the model is only created there.
 */
package zalriza;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.UndoableEditListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

public class JTableComms extends JTableTpl{

	/**
	 * Null until init builds it; almost every method dereferences it.
	 */
	ModelComm m_model;
        /**
         * Names of the currently visible columns, in full-column order; it is also handed to the
         * model as its header list.
         */
        String []m_strCols;
        /**
         * Set by fill; its runtime type decides which table the SQL in the update methods targets.
         */
        Object m_objectComms; // client or invoice
        JPanelComms m_parent;

	/**
	 * Right owners loaded once at construction; the suggestion editor offers them, and getRown
	 * searches them.
	 */
	Vector<OneClient> m_vRowns;
        /**
         * m_bAllVisible lets getVisibleCol skip the mapping loop when no column is hidden;
         * m_bReadOnly blocks every cell write and the suggestion editor.
         */
        boolean m_bAllVisible, m_bReadOnly;


        /**
         * Installs itself as the scroll pane's view; the model stays null until init is called.
         */
        public JTableComms(JScrollPane scroll, JPanelComms parent){
		super(true);
                m_parent=parent;
		m_bAllVisible=true;
		m_model=null;
		m_strCols=null;
		scroll.setViewportView(this);
		scroll.getViewport().setBackground(m_colLine1);
		m_vRowns=JDlgRightOwners.loadRightOwners(false, false);
                m_objectComms=null;
                m_bReadOnly=false;
	}

    @Override
    protected int getAllColumnCount() {
        return m_model.allColsNames.length;
    }

        /**
         * Returns the list bound by the last fill, which is the owner's own list object, so rows
         * added here appear in it.
         */
        public ArrayList<OneComm> getComms(){return (m_model==null || m_model.vObjects==null)?null:m_model.vObjects;}

        /**
         * Requires init first, since m_model is dereferenced before its null check. The model
         * works on the client's or invoice's own list, so adding and removing rows changes that
         * owner object.
         */
        public void fill(Object clt, String strSearch){

                m_objectComms=clt;
                if(clt instanceof OneClient) m_model.vObjects=((OneClient)clt).m_lstComms;
                else if(clt instanceof OneInvoice) m_model.vObjects=((OneInvoice)clt).m_lstComms;
                else m_model.vObjects=new ArrayList<>();

		// build search string PATTERN REG IS A STRING -> CASE INSENSITIVE, MATCH ALL CHARACTERS, INCLUDING TABS AND RETURN
		String strRegSearch=null;
		// The search text goes into the pattern unescaped, so regex characters in it act as regex.
		// For example, "dup" becomes "(?is).*dup.*" and matches "Dupont".
		if(strSearch!=null) strRegSearch = String.format("(?is).*%s.*", strSearch);

		// vItems holds one entry per listed row, pointing into vObjects; rebuilding it is what
		// filters the rows without touching the data.
		if(m_model.vItems!=null) m_model.vItems.clear();
		else m_model.vItems =new ArrayList<>();
		// rows are listed when no search string is given or when one of their columns matches it
		for(int i=0; m_model.vObjects!=null && i < m_model.vObjects.size(); i++){
			// When a search string is given, each visible column of the row is matched against the pattern.
			boolean bAdd=(strRegSearch==null);
			// Only visible columns are tested, because getMyValueAt maps c through getVisibleCol.
			for(int c=0; !bAdd && c<m_model.getColumnCount(); c++) bAdd=m_model.getMyValueAt(m_model.vObjects.get(i), i, c).matches(strRegSearch);
			if(bAdd) m_model.vItems.add(new OneItem(i));
		}
		// Undo is enabled and the manager re-registered on each fill, so edits after a refill are
		// tracked.
		if(m_model!=null){
			m_model.fireTableDataChanged();
			// add undo management
			enableUndo(m_undoable);
			if(m_undoable) m_model.addUndoableEditListener(m_manager);
		}
		Runtime.getRuntime().gc();
	}

       /**
        * col is a view index, or -1 for every column. For example, with six columns, hiding "%"
        * gives the flags T,T,T,F,T,T, so nb is 5 and the visible names become Code, Nom, Prenom,
        * Prix, Date paiement.
        */
       protected void setColumnVisible(int col, boolean bVisible){
		if(col==-1){
			// all columns
			m_bAllVisible=bVisible;
			if(bVisible) m_strCols=m_model.allColsNames;
			for(int i=0; i<m_model.allColsVisible.length; i++) m_model.allColsVisible[i]=bVisible;
			m_model.names=m_strCols;
			m_model.fireTableStructureChanged();
			return;
		}
		// The view index is converted to the model index, then to the full-column index, because
		// allColsVisible is indexed over every column.
		int realCol=getVisibleCol(convertColumnIndexToModel(col));
		m_model.allColsVisible[realCol]=(bVisible)?Boolean.TRUE:Boolean.FALSE;
		int nb=0;
		for(int i=0; i<m_model.allColsVisible.length; i++)if(m_model.allColsVisible[i]==Boolean.TRUE)nb++;
		m_strCols=new String[nb];
		int j=0;
		for(int i=0; i<m_model.allColsVisible.length; i++)if(m_model.allColsVisible[i]!=Boolean.FALSE)m_strCols[j++]=m_model.allColsNames[i];
		
		if(m_model.allColsNames.length==m_strCols.length) m_bAllVisible=true;
		else m_bAllVisible=false;

		m_model.names=m_strCols;
		// A structure change rebuilds the column model, dropping custom editors; the loop below
		// puts them back.
		m_model.fireTableStructureChanged();
		
		// reset cellEditor on column if any
		int ic=-1;
		// ic counts visible columns only, so m_colsCombos is indexed by visible position.
		for(int i=0; i<getAllColumnCount(); i++){
			if(!isColumnVisible(i)) continue;
			++ic;
			if(m_colsCombos!=null && m_colsCombos[ic]!=null){
				TableColumnModel cm=getColumnModel();
				cm.getColumn(convertColumnIndexToModel(ic)).setCellEditor(new MyTableCellEditor());
			}
		}
	}

       private boolean isColumnVisible(int col){
		return m_model.allColsVisible[col];
	}

	/**
	 * Returns no editor in read-only mode. Otherwise it offers the right owners list, or null when
	 * that list is empty.
	 */
	protected JComponent interfaceSuggestGetComponent(){
           if(m_bReadOnly) return null;

            JSuggestNew3Client j = new JSuggestNew3Client(SwingUtilities.windowForComponent(this), (m_vRowns.isEmpty())?null:m_vRowns);
            j.setPreferredSuggestSize(new Dimension(500, 200));
            return j;
        }
	/**
	 * Maps the col-th visible column to its full index. For example, with flags T,T,T,F,T,T and
	 * col 3, vcol reaches 3 at i=4, which is Prix. An index past the visible count falls back to
	 * 0.
	 */
	protected int getVisibleCol(int col){
		if(m_bAllVisible) return col;
		int vcol=-1;
		for(int i=0; i<m_model.allColsVisible.length; i++){
			if(m_model.allColsVisible[i]==Boolean.TRUE)vcol++;
			if(col==vcol)return i;
		}
		return 0;
	}

	/**
	 * A displayed row. iIndex points into vObjects, so sorting and filtering reorder only these
	 * wrappers.
	 */
	protected class OneItem{

		Integer iIndex;
		ImageIcon icon;

		public OneItem(int iS){
			iIndex=iS;
			icon=null;
		}
	}

        /**
         * The new commission has code 0 and no database row. It is inserted only when an owner is
         * picked and updateComms runs for it.
         */
        public void insertNewItem(){
            OneComm c=new OneComm(OneComm.types.COMM_BEFORE_ROYALTIES);
            m_model.vObjects.add(c);
            m_model.vItems.add(new OneItem(m_model.vObjects.size()-1));
            m_model.fireTableDataChanged();
            scrollRectToVisible(new Rectangle(getCellRect(getRowCount()-1, 0, true)));
        }
	/**
	 * Holds two parallel views: vObjects, the real commission list, and vItems, the ordered and
	 * filtered rows pointing into it.
	 */
	private class ModelComm extends AbstractTableModel{

		/**
		 * names holds the visible column headers. allColsNames and allColsVisible cover every
		 * column and stay the same length.
		 */
		String []names;
		String []allColsNames;
		Boolean []allColsVisible;
                ArrayList<OneComm> vObjects;
		ArrayList<OneItem> vItems;

		public ModelComm(String []cols){
			if(cols!=null){
				names=cols;
				allColsNames=cols;
				allColsVisible=new Boolean[allColsNames.length];
				for(int i=0; i<allColsVisible.length; i++) allColsVisible[i]=Boolean.TRUE;
			}
			vItems=new ArrayList<>();
                        vObjects=new ArrayList<>();
		}

		/**
		 * Linear search returning the first owner whose lCode matches, or null when there is none
		 * or the list is absent.
		 */
		private OneClient getRown(long lCode){
			OneClient cRes = null;
			if(m_vRowns!=null){
				for(int i=0; cRes==null && i<m_vRowns.size(); i++){
					OneClient c = m_vRowns.get(i);
					if(c.lCode==lCode) cRes = c;
				}
			}
			return cRes;
		}
		// returns the value with column in total, for all columns in the model
		private String getMyValueAt(Object obj, int row, int col) {
			// A null obj means the object is resolved through the displayed row. Callers that pass
			// an object may pass any row value.
			if(obj==null){
				OneItem oi = vItems.get(row);
				obj = vObjects.get(oi.iIndex);
			}
                        OneComm s = (OneComm)obj;

			Object strRes=null;
			// col is visible-relative, so the switch runs on the full index. Percent and price are
			// formatted with Globals.m_str2Decimal, and a missing value shows as an empty string.
			switch(getVisibleCol(col)){
				case 0:
					strRes=s.m_rown.strNumJob;
					break;
				case 1: // name
					strRes=s.m_rown.strName;
					break;
				case 2: // first name
                                    strRes=s.m_rown.strFirstName;
                                    break;
				case 3: // %
                                    strRes=String.format(Globals.m_str2Decimal, s.m_fCommPercentHT);
                                    break;
				case 4: // price
                                    strRes=String.format(Globals.m_str2Decimal, s.m_fCommPriceHT);
                                    break;
				case 5: // date payment
                                    strRes=s.m_strPaymentDate;
                                    break;
			}

			return (strRes==null)?"":strRes.toString();
		}
		// sets the value with column in total, for all visible columns in the model
		private void setMyValueAt(Object aValue, int row, int col) {

                        // Edits are refused in read-only mode, and also when the commission
                        // already has a payment date.
                        if(m_bReadOnly){
                            MyMsg.showMsg(null, "You cannot change data from here...");
                            return;
                        }

			OneItem oi = vItems.get(row);
			OneComm s=vObjects.get(oi.iIndex);

                        if(!s.m_strPaymentDate.isEmpty()){
                            MyMsg.showMsg(null, "You cannot change a commission already paid...");
                            return;
                        }
			// check from suggest module
			OneClient sFromsuggest = (OneClient)JSuggestNew3Client.getLastChosenExistingVariable();
			// An owner chosen in the suggestion editor replaces the row's owner and is saved at
			// once. The client case also refreshes the parent's selected client.
			if(sFromsuggest !=null){
				s.m_rown =sFromsuggest;
				aValue=sFromsuggest.strName;
                                fireTableRowsUpdated(row, row);
                                // set new rown for client
                                if(m_objectComms instanceof OneClient){
                                    updateCommsClient(s);
                                    m_parent.refreshSelectedClient();
                                }
                                else if(m_objectComms instanceof OneInvoice) updateCommsInvoice(s);
			}

			// Percent and price exclude each other: setting one zeroes the other. For example,
			// typing "12,5" in % stores 12.5 and price 0. Each case needs an owner with a nonzero
			// code first, and saves only when that code is positive.
			switch(getVisibleCol(col)){
				case 3:
                                    try{
                                        if(s.m_rown==null || s.m_rown.lCode==0L) throw new Exception("Please select right owner name first...");
                                        s.m_fCommPercentHT= Float.parseFloat(aValue.toString().replace(",", "."));
                                        s.m_fCommPriceHT=0f;
                                        if(m_objectComms instanceof OneClient){
                                            if(s.m_rown.lCode>0) updateCommsClient(s);
                                        }
                                        else if(m_objectComms instanceof OneInvoice){
                                            if(s.m_rown.lCode>0) updateCommsInvoice(s);
                                        }
                                    }catch(Exception e){
                                            MyMsg.showMsg(null, e.getMessage());
                                    }
                                break;
				case 4:
                                    try{
                                        if(s.m_rown==null || s.m_rown.lCode==0L) throw new Exception("Please select right owner name first...");
                                        s.m_fCommPriceHT=Float.parseFloat(aValue.toString().replace(",", "."));
                                        s.m_fCommPercentHT=0f;
                                        if(m_objectComms instanceof OneClient){
                                            if(s.m_rown.lCode>0) updateCommsClient(s);
                                        }
                                        else if(m_objectComms instanceof OneInvoice){
                                            if(s.m_rown.lCode>0) updateCommsInvoice(s);
                                        }
                                    }catch(Exception e){
                                            MyMsg.showMsg(null, e.getMessage());
                                    }
                                break;
				case 5:
                                    try{
                                        // Only user type 1 may set the payment date. A date that
                                        // fails to parse is stored as an empty string, and the
                                        // date is saved only for invoice commissions.
                                        if(Globals.UserTypeUser!=1){
                                            MyMsg.showMsg(null, "You cannot fill date commission from here...");
                                            return;
                                        }
                                        if(s.m_rown==null || s.m_rown.lCode==0L) throw new Exception("Please select right owner name first...");
                                        s.m_strPaymentDate=Globals.getDateFrom(aValue.toString().trim(), 2);
                                        if(s.m_strPaymentDate==null) s.m_strPaymentDate="";
                                        if(m_objectComms instanceof OneInvoice){
                                            if(s.m_rown.lCode>0) updateCommsInvoice(s);
                                        }
                                    }catch(Exception e){
                                            MyMsg.showMsg(null, e.getMessage());
                                    }
			}

			m_bForceEdit =false;
		}

		public Object getValueAt(int row, int col){
			return getMyValueAt(null, row, col);
		}

                private void addUndoableEditListener(UndoableEditListener listener) {
                        listenerList.add(UndoableEditListener.class, listener);
                }

		/**
		 * Table writes record undo according to the table's current m_undoable setting.
		 */
		public void setValueAt(Object aValue, int row, int column) {
			setValueAt(aValue, row, column, m_undoable);
		}

		private void setValueAt(Object aValue, int row, int column, boolean undoable) {

			if(! undoable){
				// no event fire for undo/redo
				setMyValueAt(aValue,row, column);
				fireTableCellUpdated(row, column);
			}
			else{
				// save state before update and set new value
				Object []objOld={getValueAt(row, column)};
				setMyValueAt(aValue,row, column);
				fireTableCellUpdated(row, column);

				// two layers to fire event to external listener and current listener(managr)
				UndoableEditListener[] listeners = getListeners(UndoableEditListener.class);
				saveUndoAction(listeners, objOld, new Object[]{aValue}, new int[]{row},new int[]{column});
			}
		}
		/**
		 * Applies a batch of edits as a single undo step. Each one is written with undo off, then
		 * one combined action is saved. c is converted to model indices in place, so the saved
		 * action carries model columns.
		 */
		private void changeValues(Object []objOld, Object []objNew, int []r, int []c){
			// obj & rows indexes not null -> multiple change in one algorithm
			UndoableEditListener[] listeners=null;
			if(m_undoable) listeners = getListeners(UndoableEditListener.class);

			for(int i=0; i<objNew.length; i++){
				c[i]=convertColumnIndexToModel(c[i]);
				setValueAt(objNew[i],r[i], c[i], false);
			}

			if(m_undoable) saveUndoAction(listeners, objOld, objNew, r,c);
		}

		public int getColumnCount(){
			if(names==null)return 0;
			return names.length;
		}

		public int getRowCount(){
			return vItems.size();
		}

        	public String getColumnName(int column){
                        return names[column];
        	}
   		public Class getColumnClass(int col){
     			// Resolves from row 0's value; getMyValueAt always returns a String.
     			return getValueAt(0,col).getClass();
    		}
	}

	@Override
	// warning : column is the model one
	protected String getObjectValueFromItem(Object oi, int col){
		// The row argument is -1 because an object is passed, so getMyValueAt never reads the row.
		return m_model.getMyValueAt(m_model.vObjects.get(((OneItem)oi).iIndex), -1, col);
	}

   	@Override
	protected void setUndoRedoValue(Object []o, int[]row, int []col, boolean bUndo){
		// Undo and redo write with undoable false, so replaying a step does not record a new one.
		for(int i=0; i<o.length; i++) m_model.setValueAt(o[i],row[i], col[i], false);
	}
	@Override
	protected int getRealRow(int row){
		// Converts a displayed row to its position in vObjects.
		return(m_model.vItems.get(row).iIndex);
	}
	@Override
        protected void interfaceSetValues(Object []objOld, Object []objNew, int []r, int []c){
		m_model.changeValues(objOld, objNew, r, c);
	}

	@Override
	// warning : column is the model one
	protected void sortColumn(int colIndex, boolean ascending) {
		// Only vItems is reordered. The date and number flags are read by full-column index, and a
		// column sorts as a number when its m_colsNumbers entry is at least 0.
		Collections.sort(m_model.vItems,
			new ColumnSorter(colIndex,ascending,(m_colsDates==null)?false:m_colsDates[getVisibleCol((int)colIndex)],
					(m_colsNumbers==null)?false:(m_colsNumbers[getVisibleCol((int)colIndex)]>=0)));
		((AbstractTableModel) getModel()).fireTableDataChanged();
	}
	/**
	 * The column set is fixed by init, so requests for extra columns are ignored.
	 */
	@Override
	protected void addNbColumns(int inb){
	}
	@Override
	protected void addNbLines(int inb){
		// Appends unsaved commissions (code 0) and a row for each, at the end of vObjects.
		for(int i=0; i<inb; i++){
			m_model.vObjects.add(new OneComm(OneComm.types.COMM_BEFORE_ROYALTIES));
			m_model.vItems.add(new OneItem(m_model.vObjects.size()-1));
		}
		 ((AbstractTableModel) getModel()).fireTableDataChanged();
	}

       public void init(Boolean bUndoable, Boolean bAllEditable, boolean bShowPaymentCol) {

           // The payment-date column exists only when bShowPaymentCol is set; setColumnsInfos
           // checks the length to configure it.
           m_strCols=(!bShowPaymentCol)?new String[]{"Code","Nom","Prenom","%","Prix"}:
                   new String[]{"Code","Nom","Prenom","%","Prix","Date paiement"};
           m_model =new JTableComms.ModelComm(m_strCols);
           super.setModel(m_model);

           // A null bUndoable leaves the base table's undo setting unchanged.
           if(bUndoable!=null){
               enableUndo(bUndoable);
               if(bUndoable) m_model.addUndoableEditListener(m_manager);
           }
           // Applies editability to every column first; setColumnsInfos then overrides single
           // columns, so this order matters.
           setColumnObject(-1,types.COL_EDIT,bAllEditable,null);
           setColumnsInfos();

           // Swing's JTable property that ends cell editing when the table loses focus, so a typed
           // value is committed.
           putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
       }

       public void setReadOnly(boolean bReadOnly){ m_bReadOnly=bReadOnly; }

	/**
	 * The -1 calls set defaults for all columns before per-column overrides. Code and first name
	 * are not editable, name uses the owner suggestion editor, % and Prix are numeric, and the
	 * date column is editable when shown.
	 */
	private void setColumnsInfos(){
               setColumnObject(-1,types.COL_DATE,false,null);
		// set coded columns: editable....
		setColumnObject(0,types.COL_EDIT,false,null);
		setColumnObject(2,types.COL_EDIT,false,null);

		setColumnObject(1,types.COL_SUGGEST,true,null);

		setColumnObject(-1,types.COL_NUMBER,new Integer(-1),null);
                setColumnObject(3,types.COL_NUMBER,new Integer(-1),null);
                setColumnObject(4,types.COL_NUMBER,new Integer(-1),null);

		setColumnSize(0,80);
                setColumnSize(3,100);
                setColumnSize(4,100);

                if(m_strCols.length>5){
                    setColumnObject(5,types.COL_DATE,true,null);
                    setColumnSize(5,100);
                }
	}

        /**
         * Maps a displayed row through vItems to the commission it shows.
         */
        public OneComm getItemAt(int row){ return m_model.vObjects.get(m_model.vItems.get(row).iIndex);}

        public void deleteAt(int row){

            OneComm c=m_model.vObjects.get(m_model.vItems.get(row).iIndex);
            // Paid commissions can be deleted only by user type 1.
            if(Globals.UserTypeUser!=1 && !c.m_strPaymentDate.isEmpty()){
                MyMsg.showMsg(null, "You cannot delete a commission already paid...");
                return;
            }
            // The commission is removed from vObjects before vItems is touched; iRemovedIndex below
            // still reads the old index from vItems, which is why vItems is shrunk only
            // afterwards.
            m_model.vObjects.remove((int)m_model.vItems.get(row).iIndex);

            // A saved commission has its code negated, and the update methods turn a negative code
            // into a DELETE of its absolute value. For example, 42 becomes -42, giving DELETE
            // WHERE code=42. A code of 0 means the commission was never saved, so it is only
            // dropped locally.
            if(c.m_lCode>0){
                c.m_lCode*=-1; // put line for deletion mode in db
                if(m_objectComms instanceof OneClient) updateCommsClient(c);
                else if(m_objectComms instanceof OneInvoice) updateCommsInvoice(c);
            }

            int iRemovedIndex=m_model.vItems.get(row).iIndex;
            m_model.vItems.remove(row);

            // update all rows > deleted row
            for(int i=0; i<getRowCount(); i++){
                    // Indices above the removed one shift down by one to match vObjects. For
                    // example, after removing index 1, entries 2 and 3 become 1 and 2.
                    if(m_model.vItems.get(i).iIndex > iRemovedIndex) -- m_model.vItems.get(i).iIndex;
            }
            m_model.fireTableDataChanged();
        }

        private void updateCommsInvoice(OneComm comm){
            try{
                // An invoice with code 0 has no database row yet, so nothing is written for it.
                if(((OneInvoice)m_objectComms).lCodePg==0L) return;

                String strSQL="";
                Vector<Integer> vC=null;

                // An empty payment date becomes SQL null. Otherwise the displayed date is parsed
                // in the switch-language short format and rewritten as yyyy-MM-dd.
                String strDate=(comm.m_strPaymentDate.isEmpty())?"null":String.format("[nst]%s[nst]",
                        new SimpleDateFormat("yyyy-MM-dd").format(Globals.getDateSmallFormatSwitchLang().parse(comm.m_strPaymentDate)));
                
                // The sign of m_lCode picks the statement: negative deletes, positive updates, and
                // zero inserts.
                if(comm.m_lCode<0) strSQL=String.format("DELETE FROM %sinvoices_index_specials WHERE code=%d", Globals.m_schema, -1*comm.m_lCode);
                else if(comm.m_lCode>0) strSQL=String.format("UPDATE %sinvoices_index_specials SET code_rown=%d, def_percent=%s, def_price=%s, type=%d, payment_date=%s WHERE code=%d",
                        Globals.m_schema, comm.m_rown.lCode, String.format(Globals.m_str2Decimal,comm.m_fCommPercentHT).replace(",","."),
                        String.format(Globals.m_str2Decimal,comm.m_fCommPriceHT).replace(",","."), comm.m_iType, strDate, comm.m_lCode);
                else if(comm.m_lCode==0L){
                    strSQL=String.format("INSERT INTO %sinvoices_index_specials (code_invoice,type,code_rown,def_percent,def_price,payment_date) VALUES (%d,%d,%d,%s,%s,%s)",
                        Globals.m_schema, ((OneInvoice)m_objectComms).lCodePg,comm.m_iType,comm.m_rown.lCode,
                        String.format(Globals.m_str2Decimal,comm.m_fCommPercentHT).replace(",","."),
                         String.format(Globals.m_str2Decimal,comm.m_fCommPriceHT).replace(",","."), strDate);
                        // Only an insert passes a vector, which receives the generated key.
                        vC=new Vector<>();
                }

                MyHttpSQL oSQL=new MyHttpSQL(1,false);
                // Failures are not rethrown. The catch below reports them in a message box, and
                // the in-memory commission keeps its edited values.
                if(!oSQL.executeLstUpdate(strSQL, vC)) throw new Exception("update failed");

                // comm inserted, get new code
                if(0==comm.m_lCode){
                    if(vC==null) throw new Exception("new commission seems not to be created...");
                    // The first returned key becomes the commission's code, so later edits run
                    // UPDATE instead of inserting again.
                    comm.m_lCode=(int)vC.get(0);
                }
                oSQL.close();
            }catch(Exception e){
                MyMsg.showMsg(this, String.format("Error updating data...\n(%s)", e.getMessage()));
            }
        }

        /**
         * Same flow as updateCommsInvoice, but against the client default table and without a
         * payment date. If the bound object is not a client, the statement stays empty.
         */
        private void updateCommsClient(OneComm comm){

            try{
                String strSQL="";
                Vector<Integer> vC=null;

                if(comm.m_lCode<0){
                    if(m_objectComms instanceof OneClient){
                        strSQL=String.format("DELETE FROM %sinvoices_clients_def_comms WHERE code=%d", Globals.m_schema, -1*comm.m_lCode);
                    }
                }
                else if(comm.m_lCode>0){
                    if(m_objectComms instanceof OneClient){
                        strSQL=String.format("UPDATE %sinvoices_clients_def_comms SET code_rown=%d, def_percent=%s, def_price=%s, type=%d WHERE code=%d",
                            Globals.m_schema, comm.m_rown.lCode, String.format(Globals.m_str2Decimal,comm.m_fCommPercentHT).replace(",","."),
                            String.format(Globals.m_str2Decimal,comm.m_fCommPriceHT).replace(",","."), comm.m_iType, comm.m_lCode);
                    }
                }
                else if(comm.m_lCode==0L){
                    if(m_objectComms instanceof OneClient){
                        strSQL=String.format("INSERT INTO %sinvoices_clients_def_comms (code_client,type,code_rown,def_percent,def_price) VALUES (%d,%d,%d,%s,%s)",
                            Globals.m_schema, ((OneClient)m_objectComms).lCode,comm.m_iType,comm.m_rown.lCode,
                            String.format(Globals.m_str2Decimal,comm.m_fCommPercentHT).replace(",","."), String.format(Globals.m_str2Decimal,comm.m_fCommPriceHT).replace(",","."));
                    }
                    // The key vector is created for any code-0 commission, so a missing key
                    // surfaces through the vC check below.
                    vC=new Vector<>();
                }

                MyHttpSQL oSQL=new MyHttpSQL(1,false);
                if(!oSQL.executeLstUpdate(strSQL, vC)) throw new Exception("update failed");

                if(0==comm.m_lCode){
                    if(vC==null) throw new Exception("new commission seems not to be created...");
                    comm.m_lCode=(int)vC.get(0);
                }
                oSQL.close();
            }catch(Exception e){
                MyMsg.showMsg(this, String.format("Error updating data...\n(%s)", e.getMessage()));
            }
        }

}// end of main class
