// Stand-in for the host client: types a key.
package net.unethicalite.api.input;

import net.unethicalite.client.Static;

public class Keyboard
{
	public static void type(char key)
	{
		Static.getClient().act("type", "'" + key + "'");
	}
}
