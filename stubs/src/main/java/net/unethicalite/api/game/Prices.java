// Stand-in for the host client: item prices as the world gives them (0 when unknown).
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public class Prices
{
	public static int getItemPrice(int id)
	{
		return Static.getClient().prices.getOrDefault(id, 0);
	}
}
