// Stand-in for CraftBukkit's CraftInventoryView: an open window; with nothing open, the player's own (crafting) view.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryView extends InventoryView {
    private final HumanEntity player;
    private final Inventory top;
    /** The player's own view: raw 0-4 crafting, 5-8 armour (helmet first), 9-35 main, 36-44 hotbar. */
    private final boolean crafting;

    public CraftInventoryView(HumanEntity player, Inventory top, boolean crafting) {
        this.player = player;
        this.top = top;
        this.crafting = crafting;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public Inventory getBottomInventory() {
        return player.getInventory();
    }

    public HumanEntity getPlayer() {
        return player;
    }

    @Override
    public int convertSlot(int rawSlot) {
        if (!crafting || rawSlot < 5) {
            return super.convertSlot(rawSlot);
        }
        return rawSlot < 9 ? 44 - rawSlot : rawSlot < 36 ? rawSlot : rawSlot - 36;
    }

    /** As on a 1.8 server, an empty slot of a view reads as AIR with no items (the slot outside the window as null). */
    @Override
    public ItemStack getItem(int slot) {
        ItemStack item = crafting && slot >= 5 && slot < 9 ? ((PlayerInventory) getBottomInventory()).getArmorContents()[8 - slot] : super.getItem(slot);
        return item == null && slot != OUTSIDE ? new ItemStack(Material.AIR, 0) : item;
    }

    @Override
    public void setItem(int slot, ItemStack item) {
        if (crafting && slot >= 5 && slot < 9) {
            PlayerInventory inv = (PlayerInventory) getBottomInventory();
            ItemStack[] armor = inv.getArmorContents();
            armor[8 - slot] = item;
            inv.setArmorContents(armor);
        } else {
            super.setItem(slot, item);
        }
    }

    @Override
    public int countSlots() {
        return crafting ? 45 : super.countSlots();
    }
}
