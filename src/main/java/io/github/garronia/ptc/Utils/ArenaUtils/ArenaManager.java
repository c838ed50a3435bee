package io.github.garronia.ptc.Utils.ArenaUtils;

import io.github.garronia.ptc.Main;
import io.github.garronia.ptc.Player.GamePlayer;
import io.github.garronia.ptc.Player.PlayerStats;
import io.github.garronia.ptc.events.DMessages.Tagging;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

/**
 * The state of the match: teams, spectators, cores, furnaces and mined blocks, plus the arena
 * settings kept in game.yml. Built in Main's constructor, so nothing here reads a file until it
 * is called.
 */
public class ArenaManager {
    /**
     * Every core starts at 50 health, set by loadCores through setTeamHealth("all", CORE_HEALTH).
     */
    private static final int CORE_HEALTH = 50;
    /**
     * The spellings here are the keys of corehealth and of the Spawns and Cores paths in game.yml,
     * and index i matches teams.get(i).
     */
    private static final String[] TEAMS = {"Red", "Blue", "Yellow", "Green"};

    private Main plugin;

    /**
     * The getters below return these lists themselves, not copies, so callers change the match
     * state directly.
     */
    private ArrayList<Player> redTeam = new ArrayList<Player>();
    private ArrayList<Player> blueTeam = new ArrayList<Player>();
    private ArrayList<Player> yellowTeam = new ArrayList<Player>();
    private ArrayList<Player> greenTeam = new ArrayList<Player>();
    // Same order as TEAMS
    private ArrayList<ArrayList<Player>> teams = new ArrayList<ArrayList<Player>>(Arrays.asList(redTeam, blueTeam, yellowTeam, greenTeam));

    private ArrayList<Player> spectatorPlayers = new ArrayList<Player>();
    private ArrayList<Player> inGamePlayers = new ArrayList<Player>();
    private ArrayList<Player> setup = new ArrayList<Player>();
    private HashMap<Player, ArrayList<Player>> alreadyInTeam = new HashMap<Player, ArrayList<Player>>();
    private HashMap<UUID, Boolean> hasJoined = new HashMap<UUID, Boolean>();
    // Spawn protection per player: true cancels hits by entities
    private HashMap<Player, Boolean> spawnProtection = new HashMap<Player, Boolean>();
    private boolean fallDamage = true;

    /**
     * Keys keep the exact spelling from TEAMS, such as "Red", whatever case was passed to
     * setTeamHealth.
     */
    private HashMap<String, Integer> corehealth = new HashMap<String, Integer>();
    /**
     * Core locations in LocToString form, null until loadCores runs or when game.yml has no entry
     * for that team.
     */
    private String red, blue, yellow, green;

    private boolean started = false;
    private boolean ended = false;

    // Furnace position (LocToStringSimple) -> owner, and furnaces placed per player
    private HashMap<String, Player> furnace = new HashMap<String, Player>();
    /**
     * loadFurnaces gives 0 only to players online at that moment, so a player who joins later has
     * no entry.
     */
    private HashMap<Player, Integer> furnaceid = new HashMap<Player, Integer>();

    // Mined blocks turned into bedrock and their original type, restored by the ore generator
    private ArrayList<Block> blocks = new ArrayList<Block>();
    private HashMap<Block, Material> blocksmeta = new HashMap<Block, Material>();
    // Positions (LocToStringSimple) where players placed iron ore, stone or bedrock
    private ArrayList<String> iron_placed = new ArrayList<String>();

    private HashMap<UUID, PlayerStats> uuidPlayerStatsHashMap = new HashMap<UUID, PlayerStats>();

    public ArenaManager(Main plugin) {
        this.plugin = plugin;
    }

    public ArrayList<Player> getRedTeam() {
        return redTeam;
    }

    public ArrayList<Player> getBlueTeam() {
        return blueTeam;
    }

    public ArrayList<Player> getYellowTeam() {
        return yellowTeam;
    }

