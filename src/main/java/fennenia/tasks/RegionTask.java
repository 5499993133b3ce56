/*
 * Base for tasks that act outside the fight: run declines while in an instanced region or once the
 * plugin has started, and otherwise defers to the subclass's isEnabled only when the boat
 * location's region is among the loaded map regions.
 */
package fennenia.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import javax.inject.Inject;

import net.runelite.api.Client;

public abstract class RegionTask extends Task
{
	private final Client client;
	protected final SquireFenneniaConfig config;
	
	/**
	 * Field injection happens after the constructor, so the plugin is not yet set inside it.
	 */
	@Inject
	private SquireFenneniaPlugin plugin;
	
	public abstract boolean isEnabled();
	
	protected RegionTask( Client client, SquireFenneniaConfig config )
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
		
		// Any loaded region matching the boat's is enough; with none matching the task declines.
		for (int x : client.getMapRegions())
		{
			if (x == BoatBoardingTask.boatLocation.getRegionID())
			{
				return isEnabled();
			}
		}
		
		return false;
	}
}
