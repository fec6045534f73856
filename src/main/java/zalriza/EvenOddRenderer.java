package zalriza;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Renders cells with alternating row colours (OneColor lines unless setColorLines changes them);
 * selected cells get fixed blue shades. EvenOddRendererFixCol without the column colours.
 */
class EvenOddRenderer implements TableCellRenderer
{
	/**
	 * One renderer shared by all instances. Each call resets its colours, so the returned
	 * component only holds until the next cell is rendered.
	 */
	public static final DefaultTableCellRenderer DEFAULT_RENDERER = new DefaultTableCellRenderer();
	private Color m_colLine1 = null;
	private Color m_colLine2 = null;

	/**
	 * The arguments are those of EvenOddRendererFixCol; column colours are not used here (callers
	 * pass null).
	 */
	public EvenOddRenderer(Color[] colors, String[] colsInfos)
	{
	}

	public void setColorLines(Color l1, Color l2)
	{
		m_colLine1 = l1;
		m_colLine2 = l2;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column)
	{
		// Made opaque, otherwise the background colour set below would not be painted.
		Component renderer = DEFAULT_RENDERER.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		((JLabel)renderer).setOpaque(true);
		Color foreground, background;
		if (isSelected)
		{
			// Selection overrides the stripes. The focused cell gets the darker blue.
			foreground = Color.white;
			if (hasFocus)
				background = new Color(49,106,197);
			else
				background = new Color(79,136,227);
		}
		else
		{
			// Lines left unset follow the shared OneColor lines.
			foreground = Color.black;
			if (row % 2 == 0)
				background = (m_colLine1 != null) ? m_colLine1 : OneColor.m_colLine1;
			else
				background = (m_colLine2 != null) ? m_colLine2 : OneColor.m_colLine2;
		}
		renderer.setForeground(foreground);
		renderer.setBackground(background);
		return renderer;
	}
}
