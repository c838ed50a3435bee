// Stand-in server's scheduler: sync and "async" tasks alike run on the tick loop, in order of due tick and id.
package standin.server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

final class Scheduler implements BukkitScheduler {
    private final StandInServer server;
    private final List<Task> tasks = new ArrayList<Task>();
    private int nextId = 1;

    Scheduler(StandInServer server) {
        this.server = server;
    }

    private static final class Task implements BukkitTask {
        final int id;
        final Plugin owner;
        final Runnable task;
        final long period;
        long due;
        volatile boolean cancelled;

        Task(int id, Plugin owner, Runnable task, long due, long period) {
            this.id = id;
            this.owner = owner;
            this.task = task;
            this.due = due;
            this.period = period;
        }

        public int getTaskId() {
            return id;
        }
    }

    /** Sync and async tasks are the same here: both run on the tick loop. */
    private synchronized Task add(Plugin plugin, Runnable runnable, long delay, long period) {
        if (plugin == null || runnable == null) {
            throw new IllegalArgumentException("Plugin and task cannot be null");
        }
        if (!plugin.isEnabled()) {
            // Bukkit throws IllegalPluginAccessException for a disabled plug-in, not the
            // IllegalStateException this stub throws.
            throw new IllegalStateException("Plugin attempted to register task while disabled");
        }
        // A period below 1 makes a one-shot task here. Bukkit's scheduler turns a period of 0 into
        // 1, so that task repeats every tick, and treats only negative periods as one-shot.
        Task t = new Task(nextId++, plugin, runnable, server.getCurrentTick() + Math.max(delay, 1), period < 1 ? -1 : period);
        tasks.add(t);
        return t;
    }

    /** Runs the tasks due at this tick; tasks scheduled meanwhile wait for a later tick. */
    void heartbeat(long tick) {
        List<Task> due = new ArrayList<Task>();
        synchronized (this) {
            for (Task t : tasks) {
                if (t.due <= tick && !t.cancelled) {
                    due.add(t);
                }
            }
            due.sort((a, b) -> a.due != b.due ? Long.compare(a.due, b.due) : Integer.compare(a.id, b.id));
        }
        for (Task t : due) {
            if (t.cancelled) {
                continue;
            }
            try {
                t.task.run();
            } catch (Throwable ex) {
                server.getLogger().log(Level.WARNING, "Task #" + t.id + " for " + t.owner.getDescription().getFullName()
                        + " generated an exception", ex);
            }
            synchronized (this) {
                if (t.period > 0 && !t.cancelled) {
                    t.due = tick + t.period;
                } else {
                    t.cancelled = true;
                }
            }
        }
        synchronized (this) {
            tasks.removeIf(t -> t.cancelled);
        }
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return add(plugin, task, delay, -1).id;
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
        return scheduleSyncDelayedTask(plugin, task, 0);
    }

    public int scheduleAsyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return add(plugin, task, delay, -1).id;
    }

    public int scheduleAsyncDelayedTask(Plugin plugin, Runnable task) {
        return scheduleAsyncDelayedTask(plugin, task, 0);
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, delay, period).id;
    }

    public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, delay, period).id;
    }

    public synchronized void cancelTask(int taskId) {
        for (Task t : tasks) {
            if (t.id == taskId) {
                t.cancelled = true;
            }
        }
    }

    synchronized void cancelTasks(Plugin plugin) {
        for (Iterator<Task> it = tasks.iterator(); it.hasNext();) {
            Task t = it.next();
            if (t.owner == plugin) {
                t.cancelled = true;
                it.remove();
            }
        }
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return add(plugin, task, delay, -1);
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, delay, period);
    }

    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, delay, period);
    }
}
