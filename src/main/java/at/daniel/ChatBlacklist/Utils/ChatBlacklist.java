/*
 * Keeps a blacklist of lowercase chat words in either a MySQL table or words.yml, depending on the
 * plugin's mysqlenabled flag, and caches it in the static words list. Each write (add or remove)
 * goes to the active store and then calls setWords to reload the cache. In file mode, setFile must
 * run first, because cfg is null until then. A repeating task also reloads the cache and
 * reconnects MySQL when the connection is down.
 */
package at.daniel.ChatBlacklist.Utils;

import at.daniel.ChatBlacklist.Main;

import java.io.File;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ChatBlacklist
{
  
  /**
   * Cached copy of the blacklist; it is replaced wholesale by setWords rather than edited in
   * place.
   */
  public static List<String> words = new ArrayList<String>();
  public static File file;
  public static FileConfiguration cfg;
  /**
   * Read once when the class first loads, so the plugin instance must exist by then.
   */
  static Main plugin = Main.getInstance();
  /**
   * Task id returned by the scheduler for the refresh task.
   */
  static int run;
  
  public static void setWords()
  {
    words = getWords();
  }
  
  public static void setFile()
  {
    file = new File(plugin.getDataFolder(), "words.yml");
    cfg = YamlConfiguration.loadConfiguration(file);
    // Saving right after loading writes words.yml to the data folder even when it did not exist
    // yet.
    saveFile();
  }
  public static void saveFile()
  {
    try
    {
      cfg.save(file);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    
  }
  
  
  public static List<String> getWords()
  {
    if (plugin.mysqlenabled)
    {
      List<String> list = new ArrayList<String>();
      try
      {
        PreparedStatement ps = MySQL.getConnection().prepareStatement("SELECT * FROM ChatBlacklist");
        ResultSet rs = ps.executeQuery();
        while (rs.next()) 
        {
          // Takes the first column of SELECT *, so the word must be the table's first column.
          list.add(rs.getString(1)); 
        }
        return list;
      }
      catch (SQLException e)
      {
        // On failure the rows read so far are returned, which may be an empty list.
        e.printStackTrace();
      }
      return list;
    }
    else
    {
      return cfg.getStringList("words");
    }      
  } 
  
  
  public static void addWords(String word)
  {
    if (word.length() >= 200)
    {
      // A 250-character word is stored as its first 199 characters.
      word = word.substring(0, 199);
    }
    
    if (plugin.mysqlenabled)
    {
      try
      {
        PreparedStatement ps = MySQL.getConnection().prepareStatement("INSERT INTO ChatBlacklist (word) VALUES (?)");
        ps.setString(1, word.toLowerCase());
        ps.executeUpdate();
      }
      catch (SQLException e)
      {
        e.printStackTrace();
      }       
    }
    else
    {
      // Appends without checking for duplicates; isWordsExisting can be used beforehand.
      List<String> words = getWords();
      words.add(word.toLowerCase());
      cfg.set("words", words);
      saveFile();
    }    
    setWords();        
  }
  
  
  public static boolean isWordsExisting(String word)
  {
    if (plugin.mysqlenabled)
    {
      try
      {
        PreparedStatement ps = MySQL.getConnection().prepareStatement("SELECT word FROM ChatBlacklist WHERE word = ?");
        ps.setString(1, word.toLowerCase());
        ResultSet rs = ps.executeQuery();
        // True when at least one row matches.
        return rs.next();
      }
      catch (SQLException e)
      {
        e.printStackTrace();
      }
      return false;
    }
    else
    {
      return cfg.getStringList("words").contains(word.toLowerCase());
    }    
  }
  
  
  public static void removeWord(String word)
  {
    if (word.length() >= 200)
    {
      word = word.substring(0, 199);
    }

    if (plugin.mysqlenabled)
    {
      try
      {
        PreparedStatement ps = MySQL.getConnection().prepareStatement("DELETE FROM ChatBlacklist WHERE word = ?");
        ps.setString(1, word.toLowerCase());
        ps.executeUpdate();
      }
      catch (SQLException e)
      {
        e.printStackTrace();
      }      
    }
    
    else
    {
      List<String> words = getWords();
      // List.remove drops only the first matching entry.
      words.remove(word.toLowerCase());
      cfg.set("words", words);
      saveFile();
    }    
    setWords();
  }  
  

  // Reconnects MySQL if needed and reloads the word list every 12000 ticks
  public static void SetWordsRunnable()
  {
    // The first run is immediate (delay 0); after that it repeats every 12000 ticks, which is ten
    // minutes at 20 ticks per second, on the main server thread.
    run = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable()
    {
      public void run()
      {
        if (!MySQL.isConnected())
        {
          MySQL.disconnect();
          MySQL.connect();
        }
        ChatBlacklist.setWords();
      }
    }, 0L, 12000L);
  }
  
  
}
