/*
 * Builds the full user list once from inum_users, left-joined to clients_web for the client name,
 * and hands it to a JTableUsers that shows it. On each key release the search field refills that
 * table from the same in-memory list, so the database is never queried again. The constructor must
 * run initComponents before the table calls, since tblUsers is created there. Validating copies
 * the selected row's OneUser into m_selectedUser and disposes the dialog; any other way of closing
 * leaves it null.
 */
package zalriza;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Modal list of the users (inum_users with their client) to pick one; the choice is left in
 * m_selectedUser, null when the dialog is closed without a choice.
 */
public class ChooseUser extends javax.swing.JDialog
{
    private static final long serialVersionUID = 1L;

    /**
     * Set only by btnValidateActionPerformed, just before dispose; callers read it after the modal
     * dialog returns.
     */
    public OneUser m_selectedUser = null;
    /**
     * Filled once by fillUsers in query order (name, then first name); every search filters this
     * list rather than the database.
     */
    private Vector<OneUser> m_lstUsers = new Vector<OneUser>();

    public ChooseUser(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
        ((JTableUsers)tblUsers).init(this, false, false);
        // Must run before the table fill that follows, or the table would be filled from an empty
        // list.
        fillUsers();
        ((JTableUsers)tblUsers).fill(m_lstUsers, null);
    }

    /**
     * Reads every user (a non-admin only sees the users of his own client, as in OneStat).
     */
    private void fillUsers()
    {
        // The trailing space matters because sRestrict sits right before ORDER BY: an admin gets
        // "ON c.code=u.def_client_web ORDER BY" and a non-admin gets "ON c.code=u.def_client_web
        // WHERE u.def_client_web=? ORDER BY".
        String sRestrict = Globals.theUser.isAdmin() ? "" : "WHERE u.def_client_web=? ";
        String strSQL = String.format("SELECT u.code,u.nom,u.prenom,u.login,u.mail,u.def_client_web,c.nom "+
                "FROM inum_users u LEFT JOIN clients_web c ON c.code=u.def_client_web %s"+
                "ORDER BY u.nom,u.prenom", sRestrict);
        try
        {
            PreparedStatement state = Globals.connect.createStatement().prepareStatement(strSQL);
            // Binds the placeholder only when the WHERE clause was added; both tests must give the
            // same isAdmin result, or the parameter count no longer matches the statement.
            if (!Globals.theUser.isAdmin()) state.setInt(1, Globals.ExternCltId);
            ResultSet rs = state.executeQuery();
            while (rs.next())
            {
                OneUser u = new OneUser();
                u.iCode = rs.getInt(1);
                u.strName = rs.getString(2);
                u.strFirstname = rs.getString(3);
                u.strLogin = rs.getString(4);
                u.strMail = rs.getString(5);
                // With JDBC, getInt returns 0 for a NULL def_client_web, and because of the LEFT
                // JOIN the client name on the next line is null for users with no matching
                // clients_web row.
                u.iCltID = rs.getInt(6);
                u.strClient = rs.getString(7);
                m_lstUsers.add(u);
            }
            rs.close();
            state.close();
        }
        catch (Exception e)
        {
            // On failure the users read before the error stay in the list and the dialog still
            // opens.
            JOptionPane.showMessageDialog(this, Libs.get(86));
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents()
    {
        lblSearch = new javax.swing.JLabel();
        txtSearch = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblUsers = new JTableUsers(jScrollPane1);
        btnValidate = new javax.swing.JButton();

        // Closing with the window button disposes the dialog without touching m_selectedUser,
        // which is how a caller sees that no choice was made.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Libs.name(11, 28));
        setName("Form"); // NOI18N

        lblSearch.setText(Libs.name(11, 74));
        lblSearch.setName("lblSearch"); // NOI18N

        txtSearch.setName("txtSearch"); // NOI18N
        txtSearch.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtSearchKeyReleased(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1"); // NOI18N
        tblUsers.setName("tblUsers"); // NOI18N

        btnValidate.setText(Libs.name(8, 0));
        btnValidate.setName("btnValidate"); // NOI18N
        btnValidate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnValidateActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 620, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(lblSearch)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtSearch, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(btnValidate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 180, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblSearch)
                    .add(txtSearch, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnValidate))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>

    // Filters on name / first name while typing; an empty field shows everybody.
    private void txtSearchKeyReleased(java.awt.event.KeyEvent evt)
    {
        // Trimmed first, so a field holding only spaces also passes null.
        String strSearch = txtSearch.getText().trim();
        ((JTableUsers)tblUsers).fill(m_lstUsers, strSearch.length() == 0 ? null : strSearch);
    }

    private void btnValidateActionPerformed(java.awt.event.ActionEvent evt)
    {
        // A negative index means no row is selected; the dialog then stays open with
        // m_selectedUser unchanged.
        int iItem = tblUsers.getSelectedRow();
        if (iItem < 0)
        {
            JOptionPane.showMessageDialog(this, Libs.get(87));
            return;
        }
        m_selectedUser = ((JTableUsers)tblUsers).getObjectAt(iItem);
        dispose();
    }

    private javax.swing.JLabel lblSearch;
    private javax.swing.JTextField txtSearch;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tblUsers;
    private javax.swing.JButton btnValidate;
}
