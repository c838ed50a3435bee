// Stand-in for the Bukkit API's BukkitTask: a scheduled task and its id.
package org.bukkit.scheduler;

public interface BukkitTask {
    int getTaskId();
}
