// Stand-in for the host client: one task of a plug-in, run once a tick.
package gg.normetro.client.plugins.fw;

public abstract class Task
{
	/** True when the task acted this tick. */
	public abstract boolean run();

	protected void sleep(int millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}
