// Stand-in for the host client: the spells the plug-in casts, with their level and runes.
package net.unethicalite.api.magic;

import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

public class SpellBook
{
	public enum Standard implements Spell
	{
		CRUMBLE_UNDEAD(39, 556, 2, 557, 2, 562, 1),
		HIGH_LEVEL_ALCHEMY(55, 554, 5, 561, 1);

		private final int level;
		private final int[] runes;

		Standard(int level, int... runes)
		{
			this.level = level;
			this.runes = runes;
		}

		/** The magic level and, carried, each rune (id, amount). */
		@Override
		public boolean canCast()
		{
			if (Skills.getBoostedLevel(Skill.MAGIC) < level)
			{
				return false;
			}
			for (int i = 0; i < runes.length; i += 2)
			{
				int rune = runes[i];
				if (Inventory.getCount(true, item -> item.getId() == rune) < runes[i + 1])
				{
					return false;
				}
			}
			return true;
		}
	}
}
