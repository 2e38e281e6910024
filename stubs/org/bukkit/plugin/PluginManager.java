// Stand-in for the Bukkit API: finds plug-ins by name and calls the listeners' handlers of
// an event's own class.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

	private final Map<String, ? extends Plugin> plugins;
	private final List<Consumer<Object>> handlers = new ArrayList<>();

	public PluginManager(Map<String, ? extends Plugin> plugins) {
		this.plugins = plugins;
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for(Method m : listener.getClass().getMethods()) {
			if(m.isAnnotationPresent(EventHandler.class)) {
				handlers.add(event -> {
					if(m.getParameterTypes()[0] == event.getClass()) {
						try {
							m.invoke(listener, event);
						} catch (IllegalAccessException | InvocationTargetException e) {
							// Bukkit logs a handler's exception and goes on to the next handler;
							// here it stops the call and propagates.
							throw new IllegalStateException(e.getCause());
						}
					}
				});
			}
		}
	}

	public void callEvent(Object event) {
		handlers.forEach(h -> h.accept(event));
	}
}
