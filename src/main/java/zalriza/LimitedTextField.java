package zalriza;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * JTextField that refuses any edit taking it past m_iMaxSize characters (-1 = no limit).
 */
public class LimitedTextField extends JTextField
{
    /**
     * Same rule as MyTextField.TextLimiter: an edit that would go past max is dropped whole, with a
     * beep. A null text (setText(null)) counts as empty.
     */
    static class TextLimiter extends DocumentFilter
    {
        private int max;
        TextLimiter(int max)
        {
            this.max=max;
        }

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
            int newLength = fb.getDocument().getLength()-length + (str==null ? 0 : str.length());
            if (max<0 || newLength <= max)
            {
                fb.replace(offset, length, str, attrs);
            }
            else
            {
                Toolkit.getDefaultToolkit().beep();
            }
        }
    }

    private int m_iMaxSize;

    public LimitedTextField(int iMax)
    {
        m_iMaxSize=iMax;
        //limited nb chars
        try
        {
            AbstractDocument doc=(AbstractDocument)getDocument();
            doc.setDocumentFilter(new TextLimiter(m_iMaxSize));
        }
        catch(Exception e)
        {
            MyMsg.showMsg(null, Libs.get(98));
        }
    }
}
