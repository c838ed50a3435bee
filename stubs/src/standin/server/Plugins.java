// Stand-in server's plug-in manager: loaded plug-ins, their commands, and events handed to @EventHandler methods.
package standin.server;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.logging.Level;

import org.bukkit.command.Command;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.PluginCommandYamlParser;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPluginLoader;

final class Plugins implements PluginManager {
    private final StandInServer server;
    final JavaPluginLoader loader;
    private final List<Plugin> plugins = new ArrayList<Plugin>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
    private volatile Handler[] handlers = new Handler[0];

    private static final class Handler {
        final Listener listener;
        final Method method;
        final Plugin plugin;
        final EventHandler info;
        final HandlerList list;

        Handler(Listener listener, Method method, Plugin plugin, EventHandler info, HandlerList list) {
            this.listener = listener;
            this.method = method;
            this.plugin = plugin;
            this.info = info;
            this.list = list;
        }
    }

    Plugins(StandInServer server) {
        this.server = server;
        this.loader = new JavaPluginLoader(server);
    }

    /** Loads a plug-in jar or class folder, registers the commands of its plugin.yml and enables it. */
    Plugin load(File file) throws Exception {
        Plugin plugin = loader.loadPlugin(file);
        plugin.getLogger().info("Loading " + plugin.getDescription().getFullName());
        plugin.onLoad();
        add(plugin);
        enablePlugin(plugin);
        return plugin;
    }

    synchronized void add(Plugin plugin) {
        plugins.add(plugin);
        for (Command c : PluginCommandYamlParser.parse(plugin)) {
            PluginCommand command = (PluginCommand) c;
            String prefix = plugin.getName().toLowerCase() + ":";
            register(prefix + c.getName().toLowerCase(), command);
            register(c.getName().toLowerCase(), command);
            for (String alias : c.getAliases()) {
                register(prefix + alias.toLowerCase(), command);
                register(alias.toLowerCase(), command);
            }
        }
    }

    private void register(String label, PluginCommand command) {
        if (!commands.containsKey(label)) {
            commands.put(label, command);
        }
    }

    synchronized PluginCommand command(String label) {
        return commands.get(label.toLowerCase());
    }

    public synchronized Plugin getPlugin(String name) {
        for (Plugin p : plugins) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        return null;
    }

    synchronized Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    void enablePlugin(Plugin plugin) {
        loader.enablePlugin(plugin);
    }

    /** Disables the plug-in: onDisable, then its tasks, services, channels and listeners go. */
    void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        // Each step here runs unguarded, so an exception from onDisable skips the rest. Bukkit
        // catches and logs a failure in each step and goes on to the next, and it also drops the
        // plug-in's incoming channels.
        loader.disablePlugin(plugin);
        ((Scheduler) server.getScheduler()).cancelTasks(plugin);
        server.getServicesManager().unregisterAll(plugin);
        server.getMessenger().unregisterOutgoingPluginChannel(plugin);
        removeHandlers(h -> h.plugin == plugin);
    }

    void unregisterAll(Listener listener) {
        removeHandlers(h -> h.listener == listener);
    }

    private synchronized void removeHandlers(Predicate<Handler> gone) {
        List<Handler> kept = new ArrayList<Handler>();
        for (Handler h : handlers) {
            if (!gone.test(h)) {
                kept.add(h);
            }
        }
        handlers = kept.toArray(new Handler[0]);
    }

    /** Disables every plug-in, the last loaded first. */
    void disableAll() {
        Plugin[] all = getPlugins();
        for (int i = all.length - 1; i >= 0; i--) {
            disablePlugin(all[i]);
        }
    }

    public synchronized void registerEvents(Listener listener, Plugin plugin) {
        if (!plugin.isEnabled()) {
            // This stub throws IllegalStateException, where Bukkit throws
            // IllegalPluginAccessException.
            throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        }
        Set<Method> methods = new LinkedHashSet<Method>();
        for (Method m : listener.getClass().getMethods()) {
            methods.add(m);
        }
        for (Method m : listener.getClass().getDeclaredMethods()) {
            methods.add(m);
        }
        List<Handler> all = new ArrayList<Handler>();
        for (Handler h : handlers) {
            all.add(h);
        }
        for (Method m : methods) {
            EventHandler info = m.getAnnotation(EventHandler.class);
            if (info == null || m.isBridge() || m.isSynthetic()) {
                continue;
            }
            if (m.getParameterTypes().length != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                plugin.getLogger().severe(plugin.getDescription().getFullName() + " attempted to register an invalid EventHandler method signature \""
                        + m.toGenericString() + "\" in " + listener.getClass());
                continue;
            }
            HandlerList list = handlerList(m.getParameterTypes()[0]);
            // Here an event class without a handler list is logged and its method skipped. Bukkit
            // throws IllegalPluginAccessException instead, so registerEvents fails.
            if (list == null) {
                plugin.getLogger().severe("Unable to find handler list for event " + m.getParameterTypes()[0].getName()
                        + ". Static getHandlerList method required!");
                continue;
            }
            m.setAccessible(true);
            Handler h = new Handler(listener, m, plugin, info, list);
            int at = all.size();
            while (at > 0 && all.get(at - 1).info.priority().ordinal() > info.priority().ordinal()) {
                at--;
            }
            all.add(at, h);
        }
        handlers = all.toArray(new Handler[0]);
    }

    /** The handler list of the event class, or of the nearest superclass that has one (where its handlers are kept). */
    private static HandlerList handlerList(Class<?> type) {
        for (Class<?> c = type; c != null && Event.class.isAssignableFrom(c) && c != Event.class; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod("getHandlerList");
                m.setAccessible(true);
                return (HandlerList) m.invoke(null);
            } catch (NoSuchMethodException ex) {
                continue;
            } catch (ReflectiveOperationException | RuntimeException ex) {
                return null;
            }
        }
        return null;
    }

    /**
     * Hands the event, by priority and then in registration order, to each handler whose parameter type fits it and
     * keeps its handlers in the event's handler list (so a PlayerMoveEvent handler does not get teleports, which have
     * their own list, while an EntityDeathEvent handler does get player deaths).
     */
    public void callEvent(Event event) {
        // Every event runs on the calling thread, async or not, with no check. Bukkit rejects an
        // asynchronous event fired from the main thread or from synchronized code, and it fires
        // synchronous events under the manager's lock.
        HandlerList list = event.getHandlers();
        for (Handler h : handlers) {
            if (h.list != list || !h.method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            if (h.info.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException ex) {
                server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to "
                        + h.plugin.getDescription().getFullName(), ex.getCause());
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }
}
