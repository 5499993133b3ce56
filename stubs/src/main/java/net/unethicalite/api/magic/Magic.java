// Stand-in for the host client: casts a spell on a target.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class Magic
{
	public static void cast(Spell spell, Object target)
	{
		Static.getClient().act("cast", spell + " on " + target);
	}
}
