// Stand-in for CraftBukkit's CraftItem: an item stack lying in a world.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftItem extends CraftEntity implements Item {
    private ItemStack stack;

    public CraftItem(Location location, ItemStack stack) {
        super(location, UUID.randomUUID());
        this.stack = stack;
    }

    public EntityType getType() {
        return EntityType.DROPPED_ITEM;
    }

    public ItemStack getItemStack() {
        return stack;
    }
}
