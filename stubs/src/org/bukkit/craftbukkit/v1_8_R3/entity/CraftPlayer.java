// Stand-in for CraftBukkit's CraftPlayer: a connected player (also its HumanEntity side) whose client prints what it is shown.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.Statistic;
import org.bukkit.craftbukkit.v1_8_R3.CraftOfflinePlayer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryView;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Scoreboard;

import standin.server.Out;
import standin.server.StandInServer;

public class CraftPlayer extends CraftLivingEntity implements Player {
    private final String name;
    private boolean op;
    private final Set<String> permissions = new HashSet<String>();
    private final CraftInventoryPlayer inventory = new CraftInventoryPlayer(this);
    private final CraftInventory enderChest = new CraftInventory(this, 27, "container.enderchest");
    private final CraftInventory crafting = new CraftInventory(this, 5, "container.crafting");
    private ItemStack cursor;
    private CraftInventoryView openView;
    private GameMode gameMode = GameMode.SURVIVAL;
    private EntityPlayer handle;
    private boolean allowFlight;
    private boolean flying;
    private int food = 20;
    private int level;
    private float exp;
    private int totalExp;
    private int teleports;
    private final Map<Statistic, Integer> statistics = new HashMap<Statistic, Integer>();
    private Scoreboard scoreboard;
    private final Set<UUID> hidden = new HashSet<UUID>();
    private volatile boolean online;
    private final Spigot spigot = new Spigot() {
        @Override
        public void respawn() {
            CraftPlayer.this.respawn();
        }
    };

    /** A player of this name (offline-mode id), with its permissions (an op has all). */
    public CraftPlayer(String name, Location location, boolean op, Collection<String> permissions) {
        super(EntityType.PLAYER, location, CraftOfflinePlayer.offlineId(name));
        this.name = name;
        this.op = op;
        for (String p : permissions) {
            this.permissions.add(p.toLowerCase());
        }
        handle = new EntityPlayer(((CraftWorld) location.getWorld()).getHandle(), this);
        handle.playerConnection = new PlayerConnection(handle);
    }

