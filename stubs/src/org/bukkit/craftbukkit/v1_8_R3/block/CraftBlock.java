// Stand-in for CraftBukkit's CraftBlock: a view of one position of a CraftWorld; equal when world and position match.
package org.bukkit.craftbukkit.v1_8_R3.block;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.inventory.ItemStack;

public class CraftBlock implements Block {
    private final CraftWorld world;
    private final int x;
    private final int y;
    private final int z;

    public CraftBlock(CraftWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return world.getTypeAt(x, y, z);
    }

    public void setType(Material type) {
        // No physics or neighbour updates follow here, while CraftBukkit's setType applies physics
        // by default.
        world.setTypeAndData(x, y, z, type, (byte) 0);
    }

    public byte getData() {
        return world.getDataAt(x, y, z);
    }

    public void setData(byte data) {
        world.setTypeAndData(x, y, z, getType(), data);
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Block getRelative(BlockFace face) {
        return new CraftBlock(world, x + face.getModX(), y + face.getModY(), z + face.getModZ());
    }

    public BlockState getState() {
        // Every block gives a plain CraftBlockState here; CraftBukkit returns a subclass, such as
        // a chest or sign state, for blocks that keep extra data.
        return new CraftBlockState(this);
    }

    /** What breaking the block by hand yields in 1.8 (ores give their item; fixed counts where 1.8 rolls dice). */
    public Collection<ItemStack> getDrops() {
        List<ItemStack> drops = new ArrayList<ItemStack>();
        Material type = getType();
        switch (type) {
            case AIR: case BEDROCK: case GLASS: case THIN_GLASS: case STAINED_GLASS: case ICE: case FIRE:
            case WATER: case STATIONARY_WATER: case LAVA: case STATIONARY_LAVA: case LEAVES: case LONG_GRASS:
                break;
            case STONE:
                drops.add(new ItemStack(getData() == 0 ? Material.COBBLESTONE : Material.STONE, 1, getData()));
                break;
            case GRASS: case MYCEL: case SOIL:
                drops.add(new ItemStack(Material.DIRT));
                break;
            case COAL_ORE:
                drops.add(new ItemStack(Material.COAL));
                break;
            case DIAMOND_ORE:
                drops.add(new ItemStack(Material.DIAMOND));
                break;
            case EMERALD_ORE:
                drops.add(new ItemStack(Material.EMERALD));
                break;
            case QUARTZ_ORE:
                drops.add(new ItemStack(Material.QUARTZ));
                break;
            case REDSTONE_ORE: case GLOWING_REDSTONE_ORE:
                drops.add(new ItemStack(Material.REDSTONE, 4));
                break;
            case LAPIS_ORE:
                drops.add(new ItemStack(Material.INK_SACK, 4, (short) 4));
                break;
            case GLOWSTONE:
                drops.add(new ItemStack(Material.GLOWSTONE_DUST, 2));
                break;
            case BURNING_FURNACE:
                drops.add(new ItemStack(Material.FURNACE));
                break;
            default:
                drops.add(new ItemStack(type, 1, getData()));
        }
        return drops;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CraftBlock)) {
            return false;
        }
        CraftBlock b = (CraftBlock) o;
        return b.x == x && b.y == y && b.z == z && b.world == world;
    }

    @Override
    public int hashCode() {
        return ((y << 24 ^ x) << 8 ^ z) ^ world.hashCode();
    }

    @Override
    public String toString() {
        return "CraftBlock{world=" + world.getName() + ",x=" + x + ",y=" + y + ",z=" + z + ",type=" + getType() + ",data=" + getData() + '}';
    }
}
