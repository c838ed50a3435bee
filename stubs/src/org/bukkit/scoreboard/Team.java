// Stand-in for the Bukkit API's Team: entries sharing a prefix (shown before their names).
package org.bukkit.scoreboard;

import java.util.Set;

public interface Team {
    void setPrefix(String prefix);

    Set<String> getEntries();

    void addEntry(String entry);

    boolean removeEntry(String entry);

    boolean hasEntry(String entry);
}
