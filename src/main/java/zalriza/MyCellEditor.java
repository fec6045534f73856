/*
 * Cell editor that always edits through a fresh combo box holding three generated entries; mouse
 * events start editing only on a double click.
 */
package zalriza;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class MyCellEditor extends AbstractCellEditor implements TableCellEditor 
{
	/**
	 * The component from the last getTableCellEditorComponent call, read back when editing stops.
	 */
	JComponent component2=null;
	// Returns the value held by the editor component.
	@Override
	public Object getCellEditorValue() 
	{
		Object obj=null;
		// With no selection, the value is an empty string.
		if (component2 instanceof JComboBox)
		{	
			int iSel=((JComboBox)component2).getSelectedIndex();
			if (iSel!=-1)
				obj=((JComboBox)component2).getItemAt(iSel).toString();
			else obj="";
		}
		else	obj=((JTextField)component2).getText();
		return obj;
	}
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,boolean isSelected, int row, int column) 
	{
		component2=new JComboBox();
		// The entries are item0, item1 and item2.
		for (int i=0;i<3;i++)
			((JComboBox)component2).addItem(String.format("item%d", i));
		return component2;
	}
	@Override
	public boolean isCellEditable(EventObject anEvent)
	{
		// Mouse edits need two clicks; any other event starts editing at once.
		if (anEvent instanceof MouseEvent)
		{
			final int clickCount=2;
			return ((MouseEvent)anEvent).getClickCount()>=clickCount;
		}
		else return true;
	}
}
