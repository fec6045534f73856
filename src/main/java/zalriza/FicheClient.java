/*
 * Shows a dialog for editing one client's name, address, phone, fax, mail and web, with a short
 * list of recent clients that can be copied into the form. The caller constructs it, then calls
 * init with the current values and a client type. init fills the fields and, when iCodeUser is
 * nonzero, queries Globals.connect for up to ten distinct client rows, storing them in
 * m_vectLastClt and listing their names in lstClt in the same order. Selecting a list entry by
 * mouse or key copies the matching row into the fields by index. The validate button, or Enter in
 * the name field, copies the fields into the m_str members and disposes the dialog, leaving the
 * edited values there.
 */
package zalriza;

import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

public class FicheClient extends javax.swing.JDialog {
    /**
     * These members hold the values set by init, and are overwritten with the field text only when
     * validateActionPerformed runs. Closing the window any other way leaves the init values in
     * place.
     */
    String    m_strNom;
    String    m_strAdr;
    String    m_strTel;
    String    m_strFax;
    String    m_strMail;
    String    m_strWeb;
    /**
     * Rows from the recent-client query, kept in the same order as lstClt's entries, so a list
     * index is also an index into this vector.
     */
    Vector<ElementLastClt> m_vectLastClt;

    /** Creates new form FicheClient */
    public FicheClient(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        
        addClient.setVisible(false);

        // Created before init runs, because init appends to it and both list handlers read from
        // it.
        m_vectLastClt = new Vector<ElementLastClt>();
        
        getContentPane().setBackground(Globals.d_colBackground);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds every component, connects its listeners to the handlers below, and lays it out.
        // Label texts come from Libs.name with first argument 10, and initial field texts come
        // from the resource map.
        sNom = new javax.swing.JLabel();
        eNom = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        sTel = new javax.swing.JLabel();
        eTel = new javax.swing.JTextField();
        sFax = new javax.swing.JLabel();
        eFax = new javax.swing.JTextField();
        sMail = new javax.swing.JLabel();
        eMail = new javax.swing.JTextField();
        sWeb = new javax.swing.JLabel();
        eWeb = new javax.swing.JTextField();
        validate = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        eAdr = new javax.swing.JTextPane();
        jScrollPane2 = new javax.swing.JScrollPane();
        lstClt = new javax.swing.JList<String>();
        jLabel2 = new javax.swing.JLabel();
        addClient = new NstButton(3,"http://www.vendor.example/wson/java/images/rndaddbut_up.png","http://www.vendor.example/wson/java/images/rndaddbut_up.png","http://www.vendor.example/wson/java/images/rndaddbut_do.png");

        // Closing from the title bar releases the dialog without calling validateActionPerformed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Libs.name(10, 0));
        setName("Form"); // NOI18N
        setResizable(false);

        sNom.setText(Libs.name( 10,2));
        sNom.setName("sNom"); // NOI18N

        // Resource map of FicheClient, looked up through the Swing Application Framework context
        // of ZalriZaApp; the keys "eNom.text", "eTel.text" and so on supply the starting field
        // texts.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(zalriza.ZalriZaApp.class).getContext().getResourceMap(FicheClient.class);
        eNom.setText(resourceMap.getString("eNom.text")); // NOI18N
        eNom.setName("eNom"); // NOI18N
        // The name field listens for key releases so that Enter there acts like the validate
        // button.
        eNom.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                eNomKeyReleased(evt);
            }
        });

        jLabel1.setText(Libs.name( 10,3));
        jLabel1.setName("jLabel1"); // NOI18N

        sTel.setText(Libs.name( 10,4));
        sTel.setName("sTel"); // NOI18N

        eTel.setText(resourceMap.getString("eTel.text")); // NOI18N
        eTel.setName("eTel"); // NOI18N

        sFax.setText(Libs.name( 10,5));
        sFax.setName("sFax"); // NOI18N

        eFax.setText(resourceMap.getString("eFax.text")); // NOI18N
        eFax.setName("eFax"); // NOI18N

        sMail.setText(Libs.name( 10,6));
        sMail.setName("sMail"); // NOI18N

        eMail.setText(resourceMap.getString("eMail.text")); // NOI18N
        eMail.setName("eMail"); // NOI18N

        sWeb.setText(Libs.name( 10,7));
        sWeb.setName("sWeb"); // NOI18N

        eWeb.setText(resourceMap.getString("eWeb.text")); // NOI18N
        eWeb.setName("eWeb"); // NOI18N

        validate.setText(Libs.name( 10,8));
        validate.setName("validate"); // NOI18N
        validate.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                validateActionPerformed(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        eAdr.setName("eAdr"); // NOI18N
        jScrollPane1.setViewportView(eAdr);

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // Single selection, so getSelectedIndex names exactly the one row whose data is copied
        // into the form.
        lstClt.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        lstClt.setName("lstClt"); // NOI18N
        // Key releases cover arrow-key moves through the list, which do not raise mouse clicks but
        // still change the selection.
        lstClt.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                lstCltKeyReleased(evt);
            }
        });
        lstClt.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lstCltMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(lstClt);
        // The model must stay a DefaultListModel, because init casts to that type to append the
        // client names.
        lstClt.setModel(new javax.swing.DefaultListModel<String>());

        jLabel2.setText(Libs.name( 10,1));
        jLabel2.setName("jLabel2"); // NOI18N

        addClient.setToolTipText(Libs.name( 10,9));
        addClient.setName("addClient"); // NOI18N
        addClient.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addClientActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the labels and the add button form a left column and the fields a right
        // column that stretches from 308 px. The list pane is 228 px wide with a fixed 90 px gap
        // after it, validate is followed by 161 px, and jLabel2 by 150 px.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(validate)
                        .add(161, 161, 161))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(jLabel1)
                                .add(sNom)
                                .add(sTel)
                                .add(sFax)
                                .add(sMail)
                                .add(sWeb))
                            .add(addClient, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 29, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 308, Short.MAX_VALUE)
                                    .add(eNom, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 308, Short.MAX_VALUE)
                                    .add(eMail, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 308, Short.MAX_VALUE)
                                    .add(eFax, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 308, Short.MAX_VALUE)
                                    .add(eTel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 308, Short.MAX_VALUE)
                                    .add(eWeb, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 308, Short.MAX_VALUE))
                                .addContainerGap())
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                                .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE)
                                .add(90, 90, 90))))
                    .add(layout.createSequentialGroup()
                        .add(jLabel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                        .add(150, 150, 150))))
        );
        // Vertically, jLabel2 sits above the 87 px list pane with the 30 px add button beside it,
        // then a 29 px gap. Next comes one row per label and field, with the 56 px address pane
        // second, and a stretchable gap pushes validate to the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel2)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jScrollPane2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 87, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(addClient, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(29, 29, 29)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(sNom)
                    .add(eNom, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 56, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(sTel)
                    .add(eTel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(sFax)
                    .add(eFax, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(sMail)
                    .add(eMail, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(sWeb)
                    .add(eWeb, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(validate)
                .addContainerGap())
        );

        // Sizes the dialog to its preferred layout; with setResizable(false), that is the size the
        // user keeps.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void eNomKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_eNomKeyReleased
        int         iEvt;

        iEvt=evt.getKeyCode();
        // Key code 10 is KeyEvent.VK_ENTER. Passing null is harmless, because
        // validateActionPerformed never reads its event.
        if(iEvt==10)
            this.validateActionPerformed(null);
    }//GEN-LAST:event_eNomKeyReleased

    private void lstCltMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lstCltMouseClicked
        int         iItem;

        // Returns -1 when nothing is selected, for example when the list is empty or after
        // addClientActionPerformed cleared the selection; every field is then blanked.
        iItem = lstClt.getSelectedIndex();

        // This depends on lstClt and m_vectLastClt being filled in the same order, which init
        // guarantees. For example, index 2 copies the third queried row.
        eNom.setText(iItem<0 ? "" : m_vectLastClt.get(iItem).strNom);
        eAdr.setText(iItem<0 ? "" : m_vectLastClt.get(iItem).strAdr);
        eTel.setText(iItem<0 ? "" : m_vectLastClt.get(iItem).strTel);
        eFax.setText(iItem<0 ? "" : m_vectLastClt.get(iItem).strFax);
        eMail.setText(iItem<0 ? "" : m_vectLastClt.get(iItem).strMail);
        eWeb.setText(iItem<0 ? "" : m_vectLastClt.get(iItem).strWeb);
    }//GEN-LAST:event_lstCltMouseClicked

    private void lstCltKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_lstCltKeyReleased
        // The mouse handler reads only the current selection and never its event, so a null event
        // is enough here.
        this.lstCltMouseClicked(null);
    }//GEN-LAST:event_lstCltKeyReleased

    /**
     * Clears the selection and every field, so a new client can be typed from a blank form.
     */
    private void addClientActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addClientActionPerformed
        int         iItem;

        iItem=lstClt.getSelectedIndex();
        lstClt.removeSelectionInterval(iItem, iItem);
        eNom.setText("");
        eAdr.setText("");
        eTel.setText("");
        eFax.setText("");
        eMail.setText("");
        eWeb.setText("");
    }//GEN-LAST:event_addClientActionPerformed

    private void validateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_validateActionPerformed
        // Copies whatever is currently shown, including text the user never edited.
        this.m_strNom=eNom.getText();
        this.m_strAdr=eAdr.getText();
        this.m_strTel=eTel.getText();
        this.m_strFax=eFax.getText();
        this.m_strMail=eMail.getText();
        this.m_strWeb=eWeb.getText();

        // When the dialog is modal, dispose ends the blocking setVisible(true) call, so the caller
        // resumes with the m_str members already set.
        dispose();
    }//GEN-LAST:event_validateActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addClient;
    private javax.swing.JTextPane eAdr;
    private javax.swing.JTextField eFax;
    private javax.swing.JTextField eMail;
    private javax.swing.JTextField eNom;
    private javax.swing.JTextField eTel;
    private javax.swing.JTextField eWeb;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JList<String> lstClt;
    private javax.swing.JLabel sFax;
    private javax.swing.JLabel sMail;
    private javax.swing.JLabel sNom;
    private javax.swing.JLabel sTel;
    private javax.swing.JLabel sWeb;
    private javax.swing.JButton validate;
    // End of variables declaration//GEN-END:variables

    public void init(int iCodeUser,String strTypeClt,String[] strInf) {
        // strInf must hold at least six entries, in the order name, address, phone, fax, mail,
        // web. Null entries become "", so neither members nor fields get null from here.
        m_strNom=strInf[0]==null ? "":strInf[0];
        m_strAdr=strInf[1]==null ? "":strInf[1];
        m_strTel=strInf[2]==null ? "":strInf[2];
        m_strFax=strInf[3]==null ? "":strInf[3];
        m_strMail=strInf[4]==null ? "":strInf[4];
        m_strWeb=strInf[5]==null ? "":strInf[5];

        eNom.setText(m_strNom);
        eAdr.setText(m_strAdr);
        eTel.setText(m_strTel);
        eFax.setText(m_strFax);
        eMail.setText(m_strMail);
        eWeb.setText(m_strWeb);

        // Upper bound on the rows returned, applied by the query's LIMIT.
        int                 iMaxClt=10;

        // Extra condition placed inside the documents subquery. It is dropped when Globals.d_iPays
        // is 20 or 60, leaving no type_doc filter.
        String              sRestrictTypeDoc="and (type_doc=2 or type_doc=5)";

        if(Globals.d_iPays==20 || Globals.d_iPays==60) {
            sRestrictTypeDoc="";
        }

        // iCodeUser only decides whether the query runs at all; the code_user filter in the SQL
        // uses Globals.theUser.iCode. With 0, the list stays empty.
        if(iCodeUser!=0) {
            // The inner query takes documents_clients rows of type strTypeClt whose document
            // belongs to the current user, newest code first. The outer SELECT DISTINCT over the
            // six columns removes repeats, and LIMIT keeps at most iMaxClt of them. The format
            // arguments fill, in order, the type, the user code, the optional restriction and the
            // limit.
            String strSQL = String.format("SELECT DISTINCT " +
                                            "t.clt_raisoc,t.clt_adr,t.clt_tel,t.clt_fax,t.clt_mail,t.clt_web " +
                                            "FROM (SELECT * FROM documents_clients WHERE clt_raisoc!=[nst][nst] AND type_pcdi=[nst]%s[nst] AND code_doc IN (select code from documents where code_user=%d %s ) ORDER BY code DESC ) t " +
                                          "LIMIT %d",strTypeClt,Globals.theUser.iCode,sRestrictTypeDoc,iMaxClt);

            try {
                MyHttpStatement state   = Globals.connect.createStatement();
                MyHttpResultSet rs      = state.executeQuery(strSQL);

                while(rs.next()) {
                    ElementLastClt clt=new ElementLastClt();
                    clt.strNom=rs.getString(1);
                    clt.strAdr=rs.getString(2);
                    clt.strTel=rs.getString(3);
                    clt.strFax=rs.getString(4);
                    clt.strMail=rs.getString(5);
                    clt.strWeb=rs.getString(6);

                    // Nothing in this class clears the vector, so a second call to init appends
                    // its rows after the first call's rows.
                    m_vectLastClt.add(clt);
                }

                rs.close();
                state.close();

                // Names are added only after every row has been read. If reading fails part way,
                // the list stays empty while the vector may hold some rows.
                DefaultListModel model=(DefaultListModel)lstClt.getModel();
                for(int i=0;i<m_vectLastClt.size();i++)
                    model.addElement(m_vectLastClt.get(i).strNom);
            }
            catch(Exception e) {
                // Any failure, whether connection, SQL or read, shows the Libs.get(150) message
                // and leaves the fields as set above.
                JOptionPane.showMessageDialog(this, Libs.get(150));
            }
        }

    }



    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Standalone launcher that builds the dialog on the event thread with a throwaway parent
        // frame and ends the JVM when the window closes. init is never called, so the list is
        // empty and the fields show the resource-map texts.
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                FicheClient dialog = new FicheClient(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

}
