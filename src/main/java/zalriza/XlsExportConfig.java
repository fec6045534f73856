/*
 * Dialog that lets the user pick which table columns go into an Excel export and up to two columns
 * to split the output into files by. The constructor builds the form; init stores the table, fills
 * the checkboxes and both combos from the headers, and shows the dialog. Generate sets
 * m_bValidated and disposes the dialog, and the caller then reads the choice through getChoose or
 * getChooseIndex. When the table enables fixed columns for export and has them, they come first in
 * every list, so a position counts fixed columns before the main ones.
 */
package zalriza;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

class XlsExportConfig extends JDialog {
  /**
   * Table whose headers fill the form; set by init and needed by showHeaders.
   */
  JTableTpl m_lst;
  /**
   * One checkbox per column in export order, fixed columns first; all start checked.
   */
  JCheckBox [] m_lstCols;
  /**
   * True only after Generate is pressed; closing the window leaves it false because the close
   * operation just disposes.
   */
  public boolean m_bValidated;
  /**
   * False above 20 columns, in which case no checkboxes are shown and every column stays checked.
   */
  public boolean m_bShowChoiceCols;

  /** Creates new form xlsExportConfig */
  public XlsExportConfig(Frame parent, boolean modal) {
    // The form is built first, then the fields are reset so a new dialog has no table and is not
    // validated.
    super(parent, modal);
    initComponents();
    m_lst=null;
    m_lstCols = null;
    m_bValidated = false;
    m_bShowChoiceCols = true;
  }

  public void init(JTableTpl lst){
    m_lst = lst;
    this.setTitle("Excel Export Configuration");
    setLocationRelativeTo(null);
    showHeaders();

    // For a modal dialog this call blocks until Generate or close, so the caller can read the
    // choice as soon as init returns.
    setVisible(true);
  }

  /**
   * Replaces the panel's generated layout with a one-column grid, one row per column, or with a
   * single "All columns" label above 20 columns; e.g. 3 fixed and 18 main columns make 21, so only
   * the label shows.
   */
  private void showHeaders(){
    // Count cols, including fixed cols if shown
    int nbCols = m_lst.getTableHeader().getColumnModel().getColumnCount(),
        nbFixed = m_lst.m_bExcelExportShowFixedCols && m_lst.m_fixedColsTable!=null
            ? m_lst.m_fixedColsTable.getFixedTable().getColumnCount() : 0;
    // Create buttons for choose col to export
    m_bShowChoiceCols = nbCols + nbFixed <=20;
    // Checkboxes are created even when hidden, so the getters still report every column as chosen.
    m_lstCols = new JCheckBox[nbCols + nbFixed];
    if(m_bShowChoiceCols) panelLstCols.setLayout(new GridLayout(nbCols + nbFixed, 1));
    else panelLstCols.setLayout(new GridLayout(1, 1));
    if(!m_bShowChoiceCols) panelLstCols.add(new JLabel("All columns"));
    cbCols.removeAllItems();
    // The blank first item means no grouping, so a combo index is the column position plus one.
    cbCols.addItem(new String(""));
    cbCols2.removeAllItems();
    cbCols2.addItem(new String(""));
    for(int i=0;i<nbCols + nbFixed;i++){
      // Positions below nbFixed read the fixed table's header and later ones the main header at i
      // - nbFixed; e.g. with 2 fixed columns, main column 0 is at position 2.
      String str =  i<nbFixed ? m_lst.m_fixedColsTable.getFixedTable().getTableHeader().getColumnModel().getColumn(i).getHeaderValue().toString()
          : m_lst.getTableHeader().getColumnModel().getColumn(i - nbFixed).getHeaderValue().toString();
      cbCols.addItem(str);
      cbCols2.addItem(str);
      m_lstCols[i] = new JCheckBox(str);
      m_lstCols[i].setSelected(true);
      if(m_bShowChoiceCols) panelLstCols.add(m_lstCols[i]);
      m_lstCols[i].setVisible(true);
      pack();
    }
  }

  /** Return indexes of columns choosen
  * @param lstCols Lst of cols indexes that are wanted
  */
  public void getChooseIndex(Vector<Integer> lstCols){
    String [] strGroupBy = null;
    int selGroup = cbCols.getSelectedIndex(),
        selGroup2 = cbCols2.getSelectedIndex();
    if(selGroup==-1){
      // do nothing !
      strGroupBy = null;
    } else if(selGroup2==-1){
      strGroupBy = new String[1];
      strGroupBy[0] = cbCols.getSelectedItem().toString();
      if(strGroupBy[0].length()==0) strGroupBy = null;
    } else { // Have selected 2 groups
      String s1 = cbCols.getSelectedItem().toString(),
             s2 = cbCols2.getSelectedItem().toString();
      if(s2.length()>0 && s1.length()==0){
        s1 = s2;
        s2 = "";
      }
      if(s1.length()==0) strGroupBy = null; // no more group
      else if(s2.length()==0){ // 1 group
        strGroupBy = new String[1];
        strGroupBy[0] = cbCols.getSelectedItem().toString();
      } else { // 2 Groups
        strGroupBy = new String[2];
        strGroupBy[0] = cbCols.getSelectedItem().toString();
        strGroupBy[1] = cbCols2.getSelectedItem().toString();
      }
    }
    // Before init there are no checkboxes and nothing is added.
    if(m_lstCols==null) return;
    for(int i=0;i<m_lstCols.length;i++)
      if(m_lstCols[i].isSelected()) lstCols.add(i);
    int r = 0;
  }

