// Stand-in for the Bukkit API's Objective: a named set of scores, shown in a display slot.
package org.bukkit.scoreboard;

public interface Objective {
    void setDisplayName(String displayName);

    void setDisplaySlot(DisplaySlot slot);

    Score getScore(String entry);
}
