// Stand-in for Bukkit's YamlConfiguration: reads and writes a FileConfiguration as YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration
{
  public static YamlConfiguration loadConfiguration(File file)
  {
    YamlConfiguration config = new YamlConfiguration();
    if (file.exists())
    {
      try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8))
      {
        // Malformed YAML throws out of this stub's loadConfiguration, whereas Bukkit logs the
        // error and returns an empty configuration.
        Map<String, Object> loaded = new Yaml().load(reader);
        if (loaded != null)
        {
          config.values = loaded;
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    return config;
  }

  public void save(File file) throws IOException
  {
    if (copyDefaults)
    {
      copy(defaults, values);
    }
    StringBuilder text = new StringBuilder();
    if (header != null)
    {
      for (String line : header.split("\n"))
      {
        text.append("# ").append(line).append('\n');
      }
    }
    DumperOptions options = new DumperOptions();
    options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    options.setDereferenceAliases(true);
    text.append(new Yaml(options).dump(values));
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
  }
}
