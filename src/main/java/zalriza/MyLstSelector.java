/*
 * Shows a list of documents in a Swing table with a checkbox column, a title column, an episode
 * column and a model column holding the document itself, which init removes from the view. Callers
 * set up the table's columns, call init, then fill it from a vector, optionally filtering by a
 * case-insensitive search. getObjs reads the documents back, either all of them or only checked
 * rows, and removeObjects deletes rows by document code.
 */
package zalriza;

import java.awt.FontMetrics;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

@SuppressWarnings("unchecked")
public class MyLstSelector extends JTable {

    protected class OneObj {

        OneDocument m_doc;

        public OneObj(OneDocument d) {
            m_doc = d;
        }
    }

    /**
     * Detached placeholder until init swaps in the table's own model, so rows added before init
     * never reach the table.
     */
    DefaultTableModel m_model = null;
    Vector<Integer> m_vectColEditable = null;
    int m_iColWithObject = -1; // model column holding the document, hidden from the view

    public MyLstSelector() {
        this.setColumnSelectionAllowed(false);
        this.setRowSelectionAllowed(false);
        this.setCellSelectionEnabled(true);
        m_model = new DefaultTableModel();
        m_vectColEditable = new Vector();
        m_iColWithObject = -1;
    }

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

    /**
     * Needs a model that already has at least four columns, since column 3 is fetched from the
     * column model; removing it from the column model hides it while the data stays in each model
     * row at index 3.
     */
    public void init() {
        m_iColWithObject = 3;
        m_model = ((DefaultTableModel) this.getModel());
        TableColumnModel m = this.getColumnModel();
        m.removeColumn(m.getColumn(m_iColWithObject));
        setColSize(0, "      ", "      ", "      ");
    }

    public Vector<OneDocument> getObjs(boolean bOnlySelected) {
        Vector<OneDocument> lstSels = new Vector<>();
        for (int i = 0; i < m_model.getRowCount(); i++) {
            // Column 0 holds a Boolean, and equals(true) autoboxes true, so only checked rows pass
            // when bOnlySelected is set.
            if (!bOnlySelected || m_model.getValueAt(i, 0).equals(true)) {
                lstSels.add((OneDocument) ((Vector) m_model.getDataVector().get(i)).get(m_iColWithObject));
            }

        }
        return lstSels;
    }

    public void fill(Vector<OneDocument> lstTpl, boolean bClearLst, boolean bSelected, String strSearch) {
        if (bClearLst) {
            // Removes from the last row down so the remaining indexes stay valid during the loop.
            for (int i = m_model.getRowCount() - 1; i >= 0; i--) {
                m_model.removeRow(i);
            }
        }
        String strRegSearch = null;
        if (strSearch != null && (! strSearch.trim().isEmpty()) ) {
            // Matches the text anywhere in the title or episode, ignoring case. The search text
            // is quoted into the pattern, so regex characters in it match literally.
            strRegSearch = String.format("(?i).*%s.*",Pattern.quote(strSearch));
        }
        for (OneDocument c : lstTpl) {
            if (strRegSearch != null) {
                // matches needs the whole string to match, hence the leading and trailing .* in
                // the pattern; for example, the search "ep" matches the title "Deep Sea".
                if (c.csTitre.matches(strRegSearch) || c.csEpisode.matches(strRegSearch))
                    addItem(c, bSelected);
            }
            else
                addItem(c, bSelected);
        }
    }

    public void addItem(OneDocument d, boolean bSelect) {
        OneObj item = new OneObj(d);
        // The row layout must match init and getObjs: index 0 is the checkbox state, 1 the title,
        // 2 the episode and 3 the document.
        m_model.addRow(new Object[]{bSelect ? (Boolean) true : (Boolean) false, d.csTitre, d.csEpisode, d});
    }

    public void removeObjects(Vector<OneDocument> lst) {
        for (OneDocument dToDel : lst) {
            for (int i = m_model.getRowCount() - 1; i >= 0; i--) {
                OneDocument d = (OneDocument) ((Vector) m_model.getDataVector().get(i)).get(m_iColWithObject);
                // Documents match by iCode, not by identity, and the break stops after the first
                // match found from the bottom, so other rows with the same code stay.
                if (d.iCode == dToDel.iCode) {
                    m_model.removeRow(i);
                    break;
                }
            }
        }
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
        this.getColumnModel().getColumn(iCol).setPreferredWidth(iMaxSize + 15);
        // Passing ("abc", "", "") sets the preferred, maximum and minimum widths all to the pixel
        // width of "abc" plus 15.
        iMaxSize = (strMin != null && strMin.length() == 0) ? iMaxSize : fm.stringWidth(strMin);
        this.getColumnModel().getColumn(iCol).setMaxWidth(iMaxSize + 15);
        iMaxSize = (strMax != null && strMax.length() == 0) ? iMaxSize : fm.stringWidth(strMax);
        this.getColumnModel().getColumn(iCol).setMinWidth(iMaxSize + 15);
    }
}
