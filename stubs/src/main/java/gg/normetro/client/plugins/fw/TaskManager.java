// Stand-in for the host client: runs a plug-in's tasks once a tick, highest priority first.
package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

public class TaskManager
{
	private final List<Task> tasks = new ArrayList<>();
	private String currentTask;

	public String getCurrentTask()
	{
		return currentTask;
	}

	public List<Task> getTasks()
	{
		return tasks;
	}

	public void add(Task task)
	{
		tasks.add(task);
		tasks.sort(Comparator.comparingInt((Task t) -> describe(t).priority()).reversed());
	}

	/**
	 * A task that acts becomes the current task, and a blocking one ends the pass. A task that throws
	 * is reported and the pass goes on.
	 */
	public void runPass()
	{
		Client client = Static.getClient();
		for (Task task : tasks)
		{
			TaskDesc desc = describe(task);
			client.setActor(desc.name());
			try
			{
				if (task.run())
				{
					currentTask = desc.name();
					if (desc.blocking())
					{
						break;
					}
				}
			}
			catch (Exception e)
			{
				client.act("threw", e.toString());
			}
			finally
			{
				client.setActor(null);
			}
		}
	}

	private static TaskDesc describe(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}
}
