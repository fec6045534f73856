package zalriza;

import javax.swing.JOptionPane;

/**
 * Dialog managing the import ignore list (table edl_entries, client ETC): clip names listed here
 * are skipped by the import analysis. Entries can be searched (regular expression), added and
 * deleted.
 */
public class JDlgEdlEntries extends javax.swing.JDialog {

    /** Creates new form JDlgEdlEntries */
    public JDlgEdlEntries(java.awt.Frame parent, boolean modal) {
        // Passing modal here lets the caller block until the dialog is closed.
        super(parent, modal);
        initComponents();

        ((JTableEdlIgnore)lstEntries).init(false, false);
        // Reloads the shared list: the table keeps this same list, which save() and removeEntry
        // both update.
        OneEdlEntry.loadAll(true);
        ((JTableEdlIgnore)lstEntries).fill(Globals.lstEdlEntries, null);

        // Typing goes straight into the search filter.
        txtSearch.requestFocusInWindow();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        txtSearch = new javax.swing.JTextField();
        btnAdd = new javax.swing.JButton();
        btnDelete = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        // The table also receives this dialog.
        lstEntries = new JTableEdlIgnore(jScrollPane1, this);

        // Closing the window simply disposes it. Saves and deletions are already done at that
        // point.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(MyMsg.translate("Manage List Entries"));
        setName("Form"); // NOI18N

        jLabel1.setText(Libs.name(11, 74));
        jLabel1.setName("jLabel1"); // NOI18N

        txtSearch.setName("txtSearch"); // NOI18N
        txtSearch.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtSearchKeyReleased(evt);
            }
        });

        btnAdd.setText(MyMsg.translate("Add"));
        btnAdd.setName("btnAdd"); // NOI18N
        btnAdd.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddActionPerformed(evt);
            }
        });

        btnDelete.setText(MyMsg.translate("Supprimer"));
        btnDelete.setName("btnDelete"); // NOI18N
        btnDelete.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeleteActionPerformed(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        lstEntries.setName("lstEntries"); // NOI18N
        jScrollPane1.setViewportView(lstEntries);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 460, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(btnAdd)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnDelete)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 40, Short.MAX_VALUE)
                        .add(jLabel1)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtSearch, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 195, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnAdd)
                    .add(btnDelete)
                    .add(jLabel1)
                    .add(txtSearch, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Search text of the field, null when empty (all entries). It is used as a regular expression.
     */
    private String getSearch() {
        // The text is not trimmed, so spaces are part of the regular expression.
        String strSearch = txtSearch.getText();
        // An empty field gives null, which lists every entry.
        return (strSearch == null || strSearch.isEmpty()) ? null : strSearch;
    }

    private void txtSearchKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSearchKeyReleased
        ((JTableEdlIgnore)lstEntries).fill(Globals.lstEdlEntries, getSearch());
    }//GEN-LAST:event_txtSearchKeyReleased

    /**
     * Asks the entry name and saves it unless it is already in the list. save() appends it to
     * Globals.lstEdlEntries, which the table holds, so the table is filled again rather than given
     * the entry a second time through addEntry.
     */
    private void btnAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAddActionPerformed
        // Null when the user cancels the input box.
        String strLib = JOptionPane.showInputDialog(this, MyMsg.translate("Entry to ignore:"), getTitle(), JOptionPane.PLAIN_MESSAGE);
        if (strLib == null) return;
        // Trimmed before the duplicate check, so "abc " and "abc" count as the same entry.
        strLib = strLib.trim();
        // When the name is already saved, nothing is written, but the table is still refilled
        // below with the current search.
        if (!OneEdlEntry.isAlreadySaved(strLib)) {
            OneEdlEntry e = new OneEdlEntry();
            e.m_strLib = strLib;
            e.save();
        }
        ((JTableEdlIgnore)lstEntries).fill(Globals.lstEdlEntries, getSearch());
    }//GEN-LAST:event_btnAddActionPerformed

    /**
     * Deletes the selected entries, from the last row up so the rows still to do keep their
     * index.
     */
    private void btnDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDeleteActionPerformed
        int[] items = lstEntries.getSelectedRows();
        // With nothing selected, it returns silently with no message.
        if (items.length <= 0) return;
        // One confirmation covers every selected row.
        if (!MyMsg.askMsg(this, MyMsg.translate("Delete the selected entries ?")))
            return;
        for (int i = items.length - 1; i >= 0; i--)
            ((JTableEdlIgnore)lstEntries).removeEntry(items[i]);
    }//GEN-LAST:event_btnDeleteActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAdd;
    private javax.swing.JButton btnDelete;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable lstEntries;
    private javax.swing.JTextField txtSearch;
    // End of variables declaration//GEN-END:variables

}
