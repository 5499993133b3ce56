// Stand-in for the host client: the plug-in's log, printed with the actions.
package gg.normetro.client.util;

import net.unethicalite.client.Static;

public class Log
{
	public static void info(String message)
	{
		Static.getClient().act("log", String.valueOf(message));
	}
}
