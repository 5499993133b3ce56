// Stand-in for the host client: a panel line, a left and a right text.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.Objects;

import lombok.Builder;

@Builder
public class LineComponent implements LayoutableRenderableEntity
{
	private final String left;
	private final String right;

	@Override
	public Dimension render(Graphics2D graphics)
	{
		graphics.setColor(Color.WHITE);
		graphics.drawString(Objects.requireNonNullElse(left, ""), 0, LINE_HEIGHT - 4);
		graphics.drawString(Objects.requireNonNullElse(right, ""), 120, LINE_HEIGHT - 4);
		return new Dimension(0, LINE_HEIGHT);
	}
}
