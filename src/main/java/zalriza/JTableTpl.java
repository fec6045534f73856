package zalriza;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.EventObject;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

import jxl.CellType;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Base class for the concrete tables. The constructor wires the header listener, right-click
 * handling, the default renderer and the clipboard shortcuts; subclasses must implement the
 * abstract index, sort and value-setting hooks declared further down.
 */
public abstract class JTableTpl extends JTable {

	/**
	 * Selects which setting setColumnObject writes. Each constant has its own backing array:
	 * COL_NUMBER uses m_colsNumbers, COL_COLOR m_colsColors, COL_DATE m_colsDates, COL_COMBO
	 * m_colsCombos with m_colsCombosManuel, COL_EDIT m_colsEdits, CELL_COLOR m_cellsColors,
	 * COL_SUGGEST m_colsSuggest and COL_TOOLTIP m_cellsToolTip.
	 */
	public static enum types {

		COL_NUMBER, COL_COLOR, COL_DATE, COL_COMBO, COL_EDIT, CELL_COLOR, COL_SUGGEST, COL_TOOLTIP
	};
	protected static int m_keyctrl = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
	/**
	 * All shortcuts use the platform menu modifier (Ctrl on most systems, Command on macOS). Copy,
	 * paste and find are built with onKeyRelease false, so they fire when the key is pressed.
	 */
	protected static KeyStroke undoKeystroke = KeyStroke.getKeyStroke(KeyEvent.VK_Z, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
	protected static KeyStroke redoKeystroke = KeyStroke.getKeyStroke(KeyEvent.VK_Y, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
	protected static KeyStroke copy = KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false);
	protected static KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_V, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false);
	protected static KeyStroke find = KeyStroke.getKeyStroke(KeyEvent.VK_F, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false);
	/**
	 * Companion table that holds the frozen left-hand columns; null means there are none. Its
	 * column count is the offset subtracted when combo editors are installed and when export
	 * indices are mapped to this table.
	 */
	protected FixedColumnTable m_fixedColsTable = null;
	/**
	 * Toggled by showMap; the body popup only offers "Show/Hide map" when this is non-null.
	 */
	TablePaintView m_map;
	/**
	 * Created by enableUndo(true) and set to null by enableUndo(false); the popup's Undo and Redo
	 * items check it for null before calling it.
	 */
	protected UndoManager m_manager;
	protected boolean m_undoable;
	/**
	 * Per-column edit flags, indexed through getVisibleCol. While the array is null every cell is
	 * read-only, and null entries also count as false.
	 */
	private Boolean[] m_colsEdits = null;
	private Color[] m_colsColors;
	/**
	 * Per-column choice lists. A non-null entry makes MyTableCellEditor offer a combo box, unless
	 * m_bForceEdit is set.
	 */
	protected Object[][] m_colsCombos = null;
	/**
	 * A Boolean.TRUE entry makes MyTableCellEditor use the component returned by
	 * interfaceSuggestGetComponent.
	 */
	protected Object[] m_colsSuggest = null;
	protected Boolean[] m_colsCombosManuel;
	/**
	 * Decimal count per column. -1 (the default when the array is created for a single column)
	 * means the column is not numeric. Any value above 0 right-aligns the cell, and 0 or more
	 * makes the Excel export write numeric cells.
	 */
	protected Integer[] m_colsNumbers;
	protected Boolean[] m_colsDates;
	/**
	 * Per-cell background colors laid out as [column][row]. They are sized from getRowCount at
	 * allocation, so rows added later have no slot.
	 */
	protected Color[][] m_cellsColors;
	/**
	 * Per-cell tooltip texts, filled by setColumnObject with the same [column][row] layout as
	 * m_cellsColors.
	 */
	protected String[][] m_cellsToolTip;
	/**
	 * Background for even rows; m_colLine2 is used for odd rows when no cell or column color
	 * applies.
	 */
	protected Color m_colLine1;
	protected Color m_colLine2;
	/**
	 * Selection colors: m_colCellSelFocus is for a selected cell with focus, m_colCellSelNotFocus
	 * for a selected cell without focus, and m_colRowFocus for the unselected cells of the lead
	 * row.
	 */
	private Color m_colCellSelFocus;
	private Color m_colRowFocus;
	private Color m_colCellSelNotFocus;
	/**
	 * Static, so it is shared by every instance. When true, MyTableCellEditor skips combo lists
	 * and edits with a plain text field. It is set by forceEditCell and reset to false by each
	 * constructor.
	 */
	protected static boolean m_bForceEdit;
	/**
	 * One direction flag for all columns. Each header double-click flips it before sorting, so
	 * moving to another column continues the alternation instead of starting fresh.
	 */
	public boolean m_bAscending;
	private int m_iRowHeight;
	
	/**
	 * Read by askString to prefill the search dialog when non-null.
	 */
	private String m_strReplaceLastFrom;
	private String m_strReplaceLastTo;
	protected int m_iMaxUndo;
	/**
	 * Set only through the allowAdd methods. They let a paste grow the table through addNbLines
	 * and addNbColumns.
	 */
	protected boolean m_bAllowAddLines;
	protected boolean m_bAllowAddColumns;
	/**
	 * When false, a right-click on the header shows no menu at all.
	 */
	protected boolean m_bAllowHideCols;
	/**
	 * Reported by isGroupChangingValues; the only write shown here is the false set by the
	 * constructor.
	 */
	protected boolean m_bGroupChangeValuesRunning;
	/**
	 * When true, the export dialog lists the fixed columns before the main ones, and printXls maps
	 * chosen indices below the fixed count to the fixed table.
	 */
	protected boolean m_bExcelExportShowFixedCols;

	// bExcelExportShowFixed : exporter aussi les colonnes fixes dans Excel
	protected JTableTpl(boolean bExcelExportShowFixed) {

		// Every rule array starts null, which is how setColumnObject knows to allocate it on first
		// use.
		m_colsColors = null;
		m_cellsColors = null;
		m_cellsToolTip = null;
		m_colsCombosManuel = null;
		m_colsNumbers = null;
		m_colsDates = null;
		m_colLine1 = null;
		m_colLine2 = null;
		m_colCellSelFocus = null;
		m_colCellSelNotFocus = null;
		m_colRowFocus = null;
		m_manager = null;
		m_iMaxUndo = 100;
		m_undoable = false;
		m_bGroupChangeValuesRunning = false;
		m_bExcelExportShowFixedCols = bExcelExportShowFixed;
		
		// Stores JTable's default row height before anything changes it.
		m_iRowHeight = this.getRowHeight();
		// The header listener handles single-click column selection, double-click sorting and the
		// right-click column menu.
		getTableHeader().addMouseListener(new ColumnHeaderListener());

		// abonner au click droit
		addMouseListener(new MouseAdapter() {
			// A right-click on an empty area below the last row is ignored. Otherwise any edit in
			// progress is committed first, so actions like Search & Replace read the committed
			// values.
			@Override
			public void mouseReleased(MouseEvent evt) {

				if (evt.getButton() == MouseEvent.BUTTON3) {
					int irow = rowAtPoint(evt.getPoint());
					convertColumnIndexToModel(columnAtPoint(evt.getPoint()));

					if (irow < 0) {
						return;
					}

					if (getCellEditor() != null) {
						getCellEditor().stopCellEditing();
					}

					// -1 tells showPopup that the click came from the body, not from a header
					// column.
					showPopup(evt, -1); // right-button was clicked
				}
			}

			// Si click gauche, on redevient en selection de cellule
			@Override
			public void mousePressed(MouseEvent evt) {
				// A header click switches the table to column selection; this left press in the
				// body switches it back to cell selection.
				if(evt.getButton() == MouseEvent.BUTTON1 && getColumnSelectionAllowed())
				{
					setColumnSelectionAllowed(false);
					setCellSelectionEnabled(true);
				}
			}
		});

		setCellSelectionEnabled(true);
		setShowHorizontalLines(false);
		setShowHorizontalLines(false);
		m_bAllowAddLines = false;
		m_bAllowAddColumns = false;
		m_bAllowHideCols = false;
		m_bAscending = true;

		// changer les couleurs de selection par defaut
		m_colLine1 = OneColor.m_colLine1;
		m_colLine2 = OneColor.m_colLine2;
		// Fixed selection colors: a strong blue for a focused selected cell, a lighter blue for a
		// selected cell without focus, and a pale blue-gray for the lead row.
		m_colCellSelFocus = new Color(30, 90, 180);
		m_colCellSelNotFocus = new Color(79, 136, 227);
		m_colRowFocus = new Color(190, 207, 223);
		// Because the flag is static, building any table clears a forced edit pending on any other
		// table.
		m_bForceEdit = false;

		// No rule arrays exist yet. setCellRenderer or setColumnObject installs a renderer that
		// sees them once they are allocated.
		TableCellRenderer renderer = new CellRendColor(null, null, null);
		setDefaultRenderer(Object.class, renderer);

		// Well-known JTable client property: editing stops and the value is committed when focus
		// leaves the table.
		putClientProperty("terminateEditOnFocusLost", true);

		// Activer les raccourcis claviers
		new XlsAdapter(this);
	}

	// Gere le cell editing suivant la regle de colonne
	@Override
	public boolean isCellEditable(int rowIndex, int vColIndex) {

		// Si pas de regle de colonne
		if (m_colsEdits == null) {
			// With no edit rules every cell is read-only, including those that have combo or
			// suggest editors installed.
			return false;
		}

		// Sinon voir si parametre a true
		int colu = convertColumnIndexToModel(vColIndex);
		// Maps the view column to the model column, then to the slot used by the rule arrays. For
		// example, a view column 3 whose model column is 1 reads m_colsEdits[getVisibleCol(1)].
		int c = getVisibleCol(colu);
		return m_colsEdits[c] != null ? m_colsEdits[c] : false;
	}

	/**
	 * Key events with code 157 are dropped before any binding or editor sees them; every other key
	 * follows the normal JTable path.
	 */
	protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {

		if (e.getKeyCode() == 157) {
			return false;
		} else {
			return super.processKeyBinding(ks, e, condition, pressed);
		}

	}

	public boolean isGroupChangingValues() {

		return m_bGroupChangeValuesRunning;
	}

	/**
	 * Each call with true creates a new manager, which drops any earlier history, and binds the
	 * undo and redo shortcuts in the focused input map to actions that hold that manager. Edits
	 * reach the manager only when it is among the listeners passed to saveUndoAction. Disabling
	 * only clears the field and m_undoable, which hides the popup's Undo and Redo items.
	 */
	protected void enableUndo(boolean allow) {

		m_undoable = allow;

		if (allow) {

			this.m_manager = new UndoManager();

			UndoAction undoAction = new UndoAction(m_manager);
			getInputMap().put(undoKeystroke, "undoKeystroke");
			getActionMap().put("undoKeystroke", undoAction);

			RedoAction redoAction = new RedoAction(m_manager);
			getInputMap().put(redoKeystroke, "redoKeystroke");
			getActionMap().put("redoKeystroke", redoAction);

		} else {

			m_manager = null;
		}
	}

	protected JTableTpl getBase() {

		return this;
	}

	protected void allowAddLines() {

		m_bAllowAddLines = true;
	}

	protected void allowAddColumns() {

		m_bAllowAddColumns = true;
	}

	protected void allowHideColumns() {

		m_bAllowHideCols = true;
	}

	/**
	 * Installs one renderer for Object, Integer and Boolean cells. The renderer captures the
	 * current array references, so call this again after any rule array is reallocated.
	 */
	protected void setCellRenderer() {

		TableCellRenderer renderer = new CellRendColor(m_cellsColors, m_cellsToolTip, m_colsColors);

		setDefaultRenderer(Object.class, renderer);
		setDefaultRenderer(Integer.class, renderer);
		// Pour checkbox
		setDefaultRenderer(Boolean.class, renderer);
	}

	/**
	 * col is a view index. The plain renderer has no color or tooltip arrays, so only selection,
	 * lead-row and stripe colors apply in that column, and Boolean values are drawn as check
	 * boxes.
	 */
	protected void setColumnCheckBox(int col) {

		getColumnModel().getColumn(col).setCellRenderer(new CellRendColor(null, null, null));
	}

	/**
	 * Wraps a whole batch of changes into one UndoCellEdit, so one undo restores every cell of a
	 * paste or replace. Entry i of oldObj and newObj belongs to the cell (row[i], col[i]), and all
	 * four arrays must have the same length. The model must be an AbstractTableModel, or the cast
	 * fails.
	 */
	protected void saveUndoAction(UndoableEditListener[] listeners, Object[] oldObj, Object[] newObj, int[] row, int[] col) {

		// Sauver l'action pour le undo/redo
		UndoCellEdit cellEdit = new UndoCellEdit((AbstractTableModel) this.getModel(), oldObj, newObj, row, col);
		UndoableEditEvent editEvent = new UndoableEditEvent(this, cellEdit);

		for (UndoableEditListener listener : listeners) {
			listener.undoableEditHappened(editEvent);
		}

		
	}

