/*
 * Connection-shaped class whose commit and rollback methods do nothing, and whose createStatement
 * returns a new MyHttpStatement on each call.
 */
package zalriza;

public class MyHttpConnection
{
	public MyHttpConnection()
	{
		
	}
	public void setAutoCommit(boolean bCommit) throws Exception
	{
		
	}
	public void rollback() throws Exception
	{
		
	}
	public MyHttpStatement createStatement() throws Exception
	{
		return new MyHttpStatement();
	}
}
