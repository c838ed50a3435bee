package io.github.garronia.ptc.events.Game;

import io.github.garronia.ptc.Main;

import org.bukkit.event.Listener;

/**
 * Listener for the magic items; no magic item exists yet, so it handles nothing.
 */
public class MagicItems implements Listener {
    private Main plugin;

    public MagicItems(Main plugin) {
        this.plugin = plugin;
    }
}
