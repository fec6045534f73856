/*
 * Extends a text field with a character limit and a mode, held in m_iType, that decides what a
 * mouse click or a focus loss does. Mode 1 pops up a list whose picks are joined into the text,
 * and modes 2 and 3 open a date picker. Mode 4 opens a client dialog and keeps six client fields,
 * and mode 8 reformats a duration when focus leaves. Every setType method calls reset first, so
 * switching modes clears the previous mode's items and client type. m_strItems holds the list
 * entries in mode 1 and the client fields in mode 4.
 */
package zalriza;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * title            :MyTextField
 * description        :this jtextfield may display a combobox
 */
public class MyTextField extends JTextField
{
    /**
     * Refuses any edit that would make the document longer than max, beeping instead of truncating
     * the inserted text.
     */
    static class TextLimiter extends DocumentFilter
    {
        private int max;
        // Set the max characters permitted
        public TextLimiter(int max)
        {
            this.max=max;
        }
        
        /**
         * Insertion goes through replace with a removed length of zero, so typing and pasting are
         * checked by the same rule.
         */
        @Override
        public void insertString(DocumentFilter.FilterBypass fb, int offset, String str,
        AttributeSet attr) throws BadLocationException
        {
            replace(fb, offset, 0, str, attr);
        }
        
        @Override
        public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String str,
        AttributeSet attrs) throws BadLocationException
        {
            // Length after the edit is the current length, minus the replaced span, plus the new
            // text. Example: with max 253 and 250 characters, replacing 2 of them with 5 gives 253
            // and is accepted; replacing them with 6 gives 254 and the whole edit is refused.
            int newLength = fb.getDocument().getLength()-length + str.length();
            if (newLength <= max)
            {
                fb.replace(offset, length, str, attrs);
            }
            else
            {
                Toolkit.getDefaultToolkit().beep();
            }
        }
    }    
    
    /**
     * The filter copies this value when it is built, so changing the field alone does not change
     * the installed limit; only setLimit installs a new filter.
     */
    private int m_iMaxSize=253;        
    /**
     * Mode: 0 free text, 1 list popup, 2 single date, 3 multiple dates, 4 client, 8 production
     * duration. Other values make clicks and focus loss do nothing.
     */
    private int m_iType=0;
    private int m_iFocus;
    /**
     * Passed to the date picker. A click in mode 3 sets it to true, and only reset clears it.
     */
    private boolean m_bSelMultiple=false;
    /**
     * List entries in mode 1, the six client fields in mode 4, and an empty array after reset.
     */
    private String [] m_strItems;        
    private JScrollPane m_sp;
    private JList m_lst;
    private JButton m_but;
    /**
     * The mode 1 popup; it is non-null only while the popup is shown.
     */
    private JDialog m_wincb;
    private String m_strTypeClt;
    /**
     * Only stored and returned; the field itself never checks for empty text.
     */
    private boolean m_bRequired=false;
    
    /**
     * The listeners added here read m_iType when each event arrives, so a later setType call
     * changes their behaviour without registering them again.
     */
    public MyTextField()
    {
        m_iFocus=0;
        
        setFont(new Font("Sans Serif",Font.PLAIN,11));        
        
        //limited nb chars
        AbstractDocument doc=(AbstractDocument)getDocument();
        doc.setDocumentFilter(new TextLimiter(m_iMaxSize));
        
        // Events
        addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt)
            {
                // Read-only fields ignore clicks in every mode.
                if(isEditable()==false)
                    return;
                
                if(m_iType==0)
                {
                    
                }
                else if(m_iType==1)
                {
                    showCombo(true);
                }
                else if(m_iType==2 || m_iType==3)
                {
                    if(m_iType==3)
                        m_bSelMultiple=true;                    
                    LstDate t=new LstDate(m_bSelMultiple, null, true);       
                    
                    //prepare
                    String str=getText();
                    // Parses the current text as "d/m/y" or "d/m/yhH" entries separated by ';'
                    // into groups of year, zero-based month and day, plus hour and minute when the
                    // time splits into exactly two parts on 'h'. Example: "05/03/2020 14h30" gives
                    // 2020, 2, 5, 14, 30. An entry with a non-numeric part is skipped.
                    String tabDate[]=str.split(";");
                    Vector<Integer> vectSel=new Vector<Integer>();
                    for(int i=0; i<tabDate.length;i++)
                    {
                        tabDate[i]=tabDate[i].trim();
                        if(tabDate[i].length()==0)
                            continue;
                        
                        // An entry must have one or two parts separated by a single space. With
                        // extra spaces, for example a double space, the whole entry is skipped.
                        String[] chps=tabDate[i].split(" ");
                        if(chps.length==2 || chps.length==1)
                        {
                            //day
                            String[] date=chps[0].split("/");
                            // Entries with fewer than three '/' parts are skipped, and parts
                            // beyond the third are ignored.
                            if(date.length>=3)
                            {
                                int iSize=vectSel.size();
                                try
                                {
                                    //year
                                    vectSel.add(Integer.parseInt(date[2]));
                                    //month
                                    vectSel.add(Integer.parseInt(date[1])-1);
                                    //day
                                    vectSel.add(Integer.parseInt(date[0]));
                                    
                                    //time
                                    String tmp="-1h-1";
                                    // Without a time part, the default "-1h-1" still splits into
                                    // two parts. A date-only entry therefore adds hour -1 and
                                    // minute -1: "05/03/2020" gives 2020, 2, 5, -1, -1.
                                    tmp=(chps.length>1?chps[1]:tmp);
                                    String[] heure=tmp.split("h");
                                    if(heure.length==2)
                                    {
                                        //hours
                                        vectSel.add(Integer.parseInt(heure[0]));
                                        //minutes
                                        vectSel.add(Integer.parseInt(heure[1]));
                                    }
                                }
                                catch(NumberFormatException ex)
                                {
                                    //unreadable entry: drop its partial values
                                    vectSel.setSize(iSize);
                                }

                            }
                        }
                    }
                    t.initSel(vectSel);
                            
                    t.setVisible(true);
                    
                    // The picked dates are joined with "; ", which the parsing above splits on ';'
                    // and then trims.
                    String[] lstDate=t.getFinalSel();
                    str="";
                    for(int i=0; i<lstDate.length; i++)
                    {
                        if(i>0)
                            str+="; ";
                        
                        str+=lstDate[i];
                    }
                    // Every 'm' is removed from the joined text, so a time written as 14h30m comes
                    // back as 14h30, which the parsing above can read again.
                    setText(str.replace("m", ""));
                    
                }
                else if(m_iType==4)
                {
                    // Puts the current text into slot 0 before the dialog opens. This needs the
                    // six-entry array created by setTypeClient.
                    m_strItems[0]=getText();
                    
                    FicheClient t=new FicheClient(null, true);
                    // The wait cursor is shown only while init runs, not while the dialog is open.
                    MyTextField.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    t.init(Globals.theUser.iCode, m_strTypeClt, m_strItems);
                    MyTextField.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    
                    t.setLocationRelativeTo(null);
                    t.setVisible(true);    
                    
                    // The text and all six slots are overwritten from the dialog's fields, in the
                    // order that setTypeClient and getCltInfos use.
                    setText(t.m_strNom);
                    m_strItems[0]=t.m_strNom;
                    m_strItems[1]=t.m_strAdr;
                    m_strItems[2]=t.m_strTel;
                    m_strItems[3]=t.m_strFax;
                    m_strItems[4]=t.m_strMail;
                    m_strItems[5]=t.m_strWeb;
                }
                else if(m_iType==8)
                {
                    
                }
            }
        });
        
        addFocusListener(new FocusListener()
        {
            @Override
            public void focusGained(FocusEvent e)
            {
            }
            
            @Override
            public void focusLost(FocusEvent e)
            {
                // Only mode 8 reacts. A temporary focus loss, such as switching to another window,
                // is ignored, so the check runs when focus moves to another component.
                if(m_iType!=8 || e.isTemporary()==true)
                    return;
                
                //cas time total production
                //check format de l'heure
                int iD=Globals.getIntDureeFromTextNew(getText());
                                
                // A negative result marks text that getIntDureeFromTextNew could not read. The
                // field is then reset to zero instead of keeping the bad text.
                if(iD<0)
                {
                    MyMsg.showMsg(null, "Invalid timing...");
                    //reinit
                    setText("00h 00m 00s");                    
                }
                else 
                {        
                    // Splits the total seconds into hours, minutes and seconds using integer
                    // division. Example: iD=3725 gives 1, 2 and 5, written as "01h 02m 05s". Hours
                    // of 100 or more print with more than two digits.
                    setText(String.format("%02dh %02dm %02ds", 
                            iD/3600, (iD-(iD/3600)*3600)/60, 
                            iD-(iD/3600)*3600-((iD-(iD/3600)*3600)/60)*60));
                }
            }
        });
    }
    
    /**
     * Returns to mode 0 and empties the list and client state. The 254 set here reaches the filter
     * only through a later setLimit call.
     */
    public void reset()                
    {     
        m_iType=0;
        m_iMaxSize=254;        
        m_bSelMultiple=false;                        
        m_strTypeClt="";
        m_strItems=new String[0];
    }
    
    public void setTypeFree()
    {
        reset();
    }
        
    public void setTypeProdDuration()    
    {
        reset();
        m_iType=8;
    }
    
    /**
     * A non-null strInf needs at least six entries, which are copied into a new array, so
     * replacing entries of strInf later does not reach this field. With null, all six slots stay
     * null and the text is cleared.
     */
    public void setTypeClient(String strType, String[] strInf)
    {
        reset();
        
        m_iType=4;
        
        m_strTypeClt=strType;        
        
        //empty?
        if(strInf==null)
        {
            m_strItems = new String[6];
            setText("");
        }
        //oui deja rempli
        else
        {    
            m_strItems = new String[6];
            m_strItems[0]=strInf[0];
            m_strItems[1]=strInf[1];
            m_strItems[2]=strInf[2];
            m_strItems[3]=strInf[3];
            m_strItems[4]=strInf[4];
            m_strItems[5]=strInf[5];
            setText(m_strItems[0]);
        }
    }
    
    /**
     * Keeps the caller's array itself, not a copy, and the popup is built from it each time it
     * opens.
     */
    public void setTypeCombo(String[] strItems)
    {
        reset();        
        m_iType=1;
        m_strItems=strItems;
    }   
    
    /**
     * selmultiple selects mode 3 instead of mode 2.
     */
    public void setTypeDate(boolean selmultiple)
    {
        reset();
        m_iType=2;
        if(selmultiple==true)
            m_iType=3;
    }
    
    public boolean isRequired()
    {
        return m_bRequired;
    }
    
    public boolean isProdDuration()
    {
        return (m_iType==8);
    }
    
    public void setRequired(boolean bRequired)
    {
        m_bRequired=bRequired;
    }
    
    /**
     * return client infos
     * @param str receives the client fields (at least 9 entries)
     */
    public void getCltInfos(String[] str)
    {
        // Outside mode 4, a message is shown and str is left untouched.
        if(m_iType!=4)
        {
            JOptionPane.showMessageDialog(null, Libs.get(95));
            return;
        }    
        
        str[0]=m_strItems[0];
        str[1]=m_strItems[1];
        str[2]=m_strItems[2];
        str[3]=m_strItems[3];
        str[4]=m_strItems[4];
        str[5]=m_strItems[5];                
        // Slots 6 to 8 are always blank, and the loop below turns null client fields into empty
        // strings, so the first nine entries never hold null.
        str[6]="";
        str[7]="";
        str[8]="";
        
        //empty strings
        for(int i=0; i<9; i++)
            if(str[i]==null)
                str[i]="";                
    }
    
    /**
     * Each opening builds a new undecorated popup owned by the main frame, as wide as this field.
     * Closing disposes it and drops the reference, and closing when nothing is shown does nothing.
     */
    private void showCombo(boolean bShow)
    {
        if(bShow==true)
        {
            m_wincb=new JDialog(ZalriZaApp.getApplication().getMainFrame());
            m_wincb.setUndecorated(true);
            
            //but
            m_but=new JButton(Libs.name(5,0));
            m_but.setPreferredSize(new Dimension(getWidth(), 30));
            m_but.addMouseListener(new MouseAdapter()
            {
                @Override
                public void mouseClicked(MouseEvent evt)
                {
                    terminateCombo();
                }
            });
            
            //lst
            m_sp=new JScrollPane();
            m_lst=new JList(m_strItems);
            // A click toggles the clicked row in or out of the selection instead of replacing it,
            // so several entries can be picked without modifier keys.
            m_lst.setSelectionModel(new DefaultListSelectionModel()
            {
                @Override
                public void setSelectionInterval(int index0, int index1)
                {
                    if(isSelectedIndex(index0))
                    {
                        super.removeSelectionInterval(index0, index1);
                    }
                    else
                    {
                        super.addSelectionInterval(index0, index1);
                    }
                }
            });
            
            // When the popup stops being the active window it closes without writing anything;
            // only the button, through terminateCombo, copies the selection into the text.
            m_wincb.addWindowListener(new WindowAdapter()
            {                
                @Override
                public void windowDeactivated(WindowEvent evt)
                {
                    showCombo(false);
                }
            });            
            
            m_sp.setViewportView(m_lst);
            
            //layout
            m_wincb.setLayout(new BorderLayout());
            m_wincb.getContentPane().add(m_sp);
            m_wincb.getContentPane().add(m_but, BorderLayout.SOUTH);
            
            //size
            if(m_lst.getModel().getSize()<10)
                m_wincb.setSize(getWidth(),100);
            else
                m_wincb.setSize(getWidth(),250);
            
            //location
            m_wincb.setLocationRelativeTo(this);
            
            //display
            m_wincb.setVisible(true);
            m_wincb.requestFocus();
        }
        else
        {
            if(m_wincb!=null)
            {
                m_wincb.dispose();
                m_wincb=null;
            }
        }
    }
    
    /**
     * Joins the selected entries with ';' and no space, in list order, then replaces the text and
     * closes the popup. With nothing selected, the text becomes empty.
     */
    private void terminateCombo()
    {           
        Object[] objSel=m_lst.getSelectedValues();
        
        //join selected values
        String s="";
        for(int i=0; i<objSel.length; i++)
        {
            if(i>0)
                s+=";";
            
            s+=objSel[i].toString();
        }
        setText(s);
        showCombo(false);
    }
    
    /**
     * Installs a new filter with iMax. Text already longer than iMax is kept, but any replacement
     * that leaves it over the limit is refused.
     */
    public void setLimit(int iMax)
    {
        m_iMaxSize=iMax;
        
        //limited nb chars
        AbstractDocument doc=(AbstractDocument)getDocument();
        doc.setDocumentFilter(new TextLimiter(m_iMaxSize));
    }
}
