// Stand-in for the host client: the dialog box.
package net.unethicalite.api.widgets;

import net.unethicalite.client.Static;

public class Dialog
{
	public static boolean canContinue()
	{
		return Static.getClient().dialogContinue;
	}

	public static boolean isViewingOptions()
	{
		return Static.getClient().dialogOptions;
	}

	public static boolean isEnterInputOpen()
	{
		return Static.getClient().enterInputOpen;
	}

	public static boolean chooseOption(int index)
	{
		// Always returns true here, even when no option is shown.
		Static.getClient().act("choose option", String.valueOf(index));
		return true;
	}

	public static void enterAmount(int amount)
	{
		Static.getClient().act("enter amount", String.valueOf(amount));
	}
}
