/*
 * Orders LstIndexItem rows either by zoom size or by main-word text, swapping the operands to get
 * descending order.
 */
package zalriza;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
class LstSorter implements Comparator
{
	int colIndex;
	boolean ascending;
	boolean bySize;
	LstSorter(int colIndex, boolean ascending,boolean bySize)
	{
		this.colIndex=colIndex;
		this.ascending=ascending;
		this.bySize=bySize;
	}
	@Override
	public int compare(Object a, Object b)
	{
		LstIndexItem v1=(LstIndexItem)a;
		LstIndexItem v2=(LstIndexItem)b;
		int iRes=0;
		if (bySize)
		{
			// Sizes are small positive steps, so their difference has the correct sign.
			iRes=ascending ?
				(v1.m_iSize - v2.m_iSize):(v2.m_iSize - v1.m_iSize);
		}
		else 
		{
			// Text order follows String.compareTo, which is case-sensitive.
			String t1=v1.m_jMot.getText();
			String t2=v2.m_jMot.getText();
			iRes=ascending ?
				t1.compareTo(t2) : t2.compareTo(t1);
		}
		return iRes;
	}
}
