/*
 * Builds one row of a zoomable word list: a large label for the main word, with one indented small
 * label per extra line stacked below it in a GridBagLayout. Clicking a row paints it green and
 * deselects the previous row, which it finds in the parent's item vector through the shared static
 * index. Up and Down keys ask the parent to move the selection, while Left, Right and the mouse
 * wheel ask it to zoom. The parent then calls setNewSize, which enlarges the main label's font by
 * m_iStepFont per size step, from 1 up to m_iMaxSize.
 */
package zalriza;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

class LstIndexItem extends JPanel
{
	/**
	 * m_iHeight is the pixel height derived from font metrics, m_iSize is the zoom step starting
	 * at 1, and m_iItem is this row's index in the parent's item vector.
	 */
	int m_iHeight=0,m_iSize=1,m_iItem,m_iItemData;
	LstIndexHeavy m_parent;
	/**
	 * Shared by every row, so only one row counts as selected at a time; -1 means none.
	 */
	static int m_iSelected=-1;
	/**
	 * Must be set before rows are built, because the constructor already reads m_iStepFont.
	 */
	static int m_iMaxSize,m_iStepFont;
	JLabel m_jMot;
	Vector<JLabel> m_vectLblPere;
	public LstIndexItem(String strLib1,String strLib2[],int iItemData,int iSize,int iItem,LstIndexHeavy parent)
	{		
		setFocusable(true);
		m_vectLblPere=new Vector<JLabel>();
		m_iSize=iSize;
		m_iItemData=iItemData;
		// Font size grows linearly with the zoom step: with a default size of 12 and a step of 2,
		// size 3 gives 12+2*2=16.
		float it=getFont().getSize()+(m_iSize-1)*m_iStepFont;
		// The height is one default-font line per sub label, plus one line of the enlarged font,
		// minus one pixel.
		m_iHeight=strLib2.length*getFontMetrics(getFont()).getHeight()-1+getFontMetrics(getFont().deriveFont(it)).getHeight();
		m_iItem=iItem;
		m_parent=parent;
		setLayout(new GridBagLayout());
		GridBagConstraints c=new GridBagConstraints();
		// A null main word is shown as an empty label.
		if (strLib1==null || strLib1.length()==0) strLib1="";
		m_jMot=new JLabel(strLib1);
		
		for (int i=0;i<strLib2.length;i++)
		{
			if (strLib2[i]==null || strLib2[i].length()==0) strLib2[i]="";
			// Sub labels are indented by a run of leading spaces rather than by layout insets.
			m_vectLblPere.add(new JLabel("                     "+strLib2[i]));	
		}
		Font bigFont = getFont().deriveFont(it);
        m_jMot.setFont(bigFont);
		// All labels share column 0 and stretch horizontally; the main word sits in row 0 and sub
		// label i in row i+1.
		c.fill=GridBagConstraints.HORIZONTAL;		
		c.weightx=0.5;
		c.gridx=0;
		c.gridy=0;
		add(m_jMot,c);
		
		c.gridx=0;
		for (int i=0;i<m_vectLblPere.size();i++)
		{
			c.gridy=i+1;
			add(m_vectLblPere.elementAt(i),c);
		}
		
		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{					
				if (m_iSelected>=0)
				{
					// m_iSelected indexes the parent's m_vectItems, so it only works if the parent
					// stores rows in the same order as their m_iItem values.
					LstIndexItem myp=m_parent.m_vectItems.get(m_iSelected);
					myp.select(false);
				}
				select(true);
				// Focus is requested so that this row receives the arrow keys handled below.
				requestFocus();
			}
		});
		addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent evt)
			{
				int iEvt=evt.getKeyCode();//comes from LstIndexItem receive key event
				int iWay=0;
				if (iEvt==KeyEvent.VK_UP) iWay=-1;
				else if (iEvt==KeyEvent.VK_DOWN) iWay=+1;
				// Vertical arrows move the selection; horizontal arrows are read as zoom only when
				// neither vertical arrow was pressed.
				if (iWay!=0)
				{
					m_parent.changeItemSel(iWay);
				}
				
				else
				{
					int iZoom=0;
					if (iEvt==KeyEvent.VK_LEFT) iZoom=-1;
					else if (iEvt==KeyEvent.VK_RIGHT) iZoom=+1;
					if (iZoom!=0)
					{
						m_parent.zoomItemSel(iZoom);
					}
				}
			}
			
		});
		addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusLost(FocusEvent evt)
			{
				
			}
		});
		addMouseWheelListener(new MouseWheelListener()
		{
			
			@Override
			public void mouseWheelMoved(MouseWheelEvent evt)
			{
				// Each wheel notch is one zoom step; rotating away from the user gives a negative
				// count, which shrinks the row.
				int notches=evt.getWheelRotation();
				m_parent.zoomItemSel(notches);
			}
		});
	}
	/**
	 * Selecting paints the row green and records it as the shared selection. Deselecting restores
	 * the stripe colour by row parity and resets the shared index to -1, whichever row was
	 * recorded there.
	 */
	public void select(boolean bSelect)
	{
		if (bSelect)
		{
			setBackground(Color.GREEN);
			m_iSelected=m_iItem;
		}
		else
		{
			Color col=new Color(225,237,253);
			if (m_iItem%2==0)
				col=new Color(225,237,253);
			else col=new Color(242,249,254);
			setBackground(col);
			m_iSelected=-1;
		}
	}
	/**
	 * Applies a relative zoom only when the result stays within 1..m_iMaxSize; otherwise nothing
	 * changes. The new height is applied with setSize.
	 */
	public void setNewSize(int iZoom)
	{
		int iNewSize=(m_iSize+iZoom);
		if (iNewSize>=1 && iNewSize<=m_iMaxSize)
		{
			// Here the base size comes from an 11-point font: with a step of 2, size 1 plus a zoom
			// of +1 gives 11+1*2=13.
			float it=(float)getFont().deriveFont(11.0f).getSize()+(m_iSize+iZoom-1)*m_iStepFont;
			m_iHeight=m_vectLblPere.size()*getFontMetrics(getFont().deriveFont(11.0f)).getHeight()-1+getFontMetrics(getFont().deriveFont(it)).getHeight();
			Font bigFont = getFont().deriveFont(it);
	        m_jMot.setFont(bigFont);
	        m_iSize=iNewSize;
	        setSize(getWidth(),m_iHeight);
		}
	}
}
