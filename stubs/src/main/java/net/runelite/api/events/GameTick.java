// Stand-in for the host client: posted once a game tick.
package net.runelite.api.events;

public class GameTick
{
}
