// Stand-in for the host client: posts an event to each registered @Subscribe method that takes its class.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

public class EventBus
{
	private final List<Object> subscribers = new ArrayList<>();

	public void register(Object subscriber)
	{
		subscribers.add(subscriber);
	}

	public void unregister(Object subscriber)
	{
		subscribers.remove(subscriber);
	}

	/** A handler that throws is reported, as the client logs it, and the others still get the event. */
	public void post(Object event)
	{
		Client client = Static.getClient();
		// Handlers run in registration order. RuneLite's bus sorts them by the priority set on
		// @Subscribe.
		for (Object subscriber : List.copyOf(subscribers))
		{
			for (Class<?> type = subscriber.getClass(); type != Object.class; type = type.getSuperclass())
			{
				for (Method method : type.getDeclaredMethods())
				{
					if (!method.isAnnotationPresent(Subscribe.class) || method.getParameterCount() != 1 || method.getParameterTypes()[0] != event.getClass())
					{
						continue;
					}
					String actor = client.getActor();
					client.setActor(subscriber.getClass().getSimpleName());
					try
					{
						method.setAccessible(true);
						method.invoke(subscriber, event);
					}
					catch (InvocationTargetException e)
					{
						client.act("threw", "in " + method.getName() + ": " + e.getCause());
					}
					catch (IllegalAccessException e)
					{
						throw new IllegalStateException(e);
					}
					finally
					{
						client.setActor(actor);
					}
				}
			}
		}
	}
}
