package io.github.garronia.ptc.configManager;

import io.github.garronia.ptc.Main;

import java.io.File;

/**
 * Copies the default configuration files packed in the jar into the plugin's data folder.
 */
public class ConfigCreator {

    /**
     * One shared instance; it holds no state.
     */
    private static final ConfigCreator instance = new ConfigCreator();

    public static ConfigCreator get() {
        return instance;
    }

    /**
     * Writes name.yml from the jar's default copy, only when the data folder has none yet, so
     * edits made by the server owner are kept.
     */
    public void setup(Main plugin, String name) {
        if (!new File(plugin.getDataFolder(), name + ".yml").exists()) {
            // saveResource with false would not overwrite either, but it logs a warning when the
            // file exists; checking first avoids that.
            plugin.saveResource(name + ".yml", false);
        }
    }
}
