/*
 * Combo box that keeps a parallel integer code, and optionally a type, for each entry, looked up
 * by entry index.
 */
package zalriza;

import java.util.Vector;

import javax.swing.JComboBox;

public class MyCombo extends JComboBox
{
	Vector<Integer> m_vectItems=null;
	Vector<Integer> m_vectType=null;//nature d'un item
	boolean m_initOk;
	public MyCombo()
	{
		m_vectItems=new Vector<Integer>();
		m_vectType=new Vector<Integer>();
		m_initOk=false;
	}
	public void insertItem(String str,Integer iCode)
	{
		// The combo is hidden while entries are added; nothing here makes it visible again.
		if (isVisible()) setVisible(false);
		addItem(str);
		m_vectItems.add(iCode);
	}
	/**
	 * Only this overload fills m_vectType, so mixing the two overloads misaligns getType indexes
	 * with the entries.
	 */
	public void insertItem(String str,Integer iCode,Integer iType)
	{
		if (isVisible()) setVisible(false);
		addItem(str);
		m_vectItems.add(iCode);
		m_vectType.add(iType);
	}
	public Integer getType(int iItem)
	{	
		return m_vectType.get(iItem);
	}
	public Integer getItemData(int iItem)
	{
		return m_vectItems.get(iItem);
	}
	/**
	 * Clears the entries and both parallel vectors together so that indexes stay aligned.
	 */
	public void clear()
	{
		removeAllItems();
		m_vectItems.clear();
		m_vectType.clear();
	}
}
