/*
 * A modal dialog that asks for an email address and, when the database holds users with that
 * address, has a server script mail them the login and password stored for each base. When the
 * dialog is opened over a JDialog it first makes sure the shared Globals.connect exists, and exits
 * the application if it cannot. When opened over a Frame it skips that step. All visible texts
 * come from Libs by index. On validation the address is checked, looked up through
 * MyHttpStatement, and the collected lines are sent URL-encoded in an HTTP GET whose reply chooses
 * the confirmation.
 */
package zalriza;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import javax.swing.JOptionPane;

public class Password extends javax.swing.JDialog
{
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JButton jValidate;

    /**
     * Class Constructor
     */
    public Password(java.awt.Frame parent)
    {
        // Unlike the JDialog constructor this one does not set up Globals.connect, so validation
        // relies on it already existing.
        super (parent,true);
        initComponents ();
    }

    /**
     * Class Constructor
     */
    public Password(javax.swing.JDialog parent)
    {
        super (parent,true);
        initComponents ();

        //connection to base
        connection();
    }

    /**
     * makes the connection to the database, exits the application on failure
     */
    private void connection()
        {
            // True only once Globals.connect is non-null, either reused or newly created. Creation
            // is tried twice, and if both tries fail a message is shown and the process exits with
            // status 0.
            boolean bRes=false;
            try
            {
                if (Globals.connect==null)
                {
                    // Loads the PostgreSQL JDBC driver class; its absence throws and counts as a
                    // failed attempt.
                    Class.forName ("org.postgresql.Driver");
                    Globals.connect=new MyHttpConnection ();
                    bRes=true;
                }
                else
                {
                    bRes=true;
                }
            }
            catch(Exception e)
            {
                //try again
                try
                {
                    if (Globals.connect==null)
                    {
                        Class.forName ("org.postgresql.Driver");
                        Globals.connect=new MyHttpConnection ();
                        bRes=true;
                    }
                    else
                    {
                        bRes=true;
                    }
                }
                catch(Exception ee)
                {
                    // bRes is still false here, so the exit below follows the message.
                    JOptionPane.showMessageDialog (this,Libs.get(97));
                }
            }
            if (!bRes)
            {
                System.exit (0);
            }
        }
    

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {
        jLabel1 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jValidate = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Libs.name(16,0));
        setName("Form");

        jLabel1.setText(Libs.name(16,1));
        jLabel1.setName("jLabel1");

        // The field's initial text comes from the application framework's resource map for this
        // class, not from Libs.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(zalriza.ZalriZaApp.class).getContext().getResourceMap(Password.class);
        jTextField1.setText(resourceMap.getString("jTextField1.text"));
        jTextField1.setName("jTextField1");

        jValidate.setText(Libs.name(16,2));
        jValidate.setDefaultCapable(false);
        jValidate.setName("jValidate");
        jValidate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jValidateActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jTextField1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .add(jLabel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .add(jValidate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 123, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jTextField1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jValidate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 22, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * An empty address or one without '@' shows a message and blanks sAdr, which skips the lookup;
     * '@' is the only format check.
     */
    private void jValidateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jValidateActionPerformed
        //check entries
        String sAdr=jTextField1.getText ();
        if (sAdr!=null && sAdr.length ()>0)
        {
            if (sAdr.indexOf ("@")==-1)
            {
                JOptionPane.showMessageDialog (this,Libs.get(176));//not a good email
                sAdr=new String();
            }
        }
        else
        {
            JOptionPane.showMessageDialog (this,Libs.get(51));//no email
            sAdr=new String();
        }

        if (sAdr.length ()==0)
        {
            //error in adress, no mail sent
        }
        else
        {
            //look for password in the database
            String sAdrSql=sAdr.replace ("[nst]", "[nst][nst]");
            // The left join keeps users whose def_client_web has no matching clients_web row; for
            // them column 6, printed as the base, comes back null.
            String strSQL=String.format("SELECT u.code,u.nom,u.prenom,u.login,u.pwd,c.nom FROM inum_users u LEFT JOIN clients_web c ON c.code=u.def_client_web WHERE u.mail=[nst]%s[nst]",sAdrSql);
            String strMsg=new String ();
            try
            {
                MyHttpStatement state=Globals.connect.createStatement();
                MyHttpResultSet rs=state.executeQuery (strSQL);
                // Each matching row adds one block holding the base, login and password, so one
                // address shared by several users or bases produces several blocks.
                while (rs.next ())
                {
                    rs.getInt (1).intValue ();
                    strMsg+="\nBase: "+rs.getString (6);
                    strMsg+=("\n   Login    ="+rs.getString (4));
                    strMsg+=("\n   Password ="+rs.getString (5));
                    strMsg+="\n";
                }
                rs.close ();
                state.close ();
            }
            catch(Exception e)
            {
                JOptionPane.showMessageDialog (this,Libs.get(96));
                // Clearing the text also sends control to the not-found branch, so a failed query
                // shows two messages.
                strMsg=new String();
            }

            if (strMsg.length ()>0)
            {
                //we have something to send
                String strFinalMsg=Libs.get(179)+strMsg;

                //ask the server script to send the email
                try
                {
                    // The script is chosen by whether the current base name contains "demo".
                    String strScript=(Globals.d_szBase.indexOf ("demo")>=0)?"forgot_demo_pwd.php":"forgot_pwd.php";
                    // Both parameters are URL-encoded as UTF-8, and the destination is enclosed in
                    // the same token used in the query.
                    String s=String.format("http://www.mail-service.example/wson/java/scripts/%s?dest=[nst]%s[nst]&msg=%s",strScript,URLEncoder.encode(sAdr,"UTF-8"),URLEncoder.encode(strFinalMsg,"UTF-8"));
                    URL u=new URL (s);
                    URLConnection uc = u.openConnection();
                    java.io.InputStream in=uc.getInputStream();
                    // The reply is read as ISO-8859-1, one character at a time, until the end of
                    // the stream.
                    Reader r = new InputStreamReader(in, "ISO-8859-1");

                    StringBuilder buf = new StringBuilder();
                    // read the server answer
                    while (true) {
                        int ch = r.read();
                        if (ch < 0)
                            break;
                        buf.append((char) ch);
                    }
                    // Success is shown only when the reply lacks "Error", but the dialog is
                    // disposed whenever the reply was read; any exception keeps it open with a
                    // failure message.
                    if (buf.toString().indexOf ("Error")==-1)
                    {
                        JOptionPane.showMessageDialog (this,Libs.get(177));//mail was sent
                    }
                    dispose();
                }
                catch(Exception e)
                {
                    JOptionPane.showMessageDialog (this,Libs.get(178));//mail could not be sent
                }
            }
            else
            {
                //user not found
                String strErr=Libs.get(184);
                // Text 184 carries a <clients_web> placeholder that is filled with the external
                // client name.
                strErr=strErr.replace ("<clients_web>", Globals.ExternCltName);
                JOptionPane.showMessageDialog (this,strErr);
            }
        }
    }//GEN-LAST:event_jValidateActionPerformed


}
