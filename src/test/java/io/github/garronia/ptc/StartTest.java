/*
 * Starts the plug-in against prepared world folders and config values and checks what start-up
 * does. It covers the files it writes, the lobby state, restoring Arena from ArenaBackUp, the
 * cores and their health, kicks on stop, the lobby-server mode, registering the chunk listener and
 * stats kept over a restart. A blocks.txt line is either spawn X Y Z or X Y Z MATERIAL DATA.
 */
package io.github.garronia.ptc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.github.garronia.ptc.enums.States;
import io.github.garronia.ptc.events.Game.ChunkEvents;
import io.github.garronia.ptc.stats.StatType;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class StartTest extends PluginTest {
    /** Writes a world folder in the stand-in's block file format. */
    private void world(String name, String... lines) throws Exception {
        File dir = new File(tmp.getRoot(), name);
        dir.mkdirs();
        Files.write(new File(dir, "blocks.txt").toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
    }

    @Test
    public void startsInLobbyWithItsFiles() throws Exception {
        world("Arena", "1 64 1 GOLD_BLOCK 0");
        assertHas(start(), "ProtectTheCore cargado correctamente.");
        assertTrue(plugin.isEnabled());
        for (String f : new String[]{"config", "messages", "scoreboards", "game"}) {
            assertTrue(f, new File(dataFolder(), f + ".yml").isFile());
        }
        // States.state is static, so it holds the state of the plug-in started last, here this
        // one.
        assertEquals(States.LOBBY, States.state);
        // no backup folder: the arena world is loaded as it is
        assertHas(run("block Arena 1 64 1"), "[block Arena 1 64 1] GOLD_BLOCK");
    }

    @Test
    public void arenaRestoresItsWorldLoadsCoresAndKicksOnStop() throws Exception {
        world("ArenaBackUp", "spawn 5 70 5", "1 64 1 GOLD_BLOCK 0");
        world("Arena", "2 64 2 TNT 0");
        // Both folders get a uid.dat; the restored Arena must not keep it.
        for (String w : new String[]{"ArenaBackUp", "Arena"}) {
            new File(tmp.getRoot(), w + "/uid.dat").createNewFile();
        }
        startArena();
        assertEquals(States.LOBBY, States.state);
        // Arena is replaced by its backup: the backup's gold block is there and Arena's own TNT is
        // gone.
        assertHas(run("block Arena 1 64 1", "block Arena 2 64 2"), "[block Arena 1 64 1] GOLD_BLOCK", "[block Arena 2 64 2] AIR");
        assertEquals(5.5, server.getWorld("Arena").getSpawnLocation().getX(), 0);
        assertFalse(new File(tmp.getRoot(), "Arena/uid.dat").exists());
        // Yellow is the third team, so startArena put its core at x 2 × 20 = 40, and Green's at
        // 60.
        assertEquals("Arena,40.0,64.0,10.0,0.0,0.0", plugin.getAm().getYellow());
        assertEquals("Arena,60.0,64.0,10.0,0.0,0.0", plugin.getAm().getGreen());
        for (String team : new String[]{"Red", "Blue", "Yellow", "Green"}) {
            assertEquals(team, 50, (int) plugin.getAm().getCorehealth().get(team));
        }
        run("join Ann");
        server.stop();
        // run() with no lines returns what the stop printed.
        assertHas(run(), "[Ann kicked] Reiniciando Arena");
    }

    @Test
    public void lobbyServerKeepsTheArenaAsideAndDoesNotKickOnStop() throws Exception {
        world("ArenaBackUp", "1 64 1 GOLD_BLOCK 0");
        set("config", "Lobby", true);
        start();
        // With Lobby true the arena world is not loaded, and the stop kicks with the server's
        // plain message.
        assertNull(server.getWorld("Arena"));
        run("join Ann");
        server.stop();
        String s = run();
        assertFalse(s, s.contains("Reiniciando Arena"));
        assertHas(s, "[Ann kicked] Server closed");
    }

    @Test
    public void theChunkListenerRegisters() throws Exception {
        start();
        server.getPluginManager().registerEvents(new ChunkEvents(plugin), plugin);
        String s = run();
        // This is the message Bukkit gives for an event class without a handler list, so none may
        // be printed for ChunkEvents' events.
        assertFalse(s, s.contains("Unable to find handler list"));
    }

    @Test
    public void statsSurviveARestart() throws Exception {
        startArena();
        assertHas(run("join Ann op", "join Bob", "cmd Ann /ptc silenciar Bob 2"), "[Bob]  Has sido silenciado por 2 partida(s).");
        server.stop();
        // start() builds a new server in the same temporary folder, so the second plug-in reads
        // the stats the first one stored.
        start();
        assertHas(run("join Bob"), "[Bob]  Estas silenciado por 2 partida(s).");
        assertEquals(2, plugin.getStatsManager().getStat(StatType.MUTED, player("Bob")));
    }
}