    private static StandInServer server() {
        return (StandInServer) Bukkit.getServer();
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    /** Joins (the connection opens) or leaves the list of online players. */
    public void setOnline(boolean online) {
        this.online = online;
        if (online) {
            handle.playerConnection.setDisconnected(false);
        }
    }

    private boolean connected() {
        return !handle.playerConnection.isDisconnected();
    }

    public boolean isOnline() {
        return online;
    }

    public Player getPlayer() {
        return online ? this : null;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        if (connected()) {
            for (String line : message.split("\n")) {
                Out.line("[" + name + "] " + line);
            }
        }
    }

    @Override
    public boolean hasPermission(String permission) {
        // An op has every permission and a non-op only the listed ones, unlike CraftBukkit's
        // permissible base, where a permission's default can grant it to non-ops or withhold it
        // from ops.
        return op || permissions.contains(permission.toLowerCase());
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void kickPlayer(String message) {
        server().kick(this, message);
    }

    /** The stand-in client shows the strings a plugin message carries, as BungeeCord reads them. */
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        if (!source.isEnabled()) {
            throw new IllegalArgumentException("Plugin must be enabled to send messages");
        }
        // No size check is made, unlike CraftBukkit, which rejects a message too large to send,
        // and the real player sends only on channels its client has registered, while this client
        // shows every message.
        if (!server().getMessenger().isOutgoingChannelRegistered(source, channel)) {
            throw new IllegalArgumentException("Attempted to send a plugin message through the unregistered channel `" + channel + "'.");
        }
        if (!connected()) {
            return;
        }
        List<String> parts = new ArrayList<String>();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(message))) {
            while (in.available() > 0) {
                parts.add(in.readUTF());
            }
        } catch (IOException ex) {
            parts.add("(" + message.length + " bytes)");
        }
        Out.line("[" + name + " -> " + channel + "] " + String.join(" ", parts));
    }

    /** A client always sees its own player; hiding it changes nothing. */
    public synchronized void hidePlayer(Player player) {
        if (!equals(player)) {
            hidden.add(player.getUniqueId());
        }
    }

    public synchronized void showPlayer(Player player) {
        hidden.remove(player.getUniqueId());
    }

    /** The online players this player's client does not show. */
    public synchronized List<String> hiddenPlayers() {
        List<String> names = new ArrayList<String>();
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (hidden.contains(p.getUniqueId())) {
                names.add(p.getName());
            }
        }
        return names;
    }

    public void setAllowFlight(boolean flight) {
        if (!flight) {
            flying = false;
        }
        allowFlight = flight;
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean value) {
        if (value && !allowFlight) {
            throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        }
        flying = value;
    }

    public int getFoodLevel() {
        return food;
    }

    public void setFoodLevel(int value) {
        food = value;
    }

    private int expToLevel() {
        return level >= 30 ? 112 + (level - 30) * 9 : level >= 15 ? 37 + (level - 15) * 5 : 7 + level * 2;
    }

    public void giveExp(int amount) {
        exp += (float) amount / expToLevel();
        totalExp += amount;
        while (exp >= 1.0F) {
            exp = (exp - 1.0F) * expToLevel();
            level++;
            exp /= expToLevel();
        }
    }

    public int getLevel() {
        return level;
    }

    public int getTotalExperience() {
        return totalExp;
    }

    public synchronized int getStatistic(Statistic statistic) {
        // These statistic methods accept any statistic, unlike CraftBukkit, which throws for one
        // that needs a block, item or entity type.
        Integer v = statistics.get(statistic);
        return v == null ? 0 : v;
    }

    public synchronized void setStatistic(Statistic statistic, int newValue) {
        if (newValue < 0) {
            throw new IllegalArgumentException("Value must be greater than or equal to 0");
        }
        statistics.put(statistic, newValue);
    }

    public synchronized void incrementStatistic(Statistic statistic) {
        statistics.put(statistic, getStatistic(statistic) + 1);
    }

    /**
     * Plays nothing in this stub, while CraftBukkit sends the sound to the player's client.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    public Scoreboard getScoreboard() {
        return scoreboard == null ? server().getScoreboardManager().getMainScoreboard() : scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        if (scoreboard == null) {
            throw new IllegalArgumentException("Scoreboard cannot be null");
        }
        this.scoreboard = scoreboard;
    }

    /**
     * Does nothing in this stub, while CraftBukkit resends the whole inventory to the client.
     */
    public void updateInventory() {
    }

    public Spigot spigot() {
        return spigot;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Inventory getEnderChest() {
        return enderChest;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    public void setItemInHand(ItemStack item) {
        inventory.setItemInHand(item);
    }

    public ItemStack getItemOnCursor() {
        return cursor == null ? new ItemStack(Material.AIR, 0) : cursor;
    }

    public void setItemOnCursor(ItemStack item) {
        cursor = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    /** Creative and spectator may fly; survival and adventure may not. */
    public void setGameMode(GameMode mode) {
        if (mode == null) {
            throw new IllegalArgumentException("Mode cannot be null");
        }
        // No PlayerGameModeChangeEvent is fired and the mode is set even when unchanged, unlike
        // CraftBukkit, which fires that event only when the mode differs and keeps the old mode if
        // a handler cancels it.
        gameMode = mode;
        boolean fly = mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR;
        setAllowFlight(fly);
        flying = mode == GameMode.SPECTATOR;
    }

    public InventoryView getOpenInventory() {
        return openView != null ? openView : new CraftInventoryView(this, crafting, true);
    }

    /** Closes any other window first, then shows this one; the client prints its title. */
    public InventoryView openInventory(Inventory inventory) {
        if (!connected()) {
            return null;
        }
        if (openView != null) {
            closeInventory();
        }
        // No InventoryOpenEvent is fired in this stub, unlike CraftBukkit, where a handler can
        // cancel the opening.
        openView = new CraftInventoryView(this, inventory, false);
        Out.line("[" + name + " opens] " + inventory.getTitle());
        return openView;
    }

    public InventoryView openWorkbench(Location location, boolean force) {
        if (!force && (location == null || location.getBlock().getType() != Material.WORKBENCH)) {
            return null;
        }
        return openInventory(new CraftInventory(this, 10, "container.crafting"));
    }

    /** Fires InventoryCloseEvent for the open view (even the player's own); an item on the cursor falls to the ground. */
    public void closeInventory() {
        InventoryView view = getOpenInventory();
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(view));
        if (openView == view) {
            openView = null;
        }
        if (cursor != null) {
            getWorld().dropItem(location, cursor);
            cursor = null;
        }
    }

    @Override
    protected boolean invulnerable(DamageCause cause) {
        return cause != DamageCause.VOID && (gameMode == GameMode.CREATIVE || gameMode == GameMode.SPECTATOR);
    }

    /** Fires PlayerTeleportEvent; unless cancelled, any open window closes and the player moves. Dead or offline players stay. */
    @Override
    public boolean teleport(Location location, TeleportCause cause) {
        if (health == 0 || dead || !connected()) {
            return false;
        }
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), location, cause);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return false;
        }
        if (openView != null) {
            closeInventory();
        }
        moveTo(event.getTo());
        teleports++;
        return true;
    }

    /** How many teleports this player has made, so a move can tell whether a handler made one. */
    public int teleports() {
        return teleports;
    }

    /** Moves the player without an event; in another world the client starts afresh. */
    public void moveTo(Location to) {
        if (to.getWorld() != location.getWorld()) {
            renewHandle(((CraftWorld) to.getWorld()).getHandle());
        }
        location = to.clone();
    }

    /** As a 1.8 server does on respawn and change of world: a new server-side player on the same connection. */
    private void renewHandle(net.minecraft.server.v1_8_R3.World world) {
        EntityPlayer next = new EntityPlayer(world, this);
        next.playerConnection = handle.playerConnection;
        next.playerConnection.player = next;
        handle = next;
        next.playerConnection.respawned();
    }

    /** Called every tick: the void below y -64 hurts 4 a tick, fire burns down. */
    public void tick() {
        if (!dead && location.getY() < -64) {
            hurt(null, DamageCause.VOID, 4);
        }
        // Fire only counts down in this stub, while on the server a burning player who is not
        // invulnerable also takes 1 fire damage every 20 ticks.
        if (fireTicks > 0) {
            fireTicks--;
        }
    }

    private String deathMessage(Player killer) {
        DamageCause cause = getLastDamageCause() == null ? null : getLastDamageCause().getCause();
        if (cause == DamageCause.VOID) {
            return killer != null ? name + " was knocked into the void by " + killer.getName() : name + " fell out of the world";
        }
        if (killer != null) {
            return name + " was slain by " + killer.getName();
        }
        return cause == DamageCause.FALL ? name + " hit the ground too hard" : name + " died";
    }

    /** PlayerDeathEvent with the inventory and armour as drops; the player stays dead until respawned. */
    @Override
    protected void die() {
        if (dead) {
            return;
        }
        health = 0;
        dead = true;
        Player killer = getKiller();
        List<ItemStack> drops = new ArrayList<ItemStack>();
        for (ItemStack s : inventory.getContents()) {
            if (s != null) {
                drops.add(s.clone());
            }
        }
        for (ItemStack s : inventory.getArmorContents()) {
            if (s != null) {
                drops.add(s.clone());
            }
        }
        // The event always starts with keepInventory false, unlike the server, which starts it
        // from the world's keepInventory game rule.
        PlayerDeathEvent event = new PlayerDeathEvent(this, drops, Math.min(level * 7, 100), deathMessage(killer));
        Bukkit.getPluginManager().callEvent(event);
        // Broadcast whenever the event leaves a message, unlike the server, which also needs the
        // showDeathMessages game rule.
        if (event.getDeathMessage() != null && !event.getDeathMessage().isEmpty()) {
            server().broadcastMessage(event.getDeathMessage());
        }
        if (!event.getKeepInventory()) {
            inventory.clear();
            inventory.setArmorContents(null);
        }
        if (!event.getKeepLevel()) {
            level = 0;
            exp = 0;
            totalExp = 0;
        }
        for (ItemStack drop : event.getDrops()) {
            getWorld().dropItem(location, drop);
        }
        if (openView != null) {
            closeInventory();
        }
        incrementStatistic(Statistic.DEATHS);
        if (killer != null) {
            killer.incrementStatistic(Statistic.PLAYER_KILLS);
        }
    }

    /** Brings a dead player back: full health and food, effects gone, PlayerRespawnEvent, then to its location. */
    public void respawn() {
        if (!dead || !online) {
            return;
        }
        dead = false;
        health = getMaxHealth();
        food = 20;
        setFireTicks(0);
        clearPotionEffects();
        forgetKiller();
        renewHandle(handle.world);
        PlayerRespawnEvent event = new PlayerRespawnEvent(this, server().getWorlds().get(0).getSpawnLocation(), false);
        Bukkit.getPluginManager().callEvent(event);
        moveTo(event.getRespawnLocation());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OfflinePlayer)) {
            return false;
        }
        OfflinePlayer other = (OfflinePlayer) obj;
        return getUniqueId().equals(other.getUniqueId()) && (!(other instanceof CraftPlayer) || getEntityId() == ((CraftPlayer) other).getEntityId());
    }

    @Override
    public int hashCode() {
        return getUniqueId().hashCode();
    }

    @Override
    public String toString() {
        return "CraftPlayer{name=" + name + '}';
    }
}
