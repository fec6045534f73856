package zalriza;

import java.util.Vector;

import javax.swing.JComboBox;

/**
 * Combo showing the remark (csRmq) of UtilSong items and keeping the UtilSong objects in parallel
 * (invoice activity combo).
 */
public class JComboObject extends JComboBox<String>
{
	/**
	 * Parallel to the combo entries: index i here is entry i in the combo. Only addItem(UtilSong)
	 * and removeAllItems keep the two in step.
	 */
	private Vector<UtilSong> m_vectItems = new Vector<UtilSong>();

	public JComboObject()
	{
	}

	public void addItem(UtilSong us)
	{
		m_vectItems.add(us);
		// Resolves to JComboBox.addItem(String), so only csRmq is shown.
		addItem(us.csRmq);
	}

	public UtilSong getItem(int iItem)
	{
		return m_vectItems.get(iItem);
	}

	@Override
	public void removeAllItems()
	{
		super.removeAllItems();
		m_vectItems.clear();
	}
}
