// Stand-in for the Minecraft 1.8 server (CraftServer): loads plug-ins, keeps worlds and players, runs the tick loop,
// and takes console lines (join, cmd, tick, look...) that play the game as players would.
package standin.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.CraftOfflinePlayer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R3.scoreboard.CraftScoreboard;
import org.bukkit.craftbukkit.v1_8_R3.scoreboard.CraftScoreboardManager;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

import standin.plugins.Boards;
import standin.plugins.MemoryEconomy;
import standin.plugins.Placeholders;

public final class StandInServer implements Server {
    private final File folder;
    private final Logger logger = Logger.getAnonymousLogger();
    private final Scheduler scheduler = new Scheduler(this);
    private final Plugins plugins = new Plugins(this);
    private final ServicesManager services = new ServicesManager();
    private final Messenger messenger = new Messenger();
    private final CraftScoreboardManager scoreboards = new CraftScoreboardManager();
    private final Map<String, CraftWorld> worlds = new LinkedHashMap<String, CraftWorld>();
    private final List<CraftPlayer> players = new CopyOnWriteArrayList<CraftPlayer>();
    private final ConsoleCommandSender console = new Console();
    private final int maxPlayers;
    private final String motd;
    private volatile long tick;
    private volatile boolean shutdownRequested;
    private boolean stopped;

    /** A stand-in plug-in: only its name, and what the server registers for it. */
    private static final class StandInPlugin extends JavaPlugin {
        StandInPlugin(JavaPluginLoader loader, PluginDescriptionFile description, File dataFolder) {
            super(loader, description, dataFolder, null);
        }
    }

    private final class Console implements ConsoleCommandSender {
        public void sendMessage(String message) {
            for (String line : message.split("\n")) {
                Out.line("[console] " + line);
            }
        }

        public String getName() {
            return "CONSOLE";
        }

        public boolean hasPermission(String name) {
            return true;
        }

        public boolean isOp() {
            return true;
        }
    }

    /**
     * Starts a server in this folder, printing to out: the main world "world" and the stand-in plug-ins Vault (with an
     * in-memory economy), PlaceholderAPI and LeaderHeads. server.properties may set max-players and motd.
     */
    public StandInServer(File folder, PrintStream out) throws IOException {
        this.folder = folder.getAbsoluteFile();
        this.folder.mkdirs();
        Out.to(out);
        Bukkit.setServer(this);
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            private final SimpleFormatter format = new SimpleFormatter();

            @Override
            public void publish(LogRecord r) {
                String level = r.getLevel() == Level.INFO ? "" : r.getLevel().getName() + ": ";
                console.sendMessage(level + format.formatMessage(r));
                if (r.getThrown() != null) {
                    StringWriter trace = new StringWriter();
                    r.getThrown().printStackTrace(new PrintWriter(trace));
                    console.sendMessage(trace.toString().trim());
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        Properties props = new Properties();
        File file = new File(this.folder, "server.properties");
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                props.load(in);
            }
        }
        maxPlayers = Integer.parseInt(props.getProperty("max-players", "20"));
        motd = props.getProperty("motd", "A Minecraft Server");
        createWorld(new WorldCreator("world"));
        Plugin vault = standIn("Vault");
        services.register(Economy.class, new MemoryEconomy(), vault, ServicePriority.Normal);
        standIn("PlaceholderAPI");
        standIn("LeaderHeads");
    }

    private Plugin standIn(String name) {
        PluginDescriptionFile description = new PluginDescriptionFile(name, "1.0", StandInPlugin.class.getName());
        Plugin plugin = new StandInPlugin(plugins.loader, description, new File(new File(folder, "plugins"), name));
        plugins.add(plugin);
        plugins.enablePlugin(plugin);
        return plugin;
    }

    /** Loads a plug-in jar or class folder the way a server does and enables it. */
    public Plugin load(File file) throws Exception {
        return plugins.load(file);
    }

    public long getCurrentTick() {
        return tick;
    }

    public boolean isStopped() {
        return stopped;
    }

    /** One tick: due tasks run, then players (the void below y -64 hurts). */
    public void tick() {
        tick++;
        scheduler.heartbeat(tick);
        for (CraftPlayer p : players) {
            p.tick();
        }
        Out.flush();
    }

    /** Reads console lines until stop (or the end of input), then stops. */
    public void run(BufferedReader in) throws IOException {
        for (String line; !stopped && (line = in.readLine()) != null;) {
            line(line);
        }
        stop();
    }

