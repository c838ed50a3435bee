/*
 * Every builder starts from the three-argument crearItem. The named and leather-armour builders
 * then change that item's meta and write it back onto the item, while potions are built through
 * Bukkit's Potion class instead.
 */
package io.github.garronia.ptc.Utils.ItemUtils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionType;

/**
 * Builds items from legacy 1.8 numeric ids and data values; names and lore take '&' colour codes.
 */
public class ItemBuilder {

    @SuppressWarnings("deprecation")
    public static ItemStack crearItem(int id, int amount, int data) {
        return new ItemStack(id, amount, (short) data);
    }

    public static ItemStack crearItem(int id, int amount, int data, String name) {
        // No lore is passed, so the varargs array is empty and only the display name is set.
        return crearItem1(id, amount, data, name);
    }

    /**
     * A named item; lore lines are set only when some are given.
     */
    public static ItemStack crearItem1(int id, int amount, int data, String name, String... lore) {
        ItemStack item = crearItem(id, amount, data);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(c(name));
        if (lore.length > 0) {
            List<String> lines = new ArrayList<String>();
            for (String line : lore) {
                lines.add(c(line));
            }
            meta.setLore(lines);
        }
        // getItemMeta hands back a copy, so the name and lore reach the item only once the meta is
        // set back.
        item.setItemMeta(meta);
        return item;
    }

    /**
     * A piece of leather armour dyed with the given colour.
     */
    public static ItemStack crearArmor(int id, Color color, String name) {
        ItemStack item = crearItem(id, 1, 0);
        // The id must be a leather armour piece, or this cast fails with a ClassCastException.
        LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
        meta.setColor(color);
        meta.setDisplayName(c(name));
        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack crearPotion(PotionType type, boolean splash, boolean extended, int level, int amount) {
        Potion potion = new Potion(type, level);
        potion.setSplash(splash);
        // When extended is false the flag is left as the new Potion has it.
        if (extended) {
            potion.setHasExtendedDuration(true);
        }
        return potion.toItemStack(amount);
    }

    private static String c(String text) {
        // Each '&' followed by a valid code becomes a colour code, so "&aShop" shows as a green
        // "Shop".
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
