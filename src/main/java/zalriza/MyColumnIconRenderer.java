/*
 * Renders table cells as text plus an icon taken from the entry at the same index in a shared item
 * vector. Selected cells are white on blue, and other rows alternate between two stripe colours
 * from OneColor. Init separately loads a loading image over the network and scales it to the
 * global album icon size.
 */
package zalriza;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

@SuppressWarnings("serial")
public class MyColumnIconRenderer extends DefaultTableCellRenderer
{
	ImageIcon m_imgLoad;
	Vector<StructItemLstAlb> m_vectIt;
	
	
	public MyColumnIconRenderer(Vector<StructItemLstAlb> vectIt)
	{
		super();
		m_vectIt=new Vector<StructItemLstAlb>();
		m_vectIt=vectIt;
	}
	public void Init()
	{
		try
		{
			// Any failure while loading or scaling is ignored, leaving m_imgLoad null.
			ImageIcon icon = new ImageIcon(new URL("http://www.media-tools.example/wson/nsttools_64/poch_loading.jpg"));

			Image img = icon.getImage() ;  
			// Scaled to a square of Globals.iAlbIconSize on each side.
			Image newimg = img.getScaledInstance( Globals.iAlbIconSize, Globals.iAlbIconSize ,  java.awt.Image.SCALE_SMOOTH ) ;  
			m_imgLoad = new ImageIcon(newimg);
		}
		catch (Exception e){}
	}
	public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column)
	{
	    // The value must be a String or null, because it is cast directly.
	    setText( (String)value );
		Color foreground, background;
        if ( isSelected ) 
        {
	      foreground = Color.white;
	      background = new Color( 49, 106, 197);
        } 
        else 
        {
          // Even rows use the first stripe colour and odd rows the second.
          if ( row % 2 == 0 )
          {
            foreground = Color.black;
            background = OneColor.m_colLine1; 
	      }
          else 
          {
            foreground = Color.black; 
            background = OneColor.m_colLine2; 
          }
        }
        setForeground( foreground );
        setBackground( background );
        try
        {
        	// The view row indexes m_vectIt directly, so the vector must follow the table's row
        	// order; if the lookup fails, the exception is swallowed before setIcon, and the
        	// reused renderer keeps the icon from the previous cell.
        	StructItemLstAlb item=m_vectIt.get(row);
        	setIcon(item.icon);
        }
        catch(Exception e){}
	    return this;
	}

}