	@SuppressWarnings("unused")
	protected abstract class OneItem {};

	// Raffraichir la table
	public void refresh() {
		((AbstractTableModel) this.getModel()).fireTableDataChanged();
	}

	public void setMap(JPanel map, JScrollPane mapScroll) {

	}

	/**
	 * m_map must be non-null; the popup only offers this action when it is.
	 */
	public void showMap() {
		m_map.setVisible(!m_map.isVisible());
	}

	/**
	 * Copies an array of any element type into a new array of newSize through reflection. It
	 * truncates or pads with default values: an int[5] resized to 3 keeps the first three, and
	 * resized to 8 gains three zeros.
	 */
	protected static Object resizeArray(Object oldArray, int newSize) {
	       int oldSize = java.lang.reflect.Array.getLength(oldArray);
	       Class elementType = oldArray.getClass().getComponentType();
	       Object newArray = java.lang.reflect.Array.newInstance(
	             elementType, newSize);
	       int preserveLength = Math.min(oldSize, newSize);
	       if (preserveLength > 0)
	          System.arraycopy(oldArray, 0, newArray, 0, preserveLength);
	       return newArray;
	 }
	 
	protected int getNbFixedCols() {

		return m_fixedColsTable == null ? 0 : this.m_fixedColsTable.getNbCols();
	}

	public Color[][] getColorCells() {
		return m_cellsColors;
	}
	
	public Color[] getColorCols() {
		return m_colsColors;
	}

	public String[][] getTooltipCells() {
		return m_cellsToolTip;
	}
	/**
	 * iType and obj are not used. The editor decides which component to show at edit time from the
	 * column rule arrays; col is a view column.
	 */
	public void setEditorCell(int col, Object iType, Object obj) {
		
		int rCol = col;
		
		getColumnModel().getColumn(rCol).setCellEditor(
				new MyTableCellEditor());
	}

	// Definir parametre (column, nombre, model, user model)
	@SuppressWarnings({ "unused", "rawtypes" })
	protected void setColumnObject(int col, types iType, Object objParm1, Object objParm2) {

		// col is an index into the rule arrays, and -1 means every column. With -1 the array is
		// always reallocated and filled with objParm1. With a column on a null array, the array is
		// first filled with the default (-1, null or FALSE) and then that slot is set. Example
		// with 5 columns: (2, COL_NUMBER, 2, null) gives [-1,-1,2,-1,-1]. COMBO takes a list in
		// objParm1 and a flag in objParm2. CELL_COLOR and COL_TOOLTIP take a row index in objParm1
		// and a value in objParm2.
		boolean bWasNull = false;

		// Nombre
		if (iType == types.COL_NUMBER) {
			if (m_colsNumbers == null) {
				bWasNull = true;
			}

			// Si toute les colonnes
			if (col == -1 || bWasNull) {
				// Sized from getAllColumnCount, which includes columns that are not shown, so
				// slots stay valid when columns are hidden.
				m_colsNumbers = new Integer[getAllColumnCount()];
				for (int i = 0; i < m_colsNumbers.length; i++) {
					// With col -1, objParm1 must be a non-null Integer, because intValue is called
					// on it for every slot.
					m_colsNumbers[i] = col != -1 && bWasNull ? -1 // Si creation
																	// d'une
																	// nouvelle
																	// liste
							: ((Integer) objParm1).intValue(); // Param
				}
			}

			// Si une colonne
			if (col != -1) {
				m_colsNumbers[col] = (Integer) objParm1;
			}
		}
		// Couleur
		else if (iType == types.COL_COLOR) {
			if (m_colsColors == null) {
				bWasNull = true;
			}

			// Si toute les colonnes
			if (col == -1 || bWasNull) {
				m_colsColors = new Color[getAllColumnCount()];
				for (int i = 0; i < m_colsColors.length; i++) {
					m_colsColors[i] = col != -1 && bWasNull ? null // Si creation
																	// d'une
																	// nouvelle
																	// liste
							: (Color) objParm1; // Param
				}
			}

			// Si une colonne
			if (col != -1) {
				m_colsColors[col] = (Color) objParm1;
			}
			
			
			// A new renderer is needed because the array may just have been reallocated. Only the
			// Object renderer is replaced; Integer and Boolean columns keep whatever
			// setCellRenderer installed.
			TableCellRenderer renderer = new CellRendColor(m_cellsColors, m_cellsToolTip, m_colsColors);
			setDefaultRenderer(Object.class, renderer);
			refresh();
		}
		// Date
		else if (iType == types.COL_DATE) {
			if (m_colsDates == null) {
				bWasNull = true;
			}

			// Si toute les colonnes
			if (col == -1 || bWasNull) {
				m_colsDates = new Boolean[getAllColumnCount()];
				for (int i = 0; i < m_colsDates.length; i++) {
					m_colsDates[i] = col != -1 && bWasNull ? Boolean.FALSE // Si dans
																	// une
																	// nouvelle
																	// liste
																	// false
							: (Boolean) objParm1; // Param
				}
			}

			// Si une colonne
			if (col != -1) {
				m_colsDates[col] = (Boolean) objParm1;
			}
		}
		// combobox
		else if (iType == types.COL_COMBO) {
			if (m_colsCombos == null) {
				bWasNull = true;
			}

			// Si toute les colonnes
			if (col == -1 || bWasNull) {
				// Every slot starts as a zero-length list rather than null, so m_colsCombos[x] !=
				// null holds for every column once the array exists. With col -1 the lists stay
				// empty and only the manual flags take objParm2.
				m_colsCombos = new Object[getAllColumnCount()][0]; // Objet
																			// car
																			// dans
																			// Objet
																			// on
																			// a
																			// objet
																			// et
																			// nom
																			// d'affiche
				m_colsCombosManuel = new Boolean[getAllColumnCount()]; // Si editable?
				for (int i = 0; i < m_colsCombosManuel.length; i++) {
					m_colsCombosManuel[i] = col != -1 && bWasNull ? Boolean.FALSE // Si dans
																			// une
																			// nouvelle
																			// liste
																			// false
							: (Boolean) objParm2; // Param
				}
			}

			// Si une colonne
			if (col != -1) {
				// La liste d'object
				m_colsCombos[col] = (String[]) objParm1;

				// ou a false si previous liste
				m_colsCombosManuel[col] = (Boolean) objParm2;

				// Comment associer visible index
				int rCol = getVisibleCol(col);
				
				// Ne pas prendre en compte colonnes fixes
				if (m_fixedColsTable != null) {
					// The main table's column model does not contain the fixed columns. For
					// example, getVisibleCol returning 5 with 2 fixed columns gives main view
					// column 3.
					rCol -= m_fixedColsTable.getFixedTable().getColumnCount();
				}
				
				// The editor reads m_colsCombos when editing starts, so later changes to the list
				// take effect without reinstalling it.
				getColumnModel().getColumn(rCol).setCellEditor(new MyTableCellEditor());
			}
		}
		// Suggest
		else if (iType == types.COL_SUGGEST) {
			if (m_colsSuggest == null) {
				bWasNull = true;
			}

			// Si toute les colonnes
			if (col == -1 || bWasNull) {
				// MyTableCellEditor tests entries with == Boolean.TRUE, so the values must be the
				// Boolean.TRUE constant, which autoboxing of true produces.
				m_colsSuggest = new Boolean[getAllColumnCount()]; // Si editable?
				for (int i = 0; i < m_colsSuggest.length; i++) {
					m_colsSuggest[i] = col != -1 && bWasNull ? Boolean.FALSE // Si dans
																			// une
																			// nouvelle
																			// liste
																			// false
							: (Boolean) objParm1; // Param
				}
			}

			// Si une colonne
			if (col != -1) {
				// La liste d'object
				
				m_colsSuggest[col] = (Boolean) objParm1;

				// Unlike the combo case, col itself is used here, not getVisibleCol(col), before
				// the fixed-column offset is removed.
				int rCol = col;
				
				// Ne pas prendre en compte colonnes fixes
				if (m_fixedColsTable != null) {
					rCol -= m_fixedColsTable.getFixedTable().getColumnCount();
				}
				
				getColumnModel().getColumn(rCol).setCellEditor(new MyTableCellEditor());
			}
		}
		// Editable
		else if (iType == types.COL_EDIT) {
			if (m_colsEdits == null) {
				bWasNull = true;
			}

			// Si toute les colonnes
			if (col == -1 || bWasNull) {
				m_colsEdits = new Boolean[getAllColumnCount()];
				for (int i = 0; i < m_colsEdits.length; i++) {
					m_colsEdits[i] = col != -1 && bWasNull ? Boolean.FALSE // Si dans
																	// une
																	// nouvelle
																	// liste
																	// false
							: (Boolean) objParm1; // Param
				}
			}

			// Si une colonne
			if (col != -1) {
				m_colsEdits[col] = (Boolean) objParm1;
			}
		}
		// Couleur cell
		else if (iType == types.CELL_COLOR) {
			if (m_cellsColors == null) {
				bWasNull = true;
			}

			// Si toute les colonnes
			if (col == -1 || bWasNull) {
				// Outer index is the column and inner index is the row. The row count is taken
				// now, so rows added later are outside the array.
				m_cellsColors = new Color[getAllColumnCount()][getRowCount()];
				for (int i = 0; i < m_cellsColors.length; i++) {
					for (int j = 0; j < m_cellsColors[i].length; j++) {
						m_cellsColors[i][j] = col != -1 && bWasNull ? null
								: (Color) objParm2;
					}
				}
				TableCellRenderer renderer = new CellRendColor(m_cellsColors, m_cellsToolTip, m_colsColors);
				setDefaultRenderer(Object.class, renderer);
				refresh();
			}

			// Si une colonne
			if (col != -1) {
				// objParm1 is the row index. A row outside the array, or a parameter of the wrong
				// type, ends in the catch and the call does nothing. Because the renderer shares
				// this array, a stored color appears on the next repaint.
				try {
					// en row Index
					m_cellsColors[col][(Integer) objParm1] = (Color) objParm2;
				} catch (Exception ee) {
					String s = "";
				}
			}
		}
		// Tooltip cell
		else if (iType == types.COL_TOOLTIP) {
			if (m_cellsToolTip == null) {
				bWasNull = true;
			}

			// Si toute les colonnes
			if (col == -1 || bWasNull) {
				m_cellsToolTip = new String[getAllColumnCount()][getRowCount()];
				for (int i = 0; i < m_cellsToolTip.length; i++) {
					for (int j = 0; j < m_cellsToolTip[i].length; j++) {
						m_cellsToolTip[i][j] = col != -1 && bWasNull ? null
								: (String) objParm2;
					}
				}
				
				TableCellRenderer renderer = new CellRendColor(m_cellsColors, m_cellsToolTip, m_colsColors);
				setDefaultRenderer(Object.class, renderer);
				refresh();
			}

			// Si une colonne
			if (col != -1) {
				try {
					// en row Index
					m_cellsToolTip[col][(Integer) objParm1] = (String) objParm2;
				} catch (Exception ee) {
					String s = "";
				}
			}
		} else {
			// Every enum constant has a branch above, so this is reached only when iType is null.
			JOptionPane.showMessageDialog(this, "Error ColumnObject unknown...");
		}
	}

	/**
	 * col is a view index. Setting min, max and preferred to the same value locks the width, so
	 * the user cannot resize the column.
	 */
	protected void setColumnSize(int col, int size) {

		convertColumnIndexToModel(col);
		getColumnModel().getColumn(col).setMinWidth(size);
		getColumnModel().getColumn(col).setMaxWidth(size);
		getColumnModel().getColumn(col).setPreferredWidth(size);
	}

	/**
	 * Sets the minimum and preferred widths but no maximum, so the column can still grow.
	 */
	protected void setColumnMinPrefSize(int col, int size) {

		convertColumnIndexToModel(col);
		getColumnModel().getColumn(col).setMinWidth(size);
		getColumnModel().getColumn(col).setPreferredWidth(size);
	}

	// Classe colorer la cellule suivant liste de colonne indexe sur
	// model index
	private class CellRendColor extends DefaultTableCellRenderer {

		// Tableau de couleur indexé sur col/line
		private Color m_colorsCells[][];
		/**
		 * Per-column backgrounds, indexed by getVisibleCol of the model column, like
		 * m_colorsCells.
		 */
		private Color m_colorsCols[];

		// Tableau de tooltip indexé sur col/line
		private String m_toolTips[][];

		// Constructeur : renseigne les couleurs
		public CellRendColor(Color cCell[][], String[][] s, Color[] cCol) {

			// Keeps references to the outer arrays, not copies. Writes into the same arrays show
			// on the next repaint, but a reallocated array needs a new renderer.
			m_colorsCells = cCell;
			m_colorsCols = cCol;
			m_toolTips = s;
		}

