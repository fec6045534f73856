/*
 * Lets the user tick several documents in a list and returns the ticked ones. The caller builds
 * the dialog, calls init with the full document list, and then shows it. Every later refill of the
 * table starts again from that same m_lstDocs, whether it comes from typing in the search field or
 * from the select-all button. Each refill is also passed the current search text, so select-all
 * only acts on the rows the filter shows. Validating reads the checked rows into m_lstRes and
 * disposes the dialog.
 */
package zalriza;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Modal check-box list of documents (templates) to pick several at once; the checked ones are
 * left in m_lstRes, which stays null when the dialog is closed without validating.
 */
public class JDlgSelector extends javax.swing.JDialog
{
    private static final long serialVersionUID = 1L;

    /**
     * Public so the caller can read it after the dialog is gone; only the validate button sets it,
     * from getObjs(true).
     */
    public Vector<OneDocument> m_lstRes = null;
    /**
     * Kept whole, as init received it; each refill is passed this list together with the current
     * search text.
     */
    private Vector<OneDocument> m_lstDocs = null;
    /**
     * Direction of the next select-all click: it flips before each refill, so false at start makes
     * the first click check every row. Typing resets it, so after a new search the next click
     * checks the rows again rather than unchecking them.
     */
    private boolean m_bAllSelected = false;

    public JDlgSelector(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
    }

    /**
     * Shows every document of lst, none checked.
     */
    public void init(Vector<OneDocument> lst)
    {
        // init must run before the dialog is shown, since both the search and select-all handlers
        // refill from this field.
        m_lstDocs = lst;
        lstSelector.init();
        // Only column 0, the Boolean check-box column, is made editable here.
        lstSelector.addColEditable(0);
        // The third argument is the checked state given to every row and the fourth is the search
        // text; the txtSearch and btnSelAllNone handlers repeat this call with other values.
        lstSelector.fill(m_lstDocs, true, false, null);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents()
    {
        lblSearch = new javax.swing.JLabel();
        txtSearch = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        lstSelector = new MyLstSelector();
        btnSelAllNone = new javax.swing.JButton();
        btnValidate = new javax.swing.JButton();

        // The close button only disposes the dialog, so m_lstRes is never filled on that path.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Selection");
        setName("Form"); // NOI18N

        lblSearch.setText(Libs.name(11, 74));
        lblSearch.setName("lblSearch"); // NOI18N

        txtSearch.setName("txtSearch"); // NOI18N
        // keyReleased fires after the field's text has been updated, so the filter reads the new
        // text.
        txtSearch.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtSearchKeyReleased(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // check box, title, episode, and the document itself (hidden by MyLstSelector.init)
        lstSelector.setModel(new DefaultTableModel(
            new Object [][] { },
            new String [] { "", Libs.name(11, 33), Libs.name(11, 34), "" } )
            {
                // One class per column, in the same order as the four headers; the Boolean class
                // makes JTable draw and edit column 0 as a check box.
                Class[] types = new Class[] {
                    Boolean.class, String.class, String.class, Object.class
                };
                @Override
                public Class getColumnClass(int columnIndex) {
                    return types[columnIndex];
                }
            });
        lstSelector.setName("lstSelector"); // NOI18N
        jScrollPane1.setViewportView(lstSelector);

        btnSelAllNone.setText(Libs.name(9, 5));
        btnSelAllNone.setName("btnSelAllNone"); // NOI18N
        btnSelAllNone.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSelAllNoneActionPerformed(evt);
            }
        });

        btnValidate.setText(Libs.name(5, 0));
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
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(lblSearch)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtSearch, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                    .add(layout.createSequentialGroup()
                        .add(btnSelAllNone)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 100, Short.MAX_VALUE)
                        .add(btnValidate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 180, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblSearch)
                    .add(txtSearch, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnSelAllNone)
                    .add(btnValidate))
                .addContainerGap())
        );

        // Sizes the dialog from the preferred sizes given in the layout, with a list area of 560
        // by 360.
        pack();
    }// </editor-fold>

    // Filters on title / episode; the list is rebuilt, so the check boxes start again unchecked.
    private void txtSearchKeyReleased(java.awt.event.KeyEvent evt)
    {
        m_bAllSelected = false;
        lstSelector.fill(m_lstDocs, true, false, txtSearch.getText());
    }

    // Checks every shown row, or unchecks them on the next click.
    private void btnSelAllNoneActionPerformed(java.awt.event.ActionEvent evt)
    {
        m_bAllSelected = !m_bAllSelected;
        // The search text is passed as well, so with "abc" typed only the matching rows are
        // rebuilt, and all of them get the new checked state.
        lstSelector.fill(m_lstDocs, true, m_bAllSelected, txtSearch.getText());
    }

    private void btnValidateActionPerformed(java.awt.event.ActionEvent evt)
    {
        // The checked documents are read before dispose closes the dialog and hands control back
        // to the caller of the modal show.
        m_lstRes = lstSelector.getObjs(true);
        dispose();
    }

    private javax.swing.JLabel lblSearch;
    private javax.swing.JTextField txtSearch;
    private javax.swing.JScrollPane jScrollPane1;
    private MyLstSelector lstSelector;
    private javax.swing.JButton btnSelAllNone;
    private javax.swing.JButton btnValidate;
}
