/*
 * Pins the first fixedColumns columns of a JTableTpl into a separate JTable that the scroll pane
 * shows as its row header, so they stay in view while the rest scrolls sideways. Both tables share
 * one table model and one selection model; the constructor moves the columns across, and the
 * property-change and viewport listeners keep the two tables in step afterwards. The width of the
 * pinned area and the widths of its columns are stored in Globals.prefs under keys built from
 * main's class, and read back by getFixedWidth and restoreColsWidth. Double-clicking a pinned
 * header sorts the main table.
 */
package zalriza;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class FixedColumnTable implements ChangeListener, PropertyChangeListener
{
    public JTableTpl            main;
    private JTable              fixed;
    private JScrollPane         scrollPane;
    /**
     * Model index of the header column last pressed, or -1 until a press. columnMarginChanged uses
     * it to decide whether to save widths and whether the pinned area follows the pointer.
     */
    private int                 m_iLastColClick=-1;

    public FixedColumnTable(int fixedColumns,JScrollPane scrollPane,Integer fixWidth)
    {
        this.scrollPane = scrollPane;
        // The scroll pane's view must already be a JTableTpl, or this cast throws.
        this.main = (JTableTpl)scrollPane.getViewport().getView();
        this.main.addPropertyChangeListener( this );

        fixed = new JTable();
        // Without this, setModel here and in propertyChange would create a column for every model
        // column, undoing the split between the two tables.
        fixed.setAutoCreateColumnsFromModel( false );
        fixed.setModel( main.getModel() );
        // Sharing the selection model keeps a selected row highlighted in both tables at once.
        fixed.setSelectionModel( main.getSelectionModel() );
        fixed.setFocusable( false );

        TableCellRenderer renderer=new EvenOddRendererFixCol(null,null);
        fixed.setDefaultRenderer(Object.class, renderer);

        // Column 0 is taken each time because each removal shifts the others left. With
        // fixedColumns 2 and columns A, B, C, first A and then B move, and main keeps C. The same
        // TableColumn objects move, so their model indexes and settings go with them.
        for (int i = 0; i < fixedColumns; i++)
        {
            TableColumnModel columnModel = main.getColumnModel();
            TableColumn column = columnModel.getColumn(0);
            columnModel.removeColumn(column);
            fixed.getColumnModel().addColumn(column);
        }

        Dimension d=fixed.getPreferredSize();

        // The stored pref wins, then fixWidth, and if both are null the pinned columns' own
        // preferred width is used.
        Integer        iWidth=getFixedWidth(fixWidth);

        if(iWidth!=null)
            d.width=iWidth.intValue();

        fixed.setPreferredScrollableViewportSize( d );
        scrollPane.setRowHeaderView(fixed);
        // Placing the pinned header in the upper-left corner lines it up with main's header.
        scrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER,fixed.getTableHeader());

        // React when the scrollPane or the table is scrolled in rows

        scrollPane.getRowHeader().addChangeListener( this );

        //	Sort
        fixed.getTableHeader().addMouseListener(new ColumnHeaderListener());
        fixed.getTableHeader().addMouseListener(new java.awt.event.MouseAdapter() {
                @Override
                public void mousePressed(java.awt.event.MouseEvent mouseEvent) {
                    // Compares the column under the press with the column 5 px to its left and
                    // keeps the lower index. A press just right of a border, where a resize drag
                    // starts, therefore records the column left of that border. A press within 5
                    // px of the table's left edge gives -1, which convertColumnIndexToModel passes
                    // through unchanged.
                    Point    pt=mouseEvent.getPoint();
                    int      col1=fixed.columnAtPoint(pt);

                    pt.x-=5;
                    int      col2=fixed.columnAtPoint(pt);
                    if(col1>col2)
                        col1=col2;

                    m_iLastColClick=fixed.convertColumnIndexToModel(col1);
                }
        } );

        fixed.getColumnModel().addColumnModelListener(new TableColumnModelListener() {
            @Override
            public void columnAdded(TableColumnModelEvent e) {}
            @Override
            public void columnRemoved(TableColumnModelEvent e) {}
            @Override
            public void columnMoved(TableColumnModelEvent e) {}

            @Override
            public void columnMarginChanged(ChangeEvent e)
            {
                try
                {
                    // Runs repeatedly while a column is dragged, and every call rewrites the
                    // colsWidth pref.
                    if(m_iLastColClick!=-1)
                        FixedColumnTable.this.saveColsWidth();

                    // Only when the recorded column is the last pinned one does the pinned area's
                    // width follow the pointer.
                    if(m_iLastColClick!=fixed.getColumnCount()-1)
                        return;

                    java.awt.PointerInfo pointerInfo = MouseInfo.getPointerInfo();
                    Point                pt=pointerInfo.getLocation();
                    // Example: with the table's left edge at screen x 100 and the pointer at 260,
                    // the width becomes 160. getLocationOnScreen throws when the table is not
                    // showing, and the empty catch absorbs that.
                    FixedColumnTable.this.setFixedWidth(pt.x-fixed.getLocationOnScreen().x);
                }
                catch(Exception e2)
                {
                }
            }

            @Override
            public void columnSelectionChanged(ListSelectionEvent e) {}
        });
    }

    private void setFixedWidth(int width)
    {
        Dimension      d=fixed.getPreferredSize();

        d.width=width;

        fixed.setPreferredScrollableViewportSize(d);
        // Sets the pinned table as the row header view again, so the new preferred viewport size
        // takes effect.
        scrollPane.setRowHeaderView(fixed);

        // The key is main's Class.toString, which is "class " plus the qualified name, followed by
        // " fixWidth". Every table of the same class therefore shares one stored width.
        Globals.prefs.put(String.format("%s fixWidth",main.getClass()), String.format("%d",width));
    }

    /**
     * Example: with fixWidth 120 and no stored value, the result is 120; with a stored "150", it
     * is 150; with a stored value that fails to parse, it is null, so the constructor keeps the
     * preferred width.
     */
    private Integer getFixedWidth(Integer width)
    {
        Integer        res=null;

        try
        {
            res=width;

            String        sWidth=Globals.prefs.get(String.format("%s fixWidth",main.getClass()), null);

            if(sWidth!=null)
                res=Integer.parseInt(sWidth);
        }
        catch(Exception e)
        {
            res=null;
        }

        return(res);
    }

    public void setColorLines(Color l1,Color l2)
    {
        // Replaces the EvenOddRendererFixCol set in the constructor with an EvenOddRenderer using
        // the two colours.
        TableCellRenderer renderer=new EvenOddRenderer(null,null);
        ((EvenOddRenderer)renderer).setColorLines(l1, l2);
        fixed.setDefaultRenderer(Object.class, renderer);
        fixed.setBackground(l1);
    }

    /**
     * Sorts the main table on a double click over a pinned column's header.
     */
    protected class ColumnHeaderListener extends MouseAdapter
    {
        @Override
        public void mouseClicked(MouseEvent evt)
        {
            JTable table        = ((JTableHeader)evt.getSource()).getTable();
            TableColumnModel colModel = table.getColumnModel();

            int vColIndex       = colModel.getColumnIndexAtX(evt.getX());
            int mColIndex       = table.convertColumnIndexToModel(vColIndex);

            // Return if not clicked on any column header
            if (vColIndex == -1)
                return;

            // Determine if mouse was clicked between column heads
            Rectangle headerRect = table.getTableHeader().getHeaderRect(vColIndex);
            if (vColIndex == 0)
                headerRect.width -= 3;	// Hard-coded constant
            else
                headerRect.grow(-3, 0);	// Hard-coded constant
            if (!headerRect.contains(evt.getX(), evt.getY()))
            {
                // Mouse was clicked between column heads
                // vLeftColIndex is the column head closest to the click

                int vLeftColIndex = vColIndex;
                if (evt.getX() < headerRect.x)
                    vLeftColIndex--;
            }

            // A single click does nothing. Every event with a count of 2 or more toggles the
            // order, so a triple click reverses it twice.
            if(evt.getClickCount()==1)
                return;

            ((JTableTpl)main).m_bAscending=!((JTableTpl)main).m_bAscending;
            // mColIndex indexes the shared model, so it names the same data column in main.
            main.sortColumn(mColIndex,((JTableTpl)main).m_bAscending);
        }
    }

    public void saveColsWidth()
    {
        try
        {
            StringBuilder           sb=new StringBuilder();
            TableColumnModel        tc=fixed.getColumnModel();

            for(int i=0;i<tc.getColumnCount();i++)
                sb.append(String.format(",%d",tc.getColumn(fixed.convertColumnIndexToModel(i)).getWidth()));

            Globals.prefs.put(String.format("%s colsWidth",main.getClass()), sb.substring(1));
        }
        catch(Exception e)
        {
        }
    }

    public void restoreColsWidth()
    {
        try
        {
            // When the pref is missing, get returns null and split throws, so the widths stay
            // unchanged.
            String[]        sWidths=Globals.prefs.get(String.format("%s colsWidth",main.getClass()), null).split(",");
            TableColumnModel        tc=fixed.getColumnModel();

            // Widths are applied by view position, setting both the preferred and the current
            // width.
            for(int i=0;i<sWidths.length;i++)
            {
                tc.getColumn(i).setPreferredWidth(Integer.parseInt(sWidths[i]));
                tc.getColumn(i).setWidth(Integer.parseInt(sWidths[i]));
            }

            // A stored list longer than the column count already fails at getColumn. A shorter
            // list applies to the leading columns before this throws. Both cases end silently in
            // the empty catch.
            if(sWidths.length!=tc.getColumnCount())
                throw new Exception();  // => go to catch
        }
        catch(Exception e)
        {
        }
    }

    public int getNbCols()
    {
        return(fixed.getColumnCount());
    }

    public JTable getFixedTable()
    {
        return(fixed);
    }

    @Override
    public void stateChanged(ChangeEvent e)
    {
        //	Sync vertical scrolls

        JViewport viewport = (JViewport)e.getSource();
        // Moves main's vertical scrollbar to the row header's y, so scrolling over the pinned part
        // keeps both tables aligned.
        scrollPane.getVerticalScrollBar().setValue( viewport.getViewPosition().y );
    }

    @Override
    public void propertyChange(PropertyChangeEvent e)
    {
        //	Keep the fixed table in sync with the main table

        if ( "selectionModel".equals( e.getPropertyName() ) )
        {
            // Reattaches to main's new selection model, so row selection stays shared.
            fixed.setSelectionModel( main.getSelectionModel() );
        }

        if ( "model".equals( e.getPropertyName() ) )
        {
            // Reattaches to main's new model. Because auto-creation is off, the pinned columns are
            // kept.
            fixed.setModel( main.getModel() );
        }
    }
}
