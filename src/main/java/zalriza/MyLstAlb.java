/*
 * Shows album entries in a read-only two-column JTable and keeps a parallel vector of
 * StructItemLstAlb records, one per row, holding each row's code, state, icon and sort texts. init
 * must run before pushItem, because the model field starts as a detached DefaultTableModel and
 * only becomes the table's own model there. Clicking a header flips the sort direction and sorts
 * both the table's row data and the record vector with matching comparators. It then installs a
 * new icon renderer on column 0, built from the re-ordered records. isRowVisible uses the table's
 * position inside its parent to tell whether a row is on screen.
 */
package zalriza;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;


public class MyLstAlb extends JTable
{
    /**
     * Record i belongs to table row i, so every add, clear and sort must touch both this vector
     * and the model to keep them aligned.
     */
    Vector<StructItemLstAlb> m_vectItems = new Vector<>();
    /**
     * Placeholder icon given to each pushed item; it stays null if init could not build it.
     */
    ImageIcon m_imgLoad;
    int m_iRefCol = 0;
    /**
     * Flipped before every sort, so after init the first header click sorts in descending order.
     */
    boolean m_bAscending;
    DefaultTableModel m_model = new DefaultTableModel();
    
    public MyLstAlb()
    {
        super();
        JTableHeader header = getTableHeader();
        header.addMouseListener(new ColumnHeaderListener());
    }
   
    @Override
    public boolean isCellEditable(int rowIndex,int vColIndex)
    {
        return false;
    }
    
    public void init()
    {
        m_bAscending = true;
        m_model = (DefaultTableModel)getModel();
        try
        {
            URL url = new URL("http://www.vendor.example/wson/icons/poch_loading.jpg");
            ImageIcon icon = new ImageIcon(url);
            if (icon.getIconWidth() <= 0) ;
            Image img = icon.getImage(); // transform it
            // The image is scaled to a square of Globals.iAlbIconSize pixels; any exception leaves
            // m_imgLoad null.
            Image newimg = img.getScaledInstance( Globals.iAlbIconSize, Globals.iAlbIconSize,  java.awt.Image.SCALE_SMOOTH ) ; // scale it 
            m_imgLoad    = new ImageIcon( newimg ) ;
        }
        catch (Exception e) { }
    }

    public int pushItem(String strStr, String strImgPath, int iCode, String str1)
    {
        m_model.addRow(new Object[]{strStr, ""});
        StructItemLstAlb item = new StructItemLstAlb();
        // iItem is the new row's index, which equals the record's position only while rows and
        // records are appended together; the path starts null and the state starts at 0.
        item.iState = 0; item. iCode = iCode; item.strPath = null; item.iItem = m_model.getRowCount()-1;
        item.icon = m_imgLoad;
        item.str0 = strStr;
        item.str1 = str1;
        m_vectItems.add(item);
        return item.iItem;
    }

    public void popAll()
    {
        // Rows are removed from the end, so each index is still valid when it is reached.
        for (int i = m_model.getRowCount()-1; i >= 0; i--) m_model.removeRow(i);
        m_vectItems.clear();
    }
    
    public StructItemLstAlb getInfosFrom(int iItem)
    {
        // Throws ArrayIndexOutOfBoundsException for an index outside the record vector.
        return m_vectItems.get(iItem);
    }
    
    public boolean isRowVisible(int iItem)
    {
        // Inside a viewport the table's y is zero or negative as it scrolls, and row n starts at
        // -n*rowHeight on that scale; a row counts as visible when that value lies in (y -
        // viewHeight + 1, y]. Example: with rows 20 high, a view 100 high and y = -200, rows 10 to
        // 14 pass, row 9 fails the first test and row 15 fails the second. A parent component is
        // required.
        Rectangle rect = this.getBounds();
        int rowH = this.getRowHeight();
        int viewHeight = this.getParent().getHeight();
        int max = rect.y - viewHeight + 1;
        int rowPos = -rowH * iItem;
        if ((rect.y < rowPos || rowPos <= max)) return false;
        return true;
    }
    
