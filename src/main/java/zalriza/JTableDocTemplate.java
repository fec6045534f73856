/*
 * Shows OneDocument objects in a four-column table that can be filtered by a search text, sorted,
 * and have columns hidden. The documents stay in the model's vObjects in their given order. The
 * rows shown are OneItem entries in vItems, each holding an index into vObjects, so filtering and
 * sorting only rebuild or reorder vItems. A shown column goes through getVisibleCol to find its
 * place among all four columns, and value lookup, sorting and the date and number flags all use
 * that full position. init creates the model, so it must run before fill or any row access.
 */
package zalriza;

import java.awt.FontMetrics;
import java.util.Collections;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.event.UndoableEditListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

// ------------------------------------------------------------------------------
public class JTableDocTemplate extends JTableTpl {
	/**
	 * Created by init; every row and column method here reads it, so none of them may be called
	 * before init.
	 */
	ModelDoc m_model = null;
	/**
	 * Names of the shown columns; setColumnVisible rebuilds it and hands the same array to the
	 * model as its names.
	 */
	String[] m_strCols = null;
	boolean m_bAscending;
	// --------------------------------------------------------------------------
	public JTableDocTemplate(JScrollPane pane) {
		super(false); // no rowsorter built-in
		pane.setViewportView(this);
		// The viewport gets a background as well as the table, so empty space below the last row
		// is painted too.
		pane.getViewport().setBackground(m_colLine1);
		m_bAscending = false;
		setBackground(OneColor.m_colLine1);
	}

	/**
	 * Returns the full list, including documents that the current search hides.
	 */
	public Vector<OneDocument> getObjects() {
		return m_model.vObjects;
	}

	/**
	 * The view row is first mapped through vItems to the document's index, so the result follows
	 * the current sort and filter.
	 */
	public OneDocument getObjectAt(int row) {
		return m_model.vObjects.get(m_model.vItems.get(row).iIndex);
	}

	public void deleteAt(int row) {
		m_model.vObjects.removeElementAt(m_model.vItems.elementAt(row).iIndex);
		// vItems has not changed yet, so this still reads the index of the document just removed.
		int iRemovedIndex = m_model.vItems.elementAt(row).iIndex;
		m_model.vItems.removeElementAt(row);
		// Each remaining item that pointed past the removed document moves down by one, matching
		// the shift in vObjects. Example: items [3, 0, 5], deleting row 0 removes document 3 and
		// leaves items [0, 4].
		for (int i = 0; i < getRowCount(); i++) {
			if (m_model.vItems.elementAt(i).iIndex > iRemovedIndex) {
				m_model.vItems.elementAt(i).iIndex--;
			}
		}

		m_model.fireTableDataChanged();
	}

	public void init(Boolean bUndoable, Boolean bAllEditable) {
		// The four names line up by position with the four cases in getMyValueAt.
		m_strCols = new String[] { Libs.name(11, 33), "Episode", Libs.name(11, 35), Libs.name(11, 36) };

		// models
		m_model = new ModelDoc(m_strCols);
		super.setModel(m_model);

		// Column 0 gets no width here; columns 1 to 3 are sized from sample text measured in the
		// table font.
		setColSizeWithText(1, "                                                                                ", "", "");
		setColSizeWithText(2, "Web (Streaming)            ", "", "");
		setColSizeWithText(3, "Sponsoring TV (Billboard)  ", "", "");
		// A null bUndoable leaves the undo state as it was; true also registers the undo manager
		// with the model so cell edits reach it.
		if(bUndoable != null) {
			enableUndo(bUndoable);
			if(bUndoable) {
				m_model.addUndoableEditListener(m_manager);
			}
		}
		setColumnObject(-1, JTableTpl.types.COL_EDIT, bAllEditable, null);
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
	}

	/**
	 * A null preferred text collapses the column to zero width. Otherwise the preferred width is
	 * the text's pixel width plus 15. The maximum then comes from strMin and the minimum from
	 * strMax when those are non-empty, each falling back to the width last measured. Example: only
	 * strPrefered given, 100 px wide, sets preferred, maximum and minimum all to 115, which fixes
	 * the column at that width.
	 */
	public void setColSizeWithText(int iCol, String strPrefered, String strMin, String strMax) {
		if(strPrefered == null) {
			getColumnModel().getColumn(iCol).setWidth(0);
			getColumnModel().getColumn(iCol).setMinWidth(0);
			getColumnModel().getColumn(iCol).setMaxWidth(0);
			return;
		}
		FontMetrics fm = getFontMetrics(getFont());
		int iMaxSize = fm.stringWidth(strPrefered);
		getColumnModel().getColumn(iCol).setPreferredWidth(iMaxSize + 15);

		if(strMin != null && strMin.length() != 0) {
			iMaxSize = fm.stringWidth(strMin);
		}
		getColumnModel().getColumn(iCol).setMaxWidth(iMaxSize + 15);
		if(strMax != null && strMax.length() != 0) {
			iMaxSize = fm.stringWidth(strMax);
		}
		getColumnModel().getColumn(iCol).setMinWidth(iMaxSize + 15);
	}

