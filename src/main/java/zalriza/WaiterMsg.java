/*
 * Borderless 200 by 70 window, centered on screen, showing a centered wait label; start shows and
 * raises it, and stop only hides it.
 */
package zalriza;

import javax.swing.JLabel;
import javax.swing.JWindow;

public class WaiterMsg extends JWindow {
  int m_iWidth = 200,
    m_iHeight = 70;

  public WaiterMsg(){
    setSize(m_iWidth, m_iHeight);
    getContentPane().setBackground(Globals.d_colBackground);
    JLabel l = new JLabel(Libs.name(3, 0));
    l.setHorizontalAlignment(JLabel.CENTER);
    getContentPane().add(l);
    setLocationRelativeTo(null);
  }

  public void start(){ setVisible(true); toFront(); }
  public void stop(){ setVisible(false); }
}
