// Stand-in for the Bukkit API's Statistic: the player statistics a plug-in may read or set.
package org.bukkit;

public enum Statistic {
    DAMAGE_DEALT, DAMAGE_TAKEN, DEATHS, MOB_KILLS, PLAYER_KILLS, JUMP, LEAVE_GAME, PLAY_ONE_TICK
}
