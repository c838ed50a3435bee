// Stand-in for the Bukkit API's InventoryView: the window a player has open, the opened inventory above their own.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public abstract class InventoryView {
    public static final int OUTSIDE = -999;

    public abstract Inventory getTopInventory();

    public abstract Inventory getBottomInventory();

    public abstract HumanEntity getPlayer();

    /** Raw slots count the top inventory first, then the player's main slots (9-35) and last the hotbar (0-8). */
    public void setItem(int slot, ItemStack item) {
        // OUTSIDE drops nothing in this stub; Bukkit drops the item at the player's location.
        if (slot == OUTSIDE) {
            return;
        }
        if (slot < getTopInventory().getSize()) {
            getTopInventory().setItem(convertSlot(slot), item);
        } else {
            getBottomInventory().setItem(convertSlot(slot), item);
        }
    }

    public ItemStack getItem(int slot) {
        if (slot == OUTSIDE) {
            return null;
        }
        if (slot < getTopInventory().getSize()) {
            return getTopInventory().getItem(convertSlot(slot));
        }
        return getBottomInventory().getItem(convertSlot(slot));
    }

    public int convertSlot(int rawSlot) {
        int top = getTopInventory().getSize();
        if (rawSlot < top) {
            return rawSlot;
        }
        int slot = rawSlot - top;
        return slot < 27 ? slot + 9 : slot - 27;
    }

    public int countSlots() {
        return getTopInventory().getSize() + 36;
    }

    public final String getTitle() {
        return getTopInventory().getTitle();
    }
}
