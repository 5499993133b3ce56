// Stand-in for the host client: what a plug-in's config interface extends.
package net.runelite.client.config;

public interface Config
{
}
