package zalriza;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Scrolling list of LstIndexItem rows stacked from top to bottom in the order they were added;
 * one row can be selected (click, up/down keys) and enlarged (left/right keys, wheel).
 */
class LstIndexHeavy extends JScrollPane
{
	Vector<LstIndexItem> m_vectItems;
	JPanel m_panel;

	public LstIndexHeavy()
	{
		m_vectItems=new Vector<LstIndexItem>();
		// These fields are static on LstIndexItem and so shared by every list: building a new list
		// resets the size limits and drops any selection.
		LstIndexItem.m_iMaxSize=4;
		LstIndexItem.m_iStepFont=3;
		LstIndexItem.m_iSelected=-1;
		// rows are placed by relayout(), one under the other at their own height
		m_panel=new JPanel(null);
		setViewportView(m_panel);
		setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		getVerticalScrollBar().setUnitIncrement(16);
		// Rows take the viewport width and there is no horizontal bar, so every resize has to lay
		// the rows out again.
		getViewport().addComponentListener(new ComponentAdapter()
		{
			@Override
			public void componentResized(ComponentEvent evt)
			{
				relayout();
			}
		});
	}
	public int getItemCount()
	{
		return m_vectItems.size();
	}
	/**
	 * Row index of the selected item, -1 for none.
	 */
	public int getItemSelected()
	{
		int iSel=LstIndexItem.m_iSelected;
		// The shared index can be left over from a longer list or another list; anything outside
		// 0..size-1 reads as no selection.
		return (iSel>=0 && iSel<m_vectItems.size()) ? iSel : -1;
	}
	public void addItem(String strLib1,String strLib2[],int iItemData,int iSize)
	{
		LstIndexItem item=new LstIndexItem(strLib1,strLib2,iItemData,iSize,m_vectItems.size(),this);
		// select(false) gives the even/odd background but also clears the shared selection
		int iSel=LstIndexItem.m_iSelected;
		item.select(false);
		LstIndexItem.m_iSelected=iSel;
		m_vectItems.add(item);
		m_panel.add(item);
		relayout();
	}
	/**
	 * Removes the row and renumbers the following ones; the selection is cleared. bRepaint paints
	 * the list at once instead of at the next repaint.
	 */
	public void delItem(int iIdx,boolean bRepaint)
	{
		if (LstIndexItem.m_iSelected>=0 && LstIndexItem.m_iSelected<m_vectItems.size())
			m_vectItems.get(LstIndexItem.m_iSelected).select(false);
		LstIndexItem.m_iSelected=-1;
		LstIndexItem item=m_vectItems.remove(iIdx);
		m_panel.remove(item);
		// Rows after the removed one move up by one; select(false) then sets their even/odd
		// background from the new index.
		for (int i=iIdx;i<m_vectItems.size();i++)
		{
			m_vectItems.get(i).m_iItem=i;
			m_vectItems.get(i).select(false);
		}
		relayout();
		if (bRepaint) m_panel.paintImmediately(m_panel.getVisibleRect());
	}
	/**
	 * Moves the selection one row up (-1) or down (+1); with no selection the first row is taken.
	 */
	public void changeItemSel(int iWay)
	{
		if (m_vectItems.isEmpty()) return;
		int iOld=getItemSelected();
		// With no selection the first key press takes row 0, whatever the direction.
		int iNew=(iOld<0) ? 0 : iOld+iWay;
		if (iNew<0 || iNew>=m_vectItems.size()) return;
		if (iOld>=0) m_vectItems.get(iOld).select(false);
		LstIndexItem item=m_vectItems.get(iNew);
		item.select(true);
		item.requestFocus();
		m_panel.scrollRectToVisible(item.getBounds());
	}
	/**
	 * Enlarges (+) or shrinks (-) the selected row within 1..LstIndexItem.m_iMaxSize.
	 */
	public void zoomItemSel(int iZoom)
	{
		int iSel=getItemSelected();
		if (iSel<0) return;
		m_vectItems.get(iSel).setNewSize(iZoom);
		// The row height has changed, so the rows below it must move.
		relayout();
		m_panel.scrollRectToVisible(m_vectItems.get(iSel).getBounds());
	}
	private void relayout()
	{
		int iWidth=getViewport().getWidth();
		int y=0;
		for (LstIndexItem item : m_vectItems)
		{
			item.setBounds(0,y,iWidth,item.m_iHeight);
			y+=item.m_iHeight;
		}
		// The scroll range is the sum of row heights: rows of 20, 40 and 20 give 80.
		m_panel.setPreferredSize(new Dimension(iWidth,y));
		m_panel.revalidate();
		m_panel.repaint();
	}
}
