package zalriza;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.ButtonModel;
import javax.swing.JButton;

/**
 * Flat round button that draws its own glyph in the OneColor palette:
 * 1 = delete (minus), 2 = add/select (plus), 3 = load/import (arrow into a tray).
 */
public class ButtonDrawer extends JButton
{
    /**
     * Selects the glyph: 1 minus, 2 plus, 3 arrow into a tray. Any other value draws the disc with
     * no glyph.
     */
    private int m_iType;

    public ButtonDrawer(int iType)
    {
        m_iType=iType;
        // With focus, border and content area switched off and the button not opaque,
        // paintComponent alone draws the button.
        setFocusPainted(false);
        setBorderPainted(false);
        setContentAreaFilled(false);
        // Rollover must be on, otherwise m.isRollover() never reports the hover shade.
        setRolloverEnabled(true);
        setOpaque(false);
    }

    // The text and the look and feel are never painted: only the disc and the glyph.
    @Override
    protected void paintComponent(Graphics g)
    {
        // The palette is filled on first paint if nothing has set it yet.
        if (OneColor.m_colRed==null)
            OneColor.init();

        // A copy of the Graphics, so the antialiasing and stroke set here do not leak into other
        // painting. It is disposed at the end.
        Graphics2D g2=(Graphics2D)g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Disc: gray when disabled, darker red when pressed or hovered.
        ButtonModel m=getModel();
        Color colBak;
        if (!isEnabled())
            colBak=OneColor.m_colDGray;
        else if (m.isPressed() && m.isArmed())
            colBak=OneColor.m_colRedDark2;
        else if (m.isRollover())
            colBak=OneColor.m_colRedDark;
        else
            colBak=OneColor.m_colRed;

        // The disc fits the shorter side and is centred. A 40x30 button gives iSize 28, x 6, y 1.
        int iSize=Math.min(getWidth(), getHeight())-2;
        int x=(getWidth()-iSize)/2;
        int y=(getHeight()-iSize)/2;
        g2.setColor(colBak);
        g2.fillOval(x, y, iSize, iSize);

        // Glyph, white, sized on the disc.
        int cx=x+iSize/2;
        int cy=y+iSize/2;
        // Glyph half-length is a quarter of the disc. The stroke grows with the disc but is never
        // thinner than 2 px.
        int d=iSize/4;
        g2.setColor(Color.white);
        g2.setStroke(new BasicStroke(Math.max(2f, iSize/10f), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        switch (m_iType)
        {
            case 1:
                g2.drawLine(cx-d, cy, cx+d, cy);
                break;
            case 2:
                g2.drawLine(cx-d, cy, cx+d, cy);
                g2.drawLine(cx, cy-d, cx, cy+d);
                break;
            case 3:
                // arrow pointing down
                g2.drawLine(cx, cy-d, cx, cy+d/2);
                g2.drawLine(cx-d/2, cy, cx, cy+d/2);
                g2.drawLine(cx+d/2, cy, cx, cy+d/2);
                // tray
                g2.drawLine(cx-d, cy+d/2, cx-d, cy+d);
                g2.drawLine(cx-d, cy+d, cx+d, cy+d);
                g2.drawLine(cx+d, cy+d, cx+d, cy+d/2);
                break;
        }
        g2.dispose();
    }
}
