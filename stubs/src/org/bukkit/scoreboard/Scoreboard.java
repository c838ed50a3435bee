// Stand-in for the Bukkit API's Scoreboard: objectives with their scores, and teams of entries.
package org.bukkit.scoreboard;

public interface Scoreboard {
    Objective registerNewObjective(String name, String criteria);

    void resetScores(String entry);

    Team registerNewTeam(String name);

    Team getTeam(String teamName);
}
