/*
 * Handles map setup and a few fixed world rules. Operators who join are reset and put in creative
 * mode at the spawn of the configured world. Players in the manager's setup collection mark team
 * cores and shops by left-clicking a block while holding a named item. They add pig spawners by
 * right-clicking instead. Creature spawns other than pigs, and all weather changes, are cancelled.
 */
package io.github.garronia.ptc.events;

import io.github.garronia.ptc.Main;
import io.github.garronia.ptc.Player.GamePlayer;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.weather.WeatherChangeEvent;

public class SetupEvents implements Listener {
    private Main plugin;

    public SetupEvents(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void Join(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        if (p.isOp()) {
            // The world named by plugin.getWorld() must be loaded, or w is null and the teleport
            // below throws.
            World w =  Bukkit.getWorld(plugin.getWorld());
            e.getPlayer().getInventory().clear();
            e.getPlayer().teleport(w.getSpawnLocation());
            p.setAllowFlight(true);
            p.setHealth(20.0);
            p.setFoodLevel(40);
            p.setGameMode(GameMode.CREATIVE);
        }
    }

    @EventHandler
    public void PlayerClickEvent(PlayerInteractEvent e) throws IOException {
        if (plugin.getAm().getSetup().contains(e.getPlayer())) {
            // A GamePlayer wrapper is built for every interaction by a setup player, even with no
            // matching item, and is used only to send the confirmation.
            GamePlayer gamePlayer = new GamePlayer(e.getPlayer(), plugin);
            // The item, its meta and its display name must all be present. Names are compared,
            // ignoring case, against the colour-translated label, so the item name must carry the
            // same colour codes.
            if (e.getItem() != null && e.getItem().getItemMeta() != null && e.getItem().getItemMeta().getDisplayName() != null && e.getAction() == Action.LEFT_CLICK_BLOCK) {
                String display = e.getItem().getItemMeta().getDisplayName();
                // A LEFT_CLICK_BLOCK action means a block was clicked, and the block's location,
                // not the player's, is stored.
                Location l = e.getClickedBlock().getLocation();
                // Each label maps to a team key for setTeamCore, e.g. the red label stores the
                // clicked block as the "Red" core. The event is cancelled only when a label
                // matches.
                if (display.equalsIgnoreCase(c("&4Core Rojo"))) {
                    plugin.getAm().setTeamCore(l, "Red");
                    gamePlayer.sendMessage("&b[PTCSetup] &aNúcleo &4rojo &aseteado correctamente!");
                    e.setCancelled(true);
                } else if (display.equalsIgnoreCase(c("&6Core Amarillo"))) {
                    plugin.getAm().setTeamCore(l, "Yellow");
                    gamePlayer.sendMessage("&b[PTCSetup] &aNúcleo &6yellow &aseteado correctamente!");
                    e.setCancelled(true);
                } else if (display.equalsIgnoreCase(c("&2Core Verde"))) {
                    plugin.getAm().setTeamCore(l, "Green");
                    gamePlayer.sendMessage("&b[PTCSetup] &aNúcleo &2green &aseteado correctamente!");
                    e.setCancelled(true);
                } else if (display.equalsIgnoreCase(c("&1Core Azul"))) {
                    plugin.getAm().setTeamCore(l, "Blue");
                    gamePlayer.sendMessage("&b[PTCSetup] &aNúcleo &1blue &aseteado correctamente!");
                    e.setCancelled(true);
                } else if (display.equalsIgnoreCase(c("&bSetear Tiendas"))) {
                    plugin.getAm().addShop(l);
                    gamePlayer.sendMessage("&b[PTCSetup] &aSe agregó una nueva tienda correctamente!");
                    e.setCancelled(true);
                }
            } else if (e.getItem() != null && e.getItem().getItemMeta() != null && e.getItem().getItemMeta().getDisplayName() != null && e.getAction() == Action.RIGHT_CLICK_BLOCK) {
                String displayName = e.getItem().getItemMeta().getDisplayName();
                // Unlike the left-click tools, a spawner is placed at the player's own standing
                // position rather than at the clicked block.
                Location location = e.getPlayer().getLocation();
                if (displayName.equalsIgnoreCase(c("&dCerdos"))) {
                    plugin.getAm().addPigSpawner(location);
                    gamePlayer.sendMessage("&b[PTCSetup] &aSe agregó un nuevo spawner correctamente!");
                    e.setCancelled(true);
                }
            }
        }
    }

    @EventHandler
    public void CreatureSpawnEvent(CreatureSpawnEvent e) {
        // Spawns of every other entity type are cancelled whatever the spawn reason, so only pigs
        // pass this check.
        if (e.getEntity().getType() != EntityType.PIG) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void WeatherChange(WeatherChangeEvent e) {
        // Cancelling every change keeps the world's current weather as it is.
        e.setCancelled(true);
    }


    /**
     * Turns '&' colour codes into Minecraft's section-sign codes, so labels match item names as
     * they are stored.
     */
    private String c(String c) {
        return ChatColor.translateAlternateColorCodes('&', c);
    }
}
