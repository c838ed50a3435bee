// Stand-in for the Bukkit API's DisplaySlot: where a client shows an objective.
package org.bukkit.scoreboard;

public enum DisplaySlot {
    BELOW_NAME, PLAYER_LIST, SIDEBAR
}
