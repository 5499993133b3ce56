// Stand-in for the host client: the side toolbar (the plug-in only takes it in).
package net.runelite.client.ui;

public class ClientToolbar
{
}
