// Stand-in for the Bukkit API's Block: one position of a world, with its material and data value.
package org.bukkit.block;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public interface Block {
    Material getType();

    void setType(Material type);

    byte getData();

    void setData(byte data);

    World getWorld();

    int getX();

    int getY();

    int getZ();

    Location getLocation();

    Block getRelative(BlockFace face);

    BlockState getState();

    Collection<ItemStack> getDrops();
}
