/*
 * Builds a shop page of block bundles and handles clicks on it. The constructor hands the title
 * and size to Menu, then updateInv places one priced item per slot plus four page-turn buttons.
 * When a slot is clicked, onClick is given the clicked stack and works out what to do from its
 * display name alone: a page button opens another shop menu, and a product button checks the Vault
 * balance, gives the items and then withdraws the price. Labels and prices therefore appear twice,
 * once in updateInv and once in onClick, and a change to one must be made in both.
 */
package io.github.garronia.ptc.MenuManager.Shop.SubMenus;

import io.github.garronia.ptc.Main;
import io.github.garronia.ptc.MenuManager.Menu;
import io.github.garronia.ptc.Utils.ItemUtils.ItemBuilder;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * One page in a ring of shop menus; its buttons lead to ArmadurasMenu, ComidaMenu and
 * PocionesMenu.
 */
public class BloquesMenu extends Menu {

    /**
     * Kept so that click handling can reach the economy, the message prefix and the next menus it
     * builds.
     */
    private Main plugin;
    /**
     * The Player argument is not used here; every purchase acts on the player passed to onClick
     * instead.
     */
    public BloquesMenu(Player p, Main plugin) {
        super("&8Bloques", 6, plugin);
        this.plugin = plugin;
        // The slots are filled once, at construction, so each new instance shows the full
        // catalogue.
        updateInv();
    }

