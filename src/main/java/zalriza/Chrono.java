package zalriza;

/**
 * Debug stopwatch: start() notes the time, showTime() prints the time elapsed since.
 */
public class Chrono
{
	/**
	 * Initialised at class load, so showTime without a prior start measures from the first use of
	 * the class.
	 */
	static long m_lStart = System.currentTimeMillis();

	public static void start()
	{
		m_lStart = System.currentTimeMillis();
	}

	public static void showTime(String strLib)
	{
		System.out.println(String.format("%s: %d ms", strLib, System.currentTimeMillis() - m_lStart));
	}
}
