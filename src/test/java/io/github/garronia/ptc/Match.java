package io.github.garronia.ptc;

import io.github.garronia.ptc.stats.StatType;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;

/** A game in progress, for the core, combat and protection tests. */
abstract class Match extends PluginTest {
    /**
     * Starts an arena where the admin A (coin tier 3) puts A on Red, B on Blue and C on Yellow with
     * /ptc setteam, after the given lobby lines (more players), and plays the countdown into the game.
     */
    protected String startGame(String... lobby) throws Exception {
        startArena();
        run("join A ptc.admin,ptc.coins.3", "join B", "join C");
        // Extra lobby lines run before setteam, while the arena is still in its lobby.
        run(lobby);
        run("cmd A /ptc setteam A red", "cmd A /ptc setteam B blue", "cmd A /ptc setteam C yellow");
        // 1220 ticks cover the 60 s countdown plus one second.
        return run("tick 1220");
    }

    protected int stat(StatType type, String name) {
        return plugin.getStatsManager().getStat(type, player(name));
    }

    /** The items lying in the arena world, as "TYPE xAMOUNT". */
    protected List<String> drops() {
        // Only Item entities count, listed in the world's entity order.
        List<String> drops = new ArrayList<String>();
        for (Entity e : server.getWorld("Arena").getEntities()) {
            if (e instanceof Item) {
                drops.add(((Item) e).getItemStack().getType() + " x" + ((Item) e).getItemStack().getAmount());
            }
        }
        return drops;
    }
}
