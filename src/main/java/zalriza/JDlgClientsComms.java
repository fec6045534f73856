/*
 * Shows a modal dialog that lists the clients of the current Globals.ExternCltId. The list is read
 * from the database once, and a search box refilters it. Below the list, a panel shows the default
 * comms of the single selected client. Add inserts a blank row only when no row with code 0 is
 * already in the table. Delete asks for confirmation, skips clients referenced by an invoice, and
 * removes the others from the database and the table. Validate stores the one selected client in
 * m_result and disposes the dialog, so a caller of a modal dialog reads m_result after setVisible
 * returns.
 */
package zalriza;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JOptionPane;

public class JDlgClientsComms extends javax.swing.JDialog {

    /**
     * Stays null from the constructor until Validate succeeds with exactly one row selected, so
     * closing the window any other way leaves it null for the caller.
     */
    OneClient m_result;
    /**
     * Full client list loaded once in the constructor. The table holds this same vector, so the
     * clients added or deleted in the table are in it when the search filter refills the table.
     */
    Vector <OneClient> vClts;
    /**
     * Wraps panelComms. showCommsForSelItem drives it, either resetting it or pointing it at the
     * selected client together with the table.
     */
    JPanelComms m_panelDefComms;
    /**
     * When true, showCommsForSelItem never lifts the panel's read-only state. When false, the
     * panel becomes editable only while exactly one row is selected.
     */
    boolean m_bCommsReadOnly;
    /**
     * Creates new form JDlgClientsComms
     */
    public JDlgClientsComms(java.awt.Frame parent, boolean modal, boolean bCommsReadOnly) {
        // initComponents must run first, because lstClients, txtSearchClt and panelComms stay null
        // until it creates them and the lines below use all three.
        super(parent, modal);
        initComponents();

        m_bCommsReadOnly = bCommsReadOnly;
        
        ((JTableClients)lstClients).init(true, true);
        // On a query failure or exception, loadClients shows a message and returns an empty or
        // partial vector, so the dialog still opens with whatever rows were read.
        vClts = loadClients();
        ((JTableClients)lstClients).fill (vClts, null);
        // Built after the table is filled. No row is selected yet, so nothing calls showCommsFor
        // on it until the first mouse or key release in the table.
        m_panelDefComms = new JPanelComms(panelComms, true);
        
        m_result = null;
        
        // Centering uses the size already set by the pack at the end of initComponents. The
        // following pack resizes without moving, so a size change can leave the dialog slightly
        // off center.
        setLocationRelativeTo(null);
        pack();
        
        // Puts the caret in the search box, so typing starts filtering at once. The request only
        // takes effect once the dialog is actually shown.
        txtSearchClt.requestFocusInWindow();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel3 = new javax.swing.JPanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        panelClients = new javax.swing.JPanel();
        btnValidate = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        txtSearchClt = new javax.swing.JTextField();
        btnAddClient = new javax.swing.JButton();
        btnDelClient = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        lstClients = new JTableClients(jScrollPane1);
        panelComms = new javax.swing.JPanel();

        // Closing through the window frame disposes the dialog without touching m_result, which is
        // how a caller sees that nothing was chosen.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Title, texts and the panel colour all come from the resource map that the ZalriZaApp
        // application context keeps for this class.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(zalriza.ZalriZaApp.class).getContext().getResourceMap(JDlgClientsComms.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N

        jPanel3.setBackground(resourceMap.getColor("jPanel3.background")); // NOI18N
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                jPanel3ComponentResized(evt);
            }
            public void componentShown(java.awt.event.ComponentEvent evt) {
                jPanel3ComponentShown(evt);
            }
        });

        jSplitPane1.setDividerLocation(350);
        // With a vertical split, the clients panel is the top half and panelComms the bottom half;
        // the divider starts 350 pixels from the top.
        jSplitPane1.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        panelClients.setName("panelClients"); // NOI18N

        btnValidate.setText(resourceMap.getString("btnValidate.text")); // NOI18N
        btnValidate.setName("btnValidate"); // NOI18N
        btnValidate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnValidateActionPerformed(evt);
            }
        });

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        txtSearchClt.setText(resourceMap.getString("txtSearchClt.text")); // NOI18N
        txtSearchClt.setName("txtSearchClt"); // NOI18N
        // Listening on key release means the field text already includes the typed or deleted
        // character when the table is refilled.
        txtSearchClt.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtSearchCltKeyReleased(evt);
            }
        });

        btnAddClient.setText(resourceMap.getString("btnAddClient.text")); // NOI18N
        btnAddClient.setName("btnAddClient"); // NOI18N
        btnAddClient.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddClientActionPerformed(evt);
            }
        });

        btnDelClient.setText(resourceMap.getString("btnDelClient.text")); // NOI18N
        btnDelClient.setName("btnDelClient"); // NOI18N
        btnDelClient.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDelClientActionPerformed(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        lstClients.setModel(new javax.swing.table.DefaultTableModel(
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
        lstClients.setName("lstClients"); // NOI18N
        // Both mouse and key releases refresh the comms panel, so selection changes made by
        // clicking or with the arrow keys both update it.
        lstClients.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                lstClientsMouseReleased(evt);
            }
        });
        lstClients.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                lstClientsKeyReleased(evt);
            }
        });
        jScrollPane1.setViewportView(lstClients);

        org.jdesktop.layout.GroupLayout panelClientsLayout = new org.jdesktop.layout.GroupLayout(panelClients);
        panelClients.setLayout(panelClientsLayout);
        panelClientsLayout.setHorizontalGroup(
            panelClientsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelClientsLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelClientsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 709, Short.MAX_VALUE)
                    .add(panelClientsLayout.createSequentialGroup()
                        .add(panelClientsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, btnValidate, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, panelClientsLayout.createSequentialGroup()
                                .add(btnAddClient)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(btnDelClient)))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel1)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtSearchClt, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 195, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        panelClientsLayout.setVerticalGroup(
            panelClientsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelClientsLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelClientsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnValidate)
                    .add(jLabel1)
                    .add(txtSearchClt, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(11, 11, 11)
                .add(panelClientsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnAddClient)
                    .add(btnDelClient))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
                .addContainerGap())
        );

        jSplitPane1.setTopComponent(panelClients);

        panelComms.setName("panelComms"); // NOI18N

        org.jdesktop.layout.GroupLayout panelCommsLayout = new org.jdesktop.layout.GroupLayout(panelComms);
        panelComms.setLayout(panelCommsLayout);
        panelCommsLayout.setHorizontalGroup(
            panelCommsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 733, Short.MAX_VALUE)
        );
        panelCommsLayout.setVerticalGroup(
            panelCommsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 193, Short.MAX_VALUE)
        );

        // In a vertical split the right component is the bottom one, so the comms panel sits under
        // the client list.
        jSplitPane1.setRightComponent(panelComms);

        org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jSplitPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 735, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jSplitPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 549, Short.MAX_VALUE)
                .addContainerGap())
        );

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 759, Short.MAX_VALUE)
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 575, Short.MAX_VALUE)
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs one grouped query. Each client of the current ExternCltId is left-joined to its default
     * comms links and their rows, so a client with no link still appears once, with the names of
     * any linked rows aggregated into one string. The getter indexes below follow the SELECT
     * order. Adding or moving a column means renumbering every later getter and the GROUP BY list.
     */
    private Vector <OneClient> loadClients (){
        Vector <OneClient> vC = new Vector<>();
        
        try {
            MyHttpSQL oSQL = new MyHttpSQL(1, false);
                
            // The schema prefix fills the three table names in order, and the last %d restricts
            // the clients to Globals.ExternCltId.
            String strSQL = String.format("SELECT c.code,c.appel,c.nom,c.adresse,c.adr,c.zip,c.ville,c.pays,"+
                                        "c.appel_compl,c.code_pays,c.code_compta,c.mail,c.phone,c.sage_export,"+
                                        "string_agg(concat(r.lname,[nst] [nst],r.fname),[nst] / [nst]),c.num_tva,c.siret,c.comments "+
                                        "FROM %sinvoices_clients c "+
                                        "LEFT JOIN %sinvoices_clients_def_comms dc on dc.code_client=c.code "+
                                        "LEFT JOIN %snst_rowns r on r.code=dc.code_rown "+
                                        "WHERE code_clt_web=%d GROUP BY c.code,c.appel,c.nom,c.adresse,c.adr,c.zip,c.ville,c.pays,"+
                                        "c.appel_compl,c.code_pays,c.code_compta,c.mail,c.phone,c.sage_export,c.num_tva,c.siret,c.comments ",
                                        Globals.m_schema, Globals.m_schema, Globals.m_schema, Globals.ExternCltId); 
            // A false return shows the first message and leaves the vector empty; close is still
            // reached.
            if (!oSQL.executeQuery(strSQL))
                MyMsg.showMsg(this, "Error loading clients(1)...");
            else {
                while (oSQL.m_rs.next()){
                    OneClient c = new OneClient();
                    c.lCode = oSQL.m_rs.getLong(1);
                    c.strAppel = oSQL.getOnlyString(2);
                    c.strName = oSQL.getOnlyString(3);
                    c.strAdresse = oSQL.getOnlyString(4);
                    c.strAdr = oSQL.getOnlyString(5);
                    c.strZip = oSQL.getOnlyString(6);
                    c.strVille = oSQL.getOnlyString(7);
                    c.strPays = oSQL.getOnlyString(8);
                    c.strAppelComp = oSQL.getOnlyString(9);
                    c.lCodePays = oSQL.m_rs.getLong(10);
                    c.strCodeCompta = oSQL.getOnlyString(11);
                    c.strMail = oSQL.getOnlyString(12);
                    c.strPhone = oSQL.getOnlyString(13);
                    c.strDateExportSage = oSQL.getOnlyString(14);
                    // Column 15 is the aggregated names of the linked rows, kept in sTmp rather
                    // than in a named field.
                    c.sTmp = oSQL.getOnlyString(15);
                    c.strNumTva = oSQL.getOnlyString(16);
                    c.strSiret = oSQL.getOnlyString(17);
                    c.strComments = oSQL.getOnlyString(18);

                    vC.add(c);
                }
            }
            oSQL.close();
        } catch (Exception e){
            MyMsg.showMsg(this, "Error loading clients(2)...");
        }
        
        return (vC);
    }
    
    /**
     * Allows only one unsaved row at a time, treating a code of 0 as not yet stored. For example,
     * with rows coded 12 and 0, the loop stops at i=1 and no new row is inserted.
     */
    private void btnAddClientActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAddClientActionPerformed
        boolean bOneFree = false;
        
        for (int i=0; !bOneFree && i<lstClients.getRowCount(); i++){
            OneClient c = ((JTableClients)lstClients).getItemAt(i);
            if (c.lCode==0) bOneFree = true;
        }
        
        if (!bOneFree)
            ((JTableClients)lstClients).insertNewItem();
    }//GEN-LAST:event_btnAddClientActionPerformed

    private void btnDelClientActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDelClientActionPerformed
        // getSelectedRows yields ascending row indexes, which the backward loop below relies on.
        int[] items = lstClients.getSelectedRows();
        if (items.length<=0){
            MyMsg.showMsg(this, "No client selected");
            return;
        }
        // The wording of the confirmation depends on how many rows are selected. Answering no
        // returns before anything is deleted.
        if (items.length==1 && !MyMsg.askMsg(this, "Are you sure to want to delete this client ?"))
            return;
        if (items.length>1 && !MyMsg.askMsg(this, "Are you sure to want to delete these clients ?"))
            return;
        
        boolean bSomeErr = false;
        // Goes from the last selected row to the first, so removing a row never shifts the indexes
        // still to be processed. With rows 2 and 5 selected, deleting 5 first keeps 2 valid;
        // deleting 2 first would move the old row 5 to 4.
        for (int i=items.length-1; i>=0; i--){
            OneClient c = ((JTableClients)lstClients).getItemAt(items[i]);
            // A client used in an invoice is only flagged and stays in the table. When
            // deleteClient fails, it shows its own message and the row also stays.
            if (existInvoiceWithClt(c.lCode))
                bSomeErr = true;
            else if (deleteClient(this, c))
                ((JTableClients)lstClients).deleteAt(items[i]);
        }
        // One combined message after the loop, however many selected clients were refused.
        if (bSomeErr)
            MyMsg.showMsg(this, "Clients already used in some invoices can't be deleted");
        
    }//GEN-LAST:event_btnDelClientActionPerformed

    /**
     * Deletes a single client row, matched on both ExternCltId and the client code. It returns
     * true only when executeUpdate reports success; any failure is shown on parent. It needs no
     * dialog state, which is why it can be static.
     */
    static boolean deleteClient(java.awt.Component parent, OneClient clt) {
        MyHttpSQL oSQL = new MyHttpSQL(1, false);
        boolean bRes = false;
        
        try {
            String strSQL = String.format("DELETE FROM %sinvoices_clients WHERE code_clt_web=%d AND code=%d",
                                        Globals.m_schema, Globals.ExternCltId, clt.lCode);
            if (!oSQL.executeUpdate(strSQL))
                throw (new Exception("deletion failed..."));

            bRes = true;
        }catch (Exception e){
            MyMsg.showMsg(parent, "Error "+e.getMessage());
        }
        
        // Placed after the try/catch, so the connection is closed whether the delete succeeded or
        // not.
        oSQL.close();
        
        return (bRes);
    }
    
    /**
     * Starts from true and returns false only when the query runs and finds no invoice row for
     * this client. A failed query or any exception keeps true, so on error the client counts as in
     * use and is not deleted.
     */
    static boolean existInvoiceWithClt (long lCode){
        boolean bRes = true;
        
        MyHttpSQL oSQL = new MyHttpSQL(1, false);
        
        try {
            if (oSQL.executeQuery(String.format("select code from %sinvoices where code_clt=%d and code_invoice_clt=%d", 
                                        Globals.m_schema, Globals.ExternCltId, lCode))){
                // Only the first row matters; one invoice is enough to block deletion.
                if (!oSQL.m_rs.next()) bRes = false;
            }
        }catch (Exception e){    }
        oSQL.close();
        
        return (bRes);
    }
    
    private void jPanel3ComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_jPanel3ComponentResized
        
    }//GEN-LAST:event_jPanel3ComponentResized

    private void jPanel3ComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_jPanel3ComponentShown

    }//GEN-LAST:event_jPanel3ComponentShown

    /**
     * Requires exactly one selected row. Zero or several rows show a message and keep the dialog
     * open. The result is set before dispose, so it is ready when a modal setVisible returns to
     * the caller.
     */
    private void btnValidateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnValidateActionPerformed
        int[] items = lstClients.getSelectedRows();
        if (items.length!=1){
            JOptionPane.showMessageDialog(this, "Select only one client");
            return;
        }
        m_result = ((JTableClients)lstClients).getItemAt(items[0]);
        dispose();
    }//GEN-LAST:event_btnValidateActionPerformed

    /**
     * Each refill starts from the full vClts with the trimmed search text, not from the rows
     * currently shown.
     */
    private void txtSearchCltKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSearchCltKeyReleased
        ((JTableClients)lstClients).fill (vClts, txtSearchClt.getText().trim());
    }//GEN-LAST:event_txtSearchCltKeyReleased

    private void lstClientsKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_lstClientsKeyReleased
        showCommsForSelItem();
    }//GEN-LAST:event_lstClientsKeyReleased

    private void lstClientsMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lstClientsMouseReleased
        showCommsForSelItem();
    }//GEN-LAST:event_lstClientsMouseReleased

    /**
     * With zero or several rows selected, the panel is cleared and locked. With one row, it shows
     * that client and receives the table as well. The panel is unlocked only for dialogs not
     * opened read-only.
     */
    private void showCommsForSelItem(){
        int[] items = lstClients.getSelectedRows();
        if (items.length!=1){
            m_panelDefComms.reset();
            m_panelDefComms.setReadOnly(true);
            return;
        }

        if (!m_bCommsReadOnly)
            m_panelDefComms.setReadOnly(false);
        
        OneClient c = ((JTableClients)lstClients).getItemAt(items[0]);
        m_panelDefComms.showCommsFor(c, (JTableClients)lstClients);
    }

    /**
     * Climbs the parent chain, starting above the dialog itself, until it reaches a Frame; for a
     * window, the parent is its owner. It returns the first Frame found.
     */
    Frame getDlgFrame(){
        java.awt.Component c = this;
        
        do{
            c = c.getParent();
        } while(!(c instanceof java.awt.Frame));
           
        return ((java.awt.Frame)c);
    }
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds the dialog on the event dispatch thread with a throwaway JFrame owner and
        // editable comms. Closing the window ends the whole JVM.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                JDlgClientsComms dialog = new JDlgClientsComms(new javax.swing.JFrame(), true, false);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAddClient;
    private javax.swing.JButton btnDelClient;
    private javax.swing.JButton btnValidate;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSplitPane jSplitPane1;
    /**
     * Declared as JTable but created as JTableClients in initComponents, which is why every use
     * here casts it.
     */
    private javax.swing.JTable lstClients;
    private javax.swing.JPanel panelClients;
    private javax.swing.JPanel panelComms;
    private javax.swing.JTextField txtSearchClt;
    // End of variables declaration//GEN-END:variables
}
