// Stand-in for CraftBukkit's CraftWorld: a world's blocks (AIR unless set, kept in blocks.txt in its folder) and entities.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.v1_8_R3.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftBlock;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftItem;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPig;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CraftWorld implements World {
    private final String name;
    private final File folder;
    private final WorldServer handle = new WorldServer(this);
    private final Map<Long, Material> types = new HashMap<Long, Material>();
    private final Map<Long, Byte> data = new HashMap<Long, Byte>();
    private final Map<Long, Inventory> containers = new HashMap<Long, Inventory>();
    private final List<Entity> entities = new CopyOnWriteArrayList<Entity>();
    private int[] spawn = {0, 64, 0};
    private boolean storm;

    /** Opens the world kept in this folder (a new one is empty). */
    public CraftWorld(String name, File folder) throws IOException {
        this.name = name;
        this.folder = folder;
        File file = new File(folder, "blocks.txt");
        if (file.isFile()) {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String[] p = line.trim().split("\\s+");
                if (p[0].equals("spawn")) {
                    spawn = new int[] {Integer.parseInt(p[1]), Integer.parseInt(p[2]), Integer.parseInt(p[3])};
                } else if (p[0].equals("storm")) {
                    storm = true;
                } else if (p.length >= 4) {
                    setTypeAndData(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]),
                            Material.getMaterial(p[3]), p.length > 4 ? Byte.parseByte(p[4]) : 0);
                }
            }
        }
    }

    public WorldServer getHandle() {
        return handle;
    }

    private static long key(int x, int y, int z) {
        // Blocks are kept at any height here, with y packed into 12 bits and read back by save as
        // -2048 to 2047, while CraftBukkit's 1.8 worlds hold blocks only from 0 to 255.
        return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | y & 0xFFF;
    }

    public synchronized Material getTypeAt(int x, int y, int z) {
        Material m = types.get(key(x, y, z));
        return m == null ? Material.AIR : m;
    }

    public synchronized byte getDataAt(int x, int y, int z) {
        Byte b = data.get(key(x, y, z));
        return b == null ? 0 : b;
    }

    public synchronized void setTypeAndData(int x, int y, int z, Material type, byte value) {
        long k = key(x, y, z);
        if (types.get(k) != type) {
            containers.remove(k);
        }
        if (type == null || type == Material.AIR) {
            types.remove(k);
            data.remove(k);
        } else {
            types.put(k, type);
            data.put(k, value);
        }
    }

    /** The inventory of a container block (chest, furnace...), made empty the first time it is asked for. */
    public synchronized Inventory getContainer(Block block, int size, String title) {
        long k = key(block.getX(), block.getY(), block.getZ());
        Inventory inv = containers.get(k);
        if (inv == null) {
            containers.put(k, inv = new org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory(null, size, title));
        }
        return inv;
    }

    public String getName() {
        return name;
    }

    public Location getSpawnLocation() {
        // The spawn is given at the middle of its block (x and z plus 0.5); CraftBukkit 1.8
        // returns the block's corner coordinates.
        return new Location(this, spawn[0] + 0.5, spawn[1], spawn[2] + 0.5);
    }

    public Block getBlockAt(int x, int y, int z) {
        return new CraftBlock(this, x, y, z);
    }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    public Entity spawnEntity(Location location, EntityType type) {
        return spawn(location, type, SpawnReason.CUSTOM);
    }

    /** Creates a mob, fires CreatureSpawnEvent and adds it unless the event is cancelled. */
    public LivingEntity spawn(Location location, EntityType type, SpawnReason reason) {
        if (type == EntityType.DROPPED_ITEM || type == EntityType.PLAYER) {
            throw new IllegalArgumentException("Cannot spawn an entity for " + type);
        }
        Location at = location.clone();
        at.setWorld(this);
        // Every type but PIG becomes a plain CraftLivingEntity, even types that are not mobs,
        // where CraftBukkit builds the matching entity class.
        CraftLivingEntity mob = type == EntityType.PIG ? new CraftPig(at) : new CraftLivingEntity(type, at);
        CreatureSpawnEvent event = new CreatureSpawnEvent(mob, reason);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            entities.add(mob);
        }
        return mob;
    }

    public Item dropItem(Location location, ItemStack item) {
        Location at = location.clone();
        at.setWorld(this);
        CraftItem entity = new CraftItem(at, item.clone());
        // No ItemSpawnEvent is fired here, unlike CraftBukkit, which fires one when the item is
        // added.
        entities.add(entity);
        return entity;
    }

    public void removeEntity(CraftEntity entity) {
        entities.remove(entity);
    }

    public List<Entity> getEntities() {
        List<Entity> all = new ArrayList<Entity>(entities);
        all.addAll(getPlayers());
        return all;
    }

    public List<LivingEntity> getLivingEntities() {
        List<LivingEntity> out = new ArrayList<LivingEntity>();
        for (Entity e : getEntities()) {
            if (e instanceof LivingEntity) {
                out.add((LivingEntity) e);
            }
        }
        return out;
    }

    public List<Player> getPlayers() {
        List<Player> out = new ArrayList<Player>();
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (p.getWorld() == this) {
                out.add(p);
            }
        }
        return out;
    }

    public boolean hasStorm() {
        return storm;
    }

    public void setStorm(boolean hasStorm) {
        // Only the flag changes here; CraftBukkit also fires a WeatherChangeEvent that can cancel
        // the change, and resets the weather duration.
        storm = hasStorm;
    }

    /** Writes the blocks that are not AIR, the spawn and the weather to blocks.txt. */
    public synchronized void save() {
        folder.mkdirs();
        try (PrintWriter out = new PrintWriter(new File(folder, "blocks.txt"), "UTF-8")) {
            out.println("spawn " + spawn[0] + " " + spawn[1] + " " + spawn[2]);
            if (storm) {
                out.println("storm");
            }
            for (Map.Entry<Long, Material> e : types.entrySet()) {
                long k = e.getKey();
                int x = (int) (k >> 38);
                int z = (int) (k << 26 >> 38);
                int y = (int) (k & 0xFFF);
                out.println(x + " " + (y > 2047 ? y - 4096 : y) + " " + z + " " + e.getValue().name() + " " + data.get(k));
            }
        } catch (IOException ex) {
            throw new IllegalStateException("Could not save world " + name, ex);
        }
    }

    @Override
    public String toString() {
        return "CraftWorld{name=" + name + '}';
    }
}