    public ArrayList<Player> getGreenTeam() {
        return greenTeam;
    }

    /**
     * The four team lists in a fixed order: Red, Blue, Yellow, Green.
     */
    public ArrayList<ArrayList<Player>> getTeams() {
        return teams;
    }

    /**
     * The team list for a team name, ignoring case; null for any other name.
     */
    public ArrayList<Player> getTeam(String team) {
        // Index i works for both arrays only because TEAMS and teams list the teams in the same
        // order.
        for (int i = 0; i < TEAMS.length; i++) {
            if (TEAMS[i].equalsIgnoreCase(team)) {
                return teams.get(i);
            }
        }
        return null;
    }

    public ArrayList<Player> getSpectatorPlayers() {
        return spectatorPlayers;
    }

    public ArrayList<Player> getInGamePlayers() {
        return inGamePlayers;
    }

    public ArrayList<Player> getSetup() {
        return setup;
    }

    public HashMap<Player, ArrayList<Player>> getAlreadyInTeam() {
        return alreadyInTeam;
    }

    /**
     * True for players who were in the match when it started or already joined it once while it
     * ran.
     */
    public HashMap<UUID, Boolean> getHasJoined() {
        return hasJoined;
    }

    public void setHasJoined(Player p, boolean value) {
        hasJoined.put(p.getUniqueId(), value);
    }

    public HashMap<Player, Boolean> getSpawnProtection() {
        return spawnProtection;
    }

    /**
     * Starting turns it off as the teams are sent to their spawns; nothing reads it back, the
     * per-player spawn protection lives in getSpawnProtection.
     */
    public void setFallDamage(boolean fallDamage) {
        this.fallDamage = fallDamage;
    }

    public HashMap<String, Integer> getCorehealth() {
        return corehealth;
    }

    /**
     * Sets the health of one core, the team name matched ignoring case, or of all four with "all".
     */
    public void setTeamHealth(String team, int health) {
        for (String name : TEAMS) {
            // "all" matches every name, so all four keys are set; a name that is not a team
            // changes nothing.
            if (team.equalsIgnoreCase("all") || team.equalsIgnoreCase(name)) {
                corehealth.put(name, health);
            }
        }
    }

    public boolean getStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    public HashMap<String, Player> getFurnace() {
        return furnace;
    }

    public HashMap<Player, Integer> getFurnaceid() {
        return furnaceid;
    }

