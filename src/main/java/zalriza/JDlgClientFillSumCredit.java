/*
 * Collects a deduction amount against a client's credit. init stores the credit as a rounded
 * BigDecimal, fills the labels and pre-fills the field with the whole credit. Valider parses the
 * field the same way, checks that it lies between zero and that credit inclusive, and stores it as
 * a Double before disposing. The caller must call init before showing the dialog. After the modal
 * dialog returns, m_dRemiseDone is a value after a validate and null after a cancel or window
 * close.
 */
package zalriza;

import java.math.BigDecimal;

/**
 * Asks how much of a client's credit to take off the invoice. m_dRemiseDone holds the amount
 * (at most the credit), or null if cancelled. Nothing is written to the database.
 */
public class JDlgClientFillSumCredit extends javax.swing.JDialog {

    /**
     * Null means no amount was accepted; only btnValidateActionPerformed sets a value.
     */
    Double m_dRemiseDone;
    long m_lCodeClient;
    /**
     * Upper bound for the check in btnValidateActionPerformed, rounded the same way as the typed
     * amount.
     */
    BigDecimal m_bdCredit;

    /**
     * Builds the widgets, then sets the cancelled state and a zero credit until init runs.
     */
    public JDlgClientFillSumCredit(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // With a zero credit until init runs, validating before init accepts only 0.
        m_dRemiseDone = null;
        m_lCodeClient = 0;
        m_bdCredit = BigDecimal.ZERO;
    }

    /**
     * @param strAppel : client name shown
     * @param strSumCredit : credit of the client, as formatted with Globals.m_str2Decimal
     * @param lCodeClt : client code
     */
    public void init(String strAppel, String strSumCredit, long lCodeClt) {
        m_lCodeClient = lCodeClt;
        // The comma becomes a dot so that a French decimal comma parses; rounding mode 4 is
        // HALF_UP, so with Globals.m_i2Decimal at 2, "12,345" becomes 12.35. Text that BigDecimal
        // cannot parse throws NumberFormatException out of init before any label is set.
        m_bdCredit = new BigDecimal(strSumCredit.trim().replace(",", ".")).setScale(Globals.m_i2Decimal, 4);
        lblClient.setText(strAppel);
        // Shows the text as received rather than the rounded value, so the label can carry more
        // decimals than the check uses.
        lblCredit.setText(String.format("%s €", strSumCredit));
        // Pre-filled with the full credit, so validating without editing deducts all of it.
        txtRemise.setText(strSumCredit);
        // Packed again because the labels now hold text and their preferred widths have changed.
        pack();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        lblClient = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        lblCredit = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtRemise = new javax.swing.JTextField();
        btnValidate = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();

        // A window close disposes the dialog without running any handler here, leaving
        // m_dRemiseDone null, the same as Annuler.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Remise sur avoir"); // NOI18N
        setName("Form"); // NOI18N

        jLabel1.setText("Client:"); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        lblClient.setName("lblClient"); // NOI18N

        jLabel2.setText("Crédit disponible:"); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        lblCredit.setName("lblCredit"); // NOI18N

        jLabel3.setText("Montant TTC à déduire:"); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        txtRemise.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtRemise.setName("txtRemise"); // NOI18N

        btnValidate.setText("Valider"); // NOI18N
        btnValidate.setName("btnValidate"); // NOI18N
        btnValidate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnValidateActionPerformed(evt);
            }
        });

        btnCancel.setText("Annuler"); // NOI18N
        btnCancel.setName("btnCancel"); // NOI18N
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jLabel1)
                            .add(jLabel2)
                            .add(jLabel3))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(lblClient, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .add(lblCredit, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .add(txtRemise, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 105, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(btnCancel)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnValidate)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(lblClient))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(lblCredit))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(txtRemise, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnValidate)
                    .add(btnCancel))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Keeps the amount only if it is a number between 0 and the credit; otherwise the dialog
     * stays open.
     */
    private void btnValidateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnValidateActionPerformed
        BigDecimal bdRemise;
        try {
            // Parsed and rounded exactly like the credit in init, so both sides of the comparison
            // below share scale and rounding.
            bdRemise = new BigDecimal(txtRemise.getText().trim().replace(",", ".")).setScale(Globals.m_i2Decimal, 4);
        } catch (Exception e) {
            // Empty or non-numeric text lands here; the dialog stays open and m_dRemiseDone keeps
            // its previous value.
            MyMsg.showMsg(this, "Error:\nWrong amount");
            return;
        }
        // Both bounds are inclusive. With a credit of 50.00 and two decimals, "50,004" rounds to
        // 50.00 and passes, while "50,005" rounds to 50.01 and is rejected.
        if (bdRemise.signum() < 0 || bdRemise.compareTo(m_bdCredit) > 0) {
            MyMsg.showMsg(this, String.format("Error:\nAmount must be between 0 and the credit (%s)", m_bdCredit.toPlainString()));
            return;
        }
        // Converted to Double only after rounding and checking, so the caller gets the rounded
        // amount.
        m_dRemiseDone = bdRemise.doubleValue();
        dispose();
    }//GEN-LAST:event_btnValidateActionPerformed

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        // Cancel always reports null to the caller.
        m_dRemiseDone = null;
        dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnValidate;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel lblClient;
    private javax.swing.JLabel lblCredit;
    private javax.swing.JTextField txtRemise;
    // End of variables declaration//GEN-END:variables
}
