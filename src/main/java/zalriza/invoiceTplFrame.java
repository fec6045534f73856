/*
 * Builds an invoice or quote on screen from cue-sheet documents and hand-added titles, prices the
 * titles, saves the result to the database in a single transaction and then has a subclass print
 * it into a spreadsheet. init and reset prepare the number, date and default rows. loadDoc and
 * addSongs pull document rows into the title table and merge duplicates, while the forfait
 * controls and interfaceSetTotals turn the selection into amounts. btnInvoiceActionPerformed
 * checks everything, calls saveInvoice, then asks the subclass printer to write the file and opens
 * it. The static invoiceFrame.m_iTypeInvQuoteCredit chooses invoice or quote wording and storage
 * everywhere, and m_vectCodeDoc tracks which documents feed the current screen. The cell helpers
 * at the end accept A1-style references for the jxl sheet writers.
 */
package zalriza;

import java.awt.Cursor;
import java.io.File;
import java.math.BigDecimal;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import jxl.CellType;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;

/**
 * Abstract screen whose subclasses supply the spreadsheet printers, the file name, the city, the
 * client picker, the default forfait choice and the reaction to an activity choice. This class
 * owns the widgets and the save logic. It also reads and writes fields such as lCodeClient,
 * m_strNum and m_client, which it inherits from invoiceTpl.
 */
public abstract class invoiceTplFrame extends invoiceTpl
{
    /**
     * Codes of the documents whose titles were merged into the current screen. loadDoc checks it
     * so the same document is not loaded twice, and addSongs appends to it. saveInvoice marks each
     * listed document's state and writes one invoices_docs row per entry, and reset empties it.
     */
    Vector<Long>        m_vectCodeDoc = new Vector<Long>();
    /**
     * While false, the info table receives its default rows at init time, after each addData and
     * on a new invoice. While true, those calls to fillLstDefaultInfos are skipped.
     */
    protected boolean   m_bShowDefaultInfosWithCbAct = false;
    /**
     * While false, the forfait button and the unit-type combo first select every row of the title
     * table, so pricing covers the whole list instead of the user's selection.
     */
    protected boolean   m_bNeedSelectionTitle = true;
    /**
     * saveInvoice stores the invoice or quote number as the client's last number only while this
     * is false. reset puts it back to false.
     */
    private boolean     m_bChangeMode = false;
    private OneInvoice  m_oriInvoice = null;
    /**
     * Number of an existing invoice or quote that the user agreed to replace. The print button
     * sets it after a confirmation, and saveInvoice reads and clears it at entry so a failed save
     * cannot carry it into the next attempt.
     */
    private String      m_strNumToDelete = null;
    /**
     * Wraps panelComms and holds the commission rows. saveInvoice and getObjectInvoiceFromScreen
     * read its getComms list, the client button loads the client's commissions into it, and the
     * new-invoice button resets it.
     */
    JPanelComms         m_panelComms;
    
    /** Creates new form invoiceTplFrame */
    public invoiceTplFrame()
    {
        // Must run first, because every widget touched below is created inside initComponents.
        initComponents();
        m_panelComms = new JPanelComms(panelComms, false);
        // The import button stays hidden; its handler only shows a message.
        btnImport.setVisible(false);
        ((LstInvTitleTpl)lstTitles).init();
        new ExcelAdapter((LstInvoiceInfos)lstInfos, LstInvoiceInfos.class);
        ((JComboObject)jCbActivités).removeAllItems();
        // The three combos are filled from the shared Globals.vectInvoicesInfosSupp list, split by
        // iType. Entries of type 1 go into the activity combo as objects, types 2 and 3 go to the
        // forfait combo, and the remaining types from 4 upward go to the unit combo by label.
        // getUtilSelected later maps a chosen label back to its entry.
        for (int i = 0; i < Globals.vectInvoicesInfosSupp.size(); i++)
        {
            if (Globals.vectInvoicesInfosSupp.get(i).iType == 1)
                ((JComboObject)jCbActivités).addItem(Globals.vectInvoicesInfosSupp.get(i));
        }
        // Hiding the combo while it is refilled makes cbForfaitsItemStateChanged return at once,
        // because that handler ignores events while the combo is invisible. cbTypeUnit uses the
        // same trick below.
        cbForfaits.setVisible(false);
        cbForfaits.removeAllItems();
        for (int i = 0; i < Globals.vectInvoicesInfosSupp.size(); i++)
        {
            if (Globals.vectInvoicesInfosSupp.get(i).iType == 2 ||
                Globals.vectInvoicesInfosSupp.get(i).iType == 3)
                cbForfaits.addItem(Globals.vectInvoicesInfosSupp.get(i).csLib);
        }
        cbForfaits.setVisible(true);
        cbTypeUnit.setVisible(false);
        cbTypeUnit.removeAllItems();
        for (int i = 0; i < Globals.vectInvoicesInfosSupp.size(); i++)
        {
            // Every iType below 4, and iType 8, is left out of the unit list. calculNbUnits counts
            // units for types 4, 5, 6, 7 and 9; any other type yields zero units.
            if (Globals.vectInvoicesInfosSupp.get(i).iType < 4 ||
                Globals.vectInvoicesInfosSupp.get(i).iType == 8)
                continue;
            cbTypeUnit.addItem(Globals.vectInvoicesInfosSupp.get(i).csLib);
        }
        // Made visible only after filling, so from now on a selection reaches
        // cbTypeUnitItemStateChanged.
        cbTypeUnit.setVisible(true);
        ((LstInvoiceInfos)lstInfos).init();
        // invoiceFrame.m_iTypeInvQuoteCredit is static and must already hold the mode when the
        // panel is built. Only quote mode changes the number and validity captions here.
        if (invoiceFrame.m_iTypeInvQuoteCredit == OneInvoice.QUOTE)
        {
            jLabel4.setText("Devis N°:");
            jLabel13.setText("Durée de validité du devis:");
        }
    }
    
    /**
     * Derives VAT, total with tax, and total after credit from the title list's HT total, the rate
     * field and the credit field, then writes each with the two-decimal pattern. For example, HT
     * 100, rate "20,00" and credit "15" give VAT 20, total 120 and 105 after credit. It returns
     * false and shows a message if a value cannot be parsed.
     */
    @Override
    protected boolean interfaceSetTotals()
    {
        boolean bRes = false;
        // Tells the catch which parse failed. Still 0 means the title list's HT total could not be
        // read; 1 means the rate or the credit text was at fault.
        int iStep = 0;
        
        try
        {
            // The title list returns its total with a comma decimal separator, so the comma is
            // swapped for a dot before Double.parseDouble.
            double dHT      = Double.parseDouble(((LstInvTitleTpl)lstTitles).getTotalPrice().replace(",", "."));
            iStep = 1;
            double dTaux    = Double.parseDouble(txtTauxTva.getText().replace(",", "."));
            double dTVA     = dHT * dTaux / 100.;
            double dTTC     = dHT + dTVA;

            // An empty credit field counts as 0.0, so totals can be shown before any credit has
            // been applied.
            String strTotRemise = txtTotRemiseTTC.getText().trim();
            if (strTotRemise == null || strTotRemise.length() == 0)
                strTotRemise = "0.0";
            double dRemise  = Double.parseDouble(strTotRemise.replace(",", "."));
            
            txtTotHT.setText(String.format(Globals.m_str2Decimal, dHT));
            txtTotTVA.setText(String.format(Globals.m_str2Decimal, dTVA));
            txtTotTTC.setText(String.format(Globals.m_str2Decimal, dTTC));
            // The credit is taken off the total with tax, not off the HT amount.
            txtTotTTCwCredit.setText(String.format(Globals.m_str2Decimal, dTTC - dRemise));

            bRes = true;
        }
        catch (Exception e)
        {
            if (iStep == 0)
                JOptionPane.showMessageDialog(this, "Fill total amount...");
            else
                JOptionPane.showMessageDialog(this, "Amount: Format error");
        }
        return bRes;
    }

    @Override
    protected void interfaceCalculateTimings()
    {
        int iTot = 0;
        
        try
        {
            Vector<LstTitleOneSong> vSongs = ((LstInvTitleTpl)lstTitles).getVectorSongs();
            for (int i = 0; i < vSongs.size(); i++)
            {
                // A missing duration is passed on as empty text.
                String strDur = (vSongs.get(i).strDuree == null ? "" : vSongs.get(i).strDuree.toString().trim());
                int iT = Globals.getIntDureeFromText(strDur);
                iTot += iT;
            }
            // The seconds part is iTot minus the whole minutes times 60, which is the remainder of
            // a division by 60.
            lblTempsTotalSongs.setText(String.format("(total timings selected: %05d seconds / %02d:%02d)", iTot, iTot / 60, iTot - ((iTot / 60) * 60)));
        }
        catch(Exception e)
        {
            JOptionPane.showMessageDialog(this, "Error total timing used (check it)");
            lblTempsTotalSongs.setText(String.format("(total timings selected: %05d seconds / %02d:%02d)", iTot, iTot / 60, iTot - ((iTot / 60) * 60)));
        }
    }
    
    /**
     * Warning shown when the merged documents belong to different clients, as reported by the
     * false result of addData and loadDoc.
     */
    public void advertClt()
    {
        JOptionPane.showMessageDialog(this, "Attention,\n plusieurs clients différents pour ces cuesheets...");
    }
    
    /**
     * Prints an already saved document into a new temporary .xls file and returns that file, or
     * null on any failure. It first copies the document's number, client name, client code,
     * accounting code, VAT number, HT total and title into the frame. It then hands off to the
     * invoice printer, or to the credit printer when strInvoiceNumIfCredit is not null.
     */
    public File showDocument(OneInvoice doc, boolean bWithTitle, String strInvoiceNumIfCredit)
    {
        File        f = null;
        
        try
        {
            m_strNum            = doc.strNum;
            strAppelClient      = doc.strInvCltAppel;
            // Long.parseLong throws on a client code that is not numeric; the catch then returns
            // null.
            lCodeClient         = Long.parseLong(doc.strInvCltCode);
            strCodeCompta       = doc.strInvCltComptaCode;
            m_strNumTvaIntra    = doc.m_strDestNumTva;
            // The HT total is shown with a comma separator, the convention that the other parsers
            // in this class undo with replace.
            txtTotHT.setText(String.format(Globals.m_str2Decimal, doc.dPrixHT).replace(".", ","));
            txtInvoiceTitre.setText(doc.strTitre);
            String strFile = Globals.getStringForFile(interfaceGetFilename(doc.strDate, true));
            // The double underscore sets the name apart from the random part that
            // File.createTempFile appends. It also lengthens the prefix, which that method
            // requires to be at least three characters long.
            strFile += "__";
            f = File.createTempFile(strFile, ".xls");
            // A null number selects the invoice printer; a number is forwarded to the credit
            // printer as it stands.
            if (strInvoiceNumIfCredit == null)
            {
                if (interfaceBtnPrintInvoice(doc, f, bWithTitle) == false)
                    throw (new Exception());
            }
            else
            {
                if (interfaceBtnPrintCredit(doc, f, bWithTitle, strInvoiceNumIfCredit) == false)
                    throw (new Exception());
            }
        }
        catch (Exception e)
        {
            f = null;
        }
        return (f);
    }
    
    /**
     * Same steps as showDocument, but it writes into the file the caller supplies and returns true
     * only when the chosen printer reports success.
     */
    public boolean printDocument(File f, OneInvoice doc, boolean bWithTitle, String strInvoiceNumIfCredit)
    {
        boolean     bRes = false;
        
        try
        {
            m_strNum = doc.strNum;
            strAppelClient = doc.strInvCltAppel;
            lCodeClient = Long.parseLong(doc.strInvCltCode);
            strCodeCompta = doc.strInvCltComptaCode;
            m_strNumTvaIntra = doc.m_strDestNumTva;
            txtTotHT.setText(String.format(Globals.m_str2Decimal, doc.dPrixHT).replace(".", ","));
            txtInvoiceTitre.setText(doc.strTitre);
            String strFile = Globals.getStringForFile(interfaceGetFilename(doc.strDate, true));
            strFile += "__";
            if (strInvoiceNumIfCredit == null)
            {
                if (interfaceBtnPrintInvoice(doc, f, bWithTitle) == false)
                    throw (new Exception());
            }
            else
            {
                if (interfaceBtnPrintCredit(doc, f, bWithTitle, strInvoiceNumIfCredit) == false)
                    throw (new Exception());
            }
            bRes = true;
        }
        catch (Exception e)
        {
            bRes = false;
        }
        return (bRes);
    }
    
    
    /**
     * Lets a subclass hide the free-text info panel. saveInvoice still stores that text area's
     * contents in the infos column.
     */
    protected void hidePanelInfos()
    {
        panelInfosPgo.setVisible(false);
    }
    
    /**
     * The recipient box starts read-only and is filled by the client picker and by addData; this
     * lets a subclass allow typing in it.
     */
    protected void setDestEditable()
    {
        txtDest.setEditable(true);
    }
    
    /**
     * Hides the forfait caption and combo together.
     */
    protected void hideCbCatalogue()
    {
        jLabel9.setVisible(false);
        cbForfaits.setVisible(false);
    }
    
    /**
     * Hides the pay-before caption and field. saveInvoice still reads the field and falls back to
     * a fixed date if it cannot be parsed.
     */
    protected void hideLimitDate()
    {
        jLabel13.setVisible(false);
        txtPayBefore.setVisible(false);
    }
    
    /**
     * Writes the invoice to f and returns true on success. btnInvoiceActionPerformed passes a null
     * doc after saving the current screen; showDocument and printDocument pass a saved document.
     */
    protected abstract boolean interfaceBtnPrintInvoice(OneInvoice doc, File f, boolean bWithTitle);
    
    /**
     * Credit variant of the printer. It receives the number given to showDocument or printDocument
     * and returns true on success.
     */
    protected abstract boolean interfaceBtnPrintCredit(OneInvoice doc, File f, boolean bWithTitle, String strInvoiceNum);
    
    /**
     * Receives the index chosen in the activity combo, and only for a real selection.
     */
    protected abstract void interfaceEventSelectActivity(int item);
    
    /**
     * City text that init puts in front of today's date in the date and place field.
     */
    protected abstract String interfaceGetCity();
    
    /**
     * Returns the recipient text for txtDest, or null to leave the screen unchanged.
     */
    protected abstract String interfaceGetClient();
    
    /**
     * Builds a file name from a date string. Temporary-file callers pass true; the save dialog
     * passes false and uses the normalized date from lblDateCheck.
     */
    protected abstract String interfaceGetFilename(String strDate, boolean bTmpFile);
    
    /**
     * Puts the forfait combo back to its default choice. reset calls it, and so does the forfait
     * button after a forfait has been applied.
     */
    protected abstract void interfaceSetDefaultCb(JComboBox cb);
    
    /**
     * Hides the activity caption and combo. For one client prefix it first tries to select a fixed
     * activity label, because saveInvoice and getObjectInvoiceFromScreen store the selected item's
     * text even while the combo is hidden.
     */
    protected void hideCbAct()
    {
        jLabel10.setVisible(false);
        if (Globals.ExternCltPrefix.equals("CEZ"))
            jCbActivités.setSelectedItem("Cez: Royalties");
        ((JComboObject)jCbActivités).setVisible(false);
    }
    
