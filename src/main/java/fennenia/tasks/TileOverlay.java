package fennenia.tasks;

import com.google.inject.Inject;

import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.util.Set;

import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayUtil;
import net.unethicalite.client.Static;

public class TileOverlay extends Overlay
{
	@Inject
	 SquireFenneniaConfig config;
	private Set<WorldPoint> redTiles;
	private Set<WorldPoint> greenTiles;
	private final SquireFenneniaPlugin plugin;
	
	public void setGreenTiles( Set<WorldPoint> greenTiles )
	{
		this.greenTiles = greenTiles;
	}
	
	public void setRedTiles( Set<WorldPoint> redTiles )
	{
		this.redTiles = redTiles;
	}
	
	@Inject
	public TileOverlay( SquireFenneniaConfig config, SquireFenneniaPlugin plugin )
	{
		this.config = config;
		this.plugin = plugin;
		setLayer( OverlayLayer.ABOVE_SCENE );
		setPosition( OverlayPosition.DYNAMIC );
	}
	
	@Override
	public Dimension render( Graphics2D graphics )
	{
		if (plugin.debugOverlaysDisabled()) return null;
		
		if ( !Static.getClient().isInInstancedRegion() )
		{
			return null;
		}
		
		drawTiles( ( greenTiles == null ? Set.of() : greenTiles ), graphics, Color.GREEN );
		drawTiles( ( redTiles == null ? Set.of() : redTiles ), graphics, Color.RED );
		drawDestination( graphics, Color.CYAN );
		return null;
	}
	
	public void drawTiles( final Set<WorldPoint> worldPoints, final Graphics2D graphics, final Color color )
	{
		for ( final WorldPoint tile : worldPoints )
		{
			LocalPoint localPoint = LocalPoint.fromWorld( Static.getClient(), tile );
			if ( localPoint == null )
				continue;

			Polygon polygon = Perspective.getCanvasTilePoly( Static.getClient(), localPoint );
			if ( polygon == null )
				continue;

			OverlayUtil.renderPolygon( graphics, polygon, color );
		}
	}
	
	public void drawDestination( final Graphics2D graphics, final Color color )
	{
		final LocalPoint dest = Static.getClient().getLocalDestinationLocation();
		if ( dest == null )
		{
			return;
		}
		
		Polygon polygon = Perspective.getCanvasTilePoly( Static.getClient(), dest );
		if ( polygon == null )
		{
			return;
		}
								
		OverlayUtil.renderPolygon( graphics, polygon, color, color, new BasicStroke( 1 ) );
	}
}
