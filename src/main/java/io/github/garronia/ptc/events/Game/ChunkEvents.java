package io.github.garronia.ptc.events.Game;

import io.github.garronia.ptc.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.ChunkPopulateEvent;

public class ChunkEvents implements Listener {
    private Main plugin;

    public ChunkEvents(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * Handler for a newly generated chunk; the body is empty, so it has no effect.
     */
    @EventHandler
    public void ChunkGen(ChunkPopulateEvent e) {
    }
}
