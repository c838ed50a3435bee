// Stand-in for the Bukkit API's PluginClassLoader: loads a plug-in's jar or class folder and sets up its main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.plugin.PluginDescriptionFile;

final class PluginClassLoader extends URLClassLoader {
    /** Set while the main class is built, for a main class that the parent loader already knows (tests). */
    static final ThreadLocal<PluginClassLoader> LOADING = new ThreadLocal<PluginClassLoader>();
    private final JavaPluginLoader loader;
    private final PluginDescriptionFile description;
    private final File dataFolder;
    private final File file;
    final JavaPlugin plugin;
    private JavaPlugin pluginInit;

    PluginClassLoader(JavaPluginLoader loader, ClassLoader parent, PluginDescriptionFile description, File dataFolder, File file)
            throws Exception {
        super(new URL[] {file.toURI().toURL()}, parent);
        this.loader = loader;
        this.description = description;
        this.dataFolder = dataFolder;
        this.file = file;
        Class<?> main = Class.forName(description.getMain(), true, this);
        if (!JavaPlugin.class.isAssignableFrom(main)) {
            throw new IllegalArgumentException("main class `" + description.getMain() + "' does not extend JavaPlugin");
        }
        LOADING.set(this);
        try {
            plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException ex) {
            throw ex.getCause() instanceof Exception ? (Exception) ex.getCause() : ex;
        } finally {
            LOADING.remove();
        }
    }

    synchronized void initialize(JavaPlugin javaPlugin) {
        if (pluginInit != null) {
            throw new IllegalArgumentException("Plugin already initialized!");
        }
        // Unlike Bukkit, a plug-in from another class loader is accepted.
        pluginInit = javaPlugin;
        javaPlugin.init(loader, description, dataFolder, file, this);
    }
}
