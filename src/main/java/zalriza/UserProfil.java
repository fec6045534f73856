/*
 * UserProfil: modal dialog to edit the logged-in user's account (Tools menu) or, from PgConnect, to register a new user.
 */
package zalriza;

import java.awt.Cursor;
import java.awt.Desktop;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Modal dialog with two modes chosen at construction: editing the logged-in user's account, which
 * ends in update(), or registering a new one, which ends in register(). The form and both combo
 * lists are built in init(); btnApplyActionPerformed validates the fields and calls the method for
 * the mode. setFields is the one place where form values meet the SQL parameters of both
 * statements.
 */
public class UserProfil extends javax.swing.JDialog
{
    private static final long serialVersionUID = 1L;

    /**
     * Set once by the constructors; decides whether the conditions check box and link are shown,
     * whether Apply requires the conditions to be accepted, and whether Apply inserts or updates.
     */
    private boolean m_bRegister;
    /**
     * Parallel to the items of cbPays: the item at index i has the code at index i, and index 0 is
     * the empty item with code 0.
     */
    private Vector<Integer> m_lstCodesPays = new Vector<Integer>();
    /**
     * Parallel to the items of cbSecteur in the same way, with code 0 for the empty first item.
     */
    private Vector<Integer> m_lstCodesSecteurs = new Vector<Integer>();

    /**
     * Profile of the logged-in user (Globals.theUser).
     */
    public UserProfil(javax.swing.JFrame parent)
    {
        // Modal, so the parent window stays blocked until this dialog is disposed.
        super(parent, true);
        m_bRegister = false;
        // Profile mode: init() copies Globals.theUser into the fields.
        init();
    }

    /**
     * From the login dialog: bRegister = registration of a new user.
     */
    public UserProfil(javax.swing.JDialog parent, boolean bRegister)
    {
        super(parent, true);
        m_bRegister = bRegister;
        // With bRegister false this dialog also works in profile mode, which reads
        // Globals.theUser.
        init();
    }

    private void init()
    {
        // Must come first: fillPays, fillSecteurs and the field copies below use the components
        // created here.
        initComponents();
        // The lists must be filled before the code-to-index lookups at the end of init().
        fillPays();
        fillSecteurs();

        chkConditions.setVisible(m_bRegister);
        lblConditions.setVisible(m_bRegister);
        // Registration starts from an empty form; each combo box stays on its empty first item,
        // which is selected when it is added to the empty box.
        if (m_bRegister)
            return;

        OneUser u = Globals.theUser;
        txtMail.setText(u.strMail);
        txtLogin.setText(u.strLogin);
        // The login cannot be changed here because update() writes no login column.
        txtLogin.setEditable(false);
        // The stored password goes into both fields, so the equality check in
        // btnApplyActionPerformed passes when the user leaves it unchanged.
        txtPwd.setText(u.strPwd);
        txtConfirm.setText(u.strPwd);
        txtName.setText(u.strName);
        txtFirstname.setText(u.strFirstname);
        txtSkype.setText(u.strSkype);
        txtTel.setText(u.strTel);
        txtSoc.setText(u.strSoc);
        txtSocAdr.setText(u.strSocAdr);
        txtSocFunc.setText(u.strSocFunc);
        chkMailing.setSelected(u.iMailing != 0);
        // indexOf gives -1 for a code missing from the list, for example after a failed load, and
        // Math.max turns that into the empty item. A code found at position 5 of the list selects
        // item 5.
        cbPays.setSelectedIndex(Math.max(0, m_lstCodesPays.indexOf(u.iCodePays)));
        cbSecteur.setSelectedIndex(Math.max(0, m_lstCodesSecteurs.indexOf(u.iCodeSecteur)));
    }