    class ColumnHeaderListener extends MouseAdapter
    {
        @Override
        public void mouseClicked(MouseEvent evt)
        {
            JTable table =((JTableHeader)evt.getSource()).getTable();
            TableColumnModel colModel =table.getColumnModel();

            // The index of the column whose header was clicked
            int vColIndex=colModel.getColumnIndexAtX(evt.getX());
            // The model index is used for sorting, so a column the user has dragged still sorts
            // the data it shows.
            int mColIndex=table.convertColumnIndexToModel(vColIndex);

            // Return if not clicked on any column header
            if (vColIndex==-1) { return; }

            // Determine if mouse was clicked between column heads
            Rectangle headerRect = table.getTableHeader().getHeaderRect(vColIndex);
            if (vColIndex==0) { headerRect.width-=3;   // Hard-coded constant
            } else { headerRect.grow(-3,0);           // Hard-coded constant
            }
            if (!headerRect.contains(evt.getX(),evt.getY())) {
            // Mouse was clicked between column heads
            // vColIndex is the column head closest to the click
            // vLeftColIndex is the column head to the left of the click
            int vLeftColIndex=vColIndex;
            if (evt.getX()<headerRect.x) { vLeftColIndex--;
            }
            }

            // Sort the table when clicking on the header
            m_bAscending = !m_bAscending;
            sortColumn(mColIndex, m_bAscending);
        }
    }
    
    
     public void sortColumn(int colIndex, boolean ascending)
    {
        // Rows are sorted in place in the model's own data vector, which is why
        // fireTableDataChanged is needed afterwards.
        Vector data = m_model.getDataVector();

        // Sort the table rows and the item infos the same way so they stay aligned
        Collections.sort(data, new ColumnSorter(colIndex, ascending,false));
        // Both sorts are stable and compare the same texts ignoring case, so rows and records stay
        // paired only while column 0 shows str0 and any other sorted column shows str1.
        Collections.sort(m_vectItems, new ColumnItemSorter(colIndex, ascending));
        getColumnModel().getColumn(0).setCellRenderer(new MyColumnIconRenderer(m_vectItems));
        m_model.fireTableDataChanged();
     }
    
    /**
     * Compares two model rows, each a Vector of cells, by the value in one column; sortColumn
     * always uses text mode.
     */
    class ColumnSorter implements Comparator<Object>
    {
        int colIndex;
        boolean ascending;
        boolean bAsDate;
        ColumnSorter(int colIndex, boolean ascending, boolean asDate) {
            this.colIndex = colIndex;
            this.ascending = ascending;
            bAsDate = asDate;
        }
        @Override
        public int compare(Object a, Object b) {
            Vector v1 = (Vector)a;
            Vector v2 = (Vector)b;
            Object o1 = v1.get(colIndex);
            Object o2 = v2.get(colIndex);
            // Strings compare ignoring case and other Comparable values by natural order, with the
            // arguments swapped for descending; values of any other type count as equal.
            if (!bAsDate)
            {
                if (o1 instanceof String && o1 == null) { o1 = ""; }
                if (o2 instanceof String && o2 == null) { o2 = ""; }
                // Sort nulls so they appear last, regardless
                // of sort order
                if (o1 == null && o2 == null) { return 0; } else if (o1==null) { return 1; } else if (o2==null) { return -1; } else if (o1 instanceof String) { if (ascending) { return o1.toString().compareToIgnoreCase(o2.toString()); } else { return o2.toString().compareToIgnoreCase(o1.toString()); }
            }
                else if (o1 instanceof Comparable) {
                    if (ascending)  { return ((Comparable)o1).compareTo(o2); } else { return ((Comparable)o2).compareTo(o1); }
                }
                else { return 0; }
            }
            else
            {
                if (o1 instanceof String && o1 == null) { o1 = ""; }
                if (o2 instanceof String && o2 == null) { o2 = ""; }
                // Date mode parses dd/MM/yyyy; an empty or unparsable cell becomes the epoch, so
                // it sorts before real dates when ascending. Cells must be non-null here because
                // toString is called on them.
                DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                Date date1 = new Date(0);
                Date date2 = new Date(0);
                if (o1.toString().length() != 0) { try { date1 = sdf.parse(o1.toString()); } catch (Exception e) {}  }
                if (o2.toString().length() != 0) { try { date2 = sdf.parse(o2.toString()); } catch (Exception e) { }  }
                if (ascending) { return date1.compareTo(date2); } else  return date2.compareTo(date1);
            }
        }
    }
    
    /**
     * Orders StructItemLstAlb records the same way ColumnSorter orders rows, reading str0 for
     * column 0 and str1 for any other column.
     */
    class ColumnItemSorter implements Comparator<Object>
    {
        int colIndex;
        boolean ascending;
        ColumnItemSorter(int colIndex, boolean ascending) {
            this.colIndex = colIndex;
            this.ascending = ascending;
        }
        @Override
        public int compare(Object a, Object b) {
            
            StructItemLstAlb v1 = (StructItemLstAlb)a;
            StructItemLstAlb v2 = (StructItemLstAlb)b;
            Object o1 = (colIndex == 0)?v1.str0:v1.str1;
            Object o2 = (colIndex == 0)?v2.str0:v2.str1;

            if (o1 instanceof String && o1 == null) { o1 = ""; }
            if (o2 instanceof String && o2 == null) { o2 = ""; }
            int iRes = 0;
            // Sort nulls so they appear last, regardless
            // of sort order
            if (o1 == null && o2 == null) iRes = 0;
                else if (o1 == null) iRes = 1;
                else if (o2 == null) iRes = -1;
                else if (o1 instanceof String)
                {
                    if (ascending) iRes = o1.toString().compareToIgnoreCase(o2.toString()); 
                    else iRes = o2.toString().compareToIgnoreCase(o1.toString());
                }
                else if (o1 instanceof Comparable)
                {
                    if (ascending)  { iRes = ((Comparable)o1).compareTo(o2); } else { iRes =  ((Comparable)o2).compareTo(o1); }
                }
                else iRes = 0;
            return iRes;
        }
    }
}
