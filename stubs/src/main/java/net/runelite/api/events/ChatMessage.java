// Stand-in for the host client: a chat message arrived.
package net.runelite.api.events;

/**
 * Only the text is carried. RuneLite's event also gives the chat type and the sender.
 */
public class ChatMessage
{
	private final String message;

	public ChatMessage(String message)
	{
		this.message = message;
	}

	public String getMessage()
	{
		return message;
	}
}
