/*
 * PgConnect: the modal login dialog shown at start without launch arguments; on success it sets the user, his client and country.
 */
package zalriza;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

/**
 * The Connect button runs connection() and then loadUser(); only when both succeed is m_bConnected
 * set and the dialog disposed. The Register and Password buttons open other dialogs and leave the
 * login state unchanged.
 */
public class PgConnect extends javax.swing.JDialog
{
    private static final long serialVersionUID = 1L;

    /**
     * true once a user is logged in; read by the caller after the dialog is closed.
     */
    public boolean m_bConnected = false;

    /**
     * When modal is true, the caller's setVisible(true) returns only after dispose(), at which
     * point m_bConnected can be read.
     */
    public PgConnect(javax.swing.JFrame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
    }

    /**
     * Opens the connection to the web service, then checks parametres.allow_connection.
     */
    private boolean connection()
    {
        try
        {
            // The connection is kept in Globals and created only once; if creation throws, it
            // stays null and the next click tries again.
            if (Globals.connect == null)
                Globals.connect = new MyHttpConnection();
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(this, Libs.get(157));
            return false;
        }

        boolean bRes = false;
        try
        {
            // A fresh statement is used for each check and closed once the value has been read.
            MyHttpStatement state = Globals.connect.createStatement();
            MyHttpResultSet rs = state.executeQuery("SELECT valeur FROM parametres WHERE libelle=[nst]allow_connection[nst]");
            // Login is allowed only when the row exists and its value is exactly 1; a missing row
            // or any other number shows message 159.
            if (rs.next() && rs.getInt(1).intValue() == 1)
                bRes = true;
            else
                JOptionPane.showMessageDialog(this, Libs.get(159));
            rs.close();
            state.close();
        }
        catch (Exception e)
        {
            // Any exception, including one raised while reading the value, shows message 174 and
            // returns false.
            JOptionPane.showMessageDialog(this, Libs.get(174));
        }
        return bRes;
    }

    /**
     * Reads the user by his login, checks password, activation and connection right, then sets
     * Globals.theUser, the user type, the client (prefix, list of codes, checkWebClient) and the
     * country.
     */
    private boolean loadUser(String strLogin, String strPwd)
    {
        // The checks and copies below read columns by position: 8 is the password, 10 the rights
        // mask, 11 the default client, 12 the active state, 19 and 20 the client prefix and name,
        // and 21 a linked client code. The join on inum_users_clt returns one row per linked
        // client, with the user columns repeated on each row.
        String strSQL = "SELECT u.code,u.nom,u.prenom,u.tel,u.societe,u.societe_adr,u.login,u.pwd,u.type_user,u.limit_droit,"
            + "u.def_client_web,u.active,u.mail,u.skype,u.code_pays,u.code_secteur,u.societe_fonction,u.mailing,"
            + "cw.prefix,cw.nom,c.code_clt_web"
            + " FROM inum_users u"
            + " LEFT JOIN clients_web cw ON cw.code=u.def_client_web"
            + " LEFT JOIN inum_users_clt c ON c.code_user=u.code"
            + " WHERE u.login=?";
        try
        {
            // The returned statement is the proxy built by MyHttpPreparedStatement, which supports
            // only setString, setInt, executeQuery and close; it turns the ? into a hex-encoded
            // text literal.
            PreparedStatement state = Globals.connect.createStatement().prepareStatement(strSQL);
            state.setString(1, strLogin);
            ResultSet rs = state.executeQuery();
            String strErr = null;
            // The checks run in order and the first failing one sets the message; an active value
            // of 0 and a negative one get different messages, and the rights mask is tested last.
            if (!rs.next())
                strErr = Libs.get(151);                        // unknown user
            else if (!strPwd.equals(rs.getString(8)))
                strErr = Libs.get(153);                        // wrong password
            else if (rs.getInt(12) == 0)
                strErr = Libs.get(154).replace("<clients_web>", rs.getString(20));  // not yet activated
            else if (rs.getInt(12) < 0)
                strErr = Libs.get(156);                        // deactivated
            else if ((rs.getInt(10) & OneUser.UserSansConn) != 0)
                strErr = Libs.get(183).replace("<clients_web>", rs.getString(20));  // no connection right
            // On any refusal the result set and statement are closed and m_bConnected stays false.
            if (strErr != null)
            {
                rs.close();
                state.close();
                JOptionPane.showMessageDialog(this, strErr);
                return false;
            }

            // Fields are written into the existing shared Globals.theUser object rather than into
            // a new one.
            OneUser u = Globals.theUser;
            u.iCode = rs.getInt(1);
            u.strName = rs.getString(2);
            u.strFirstname = rs.getString(3);
            u.strTel = rs.getString(4);
            u.strSoc = rs.getString(5);
            u.strSocAdr = rs.getString(6);
            u.strLogin = rs.getString(7);
            u.strPwd = rs.getString(8);
            u.iType = rs.getInt(9);
            u.iLimitDroit = rs.getInt(10);
            u.strMail = rs.getString(13);
            u.strSkype = rs.getString(14);
            u.iCodePays = rs.getInt(15);
            u.iCodeSecteur = rs.getInt(16);
            u.strSocFunc = rs.getString(17);
            u.iMailing = rs.getInt(18);
            Globals.UserTypeUser = u.iType;

            // default client of the user, then every client he is linked to
            Globals.ExternCltId = rs.getInt(11);
            Globals.ExternCltPrefix = rs.getString(19);
            // The list starts with the default client and the first row's linked code. For
            // example, default 3 with linked rows 5 and 8 yields "3,5" here and "3,5,8" after the
            // loop; duplicate codes are kept.
            Globals.ExternCltListCodes = String.format("%d,%d", Globals.ExternCltId, rs.getInt(21));
            // Continues on the same result set; each further row adds its linked client code.
            while (rs.next())
                Globals.ExternCltListCodes += String.format(",%d", rs.getInt(21));
            rs.close();
            state.close();
        }
        catch (Exception e)
        {
            // Any exception while reading or copying shows message 160 and returns false, so the
            // globals may be partly filled.
            JOptionPane.showMessageDialog(this, Libs.get(160));
            return false;
        }

        // Runs only after the client prefix and the user's country code have been set above, since
        // both calls read them.
        EasyDeclareFixedView.checkWebClient(Globals.ExternCltPrefix);
        Libs.setCountry(Globals.theUser.iCodePays);
        return true;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblLogin = new javax.swing.JLabel();
        txtLogin = new javax.swing.JTextField();
        lblPwd = new javax.swing.JLabel();
        txtPwd = new javax.swing.JPasswordField();
        btnConnect = new javax.swing.JButton();
        btnRegister = new javax.swing.JButton();
        btnPassword = new javax.swing.JButton();
        lblHelp = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Libs.name(0, 6));
        setName("PgConnect"); // NOI18N

