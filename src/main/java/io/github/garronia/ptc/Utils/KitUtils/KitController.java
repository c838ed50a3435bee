/*
 * Equips a player with a starting kit. It restores food and health at once, then checks the red,
 * blue, green and yellow team lists from the plugin's game manager. On a match it clears the
 * inventory and, two ticks later, puts on armour dyed in that team's colour. A second delayed task
 * then adds four named tools, whether or not the player was on a team.
 */
package io.github.garronia.ptc.Utils.KitUtils;

import io.github.garronia.ptc.Main;
import io.github.garronia.ptc.Utils.ItemUtils.ItemBuilder;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class KitController {

    /**
     * Plugin instance used both to read the team lists through getAm() and as the owner of every
     * delayed task scheduled here.
     */
    private Main plugin;

    public KitController(Main main) {
        this.plugin = main;
    }

    /**
     * Teams are tested in the order red, blue, green, yellow, so a player found in two lists gets
     * the first match. A player on no list keeps the current inventory and gets no armour, but
     * still receives the tools.
     */
    public void setDefaultKit(final Player p) {

        p.setFoodLevel(40);
        p.setHealth(p.getMaxHealth());

        //Set Team Armor

        if (plugin.getAm().getRedTeam().contains(p)) {
            // The inventory is cleared now, before either delayed task runs, so the armour and the
            // tools both go into an emptied inventory.
            p.getInventory().clear();

            // Armour is set two ticks (delay 2L) after the clear. All four slots get the same dye
            // colour and chat-colour string, here Color.RED with ChatColor.RED.
            new BukkitRunnable() {
                @Override
                public void run() {
                    p.getInventory().setHelmet(ItemBuilder.crearArmor(298, Color.RED, ChatColor.RED.toString()));
                    p.getInventory().setChestplate(ItemBuilder.crearArmor(299, Color.RED, ChatColor.RED.toString()));
                    p.getInventory().setLeggings(ItemBuilder.crearArmor(300, Color.RED, ChatColor.RED.toString()));
                    p.getInventory().setBoots(ItemBuilder.crearArmor(301, Color.RED, ChatColor.RED.toString()));
                }
            }.runTaskLater(plugin, 2L);
        } else if (plugin.getAm().getBlueTeam().contains(p)) {

            // Same steps as the red branch, with Color.BLUE dye and DARK_BLUE text colour.
            p.getInventory().clear();

            new BukkitRunnable() {
                @Override
                public void run() {
                    p.getInventory().setHelmet(ItemBuilder.crearArmor(298, Color.BLUE, ChatColor.DARK_BLUE.toString()));
                    p.getInventory().setChestplate(ItemBuilder.crearArmor(299, Color.BLUE, ChatColor.DARK_BLUE.toString()));
                    p.getInventory().setLeggings(ItemBuilder.crearArmor(300, Color.BLUE, ChatColor.DARK_BLUE.toString()));
                    p.getInventory().setBoots(ItemBuilder.crearArmor(301, Color.BLUE, ChatColor.DARK_BLUE.toString()));
                }
            }.runTaskLater(plugin, 2L);
        } else if (plugin.getAm().getGreenTeam().contains(p)) {

            // Same steps as the red branch, with Color.GREEN dye and DARK_GREEN text colour.
            p.getInventory().clear();

            new BukkitRunnable() {
                @Override
                public void run() {
                    p.getInventory().setHelmet(ItemBuilder.crearArmor(298, Color.GREEN, ChatColor.DARK_GREEN.toString()));
                    p.getInventory().setChestplate(ItemBuilder.crearArmor(299, Color.GREEN, ChatColor.DARK_GREEN.toString()));
                    p.getInventory().setLeggings(ItemBuilder.crearArmor(300, Color.GREEN, ChatColor.DARK_GREEN.toString()));
                    p.getInventory().setBoots(ItemBuilder.crearArmor(301, Color.GREEN, ChatColor.DARK_GREEN.toString()));
                }
            }.runTaskLater(plugin, 2L);

        } else if (plugin.getAm().getYellowTeam().contains(p)) {

            // Same steps as the red branch, with Color.YELLOW dye and YELLOW text colour.
            p.getInventory().clear();

            new BukkitRunnable() {
                @Override
                public void run() {
                    p.getInventory().setHelmet(ItemBuilder.crearArmor(298, Color.YELLOW, ChatColor.YELLOW.toString()));
                    p.getInventory().setChestplate(ItemBuilder.crearArmor(299, Color.YELLOW, ChatColor.YELLOW.toString()));
                    p.getInventory().setLeggings(ItemBuilder.crearArmor(300, Color.YELLOW, ChatColor.YELLOW.toString()));
                    p.getInventory().setBoots(ItemBuilder.crearArmor(301, Color.YELLOW, ChatColor.YELLOW.toString()));
                }
            }.runTaskLater(plugin, 2L);
        }

        // The tool task is scheduled for every player on the same two-tick delay. addItem puts
        // each tool into free inventory space, and anything it returns as not fitting is not
        // handled here.
        new BukkitRunnable() {
            @Override
            public void run() {

                //Give weapons / Items;

                p.getInventory().addItem(new ItemStack[]{ItemBuilder.crearItem(268, 1, 0, translateColors("&7Espada De Madera"))});
                p.getInventory().addItem(new ItemStack[]{ItemBuilder.crearItem(270, 1, 0, translateColors("&7Pico De Madera"))});
                p.getInventory().addItem(new ItemStack[]{ItemBuilder.crearItem(271, 1, 0, translateColors("&7Hacha De Madera"))});
                p.getInventory().addItem(new ItemStack[]{ItemBuilder.crearItem(269, 1, 0, translateColors("&7Pala De Madera"))});
            }
        }.runTaskLater(plugin, 2L);
    }

    /**
     * Turns &-prefixed codes into real colour codes, so the leading &7 in each tool name shows as
     * grey text.
     */
    private String translateColors(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
