/*
 * Shows a right-click popup with a single menu item that asks the owning EasyDeclareFixedView to
 * duplicate its selected title through copySelTitle.
 */
package zalriza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class JPopupRClickTitles extends JPopupMenu {

    /**
     * This view is kept so the menu item's listener can call it later.
     */
    EasyDeclareFixedView m_parent;
    
    public JPopupRClickTitles(EasyDeclareFixedView parent) {
        m_parent = parent;
        JMenuItem menuItem = new JMenuItem("Dupliquer ce titre");
        menuItem.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_parent.copySelTitle();
            }
        });
        add(menuItem);
    }

}
