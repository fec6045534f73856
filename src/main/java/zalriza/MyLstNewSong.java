/*
 * Shows song entries in a JTable with single-cell selection, where only listed view columns are
 * editable, and keeps a parallel StructItem vector whose record i holds row i's state, code and
 * path. init must run before any push, because the model field starts detached from the table.
 * When Globals.ExternCltPrefix is "ETC", right-clicking with exactly one row selected opens a
 * popup. From it the user can save the row's column 3 text as a new OneEdlEntry and clear every
 * row showing that text, or open the JDlgEdlEntries dialog.
 */
package zalriza;

import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class MyLstNewSong extends JTable
{
    Vector<StructItem> m_vectItems;
    DefaultTableModel m_model;
    
    /**
     * View column indexes whose cells may be edited; it starts with 1, 2, 3, 4 and 8,
     * addColEditable can add more, and a duplicate only repeats a match.
     */
    Vector<Integer> m_vectColEditable;
   
    
    public int m_iFrameRate = 25;
    public MyLstNewSong()
    {
        super();
        // Row and column selection are off and cell selection is on, yet getSelectedRows still
        // reports the row of a selected cell, which the popup relies on.
        setColumnSelectionAllowed(false); setRowSelectionAllowed(false); setCellSelectionEnabled(true);
        m_vectItems = new Vector<>();
        m_model     = new DefaultTableModel();
        m_vectColEditable = new Vector<>();
        m_vectColEditable.add(1);
        m_vectColEditable.add(2);
        m_vectColEditable.add(3);
        m_vectColEditable.add(4);
        m_vectColEditable.add(8);
        // The popup listener is attached only for this prefix; with any other prefix there is no
        // right-click menu.
        if (Globals.ExternCltPrefix.equals("ETC"))
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e)
            {
                if( e.getButton() == MouseEvent.BUTTON3 )
                {
                    int[] rows = getSelectedRows();
                    // Acts only when exactly one row is selected.
                    if( rows.length != 1 ) return;
                    JPopupRClick popup = new JPopupRClick(rows[0]);
                    popup.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        });
    }
   
    @Override
    public boolean isCellEditable(int rowIndex,int vColIndex)
    {
        boolean bRes = false;
        // Each Integer element is unboxed against the int index, so the values compare
        // numerically; vColIndex is a view index, so moving columns changes which data is
        // editable.
        for (int i = 0; !bRes && i < m_vectColEditable.size(); i++)
            if (m_vectColEditable.elementAt(i) == vColIndex) bRes = true;
        return bRes;
    }
    
   public void addColEditable(int iCol)
   {
       m_vectColEditable.add(iCol);
   }
   
    public void init()
    {
        m_model = (DefaultTableModel)getModel();
    }

    public int pushItem(String strStr, String strImgPath, int iCode)
    {
        m_model.addRow(new Object[]{strStr, ""});
        StructItem item = new StructItem();
        item.iState = 0; item. iCode = iCode; item.strPath = strImgPath; item.iItem = m_model.getRowCount()-1;
        m_vectItems.add(item);
        return item.iItem;
    }

    public int pushGenericItem(Object[] obj)
    {
        m_model.addRow(obj);
        StructItem item = new StructItem();
        // Generic rows get code 0 and an empty path, and the caller supplies every cell.
        item.iState = 0; item. iCode = 0; item.strPath = ""; item.iItem = m_model.getRowCount()-1;
        m_vectItems.add(item);
        return item.iItem;
    }
    
    public void removeGenericItem(int iItem)
    {
        m_model.removeRow(iItem);
        // The row and the record are removed at the same index, so later rows shift up together in
        // both.
        m_vectItems.remove(iItem);
    }

    public void popAll()
    {
        for (int i = m_model.getRowCount()-1; i >= 0; i--) m_model.removeRow(i);
        m_vectItems.clear();
    }

    public StructItem getInfosFrom(int iItem)
    {
        return m_vectItems.get(iItem);
    }

    public void setInfosTo(int iItem, StructItem item)
    {
        // Only state, code and path are copied; the record keeps its own iItem.
        m_vectItems.get(iItem).iState  = item.iState;
        m_vectItems.get(iItem).iCode   = item.iCode;
        m_vectItems.get(iItem).strPath = item.strPath;
    }
    
    public void resetInfos(int iItem)
    {
        m_vectItems.get(iItem).iState  = 0;
        m_vectItems.get(iItem).iCode   = 0;
        m_vectItems.get(iItem).strPath = "";
        // Columns 5, 6 and 7 are view indexes; their cells are cleared along with the record.
        setValueAt("", iItem, 5);
	setValueAt("", iItem, 6);
        setValueAt("", iItem, 7);
    }
    
    public void setColSize(int iCol, String strPrefered, String strMin, String strMax)
    {
        // A null preferred text hides the column by forcing all its widths to 0.
        if (strPrefered == null)
        {
            getColumnModel().getColumn(iCol).setWidth(0);
            getColumnModel().getColumn(iCol).setMinWidth(0);
            getColumnModel().getColumn(iCol).setMaxWidth(0);
            return;
        }
        FontMetrics fm = getFontMetrics(getFont());
        // Each width is the pixel width of a sample text in the table font plus 15. An empty or
        // null min or max reuses the last measured width, so a preferred 'Title' of 30 px, no min
        // and a max 'Long title' of 60 px give preferred 45, min 45 and max 75.
        int iMaxSize = fm.stringWidth(strPrefered);
        getColumnModel().getColumn(iCol).setPreferredWidth(iMaxSize+15);
        if (strMin != null && strMin.length() != 0) iMaxSize = fm.stringWidth(strMin);
        getColumnModel().getColumn(iCol).setMinWidth(iMaxSize+15);
        if (strMax != null && strMax.length() != 0) iMaxSize = fm.stringWidth(strMax);
        getColumnModel().getColumn(iCol).setMaxWidth(iMaxSize+15);
    }
    
     private class JPopupRClick extends JPopupMenu
     {
         public JPopupRClick(int row)
         {
            JMenuItem menuItem = null;
            menuItem = new JMenuItem( MyMsg.translate("Add to Ignore Entries") );
            menuItem.addActionListener(new ActionListener() {   
                @Override
                public void actionPerformed(ActionEvent ae) 
                {
                    // Column 3 is read by view index and trimmed; the entry is saved only when
                    // OneEdlEntry.isAlreadySaved reports it absent, so repeated clicks add no
                    // duplicate.
                    Object o = getValueAt(row,3);
                    String sEntry = (o==null)?"":o.toString().trim();
                    if (!OneEdlEntry.isAlreadySaved(sEntry))
                    {
                        OneEdlEntry e = new OneEdlEntry(); // Create and fill the new ignore entry
                        e.m_strLib = sEntry;
                        e.save();
                    }
                    // clear every row holding the ignored entry
                    if (!sEntry.isEmpty())
                        for (int i = getRowCount()-1; i >= 0; i--) 
                            if (getValueAt(i,3) != null && getValueAt(i,3).toString().equals(sEntry)) resetInfos(i);
                }
            });
            add( menuItem );
            menuItem = new JMenuItem( MyMsg.translate("Manage List Entries"));
            menuItem.addActionListener(new ActionListener() {  
                @Override 
                public void actionPerformed(ActionEvent ae) {
                JDlgEdlEntries dlg = new JDlgEdlEntries(null, true);
                dlg.setLocationRelativeTo(null);
                dlg.setVisible(true);
                }
            });
            add( menuItem );
         }
     }
}
