/*
 * Shows an editable two-column table of invoice labels and values, backed by an inner array model
 * whose rows hold three cells: label, value and a hidden item-data cell. Rows are appended,
 * swapped or removed by rebuilding or reordering the model's array, followed by a data-changed
 * event. Default rows come from the global list of extra invoice infos. When a row's item data
 * equals its label, editing its value offers a combo of matching remarks from that list;
 * otherwise, or when free entry is forced from the right-click menu, a text field is used. init
 * must run after the table is placed in a container, because it styles the parent.
 */
package zalriza;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

public class LstInvoiceInfos extends JTable
{
	/**
	 * Created by init; every other method assumes init has already run.
	 */
	private LstModel m_model=null;
	/**
	 * Set by the popup's free-entry action so the next editor is a text field; cleared whenever a
	 * value is stored.
	 */
	private boolean  m_bForceEdit=false;
	public LstInvoiceInfos()
	{
		m_bForceEdit=false;
	}
	@Override
    public boolean isCellEditable(int rowIndex, int vColIndex) 
	{
        // Every cell accepts editing; for mouse events, the custom editor on column 1 additionally
        // requires a double click.
        return true;
    }
	
	/**
	 * Appends one row per label among global entries of type 0 or less, skipping labels already
	 * held by a row whose label and item data are non-null. When bFound is true, nothing is added.
	 * Only consecutive repeats are collapsed through strLastLib: labels A,A,B add two rows.
	 */
	public void fillLstDefaultInfos(boolean bFound)
	{
		Object[][] objs=getTheModel();
		String strLastLib="";
		for (int i=0;i<Globals.vectInvoicesInfosSupp.size();i++)
		{
			if (Globals.vectInvoicesInfosSupp.get(i).iType<=0)
			{
				boolean bInfosFound=false;
				//on verifie si l'entree ne correspond pas à une ligne non vide existante deja
				for (int j=0;!bInfosFound && j<objs.length;j++)
				{
					if (objs[j][0]!=null && objs[j][2]!=null && objs[j][0].toString().equals(Globals.vectInvoicesInfosSupp.get(i).csLib))
					{
						bInfosFound=true;
					}
				}
				if (!bFound && !bInfosFound)
				{//ce libellé n'est pas deja present dans la liste
					if (!strLastLib.equals(Globals.vectInvoicesInfosSupp.get(i).csLib))
					{
						strLastLib=Globals.vectInvoicesInfosSupp.get(i).csLib;
						// Item data is set to the label itself, which later makes the value editor
						// a combo of that label's remarks.
						insertItem(strLastLib,"",strLastLib);
					}
				}
			}
		}
	}

