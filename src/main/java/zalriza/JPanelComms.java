/*
 * Builds a Swing panel that places itself in the center of a given parent container and shows a
 * comms table with add and delete buttons above it. All table work goes to the JTableComms
 * instance created in initComponents, cast back from the JTable field at each use. showCommsFor
 * records the clients table and fills the comms table for an object, loading a OneClient's default
 * comms first. Deleting rows then asks that recorded clients table to refresh its selected item.
 * Read-only mode hides both buttons and passes the flag on to the table.
 */
package zalriza;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class JPanelComms extends JPanel {

    private JButton btnAddComm;
    private JButton btnDelComm;
    private JScrollPane jScrollPane2;
    private JTable lstComms;
    JTableClients m_lstClients;

    /**
     * initComponents must run first, because the table init and setReadOnly both use the
     * components it creates. m_lstClients stays null until showCommsFor is called, so deletions
     * refresh nothing before then.
     */
    public JPanelComms( JPanel parent, boolean bReadOnly ) {
        initComponents();

        m_lstClients = null;
        ((JTableComms)lstComms).init(true, true, false );

        // The parent's layout is replaced with BorderLayout, so this panel fills the parent's
        // center.
        parent.setLayout( new BorderLayout());

        parent.add( this, BorderLayout.CENTER );

        this.setReadOnly(bReadOnly);
    }

    public void showPaymentInfo( boolean bShow ) {
        ((JTableComms)lstComms).init(true, true, true );
    }

    /**
     * The buttons are hidden rather than disabled, so a read-only panel shows only the table.
     */
    public void setReadOnly( boolean bReadOnly ){
         btnAddComm.setVisible(!bReadOnly);
         btnDelComm.setVisible(!bReadOnly);
         ((JTableComms)lstComms).setReadOnly(bReadOnly);
    }

    public void refreshSelectedClient() {
        if(m_lstClients!=null) {
            m_lstClients.refreshSelectedItem();
        }
    }

    private void initComponents() {
        jScrollPane2 = new javax.swing.JScrollPane();
        // The table is created as a JTableComms and is given its scroll pane and this panel, which
        // is why every later call casts lstComms.
        lstComms = new zalriza.JTableComms(jScrollPane2, this);
        btnAddComm = new javax.swing.JButton();
        btnDelComm = new javax.swing.JButton();
        
        // The border title and both button labels come from the application's resource map for
        // this class.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(zalriza.ZalriZaApp.class).getContext().getResourceMap(JPanelComms.class);
        setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("Form.border.title"))); // NOI18N
        setName("Form"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        lstComms.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        lstComms.setName("lstComms"); // NOI18N
        jScrollPane2.setViewportView(lstComms);
        
        btnAddComm.setText(resourceMap.getString("btnAddComm.text")); // NOI18N
        btnAddComm.setName("btnAddComm"); // NOI18N
        btnAddComm.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
                btnAddCommActionPerformed(e);
            }
        });

        btnDelComm.setText(resourceMap.getString("btnDelComm.text")); // NOI18N
        btnDelComm.setName("btnDelComm"); // NOI18N
        btnDelComm.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
                btnDelCommActionPerformed(e);
            }
        });

        // The buttons sit in a row at the top, and the scroll pane below them takes all remaining
        // width and height because its maximum size is Short.MAX_VALUE.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnAddComm)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnDelComm)
                .addContainerGap(201, Short.MAX_VALUE))
            .addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnAddComm)
                    .addComponent(btnDelComm))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 71, Short.MAX_VALUE))
        );
    }
    private void btnAddCommActionPerformed(java.awt.event.ActionEvent evt) {
        ((JTableComms)lstComms).insertNewItem();
    }

    /**
     * Passes null for both arguments of fill, where showCommsFor passes the shown object and null.
     */
    public void reset(){
        ((JTableComms)lstComms).fill( null, null );
    }

    public ArrayList<OneComm> getComms(){
        return ((JTableComms)lstComms).getComms();
    }

    private void btnDelCommActionPerformed(ActionEvent evt) {
        // Rows are deleted from the last selected one, so that each deleteAt leaves the indices of
        // the rows still to delete unchanged.
        int[] items = this.lstComms.getSelectedRows();
        // For example, with selected rows {1, 3} this deletes row 3 and then row 1; going upward
        // instead would shift row 3 to index 2 after row 1 is removed.
        for( int i=items.length-1; i>=0; --i) {
            ((JTableComms)lstComms).deleteAt( items[i] );
        }

        // This does nothing if no clients table has been recorded by showCommsFor.
        refreshSelectedClient();
    }

    /**
     * The clients table is stored even when null, which replaces any earlier one and turns off
     * later refreshes.
     */
    public void showCommsFor( Object obj, JTableClients lstClients ) {
        m_lstClients = lstClients;
        // Only OneClient objects have their default comms loaded; any other object is passed to
        // fill unchanged.
        if(obj!=null && obj instanceof OneClient){
            ((OneClient)obj).loadDefaultComms();
        }
        ((JTableComms)lstComms).fill( obj, null );
    }
}
