// Stand-in for the host client: the prayers the plug-in uses.
package net.runelite.api;

public enum Prayer
{
	/**
	 * Only a few of RuneLite's prayers, so these ordinals differ from its enum.
	 */
	STEEL_SKIN, ULTIMATE_STRENGTH, INCREDIBLE_REFLEXES, PROTECT_FROM_MAGIC, EAGLE_EYE, CHIVALRY, PIETY, RIGOUR
}