    /**
     * Countries from table pays, in the current language; the first item is empty (code 0).
     */
    private void fillPays()
    {
        // The code 0 added first keeps code and item indices aligned; btnApplyActionPerformed
        // treats this code as no country chosen.
        m_lstCodesPays.add(0);
        cbPays.addItem("");
        try
        {
            MyHttpStatement state = Globals.connect.createStatement();
            // The label column lib_N is picked by the current language number, and the list is
            // sorted by that label.
            MyHttpResultSet rs = state.executeQuery(String.format("SELECT code,lib_%d FROM pays ORDER BY lib_%d", Libs.getLang(), Libs.getLang()));
            while (rs.next())
            {
                m_lstCodesPays.add(rs.getInt(1));
                cbPays.addItem(rs.getString(2));
            }
            rs.close();
            state.close();
        }
        catch (Exception e)
        {
            // The error message is shown and the dialog still opens, with whatever items were read
            // before the failure.
            JOptionPane.showMessageDialog(this, Libs.get(99));
        }
    }

    /**
     * Activities from table secteurs, in the current language; the first item is empty (code 0).
     */
    private void fillSecteurs()
    {
        m_lstCodesSecteurs.add(0);
        cbSecteur.addItem("");
        try
        {
            MyHttpStatement state = Globals.connect.createStatement();
            // Same query shape as fillPays, on the secteurs table.
            MyHttpResultSet rs = state.executeQuery(String.format("SELECT code,lib_%d FROM secteurs ORDER BY lib_%d", Libs.getLang(), Libs.getLang()));
            while (rs.next())
            {
                m_lstCodesSecteurs.add(rs.getInt(1));
                cbSecteur.addItem(rs.getString(2));
            }
            rs.close();
            state.close();
        }
        catch (Exception e)
        {
            // Same handling as in fillPays, with its own message.
            JOptionPane.showMessageDialog(this, Libs.get(100));
        }
    }

    private static int getCode(Vector<Integer> lstCodes, javax.swing.JComboBox<String> cb)
    {
        // No selection (index -1) gives 0; otherwise the code at the same index, so the third item
        // (index 2) gives lstCodes.get(2).
        return cb.getSelectedIndex() < 0 ? 0 : lstCodes.get(cb.getSelectedIndex());
    }

    /**
     * true if a row matches the query with the given text values.
     */
    private static boolean exists(String strSQL, String... values) throws Exception
    {
        // Each value is bound as text, in order, to the 1-based parameters of strSQL; the result
        // only says whether at least one row came back.
        PreparedStatement state = Globals.connect.createStatement().prepareStatement(strSQL);
        for (int i = 0; i < values.length; i++)
            state.setString(i + 1, values[i]);
        ResultSet rs = state.executeQuery();
        boolean bRes = rs.next();
        rs.close();
        state.close();
        return bRes;
    }

    /**
     * Binds the fields shared by INSERT and UPDATE as parameters 1 to 12.
     */
    private void setFields(PreparedStatement state) throws Exception
    {
        // The order 1 to 12 must match the first twelve columns in both the INSERT and the UPDATE;
        // callers bind 13 and up.
        state.setString(1, txtMail.getText().trim());
        // The password is taken as typed, without trim, unlike the text fields.
        state.setString(2, new String(txtPwd.getPassword()));
        state.setString(3, txtName.getText().trim());
        state.setString(4, txtFirstname.getText().trim());
        // Stores the database codes of the selections, not the displayed labels.
        state.setInt(5, getCode(m_lstCodesSecteurs, cbSecteur));
        state.setInt(6, getCode(m_lstCodesPays, cbPays));
        state.setString(7, txtSkype.getText().trim());
        state.setString(8, txtTel.getText().trim());
        state.setString(9, txtSoc.getText().trim());
        state.setString(10, txtSocAdr.getText().trim());
        state.setString(11, txtSocFunc.getText().trim());
        state.setInt(12, chkMailing.isSelected() ? 1 : 0);
    }

