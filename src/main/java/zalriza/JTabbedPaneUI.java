package zalriza;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Flat tab look for the main window in the OneColor palette: plain gray tabs, the selected one
 * lighter with a red bar on top, no 3D borders nor focus rectangle. The tab titles themselves are
 * the JLabels that OneColor.setColor puts in each tab.
 */
public class JTabbedPaneUI extends BasicTabbedPaneUI
{
    public JTabbedPaneUI()
    {
        super();
    }

    @Override
    protected void installDefaults()
    {
        super.installDefaults();
        // The palette is loaded here if nothing has done so yet, since every paint method below
        // reads its colours.
        if (OneColor.m_colLine1==null)
            OneColor.init();
        tabInsets=new Insets(4, 10, 4, 10);
        // Zero pad insets keep the selected tab the same size as the others.
        selectedTabPadInsets=new Insets(0, 0, 0, 0);
        tabAreaInsets=new Insets(2, 2, 0, 2);
        contentBorderInsets=new Insets(1, 1, 1, 1);
    }

    @Override
    protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex,
                                      int x, int y, int w, int h, boolean isSelected)
    {
        g.setColor(isSelected ? OneColor.m_colBak : OneColor.m_colGray);
        g.fillRect(x, y, w, h);
    }

    @Override
    protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex,
                                  int x, int y, int w, int h, boolean isSelected)
    {
        // Selected: red bar along the outer edge; others: a thin separator on the right.
        if (isSelected)
        {
            g.setColor(OneColor.m_colRed);
            // The 3-pixel bar starts at y, the top edge of the tab rectangle.
            g.fillRect(x, y, w, 3);
        }
        else
        {
            g.setColor(OneColor.m_colBak);
            g.drawLine(x+w-1, y, x+w-1, y+h-1);
        }
    }

    @Override
    protected void paintFocusIndicator(Graphics g, int tabPlacement, Rectangle[] rects,
                                       int tabIndex, Rectangle iconRect, Rectangle textRect,
                                       boolean isSelected)
    {
        // no focus rectangle
    }

    @Override
    protected void paintContentBorder(Graphics g, int tabPlacement, int selectedIndex)
    {
        int iTabArea=calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight);
        // With other tab placements y stays 0, while the height is still reduced by the tab-area
        // height.
        int y=(tabPlacement==TOP) ? iTabArea : 0;
        g.setColor(OneColor.m_colGray);
        g.drawRect(0, y, tabPane.getWidth()-1, tabPane.getHeight()-iTabArea-1);
    }
}
