/*
 * Builds a shop page of mob-related goods and sells them for economy currency through the Vault
 * Economy that the plugin exposes. The constructor fills the slots once through updateInv, and
 * onClick later finds what was clicked only by comparing the item's display name with the same
 * labels, colour-translated by color. A purchase checks the balance first, then hands the item
 * over through give, and withdraws money only if give succeeded. Four bottom-row buttons open
 * other shop pages by building a fresh menu instance each time. Prices live twice, in the lore
 * text of updateInv and in the balance checks of onClick.
 */
package io.github.garronia.ptc.MenuManager.Shop.SubMenus;

import io.github.garronia.ptc.Main;
import io.github.garronia.ptc.MenuManager.Menu;
import io.github.garronia.ptc.Utils.ItemUtils.ItemBuilder;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MobsMenu extends Menu {

    /**
     * Kept so onClick can reach the economy and the message prefix on every click, after the
     * constructor has returned.
     */
    private Main plugin;

    /**
     * The player argument is not used while building the page; every viewer sees the same fixed
     * layout.
     */
    public MobsMenu(Player player, Main plugin) {
        super("&8Mobs", 6, plugin);
        this.plugin = plugin;
        // The slots must be filled here because onClick relies on the display names set by
        // updateInv to recognise each button.
        updateInv();
    }

    @Override
    public void onClick(Player player, ItemStack itemStack) {

        // The display name is the only key for dispatch, so a label changed in updateInv but not
        // here makes that button do nothing.
        String str = itemStack.getItemMeta().getDisplayName();

        // Fetched once per click and shared by every purchase branch below.
        Economy econ = plugin.getEconomy();

        // MOVIMIENTO

        if(str.equalsIgnoreCase(color("&aPagina Anterior"))) {
            // Navigation builds a new page object rather than reusing one, and the handler does
            // not return afterwards; that is harmless only because no later label matches a
            // navigation name.
            new UtilidadesMenu(player, plugin).open(player);
        }

        if(str.equalsIgnoreCase(color("&aPagina Siguiente"))) {
            // The next-page and last-page buttons both lead to PocionesMenu.
            new PocionesMenu(player, plugin).open(player);
        }

        if(str.equalsIgnoreCase(color("&cPrimera Pagina"))) {
            // The first-page button jumps to ArmadurasMenu.
            new ArmadurasMenu(player, plugin).open(player);
        }

        if(str.equalsIgnoreCase(color("&cUltima Pagina"))) {
            new PocionesMenu(player, plugin).open(player);
        }

        // Each purchase branch follows the same order of balance check, delivery, then withdrawal.
        // For example, with a balance of 15 a click on the x16 entry fails 15 >= 20 and only sends
        // the message, while a balance of 25 passes, receives the items and is left with 5.
        if(str.equalsIgnoreCase(color("&eHueso &ax8"))) {
            if(econ.getBalance(player) >= 10) {
                // When give reports false, the handler returns before withdrawPlayer runs, so a
                // failed delivery costs the player nothing.
                if(!give(player, ItemBuilder.crearItem(352, 8, 0))) return;
                // The amount withdrawn must equal the threshold checked above and the price shown
                // in the lore; all three are written out separately.
                econ.withdrawPlayer(player, 10);
            } else {
                // The prefix comes from the plugin's getAm() and is joined before translation, so
                // any '&' codes inside the prefix are coloured too.
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if(str.equalsIgnoreCase(color("&eHueso &ax16"))) {
            if(econ.getBalance(player) >= 20) {
                if(!give(player, ItemBuilder.crearItem(352, 16, 0))) return;
                econ.withdrawPlayer(player, 20);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if(str.equalsIgnoreCase(color("&eHueso &ax32"))) {
            if(econ.getBalance(player) >= 30) {
                if(!give(player, ItemBuilder.crearItem(352, 32, 0))) return;
                econ.withdrawPlayer(player, 30);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        }

        // Each else-if chain groups one kind of goods; only one label can match a click, so
        // splitting them into separate chains does not change which branch runs.
        if(str.equalsIgnoreCase(color("&eTrigo &ax8"))) {
            if(econ.getBalance(player) >= 10) {
                if(!give(player, ItemBuilder.crearItem(296, 8, 0))) return;
                econ.withdrawPlayer(player, 10);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if(str.equalsIgnoreCase(color("&eTrigo &ax16"))) {
            if(econ.getBalance(player) >= 20) {
                if(!give(player, ItemBuilder.crearItem(296, 16, 0))) return;
                econ.withdrawPlayer(player, 20);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if(str.equalsIgnoreCase(color("&eTrigo &ax32"))) {
            if(econ.getBalance(player) >= 30) {
                if(!give(player, ItemBuilder.crearItem(296, 32, 0))) return;
                econ.withdrawPlayer(player, 30);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        }

        if(str.equalsIgnoreCase(color("&eZanahoria &ax8"))) {
            if(econ.getBalance(player) >= 10) {
                if(!give(player, ItemBuilder.crearItem(391, 8, 0))) return;
                econ.withdrawPlayer(player, 10);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if(str.equalsIgnoreCase(color("&eZanahoria &ax16"))) {
            if(econ.getBalance(player) >= 20) {
                if(!give(player, ItemBuilder.crearItem(391, 16, 0))) return;
                econ.withdrawPlayer(player, 20);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if(str.equalsIgnoreCase(color("&eZanahoria &ax32"))) {
            if(econ.getBalance(player) >= 30) {
                if(!give(player, ItemBuilder.crearItem(391, 32, 0))) return;
                econ.withdrawPlayer(player, 30);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        }

        // The three horse-armour entries differ in their item id and in price (25, 50 and 100),
        // each with a count of 1.
        if(str.equalsIgnoreCase(color("&eArmadura de Caballo &7(Oro)"))) {
            if(econ.getBalance(player) >= 25) {
                if(!give(player, ItemBuilder.crearItem(418, 1, 0))) return;
                econ.withdrawPlayer(player, 25);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if(str.equalsIgnoreCase(color("&eArmadura de Caballo &7(Hierro)"))) {
            if(econ.getBalance(player) >= 50) {
                if(!give(player, ItemBuilder.crearItem(417, 1, 0))) return;
                econ.withdrawPlayer(player, 50);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if(str.equalsIgnoreCase(color("&eArmadura de Caballo &7(Diamante)"))) {
            if(econ.getBalance(player) >= 100) {
                if(!give(player, ItemBuilder.crearItem(419, 1, 0))) return;
                econ.withdrawPlayer(player, 100);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        }

        if(str.equalsIgnoreCase(color("&eSilla de Montar"))) {
            if(econ.getBalance(player) >= 10) {
                if(!give(player, ItemBuilder.crearItem(329, 1, 0))) return;
                econ.withdrawPlayer(player, 10);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if(str.equalsIgnoreCase(color("&eZanahoria en caña"))) {
            if(econ.getBalance(player) >= 5) {
                if(!give(player, ItemBuilder.crearItem(398, 1, 0))) return;
                econ.withdrawPlayer(player, 5);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if(str.equalsIgnoreCase(color("&eNameTag"))) {
            if(econ.getBalance(player) >= 5) {
                if(!give(player, ItemBuilder.crearItem(421, 1, 0))) return;
                econ.withdrawPlayer(player, 5);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        }

        // The spawner entries all use item id 383 and are told apart only by the third argument to
        // crearItem, which must match the value used for the same slot in updateInv.
        if(str.equalsIgnoreCase(color("&eSpawner de &aAraña"))) {
            if(econ.getBalance(player) >= 10) {
                if(!give(player, ItemBuilder.crearItem(383, 1, 52))) return;
                econ.withdrawPlayer(player, 10);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if(str.equalsIgnoreCase(color("&eSpawner de &aFirulais"))) {
            if(econ.getBalance(player) >= 25) {
                if(!give(player, ItemBuilder.crearItem(383, 1, 95))) return;
                econ.withdrawPlayer(player, 25);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if(str.equalsIgnoreCase(color("&eSpawner de &aZombie Cerdo"))) {
            if(econ.getBalance(player) >= 15) {
                if(!give(player, ItemBuilder.crearItem(383, 1, 57))) return;
                econ.withdrawPlayer(player, 15);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if(str.equalsIgnoreCase(color("&eSpawner de &aCaballo"))) {
            if(econ.getBalance(player) >= 50) {
                if(!give(player, ItemBuilder.crearItem(383, 1, 100))) return;
                econ.withdrawPlayer(player, 50);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if(str.equalsIgnoreCase(color("&eSpawner de &aBlaze"))) {
            if(econ.getBalance(player) >= 10) {
                if(!give(player, ItemBuilder.crearItem(383, 1, 61))) return;
                econ.withdrawPlayer(player, 10);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if(str.equalsIgnoreCase(color("&eSpawner de &aGhast"))) {
            if(econ.getBalance(player) >= 25) {
                if(!give(player, ItemBuilder.crearItem(383, 1, 56))) return;
                econ.withdrawPlayer(player, 25);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if(str.equalsIgnoreCase(color("&eSpawner de &aBruja"))) {
            if(econ.getBalance(player) >= 20) {
                if(!give(player, ItemBuilder.crearItem(383, 1, 66))) return;
                econ.withdrawPlayer(player, 20);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if(str.equalsIgnoreCase(color("&eSpawner de &aZombie"))) {
            if(econ.getBalance(player) >= 10) {
                if(!give(player, ItemBuilder.crearItem(383, 1, 54))) return;
                econ.withdrawPlayer(player, 10);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        } else if(str.equalsIgnoreCase(color("&eSpawner de &aAraña de Cueva"))) {
            if(econ.getBalance(player) >= 15) {
                if(!give(player, ItemBuilder.crearItem(383, 1, 59))) return;
                econ.withdrawPlayer(player, 15);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
            }
        }

    }

    /**
     * The grid is laid out in rows of nine: slots 0, 9 and 18 hold the x8, x16 and x32 stacks of
     * the same good, and the horse armour follows the same pattern in slots 3, 12 and 21. The lore
     * lines only display prices; the amounts actually charged are the constants in onClick.
     */
    private void updateInv() {
        setItem(0, ItemBuilder.crearItem1(352, 8, 0, "&eHueso &ax8", new String[]{"&eFacoins: &c10"}));
        setItem(1, ItemBuilder.crearItem1(296, 8, 0, "&eTrigo &ax8", new String[]{"&eFacoins: &c10"}));
        // This entry's lore names a different currency word from its neighbours, but it is charged
        // the same 10 as the other x8 stacks.
        setItem(2, ItemBuilder.crearItem1(391, 8, 0, "&eZanahoria &ax8", new String[]{"&eCuboins: &c10"}));
        setItem(3, ItemBuilder.crearItem1(418, 1, 0, "&eArmadura de Caballo &7(Oro)", new String[]{"&eFacoins: &c25"}));
        setItem(4, ItemBuilder.crearItem1(398, 1, 0, "&eZanahoria en caña", new String[]{"&eFacoins: &c5"}));
        setItem(5, ItemBuilder.crearItem1(383, 1, 52, "&eSpawner de &aAraña", new String[]{"&eFacoins: &c10"}));
        setItem(6, ItemBuilder.crearItem1(383, 1, 95, "&eSpawner de &aFirulais", new String[]{"&eFacoins: &c25"}));
        setItem(7, ItemBuilder.crearItem1(383, 1, 57, "&eSpawner de &aZombie Cerdo", new String[]{"&eFacoins: &c15"}));
        setItem(8, ItemBuilder.crearItem1(383, 1, 100, "&eSpawner de &aCaballo", new String[]{"&eFacoins: &c50"}));
        setItem(9, ItemBuilder.crearItem1(352, 16, 0, "&eHueso &ax16", new String[]{"&eFacoins: &c20"}));
        setItem(10, ItemBuilder.crearItem1(296, 16, 0, "&eTrigo &ax16", new String[]{"&eFacoins: &c20"}));
        setItem(11, ItemBuilder.crearItem1(391, 16, 0, "&eZanahoria &ax16", new String[]{"&eFacoins: &c20"}));
        setItem(12, ItemBuilder.crearItem1(417, 1, 0, "&eArmadura de Caballo &7(Hierro)", new String[]{"&eFacoins: &c50"}));
        setItem(13, ItemBuilder.crearItem1(329, 1, 0, "&eSilla de Montar", new String[]{"&eFacoins: &c10"}));
        setItem(14, ItemBuilder.crearItem1(383, 1, 61, "&eSpawner de &aBlaze", new String[]{"&eFacoins: &c10"}));
        setItem(15, ItemBuilder.crearItem1(383, 1, 56, "&eSpawner de &aGhast", new String[]{"&eFacoins: &c25"}));
        // Slot 16 is skipped, and slots 22 and 23 are never set, so clicks on those places match
        // no label and do nothing.
        setItem(17, ItemBuilder.crearItem1(383, 1, 66, "&eSpawner de &aBruja", new String[]{"&eFacoins: &c20"}));
        setItem(18, ItemBuilder.crearItem1(352, 32, 0, "&eHueso &ax32", new String[]{"&eFacoins: &c30"}));
        setItem(19, ItemBuilder.crearItem1(296, 32, 0, "&eTrigo &ax32", new String[]{"&eFacoins: &c30"}));
        setItem(20, ItemBuilder.crearItem1(391, 32, 0, "&eZanahoria &ax32", new String[]{"&eFacoins: &c30"}));
        setItem(21, ItemBuilder.crearItem1(419, 1, 0, "&eArmadura de Caballo &7(Diamante)", new String[]{"&eFacoins: &c100"}));
        // The NameTag sits in the third row at slot 24, although its branch in onClick is chained
        // with the saddle and carrot-on-a-stick entries from the first two rows.
        setItem(24, ItemBuilder.crearItem1(421, 1, 0, "&eNameTag", new String[]{"&eFacoins: &c5"}));
        setItem(25, ItemBuilder.crearItem1(383, 1, 54, "&eSpawner de &aZombie", new String[]{"&eFacoins: &c10"}));
        setItem(26, ItemBuilder.crearItem1(383, 1, 59, "&eSpawner de &aAraña de Cueva", new String[]{"&eFacoins: &c15"}));

        // All four navigation buttons use the same item id; the third argument (11 or 14) and the
        // label colour separate the step buttons from the jump-to-end buttons. Slots 45, 46, 52
        // and 53 are the outer pairs of the bottom row.
        setItem(46, ItemBuilder.crearItem(160, 1, 11, "&aPagina Anterior"));
        setItem(52, ItemBuilder.crearItem(160, 1, 11, "&aPagina Siguiente"));
        setItem(45, ItemBuilder.crearItem(160, 1, 14, "&cPrimera Pagina"));
        setItem(53, ItemBuilder.crearItem(160, 1, 14, "&cUltima Pagina"));
    }

    /**
     * Turns '&' codes into the colour codes Bukkit stores in display names, so a label from
     * updateInv compares equal to the name read back in onClick.
     */
    private String color(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

}
