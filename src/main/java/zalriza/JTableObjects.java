/*
 * Shows rows given as Object arrays under caller-supplied column names, using the table's built-in
 * row sorter. The first element of each array is skipped, so column c reads element c+1, and edits
 * are written back into the same arrays the caller passed. The undo, column-hiding and sort hooks
 * of JTableTpl are left empty here or return their input unchanged.
 */
package zalriza;

import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.table.AbstractTableModel;

// ------------------------------------------------------------------------------
public class JTableObjects extends JTableTpl {
	private ModelObjects m_model = null;
	/**
	 * Offset of column 0 inside each row array. Example: row {x, "Paris", 12} under names {"City",
	 * "Count"} shows Paris and 12.
	 */
	private final static int m_iStartColData = 1;

	// --------------------------------------------------------------------------
	public JTableObjects(JScrollPane pane) {
		super(true); // rowsorter built-in
		pane.setViewportView(this);
		pane.getViewport().setBackground(m_colLine1);
		// Sorting is left to this automatic row sorter, so sortColumn below does nothing.
		setAutoCreateRowSorter(true);
	}

	// --------------------------------------------------------------------------
	public void showObjects(String[] strCols, ArrayList<Object[]>objs) {
		// The first call creates and installs the model; later calls reuse it, replacing the names
		// and clearing the items.
		if(m_model == null) {
			m_model = new ModelObjects(strCols);
			super.setModel(m_model);
		} else {
			m_model.names = strCols;
			m_model.vItems.clear();
		}
		// The list is kept by reference, not copied, so edits land in the caller's arrays.
		m_model.vObjects = objs;
		// Items map row i to array i, in list order.
		for (int i = 0; i < objs.size(); i++) {
			m_model.vItems.add(new OneItem(i));
		}
		// A structure change is fired because the column names may differ from the last call.
		m_model.fireTableStructureChanged();

		setColumnObject(-1, types.COL_EDIT, false, null);
	    setCellRenderer();
	}
	
	// --------------------------------------------------------------------------
	protected class OneItem {
		Integer iIndex;

		public OneItem(int iS) {
			iIndex = iS;
		}
	}

	// --------------------------------------------------------------------------
	private class ModelObjects extends AbstractTableModel {

		// -----------------------------------------
		String[] names; // visible columns names
		// -----------------------------------------
		ArrayList<Object[]> vObjects;
		ArrayList<OneItem> vItems;

		// -----------------------------------------
		public ModelObjects(String[] cols) {
			names = cols;
			vItems = new ArrayList<OneItem>();
			vObjects = new ArrayList<Object[]>();
		}

		// -------------- default table model part ------------
		@Override
		public Object getValueAt(int row, int col) {
			OneItem oi = m_model.vItems.get(row);
			Object[] objRes = m_model.vObjects.get(oi.iIndex);
			// Each array needs at least names.length + 1 elements.
			return objRes[col+m_iStartColData];
		}

		@Override
		public void setValueAt(Object aValue, int row, int column) {
			OneItem oi = m_model.vItems.get(row);
			Object[] objRes = m_model.vObjects.get(oi.iIndex);
			// Writes into the caller's array at the same offset that getValueAt reads.
			objRes[column+m_iStartColData] = aValue;
			m_bForceEdit = false;
			fireTableCellUpdated(row, column);
		}

		@Override
		public int getColumnCount() {
			if(names == null) {
				return 0;
			} else {
				return names.length;
			}
		}

		@Override
		public int getRowCount() {
			return vItems.size();
		}

		// Return a column's name
		@Override
		public String getColumnName(int column) {
			return names[column];
		}

		// Return a column's class
		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public Class getColumnClass(int col) {
			// The class comes from row 0; an empty table or a null value gives Object.
			Object o = getRowCount() > 0 ? getValueAt(0, col) : null;
			return o == null ? Object.class : o.getClass();
		}
	}

	// --------------------------------------------------------------------------
	@Override
	protected void setColumnVisible(int col, boolean bVisible) {
	}

	@Override
	protected JComponent interfaceSuggestGetComponent() {
		return null;
	}

	@Override
	protected int getVisibleCol(int col) {
		// Columns are never hidden here, so a shown column is its own position.
		return col;
	}

	@Override
	protected String getObjectValueFromItem(Object oi, int col) {
		return null;
	}

	@Override
	protected void setUndoRedoValue(Object[] o, int[] row, int[] col, boolean bUndo) {
	}

	@Override
	protected int getRealRow(int row) {
		// Returns the row unchanged, since items here are in list order.
		return row;
	}

	@Override
	protected void interfaceSetValues(Object[] objOld, Object[] objNew, int[] r, int[] c) {
	}

	@Override
	protected void sortColumn(int colIndex, boolean ascending) {
	}

	@Override
	protected void addNbLines(int inb) {
	}

	@Override
	protected void addNbColumns(int inb) {
	}

	@Override
	protected int getAllColumnCount() {
		// Prints the column count to standard output on every call.
		System.out.println(String.format("jtableobjects nbcols=%d", m_model.names.length));
		return m_model.names.length;
	}

}
