package zalriza;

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
     * MyTextField.TextLimiter with no limit when max is -1; a null text (setText(null)) counts as empty.
     */
    static class TextLimiter extends MyTextField.TextLimiter
    {
        TextLimiter(int max)
        {
            // A negative max, such as -1, becomes Integer.MAX_VALUE, so no edit is refused for
            // length.
            super(max<0 ? Integer.MAX_VALUE : max);
        }

        @Override
        public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String str,
        AttributeSet attrs) throws BadLocationException
        {
            // Null text is passed on as "", so the parent filter never gets a null string.
            super.replace(fb, offset, length, str==null ? "" : str, attrs);
        }
    }

    private int m_iMaxSize;

    public LimitedTextField(int iMax)
    {
        m_iMaxSize=iMax;
        //limited nb chars
        try
        {
            // If the document is not an AbstractDocument, the cast throws: message 98 is shown and
            // the field has no limit.
            AbstractDocument doc=(AbstractDocument)getDocument();
            doc.setDocumentFilter(new TextLimiter(m_iMaxSize));
        }
        catch(Exception e)
        {
            MyMsg.showMsg(null, Libs.get(98));
        }
    }
}