    /**
     * Uses exact display-name matching to pick a branch, so an item whose name differs in any
     * character matches nothing and the click does nothing.
     */
    @Override
    public void onClick(Player p, ItemStack item) {
        // Both sides of each comparison are colour-translated strings, so a match depends on the
        // label set in updateInv ending up as exactly this translated text.
        String name = item.getItemMeta().getDisplayName();
        Economy econ = plugin.getEconomy();
        // The four navigation checks are separate ifs, but only one label can match a given name;
        // Anterior and Primera both lead to ArmadurasMenu.
        if (name.equalsIgnoreCase(color("&aPagina Anterior"))) new ArmadurasMenu(p, plugin).open(p);
        if (name.equalsIgnoreCase(color("&aPagina Siguiente"))) new ComidaMenu(p, plugin).open(p);
        if (name.equalsIgnoreCase(color("&cPrimera Pagina"))) new ArmadurasMenu(p, plugin).open(p);
        if (name.equalsIgnoreCase(color("&cUltima Pagina"))) new PocionesMenu(p, plugin).open(p);

        // Each product has its own if/else-if chain of three sizes, and the chains are independent
        // ifs; since the labels differ, at most one branch runs per click.
        if (name.equalsIgnoreCase(color("&aMadera x16"))) {

            // The check uses >=, so a balance of exactly 5 still buys this bundle and leaves 0.
            if(econ.getBalance(p) >= 5) {

                // The item is handed over before the money is withdrawn, and only when it fits in
                // the inventory. The result of the withdrawal is not examined.
                if (!give(p, ItemBuilder.crearItem(5, 16, 0))) return;
                econ.withdrawPlayer(p, 5);

            } else {

                // The configured prefix is placed before the message and the whole string is
                // translated once, so colour codes in the prefix take effect as well.
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));

            }

        } else if (name.equalsIgnoreCase(color("&aMadera x32"))) {

            if(econ.getBalance(p) >= 10) {

                if (!give(p, ItemBuilder.crearItem(5, 32, 0))) return;
                econ.withdrawPlayer(p, 10);

            } else {

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));

            }

        } else if (name.equalsIgnoreCase(color("&aMadera x64"))) {

            if(econ.getBalance(p) >= 20) {

                if (!give(p, ItemBuilder.crearItem(5, 64, 0))) return;
                econ.withdrawPlayer(p, 20);

            } else {

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));

            }

        }

        // Bundles here double in count and price: 3 for 10, 6 for 20 and 12 for 40, which keeps a
        // steady price per unit.
        if (name.equalsIgnoreCase(color("&aCistal x3"))) {

            if(econ.getBalance(p) >= 10) {

                if (!give(p, ItemBuilder.crearItem(20, 3, 0))) return;
                econ.withdrawPlayer(p, 10);

            } else {

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));

            }

        } else if (name.equalsIgnoreCase(color("&aCistal x6"))) {

            if(econ.getBalance(p) >= 20) {

                if (!give(p, ItemBuilder.crearItem(20, 6, 0))) return;
                econ.withdrawPlayer(p, 20);

            } else {

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));

            }

        } else if (name.equalsIgnoreCase(color("&aCistal x12"))) {

            if(econ.getBalance(p) >= 40) {

                if (!give(p, ItemBuilder.crearItem(20, 12, 0))) return;
                econ.withdrawPlayer(p, 40);

            } else {

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));

            }

        }

        // Follows the same 16, 32 and 64 at 5, 10 and 20 pricing used by the first product.
        if (name.equalsIgnoreCase(color("&aPiedra del end x16"))) {

            if(econ.getBalance(p) >= 5) {

                if (!give(p, ItemBuilder.crearItem(121, 16, 0))) return;
                econ.withdrawPlayer(p, 5);

            } else {

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));

            }

        } else if (name.equalsIgnoreCase(color("&aPiedra del end x32"))) {

            if(econ.getBalance(p) >= 10) {

                if (!give(p, ItemBuilder.crearItem(121, 32, 0))) return;
                econ.withdrawPlayer(p, 10);

            } else {

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));

            }

        } else if (name.equalsIgnoreCase(color("&aPiedra del end x64"))) {

            if(econ.getBalance(p) >= 20) {

                if (!give(p, ItemBuilder.crearItem(121, 64, 0))) return;
                econ.withdrawPlayer(p, 20);

            } else {

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));

            }

        }

        if (name.equalsIgnoreCase(color("&aLana x16"))) {

            if(econ.getBalance(p) >= 5) {

                if (!give(p, ItemBuilder.crearItem(35, 16, 0))) return;
                econ.withdrawPlayer(p, 5);

            } else {

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));

            }

        } else if (name.equalsIgnoreCase(color("&aLana x32"))) {

            if(econ.getBalance(p) >= 10) {

                if (!give(p, ItemBuilder.crearItem(35, 32, 0))) return;
                econ.withdrawPlayer(p, 10);

            } else {

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));

            }

        } else if (name.equalsIgnoreCase(color("&aLana x64"))) {

            if(econ.getBalance(p) >= 20) {

                if (!give(p, ItemBuilder.crearItem(35, 64, 0))) return;
                econ.withdrawPlayer(p, 20);

            } else {

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));

            }

        }

        // The bundles in this column are built with a third argument of 1, both in updateInv and
        // in the item handed over here.
        if (name.equalsIgnoreCase(color("&aPiedra Silver x3"))) {

            if(econ.getBalance(p) >= 15) {

                // Returning when give fails skips the withdrawal, so a player whose inventory
                // cannot take the stack keeps the 15.
                if (!give(p, ItemBuilder.crearItem(97, 3, 1))) return;
                econ.withdrawPlayer(p, 15);

            } else {

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));

            }

        } else if (name.equalsIgnoreCase(color("&aPiedra Silver x6"))) {

            if(econ.getBalance(p) >= 30) {

                if (!give(p, ItemBuilder.crearItem(97, 6, 1))) return;
                econ.withdrawPlayer(p, 30);

            } else {

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));

            }

        } else if (name.equalsIgnoreCase(color("&aPiedra Silver x12"))) {

            if(econ.getBalance(p) >= 60) {

                if (!give(p, ItemBuilder.crearItem(97, 12, 1))) return;
                econ.withdrawPlayer(p, 60);

            } else {

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));

            }

        }

        if (name.equalsIgnoreCase(color("&aCuarzo x16"))) {

            if(econ.getBalance(p) >= 5) {

                if (!give(p, ItemBuilder.crearItem(155, 16, 0))) return;
                econ.withdrawPlayer(p, 5);

            } else {

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));

            }

        } else if (name.equalsIgnoreCase(color("&aCuarzo x32"))) {

            if(econ.getBalance(p) >= 10) {

                if (!give(p, ItemBuilder.crearItem(155, 32, 0))) return;
                econ.withdrawPlayer(p, 10);

            } else {

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));

            }

        } else if (name.equalsIgnoreCase(color("&aCuarzo x64"))) {

            if(econ.getBalance(p) >= 20) {

                if (!give(p, ItemBuilder.crearItem(155, 64, 0))) return;
                econ.withdrawPlayer(p, 20);

            } else {

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));

            }

        }

        // Bulk pricing changes here: 1 costs 40 and 5 cost 200, both 40 each, but 10 cost 350,
        // which works out to 35 each.
        if (name.equalsIgnoreCase(color("&aObsidiana x1"))) {

            if(econ.getBalance(p) >= 40) {

                if (!give(p, ItemBuilder.crearItem(49, 1, 0))) return;
                econ.withdrawPlayer(p, 40);

            } else {

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));

            }

        } else if (name.equalsIgnoreCase(color("&aObsidiana x5"))) {

            if(econ.getBalance(p) >= 200) {

                if (!give(p, ItemBuilder.crearItem(49, 5, 0))) return;
                econ.withdrawPlayer(p, 200);

            } else {

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));

            }

        } else if (name.equalsIgnoreCase(color("&aObsidiana x10"))) {

            // The checked amount and the withdrawn amount must be kept equal; if the threshold
            // were lower than the charge, the withdrawal could ask for more than the balance.
            if(econ.getBalance(p) >= 350) {

                if (!give(p, ItemBuilder.crearItem(49, 10, 0))) return;
                econ.withdrawPlayer(p, 350);

            } else {

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));

            }

        }


    }

    /**
     * Puts the products in slots 10–16, 19–25 and 28–34. Slot numbers run across rows of nine, so
     * 10, 19 and 28 sit in one column and each column holds one product in three sizes.
     */
    private void updateInv() {

        // The lore string shows the price to the player, and it must agree with the amount onClick
        // checks and withdraws.
        setItem(10, ItemBuilder.crearItem1(5, 16, 0, "&aMadera x16", "&eFacoins: &c5"));
        setItem(19, ItemBuilder.crearItem1(5, 32, 0, "&aMadera x32", "&eFacoins: &c10"));
        setItem(28, ItemBuilder.crearItem1(5, 64, 0, "&aMadera x64", "&eFacoins: &c20"));

        setItem(11, ItemBuilder.crearItem1(20, 3, 0, "&aCistal x3", "&eFacoins: &c10"));
        setItem(20, ItemBuilder.crearItem1(20, 6, 0, "&aCistal x6", "&eFacoins: &c20"));
        setItem(29, ItemBuilder.crearItem1(20, 12, 0, "&aCistal x12", "&eFacoins: &c40"));

        setItem(12, ItemBuilder.crearItem1(121, 16, 0, "&aPiedra del end x16", "&eFacoins: &c5"));
        setItem(21, ItemBuilder.crearItem1(121, 32, 0, "&aPiedra del end x32", "&eFacoins: &c10"));
        setItem(30, ItemBuilder.crearItem1(121, 64, 0, "&aPiedra del end x64", "&eFacoins: &c20"));

        setItem(13, ItemBuilder.crearItem1(35, 16, 0, "&aLana x16", "&eFacoins: &c5"));
        setItem(22, ItemBuilder.crearItem1(35, 32, 0, "&aLana x32", "&eFacoins: &c10"));
        setItem(31, ItemBuilder.crearItem1(35, 64, 0, "&aLana x64", "&eFacoins: &c20"));

        setItem(14, ItemBuilder.crearItem1(97, 3, 1, "&aPiedra Silver x3", "&eFacoins: &c15"));
        setItem(23, ItemBuilder.crearItem1(97, 6, 1, "&aPiedra Silver x6", "&eFacoins: &c30"));
        setItem(32, ItemBuilder.crearItem1(97, 12, 1, "&aPiedra Silver x12", "&eFacoins: &c60"));

        setItem(15, ItemBuilder.crearItem1(155, 16, 0, "&aCuarzo x16", "&eFacoins: &c5"));
        setItem(24, ItemBuilder.crearItem1(155, 32, 0, "&aCuarzo x32", "&eFacoins: &c10"));
        setItem(33, ItemBuilder.crearItem1(155, 64, 0, "&aCuarzo x64", "&eFacoins: &c20"));

        // These display items pass 1 as the third argument, while the matching purchase branches
        // in onClick build their items with 0.
        setItem(16, ItemBuilder.crearItem1(49, 1, 1, "&aObsidiana x1", "&eFacoins: &c40"));
        setItem(25, ItemBuilder.crearItem1(49, 5, 1, "&aObsidiana x5", "&eFacoins: &c200"));
        setItem(34, ItemBuilder.crearItem1(49, 10, 1, "&aObsidiana x10", "&eFacoins: &c350"));


        // The page buttons use the four-argument crearItem with no price line; only their names
        // matter, because onClick matches on those names.
        setItem(46, ItemBuilder.crearItem(160, 1, 11, "&aPagina Anterior"));
        setItem(52, ItemBuilder.crearItem(160, 1, 11, "&aPagina Siguiente"));

        // Slots 45 and 53 are the two ends of the row holding slots 45–53, with the Anterior and
        // Siguiente buttons just inside them at 46 and 52.
        setItem(45, ItemBuilder.crearItem(160, 1, 14, "&cPrimera Pagina"));
        setItem(53, ItemBuilder.crearItem(160, 1, 14, "&cUltima Pagina"));

    }

    /**
     * Turns '&' colour codes into Bukkit's colour codes so that the labels in onClick compare
     * equal to the translated item names.
     */
    private String color(String str) {
        return ChatColor.translateAlternateColorCodes('&', str);
    }
}
