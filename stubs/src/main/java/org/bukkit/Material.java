// Stand-in for Bukkit's Material, with the 1.8 item ids the plugin and its default config use.
package org.bukkit;

public enum Material
{
  AIR(0), GRASS(2), WOOL(35), STAINED_GLASS_PANE(160), BARRIER(166), ARROW(262), DIAMOND(264), WOOD_DOOR(324), PAPER(339);

  private final int id;

  Material(int id)
  {
    this.id = id;
  }

  public static Material getMaterial(int id)
  {
    for (Material material : values())
    {
      if (material.id == id)
      {
        return material;
      }
    }
    return null;
  }
}
