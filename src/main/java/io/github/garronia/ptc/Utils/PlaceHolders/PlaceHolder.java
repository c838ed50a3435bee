/*
 * Answers PlaceholderAPI requests under the ptc identifier. For a player whose stats entry has
 * been loaded, it maps coins to the Vault balance and maps kills, deaths, wins and nucleos to the
 * matching stats-manager counters. Each value is returned as text.
 */
package io.github.garronia.ptc.Utils.PlaceHolders;

import io.github.garronia.ptc.Main;
import io.github.garronia.ptc.stats.StatType;

import me.clip.placeholderapi.external.EZPlaceholderHook;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;

public class PlaceHolder extends EZPlaceholderHook {
    private Main plugin;

    public PlaceHolder(final Main plugin) {
        super(plugin, "ptc");
        this.plugin = plugin;
    }

    @Override
    public String onPlaceholderRequest(Player p, String s) {

        // A request without a player gives "0" for every identifier, before the economy or stats
        // are consulted.
        if (p == null) {
            return "0";
        }
        Economy econ = plugin.getEconomy();
        // Until the player's UUID has an entry in the stats map, every identifier, coins included,
        // returns Loading.. instead of a number.
        if (plugin.getAm().getUuidPlayerStatsHashMap().get(p.getUniqueId()) == null) {
            return "Loading..";
        }
        if (s.equals("coins")) {
            // The balance is truncated toward zero, so a balance of 12.9 shows as 12.
            return String.valueOf(Double.valueOf(econ.getBalance(p)).intValue());
        }
        if (s.equals("kills")) {
            return String.valueOf(plugin.getStatsManager().getStat(StatType.KILLS, p));
        }
        if (s.equals("deaths")) {
            return String.valueOf(plugin.getStatsManager().getStat(StatType.DEATHS, p));
        }
        if (s.equals("wins")) {
            return String.valueOf(plugin.getStatsManager().getStat(StatType.WINS, p));
        }
        if (s.equals("nucleos")) {
            return String.valueOf(plugin.getStatsManager().getStat(StatType.CORES, p));
        }
        return "existo?..";
    }
}
