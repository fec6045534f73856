/*
 * Paints table cells as opaque labels and picks their colors from selection state, column and row
 * parity. Selected cells get a fixed blue background, lighter when the cell lacks focus.
 * Unselected cells use a per-column color from getColorFromCol. If that yields nothing, they fall
 * back to OneColor.m_colLine1 on even rows and m_colLine2 on odd rows. Both arrays given to the
 * constructor are read in parallel, position by position.
 */
package zalriza;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

class EvenOddRendererFixCol implements TableCellRenderer {

  /**
   * One static renderer builds the component for every instance, so all tables using this class
   * share and restyle the same label on each call.
   */
  public static final DefaultTableCellRenderer DEFAULT_RENDERER =
    new DefaultTableCellRenderer();
    private Color[] m_colors = null;
    private String[] m_colsInfos = null ;

    public EvenOddRendererFixCol(Color[] colors, String[] colsInfos) {
        m_colors = colors ;
        m_colsInfos = colsInfos ;
    }
    
    /**
     * Maps a view column index to a color by counting only the entries of m_colsInfos equal to
     * "1": the n-th such entry gives m_colors at the same position. For example, infos
     * {"1","0","1"} and column 1 give m_colors[2]. The result is null when there are no colors or
     * no match, which lets the caller fall back to row colors.
     */
    private Color getColorFromCol( int iFullCol )
    {
        Color cRes = null ;
        if ( m_colors == null ) return cRes ;
        
        int iRes = -1 ;
        int iTmp = -1 ;
        for (int i=0; i<m_colsInfos.length; i++)
        {
            if ( m_colsInfos[i].equals("1") ) {
                iTmp++ ;
                if ( iTmp == iFullCol ){
                    cRes = m_colors[i] ;
                    break ;
                }
            }
        }
        return cRes ;
    }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value,
          boolean isSelected, boolean hasFocus,
          int row, int column) {
    Component renderer =
            DEFAULT_RENDERER.getTableCellRendererComponent(
            table, value, isSelected, hasFocus, row, column);
    ((JLabel)renderer).setOpaque(true);
    Color foreground, background;
    if (isSelected) {
      if (hasFocus) {
        foreground = Color.white;
        background = new Color(49,106,197);
      } else {
        foreground = Color.white;
        background = new Color(79,136,227);
      }
    } else {
      if ( row % 2 == 0 ) {
        foreground = Color.black ;
        background = this.getColorFromCol(column) ;
          if ( background == null ) background = OneColor.m_colLine1 ;
      }
      else {
        foreground = Color.black ;
        background = this.getColorFromCol(column) ;
          if ( background == null ) background = OneColor.m_colLine2 ;
      }
    }
    renderer.setForeground(foreground);
    renderer.setBackground(background);
    return renderer;
  }
}