    /** Disables the plug-ins (last loaded first), kicks who is left and saves the worlds. */
    public synchronized void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        logger.info("Stopping server");
        plugins.disableAll();
        for (CraftPlayer p : players) {
            kick(p, "Server closed");
        }
        logger.info("Saving worlds");
        for (CraftWorld w : worldList()) {
            w.save();
        }
        Out.flush();
    }

    // ---- Server ----

    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(players);
    }

    /** The player of exactly this name (any case), else the online name it begins, the closest in length. */
    public Player getPlayer(String name) {
        if (name == null) {
            throw new IllegalArgumentException("Name cannot be null");
        }
        Player found = getPlayerExact(name);
        if (found != null) {
            return found;
        }
        int delta = Integer.MAX_VALUE;
        for (Player p : players) {
            if (p.getName().toLowerCase().startsWith(name.toLowerCase()) && p.getName().length() - name.length() < delta) {
                found = p;
                delta = p.getName().length() - name.length();
            }
        }
        return found;
    }

    public Player getPlayerExact(String name) {
        for (Player p : players) {
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    public Player getPlayer(UUID id) {
        for (Player p : players) {
            if (p.getUniqueId().equals(id)) {
                return p;
            }
        }
        return null;
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        Player p = getPlayerExact(name);
        return p != null ? p : new CraftOfflinePlayer(name);
    }

    public synchronized World getWorld(String name) {
        return worlds.get(name.toLowerCase());
    }

    public List<World> getWorlds() {
        return new ArrayList<World>(worldList());
    }

    private synchronized List<CraftWorld> worldList() {
        return new ArrayList<CraftWorld>(worlds.values());
    }

    /** Loads the world from its folder (an empty world if there is none) and fires WorldLoadEvent. */
    public World createWorld(WorldCreator creator) {
        CraftWorld world;
        synchronized (this) {
            if (worlds.containsKey(creator.name().toLowerCase())) {
                return worlds.get(creator.name().toLowerCase());
            }
            try {
                world = new CraftWorld(creator.name(), new File(folder, creator.name()));
            } catch (IOException | RuntimeException ex) {
                throw new IllegalStateException("Could not load world " + creator.name(), ex);
            }
            worlds.put(creator.name().toLowerCase(), world);
        }
        logger.info("Preparing level \"" + creator.name() + "\"");
        // Only WorldLoadEvent fires here. CraftBukkit fires WorldInitEvent before it.
        plugins.callEvent(new WorldLoadEvent(world));
        return world;
    }

    /** The main world, and a world with players in it, stay loaded. */
    public synchronized boolean unloadWorld(World world, boolean save) {
        // No WorldUnloadEvent fires here, so no handler can keep the world loaded. CraftBukkit
        // calls that cancellable event before unloading.
        if (world == null || world == worlds.values().iterator().next() || !world.getPlayers().isEmpty()) {
            return false;
        }
        if (save) {
            world.save();
        }
        worlds.remove(world.getName().toLowerCase());
        return true;
    }

    public File getWorldContainer() {
        return folder;
    }

    public PluginManager getPluginManager() {
        return plugins;
    }

    /** For HandlerList.unregisterAll: the listener's handlers go. */
    public void unregisterAll(Listener listener) {
        plugins.unregisterAll(listener);
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ServicesManager getServicesManager() {
        return services;
    }

    public Messenger getMessenger() {
        return messenger;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboards;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginCommand getPluginCommand(String name) {
        return plugins.command(name);
    }

    /** Runs a command line (without its slash) for the sender; an unknown command or a failing one is reported to it. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        String label = parts[0].toLowerCase();
        PluginCommand command = plugins.command(label);
        // Only plug-in commands are registered here, so vanilla commands such as help get this
        // reply too.
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        // This stub catches a failing command, reports it to the sender and logs it. CraftBukkit's
        // dispatchCommand wraps the failure in a CommandException and throws it to the caller, and
        // only the player's chat path turns it into the red message.
        try {
            command.execute(sender, label, Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable ex) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            logger.log(Level.SEVERE, "Unhandled exception executing command '" + label + "' in plugin "
                    + command.getPlugin().getDescription().getFullName(), ex);
        }
        return true;
    }

    public int broadcastMessage(String message) {
        for (Player p : players) {
            p.sendMessage(message);
        }
        console.sendMessage(message);
        return players.size() + 1;
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size % 9 != 0 || size <= 0 || size > 54) {
            throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
        }
        if (title.length() > 32) {
            throw new IllegalArgumentException("Title must be no longer than 32 characters");
        }
        return new CraftInventory(owner, size, title);
    }

    public Logger getLogger() {
        return logger;
    }

    /** Stops the server once the current console line (or tick) is done. */
    public void shutdown() {
        shutdownRequested = true;
    }

    // ---- players ----

    /** Kicks the player: PlayerKickEvent; unless cancelled, the client shows the reason and the player quits. */
    public void kick(CraftPlayer p, String reason) {
        if (!p.isOnline()) {
            return;
        }
        PlayerKickEvent event = new PlayerKickEvent(p, reason, ChatColor.YELLOW + p.getName() + " left the game.");
        plugins.callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        say("[" + p.getName() + " kicked] ", event.getReason());
        quit(p);
    }

    private void quit(CraftPlayer p) {
        if (!p.isOnline()) {
            return;
        }
        p.getHandle().playerConnection.setDisconnected(true);
        p.closeInventory();
        PlayerQuitEvent event = new PlayerQuitEvent(p, ChatColor.YELLOW + p.getName() + " left the game.");
        plugins.callEvent(event);
        players.remove(p);
        p.setOnline(false);
        if (event.getQuitMessage() != null && !event.getQuitMessage().isEmpty()) {
            broadcastMessage(event.getQuitMessage());
        }
    }

    /** A chat line from the player: a command when it starts with /, else AsyncPlayerChatEvent and the line to its recipients. */
    public void chat(CraftPlayer p, String message) {
        // No PlayerCommandPreprocessEvent fires before a command here, and no PlayerChatEvent
        // follows the chat event. A server fires both, the latter only when it has listeners, and
        // for a client's chat line it fires AsyncPlayerChatEvent off the main thread.
        if (message.startsWith("/")) {
            logger.info(p.getName() + " issued server command: " + message);
            dispatchCommand(p, message.substring(1));
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, p, message, new LinkedHashSet<Player>(players));
        plugins.callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        String line = String.format(event.getFormat(), p.getDisplayName(), event.getMessage());
        for (Player r : event.getRecipients()) {
            r.sendMessage(line);
        }
        console.sendMessage(line);
    }

    private void join(String name, boolean op, List<String> permissions) {
        Player old = getPlayerExact(name);
        if (old != null) {
            old.kickPlayer("You logged in from another location");
        }
        World main = worldList().get(0);
        CraftPlayer p = new CraftPlayer(name, main.getSpawnLocation(), op, permissions);
        // No AsyncPlayerPreLoginEvent fires before this login event, and only a full server
        // refuses the player. A server fires the pre-login event first, and it also refuses banned
        // players and players who are not whitelisted.
        PlayerLoginEvent login = new PlayerLoginEvent(p, "localhost", InetAddress.getLoopbackAddress());
        if (players.size() >= maxPlayers) {
            login.disallow(PlayerLoginEvent.Result.KICK_FULL, "The server is full!");
        }
        plugins.callEvent(login);
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            say("[" + name + " kicked] ", login.getKickMessage());
            return;
        }
        p.setOnline(true);
        players.add(p);
        Location l = p.getLocation();
        logger.info(name + " logged in with entity id " + p.getEntityId() + " at ([" + main.getName() + "]" + l.getX() + ", "
                + l.getY() + ", " + l.getZ() + ")");
        PlayerJoinEvent event = new PlayerJoinEvent(p, ChatColor.YELLOW + name + " joined the game");
        plugins.callEvent(event);
        if (event.getJoinMessage() != null && !event.getJoinMessage().isEmpty()) {
            broadcastMessage(event.getJoinMessage());
        }
    }

    // ---- console ----

    private static void say(String tag, String text) {
        for (String line : String.valueOf(text).split("\n")) {
            Out.line(tag + line);
        }
    }

    private CraftPlayer player(String name) {
        Player p = getPlayerExact(name);
        if (p == null) {
            throw new IllegalArgumentException("No player " + name + " is online");
        }
        return (CraftPlayer) p;
    }

    private World world(String name) {
        World w = getWorld(name);
        return w != null ? w : createWorld(new WorldCreator(name));
    }

    private static Material material(String text) {
        Material m = Material.matchMaterial(text);
        if (m == null) {
            throw new IllegalArgumentException("No material " + text);
        }
        return m;
    }

    private static double num(String text) {
        return Double.parseDouble(text);
    }

    private static int block(String text) {
        return Location.locToBlock(Double.parseDouble(text));
    }

    private static String num(double value) {
        return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
    }

    /** Runs one console line (see the project's stand-in description); a bad line is reported on the console. */
    public synchronized void line(String text) {
        String line = text.trim();
        if (line.isEmpty() || line.startsWith("#") || stopped) {
            return;
        }
        String[] a = line.split("\\s+");
        try {
            command(a, line);
        } catch (RuntimeException ex) {
            console.sendMessage("Cannot run \"" + line + "\": " + (ex instanceof IllegalArgumentException ? ex.getMessage() : ex.toString()));
        }
        Out.flush();
        if (shutdownRequested) {
            stop();
        }
    }

    private static String rest(String line, int words) {
        String[] parts = line.split("\\s+", words + 1);
        return parts.length > words ? parts[words] : "";
    }

    private void command(String[] a, String line) {
        switch (a[0].toLowerCase()) {
            case "join":
                List<String> perms = new ArrayList<String>();
                boolean op = false;
                for (int i = 2; i < a.length; i++) {
                    if (a[i].equalsIgnoreCase("op")) {
                        op = true;
                    } else {
                        perms.addAll(Arrays.asList(a[i].split(",")));
                    }
                }
                join(a[1], op, perms);
                break;
            case "quit":
                quit(player(a[1]));
                break;
            case "kick":
                player(a[1]).kickPlayer(rest(line, 2));
                break;
            case "cmd":
            case "chat":
                CraftPlayer p = player(a[1]);
                String said = rest(line, 2);
                chat(p, a[0].equalsIgnoreCase("cmd") && !said.startsWith("/") ? "/" + said : said);
                break;
            case "tick":
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0 && !shutdownRequested; i--) {
                    tick();
                }
                break;
            case "setblock":
                String[] type = a[5].split(":");
                Block set = world(a[1]).getBlockAt(block(a[2]), block(a[3]), block(a[4]));
                set.setType(material(type[0]));
                set.setData(type.length > 1 ? Byte.parseByte(type[1]) : 0);
                break;
            case "block":
                Block b = world(a[1]).getBlockAt(block(a[2]), block(a[3]), block(a[4]));
                Out.line("[block " + a[1] + " " + b.getX() + " " + b.getY() + " " + b.getZ() + "] " + b.getType()
                        + (b.getData() != 0 ? ":" + b.getData() : ""));
                break;
            case "give":
                player(a[1]).getInventory().addItem(new ItemStack(material(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 1,
                        a.length > 4 ? Short.parseShort(a[4]) : 0));
                break;
            case "hold":
                player(a[1]).getInventory().setHeldItemSlot(Integer.parseInt(a[2]));
                break;
            case "tp":
                CraftPlayer tp = player(a[1]);
                Location from = tp.getLocation();
                tp.moveTo(new Location(world(a[2]), num(a[3]), num(a[4]), num(a[5]), from.getYaw(), from.getPitch()));
                break;
            case "move":
                move(player(a[1]), num(a[2]), num(a[3]), num(a[4]));
                break;
            case "break":
                breakBlock(player(a[1]), block(a[2]), block(a[3]), block(a[4]));
                break;
            case "place":
                place(player(a[1]), block(a[2]), block(a[3]), block(a[4]), a[5]);
                break;
            case "click":
                click(player(a[1]), a[2].equalsIgnoreCase("left"), a.length > 5 ? player(a[1]).getWorld().getBlockAt(block(a[3]), block(a[4]), block(a[5])) : null);
                break;
            case "inv":
                inventoryClick(player(a[1]), Integer.parseInt(a[2]));
                break;
            case "close":
                player(a[1]).closeInventory();
                break;
            case "hit":
                hit(player(a[1]), a[2], a.length > 3 ? num(a[3]) : 1);
                break;
            case "pearl":
                pearl(player(a[1]), num(a[2]), num(a[3]), num(a[4]));
                break;
            case "drop":
                drop(player(a[1]));
                break;
            case "egg":
                CraftPlayer thrower = player(a[1]);
                EntityType kind = EntityType.valueOf(a[2].toUpperCase());
                useOne(thrower, Material.MONSTER_EGG);
                ((CraftWorld) thrower.getWorld()).spawn(new Location(thrower.getWorld(), num(a[3]), num(a[4]), num(a[5])), kind, SpawnReason.SPAWNER_EGG);
                break;
            case "explode":
                explode(world(a[1]), block(a[2]), block(a[3]), block(a[4]), Integer.parseInt(a[5]));
                break;
            case "weather":
                World w = world(a[1]);
                WeatherChangeEvent weather = new WeatherChangeEvent(w, a[2].equalsIgnoreCase("storm"));
                plugins.callEvent(weather);
                if (!weather.isCancelled()) {
                    w.setStorm(weather.toWeatherState());
                }
                break;
            case "ping":
                ServerListPingEvent ping = new ServerListPingEvent(InetAddress.getLoopbackAddress(), motd, players.size(), maxPlayers);
                plugins.callEvent(ping);
                Out.line("[motd] " + ping.getMotd());
                break;
            case "eco":
                Economy economy = services.load(Economy.class);
                boolean give = a[1].equalsIgnoreCase("give") && a.length > 3;
                OfflinePlayer who = getOfflinePlayer(give ? a[2] : a[1]);
                if (give) {
                    economy.depositPlayer(who, num(a[3]));
                }
                Out.line("[eco " + who.getName() + "] " + num(economy.getBalance(who)));
                break;
            case "papi":
                Out.line("[papi " + a[1] + "] " + Placeholders.apply(getPlayerExact(a[1]), rest(line, 2)));
                break;
            case "top":
                List<String> lines = Boards.lines(a[1]);
                for (String l : lines) {
                    Out.line("[top " + a[1] + "] " + l);
                }
                if (lines.isEmpty()) {
                    Out.line("[top " + a[1] + "] (empty)");
                }
                break;
            case "look":
                look(player(a[1]));
                break;
            case "stop":
                stop();
                break;
            default:
                throw new IllegalArgumentException("unknown console line");
        }
    }

    private void move(CraftPlayer p, double x, double y, double z) {
        Location from = p.getLocation();
        int teleports = p.teleports();
        PlayerMoveEvent event = new PlayerMoveEvent(p, from, new Location(from.getWorld(), x, y, z, from.getYaw(), from.getPitch()));
        // A PlayerMoveEvent fires for every move line here, even a move to the same spot. A server
        // fires it only when the squared distance from the last position exceeds 1/256 (more than
        // 1/16 of a block) or the player turned more than 10 degrees.
        plugins.callEvent(event);
        // As on a server, a handler's teleport wins over the move.
        if (!event.isCancelled() && p.isOnline() && p.teleports() == teleports) {
            p.moveTo(event.getTo());
        }
    }

    private static int pickaxeTier(Material tool) {
        switch (tool) {
            case WOOD_PICKAXE: case GOLD_PICKAXE:
                return 0;
            case STONE_PICKAXE:
                return 1;
            case IRON_PICKAXE:
                return 2;
            case DIAMOND_PICKAXE:
                return 3;
            default:
                return -1;
        }
    }

    /** Experience an ore gives in 1.8 when mined with a pickaxe good enough for it (mid values where 1.8 rolls dice). */
    private static int oreExp(Material ore, Material tool) {
        int tier = pickaxeTier(tool);
        switch (ore) {
            case COAL_ORE:
                return tier >= 0 ? 1 : 0;
            case QUARTZ_ORE:
                return tier >= 0 ? 3 : 0;
            case LAPIS_ORE:
                return tier >= 1 ? 3 : 0;
            case REDSTONE_ORE: case GLOWING_REDSTONE_ORE:
                return tier >= 2 ? 3 : 0;
            case DIAMOND_ORE: case EMERALD_ORE:
                return tier >= 2 ? 5 : 0;
            default:
                return 0;
        }
    }

    private void breakBlock(CraftPlayer p, int x, int y, int z) {
        Block b = p.getWorld().getBlockAt(x, y, z);
        BlockBreakEvent event = new BlockBreakEvent(b, p);
        // In creative the event starts uncancelled here even with a sword held. A server starts it
        // cancelled, so swords break nothing in creative.
        if (p.getGameMode() != GameMode.CREATIVE) {
            event.setExpToDrop(oreExp(b.getType(), p.getItemInHand().getType()));
        }
        plugins.callEvent(event);
        if (!event.isCancelled()) {
            if (p.getGameMode() != GameMode.CREATIVE) {
                // Drops come from getDrops() without the tool, so any tool yields them. A server
                // drops nothing when the held tool cannot harvest the block, and it spawns the
                // event's exp as orbs, which never happens here.
                for (ItemStack drop : b.getDrops()) {
                    b.getWorld().dropItem(b.getLocation(), drop);
                }
            }
            b.setType(Material.AIR);
        }
    }

    private void place(CraftPlayer p, int x, int y, int z, String what) {
        String[] type = what.split(":");
        Material m = material(type[0]);
        Block b = p.getWorld().getBlockAt(x, y, z);
        BlockState replaced = b.getState();
        // The block is set whatever the player holds. A server places only the block of the held
        // item, against the face the player clicked rather than the block below.
        b.setType(m);
        b.setData(type.length > 1 ? Byte.parseByte(type[1]) : 0);
        ItemStack hand = p.getInventory().getItem(p.getInventory().getHeldItemSlot());
        // canBuild starts true here. A server starts it false inside spawn protection for players
        // who are not ops.
        BlockPlaceEvent event = new BlockPlaceEvent(b, replaced, b.getRelative(BlockFace.DOWN), hand, p, true);
        plugins.callEvent(event);
        if (event.isCancelled() || !event.canBuild()) {
            replaced.update(true);
        } else if (hand != null && hand.getType() == m) {
            useOne(p, m);
        }
    }

    /** Takes one of this item, the held stack first (creative players keep theirs); false if there is none. */
    private static boolean useOne(CraftPlayer p, Material m) {
        PlayerInventory inv = p.getInventory();
        int slot = inv.getItem(inv.getHeldItemSlot()) != null && inv.getItem(inv.getHeldItemSlot()).getType() == m ? inv.getHeldItemSlot() : inv.first(m);
        if (slot < 0) {
            return false;
        }
        if (p.getGameMode() != GameMode.CREATIVE) {
            ItemStack s = inv.getItem(slot);
            if (s.getAmount() > 1) {
                s.setAmount(s.getAmount() - 1);
            } else {
                inv.clear(slot);
            }
        }
        return true;
    }

    private void click(CraftPlayer p, boolean left, Block block) {
        Action action = block == null ? (left ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR) : (left ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK);
        ItemStack item = p.getInventory().getItem(p.getInventory().getHeldItemSlot());
        PlayerInteractEvent event = new PlayerInteractEvent(p, action, item, block, block == null ? null : BlockFace.UP);
        plugins.callEvent(event);
        if (event.isCancelled() || action != Action.RIGHT_CLICK_BLOCK || !p.isOnline()) {
            return;
        }
        CraftWorld w = (CraftWorld) block.getWorld();
        switch (block.getType()) {
            case CHEST: case TRAPPED_CHEST:
                // Every chest opens with 27 slots here, even beside another chest. A server opens
                // both halves as one 54-slot window.
                p.openInventory(w.getContainer(block, 27, "container.chest"));
                break;
            case FURNACE: case BURNING_FURNACE:
                p.openInventory(w.getContainer(block, 3, "container.furnace"));
                break;
            case ENCHANTMENT_TABLE:
                p.openInventory(w.getContainer(block, 2, "container.enchant"));
                break;
            case ENDER_CHEST:
                p.openInventory(p.getEnderChest());
                break;
            case WORKBENCH:
                p.openWorkbench(block.getLocation(), false);
                break;
            default:
        }
    }

    /** A left click on a raw slot of the open view: InventoryClickEvent; unless cancelled, the slot and the cursor trade items. */
    private void inventoryClick(CraftPlayer p, int raw) {
        InventoryView view = p.getOpenInventory();
        if (raw < 0 || raw >= view.countSlots()) {
            throw new IllegalArgumentException("No slot " + raw + " in " + view.getTitle());
        }
        boolean crafting = view.getTopInventory().getSize() == 5 && view.getTopInventory().getHolder() == p;
        int top = view.getTopInventory().getSize();
        SlotType type = crafting && raw == 0 ? SlotType.RESULT : crafting && raw < 5 ? SlotType.CRAFTING : crafting && raw < 9 ? SlotType.ARMOR
                : raw < top ? SlotType.CONTAINER : view.convertSlot(raw) < 9 ? SlotType.QUICKBAR : SlotType.CONTAINER;
        ItemStack slot = item(view.getItem(raw));
        ItemStack cursor = item(p.getItemOnCursor());
        // Similar stacks always give PLACE_SOME here. A server picks PLACE_ALL, PLACE_ONE or
        // NOTHING by how many of the cursor's items fit.
        InventoryAction action = slot == null && cursor == null ? InventoryAction.NOTHING : cursor == null ? InventoryAction.PICKUP_ALL
                : slot == null ? InventoryAction.PLACE_ALL : slot.isSimilar(cursor) ? InventoryAction.PLACE_SOME : InventoryAction.SWAP_WITH_CURSOR;
        InventoryClickEvent event = new InventoryClickEvent(view, type, raw, ClickType.LEFT, action);
        plugins.callEvent(event);
        if (event.isCancelled() || p.getOpenInventory().getTopInventory() != view.getTopInventory()) {
            return;
        }
        slot = item(view.getItem(raw));
        if (slot != null && cursor != null && slot.isSimilar(cursor)) {
            int moved = Math.min(cursor.getAmount(), slot.getMaxStackSize() - slot.getAmount());
            slot.setAmount(slot.getAmount() + moved);
            cursor.setAmount(cursor.getAmount() - moved);
            p.setItemOnCursor(cursor.getAmount() > 0 ? cursor : null);
        } else {
            view.setItem(raw, cursor);
            p.setItemOnCursor(slot);
        }
    }

    private static ItemStack item(ItemStack s) {
        return s == null || s.getType() == Material.AIR ? null : s;
    }

    private void hit(CraftPlayer attacker, String target, double damage) {
        Entity victim = getPlayerExact(target);
        if (victim == null) {
            EntityType type = EntityType.valueOf(target.toUpperCase());
            double best = Double.MAX_VALUE;
            for (LivingEntity e : attacker.getWorld().getLivingEntities()) {
                if (e.getType() == type && e != attacker && e.getLocation().distanceSquared(attacker.getLocation()) < best) {
                    victim = e;
                    best = e.getLocation().distanceSquared(attacker.getLocation());
                }
            }
            if (victim == null) {
                throw new IllegalArgumentException("No " + type + " in " + attacker.getWorld().getName());
            }
        }
        if (!attacker.isDead()) {
            ((CraftLivingEntity) victim).hurt(attacker, DamageCause.ENTITY_ATTACK, damage);
        }
    }

    private void pearl(CraftPlayer p, double x, double y, double z) {
        if (!useOne(p, Material.ENDER_PEARL)) {
            throw new IllegalArgumentException(p.getName() + " has no ender pearl");
        }
        Location from = p.getLocation();
        // The teleport happens at once, with no pearl thrown. A server throws a projectile and
        // teleports only when it lands.
        if (p.teleport(new Location(from.getWorld(), x, y, z, from.getYaw(), from.getPitch()), TeleportCause.ENDER_PEARL)) {
            p.hurt(null, DamageCause.FALL, 5);
        }
    }

    private void drop(CraftPlayer p) {
        PlayerInventory inv = p.getInventory();
        ItemStack hand = inv.getItem(inv.getHeldItemSlot());
        if (hand == null) {
            return;
        }
        ItemStack one = hand.clone();
        one.setAmount(1);
        useOne(p, hand.getType());
        Item item = p.getWorld().dropItem(p.getLocation(), one);
        PlayerDropItemEvent event = new PlayerDropItemEvent(p, item);
        plugins.callEvent(event);
        if (event.isCancelled()) {
            item.remove();
            ItemStack now = inv.getItem(inv.getHeldItemSlot());
            if (now == null) {
                inv.setItem(inv.getHeldItemSlot(), one);
            } else if (now.isSimilar(one) && now.getAmount() < now.getMaxStackSize()) {
                now.setAmount(now.getAmount() + 1);
            } else {
                inv.addItem(one);
            }
        }
    }

    private void explode(World w, int x, int y, int z, int r) {
        List<Block> blocks = new ArrayList<Block>();
        List<Material> resistant = Arrays.asList(Material.AIR, Material.BEDROCK, Material.OBSIDIAN, Material.ENDER_PORTAL_FRAME,
                Material.ENDER_PORTAL, Material.ENCHANTMENT_TABLE, Material.ANVIL, Material.ENDER_CHEST, Material.WATER,
                Material.STATIONARY_WATER, Material.LAVA, Material.STATIONARY_LAVA);
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    Block b = w.getBlockAt(x + dx, y + dy, z + dz);
                    // Every block in the sphere goes except these types. A server casts rays whose
                    // strength the blast resistance of each block wears down, so sturdy blocks
                    // near the edge can survive.
                    if (dx * dx + dy * dy + dz * dz <= r * r && !resistant.contains(b.getType())) {
                        blocks.add(b);
                    }
                }
            }
        }
        EntityExplodeEvent event = new EntityExplodeEvent(null, new Location(w, x + 0.5, y + 0.5, z + 0.5), blocks, 0.3F);
        plugins.callEvent(event);
        // No listed block drops anything here. A server gives each destroyed block a chance to
        // drop as an item.
        if (!event.isCancelled()) {
            for (Block b : event.blockList()) {
                b.setType(Material.AIR);
            }
        }
    }

    // ---- look ----

    private static String describe(ItemStack s) {
        StringBuilder b = new StringBuilder(s.getType().name());
        if (s.getDurability() != 0) {
            b.append(':').append(s.getDurability());
        }
        if (s.getAmount() != 1) {
            b.append(" x").append(s.getAmount());
        }
        ItemMeta meta = s.getItemMeta();
        if (meta != null && meta.hasDisplayName()) {
            b.append(" \"").append(meta.getDisplayName()).append('"');
        }
        if (meta != null && meta.hasLore()) {
            b.append(" lore ").append(meta.getLore());
        }
        if (meta instanceof LeatherArmorMeta) {
            b.append(String.format(" colour #%06X", ((LeatherArmorMeta) meta).getColor().asRGB()));
        }
        for (Map.Entry<Enchantment, Integer> e : s.getEnchantments().entrySet()) {
            b.append(' ').append(e.getKey().getName()).append(' ').append(e.getValue());
        }
        return b.toString();
    }

    private static String slots(ItemStack[] items, String[] names) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                b.append(b.length() == 0 ? "" : ", ").append(names == null ? String.valueOf(i) : names[i]).append(' ').append(describe(items[i]));
            }
        }
        return b.length() == 0 ? "empty" : b.toString();
    }

    /** Prints what a player has and sees: place, state, inventory, armour, effects, open window, sidebar and boss bar. */
    private void look(CraftPlayer p) {
        String tag = "[" + p.getName() + " look] ";
        Location l = p.getLocation();
        Out.line(tag + l.getWorld().getName() + " " + num(l.getX()) + " " + num(l.getY()) + " " + num(l.getZ()) + ", " + p.getGameMode()
                + ", health " + num(p.getHealth()) + "/" + num(p.getMaxHealth()) + ", food " + p.getFoodLevel() + ", exp "
                + p.getTotalExperience() + " (level " + p.getLevel() + ")" + (p.isDead() ? ", dead" : "") + (p.isFlying() ? ", flying" : ""));
        Out.line(tag + "inventory: " + slots(p.getInventory().getContents(), null) + "; held " + p.getInventory().getHeldItemSlot());
        Out.line(tag + "armour: " + slots(p.getInventory().getArmorContents(), new String[] {"boots", "leggings", "chestplate", "helmet"}));
        StringBuilder effects = new StringBuilder();
        for (PotionEffect e : p.getActivePotionEffects()) {
            effects.append(effects.length() == 0 ? "" : ", ").append(e.getType().getName()).append(' ').append(e.getAmplifier() + 1)
                    .append(" for ").append(e.getDuration()).append(" ticks");
        }
        if (effects.length() > 0) {
            Out.line(tag + "effects: " + effects);
        }
        if (!p.hiddenPlayers().isEmpty()) {
            Out.line(tag + "does not see: " + String.join(", ", p.hiddenPlayers()));
        }
        InventoryView view = p.getOpenInventory();
        boolean own = view.getTopInventory().getHolder() == p && view.getTopInventory().getSize() == 5;
        Out.line(tag + "open: " + (own ? "nothing" : view.getTitle() + ": " + slots(view.getTopInventory().getContents(), null)));
        if (p.getItemOnCursor().getType() != Material.AIR) {
            Out.line(tag + "cursor: " + describe(p.getItemOnCursor()));
        }
        List<String> sidebar = ((CraftScoreboard) p.getScoreboard()).sidebar();
        Out.line(tag + "sidebar: " + (sidebar.isEmpty() ? "none" : sidebar.get(0)));
        for (String s : sidebar.subList(Math.min(1, sidebar.size()), sidebar.size())) {
            Out.line(tag + "  " + s);
        }
        String bar = p.getHandle().playerConnection.bossBar();
        Out.line(tag + "bossbar: " + (bar == null ? "none" : bar));
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), System.out);
        List<File> files = new ArrayList<File>();
        for (String arg : args) {
            files.add(new File(arg));
        }
        File[] jars = new File(server.folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars != null) {
            Arrays.sort(jars);
            files.addAll(Arrays.asList(jars));
        }
        for (File f : files) {
            try {
                server.load(f);
            } catch (Exception ex) {
                server.getLogger().log(Level.SEVERE, "Could not load '" + f + "'", ex);
            }
        }
        server.getLogger().info("Done; type console lines (join NAME, cmd NAME /label, tick N, look NAME, stop...)");
        server.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
        System.exit(0);
    }
}
