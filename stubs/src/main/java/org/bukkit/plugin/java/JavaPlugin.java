// Stand-in for Bukkit's JavaPlugin: a plugin's data folder, its config.yml and its commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin
{
  private File dataFolder;
  private FileConfiguration config;

  public void init(File dataFolder)
  {
    this.dataFolder = dataFolder;
  }

  public File getDataFolder()
  {
    return dataFolder;
  }

  public Command getCommand(String name)
  {
    return Bukkit.getServer().getPluginCommand(name);
  }

  public FileConfiguration getConfig()
  {
    if (config == null)
    {
      reloadConfig();
    }
    return config;
  }

  public void reloadConfig()
  {
    // Reads only the data folder's file; Bukkit also takes defaults from the config.yml inside the
    // plugin jar.
    config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
  }

  public void saveConfig()
  {
    try
    {
      getConfig().save(new File(dataFolder, "config.yml"));
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
}