    /**
     * Every online player starts the match with no furnaces placed.
     */
    public void loadFurnaces() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            furnaceid.put(p, 0);
        }
    }

    public ArrayList<Block> getBlocks() {
        return blocks;
    }

    public HashMap<Block, Material> getBlocksmeta() {
        return blocksmeta;
    }

    public ArrayList<String> getIron_placed() {
        return iron_placed;
    }

    public HashMap<UUID, PlayerStats> getUuidPlayerStatsHashMap() {
        return uuidPlayerStatsHashMap;
    }

    // ---- game.yml ----

    private FileConfiguration game() {
        // ConfigUtils reloads game.yml from disk on every call, so each getter below reads the
        // file again. A missing file gives an empty configuration, so the getters return null or
        // 0.
        return plugin.getConfigUtils().getConfig(plugin, "game");
    }

    private void save(FileConfiguration config) throws IOException {
        config.save(new File(plugin.getDataFolder(), "game.yml"));
    }

    /**
     * Every set loads the file, changes one key and writes the whole file back, so two calls mean
     * two reads and two writes.
     */
    private void set(String path, Object value) throws IOException {
        FileConfiguration config = game();
        config.set(path, value);
        save(config);
    }

    public void setMin(int min) throws IOException {
        set("Players.Min", min);
    }

    public void setMax(int max) throws IOException {
        set("Players.Max", max);
    }

    public int getMinPlayers() {
        // getInt gives 0 when Players.Min is not set.
        return game().getInt("Players.Min");
    }

    public void setMapname(String name) throws IOException {
        set("MapName", name);
    }

    public String getMap() {
        return game().getString("MapName");
    }

    public void setSpect(Player p) throws IOException {
        set("Spectator", LocToString(p.getLocation()));
    }

    public Location getSpectator() {
        // When no Spectator location is set this is null, because StringToLoc returns null for a
        // null string.
        return StringToLoc(game().getString("Spectator"));
    }

    public void setSpawnLocation(Player p, String team) throws IOException {
        set("Spawns." + team, LocToString(p.getLocation()));
    }

    public Location getRedSpawn() {
        return StringToLoc(game().getString("Spawns.Red"));
    }

    public Location getBlueSpawn() {
        return StringToLoc(game().getString("Spawns.Blue"));
    }

    public Location getYellowSpawn() {
        return StringToLoc(game().getString("Spawns.Yellow"));
    }

    public Location getGreenSpawn() {
        return StringToLoc(game().getString("Spawns.Green"));
    }

    public void setTeamCore(Location l, String team) throws IOException {
        set("Cores." + team, LocToString(l));
    }

    public void addShop(Location l) throws IOException {
        addNumbered("Shops", l);
    }

    public void addPigSpawner(Location l) throws IOException {
        addNumbered("Pigs", l);
    }

    /**
     * Adds the location under the first free number of the section: Shops.0, Shops.1...
     */
    private void addNumbered(String section, Location l) throws IOException {
        FileConfiguration config = game();
        int n = 0;
        // Looks for the first unused number, not the highest one: with Shops.0 and Shops.2 set,
        // the new location goes to Shops.1.
        while (config.getString(section + "." + n) != null) {
            n++;
        }
        config.set(section + "." + n, LocToString(l));
        save(config);
    }

    /**
     * Where the lobby shows the arena preview.
     */
    public void setPreview(Player p) throws IOException {
        set("Preview", LocToString(p.getLocation()));
    }

    /**
     * Reads the four core locations and gives every core its starting health.
     */
    public void loadCores() {
        FileConfiguration config = game();
        red = config.getString("Cores.Red");
        blue = config.getString("Cores.Blue");
        yellow = config.getString("Cores.Yellow");
        green = config.getString("Cores.Green");
        setTeamHealth("all", CORE_HEALTH);
    }

    public String getRed() {
        return red;
    }

    public String getBlue() {
        return blue;
    }

    public String getYellow() {
        return yellow;
    }

    public String getGreen() {
        return green;
    }

    public String getPrefix() {
        return plugin.getConfigUtils().getConfig(plugin, "messages").getString("Prefix");
    }

    // ---- locations ----

    /**
     * "world,x,y,z,yaw,pitch", read back by StringToLoc.
     */
    public String LocToString(Location l) {
        // Example: "arena,10.5,64.0,-3.5,90.0,0.0".
        return l.getWorld().getName() + "," + l.getX() + "," + l.getY() + "," + l.getZ() + "," + l.getYaw() + "," + l.getPitch();
    }

    public Location StringToLoc(String s) {
        // An unset config key arrives here as null.
        if (s == null) {
            return null;
        }
        String[] p = s.split(",");
        // Bukkit.getWorld gives null for a world that is not loaded, and the location then has no
        // world.
        Location l = new Location(Bukkit.getWorld(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]), Double.parseDouble(p[3]));
        // Yaw and pitch are read only when all six parts are present, so a four-part
        // LocToStringSimple string keeps both at 0.
        if (p.length > 5) {
            l.setYaw(Float.parseFloat(p[4]));
            l.setPitch(Float.parseFloat(p[5]));
        }
        return l;
    }

    /**
     * "world,x,y,z" with block coordinates, so any point inside a block gives that block's string.
     */
    public String LocToStringSimple(Location l) {
        // getBlockX floors the coordinate, so x = -0.5 becomes block -1, not 0.
        return simple(l.getWorld(), l.getBlockX(), l.getBlockY(), l.getBlockZ());
    }

    private String simple(World w, int x, int y, int z) {
        return w.getName() + "," + x + "," + y + "," + z;
    }

    /**
     * The LocToStringSimple strings of every block at most radius blocks away from b.
     */
    public Set<String> getRadiusOf(Block b, int radius) {
        Set<String> around = new HashSet<String>();
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    // Keeps a sphere, not a cube. Radius 1 gives b and its six face neighbours (7
                    // strings), and radius 0 gives b alone.
                    if (x * x + y * y + z * z <= radius * radius) {
                        around.add(simple(b.getWorld(), b.getX() + x, b.getY() + y, b.getZ() + z));
                    }
                }
            }
        }
        return around;
    }

    // ---- match flow ----

    /**
     * End of the countdown: every team player is set in game, sent to the team spawn and given
     * the kit.
     */
    public void teleportSpawns() {
        for (ArrayList<Player> team : teams) {
            // The loop runs over a copy, so the team list may change while players are put in game
            // without breaking it.
            for (Player p : new ArrayList<Player>(team)) {
                GamePlayer gamePlayer = new GamePlayer(p, plugin);
                gamePlayer.setInGame();
                gamePlayer.teleportToSpawn();
                plugin.getKc().setDefaultKit(p);
            }
        }
    }

    /**
     * Removes the pigs left from the previous wave.
     */
    public void killPigs() {
        // Clears pigs in every loaded world, not only the arena.
        for (World w : Bukkit.getWorlds()) {
            for (Entity entity : w.getEntities()) {
                if (entity instanceof Pig) {
                    entity.remove();
                }
            }
        }
    }

    /**
     * Broadcasts the death of a player: who killed them, when someone hit them in the last
     * seconds, or else what killed them.
     */
    public void createMessage(LivingEntity entity, DamageCause cause) {
        // Deaths of entities that are not players get no message.
        if (!(entity instanceof Player)) {
            return;
        }
        Player p = (Player) entity;
        String victim = new GamePlayer(p, plugin).getPlayerTeamColor() + p.getName();
        // Tagging drops a tag 10 seconds after the hit, so only recent hits give a killer.
        Player killer = Tagging.lastDamager.get(p);
        String message;
        if (killer != null) {
            String by = new GamePlayer(killer, plugin).getPlayerTeamColor() + killer.getName();
            // With a killer, only void, fall and projectile deaths have their own wording; lava,
            // fire and the rest use the generic one.
            if (cause == DamageCause.VOID) {
                message = victim + " &7fue empujado al vacío por " + by;
            } else if (cause == DamageCause.FALL) {
                message = victim + " &7fue derribado por " + by;
            } else if (cause == DamageCause.PROJECTILE) {
                message = victim + " &7fue disparado por " + by;
            } else {
                message = victim + " &7fue asesinado por " + by;
            }
        } else if (cause == DamageCause.VOID) {
            message = victim + " &7cayó al vacío";
        } else if (cause == DamageCause.FALL) {
            message = victim + " &7murió por una caída";
        } else if (cause == DamageCause.LAVA) {
            message = victim + " &7intentó nadar en lava";
        } else if (cause == DamageCause.FIRE || cause == DamageCause.FIRE_TICK) {
            message = victim + " &7murió quemado";
        } else if (cause == DamageCause.DROWNING) {
            message = victim + " &7se ahogó";
        } else if (cause == DamageCause.BLOCK_EXPLOSION || cause == DamageCause.ENTITY_EXPLOSION) {
            message = victim + " &7explotó";
        } else if (cause == DamageCause.STARVATION) {
            message = victim + " &7murió de hambre";
        } else {
            message = victim + " &7murió";
        }
        // The prefix is read from messages.yml again for every message.
        plugin.broadcast(getPrefix() + message);
    }

    /**
     * Nothing in the game collects votes yet, so there is nothing to apply.
     */
    public void loadModifiersFromVotes() {
    }
}
