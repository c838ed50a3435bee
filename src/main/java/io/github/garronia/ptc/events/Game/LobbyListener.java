/*
 * Keeps the manager's UUID-to-stats map in step with who is online. A join adds a fresh stats
 * entry after a delay, and a quit removes it, both on asynchronous scheduler tasks. Separately,
 * the LeaderHeads integration is loaded when a plugin of that name is enabled.
 */
package io.github.garronia.ptc.events.Game;

import io.github.garronia.ptc.Main;
import io.github.garronia.ptc.Player.PlayerStats;
import io.github.garronia.ptc.Utils.LeaderHeads.LeaderHeadsManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.PluginEnableEvent;

public class LobbyListener implements Listener {
    private Main plugin;

    public LobbyListener(Main plugin) {
        this.plugin = plugin;

    }

    @EventHandler
    public void PlayerJoin(PlayerJoinEvent e) {
        Player player = e.getPlayer();
        // Join work is deferred one second (20 ticks) off the main thread: the player's stats entry.
        Bukkit.getScheduler().scheduleAsyncDelayedTask(plugin, () -> {
            // Put replaces any entry already held for this UUID, so a rejoin starts from a new
            // PlayerStats.
            plugin.getAm().getUuidPlayerStatsHashMap().put(player.getUniqueId(), new PlayerStats(player.getUniqueId()));
        }, 20);
    }

    @EventHandler
    public void PlayerLeft(PlayerQuitEvent e) {
        Player player = e.getPlayer();
        // Quit task runs asynchronously with no delay and drops the player's stats entry.
        Bukkit.getScheduler().scheduleAsyncDelayedTask(plugin, () -> {
            plugin.getAm().getUuidPlayerStatsHashMap().remove(player.getUniqueId());
        });
    }

    @EventHandler
    public void onPluginEnable(PluginEnableEvent pluginEnableEvent) {
        // The name check is exact and case-sensitive, and enabling any other plugin is ignored.
        if (pluginEnableEvent.getPlugin().getName().equals("LeaderHeads")) LeaderHeadsManager.load(plugin);
    }
}
