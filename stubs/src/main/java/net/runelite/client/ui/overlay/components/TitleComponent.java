// Stand-in for the host client: a panel's title line.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.Objects;

import lombok.Builder;

@Builder
public class TitleComponent implements LayoutableRenderableEntity
{
	private final String text;
	@Builder.Default
	private final Color color = Color.WHITE;

	@Override
	public Dimension render(Graphics2D graphics)
	{
		// Text is drawn from the left edge here; RuneLite's title component centres it within the
		// panel width.
		graphics.setColor(color);
		graphics.drawString(Objects.requireNonNullElse(text, ""), 0, LINE_HEIGHT - 4);
		return new Dimension(0, LINE_HEIGHT);
	}
}
