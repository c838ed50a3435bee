/*
 * Builds the deaths, kills, wins and cores collectors only when a plugin named LeaderHeads is
 * loaded, then logs that it was found. No reference to the collectors is kept.
 */
package io.github.garronia.ptc.Utils.LeaderHeads;

import io.github.garronia.ptc.Main;

import org.bukkit.Bukkit;

public class LeaderHeadsManager {

    public static void load(final Main m) {

        if (Bukkit.getPluginManager().getPlugin("LeaderHeads") != null) {
            new Deaths(m);
            new Kills(m);
            new Wins(m);
            new Cores(m);
            m.sendConsoleMessage("&6&lENCONTRADO: &aLeaderHeads!");
        }
    }
}