    /**
     * Creates the user. On a demo base he is active at once, otherwise the account request is
     * mailed and the user waits for validation.
     */
    private void register()
    {
        String strLogin = txtLogin.getText().trim();
        try
        {
            // Any match on the login stops the registration and leaves the dialog open, so the
            // user can change it.
            if (exists("SELECT code FROM inum_users WHERE login=?", strLogin))
            {
                JOptionPane.showMessageDialog(this, Libs.get(103));
                return;
            }
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(this, Libs.get(104));
            return;
        }
        try
        {
            // A second person with the same name and first name is also refused, whatever the
            // login.
            if (exists("SELECT code FROM inum_users WHERE nom=? AND prenom=?", txtName.getText().trim(), txtFirstname.getText().trim()))
            {
                JOptionPane.showMessageDialog(this, Libs.get(105));
                return;
            }
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(this, Libs.get(106));
            return;
        }

        // A base whose name contains "demo" gets active accounts at once (active=1); any other
        // base stores 0.
        boolean bDemo = Globals.d_szBase.indexOf("demo") >= 0;
        try
        {
            // RETURNING code makes the INSERT yield a row, which is why executeQuery is used; no
            // row is treated as a failure.
            PreparedStatement state = Globals.connect.createStatement().prepareStatement(
                "INSERT INTO inum_users (mail,pwd,nom,prenom,code_secteur,code_pays,skype,tel,societe,societe_adr,societe_fonction,mailing,"
                + "login,def_client_web,active,type_user) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) RETURNING code");
            setFields(state);
            state.setString(13, strLogin);
            // def_client_web takes Globals.ExternCltId.
            state.setInt(14, Globals.ExternCltId);
            state.setInt(15, bDemo ? 1 : 0);
            // New accounts always get type OneUser.USER.
            state.setInt(16, OneUser.USER);
            ResultSet rs = state.executeQuery();
            boolean bRes = rs.next();
            rs.close();
            state.close();
            if (!bRes)
                throw new Exception("no code returned");
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(this, Libs.get(111));
            return;
        }

        // Demo base: the account is already active, so no request is mailed and the dialog closes
        // after the confirmation.
        if (bDemo)
        {
            JOptionPane.showMessageDialog(this, Libs.get(186));
            dispose();
            return;
        }

        // ask the server script to mail the account request
        String strClt = org.jdesktop.application.Application.getInstance(ZalriZaApp.class).getContext().getResourceMap().getString("Application.vendor");
        // Ten lines: the dialog title, then one localized label per line followed by its value;
        // the name line holds name and first name, and the country is the label shown in the combo
        // box, not its code.
        String strMsg = String.format("%s\n%s %s\n%s %s %s\n%s %s\n%s %s\n%s %s\n%s %s\n%s %s\n%s %s\n%s %s",
            Libs.name(14, 0),
            Libs.name(14, 4), strLogin,
            Libs.name(14, 7), txtName.getText().trim(), txtFirstname.getText().trim(),
            Libs.name(14, 3), txtMail.getText().trim(),
            Libs.name(14, 12), txtTel.getText().trim(),
            Libs.name(14, 11), txtSkype.getText().trim(),
            Libs.name(14, 13), txtSoc.getText().trim(),
            Libs.name(14, 14), txtSocAdr.getText().trim(),
            Libs.name(14, 15), txtSocFunc.getText().trim(),
            Libs.name(14, 10), cbPays.getSelectedItem());
        try
        {
            // dest is the user's mail address wrapped in [nst] markers; both parameters are
            // URL-encoded as UTF-8.
            String s = String.format("%s?dest=[nst]%s[nst]&msg=%s", Globals.d_wsAccountAsk,
                URLEncoder.encode(txtMail.getText().trim(), "UTF-8"), URLEncoder.encode(strMsg, "UTF-8"));
            URLConnection uc = new URL(s).openConnection();
            // The answer is read as ISO-8859-1, one char at a time, only to search it for "Error".
            Reader r = new InputStreamReader(uc.getInputStream(), "ISO-8859-1");
            StringBuilder buf = new StringBuilder();
            while (true)
            {
                int ch = r.read();
                if (ch < 0)
                    break;
                buf.append((char)ch);
            }
            r.close();
            // Any answer without the text "Error" counts as success; an answer with it, like a
            // failed request, gives message 108.
            if (buf.toString().indexOf("Error") == -1)
                JOptionPane.showMessageDialog(this, Libs.get(107).replace("<clients_web>", strClt));
            else
                JOptionPane.showMessageDialog(this, Libs.get(108).replace("<clients_web>", strClt));
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(this, Libs.get(108).replace("<clients_web>", strClt));
        }
        // Closes whatever the mail result, because the row is already in inum_users and a new
        // Apply would stop at the login check.
        dispose();
    }

