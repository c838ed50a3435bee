/*
 * Shows a chest menu in which a player picks one of four teams, each shown as colored wool with
 * its current member count. The constructor starts a task that rebuilds those items every second
 * while the player still has a window with this title open. A click is matched by the item's
 * display name and, for holders of ptc.vip, puts the player in the Red, Blue, Yellow or Green team
 * through GamePlayer unless that team has hit its size cap. Team lists come from the ArenaManager
 * returned by plugin.getAm(); the Menu base routes clicks and cancels them.
 */
package io.github.garronia.ptc.MenuManager;

import io.github.garronia.ptc.Main;
import io.github.garronia.ptc.Player.GamePlayer;
import io.github.garronia.ptc.Utils.ItemUtils.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class TeamMenu extends Menu {

    /**
     * Holds the same Main instance as the package-private plugin field in Menu, which it hides.
     */
    private Main plugin;

    public TeamMenu(final Player p, Main plugin) {
        // Menu multiplies 3 by 9, giving a 27-slot inventory; the task below compares open titles
        // against this same title.
        super("&8Equipos Disponibles", 3, plugin);
        this.plugin = plugin;

        // Refreshes the item counts every 20 ticks while the player's open inventory keeps this
        // title. The task cancels itself once the title differs. It runs on the main thread, as
        // it reads the team lists and writes the inventory.
        new BukkitRunnable() {
            @Override
            public void run() {
                // Compares translated titles rather than inventories, so any open window with this
                // exact title keeps the task alive; the first run happens at once (delay 0), so
                // the items appear immediately.
                if (p.getOpenInventory().getTitle().equalsIgnoreCase(c("&8Equipos Disponibles"))){
                    updateInv();
                }else {
                    cancel();
                }
            }
        }.runTaskTimer(plugin, 0,20);
    }

    @Override
    public void onClick(Player p, ItemStack itemStack) {
        // The display name is matched case-insensitively against the same translated names that
        // updateInv sets.
        String name = itemStack.getItemMeta().getDisplayName();
        GamePlayer gamePlayer = new GamePlayer(p,plugin);
        // Integer division gives the cap: 10 online players give 2, so a team with 2 members is
        // full; 7 players give 1.
        int porcentage = Bukkit.getOnlinePlayers().size() / 4;



        // Players without ptc.vip are put in no team; their click only reaches the updateInventory
        // call at the end.
        if (p.hasPermission("ptc.vip")) {
            if (name.equalsIgnoreCase(c("&c&lEquipo Rojo"))) {
                // The cap applies only with 4 or more players online; with 3 online the cap is 0,
                // but the second condition fails, so the team is never reported full.
                if ((plugin.getAm().getRedTeam().size() >= porcentage && Bukkit.getOnlinePlayers().size() >= 4) && p.hasPermission("ptc.vip")) {
                    gamePlayer.sendMessage("&c¡Este equipo se encuentra lleno!");
                    p.closeInventory();
                    return;
                }
                gamePlayer.putInTeam("Red");
                // The team size is read after putInTeam has run.
                gamePlayer.sendTitle(c("&4ROJO"), c("&4compañeros: " + plugin.getAm().getRedTeam().size()));
                p.closeInventory();
            } else if (name.equalsIgnoreCase(c("&1&lEquipo Azul"))) {
                if ((plugin.getAm().getBlueTeam().size() >= porcentage && Bukkit.getOnlinePlayers().size() >= 4) && p.hasPermission("ptc.vip")) {
                    gamePlayer.sendMessage("&c¡Este equipo se encuentra lleno!");
                    p.closeInventory();
                    return;
                }
                gamePlayer.putInTeam("Blue");
                gamePlayer.sendTitle(c("&1AZUL"), c("&1compañeros: " + plugin.getAm().getBlueTeam().size()));
                p.closeInventory();
            } else if (name.equalsIgnoreCase(c("&6&lEquipo Amarillo"))) {
                if ((plugin.getAm().getYellowTeam().size() >= porcentage && Bukkit.getOnlinePlayers().size() >= 4) && p.hasPermission("ptc.vip")) {
                    gamePlayer.sendMessage("&c¡Este equipo se encuentra lleno!");
                    p.closeInventory();
                    return;
                }
                gamePlayer.putInTeam("Yellow");
                gamePlayer.sendTitle(c("&6AMARILLO"), c("&6compañeros: " + plugin.getAm().getYellowTeam().size()));
                p.closeInventory();
            } else if (name.equalsIgnoreCase(c("&2&lEquipo Verde"))) {
                if ((plugin.getAm().getGreenTeam().size() >= porcentage && Bukkit.getOnlinePlayers().size() >= 4) && p.hasPermission("ptc.vip")) {
                    gamePlayer.sendMessage("&c¡Este equipo se encuentra lleno!");
                    p.closeInventory();
                    return;
                }
                gamePlayer.putInTeam("Green");
                gamePlayer.sendTitle(c("&2VERDE"), c("&2compañeros: " + plugin.getAm().getGreenTeam().size()));
                p.closeInventory();
            }
        }
        // Resends the player's inventory to the client; Menu cancels the click event only after
        // onClick returns.
        p.updateInventory();
    }

    // Lana (id 35) con el color de cada equipo como data
    private void updateInv() {
        // Slots 10, 12, 14 and 16 lie in the middle row of the 27 slots, one empty slot apart.
        setItem(10, ItemBuilder.crearItem1(35, 1, 14, ChatColor.translateAlternateColorCodes('&', "&c&lEquipo Rojo"), new String[]{"&aJugadores&e " + plugin.getAm().getRedTeam().size()}));
        setItem(12, ItemBuilder.crearItem1(35, 1, 11, ChatColor.translateAlternateColorCodes('&', "&1&lEquipo Azul"), new String[]{"&aJugadores&e " + plugin.getAm().getBlueTeam().size()}));
        setItem(14, ItemBuilder.crearItem1(35, 1, 4, ChatColor.translateAlternateColorCodes('&', "&6&lEquipo Amarillo"), new String[]{"&aJugadores&e " + plugin.getAm().getYellowTeam().size()}));
        setItem(16, ItemBuilder.crearItem1(35, 1, 5, ChatColor.translateAlternateColorCodes('&', "&2&lEquipo Verde"), new String[]{"&aJugadores&e " + plugin.getAm().getGreenTeam().size()}));
    }

    private String c(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
