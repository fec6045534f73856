package zalriza;

import javax.swing.JTextPane;
import javax.swing.text.AbstractDocument;

/**
 * JTextPane that refuses any edit taking it past m_iMaxSize characters (-1 = no limit).
 */
public class LimitedTextPane extends JTextPane
{
    private int m_iMaxSize;

    public LimitedTextPane(int iMax)
    {
        m_iMaxSize=iMax;
        //limited nb chars
        try
        {
            AbstractDocument doc=(AbstractDocument)getDocument();
            // This uses the same limiter as LimitedTextField, so -1 also means no limit and null
            // text counts as empty.
            doc.setDocumentFilter(new LimitedTextField.TextLimiter(m_iMaxSize));
        }
        catch(Exception e)
        {
            MyMsg.showMsg(null, Libs.get(98));
        }
    }
}
