/*
 * Cell editor that edits through a combo of fixed strings, showing at most nbRowVisible rows in
 * its drop-down.
 */
package zalriza;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

class MyComboBoxEditor extends DefaultCellEditor
{
    public MyComboBoxEditor(String[] items,int nbRowVisible) 
    {
        super(new JComboBox(items));
        ((JComboBox)getComponent()).setMaximumRowCount(nbRowVisible);
    }
}