    public void init()
	{
    	m_model=new LstModel();
    	m_model.names=new String[]{"Libelle","Valeur"};
    	m_model.data=new Object[0][];
		setModel( m_model);
		// Column 0 is pinned at 150 pixels by setting equal minimum, maximum and preferred widths.
		int iCol0Size=150;
		getColumnModel().getColumn(0).setMinWidth(iCol0Size);
		getColumnModel().getColumn(0).setMaxWidth(iCol0Size);
		getColumnModel().getColumn(0).setPreferredWidth(iCol0Size);
		
		// The table must already be added to a container here; otherwise getParent returns null.
		getParent().setBackground(new Color(225,237,253));
		//on affecte le comportement predefini aux colonnes
		setDefaultRenderer(Object.class, new EvenOddRenderer(null,null));
		//on interdit de deplacer les colonnes du tableau
		getTableHeader().setReorderingAllowed(false);
		//forcer la validation de la saisie lors d'un changement de focus
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		setRowHeight(18);
		// Only the value column gets the custom editor; column 0 keeps the default editor.
		getColumnModel().getColumn(1).setCellEditor(new MyTableCellEditor());
	}
	/**
	 * Reflectively allocates an array of the same component type and copies the overlapping
	 * prefix, so growing by one keeps every row and leaves the new slot null.
	 */
	private static Object resizeArray (Object oldArray, int newSize) 
	{
		   int oldSize = java.lang.reflect.Array.getLength(oldArray);
		   @SuppressWarnings("rawtypes")
		   Class elementType = oldArray.getClass().getComponentType();
		   Object newArray = java.lang.reflect.Array.newInstance(elementType,newSize);
		   int preserveLength = Math.min(oldSize, newSize);
		   if (preserveLength > 0) System.arraycopy(oldArray, 0, newArray , 0, preserveLength);
		   return newArray; 
	}
	public void insertItem(String strLib,String strValue,String strRmq)
	{
		if (strLib==null) return;
		// The array grows by exactly one per insert, and all existing rows are copied each time.
		m_model.data=(Object[][])resizeArray(m_model.data,m_model.data.length+1);
		m_model.data[m_model.data.length-1]=new Object[]{strLib,strValue,strRmq};
		m_model.fireTableDataChanged();
	}
	/**
	 * Exchanges two rows in place only when both indexes are in range, otherwise does nothing; no
	 * event is fired, so callers must refresh.
	 */
	public void swapItem(int item1,int item2)
	{
		if (item1<0||item2<0) return;
		if (item1>=m_model.data.length||item2>=m_model.data.length) return;
		Object o1[]=m_model.data[item1];
		Object o2[]=m_model.data[item2];
		m_model.data[item1]=o2;
		m_model.data[item2]=o1;
	}
	public Object getItemData(int row)
	{
		// Column 2 never shows in the table, because getColumnCount returns only the two names.
		return m_model.data[row][2];
	}
	public Object getItem(int row)
	{
		return m_model.data[row];
	}
	public void setItemData(Object o,int row)
	{
		m_model.data[row][2]=o;
	}
	/**
	 * Returns the model's own array, so writes through it change the model without firing an
	 * event.
	 */
	public Object[][] getTheModel()
	{
		return m_model.data;
	}
	/**
	 * Adds the remark of each global entry whose label matches exactly, in list order.
	 */
	public void fillComboWithLib(JComboBox cb,String strLib)
	{
		for (int i=0;i<Globals.vectInvoicesInfosSupp.size();i++)
		{
			if (Globals.vectInvoicesInfosSupp.get(i).csLib.equals(strLib))
				cb.addItem(Globals.vectInvoicesInfosSupp.get(i).csRmq);
		}
	}
	public void refresh()
	{
		m_model.fireTableDataChanged();
	}
	public void forceEditCell(int row,int col)
	{
		// The flag must be set before editCellAt, because editCellAt asks the editor for its
		// component, which reads the flag.
		m_bForceEdit=true;
		editCellAt(row, col);
	}
	public void deleteRowAt(int row)
	{
		// Builds a copy one row shorter from the rows before and after the removed index: rows
		// [a,b,c] with row 1 give [a,c]. Row 0's width is read, so at least one row must exist.
		Object n[][] =new Object[m_model.data.length-1][m_model.data[0].length];
	       System.arraycopy(m_model.data, 0, n, 0, row);
	       System.arraycopy(m_model.data, row+1, n, row, m_model.data.length - row-1);
	        m_model.data=n;
			m_model.fireTableDataChanged();
	}
	public void showPopup(MouseEvent evt)
	{
		// The menu opens only when the click lands on the row that is already selected.
		int iSel=getSelectedRow();
		if (iSel<0) return;
		if (iSel!=rowAtPoint(evt.getPoint())) return;
		
		JPopupRClick popup=new JPopupRClick(iSel);
		popup.show(evt.getComponent(), evt.getX(), evt.getY());
	}
	private class JPopupRClick extends JPopupMenu
	{
		public JPopupRClick(int iRow)
		{
			JMenuItem menuItem=new JMenuItem("Saisie libre");
			menuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					forceEditCell(iRow, 1);
				}			
			});
			add(menuItem);
			menuItem=new JMenuItem("Monter");
			menuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					moveLine(iRow,-1);
				}			
			});
			add(menuItem);
			
			menuItem=new JMenuItem("Descendre");
			menuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					moveLine(iRow,+1);
				}			
			});
			add(menuItem);
		}
	}
	public void moveLine(int row,int iOrder)
	{
		boolean bUp=iOrder<0;
		// Swaps with the neighbour above or below; swapItem ignores out-of-range neighbours, so
		// moving the first row up does nothing.
		swapItem( row+(bUp?-1:1),row);//monter se conçoit comme un échangé avec la ligne de dessus cad -1
		refresh();
	}
	class OneItem
	{
		Integer iSong;
		public OneItem(int iS)
		{
			iSong=iS;
		}
	}
	/**
	 * Table model over the three-cell rows; only the first names.length cells are exposed as
	 * columns.
	 */
	class LstModel extends AbstractTableModel
	{
		String names[];
		Object[][] data;
		public Object getValueAt( int row, int col)
		{    
			return data[row][col];
		}
		public void setValueAt( Object aValue, int row, int column)
		{
			// The row labelled "Bon de commande n°:" cannot be renamed in column 0: a message is
			// shown and the old value is kept.
			if (column==0)
			{
				if (getValueAt(row,column).toString().equals("Bon de commande n\u00b0:"))
				{
					MyMsg.showMsg(null,"Immpossible, This value is fixed");
					m_bForceEdit=false;
					return;
				}
			}
			
			data[row][column] = aValue;
			// Storing a value also ends any forced free-entry edit.
			m_bForceEdit=false;
		}
		public int getColumnCount() 
		{
			return names.length;
		}
		public int getRowCount() 
		{ 
			return data.length;
		} 
		public String getColumnName(int column) 
		{
			return null;
		}      
		@SuppressWarnings({ "unchecked", "rawtypes" })
		public Class getColumnClass(int col) 
		{
			// Uses the class of the first row's value, so at least one row with non-null cells is
			// needed.
			return getValueAt(0,col).getClass();
		}     
	}
	public class MyTableCellEditor extends AbstractCellEditor implements TableCellEditor 
	{
		/**
		 * Holds the component built by the last getTableCellEditorComponent call, which
		 * getCellEditorValue reads back.
		 */
		JComponent component2=null;
		// This method is called when a cell value is edited by the user.
		public Component getTableCellEditorComponent(JTable table, Object value,boolean isSelected, int rowIndex, int vColIndex) 
		{
			Object o=getItemData(rowIndex);
			String s=((o==null)?"":o.toString());
			boolean bRefCommand=getValueAt(rowIndex,0).toString().equals("Bon de commande n\u00b0:");
			boolean bBmgUtil=false,bBmgObject=false;
			if (Globals.ExternCltPrefix.equals("BMG"))
			{
				if (getValueAt(rowIndex,0).toString().equals("Objet:")) bBmgObject=true;
				if (getValueAt(rowIndex,0).toString().equals("Utilisation:")) bBmgUtil=true;
			}
			// A combo is used only when the row's item data equals its label, the row is neither
			// the order-number row nor a BMG "Objet:" row, and no free entry was forced; a default
			// row from fillLstDefaultInfos qualifies until free entry is chosen.
			if (!bBmgObject && !bRefCommand && !m_bForceEdit && s.length()>0 && s.equals(getValueAt(rowIndex,0).toString()))
			{
				component2=new JComboBox();
				fillComboWithLib(((JComboBox)component2),s);
				((JComboBox)component2).setSelectedIndex(-1);
				((JComboBox)component2).addItemListener(new ItemListener()
				{
					// Picking an entry ends editing at once, so the choice is stored without a
					// further click.
					public void itemStateChanged(ItemEvent evt)
					{
						if (evt.getStateChange()==ItemEvent.SELECTED)
						{
							getCellEditor().stopCellEditing();
						}
					}
				});
			}
			else
			{
				// The text field starts with the current cell value, which must be a String or
				// null for the cast.
				component2=new JTextField();
				((JTextField)component2).setText((String)value);
			}
			return component2;
		}
		@Override
		public boolean isCellEditable(EventObject evt)
		{
			// Mouse edits need a double click; keyboard and programmatic edits start at once.
			if (evt instanceof MouseEvent)//double click to edit
			{
				final int clickCount=2;
				return ((MouseEvent)evt).getClickCount()>=clickCount;
			}
			else return true;
		}
		// This method is called when editing is completed.
		// It must return the new value to be stored in the cell.
		public Object getCellEditorValue() 
		{
			Object obj=null;
			// A combo with no selection yields an empty string rather than null.
			if (component2 instanceof JComboBox)
			{	
				int iSel=((JComboBox)component2).getSelectedIndex();
				if (iSel!=-1)
				{
					obj=((JComboBox)component2).getItemAt(iSel).toString();
				}
				else obj="";
			}
			else if (component2!=null)
			{
				obj=((JTextField)component2).getText();
			}
			else obj="";
			return obj;
		}
	}
}
