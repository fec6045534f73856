/*
 * Keeps one shared palette of static AWT colours, filled in lazily by init, and static helpers
 * that apply it to Swing components. Each helper that reads the palette first checks m_colLine1
 * and runs init when it is still null, so callers need no setup order. setColor styles tab headers
 * or backgrounds, setColorSplit replaces a split pane's divider painting, setButton and
 * setButtonFontSize give buttons the red and white look, and setBorder puts titled borders on
 * containers.
 */
package zalriza;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class OneColor {
	//colors
	public static  Color m_colRed=null;
	public static  Color m_colRedDark=null;
	public static  Color m_colRedDark2=null;
	public static  Color m_colDGray=null;
	public static  Color m_colGray=null;
	public static  Color m_colBlack=null;
	public static  Color m_colBlack2=null;
	public static  Color m_colLine1=null;	 //background tabs
	public static  Color m_colLine2=null;	 //background tabs
	public static  Color m_colBak=null;
	public static  Color m_colColumnH=null;  //header
	public static  Color m_colColumnB=null;  //body
	/**
	 * This marker is prefixed to each tab title when setColor creates the tab's label.
	 */
	public static  final String sB="\u25A0";   //square used as a marker before tab titles
	
	/**
	 * Constructor of class OneColor
	 */
	public OneColor()
	{
		init();
	}
	/**
	 * init colors
	 */
	static public void init()
	{
		m_colRed=new Color(227,38,121);
		m_colRedDark=new Color(217,38,121);
		m_colRedDark2=new Color(183,38,121);
		m_colDGray=new Color(134, 136, 137);
		m_colGray=new Color(218, 218, 219);
		m_colLine1=Color.WHITE;
		m_colLine2=new Color(251, 249, 249);
		m_colBak=new Color(241, 241, 241);
		m_colColumnH=new Color(246, 246, 246);
		m_colColumnB=new Color(237, 238, 238);
		m_colBlack=new Color(87, 88, 90);
		m_colBlack2=new Color(67, 66, 69);
	}
	/**
	 * Set a color
	 * @param comp : component
	 * @param c : color to apply or null to set a global background
	 */
	static public void setColor(Component comp,Color c)
	{
		// m_colLine1 serves as the "already initialised" flag because init always sets it to a
		// non-null colour.
		if (m_colLine1==null)
			init();
		// A null colour sets the shared background colour m_colBak on any component; for a tabbed
		// pane, a non-null c is ignored and the tab headers are restyled instead.
		if (c==null)
			comp.setBackground(m_colBak);
		else
			//update background components
		if (comp instanceof JTabbedPane)
		{
			JTabbedPane tabsSearch=(JTabbedPane)comp;
			int iSel=tabsSearch.getSelectedIndex();
			// Nothing is restyled when no tab is selected (index -1).
			if (iSel>=0)
			for (int i=0;i<tabsSearch.getTabCount();i++)
			{
				// Existing tab components are cast to JLabel, so a tabbed pane whose tab
				// components are of another type cannot be passed here.
				JLabel lbl=(JLabel)tabsSearch.getTabComponentAt(i);
				if (lbl==null)
				{
					lbl=new JLabel(String.format("%s %s",OneColor.sB,tabsSearch.getTitleAt(i)));
					tabsSearch.setTabComponentAt(i, lbl);
				}
				// The selected tab's label is drawn in the accent red and every other tab in dark
				// gray; calling this again after the selection changes updates the highlight.
				lbl.setForeground(i==iSel ? m_colRed : m_colDGray);
				tabsSearch.setForegroundAt(i, Color.PINK);
				tabsSearch.setBackgroundAt(i, m_colGray); 
			}
		}
		else
			comp.setBackground(c);

	}
	/**
	 * change the ui for split pane
	 * @param split
	 */
	static public void setColorSplit(JSplitPane split) {
		split.setUI(new BasicSplitPaneUI() {
			public BasicSplitPaneDivider createDefaultDivider() {
				// The divider ignores any border it is given and fills its whole area with
				// m_colBak before the default painting draws on top.
				return new BasicSplitPaneDivider(this) { //divider
					public void setBorder(Border b) {}
					@Override
					public void paint(Graphics g) {
						g.setColor(m_colBak);
						g.fillRect(0, 0, getSize().width, getSize().height);
						super.paint(g);
					}
				};
			}
		});
		split.setBorder(null);
	}
	static public void setButton(JButton but,String sLib,Dimension d)
	{
		// Preferred, maximum and minimum sizes are all set to the same dimension, 22x22 unless d
		// is given, so layouts cannot stretch or shrink the button.
		Dimension dBut=(d==null) ? new Dimension(22,22) : d;
		but.setBackground(m_colRed);
		but.setText(sLib);
		but.setForeground(Color.white);
		but.setBorder(BorderFactory.createCompoundBorder());
		but.setPreferredSize(dBut);
		but.setMaximumSize(dBut);
		but.setMinimumSize(dBut);
		but.setHorizontalTextPosition(JButton.CENTER);
		but.setVerticalTextPosition(JButton.CENTER);
	}
	/**
	 * Set a button with userdefined font
	 * @param but
	 * @param sLib
	 * @param d
	 * @param iSize
	 * @param sFont
	 * @param iStyle
	 */
	static public void setButtonFontSize(JButton but,String sLib,Dimension d,int iSize,String sFont, int iStyle)
	{
		Dimension dBut=(d==null) ? new Dimension(22,22) : d;
		but.setBorder(null);
		but.setHorizontalTextPosition(JButton.CENTER);
		// Unlike setButton, this leaves the button's size alone and puts the text above the icon.
		but.setVerticalTextPosition(JButton.TOP);
		but.setBackground(m_colRed);
		but.setText(sLib);
		but.setFont(new Font(sFont, iStyle, iSize));
		but.setForeground(Color.white);
	}
	/**
	 * Set the color of the border for a component
	 * @param comp : component to set the color
	 * @param c : color to apply
	 */
	static public void setBorder(Component comp,String sText,Color c)
	{
		// The constructor runs init, so this is the same lazy set-up that setColor does.
		if (m_colLine1==null)
			new OneColor();
		// Only a null c gives a titled border; panels, split panes and scroll panes get the title
		// in a 13-point font drawn in the same red as m_colRed.
		if (c==null)
			if (comp instanceof JPanel)
				((JPanel)comp).setBorder(BorderFactory.createTitledBorder(null,sText,
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial Unicode Ms",0, 13), new java.awt.Color(227,38,121)));
			else if (comp instanceof JSplitPane)
				((JSplitPane)comp).setBorder(BorderFactory.createTitledBorder(null,sText,
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial Unicode Ms",0, 13), new java.awt.Color(227,38,121)));
			else if (comp instanceof JScrollPane)
				((JScrollPane)comp).setBorder(BorderFactory.createTitledBorder(null,sText,
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial Unicode Ms",0, 13), new java.awt.Color(227,38,121)));
	}
}
