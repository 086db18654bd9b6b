// Stand-in for Bukkit's Player: a name, permissions, the open inventory, and what the player was sent and heard.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender implements HumanEntity
{
  public final List<Sound> sounds = new ArrayList<Sound>();
  private final Set<String> permissions;
  private volatile Inventory open;

  public Player(String name, String... permissions)
  {
    super(name);
    this.permissions = new HashSet<String>(Arrays.asList(permissions));
  }

  public boolean hasPermission(String permission)
  {
    // Only the names given at join count here; Bukkit also grants permission defaults and
    // operators' permissions.
    return permissions.contains(permission);
  }

  public Location getLocation()
  {
    return new Location();
  }

  public void playSound(Location location, Sound sound, float volume, float pitch)
  {
    sounds.add(sound);
  }

  public void openInventory(Inventory inventory)
  {
    open = inventory;
  }

  public void closeInventory()
  {
    open = null;
  }

  public Inventory getOpenInventory()
  {
    return open;
  }
}
