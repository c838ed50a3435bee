// Stand-in for the Bukkit API's Inventory: numbered slots of item stacks, with a title and an owner.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public interface Inventory {
    int getSize();

    String getName();

    String getTitle();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    ItemStack[] getContents();

    boolean contains(ItemStack item);

    int first(Material material);

    void clear(int index);

    void clear();

    InventoryHolder getHolder();
}
