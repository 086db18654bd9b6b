// Stand-in for Bukkit's FileConfiguration: values and defaults under dotted paths, nested sections in a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration
{
  protected Map<String, Object> values = new LinkedHashMap<String, Object>();
  protected final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
  protected String header;
  protected boolean copyDefaults;

  public class Options
  {
    public Options header(String text)
    {
      header = text;
      return this;
    }

    public Options copyDefaults(boolean copy)
    {
      copyDefaults = copy;
      return this;
    }
  }

  public Options options()
  {
    return new Options();
  }

  public abstract void save(File file) throws IOException;

  public void addDefault(String path, Object value)
  {
    set(defaults, path, value);
  }

  public void set(String path, Object value)
  {
    set(values, path, value);
  }

  @SuppressWarnings("unchecked")
  private static void set(Map<String, Object> section, String path, Object value)
  {
    String[] keys = path.split("\\.");
    for (int i = 0; i < keys.length - 1; i++)
    {
      if (!(section.get(keys[i]) instanceof Map))
      {
        section.put(keys[i], new LinkedHashMap<String, Object>());
      }
      section = (Map<String, Object>) section.get(keys[i]);
    }
    // A null value is stored under its key in this stub, while Bukkit removes the key; either way
    // get then falls back to the default.
    section.put(keys[keys.length - 1], value);
  }

  private static Object get(Map<String, Object> section, String path)
  {
    Object value = section;
    for (String key : path.split("\\."))
    {
      value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
    }
    return value;
  }

  public Object get(String path)
  {
    Object value = get(values, path);
    return value != null ? value : get(defaults, path);
  }

  public String getString(String path)
  {
    Object value = get(path);
    return value == null ? null : value.toString();
  }

  public int getInt(String path)
  {
    Object value = get(path);
    return value instanceof Number ? ((Number) value).intValue() : 0;
  }

  public boolean getBoolean(String path)
  {
    return Boolean.TRUE.equals(get(path));
  }

  public List<String> getStringList(String path)
  {
    List<String> list = new ArrayList<String>();
    Object value = get(path);
    if (value instanceof List)
    {
      for (Object item : (List<?>) value)
      {
        list.add(String.valueOf(item));
      }
    }
    return list;
  }

  // Copies each default that the values lack into them, section by section.
  @SuppressWarnings("unchecked")
  protected static void copy(Map<String, Object> from, Map<String, Object> into)
  {
    for (Map.Entry<String, Object> entry : from.entrySet())
    {
      if (entry.getValue() instanceof Map)
      {
        if (!(into.get(entry.getKey()) instanceof Map))
        {
          into.put(entry.getKey(), new LinkedHashMap<String, Object>());
        }
        copy((Map<String, Object>) entry.getValue(), (Map<String, Object>) into.get(entry.getKey()));
      }
      else if (!into.containsKey(entry.getKey()))
      {
        into.put(entry.getKey(), entry.getValue());
      }
    }
  }
}
