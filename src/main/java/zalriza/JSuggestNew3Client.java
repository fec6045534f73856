package zalriza;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Text field (table editor of the right owner name) listing under it the right owners (OneClient)
 * whose name, first name or job number starts with the typed text; the owner picked is handed
 * to the table through getLastChosenExistingVariable.
 */
public class JSuggestNew3Client extends JTextField
{
	// owner picked in the last editor, until read or until that editor is closed
	private static Object m_lastChosen = null;

	private Vector<OneClient> m_vectData;
	/**
	 * Parallel to m_model: list row i shows element i of m_vectSuggest, which choose relies on.
	 */
	private Vector<OneClient> m_vectSuggest = new Vector<OneClient>();
	private SuggestClient3Matcher m_matcher = new StartsWithClient3Matcher();
	private DefaultListModel<String> m_model = new DefaultListModel<String>();
	private JList<String> m_list = new JList<String>(m_model);
	private JWindow m_win;
	private Dimension m_dimSuggest = new Dimension(300, 150);
	/**
	 * True only while choose sets the text, so the document events that setText fires neither
	 * clear m_lastChosen nor reopen the list.
	 */
	private boolean m_bChoosing = false;

	public JSuggestNew3Client(Window owner, Vector<OneClient> vectData)
	{
		// A null list is replaced by an empty one, so showSuggest needs no null check.
		m_vectData = (vectData == null) ? new Vector<OneClient>() : vectData;
		// The field is static and shared by all editors, so a new editor drops any choice left by
		// the previous one.
		m_lastChosen = null;

		// The list never takes the focus, so the table keeps editing while it is clicked.
		m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_list.setFocusable(false);
		m_win = new JWindow(owner);
		// The window itself never takes focus either. Otherwise a click in it would fire focusLost
		// on the field and hide it.
		m_win.setFocusableWindowState(false);
		m_win.getContentPane().add(new JScrollPane(m_list));

		m_list.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				choose();
			}
		});
		getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) { textChanged(); }
			public void removeUpdate(DocumentEvent e) { textChanged(); }
			public void changedUpdate(DocumentEvent e) { }
		});
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evt) {
				if (!m_win.isVisible())
					return;
				int iSel = m_list.getSelectedIndex();
				switch (evt.getKeyCode())
				{
					case KeyEvent.VK_DOWN:
						// At the last row Down stays there, and at the first row Up stays there.
						m_list.setSelectedIndex(Math.min(iSel + 1, m_model.size() - 1));
						m_list.ensureIndexIsVisible(m_list.getSelectedIndex());
						// Consumed so the key goes no further once it has moved the list
						// selection.
						evt.consume();
						break;
					case KeyEvent.VK_UP:
						m_list.setSelectedIndex(Math.max(iSel - 1, 0));
						m_list.ensureIndexIsVisible(m_list.getSelectedIndex());
						evt.consume();
						break;
					// Enter then goes on to the table, which ends the edit.
					case KeyEvent.VK_ENTER:
						choose();
						break;
					case KeyEvent.VK_ESCAPE:
						m_win.setVisible(false);
						break;
				}
			}
		});
		addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				m_win.setVisible(false);
			}
		});
	}

	public void setPreferredSuggestSize(Dimension dim)
	{
		m_dimSuggest = dim;
	}

	/**
	 * The right owner (OneClient) picked in the suggest list, or null; cleared once read so that
	 * later edits of other columns do not pick it up again.
	 */
	public static Object getLastChosenExistingVariable()
	{
		Object obj = m_lastChosen;
		m_lastChosen = null;
		return obj;
	}

	// The table reads the value before it removes its editor, so a choice left unread here was
	// cancelled.
	@Override
	public void removeNotify()
	{
		super.removeNotify();
		m_win.dispose();
		m_lastChosen = null;
	}

	// Typing after a choice drops it: the text is no longer that owner.
	private void textChanged()
	{
		if (m_bChoosing)
			return;
		m_lastChosen = null;
		showSuggest();
	}

	private void showSuggest()
	{
		// Both sides are upper-cased and stripped of accents, so a typed "é" matches "E" in a
		// name.
		String strSearch = getUpper(getText()).trim();
		m_vectSuggest.clear();
		m_model.clear();
		// An empty or blank search gives no suggestions, which hides the window.
		for (int i = 0; !strSearch.isEmpty() && i < m_vectData.size(); i++)
		{
			OneClient c = m_vectData.get(i);
			if (m_matcher.matches(getUpper(c.strName), strSearch)
					|| m_matcher.matches(getUpper(c.strFirstName), strSearch)
					|| m_matcher.matches(getUpper(c.strNumJob), strSearch))
			{
				m_vectSuggest.add(c);
				m_model.addElement(getLabel(c));
			}
		}
		// getLocationOnScreen needs the field on screen, hence the isShowing check before the
		// window is placed.
		if (m_vectSuggest.isEmpty() || !isShowing())
		{
			m_win.setVisible(false);
			return;
		}
		m_list.setSelectedIndex(0);
		Point p = getLocationOnScreen();
		m_win.setLocation(p.x, p.y + getHeight());
		m_win.setSize(m_dimSuggest);
		m_win.setVisible(true);
	}

	private void choose()
	{
		int iSel = m_list.getSelectedIndex();
		if (!m_win.isVisible() || iSel < 0)
			return;
		OneClient c = m_vectSuggest.get(iSel);
		m_bChoosing = true;
		// The field gets the name only. The full owner is handed over through m_lastChosen.
		setText(c.strName);
		m_bChoosing = false;
		m_lastChosen = c;
		m_win.setVisible(false);
	}

	private static String getUpper(String str)
	{
		return JSuggestField.removeDiacritic(str).toUpperCase();
	}

	private static String getLabel(OneClient c)
	{
		// For name "A", first name "B" and job "7" the label is "A B (7)". A null first name gives
		// just "A".
		String str = String.format("%s %s", c.strName, (c.strFirstName == null) ? "" : c.strFirstName).trim();
		if (c.strNumJob != null && !c.strNumJob.isEmpty())
			str += String.format(" (%s)", c.strNumJob);
		return str;
	}
}
