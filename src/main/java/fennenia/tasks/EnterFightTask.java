package fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Entering fight", priority = 100, blocking = true)
public class EnterFightTask extends FenneniaTask
{
	private static final String interactAction = xorDecode( "", "" );
	private static final String entranceAction = desDecode( "", "" );

	private static final WorldPoint walkTarget = new WorldPoint( 2272, 4049, 0 );
	public static final WorldPoint entranceTile = new WorldPoint( 2269, 4059, 0 );
	public static final WorldArea fightArea = new WorldPoint( 2277, 4034, 0 ).toWorldArea();
	
	private final Client client;
	
	@Inject
	protected EnterFightTask( Client client, SquireFenneniaConfig config )
	{
		super(client, config);
		this.client = client;
	}
	
	@Override
	public boolean execute()
	{
		if ( client.isInInstancedRegion() )
		{
			return false;
		}
		
		final TileObject nearest = TileObjects.getNearest( entranceTile , object -> object.hasAction( new String[] { entranceAction } ) );
		
		if ( nearest == null )
		{
			Movement.walkTo( walkTarget );
			return false;
		}

		nearest.interact( interactAction );
		return true;
	}
	
	// Decodes a Base64 string that was DES-encrypted with a key derived from the given key string
	private static String desDecode( String encoded, String key )
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec( Arrays.copyOf( MessageDigest.getInstance( "" )
					.digest( key.getBytes( StandardCharsets.UTF_8 ) ), 8 ), "DES" );
			Cipher cipher = Cipher.getInstance( "DES" );
			cipher.init( Cipher.DECRYPT_MODE, keySpec );
			return new String( cipher.doFinal( Base64.getDecoder()
					.decode( encoded.getBytes( StandardCharsets.UTF_8 ) ) ), StandardCharsets.UTF_8 );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			return null;
		}
	}
	
	// Decodes a Base64 string whose characters were XORed with the key characters
	private static String xorDecode( String encoded, String key )
	{
		encoded = new String( Base64.getDecoder().decode( encoded.getBytes( StandardCharsets.UTF_8 ) ), StandardCharsets.UTF_8 );
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for ( char c : encoded.toCharArray() )
		{
			builder.append( (char) ( c ^ keyChars[ keyIndex % keyChars.length ] ) );
			keyIndex++;
		}
		return String.valueOf( builder );
	}
}
