// Stand-in for the host client: the plug-in base that builds, registers and ticks its tasks.
package gg.normetro.client.plugins;

import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.plugins.fw.TaskManager;

import java.time.Instant;

import javax.inject.Inject;

import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin
{
	@Inject
	private Injector injector;
	@Inject
	private EventBus eventBus;

	private final TaskManager manager = new TaskManager();
	private Instant started;
	private boolean running;
	private boolean paintDisabled;
	private boolean debugOverlaysDisabled;

	protected abstract Class<?>[] tasks();

	protected abstract void onStart();

	protected abstract void onStop();

	/** Builds each task through the plug-in's injector, registers those that take events, then starts. */
	public void startUp()
	{
		started = Instant.now();
		for (Class<?> type : tasks())
		{
			Task task = (Task) injector.getInstance(type);
			manager.add(task);
			if (type.getAnnotation(TaskDesc.class).register())
			{
				eventBus.register(task);
			}
		}
		running = true;
		onStart();
	}

	public void tick()
	{
		if (running)
		{
			manager.runPass();
		}
	}

	public void forceStop()
	{
		if (!running)
		{
			return;
		}
		running = false;
		onStop();
		manager.getTasks().forEach(eventBus::unregister);
	}

	public boolean isRunning()
	{
		return running;
	}

	public Instant getStarted()
	{
		return started;
	}

	public TaskManager getManager()
	{
		return manager;
	}

	public boolean isPaintDisabled()
	{
		return paintDisabled;
	}

	public boolean debugOverlaysDisabled()
	{
		return debugOverlaysDisabled;
	}

	public void setPaintDisabled(boolean paintDisabled)
	{
		this.paintDisabled = paintDisabled;
	}

	public void setDebugOverlaysDisabled(boolean debugOverlaysDisabled)
	{
		this.debugOverlaysDisabled = debugOverlaysDisabled;
	}
}