	/**
	 * Rebuilds the rows from vS, keeping only documents whose title or episode matches the search,
	 * or all of them when strSearch is null. The resulting item indices point into vS, which then
	 * becomes vObjects.
	 */
	public void fill(Vector<OneDocument> vS, String strSearch) {
		String strRegSearch = null;
		if(strSearch != null) {
			// The search text is quoted into the pattern, so characters such as '(' or '*' are
			// matched literally. Example: "abc" matches any text containing "abc".
			strRegSearch = String.format("(?i).*%s.*", Pattern.quote(strSearch));
		}
		// The existing list is cleared and reused rather than replaced.
		if(m_model.vItems != null) {
			m_model.vItems.clear();
		} else {
			m_model.vItems = new Vector<OneItem>();
		}
		// Item indices are positions in vS, so vS has to be stored as vObjects before the change
		// is fired.
		for (int i = 0; vS != null && i < vS.size(); i++) {
			if(strRegSearch == null) {
				m_model.vItems.add(new OneItem(i));
			} else {
				// matches must cover the whole string, so the .* around the quoted text lets a
				// title or episode match when the search occurs anywhere in it, with case ignored.
				OneDocument c = vS.get(i);
				// ------------------ search each column to match or not -------------
				if(c.csTitre.matches(strRegSearch) || c.csEpisode.matches(strRegSearch)) {
					m_model.vItems.add(new OneItem(i));
				}
			}
		}
		m_model.vObjects = vS;
		m_model.fireTableDataChanged();
		// Undo is switched on or off again from m_undoable and, when on, the undo manager is added
		// to the model as a listener.
		enableUndo(m_undoable);
		if(m_undoable) {
			m_model.addUndoableEditListener(m_manager);
		}
		Runtime.getRuntime().gc();
	}

	// --------------------------------------------------------------------------
	protected class OneItem {
		/**
		 * Position of the row's document in vObjects; sorting moves OneItem objects, and deleteAt
		 * lowers this value when an earlier document is removed.
		 */
		Integer iIndex;

		public OneItem(int iS) {
			iIndex = iS;
		}
	}

	// --------------------------------------------------------------------------
	private class ModelDoc extends AbstractTableModel {

		// -----------------------------------------
		String[] names; // visible columns names
		/**
		 * Same array as names until a column is hidden; holds all four names in their fixed order.
		 */
		String[] allColsNames; // all column names
		/**
		 * One flag per entry of allColsNames, read by getVisibleCol and written by
		 * setColumnVisible.
		 */
		Boolean[] allColsVisible;
		// -----------------------------------------
		Vector<OneDocument> vObjects;
		/**
		 * Rows in display order, each pointing into vObjects.
		 */
		Vector<OneItem> vItems;

		// -----------------------------------------
		public ModelDoc(String[] cols) {
			// With null columns the arrays stay null and the model reports zero columns.
			if(cols != null) {
				names = cols;
				allColsNames = cols;
				allColsVisible = new Boolean[allColsNames.length];
				for (int i = 0; i < allColsVisible.length; i++) {
					allColsVisible[i] = true;
				}
			}
			vItems = new Vector<OneItem>();
			vObjects = new Vector<OneDocument>();
		}

		// -------------- objects model part ------------------
		private String getMyValueAt(Object obj, int row, int col) {
			// A null obj means the document is looked up from the view row; getObjectValueFromItem
			// passes the document itself with row -1, and then row is not used.
			if(obj == null) {
				OneItem oi = vItems.elementAt(row);
				obj = vObjects.elementAt(oi.iIndex);
			}

			OneDocument s = (OneDocument) obj;
			Object strRes = null;
			// col is a shown column, mapped to its position among all columns. Example: with
			// column 1 hidden, shown column 1 maps to position 2 and returns the category.
			switch (getVisibleCol(col)) {
			case 0:
				strRes = s.csTitre;
				break;
			case 1:
				strRes = s.csEpisode;
				break;
			case 2:
				strRes = s.getLibCatGenVer(OneDataDoc.CatGenVer.CATEGORY);
				break;
			case 3:
				strRes = s.getLibCatGenVer(OneDataDoc.CatGenVer.GENRE);
				break;
			}
			// A null field shows as an empty string, so every value returned is a String.
			return strRes == null ? "" : strRes.toString();
		}

		private void setMyValueAt(Object aValue, int row, int col) {
			OneDocument s = vObjects.elementAt(vItems.elementAt(row).iIndex);
			// The switch has no cases, so no value is stored; only m_bForceEdit is cleared.
			switch (getVisibleCol(col)) {
			// no column is editable
			}
			m_bForceEdit = false;
		}

