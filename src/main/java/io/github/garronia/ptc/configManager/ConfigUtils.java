package io.github.garronia.ptc.configManager;

import io.github.garronia.ptc.Main;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Reads the plugin's YAML files from the data folder.
 */
public class ConfigUtils {

    /**
     * Loads name.yml afresh on every call, so edits show up without a restart; a missing file
     * gives an empty configuration.
     */
    public YamlConfiguration getConfig(Main plugin, String name) {
        File file = new File(plugin.getDataFolder(), name + ".yml");
        // A new object on every call, so changes to it are lost unless the caller saves it, as
        // ArenaManager does.
        return file.exists() ? YamlConfiguration.loadConfiguration(file) : new YamlConfiguration();
    }
}
