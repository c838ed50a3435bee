package io.github.garronia.ptc.events.Game;

import io.github.garronia.ptc.Main;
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
        // Join work is deferred one second (20 ticks) off the main thread; the task body is empty.
        Bukkit.getScheduler().scheduleAsyncDelayedTask(plugin, () -> {

        }, 20);
    }

    @EventHandler
    public void PlayerLeft(PlayerQuitEvent e) {
        Player player = e.getPlayer();
        // Quit task runs asynchronously with no delay and currently does nothing.
        Bukkit.getScheduler().scheduleAsyncDelayedTask(plugin, () -> {

        });
    }

    /**
     * LeaderHeads may enable after this plugin, so its integration loads when that plugin reports
     * enabled.
     */
    @EventHandler
    public void onPluginEnable(PluginEnableEvent pluginEnableEvent) {
        if (pluginEnableEvent.getPlugin().getName().equals("LeaderHeads")) LeaderHeadsManager.load(plugin);
    }
}