		// Recuperer un message associe a un champ
		private String getToolTipCell(int row, int col) {

			if (m_toolTips == null) {
				return null;
			}

			return m_toolTips[row][col];
		}

		private void setToolTipAt(int row, String[] tips) {

		}

		private String[] getToolTipAt(int row) {

			if (m_toolTips == null) {
				return null;
			}

			return null;
		}

		/**
		 * Picks the colors in priority order. In the unselected lead row, m_colRowFocus is used,
		 * or a darker cell or column color once the outer cell-color array exists. A selected cell
		 * gets white text on a focus-dependent blue. Otherwise the order is cell color, then
		 * column color, then the even or odd stripe color. Example: an unselected even row with no
		 * cell color and a null column entry gets m_colLine1.
		 */
		private void setColorComponent(Component renderer, boolean isSelected,
				boolean hasFocus, int mRowIndex, int mColIndex) {

			Color foreground, background;

			// Si ligne et pas en selection, croiser les couleurs
			if (!isSelected
					&& getSelectionModel().getLeadSelectionIndex() == mRowIndex) {
				foreground = Color.black;
				background = m_colRowFocus; // ligne du focus

				// The lead-row tint is checked against the outer m_cellsColors field, so column
				// colors darken on the lead row only after a per-cell array has been allocated.
				if (m_cellsColors != null)
					if (m_colorsCells != null && m_colorsCells[getVisibleCol(mColIndex)][mRowIndex] != null)
						background = m_colorsCells[getVisibleCol(mColIndex)][mRowIndex].darker();
					else if (m_colorsCols != null && m_colorsCols[getVisibleCol(mColIndex)] != null)
						background = m_colorsCols[getVisibleCol(mColIndex)].darker();
			}
			// Peindre la cellule en selection couleur state du focus
			else if (isSelected) {
				if (hasFocus) {
					foreground = Color.white;
					background = m_colCellSelFocus;
				} else {
					foreground = Color.white;
					background = m_colCellSelNotFocus;
				}
			} else if (mRowIndex % 2 == 0) {
				foreground = Color.black;

				// Si une couleur specifie sur cellule
				if (m_colorsCells != null && m_colorsCells[getVisibleCol(mColIndex)][mRowIndex] != null) {
					background = m_colorsCells[getVisibleCol(mColIndex)][mRowIndex];
				}
				// Sinon si une couleur sur la colonne
				else if (m_colorsCols == null) {
					background = m_colLine1;
				} else {
					background = m_colorsCols[getVisibleCol(mColIndex)];

					if (background == null) {
						background = m_colLine1;
					}
				}
			} else {
				foreground = Color.black;

				// Si une couleur specifie sur cellule
				if (m_colorsCells != null && m_colorsCells[getVisibleCol(mColIndex)][mRowIndex] != null) {
					background = m_colorsCells[getVisibleCol(mColIndex)][mRowIndex];
				}

				// Sinon si une couleur sur la colonne
				else if (m_colorsCols == null) {
					background = m_colLine2;
				} else {
					background = m_colorsCols[getVisibleCol(mColIndex)];

					if (background == null) {
						background = m_colLine2;
					}
				}
			}

			renderer.setForeground(foreground);
			renderer.setBackground(background);
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			// Cell colors are stored by real row, so the row is translated through getRealRow only
			// when a per-cell array exists.
			int mColIndex = table.convertColumnIndexToModel(column);
			int mRowIndex = m_colorsCells == null ? row : getRealRow(row);

			// Si type nombre, right align
			if (m_colsNumbers != null && m_colsNumbers[getVisibleCol(mColIndex)] > 0) {
				super.setHorizontalAlignment(SwingConstants.RIGHT);
			} else {
				super.setHorizontalAlignment(SwingConstants.LEFT);
			}

			Component renderer = null;

			// Si une checkbox
			if (value instanceof Boolean) {
				// A new check box is created for every Boolean cell painted. It must be opaque, or
				// the background set below is not drawn.
				renderer = new JCheckBox();
				((JCheckBox) renderer).setSelected((value != null && ((Boolean) value).booleanValue()));
				super.setHorizontalAlignment(SwingConstants.CENTER);
				((JCheckBox) renderer).setOpaque(true); // si manque, pas de
														// peinture
			}

			// Sinon, appeler la classe de base
			if (renderer == null) {
				// The base label renderer supplies the text. Its colors are then overwritten by
				// setColorComponent, and setOpaque makes the background visible.
				renderer = super.getTableCellRendererComponent(table, value,
						isSelected, hasFocus, mRowIndex, mColIndex);
				((JLabel) renderer).setOpaque(true);
			}

			setColorComponent(renderer, isSelected, hasFocus, mRowIndex,
					mColIndex);

			return renderer;
		}
	}
	
	// Col Editor du combo
	protected class MyTableCellEditor extends AbstractCellEditor implements TableCellEditor {

		/**
		 * Holds the component built by the last getTableCellEditorComponent, which
		 * getCellEditorValue reads back, so one instance serves one edit at a time.
		 */
		JComponent component2 = null;

		// Editer si click > 1 si renseigne
		public boolean isCellEditable(EventObject evt) {
			// Mouse edits start only on a double-click or more. Key presses and editCellAt calls
			// with no event return true, which is what makes forceEditCell work with a single
			// action.
			if (evt instanceof MouseEvent) {
				int clickCount = 2; // TO DO A changer
				return ((MouseEvent) evt).getClickCount() >= clickCount;
			}

			return true;
		}

