/*
 * Shows a list of OneStat records in a Swing table through ModelStats, where each displayed row is
 * a OneItem holding an index into vObjects. Sorting permutes only vItems, and getRealRow maps a
 * view row back to its record. fill rebuilds the whole model through init before loading rows, so
 * the model and its undo wiring are recreated on every fill. Hidden columns are tracked in
 * allColsVisible, and getVisibleCol turns a visible position into an index over all columns before
 * any value is read. A right-click on a row stops editing and opens a popup whose export item
 * appears only for two stat types.
 */
package zalriza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

public class JTableStats extends JTableTpl {
    ModelStats m_model;
    /**
     * Names of the columns currently shown; handed to the model as its names array whenever
     * visibility changes.
     */
    String[] m_strCols;
    /**
     * True when every column is shown, which lets getVisibleCol return its argument without
     * scanning.
     */
    boolean m_bAllVisible;
    EasyDeclareFixedView m_parent;
    /**
     * Stat type stored by init (fill passes 0); orderHasChanged compares it with the model index
     * of the first view column.
     */
    int m_iType;
    
    // Class name: JTableStats
    // Goal: JTable linked to a list of stats
    // Details: this class populate a Jtable with the list of
    //          stats for reporting
    
    public JTableStats(EasyDeclareFixedView parent, JScrollPane pane) {
        super(true);
        m_iType = 0;
        m_bAllVisible = true;
        m_model = null;
        m_strCols = null;
        m_parent = parent;
        pane.setViewportView(this);
        pane.getViewport().setBackground(m_colLine1);
        addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                // Only the right button opens the popup, and a point outside any row (rowAtPoint
                // returns -1) is ignored.
                if (evt.getButton() == java.awt.event.MouseEvent.BUTTON3) {
                    int irow = rowAtPoint(evt.getPoint());
                    convertColumnIndexToModel(
                            columnAtPoint(evt.getPoint()));
                    if (irow < 0) {
                        return;
                    }
                    // Commits any edit in progress before the popup reads the selection.
                    if (getCellEditor() != null) {
                        getCellEditor().stopCellEditing();
                    }
                    showSpecialPopup(evt);
                }
            }
        });
    }
    
    public void fill(Vector<OneStat> vS) {
        // Replaces the model with a new ModelStats built from OneStat.getCols(), with every column
        // flag set to visible; the undo state is then restored from m_undoable below.
        init(0, false, false);
        if (m_model.vItems != null)
            m_model.vItems.clear();
        else
            m_model.vItems = new Vector<OneItem>();
        // One OneItem per stat, holding its position in vS; e.g. three stats give items 0, 1, 2,
        // which sortColumn may later reorder without touching vS.
        for (int i = 0; vS != null && i < vS.size(); i++) {
            m_model.vItems.add(new OneItem(i));
        }
        m_model.vObjects = vS;
        m_model.fireTableDataChanged();
        enableUndo(m_undoable);
        if (m_undoable) {
            m_model.addUndoableEditListener(m_manager);
        }
        Runtime.getRuntime().gc();
    }
    
    @Override
    protected void setColumnVisible(int col, boolean bVisible) {
        // Column -1 sets every flag to bVisible at once; only when showing does it restore the
        // full name list before handing names to the model.
        if (col == -1) {
            m_bAllVisible = bVisible;
            if (bVisible) {
                m_strCols = m_model.allColsNames;
            }
            for (int i = 0; i < m_model.allColsVisible.length; i++) {
                m_model.allColsVisible[i] = bVisible;
            }
            m_model.names = m_strCols;
            m_model.fireTableStructureChanged();
            return;
        }
        // The view column is converted to a model column, which counts only visible columns, then
        // to an index over all columns.
        int realCol = getVisibleCol(convertColumnIndexToModel(col));
        // Stores the cached Boolean constants; the loops below compare by identity, which also
        // holds for the true values set in the ModelStats constructor because autoboxing goes
        // through Boolean.valueOf.
        m_model.allColsVisible[realCol] = bVisible?Boolean.TRUE:Boolean.FALSE;
        int nb = 0;
        for (int i = 0; i < m_model.allColsVisible.length; i++) {
            if (m_model.allColsVisible[i] == Boolean.TRUE) {
                nb++;
            }
        }
        // Rebuilds the visible names in their original order; e.g. flags [T,F,T] keep the names of
        // columns 0 and 2.
        m_strCols = new String[nb];
        for (int i = 0, j = 0; i < m_model.allColsVisible.length; i++) {
            if (m_model.allColsVisible[i] != Boolean.FALSE) {
                m_strCols[j++] = m_model.allColsNames[i];
            }
        }
        if (m_model.allColsNames.length == m_strCols.length) {
            m_bAllVisible = true;
        } else {
            m_bAllVisible = false;
        }
        m_model.names = m_strCols;
        m_model.fireTableStructureChanged();
        // After the structure change, installs a MyTableCellEditor on each visible column that has
        // an m_colsCombos entry; ic counts only visible columns, so m_colsCombos is indexed by
        // visible position.
        int ic = -1;
        for (int i = 0; i < getAllColumnCount(); i++) {
            if (isColumnVisible(i)) {
                ic++;
                if (m_colsCombos != null && m_colsCombos[ic] != null) {
                    TableColumnModel cm = getColumnModel();  
                    cm.getColumn(convertColumnIndexToModel(ic)).setCellEditor(new MyTableCellEditor());
                }
            }
        }
    }
    
    private boolean isColumnVisible(int col) {
        return m_model.allColsVisible[col];
    }

    @Override
    protected int getVisibleCol(int col) {
        if (m_bAllVisible)
            return col;
        int vcol = -1;
        // Counts visible flags until the count equals col; e.g. flags [T,F,T,T] and col 1 give
        // vcol 0, 0, 1 and return 2. Returns 0 when col exceeds the number of visible columns.
        for (int i = 0; i < m_model.allColsVisible.length; i++) {
            if (m_model.allColsVisible[i] == Boolean.TRUE) {
                vcol++;
            }
            if (col == vcol) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected JComponent interfaceSuggestGetComponent() {
        return null;
    }

    private boolean orderHasChanged() {
        boolean bRes = true;
        // True whenever the first view column is not the model column whose index equals m_iType.
        if (m_iType == convertColumnIndexToModel(0))
            bRes = false;
        return bRes;
    }

    @SuppressWarnings("unchecked")
    public void init(Integer iType, Boolean bUndoable, Boolean bAllEditable) {
        if (iType != null)
            m_iType = iType;
        m_strCols = OneStat.getCols();
        m_model = new ModelStats(m_strCols);
        super.setModel(m_model);
        if (bUndoable != null) {
            enableUndo(bUndoable);
            if (bUndoable) {
                m_model.addUndoableEditListener(m_manager);
            }
        }
        // dragComplete is raised while columns are being moved and cleared when the mouse is
        // released on the header.
        getColumnModel().addColumnModelListener(new TableColumnModelListener() {
            public void columnAdded(TableColumnModelEvent e) {};
            public void columnRemoved(TableColumnModelEvent e) {};
            public void columnMoved(TableColumnModelEvent e) {
                dragComplete = true;
            }
            public void columnMarginChanged(ChangeEvent e) {};
            public void columnSelectionChanged(ListSelectionEvent e) {};
        });
        getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                dragComplete = false;
            }
        });

        setColumnObject(-1, types.COL_EDIT, bAllEditable, null);
        setColumnsInfos();
        // Swing client property that makes the table stop cell editing when it loses focus.
        putClientProperty("terminateEditOnFocusLost", java.lang.Boolean.TRUE);
    }
    boolean dragComplete = false;

    private void setColumnsInfos() {
    }
    
    protected class OneItem {
        /**
         * Position in vObjects of the record this row displays.
         */
        Integer iIndex;
        
        public OneItem(int iS) {
            iIndex = iS;
        }
    }

    private class ModelStats extends AbstractTableModel {
        /**
         * Names of the visible columns only, while allColsNames and allColsVisible cover every
         * column.
         */
        String[] names;
        String[] allColsNames;
        Boolean[] allColsVisible;
        Vector<OneStat> vObjects;
        Vector<OneItem> vItems;
        
        public ModelStats(String[] cols) {
            if (cols != null) {
                names = cols;
                allColsNames = cols;
                allColsVisible = new Boolean[allColsNames.length];
                for (int i = 0; i < allColsVisible.length; i++) {
                    allColsVisible[i] = true;
                }
            }
            vItems = new Vector<OneItem>();
            vObjects = new Vector<OneStat>();
        }
        
        private String getMyValueAt(Object obj, int row, int col) {
            OneStat s;
            OneItem oi = null;
            // deal with items / objects
            if (obj == null) {
                oi = vItems.elementAt(row);
            } else {
                oi = (OneItem)(obj);
            }
            s = vObjects.get(oi.iIndex);
            Object strRes = null;
            // col is a visible position, mapped to the absolute column before asking the stat; a
            // null result is shown as empty text.
            strRes = s.getObject(getVisibleCol(col));

            return (strRes == null ? "" : strRes.toString());
        }

        private void setMyValueAt(Object aValue, int row, int col) {
            OneStat s = vObjects.get(vItems.elementAt(row).iIndex);

            // Every column takes the default branch, which only clears m_bForceEdit; the stat is
            // read but not changed.
            switch (getVisibleCol(col)) {
                default: 
                    m_bForceEdit = false;
                    break;
            }
        }

        public Object getValueAt(int row, int col) {
            return getMyValueAt(null, row, col);
        }

        public void setValueAt(Object aValue, int row, int column) {
            setValueAt(aValue, row, column, m_undoable);
        }

        private void addUndoableEditListener(UndoableEditListener listener) {
            listenerList.add(UndoableEditListener.class, listener);
        }

        private void setValueAt(Object aValue, int row, int column, boolean undoable) {
            if (!undoable) {
                setMyValueAt(aValue, row, column);
                fireTableCellUpdated(row, column);
            } else {
                // Reads the old display value before writing so the undo entry can restore it; a
                // single edit is recorded as one-element arrays.
                Object[] objOld = new Object[]{getValueAt(row, column)};
                setMyValueAt(aValue, row, column);
                fireTableCellUpdated(row, column);
                UndoableEditListener listeners[] = getListeners(UndoableEditListener.class);
                saveUndoAction(listeners, objOld, new Object[]{aValue}, new int[]{row}, new int[]{column});
            }
        }

        /**
         * Applies a batch: each column index is converted to the model in place, so c holds model
         * indices when recorded, and cells are written without their own undo entries so the whole
         * batch is saved once.
         */
        private void changeValues(Object[] objOld, Object[] objNew, int[] r, int[] c) {
            UndoableEditListener listeners[] = null;
            if (m_undoable) {
                listeners = getListeners(UndoableEditListener.class);
            }
            for (int i = 0; i < objNew.length; i++) {
                c[i] = convertColumnIndexToModel(c[i]);
                setValueAt(objNew[i], r[i], c[i], false);
            }
            if (m_undoable) {
                saveUndoAction(listeners, objOld, objNew, 
                        r, c);
            }
        }

        public int getColumnCount() {
            if (names != null)
                return names.length;
            return 0;
        }

        public int getRowCount() {
            return vItems.size();
        }

        @Override
        public String getColumnName(int column) {
            return names[column];
        }

        /**
         * Takes the class of row 0's value; getMyValueAt always returns a String, so this is
         * String whenever a row exists.
         */
        public Class getColumnClass(int col) {
            Object o = getValueAt(0, col);
            return o.getClass();
        }
    }

    @Override
    protected String getObjectValueFromItem(Object oi, int col) {
        // Passes the OneItem straight through, so row -1 is never read.
        return m_model.getMyValueAt(oi, -1, col);
    }
    
    @Override
    protected void setUndoRedoValue(Object[] o, int[] row, int[] col, boolean bUndo) {
        for (int i = 0; i < o.length; i++) {
            // Writes with undo off so replaying an undo or redo does not record a new entry.
            m_model.setValueAt(o[i], row[i], col[i], false);
        }
    }

    @Override
    protected int getRealRow(int row) {
        return m_model.vItems.get(row).iIndex;
    }

    @Override
    protected void interfaceSetValues(Object[] objOld, Object[] objNew, int[] r, int[] c) {
        m_model.changeValues(objOld, objNew, r, c);
    }

    @Override
    protected void sortColumn(int colIndex, boolean ascending) {
        // Sorts only the row indirection; date and number flags are looked up by absolute column,
        // a number column being one whose m_colsNumbers entry is 0 or more.
        Collections.sort(m_model.vItems, new ColumnSorter(colIndex, ascending, m_colsDates==null?false:m_colsDates[getVisibleCol(colIndex)], m_colsNumbers==null?false:(m_colsNumbers[getVisibleCol(colIndex)]>=0)));
        ((AbstractTableModel) getModel()).fireTableDataChanged();
    }

    @Override
    protected void addNbColumns(int inb) {
    }

    @Override
    protected void addNbLines(int inb) {
    }

    @Override
    protected int getAllColumnCount() {
        return m_model.allColsNames.length;
    }
    
    public void showSpecialPopup(java.awt.event.MouseEvent evt) {
        // The popup works from the table selection, not from the clicked row.
        JPopupRClick popup = new JPopupRClick(-1);
        popup.show(evt.getComponent(), evt.getX(), evt.getY());       
    }
    
    private class JPopupRClick extends JPopupMenu {
        public JPopupRClick(final int iRow) {
            final int[] items = getSelectedRows();
            // Requires exactly one selected row; otherwise a message is shown and the menu stays
            // empty.
            if (items.length != 1) {
                MyMsg.showMsg(null, "Select only 1 line"); 
                return;
            }
            // Maps the selected view row through vItems to the underlying stat.
            final OneStat st = m_model.vObjects.get(m_model.vItems.get(items[0]).iIndex);
            // The export item is offered only for these two types, read from OneStat's static
            // type.
            if (OneStat.getType() == OneStat.Types.NBCUEBYCLIENTS
                    || OneStat.getType() == OneStat.Types.NBCUEBYPUBLISHERS) {
                // detailed export of the selected stat line
                JMenuItem menuItem = new JMenuItem("Show detailed document");
                menuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        st.export();
                    }
                });
                add(menuItem);
            }
        }
    }
    
}
