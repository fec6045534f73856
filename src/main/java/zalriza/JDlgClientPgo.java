/*
 * Lets the user pick, add, delete and re-address the invoice clients of Globals.ExternCltId. The
 * constructor reads them once into vClts and fills the JTableClientsPgo; on each key release the
 * search field refills the table from vClts. Each handler here that can change the selection calls
 * showAddressForSelItem, which enables the address editor and its save button only for a single
 * selected row. Deletion checks JDlgClientsComms for invoices first, and address saves go through
 * the table. Valider stores the one selected client in m_result and disposes; any other way of
 * closing leaves it null.
 */
package zalriza;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Invoice client picker of the PGO panel: JTableClientsPgo (code compta, appellation, nom, pays)
 * with search, add, delete, and a multi-line editor for the address, which the table shows
 * read-only. m_result holds the chosen client, or stays null if closed without validating.
 */
public class JDlgClientPgo extends javax.swing.JDialog {

    /**
     * Set only in btnValidateActionPerformed before dispose; the constructor resets it after the
     * table is filled.
     */
    OneClient m_result;
    /**
     * Full client list loaded once in the constructor; the search filter refills the table from it.
     */
    Vector <OneClient> vClts;

    /**
     * Order matters: initComponents creates lstClients, which init and fill then use, and the
     * address editor is set up only once the table holds its rows.
     */
    public JDlgClientPgo(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        ((JTableClientsPgo)lstClients).init(true, true);
        // Read once; later searches reuse this list rather than querying again.
        vClts = loadClients();
        ((JTableClientsPgo)lstClients).fill (vClts, null);

        m_result = null;
        // Brings the editor and the save button into line with the freshly filled table before the
        // dialog is shown.
        showAddressForSelItem();

        // Packed again after the table fill, then centred on the screen, since null is passed as
        // the reference component.
        pack();
        setLocationRelativeTo(null);

        // Focus goes to the search field so that typing filters straight away.
        txtSearchClt.requestFocusInWindow();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel3 = new javax.swing.JPanel();
        btnValidate = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        txtSearchClt = new javax.swing.JTextField();
        btnAddClient = new javax.swing.JButton();
        btnDelClient = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        // Built with this dialog and its scroll pane, before setViewportView below attaches it.
        lstClients = new JTableClientsPgo(this, jScrollPane1);
        jLabel2 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtAdresse = new javax.swing.JTextArea();
        btnSetAddress = new javax.swing.JButton();

        // A window close disposes the dialog without setting m_result, which stays null for the
        // caller.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Clients"); // NOI18N
        setName("Form"); // NOI18N

        jPanel3.setBackground(OneColor.m_colBak);
        jPanel3.setName("jPanel3"); // NOI18N

        btnValidate.setText("Valider"); // NOI18N
        btnValidate.setName("btnValidate"); // NOI18N
        btnValidate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnValidateActionPerformed(evt);
            }
        });

        jLabel1.setText("Rechercher:"); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        txtSearchClt.setName("txtSearchClt"); // NOI18N
        txtSearchClt.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtSearchCltKeyReleased(evt);
            }
        });

        btnAddClient.setText("Ajouter"); // NOI18N
        btnAddClient.setName("btnAddClient"); // NOI18N
        btnAddClient.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddClientActionPerformed(evt);
            }
        });

        btnDelClient.setText("Supprimer"); // NOI18N
        btnDelClient.setName("btnDelClient"); // NOI18N
        btnDelClient.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDelClientActionPerformed(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        lstClients.setName("lstClients"); // NOI18N
        // Mouse and key releases on the table both refresh the address editor, covering clicks as
        // well as arrow-key moves of the selection.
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

        jLabel2.setText("Adresse du client sélectionné:"); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        txtAdresse.setColumns(40);
        txtAdresse.setRows(4);
        txtAdresse.setName("txtAdresse"); // NOI18N
        jScrollPane2.setViewportView(txtAdresse);

        btnSetAddress.setText("Enregistrer l'adresse"); // NOI18N
        btnSetAddress.setName("btnSetAddress"); // NOI18N
        btnSetAddress.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSetAddressActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 735, Short.MAX_VALUE)
                    .add(jPanel3Layout.createSequentialGroup()
                        .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, btnValidate, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel3Layout.createSequentialGroup()
                                .add(btnAddClient)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(btnDelClient)))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel1)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtSearchClt, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 195, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jLabel2)
                    .add(jPanel3Layout.createSequentialGroup()
                        .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnSetAddress)))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnValidate)
                    .add(jLabel1)
                    .add(txtSearchClt, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(11, 11, 11)
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnAddClient)
                    .add(btnDelClient))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel2)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jScrollPane2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnSetAddress))
                .addContainerGap())
        );

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Loads every client of Globals.ExternCltId with the columns JTableClientsPgo shows and saves.
     */
    private Vector <OneClient> loadClients (){
        Vector <OneClient> vC = new Vector<>();

        try {
            // Globals.m_schema is pasted straight before invoices_clients with no dot added, so a
            // non-empty value must carry its own separator.
            String strSQL = String.format("SELECT code,appel,nom,adresse,code_pays,code_compta "+
                                        "FROM %sinvoices_clients WHERE code_clt_web=?", Globals.m_schema);
            PreparedStatement state = Globals.connect.createStatement().prepareStatement(strSQL);
            // Restricts the list to rows whose code_clt_web is Globals.ExternCltId.
            state.setInt(1, Globals.ExternCltId);
            ResultSet rs = state.executeQuery();
            while (rs.next()){
                OneClient c = new OneClient();
                // JDBC getInt returns 0 for SQL NULL, so a NULL code or code_pays arrives as 0;
                // for lCode, 0 is also the value btnAddClientActionPerformed treats as an unsaved
                // row.
                c.lCode = rs.getInt(1);
                c.strAppel = rs.getString(2);
                c.strName = rs.getString(3);
                c.strAdresse = rs.getString(4);
                c.lCodePays = rs.getInt(5);
                c.strCodeCompta = rs.getString(6);

                vC.add(c);
            }
            rs.close();
            state.close();
        } catch (Exception e){
            // Returns whatever rows were read before the error, possibly none, so the dialog still
            // opens.
            MyMsg.showMsg(this, "Error loading clients(2)...");
        }

        return (vC);
    }

    /**
     * Adds at most one unsaved row (lCode 0).
     */
    private void btnAddClientActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAddClientActionPerformed
        // Scans the rows currently in the table, which after a search are only the matching ones,
        // and stops at the first with lCode 0.
        boolean bOneFree = false;

        for (int i=0; !bOneFree && i<lstClients.getRowCount(); i++){
            OneClient c = ((JTableClientsPgo)lstClients).getItemAt(i);
            if (c.lCode==0) bOneFree = true;
        }

        if (!bOneFree)
            ((JTableClientsPgo)lstClients).insertNewItem();
    }//GEN-LAST:event_btnAddClientActionPerformed

    /**
     * Deletes the selected clients after one confirmation. Clients used by an invoice are skipped
     * and reported once at the end.
     */
    private void btnDelClientActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDelClientActionPerformed
        int[] items = lstClients.getSelectedRows();
        // With nothing selected, only a message is shown and no question is asked.
        if (items.length<=0){
            MyMsg.showMsg(this, "No client selected");
            return;
        }
        // The two questions differ only in wording by count; answering no to either returns before
        // anything is deleted.
        if (items.length==1 && !MyMsg.askMsg(this, "Are you sure to want to delete this client ?"))
            return;
        if (items.length>1 && !MyMsg.askMsg(this, "Are you sure to want to delete these clients ?"))
            return;

        // A flag only: skipped clients stay in the table and the loop goes on with the others.
        boolean bSomeErr = false;
        // from last to first, so deleteAt does not shift the rows still to process
        for (int i=items.length-1; i>=0; i--){
            OneClient c = ((JTableClientsPgo)lstClients).getItemAt(items[i]);
            // The invoice check runs first, so deleteClient is reached only for clients that no
            // invoice uses; deleteAt removes the row only when deleteClient returns true.
            if (JDlgClientsComms.existInvoiceWithClt(c.lCode))
                bSomeErr = true;
            else if (JDlgClientsComms.deleteClient(this, c))
                ((JTableClientsPgo)lstClients).deleteAt(items[i]);
        }
        if (bSomeErr)
            MyMsg.showMsg(this, "Clients already used in some invoices can't be deleted");
        // Deleting rows changes the selection, so the editor is reset to match.
        showAddressForSelItem();
    }//GEN-LAST:event_btnDelClientActionPerformed

    /**
     * Accepts exactly one selected row.
     */
    private void btnValidateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnValidateActionPerformed
        int[] items = lstClients.getSelectedRows();
        // Zero or several selected rows show a message and keep the dialog open with m_result
        // unchanged.
        if (items.length!=1){
            JOptionPane.showMessageDialog(this, "Select only one client");
            return;
        }
        // Returns the table's OneClient for that row, which can be a just-added row whose lCode is
        // still 0.
        m_result = ((JTableClientsPgo)lstClients).getItemAt(items[0]);
        dispose();
    }//GEN-LAST:event_btnValidateActionPerformed

    /**
     * Runs on every key release, including keys that leave the text unchanged, and refills from
     * the full vClts using the trimmed text as the filter. An empty field is passed as "", whereas
     * the constructor passes null.
     */
    private void txtSearchCltKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSearchCltKeyReleased
        ((JTableClientsPgo)lstClients).fill (vClts, txtSearchClt.getText().trim());
        // The refill can drop or change the selected rows, so the editor follows.
        showAddressForSelItem();
    }//GEN-LAST:event_txtSearchCltKeyReleased

    /**
     * Arrow and page keys move the selection without any mouse event, hence this second hook.
     */
    private void lstClientsKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_lstClientsKeyReleased
        showAddressForSelItem();
    }//GEN-LAST:event_lstClientsKeyReleased

    private void lstClientsMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lstClientsMouseReleased
        showAddressForSelItem();
    }//GEN-LAST:event_lstClientsMouseReleased

    /**
     * Writes the edited address into the selected row; the table saves the client.
     */
    private void btnSetAddressActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSetAddressActionPerformed
        // Checked here as well as in showAddressForSelItem; the text is trimmed, so leading and
        // trailing blank lines and spaces are not saved.
        int[] items = lstClients.getSelectedRows();
        if (items.length!=1){
            JOptionPane.showMessageDialog(this, "Select only one client");
            return;
        }
        ((JTableClientsPgo)lstClients).setAddress(txtAdresse.getText().trim(), items[0]);
    }//GEN-LAST:event_btnSetAddressActionPerformed

    /**
     * The address editor shows the address of a single selected client; otherwise it is empty
     * and disabled.
     */
    private void showAddressForSelItem(){
        // Called after each selection-changing action in this dialog; it is the only place that
        // enables or disables the editor and btnSetAddress.
        int[] items = lstClients.getSelectedRows();
        boolean bOne = (items.length==1);
        // Shows the stored strAdresse of the row, so text typed in the editor but not saved is
        // lost when the selection moves.
        txtAdresse.setText(bOne ? ((JTableClientsPgo)lstClients).getItemAt(items[0]).strAdresse : "");
        // The text and both enable flags follow the same bOne test, so editing and saving are open
        // together only for a single row.
        txtAdresse.setEnabled(bOne);
        btnSetAddress.setEnabled(bOne);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAddClient;
    private javax.swing.JButton btnDelClient;
    private javax.swing.JButton btnSetAddress;
    private javax.swing.JButton btnValidate;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTable lstClients;
    private javax.swing.JTextArea txtAdresse;
    private javax.swing.JTextField txtSearchClt;
    // End of variables declaration//GEN-END:variables
}
