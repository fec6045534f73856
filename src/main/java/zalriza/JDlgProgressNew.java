/*
 * Shows a modeless progress window with a text line, a percentage bar and a Cancel button. A
 * worker calls startProgress with the total count, then setValeurTitle with each count; the bar
 * shows the percentage and the title shows count/total. Cancel only sets a volatile flag, which
 * the next setValeurTitle call reports as false so the worker's loop can stop; startProgress
 * clears it again. dispose fills the bar and pauses 200 ms before closing.
 */
package zalriza;

/**
 * Non-modal progress dialog owned by a frame, with a Cancel button; the owned, non-singleton twin
 * of JDlgProgress, driven from worker threads (setValeurTitle returns false once cancelled).
 */
public class JDlgProgressNew extends javax.swing.JDialog
{
    private static final long serialVersionUID = 1L;

    /**
     * Written by the Swing event thread on Cancel and read by the worker thread; volatile makes
     * that write visible to the reader.
     */
    private volatile boolean m_bMustStop = false;
    /**
     * Holds the maximum count given to startProgress and divides each counter.
     */
    private int ligne = 0;

    public JDlgProgressNew(java.awt.Frame parent)
    {
        // false makes it modeless, so setVisible does not block the calling thread.
        super(parent, false);
        initComponents();
        setLocationRelativeTo(parent);
    }

    /**
     * Text shown above the bar.
     */
    public void setInfos(String str)
    {
        texte.setText(str);
    }

    public void startProgress(int iMax, String strLib1, String strLib2)
    {
        // Reset so a dialog that was cancelled before can run again.
        m_bMustStop = false;
        setTitle(strLib1 + strLib2);
        ligne = iMax;
        maBarre.setValue(0);
        setVisible(true);
    }

    /**
     * Moves the bar and shows "compteur/max" as title; false when Cancel was pressed.
     */
    public boolean setValeurTitle(int compteur)
    {
        if (m_bMustStop)
        {
            return false;
        }
        // Example: 25 of 200 gives 2500 / 200 = 12 percent; a maximum of 0 divides by 1 instead of
        // throwing.
        int val = (compteur * 100) / (ligne != 0 ? ligne : 1);
        maBarre.setValue(val);
        // Replaces the title set by startProgress.
        setTitle(String.format("%d/%d", compteur, ligne));
        return true;
    }

    @Override
    public void dispose()
    {
        // The bar is shown full before the pause, whatever the last count was.
        maBarre.setValue(100);
        Object o = new Object();
        try
        {
            synchronized (o)
            {
                // Nothing else can notify this local object, so the call is simply a 200 ms pause;
                // an interrupt ends it early and is ignored.
                o.wait(200);
            }
        }
        catch (InterruptedException e)
        {
        }
        super.dispose();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents()
    {
        texte = new javax.swing.JLabel();
        maBarre = new javax.swing.JProgressBar(0, 100);
        btnCancel = new javax.swing.JButton();

        // The window's close button does nothing, so the window closes only through dispose.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Et ca calcule,ca calcule...");
        setName("Form"); // NOI18N
        setResizable(false);

        texte.setName("texte"); // NOI18N

        maBarre.setName("maBarre"); // NOI18N

        btnCancel.setText("Cancel");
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
                    .add(texte, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(maBarre, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 170, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnCancel)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(texte, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 16, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(maBarre, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnCancel))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Nothing stops here; the worker sees the flag on its next setValeurTitle call.
        m_bMustStop = true;
    }

    private javax.swing.JLabel texte;
    private javax.swing.JProgressBar maBarre;
    private javax.swing.JButton btnCancel;
}
