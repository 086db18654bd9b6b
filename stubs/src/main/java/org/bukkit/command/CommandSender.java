// Stand-in for Bukkit's CommandSender: the console, or a player; it keeps and prints what it is sent.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class CommandSender
{
  public final List<String> sent = new ArrayList<String>();
  private final String name;

  public CommandSender(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void sendMessage(String message)
  {
    sent.add(message);
    System.out.println(this instanceof Player ? "[to " + name + "] " + message : message);
  }
}
