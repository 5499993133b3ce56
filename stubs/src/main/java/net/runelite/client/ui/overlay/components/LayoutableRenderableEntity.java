// Stand-in for the host client: one line of a panel.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;

public interface LayoutableRenderableEntity
{
	int LINE_HEIGHT = 16;

	Dimension render(Graphics2D graphics);
}
