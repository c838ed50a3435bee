// Stand-in for the Bukkit API's ScoreboardManager: hands out the main scoreboard and new ones.
package org.bukkit.scoreboard;

public interface ScoreboardManager {
    Scoreboard getMainScoreboard();

    Scoreboard getNewScoreboard();
}