        lblLogin.setText(Libs.name(0, 0));
        lblLogin.setName("lblLogin"); // NOI18N

        txtLogin.setName("txtLogin"); // NOI18N

        lblPwd.setText(Libs.name(0, 1));
        lblPwd.setName("lblPwd"); // NOI18N

        txtPwd.setName("txtPwd"); // NOI18N
        // Pressing Enter in the password field triggers the same handler as the Connect button.
        txtPwd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnConnectActionPerformed(evt);
            }
        });

        btnConnect.setText(Libs.name(0, 2));
        btnConnect.setName("btnConnect"); // NOI18N
        btnConnect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnConnectActionPerformed(evt);
            }
        });

        btnRegister.setText(Libs.name(0, 3));
        btnRegister.setName("btnRegister"); // NOI18N
        btnRegister.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRegisterActionPerformed(evt);
            }
        });

        btnPassword.setText(Libs.name(0, 4));
        btnPassword.setName("btnPassword"); // NOI18N
        btnPassword.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPasswordActionPerformed(evt);
            }
        });

        lblHelp.setText(Libs.name(0, 5) + "support@vendor.example");
        lblHelp.setName("lblHelp"); // NOI18N

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(lblLogin)
                            .add(lblPwd))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(txtLogin, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                            .add(txtPwd, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)))
                    .add(layout.createSequentialGroup()
                        .add(btnRegister)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnPassword)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(btnConnect))
                    .add(lblHelp))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblLogin)
                    .add(txtLogin, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblPwd)
                    .add(txtPwd, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnRegister)
                    .add(btnPassword)
                    .add(btnConnect))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(lblHelp)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnConnectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnConnectActionPerformed
        // The login is trimmed, but the password is used exactly as typed.
        String strLogin = txtLogin.getText().trim();
        String strPwd = new String(txtPwd.getPassword());
        // If either field is empty, message 152 is shown and no connection is attempted.
        if (strLogin.length() == 0 || strPwd.length() == 0)
        {
            JOptionPane.showMessageDialog(this, Libs.get(152));
            return;
        }
        // loadUser runs only if connection() succeeded; either failure has already shown its own
        // message and keeps the dialog open.
        if (!connection() || !loadUser(strLogin, strPwd))
            return;
        // Set before dispose() so the caller sees it once the modal dialog returns.
        m_bConnected = true;
        dispose();
    }//GEN-LAST:event_btnConnectActionPerformed

    private void btnRegisterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRegisterActionPerformed
        // Registration opens only when the connection can be made and allow_connection is 1.
        if (!connection())
            return;
        UserProfil profil = new UserProfil(this, true);
        profil.setLocationRelativeTo(this);
        profil.setResizable(false);
        profil.setVisible(true);
    }//GEN-LAST:event_btnRegisterActionPerformed

    private void btnPasswordActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPasswordActionPerformed
        // Unlike registration, this dialog opens without calling connection() first.
        Password pwd = new Password(this);
        pwd.setLocationRelativeTo(this);
        pwd.setResizable(false);
        pwd.setVisible(true);
    }//GEN-LAST:event_btnPasswordActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnConnect;
    private javax.swing.JButton btnPassword;
    private javax.swing.JButton btnRegister;
    private javax.swing.JLabel lblHelp;
    private javax.swing.JLabel lblLogin;
    private javax.swing.JLabel lblPwd;
    private javax.swing.JTextField txtLogin;
    private javax.swing.JPasswordField txtPwd;
    // End of variables declaration//GEN-END:variables
}
