/*
 * Supplies LeaderHeads with a deaths ranking. The constructor passes the id ptc-deaths, the
 * ProtectTheCore group and a four-line sign layout with name and amount to the collector. getScore
 * returns each online player's DEATHS stat from the stats manager as a double.
 */
package io.github.garronia.ptc.Utils.LeaderHeads;

import io.github.garronia.ptc.Main;
import io.github.garronia.ptc.stats.StatType;

import java.util.Arrays;

import me.robin.leaderheads.datacollectors.OnlineDataCollector;
import me.robin.leaderheads.objects.BoardType;

import org.bukkit.entity.Player;

public class Deaths extends OnlineDataCollector {

    private Main plugin;

    public Deaths(final Main m) {
        super("ptc-deaths", "ProtectTheCore", BoardType.DEFAULT,
                "PTC - Top Deaths", "ptcDeaths", Arrays.asList(null, "&9{name}", "&6{amount}", null));
        this.plugin = m;
    }

    @Override
    public Double getScore(Player p) {
        return (double) plugin.getStatsManager().getStat(StatType.DEATHS, p);
    }
}
