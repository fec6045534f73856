package zalriza;

import java.awt.Graphics;

import javax.swing.JMenuBar;

/**
 * Menu bar that fills its own background with getBackground(), so the colour set by the main
 * window (OneColor.m_colBlack2) shows even though the bar is made non-opaque.
 */
public class JMenuBarcolor extends JMenuBar
{
    public JMenuBarcolor()
    {
        super();
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        // Filled before super.paintComponent so whatever the look and feel draws lands on top of
        // the colour.
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        super.paintComponent(g);
    }
}
