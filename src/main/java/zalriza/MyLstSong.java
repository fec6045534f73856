/*
 * Keeps a Swing table's rows in step with a parallel vector of StructItem records, one per row at
 * the same position. pushItem and pushGenericItem append a row and its record and return the new
 * row index. removeGenericItem and popAll delete from both, and getInfosFrom and setInfosTo read
 * or update a record by row index. init must run first so rows go to the table's own model rather
 * than the detached one created with the field.
 */
package zalriza;

import java.awt.FontMetrics;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

@SuppressWarnings("unchecked")
public class MyLstSong extends JTable {

    /**
     * Index i describes model row i as long as rows are only added and removed through these
     * methods.
     */
    Vector<StructItem> m_vectItems = new Vector<>();
    DefaultTableModel m_model = new DefaultTableModel();
    Vector<Integer> m_vectColEditable = new Vector<>();

    @Override
    public boolean isCellEditable(int rowIndex, int vColIndex) {

        boolean bRes = false;
        for (int i = 0; (!bRes && i < m_vectColEditable.size()); i++) {
            if (m_vectColEditable.elementAt(i).intValue() == vColIndex) {
                bRes = true;
            }
        }
        return bRes;
    }

    public void addColEditable(int iCol) {
        m_vectColEditable.add(iCol);
    }

    public void init() {
        m_model = ((DefaultTableModel) this.getModel());
    }

    public int pushItem(String strStr, String strImgPath, int iCode) {

        // The second column starts empty; the image path goes only into the record.
        m_model.addRow(new Object[]{strStr, ""});
        StructItem item = new StructItem();
        item.iState = 0;
        item.iCode = iCode;
        item.strPath = strImgPath;
        // Row index right after adding, for example 0 for the first push into an empty table.
        item.iItem = m_model.getRowCount() - 1;
        m_vectItems.add(item);
        return item.iItem;
    }

    public int pushGenericItem(Object[] obj) {

        m_model.addRow(obj);
        StructItem item = new StructItem();
        item.iState = 0;
        item.iCode = 0;
        item.strPath = "";
        item.iItem = m_model.getRowCount() - 1;
        m_vectItems.add(item);
        return item.iItem;
    }

    public void removeGenericItem(int iItem) {

        m_model.removeRow(iItem);
        // Removing the same position from both keeps later records aligned with their shifted
        // rows.
        m_vectItems.remove(iItem);
    }

    public void popAll() {
        for (int i = m_model.getRowCount() - 1; i >= 0; i--) {
            m_model.removeRow(i);
        }
        m_vectItems.clear();
    }

    public StructItem getInfosFrom(int iItem) {
        return m_vectItems.get(iItem);
    }

    /**
     * Copies state, code and path into the stored record; its row index iItem is left as it was.
     */
    public void setInfosTo(int iItem, StructItem item) {
        m_vectItems.get(iItem).iState = item.iState;
        m_vectItems.get(iItem).iCode = item.iCode;
        m_vectItems.get(iItem).strPath = item.strPath;
    }

    public void setColSize(int iCol, String strPrefered, String strMin, String strMax) {
        // null --> hide

        if (strPrefered == null) {
            this.getColumnModel().getColumn(iCol).setWidth(0);
            this.getColumnModel().getColumn(iCol).setMinWidth(0);
            this.getColumnModel().getColumn(iCol).setMaxWidth(0);
            return;
        }
        final FontMetrics fm = this.getFontMetrics(this.getFont());
        // an empty string keeps the previous width
        int iMaxSize = fm.stringWidth(strPrefered);
        // Same sizing as the selector list: text pixel width plus 15, with a null preferred string
        // hiding the column.
        this.getColumnModel().getColumn(iCol).setPreferredWidth(iMaxSize + 15);
        iMaxSize = (strMin != null && strMin.length() == 0) ? iMaxSize : fm.stringWidth(strMin);
        this.getColumnModel().getColumn(iCol).setMaxWidth(iMaxSize + 15);
        iMaxSize = (strMax != null && strMax.length() == 0) ? iMaxSize : fm.stringWidth(strMax);
        this.getColumnModel().getColumn(iCol).setMinWidth(iMaxSize + 15);
    }
}
