// Stand-in for the host client: a plain top-down projection, each tile a fixed square centred on the local player;
// a tile outside the canvas (the camera's view) has no polygon.
package net.runelite.api;

import java.awt.Polygon;

import net.runelite.api.coords.LocalPoint;

public class Perspective
{
	public static final int TILE_PIXELS = 16;
	public static final int CANVAS_WIDTH = 800;
	public static final int CANVAS_HEIGHT = 600;

	public static Polygon getCanvasTilePoly(Client client, LocalPoint point)
	{
		LocalPoint player = client.getLocalPlayer().getLocalLocation();
		int x = CANVAS_WIDTH / 2 + (point.getX() - player.getX()) / LocalPoint.TILE_UNITS * TILE_PIXELS;
		int y = CANVAS_HEIGHT / 2 - (point.getY() - player.getY()) / LocalPoint.TILE_UNITS * TILE_PIXELS;
		if (x + TILE_PIXELS <= 0 || y + TILE_PIXELS <= 0 || x >= CANVAS_WIDTH || y >= CANVAS_HEIGHT)
		{
			return null;
		}
		return new Polygon(new int[] {x, x + TILE_PIXELS, x + TILE_PIXELS, x}, new int[] {y, y, y + TILE_PIXELS, y + TILE_PIXELS}, 4);
	}
}
