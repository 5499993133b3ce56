// Stand-in for the host client: the skills the plug-in reads.
package net.runelite.api;

public enum Skill
{
	/**
	 * Only the first seven of RuneLite's skills, in its order. The other skills are absent.
	 */
	ATTACK, DEFENCE, STRENGTH, HITPOINTS, RANGED, PRAYER, MAGIC
}
