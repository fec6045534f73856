/*
 * Lists OneUser records in a Swing table, optionally filtered by a case-insensitive search on last
 * and first name. The model keeps the caller's vector in vObjects and shows rows through vItems,
 * each holding an index into it, so filtering and sorting change only vItems. deleteAt removes
 * from both vectors and renumbers the remaining indices so every item still points at its user.
 * Column visibility is tracked over all five columns, and getVisibleCol maps a visible position
 * back to the absolute column that getMyValueAt switches on.
 */
package zalriza;

import java.awt.FontMetrics;
import java.util.Collections;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.event.UndoableEditListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

public class JTableUsers extends JTableTpl {
    ModelUser m_model;
    String[] m_strCols;
    boolean m_bAscending;
    javax.swing.JDialog m_parent = null;
    
    // Class name: JTableUsers
    // Goal: JTable lkinked to users
    // Details: this class allows to deal with a Jtable associated 
    //          to user list.
    
    public JTableUsers(JScrollPane pane) {
        super(false);
        m_model = null;
        m_strCols = null;
        pane.setViewportView(this);
        pane.getViewport().setBackground(m_colLine1);
        m_bAscending = false;
        m_parent = null;
        setBackground(OneColor.m_colLine1);
    }

    /**
     * Maps the view row through vItems, so the right user is returned after sorting or filtering.
     */
    public OneUser getObjectAt(int row) {
        return m_model.vObjects.get(m_model.vItems.get(row).iIndex);
    }
    
    public void deleteAt(int row) {
        // vObjects is the same Vector passed to fill, so the caller's list loses this user too.
        m_model.vObjects.removeElementAt(m_model.vItems.elementAt(row).iIndex);
        int iRemovedIndex = m_model.vItems.elementAt(row).iIndex;
        m_model.vItems.removeElementAt(row);
        // Correct all records left
        for (int i = 0; i < getRowCount(); i++) {
            if (m_model.vItems.elementAt(i).iIndex>iRemovedIndex) {
                // local draw need to be changed: decrease index
                OneItem item = m_model.vItems.elementAt(i);
                item.iIndex--;
            }
        }
        m_model.fireTableDataChanged();
    }

    @SuppressWarnings("unchecked")
    public void init(JDialog parent, Boolean bUndoable, Boolean bAllEditable) {
        m_parent = parent;
        // Five columns; the fifth is labeled Client, and getMyValueAt maps absolute columns 0 to 4
        // to name, first name, login, mail and client.
        m_strCols = new String[]{Libs.name(8, 1),
            Libs.name(8, 2), Libs.name(8, 3),
            Libs.name(8, 4),"Client"};
        m_model = new ModelUser(m_strCols);
        super.setModel(m_model);
        if (bUndoable != null) {
            enableUndo(bUndoable);
            if (bUndoable) {
                m_model.addUndoableEditListener(m_manager);
            }
        }
        setColumnObject(-1, types.COL_EDIT, bAllEditable, null);

        putClientProperty("terminateEditOnFocusLost", java.lang.Boolean.TRUE);
    }

    public void setColSizeWithText(int iCol, String strPrefered, String strMin, String strMax) {
        // A null strPrefered hides the column by zeroing all widths. Otherwise each width is a
        // text width plus 15: preferred from strPrefered, maximum from strMin and minimum from
        // strMax when given, each else reusing the last measured width. E.g. widths 100 and strMax
        // 60 with no strMin give preferred 115, max 115, min 75.
        if (strPrefered == null) {
            this.getColumnModel().getColumn(iCol).setWidth(0);
            this.getColumnModel().getColumn(iCol).setMinWidth(0);
            this.getColumnModel().getColumn(iCol).setMaxWidth(0);
            return;
        }
        FontMetrics fm = getFontMetrics(this.getFont());
        int iMaxSize = fm.stringWidth(strPrefered);
        this.getColumnModel().getColumn(iCol).setPreferredWidth(iMaxSize+15);
        if (strMin != null && strMin.length() != 0) {
            iMaxSize = fm.stringWidth(strMin);
        }
        this.getColumnModel().getColumn(iCol).setMaxWidth(iMaxSize+15);
        if (strMax != null && strMax.length() != 0) {
            iMaxSize = fm.stringWidth(strMax);
        }
        this.getColumnModel().getColumn(iCol).setMinWidth(iMaxSize+15);
    }
    
