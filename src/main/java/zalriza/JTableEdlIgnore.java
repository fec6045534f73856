/*
 * Shows OneEdlEntry objects as a single read-only Name column, filtered by a search text, with
 * entries that can be added and removed. As in JTableDocTemplate, entries stay in vObjects and the
 * shown rows are OneItem entries in vItems that hold indices into it, so sorting only reorders
 * vItems. init creates the model and must run before fill, addEntry or removeEntry. removeEntry
 * drops an entry only when the entry's own delete() returns true.
 */
package zalriza;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.event.UndoableEditListener;
import javax.swing.table.AbstractTableModel;

// ------------------------------------------------------------------------------
public class JTableEdlIgnore extends JTableTpl {
	/**
	 * Created by init; null until then.
	 */
	ModelEntry m_model = null;
	String[] m_strCols = null;
	// --------------------------------------------------------------------------
	public JTableEdlIgnore(JScrollPane pane, JDialog parent) {
		super(false); // no rowsorter built-in
		pane.setViewportView(this);
		pane.getViewport().setBackground(m_colLine1);
		m_bAscending = false;
		setBackground(OneColor.m_colLine1);
	}

	/**
	 * The view row goes through vItems, so the result follows the current sort and filter.
	 */
	public OneEdlEntry getObjectAt(int row) {
		return m_model.vObjects.get(m_model.vItems.get(row).iIndex);
	}
	
	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
	}

	public void init(Boolean bUndoable, Boolean bAllEditable) {
		m_strCols = new String[] { "Name" };

		// models
		m_model = new ModelEntry(m_strCols);
		super.setModel(m_model);

		// A null bUndoable leaves undo as it was; true also registers the undo manager with the
		// model.
		if(bUndoable != null) {
			enableUndo(bUndoable);
			if(bUndoable) {
				m_model.addUndoableEditListener(m_manager);
			}
		}
		setColumnObject(-1, types.COL_EDIT, bAllEditable, null);
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
	}

	/**
	 * Rebuilds vItems with the indices of entries in vS whose name matches the search, or of every
	 * entry when strSearch is null.
	 */
	public void fill(ArrayList<OneEdlEntry> vS, String strSearch) {
		String strRegSearch = null;
		if(strSearch != null) {
			// The search text is applied as a regular expression, so regex characters in the input
			// keep their meaning; input that is not a valid expression is matched literally.
			strRegSearch = String.format("(?i).*%s.*", strSearch);
			try {
				// Compiling only tests the expression. Example: a.c matches abc, while a( fails to
				// compile and is searched for as the literal text a(.
				Pattern.compile(strRegSearch);
			} catch (PatternSyntaxException e) {
				strRegSearch = "(?i).*" + Pattern.quote(strSearch) + ".*";
			}
		}
		if(m_model.vItems != null) {
			m_model.vItems.clear();
		} else {
			m_model.vItems = new ArrayList<OneItem>();
		}
		for (int i = 0; vS != null && i < vS.size(); i++) {
			if(strRegSearch == null) {
				m_model.vItems.add(new OneItem(i));
			} else {
				OneEdlEntry c = vS.get(i);
				// matches must cover the whole name, hence the .* around the search; (?i) ignores
				// case.
				if(c.m_strLib.matches(strRegSearch)) {
					m_model.vItems.add(new OneItem(i));
				}
			}
		}
		// A null vS becomes an empty list, so vObjects is never null after fill.
		m_model.vObjects = vS != null ? vS : new ArrayList<>();
		m_model.fireTableDataChanged();
		// Undo is set again from m_undoable, and the undo manager is added to the model when undo
		// is on.
		enableUndo(m_undoable);
		if(m_undoable) {
			m_model.addUndoableEditListener(m_manager);
		}
		Runtime.getRuntime().gc();
	}

	// --------------------------------------------------------------------------
	protected class OneItem {
		/**
		 * Index of the row's entry in vObjects; removeEntry lowers it when an earlier entry is
		 * removed.
		 */
		Integer iIndex;

		public OneItem(int iS) {
			iIndex = iS;
		}
	}

	// --------------------------------------------------------------------------
	private class ModelEntry extends AbstractTableModel {

		// -----------------------------------------
		String[] names; // visible columns names
		String[] allColsNames; // all column names
		Boolean[] allColsVisible;
		// -----------------------------------------
		ArrayList<OneEdlEntry> vObjects;
		ArrayList<OneItem> vItems;

		// -----------------------------------------
		public ModelEntry(String[] cols) {
			// With null columns the arrays stay null and the model reports zero columns.
			if(cols != null) {
				names = cols;
				allColsNames = cols;
				allColsVisible = new Boolean[allColsNames.length];
				for (int i = 0; i < allColsVisible.length; i++) {
					allColsVisible[i] = true;
				}
			}
			vItems = new ArrayList<OneItem>();
			vObjects = new ArrayList<OneEdlEntry>();
		}

		// -------------- objects model part ------------------
		private String getMyValueAt(Object obj, int row, int col) {
			// A null obj means the entry is looked up from the view row; getObjectValueFromItem
			// passes the entry itself with row -1.
			if(obj == null) {
				OneItem oi = vItems.get(row);
				obj = vObjects.get(oi.iIndex);
			}

			OneEdlEntry s = (OneEdlEntry) obj;
			Object strRes = null;
			// Only position 0 exists, and getVisibleCol returns 0 for any column here, so every
			// column shows the name.
			switch (getVisibleCol(col)) {
			case 0:
				strRes = s.m_strLib;
				break;
			}
			return strRes == null ? "" : strRes.toString();
		}

		private void setMyValueAt(Object aValue, int row, int col) {
			// Looks the entry up but stores nothing, so writes change no entry.
			OneEdlEntry s = vObjects.get(vItems.get(row).iIndex);
		}

		// -------------- default table model part ------------
		@Override
		public Object getValueAt(int row, int col) {
			return getMyValueAt(null, row, col);
		}

		@Override
		public void setValueAt(Object aValue, int row, int column) {
			setValueAt(aValue, row, column, m_undoable);
		}

		private void addUndoableEditListener(UndoableEditListener listener) {
			listenerList.add(UndoableEditListener.class, listener);
		}

		private void setValueAt(Object aValue, int row, int column, boolean undoable) {
			if(undoable) {
				// The old value is read before the write so the undo record holds both values.
				Object[] objOld = new Object[] { (getValueAt(row, column)) };
				setMyValueAt(aValue, row, column);
				fireTableCellUpdated(row, column);
				UndoableEditListener[] listeners = getListeners(UndoableEditListener.class);
				saveUndoAction(listeners, objOld, (new Object[] { aValue }), (new int[] { row }), (new int[] { column }));
			} else {
				setMyValueAt(aValue, row, column);
				fireTableCellUpdated(row, column);
			}
		}

		/**
		 * Converts each column from a view index to a model index in place in c and writes without
		 * a per-cell undo. It then saves one undo action for the whole batch when undo is on.
		 */
		private void changeValues(Object[] objOld, Object[] objNew, int[] r, int[] c) {
			UndoableEditListener[] listeners = null;
			if(m_undoable) {
				listeners = getListeners(UndoableEditListener.class);
			}
			for (int i = 0; i < objNew.length; i++) {
				c[i] = convertColumnIndexToModel(c[i]);
				setValueAt(objNew[i], r[i], c[i], false);
			}
			if(m_undoable) {
				saveUndoAction(listeners, objOld, objNew, r, c);
			}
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
			// getMyValueAt always returns a String, so with rows present the column class is
			// String.
			return getValueAt(0, col).getClass();
		}
	}

	// ========================================================================
	@Override
	protected String getObjectValueFromItem(Object oi, int col) {
		// Takes the entry straight from vObjects by the item's index, with row -1.
		return m_model.getMyValueAt(m_model.vObjects.get(((OneItem) oi).iIndex), -1, col);
	}

	// --------------------------------------------------------------------------
	@Override
	protected void setUndoRedoValue(Object[] o, int[] row, int[] col, boolean bUndo) {
		// Writes pass false so replaying an undo or redo records no new undo action.
		for (int i = 0; i < o.length; i++) {
			m_model.setValueAt(o[i], row[i], col[i], false);
		}
	}

	// ----------------------------------------------------------------------------------------------
	@Override
	protected void interfaceSetValues(Object[] objOld, Object[] objNew, int[] r, int[] c) {
		m_model.changeValues(objOld, objNew, r, c);
	}

	// --------------------------------------------------------------------------
	@Override
	protected int getRealRow(int row) {
		// Maps a view row to the entry's index in vObjects.
		return m_model.vItems.get(row).iIndex;
	}

	// --------------------------------------------------------------------------
	@Override
	protected int getAllColumnCount() {
		return m_model.allColsNames.length;
	}

	// --------------------------------------------------------------------------
	@Override
	protected int getVisibleCol(int col) {
		// Maps a shown column to its position among all columns. With the one column always shown,
		// 0 maps to 0 and any other value falls through to 0.
		int vcol = -1;
		for (int i = 0; i < m_model.allColsVisible.length; i++) {
			if(m_model.allColsVisible[i]) {
				vcol++;
			}
			if(col == vcol) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Appends the entry and a row pointing at its index, so the new row shows last even after a
	 * sort, whatever the current search.
	 */
	public void addEntry(OneEdlEntry s) {
		m_model.vObjects.add(s);
		m_model.vItems.add(new OneItem(m_model.vObjects.size()-1));
		((AbstractTableModel)getModel()).fireTableDataChanged();
	}
	
	public void removeEntry(int row) {
		// The entry is resolved through vItems before anything changes.
		OneEdlEntry e = m_model.vObjects.get(m_model.vItems.get(row).iIndex);
		// Nothing changes when delete() returns false.
		if(e.delete()) {
			// ArrayList.remove(Object) drops the first element equal to e.
			m_model.vObjects.remove(e);
			int iRemovedIndex = m_model.vItems.get(row).iIndex;
			m_model.vItems.remove(row);
			// Items past the removed index move down by one so they keep pointing at the same
			// entries. Example: items [0, 2, 1], removing row 0 drops entry 0 and leaves items [1,
			// 0].
			for (int i = 0; i < getRowCount(); i++) {
				if (m_model.vItems.get(i).iIndex > iRemovedIndex) {
					m_model.vItems.get(i).iIndex--;
				}
			}
	
			m_model.fireTableDataChanged();
		}
	}
	
	// --------------------------------------------------------------------------
	@Override
	protected JComponent interfaceSuggestGetComponent() {
		return null;
	}

	// --------------------------------------------------------------------------
	@Override
	protected void setColumnVisible(int col, boolean bVisible) {
	}

	@Override
	protected void addNbLines(int nb) {

	}

	@Override
	protected void addNbColumns(int nb) {

	}

	@Override
	protected void sortColumn(int colIndex, boolean ascending) {
		// Sorts only vItems, which leaves entry indices valid; the date and number flags are read
		// at the column's position among all columns.
		Collections.sort(m_model.vItems, new ColumnSorter(colIndex, ascending, m_colsDates == null ? false : m_colsDates[getVisibleCol(colIndex)],
				m_colsNumbers == null ? false : m_colsNumbers[getVisibleCol(colIndex)] >= 0));
		((AbstractTableModel) getModel()).fireTableDataChanged();
	}

}
