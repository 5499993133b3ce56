// Stand-in for the host client: answers a config interface with the values set by keyName, else its defaults.
package net.runelite.client.config;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ConfigManager
{
	private final Gson gson = new Gson();
	private final Map<String, JsonElement> values = new HashMap<>();

	/**
	 * Keys by keyName alone, unlike RuneLite, which stores by config group and key and persists
	 * them.
	 */
	public void setConfiguration(String keyName, Object value)
	{
		values.put(keyName, gson.toJsonTree(value));
	}

	public <T> T getConfig(Class<T> type)
	{
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) ->
		{
			ConfigItem item = method.getAnnotation(ConfigItem.class);
			if (item != null && values.containsKey(item.keyName()))
			{
				return gson.fromJson(values.get(item.keyName()), method.getGenericReturnType());
			}
			return method.isDefault() ? InvocationHandler.invokeDefault(proxy, method, args) : method.invoke(values, args);
		}));
	}
}