    public void fill(Vector<OneUser> vS, String strSearch) {
        String strRegSearch = null;
        if (strSearch != null) {
            // Quoted so the search text is literal; (?i) ignores case and the .* on both sides let
            // matches, which needs the whole string, find it anywhere, e.g. du matches Dupont.
            strRegSearch = String.format("(?i).*%s.*", Pattern.quote(strSearch));
        }
        if (m_model.vItems != null)
            m_model.vItems.clear();
        else
            m_model.vItems = new Vector<OneItem>();
        for (int i = 0; vS != null && i < vS.size(); i++) {
            // Each kept item stores the user's position in vS, so filtered rows still reach the
            // right object.
            if (strRegSearch == null)
                m_model.vItems.add(new OneItem(i));
            else {
                OneUser c = vS.get(i); 
                if ((c.strName != null && c.strName.matches(strRegSearch)) ||
                        (c.strFirstname != null && c.strFirstname.matches(strRegSearch)))
                    m_model.vItems.add(new OneItem(i));
            }
        }
        // The model shares vS itself; deleteAt later removes from this same vector.
        m_model.vObjects = vS;
        m_model.fireTableDataChanged();
        enableUndo(m_undoable);
        if (m_undoable) {
            m_model.addUndoableEditListener(m_manager);
        }
        Runtime.getRuntime().gc();
    }

    @Override
    protected void sortColumn(int colIndex, boolean ascending) {
        // Sorts only vItems; date and number flags come from the absolute column, a number column
        // being one with an m_colsNumbers entry of 0 or more.
        Collections.sort(m_model.vItems, new ColumnSorter(colIndex, ascending, m_colsDates==null?false:m_colsDates[getVisibleCol(colIndex)], m_colsNumbers==null?false:(m_colsNumbers[getVisibleCol(colIndex)]>=0)));
        ((AbstractTableModel) getModel()).fireTableDataChanged();
    }

    private boolean isColumnVisible(int col) {
        return m_model.allColsVisible[col];
    }
    
    @Override
    protected String getObjectValueFromItem(Object oi, int col) {
        // Passes the OneUser itself rather than the item, so getMyValueAt skips the vItems lookup
        // and ignores row.
        return m_model.getMyValueAt(m_model.vObjects.get(((OneItem)oi).iIndex), -1, col);
    }
    
    @Override    
    protected void setUndoRedoValue(Object[] o, int[] row, int[] col, boolean bUndo) {
        for (int i = 0; i < o.length; i++) {
            // Writes with undo off so replaying an undo or redo records nothing new.
            m_model.setValueAt(o[i], row[i], col[i], false);
        }
    }

    @Override
    protected void interfaceSetValues(Object[] objOld, Object[] objNew, int[] r, int[] c) {
        m_model.changeValues(objOld, objNew, r, c);
    }

    @Override
    protected int getRealRow(int row) {
        return m_model.vItems.get(row).iIndex;
    }

