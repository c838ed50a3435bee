/*
 * Maps each file name to a YAML configuration loaded from the plugin's data folder, so callers
 * read and change it in memory and write it out with saveConfig. loadConfigFiles must run for a
 * name before getConfig or saveConfig use it; until then getConfig returns null for that name.
 */
package io.github.garronia.ptc.stats.utils;

import io.github.garronia.ptc.Main;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Level;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Keeps data files (such as stats.yml) loaded in memory and writes them back on request.
 */
public class ConfigManager {

    private final Main plugin;
    private final HashMap<String, YamlConfiguration> configs = new HashMap<String, YamlConfiguration>();

    public ConfigManager(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * Creates each named file in the data folder when missing, then loads it.
     */
    public void loadConfigFiles(String... names) {
        // Creating the folder first lets createNewFile below succeed on a fresh install.
        plugin.getDataFolder().mkdirs();
        for (String name : names) {
            File file = getFile(name);
            try {
                // Does nothing when the file already exists, so data saved earlier is kept.
                file.createNewFile();
            } catch (IOException e) {
                plugin.log("No se pudo crear " + name + ": " + e.getMessage(), Level.SEVERE);
            }
            // Runs even after a failed create, so the name is still mapped; loading the same name
            // again replaces the held configuration and drops its unsaved changes.
            configs.put(name, YamlConfiguration.loadConfiguration(file));
        }
    }

    public YamlConfiguration getConfig(String name) {
        return configs.get(name);
    }

    public void saveConfig(String name) {
        try {
            configs.get(name).save(getFile(name));
        } catch (IOException e) {
            plugin.log("No se pudo guardar " + name + ": " + e.getMessage(), Level.SEVERE);
        }
    }

    private File getFile(String name) {
        return new File(plugin.getDataFolder(), name);
    }
}
