// Stand-in for the Bukkit API's JavaPluginLoader: reads plugin.yml, builds the main class, enables and disables.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {
    final Server server;

    public JavaPluginLoader(Server instance) {
        server = instance;
    }

    /**
     * Bukkit's loader reads only jars and throws InvalidDescriptionException, while this one also
     * reads a folder's plugin.yml.
     */
    public PluginDescriptionFile getPluginDescription(File file) throws IOException {
        if (file.isDirectory()) {
            try (InputStream in = new FileInputStream(new File(file, "plugin.yml"))) {
                return new PluginDescriptionFile(in);
            }
        }
        try (JarFile jar = new JarFile(file)) {
            JarEntry entry = jar.getJarEntry("plugin.yml");
            if (entry == null) {
                throw new FileNotFoundException("Jar does not contain plugin.yml");
            }
            try (InputStream in = jar.getInputStream(entry)) {
                return new PluginDescriptionFile(in);
            }
        }
    }

    /** Loads a plug-in jar or class folder; its data folder is plugins/NAME in the server folder. */
    public Plugin loadPlugin(File file) throws Exception {
        PluginDescriptionFile description = getPluginDescription(file);
        // Bukkit puts the data folder beside the plug-in file instead.
        File dataFolder = new File(new File(server.getWorldContainer(), "plugins"), description.getName());
        dataFolder.mkdirs();
        return new PluginClassLoader(this, getClass().getClassLoader(), description, dataFolder, file).plugin;
    }

    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            return;
        }
        plugin.getLogger().info("Enabling " + plugin.getDescription().getFullName());
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable ex) {
            server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName()
                    + " (Is it up to date?)", ex);
        }
        server.getPluginManager().callEvent(new PluginEnableEvent(plugin));
    }

    /**
     * Fires no PluginDisableEvent, unlike Bukkit's loader.
     */
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        plugin.getLogger().info("Disabling " + plugin.getDescription().getFullName());
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable ex) {
            server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName()
                    + " (Is it up to date?)", ex);
        }
    }
}
