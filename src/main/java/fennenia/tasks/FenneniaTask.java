package fennenia.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import javax.inject.Inject;

import net.runelite.api.Client;

public abstract class FenneniaTask extends Task
{
	private final Client client;
	protected final SquireFenneniaConfig config;
	
	@Inject
	private SquireFenneniaPlugin plugin;
	
	public abstract boolean execute();
	
	protected FenneniaTask( Client client, SquireFenneniaConfig config )
	{
		this.client = client;
		this.config = config;
	}
	
	public boolean run()
	{
		if ( client.isInInstancedRegion() )
		{
			return false;
		}
		
		if (plugin.isStarted())
		{
			return false;
		}
		
		boolean regionValid = false;
		for (int x : client.getMapRegions())
		{
			if (x == fenneniaRegion)
			{
				regionValid = true;
				break;
			}
		}
		
		return regionValid && execute();
	}
	
	private static final int fenneniaRegion = 9023;
}
