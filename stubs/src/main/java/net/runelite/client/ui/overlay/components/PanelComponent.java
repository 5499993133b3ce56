// Stand-in for the host client: draws its children one under the other as text.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class PanelComponent
{
	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
	private Rectangle border = new Rectangle();
	private Dimension preferredSize = new Dimension();

	public List<LayoutableRenderableEntity> getChildren()
	{
		return children;
	}

	public void setBorder(Rectangle border)
	{
		this.border = border;
	}

	public void setPreferredSize(Dimension preferredSize)
	{
		this.preferredSize = preferredSize;
	}

	public Dimension render(Graphics2D graphics)
	{
		Dimension size = new Dimension(preferredSize.width, border.y + border.height + children.size() * LayoutableRenderableEntity.LINE_HEIGHT);
		// The background is a fixed translucent black here; RuneLite's panel uses its own settable
		// background colour.
		graphics.setColor(new Color(0, 0, 0, 150));
		graphics.fillRect(0, 0, size.width, size.height);
		int y = border.y;
		for (LayoutableRenderableEntity child : children)
		{
			graphics.translate(border.x, y);
			int height = child.render(graphics).height;
			graphics.translate(-border.x, -y);
			y += height;
		}
		return size;
	}
}
