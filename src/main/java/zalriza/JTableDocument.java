/*
 * Shows a page of documents in a table whose rows are an index (OneItem) into the document vector.
 * Filtering and sorting only rebuild or reorder that index and never move the documents
 * themselves. fill sets both the vector and the index, and getMyValueAt turns a row and a visible
 * column into text through getVisibleCol. Only the comments cell writes back, through
 * OneDocument.saveComments. Hiding columns keeps allColsVisible and the visible names in step, and
 * init must run first because it creates the model that every other method uses.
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
// Document list of the "Historique" tab (one page of EasyDeclareFixedView.showLstCueNew);
// the Comments column is editable and saved at once, header sorts go back to the SQL query.
// ------------------------------------------------------------------------------
public class JTableDocument extends JTableTpl {
	/**
	 * Model column indexes in the header order set by init; getVisibleCol turns a shown column
	 * into one of these.
	 */
	public static final int COL_DATE = 0, COL_IDENT = 1, COL_CLIENT = 2, COL_STATE = 3, COL_TITLE = 4,
			COL_EPISODE = 5, COL_CAT = 6, COL_GENRE = 7, COL_USER = 8, COL_COMMENTS = 9;
	ModelDoc m_model = null;
	String[] m_strCols = null;
	EasyDeclareFixedView m_view = null;
	/**
	 * Off by default, so a header sort orders the current rows in memory.
	 */
	boolean m_bSqlSort = false;

	// --------------------------------------------------------------------------
	public JTableDocument(JScrollPane pane) {
		super(false);
		pane.setViewportView(this);
		// The viewport takes the row colour as well, so the area under the last row matches the
		// rows.
		pane.getViewport().setBackground(m_colLine1);
		setBackground(OneColor.m_colLine1);
	}

	public OneDocument getObjectAt(int row) {
		// Goes from row to document through the index held in vItems, so the result stays right
		// after a filter or an in-memory sort.
		return m_model.vObjects.get(m_model.vItems.get(row).iIndex);
	}

	public void deleteAt(int row) {
		// Same bookkeeping as JTableDocTemplate.deleteAt: later indexes move down by one.
		m_model.vObjects.removeElementAt(m_model.vItems.elementAt(row).iIndex);
		// Read after vObjects has shrunk but before the row is removed. For example, with rows
		// pointing at documents 0, 2 and 3, deleting row 1 removes document 2, and the remaining
		// entries become 0 and 2 so they match the shifted vector.
		int iRemovedIndex = m_model.vItems.elementAt(row).iIndex;
		m_model.vItems.removeElementAt(row);
		for (int i = 0; i < getRowCount(); i++) {
			if(m_model.vItems.elementAt(i).iIndex > iRemovedIndex) {
				m_model.vItems.elementAt(i).iIndex--;
			}
		}
		m_model.fireTableDataChanged();
	}

	/**
	 * The model columns follow the sort codes of EasyDeclareFixedView.showLstCueNew: column c is
	 * sort code c+1 (1 date, 2 cue ident, 3 client, 4 state, 5 title, 6 episode, 7 category,
	 * 8 genre, 9 user, 10 comments).
	 */
	public void init(EasyDeclareFixedView view, Boolean bUndoable, Boolean bAllEditable) {
		m_view = view;
		m_strCols = new String[] { Libs.name(11, 31), "Cue-Ident", Libs.name(11, 82), Libs.name(11, 32), Libs.name(11, 33),
				Libs.name(11, 34), Libs.name(11, 35), Libs.name(11, 36), Libs.name(11, 68), Libs.name(11, 85) };

		// models
		m_model = new ModelDoc(m_strCols);
		// The model is installed before the column sizes are set, because those calls look the
		// columns up in the column model.
		super.setModel(m_model);

		// With empty min and max texts the three widths come out equal, so these columns are fixed
		// to their sample text. For example, a sample 70 pixels wide gives a preferred, max and
		// min width of 85.
		setColSizeWithText(COL_DATE, "00/00/0000 ", "", "");
		setColSizeWithText(COL_IDENT, "FR00000000A00A  ", "", "");
		setColSizeWithText(COL_STATE, "Invalidated  ", "", "");
		// A null bUndoable leaves the undo setting as it is; true also makes m_manager hear the
		// model's edits, which setValueAt sends through saveUndoAction.
		if(bUndoable != null) {
			enableUndo(bUndoable);
			if(bUndoable) {
				m_model.addUndoableEditListener(m_manager);
			}
		}
		setColumnObject(-1, JTableTpl.types.COL_EDIT, bAllEditable, null);
		// The comments are always editable: OneDocument.saveComments writes them at once.
		setColumnObject(COL_COMMENTS, JTableTpl.types.COL_EDIT, true, null);
		// Swing then stops the cell edit when focus leaves the table, so a typed comment still
		// reaches setMyValueAt and is saved.
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
	}

	/**
	 * The list is one page of 50 rows read by SQL, so sorting in memory would only order that
	 * page: from now on a header double-click asks the view to query again in that order.
	 */
	public void setSqlSort() {
		m_bSqlSort = true;
	}

	/**
	 * Null preferred text hides the column; otherwise width = text width + 15 (as in
	 * JTableDocTemplate, strMin gives the max width and strMax the min width).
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
		// strMin, when given, decides the max width; otherwise the max stays at the preferred
		// width.
		if(strMin != null && strMin.length() != 0) {
			iMaxSize = fm.stringWidth(strMin);
		}
		getColumnModel().getColumn(iCol).setMaxWidth(iMaxSize + 15);
		// strMax, when given, decides the min width; otherwise the min is whichever width was
		// measured last.
		if(strMax != null && strMax.length() != 0) {
			iMaxSize = fm.stringWidth(strMax);
		}
		getColumnModel().getColumn(iCol).setMinWidth(iMaxSize + 15);
	}

	/**
	 * Rebuilds the row index from vS. A non-null search keeps only documents whose title or
	 * episode contains the text, case-insensitively.
	 */
	public void fill(Vector<OneDocument> vS, String strSearch) {
		String strRegSearch = null;
		if(strSearch != null) {
			// Pattern.quote makes the search text literal, and the .* on each side turns
			// String.matches, which must match the whole string, into a contains test; for example
			// "ab" matches the title "Crab Cake".
			strRegSearch = String.format("(?i).*%s.*", Pattern.quote(strSearch));
		}
		// The index is cleared in place, so rows come back in vS order and any earlier sort is
		// lost.
		if(m_model.vItems != null) {
			m_model.vItems.clear();
		} else {
			m_model.vItems = new Vector<OneItem>();
		}
		for (int i = 0; vS != null && i < vS.size(); i++) {
			if(strRegSearch == null) {
				// Each entry keeps i, the document's place in vS, not its place among the filtered
				// rows.
				m_model.vItems.add(new OneItem(i));
			} else {
				OneDocument c = vS.get(i);
				if(c.csTitre.matches(strRegSearch) || c.csEpisode.matches(strRegSearch)) {
					m_model.vItems.add(new OneItem(i));
				}
			}
		}
		// The model holds vS itself, so deleteAt also removes from the caller's vector.
		m_model.vObjects = vS;
		m_model.fireTableDataChanged();
		// Undo is set up again after each refill, using the stored m_undoable.
		enableUndo(m_undoable);
		if(m_undoable) {
			m_model.addUndoableEditListener(m_manager);
		}
	}

	// --------------------------------------------------------------------------
	protected class OneItem {
		/**
		 * Position in vObjects; sorting moves OneItem entries around, and deleteAt lowers the
		 * positions that come after a removed document.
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
		 * Full header list, with one flag per column below it; names holds only the visible ones,
		 * and getVisibleCol maps between the two.
		 */
		String[] allColsNames; // all column names
		Boolean[] allColsVisible;
		// -----------------------------------------
		Vector<OneDocument> vObjects;
		Vector<OneItem> vItems;

		// -----------------------------------------
		public ModelDoc(String[] cols) {
			if(cols != null) {
				names = cols;
				allColsNames = cols;
				allColsVisible = new Boolean[allColsNames.length];
				for (int i = 0; i < allColsVisible.length; i++) {
					allColsVisible[i] = true;
				}
			}
			// Both vectors start empty, so the row count is 0 until fill runs.
			vItems = new Vector<OneItem>();
			vObjects = new Vector<OneDocument>();
		}

		// -------------- objects model part ------------------
		private String getMyValueAt(Object obj, int row, int col) {
			// A null obj means the document is looked up by row; getObjectValueFromItem passes the
			// document itself with row -1, and that row is then never used.
			if(obj == null) {
				OneItem oi = vItems.elementAt(row);
				obj = vObjects.elementAt(oi.iIndex);
			}
			OneDocument s = (OneDocument) obj;
			Object strRes = null;
			switch (getVisibleCol(col)) {
			case COL_DATE:
				strRes = s.csDate;
				break;
			case COL_IDENT:
				// number, then the version part when the identifier is long enough to have one
				strRes = s.getIDNumber() + (s.strID != null && s.strID.length() > 10 ? " " + s.getIDVersion() : "");
				break;
			case COL_CLIENT:
				strRes = s.getClient();
				break;
			case COL_STATE:
				strRes = s.getState();
				break;
			case COL_TITLE:
				strRes = s.csTitre;
				break;
			case COL_EPISODE:
				strRes = s.csEpisode;
				break;
			case COL_CAT:
				strRes = s.getLibCatGenVer(OneDataDoc.CatGenVer.CATEGORY);
				break;
			case COL_GENRE:
				strRes = s.getLibCatGenVer(OneDataDoc.CatGenVer.GENRE);
				break;
			case COL_USER:
				strRes = s.getUser();
				break;
			case COL_COMMENTS:
				strRes = s.strComments;
				break;
			}
			// Every cell ends up as text, and a null value shows as "".
			return strRes == null ? "" : strRes.toString();
		}

		private void setMyValueAt(Object aValue, int row, int col) {
			OneDocument s = vObjects.elementAt(vItems.elementAt(row).iIndex);
			switch (getVisibleCol(col)) {
			case COL_COMMENTS:
				String strNew = aValue == null ? "" : aValue.toString();
				// Saved only on a real change, so confirming an edit without changing the text
				// does not call saveComments.
				if(!strNew.equals(s.strComments)) {
					s.strComments = strNew;
					s.saveComments();
				}
				break;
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
			setValueAt(aValue, row, column, m_undoable);
		}

		private void addUndoableEditListener(UndoableEditListener listener) {
			listenerList.add(UndoableEditListener.class, listener);
		}

		private void setValueAt(Object aValue, int row, int column, boolean undoable) {
			if(undoable) {
				// The old value is read before the write so that the undo action can put it back.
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

		private void changeValues(Object[] objOld, Object[] objNew, int[] r, int[] c) {
			UndoableEditListener[] listeners = null;
			if(m_undoable) {
				listeners = getListeners(UndoableEditListener.class);
			}
			for (int i = 0; i < objNew.length; i++) {
				// The column is turned into a model index in place, so the undo action recorded
				// below holds model columns.
				c[i] = convertColumnIndexToModel(c[i]);
				// Each cell is set with undo off, and one undo action then covers the whole batch.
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

		@Override
		public String getColumnName(int column) {
			return names[column];
		}

		// every cell is a String
		@Override
		public Class<?> getColumnClass(int col) {
			return String.class;
		}
	}

	// ========================================================================
	@Override
	protected String getObjectValueFromItem(Object oi, int col) {
		return m_model.getMyValueAt(m_model.vObjects.get(((OneItem) oi).iIndex), -1, col);
	}

	// --------------------------------------------------------------------------
	@Override
	protected void setUndoRedoValue(Object[] o, int[] row, int[] col, boolean bUndo) {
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
		// Maps a shown row to its place in vObjects.
		return m_model.vItems.get(row).iIndex;
	}

	// --------------------------------------------------------------------------
	@Override
	protected int getAllColumnCount() {
		// Counts hidden columns too.
		return m_model.allColsNames.length;
	}

	// --------------------------------------------------------------------------
	@Override
	protected int getVisibleCol(int col) {
		// Counts the visible flags until the count reaches col and returns that flag's index. For
		// example, with column 1 hidden, visible column 1 gives model column 2. An out-of-range
		// col falls back to 0.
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
		// -1 shows or hides every column at once; showing also restores the full header list.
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

		// The view index becomes a model index, and then the real column among all ten.
		int realCol = getVisibleCol(convertColumnIndexToModel(col));
		m_model.allColsVisible[realCol] = bVisible;
		int nb = 0;
		for (int i = 0; i < m_model.allColsVisible.length; i++) {
			if(m_model.allColsVisible[i]) {
				nb++;
			}
		}
		// Rebuilds the visible names from the flags, keeping their original order.
		m_strCols = new String[nb];
		int j = 0;
		for (int i = 0; i < m_model.allColsVisible.length; i++) {
			if(m_model.allColsVisible[i]) {
				m_strCols[j++] = m_model.allColsNames[i];
			}
		}
		m_model.names = m_strCols;
		m_model.fireTableStructureChanged();

		// m_colsCombos is indexed by visible position ic; each visible column with an entry gets a
		// new MyTableCellEditor after the structure change.
		int ic = -1;
		for (int i = 0; i < getAllColumnCount(); i++) {
			if(m_model.allColsVisible[i]) {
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

	/**
	 * With setSqlSort the view reloads the page ordered by sort code (model column + 1). The sign
	 * follows ColumnSorter, where ascending == false gives A..Z: then the code is positive (ASC).
	 */
	@Override
	protected void sortColumn(int colIndex, boolean ascending) {
		// iCol is the real column, which also indexes the date and number flags used below.
		int iCol = getVisibleCol(colIndex);
		if(m_bSqlSort && m_view != null) {
			// Always reloads from the first page. For example, the title column (iCol 4) gives -5
			// when ascending is true and 5 otherwise.
			m_view.showLstCueNew(0, ascending ? -(iCol + 1) : (iCol + 1));
			return;
		}
		// The in-memory sort reorders only the OneItem entries of the current rows.
		Collections.sort(m_model.vItems, new ColumnSorter(colIndex, ascending, m_colsDates == null ? false : m_colsDates[iCol],
				m_colsNumbers == null ? false : m_colsNumbers[iCol] >= 0));
		((AbstractTableModel) getModel()).fireTableDataChanged();
	}
}
