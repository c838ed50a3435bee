package io.github.garronia.ptc;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.server.StandInServer;

/**
 * Runs the plug-in from target/classes on the stand-in server in a temporary server folder and
 * plays it through console lines.
 */
public abstract class PluginTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected StandInServer server;
    protected Main plugin;
    /**
     * Holds everything the server has printed since this test began. Each start() in the same test
     * writes into this one buffer.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Counts the characters of output already returned by run(). It carries across a second
     * start(), so only new lines are returned.
     */
    private int seen;

    protected File dataFolder() {
        return new File(tmp.getRoot(), "plugins/ProtectTheCore");
    }

    /** Sets a value in one of the plug-in's files before start, from the jar's default copy. */
    protected void set(String file, String path, Object value) throws Exception {
        File f = new File(dataFolder(), file + ".yml");
        // The jar's default is copied only when the file is not there yet. Several set() calls on
        // the same file therefore add up.
        if (!f.exists()) {
            f.getParentFile().mkdirs();
            Files.copy(new File("target/classes/" + file + ".yml").toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        YamlConfiguration yml = YamlConfiguration.loadConfiguration(f);
        yml.set(path, value);
        yml.save(f);
    }

    protected YamlConfiguration file(String name) {
        return YamlConfiguration.loadConfiguration(new File(dataFolder(), name + ".yml"));
    }

    /** Starts the server with the plug-in and lets the delayed start-up tasks run. */
    protected String start() throws Exception {
        // UTF-8 here must match the charset run() decodes with; otherwise accented messages would
        // not compare.
        server = new StandInServer(tmp.getRoot(), new PrintStream(out, true, "UTF-8"));
        plugin = (Main) server.load(new File("target/classes"));
        // Output printed while loading is included, since seen is still 0 at this point.
        return run("tick 10");
    }

    /** An arena ready to play: edit mode off, four spawns and four cores in the world "Arena". */
    protected String startArena() throws Exception {
        set("config", "EditMode", false);
        String[] teams = {"Red", "Blue", "Yellow", "Green"};
        // Each team sits 20 blocks further along x, with the core 10 blocks south of its spawn.
        // For example, i = 2 (Yellow) gives spawn "Arena,40.5,64.0,0.5,0.0,0.0" and core
        // "Arena,40.0,64.0,10.0,0.0,0.0".
        for (int i = 0; i < 4; i++) {
            set("game", "Spawns." + teams[i], "Arena," + (i * 20 + 0.5) + ",64.0,0.5,0.0,0.0");
            set("game", "Cores." + teams[i], "Arena," + (i * 20) + ".0,64.0,10.0,0.0,0.0");
        }
        set("game", "Spectator", "Arena,0.5,80.0,0.5,0.0,0.0");
        String s = start();
        // The core blocks need a running server, so they are placed only after start().
        for (int i = 0; i < 4; i++) {
            run("setblock Arena " + (i * 20) + " 64 10 DIAMOND_BLOCK");
        }
        return s;
    }

    /** Runs console lines and gives what the server printed meanwhile. */
    protected String run(String... lines) {
        for (String line : lines) {
            server.line(line);
        }
        String all = new String(out.toByteArray(), StandardCharsets.UTF_8);
        String s = all.substring(seen);
        seen = all.length();
        return s;
    }

    protected Player player(String name) {
        return server.getPlayerExact(name);
    }

    protected static void assertHas(String output, String... parts) {
        for (String part : parts) {
            assertTrue("expected <" + part + "> in:\n" + output, output.contains(part));
        }
    }

    /**
     * Some tests stop the server themselves; stopping it a second time is skipped.
     */
    @After
    public void stopServer() {
        if (server != null && !server.isStopped()) {
            server.stop();
        }
    }
}
