/*
 * Shows a shop page of potions and sells them for Vault economy money when a player clicks one.
 * The constructor fills fixed slots through updateInv, and onClick later identifies the clicked
 * item only by its color-translated display name, so the names written in updateInv and the
 * strings matched in onClick must stay identical. A purchase checks the balance against the price,
 * hands the item over through give, and withdraws the money only after give returns true. Two
 * navigation items switch to other shop menus, each opened as a fresh instance that receives the
 * same plugin.
 */
package io.github.garronia.ptc.MenuManager.Shop.SubMenus;

import io.github.garronia.ptc.Main;
import io.github.garronia.ptc.MenuManager.Menu;
import io.github.garronia.ptc.Utils.ItemUtils.ItemBuilder;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionType;

public class PocionesMenu extends Menu {

    /**
     * Kept so the handler can reach the economy and the message prefix, and pass the plugin on
     * when opening the neighbouring menus.
     */
    private Main plugin;

    /**
     * Passes the title, 6 and the plugin to Menu, then places every item once; updateInv is
     * private and called only here, so the layout stays fixed for the life of this instance.
     */
    public PocionesMenu(Player p, Main main) {
        super("&8Pociones", 6, main);
        this.plugin = main;
        updateInv();

    }

    /**
     * Everything is keyed on the clicked item's display name, so two items sharing a name would
     * trigger the same action.
     */
    @Override
    public void onClick(Player player, ItemStack clickedItem) {

        // Read once and compared with equalsIgnoreCase against translated strings, so a match
        // needs the same color codes and letters, ignoring only case.
        String n = clickedItem.getItemMeta().getDisplayName();




        // Navigation branches open a new menu; control then falls through the purchase checks,
        // which find no matching name and do nothing more.
        if (n.equalsIgnoreCase(translate("&aPagina Anterior"))) {
            new MobsMenu(player, plugin).open(player);
        }

        if (n.equalsIgnoreCase(translate("&cPrimera Pagina"))) {
            new ArmadurasMenu(player, plugin).open(player);
        }

        // Purchases: charge the listed price only if the player can afford it

        Economy econ = plugin.getEconomy();

        if (n.equalsIgnoreCase(translate("&aFuerza I"))) {
            // The price literal repeats the lore set in updateInv; changing a price means changing
            // both, or the shown and charged amounts differ.
            if (econ.getBalance(player) >= 75) {
                // give runs before the withdrawal; when it returns false the whole method returns
                // at once, so the player is neither charged nor sent a message.
                if (!give(player, ItemBuilder.crearItem(373, 1, 8265))) return;
                econ.withdrawPlayer(player, 75);
            } else {
                // Not enough money: the prefix from plugin.getAm() is joined to the text before
                // the & codes are translated, so codes inside the prefix are translated too.
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if (n.equalsIgnoreCase(translate("&aFuerza II"))) {
            if (econ.getBalance(player) >= 150) {
                if (!give(player, ItemBuilder.crearItem(373, 1, 8233))) return;
                econ.withdrawPlayer(player, 150);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if (n.equalsIgnoreCase(translate("&aFuerza Salpicable I"))) {
            if (econ.getBalance(player) >= 100) {
                if (!give(player, ItemBuilder.crearPotion(PotionType.STRENGTH, true, true, 1,1))) return;
                econ.withdrawPlayer(player, 100);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if (n.equalsIgnoreCase(translate("&aFuerza Salpicable II"))) {
            if (econ.getBalance(player) >= 175) {
                if (!give(player, ItemBuilder.crearPotion(PotionType.STRENGTH, true, false, 2,1))) return;
                econ.withdrawPlayer(player, 175);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        }


        // Same pattern as above: balance check, give, then withdraw the listed price.
        if (n.equalsIgnoreCase(translate("&aVelocidad I"))) {
            if (econ.getBalance(player) >= 75) {
                if (!give(player, ItemBuilder.crearPotion(PotionType.SPEED, false, true, 1, 1))) return;
                econ.withdrawPlayer(player, 75);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if (n.equalsIgnoreCase(translate("&aVelocidad II"))) {
            if (econ.getBalance(player) >= 150) {
                if (!give(player, ItemBuilder.crearPotion(PotionType.SPEED, false, false, 2, 1))) return;
                econ.withdrawPlayer(player, 150);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if (n.equalsIgnoreCase(translate("&aVelocidad Salpicable I"))) {
            if (econ.getBalance(player) >= 100) {
                if (!give(player, ItemBuilder.crearPotion(PotionType.SPEED, true, true, 1, 1))) return;
                econ.withdrawPlayer(player, 100);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if (n.equalsIgnoreCase(translate("&aVelocidad Salpicable II"))) {
            // Velocidad Salpicable II costs 160, not 175 like Fuerza Salpicable II; this amount
            // matches its own lore in updateInv.
            if (econ.getBalance(player) >= 160) {
                if (!give(player, ItemBuilder.crearPotion(PotionType.SPEED, true, false, 2, 1))) return;
                econ.withdrawPlayer(player, 160);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        }

        if (n.equalsIgnoreCase(translate("&aRegeneracion I"))) {
            if (econ.getBalance(player) >= 75) {
                if (!give(player, ItemBuilder.crearPotion(PotionType.REGEN, false, true, 1, 1))) return;
                econ.withdrawPlayer(player, 75);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if (n.equalsIgnoreCase(translate("&aRegeneracion II"))) {
            if (econ.getBalance(player) >= 150) {
                if (!give(player, ItemBuilder.crearPotion(PotionType.REGEN, false, false, 2, 1))) return;
                econ.withdrawPlayer(player, 150);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if (n.equalsIgnoreCase(translate("&aRegeneracion Salpicable I"))) {
            if (econ.getBalance(player) >= 100) {
                if (!give(player, ItemBuilder.crearPotion(PotionType.REGEN, true, true, 1,1))) return;
                econ.withdrawPlayer(player, 100);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if (n.equalsIgnoreCase(translate("&aRegeneracion Salpicable II"))) {
            if (econ.getBalance(player) >= 160) {
                if (!give(player, ItemBuilder.crearPotion(PotionType.REGEN, true, false, 2, 1))) return;
                econ.withdrawPlayer(player, 160);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        }


        // Daño Instantaneo and Veneno share one chain, so only one of their four names can be
        // acted on per click.
        if (n.equalsIgnoreCase(translate("&aDaño Instantaneo Salpicable I"))) {
            if (econ.getBalance(player) >= 75) {
                if (!give(player, ItemBuilder.crearPotion(PotionType.INSTANT_DAMAGE, true, false, 1, 1))) return;
                econ.withdrawPlayer(player, 75);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if (n.equalsIgnoreCase(translate("&aDaño Instantaneo Salpicable II"))) {
            if (econ.getBalance(player) >= 150) {
                if (!give(player, ItemBuilder.crearPotion(PotionType.INSTANT_DAMAGE, true, false, 2, 1))) return;
                econ.withdrawPlayer(player, 150);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if (n.equalsIgnoreCase(translate("&aVeneno Salpicable I"))) {
            if (econ.getBalance(player) >= 100) {
                if (!give(player, ItemBuilder.crearPotion(PotionType.POISON, true, false, 1, 1))) return;
                econ.withdrawPlayer(player, 100);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if (n.equalsIgnoreCase(translate("&aVeneno Salpicable II"))) {
            if (econ.getBalance(player) >= 160) {
                if (!give(player, ItemBuilder.crearPotion(PotionType.POISON, true, false, 2, 1))) return;
                econ.withdrawPlayer(player, 160);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        }

        // equalsIgnoreCase is exact apart from case, so "Contra el fuego" does not match "Contra
        // el fuego+", and each of the four names reaches its own branch.
        if (n.equalsIgnoreCase(translate("&aContra el fuego"))) {
            if (econ.getBalance(player) >= 50) {
                if (!give(player, ItemBuilder.crearPotion(PotionType.FIRE_RESISTANCE, false, false, 1, 1))) return;
                econ.withdrawPlayer(player, 50);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if (n.equalsIgnoreCase(translate("&aContra el fuego+"))) {
            if (econ.getBalance(player) >= 100) {
                if (!give(player, ItemBuilder.crearPotion(PotionType.FIRE_RESISTANCE, false, true, 1, 1))) return;
                econ.withdrawPlayer(player, 100);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if (n.equalsIgnoreCase(translate("&aContra el fuego Salpicable"))) {
            if (econ.getBalance(player) >= 75) {
                if (!give(player, ItemBuilder.crearPotion(PotionType.FIRE_RESISTANCE, true, false, 1, 1))) return;
                econ.withdrawPlayer(player, 75);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if (n.equalsIgnoreCase(translate("&aContra el fuego Salpicable+"))) {
            if (econ.getBalance(player) >= 150) {
                if (!give(player, ItemBuilder.crearPotion(PotionType.FIRE_RESISTANCE, true, true, 1, 1))) return;
                econ.withdrawPlayer(player, 150);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        }

    }

    /**
     * Each potion family fills one column in four consecutive rows: slot numbers step by 9, the
     * width of a chest row, e.g. 9, 18, 27, 36 for Fuerza, and the five families take columns 0,
     * 2, 4, 6 and 8. Each lore line shows the price that onClick charges for that name.
     */
    private void updateInv() {

        // The name argument must stay equal to the string onClick matches, since the click handler
        // looks at nothing but display names.
        setItem(9, ItemBuilder.crearItem1(373, 1, 8265, "&aFuerza I", new String[]{"&eFacoins: &c75"}));
        setItem(18, ItemBuilder.crearItem1(373, 1, 8233, "&aFuerza II", new String[]{"&eFacoins: &c150"}));
        setItem(27, ItemBuilder.crearItem1(373, 1, 16457, "&aFuerza Salpicable I", new String[]{"&eFacoins: &c100"}));
        setItem(36, ItemBuilder.crearItem1(373, 1, 16425, "&aFuerza Salpicable II", new String[]{"&eFacoins: &c175"}));

        setItem(11, ItemBuilder.crearItem1(373, 1, 8258, "&aVelocidad I", new String[]{"&eFacoins: &c75"}));
        setItem(20, ItemBuilder.crearItem1(373, 1, 8226, "&aVelocidad II", new String[]{"&eFacoins: &c150"}));
        setItem(29, ItemBuilder.crearItem1(373, 1, 16450, "&aVelocidad Salpicable I", new String[]{"&eFacoins: &c100"}));
        setItem(38, ItemBuilder.crearItem1(373, 1, 16418, "&aVelocidad Salpicable II", new String[]{"&eFacoins: &c160"}));

        setItem(13, ItemBuilder.crearItem1(373, 1, 8257, "&aRegeneracion I", new String[]{"&eFacoins: &c75"}));
        setItem(22, ItemBuilder.crearItem1(373, 1, 8225, "&aRegeneracion II", new String[]{"&eFacoins: &c150"}));
        setItem(31, ItemBuilder.crearItem1(373, 1, 16449, "&aRegeneracion Salpicable I", new String[]{"&eFacoins: &c100"}));
        setItem(40, ItemBuilder.crearItem1(373, 1, 16417, "&aRegeneracion Salpicable II", new String[]{"&eFacoins: &c160"}));

        setItem(15, ItemBuilder.crearItem1(373, 1, 16460, "&aDaño Instantaneo Salpicable I", new String[]{"&eFacoins: &c75"}));
        setItem(24, ItemBuilder.crearItem1(373, 1, 16428, "&aDaño Instantaneo Salpicable II", new String[]{"&eFacoins: &c150"}));
        setItem(33, ItemBuilder.crearItem1(373, 1, 16388, "&aVeneno Salpicable I", new String[]{"&eFacoins: &c100"}));
        setItem(42, ItemBuilder.crearItem1(373, 1, 16420, "&aVeneno Salpicable II", new String[]{"&eFacoins: &c160"}));

        setItem(17, ItemBuilder.crearItem1(373, 1, 8227, "&aContra el fuego", new String[]{"&eFacoins: &c50"}));
        setItem(26, ItemBuilder.crearItem1(373, 1, 8259, "&aContra el fuego+", new String[]{"&eFacoins: &c100"}));
        setItem(35, ItemBuilder.crearItem1(373, 1, 16419, "&aContra el fuego Salpicable", new String[]{"&eFacoins: &c75"}));
        setItem(44, ItemBuilder.crearItem1(373, 1, 16451, "&aContra el fuego Salpicable+", new String[]{"&eFacoins: &c150"}));


        // Navigation buttons


        setItem(46, ItemBuilder.crearItem(160, 1, 11, "&aPagina Anterior"));
        // The two navigation items sit in slots 45 and 46, the first two of the row below the
        // potion grid; their names are the strings onClick checks before any purchase.
        setItem(45, ItemBuilder.crearItem(160, 1, 14, "&cPrimera Pagina"));

    }

    /**
     * Converts & color codes to the section-sign form used by Bukkit, so the literals in onClick
     * can be compared against the names shown on items.
     */
    private String translate(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

}
