/*
 * Shows a list of client records in an editable Swing table and writes each edit back to the
 * invoices_clients table through MyHttpSQL. The model keeps the clients in vObjects and a separate
 * list of OneItem rows in vItems, each pointing into vObjects by index. Filtering, sorting and
 * deleting therefore work on vItems, and the client objects are reached through that extra index.
 * Every cell edit goes through setMyValueAt and then saveClient, and may also be recorded for
 * undo. init must run before any other call, because it creates the model that every other method
 * uses.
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

public class JTableClients extends JTableTpl {

    /**
     * One displayed row. iIndex points into the model's vObjects, so the row order shown can
     * differ from the order of the client list.
     */
    protected class OneItem {

        Integer iIndex; // index into vObjects
        ImageIcon icon;

        public OneItem(int index) {
            iIndex = index;
            icon = null;
        }
    }
    ModelClient m_model = null;

    /**
     * Holds the full list of column names plus one visibility flag per column, and keeps names as
     * the currently visible subset. Columns reported to the table are positions among the visible
     * columns, and getVisibleCol maps them back to the fixed field order used in the switch
     * statements.
     */
    private class ModelClient extends AbstractTableModel {

        String[] names;
        String[] allColsNames;
        Boolean[] allColsVisible;
        Vector<OneClient> vObjects;
        Vector<OneItem> vItems; // process by reference to vObject

        public ModelClient(String[] cols) {
            if (cols != null) {
                this.names = cols;
                allColsNames = cols;
                allColsVisible = new Boolean[allColsNames.length];
                for (int i = 0; i < allColsVisible.length; i++) {
                    allColsVisible[i] = Boolean.TRUE;
                }
            }
            vItems = new Vector<OneItem>();
            vObjects = new Vector<OneClient>();
        }

        /**
         * When obj is null the client is found through vItems[row]. Otherwise row is ignored,
         * which lets getObjectValueFromItem pass -1. The column is first mapped to its full-list
         * position, so case 12 is the thirteenth field whatever is hidden. Null fields come back
         * as an empty string.
         */
        private String getMyValueAt(Object obj, int row, int col) {

            if (obj == null) {
                OneItem oi = vItems.elementAt(row);
                obj = vObjects.elementAt(oi.iIndex);
            }
            OneClient client = (OneClient) obj;
            Object strRes = null;
            switch (getVisibleCol(col)) {
                case 0:
                    strRes = client.strCodeCompta;
                    break;
                case 1:
                    strRes = client.strName;
                    break;
                case 2:
                    strRes = client.strAppel;
                    break;
                case 3:
                    strRes = client.strAppelComp;
                    break;
                case 4:
                    strRes = client.strAdr;
                    break;
                case 5:
                    strRes = client.strZip;
                    break;
                case 6:
                    strRes = client.strVille;
                    break;
                case 7:
                    strRes = client.strPays;
                    break;
                case 8:
                    strRes = client.strMail;
                    break;
                case 9:
                    strRes = client.strPhone;
                    break;
                case 10:
                    strRes = client.strNumTva;
                    break;
                case 11:
                    strRes = client.strSiret;
                    break;
                case 12:
                    // With commissions on, column 12 shows the sTmp text that refreshSelectedItem
                    // builds. Otherwise it shows the export date.
                    strRes = Globals.m_bUseCommissions ? client.sTmp : client.strDateExportSage;
                    break;
                case 13:
                    strRes = client.strComments;
                    break;
            }
            return strRes == null ? "" : strRes.toString();
        }

        /**
         * The edited client is saved to the database straight away, even for columns 12 and 13,
         * which have no case here and so change nothing in memory.
         */
        private void setMyValueAt(Object aValue, int row, int col) {
            OneClient client = vObjects.elementAt(vItems.elementAt(row).iIndex);
            switch (getVisibleCol(col)) {
                case 0:
                    // code compta is not editable for these prefixes
                    if (!(Globals.ExternCltPrefix.equals("CEZ") || Globals.ExternCltPrefix.equals("GUM") || Globals.ExternCltPrefix.equals("MEM")
                            || Globals.ExternCltPrefix.equals("NAD") || Globals.ExternCltPrefix.equals("CRP"))) {
                        client.strCodeCompta = aValue.toString();
                    }
                    break;
                case 1:
                    client.strName = aValue.toString();
                    break;
                case 2:
                    client.strAppel = aValue.toString();
                    break;
                case 3:
                    client.strAppelComp = aValue.toString();
                    break;
                case 4:
                    client.strAdr = aValue.toString();
                    break;
                case 5:
                    client.strZip = aValue.toString();
                    break;
                case 6:
                    client.strVille = aValue.toString();
                    break;
                case 7:
                    // Only the country value is trimmed before it is stored.
                    client.strPays = aValue.toString().trim();
                    break;
                case 8:
                    client.strMail = aValue.toString();
                    break;
                case 9:
                    client.strPhone = aValue.toString();
                    break;
                case 10:
                    client.strNumTva = aValue.toString();
                    break;
                case 11:
                    client.strSiret = aValue.toString();
                    break;
            }
            saveClient(client);
            // The force-edit flag is cleared after every write, including the writes made by
            // undo/redo and batch changes.
            m_bForceEdit = false;
        }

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

        /**
         * The old value is read before the write, so the undo record holds what was shown before
         * the edit. A single edit is recorded as one-element arrays, the same shape that
         * changeValues uses for batches.
         */
        private void setValueAt(Object aValue, int row, int column, boolean undoable) {
            if (!undoable) {
                setMyValueAt(aValue, row, column);
                fireTableCellUpdated(row, column);
            } else {
                Object[] objOld = new Object[]{getValueAt(row, column)};
                setMyValueAt(aValue, row, column);
                fireTableCellUpdated(row, column);
                UndoableEditListener[] listeners = getListeners(UndoableEditListener.class);
                saveUndoAction(listeners, objOld,
                        new Object[]{aValue},
                        new int[]{row},
                        new int[]{column});
            }
        }

        /**
         * The caller's cols array is rewritten in place from view to model indexes, so the undo
         * record and the caller both see the converted indexes. Each cell is written with undo
         * off, and one undo action is then saved for the whole batch.
         */
        private void changeValues(Object[] objOld, Object[] objNew, int[] rows, int[] cols) {
            UndoableEditListener[] listeners = null;
            if (m_undoable) {
                listeners = getListeners(UndoableEditListener.class);
            }
            for (int i = 0; i < objNew.length; i++) {
                cols[i] = convertColumnIndexToModel(cols[i]);
                setValueAt(objNew[i], rows[i], cols[i], false);
            }
            if (m_undoable) {
                saveUndoAction(listeners, objOld, objNew, rows, cols);
            }
        }

        @Override
        public int getColumnCount() {
            if (names == null) {
                return 0;
            }
            return names.length;
        }

        @Override
        public int getRowCount() {
            return vItems.size();
        }

        @Override
        public String getColumnName(int column) {
            return names[column];
        }

        /**
         * The column class is taken from the value in row 0. getMyValueAt always returns a String,
         * so every column reports String.
         */
        @Override
        public Class getColumnClass(int col) {
            return getValueAt(0, col).getClass();
        }
    }
    boolean m_bAllVisible = true;
    String[] m_strCols = null;

    /**
     * Passes the client object directly with row -1, so the value comes from that item's client
     * and not from a display row.
     */
    @Override
    protected String getObjectValueFromItem(Object oi, int col) {
        return m_model.getMyValueAt(m_model.vObjects.get(((OneItem) oi).iIndex), -1, col);
    }

    /**
     * Writes with undoable false, so replaying an undo or redo does not record a new undo entry.
     */
    @Override
    protected void setUndoRedoValue(Object[] values, int[] row, int[] col, boolean bUndo) {
        for (int i = 0; i < values.length; i++) {
            m_model.setValueAt(values[i], row[i], col[i], false);
        }
    }

    /**
     * Turns a display row into the client's position in vObjects.
     */
    @Override
    protected int getRealRow(int row) {
        return m_model.vItems.get(row).iIndex;
    }

    /**
     * The model stays null until init is called, and the scroll pane shows this table from the
     * start.
     */
    public JTableClients(JScrollPane scroll) {
        super(true);
        m_model = null;
        m_strCols = null;
        scroll.setViewportView(this);
        scroll.getViewport().setBackground(m_colLine1);
    }

    /**
     * Only vItems is reordered, and vObjects keeps its order. The date and number flags are looked
     * up by full-list column, and a column sorts as a number when its COL_NUMBER value is 0 or
     * more. setColumnsInfos sets that value to -1 everywhere and to 0 for column 0 only.
     */
    @Override
    protected void sortColumn(int colIndex, boolean ascending) {
        Collections.sort(m_model.vItems,
                new ColumnSorter(colIndex, ascending,
                m_colsDates == null ? false : m_colsDates[getVisibleCol(colIndex)],
                m_colsNumbers == null ? false : m_colsNumbers[getVisibleCol(colIndex)].intValue() >= 0));
        ((AbstractTableModel) getModel()).fireTableDataChanged();
    }

    @Override
    protected int getAllColumnCount() {
        return m_model.allColsNames.length;
    }

    /**
     * When strSearch is given, a client is kept if its name, appellation, complementary
     * appellation or code compta contains the text. The search text is quoted, so it is matched
     * literally, ignoring case and across line breaks. A null search keeps every client, and a
     * null list gives an empty table.
     */
    public void fill(Vector<OneClient> clients, String strSearch) {
        String strRegSearch = null;
        if (strSearch != null) {
            strRegSearch = String.format("(?is).*%s.*", Pattern.quote(strSearch));
        }
        if (m_model.vItems != null) {
            m_model.vItems.clear();
        } else {
            m_model.vItems = new Vector<OneItem>();
        }
        for (int i = 0; clients != null && i < clients.size(); i++) {
            if (strRegSearch == null) {
                // Each item stores the client's position in the incoming list. This matches
                // vObjects only because vObjects is replaced by that same list just below.
                m_model.vItems.add(new OneItem(i));
            } else {
                OneClient c = clients.get(i);
                if (c.strName.matches(strRegSearch) || c.strAppel.matches(strRegSearch)
                        || c.strAppelComp.matches(strRegSearch) || c.strCodeCompta.matches(strRegSearch)) {
                    m_model.vItems.add(new OneItem(i));
                }
            }
        }
        // The model now refers to the caller's Vector, so later adds and deletes in this table
        // change that Vector too.
        m_model.vObjects = clients;
        m_model.fireTableDataChanged();
        enableUndo(m_undoable);
        if (m_undoable) {
            // The undo manager is registered with the model again on every fill.
            m_model.addUndoableEditListener(m_manager);
        }
        Runtime.getRuntime().gc();
    }

    /**
     * Does nothing unless exactly one row is selected. Otherwise it rebuilds sTmp from the
     * client's commission entries, joining their last-first names with " / ", for example two
     * entries give "A / B". Only that row is repainted.
     */
    public void refreshSelectedItem() {
        int[] items = getSelectedRows();
        if (items.length != 1) {
            return;
        }
        OneClient c = this.getItemAt(items[0]);
        c.sTmp = "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; c.m_lstComms != null && i < c.m_lstComms.size(); i++) {
            sb.append(String.format("%s%s", sb.length() == 0 ? "" : " / ", c.m_lstComms.get(i).m_rown.getLastFirstName()));
        }
        c.sTmp = sb.toString();
        m_model.fireTableRowsUpdated(items[0], items[0]);
    }

    /**
     * col -1 sets every column at once. When hiding all of them, m_strCols keeps its previous
     * value, so the model's names are left unchanged.
     */
    @Override
    protected void setColumnVisible(int col, boolean bVisible) {
        if (col == -1) {
            m_bAllVisible = bVisible;
            if (bVisible) {
                m_strCols = m_model.allColsNames;
            }
            for (int i = 0; i < m_model.allColsVisible.length; i++) {
                m_model.allColsVisible[i] = Boolean.valueOf(bVisible);
            }
            m_model.names = m_strCols;
            m_model.fireTableStructureChanged();
            return;
        }
        // The view column is converted to a model column and then to its position in the full list
        // before its flag is changed.
        int realCol = getVisibleCol(this.convertColumnIndexToModel(col));
        m_model.allColsVisible[realCol] = Boolean.valueOf(bVisible);

        // calcul du nombre de colonnes visibles
        int nb = 0;
        for (int i = 0; i < m_model.allColsVisible.length; i++) {
            // Comparing by identity works here because every flag is Boolean.TRUE or comes from
            // Boolean.valueOf, which returns the shared TRUE/FALSE constants.
            if (m_model.allColsVisible[i] == Boolean.TRUE) {
                nb++;
            }
        }
        m_strCols = new String[nb];
        // noms des colonnes visibles
        int j = 0;
        for (int i = 0; i < m_model.allColsVisible.length; i++) {
            if (m_model.allColsVisible[i] != Boolean.FALSE) {
                m_strCols[j++] = m_model.allColsNames[i];
            }
        }
        // m_bAllVisible lets getVisibleCol skip the mapping when no column is hidden.
        if (m_model.allColsNames.length == m_strCols.length) {
            m_bAllVisible = true;
        } else {
            m_bAllVisible = false;
        }
        m_model.names = m_strCols;
        m_model.fireTableStructureChanged();
        // combo : reinstall the cell editors of the visible combo columns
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
    protected void addNbColumns(int inb) {
        // no change !
    }

    /**
     * Appends blank clients without saving them. They reach the database only when one of their
     * cells is edited.
     */
    @Override
    protected void addNbLines(int count) {
        for (int i = 0; i < count; i++) {
            m_model.vObjects.add(new OneClient());
            m_model.vItems.add(new OneItem(m_model.vObjects.size() - 1));
        }
        ((AbstractTableModel) getModel()).fireTableDataChanged();
    }

    @Override
    protected void interfaceSetValues(Object[] objOld, Object[] objNew, int[] r, int[] c) {
        m_model.changeValues(objOld, objNew, r, c);
    }

    @Override
    protected JComponent interfaceSuggestGetComponent() {
        return null;
    }

    /**
     * Turns a position among the visible columns into a position in the full list. For example,
     * with flags [T,F,T,T] and col 1: i=0 gives vcol 0, i=1 is hidden so vcol stays 0, and i=2
     * gives vcol 1, which matches, so 2 is returned. A col beyond the visible count gives 0.
     */
    @Override
    protected int getVisibleCol(int col) {
        if (m_bAllVisible) {
            return col;
        }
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

    /**
     * The new client is added to both lists and saved at once, so it gets its database code before
     * it is shown. The table then scrolls to the last row, which is where the new item lands.
     */
    public void insertNewItem() {
        OneClient c = new OneClient();
        c.strAppel = "<a remplir>";
        c.strAppelComp = "\"Service Comptabilité Fournisseurs\"";
        c.strName = "<a remplir>";
        c.strAdr = "<a remplir>";
        c.strZip = "<a remplir>";
        c.strVille = "<a remplir>";
        m_model.vObjects.add(c);
        m_model.vItems.add(new OneItem(m_model.vObjects.size() - 1));
        saveClient(c);
        m_model.fireTableDataChanged();
        scrollRectToVisible(new Rectangle(this.getCellRect(getRowCount() - 1, 0, true)));
    }

    /**
     * A client whose lCode is 0 or less is inserted, and any other client is updated by code and
     * by Globals.ExternCltId. Errors are shown in a message box and not thrown, and the connection
     * is closed after either outcome.
     */
    private void saveClient(OneClient c) {
        MyHttpSQL oSQL = new MyHttpSQL(1, false);
        try {
            if (c.lCode <= 0) {
                Vector<Integer> vC = new Vector<Integer>();
                String strSQL = String.format("INSERT INTO %sinvoices_clients "
                        + "(appel,nom,adresse,adr,zip,ville,pays,code_clt_web,appel_compl,code_pays,code_compta,mail,phone,num_tva,siret,comments) "
                        + "VALUES ([nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],%d,[nst]%s[nst],%d,[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst])",
                        Globals.m_schema,
                        c.strAppel, c.strName, c.strAdresse, c.strAdr, c.strZip, c.strVille,
                        c.strPays, Globals.ExternCltId, c.strAppelComp, c.lCodePays,
                        c.strCodeCompta, c.strMail, c.strPhone, c.strNumTva, c.strSiret, c.strComments);
                if (!oSQL.executeLstUpdate(strSQL, vC)) {
                    throw (new Exception("creation failed...(client code already exist ?)"));
                }
                // The generated key returned by the insert becomes the client's code, and it is
                // used for the code compta computed below.
                c.lCode = vC.get(0);
                // set code compta (auto)
                if (Globals.ExternCltPrefix.equals("CEZ")
                        || Globals.ExternCltPrefix.equals("NAD")
                        || Globals.ExternCltPrefix.equals("CRP")
                        || Globals.ExternCltPrefix.equals("MEM")
                        || Globals.ExternCltPrefix.equals("GUM")
                        || Globals.ExternCltPrefix.equals("JUST")
                        ) {
                    // Worked values for lCode 42: "4110042" for these prefixes, "iCLI-1045" for
                    // IMSL (1000 + 42 + 3), "EXT0042" for EML, and "42" for any other prefix. The
                    // result is then written with a second UPDATE.
                    c.strCodeCompta = String.format("411%04d", c.lCode);
                } else if (Globals.ExternCltPrefix.equals("IMSL")) {
                    c.strCodeCompta = String.format("iCLI-%04d", 1000 + c.lCode + 3);
                } else if (Globals.ExternCltPrefix.equals("EML")) {
                    c.strCodeCompta = String.format("EXT%04d", c.lCode);
                } else {
                    c.strCodeCompta = String.format("%d", c.lCode);
                }
                strSQL = String.format("UPDATE %sinvoices_clients set code_compta=[nst]%s[nst] WHERE code=%d",
                        Globals.m_schema, c.strCodeCompta, c.lCode);
                if (!oSQL.executeUpdate(strSQL)) {
                    throw (new Exception("set default code failed..."));
                }
            } else {
                String strSQL = String.format("UPDATE %sinvoices_clients "
                        + "set appel=[nst]%s[nst],nom=[nst]%s[nst] ,adresse=[nst]%s[nst] ,adr=[nst]%s[nst] ,zip=[nst]%s[nst] ,ville=[nst]%s[nst] ,pays=[nst]%s[nst] ,appel_compl=[nst]%s[nst],code_pays=%d,code_compta=[nst]%s[nst] ,"
                        + "mail=[nst]%s[nst] ,phone=[nst]%s[nst] ,num_tva=[nst]%s[nst] ,siret=[nst]%s[nst] ,comments=[nst]%s[nst] "
                        + "WHERE code_clt_web=%d AND code=%d",
                        Globals.m_schema,
                        c.strAppel, c.strName, c.strAdresse, c.strAdr, c.strZip, c.strVille,
                        c.strPays, c.strAppelComp, c.lCodePays, c.strCodeCompta, c.strMail, c.strPhone,
                        c.strNumTva, c.strSiret, c.strComments, Globals.ExternCltId, c.lCode);
                if (!oSQL.executeUpdate(strSQL)) {
                    throw (new Exception("update failed...(client code already exist ?)"));
                }
            }
        } catch (Exception e) {
            MyMsg.showMsg(this, "Error " + e.getMessage());
        }
        oSQL.close();
        m_model.fireTableDataChanged();
    }

    /**
     * With commissions the header list has 13 names ending in "Commissions", shown from sTmp.
     * Without them it has 14 names ending in "Export" and "Commentaires". The undo manager is
     * attached only when bUndoable is true, and a null bUndoable leaves the undo setting
     * unchanged.
     */
    public void init(Boolean bUndoable, Boolean bAllEditable) {
        if (Globals.m_bUseCommissions) {
            m_strCols = new String[]{"Code Compta", "Nom", "Appellation Facture",
                        "Appellation Compl.", "Adresse", "ZipCode", "Ville", "Pays", "Mail",
                        "Tel", "N\uFFFD Tva", "N\uFFFD Siret", "Commissions"};
        } else {
            m_strCols = new String[]{"Code Compta", "Nom", "Appellation Facture",
                        "Appellation Compl.", "Adresse", "ZipCode", "Ville", "Pays", "Mail",
                        "Tel", "N\uFFFD Tva", "N\uFFFD Siret", "Export", "Commentaires"};
        }
        m_model = new ModelClient(m_strCols);
        super.setModel(m_model);
        if (bUndoable != null) {
            enableUndo(bUndoable);
            if (bUndoable) {
                m_model.addUndoableEditListener(m_manager);
            }
        }
        // Applies the bAllEditable flag to every column in one call, using -1.
        setColumnObject(-1, types.COL_EDIT, bAllEditable, null);
        setColumnsInfos();
        // Ends a cell edit when the table loses focus, so the value is written and saved.
        putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }

    /**
     * Every column starts as non-date and non-numeric. Column 0 is then marked numeric for sorting
     * unless the prefix is CEZ or NVN.
     */
    private void setColumnsInfos() {
        setColumnObject(-1, types.COL_DATE, Boolean.FALSE, null);
        setColumnObject(-1, types.COL_NUMBER, new Integer(-1), null);
        if (!(Globals.ExternCltPrefix.equals("CEZ") || Globals.ExternCltPrefix.equals("NVN"))) {
            setColumnObject(0, types.COL_NUMBER, new Integer(0), null);
        }
        setColumnMinPrefSize(1, 200);
        setColumnMinPrefSize(4, 150);
    }

    public OneClient getItemAt(int row) {
        return this.m_model.vObjects.get(this.m_model.vItems.get(row).iIndex);
    }

    /**
     * Removes the client from memory only, with no database call. Items pointing past the removed
     * index are shifted down by one, so they still reach the same client. For example, if index 3
     * is removed, an item holding 5 now holds 4.
     */
    public void deleteAt(int row) {
        m_model.vObjects.removeElementAt(m_model.vItems.elementAt(row).iIndex);
        int iRemovedIndex = m_model.vItems.elementAt(row).iIndex;
        m_model.vItems.removeElementAt(row);
        for (int i = 0; i < getRowCount(); i++) {
            if (m_model.vItems.elementAt(i).iIndex > iRemovedIndex) {
                m_model.vItems.elementAt(i).iIndex--;
            }
        }
        m_model.fireTableDataChanged();
    }
}
