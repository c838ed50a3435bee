// Stand-in for CraftBukkit's CraftInventory: slots that keep copies of the stacks put in and hand out the stored ones.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventory implements Inventory {
    protected final ItemStack[] items;
    private final String title;
    private final InventoryHolder holder;

    public CraftInventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return items.length;
    }

    public String getName() {
        return title;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    /** Empty stacks (AIR or no items) leave the slot empty; others are stored as copies. */
    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR || item.getAmount() <= 0 ? null : item.clone();
    }

    private int firstPartial(ItemStack item) {
        for (int i = 0; i < getSize(); i++) {
            ItemStack s = getItem(i);
            if (s != null && s.getAmount() < s.getMaxStackSize() && s.isSimilar(item)) {
                return i;
            }
        }
        return -1;
    }

    /** Fills matching stacks first, then empty slots (lowest first); what does not fit is returned by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
        for (int i = 0; i < add.length; i++) {
            // The argument is copied, so the caller's stack keeps its amount, unlike CraftBukkit,
            // whose addItem lowers the amounts of the stacks passed in.
            ItemStack item = add[i].clone();
            // An empty slot takes at most the item's own stack size (16 ender pearls), unlike
            // CraftBukkit, which fills it up to the inventory's limit of 64 whatever the item.
            int max = Math.min(64, item.getMaxStackSize());
            while (item.getAmount() > 0) {
                int slot = firstPartial(item);
                if (slot >= 0) {
                    ItemStack partial = getItem(slot);
                    int moved = Math.min(item.getAmount(), partial.getMaxStackSize() - partial.getAmount());
                    partial.setAmount(partial.getAmount() + moved);
                    item.setAmount(item.getAmount() - moved);
                    continue;
                }
                slot = firstEmpty();
                if (slot < 0) {
                    leftover.put(i, item);
                    break;
                }
                ItemStack part = item.clone();
                part.setAmount(Math.min(max, item.getAmount()));
                setItem(slot, part);
                item.setAmount(item.getAmount() - part.getAmount());
            }
        }
        return leftover;
    }

    public ItemStack[] getContents() {
        ItemStack[] out = new ItemStack[getSize()];
        for (int i = 0; i < out.length; i++) {
            out[i] = getItem(i);
        }
        return out;
    }

    public boolean contains(ItemStack item) {
        for (ItemStack s : getContents()) {
            if (s != null && s.equals(item)) {
                return true;
            }
        }
        return false;
    }

    public int first(Material material) {
        for (int i = 0; i < getSize(); i++) {
            if (getItem(i) != null && getItem(i).getType() == material) {
                return i;
            }
        }
        return -1;
    }

    private int firstEmpty() {
        for (int i = 0; i < getSize(); i++) {
            if (getItem(i) == null) {
                return i;
            }
        }
        return -1;
    }

    public void clear(int index) {
        setItem(index, null);
    }

    public void clear() {
        for (int i = 0; i < getSize(); i++) {
            clear(i);
        }
    }

    public InventoryHolder getHolder() {
        return holder;
    }
}
