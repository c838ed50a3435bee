package io.github.garronia.ptc.Utils.ArenaUtils;

import io.github.garronia.ptc.Main;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.WorldCreator;

/**
 * Restores the arena world from its backup folder, so every match starts on an untouched map.
 */
public class WorldController {
    private Main plugin;

    public WorldController(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * Unloads the world without saving, replaces its folder with a copy of the backup folder (when
     * there is one) and loads it again.
     */
    public void resetWorld(String world, String backup) {
        World loaded = Bukkit.getWorld(world);
        if (loaded != null) {
            // false throws away the match's changes instead of writing them into the folder that
            // is about to be replaced.
            Bukkit.unloadWorld(loaded, false);
        }
        File folder = new File(Bukkit.getWorldContainer(), world);
        File copy = backup == null ? null : new File(Bukkit.getWorldContainer(), backup);
        // With no backup name, or a backup that is not a directory, the world is loaded again from
        // its current folder unchanged.
        if (copy != null && copy.isDirectory()) {
            try {
                // Deleting first makes sure files that exist only in the played world do not
                // survive the copy.
                delete(folder);
                copy(copy, folder);
            } catch (IOException e) {
                // After a failure the world is still loaded below, from whatever is left in its
                // folder.
                plugin.log("No se pudo restaurar el mundo " + world + ": " + e.getMessage(), Level.SEVERE);
            }
        }
        // Loads the folder if it exists; otherwise a new world is generated under this name.
        Bukkit.createWorld(new WorldCreator(world));
    }

    private void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children are deleted first, because File.delete does not remove a directory that still
        // has contents.
        file.delete();
    }

    /**
     * The copy leaves out the backup's uid.dat and session.lock, so the restored world is not seen
     * as the backup world itself.
     */
    private void copy(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            for (String name : from.list()) {
                if (!name.equals("uid.dat") && !name.equals("session.lock")) {
                    copy(new File(from, name), new File(to, name));
                }
            }
        } else {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