    /**
     * Saves the profile in inum_users, then in Globals.theUser.
     */
    private void update()
    {
        // Globals.theUser supplies the row code and is overwritten only after the database update
        // succeeds.
        OneUser u = Globals.theUser;
        try
        {
            // Same twelve columns as the INSERT, in the order of setFields; parameter 13 picks the
            // row by code.
            PreparedStatement state = Globals.connect.createStatement().prepareStatement(
                "UPDATE inum_users SET mail=?,pwd=?,nom=?,prenom=?,code_secteur=?,code_pays=?,skype=?,tel=?,societe=?,societe_adr=?,"
                + "societe_fonction=?,mailing=? WHERE code=? RETURNING code");
            setFields(state);
            state.setInt(13, u.iCode);
            ResultSet rs = state.executeQuery();
            boolean bRes = rs.next();
            rs.close();
            state.close();
            // RETURNING code yields no row when no user has this code, which is reported as a
            // failure.
            if (!bRes)
                throw new Exception("user not found");
        }
        catch (Exception e)
        {
            // On failure Globals.theUser keeps its old values and the dialog stays open.
            JOptionPane.showMessageDialog(this, Libs.get(110));
            return;
        }
        // The values are copied from the fields again, with the same trims and codes as setFields,
        // so memory matches the saved row.
        u.strMail = txtMail.getText().trim();
        u.strPwd = new String(txtPwd.getPassword());
        u.strName = txtName.getText().trim();
        u.strFirstname = txtFirstname.getText().trim();
        u.iCodeSecteur = getCode(m_lstCodesSecteurs, cbSecteur);
        u.iCodePays = getCode(m_lstCodesPays, cbPays);
        u.strSkype = txtSkype.getText().trim();
        u.strTel = txtTel.getText().trim();
        u.strSoc = txtSoc.getText().trim();
        u.strSocAdr = txtSocAdr.getText().trim();
        u.strSocFunc = txtSocFunc.getText().trim();
        u.iMailing = chkMailing.isSelected() ? 1 : 0;
        JOptionPane.showMessageDialog(this, Libs.get(109));
        dispose();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblRequired = new javax.swing.JLabel();
        lblMail = new javax.swing.JLabel();
        txtMail = new javax.swing.JTextField();
        lblLogin = new javax.swing.JLabel();
        txtLogin = new javax.swing.JTextField();
        lblPwd = new javax.swing.JLabel();
        txtPwd = new javax.swing.JPasswordField();
        lblConfirm = new javax.swing.JLabel();
        txtConfirm = new javax.swing.JPasswordField();
        lblName = new javax.swing.JLabel();
        txtName = new javax.swing.JTextField();
        lblFirstname = new javax.swing.JLabel();
        txtFirstname = new javax.swing.JTextField();
        lblSecteur = new javax.swing.JLabel();
        cbSecteur = new javax.swing.JComboBox<String>();
        lblPays = new javax.swing.JLabel();
        cbPays = new javax.swing.JComboBox<String>();
        lblSkype = new javax.swing.JLabel();
        txtSkype = new javax.swing.JTextField();
        lblTel = new javax.swing.JLabel();
        txtTel = new javax.swing.JTextField();
        lblSoc = new javax.swing.JLabel();
        txtSoc = new javax.swing.JTextField();
        lblSocAdr = new javax.swing.JLabel();
        txtSocAdr = new javax.swing.JTextField();
        lblSocFunc = new javax.swing.JLabel();
        txtSocFunc = new javax.swing.JTextField();
        chkMailing = new javax.swing.JCheckBox();
        chkConditions = new javax.swing.JCheckBox();
        lblConditions = new javax.swing.JLabel();
        btnApply = new javax.swing.JButton();

        // Closing from the window frame only disposes the dialog; nothing is saved.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Libs.name(14, 0));
        setName("UserProfil"); // NOI18N

        // Text of the footer label, beside the Apply button; the "* " prefixes below go on the
        // fields that btnApplyActionPerformed requires, except that txtConfirm is checked by
        // comparison, not by emptiness.
        lblRequired.setText(Libs.name(14, 1));
        lblMail.setText("* " + Libs.name(14, 3));
        lblLogin.setText("* " + Libs.name(14, 4));
        lblPwd.setText("* " + Libs.name(14, 5));
        lblConfirm.setText("* " + Libs.name(14, 6));
        lblName.setText("* " + Libs.name(14, 7));
        lblFirstname.setText("* " + Libs.name(14, 8));
        lblSecteur.setText(Libs.name(14, 9));
        lblPays.setText("* " + Libs.name(14, 10));
        lblSkype.setText(Libs.name(14, 11));
        lblTel.setText(Libs.name(14, 12));
        lblSoc.setText(Libs.name(14, 13));
        lblSocAdr.setText(Libs.name(14, 14));
        lblSocFunc.setText(Libs.name(14, 15));
        chkMailing.setText(Libs.name(14, 2));
        chkMailing.setName("chkMailing"); // NOI18N
        chkConditions.setText(Libs.name(14, 17));
        chkConditions.setName("chkConditions"); // NOI18N

        // Blue text and a hand cursor make the label look like a link; a click opens the
        // conditions page.
        lblConditions.setForeground(java.awt.Color.BLUE);
        lblConditions.setText(Libs.get(180));
        lblConditions.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblConditions.setName("lblConditions"); // NOI18N
        lblConditions.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblConditionsMouseClicked(evt);
            }
        });

        btnApply.setText(Libs.name(14, 16));
        btnApply.setName("btnApply"); // NOI18N
        btnApply.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnApplyActionPerformed(evt);
            }
        });

        // labels[i] is laid out on the same row as fields[i], so a new field needs an entry at the
        // same position in both arrays.
        javax.swing.JLabel[] labels = { lblMail, lblLogin, lblPwd, lblConfirm, lblName, lblFirstname, lblSecteur, lblPays,
            lblSkype, lblTel, lblSoc, lblSocAdr, lblSocFunc };
        javax.swing.JComponent[] fields = { txtMail, txtLogin, txtPwd, txtConfirm, txtName, txtFirstname, cbSecteur, cbPays,
            txtSkype, txtTel, txtSoc, txtSocAdr, txtSocFunc };

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // One column for the labels and one for the fields; vRows stacks one row per pair from top
        // to bottom.
        org.jdesktop.layout.GroupLayout.ParallelGroup hLabels = layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING);
        org.jdesktop.layout.GroupLayout.ParallelGroup hFields = layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING);
        org.jdesktop.layout.GroupLayout.SequentialGroup vRows = layout.createSequentialGroup().addContainerGap();
        for (int i = 0; i < labels.length; i++)
        {
            hLabels.add(labels[i]);
            // Each field has a preferred width of 260 and can grow without limit when the dialog
            // is widened.
            hFields.add(fields[i], org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE);
            // Label and field share a baseline, and the field keeps its preferred height.
            vRows.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labels[i])
                    .add(fields[i], org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED);
        }
        // The label and field columns sit side by side; the check boxes, the link and the footer
        // row stack beneath them, and a stretchable gap pushes btnApply to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(hLabels)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(hFields))
                    .add(chkMailing)
                    .add(chkConditions)
                    .add(lblConditions)
                    .add(layout.createSequentialGroup()
                        .add(lblRequired)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(btnApply)))
                .addContainerGap())
        );
        // vRows is continued here with the check boxes, the link and the footer row.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(vRows
                .add(chkMailing)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(chkConditions)
                .add(lblConditions)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblRequired)
                    .add(btnApply))
                .addContainerGap())
        );

        // Sizes the dialog to the preferred sizes of the layout.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void lblConditionsMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblConditionsMouseClicked
        try
        {
            // Opens the conditions address in the system browser.
            Desktop.getDesktop().browse(new URI(Globals.d_szConditionsUrl));
        }
        catch (Exception e)
        {
            // When the browser cannot be opened, message 185 is shown with the address put in
            // place of <adresse>.
            JOptionPane.showMessageDialog(this, Libs.get(185).replace("<adresse>", Globals.d_szConditionsUrl));
        }
    }//GEN-LAST:event_lblConditionsMouseClicked

    /**
     * Checks run in order: required fields, password confirmation, then the accepted conditions
     * when registering. The first that fails shows its message and leaves the dialog open. The
     * empty country item (code 0) counts as missing, and the password is not trimmed, so one typed
     * space passes the emptiness check.
     */
    private void btnApplyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnApplyActionPerformed
        String strPwd = new String(txtPwd.getPassword());
        if (txtMail.getText().trim().isEmpty() || txtLogin.getText().trim().isEmpty() || strPwd.isEmpty()
            || txtName.getText().trim().isEmpty() || txtFirstname.getText().trim().isEmpty() || getCode(m_lstCodesPays, cbPays) == 0)
        {
            JOptionPane.showMessageDialog(this, Libs.get(101));
            return;
        }
        if (!strPwd.equals(new String(txtConfirm.getPassword())))
        {
            JOptionPane.showMessageDialog(this, Libs.get(102));
            return;
        }
        if (m_bRegister && !chkConditions.isSelected())
        {
            JOptionPane.showMessageDialog(this, Libs.get(181));
            return;
        }
        // The wait cursor covers the database and HTTP calls, which run on the event thread; it is
        // reset after register() or update() returns.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        if (m_bRegister)
            register();
        else
            update();
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_btnApplyActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnApply;
    /**
     * Items line up with m_lstCodesPays; read through getCode.
     */
    private javax.swing.JComboBox<String> cbPays;
    /**
     * Items line up with m_lstCodesSecteurs; read through getCode.
     */
    private javax.swing.JComboBox<String> cbSecteur;
    /**
     * Shown and checked only in registration mode.
     */
    private javax.swing.JCheckBox chkConditions;
    private javax.swing.JCheckBox chkMailing;
    private javax.swing.JLabel lblConditions;
    private javax.swing.JLabel lblConfirm;
    private javax.swing.JLabel lblFirstname;
    private javax.swing.JLabel lblLogin;
    private javax.swing.JLabel lblMail;
    private javax.swing.JLabel lblName;
    private javax.swing.JLabel lblPays;
    private javax.swing.JLabel lblPwd;
    private javax.swing.JLabel lblRequired;
    private javax.swing.JLabel lblSecteur;
    private javax.swing.JLabel lblSkype;
    private javax.swing.JLabel lblSoc;
    private javax.swing.JLabel lblSocAdr;
    private javax.swing.JLabel lblSocFunc;
    private javax.swing.JLabel lblTel;
    private javax.swing.JTextField txtFirstname;
    private javax.swing.JTextField txtLogin;
    private javax.swing.JTextField txtMail;
    private javax.swing.JTextField txtName;
    /**
     * Only compared with txtPwd; it is never saved.
     */
    private javax.swing.JPasswordField txtConfirm;
    private javax.swing.JPasswordField txtPwd;
    private javax.swing.JTextField txtSkype;
    private javax.swing.JTextField txtSoc;
    private javax.swing.JTextField txtSocAdr;
    private javax.swing.JTextField txtSocFunc;
    private javax.swing.JTextField txtTel;
    // End of variables declaration//GEN-END:variables
}
