/*
 * Lets the user choose one client record of the current external client from an editable table.
 * The constructor loads every row once through loadClients into vClts and fills the JTableClients;
 * each key release in the search field refills the table from vClts with the trimmed text as
 * filter. Ajouter inserts at most one blank row, and Supprimer removes selected rows through the
 * JDlgClientsComms helpers. Valider stores the single selected row in m_result and disposes the
 * dialog, so a caller reads m_result once the dialog is gone.
 */
package zalriza;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Invoice client picker of the current external client (JDlgClientsComms without the
 * commissions pane): search, add, delete, edit in the table, and Valider with one row selected.
 * m_result holds the chosen client, or stays null if the dialog was closed without validating.
 */
public class JDlgClients extends javax.swing.JDialog {

    /**
     * Package-visible so code in the same package can read it; only btnValidateActionPerformed
     * assigns a row to it.
     */
    OneClient m_result;
    /**
     * Full client list loaded once in the constructor; the search filter refills the table from it.
     */
    Vector <OneClient> vClts;

    /**
     * initComponents must run first because it creates lstClients as a JTableClients, which every
     * later cast relies on; the table is initialised before it is filled.
     */
    public JDlgClients(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        ((JTableClients)lstClients).init(true, true);
        // A failed query shows a message and returns an empty or partial vector, so the dialog
        // still opens with whatever rows were read.
        vClts = loadClients();
        ((JTableClients)lstClients).fill (vClts, null);

        m_result = null;

        // Packed again after the table is filled, and before centring, so setLocationRelativeTo
        // works from the final size.
        pack();
        // A null component centres the dialog on the screen.
        setLocationRelativeTo(null);

        // Only a focus request; it takes effect once the window is shown, so typing goes straight
        // to the search field.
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
        // The scroll pane is handed to the table constructor, and the field is still declared as
        // JTable, hence the casts elsewhere.
        lstClients = new JTableClients(jScrollPane1);

        // Closing with the window button disposes the dialog without touching m_result.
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
        // keyReleased is used because the field already holds the typed character at that point,
        // so the filter sees the current text.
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
        jScrollPane1.setViewportView(lstClients);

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
                        .add(txtSearchClt, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 195, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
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
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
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
     * Loads every client of Globals.ExternCltId, with all the columns JTableClients shows and
     * saves back (num_tva, siret and comments included, so a cell edit does not blank them).
     */
    private Vector <OneClient> loadClients (){
        Vector <OneClient> vC = new Vector<>();

        try {
            // The schema prefix is pasted into the table name, while the external client id is
            // bound as a parameter; the column order here fixes the indices 1 to 17 read below.
            String strSQL = String.format("SELECT code,appel,nom,adresse,adr,zip,ville,pays,"+
                                        "appel_compl,code_pays,code_compta,mail,phone,sage_export,"+
                                        "num_tva,siret,comments "+
                                        "FROM %sinvoices_clients WHERE code_clt_web=?", Globals.m_schema);
            PreparedStatement state = Globals.connect.createStatement().prepareStatement(strSQL);
            state.setInt(1, Globals.ExternCltId);
            ResultSet rs = state.executeQuery();
            while (rs.next()){
                OneClient c = new OneClient();
                c.lCode = rs.getInt(1);
                c.strAppel = rs.getString(2);
                c.strName = rs.getString(3);
                c.strAdresse = rs.getString(4);
                c.strAdr = rs.getString(5);
                c.strZip = rs.getString(6);
                c.strVille = rs.getString(7);
                c.strPays = rs.getString(8);
                c.strAppelComp = rs.getString(9);
                // getInt returns 0 for an SQL NULL country code.
                c.lCodePays = rs.getInt(10);
                c.strCodeCompta = rs.getString(11);
                c.strMail = rs.getString(12);
                c.strPhone = rs.getString(13);
                c.strDateExportSage = rs.getString(14);
                c.strNumTva = rs.getString(15);
                c.strSiret = rs.getString(16);
                c.strComments = rs.getString(17);

                vC.add(c);
            }
            rs.close();
            state.close();
        } catch (Exception e){
            // Any failure in the query or the loop lands here once; rows added before it stay in
            // vC.
            MyMsg.showMsg(this, "Error loading clients(2)...");
        }

        return (vC);
    }

    /**
     * Adds at most one unsaved row (lCode 0).
     */
    private void btnAddClientActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAddClientActionPerformed
        // Set as soon as one row with lCode 0 is found, which also ends the scan early.
        boolean bOneFree = false;

        // Only rows currently in the table are scanned, so the check depends on what the last fill
        // shows.
        for (int i=0; !bOneFree && i<lstClients.getRowCount(); i++){
            OneClient c = ((JTableClients)lstClients).getItemAt(i);
            // Example: rows with codes 12 and 0 set the flag on the second row, and no new row is
            // inserted.
            if (c.lCode==0) bOneFree = true;
        }

        if (!bOneFree)
            ((JTableClients)lstClients).insertNewItem();
    }//GEN-LAST:event_btnAddClientActionPerformed

    /**
     * Deletes the selected clients after one confirmation. Clients used by an invoice are skipped
     * and reported once at the end.
     */
    private void btnDelClientActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDelClientActionPerformed
        // Indices are table row positions, returned in ascending order, which the backward loop
        // below depends on.
        int[] items = lstClients.getSelectedRows();
        if (items.length<=0){
            MyMsg.showMsg(this, "No client selected");
            return;
        }
        // One row and several rows only differ in wording; refusing either prompt returns before
        // anything is deleted.
        if (items.length==1 && !MyMsg.askMsg(this, "Are you sure to want to delete this client ?"))
            return;
        if (items.length>1 && !MyMsg.askMsg(this, "Are you sure to want to delete these clients ?"))
            return;

        boolean bSomeErr = false;
        // from last to first, so deleteAt does not shift the rows still to process
        for (int i=items.length-1; i>=0; i--){
            OneClient c = ((JTableClients)lstClients).getItemAt(items[i]);
            // A client referenced by an invoice is skipped and the loop goes on. Example: rows {2,
            // 5} where 5 is used: row 5 sets bSomeErr, then row 2 is deleted.
            if (JDlgClientsComms.existInvoiceWithClt(c.lCode))
                bSomeErr = true;
            else if (JDlgClientsComms.deleteClient(this, c))
                ((JTableClients)lstClients).deleteAt(items[i]);
        }
        // Shown once, however many clients were skipped.
        if (bSomeErr)
            MyMsg.showMsg(this, "Clients already used in some invoices can't be deleted");
    }//GEN-LAST:event_btnDelClientActionPerformed

    /**
     * Accepts exactly one selected row.
     */
    private void btnValidateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnValidateActionPerformed
        int[] items = lstClients.getSelectedRows();
        // Zero or several selected rows show a message and keep the dialog open.
        if (items.length!=1){
            JOptionPane.showMessageDialog(this, "Select only one client");
            return;
        }
        // m_result gets the table's own item object for that row.
        m_result = ((JTableClients)lstClients).getItemAt(items[0]);
        // Disposing ends a modal wait, so the caller resumes with m_result set.
        dispose();
    }//GEN-LAST:event_btnValidateActionPerformed

    /**
     * Each release refills from the full vClts, so deleting characters widens the results again;
     * an all-blank search is passed as an empty string.
     */
    private void txtSearchCltKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSearchCltKeyReleased
        ((JTableClients)lstClients).fill (vClts, txtSearchClt.getText().trim());
    }//GEN-LAST:event_txtSearchCltKeyReleased

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAddClient;
    private javax.swing.JButton btnDelClient;
    private javax.swing.JButton btnValidate;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Declared as JTable but created as JTableClients in initComponents.
     */
    private javax.swing.JTable lstClients;
    private javax.swing.JTextField txtSearchClt;
    // End of variables declaration//GEN-END:variables
}
