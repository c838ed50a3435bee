// Stand-in for CraftBukkit's CraftInventoryPlayer: 36 slots, armour (boots, leggings, chestplate, helmet) and the held slot.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
    private final ItemStack[] armor = new ItemStack[4];
    private int held;

    public CraftInventoryPlayer(HumanEntity owner) {
        super(owner, 36, "container.inventory");
    }

    @Override
    public HumanEntity getHolder() {
        return (HumanEntity) super.getHolder();
    }

    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    /** null, or a missing entry, empties the slot. */
    public void setArmorContents(ItemStack[] items) {
        for (int i = 0; i < 4; i++) {
            armor[i] = items == null || i >= items.length || items[i] == null || items[i].getType() == Material.AIR ? null : items[i].clone();
        }
    }

    private void setArmor(int i, ItemStack item) {
        ItemStack[] a = getArmorContents();
        a[i] = item;
        setArmorContents(a);
    }

    public void setHelmet(ItemStack helmet) {
        setArmor(3, helmet);
    }

    public void setChestplate(ItemStack chestplate) {
        setArmor(2, chestplate);
    }

    public void setLeggings(ItemStack leggings) {
        setArmor(1, leggings);
    }

    public void setBoots(ItemStack boots) {
        setArmor(0, boots);
    }

    /** The stored stack in the held slot (changes to it change the inventory); an empty hand gives AIR with no items. */
    public ItemStack getItemInHand() {
        ItemStack s = getItem(held);
        return s == null ? new ItemStack(Material.AIR, 0) : s;
    }

    public void setItemInHand(ItemStack stack) {
        setItem(held, stack);
    }

    public int getHeldItemSlot() {
        return held;
    }

    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) {
            throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        }
        held = slot;
    }
}
