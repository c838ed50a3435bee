/*
 * Starts the plug-in in lobby mode with a stats file written beforehand, then checks the
 * PlaceholderAPI values, the top boards and the /ptc subcommands available there. Stats are keyed
 * by each player's offline UUID as UUID.STAT, so the checks read back the file the plug-in writes.
 */
package io.github.garronia.ptc;

import static org.bukkit.craftbukkit.v1_8_R3.CraftOfflinePlayer.offlineId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class LobbyServerTest extends PluginTest {
    private String startLobby() throws Exception {
        set("config", "Lobby", true);
        YamlConfiguration stats = new YamlConfiguration();
        // Row 0 is Ana's and row 1 Bea's, in the order of types: kills, deaths, wins, cores.
        int[][] values = {{7, 1, 2, 4}, {3, 5, 6, 0}};
        String[] types = {"KILLS", "DEATHS", "WINS", "CORES"};
        for (int t = 0; t < 4; t++) {
            stats.set(offlineId("Ana") + "." + types[t], values[0][t]);
            stats.set(offlineId("Bea") + "." + types[t], values[1][t]);
        }
        // Saved before start so the plug-in loads these stats when it starts.
        stats.save(new File(dataFolder(), "stats.yml"));
        String s = start();
        run("join Ana op", "join Bea");
        return s;
    }

    @Test
    public void placeholdersAndBoardsShowTheStats() throws Exception {
        startLobby();
        // Before any tick the coin placeholder reads Loading..; after twenty ticks it has a value.
        assertHas(run("papi Ana %ptc_coins%"), "[papi Ana] Loading..");
        String s = run("tick 20", "eco give Ana 12.9", "papi Ana %ptc_coins% %ptc_kills% %ptc_deaths% %ptc_wins% %ptc_nucleos% %ptc_foo%",
                "top ptcKills", "top ptcDeaths", "top ptcWins", "top ptcCores");
        // The 12.9 coins show as 12, an unknown placeholder gives "existo?..", and each board
        // lists the higher value first.
        assertHas(s, "[papi Ana] 12 7 1 2 4 existo?..",
                "[top ptcKills] 1. Ana 7", "[top ptcKills] 2. Bea 3", "[top ptcDeaths] 1. Bea 5", "[top ptcDeaths] 2. Ana 1",
                "[top ptcWins] 1. Bea 6", "[top ptcWins] 2. Ana 2", "[top ptcCores] 1. Ana 4", "[top ptcCores] 2. Bea 0");
    }

    @Test
    public void ptcSilenciarUnsilenciarShopAndSetPreview() throws Exception {
        startLobby();
        assertFalse(run("cmd Bea /ptc silenciar Ana 3").contains("Silenciaste"));
        // The missing key reads as 0, so Bea's call without op wrote nothing.
        assertEquals(0, file("stats").getInt(offlineId("Ana") + ".MUTED"));
        assertHas(run("cmd Ana /ptc silenciar Bea 3"), "[Ana] [PTC] Silenciaste a Bea por 3 partida(s).", "[Bea]  Has sido silenciado por 3 partida(s).");
        assertEquals(3, file("stats").getInt(offlineId("Bea") + ".MUTED"));
        assertHas(run("cmd Ana /ptc silenciar Bea", "cmd Ana /ptc silenciar Zed 1", "cmd Ana /ptc unsilenciar", "cmd Ana /ptc unsilenciar Zed"),
                "[Ana] /ptc silenciar {player} {int}", "[Ana] /ptc unsilenciar {player}", "[Ana] El jugador no existe, o no esta online!");
        assertHas(run("cmd Ana /ptc unsilenciar Bea"), "[Ana] [PTC] Le quitaste el silencio al jugador Bea.");
        // The -1 default shows that the key is kept and set to 0.
        assertEquals(0, file("stats").getInt(offlineId("Bea") + ".MUTED", -1));

        assertHas(run("cmd Bea /ptc shop"), "[Bea opens] Tienda");
        String s = run("cmd Bea /ptc setPreview");
        assertFalse(s, s.contains("Colocaste"));
        // Bea's call without op stored no preview.
        assertNull(file("game").getString("Preview"));
        run("tp Ana world 3 70 4");
        assertHas(run("cmd Ana /ptc setPreview"), "[Ana] Colocaste la Preview correctamente!");
        // The location is stored as world, x, y, z, yaw and pitch joined by commas.
        assertEquals("world,3.0,70.0,4.0,0.0,0.0", file("game").getString("Preview"));
    }
}