    /**
     * Hides the whole jPanel3. That panel holds the pay-before date, the activity, the forfait,
     * the unit type, the unit value and price, and the forfait button.
     */
    protected void hideForfaitPrix()
    {
        jPanel3.setVisible(false);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // All widgets are created before they are configured, because the layouts further down
        // refer to each of them.
        cltLogoAdr = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        txtDest = new javax.swing.JTextArea();
        txtDateLieu = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        txtNumFact = new javax.swing.JTextField();
        jScrollPane4 = new javax.swing.JScrollPane();
        txtInvoiceTitre = new javax.swing.JTextArea();
        btnInvoice = new javax.swing.JButton();
        lblTempsTotalSongs = new javax.swing.JLabel();
        btnLstClients = new javax.swing.JButton();
        lblDateCheck = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        txtTotHT = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        txtTauxTva = new javax.swing.JTextField();
        txtTotTVA = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        txtTotTTC = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        btnSetReduceAvoir = new javax.swing.JButton();
        txtTotRemiseTTC = new javax.swing.JTextField();
        jLabel18 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        txtTotTTCwCredit = new javax.swing.JTextField();
        jLabel20 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane5 = new javax.swing.JScrollPane();
        lstInfos = new LstInvoiceInfos();
        btnDelInfos = new javax.swing.JButton();
        btnAddInfos = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        lstTitles = new LstInvTitleTpl();
        btnAddSong = new javax.swing.JButton();
        Supprimer = new javax.swing.JButton();
        btnSearchSong = new javax.swing.JButton();
        btnResetPrices = new javax.swing.JButton();
        btnAddManual = new javax.swing.JButton();
        panelInfosPgo = new javax.swing.JPanel();
        jLabel15 = new javax.swing.JLabel();
        jScrollPane3 = new javax.swing.JScrollPane();
        txtInvoiceInfos = new javax.swing.JTextArea();
        btnImport = new javax.swing.JButton();
        panelComms = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabel10 = new javax.swing.JLabel();
        jCbActivités = new JComboObject();
        jLabel9 = new javax.swing.JLabel();
        cbForfaits = new javax.swing.JComboBox<String>();
        txtUnitPrice = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        btnSetForfait = new javax.swing.JButton();
        txtPayBefore = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        cbTypeUnit = new javax.swing.JComboBox<String>();
        jLabel16 = new javax.swing.JLabel();
        lblNbUnits = new javax.swing.JLabel();
        txtUnitValue = new javax.swing.JTextField();
        lblUnitUnit = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        lblPriceForf = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        btnNewInvoice = new javax.swing.JButton();

        // Captions and colors come from this class's resource map, so most visible texts are
        // resources rather than string literals.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(zalriza.ZalriZaApp.class).getContext().getResourceMap(invoiceTplFrame.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        setName("Form"); // NOI18N

        cltLogoAdr.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        cltLogoAdr.setText(resourceMap.getString("cltLogoAdr.text")); // NOI18N
        cltLogoAdr.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        cltLogoAdr.setName("cltLogoAdr"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        txtDest.setColumns(20);
        // Read-only by default; setDestEditable can lift this for subclasses that allow typing a
        // recipient.
        txtDest.setEditable(false);
        txtDest.setRows(5);
        txtDest.setText(resourceMap.getString("txtDest.text")); // NOI18N
        txtDest.setName("txtDest"); // NOI18N
        txtDest.setOpaque(false);
        jScrollPane1.setViewportView(txtDest);

        txtDateLieu.setText(resourceMap.getString("txtDateLieu.text")); // NOI18N
        txtDateLieu.setName("txtDateLieu"); // NOI18N
        // Leaving the date and place field parses its date into lblDateCheck and recomputes the
        // pay-before date.
        txtDateLieu.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtDateLieuFocusLost(evt);
            }
        });

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N

        txtNumFact.setText(resourceMap.getString("txtNumFact.text")); // NOI18N
        txtNumFact.setBorder(null);
        txtNumFact.setName("txtNumFact"); // NOI18N

        jScrollPane4.setName("jScrollPane4"); // NOI18N

        txtInvoiceTitre.setColumns(20);
        txtInvoiceTitre.setRows(2);
        txtInvoiceTitre.setName("txtInvoiceTitre"); // NOI18N
        jScrollPane4.setViewportView(txtInvoiceTitre);

        btnInvoice.setText(resourceMap.getString("btnInvoice.text")); // NOI18N
        btnInvoice.setName("btnInvoice"); // NOI18N
        btnInvoice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnInvoiceActionPerformed(evt);
            }
        });

        lblTempsTotalSongs.setText(resourceMap.getString("lblTempsTotalSongs.text")); // NOI18N
        lblTempsTotalSongs.setName("lblTempsTotalSongs"); // NOI18N

        btnLstClients.setText(resourceMap.getString("btnLstClients.text")); // NOI18N
        btnLstClients.setName("btnLstClients"); // NOI18N
        btnLstClients.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLstClientsActionPerformed(evt);
            }
        });

        lblDateCheck.setText(resourceMap.getString("lblDateCheck.text")); // NOI18N
        lblDateCheck.setName("lblDateCheck"); // NOI18N

        jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        // Read-only because interfaceSetTotals fills it from the title list. Its Enter key
        // listener still triggers a recomputation.
        txtTotHT.setEditable(false);
        txtTotHT.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTotHT.setText(resourceMap.getString("txtTotHT.text")); // NOI18N
        txtTotHT.setName("txtTotHT"); // NOI18N
        txtTotHT.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtTotHTKeyReleased(evt);
            }
        });

        jLabel8.setText(resourceMap.getString("jLabel8.text")); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        txtTauxTva.setText(resourceMap.getString("txtTauxTva.text")); // NOI18N
        txtTauxTva.setName("txtTauxTva"); // NOI18N
        // Each key release in the rate field recomputes all totals. An empty or non-numeric rate
        // makes interfaceSetTotals show its format message.
        txtTauxTva.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtTauxTvaKeyReleased(evt);
            }
        });

        // The VAT and total-with-tax fields are outputs of interfaceSetTotals, hence read-only and
        // right-aligned.
        txtTotTVA.setEditable(false);
        txtTotTVA.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTotTVA.setText(resourceMap.getString("txtTotTVA.text")); // NOI18N
        txtTotTVA.setName("txtTotTVA"); // NOI18N

        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N

        txtTotTTC.setEditable(false);
        txtTotTTC.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTotTTC.setText(resourceMap.getString("txtTotTTC.text")); // NOI18N
        txtTotTTC.setName("txtTotTTC"); // NOI18N

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel19.setText(resourceMap.getString("jLabel19.text")); // NOI18N
        jLabel19.setName("jLabel19"); // NOI18N

        btnSetReduceAvoir.setText(resourceMap.getString("btnSetReduceAvoir.text")); // NOI18N
        btnSetReduceAvoir.setName("btnSetReduceAvoir"); // NOI18N
        btnSetReduceAvoir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSetReduceAvoirActionPerformed(evt);
            }
        });

        // Read-only; only the credit button writes an amount here, after its dialog confirms one.
        txtTotRemiseTTC.setEditable(false);
        txtTotRemiseTTC.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTotRemiseTTC.setName("txtTotRemiseTTC"); // NOI18N

        jLabel18.setText(resourceMap.getString("jLabel18.text")); // NOI18N
        jLabel18.setName("jLabel18"); // NOI18N

        jLabel21.setText(resourceMap.getString("jLabel21.text")); // NOI18N
        jLabel21.setName("jLabel21"); // NOI18N

        txtTotTTCwCredit.setEditable(false);
        txtTotTTCwCredit.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTotTTCwCredit.setName("txtTotTTCwCredit"); // NOI18N

        jLabel20.setText(resourceMap.getString("jLabel20.text")); // NOI18N
        jLabel20.setName("jLabel20"); // NOI18N

        // The totals panel has three columns: captions on the left (the credit caption has its
        // button beside it), right-aligned amount fields in the middle, and labels on the right.
        // The amounts are HT, VAT, total, credit, and total after credit.
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel2)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtTauxTva, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jLabel3)
                    .add(jLabel1)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel19)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnSetReduceAvoir, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 41, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jLabel21))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, txtTotTTCwCredit)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, txtTotTTC)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, txtTotTVA)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, txtTotHT, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, txtTotRemiseTTC))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel20, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
                    .add(jLabel18, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
                    .add(jLabel8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
                    .add(jLabel7, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
                    .add(jLabel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE))
                .addContainerGap())
        );
        // One baseline-aligned row per amount, in the same order as the columns, with stretchable
        // space below.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtTotHT, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3)
                    .add(jLabel8))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtTotTVA, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2)
                    .add(txtTauxTva, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel7))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtTotTTC, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1)
                    .add(jLabel6))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel19)
                    .add(btnSetReduceAvoir)
                    .add(txtTotRemiseTTC, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel18))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel21)
                    .add(txtTotTTCwCredit, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel20))
                .addContainerGap(57, Short.MAX_VALUE))
        );

        jPanel2.setBackground(resourceMap.getColor("jPanel2.background")); // NOI18N
        jPanel2.setName("jPanel2"); // NOI18N

        jScrollPane5.setName("jScrollPane5"); // NOI18N

        // Starts with an empty model; LstInvoiceInfos.init, called in the constructor and in
        // reset, sets up the real columns.
        lstInfos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        lstInfos.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN);
        lstInfos.setName("lstInfos"); // NOI18N
        // Right-click handling lives in lstInfosMouseReleased, which selects the row and opens the
        // popup.
        lstInfos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                lstInfosMouseReleased(evt);
            }
        });
        jScrollPane5.setViewportView(lstInfos);

        btnDelInfos.setText(resourceMap.getString("btnDelInfos.text")); // NOI18N
        btnDelInfos.setName("btnDelInfos"); // NOI18N
        btnDelInfos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDelInfosActionPerformed(evt);
            }
        });

        btnAddInfos.setText(resourceMap.getString("btnAddInfos.text")); // NOI18N
        btnAddInfos.setName("btnAddInfos"); // NOI18N
        btnAddInfos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddInfosActionPerformed(evt);
            }
        });

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // The title table also starts empty; LstInvTitleTpl.init and fill supply its columns and
        // rows.
        lstTitles.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ) {
        });
        lstTitles.setName("lstTitles"); // NOI18N
        lstTitles.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                lstTitlesMouseReleased(evt);
            }
        });
        // The key handlers attached here have empty bodies.
        lstTitles.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                lstTitlesKeyReleased(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                lstTitlesKeyTyped(evt);
            }
        });
        jScrollPane2.setViewportView(lstTitles);

        btnAddSong.setText(resourceMap.getString("btnAddSong.text")); // NOI18N
        btnAddSong.setName("btnAddSong"); // NOI18N
        btnAddSong.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddSongActionPerformed(evt);
            }
        });

        Supprimer.setText(resourceMap.getString("Supprimer.text")); // NOI18N
        Supprimer.setName("Supprimer"); // NOI18N
        Supprimer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SupprimerActionPerformed(evt);
            }
        });

        btnSearchSong.setText(resourceMap.getString("btnSearchSong.text")); // NOI18N
        btnSearchSong.setName("btnSearchSong"); // NOI18N
        btnSearchSong.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSearchSongActionPerformed(evt);
            }
        });

        btnResetPrices.setText(resourceMap.getString("btnResetPrices.text")); // NOI18N
        btnResetPrices.setName("btnResetPrices"); // NOI18N
        btnResetPrices.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnResetPricesActionPerformed(evt);
            }
        });

        btnAddManual.setText(resourceMap.getString("btnAddManual.text")); // NOI18N
        btnAddManual.setName("btnAddManual"); // NOI18N
        btnAddManual.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddManualActionPerformed(evt);
            }
        });

        panelInfosPgo.setName("panelInfosPgo"); // NOI18N

        jLabel15.setText(resourceMap.getString("jLabel15.text")); // NOI18N
        jLabel15.setName("jLabel15"); // NOI18N

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        txtInvoiceInfos.setColumns(20);
        // Wraps whole words inside the free-text info area.
        txtInvoiceInfos.setLineWrap(true);
        txtInvoiceInfos.setRows(3);
        txtInvoiceInfos.setWrapStyleWord(true);
        txtInvoiceInfos.setName("txtInvoiceInfos"); // NOI18N
        jScrollPane3.setViewportView(txtInvoiceInfos);

        org.jdesktop.layout.GroupLayout panelInfosPgoLayout = new org.jdesktop.layout.GroupLayout(panelInfosPgo);
        panelInfosPgo.setLayout(panelInfosPgoLayout);
        panelInfosPgoLayout.setHorizontalGroup(
            panelInfosPgoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelInfosPgoLayout.createSequentialGroup()
                .add(jLabel15)
                .addContainerGap(466, Short.MAX_VALUE))
            .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 499, Short.MAX_VALUE)
        );
        panelInfosPgoLayout.setVerticalGroup(
            panelInfosPgoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelInfosPgoLayout.createSequentialGroup()
                .add(jLabel15)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE))
        );

        btnImport.setText(resourceMap.getString("btnImport.text")); // NOI18N
        btnImport.setName("btnImport"); // NOI18N
        btnImport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImportActionPerformed(evt);
            }
        });

        panelComms.setName("panelComms"); // NOI18N

        // panelComms is laid out as an empty box; JPanelComms, created in the constructor, puts
        // the commission controls into it.
        org.jdesktop.layout.GroupLayout panelCommsLayout = new org.jdesktop.layout.GroupLayout(panelComms);
        panelComms.setLayout(panelCommsLayout);
        panelCommsLayout.setHorizontalGroup(
            panelCommsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 499, Short.MAX_VALUE)
        );
        panelCommsLayout.setVerticalGroup(
            panelCommsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 74, Short.MAX_VALUE)
        );

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // jPanel2 has a button column on the left and, stacked on the right, the commission panel,
        // the info table with the free-text panel, and the title table.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(btnAddManual, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 105, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, btnResetPrices, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 105, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(btnAddSong, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 105, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(Supprimer, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 105, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(btnSearchSong, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 105, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .add(btnImport, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 105, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                        .add(btnAddInfos, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 105, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(btnDelInfos, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 105, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jScrollPane5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 499, Short.MAX_VALUE)
                    .add(panelComms, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(panelInfosPgo, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 499, Short.MAX_VALUE)))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(panelComms, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
                        .add(jScrollPane5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 109, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(panelInfosPgo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(btnAddInfos)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnDelInfos)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(btnAddSong)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(Supprimer)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnSearchSong)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnAddManual)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnResetPrices, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnImport))
                    .add(jScrollPane2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 309, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
        );

        jPanel3.setBackground(resourceMap.getColor("jPanel3.background")); // NOI18N
        jPanel3.setName("jPanel3"); // NOI18N

        jLabel10.setText(resourceMap.getString("jLabel10.text")); // NOI18N
        jLabel10.setName("jLabel10"); // NOI18N

        // These four items are removed in the constructor and replaced by activity entries.
        jCbActivités.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Starts with no selection, so no activity text is stored until the user picks one.
        jCbActivités.setSelectedIndex(-1);
        jCbActivités.setName("jCbActivités"); // NOI18N
        // Selection changes go to interfaceEventSelectActivity through
        // jCbActivitésItemStateChanged.
        jCbActivités.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCbActivitésItemStateChanged(evt);
            }
        });

        jLabel9.setText(resourceMap.getString("jLabel9.text")); // NOI18N
        jLabel9.setName("jLabel9"); // NOI18N

        // These items are removed in the constructor and replaced by forfait labels.
        cbForfaits.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbForfaits.setName("cbForfaits"); // NOI18N
        cbForfaits.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbForfaitsItemStateChanged(evt);
            }
        });

        txtUnitPrice.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtUnitPrice.setName("txtUnitPrice"); // NOI18N
        txtUnitPrice.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtUnitPriceKeyReleased(evt);
            }
        });

        jLabel12.setText(resourceMap.getString("jLabel12.text")); // NOI18N
        jLabel12.setName("jLabel12"); // NOI18N

        btnSetForfait.setText(resourceMap.getString("btnSetForfait.text")); // NOI18N
        btnSetForfait.setName("btnSetForfait"); // NOI18N
        btnSetForfait.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSetForfaitActionPerformed(evt);
            }
        });

        txtPayBefore.setText(resourceMap.getString("txtPayBefore.text")); // NOI18N
        txtPayBefore.setName("txtPayBefore"); // NOI18N
        // Leaving the pay-before field checks and normalizes the date it contains.
        txtPayBefore.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtPayBeforeFocusLost(evt);
            }
        });

        jLabel13.setText(resourceMap.getString("jLabel13.text")); // NOI18N
        jLabel13.setName("jLabel13"); // NOI18N

        jLabel14.setText(resourceMap.getString("jLabel14.text")); // NOI18N
        jLabel14.setName("jLabel14"); // NOI18N

        // Starts empty; the constructor fills it with unit labels while the combo is hidden.
        cbTypeUnit.setModel(new javax.swing.DefaultComboBoxModel<String>());
        cbTypeUnit.setName("cbTypeUnit"); // NOI18N
        cbTypeUnit.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbTypeUnitItemStateChanged(evt);
            }
        });

        jLabel16.setText(resourceMap.getString("jLabel16.text")); // NOI18N
        jLabel16.setName("jLabel16"); // NOI18N

        lblNbUnits.setText(resourceMap.getString("lblNbUnits.text")); // NOI18N
        lblNbUnits.setName("lblNbUnits"); // NOI18N

        txtUnitValue.setText(resourceMap.getString("txtUnitValue.text")); // NOI18N
        txtUnitValue.setName("txtUnitValue"); // NOI18N
        // The focus-loss handler does nothing; the key handler below recomputes the unit count and
        // price on each key release.
        txtUnitValue.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtUnitValueFocusLost(evt);
            }
        });
        txtUnitValue.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtUnitValueKeyReleased(evt);
            }
        });

        lblUnitUnit.setText(resourceMap.getString("lblUnitUnit.text")); // NOI18N
        lblUnitUnit.setName("lblUnitUnit"); // NOI18N

        jLabel17.setText(resourceMap.getString("jLabel17.text")); // NOI18N
        jLabel17.setName("jLabel17"); // NOI18N

        lblPriceForf.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblPriceForf.setText(resourceMap.getString("lblPriceForf.text")); // NOI18N
        lblPriceForf.setName("lblPriceForf"); // NOI18N

        org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // jPanel3 stacks, from top to bottom: pay-before, activity, forfait, unit type, unit value
        // with its unit label, unit count, unit price with the computed price, and the apply
        // button.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jCbActivités, 0, 321, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                        .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jLabel13)
                            .add(jLabel10)
                            .add(txtPayBefore, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 102, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 219, Short.MAX_VALUE))
                    .add(jLabel9)
                    .add(cbForfaits, 0, 321, Short.MAX_VALUE)
                    .add(jLabel14, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 321, Short.MAX_VALUE)
                    .add(cbTypeUnit, 0, 321, Short.MAX_VALUE)
                    .add(jPanel3Layout.createSequentialGroup()
                        .add(txtUnitValue, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 49, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(lblUnitUnit, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 267, Short.MAX_VALUE))
                    .add(jLabel17)
                    .add(jPanel3Layout.createSequentialGroup()
                        .add(txtUnitPrice, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 105, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(14, 14, 14)
                        .add(jLabel12)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(lblPriceForf, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 111, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                        .add(btnSetForfait)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 234, Short.MAX_VALUE))
                    .add(jPanel3Layout.createSequentialGroup()
                        .add(jLabel16)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(lblNbUnits, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 232, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jLabel13)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(txtPayBefore, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel10)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jCbActivités, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(11, 11, 11)
                .add(jLabel9)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cbForfaits, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel14)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cbTypeUnit, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel17)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtUnitValue, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lblUnitUnit))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel16)
                    .add(lblNbUnits))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel12)
                    .add(txtUnitPrice, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lblPriceForf))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnSetForfait)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N

        jLabel11.setText(resourceMap.getString("jLabel11.text")); // NOI18N
        jLabel11.setName("jLabel11"); // NOI18N

        btnNewInvoice.setText(resourceMap.getString("btnNewInvoice.text")); // NOI18N
        btnNewInvoice.setName("btnNewInvoice"); // NOI18N
        btnNewInvoice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNewInvoiceActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        // Top band: logo and number on the left, then the new-invoice button, the client button
        // over the date check, and the recipient and date fields. Next comes the title text area.
        // Below that, the left column holds jPanel3, the totals, the print button and the timing
        // label, and jPanel2 fills the right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jPanel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(lblTempsTotalSongs)
                            .add(btnInvoice)
                            .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jLabel5)
                            .add(jLabel11))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jScrollPane4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 898, Short.MAX_VALUE))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                            .add(cltLogoAdr, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, layout.createSequentialGroup()
                                .add(jLabel4)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(txtNumFact, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 157, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnNewInvoice)
                        .add(239, 239, 239)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(btnLstClients)
                            .add(lblDateCheck))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                            .add(txtDateLieu)
                            .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE))))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(txtDateLieu, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(lblDateCheck)))
                    .add(layout.createSequentialGroup()
                        .add(cltLogoAdr, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 101, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jLabel4)
                            .add(txtNumFact, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(btnLstClients)
                        .add(btnNewInvoice)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jLabel5)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel11))
                    .add(jScrollPane4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 42, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(jPanel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnInvoice)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(lblTempsTotalSongs))
                    .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Clears the screen back to a blank invoice without drawing a new number; init calls it and
     * then fills in the number and date. The loaded document codes, tables, totals, credit caption
     * suffix and combos are all reset, and the VAT rate goes back to "20,00".
     */
    public void reset()
    {
        m_bChangeMode = false;
        // invoiceFrame.m_lCodeQuote is static; while it is 0, saveInvoice links no quote and the
        // print button does not close the parent window.
        invoiceFrame.m_lCodeQuote = 0;
        m_oriInvoice = null;
        // The number field becomes editable again.
        txtNumFact.setEditable(true);
        resetTpl();
        txtDest.setText("");
        txtInvoiceTitre.setText("");
        txtDateLieu.setText("");
        txtNumFact.setText("");
        txtTotHT.setText("");
        txtTotRemiseTTC.setText("");
        txtTotTTCwCredit.setText("");
        txtTotTTC.setText("");
        txtTotTVA.setText("");
        txtTauxTva.setText("20,00");
        ((LstInvoiceInfos)lstInfos).init();
        ((LstInvTitleTpl)lstTitles).init();
        jCbActivités.setSelectedIndex(-1);
        // The forfait combo returns to its default through the subclass; the unit combo is left
        // with no selection.
        interfaceSetDefaultCb(cbForfaits);
        cbTypeUnit.setSelectedIndex(-1);
        m_vectCodeDoc.clear();
        // A null value strips the credit balance suffix from the credit caption.
        setCreditText(null);
    }

    /**
     * Starts a new document of type iTypeInvoice. It resets the screen, then sets visibility, the
     * captions for the current mode, today's date with the computed pay-before or validity text,
     * the client logo and the next document number. Any exception, such as a bad logo address, is
     * reported and stops the remaining steps.
     */
    public void init(int iTypeInvoice, JFrame parent)
    {
        reset();

        try
        {
            // The commission panel is hidden when commissions are disabled globally.
            if (Globals.m_bUseCommissions == false)
                panelComms.setVisible(false);
            if (m_bShowDefaultInfosWithCbAct == false)
                ((LstInvoiceInfos)lstInfos).fillLstDefaultInfos(false);
            m_iInvoiceType = iTypeInvoice;
            // A null parent keeps the parent stored earlier; btnNewInvoiceActionPerformed relies
            // on this.
            if (parent != null)
                m_parent = parent;
            // Stays "???" when the mode is neither invoice nor quote.
            String      sTypee = "???";

            if (invoiceFrame.m_iTypeInvQuoteCredit == OneInvoice.INVOICE)
            {
                // Type 0 gives "Synchro", 13 gives "Divers", and 12 or any other type gives
                // "Royalty". The quote branch uses the same mapping.
                switch (m_iInvoiceType)
                {
                    case 0:
                        sTypee = "Synchro";
                        break;
                    case 12:
                        sTypee = "Royalty";
                        break;
                    case 13:
                        sTypee = "Divers";
                        break;
                    default:
                        sTypee = "Royalty";
                }
            }
            else if (invoiceFrame.m_iTypeInvQuoteCredit == OneInvoice.QUOTE)
            {
                switch (m_iInvoiceType)
                {
                    case 0:
                        sTypee = "Synchro";
                        break;
                    case 12:
                        sTypee = "Royalty";
                        break;
                    case 13:
                        sTypee = "Divers";
                        break;
                    default:
                        sTypee = "Royalty";
                }
            }
            // Only types 0 and 13 keep the activity combo visible.
            if (m_iInvoiceType != 0 && m_iInvoiceType != 13)
                hideCbAct();
            if (invoiceFrame.m_iTypeInvQuoteCredit == OneInvoice.INVOICE)
                btnNewInvoice.setText(String.format("Nouvelle Facture %s", sTypee));
            else if (invoiceFrame.m_iTypeInvQuoteCredit == OneInvoice.QUOTE)
                btnNewInvoice.setText(String.format("Nouveau Devis %s", sTypee));

            // Today's date in the short format. The article is "le" when Libs.getLang() returns 1
            // and "the" otherwise, giving text such as "<city>, le <date>".
            String  sDate = Globals.getDateSmallFormatSwitchLang().format(new Date());
            String  strArticle = (Libs.getLang() == 1 ? "le" : "the");

            txtDateLieu.setText(String.format("%s, %s %s", interfaceGetCity(), strArticle, sDate));
            // Quotes get the text "3 mois" instead of a date; saveInvoice then cannot parse it and
            // stores its fallback limit date.
            if (invoiceFrame.m_iTypeInvQuoteCredit == OneInvoice.QUOTE)
                txtPayBefore.setText("3 mois");
            else
                txtPayBefore.setText(getDatePayBefore(sDate));
            // lblDateCheck holds the normalized date that the print button checks and that
            // saveInvoice stores.
            lblDateCheck.setText(String.format(String.format("%s", sDate)));

            // The logo address is derived from the client's spreadsheet template path by swapping
            // the .xls extension for .jpg.
            String strLogo = Globals.ExternCltInvoiceLogo.replace(".xls", ".jpg");
            cltLogoAdr.setIcon(new javax.swing.ImageIcon(new URL(strLogo)));

            // Next number for this client and mode. On null an error is shown, but the field is
            // still filled.
            m_strNum = JDlgNumFormulas.getNextNum(Globals.ExternCltId, invoiceFrame.m_iTypeInvQuoteCredit);
            if (m_strNum == null)
            {
                if (invoiceFrame.m_iTypeInvQuoteCredit == OneInvoice.INVOICE)
                    JOptionPane.showMessageDialog(this, "Erreur de création du numéro de facture...");
                else
                    JOptionPane.showMessageDialog(this, "Erreur de création du numéro de document...");
            }
            txtNumFact.setText(m_strNum);
        }
        catch(Exception e)
        {
            MyMsg.showMsg(this, "Error init invoice: "+ e.getMessage());
        }
    }

    /**
     * Merges one document's client, title and info pairs into the screen. It returns false when
     * this client differs from one already shown, so the caller can warn. A client is recognized
     * by an exact match with any line already in the recipient box.
     */
    public boolean addData(String[] strClt, String[] strInfos, String strTitle)
    {
        boolean bOneClt = true;
        
        String  str = txtDest.getText();
        if (str == null)
            str = "";
        // The trailing newline lets split see the existing lines and puts the next name on its own
        // line.
        if (str.length() > 0)
            str = str + "\n";
        String  strClts[] = str.split("\n");
        boolean bFound = false;
        for (int i = 0; bFound == false && i < strClts.length; i++)
            if (strClts[i].equals(strClt[0]) == true)
                bFound = true;
        if (bFound == false)
        {
            // A new name when text or loaded documents already exist means several clients. For
            // example, a box holding "Client A" plus a document for "Client B" returns false and
            // the box becomes "Client A\nClient B".
            if (str.length() > 0 || (str.length() == 0 && m_vectCodeDoc.size() > 0))
                bOneClt = false;
            txtDest.setText(str + MyHttpSQL.getOnlyString(strClt[0]));
        }
        
        // Each document adds its title as a new line under the titles already present.
        str = txtInvoiceTitre.getText();
        if (str.length() > 0)
            str += "\n";
        txtInvoiceTitre.setText(str + strTitle);
        // strInfos holds 20 entries: labels at indexes 1 to 9 and their values ten places later
        // (11 to 19). For example, i = 3 pairs strInfos[3] with strInfos[13]. Colons are stripped
        // from labels, and index 0 and index 10 are not read by this loop.
        for (int i = 1; i < strInfos.length / 2; i++)
        {
            ((LstInvoiceInfos)lstInfos).insertItem((strInfos[i] == null ? strInfos[i] : strInfos[i].replace(":", "")), strInfos[i + 10], null);
        }
        
        // bFound tells fillLstDefaultInfos whether this client was already on the screen.
        if (m_bShowDefaultInfosWithCbAct == false)
            ((LstInvoiceInfos)lstInfos).fillLstDefaultInfos(bFound);
        return (bOneClt);
    }

    /**
     * Adds one cue-sheet document to the screen and returns addData's single-client flag. It reads
     * the type codes and twenty info columns, picks the client row, swaps labels from getLibs into
     * the info array, merges client, title and infos through addData, then merges the titles and
     * refreshes the timing. A document already loaded returns true at once.
     */
    public boolean loadDoc(int iCodeDocAct)
    {
        // A negative code is treated as its positive value; addSongs receives the signed value and
        // normalizes it itself.
        int iCodeDoc = (iCodeDocAct < 0 ? -iCodeDocAct : iCodeDocAct);
        boolean bOneClt = true;
        
        for (int i = 0; i < m_vectCodeDoc.size(); i++)
        {
            // Loading the same document twice would otherwise duplicate its titles and its
            // invoices_docs row.
            if (m_vectCodeDoc.get(i).equals(new Long(iCodeDoc)) == true)
                return (true);
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        boolean bIsDaSdrm = false;
        // Column 1 is the code and columns 2 to 4 are the three type codes. Columns 5 to 24 fill
        // strInfos, so the chmp fields land at indexes 0 to 9 and the strg fields at 10 to 19.
        String  csSQL = String.format("SELECT code,code_type_oeuvre_1,code_type_oeuvre_2,code_type_oeuvre_3, chmp01,chmp02,chmp03,chmp04,chmp05,chmp06,chmp07,chmp08,chmp09,chmp10,strg01,strg02,strg03,strg04,strg05,strg06,strg07,strg08,strg09,strg10,tsp_date FROM documents WHERE code=%d", iCodeDoc);
        MyHttpSQL oSQL = new MyHttpSQL(1, false);
        int iNbC = 20;
        String strInfos[] = new String[iNbC];
        String strClt[] = new String[2];
        int iCodeCat = 0;
        int iCodeGenre = 0;
        int iCodeVer = 0;
        
        try
        {
            if (oSQL.executeQuery(csSQL) == false || oSQL.m_rs.next() == false)
                throw(new Exception("Erreur chargement des infos cuesheet"));
            iCodeCat = oSQL.m_rs.getInt(2);
            if (iCodeCat == 19)
                bIsDaSdrm = true;
            iCodeGenre = oSQL.m_rs.getInt(3);
            iCodeVer = oSQL.m_rs.getInt(4);
            for (int i = 0; i < iNbC; i++)
                strInfos[i] = oSQL.m_rs.getString(i + 5);
        }
        catch (Exception e)
        {
            // A failure only shows a message. Loading goes on with whatever was read, and entries
            // that were not read stay null.
            JOptionPane.showMessageDialog(null, Libs.get(11));
        }
        
        csSQL = String.format("SELECT c.clt_raisoc,c.clt_adr,d.type_doc,d.strg05,c.type_pcdi FROM documents_clients c LEFT JOIN documents d ON d.code=c.code_doc WHERE c.code_doc=%d", iCodeDoc);
        try
        {
            if (oSQL.executeQuery(csSQL) && oSQL.m_rs.next())
            {
                // type_pcdi picks the client role. "P" is the default; "C" applies when the
                // document type is 2 and its strg05 equals the second entry of m_lstFactSoc. The
                // first row with the wanted role wins, and if none matches strClt stays null.
                int iTypeDoc = oSQL.m_rs.getInt(3);
                String strSocToFact = oSQL.m_rs.getString(4);
                String strAbrevSocProd = "P";
                if (iTypeDoc == 2 && ZalriZaApp.getApplication().v.m_lstFactSoc[1].equals(strSocToFact) == true)
                    strAbrevSocProd = "C";
                do
                {
                    if (strAbrevSocProd.equals(oSQL.m_rs.getString(5)) == true)
                    {
                        strClt[0] = oSQL.m_rs.getString(1);
                        strClt[1] = oSQL.m_rs.getString(2);
                        break;
                    }
                } 
                while (oSQL.m_rs.next() == true);
            }
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(null, Libs.get(15));
        }
        
        oSQL.close();
        String                      strCat = null;
        String                      strGenre = null;
        String                      strVer = null;
        // Each loop stops at the first entry of m_staticVectCatGenreVer whose column index (0, 1
        // or 2) and code match.
        for (int i = 0; strCat == null && i < OneDocument.m_staticVectCatGenreVer.size(); i++)
            if (OneDocument.m_staticVectCatGenreVer.get(i).iColIndex == 0)
                if (iCodeCat == OneDocument.m_staticVectCatGenreVer.get(i).iCode)
                    strCat = OneDocument.m_staticVectCatGenreVer.get(i).csLib;
        for (int i = 0; strGenre == null && i < OneDocument.m_staticVectCatGenreVer.size(); i++)
            if (OneDocument.m_staticVectCatGenreVer.get(i).iColIndex == 1)
                if (iCodeGenre == OneDocument.m_staticVectCatGenreVer.get(i).iCode)
                    strGenre = OneDocument.m_staticVectCatGenreVer.get(i).csLib;
        for (int i = 0; strVer == null && i < OneDocument.m_staticVectCatGenreVer.size(); i++)
            if (OneDocument.m_staticVectCatGenreVer.get(i).iColIndex == 2)
                if (iCodeVer == OneDocument.m_staticVectCatGenreVer.get(i).iCode)
                    strVer = OneDocument.m_staticVectCatGenreVer.get(i).csLib;

        // The title is captured first, because getLibs writes labels into strInfos from index 0
        // upward and a long label list would reach index 10.
        String  strTitle = strInfos[10];
        // stop at the first type code that has labels
        if (getLibs(strInfos, iCodeCat) == false)
            if (getLibs(strInfos, iCodeGenre) == false)
                getLibs(strInfos, iCodeVer);
        // By now strInfos[1..9] hold the labels from getLibs, while the values still come from the
        // strg columns at 11 to 19.
        bOneClt = addData(strClt, strInfos, strTitle);
        addSongs(iCodeDocAct);
        interfaceCalculateTimings();

        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        return (bOneClt);
    }

    /**
     * Writes into strL, from index 0, the current-language label of each row enabled for the given
     * type code, ordered by num, and returns true if at least one row came back. Any exception is
     * swallowed, including running past the end of strL. Labels already written stay in place, and
     * the result is true once one row was read.
     */
    private boolean getLibs(String[] strL, int iCodeCat)
    {
        String  strSQL = String.format("select num,lib_%d,fill_type from inum_projets_oeuvre_type_libs where code_pays=77 and strpos(enable_code,[nst]|%d|[nst])>0 order by num", Libs.getLang(), iCodeCat);
        MyHttpSQL   oSQL = new MyHttpSQL(1, false);
        boolean     bFound = false;

        try
        {
            if (oSQL.executeQuery(strSQL))
            {
                for (int i = 0; oSQL.m_rs.next(); i++)
                {
                    strL[i] = oSQL.m_rs.getString(2);
                    bFound = true;
                }
            }
        }
        catch(Exception e)
        {
        }
        oSQL.close();
        return (bFound);
    }

    /**
     * Reads the titles of one document, limited to origin client 0 or to codes listed in
     * Globals.ExternCltListCodes. Each row becomes a LstTitleOneSong, and all of them are merged
     * in one call to addSongs. A failure shows a message and adds nothing.
     */
    private void addSongs(int iCodeDoc)
    {
        int iCodeDocAct = iCodeDoc < 0 ? -iCodeDoc : iCodeDoc;
        
        String csSQL = String.format("SELECT duree_util,titre,iswc,aut_comp,ac_ipi,prod,prod_lc,edit,edit_ipi,socges,socges_code_oeuvre,code,codes_type_util,extern_id1,code_ori_clt,code_song_schema_clt FROM documents_oeuvres WHERE code_doc=%d and code_ori_clt in (0,%s)", iCodeDocAct, Globals.ExternCltListCodes);
        MyHttpSQL oSQL = new MyHttpSQL(1, false);

        try
        {
            if (oSQL.executeQuery(csSQL) == true)
            {
                Vector<LstTitleOneSong> vS = new Vector<LstTitleOneSong>();
                while (oSQL.m_rs.next())
                {
                    LstTitleOneSong oneS = new LstTitleOneSong();
                    oneS.strDuree = oSQL.m_rs.getString(1);
                    oneS.strTitre = oSQL.m_rs.getString(2);
                    oneS.strIswc = oSQL.m_rs.getString(3);
                    oneS.strAutComp = "";
                    String sAutComp = oSQL.m_rs.getString(4);
                    // An author list with more than two "/" parts keeps only its first two
                    // distinct names; "A/B/A/C" becomes "A/B". Lists with one or two parts are
                    // kept as they are. A null value makes split throw, which the catch reports.
                    String str[] = sAutComp.split("/");
                    int iNb = 0;
                    if (str.length > 2)
                    {
                        for (int i = 0; i < str.length; i++)
                        {
                            // Whether a name is distinct is tested by a substring search on the
                            // trimmed name, but the name is appended untrimmed.
                            if (oneS.strAutComp.indexOf(str[i].trim()) == -1)
                            {
                                if (iNb > 0)
                                    oneS.strAutComp += "/";
                                oneS.strAutComp += str[i];
                                iNb++;
                            }
                            if (iNb >= 2)
                                break;
                        }
                    }
                    else
                        oneS.strAutComp = sAutComp;
                    oneS.strAutCompIpi = oSQL.m_rs.getString(5);
                    oneS.strRefAlb = oSQL.m_rs.getString(6);
                    oneS.strIsrc = oSQL.m_rs.getString(7);
                    oneS.strEdit = oSQL.m_rs.getString(8);
                    oneS.strEditIpi= oSQL.m_rs.getString(9);
                    oneS.strCocv = oSQL.m_rs.getString(11);
                    oSQL.m_rs.getInt(12);
                    oneS.iSumUtil = oSQL.m_rs.getInt(13);
                    oneS.strExternId1 = oSQL.m_rs.getString(14);
                    oneS.iCodeOriClt = oSQL.m_rs.getInt(15);
                    oneS.iCodeOriSong = oSQL.m_rs.getInt(16);
                    vS.add(oneS);
                }
                // All rows of the document are handed over together, so the document code is
                // recorded once.
                addSongs(vS, iCodeDocAct);
            }
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(this, Libs.get(16));
        }
        
        oSQL.close();
    }
    
    /**
     * Records iCodeDoc in m_vectCodeDoc and refills the title table. For any type other than 0,
     * the new titles are simply appended. For type 0, each new title either joins an existing
     * match, adding its duration and price, or is appended. Manual and search additions pass code
     * 0, which is recorded too.
     */
    public void addSongs(Vector<LstTitleOneSong> vS, int iCodeDoc)
    {
        m_vectCodeDoc.add(new Long(iCodeDoc));
        Vector<LstTitleOneSong> vUnikSongs = ((LstInvTitleTpl)lstTitles).getVectorSongs();
        
        if (m_iInvoiceType != 0)
        {
            for (int i = 0; i < vS.size(); i++)
                vUnikSongs.add(vS.get(i));
            ((LstInvTitleTpl)lstTitles).fill(vUnikSongs);
            return;
        }
        for (int i = 0; i < vS.size(); i++)
        {
            LstTitleOneSong sNew = vS.get(i);
            int iFound = -1;
            
            for (int j = 0; iFound == -1 && j < vUnikSongs.size(); j++)
            {
                LstTitleOneSong sAct = vUnikSongs.get(j);
                // The first rule matches on the same origin client and song code when both are
                // positive. The second matches on the same title, album reference and authors,
                // provided the new title is not blank. Manual rows have song code 0 and a blank
                // title, so they never merge.
                if (sAct.iCodeOriClt == sNew.iCodeOriClt &&
                    sAct.iCodeOriSong == sNew.iCodeOriSong &&
                    sAct.iCodeOriClt > 0 && sAct.iCodeOriSong > 0)
                {
                    iFound = j;
                }
                else if (sAct.strTitre.equals(sNew.strTitre) == true &&
                         sAct.strRefAlb.equals(sNew.strRefAlb) == true &&
                         sAct.strAutComp.equals(sNew.strAutComp) == true &&
                         sNew.strTitre.trim().length() > 0)
                {
                    iFound = j;
                }
            }
            if (iFound == -1)
                vUnikSongs.add(sNew);
            else
            {
                // Durations are summed in seconds and rewritten as minutes and seconds. If the
                // helper reads "01'30''" and "02'45''" as 90 and 165, the merged row shows
                // "04'15''".
                int iNewDuree = Globals.getIntDureeFromText(vUnikSongs.get(iFound).strDuree) + Globals.getIntDureeFromText(sNew.strDuree);
                vUnikSongs.get(iFound).strDuree = String.format("%02d'%02d''", iNewDuree / 60, iNewDuree - ((iNewDuree / 60) * 60));
                try
                {
                    // Prices are summed with the comma swapped for a dot, e.g. "10,50" plus "4,50"
                    // gives 15.0 written with m_strXDecimal. If either price is null or
                    // unparsable, the exception is ignored and the existing price is kept.
                    double dNewSum = Double.parseDouble(sNew.strPrixHT.replace(",", ".")) + Double.parseDouble(vUnikSongs.get(iFound).strPrixHT.replace(",", "."));
                    vUnikSongs.get(iFound).strPrixHT = String.format(Globals.m_strXDecimal, dNewSum);
                }
                catch (Exception e)
                {
                }
            }
        }
        ((LstInvTitleTpl)lstTitles).fill(vUnikSongs);
    }

    /**
     * Hides older records that carry strNum by negating their client code instead of deleting
     * them. It covers invoices of the current mode and client that share the number but not the
     * code lNewCode, together with their invoices_docs rows. The document rows are updated first
     * because their subquery still needs the invoices to carry the positive client code. It
     * returns true when the statement pair succeeds.
     */
    private boolean deleteInvoice(String strNum, long lNewCode)
    {
        boolean bRes = false;
        MyHttpSQL oSQL = new MyHttpSQL(1, false);
        
        try
        {
            if (oSQL.executeUpdate(String.format(   "UPDATE %sinvoices_docs SET code_clt=-code_clt WHERE code_invoice in (SELECT code FROM %sinvoices WHERE invoices_type=%d AND code_clt=%d and num=[nst]%s[nst] AND code<>%d);" +
                                                    "UPDATE %sinvoices SET code_clt=-code_clt WHERE invoices_type=%d AND code_clt=%d AND num=[nst]%s[nst] AND code<>%d;",
                                                    Globals.m_schema, Globals.m_schema, invoiceFrame.m_iTypeInvQuoteCredit, Globals.ExternCltId, strNum, lNewCode,
                                                    Globals.m_schema, invoiceFrame.m_iTypeInvQuoteCredit, Globals.ExternCltId, strNum, lNewCode)))
            {
                bRes = true;
            }
            oSQL.close();
        }
        catch (Exception e)
        {
        }
        return (bRes);
    }
    
    /**
     * Saves the screen in one database transaction and returns the new invoice code, or 0 after
     * rolling back and showing the error. The steps are: document states, invoice row, document
     * links, info rows, titles in batches, commissions, quote link, last number, and finally
     * hiding a replaced number.
     */
    private Long saveInvoice()
    {
        Long lCode = new Long(0);
        // The pending replacement number is taken and cleared first, so a failed save does not
        // leave it set for the next attempt.
        String strNumToDelete = m_strNumToDelete;
        m_strNumToDelete = null;
        MyHttpSQL oSQL = new MyHttpSQL(1, false);
        
        try
        {
            // With auto-commit off, every statement below belongs to one transaction; the catch
            // rolls it back.
            Globals.connect.setAutoCommit(false);
            Vector<Integer> vCodes = new Vector<Integer>();
            // The "0" seed keeps the IN list valid when no document is loaded. With codes 15 and
            // 22 the list reads "0,15,22".
            String  sTmp = "0";
            for (int i = 0; i < m_vectCodeDoc.size(); i++)
                sTmp += String.format(",%d", m_vectCodeDoc.get(i));
            // Documents get state 2 for an invoice and 3 otherwise, and only those whose owner's
            // default web client is this client are updated.
            int iEtat = (invoiceFrame.m_iTypeInvQuoteCredit == OneInvoice.INVOICE ? 2 : 3);
            if (oSQL.executeUpdate(String.format("UPDATE documents d set etat=%d FROM inum_users u WHERE d.code_user=u.code AND u.def_client_web=%d and d.code in(%s)", iEtat, Globals.ExternCltId, sTmp)) == false)
                throw(new Exception("Error updating document state..."));
            // The normalized date is converted to yyyy-MM-dd for storage. If the label holds
            // "(error)", parse throws and the whole save rolls back.
            String  strDate = new SimpleDateFormat("yyyy-MM-dd").format(Globals.getDateSmallFormatSwitchLang().parse(lblDateCheck.getText().trim()));
            String  strDateLimit = "";
            try
            {
                // A limit that is not a date, such as a quote's validity text, is stored as
                // 2000-01-01.
                strDateLimit = new SimpleDateFormat("yyyy-MM-dd").format(Globals.getDateSmallFormatSwitchLang().parse(txtPayBefore.getText().trim()));
            }
            catch (Exception e)
            {
                strDateLimit = "2000-01-01";
            }
            String  strAct = (jCbActivités.getSelectedItem() == null ? "" : jCbActivités.getSelectedItem().toString());

            String  sRefCmd = "";
            // The purchase-order reference is the value of the first info row whose label is
            // exactly the purchase-order caption; if there is none it stays empty.
            for (int i = 0; i < lstInfos.getRowCount(); i++)
            {
                Object sLib = lstInfos.getValueAt(i, 0);
                if (sLib != null && sLib.toString().equals("Bon de commande n°:"))
                {
                    Object val = lstInfos.getValueAt(i, 1);
                    sRefCmd = (val == null ? "" : val.toString());
                    break;
                }
            }

            // Inserts the invoice row and collects its generated code in vCodes. The rate text is
            // divided by 100 in SQL, so "20,00" is stored as 0.2. The raw validity text is kept in
            // period_valid, and the invoice type goes into both typ and ori_typ.
            if (oSQL.executeLstUpdate(String.format("INSERT INTO %sinvoices (num,code_clt,total_ht,total_tva,total_ttc,dest,datelieu,title,infos,code_invoice_clt,nom_invoice_clt,date,taux_tva,rmqs1,date_limit,typ,invoices_type,total_ttc_waited,period_valid,dest_numtva,dest_numsiret,code_entity,code_pays,tx_convert,ori_typ,last_code_user,ref_cmd) "+
                            "VALUES([nst]%s[nst],%d,%s,%s,%s,[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],%d,[nst]%s[nst],[nst]%s[nst],%s::numeric/100,[nst]%s[nst],[nst]%s[nst],%d,%d,%s,[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],%d,%d,%s,%d,%d,[nst]%s[nst] )",
                            Globals.m_schema, m_strNum, Globals.ExternCltId,
                            ((LstInvTitleTpl)lstTitles).getTotalPrice(),
                            txtTotTVA.getText().replace(",", "."),
                            txtTotTTC.getText().replace(",", "."),
                            txtDest.getText(), txtDateLieu.getText(), txtInvoiceTitre.getText(), txtInvoiceInfos.getText(),
                            lCodeClient, strAppelClient,
                            strDate, txtTauxTva.getText().replace(",", "."), strAct, strDateLimit, m_iInvoiceType, invoiceFrame.m_iTypeInvQuoteCredit, txtTotTTCwCredit.getText().replace(",", "."), txtPayBefore.getText().trim(), m_strNumTvaIntra, m_client.strSiret, 0, 0, "0.0", m_iInvoiceType, Globals.theUser.iCode, sRefCmd), vCodes) == false)
                throw(new Exception("Error insert invoice..."));
            // Without a generated code, no child row could point at the invoice, so the save
            // aborts.
            if (vCodes.size() <= 0)
                throw(new Exception("No code for the document"));
            lCode = new Long(vCodes.get(0));

            // One multi-row insert linking every loaded document. With no loaded document the
            // statement ends after VALUES, the update fails and the save rolls back.
            String  strInvDoc = String.format("INSERT INTO %sinvoices_docs (code_invoice,code_doc,code_clt) VALUES ", Globals.m_schema);
            for (int i = 0; i < m_vectCodeDoc.size(); i++)
            {
                if (i > 0)
                    strInvDoc += ",";
                strInvDoc += String.format("(%d,%d,%d)", lCode, m_vectCodeDoc.get(i), Globals.ExternCltId);
            }
            if (oSQL.executeLstUpdate(strInvDoc, null) == false)
                throw(new Exception("Error insert document docs..."));
            
            String  strInfos = String.format("INSERT INTO %sinvoices_infos (code_invoice,lib,val) VALUES ", Globals.m_schema);
            boolean bOne = false;
            // Info rows with a blank label are skipped, and the statement is only sent when at
            // least one row remains.
            for (int i = 0; i < lstInfos.getRowCount(); i++)
            {
                String  strLib = (lstInfos.getValueAt(i, 0) == null ? "" : lstInfos.getValueAt(i, 0).toString().trim());
                if (strLib.length() == 0)
                    continue;
                if (bOne == true)
                    strInfos += ",";
                bOne = true;
                String  strVal = (lstInfos.getValueAt(i, 1) == null ? "" : lstInfos.getValueAt(i, 1).toString().trim());
                strInfos += String.format("(%d,[nst]%s[nst],[nst]%s[nst])", lCode, strLib, strVal);
            }
            if (bOne == true)
            {
                if (oSQL.executeLstUpdate(strInfos, null) == false)
                    throw(new Exception("Error insert document infos..."));
            }
            
            bOne = false;
            String  strSongsOri = String.format("INSERT INTO %sinvoices_oeuvres (code_invoice,duree_util,titre,iswc,aut_comp,ac_ipi,prod,prod_lc,edit,edit_ipi,socges,socges_code_oeuvre,codes_type_util,extern_id1,code_ori_clt,prix_ht,prix_tva,prix_ttc,taux_tva,prix_type,code_song_schema_clt,util_type,util_name) VALUES ",
                                                Globals.m_schema);
            String  strSongs = "";
            
            Vector<LstTitleOneSong> sSongsChoose = ((LstInvTitleTpl)lstTitles).getVectorSongs();
            // A batch is flushed once indexGroup exceeds 300. Since the counter starts at 0 and
            // the flush check comes before the increment, each full batch carries 302 rows; the
            // rest goes out after the loop.
            int     iGroupBy = 300;
            int     indexGroup = 0;
            JDlgProgressNew j = new JDlgProgressNew(m_parent);
            j.startProgress(sSongsChoose.size(), "Saving songs", "");
            int     index = 0;
            for (int i = 0; index >= 0 && i < sSongsChoose.size(); i++)
            {
                index++;
                // setValeurTitle returns false when the user cancels the progress dialog; index
                // becomes -1, which ends the loop and triggers the rollback below.
                if (j.setValeurTitle(index) == false)
                {
                    index = -1;
                    break;
                }
                if (strSongs.length() == 0)
                    strSongs = strSongsOri;
                if (bOne == true)
                    strSongs += ",";
                bOne = true;
                // Prices and the rate are written with dot decimals, and the managing-society
                // column always receives the same literal.
                strSongs += String.format(  "(%d,[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],[nst]%s[nst],%d,[nst]%s[nst],%d,%s,%s,%s,%s,[nst]%s[nst],%d,[nst]%s[nst],[nst]%s[nst])",
                                            lCode,
                                            sSongsChoose.get(i).strDuree,
                                            (sSongsChoose.get(i).strTitre),
                                            (sSongsChoose.get(i).strIswc),
                                            (sSongsChoose.get(i).strAutComp),
                                            (sSongsChoose.get(i).strAutCompIpi),
                                            sSongsChoose.get(i).strRefAlb,
                                            sSongsChoose.get(i).strIsrc,
                                            sSongsChoose.get(i).strEdit,
                                            sSongsChoose.get(i).strEditIpi, "SACEM", sSongsChoose.get(i).strCocv,
                                            sSongsChoose.get(i).iSumUtil, sSongsChoose.get(i).strExternId1, sSongsChoose.get(i).iCodeOriClt,
                                            sSongsChoose.get(i).strPrixHT.replace(",", "."), sSongsChoose.get(i).strPrixTVA.replace(",", "."), sSongsChoose.get(i).strPrixTTC.replace(",", "."), sSongsChoose.get(i).strTauxTVA.replace(",", "."),
                                            sSongsChoose.get(i).strForfait, sSongsChoose.get(i).iCodeOriSong,
                                            sSongsChoose.get(i).strProdType, sSongsChoose.get(i).strProdName);
                if (indexGroup > iGroupBy)
                {
                    if (oSQL.executeLstUpdate(strSongs, null) == false)
                        throw(new Exception("insert document songs"));
                    indexGroup = 0;
                    strSongs = ""; bOne = false;
                }
                else
                    indexGroup++;
            }
            if (index < 0)
            {
                j.dispose();
                throw(new Exception("Save document has been canceled..."));
            }
            // Sends the final partial batch, if any rows are left.
            if (bOne == true)
            {
                if (oSQL.executeLstUpdate(strSongs, null) == false)
                    throw(new Exception("Error insert document songs..."));
            }
            j.dispose();

            ArrayList<OneComm> lstComms = m_panelComms.getComms();
            StringBuilder sbComms = new StringBuilder();
            // Only commissions linked to a row with a non-zero code are saved. Percent and price
            // are written with two decimals and a dot separator.
            for (int i = 0; lstComms != null && i < lstComms.size(); i++)
            {
                OneComm c = lstComms.get(i);
                if (c.m_rown == null || c.m_rown.lCode == 0)
                    continue;
                sbComms.append(String.format("%s(%d,%d,%d,%s,%s)", (sbComms.length() == 0 ? "" : ","), lCode, c.m_iType, c.m_rown.lCode,
                                String.format(Globals.m_str2Decimal, c.m_fCommPercentHT).replace(",", "."),
                                String.format(Globals.m_str2Decimal, c.m_fCommPriceHT).replace(",", ".")));
            }
            if (sbComms.length() > 0)
            {
                String sSQL = String.format(    "INSERT INTO %sinvoices_index_specials (code_invoice,type,code_rown,def_percent,def_price) VALUES %s",
                                                Globals.m_schema, sbComms.toString());
                if (oSQL.executeUpdate(sSQL) == false)
                    throw(new Exception("saving commissions failed..."));
            }
            // When a quote is being turned into an invoice, the quote row is linked to the new
            // code.
            if (invoiceFrame.m_lCodeQuote != 0 &&
                oSQL.executeUpdate(String.format("UPDATE %sinvoices SET code_invoice_link=%d WHERE code=%d", Globals.m_schema, lCode, invoiceFrame.m_lCodeQuote)) == false)
            {
                throw(new Exception("Error updating quote state"));
            }
            // The column is invoice_last_num or quote_last_num, depending on the mode.
            if (m_bChangeMode == false)
            {
                String  sField = (invoiceFrame.m_iTypeInvQuoteCredit == OneInvoice.INVOICE ? "invoice" : "quote");
                if (oSQL.executeUpdate(String.format("UPDATE clients_web set %s_last_num=[nst]%s[nst] WHERE code=%d", sField, m_strNum, Globals.ExternCltId)) == false)
                {
                    if (invoiceFrame.m_iTypeInvQuoteCredit == OneInvoice.INVOICE)
                        throw(new Exception("Error updating last invoice number..."));
                    else
                        throw(new Exception("Error updating last quote number..."));
                }
            }
            // The older records are hidden only now, so that their condition code<>lCode leaves
            // the newly inserted record alone.
            if (strNumToDelete != null && deleteInvoice(strNumToDelete, lCode) == false)
                throw(new Exception("Error deleting old document..."));
            // Under JDBC rules, turning auto-commit back on commits the open transaction of
            // Globals.connect.
            Globals.connect.setAutoCommit(true);
        }
        catch (Exception e)
        {
            lCode = new Long(0);
            try
            {
                // Rolls back whatever was executed before the failure and restores auto-commit;
                // errors during the rollback are ignored.
                Globals.connect.rollback();
                Globals.connect.setAutoCommit(true);
            }
            catch (Exception e2)
            {
            }
            JOptionPane.showMessageDialog(this, "Error: "+ e.getMessage());
        }
        oSQL.close();
        return (lCode);
    }

    /**
     * Returns true only if every title has a non-empty HT price. A null price throws and counts as
     * missing, and a failure shows one message.
     */
    private boolean checkPriceWithSelection()
    {
        String  strRes = null;
        
        try
        {
            boolean         bOk = false;
            boolean         bCheckAndNoPrice = false;
            Vector<LstTitleOneSong> vs = ((LstInvTitleTpl)lstTitles).getVectorSongs();
            
            for (int i = 0; bCheckAndNoPrice == false && i < vs.size(); i++)
            {
                try
                {
                    if (vs.get(i).strPrixHT.replace(",", ".").trim().length() == 0)
                        bCheckAndNoPrice = true;
                }
                catch (Exception e)
                {
                    bCheckAndNoPrice = true;
                }
            }
            if (bCheckAndNoPrice)
                throw(new Exception("Invalid price on selected title"));
        }
        catch (Exception e)
        {
            strRes = "Error: "+ e.getMessage();
        }
        if (strRes != null)
            JOptionPane.showMessageDialog(this, strRes);
        return (strRes == null);
    }

    /**
     * HT total text with a comma as the decimal separator.
     */
    protected String    getTotPrice()
    {
        return (txtTotHT.getText().trim().replace(".", ","));
    }

    protected String    getInvoiceTitle()
    {
        return (txtInvoiceTitre.getText().trim());
    }
    
    private void btnInvoiceActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnInvoiceActionPerformed
    {//GEN-HEADEREND:event_btnInvoiceActionPerformed
        // ActionEvent.CTRL_MASK is 0x02. Holding Ctrl while clicking keeps the spreadsheet and
        // skips the PDF conversion.
        boolean bInXls = (evt.getModifiers() & 0x02) > 0;

        // Invoices from users whose type is not 1 must have a date accepted by
        // Globals.checkInvoiceReturnDate.
        if (invoiceFrame.m_iTypeInvQuoteCredit == OneInvoice.INVOICE && Globals.UserTypeUser != 1)
        {
            if (Globals.checkInvoiceReturnDate(lblDateCheck.getText(), null) == false)
            {
                MyMsg.showMsg(this, "Error: this date is forbidden by accounting team");
                return;
            }
        }
        // The typed number must fit the client's numbering formula for the current mode.
        if (JDlgNumFormulas.checkNum(Globals.ExternCltId, invoiceFrame.m_iTypeInvQuoteCredit, txtNumFact.getText()) == false)
        {
            if (invoiceFrame.m_iTypeInvQuoteCredit == OneInvoice.INVOICE)
                MyMsg.showMsg(this, "Error:\nInvoice number is not conform\nto your formula...");
            else
                MyMsg.showMsg(this, "Erreur:\nQuote number is not conform\nto your formula...");
            return;
        }
        if (lCodeClient == 0)
        {
            MyMsg.showMsg(this, "No client selected");
            return;
        }
        if (m_iInvoiceType < 0)
        {
            MyMsg.showMsg(this, "No invoice type selected");
            return;
        }
        // Totals and per-title prices are checked before anything is saved, then the VAT rate is
        // pushed down to every title.
        if (interfaceSetTotals() == false)
            return;
        if (checkPriceWithSelection() == false)
            return;
        ((LstInvTitleTpl)lstTitles).setTvaTTcSongs(txtTauxTva.getText().replace(",", "."));
        // Remembers the generated number the first time, so a later click can tell whether the
        // user typed a number of their own.
        if (m_strOriAutoNum == null || m_strOriAutoNum.length() == 0)
            m_strOriAutoNum = m_strNum;
        m_strNum = txtNumFact.getText().trim();
        if (m_strNum == null || m_strNum.length() == 0)
        {
            if (invoiceFrame.m_iTypeInvQuoteCredit == OneInvoice.INVOICE)
                JOptionPane.showMessageDialog(this, "Invalid invoice number.");
            else
                JOptionPane.showMessageDialog(this, "Invalid quote number.");
        }
        else
        {
            JFileChooser    chooser = new JFileChooser();
            String          strFile = Globals.getStringForFile(interfaceGetFilename(lblDateCheck.getText().trim(), false));
    
            chooser.setSelectedFile(new File(strFile));
            // Cancelling the save dialog stops before anything is written.
            if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
                return;
            // An unchanged generated number first fetches a next number again and aborts if none
            // can be produced. Both branches then apply the same rules: a number already used by a
            // credit is refused, an existing invoice or quote without return or credit may be
            // replaced after confirmation, and one with a return or credit is refused.
            if (m_strOriAutoNum.equals(m_strNum) == true)
            {
                String  strTmpNum = JDlgNumFormulas.getNextNum(Globals.ExternCltId, invoiceFrame.m_iTypeInvQuoteCredit);
                if (strTmpNum == null)
                {
                    if (invoiceFrame.m_iTypeInvQuoteCredit == OneInvoice.INVOICE)
                        JOptionPane.showMessageDialog(this, "Error invoice number...");
                    else
                        JOptionPane.showMessageDialog(this, "Erreur quote numbe...");
                    return;
                }
                long lCode = Globals.findCreditAs(m_strNum);
                if (lCode > 0)
                {
                    MyMsg.showMsg(this, "Impossible:\nOne credit\nalready have this number...\n");
                    return;
                }
                lCode = Globals.findInvoiceAs(m_strNum);
                if (lCode > 0 && Globals.isInvoiceWithReturnOrCredit(lCode) == false)
                {
                    if (invoiceFrame.m_iTypeInvQuoteCredit == OneInvoice.INVOICE)
                    {
                        if (JOptionPane.showConfirmDialog(this, "Ce numéro de facture existe déjà...\nVoulez-vous effacer l'ancienne facture ?", "Attention", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
                            return;
                        // Stored for saveInvoice, which hides the older records only after the new
                        // record has been inserted.
                        m_strNumToDelete = m_strNum;
                    }
                    else
                    {
                        if (JOptionPane.showConfirmDialog(this, "Ce numéro de devis existe déjà...\nVoulez-vous effacer l'ancien devis ?", "Attention", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
                            return;
                        m_strNumToDelete = m_strNum;
                    }
                }
                else if (lCode > 0)
                {
                    if (invoiceFrame.m_iTypeInvQuoteCredit == OneInvoice.INVOICE)
                        MyMsg.showMsg(this, "Impossible:\nThis invoice number already exists,\nwith a credit or a payment...");
                    else
                        MyMsg.showMsg(this, "Impossible:\nThis quote number already exists,\nwith a credit or a payment...");
                    return;
                }
            }
            else
            {
                long lCode = Globals.findCreditAs(m_strNum);
                if (lCode > 0)
                {
                    MyMsg.showMsg(this, "Impossible:\nOne Credit\nalready have this number...\n");
                    return;
                }
                lCode = Globals.findInvoiceAs(m_strNum);
                if (lCode > 0 && Globals.isInvoiceWithReturnOrCredit(lCode) == false)
                {
                    if (invoiceFrame.m_iTypeInvQuoteCredit == OneInvoice.INVOICE)
                    {
                        if (JOptionPane.showConfirmDialog(this, "Ce numéro de facture existe déjà...\nVoulez-vous effacer l'ancienne facture ?", "Attention", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
                            return;
                        m_strNumToDelete = m_strNum;
                    }
                    else
                    {
                        if (JOptionPane.showConfirmDialog(this, "Ce numéro de devis existe déjà...\nVoulez-vous effacer l'ancien devis ?", "Attention", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
                            return;
                        m_strNumToDelete = m_strNum;
                    }
                }
                else if (lCode > 0)
                {
                    if (invoiceFrame.m_iTypeInvQuoteCredit == OneInvoice.INVOICE)
                        MyMsg.showMsg(this, "Impossible:\nThis invoice number already exists,\nwith a credit or a payment...");
                    else
                        MyMsg.showMsg(this, "Impossible:\nThis quote number already exists,\nwith a credit or a payment...");
                    return;
                }
            }
            Chrono.start();
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // saveInvoice returns 0 on failure or cancellation; the screen is left as it is so the
            // user can retry.
            if (saveInvoice() <= 0)
            {
                if (invoiceFrame.m_iTypeInvQuoteCredit == OneInvoice.INVOICE)
                    JOptionPane.showMessageDialog(this, "Invoice canceled...");
                else
                    JOptionPane.showMessageDialog(this, "Quote canceled...");
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
            }
            Chrono.showTime("Save invoice");
            // Refreshes the cue-sheet list in the main view, whose document states have just
            // changed.
            ZalriZaApp.getApplication().v.showLstCueNew(0, 0);
    
            File f = new File(chooser.getSelectedFile().getAbsolutePath());
            // Cell formats are prepared before printing. The printer receives a null document,
            // meaning the current screen.
            initFormatCellXls();
            if (interfaceBtnPrintInvoice(null, f, true) == true)
            {
                try
                {
                    JOptionPane.showMessageDialog(this, "Fichier généré avec succès.\n(Fermez l'écran facture avant d'en faire une nouvelle\nsinon le cuesheet suivant sera cumulé dans l'écran actuel.)");
                    File                fDoc = null;

                    if (bInXls == false)
                    {
                        // Converts to PDF unless Ctrl was held; a null result is treated as an
                        // error.
                        fDoc = PdfConvert.convert(null, chooser.getSelectedFile(), true);
                        if (fDoc == null)
                            throw(new Exception("opening file"));
                    }
                    else
                        fDoc = chooser.getSelectedFile();
                    String s = fDoc.getAbsolutePath();
                    Process p;
                    String os = System.getProperty("os.name");
                    // Opens the file with the default application through rundll32 on Windows or
                    // open on macOS; other systems only get an error message. waitFor blocks until
                    // the launcher process exits.
                    if (os.contains("Windows"))
                        p = Runtime.getRuntime().exec(new String[]{"rundll32", "url.dll,FileProtocolHandler", s});
                    else if (os.contains("Mac"))
                        p = Runtime.getRuntime().exec(new String[]{"open", s});
                    else
                        p = null;
                    if (p != null)
                        p.waitFor();
                    else
                        JOptionPane.showMessageDialog(this, "Error opening invoice file(1)");
                }
                catch (Exception e)
                {
                    JOptionPane.showMessageDialog(this, "Error opening invoice file(2)");
                }
            }
            else
                JOptionPane.showMessageDialog(this, "Error creating invoice");
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            // After converting a quote, the parent window is closed.
            if (invoiceFrame.m_lCodeQuote != 0)
                m_parent.dispose();
        }
    }//GEN-LAST:event_btnInvoiceActionPerformed

    /**
     * Selected rows are deleted from the highest index down, so the earlier deletions do not shift
     * rows still waiting to be deleted.
     */
    private void btnDelInfosActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnDelInfosActionPerformed
    {//GEN-HEADEREND:event_btnDelInfosActionPerformed
        int[] items = lstInfos.getSelectedRows();
        if (items.length == 0)
        {
            JOptionPane.showMessageDialog(this, "No item selected...");
            return;
        }
        for (int i = items.length - 1; i >= 0; i--)
            ((LstInvoiceInfos)lstInfos).deleteRowAt(items[i]);
    }//GEN-LAST:event_btnDelInfosActionPerformed

    /**
     * Appends a blank label and value row, passing "0" as the third argument.
     */
    private void btnAddInfosActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnAddInfosActionPerformed
    {//GEN-HEADEREND:event_btnAddInfosActionPerformed
        ((LstInvoiceInfos)lstInfos).insertItem("", "", "0");
    }//GEN-LAST:event_btnAddInfosActionPerformed

    private void lstTitlesMouseReleased(java.awt.event.MouseEvent evt)//GEN-FIRST:event_lstTitlesMouseReleased
    {//GEN-HEADEREND:event_lstTitlesMouseReleased
    }//GEN-LAST:event_lstTitlesMouseReleased

    private void lstTitlesKeyReleased(java.awt.event.KeyEvent evt)//GEN-FIRST:event_lstTitlesKeyReleased
    {//GEN-HEADEREND:event_lstTitlesKeyReleased
    }//GEN-LAST:event_lstTitlesKeyReleased

    private void lstTitlesKeyTyped(java.awt.event.KeyEvent evt)//GEN-FIRST:event_lstTitlesKeyTyped
    {//GEN-HEADEREND:event_lstTitlesKeyTyped
    }//GEN-LAST:event_lstTitlesKeyTyped

    /**
     * Asks the subclass for a client. If one is chosen, its text goes into the recipient box and
     * its credit balance is added to the credit caption. The client's commissions are then shown
     * through a temporary OneInvoice, since showCommsFor takes an invoice.
     */
    private void btnLstClientsActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnLstClientsActionPerformed
    {//GEN-HEADEREND:event_btnLstClientsActionPerformed
        String  strClt = interfaceGetClient();

        if (strClt != null)
        {
            txtDest.setText(strClt);
            double  d = Globals.getCreditClient(lCodeClient);
            setCreditText(d);
        }

        if (m_client != null && m_client.m_lstComms != null)
        {
            OneInvoice tmp = new OneInvoice();
            tmp.m_lstComms = m_client.m_lstComms;
            m_panelComms.showCommsFor(tmp, null);
        }
}//GEN-LAST:event_btnLstClientsActionPerformed

    /**
     * Rebuilds the credit caption from the text before its first "(". For example, "<caption>
     * (Credit: 12.00)" becomes "<caption>" on null, or "<caption> (Credit: <d>)" with d in the
     * two-decimal pattern.
     */
    private void setCreditText(Double d)
    {
        String  sNew = jLabel18.getText();
        int     pos = sNew.indexOf("(");
        if (pos >= 0)
            sNew = sNew.substring(0, pos).trim();
        if (d == null)
            jLabel18.setText(sNew);
        else
            jLabel18.setText(String.format(sNew +" (Credit: "+ Globals.m_str2Decimal +")", d));
    }
    
    /**
     * Normalizes the date at the end of the date and place text into lblDateCheck. Only the last
     * three tokens, split on spaces or slashes, are used, and a two-digit year gets "20" in front.
     * For example, "<city>, le 05/03/24" becomes "05/03/2024", read with the short format. If that
     * fails, the same tokens are tried with spaces and the long format. Fewer than three tokens,
     * or two failed parses, give "(error)" and a message.
     */
    private void txtDateLieuFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_txtDateLieuFocusLost
    {//GEN-HEADEREND:event_txtDateLieuFocusLost
        String  strDate = txtDateLieu.getText().trim();
        SimpleDateFormat sdf = Globals.getDateLongFormatSwitchLang();
        SimpleDateFormat sdfShort = Globals.getDateSmallFormatSwitchLang();
        
        String t[] = strDate.split("[ /]");
        
        if (t.length > 0 && t[t.length - 1].length() == 2)
            t[t.length - 1] = String.format("20%s", t[t.length - 1]);
        try
        {
            strDate = String.format("%s/%s/%s", t[t.length - 3], t[t.length - 2], t[t.length - 1]);
            Date    d = sdfShort.parse(strDate);
            strDate = sdfShort.format(d);
        }
        catch (Exception e)
        {
            try
            {
                strDate = String.format("%s %s %s", t[t.length - 3], t[t.length - 2], t[t.length - 1]);
                Date    d = sdf.parse(strDate);
                strDate = sdfShort.format(d);
            }
            catch (Exception ee)
            {
                strDate = "(error)";
                JOptionPane.showMessageDialog(this, "Incorrect field: City & date");
            }
        }
        lblDateCheck.setText(strDate);
        // Outside quote mode, the pay-before date is recomputed from the new date.
        if (invoiceFrame.m_iTypeInvQuoteCredit != OneInvoice.QUOTE)
            txtPayBefore.setText(getDatePayBefore(strDate));
    }//GEN-LAST:event_txtDateLieuFocusLost

    private void txtTauxTvaKeyReleased(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtTauxTvaKeyReleased
    {//GEN-HEADEREND:event_txtTauxTvaKeyReleased
        interfaceSetTotals();
    }//GEN-LAST:event_txtTauxTvaKeyReleased

    /**
     * A right click selects only the row under the pointer, then opens the table's popup; a click
     * outside any row is ignored.
     */
    private void lstInfosMouseReleased(java.awt.event.MouseEvent evt)//GEN-FIRST:event_lstInfosMouseReleased
    {//GEN-HEADEREND:event_lstInfosMouseReleased
        if (evt.getButton() == evt.BUTTON3)
        {
            int irow = lstInfos.rowAtPoint(evt.getPoint());
            if (irow < 0)
                return;
            ((LstInvoiceInfos)lstInfos).clearSelection();
            ((LstInvoiceInfos)lstInfos).addRowSelectionInterval(irow, irow);
            ((LstInvoiceInfos)lstInfos).showPopup(evt);
        }
    }//GEN-LAST:event_lstInfosMouseReleased

    /**
     * Prices the selected titles with the chosen forfait and unit. The same forfait may not be
     * used twice: any title whose forfait text already contains the forfait's code refuses the
     * action. The applied text reads "<code> ; <unit> ; x=<value> ; 1U=<price>", for example x=2
     * and 1U=50, and the total price from getPriceFromSel goes to updateAllPrice. The pricing
     * controls are then cleared.
     */
    private void btnSetForfaitActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnSetForfaitActionPerformed
    {//GEN-HEADEREND:event_btnSetForfaitActionPerformed
        // In whole-list mode, earlier prices are cleared and every row is selected before pricing.
        if (m_bNeedSelectionTitle == false)
        {
            btnResetPricesActionPerformed(null);
            lstTitles.getSelectionModel().setSelectionInterval(0, lstTitles.getRowCount() - 1);
        }
        int[] items = lstTitles.getSelectedRows();
        if (items.length == 0)
        {
            JOptionPane.showMessageDialog(this, "No song selected");
            return;
        }
        UtilSong      usF = getUtilSelected(cbForfaits);
        if (usF == null)
        {
            JOptionPane.showMessageDialog(this, "Aucun forfait sélectionné");
            return;
        }
        // No unit type chosen means nothing happens, without a message.
        UtilSong      us = getUtilSelected(cbTypeUnit);
        if (us == null)
            return;
        double dPrice = getPriceFromSel();

        Vector<LstTitleOneSong> vS = ((LstInvTitleTpl)lstTitles).getVectorSongs();
        boolean bOk = true;
        for (int i = 0; bOk == true && i < vS.size(); i++)
            if (vS.get(i).strForfait != null && vS.get(i).strForfait.indexOf(usF.csRmq) != -1)
                bOk = false;
        if (bOk == false)
        {
            JOptionPane.showMessageDialog(this, "Impossible: \nType "+ usF.csLib +" is already used");
            return;
        }
        String strForf = String.format("%s ; %s ; x=%s ; 1U=%s", usF.csRmq, us.csLib, txtUnitValue.getText().trim(), txtUnitPrice.getText().replace(",", ".").trim());
        ((LstInvTitleTpl)lstTitles).updateAllPrice(null, null, strForf, dPrice);
        interfaceSetDefaultCb(cbForfaits);
        cbTypeUnit.setSelectedIndex(-1);
        txtUnitPrice.setText("");
        lblNbUnits.setText("(x Unités pour x Titres sélectionnés)");
        lblUnitUnit.setText("");
        lblPriceForf.setText("");
        txtUnitValue.setText("");
        txtUnitValue.setEditable(true);
}//GEN-LAST:event_btnSetForfaitActionPerformed

    /**
     * Enter applies the forfait; any other key only refreshes the computed price preview.
     */
    private void txtUnitPriceKeyReleased(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtUnitPriceKeyReleased
    {//GEN-HEADEREND:event_txtUnitPriceKeyReleased
        if (evt.getKeyCode() == evt.VK_ENTER)
            btnSetForfaitActionPerformed(null);
        else
        {
            lblPriceForf.setText(String.format("(=" + Globals.m_str2Decimal + " €)", getPriceFromSel()));
        }
}//GEN-LAST:event_txtUnitPriceKeyReleased

    /**
     * Returns the unit count for the selected titles times the unit price. For example, 5 units at
     * "12,50" give 62.5. Any parse failure, including an empty price, gives 0.0.
     */
    public double getPriceFromSel()
    {
        double  dRes = 0.0;
        try
        {
            int iNbUnit = calculNbUnits(false);
            double dUnitPrice = Double.parseDouble(txtUnitPrice.getText().replace(",", ".").trim());
            dRes = iNbUnit * dUnitPrice;
        }
        catch (Exception e)
        {
            dRes = 0.0;
        }
        return (dRes);
    }
    
    /**
     * Only Enter triggers a recomputation.
     */
    private void txtTotHTKeyReleased(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtTotHTKeyReleased
    {//GEN-HEADEREND:event_txtTotHTKeyReleased
        if (evt.getKeyCode() == evt.VK_ENTER)
            interfaceSetTotals();
    }//GEN-LAST:event_txtTotHTKeyReleased

    /**
     * Counts billing units for the selected titles and the chosen unit type, shows the count, and
     * returns it (0 when no type is chosen or on error). When bSetUnitValue is true, the value
     * field is first filled from the type's default. Type 4 rounds the total seconds up, so 95 +
     * 40 seconds per 30 give 5. Type 5 rounds the title count up. Type 6 always counts 1. Types 7
     * and 9 round up per title, so the same titles give 4 + 2 = 6.
     */
    private int calculNbUnits(boolean bSetUnitValue)
    {
        int iRes = 0;
        
        UtilSong      us = getUtilSelected(cbTypeUnit);
        if (us == null)
            return (iRes);
        if (bSetUnitValue == true)
            txtUnitValue.setText(us.csRmq);
        String        sUnitUnit = "?";
        switch (us.iType)
        {
            case 4:
                sUnitUnit = "seconde(s)";
                break;
            case 5:
                sUnitUnit = "titre(s)";
                break;
            case 6:
                sUnitUnit = "forfait";
                break;
            case 7:
                sUnitUnit = "secondes(s) / titre";
                break;
            case 9:
                sUnitUnit = "secondes(s) / titre (minute entamée)";
                break;
            default:
                sUnitUnit = "?";
                break;
        }
        // Flat type 6 always counts one unit, so its value field is locked.
        txtUnitValue.setEditable(us.iType != 6);
        lblUnitUnit.setText(sUnitUnit);
        try
        {
            int items[] = lstTitles.getSelectedRows();
            int iDurees[] = new int[items.length];
            int iNbTit = 0; int iDureeTot = 0;
            for (int i = 0; i < items.length; i++)
            {
                iNbTit++;
                // Column 4 of the title table holds the duration text.
                iDurees[i] = Globals.getIntDureeFromText((lstTitles.getValueAt(items[i], 4).toString()));
                iDureeTot += iDurees[i];
            }
            String  sUnitValue  = txtUnitValue.getText().trim();
            // An empty value counts as 0. For types 4, 5, 7 and 9, the division by zero then lands
            // in the catch and shows "?" counts.
            if (sUnitValue.length() == 0)
                sUnitValue = "0";
            int iUnitValue = Integer.parseInt(sUnitValue);
            int iNbUnits = 0;

            switch (us.iType)
            {
                case 4:
                    iNbUnits = ((iDureeTot + (iUnitValue -1)) / iUnitValue);
                    break;
                case 5:
                    iNbUnits = ((iNbTit + (iUnitValue -1)) / iUnitValue);
                    break;
                case 6:
                    iNbUnits = 1;
                    break;
                case 7:
                case 9:
                    for (int i = 0; i < iDurees.length; i++)
                        iNbUnits += ((iDurees[i] + (iUnitValue -1)) / iUnitValue);
                    break;
                default:
                    break;
            }
            lblNbUnits.setText(String.format("(%d Unités pour %d Titres sélectionnés)", iNbUnits, iNbTit));
            iRes = iNbUnits;
        }
        catch (Exception e)
        {
            iRes = 0;
            us = null;
            lblNbUnits.setText(String.format("(? Unités pour ? Titres sélectionnés)"));
        }
        return (iRes);
    }
    
    /**
     * Reacts only to a new selection in a visible combo, so refilling it while hidden triggers
     * nothing. It then fills the default unit value and refreshes the count and price.
     */
    private void cbTypeUnitItemStateChanged(java.awt.event.ItemEvent evt)//GEN-FIRST:event_cbTypeUnitItemStateChanged
    {//GEN-HEADEREND:event_cbTypeUnitItemStateChanged
        if (cbTypeUnit.isVisible() == false)
            return;
        if (evt.getStateChange() != evt.SELECTED)
            return;
        if (m_bNeedSelectionTitle == false)
            lstTitles.getSelectionModel().setSelectionInterval(0, lstTitles.getRowCount() - 1);
        calculNbUnits(true);
        lblPriceForf.setText(String.format("(=" + Globals.m_str2Decimal + " €)", getPriceFromSel()));
}//GEN-LAST:event_cbTypeUnitItemStateChanged

    private void txtUnitValueFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_txtUnitValueFocusLost
    {//GEN-HEADEREND:event_txtUnitValueFocusLost
}//GEN-LAST:event_txtUnitValueFocusLost

    private void txtUnitValueKeyReleased(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtUnitValueKeyReleased
    {//GEN-HEADEREND:event_txtUnitValueKeyReleased
        calculNbUnits(false);
        lblPriceForf.setText(String.format("(=" + Globals.m_str2Decimal + " €)", getPriceFromSel()));
}//GEN-LAST:event_txtUnitValueKeyReleased

    /**
     * Only the visibility guard runs; choosing a forfait computes nothing until the forfait button
     * is pressed.
     */
    private void cbForfaitsItemStateChanged(java.awt.event.ItemEvent evt)//GEN-FIRST:event_cbForfaitsItemStateChanged
    {//GEN-HEADEREND:event_cbForfaitsItemStateChanged
        if (cbForfaits.isVisible() == false)
            return;
}//GEN-LAST:event_cbForfaitsItemStateChanged

    /**
     * Opens the song search in multi-select mode and turns each validated song into a title row.
     * Authors are the first two people in author, composer, arranger or adapter roles, joined with
     * " / ", with "?" for blank names, and cut to 254 characters. Each song is merged alone
     * through addSongs with document code 0.
     */
    private void btnAddSongActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnAddSongActionPerformed
    {//GEN-HEADEREND:event_btnAddSongActionPerformed
        final  SearchUlm ulms = new SearchUlm(m_parent, true);
        ulms.allowMultipleSongs(true);
        ulms.getContentPane().setBackground(Globals.d_colBackground);
        ulms.setLocationRelativeTo(null); ulms.setResizable(false);
        ulms.setVisible(true);
        if (ulms.m_bValidated == false)
            return;
        for (int i = 0; i < SearchUlm.m_vectSels.size(); i++)
        {
            LstTitleOneSong s = new LstTitleOneSong();
            s.strDuree = "00'00''"; s.strTitre = ""; s.strRefAlb = ""; s.strAutComp = "";
            TitreFull tf = SearchUlm.m_vectSels.get(i);
            s.strTitre = tf.csTitre;
            s.strRefAlb = tf.csAlbRef;
            s.strDuree = tf.csDuree;
            int iNb = 0;
            String csNoms = "";
            for (int j = 0; j < tf.vectPeople.size(); j++)
            {
                if (tf.vectPeople.get(j).csRole.equals(OnePeople.d_szArran) ||
                    tf.vectPeople.get(j).csRole.equals(OnePeople.d_szCompAut) ||
                    tf.vectPeople.get(j).csRole.equals(OnePeople.d_szComp) ||
                    tf.vectPeople.get(j).csRole.equals(OnePeople.d_szAdap) ||
                    tf.vectPeople.get(j).csRole.equals(OnePeople.d_szAut))
                {
                    if (csNoms.length() != 0)
                        csNoms += " / ";
                    csNoms += ((tf.vectPeople.get(j).csNom == null || tf.vectPeople.get(j).csNom.length() == 0) ? "?" : tf.vectPeople.get(j).csNom);
                    iNb++;
                }
                if (iNb >= 2)
                    break;
            }
            if (csNoms.length() > 254)
                csNoms = csNoms.substring(0, 254);
            s.strAutComp = csNoms;
            int iEdit = -1; int iSousEdit = -1; int iSubEdit = -1;
            // The loop stops at the first person in any editor-type role, so that person's name is
            // used whichever of the three roles it is.
            for (int j = 0; j < tf.vectPeople.size(); j++)
            {
                if (tf.vectPeople.get(j).csRole.equals(OnePeople.d_szEdit))
                {
                    iEdit = j;
                    break;
                }
                else if (tf.vectPeople.get(j).csRole.equals(OnePeople.d_szSsEdit))
                {
                    iSousEdit = j;
                    break;
                }
                else if (tf.vectPeople.get(j).csRole.equals(OnePeople.d_szEditSub))
                {
                    iSubEdit = j;
                    break;
                }
            }
            String  csEditNom = "";
            if (iEdit != -1)
                csEditNom = tf.vectPeople.get(iEdit).csNom;
            else if (iSousEdit != -1)
                csEditNom = tf.vectPeople.get(iSousEdit).csNom;
            else if (iSubEdit != -1)
                csEditNom = tf.vectPeople.get(iSubEdit).csNom;
            // A blank editor name leaves the row's editor field unchanged.
            if (csEditNom != null && csEditNom.length() != 0)
                s.strEdit  = csEditNom;
            s.iCodeOriClt = tf.iCodeClt;
            s.iCodeOriSong = tf.iCodeSongClt;
            Vector<LstTitleOneSong> vs = new Vector<LstTitleOneSong>();
            vs.add(s);
            addSongs(vs, 0);
        }
        interfaceCalculateTimings();
    }//GEN-LAST:event_btnAddSongActionPerformed

    /**
     * Replaces the identity of exactly one selected title with the song picked in the search
     * dialog: title, album, up to two authors, the first editor-type name, and the origin codes.
     * Duration and prices are kept, and the table is redrawn in place.
     */
    private void btnSearchSongActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnSearchSongActionPerformed
    {//GEN-HEADEREND:event_btnSearchSongActionPerformed
        int[] items = lstTitles.getSelectedRows();
        
        if (items.length != 1)
        {
            MyMsg.showMsg(this, "Select only one title");
            return;
        }
        final SearchUlm ulms = new SearchUlm(m_parent, true);
        ulms.getContentPane().setBackground(Globals.d_colBackground);
        ulms.setLocationRelativeTo(null); ulms.setResizable(false);
        ulms.setVisible(true);
        if (ulms.m_bValidated == false)
            return;
        LstTitleOneSong s = ((LstInvTitleTpl)lstTitles).getSongAt(items[0]);
        s.strTitre = SearchUlm.m_titreSel.csTitre;
        s.strRefAlb = SearchUlm.m_titreSel.csAlbRef;
        int     iNb = 0;
        String  csNoms = "";
        for (int i = 0; i < SearchUlm.m_titreSel.vectPeople.size(); i++)
        {
            if (SearchUlm.m_titreSel.vectPeople.get(i).csRole.equals(OnePeople.d_szArran) ||
                SearchUlm.m_titreSel.vectPeople.get(i).csRole.equals(OnePeople.d_szCompAut) ||
                SearchUlm.m_titreSel.vectPeople.get(i).csRole.equals(OnePeople.d_szComp) ||
                SearchUlm.m_titreSel.vectPeople.get(i).csRole.equals(OnePeople.d_szAdap) ||
                SearchUlm.m_titreSel.vectPeople.get(i).csRole.equals(OnePeople.d_szAut))
            {
                if (csNoms.length() != 0)
                    csNoms += " / ";
                csNoms += ((SearchUlm.m_titreSel.vectPeople.get(i).csNom == null || SearchUlm.m_titreSel.vectPeople.get(i).csNom.length() == 0) ? "?" : SearchUlm.m_titreSel.vectPeople.get(i).csNom);
                iNb++;
            }
            if (iNb >= 2)
                break;
        }
        if (csNoms.length() > 254)
            csNoms = csNoms.substring(0, 254);
        s.strAutComp = csNoms;
        int iEdit = -1; int iSousEdit = -1; int iSubEdit = -1;
        for (int i = 0; i < SearchUlm.m_titreSel.vectPeople.size(); i++)
        {
            if (SearchUlm.m_titreSel.vectPeople.get(i).csRole.equals(OnePeople.d_szEdit))
            {
                iEdit = i;
                break;
            }
            else if (SearchUlm.m_titreSel.vectPeople.get(i).csRole.equals(OnePeople.d_szSsEdit))
            {
                iSousEdit = i;
                break;
            }
            else if (SearchUlm.m_titreSel.vectPeople.get(i).csRole.equals(OnePeople.d_szEditSub))
            {
                iSubEdit = i;
                break;
            }
        }
        String  csEditNom = "";
        if (iEdit != -1)
            csEditNom = SearchUlm.m_titreSel.vectPeople.get(iEdit).csNom;
        else if (iSousEdit != -1)
            csEditNom = SearchUlm.m_titreSel.vectPeople.get(iSousEdit).csNom;
        else if (iSubEdit != -1)
            csEditNom = SearchUlm.m_titreSel.vectPeople.get(iSubEdit).csNom;
        if (csEditNom != null && csEditNom.length() != 0)
            s.strEdit  = csEditNom;
        s.iCodeOriClt = SearchUlm.m_titreSel.iCodeClt;
        s.iCodeOriSong = SearchUlm.m_titreSel.iCodeSongClt;
        ((LstInvTitleTpl)lstTitles).refresh();
    }//GEN-LAST:event_btnSearchSongActionPerformed

    /**
     * Starts a fresh document. Types other than 0 and 13 become 12, the stored parent is kept, and
     * the commission panel is cleared.
     */
    private void btnNewInvoiceActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnNewInvoiceActionPerformed
    {//GEN-HEADEREND:event_btnNewInvoiceActionPerformed
        if (m_iInvoiceType != 0 && m_iInvoiceType != 13)
                m_iInvoiceType = 12;
        init(m_iInvoiceType, null);
        if (m_bShowDefaultInfosWithCbAct == false)
            ((LstInvoiceInfos)lstInfos).fillLstDefaultInfos(false);
        m_panelComms.reset();
}//GEN-LAST:event_btnNewInvoiceActionPerformed

    /**
     * Outside quote mode, the pay-before text must have exactly three slash-separated parts, and a
     * two-digit year gets "20" in front. For example, "15/04/24" becomes "15/04/2024". Anything
     * else shows a message and replaces the field with today's date.
     */
    private void txtPayBeforeFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_txtPayBeforeFocusLost
    {//GEN-HEADEREND:event_txtPayBeforeFocusLost
        if (invoiceFrame.m_iTypeInvQuoteCredit == OneInvoice.QUOTE)
            return;
        String  strDate = txtPayBefore.getText().trim();
        SimpleDateFormat sdfShort = Globals.getDateSmallFormatSwitchLang();
        
        try
        {
            String t[] = strDate.split("/");
            if (t.length != 3)
                throw(new Exception());
            if (t[2].length() == 2)
                t[2] = String.format("20%s", t[2]);
            strDate = String.format("%s/%s/%s", t[0], t[1], t[2]);
            Date    d = sdfShort.parse(strDate);
            strDate = sdfShort.format(d);
        }
        catch (Exception e)
        {
            MyMsg.showMsg(this, "Incorrect date format");
            strDate = sdfShort.format(new Date());
        }
        if (invoiceFrame.m_iTypeInvQuoteCredit != OneInvoice.QUOTE)
            txtPayBefore.setText(strDate);
}//GEN-LAST:event_txtPayBeforeFocusLost

    /**
     * Clears every price first, then deletes the selected titles from the highest index down, so
     * removing row 5 before row 2 keeps row 2 pointing at the right title. The timing total is
     * then refreshed.
     */
    private void SupprimerActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_SupprimerActionPerformed
    {//GEN-HEADEREND:event_SupprimerActionPerformed
        int[] items = lstTitles.getSelectedRows();
        btnResetPricesActionPerformed(null);
        Integer It[] = new Integer[items.length];
        for (int i = 0; i < items.length; i++) It[i] = items[i];
        Arrays.sort(It, Collections.reverseOrder());
        for (int i = 0; i < It.length; i++)
            ((LstInvTitleTpl)lstTitles).deleteAt(It[i]);
        interfaceCalculateTimings();
    }//GEN-LAST:event_SupprimerActionPerformed

    /**
     * Clears every title's prices and forfait text, and every total field including the credit, so
     * that pricing starts over.
     */
    private void btnResetPricesActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnResetPricesActionPerformed
    {//GEN-HEADEREND:event_btnResetPricesActionPerformed
        Vector<LstTitleOneSong> vs = ((LstInvTitleTpl)lstTitles).getVectorSongs();
        for (int i = 0; i < vs.size(); i++)
        {
            vs.get(i).strPrixHT = "";
            vs.get(i).strPrixTTC = "";
            vs.get(i).strPrixTVA = "";
            vs.get(i).strForfait = "";
        }
        ((LstInvTitleTpl)lstTitles).refresh();
        txtTotHT.setText("");
        txtTotTVA.setText("");
        txtTotTTC.setText("");
        txtTotRemiseTTC.setText("");
        txtTotTTCwCredit.setText("");
    }//GEN-LAST:event_btnResetPricesActionPerformed

    /**
     * Appends an empty title credited to the current client with song code 0; addSongs never
     * merges it with another row.
     */
    private void btnAddManualActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnAddManualActionPerformed
    {//GEN-HEADEREND:event_btnAddManualActionPerformed
        LstTitleOneSong s = new LstTitleOneSong();
        s.strDuree = "00'00''"; s.strTitre = ""; s.strRefAlb = ""; s.strAutComp = "";
        s.iCodeOriClt = Globals.ExternCltId;
        s.iCodeOriSong = 0;
        Vector<LstTitleOneSong> vs = new Vector<LstTitleOneSong>();
        vs.add(s);
        addSongs(vs, 0);
        interfaceCalculateTimings();
    }//GEN-LAST:event_btnAddManualActionPerformed

    /**
     * Lets the user take part of the client's credit balance off this document.
     * Globals.getCreditClient returns -1.0 when the balance cannot be computed. The amount chosen
     * in the dialog is compared with the total with tax, both rounded half-up (mode 4) to
     * m_i2Decimal places, and may not exceed it. Totals are then recomputed.
     */
    private void btnSetReduceAvoirActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnSetReduceAvoirActionPerformed
    {//GEN-HEADEREND:event_btnSetReduceAvoirActionPerformed
        if (lCodeClient <= 0)
        {
            MyMsg.showMsg(this, "Please select one client...");
            return;
        }
        double  d = Globals.getCreditClient(lCodeClient);
        if (d == -1.0)
        {
            MyMsg.showMsg(this, "Erreur: calcul du solde client erroné");
            return;
        }
        String  strSum = String.format(Globals.m_str2Decimal, d);
        JDlgClientFillSumCredit c = new JDlgClientFillSumCredit(m_parent, true);
        c.init(strAppelClient, strSum, lCodeClient);
        c.setLocationRelativeTo(null);
        c.setVisible(true);
        if (c.m_dRemiseDone != null)
        {
            BigDecimal  bdTotTTC = new BigDecimal(txtTotTTC.getText().replace(",", ".")).setScale(Globals.m_i2Decimal, 4);
            BigDecimal  bdRemise = new BigDecimal(c.m_dRemiseDone.doubleValue()).setScale(Globals.m_i2Decimal, 4);
            if (bdTotTTC.compareTo(bdRemise) < 0)
            {
                MyMsg.showMsg(this, "Error:\nAmount cannot exceed total invoice amount");
                return;
            }
            txtTotRemiseTTC.setText(String.format(Globals.m_str2Decimal, c.m_dRemiseDone));
        }
        interfaceSetTotals();
}//GEN-LAST:event_btnSetReduceAvoirActionPerformed

    /**
     * Hands on only real selections in a visible combo, so an empty selection or a hidden combo
     * does nothing.
     */
    private void jCbActivitésItemStateChanged(java.awt.event.ItemEvent evt)//GEN-FIRST:event_jCbActivitésItemStateChanged
    {//GEN-HEADEREND:event_jCbActivitésItemStateChanged
        if (jCbActivités.isVisible() == false)
            return;
        if (evt.getStateChange() != evt.SELECTED)
            return;
            
        int item = jCbActivités.getSelectedIndex();
        if (item < 0)
            return;
            
        interfaceEventSelectActivity(item);
    }//GEN-LAST:event_jCbActivitésItemStateChanged

    /**
     * Builds a song description from the song, its album and its people with their roles, one
     * result row per person. Every field is first set blank, and code 0 or less returns that blank
     * object. Each row sets the same song fields again and adds one person; the first producer
     * name becomes the declarant. The duration is written as whole seconds, and any error shows a
     * message and returns null.
     */
    private TitreFull getInfosFrom(long lCode)
    {
        TitreFull tfRes = new TitreFull();
        
        tfRes.iCodeClt = 0; tfRes.iCodeSongClt = 0; tfRes.iCode = 0;
        tfRes.csDuree = ""; tfRes.csTitre = ""; tfRes.csTitreSacem = "";
        tfRes.csIswc = ""; tfRes.csIsrc = ""; tfRes.csCodeSacem = "";
        tfRes.csDeclarant = ""; tfRes.csAlbRef = "";
        tfRes.vectPeople.clear();
        
        if (lCode <= 0)
            return (tfRes);
        String  strCoProd = "";
        String  strSQL = String .format("SELECT s.duree,s.title,s.iswc,s.isrc,s.code_oeuvre,[nst]SACEM[nst],r.lib_%d,ac.nom,ac.prenom,ac.name_code,ac.label_code,a.refs,%d,s.code FROM (((%snst_songs s LEFT JOIN %snst_albs a ON a.code=s.code_alb) LEFT JOIN %snst_ind_sp sp ON sp.code_song=s.code) LEFT JOIN %snst_people ac ON ac.code=sp.code_people) LEFT JOIN %snst_roles r ON r.code=sp.code_role WHERE s.code=%d ORDER BY sp.code_role,sp.ordre",
                                        Libs.getLang(), Globals.ExternCltId, Globals.m_schema, Globals.m_schema, Globals.m_schema, Globals.m_schema, Globals.m_schema, lCode);
        try
        {
            MyHttpSQL osql = new MyHttpSQL(1, false);
            
            osql.executeQuery(strSQL);
            while (osql.m_rs.next())
            {
                tfRes.iCode = (int)lCode;
                tfRes.csDuree = String.format("%d", osql.m_rs.getInt(1));
                tfRes.csTitre = osql.m_rs.getString(2);
                if (tfRes.csTitre == null)
                    tfRes.csTitre = "";
                tfRes.csTitreSacem = osql.m_rs.getString(2);
                if (tfRes.csTitreSacem == null)
                    tfRes.csTitreSacem = "";
                tfRes.csIswc = osql.m_rs.getString(3);
                if (tfRes.csIswc == null)
                    tfRes.csIswc = "";
                tfRes.csIsrc = osql.m_rs.getString(4);
                if (tfRes.csIsrc == null)
                    tfRes.csIsrc = "";
                tfRes.csCodeSacem = osql.m_rs.getString(5);
                if (tfRes.csCodeSacem == null)
                    tfRes.csCodeSacem = "";
                tfRes.csAlbRef = osql.m_rs.getString(12);
                if (tfRes.csAlbRef == null)
                    tfRes.csAlbRef = "";
                tfRes.iCodeClt = osql.m_rs.getInt(13);
                tfRes.iCodeSongClt = osql.m_rs.getInt(14);
                String  strRole = osql.m_rs.getString(7);
                if (strRole == null)
                    strRole = "";
                if (strRole.equals(OnePeople.d_szCoProd))
                    if (strCoProd == null || strCoProd.length() == 0)
                        strCoProd = strRole;
                if (strRole.equals(OnePeople.d_szProd))
                    if (tfRes.csDeclarant == null || tfRes.csDeclarant.length() == 0)
                        tfRes.csDeclarant = osql.m_rs.getString(8);
                TitrePeople tp = new TitrePeople();
                tp.csRole = osql.m_rs.getString(7);
                tp.csNom = osql.m_rs.getString(8);
                // The second name part is appended after a comma only when it is not empty.
                String  strTmp = osql.getOnlyString(9);
                if (strTmp.length() != 0)
                    tp.csNom += ", "+ strTmp;
                tp.csIpi = osql.getOnlyString(10);
                tfRes.vectPeople.add(tp);
            }
            osql.close();
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(this, Libs.get(144));
            tfRes = null;
        }
        return (tfRes);
    }
    
    private void btnImportActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnImportActionPerformed
    {//GEN-HEADEREND:event_btnImportActionPerformed
        MyMsg.showMsg(this, "Not available in EasyCueSheet...");
    }//GEN-LAST:event_btnImportActionPerformed

    private void showResMatch(Vector<OneSong> vRes)
    {
        MyMsg.showMsg(this, "Not available in EasyCueSheet...");
    }
    
    /**
     * Returns the iCode of the first activity whose csRmq equals sAct, or -1 when none matches.
     */
    protected int getActivityCode(String sAct)
    {
        for (int i = 0; i < jCbActivités.getItemCount(); i++)
        {
            UtilSong  us = ((JComboObject)jCbActivités).getItem(i);
            if (us.csRmq.equals(sAct) == true)
                return (us.iCode);
        }
        return (-1);
    }
    
    /**
     * Rebuilds the info table for the activity at index item. For one client prefix it first
     * switches the logo: code 100 gets an alternate image and any other code the client's usual
     * one. For another prefix it adds a purchase-order row and copies the activity text into the
     * content-type row.
     */
    protected void putDefaultValues(int item)
    {
        ((LstInvoiceInfos)lstInfos).init();
        UtilSong  us = ((JComboObject)jCbActivités).getItem(item);
        if (Globals.ExternCltPrefix.equals("CEZ") == true)
        {
            if (us.iCode == 100)
            {
                try
                {
                    invoiceFrame.setIconFor(cltLogoAdr, new javax.swing.ImageIcon(new URL("http://files.example/pdfs_xls/invoice_alt_logo.png")), 230, 100);
                }
                catch (Exception e)
                {
                    System.out.println("Error set alt logo:"+ e.getMessage());
                } 
            }
            else
            {
                try
                {
                    String strLogo = Globals.ExternCltInvoiceLogo.replace(".xls", ".jpg");
                    invoiceFrame.setIconFor(cltLogoAdr, new javax.swing.ImageIcon(new URL(strLogo)), 230, 100);
                }
                catch (Exception e)
                {
                    System.out.println("Error set client logo:"+ e.getMessage());
                } 
            }
        }

        ((LstInvoiceInfos)lstInfos).getTheModel();
        String      strLastLib = "";
        // Walks the shared list backwards over entries with iType of 0 or less. A label equal to
        // the one just inserted is skipped, so only adjacent repeats collapse.
        for (int i = Globals.vectInvoicesInfosSupp.size() - 1; i >= 0; i--)
            if (Globals.vectInvoicesInfosSupp.get(i).iType <= 0 &&
                strLastLib.equals(Globals.vectInvoicesInfosSupp.get(i).csLib) == false)
            {
                strLastLib = Globals.vectInvoicesInfosSupp.get(i).csLib;
                String strVal = "";

                // A value is looked up only when the activity's iColIndex is positive: the scan
                // runs back through the run of entries sharing this label and takes csRmq from the
                // first one with a positive iColIndex. For example, entries "Ref"(0) then
                // "Ref"(2,"X") insert "Ref" with value "X".
                for (int j = i; us.iColIndex > 0 && j >= 0 && strLastLib.equals(Globals.vectInvoicesInfosSupp.get(j).csLib) == true; j--)
                    if (Globals.vectInvoicesInfosSupp.get(j).iColIndex > 0)
                    {
                        strVal = Globals.vectInvoicesInfosSupp.get(j).csRmq;
                        break;
                    }
                ((LstInvoiceInfos)lstInfos).insertItem(strLastLib, strVal, strLastLib);
            }
        if (Globals.ExternCltPrefix.equals("BMG"))
        {
            ((LstInvoiceInfos)lstInfos).insertItem("Bon de commande n°:", "", "0");
            String strAct = (jCbActivités.getSelectedItem() == null ? "" : jCbActivités.getSelectedItem().toString());
            
            if (lstInfos != null)
            {
                Object obj = null;
                Object objValContenu = null;
                for (int i = 0; i < lstInfos.getRowCount(); i++)
                {
                    // The row array is changed in place, then the method returns once the
                    // content-type row is found.
                    obj = ((LstInvoiceInfos)lstInfos).getItem(i);
                    String sLib = ((Object[])obj)[0].toString();
                    if (sLib.equals("Type de contenu:") == true)
                    {
                        ((Object[])obj)[1] = strAct;
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * Maps a combo's displayed label back to the first shared entry with iType 2 or more and the
     * same csLib. It returns null when nothing is selected or nothing matches.
     */
    private UtilSong getUtilSelected(JComboBox cb)
    {
        UtilSong      usRes = null;

        String strCb = (cb.getSelectedItem() == null ? "" : cb.getSelectedItem().toString());
        if (strCb == null || strCb.length() == 0)
            return (usRes);
        
        for (int i = 0; usRes == null && i < Globals.vectInvoicesInfosSupp.size(); i++)
        {
            UtilSong us = Globals.vectInvoicesInfosSupp.get(i);
            if (us.iType >= 2 && us.csLib.equals(strCb) == true)
                usRes = us;
        }
        return (usRes);
    }

    /**
     * Copies the screen into a new OneInvoice for printing or other use. The rate is stored as a
     * fraction ("20,00" becomes 0.2), amounts use dot decimals, info rows with blank labels are
     * dropped, and the author and editor IPI fields are blanked. If an amount field is empty, the
     * parse fails, a message is shown and the invoice comes back filled only up to that point.
     */
    public OneInvoice getObjectInvoiceFromScreen()
    {
        OneInvoice invoice = new OneInvoice();
        
        try
        {
            invoice.strNum = txtNumFact.getText().trim();
            invoice.strInvCltCode = String.format("%d", lCodeClient);
            invoice.strInvCltComptaCode = strCodeCompta;
            invoice.m_strDestNumTva = m_strNumTvaIntra;
            invoice.strInvCltAppel = strAppelClient;
            invoice.strTitre = txtInvoiceTitre.getText().trim();
            invoice.strDest = txtDest.getText().trim();
            invoice.strDatelieu = txtDateLieu.getText().trim();
            invoice.strDate = lblDateCheck.getText().trim();
            invoice.strDateLimit = txtPayBefore.getText().trim();
            invoice.strRmqs1 = (jCbActivités.getSelectedItem() == null ? "" : jCbActivités.getSelectedItem().toString());
            invoice.strInfos = txtInvoiceInfos.getText().trim();
            invoice.iInvQuoteCredit = invoiceFrame.m_iTypeInvQuoteCredit;
            invoice.iTypeRepart = m_iInvoiceType;
            
            invoice.dPrixHT = Double.parseDouble(txtTotHT.getText().replace(",", "."));
            invoice.dTauxTVA = Double.parseDouble(txtTauxTva.getText().replace(",", ".")) / 100;
            invoice.dPrixTVA = Double.parseDouble(txtTotTVA.getText().replace(",", "."));
            invoice.dPrixTTC = Double.parseDouble(txtTotTTC.getText().replace(",", "."));
            invoice.dPrixTTCExpected = Double.parseDouble(txtTotTTCwCredit.getText().replace(",", "."));

            for (int i = 0; i < lstInfos.getRowCount(); i++)
            {
                OneInfos oi = new OneInfos();
                oi.strLib = (lstInfos.getValueAt(i, 0) == null ? "" : lstInfos.getValueAt(i, 0).toString().trim());
                if (oi.strLib.length() == 0)
                    continue;
                oi.strVal = (lstInfos.getValueAt(i, 1) == null ? "" : lstInfos.getValueAt(i, 1).toString().trim());
                invoice.vectInfos.add(oi);
            }
            invoice.m_lstComms = m_panelComms.getComms();
            
            Vector<LstTitleOneSong> sSongsChoose = ((LstInvTitleTpl)lstTitles).getVectorSongs();

            for (int i = 0; i < sSongsChoose.size(); i++)
            {
                OneSong s = new OneSong();
                
                s.strDuree      = sSongsChoose.get(i).strDuree;
                s.strTitre      = sSongsChoose.get(i).strTitre;
                s.strIswc       = sSongsChoose.get(i).strIswc;
                s.strAutComp    = sSongsChoose.get(i).strAutComp;
                s.strAutCompIpi = "";
                s.strRefAlb     = sSongsChoose.get(i).strRefAlb;
                s.strIsrc       = sSongsChoose.get(i).strIsrc;
                s.strEdit       = sSongsChoose.get(i).strEdit;
                s.strEditIpi = "";
                s.strCocv       = sSongsChoose.get(i).strCocv;
                s.strPrixHT     = sSongsChoose.get(i).strPrixHT.replace(",", ".");
                s.strPrixTVA    = sSongsChoose.get(i).strPrixTVA.replace(",", ".");
                s.strPrixTTC    = sSongsChoose.get(i).strPrixTTC.replace(",", ".");
                s.strTauxTVA    = sSongsChoose.get(i).strTauxTVA.replace(",", ".");
                s.strForfait    = sSongsChoose.get(i).strForfait;
                s.iCodeOriClt   = sSongsChoose.get(i).iCodeOriClt;
                s.iCodeOriSong  = (int)sSongsChoose.get(i).iCodeOriSong;
                s.strProdType   = sSongsChoose.get(i).strProdType;
                s.strProdName   = sSongsChoose.get(i).strProdName;
                invoice.vectInvoicesOeuvres.add(s);
            }
        }
        catch(Exception e)
        {
            MyMsg.showMsg(this, "Error getInvoiceObject: "+ e.getMessage());
        }
        return (invoice);
    }

    /**
     * Removes row iRow from the sheet; the rows below move up.
     */
    public void removeline(WritableSheet sheet, int iRow)
    {
        sheet.removeRow(iRow);
    }
    
    /**
     * Inserts an empty row at iRow and copies each cell of the row pushed below it back into iRow,
     * so the new row has the same cells and formats. It returns false after showing a message on
     * any error.
     */
    public boolean invoiceInsertInfoLine(WritableSheet sheet, int iRow)
    {
        try
        {
            sheet.insertRow(iRow);
            int cols = sheet.getColumns();
            for (int i = 0; i < cols; i++)
            {
                WritableCell c = sheet.getWritableCell(i, iRow + 1);
                WritableCell n = c.copyTo(i, iRow);
                sheet.addCell(n);
            }
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(null, "Error insertline");
            return (false);
        }
        return (true);
    }
    
    /**
     * Merges the rectangle from the first cell to the second, both zero-based, and returns false
     * on any error.
     */
    public boolean mergeCell(WritableSheet sheet, int iColFrom, int iRowFrom, int iColTo, int iRowTo)
    {
        try
        {
            sheet.mergeCells(iColFrom, iRowFrom, iColTo, iRowTo);
        }
        catch(Exception e)
        {
            return (false);
        }
        return (true);
    }
    
    /**
     * Same steps as invoiceInsertInfoLine, written as one statement per cell.
     */
    public boolean invoiceInsertSongLine(WritableSheet sheet, int iRow)
    {
        try
        {
            sheet.insertRow(iRow);
            int cols = sheet.getColumns();
            for (int i = 0; i < cols; i++)
                sheet.addCell(sheet.getWritableCell(i, iRow + 1).copyTo(i, iRow));
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(null, "Error insertline");
            return (false);
        }
        return (true);
    }
    
    /**
     * Inserts an empty row at iRow without copying any formats, and returns false after a message
     * on error.
     */
    public boolean invoiceInsertLine(WritableSheet sheet, int iRow)
    {
        try
        {
            sheet.getRow(iRow);
            sheet.insertRow(iRow);
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(null, "Error insertline");
            return (false);
        }
        return (true);
    }
    
    /**
     * Gives the referenced cell the right-aligned format. The reference is split after its leading
     * capitals, and Character.getNumericValue turns 'A' into 10 and 'B' into 11, so "C5" gives
     * column 2, row 4. A two-letter column such as "AB12" gives (0 + 1) * 26 + 1 = 27, row 11.
     */
    public boolean setRightAlign(WritableSheet sheet, String strCell)
    {
        try
        {
            String tmp[] = strCell.replaceFirst("[A-Z]*", "$0 ").split(" ");
            int iRow = Integer.parseInt(tmp[1]) - 1;
            int iCol = Character.getNumericValue(tmp[0].charAt(0)) - Character.getNumericValue('A');
            if (tmp[0].length() == 2)
            {
                iCol = (iCol + 1) * 26;
                iCol += Character.getNumericValue(tmp[0].charAt(1)) - Character.getNumericValue('A');
            }
            WritableCell cel = sheet.getWritableCell(iCol, iRow);
            cel.setCellFormat(m_cfNormRight);
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(null, "Error setcell...");
            return (false);
        }
        return (true);
    }
    
    /**
     * Gives the referenced cell a default format and blanks its text if it is a label; other cell
     * types keep their content. The reference is decoded as in setRightAlign.
     */
    public boolean invoiceResetCell(WritableSheet sheet, String strCell)
    {
        try
        {
            String tmp[] = strCell.replaceFirst("[A-Z]*", "$0 ").split(" ");
            int iRow = Integer.parseInt(tmp[1]) - 1;
            int iCol = Character.getNumericValue(tmp[0].charAt(0)) - Character.getNumericValue('A');
            if (tmp[0].length() == 2)
            {
                iCol = (iCol + 1) * 26;
                iCol += Character.getNumericValue(tmp[0].charAt(1)) - Character.getNumericValue('A');
            }
            WritableCell cel = sheet.getWritableCell(iCol, iRow);
            if (cel != null)
            {
                cel.setCellFormat(new WritableCellFormat());
                if (cel.getType() == CellType.LABEL)
                    ((Label)cel).setString("");
            }
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(null, "Error remove cell...");
            return (false);
        }
        return (true);
    }
    
    /**
     * Sets the referenced cell's font and size, bold when asked. This replaces the whole format
     * with a new one, and the method returns false on any error without a message.
     */
    public boolean invoiceSetFontCell(WritableSheet sheet, String strCell, WritableFont.FontName font, int iSize, boolean bBold)
    {
        boolean bRes = false;
        
        try
        {
            String tmp[] = strCell.replaceFirst("[A-Z]*", "$0 ").split(" ");
            int iRow = Integer.parseInt(tmp[1]) - 1;
            int iCol = Character.getNumericValue(tmp[0].charAt(0)) - Character.getNumericValue('A');
            if (tmp[0].length() == 2)
            {
                iCol = (iCol + 1) * 26;
                iCol += Character.getNumericValue(tmp[0].charAt(1)) - Character.getNumericValue('A');
            }
            WritableCell cel = sheet.getWritableCell(iCol, iRow);
            cel.setCellFormat(new WritableCellFormat((bBold ? new WritableFont(font, iSize, WritableFont.BOLD) : new WritableFont(font, iSize))));
            bRes = true;
        }
        catch (Exception e)
        {
        }
        return (bRes);
    }
    
    /**
     * Writes strText into the referenced cell. An empty cell gets a new cell: a number when
     * bNumber is non-null, with the comma read as a decimal point, otherwise a label. The format
     * comes from whether bBold and bRightAlign are non-null; their Boolean values are not read. An
     * existing label has its text replaced, with null turning into empty text, and other cell
     * types are left as they are.
     */
    public boolean invoiceSetCellText(WritableSheet sheet, String strCell, String strText, Boolean bNumber, Boolean bBold, Boolean bRightAlign)
    {
        try
        {
            String tmp[] = strCell.replaceFirst("[A-Z]*", "$0 ").split(" ");
            int iRow = Integer.parseInt(tmp[1]) - 1;
            int iCol = Character.getNumericValue(tmp[0].charAt(0)) - Character.getNumericValue('A');
            if (tmp[0].length() == 2)
            {
                iCol = (iCol + 1) * 26;
                iCol += Character.getNumericValue(tmp[0].charAt(1)) - Character.getNumericValue('A');
            }
            WritableCell cel = sheet.getWritableCell(iCol, iRow);
            if (cel.getType() == CellType.EMPTY)
            {
                Label label = new Label(iCol, iRow, strText, (bBold != null ? (bRightAlign != null ? m_cfBoldRight : m_cfBold) : (bRightAlign != null ? m_cfNormRight : m_cfNorm)));
                if (bNumber != null)
                {
                    jxl.write.Number number3 = new jxl.write.Number(iCol, iRow, Double.parseDouble(strText.replace(",", ".")), m_float2Format);
                    sheet.addCell(number3);
                }
                else
                    sheet.addCell(label);
            }
            else if (cel.getType() == CellType.LABEL)
            {
                Label l = (Label)cel;
                l.setString(strText == null ? "" : strText);
            }
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(null, "Error setcell...");
            return (false);
        }
        return (true);
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton Supprimer;
    private javax.swing.JButton btnAddInfos;
    private javax.swing.JButton btnAddManual;
    private javax.swing.JButton btnAddSong;
    private javax.swing.JButton btnDelInfos;
    private javax.swing.JButton btnImport;
    private javax.swing.JButton btnInvoice;
    private javax.swing.JButton btnLstClients;
    private javax.swing.JButton btnNewInvoice;
    private javax.swing.JButton btnResetPrices;
    private javax.swing.JButton btnSearchSong;
    private javax.swing.JButton btnSetForfait;
    private javax.swing.JButton btnSetReduceAvoir;
    private javax.swing.JComboBox<String> cbForfaits;
    private javax.swing.JComboBox<String> cbTypeUnit;
    private javax.swing.JLabel cltLogoAdr;
    /**
     * Declared with a raw type but created as a JComboObject holding activity objects, which
     * getActivityCode and putDefaultValues read by index.
     */
    private javax.swing.JComboBox jCbActivités;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JLabel lblDateCheck;
    private javax.swing.JLabel lblNbUnits;
    private javax.swing.JLabel lblPriceForf;
    private javax.swing.JLabel lblTempsTotalSongs;
    private javax.swing.JLabel lblUnitUnit;
    /**
     * Built as LstInvoiceInfos; column 0 holds labels and column 1 values, as read by saveInvoice
     * and getObjectInvoiceFromScreen.
     */
    private javax.swing.JTable lstInfos;
    /**
     * Built as LstInvTitleTpl; its getVectorSongs list is what totals, timings, saving and
     * printing work from.
     */
    private javax.swing.JTable lstTitles;
    private javax.swing.JPanel panelComms;
    private javax.swing.JPanel panelInfosPgo;
    private javax.swing.JTextField txtDateLieu;
    private javax.swing.JTextArea txtDest;
    private javax.swing.JTextArea txtInvoiceInfos;
    private javax.swing.JTextArea txtInvoiceTitre;
    private javax.swing.JTextField txtNumFact;
    private javax.swing.JTextField txtPayBefore;
    private javax.swing.JTextField txtTauxTva;
    /**
     * Holds the HT total that interfaceSetTotals and getObjectInvoiceFromScreen parse after
     * replacing the comma.
     */
    private javax.swing.JTextField txtTotHT;
    private javax.swing.JTextField txtTotRemiseTTC;
    private javax.swing.JTextField txtTotTTC;
    private javax.swing.JTextField txtTotTTCwCredit;
    private javax.swing.JTextField txtTotTVA;
    private javax.swing.JTextField txtUnitPrice;
    private javax.swing.JTextField txtUnitValue;
    // End of variables declaration//GEN-END:variables
}
