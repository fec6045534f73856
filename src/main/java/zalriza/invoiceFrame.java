/*
 * Builds the window for an invoice or quote. Its content pane is one client-specific template
 * panel, chosen from Globals.ExternCltId (or ExternCltPrefix) and initialized with the invoice
 * type and this frame. The document kind and the linked quote code sit in static fields, so every
 * instance shares them and the last constructor or setCodeQuote call wins. Callers construct the
 * frame, optionally call setCodeQuote, then loadDoc to fill the panel; setIconFor is a standalone
 * helper that scales an icon to fit a label.
 */
package zalriza;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class invoiceFrame extends javax.swing.JFrame {
    
    // Client-specific document template panel
    invoiceTplFrame m_panel;
    
    /**
     * Static, so it also drives any other open invoiceFrame; it is compared against
     * OneInvoice.INVOICE and OneInvoice.QUOTE.
     */
    static int m_iTypeInvQuoteCredit; //Type de doc en cours : facture ou devis
    static long m_lCodeQuote; //Code du devis associé dans le cas de création facture (devis suivi ou devis à facturer . Zéro si facture directe)
    
    public invoiceFrame(int iTypeInvoice, int iTypeInvQuoteCredit) {
        
        //Document en cours : facture ou devis
        m_iTypeInvQuoteCredit = iTypeInvQuoteCredit;
        // Reset on every construction, so setCodeQuote must be called after the constructor to
        // take effect.
        m_lCodeQuote = 0;
        
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        
        m_panel = null;
        
        // Affichage du titre
        if(m_iTypeInvQuoteCredit == OneInvoice.INVOICE) {
            setTitle("Facture");
        } else if(m_iTypeInvQuoteCredit == OneInvoice.QUOTE) {
            setTitle("Devis");
        } else {
            // Any kind other than INVOICE or QUOTE gets this placeholder title.
            setTitle("?????");
        }
        
        
        // Must run before loadDoc, because init is what assigns m_panel.
        init(iTypeInvoice);
        
        Image icone = java.awt.Toolkit.getDefaultToolkit().getImage(this.getClass().getClassLoader().getResource("resources/logo_ecspro.png"));
        setIconImage(icone);
        
    }
    
    private void init(int iTypeInvoice) {
        // Each listed client id maps to its own template subclass, and init is called through the
        // concrete type.
        switch (Globals.ExternCltId) {
            case 1:
                m_panel = new invoiceTplFrameCez();
                ((invoiceTplFrameCez)m_panel).init(iTypeInvoice, this);
                break;

            case 7:
                m_panel = new invoiceTplFrameJust();
                ((invoiceTplFrameJust)m_panel).init(iTypeInvoice, this);
                break;

            case 3:
                m_panel = new invoiceTplFramePgo();
                ((invoiceTplFramePgo)m_panel).init(iTypeInvoice, this);
               break;
               
            case 12:
                m_panel = new invoiceTplFramePbc();
                ((invoiceTplFramePbc)m_panel).init(iTypeInvoice, this);
               break;

            case 15:
                m_panel = new invoiceTplFrameNvn();
                ((invoiceTplFrameNvn)m_panel).init(iTypeInvoice, this);
               break;

            case 21:
                m_panel = new invoiceTplFrameIms();
                ((invoiceTplFrameIms)m_panel).init(iTypeInvoice, this);
               break;

            case 31:
                m_panel = new invoiceTplFrameBmg();
                ((invoiceTplFrameBmg)m_panel).init(iTypeInvoice, this);
               break;

            case 63:
                m_panel = new invoiceTplFrameBam();
                ((invoiceTplFrameBam)m_panel).init(iTypeInvoice, this);
               break;

            default:
                // An unlisted id whose prefix is "UPR" reuses the same template as client 21;
                // every other unlisted id gets the generic one.
                if(Globals.ExternCltPrefix.equals("UPR")) {
                    m_panel = new invoiceTplFrameIms();
                    ((invoiceTplFrameIms)m_panel).init(iTypeInvoice, this);
                } else {
                // Generic : Sans skill spécifique
                m_panel = new invoiceTplFrameGeneric();
                ((invoiceTplFrameGeneric)m_panel).init(iTypeInvoice, this);
            }
            break;
        }
        // pack sizes the frame to the panel's preferred size, so it must follow setContentPane; a
        // null reference centers the window on screen.
        setContentPane(m_panel);
        pack();
        setLocationRelativeTo(null);
    }
    
    public void loadDoc(int iCodeDoc) {
        
        // A false return from the panel triggers the warning dialog.
        if( !m_panel.loadDoc(iCodeDoc) ) {
            advertClt(); //Affichage avertissement multi-clients en cas de fact multiples
        }
    }

    private void advertClt() {
        javax.swing.JOptionPane.showMessageDialog(this, "Attention,\n plusieurs clients différents pour ces cuesheets...");
    }
    
    public void setCodeQuote(long lCode) {
        m_lCodeQuote = lCode;
    }
    
     /**
     * Positionne une icone dans un JLabel en s'assurant de mettre l'icone a la bonne taille
     * sans la deformer
     * @param label
     * @param icon
     */
    public static void setIconFor(final JLabel label,final ImageIcon icon,int iForceW,int iForceH) 
    {
        
        try {
            
            if( icon!= null && icon.getIconWidth()>0)
            {   

                // A force value of 0 means use the label's current size instead.
                int lblW = iForceW==0?label.getWidth():iForceW;
                int lblH = iForceH==0?label.getHeight():iForceH;

                int icnW = icon.getIconWidth();
                int icnH = icon.getIconHeight();

                    // Dividing by the larger ratio makes the icon fit inside the box. For example,
                    // an icon of 200x100 in a 50x50 label gives ratios 4 and 2, so the result is
                    // 50 wide and 100/4=25 high.
                    float fRatioW = (float)icnW/lblW;   

                    float fRatioH = (float)icnH/lblH;   
                     
                     float  fNewHeight=0,fNewWidth=0;
                    if(fRatioW>fRatioH){
                         fNewHeight = icnH/fRatioW;
                         fNewWidth = lblW;
                     } else {    
                         fNewHeight = lblH;       
                         fNewWidth = icnW/fRatioH;
                     }


                    // The float sizes are truncated to whole pixels.
                    label.setIcon(new ImageIcon(icon.getImage().getScaledInstance((int)fNewWidth, (int)fNewHeight,Image.SCALE_SMOOTH)));
         
                }
            }
        catch(Exception e)
        {
            // On any exception, the message is printed and the original unscaled icon is set on
            // the label.
            System.out.println(String.format("Exception invoiceframe.seticonfor:%s",e.getMessage()));
            label.setIcon(icon);
            
        }
        
    }

    
    
    
    
    private void initComponents() {

        // The title comes from the application resource map under the key Form.title.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(zalriza.ZalriZaApp.class).getContext().getResourceMap(invoiceFrame.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // This is an empty layout with a minimum of 218 by 137 that can grow without limit.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 218, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 137, Short.MAX_VALUE)
        );

        pack();
    }
    
}
