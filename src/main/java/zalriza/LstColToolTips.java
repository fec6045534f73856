package zalriza;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.HashMap;
import java.util.Map;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Header tooltips of the songs table: a usage column (Util 1-4) shows the legend of its codes
 * (heading, then "abbrev=label" lines), taken from OneSong.vectUtilsSong.
 */
public class LstColToolTips extends MouseMotionAdapter
{
	/**
	 * Only columns given to setToolTip get a tooltip; the value is the usage column, 1 to 4.
	 */
	private Map<TableColumn, Integer> m_mapTips = new HashMap<TableColumn, Integer>();
	private TableColumn m_curCol = null;

	public LstColToolTips()
	{
	}

	/** iUtil: usage column 1 to 4, as in OneSong.getUtilLibSel. */
	public void setToolTip(TableColumn col, int iUtil)
	{
		m_mapTips.put(col, iUtil);
	}

	@Override
	public void mouseMoved(MouseEvent evt)
	{
		JTableHeader header = (JTableHeader)evt.getSource();
		TableColumnModel colModel = header.getColumnModel();
		// Past the last column this index is -1, so col is null and the tooltip is cleared.
		int vColIndex = colModel.getColumnIndexAtX(evt.getX());
		TableColumn col = (vColIndex >= 0) ? colModel.getColumn(vColIndex) : null;
		// The text is reset only when the pointer enters another column, so moving inside one
		// column does not rebuild the legend.
		if (col != m_curCol)
		{
			header.setToolTipText(getToolTip(col));
			m_curCol = col;
		}
	}

	// The legend is built when shown, since the usage codes load after the table.
	private String getToolTip(TableColumn col)
	{
		Integer iUtil = (col == null) ? null : m_mapTips.get(col);
		if (iUtil == null)
			return null;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < OneSong.vectUtilsSong.size(); i++)
		{
			UtilSong us = OneSong.vectUtilsSong.get(i);
			// iColIndex counts from 0 and iUtil from 1: a code with iColIndex 0 belongs to Util 1.
			if (us.iColIndex + 1 != iUtil.intValue())
				continue;
			// The heading comes from the first matching code's csRmq only.
			if (sb.length() == 0)
				sb.append("<html><b>").append(us.csRmq).append(":</b>");
			sb.append("<br>").append(us.csLibAbrev).append("=").append(us.csLib);
		}
		// With no matching code the result is null, which shows no tooltip.
		return (sb.length() == 0) ? null : sb.append("</html>").toString();
	}
}
