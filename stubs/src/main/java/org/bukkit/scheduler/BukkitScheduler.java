// Stand-in for Bukkit's scheduler: runs plugins' tasks on the server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler
{
  private final List<Task> tasks = new ArrayList<Task>();
  private long tick;
  private int lastId;

  private class Task
  {
    final int id = ++lastId;
    final Plugin plugin;
    final Runnable runnable;
    final long period;
    long due;

    Task(Plugin plugin, Runnable runnable, long delay, long period)
    {
      this.plugin = plugin;
      this.runnable = runnable;
      this.period = period;
      this.due = tick + Math.max(delay, 1);
    }
  }

  public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay)
  {
    return scheduleSyncRepeatingTask(plugin, task, delay, -1);
  }

  public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period)
  {
    Task scheduled = new Task(plugin, task, delay, period);
    tasks.add(scheduled);
    return scheduled.id;
  }

  public void cancelTasks(Plugin plugin)
  {
    tasks.removeIf(task -> task.plugin == plugin);
  }

  // Advances the server by the given ticks, running each task that falls due.
  public void advance(long ticks)
  {
    for (long end = tick + ticks; tick < end;)
    {
      tick++;
      for (Task task : new ArrayList<Task>(tasks))
      {
        if (task.due == tick && tasks.contains(task))
        {
          // An exception from a task escapes advance here and skips the tick's remaining tasks;
          // Bukkit's scheduler logs it and goes on.
          task.runnable.run();
          if (task.period > 0)
          {
            task.due += task.period;
          }
          else
          {
            tasks.remove(task);
          }
        }
      }
    }
  }
}