    @Override
    protected int getAllColumnCount() {
        return m_model.allColsNames.length;
    }
    @Override
    protected int getVisibleCol(int col) {
        // Always scans; e.g. flags [F,T,T] and col 0: i=0 leaves vcol at -1, i=1 brings it to 0
        // and returns 1. Returns 0 when col is beyond the visible count.
        int vcol = -1;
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
    
    @Override
    protected void setColumnVisible(int col, boolean bVisible) {
        // Column -1 sets every flag at once; only when showing does it restore the full name list.
        if (col == -1) {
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
        // The view column becomes a model column, which counts only visible ones, then an index
        // over all columns.
        int realCol = getVisibleCol(convertColumnIndexToModel(col));
        // Cached Boolean constants keep the identity comparisons below valid, as does autoboxing
        // of true in the ModelUser constructor.
        m_model.allColsVisible[realCol] = bVisible?Boolean.TRUE:Boolean.FALSE;
        int nb = 0;
        for (int i = 0; i < m_model.allColsVisible.length; i++) {
            if (m_model.allColsVisible[i] == Boolean.TRUE) {
                nb++;
            }
        }
        m_strCols = new String[nb];
        for (int i = 0, j = 0; i < m_model.allColsVisible.length; i++) {
            if (m_model.allColsVisible[i] != Boolean.FALSE) {
                m_strCols[j++] = m_model.allColsNames[i];
            }
        }
        m_model.names = m_strCols;
        m_model.fireTableStructureChanged();
        // Installs a MyTableCellEditor on each visible column with an m_colsCombos entry, indexing
        // m_colsCombos by visible position ic.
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

    @Override
    protected void addNbLines(int nb) {
    }

    @Override
    protected void addNbColumns(int nb) {
    }
    
    protected class OneItem {
        /**
         * Position in vObjects of the user this row displays.
         */
        Integer iIndex;
        
        public OneItem(int iS) {
            iIndex = iS;
        }
    }
    private class ModelUser extends AbstractTableModel {
        String[] names;
        String[] allColsNames;
        Boolean[] allColsVisible;
        Vector<OneUser> vObjects;
        Vector<OneItem> vItems;
        
        public ModelUser(String[] cols) {
            if (cols != null) {
                names = cols;
                allColsNames = cols;
                allColsVisible = new Boolean[allColsNames.length];
                for (int i = 0; i < allColsVisible.length; i++) {
                    allColsVisible[i] = true;
                }
            }
            vItems = new Vector<OneItem>();
            vObjects = new Vector<OneUser>();
        }
        
        private String getMyValueAt(Object obj, int row, int col) {
            OneUser s;
            OneItem oi = null;
            // deal with items / objects
            if (obj == null) {
                // Without obj, row selects the item and its index selects the user.
                oi = vItems.elementAt(row);
                s = vObjects.elementAt(oi.iIndex);
            } else {
                s = (OneUser)obj;
            }
            Object strRes = null;
            // Switches on the absolute column; an index outside 0 to 4 leaves strRes null and
            // shows empty text.
            switch (getVisibleCol(col)) {
                case 0: strRes = s.strName; break;
                case 1: strRes = s.strFirstname; break;
                case 2: strRes = s.strLogin; break;
                case 3: strRes = s.strMail; break;
                case 4: strRes = s.strClient; break;
            }
            return (strRes == null ? "" : strRes.toString());
        }

        private void setMyValueAt(Object aValue, int row, int col) {
            OneUser s = vObjects.elementAt(vItems.elementAt(row).iIndex);
            // Every column takes the default branch, which only clears m_bForceEdit; the user is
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

        public void setValueAt(Object aValue, final int row, final int column) {
            setValueAt(aValue, row, column, m_undoable);
        }

        private void addUndoableEditListener(UndoableEditListener listener) {
            listenerList.add(UndoableEditListener.class, listener);
        }

        private void setValueAt(Object aValue, final int row, final int column, boolean undoable) {
            if (!undoable) {
                setMyValueAt(aValue, row, column);
                fireTableCellUpdated(row, column);
            } else {
                // Reads the old display value before writing so the undo entry can restore it.
                Object[] objOld = new Object[]{getValueAt(row, column)};
                setMyValueAt(aValue, row, column);
                fireTableCellUpdated(row, column);
                UndoableEditListener listeners[] = getListeners(UndoableEditListener.class);
                saveUndoAction(listeners, objOld, new Object[]{aValue}, new int[]{row}, new int[]{column});
            }
        }

        /**
         * Converts each column to the model in place and writes without per-cell undo, so the
         * batch is recorded once with model indices.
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

        public Class getColumnClass(int col) {
            // Takes the class of row 0's value; getMyValueAt always returns a String, so this is
            // String whenever a row exists.
            Object o = getValueAt(0, col);
            return o.getClass();
        }
    }
}
