/*
 * Loads album icons in the background. Each item's image comes from its path; a fallback image
 * replaces any empty path, failed load or zero-width result. The icon is then scaled to a square
 * of Globals.iAlbIconSize and stored on the item.
 */
package zalriza;

import java.awt.Image;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;

// Loading of the images icons (background loading)
public class ThreadLoadImg extends Thread {
  Vector<StructItemLstAlb> m_vectIt;
  MyLstAlb lst;
  int iType;

  ThreadLoadImg(MyLstAlb lstAlb, int type){
    m_vectIt = lstAlb.m_vectItems;
    lst = lstAlb;
    iType = type; // start index, items are taken every 3
  }

  public void run(){
    // Takes every third item from the start index, so workers started at 0, 1 and 2 would split
    // the list between them.
    for(int i=iType;i<m_vectIt.size();i+=3){
       StructItemLstAlb item = (StructItemLstAlb)m_vectIt.get(i);
       try{
         ImageIcon icon = null;
         if(item.strPath!=null && item.strPath.length()>0){
           icon = new ImageIcon(new URL(item.strPath));
         }
         if(icon==null || 4==icon.getImageLoadStatus() || icon.getIconWidth()<=0){ // 4 == MediaTracker.ERRORED
           icon = new ImageIcon(new URL("http://www.images-host.example/wson/nsttools_64/poch_error.jpg"));
         }
		 Image img = icon.getImage() ;
		 Image newimg = img.getScaledInstance( Globals.iAlbIconSize, Globals.iAlbIconSize,  Image.SCALE_SMOOTH) ;

                  item.icon = new ImageIcon(newimg);
         // Only visible rows are redrawn; a failure on one item skips it and the loop goes on.
         if(lst.isRowVisible(i)) lst.m_model.fireTableCellUpdated(i, 0);
       } catch(Exception e){
       }
    }
  }
}