  /** Return columns choosen
  * @param lstCols Lst of cols titles that are wanted
  * @return Column selected for group by (null)
  */
  public Integer [] getChoose(Vector<String> lstCols){
    Integer [] strGroupBy = null;
    int selGroup = cbCols.getSelectedIndex(),
        selGroup2 = cbCols2.getSelectedIndex();
    // Index -1 means the first combo has no selected item, so there is no grouping.
    if(selGroup==-1){
      // do nothing !
      strGroupBy = null;
    } else if(selGroup2==-1){
      // With no selection in the second combo, the first decides alone: its blank item gives -1,
      // which becomes null, and e.g. index 2 gives position 1.
      strGroupBy = new Integer[1];
      strGroupBy[0] = selGroup-1;
      if(strGroupBy[0]<0) strGroupBy = null;
    } else { // Have selected 2 groups
      String s1 = cbCols.getSelectedItem().toString(),
             s2 = cbCols2.getSelectedItem().toString();
      // A choice made only in the second combo moves to the first, index included, so one group is
      // returned; e.g. first blank and second at index 4 give [3].
      if(s2.length()>0 && s1.length()==0){
        s1 = s2;
        s2 = "";
        selGroup = selGroup2;
      }
      if(s1.length()==0) strGroupBy = null; // no more group
      else if(s2.length()==0){ // 1 group
        strGroupBy = new Integer[1];
        strGroupBy[0] = selGroup-1;
      } else { // 2 Groups
        // Both chosen: the first combo's column, then the second's; the same column picked in both
        // appears twice.
        strGroupBy = new Integer[2];
        strGroupBy[0] = selGroup-1;
        strGroupBy[1] = selGroup2-1;
      }
    }
    // Before init there are no checkboxes, so only the grouping is returned.
    if(m_lstCols==null) return strGroupBy;
    for(int i=0;i<m_lstCols.length;i++)
      if(m_lstCols[i].isSelected()) lstCols.add(m_lstCols[i].getText());
    return strGroupBy;
  }

  /** This method is called from within the constructor to
   * initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is
   * always regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelLstCols = new JPanel();
        jLabel1 = new JLabel();
        cbCols = new JComboBox<>();
        btnGenerate = new JButton();
        cbCols2 = new JComboBox<>();
        jLabel2 = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N

        panelLstCols.setBorder(BorderFactory.createTitledBorder("Export columns"));
        panelLstCols.setName("panelLstCols"); // NOI18N

        // Placeholder layout; showHeaders replaces it with a grid once the columns are known.
        GroupLayout panelLstColsLayout = new GroupLayout(panelLstCols);
        panelLstCols.setLayout(panelLstColsLayout);
        panelLstColsLayout.setHorizontalGroup(
            panelLstColsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 192, Short.MAX_VALUE)
        );
        panelLstColsLayout.setVerticalGroup(
            panelLstColsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 337, Short.MAX_VALUE)
        );

        jLabel1.setText("<HTML>Separate in files<BR>by column:</HTML>");
        jLabel1.setName("jLabel1"); // NOI18N

        cbCols.setName("cbCols"); // NOI18N

        btnGenerate.setText("Generate Excel File(s)");
        btnGenerate.setName("btnGenerate"); // NOI18N
        btnGenerate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGenerateActionPerformed(evt);
            }
        });

        cbCols2.setName("cbCols2"); // NOI18N

        jLabel2.setText("and:");
        jLabel2.setName("jLabel2"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(panelLstCols, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(cbCols2, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(1, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(1, btnGenerate, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(1, cbCols, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(cbCols, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel2)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(cbCols2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnGenerate))
                    .add(panelLstCols, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        panelLstCols.getAccessibleContext().setAccessibleName("Export Columns"); // NOI18N

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Marks the choice as confirmed before disposing, so the caller returning from setVisible sees
     * it.
     */
    private void btnGenerateActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnGenerateActionPerformed
      m_bValidated = true;
      dispose();
    }//GEN-LAST:event_btnGenerateActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Standalone preview of the form: no table is set, and closing the window ends the JVM.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                XlsExportConfig dialog = new XlsExportConfig(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnGenerate;
    /**
     * Items are the blank entry followed by the header titles as strings.
     */
    private JComboBox cbCols;
    private JComboBox cbCols2;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel panelLstCols;
    // End of variables declaration//GEN-END:variables
}
