/*
 * Drives one shared progress window with a bar and a Cancel button; every field is static, so all
 * callers drive the same frame. Callers get it through getInstance or startProgress, feed counts
 * to setValeur or setValeurTitle, stop when these return false after Cancel, and finish with
 * dispose.
 */
package zalriza;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class JDlgProgress
{
	/**
	 * Set by Cancel and cleared by startProgress.
	 */
	private static boolean m_bMustStop = false;
	private static final long serialVersionUID = 1L;

	private static JDlgProgress instance = null;
	private static JProgressBar maBarre;
	/**
	 * Count that stands for 100 percent.
	 */
	private static int ligne;
	private static JLabel texte;
	private static JFrame cadre;
	
	/**
	 * Builds the bar and Cancel button in a 275 by 85 frame centred on the screen, without showing
	 * it.
	 */
	private JDlgProgress(String preface,String string, int nbLigne) 
	{
		String ts;
		if ( string.indexOf("\\") != -1 )
		    ts = string.substring(string.lastIndexOf("\\") + 1);
                else
		    ts = string.substring(string.lastIndexOf("/") + 1);            
		if ( ts.length() > 15 )
			ts = ts.substring(0, 15) + "...";

		ligne = nbLigne;
		cadre = new JFrame("Et ca calcule,ca calcule...");
		JPanel panneau = new JPanel();
		texte = new JLabel();
		maBarre = new JProgressBar(0, 100);
		
                JButton btnCancel = new JButton("Cancel");
                btnCancel.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(java.awt.event.ActionEvent evt)
                    {
                        m_bMustStop = true;
                    }
                });
		panneau.add("Center", maBarre);
		panneau.add("Center",btnCancel);
		
		cadre.getContentPane().add("Center", panneau);

		cadre.setSize(275, 85);
		cadre.setResizable(false);

		//On centre la fenêtre par rapport à l'écran
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		cadre.setLocation((screenSize.width - cadre.getWidth()) / 2, (screenSize.height - cadre.getHeight()) / 2);
	}

        public void setOnTop()
        {
            cadre.setAlwaysOnTop(true);
        }
	public void startProgress(int iMax,String strLib1,String strLib2)
	{
            m_bMustStop = false;
            cadre.setTitle(strLib1+strLib2);
            ligne=iMax;
            setValeur(0);
            cadre.setVisible(true);
	}
        
	/**
	 * Converts a count to a percent, e.g. 30 of 120 gives 25, with a total of 0 treated as 1.
	 * After Cancel the bar still moves, but false is returned.
	 */
	public boolean setValeur(int compteur)
	{
            boolean bRes = true;
            if ( m_bMustStop )
            {
                bRes = false;
            }
            int val = (compteur * 100) / (ligne != 0 ? ligne : 1);
            
            maBarre.setValue(val);
            return bRes;
	}
	
        /**
         * After Cancel this returns false before touching the bar or title.
         */
        public boolean setValeurTitle(int compteur)
	{
            boolean bRes = true;
            if ( m_bMustStop )
            {
                return false;
            }
            int val = (compteur * 100) / (ligne != 0 ? ligne : 1);

            maBarre.setValue(val);
            cadre.setTitle(String.format("%d/%d", compteur, ligne));
            return bRes;
	}		
	
	/**
	 * The first call only builds the window; later calls reset the bar and total and show the same
	 * window again.
	 */
	public static JDlgProgress getInstance(String preface,String string, int nbLigne) 
	{
		if (instance == null)
			instance = new JDlgProgress(preface,string, nbLigne);
		else
		{
			String ts;
			if ( string.indexOf("\\") != -1 )
				ts = string.substring(string.lastIndexOf("\\") + 1);
			else
				ts = string.substring(string.lastIndexOf("/") + 1);            
			if ( ts.length() > 15 )
				ts = ts.substring(0, 15) + "...";
	
			texte.setText( preface + ts);
			maBarre.setValue(0);
			ligne = nbLigne;
			cadre.setVisible(true);
		}
	
		return instance;		
	}

	/**
	 * The instance is kept after closing, so getInstance reuses this frame.
	 */
	public void dispose()
	{
		maBarre.setValue(100);

                Object o=new Object();
                try
                {
                    synchronized(o) {
                        o.wait(200);
                    }
                }
                catch(InterruptedException e)
                {

                }
                cadre.dispose();
	}
}
