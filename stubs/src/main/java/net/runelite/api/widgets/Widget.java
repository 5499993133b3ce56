// Stand-in for the host client: an interface component.
package net.runelite.api.widgets;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

public class Widget
{
	public int group;
	public int child;
	public boolean hidden;
	public String[] actions = {};
	public Widget[] children;

	public Widget[] getChildren()
	{
		return children;
	}

	public boolean hasAction(String... wanted)
	{
		return Client.anyAction(actions, wanted);
	}

	/**
	 * Only records the action; no menu action reaches the game.
	 */
	public void interact(String action)
	{
		Static.getClient().act("interact", this + " action=" + Client.quote(action));
	}

	@Override
	public String toString()
	{
		return "widget " + group + "." + child;
	}
}
