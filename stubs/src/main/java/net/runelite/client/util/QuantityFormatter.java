// Stand-in for the host client: formats a quantity as 1.2K, 3.4M, 5.6B.
package net.runelite.client.util;

public class QuantityFormatter
{
	public static String quantityToRSDecimalStack(int quantity)
	{
		String[] suffixes = {"", "K", "M", "B"};
		double value = quantity;
		int power = 0;
		while (Math.abs(value) >= 1000 && power < suffixes.length - 1)
		{
			value /= 1000;
			power++;
		}
		return power == 0 ? String.valueOf(quantity) : String.format("%.1f%s", value, suffixes[power]).replace(".0", "");
	}
}
