/*
 * Each stat is an int at the path "UUID.STAT" in the configuration that ConfigManager holds for
 * stats.yml. getStat reads that value, with 0 when it is absent. setValue changes the value and
 * saves the file. incrementStat goes through both, so each increment writes the whole file once.
 */
package io.github.garronia.ptc.stats;

import io.github.garronia.ptc.Main;
import io.github.garronia.ptc.stats.utils.ConfigManager;

import org.bukkit.entity.Player;

/**
 * Per-player statistics, stored under the player's UUID in stats.yml and written on every change
 * so they survive a restart.
 */
public class StatsManager {

    private static final String FILE = "stats.yml";

    private final ConfigManager configManager;

    public StatsManager(Main plugin, ConfigManager configManager) {
        this.configManager = configManager;
    }

    public int getStat(StatType type, Player p) {
        return configManager.getConfig(FILE).getInt(path(type, p), 0);
    }

    public void setValue(StatType type, Player p, int value) {
        configManager.getConfig(FILE).set(path(type, p), value);
        configManager.saveConfig(FILE);
    }

    public void incrementStat(StatType type, Player p) {
        incrementStat(type, p, 1);
    }

    public void incrementStat(StatType type, Player p, int amount) {
        setValue(type, p, getStat(type, p) + amount);
    }

    private String path(StatType type, Player p) {
        // type.name() is the enum constant's name, so each player's stats sit in one section keyed
        // by their UUID.
        return p.getUniqueId() + "." + type.name();
    }
}
