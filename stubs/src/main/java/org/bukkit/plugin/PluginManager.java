// Stand-in for Bukkit's PluginManager: enables and disables plugins and calls their listeners' event handlers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager
{
  private final Map<Listener, Plugin> listeners = new LinkedHashMap<Listener, Plugin>();

  public void registerEvents(Listener listener, Plugin plugin)
  {
    listeners.put(listener, plugin);
  }

  public void enablePlugin(Plugin plugin)
  {
    plugin.onEnable();
  }

  public void disablePlugin(Plugin plugin)
  {
    plugin.onDisable();
    listeners.values().removeIf(owner -> owner == plugin);
    Bukkit.getScheduler().cancelTasks(plugin);
  }

  // Calls each handler for the event, listener by listener in the order they were registered, a listener's
  // handlers in the order its class gives them; over a copy, as a handler may reload the plugin.
  public void callEvent(Object event)
  {
    for (Listener listener : new ArrayList<Listener>(listeners.keySet()))
    {
      for (Method method : listener.getClass().getDeclaredMethods())
      {
        if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
        {
          try
          {
            method.invoke(listener, event);
          }
          catch (IllegalAccessException | InvocationTargetException e)
          {
            e.printStackTrace();
          }
        }
      }
    }
  }
}
