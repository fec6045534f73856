/*
 * Draws a scaled-down picture of a table's colored cells and frames in white the part its scroll
 * pane currently shows; clicking the picture scrolls the table to that spot. setToTable must be
 * called first: it hooks the viewport, the table's size, model and column model, and the header,
 * and these events run resize then showGraph. resize reads the table and panel sizes and drops the
 * cached image. showGraph turns the viewport position into the frame rectangle and repaints.
 * paintComponent rebuilds the image only when the cache is empty, so scrolling alone just moves
 * the frame.
 */
package zalriza;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/** Overview image of a table's colored cells, with the visible part framed
* */
public class TablePaintView extends JPanel implements ComponentListener, ChangeListener {
  JTableTpl m_table = null;
  int m_iTableWidth, m_iTableHeight;
  JViewport m_viewPort;
  Dimension m_panelSize;
  /**
   * Share of the table's width and height that the viewport shows, e.g. a 400 px viewport over a
   * 1600 px table gives 0.25; multiplied by the panel size this is the frame size.
   */
  float m_rX, m_rY; // Ratios length viewport/panelSize
  Rectangle m_rectVisible;
  /**
   * Cached overview image; null means paintComponent must rebuild it.
   */
  Image m_img;
  /**
   * Set by column move and margin events while the user drags in the header and cleared on mouse
   * release, so the overview is recomputed once per gesture rather than on each event.
   */
  boolean m_bDragRunning = false, m_bResizeColRunning = false;

  public TablePaintView(){
     m_iTableWidth = m_iTableHeight = 0;
     m_img = null;
     m_rX = m_rY = 0;
     m_viewPort = null;
     m_panelSize = null;
     m_rectVisible = null;
     // Add listener
     addMouseListener(new MouseAdapter() {
       public void mouseClicked(MouseEvent evt) {
         if(m_rectVisible==null) return;
         Point p = evt.getPoint();
         // Shifts the click by half the frame so the clicked point ends up at the frame's center
         // rather than its corner.
         p.x -= m_rectVisible.width/2;
         p.y -= m_rectVisible.height/2;
         // Scales from panel pixels to table pixels; the product is computed in int before the
         // float store. E.g. a 200 px wide panel, a 1600 px table, a click at x 100 and a frame
         // width of 50 give p.x 75 and pX 600.
         float pY = p.y * m_table.getHeight()/m_panelSize.height,
               pX = p.x * m_table.getWidth()/m_panelSize.width;
         Rectangle r = new Rectangle((int)pX, (int)pY, m_viewPort.getWidth(), m_viewPort.getHeight());
         // A viewport-sized rectangle at that point makes the scroll pane bring that area into
         // view.
         m_table.scrollRectToVisible(r);
       }
     });
  }

  /**
  * Defines this component's table
  * @param table JTable
  * @param scrollpane JTable's scroll pane
  */
  public void setToTable(JTableTpl table, JScrollPane scrollpane){
     m_table = (JTableTpl)table;
     m_viewPort = scrollpane.getViewport();
     m_viewPort.addChangeListener(this);
     m_table.addComponentListener(this);
     // Model changes are skipped while the table reports a group change of values in progress.
     m_table.getModel().addTableModelListener(new TableModelListener() {
       public void tableChanged(TableModelEvent e) {
         if(!m_table.isGroupChangingValues()){
           resize();
           showGraph();
         }
       }
     });

     // Drag'n'drop listener
     m_table.getTableHeader().addMouseListener(new MouseAdapter() {
       public void mouseReleased(MouseEvent e) {
         if(m_bDragRunning || m_bResizeColRunning){
           resize();
           showGraph();
         }
         // End drag'n'drop
         m_bDragRunning = false;
         m_bResizeColRunning = false;
       }
     });

     TableColumnModelListener tableColumnModelListener= new TableColumnModelListener() {

       int lastFrom = 0, lastTo = 0;
       // Recomputes only when the from/to indexes differ from the last add or remove event, so a
       // repeated event with the same indexes does nothing.
       private void verifyChange(int from, int to, String sEvt){
         if( from!=lastFrom || to!=lastTo) {
           lastFrom = from;
           lastTo = to;
           resize();
           showGraph();
         }
       }

       public void columnAdded(TableColumnModelEvent e) {
         verifyChange(e.getFromIndex(), e.getToIndex(), "coladd");
       }
       public void columnRemoved(TableColumnModelEvent e) {
         verifyChange(e.getFromIndex(), e.getToIndex(), "coldel");
       }
       // Moves and margin changes only raise flags; the header's mouse listener does the recompute
       // on release.
       public void columnMoved(TableColumnModelEvent e) { m_bDragRunning = true; }
       public void columnMarginChanged(ChangeEvent e) { m_bResizeColRunning = true; }
       public void columnSelectionChanged(ListSelectionEvent e) { }
     };
     m_table.getColumnModel().addColumnModelListener(tableColumnModelListener);
  }

  /** Define this component as the listener of the fixed cols table
   * @param tblFixed fixed columns table
   */
  public void addListenerToFixedCol(JTable tblFixed){
    if(tblFixed!=null){
      // Any change to the fixed-column table's model recomputes, with no group-change check.
      tblFixed.getModel().addTableModelListener(new TableModelListener() {
        public void tableChanged(TableModelEvent e) {
          resize();
          showGraph();
        }
      });
    }
  }

