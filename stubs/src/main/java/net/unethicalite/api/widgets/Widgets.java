// Stand-in for the host client: finds interface components.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public class Widgets
{
	public static Widget get(int group, int child)
	{
		return Static.getClient().widgets.stream().filter(w -> w.group == group && w.child == child).findFirst().orElse(null);
	}

	public static boolean isVisible(Widget widget)
	{
		return widget != null && !widget.hidden;
	}
}
