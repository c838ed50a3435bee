// Stand-in for CraftBukkit's CraftScoreboard with its objectives, scores and teams, keeping the 1.8 length limits.
package org.bukkit.craftbukkit.v1_8_R3.scoreboard;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * Keeps objectives, display slots and teams in insertion-ordered maps guarded by the board's own
 * monitor; scores and team entries are written straight into those maps, and sidebar() reads them
 * back.
 */
public final class CraftScoreboard implements Scoreboard {
    private final Map<String, CraftObjective> objectives = new LinkedHashMap<String, CraftObjective>();
    private final Map<DisplaySlot, CraftObjective> slots = new EnumMap<DisplaySlot, CraftObjective>(DisplaySlot.class);
    private final Map<String, CraftTeam> teams = new LinkedHashMap<String, CraftTeam>();

    private static void limit(String value, int max, String what) {
        if (value == null) {
            throw new IllegalArgumentException(what + " cannot be null");
        }
        if (value.length() > max) {
            throw new IllegalArgumentException(what + " '" + value + "' is longer than the limit of " + max + " characters");
        }
    }

    /**
     * The criteria is neither checked nor stored here, whereas CraftBukkit rejects a null one.
     */
    public synchronized Objective registerNewObjective(String name, String criteria) {
        limit(name, 16, "The name");
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        }
        CraftObjective o = new CraftObjective(name);
        objectives.put(name, o);
        return o;
    }

    /**
     * A null entry just matches nothing here, whereas CraftBukkit rejects it.
     */
    public synchronized void resetScores(String entry) {
        for (CraftObjective o : objectives.values()) {
            o.scores.remove(entry);
        }
    }

    public synchronized Team registerNewTeam(String name) {
        limit(name, 16, "Team name");
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        }
        CraftTeam t = new CraftTeam();
        teams.put(name, t);
        return t;
    }

    /**
     * A null name gives null here, whereas CraftBukkit throws.
     */
    public synchronized Team getTeam(String teamName) {
        return teams.get(teamName);
    }

    /** What a client shows in the sidebar: the title, then up to 15 lines (team prefix and entry) with scores, highest first. */
    public synchronized List<String> sidebar() {
        List<String> out = new ArrayList<String>();
        CraftObjective o = slots.get(DisplaySlot.SIDEBAR);
        if (o == null) {
            return out;
        }
        out.add(o.displayName);
        List<Map.Entry<String, Integer>> lines = new ArrayList<Map.Entry<String, Integer>>();
        for (Map.Entry<String, Integer> e : o.scores.entrySet()) {
            if (!e.getKey().startsWith("#")) {
                lines.add(e);
            }
        }
        lines.sort((a, b) -> !a.getValue().equals(b.getValue()) ? b.getValue() - a.getValue() : a.getKey().compareTo(b.getKey()));
        for (Map.Entry<String, Integer> e : lines.subList(0, Math.min(15, lines.size()))) {
            String prefix = "";
            for (CraftTeam t : teams.values()) {
                prefix = t.entries.contains(e.getKey()) ? t.prefix : prefix;
            }
            out.add(prefix + e.getKey() + " " + e.getValue());
        }
        return out;
    }

    private final class CraftObjective implements Objective {
        private String displayName;
        private final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();

        CraftObjective(String name) {
            this.displayName = name;
        }

        public void setDisplayName(String displayName) {
            limit(displayName, 32, "Display name");
            synchronized (CraftScoreboard.this) {
                this.displayName = displayName;
            }
        }

        /** An objective shows in one slot at most, and a slot shows one objective. */
        public void setDisplaySlot(DisplaySlot slot) {
            synchronized (CraftScoreboard.this) {
                slots.values().remove(this);
                if (slot != null) {
                    slots.put(slot, this);
                }
            }
        }

        public Score getScore(final String entry) {
            limit(entry, 40, "Score");
            return score -> {
                synchronized (CraftScoreboard.this) {
                    scores.put(entry, score);
                }
            };
        }
    }

    private final class CraftTeam implements Team {
        private String prefix = "";
        private final Set<String> entries = new LinkedHashSet<String>();

        public void setPrefix(String prefix) {
            limit(prefix, 16, "Prefix");
            this.prefix = prefix;
        }

        /**
         * Gives a modifiable copy, whereas CraftBukkit hands back an immutable set.
         */
        public Set<String> getEntries() {
            synchronized (CraftScoreboard.this) {
                return new LinkedHashSet<String>(entries);
            }
        }

        /** An entry is in one team at most: adding it here takes it out of any other. */
        public void addEntry(String entry) {
            synchronized (CraftScoreboard.this) {
                for (CraftTeam t : teams.values()) {
                    t.entries.remove(entry);
                }
                entries.add(entry);
            }
        }

        public boolean removeEntry(String entry) {
            synchronized (CraftScoreboard.this) {
                return entries.remove(entry);
            }
        }

        public boolean hasEntry(String entry) {
            synchronized (CraftScoreboard.this) {
                return entries.contains(entry);
            }
        }
    }
}
