// Stand-in for the Minecraft server: loads the plugin through its plugin.yml and does the server's part for
// the console and for players, from typed lines or from the tests' calls.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server
{
  public final CommandSender console = new CommandSender("CONSOLE");
  public final List<String> chat = new ArrayList<String>();
  public final JavaPlugin plugin;
  private final PluginManager pluginManager = new PluginManager();
  private final BukkitScheduler scheduler = new BukkitScheduler();
  private final Map<String, Command> commands = new HashMap<String, Command>();
  private final Map<String, Player> players = new HashMap<String, Player>();

  // Loads the plugin that plugin.yml on the classpath names, with its data folder under root/plugins, and enables it.
  public Server(File root) throws ReflectiveOperationException
  {
    Bukkit.server = this;
    Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
    for (Object name : ((Map<?, ?>) description.get("commands")).keySet())
    {
      commands.put(name.toString().toLowerCase(), new Command());
    }
    plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
    plugin.init(new File(root, "plugins/" + description.get("name")));
    pluginManager.enablePlugin(plugin);
  }

  public PluginManager getPluginManager()
  {
    return pluginManager;
  }

  public BukkitScheduler getScheduler()
  {
    return scheduler;
  }

  public CommandSender getConsoleSender()
  {
    return console;
  }

  public Command getPluginCommand(String name)
  {
    return commands.get(name.toLowerCase());
  }

  public Inventory createInventory(InventoryHolder holder, int size, String title)
  {
    // The holder argument is ignored in this stub, unlike Bukkit, whose inventory keeps it and
    // returns it as its holder.
    return new Inventory(title, size);
  }

  public boolean dispatchCommand(CommandSender sender, String commandLine)
  {
    console.sendMessage(sender.getName() + " issued server command: /" + commandLine);
    String[] words = commandLine.split(" ");
    Command command = commands.get(words[0].toLowerCase());
    if (command == null)
    {
      sender.sendMessage("Unknown command. Type \"/help\" for help.");
      return false;
    }
    return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
  }

  public Player join(String name, String... permissions)
  {
    Player player = new Player(name, permissions);
    players.put(name, player);
    return player;
  }

  // A player's chat line: a command when it starts with a slash, else a message that goes out unless cancelled.
  public void chat(Player player, String message)
  {
    if (message.startsWith("/"))
    {
      dispatchCommand(player, message.substring(1));
      return;
    }
    // The chat event runs on the caller's thread here and blocks it, while Bukkit fires player
    // chat from an asynchronous chat thread.
    AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
    pluginManager.callEvent(event);
    if (!event.isCancelled())
    {
      chat.add("<" + player.getName() + "> " + event.getMessage());
      System.out.println(chat.get(chat.size() - 1));
    }
  }

  public void click(Player player, int slot)
  {
    Inventory open = player.getOpenInventory();
    pluginManager.callEvent(new InventoryClickEvent(player, open, open == null ? null : open.getItem(slot)));
  }

  public void show(Player player)
  {
    Inventory open = player.getOpenInventory();
    System.out.println(open == null ? player.getName() + " has no inventory open" : "[" + open.getTitle() + "]");
    for (int slot = 0; open != null && slot < open.getSize(); slot++)
    {
      if (open.getItem(slot) != null)
      {
        System.out.println("  " + slot + ": " + open.getItem(slot));
      }
    }
  }

  public void stop()
  {
    pluginManager.disablePlugin(plugin);
  }

  // Runs a typed line; false once it stopped the server.
  boolean run(String line)
  {
    String[] words = line.trim().split(" ", 3);
    switch (words[0])
    {
      case "":
        return true;
      case "join":
        join(words[1], words.length > 2 ? words[2].split(" ") : new String[0]);
        return true;
      case "chat":
        chat(players.get(words[1]), words[2]);
        return true;
      case "click":
        click(players.get(words[1]), Integer.parseInt(words[2]));
        return true;
      case "show":
        show(players.get(words[1]));
        return true;
      case "stop":
        stop();
        return false;
      default:
        dispatchCommand(console, line.trim());
        return true;
    }
  }

  // Reads typed lines from standard input and runs 20 ticks a second between them, until "stop" or the input ends.
  public static void main(String[] args) throws Exception
  {
    Server server = new Server(new File("."));
    BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
    Thread reader = new Thread(() ->
    {
      try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in)))
      {
        for (String line; (line = in.readLine()) != null;)
        {
          lines.add(line);
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      lines.add("stop");
    });
    reader.setDaemon(true);
    reader.start();
    for (boolean running = true; running;)
    {
      String line = lines.poll();
      if (line == null)
      {
        server.scheduler.advance(1);
        Thread.sleep(50);
        continue;
      }
      try
      {
        running = server.run(line);
      }
      catch (RuntimeException e)
      {
        System.out.println("Usage: join NAME [PERMISSION ...] | chat NAME MESSAGE | click NAME SLOT | show NAME | stop"
            + " | a console command (" + e + ")");
      }
    }
  }
}