		// Get le component de l'editor
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {

			// Chooses the component in order: the suggest component when the column's flag is
			// Boolean.TRUE, then a combo built from the column list unless m_bForceEdit is set,
			// then a plain text field.
			int col = convertColumnIndexToModel(vColIndex);

			// Si colonne suggest, obtenir le suggest component
			if (m_colsSuggest != null && m_colsSuggest[getVisibleCol(col)] != null && m_colsSuggest[getVisibleCol(col)] == Boolean.TRUE)
				component2 = interfaceSuggestGetComponent();
			// Si liste
			else if (!m_bForceEdit && m_colsCombos != null && m_colsCombos[getVisibleCol(col)] != null) {
				// si une liste d'object actualiser la liste associe
				component2 = new MyCombo();
				// Each choice is shown with its toString text, and the choice object is kept at
				// the same position in the combo's object list.
				for (int i = 0; i < m_colsCombos[getVisibleCol(col)].length; i++) {
					((MyCombo) component2).insertItem(m_colsCombos[getVisibleCol(col)][i].toString(),
							m_colsCombos[getVisibleCol(col)][i]);
				}

				((MyCombo) component2).setSelectedIndex(-1);

				// Si selection arretter l'edition
				((MyCombo) component2).addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent evt) {
						if (evt.getStateChange() == ItemEvent.SELECTED) {
							getCellEditor().stopCellEditing();
						}
					}
				});
			} else {
				// The current value is cast to String, so a non-String cell value throws here;
				// null gives an empty field.
				component2 = new JTextField();
				((JTextField) component2).setText((String) value);
			}

			return component2;
		}

		// Recupere la valeur de l'editor quand edition fini
		public Object getCellEditorValue() {
			// A combo returns the selected item's label, or an empty string when nothing is
			// picked. Any other component is read as a JTextField.
			Object obj = null;

			if (component2 instanceof MyCombo) {
				int iSel = ((MyCombo) component2).getSelectedIndex();
				if (iSel != -1) {
					obj = ((MyCombo) component2).getItemAt(iSel).toString();
					((MyCombo) component2).getObject(iSel);
				} else {
					obj = "";
				}
			} else {
				obj = ((JTextField) component2).getText();
			}

			return obj;
		}
		
		// Definie une combbox qui autorise la taille max de la table			
		private class MyCombo extends JComboBox { 
			// Liste des objets
			private Vector<Object> m_vectObjs = null; // Objets a stocker dans le combo
			
		    /** Indicates whether this combo box is currently doing layout. */
		    private boolean layingOut = false;

		    /** Indicates whether this combo box should be wide enough to fit its
		     *  widest label. */
		    private boolean wide = true;

		    /** Creates a combo box that is as wide as its widest label. */
		    public MyCombo() {
		    	 // m_vectObjs must stay aligned with the combo items: item i's object is at
		    	 // position i. Only insertItem and clear keep both in step.
		    	 setBackground(Color.WHITE);
		    	 m_vectObjs = new Vector<Object>();
		    	 setWide(true);
		    }

		    /** Inserts an item in the list with a label and an object data */
		    private void insertItem(String str, Object obj) {
		    	// The item and its object must be added together to keep positions aligned.
		    	addItem(str);
		    	m_vectObjs.add(obj);
		    }
		    
		    /** Returns the object data of an item */
			private Object getObject(int iItem) {
				return m_vectObjs.get(iItem);
	    	}

			/** Remove all items */
			private void clear() {
				removeAllItems();
				m_vectObjs.clear();
			}
			
		    /** Set a flag to indicate that this combo box is currently laying out. */
		    public void doLayout() {
		    	// The flag tells getSize whether layout is running, and finally clears it even if
		    	// layout throws.
		    	try {
		    		layingOut = true;
		    		super.doLayout();
		    		} finally {   layingOut = false;  }
		    }

		    /** Reports whether this combo box should be wide. */
		    public boolean isWide() { return wide; }

		    /** Sets whether this combo box should be wide. */
		    public void setWide(boolean wide) { this.wide = wide; } 

		    /** Reports the correct dimensions for this combo box. */
		    public Dimension getSize() {
		    	// Outside of layout, the size reported is at least the preferred width. The popup
		    	// list then sizes itself to the widest label, while the layout still sees the real
		    	// width of the cell.
		    	Dimension dim = super.getSize(); 
		    	if (!layingOut && isWide())   { dim.width  = Math.max(dim.width,  getPreferredSize().width); }
		    	return dim; 
		    }
		}			
	}

	// EVT suite au click sur le header de la table
	protected class ColumnHeaderListener extends MouseAdapter {

		/**
		 * Handles header clicks. A right-click opens the column menu, a single click selects the
		 * whole column, and a second click in the same gesture flips the direction and calls
		 * sortColumn. A double-click therefore first selects the column through its single-click
		 * event.
		 */
		public void mouseClicked(MouseEvent evt) {

			JTableHeader h = (JTableHeader) evt.getSource();
			JTable table = h.getTable();

			TableColumnModel columnModel = table.getColumnModel();
			int vColIndex = columnModel.getColumnIndexAtX(evt.getX());
			int mColIndex = table.convertColumnIndexToModel(vColIndex);

			// Return if not clicked on any column header
			if (vColIndex == -1) {
				// A click beyond the last header returns -1 from getColumnIndexAtX and is ignored.
				return;
			}

			if (evt.getButton() == MouseEvent.BUTTON3) {
				// The menu appears only when column hiding is allowed (see showPopup).
				showPopup(evt, vColIndex); // right-button was clicked
				return;
			}

			// Selectionner colone
			if (evt.getClickCount() == 1) {
				// Switches from cell selection to whole-column selection. A left press in the body
				// switches back.
				setCellSelectionEnabled(false);
				setColumnSelectionAllowed(true);

				clearSelection();
				addColumnSelectionInterval(vColIndex, vColIndex);

				// Obtenir le focus
				table.requestFocus();

				return;
			}

			// Si double-click sur une colonne, ordonner
			Rectangle headerRect = table.getTableHeader().getHeaderRect(
					vColIndex);
			if (vColIndex == 0) {
				headerRect.width -= 3; // Hard coded constant
			} else {
				headerRect.grow(-3, 0); // Hard coded constant
			}

			if (!headerRect.contains(evt.getX(), evt.getY())) {
				// Mouse was clicked outside header bounds
				int vLeftColIndex = vColIndex;
				if (evt.getX() < headerRect.x) {
					vLeftColIndex--;
				}
			}
			// Changer l'ordre du tri
			m_bAscending = !m_bAscending;
			try {
				sortColumn(mColIndex, m_bAscending);

			} catch (Exception e) {
				// Any exception thrown by the subclass's sortColumn is reported in a dialog
				// instead of propagating into the event thread.
				JOptionPane.showMessageDialog(getLstFrame(),
						"Error: order column not implemented\n" + e.getMessage());
			}
		}
	}

	// Object Comparator pour la table
	protected class ColumnSorter implements Comparator<Object> {
		/**
		 * Model column whose text is passed to getObjectValueFromItem for both rows.
		 */
		int colIndex;
		boolean ascending;
		boolean bAsDate;
		boolean bAsInteger;

		ColumnSorter(int colIndex, boolean ascending, boolean asDate,
				boolean asInteger) {
			this.colIndex = colIndex;
			this.ascending = ascending;
			this.bAsDate = asDate;
			this.bAsInteger = asInteger;
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		public int compare(Object a, Object b) {

			// Both values arrive as non-null upper-case Strings, which is why the text comparisons
			// below ignore case anyway. A null from getObjectValueFromItem throws here.
			Object o1 = getObjectValueFromItem(a, colIndex).toString().toUpperCase();
			Object o2 = getObjectValueFromItem(b, colIndex).toString().toUpperCase();
			Double t1;
			Double t2;

			// Tri numerique
			if (bAsInteger) {

				if (o1 instanceof String && o1 == null) {
					o1 = "";
				}

				if (o2 instanceof String && o2 == null) {
					o2 = "";
				}

				// Commas become dots so that "1,5" parses as 1.5. An empty string matches the
				// character test and counts as 0.
				String st1 = o1.toString().trim().replace(",", ".");
				String st2 = o2.toString().trim().replace(",", ".");
				// Epurer le string
				if (!st1.matches("[0-9\\.\\-]*")) {
					// Non-numeric text sorts before numbers in both directions: "ABC" against "3"
					// returns -1, and two non-numeric values compare equal. Text such as "-" or
					// "1.2.3" passes this character test but makes parseDouble throw, which ends
					// the sort.
					return st2.matches("[0-9\\.\\-]*") ? -1 : 0;
				}
				
				// Epurer le string
				if (!st2.matches("[0-9\\.\\-]*")) {
					return 1;
				}

				t1 = st1.length() == 0 ? 0 : Double.parseDouble(st1.replace(",", "."));
				t2 = st2.length() == 0 ? 0 : Double.parseDouble(st2.replace(",", "."));

				// Retourner le contraire
				if (!ascending) {
					// The flag is inverted: ascending true returns t2.compareTo(t1), so larger
					// values come first. For 2 against 5, that gives 5 compared with 2, which is
					// positive, so 2 is placed after 5.
					return t1.compareTo(t2);
				} else {
					return t2.compareTo(t1);
				}
			}

			// Sort nulls last
			if (!bAsDate) // si description
			{
				if (o1 instanceof String && o1 == null) {
					o1 = "";
				}

				if (o2 instanceof String && o2 == null) {
					o2 = "";
				}

				if (o1 == null && o2 == null) {
					return 0;
				} else if (o1 == null) { // Definir nuls before or after
					return 1;
				} else if (o2 == null) {
					return -1;
				}

				// Si on trie sur le nom de la colonne
				if (o1 instanceof String) {
					// Retourner le contraire
					if (!ascending) {
						// Accents are stripped through JSuggestField.removeDiacritic, so "É" and
						// "E" compare equal. Direction is inverted the same way as for numbers.
						return JSuggestField.removeDiacritic(o1.toString()).compareToIgnoreCase(JSuggestField.removeDiacritic(o2.toString()));
					} else {
						return JSuggestField.removeDiacritic(o2.toString()).compareToIgnoreCase(JSuggestField.removeDiacritic(o1.toString()));
					}
				}

				else if (o1 instanceof Comparable) {
					// Retourner le contraire
					if (!ascending) {
						return ((Comparable) o1).compareTo(o2);
					} else {
						return ((Comparable) o2).compareTo(o1);
					}
				} else {
					return 0;
				}
			} else // Si c'est une date
			{
				if (o1 instanceof String && o1 == null) {
					o1 = "";
				}

				if (o2 instanceof String && o2 == null) {
					o2 = "";
				}

				// Dates are parsed with the format from Globals.getDateSmallFormatSwitchLang.
				// Empty or unparsable text stays at the epoch, so such rows gather at one end of
				// the sort.
				java.text.DateFormat sdf = Globals
						.getDateSmallFormatSwitchLang();
				Date date1 = new Date(0);
				Date date2 = new Date(0);

				if (o1.toString().length() != 0) {
					try {
						date1 = sdf.parse(o1.toString());
					}
					// TO DO Gerer les errors de trie sur des trucs autre que
					// dates!!!
					catch (Exception e) {
					}
				}

				if (o2.toString().length() != 0) {
					try {
						date2 = sdf.parse(o2.toString());
					}
					// TO DO Gerer les errors de trie sur des trucs autre que
					// dates!!!
					catch (Exception e) {
					}
				}

				// Retourner le contraire

				if (!ascending) {
					return date1.compareTo(date2);
				} else {
					return date2.compareTo(date1);
				}
			}
		}
	}
	// methode raccourci a redefinir pour chaque liste
	protected abstract String getObjectValueFromItem(Object obj, int col);
	
	//////////////////////////////////////
	// SHOW POPUP
	//////////////////////////////////////

	// Appeler la liste popup adequat au bouton
	private void showPopup(MouseEvent evt, int iColClick) {

		// getSelectedRow gives the first selected row, or -1. The body popup uses it to decide
		// whether to offer Edit and Search & Replace.
		int iSel = getSelectedRow();

		if (iColClick != -1) {
			if (m_bAllowHideCols) {
				JPopupRClickColumn popup = new JPopupRClickColumn(this, iSel,
						evt, iColClick);
				popup.show(evt.getComponent(), evt.getX(), evt.getY());
			}
		} else {
			JPopupRClick popup = new JPopupRClick(this, iSel, evt);
			popup.show(evt.getComponent(), evt.getX(), evt.getY());
		}
	}

	// Liste deroulante des colonnes
	private class JPopupRClickColumn extends JPopupMenu {
		// Notre liste
		JTableTpl m_parent;
		int m_iCol;

		public JPopupRClickColumn(final JTableTpl parent, final int iRow, MouseEvent evt, final int iCol) {

			// m_iCol is the header's view index, passed unchanged to setColumnVisible. "Show all
			// columns" passes -1 with true.
			m_iCol = iCol;
			m_parent = parent;
			JMenuItem menuItem = null;

			menuItem = new JMenuItem("Hide this column");
			menuItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					setColumnVisible(m_iCol, false);
				}
			});
			add(menuItem);

			menuItem = new JMenuItem("Show all columns");
			menuItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					setColumnVisible(-1, true);
				}
			});
			add(menuItem);

		}

	}

	private class JPopupRClick extends JPopupMenu {
		// Notre liste
		JTableTpl m_parent;

		public JPopupRClick(final JTableTpl parent, final int iRow, MouseEvent evt) {

			m_parent = parent;
			JMenuItem menuItem = null;

			// Undo and Redo call the manager directly without checking canUndo or canRedo, unlike
			// UndoAction and RedoAction, so with an empty history the swing UndoManager throws.
			if (m_undoable) {
				menuItem = new JMenuItem("Undo");
				menuItem.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						if (m_manager != null)
							m_manager.undo();
					}
				});
				this.add(menuItem);

				menuItem = new JMenuItem("Redo");
				menuItem.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						if (m_manager != null)
							m_manager.redo();
					}
				});
				this.add(menuItem);
			}

			if (iRow != -1) {
				// Edit is offered only when the clicked row is the first selected row.
				final int col = columnAtPoint(evt.getPoint());

				// Si la cellule cliquee est en selection
				if (iRow == rowAtPoint(evt.getPoint())) {
					// Submenu editer
					menuItem = new JMenuItem("Edit");
					menuItem.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent evt) {

							// Selects just that row, then forces a text-field edit, so combo
							// columns can be typed into.
							clearSelection();
							addRowSelectionInterval(iRow, iRow);
							forceEditCell(iRow, col);
						}
					});
					this.add(menuItem);
				}
			}
			
			// Rechercher remplacer si cellule
			if (iRow != -1) {
				menuItem = new JMenuItem("Search & Replace");
				menuItem.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						searchAndReplace();
					}
				});
				this.add(menuItem);
			}

			menuItem = new JMenuItem("Excel Selection Export");
			menuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {

					// The dialog is modal. m_bValidated is false when it is closed without
					// confirming, and the export then stops.
					XlsExportConfig x = new XlsExportConfig(getLstFrame(), true);
					x.init(m_parent);

					if (!x.m_bValidated) {
						return;
					}

					Vector<String> vCols = new Vector<String>();
					Vector<Integer> vColsIndex = new Vector<Integer>();
					// getChoose fills vCols with the chosen header names and returns the split
					// column indices, or null. getChooseIndex fills the matching column indices in
					// the same order.
					final Integer[] strSepCol = x.getChoose(vCols);
					x.getChooseIndex(vColsIndex);
					
					// Traiter limite xls limite
					boolean bLimit = false;
					// The .xls row cap. More selected rows, or an empty selection on a larger
					// table, triggers a warning and only the first 65535 rows of the selection are
					// exported.
					int iLimit = 65535;
					if (m_parent.getSelectedRowCount() > iLimit
							|| (m_parent.getSelectedRowCount() == 0 && m_parent
									.getRowCount() > iLimit)) {
						bLimit = true;
						MyMsg.showMsg(getLstFrame(), "Warning: only first 65536 rows will be shown\n(Excel 97-2003 limit format)");
					}

					final int[] items = !bLimit ? m_parent.getSelectedRows() : (int[])resizeArray((Object)m_parent.getSelectedRows(), iLimit);

					// The export runs off the event thread, so the menu returns at once while
					// files are written.
					Thread t = new Thread() {
						public void run() {
							m_parent.printXls(items, strSepCol, vCols, -1, null, null, vColsIndex);
						};
					};
					t.start();
				}
			});
			this.add(menuItem);

			if (m_map != null) {
				menuItem = new JMenuItem("Show/Hide map");
				menuItem.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent evt) {
						showMap();
					}
				});
				this.add(menuItem);
			}
		}
	}

	/**
	 * Walks up the parents until it finds a Frame. If the table has no Frame ancestor, component
	 * becomes null and the loop throws a NullPointerException.
	 */
	Frame getLstFrame() {
		
		Component component = this;

		do {
			component = component.getParent();
		} while (!(component instanceof Frame));
		return((Frame)component);
	}

	//////////////////////////////////////
	// DEFINITION Undo/Redo Cell Edit Class
	//////////////////////////////////////

	class UndoCellEdit extends AbstractUndoableEdit {

		/**
		 * One undoable step for a whole batch of cells. The arrays are parallel: entry i belongs
		 * to the cell (row[i], column[i]).
		 */
		protected AbstractTableModel tableModel;
		protected Object[] oldValue;
		protected Object[] newValue;
		protected int[] row;
		protected int[] column;

		public UndoCellEdit(AbstractTableModel tableModel, Object[] oldValue,
				Object[] newValue, int[] row, int[] column) {

			this.tableModel = tableModel;
			this.oldValue = oldValue;
			this.newValue = newValue;
			this.row = row;
			this.column = column;

		};

		public String getPresentationName() {
			return "Cell Edit";
		}

		public void undo() throws CannotUndoException {

			// super.undo throws CannotUndoException when the edit is not in an undoable state.
			// Only after that check are the old values pushed back through setUndoRedoValue with
			// bUndo true.
			super.undo();

			// TO DO Enlever interface!!!
			setUndoRedoValue(oldValue, row, column, true);
		}

		public void redo() throws CannotUndoException {

			// Same check as for undo, then the new values are reapplied with bUndo false.
			super.redo();
			// TO DO Enlever interface!!!
			setUndoRedoValue(newValue, row, column, false);
		}
	}

	//////////////////////////////////////
	// DEFINITION UNDO MANAGER
	//////////////////////////////////////

	final class UndoManager extends javax.swing.undo.UndoManager {

		/**
		 * Actions whose enabled state and name follow the history. synchronizeActions updates them
		 * after every add, undo and redo.
		 */
		protected Action undoAction;
		protected Action redoAction;

		public UndoManager() {

			undoAction = new UndoAction(this);
			redoAction = new RedoAction(this);

			// Mettre a jour les boutons undo/redo
			synchronizeActions();
		}

		public Action getUndoAction() {
			return undoAction;
		}

		public Action getRedoAction() {
			return redoAction;
		}

		// Ajout d'un edit
		public boolean addEdit(UndoableEdit anEdit) {
			try {
				// finally refreshes the actions even when super.addEdit rejects or throws.
				return super.addEdit(anEdit);
			} finally {
				synchronizeActions();
			}
		}

		protected void undoTo(UndoableEdit edit) throws CannotUndoException {

			// Curseur attente
			JTableTpl.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			try {
				super.undoTo(edit);
			} finally {
				synchronizeActions();
				// Curseur normal
				JTableTpl.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		}

		protected void redoTo(UndoableEdit edit) throws CannotRedoException {

			// Curseur attente
			JTableTpl.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			try {
				super.redoTo(edit);
			} finally {
				synchronizeActions();
				// Curseur normal
				JTableTpl.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		}

		// Mettre a jour l'etat et le nom des actions undo/redo
		protected void synchronizeActions() {
			// The names come from the next edit's presentation name, which is "Cell Edit" for
			// UndoCellEdit.
			undoAction.setEnabled(canUndo());
			undoAction.putValue(Action.NAME, getUndoPresentationName());
			redoAction.setEnabled(canRedo());
			redoAction.putValue(Action.NAME, getRedoPresentationName());
		}
	}

	class UndoAction extends AbstractAction {

		protected final UndoManager manager;

		public UndoAction(UndoManager manager) {

			this.manager = manager;
		}

		public void actionPerformed(ActionEvent e) {
			try {
				// Checking canUndo first makes the shortcut a no-op when the history is empty.
				if (manager.canUndo()) {
					manager.undo();
				}
			} catch (CannotUndoException ex) {
				ex.printStackTrace();
			}
		}
	}

	class RedoAction extends AbstractAction {

		protected final UndoManager manager;

		public RedoAction(UndoManager manager) {

			this.manager = manager;
		}

		public void actionPerformed(ActionEvent e) {
			try {
				// Same guard for redo; a CannotRedoException is only printed.
				if (manager.canRedo()) {
					manager.redo();
				}
			} catch (CannotRedoException ex) {
				ex.printStackTrace();
			}
		}
	}

	// Fonction nettoyer string
	private String getFilenameFor(String str) {
		// Builds a file-name part: it upper-cases the text, turns each of / : * ? " < > | into a
		// space, collapses runs of spaces and caps the result at 150 characters. Example: "a/b:c"
		// becomes "A B C".
		String strRes = str.toUpperCase();
		
		
		strRes = strRes.replaceAll("[\\/:*?\"<>|]", " ").replaceAll("( ){2,}", " ");
		
		if(strRes.length() > 150)
			return strRes.substring(0, 150);
		else
			return strRes;
	}
	
	// Recherche puis remplacer
	private void searchAndReplace()
	{
		// Asks for search and replacement text, then builds one batch covering every selected cell
		// inside the selection's bounding box. An empty search text replaces each cell by the
		// trimmed replacement. Otherwise String.replace is used, or replaceAll when the regex box
		// is ticked, with "(?i)" added for no-match-case. Case-insensitive search only works with
		// the regex option. Example: "Abc abc" with "abc" becomes "x x" with regex and
		// no-match-case, and "Abc x" with a plain search.
		StringBuffer strFrom = new StringBuffer();
		StringBuffer strTo = new StringBuffer();
		
		// Demander en input les objets a rechercer
		int iType = askString("Replace selection:", strFrom, strTo);
		
		// Si annulation
		if(iType == -1)
			return;
		
		
		// Parcourir la selection et remplacer chaque valeur   
		int rowIndexStart = getSelectedRow();
		// Bounds run from the first selected row and column to the highest selected index. Cells
		// inside these bounds that are not selected are skipped by isCellSelected.
		int rowIndexEnd = getSelectionModel().getMaxSelectionIndex();
		int colIndexStart = getSelectedColumn();
		int colIndexEnd = getColumnModel().getSelectionModel().getMaxSelectionIndex();

		// Si vide la selection, faire toute la table
		if(rowIndexStart == -1 && rowIndexEnd == -1 && colIndexStart >= 0 && colIndexEnd >= 0)
		{
			// In column-selection mode no row is selected, so every row of the selected columns is
			// processed.
			rowIndexStart = 0;
			rowIndexEnd = getRowCount() - 1;
		}
		
		// Prendre en compte fixedColumnTable??
		
		// TO DO si que string!!
		int iTimes = 0;
		// A first pass counts the selected cells so that the batch arrays can be sized exactly;
		// the second pass fills them under the same condition.
		for (int r=rowIndexStart; r<=rowIndexEnd; r++) {
	        for (int c=colIndexStart; c<=colIndexEnd; c++) {
	          if (isCellSelected(r, c)) {
	        	  	iTimes++;
	          }
	        }
		}

		Object oOld[] = new Object[iTimes];
		Object oNew[] = new Object[iTimes];
		int r[] = new int[iTimes];
		int c[] = new int[iTimes];
		int iIndex = -1;
		
		try {
			for (int r_=rowIndexStart; r_<=rowIndexEnd; r_++) {
		        for (int c_=colIndexStart; c_<=colIndexEnd; c_++) {
		          if (isCellSelected(r_, c_)) {
		        	  
		        	// Cas simple!!!
					if(strFrom.length() == 0)
					{
						String s = strTo.toString().trim();

						iIndex++;
						oOld[iIndex] = getValueAt(r_, c_);
						oNew[iIndex] = s;
						r[iIndex] = r_;
						c[iIndex] = c_;
					}
					// Replace
					else
					{
						String sFrom = strFrom.toString();
						String s = getValueAt(r_, c_).toString();

						// String Matching
						if((iType & 1) == 0)
						{
							iIndex++;
							oOld[iIndex] = getValueAt(r_, c_);
							oNew[iIndex] = s.replace(sFrom, strTo.toString()).trim();
							r[iIndex] = r_;
							c[iIndex] = c_;
						}
						else
						{
							if((iType & 2) > 0)
								sFrom = "(?i)" + sFrom;
							
							iIndex++;
							oOld[iIndex] = getValueAt(r_, c_);
							oNew[iIndex] = s.replaceAll(sFrom, strTo.toString()).trim();
							r[iIndex] = r_;
							c[iIndex] = c_;
						}
					}
		          }
		        }
			}
			
		}
		catch (Exception e) {
			// A bad regular expression or a null cell value ends here, and nothing is applied.
			JOptionPane.showMessageDialog(getLstFrame(), "Error replacing...");
			return;
		}
		
		// Initialiser les valeurs
		interfaceSetValues(oOld, oNew, r, c);
	}
	
	/**
	 * editCellAt without an event passes MyTableCellEditor's isCellEditable check. The editor then
	 * sees the flag and builds a text field even for combo columns.
	 */
	private void forceEditCell(int row, int col)
	{
		m_bForceEdit = true;
		editCellAt(row, col);
	}

	// Obtenir le visible index d'un modele			
	protected abstract int getVisibleCol(int col);	
	
	// Sets the visible index of a column of the original by its model index
	protected abstract void setColumnVisible(int col, boolean bShow);

	// Returns Column Count
	protected abstract int getAllColumnCount();
	
	// Obtenir le component de suggestion
	protected abstract JComponent interfaceSuggestGetComponent();

	
	// Redefinition de la fonction trier
	protected abstract void sortColumn(int i, boolean b);

	// Initialiser les valeurs 
	protected abstract void interfaceSetValues(Object oOld[], Object oNew[], int[] r, int[] c);

	// Appliquer les valeurs lors d'un undo/redo
	protected abstract void setUndoRedoValue(Object[] values, int[] r, int[] c, boolean bUndo);

	// Obtenir l'indice reel d'une ligne
	protected abstract int getRealRow(int row);

	// Ajouter des lignes
	protected abstract void addNbLines(int iNb);
	
	// Ajouter des colonnes
	protected abstract void addNbColumns(int iNb);

	
	// demande nouvelle valeur a l'utilisateur
	private int askString(String strTitle, StringBuffer strResFrom, StringBuffer strResTo)
	{
		// Returns -1 on cancel or error, otherwise a bitmask: 1 for regular expression and 2 for
		// no match case, so both ticked gives 3. The caller's buffers receive the typed text even
		// on cancel, so the caller must rely on the return value to detect a cancel.
		int iType = -1;

		try{
			JPanel main = new JPanel();
			main.setLayout(new BorderLayout(0, 5));
			JPanel p = new JPanel();
			p.setLayout(new GridLayout(4, 2, 0, 5));
			
			JTextField fFrom = new JTextField();
			
			if(m_strReplaceLastFrom != null)
				fFrom.setText(m_strReplaceLastFrom);
				
	        JTextField fTo = new JTextField();
	        // Puts focus in the replacement field as soon as the dialog shows it.
	        fTo.addAncestorListener(new RequestFocusListener());

			if(m_strReplaceLastTo != null)
				fFrom.setText(m_strReplaceLastTo);
	        
	        p.add(new JLabel("Search:"));
	        p.add(fFrom);
	        p.add(new JLabel("Replace by:"));
	        p.add(fTo);
	        
	        JCheckBox chkRegexp = new JCheckBox("Regular expression"); 
	        p.add(chkRegexp);
	        p.add(new JLabel());
	        JCheckBox chkIgnorecase = new JCheckBox("No match case"); 
	        p.add(chkIgnorecase);

	        main.add(p, BorderLayout.NORTH);
	        int r = JOptionPane.showConfirmDialog(getLstFrame(), main, strTitle, JOptionPane.OK_CANCEL_OPTION);
	        
	        strResFrom.append(fFrom.getText());
	        strResTo.append(fTo.getText());

	        if(r != JOptionPane.OK_OPTION)
			{
	        	iType = -1;
	        	strResFrom = null;
	        	strResTo = null;				
			}
	        else
	        {
	        	iType = 0;
	        	iType |= chkRegexp.isSelected() ? 1 : 0;
	        	iType |= chkIgnorecase.isSelected() ? 2 : 0;
	        }
		}
		catch(Exception e)
		{
			iType = -1;
        	strResFrom = null;
        	strResTo = null;				
		}
		
		return iType;
	}


	/**
	 * Requests focus for a component once it is added to a visible hierarchy. This works around a
	 * dialog that gives initial focus to its own buttons.
	 */
	class RequestFocusListener implements AncestorListener
	{
	    private boolean removeListener;

	    /*
	     *  Convenience constructor. The listener is only used once and then it is
	     *  removed from the component.
	     */
	    public RequestFocusListener()
	    {
	        this(true);
	    }

	    /*
	     *  Constructor that controls whether this listen can be used once or
	     *  multiple times.
	     *
	     *  @param removeListener when true this listener is only invoked once
	     *                        otherwise it can be invoked multiple times.
	     */
	    public RequestFocusListener(boolean removeListener)
	    {
	        this.removeListener = removeListener;
	    }

	    @Override
		public void ancestorAdded(AncestorEvent e)
	    {
	        JComponent component = e.getComponent();
	        // By default the listener removes itself afterwards, so later re-parenting does not
	        // take focus again.
	        component.requestFocusInWindow();

	        if (removeListener)
	            component.removeAncestorListener( this );
	    }

	    @Override
		public void ancestorMoved(AncestorEvent e) {}
	    @Override
		public void ancestorRemoved(AncestorEvent e) {}
	}



	//////////////////////////////////////
	// CONTENU FONCTIONS EXCEL & Co
	//////////////////////////////////////

	class XlsAdapter implements ActionListener {

		/**
		 * Clipboard bridge. The constructor binds copy, paste and find on the focused table, and
		 * actionPerformed dispatches on the command string.
		 */
		private Clipboard system;
		private StringSelection stsel;
		private JTable jTable1;

		private String rowstring, value;

		// ////////////////////////////////////////////////////
		// Initialise la copy
		// ////////////////////////////////////////////////////
		public XlsAdapter(JTable myJTable) {
			jTable1 = myJTable;

			// Connecter CTRL+C et CTRL+V a l'action
			jTable1.registerKeyboardAction(this, "Copy", copy,
					JComponent.WHEN_FOCUSED);

			jTable1.registerKeyboardAction(this, "Paste", paste,
					JComponent.WHEN_FOCUSED);

			// Recherche remplacer
			jTable1.registerKeyboardAction(this, "Find", find,
					JComponent.WHEN_FOCUSED);

			system = Toolkit.getDefaultToolkit().getSystemClipboard();
		}

		public JTable getJTable() {
			return jTable1;
		}

		public void setJTable(JTable jTable1) {
			this.jTable1 = jTable1;
		}

		public String toHex(String arg) {
			String strRes = "";

			try {
				strRes = String.format("%x", new BigInteger(arg.getBytes()));
			} catch (Exception e) {
				strRes = "Error";
			}
			return strRes;
		}

		public void actionPerformed(ActionEvent e) {
			String slb4 = "\r";

			// Rechercher remplacer
			if (e.getActionCommand().compareTo("Find") == 0) {
				searchAndReplace();
			}
			
			// Copy cell selected to the clipboard
			if (e.getActionCommand().compareTo("Copy") == 0) {
				int i, j;
				StringBuffer sbf = new StringBuffer();

				// Check to ensure we have selected only a contiguous block of
				// cells
				int numcols = jTable1.getSelectedColumnCount();
				int numrows = jTable1.getSelectedRowCount();

				int[] rowsselected = jTable1.getSelectedRows();
				int[] colsselected = jTable1.getSelectedColumns();

				// Si aucune celule selectionné, sélectionner toutes les cellules
				if (numrows == 0 && numcols == 1
						&& jTable1.getRowCount() > 0) {
					jTable1.addRowSelectionInterval(0, jTable1.getRowCount() - 1);
					rowsselected = jTable1.getSelectedRows();
					numrows = jTable1.getSelectedRowCount();
				}

				try {
					// The selection must be a contiguous block. Rows {2,3,5} fail because count-1
					// = 2 while 5-2 = 3. An empty selection throws on the array access and gives
					// the same message.
					if (!((numrows - 1 == rowsselected[rowsselected.length - 1] - rowsselected[0])
						&& numrows == rowsselected.length
						&& (numcols - 1 == colsselected[colsselected.length - 1]
								- colsselected[0]) && numcols == colsselected.length)) {
						JOptionPane.showMessageDialog(getLstFrame(), "Invalid Copy Selection");
						return;
					}
				} catch (Exception ee) {
					JOptionPane.showMessageDialog(getLstFrame(), "Invalid Copy Selection");
					return;
				}

				// Parcourir la table si ok
				for (i = 0; i < numrows; i++) {
					for (j = 0; j < numcols; j++) {
						// Values are joined with tabs, and each row ends with "\r". A null cell is
						// written as the text "null".
						sbf.append(jTable1.getValueAt(rowsselected[i],
								colsselected[j]));

						if (j < numcols - 1) {
							sbf.append("\t");
						}
					}

					sbf.append(slb4);
				}

				stsel = new StringSelection(sbf.toString());
				system = Toolkit.getDefaultToolkit().getSystemClipboard();
				system.setContents(stsel, stsel);
			}

			// Get clipboard selection
			if (e.getActionCommand().compareTo("Paste") == 0) {
				int startCol = 0, startRow = 0;
				// Paste starts at the first selected row and column. With nothing selected, the
				// reads of index 0 below throw before the try block is reached.
				int nCols = jTable1.getSelectedColumnCount();
				int nRows = jTable1.getSelectedRowCount();

				// Si une seul colonne et pas de ligne selectionnee
				if (nCols == 1 && nRows == 0 && jTable1.getRowCount() > 0) {
					jTable1.setRowSelectionInterval(0, jTable1.getRowCount() - 1);
				}

				int[] selectedCols = jTable1.getSelectedColumns();
				int[] selectedRows = jTable1.getSelectedRows();

				startCol = selectedCols[0];
				startRow = selectedRows[0];

				try {
					Object[] oOld = null;
					Object[] oNew = null;
					int[] r = null;
					int[] c = null;

					// The clipboard text is trimmed and a '\n' is added, so the last line always
					// has an ending. Text that is not a string ends in the catch and is only
					// printed.
					String trstring = ((String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(
							DataFlavor.stringFlavor)).trim()
							+ '\n';
					int iNbPasteEl = 0;
					int iIndex = 0;
					
					// Si option selectionnee, ajouter autant de lignes que necessaire
					if(m_bAllowAddLines)
					{
						// Count the lines ended by \r\n, \r or \n. The trailing '\n' added above
						// ends the last one, so "x\ny" plus '\n' counts 2.
						int iNbLine = trstring.split("\\r\\n|\\r|\\n").length;
						// Rows missing below startRow are added. Example: 5 pasted lines, 10 rows
						// and startRow 7 give 5-(10-7) = 2 new rows. A result of 0 still calls
						// addNbLines(0).
						int iLineToAdd = iNbLine - (jTable1.getRowCount() - startRow);
						
						if(iLineToAdd >= 0)
						{
							addNbLines(iLineToAdd);
						}
					}
					
					// StringTokenizer skips empty fields, so a space is inserted before each tab
					// and each "\r". "a\t\tb" becomes "a \t \tb", which gives tokens "a ", " ",
					// "b", and these are trimmed to "a", "", "b".
					trstring = trstring.replace("\t", " \t").replace(slb4, " " + slb4); // Ajouter un espace pour les cellules 
																						// vides
					
					String otherThanQuote = " [^\"] ";
					String.format(" \" %s* \" ", otherThanQuote);
					// Splitter les lignes
					String regex = String.format("(\\r\\n|\\r|\\n)");
					// Lines are split on any of \r\n, \r or \n. Trailing empty strings are dropped
					// by split.
					String[] tokens = trstring.split(regex);
					
					// Definir le nombre total d'element a paster
					int iNbColsPaste = 0;
					
					// Counts the cells that will be written, so the batch arrays can be sized. The
					// width taken from the first line decides how many columns may be added.
					for (int i = 0; i < tokens.length; i++) {
						rowstring = tokens[i];
						StringTokenizer st2 = new StringTokenizer(rowstring, "\t");

						for (int j = 0; st2.hasMoreTokens(); j++) {
							st2.nextToken();
							
							// Si ligne 1, compter iNbColsPaste, y compris les eventuelle colonnes vides!!
							if(i == 0)
							{
								iNbColsPaste ++;
							}
							
							// Si on depasse pas la table ou si autorise on peut depasser ...
							if ((startRow + i < jTable1.getRowCount())
									&& (m_bAllowAddColumns
											|| (startCol + j < jTable1
											.getColumnCount()))) {
								iNbPasteEl++;
							}
						}
					}

					// Ajouter tout simplement si option activée
					if(m_bAllowAddColumns && (iNbColsPaste + startCol) > jTable1.getColumnCount() )
						addNbColumns(iNbColsPaste + startCol - jTable1.getColumnCount());

					// A single pasted line with several rows selected is repeated for each row,
					// starting at startRow. Example: "a\tb" with 4 selected rows gives 2*4 = 8
					// cells.
					int numrows = jTable1.getSelectedRowCount();
					
					// Si une seule ligne a paster, mais plusieurs selectionnees
					boolean bMultiplePaste = false;
					
					if(tokens.length == 1 && numrows > 1)
					{
						bMultiplePaste = true;
						iNbPasteEl *= numrows;
					}
						
					// Old values are collected only when undo is enabled; otherwise
					// interfaceSetValues receives null for them.
					if(m_undoable)
						oOld = new Object[iNbPasteEl];
						
					oNew = new Object[iNbPasteEl];
					r = new int[iNbPasteEl];
					c = new int[iNbPasteEl];
					iIndex = 0;

					// Parcourir le presse-papier
					int iMax = !bMultiplePaste ? tokens.length : numrows;
					
					for (int i = 0; i < iMax; i++) { // TO DO While!!!
						rowstring = !bMultiplePaste ? tokens[i] : tokens[0];
						StringTokenizer st2 = new StringTokenizer(rowstring, "\t");

						for (int j = 0; st2.hasMoreTokens(); j++) {
							value = (String) st2.nextToken().trim();

							// Si on depasse pas la table ou si autorise on peut depasser ...
							if ((startRow + i < jTable1.getRowCount())
									&& (startCol + j < jTable1.getColumnCount())) {
							
								// Only cells inside the current table bounds, after any added
								// columns, are written, and iIndex counts exactly those.
								if(m_undoable)
									oOld[iIndex] = getValueAt(startRow + i, startCol + j);
									
								oNew[iIndex] = value;
								r[iIndex] = startRow + i;
								c[iIndex] = startCol + j;
								
								iIndex++;
							}
						}
					}

					// Initialiser les valeurs
					interfaceSetValues(oOld, oNew, r, c);
					
				} catch (Exception ex) {
					// Any failure during parsing or applying is only printed to the error stream;
					// the table is left as interfaceSetValues left it.
					ex.printStackTrace();
				}
			}
		}
	}

	// Quelques outils
	static class XlsObject {

		/**
		 * Static formats shared by every export. initFormatCellXls rebuilds them at the start of
		 * each printXls call.
		 */
		public static WritableCellFormat m_cfBold = null;
		public static WritableCellFormat m_cfBoldRight = null;
		public static WritableCellFormat m_cfNorm = null;
		public static WritableCellFormat m_cfNormRight = null;
		public static WritableCellFormat m_float0Format = null;
		public static WritableCellFormat m_float2Format = null;
		public static WritableCellFormat m_float3Format = null;
		public static WritableCellFormat m_float6Format = null;

		public XlsObject() {

		}

		// Initialiser les formats d'ecriture
		public static void initFormatCellXls() {

			try {
				WritableFont fontBold = new WritableFont(WritableFont.ARIAL,
						10, WritableFont.BOLD);

				WritableFont font = new WritableFont(WritableFont.ARIAL, 10,
						WritableFont.NO_BOLD);

				m_cfBold = new WritableCellFormat(fontBold);
				m_cfBold.setVerticalAlignment(VerticalAlignment.CENTRE);
				m_cfBold.setAlignment(Alignment.GENERAL);

				m_cfBoldRight = new WritableCellFormat(fontBold);
				m_cfBoldRight.setVerticalAlignment(VerticalAlignment.CENTRE);
				m_cfBoldRight.setAlignment(Alignment.RIGHT);

				m_cfNorm = new WritableCellFormat(font);
				m_cfNorm.setVerticalAlignment(VerticalAlignment.CENTRE);
				m_cfNorm.setAlignment(Alignment.GENERAL);

				m_cfNormRight = new WritableCellFormat(font);
				m_cfNormRight.setVerticalAlignment(VerticalAlignment.CENTRE);
				m_cfNormRight.setAlignment(Alignment.RIGHT);

				// Number formats for 0, 2, 3 and 6 decimals. invoiceSetCellText picks one from the
				// column's decimal count.
				m_float0Format = new WritableCellFormat(
						new jxl.write.NumberFormat("0"));
				m_float2Format = new WritableCellFormat(
						new jxl.write.NumberFormat("0.00"));

				m_float3Format = new WritableCellFormat(
						new jxl.write.NumberFormat("0.000"));
				m_float6Format = new WritableCellFormat(
						new jxl.write.NumberFormat("0.000000"));
			} catch (Exception e) {
				JOptionPane.showMessageDialog(null, "Error init Xls " +
						"Format Cell");
			}
		}
	};

	/*
	 * Imprimer la table dans un excel
	 * 
	 * @param # ligne indice dans le modele de la table a imprimer (si ev sorted
	 * ou filltered)
	 */
	protected void printXls(int[] items, Integer[] strSepColValue, Vector<String> vCols, int iColToSum, String strDeb1FileName, String strDeb2FileName, Vector<Integer> vColsIndex) {

		// Formats must exist before any cell is written, because invoiceSetCellText reads them
		// directly.
		XlsObject.initFormatCellXls();

		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		String strType = "";
		String strToDir = null;
		File[] lstFiles = null;
		Vector<String> lstDiffVal = null;
		int[] workItems;
		int colSep1 = -1;
		int colSep2 = -1;
		
		// With no rows given, the first rows of the table are exported, up to 65535: a 10-row
		// table gives items {0..9}.
		if (items == null || items.length == 0) {
			items = new int[getRowCount() > 65535 ? 65535 : getRowCount()];
			for (int i = 0; i < items.length; i++) {
				items[i] = i;
			}
		}

		try {
			// On cree le fichier xls definitif
			
			int iNbFixExported = 0;
			// Column indices from the export dialog count the fixed columns first, so indices
			// below iNbFix refer to the fixed table.
			int iNbFix = m_fixedColsTable == null ? 0 : m_fixedColsTable.getFixedTable().getColumnCount();

			// Si show fixed cols, obtenir la valeur fixed exportee
			if(m_bExcelExportShowFixedCols)
			{
				// The chosen indices arrive in ascending order, so the first iNbFixExported
				// entries of vCols are the fixed ones. The header loop below relies on that.
				for(int l = 0; l < vColsIndex.size(); l++)
				{					
					if(vColsIndex.get(l) < iNbFix)
						iNbFixExported ++;
				}
			}
			// SInon, aucun export des colonnes fixes
			else
			{
				// When fixed columns are not offered in the dialog, there is no offset and every
				// index addresses this table.
				iNbFix = 0;
			}

			// Si tableau d'indice de colonne a separer
			boolean bCol1SepFromFixTab = false;
			boolean bCol2SepFromFixTab = false;
			
			if (strSepColValue != null) {
				
				// The split column comes from the fixed table when its index is one of the fixed
				// columns. Otherwise the fixed offset is removed to address the main table.
				bCol1SepFromFixTab = m_fixedColsTable != null && strSepColValue[0] < iNbFix;
				// Example with 2 fixed columns: index 1 stays column 1 of the fixed table, and
				// index 4 becomes column 2 of this table.
				colSep1 = !bCol1SepFromFixTab ? strSepColValue[0] - iNbFix : strSepColValue[0];
				
				// Dans le cas ou deux colonnes a merger...
				if(strSepColValue.length == 2)
				{
					bCol2SepFromFixTab = m_fixedColsTable != null && strSepColValue[1] < iNbFix;
					colSep2 = !bCol2SepFromFixTab ? strSepColValue[1] - iNbFix  : strSepColValue[1];
				}
									
				// Collecter les differentes valeurs de la colonne
				lstDiffVal = new Vector<String>();

				JTable tab1 = bCol1SepFromFixTab ? m_fixedColsTable.getFixedTable() : this;
				JTable tab2 = bCol2SepFromFixTab ? m_fixedColsTable.getFixedTable() : this;
				
				// Collects the distinct split values in first-seen order. With two split columns
				// the key is "value1_value2".
				for(int i = 0; i < items.length; i++)
				{
					String sTmp = tab1.getValueAt(items[i], colSep1).toString();
					
					// Si deux colonnes a merger
					if(colSep2 != -1)
					{
						sTmp += String.format("_%s", tab2.getValueAt(items[i], colSep2).toString());
					}
										
					// l'ajouter s'il n'existe pas
					boolean bFound = false;
					for(int y = 0; !bFound && y < lstDiffVal.size(); y++)
					{
						if(lstDiffVal.get(y).equals(sTmp))
							bFound  = true;
					}
					
					// L'ajouter si pas trouve
					if(!bFound)
						lstDiffVal.add(sTmp);
				}
	
				// Definir un tableau de fichiers
				int iNbFiles = lstDiffVal.size();
				lstFiles = new File[iNbFiles];
				
				// Several distinct values give one file per value in a chosen folder, named
				// "<D1>_<D2>_<value>.xls" when a name prefix is given, else "Export_<value>.xls".
				// Each part is cleaned by getFilenameFor. Cancelling the folder choice ends the
				// export.
				if(iNbFiles > 1)
				{
					// Demander le folder de sauvegarde
					JFileChooser chooser = new JFileChooser();
		            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		                  
		            if(chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
		               return;
		            
		            strToDir = chooser.getSelectedFile().getPath();
		            
		            // Definir les noms de fichiers
		            for(int y = 0; y < lstFiles.length; y ++)
		            {		            	
		            	lstFiles[y] = new File(strDeb1FileName != null ? String.format("%s/%s_%s_%s.xls", strToDir, getFilenameFor(strDeb1FileName), getFilenameFor(strDeb2FileName), getFilenameFor(lstDiffVal.get(y))) : String.format("%s/Export_%s.xls", strToDir, getFilenameFor(lstDiffVal.get(y))));
		            }
				}
				// Sinon une seule valeur, un seul fichier
				else
				{
					// Definir un tableau de fichiers
					lstFiles = new File[1];
					// A single value gives a temporary file, which is opened once it is written.
					lstFiles[0] = File.createTempFile("tempTable", ".xls");
				}
			}
			// Sinon ben un seul fichier
			else
			{
				lstFiles = new File[1];
				lstFiles[0] = File.createTempFile("tempTable", ".xls");
			}
						
			// Pour chaque elements de la listes
			double dAmount = 0;
						
			// The progress dialog is shared through Globals and created on first use. The loop
			// advances it before each file and stops as soon as setValeur returns false.
			if (Globals.barTest == null)
				Globals.barTest = JDlgProgress.getInstance("Please ","wait...", 0);
	
			Globals.barTest.startProgress(lstFiles.length, "G\u00e9n\u00e9ration...","");
			
			int iVal = 0;
		    for(int x = 0; x < lstFiles.length && Globals.barTest.setValeur(++iVal); x++)
			{
		    	dAmount = 0;

		    	// Garder les items visibles selon valeur specifique si necessaire
		    	if(lstFiles.length > 1)
		    	{
		    		JTable tab1 = bCol1SepFromFixTab ? m_fixedColsTable.getFixedTable() : this;
					JTable tab2 = bCol2SepFromFixTab ? m_fixedColsTable.getFixedTable() : this;

		    		String strValToWatch = lstDiffVal == null ? null : lstDiffVal.get(x);
		    		int nbItemsForVal = 0;
		    		
					for(int i = 0; i < items.length; i++)
					{
						String sTmpFind = tab1.getValueAt(items[i], colSep1).toString();
						
						// Si deux colonnes a merger
						if(colSep2 != -1)
						{
							sTmpFind += String.format("_%s", tab2.getValueAt(items[i], colSep2).toString());
						}
					
						if(sTmpFind.equals(strValToWatch))
							nbItemsForVal ++;
					}
					
		    		// Garder maintenant
		    		workItems = new int[nbItemsForVal];
					int j = 0;
					for(int i = 0; i < items.length; i++)
					{
						String sTmpFind = tab1.getValueAt(items[i], colSep1).toString();
						
						// Si deux colonnes a merger
						if(colSep2 != -1)
						{
							sTmpFind += String.format("_%s", tab2.getValueAt(items[i], colSep2).toString());
						}
						
						if(sTmpFind.equals(strValToWatch))
							workItems[j++] = items[i];
					}		    		
		    	}
		    	// SInon : un seul fichier
		    	else
		    	{
		    		workItems = items;
		    	}
		    	
		    	// creer le book et sa feuille 
				WorkbookSettings ws = new WorkbookSettings();
				// The workbook is written with ISO-8859-1 text encoding.
				ws.setEncoding("ISO-8859-1");
				
				WritableWorkbook book = jxl.Workbook.createWorkbook(lstFiles[x], ws);
				
				if (book == null)
					throw new Exception("creation book excel");
	
				
				// The first row, which holds the headers, is frozen so that it stays visible when
				// scrolling.
				WritableSheet sheet = book.createSheet("Export", 0);
				sheet.getSettings().setVerticalFreeze(1);
	
				if (sheet == null)
					throw new Exception();
	
				// Transformation des colonnes
				int iNbCol = vCols.size();
				String[] sCols = new String[iNbCol];
				// Builds the letters for each column: indices 0-25 give "A"-"Z", and higher
				// indices add a prefix letter, so 26 gives "AA", 27 gives "AB" and 52 gives "BA".
				// The scheme holds up to index 701 ("ZZ").
				char c1 = '@';
				char c2 = 'A';
				int i;
	
				for (i = 0; i < vCols.size(); i++)
				{
					sCols[i] = i < 26 ? "" : Character.valueOf((char) (c1 + i / 26)).toString();
					sCols[i] += Character.valueOf((char) (c2 + i % 26)).toString(); // !!!Un
																	// peu
																	// simpliste
																	// comme
																	// fonction!!!
				}
	
				// Ecrire la ligne des colonnes, en gras
				JTable tab = null;
				String sMedia = null;
				String sMediaUtil = null;
				String sProdNom = null;
				String sProdEpis = null;
				String sCocv = null;
				List<String> lstProdNoms = new ArrayList<String>();
				List<String> lstProdMedia = new ArrayList<String>();
				List<String> lstProdUtilMedia = new ArrayList<String>();
				List<String> lstProdEpisodes = new ArrayList<String>();
				List<String> lstCocvs = new ArrayList<String>();
						
				for (int l = 0; l < vCols.size(); l++) {
					
					// Si came from fixed Tab
					boolean bFromFixTable = m_fixedColsTable != null && l < iNbFixExported;
					
					// The first iNbFixExported columns come from the fixed table, with the index
					// used as is; the rest come from this table, minus the fixed count. Example:
					// iNbFix 2 and indices [0,3,5] give fixed column 0, then main columns 1 and 3.
					tab = !bFromFixTable ? this : m_fixedColsTable.getFixedTable();
					int k2 = !bFromFixTable ? vColsIndex.get(l) - iNbFix : vColsIndex.get(l);
					
					String sCol = tab.getColumnModel().getColumn(k2).getHeaderValue().toString();
					// Strips the HTML wrapper and line breaks used for multi-line headers, so
					// "<HTML>A<BR>B</HTML>" becomes "A B".
					sCol = sCol.replaceAll("<(/|)HTML>", "").replace("<BR>", " ");
	
					invoiceSetCellText(sheet, String.format("%s1", sCols[l]), sCol, true, null, -1);
	
					int iNbDecimales = -1;
	
					// TO DO
					// ajouter style pour les val decimales
					if (m_colsNumbers != null) {
						// k2 is a view column here; it is converted to a model index and then to
						// the rule slot used for the decimal count.
						iNbDecimales = m_colsNumbers[getVisibleCol(convertColumnIndexToModel(k2))];
					}
	
					for (i = 0; i < workItems.length; i++) {
						String sTmp = tab.getValueAt(workItems[i], k2).toString();
						
						// Traiter les valeurs vides comme 0
						if(iNbDecimales >= 0)
						{
							if (sTmp == null || sTmp.trim().length() == 0)
								sTmp = "0";
							
							// Remplacer le point par une virgule si c'est un nombre
							sTmp = sTmp.replace(".", ",");
						}
						
						// Data starts on sheet row 2, below the header row.
						String strCell = String.format("%s%d", sCols[l], i + 2);
	
						invoiceSetCellText(sheet, strCell, sTmp, null, null,
								iNbDecimales);
	
						// Recuperer les colonnes quantites
						if (iColToSum != -1 && iColToSum == getVisibleCol(convertColumnIndexToModel(k2)))
							dAmount += Double.parseDouble(sTmp.replace(",", "."));
					}
				}
				
				// Si besoin ecrire le montant
				String strAmount = null;
				// The total goes one blank row below the data. With 10 rows the data fills rows
				// 2-11, and "Amount" and the total go in A13 and B13.
				if(iColToSum != -1)
				{
					strAmount = String.format(Globals.m_str2Decimal, dAmount).replace(",", ".");
					
					invoiceSetCellText(sheet, String.format("%s%d", "A", workItems.length + 3),  "Amount", null, null, -1);
					invoiceSetCellText(sheet, String.format("%s%d", "B", workItems.length + 3),  strAmount, null, null, Globals.m_iXDecimal);
				}
				
				// write must come before close for the workbook to reach the file.
				book.write();
				book.close();
				
				// Si besoin renommer les fichier pour rajout du total
				if(strToDir != null)
				{
					// In folder mode with a sum, the total is added to the file name with a comma
					// as separator: "Export_X.xls" becomes "Export_X_12,50.xls".
					String strNewFileName = null;
					
					if(iColToSum != -1)
					{
						strNewFileName = lstFiles[x].getAbsolutePath().replace(".xls", String.format("_%s.xls", strAmount.replace(".", ",")));
					}
					else
					{
						strNewFileName = lstFiles[x].getAbsolutePath();
					}
					
					// Renommer le fichier
					lstFiles[x].renameTo(new File(strNewFileName));
				}
				
				book = null;
			}
		    
		    // Fermer la barre de progression
		    Globals.barTest.dispose();
			
		    // A single file is opened with the desktop handler: rundll32 on Windows and "open" on
		    // macOS. On any other system the export fails with an "opening excel file" error.
		    // waitFor blocks the export thread until the launcher returns.
		    if(lstFiles.length == 1)
		    {
		    	JOptionPane.showMessageDialog(this.getLstFrame(), "You can save the Excel File which will open now...");
		    }
		    
			if (lstFiles != null && lstFiles.length == 1) {
				Process p;
				
				// Ouvrir le fichier : Windows via rundll32, Mac via open
				String os = System.getProperty("os.name");
				
				if(os.contains("Windows"))
				{
					p = Runtime.getRuntime().exec(
							"rundll32 url.dll,FileProtocolHandler " + lstFiles[0].getAbsolutePath());
				}
				else if(os.contains("Mac"))
				{
					p = Runtime.getRuntime().exec(
							new String[]{"open", lstFiles[0].getAbsolutePath()});
				}
				
				// TODO LINUX!!!
				else
					p = null;
				
				if (p == null)
					throw new Exception("opening excel file");
	
				p.waitFor();
			}
		} catch (Exception e) {
			// Any failure, including a cancelled or failed file step, is reported in one dialog,
			// after which the cursor is reset.
			JOptionPane.showMessageDialog(this.getLstFrame(), "Error: " + e.getMessage());
		}
		
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Writes text to an A1-style cell. Only empty cells receive new content, either a number when
	 * iNbDecimales is 0 or more, or a label; existing label cells have their text replaced, and
	 * other cell types are left as they are. The bold and right-align format is chosen by whether
	 * each flag is non-null, not by its value.
	 */
	private boolean invoiceSetCellText(WritableSheet sh, String strCell, String strText,
			Boolean bBold, Boolean bRightAlign, int iNbDecimales) {
		try // Si bold specifie, ecrire en gras
		{
			// Separer les lettres de colonne du numero de ligne
			String[] tmp = strCell.replaceFirst("[A-Z]*", "$0 ").split(" ");
			int iRow = Integer.parseInt(tmp[1]) - 1;
			// Character.getNumericValue maps the letters A-Z to 10-35, so subtracting the value of
			// 'A' gives a 0-based column.
			int iCol = Character.getNumericValue(tmp[0].charAt(0))
					- Character.getNumericValue('A');

			// Si deux lettres colonnes
			if (tmp[0].length() == 2) {
				// Two letters give (first+1)*26 + second: "AB" is (0+1)*26 + 1 = 27, matching how
				// printXls names index 27.
				iCol = (iCol + 1) * 26;
				iCol += Character.getNumericValue(tmp[0].charAt(1))
						- Character.getNumericValue('A');
			}

			WritableCell cel = sh.getWritableCell(iCol, iRow);

			if (cel.getType() == CellType.EMPTY) {
				Label label = new Label(iCol, iRow, strText, bBold != null ? (bRightAlign != null ? XlsObject.m_cfBoldRight : XlsObject.m_cfBold) : (bRightAlign != null ? XlsObject.m_cfNormRight : XlsObject.m_cfNorm));

				if (iNbDecimales >= 0) {

					if (iNbDecimales != 0)
					{
						WritableCellFormat cellFormat = null;
						// Decimal counts other than 2, 3 or 6 fall back to the two-decimal format.
						switch (iNbDecimales) {
						case 2: {
							cellFormat = XlsObject.m_float2Format;
						}
							break;
						case 3: {
							cellFormat = XlsObject.m_float3Format;
						}
							break;
						case 6: {
							cellFormat = XlsObject.m_float6Format;
						}
							break;
						default: {
							cellFormat = XlsObject.m_float2Format;
						}
						}

						jxl.write.Number number = new jxl.write.Number(iCol,
								iRow, Double.parseDouble(strText.replace(",",
										".")), cellFormat);
						sh.addCell(number);
					} else {
						// With 0 decimals the text must parse as a whole number: "3" works, but
						// "3,0" throws and ends in the catch.
						jxl.write.Number number = new jxl.write.Number(iCol,
								iRow, Long.parseLong(strText),
								XlsObject.m_float0Format);
						sh.addCell(number);
					}
				} else {
					sh.addCell(label);
				}
			} else if (cel.getType() == CellType.LABEL) {
				Label l = (Label) cel;

				l.setString((strText == null ? "" : strText));
			}

		} catch (Exception e) {
			// A failing cell shows a dialog for each failure and returns false; printXls does not
			// check the result.
			JOptionPane.showMessageDialog(this.getLstFrame(), "Error setcell...");
			return false;
		}

		return true;
	}

	// Dialogue de configuration de l'export Excel
	class ExportXlsTableObjects extends JDialog {

		/**
		 * Modal column-choice dialog. init fills it and blocks in setVisible until Generate sets
		 * m_bValidated and disposes it, or until it is closed, which leaves m_bValidated false.
		 */
		JTableTpl m_lst;
		JCheckBox[] m_lstCols;
		public boolean m_bValidated;
		public boolean m_bShowChoiceCols;

		public ExportXlsTableObjects(Frame parent, boolean modal) {
			
			super(parent, modal);

			initComponents();
			m_lst = null;
			m_lstCols = null;
			m_bValidated = false;
			m_bShowChoiceCols = true;
		}

		public void init(JTableTpl lst) {
			
			m_lst = lst;
			setTitle("Excel Export Configuration");

			setLocationRelativeTo(null); // Centre la fenetre
			
			showHeaders();

			setVisible(true);
		}

		// Montre le titre des headers
		private void showHeaders() {

			// Columns are listed with the fixed table first, then the main table, giving one
			// combined index space that printXls maps back.
			int nbCols = m_lst.getTableHeader().getColumnModel().getColumnCount();
			
			// Trouver le nombre de colonnes fixes si activé
			int nbFixed = m_lst.m_bExcelExportShowFixedCols && m_lst.m_fixedColsTable != null ? m_lst.m_fixedColsTable.getFixedTable().getColumnCount() : 0;

			
			// Definir si affiche ou pas les headers
			m_bShowChoiceCols = (nbCols+nbFixed) <= 20;
			
			m_lstCols = new JCheckBox[nbCols+nbFixed];
			
			if(m_bShowChoiceCols)
				panelLstCols.setLayout(new GridLayout(nbCols+nbFixed, 1));
			else
			{
				panelLstCols.setLayout(new GridLayout(1, 1));
				panelLstCols.add(new JLabel("All columns"));
			}
			
			cbCols.removeAllItems();
			// Each combo starts with a blank entry, so combo index i refers to header i-1, and the
			// blank entry means no split.
			cbCols.addItem(new String(""));
			cbCols2.removeAllItems();
			cbCols2.addItem(new String(""));
			
			for (int i = 0; i < nbCols+nbFixed; i++) {
				
				String str = i < nbFixed ? m_lst.m_fixedColsTable.getFixedTable().getTableHeader().getColumnModel().getColumn(i).getHeaderValue().toString() 
						: m_lst.getTableHeader().getColumnModel().getColumn(i-nbFixed).getHeaderValue().toString();
									
				cbCols.addItem(str);
				cbCols2.addItem(str);

				m_lstCols[i] = new JCheckBox(str);
				m_lstCols[i].setSelected(true);

				if(m_bShowChoiceCols)
					panelLstCols.add(m_lstCols[i]);
				
				m_lstCols[i].setVisible(true);

				this.pack();
			}
		}

		// Obtenir les indices de colonne designe
		public void getChooseIndex(Vector<Integer> lstCols)
		{
			// Adds the indices of the checked boxes in ascending order, in the combined
			// fixed-first index space that printXls expects. The group-by values computed before
			// the loop are not passed back.
			String[] strGroupBy = null;
			int selGroup = cbCols.getSelectedIndex();
			int selGroup2 = cbCols2.getSelectedIndex(); 
			
			if(selGroup == -1)
			{
				strGroupBy = null;
			}
			else if(selGroup2 == -1)
			{
				strGroupBy = new String[1];
				strGroupBy[0] = cbCols.getSelectedItem().toString(); 
				
				if(strGroupBy[0].length() == 0)
					strGroupBy = null;
			}
			else
			{
				String s1 = cbCols.getSelectedItem().toString();
				String s2 = cbCols2.getSelectedItem().toString();
				if(s2.length() > 0 && s1.length() == 0)
				{
					s1 = s2;
					s2 = "";
				}
		
				if(s1.length() == 0)
					strGroupBy = null;
				else if(s2.length() == 0)
				{
					strGroupBy = new String[1];
					strGroupBy[0] = cbCols.getSelectedItem().toString(); 
				}
				else
				{
					strGroupBy = new String[2];
					strGroupBy[0] = cbCols.getSelectedItem().toString(); 
					strGroupBy[1] = cbCols2.getSelectedItem().toString();
				}
			}
	
			if(m_lstCols == null)
				return;
			
			for (int i = 0; i < m_lstCols.length; i++) {
				if (m_lstCols[i].isSelected()) {
					lstCols.add(i);
				}
			}
			int r = 0;	
		}
		
		
		// Retourne les colonnes choisies
		public Integer[] getChoose(Vector<String> lstCols) {
			// Returns the split columns as header indices (combo index - 1), or null when none is
			// chosen, and fills lstCols with the checked header names in the same order as
			// getChooseIndex. If only the second combo is set, it is treated as the first: blank
			// plus index 4 gives [3]. Index 3 plus index 5 gives [2, 4].
			Integer[] strGroupBy = null;
			int selGroup = cbCols.getSelectedIndex();
			int selGroup2 = cbCols2.getSelectedIndex(); 
			
			if(selGroup == -1)
			{
				strGroupBy = null;
			}
			else if(selGroup2 == -1)
			{
				strGroupBy = new Integer[1];
				strGroupBy[0] = selGroup-1;
				
				if(strGroupBy[0] < 0)
					strGroupBy = null;
			}
			else
			{
				String s1 = cbCols.getSelectedItem().toString();
				String s2 = cbCols2.getSelectedItem().toString();
				if(s2.length() > 0 && s1.length() == 0)
				{
					s1 = s2;
					selGroup = selGroup2;
					s2 = "";
				}
		
				if(s1.length() == 0)
					strGroupBy = null;
				else if(s2.length() == 0)
				{
					strGroupBy = new Integer[1];
					strGroupBy[0] = selGroup-1;
				}
				else
				{
					strGroupBy = new Integer[2];
					strGroupBy[0] = selGroup-1;
					strGroupBy[1] = selGroup2-1;
				}
			}
	
			if(m_lstCols == null)
				return strGroupBy;
			
			for (int i = 0; i < m_lstCols.length; i++) {
				if (m_lstCols[i].isSelected()) {
					lstCols.add(m_lstCols[i].getText());
				}
			}
		
			return strGroupBy;
		}

		// This method is called from within the constructor to initialize the
		// form.
		private void initComponents() {
			// Builds the form with the swing-layout GroupLayout: the column panel on the left, and
			// the split labels, combos and Generate button stacked on the right.
			panelLstCols = new JPanel();
			jLabel1 = new JLabel();
			cbCols = new JComboBox<String>();
			btnGenerate = new JButton();
			cbCols2 = new JComboBox<String>();
			jLabel2 = new JLabel();

			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			this.setName("Form"); // NOI18N

			panelLstCols.setBorder(BorderFactory
					.createTitledBorder("Export columns"));// NOI18N
			panelLstCols.setName("panelLstCols"); // NOI18N

			// Placeholder layout sized 192 by 337. showHeaders replaces it with a GridLayout
			// before filling the panel.
			org.jdesktop.layout.GroupLayout panelLstColsLayout = new org.jdesktop.layout.GroupLayout(
					panelLstCols);
			panelLstCols.setLayout(panelLstColsLayout);
			panelLstColsLayout.setHorizontalGroup(panelLstColsLayout
					.createParallelGroup(
							org.jdesktop.layout.GroupLayout.LEADING).add(0,
									192, Short.MAX_VALUE));
			panelLstColsLayout.setVerticalGroup(panelLstColsLayout
					.createParallelGroup(
							org.jdesktop.layout.GroupLayout.LEADING).add(0,
									337, Short.MAX_VALUE));

			jLabel1.setText("<HTML>Separate in files<BR>by column:</HTML>");// NOI18N
			jLabel1.setName("jLabel1"); // NOI18N

			cbCols.setName("cbCols"); // NOI18N

			btnGenerate.setText("Generate Excel File(s)"); // NOI18N
			btnGenerate.setName("btnGenerate"); // NOI18N
			btnGenerate.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					btnGenerateActionPerformed(evt);
				}
			});

			cbCols2.setName("cbCols2"); // NOI18N

			jLabel2.setText("and:"); // NOI18N
			jLabel2.setName("jLabel2"); // NOI18N

			org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(
					getContentPane());
			getContentPane().setLayout(layout);
			layout.setHorizontalGroup(layout
					.createParallelGroup(
							org.jdesktop.layout.GroupLayout.LEADING)
							.add(layout
									.createSequentialGroup()
									.addContainerGap()
									.add(panelLstCols,
											org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
											org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
											org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(
											org.jdesktop.layout.LayoutStyle.RELATED)
									.add(layout
											.createParallelGroup(
													org.jdesktop.layout.GroupLayout.TRAILING,
													false)
											.add(jLabel2,
													org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
													org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
													Short.MAX_VALUE)
											.add(cbCols2, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
											.add(
													org.jdesktop.layout.GroupLayout.LEADING,
													jLabel1,
													org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
													org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
													org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
											.add(
													org.jdesktop.layout.GroupLayout.LEADING,
													btnGenerate,
													org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
													org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
													Short.MAX_VALUE)
											.add(
													org.jdesktop.layout.GroupLayout.LEADING,
													cbCols, 0,
													org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
													Short.MAX_VALUE))
									.addContainerGap()));
			layout
					.setVerticalGroup(layout
							.createParallelGroup(
									org.jdesktop.layout.GroupLayout.LEADING)
							.add(
									layout
											.createSequentialGroup()
											.addContainerGap()
											.add(
													layout
															.createParallelGroup(
																	org.jdesktop.layout.GroupLayout.LEADING)
															.add(
																	layout
																			.createSequentialGroup()
																			.add(
																					jLabel1,
																					org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																					org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																					org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																			.addPreferredGap(
																					org.jdesktop.layout.LayoutStyle.RELATED)
																			.add(
																					cbCols,
																					org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																					org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																					org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																			.addPreferredGap(
																					org.jdesktop.layout.LayoutStyle.RELATED)
																			.add(
																					jLabel2)
																			.addPreferredGap(
																					org.jdesktop.layout.LayoutStyle.RELATED)
																			.add(
																					cbCols2,
																					org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																					org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																					org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																			.addPreferredGap(
																					org.jdesktop.layout.LayoutStyle.RELATED)
																			.add(
																					btnGenerate))
															.add(
																	panelLstCols,
																	org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																	org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																	Short.MAX_VALUE))
											.addContainerGap()));

			panelLstCols.getAccessibleContext().setAccessibleName(
					"Export Columns"); // NOI18N

			pack();
		}

		// Quand on clique generate
		private void btnGenerateActionPerformed(ActionEvent evt) {
			// Only this button marks the dialog as confirmed; closing the window leaves
			// m_bValidated false.
			m_bValidated = true;
			dispose();
		}

		private JButton btnGenerate;
		private JComboBox cbCols;
		private JComboBox cbCols2;
		private JLabel jLabel1;
		private JLabel jLabel2;
		private JPanel panelLstCols;
	}
}