		// -------------- default table model part ------------
		@Override
		public Object getValueAt(int row, int col) {
			return getMyValueAt(null, row, col);
		}

		@Override
		public void setValueAt(Object aValue, int row, int column) {
			// Public writes record undo only when m_undoable is set.
			setValueAt(aValue, row, column, m_undoable);
		}

		private void addUndoableEditListener(UndoableEditListener listener) {
			listenerList.add(UndoableEditListener.class, listener);
		}

		private void setValueAt(Object aValue, int row, int column, boolean undoable) {
			if(undoable) {
				// The old value is read before the write so the undo record holds both the old and
				// the new value.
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
		 * Applies several values as one batch. Each column is turned from a view index into a
		 * model index in place in c, so the saved record carries the model indices. Each write
		 * passes false, so no per-cell record is saved, and one undo action for all the cells is
		 * saved when undo is on.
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
			// getMyValueAt always returns a String, so a table with rows reports String for every
			// column.
			return getValueAt(0, col).getClass();
		}
	}

	// ========================================================================
	@Override
	protected String getObjectValueFromItem(Object oi, int col) {
		// The document is taken straight from vObjects by the item's index, skipping the row
		// lookup in getMyValueAt.
		return m_model.getMyValueAt(m_model.vObjects.get(((OneItem) oi).iIndex), -1, col);
	}

	// --------------------------------------------------------------------------
	@Override
	protected void setUndoRedoValue(Object[] o, int[] row, int[] col, boolean bUndo) {
		// Writes pass false so replaying an undo or redo does not record a new undo action; bUndo
		// is not read.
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
		// Turns a view row into the document's index in vObjects.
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
		// Counts shown flags until the count reaches col and returns that position among all
		// columns. Example: flags {true, false, true, true} with col 2 give position 3. A col that
		// is never reached, such as -1, gives 0.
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

	// --------------------------------------------------------------------------
	@Override
	protected JComponent interfaceSuggestGetComponent() {
		return null;
	}

	// --------------------------------------------------------------------------
	@Override
	protected void setColumnVisible(int col, boolean bVisible) {
		// -1 shows or hides every column at once; showing all resets the names to the full list
		// before they go to the model.
		if(col == -1) {
			if(bVisible) {
				m_strCols = m_model.allColsNames;
			}
			for (int i = 0; i < m_model.allColsVisible.length; i++) {
				m_model.allColsVisible[i] = bVisible;
			}
			m_model.names = m_strCols;
			m_model.fireTableStructureChanged();
			return;
		}

		// The view index is converted to a model index, then to its position among all columns,
		// before it is used against allColsVisible.
		int realCol = getVisibleCol(convertColumnIndexToModel(col));
		m_model.allColsVisible[realCol] = bVisible;
		// Counts the shown columns to size the new names array.
		int nb = 0;
		for (int i = 0; i < m_model.allColsVisible.length; i++) {
			if(m_model.allColsVisible[i]) {
				nb++;
			}
		}

		// One name per shown column, kept in the order of allColsNames.
		m_strCols = new String[nb];
		int j = 0;
		for (int i = 0; i < m_model.allColsVisible.length; i++) {
			if(m_model.allColsVisible[i]) {
				m_strCols[j++] = m_model.allColsNames[i];
			}
		}
		m_model.names = m_strCols;
		m_model.fireTableStructureChanged();

		// ic counts shown columns, so m_colsCombos is read by shown position. Each shown column
		// with a combo entry gets a new MyTableCellEditor after the structure change.
		int ic = -1;
		for (int i = 0; i < getAllColumnCount(); i++) {
			if(isColumnVisible(i)) {
				ic++;
				if(m_colsCombos != null && m_colsCombos[ic] != null) {
					TableColumnModel cm = getColumnModel();
					cm.getColumn(convertColumnIndexToModel(ic)).setCellEditor(new MyTableCellEditor());
				}
			}
		}
	}

	@Override
	protected void addNbLines(int inb) {

	}

	@Override
	protected void addNbColumns(int nb) {

	}

	@Override
	protected void sortColumn(int colIndex, boolean ascending) {
		// Only vItems is reordered and vObjects stays in place, so item indices stay valid. The
		// date and number flags are read at the column's position among all columns, and a number
		// flag counts when its entry is 0 or more.
		Collections.sort(m_model.vItems, new ColumnSorter(colIndex, ascending, m_colsDates == null ? false : m_colsDates[getVisibleCol(colIndex)],
				m_colsNumbers == null ? false : m_colsNumbers[getVisibleCol(colIndex)] >= 0));
		((AbstractTableModel) getModel()).fireTableDataChanged();
	}

	private boolean isColumnVisible(int col) {
		// col is a position among all columns, not a shown index.
		return m_model.allColsVisible[col];
	}
}
