// Stand-in for Bukkit's static access to the one running server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit
{
  /**
   * No public setServer here, unlike Bukkit, which refuses a second server.
   */
  static Server server;

  public static Server getServer()
  {
    return server;
  }

  public static CommandSender getConsoleSender()
  {
    return server.getConsoleSender();
  }

  public static PluginManager getPluginManager()
  {
    return server.getPluginManager();
  }

  public static BukkitScheduler getScheduler()
  {
    return server.getScheduler();
  }

  public static boolean dispatchCommand(CommandSender sender, String commandLine)
  {
    return server.dispatchCommand(sender, commandLine);
  }
}