  // Resize component
  private void resize(){
     // avoid resize when invisible
     if(!isVisible()) return;
     if(m_table==null) return;
     m_panelSize = this.getSize();
     // Dropping the image forces paintComponent to redraw it at the new sizes.
     m_img = null;
     // Get table's size
     m_iTableWidth = m_table.getWidth();
     m_iTableHeight = m_table.getHeight();
     // Get Ratios length viewport/panelSize
     m_rX = m_viewPort.getWidth() / (float)m_iTableWidth;
     m_rY = m_viewPort.getHeight() / (float)m_iTableHeight;
  }

  // Calculate the rectangle of the visible part
  private void showGraph(){
     if(!isVisible()) return;
     // Needs resize to have run and a nonzero table height.
     if(m_panelSize==null || m_iTableHeight==0) return;
     Point pe = m_viewPort.getViewPosition();
     // Maps the view position into panel pixels, e.g. a 200 px panel, a 1600 px table and view x
     // 800 give a frame starting at x 100.
     int iStartX = m_panelSize.width * pe.x/m_iTableWidth,
         iStartY = m_panelSize.height * pe.y/m_iTableHeight;
     m_rectVisible = new Rectangle(iStartX, iStartY, (int)(m_rX * m_panelSize.width), (int)(m_rY * m_panelSize.height));
     this.repaint();
  }

  public void paintComponent(Graphics g) {
      super.paintComponent(g);
      // On the first paint the sizes are still unknown: they are computed here, showGraph's
      // repaint draws again, and this pass paints only the background.
      if(m_panelSize==null){
        resize();
        showGraph();
        return;
      }
  	  if(m_img==null){
         // Create image
         Color [][] cellsOri = m_table.getColorCells();
     	 Color [] colsOri = m_table.getColorCols();
  	   	 // check if there are colored cols or cells
  	   	 if(cellsOri==null && colsOri==null) return;

         // Color arrays are indexed by column, then row. The first iFixed slots belong to the
         // fixed-column table and are copied in place. Each later slot i takes the entry at the
         // model index of view column i - iFixed, so moved columns keep their colors.
         Color [][] cells = null;
         Color [] cols = null;
         // Try to handle fixed columns
         int iFixed = m_table.getNbFixedCols();
         // Map fixed/model data to view column order
         if(cellsOri!=null){
           cells = new Color[cellsOri.length][cellsOri[0].length];
           for(int i=0;i<cells.length;i++){
             if(i<iFixed) cells[i] = cellsOri[i];
             else cells[i] = cellsOri[m_table.convertColumnIndexToModel(i - iFixed)];
           }
         }
         if(colsOri!=null){
           cols = new Color[colsOri.length];
           for(int i=0;i<cols.length;i++){
             if(i<iFixed) cols[i] = colsOri[i];
             else cols[i] = colsOri[m_table.convertColumnIndexToModel(i - iFixed)];
           }
         }
         // The scale leaves one pixel on each side for the black border; the image is drawn at
         // (1,1) inside it.
         float rX = (m_panelSize.width-2) / (float)m_iTableWidth,
  	           rY = (m_panelSize.height-2) / (float)m_iTableHeight;
         BufferedImage img = new BufferedImage(m_panelSize.width-2, m_panelSize.height-2, BufferedImage.TYPE_INT_RGB);
         Graphics gImg = img.getGraphics();
         gImg.setColor(Color.gray);
         gImg.fillRect(0,0,m_panelSize.width,m_panelSize.height);
         for(int i=0;i<m_table.getRowCount();i++)
         for(int j=0;j<m_table.getColumnCount();j++){
           // A cell's own color wins; otherwise its column's color is used, and cells with neither
           // stay gray.
           Color c = cells!=null ? cells[j + iFixed][i] : null;
           if(c==null && cols!=null) c = cols[j + iFixed];
           if(c!=null){
        	 Rectangle r = m_table.getCellRect(i,j, true);
        	 gImg.setColor(c);
             // Width and height are kept at least one pixel, so cells that shrink below a pixel
             // when scaled still show.
             int w = (int)(r.width * rX),
                 h = (int)(r.height * rY);
        	 gImg.fillRect((int)(r.x * rX)
                    ,(int)(r.y * rY)
                    ,w<1 ? 1 : w
                    ,h<1 ? 1 : h);
           }
         }
         m_img = img;
      }
      g.drawImage(m_img, 1, 1, null );
      g.setColor(Color.black);
      g.drawRect(0, 0, m_panelSize.width-1, m_panelSize.height-1);
      g.setColor(Color.WHITE);
      // The frame is drawn over the cached image on every paint, so scrolling needs no rebuild.
      if(m_rectVisible!=null)
        g.drawRect(m_rectVisible.x, m_rectVisible.y, m_rectVisible.width, m_rectVisible.height);
    }
  public void componentHidden(ComponentEvent evt) { }
  public void componentMoved(ComponentEvent evt) { }
  public void componentShown(ComponentEvent evt) { }
  /**
   * Registered on the table, so this runs when the table changes size.
   */
  public void componentResized(ComponentEvent evt) {
      resize();
      showGraph();
  }
  /**
   * Viewport scrolls only move the frame; the image is kept.
   */
  public void stateChanged(ChangeEvent e) { showGraph(); }
}
