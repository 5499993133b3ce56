// Stand-in for the host client: a varbit or varp changed (the other id reads -1).
package net.runelite.api.events;

/**
 * No new value is carried. RuneLite's event also gives it through getValue.
 */
public class VarbitChanged
{
	private final int varpId;
	private final int varbitId;

	public VarbitChanged(int varpId, int varbitId)
	{
		this.varpId = varpId;
		this.varbitId = varbitId;
	}

	public int getVarpId()
	{
		return varpId;
	}

	public int getVarbitId()
	{
		return varbitId;
	}
}
