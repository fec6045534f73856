/*
 * Edits the numbering formula for invoices, quotes or credit notes, and applies stored formulas to
 * produce and check document numbers. A formula is literal text with tags in angle brackets: a run
 * of A gives year digits, a run of M gives the month, and a run of N gives the sequence number,
 * each sized by its letter count. init fixes the type and permits editing only while no document
 * of that type exists. The list writes a template into the text field, Check previews it with
 * number 28, and Validate stores it in clients_web. The static helpers read the stored formula and
 * last number through getFieldFromType, which lets types share one sequence when their formulas
 * are equal.
 */
package zalriza;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

public class JDlgNumFormulas extends javax.swing.JDialog
{

    /**
     * Document type given to init: 0 invoices, 1 quotes, 2 credit notes, as mapped by
     * getFieldFromType; Validate uses it to choose the column it updates.
     */
    int m_iType=0;
	
    /**
     * Builds the widgets only; init must be called afterwards to set the type and title and to
     * decide whether editing is allowed.
     */
    public JDlgNumFormulas(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        lstModels = new javax.swing.JList();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        txtFormula = new javax.swing.JTextField();
        btnCheckFormula = new javax.swing.JButton();
        btnValidateFormula = new javax.swing.JButton();
        lblExample = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N

        // Label and button texts come from this class's resource map, looked up by the keys below.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(zalriza.ZalriZaApp.class).getContext().getResourceMap(JDlgNumFormulas.class);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        lstModels.setModel(new javax.swing.AbstractListModel() {
            // The order of these four models must match the cases of lstModelsValueChanged, which
            // writes the matching template by index.
            String[] strings = { "AANNNN (ann\u00e9e+num\u00e9ro)", "AAAA-NNN (ann\u00e9e+num\u00e9ro)", "ABC-AA-NNNN (prefix+ann\u00e9e+num\u00e9ro)", "ABC-AAMM-NNNN (prefix+ann\u00e9e+mois+num\u00e9ro)" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        lstModels.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        lstModels.setName("lstModels"); // NOI18N
        lstModels.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                lstModelsValueChanged(evt);
            }
        });
        jScrollPane2.setViewportView(lstModels);

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N

        txtFormula.setText(resourceMap.getString("txtFormula.text")); // NOI18N
        txtFormula.setName("txtFormula"); // NOI18N

        btnCheckFormula.setText(resourceMap.getString("btnCheckFormula.text")); // NOI18N
        btnCheckFormula.setName("btnCheckFormula"); // NOI18N
        btnCheckFormula.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCheckFormulaActionPerformed(evt);
            }
        });

        btnValidateFormula.setText(resourceMap.getString("btnValidateFormula.text")); // NOI18N
        btnValidateFormula.setName("btnValidateFormula"); // NOI18N
        btnValidateFormula.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnValidateFormulaActionPerformed(evt);
            }
        });

        lblExample.setText(resourceMap.getString("lblExample.text")); // NOI18N
        lblExample.setName("lblExample"); // NOI18N

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 311, Short.MAX_VALUE)
                    .add(jLabel1)
                    .add(layout.createSequentialGroup()
                        .add(jLabel4)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, btnValidateFormula, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, btnCheckFormula))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(lblExample, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 144, Short.MAX_VALUE))
                            .add(txtFormula, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)))
                    .add(jLabel5)
                    .add(jLabel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 311, Short.MAX_VALUE)
                    .add(jLabel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 311, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 110, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(22, 22, 22)
                .add(jLabel2)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel3)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel5)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(txtFormula, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(btnCheckFormula)
                    .add(lblExample, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnValidateFormula)
                .addContainerGap(23, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void lstModelsValueChanged(javax.swing.event.ListSelectionEvent evt)
    {//GEN-FIRST:event_lstModelsValueChanged
		// A cleared selection gives -1, so nothing is written then.
		int item = lstModels.getSelectedIndex();
        if (item < 0)
        	return;
		
        //AANNNN,AAAA-NNN,ABC-AA-NNNN,ABC-AAMM-NNNN(annee-mois)
        switch (item)
        {
            case 0: //AANNNN
                // Letter counts set widths: two A keep the last two year digits, and four N pad
                // the number to four digits.
                txtFormula.setText("<AA><NNNN>");
                break;
            case 1: //AAAA-NNN
                txtFormula.setText("<AAAA>-<NNN>");
                break;
            case 2: //ABC-AA-NNNN
                txtFormula.setText("ABC-<AA>-<NNNN>");
                break;
            case 3: //ABC-AAMM-NNNN
                txtFormula.setText("ABC-<AA><MM>-<NNNN>");
                break;
        }
        
    }//GEN-LAST:event_lstModelsValueChanged

    private void btnCheckFormulaActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_btnCheckFormulaActionPerformed
        // Renders the formula with sample number 28, e.g. "<AAAA>-<NNN>" gives the four-digit
        // year, a dash and "028"; getFrom returns null when a tag cannot be rendered, such as five
        // or more A.
        String s = getFrom(txtFormula.getText(),28);
        lblExample.setText(s == null ? "Error..." : s);
        if ( s == null )
        {
        	MyMsg.showMsg(this,"Erreur: formule invalide...");
        }
    }//GEN-LAST:event_btnCheckFormulaActionPerformed

    /**
     * Returns true when the month read from the last number differs from the current month. For
     * each tag made of M with an optional +n or -n offset, the tag's position in the rendered
     * number is the length of the formula text before it, with brackets and earlier offsets
     * removed. The characters at that position are parsed as the last month. Any exception, such
     * as a last number that is too short, gives false.
     */
    public static boolean startNewMonthFromLastInvoice(String strForm,String strLastNum)
    {
    	boolean bRes = false;
    	try
    	{
            Calendar cal = Calendar.getInstance();
	        Matcher m = Pattern.compile("<(.*?)>",Pattern.DOTALL).matcher(strForm);
	        while (m.find())
	        {
        		String sBal = m.group(1).trim();
	            if ( sBal.matches("[M]*(\\+|-|)[0-9]*") )
		        {
		            //mois
		            String s = strForm.substring(0, strForm.indexOf(sBal)).replaceAll("(\\+|-)[0-9]{1,2}>", ">");
                    s = s.replaceAll("(<|>)", "");
                    // Example: for "ABC-<AA><MM>-<NNNN>" the prefix becomes "ABC-AA", so pos is 6,
                    // and the last number "ABC-9903-0028" yields "03".
                    int pos = s.length();
                    // Reads as many characters as the tag text has, offset included.
                    int iLastMonthInvoice=Integer.parseInt(strLastNum.substring(pos,pos+sBal.length()));
                    String sBal1 = sBal.replace("M", "");
                    int iDecale=0;
                    // The digits after + are added to the current month and those after - are
                    // subtracted.
                    if ( sBal1.indexOf("+") != -1 )
                    {
                    	iDecale += Integer.parseInt(sBal1.replaceAll("[^0-9]*",""));
                    }
                    else if ( sBal1.indexOf("-") != -1 )
                    {
                    	iDecale -= Integer.parseInt(sBal1.replaceAll("[^0-9]*",""));
                    }
                    // Calendar months are 0-based, hence the +1; with <MM-1> in January this gives
                    // 0, which the next step turns into 12.
                    int iM = iDecale + cal.get(Calendar.MONTH) + 1;
                    if ( iM <= 0 )
                    {
                    	iM = 12 + iM;
                    }
                    // One differing month tag is enough, since no later tag sets the result back
                    // to false.
                    if ( iM != iLastMonthInvoice )
                    	bRes = true;
		        }
	        }
    	}
    	catch(Exception e)
    	{
    		bRes = false;
    	}
    	return bRes;
    }
    
    /**
     * Renders a formula: a tag of only M becomes the current month padded to the tag length, a tag
     * of only N becomes iNum padded the same way, and a tag of only A becomes the last digits of
     * the year. Any other tag becomes empty text, and text outside tags is kept. Returns null if
     * rendering throws.
     */
    private static String getFrom(String strForm,int iNum)
    {
    	String strEx = "";
        try
        {
            strEx = strForm;
	        Matcher m = Pattern.compile("<(.*?)>",Pattern.DOTALL).matcher(strForm);
            Calendar cal = Calendar.getInstance();

	        while (m.find())
	        {
        		String sBal = m.group(1).trim();
                String strVal = "";
	            if ( sBal.matches("M*") )
		        {
		            //mois
		            String strF = String.format("%%0%dd",sBal.length());
                    strVal = String.format(strF,cal.get(Calendar.MONTH)+1);
		        }
	            else if ( sBal.matches("N*") )
		        {
		            //numero
		            String strF = String.format("%%0%dd",sBal.length());
                    strVal = String.format(strF,iNum);
		        }
	            else if ( sBal.matches("A*") )
		        {
		            //annee
                    strVal = String.format("%d",cal.get(Calendar.YEAR));
                    // The year is taken as four digits: <AA> keeps the last two, <AAAA> keeps all
                    // four, and five or more A make the index negative and throw.
                    strVal = strVal.substring(4-sBal.length());
		        }
                // Replaces every copy of the tag at once; the matcher still scans the unchanged
                // formula, so a repeated tag is only replaced again with the same value.
                strEx = strEx.replace("<"+sBal+">", strVal);
	        }
    	}
    	catch(Exception e)
    	{
    		strEx = null;
    	}
        return strEx;
    }
    private void btnValidateFormulaActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_btnValidateFormulaActionPerformed
		// Refuses to store a formula that cannot be rendered, using the same sample number as
		// Check.
		if ( getFrom(txtFormula.getText(),28) == null )
        {
        	MyMsg.showMsg(this,"Impossible: formule invalide...");
        	return ;
        }
        
        MyHttpSQL oSQL=new MyHttpSQL(1,false);
        try
        {
            // The column comes from the shared-sequence rules, so when this type shares another
            // type's formula, the other type's column is the one updated.
            String strField = getFieldFromType(m_iType);
            if ( strField == null )
                throw new Exception("Type non reconnu !");
		
            // The formula is stored for the current external client, Globals.ExternCltId, not for
            // a client passed in.
            String strSQL = String.format("UPDATE clients_web set %s_form=[nst]%s[nst] WHERE code=%d",
                                    strField,txtFormula.getText(),Globals.ExternCltId);

            if ( ! oSQL.executeUpdate(strSQL) )
			{
	        	throw new Exception("update failed..");
			}
            MyMsg.showMsg(this,"Mise à jour effectuée...");
            // Closes only after a successful update; on failure the dialog stays open and shows
            // the error.
            this.dispose();
        }
        catch(Exception e)
        {
        	MyMsg.showMsg(this,"Error: "+e.getMessage());
        }
    }//GEN-LAST:event_btnValidateFormulaActionPerformed

    /**
     * Loads the client's formula from the column that iType maps to and tests str against it.
     * Returns false for an unknown type, a missing row or any query error, and closes the
     * connection on both paths.
     */
    public static boolean checkNum(int iCodeClt,int iType,String str)
    {
    	boolean bRes = false;
        MyHttpSQL oSQL=new MyHttpSQL(1,false);
        try
        {
            String strField = getFieldFromType(iType);
	    if ( strField != null )
	   	   	{
			if ( oSQL.executeQuery(String.format("SELECT %s_form FROM clients_web where code=%d",strField,iCodeClt)) )
			{
			if ( oSQL.m_rs.next() == true)
			{
				String strForm=oSQL.getOnlyString(1);
            	if ( checkNum(strForm,str) )
            		bRes = true;
			}
			}
	   	   	}
       	oSQL.close();
        }
        catch(Exception e)
        {
        	bRes = false;
            try
            {
            	oSQL.close();
            }
            catch(Exception e2)
            {
            }
        }
        return bRes;
    }
    
    /**
     * Turns the formula into a regular expression by replacing each tag with its text, where every
     * occurrence of its first letter becomes "[0-9]". So "ABC-<AA>-<NNNN>" becomes
     * "ABC-[0-9][0-9]-[0-9][0-9][0-9][0-9]" and accepts "ABC-12-0345". The whole number must
     * match, and literal text is read as regex syntax. An empty tag throws and gives false.
     */
    public static boolean checkNum(String strForm, String strNum)
    {
        boolean bRes = false;
        try
        {
	        Matcher m = Pattern.compile("<(.*?)>",Pattern.DOTALL).matcher(strForm);
	        while (m.find())
	        {
        		String sBal = m.group(1).trim();
                strForm = strForm.replace("<"+sBal+">", sBal.replace(sBal.substring(0,1), "[0-9]"));
	        }
        if ( strNum.matches(strForm) )
        {
                bRes = true;
        }
    	}
    	catch(Exception e)
    	{
    		bRes = false;
    	}
    	return bRes;
    }
    
    /**
     * Extracts the sequence number from the last issued number by position. It finds the first tag
     * made only of N, and the length of the formula text before that tag, brackets removed, is the
     * offset. This relies on each earlier tag rendering to as many characters as it has letters.
     * Returns 0 for an empty last number, and -1 when no such tag exists or parsing fails.
     */
    private static int getNumFromLastWithForm(String strForm,String strLast)
    {
        int iRes = -1;
        try
        {
            if ( strLast.length() == 0 )
            	return 0;

	        Matcher m = Pattern.compile("(<N*?>)",Pattern.DOTALL).matcher(strForm);
	        if (m.find())
            {
        		String sN = m.group(1).trim();

                String s = strForm.substring(0, strForm.indexOf(sN)).replaceAll("(<|>)", "");
                int pos = s.length();
            	// Example: "ABC-<AA><MM>-<NNNN>" gives the prefix "ABC-AAMM-", so pos is 9; the
            	// tag length 6 minus two brackets gives 4 digits, so "ABC-9903-0028" yields 28.
            	iRes = Integer.parseInt(strLast.substring(pos,pos+(sN.length()-2)));
            }
    	}
    	catch(Exception e)
    	{
    		iRes = -1;
    	}
    	return iRes;
    }
    
    /**
     * Sets the type and title, then counts existing documents of that type in the invoices table
     * of Globals.m_schema. Returns true only for a count of 0, when the numbering may still
     * change. An unknown type, a used numbering or an exception gives false with a message; a
     * failed query or no row gives false silently.
     */
    public boolean init(int iType)
    {
    	m_iType=iType;
    	boolean bRes = false;
    	String strTitle = null;
        String strSQL = null;
        switch(iType)
        {
            case 0:
                strTitle = "Numérotation FACTURES";
                strSQL = String.format("SELECT count(*) FROM %sinvoices where invoices_type=0",Globals.m_schema);
                break;
            case 1:
                strTitle = "Numérotation DEVIS";
                strSQL = String.format("SELECT count(*) FROM %sinvoices where invoices_type=1",Globals.m_schema);
                break;
            case 2:
                strTitle = "Numérotation AVOIRS";
                strSQL = String.format("SELECT count(*) FROM %sinvoices where invoices_type=2",Globals.m_schema);
                break;
            default:
                MyMsg.showMsg(this, "Erreur: Type non reconnu !");
        }
        // An unknown type leaves the title "Erreur" and stops before any query.
        setTitle(strTitle == null ? "Erreur" : strTitle);
		if ( strTitle == null )
			return bRes;
		try
		{
            MyHttpSQL oSQL=new MyHttpSQL(1,false);

			if ( strSQL != null && oSQL.executeQuery(strSQL) && oSQL.m_rs.next()  )
			{
				if ( oSQL.m_rs.getLong(1) == 0 )
					bRes = true;
				else
					MyMsg.showMsg(this, "Cette numérotation est déjà utilisée...\nElle ne peut être changée");
			}
		}
		catch(Exception e)
		{
			bRes = false;
			MyMsg.showMsg(this, "Erreur: "+e.getMessage());
		}
		return bRes;
    }

    /**
     * Reads the last issued number and the formula from the resolved column, adds 1 to the parsed
     * sequence and renders the formula. An empty last number gives 1, and one without an N tag
     * gives 0. Returns null when no row is found, or after showing a message on error.
     */
    public static String getNextNum(int iCodeClt,int iType)
    {
    	String strRes = null;
		try
		{
            MyHttpSQL oSQL=new MyHttpSQL(1,false);
            
            String strField = getFieldFromType(iType);
		
            if ( strField == null )
                throw new Exception(" getNextNum unknown type...");
			
			if ( oSQL.executeQuery(String.format("SELECT %s_last_num,%s_form FROM clients_web where code=%d"
											,strField,strField,iCodeClt))
				&& oSQL.m_rs.next()	)
			{
				String sTmp = oSQL.getOnlyString(1);
				String strForm = oSQL.getOnlyString(2);
				int iNext = 1 + getNumFromLastWithForm(strForm,sTmp);

				// for the BMG client, numbering restarts at 1 when the month changes
				if ( Globals.ExternCltPrefix.equals("BMG") )
				{
					// A true result means the month in the last number differs from the current
					// one.
					if ( startNewMonthFromLastInvoice(strForm,sTmp) )
						iNext=1;
				}
				strRes = getFrom(strForm,iNext);
			}
            oSQL.close();
		}
		catch(Exception e)
		{
			MyMsg.showMsg(null,"Error getNextNumber: "+e.getMessage());
			strRes = null;
		}
    	return strRes;
    }

	/**
	 * Maps a type to its clients_web column prefix for the current external client. Types share
	 * one sequence when their formulas are equal and non-empty: quotes follow credit notes or,
	 * with priority, invoices, and credit notes follow invoices. Returns null for an unknown type,
	 * and "invoice" after any read error, which is also shown in a dialog.
	 */
	private static String getFieldFromType(int iType)
	{
        boolean bNumCreditForQuote=false,bNumInvoiceForCredit=false,bNumInvoiceForQuote=false;
        try
        {
            String strInv =null, strCredit =null,strQuote=null;
            MyHttpSQL oSQL=new MyHttpSQL(1,false);
            
            if ( ! oSQL.executeQuery(String.format("SELECT invoice_form,credit_form,quote_form FROM clients_web WHERE code=%d",Globals.ExternCltId)) )
                    throw new Exception("Erreur select...");
            if ( oSQL.m_rs.next() == false )
                    throw new Exception("client unknown...");

            strInv=oSQL.getOnlyString(1);
            strCredit=oSQL.getOnlyString(2);
            strQuote=oSQL.getOnlyString(3);
            oSQL.close();
            
            // A null formula throws here, which ends in the "invoice" fallback.
            if ( strQuote.length() > 0 && strQuote.equals(strCredit) )
                bNumCreditForQuote=true;
            else if ( strCredit.length() > 0 && strCredit.equals(strQuote) )
                bNumCreditForQuote=true;
            
            if ( strInv.length() > 0 && strInv.equals(strCredit) )
                    bNumInvoiceForCredit=true;
            
            if ( strInv.length() > 0 && strInv.equals(strQuote) )
                    bNumInvoiceForQuote=true;
        }
        catch(Exception e)
        {
            JOptionPane.showMessageDialog(null,"Erreur grave !\nla formule de numérotation est en erreur...\n"+e.getMessage());
			return "invoice";
        }

		String strField = null;
		switch(iType)
        {
            case 0:
                strField = "invoice";
                break;
            case 1:
                strField = "quote";
                if ( bNumCreditForQuote )
                    strField = "credit";
                // Tested after the credit check, so sharing with invoices wins when all three
                // formulas are equal.
                if ( bNumInvoiceForQuote )
                    strField = "invoice";
                break;
            case 2:
                strField = "credit";
                if ( bNumInvoiceForCredit )
                    strField = "invoice";
                break;
		 	default:
		 		strField = null;
		}
		return strField;
	}
    /**
     * Renders the number just before the last issued one, using the same column and formula lookup
     * as getNextNum.
     */
    private static String getPrevNum(int iCodeClt,int iType)
    {
    	String strRes = null;
		try
		{
            MyHttpSQL oSQL=new MyHttpSQL(1,false);

            String strField = getFieldFromType(iType);
		
            if ( strField == null )
                throw new Exception(" getPrevNum unknown type...");
			
			if ( oSQL.executeQuery(String.format("SELECT %s_last_num,%s_form FROM clients_web where code=%d"
											,strField,strField,iCodeClt))
				&& oSQL.m_rs.next()	)
			{
				String sTmp = oSQL.getOnlyString(1);
				String strForm = oSQL.getOnlyString(2);
				int iNext = getNumFromLastWithForm(strForm,sTmp);
				iNext--;
				strRes = getFrom(strForm,iNext);
			}
            oSQL.close();
		}
		catch(Exception e)
		{
			MyMsg.showMsg(null,"Error getNextNumber: "+e.getMessage());
			strRes = null;
		}
    	return strRes;
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[])
    {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try
        {
            // Nimbus is applied only when installed; otherwise the default look and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels())
            {
                if ("Nimbus".equals(info.getName()))
                {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        }
        catch (ClassNotFoundException ex)
        {
            java.util.logging.Logger.getLogger(JDlgNumFormulas.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        catch (InstantiationException ex)
        {
            java.util.logging.Logger.getLogger(JDlgNumFormulas.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        catch (IllegalAccessException ex)
        {
            java.util.logging.Logger.getLogger(JDlgNumFormulas.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        catch (javax.swing.UnsupportedLookAndFeelException ex)
        {
            java.util.logging.Logger.getLogger(JDlgNumFormulas.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run()
            {
                // Standalone launch with a throwaway parent frame; closing the window ends the
                // process.
                JDlgNumFormulas dialog = new JDlgNumFormulas(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e)
                    {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnCheckFormula;
    private javax.swing.JButton btnValidateFormula;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JLabel lblExample;
    private javax.swing.JList lstModels;
    private javax.swing.JTextField txtFormula;
    // End of variables declaration//GEN-END:variables
}
