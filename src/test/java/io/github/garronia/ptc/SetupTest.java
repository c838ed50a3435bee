/*
 * Drives /setup and the setup-mode tools as the op Ann, then reads game.yml back to check what
 * each command or click stored. Locations are stored as world,x,y,z followed by two 0.0 fields, so
 * a spawn set at Arena 1.5 65 2.5 reads back as Arena,1.5,65.0,2.5,0.0,0.0, while block tools
 * store the clicked block's whole coordinates.
 */
package io.github.garronia.ptc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

/** Edit mode (the default config): /setup and its tools write game.yml. */
public class SetupTest extends PluginTest {
    /**
     * Order matters: index i pairs with the i-th shown spawn name and with the core tool in setup
     * slot i.
     */
    private static final String[] TEAMS = {"Red", "Blue", "Yellow", "Green"};

    @Test
    public void setupCommandsWriteGameYml() throws Exception {
        start();
        run("join Ann op");
        assertHas(run("cmd Ann /setup"), "[Ann] ProtectTheCore v2.1.4", "[Ann] - /setup setSpect", "[Ann] - /setup setspawn {green, yellow, blue, red}",
                "[Ann] - /setup setMapName {NOMBRE DEL MAPA}", "[Ann] - /setup tp {world}");
        String[] shown = {"ROJO", "AZUL", "AMARILLO", "VERDE"};
        // Each team's spawn is taken at a different x, 1.5 to 4.5, so a mix-up between teams shows
        // in game.yml.
        for (int i = 0; i < 4; i++) {
            run("tp Ann Arena " + (i + 1.5) + " 65 2.5");
            assertHas(run("cmd Ann /setup setspawn " + TEAMS[i].toLowerCase()), "[Ann] Seteaste correctamente el spawn " + shown[i]);
        }
        assertHas(run("tp Ann Arena 3.5 80 4.5", "cmd Ann /setup setspect", "cmd Ann /setup setmin 3", "cmd Ann /setup setmax 8",
                "cmd Ann /setup setMapName Desierto"), "[Ann] Espectador spawn seteado correctamente!", "[Ann] Jugadores minimos: 3",
                "[Ann] Jugadores maximos: 8", "[Ann] Nombre del mapa seteado como: Desierto");
        YamlConfiguration game = file("game");
        for (int i = 0; i < 4; i++) {
            assertEquals("Arena," + (i + 1.5) + ",65.0,2.5,0.0,0.0", game.getString("Spawns." + TEAMS[i]));
        }
        assertEquals("Arena,3.5,80.0,4.5,0.0,0.0", game.getString("Spectator"));
        assertEquals(3, game.getInt("Players.Min"));
        assertEquals(8, game.getInt("Players.Max"));
        assertEquals("Desierto", game.getString("MapName"));

        // An unknown world leaves Ann where she is, still in Arena after the first tp.
        run("tp Ann world 9 9 9", "cmd Ann /setup tp Arena");
        assertEquals("Arena", player("Ann").getWorld().getName());
        assertHas(run("cmd Ann /setup tp Nowhere"), "[Ann] ¡Este mundo no existe!");
        assertEquals("Arena", player("Ann").getWorld().getName());

        // usage on missing arguments; setMapName returns false, so the default usage is shown
        assertHas(run("cmd Ann /setup setmin", "cmd Ann /setup setmax", "cmd Ann /setup setspawn", "cmd Ann /setup tp", "cmd Ann /setup setMapName"),
                "[Ann] /setup setmin {int}", "[Ann] /setup setmax {int}", "[Ann] /setup setspawn {Green, Yellow, Blue, Red}",
                "[Ann] /setup tp {world}", "[Ann] /setup\n");
        // The usage lines must write nothing, so game.yml still matches the copy read after the
        // setup commands.
        assertEquals(game.saveToString(), file("game").saveToString());
    }

    @Test
    public void setupToolsMarkCoresShopsAndPigs() throws Exception {
        new File(tmp.getRoot(), "Arena").mkdirs();
        // The Arena world's spawn is set to 5 70 5, where op Ann lands in creative while Bob goes
        // to world in survival.
        Files.write(new File(tmp.getRoot(), "Arena/blocks.txt").toPath(), Arrays.asList("spawn 5 70 5"), StandardCharsets.UTF_8);
        start();
        assertHas(run("join Ann op", "join Bob", "look Ann", "look Bob"), "[Ann look] Arena 5.5 70 5.5, CREATIVE", "[Bob look] world 0.5 64 0.5, SURVIVAL");

        assertHas(run("cmd Ann /setup setup", "look Ann"), "[Ann] [PTCSetup] Setup Mode Activado!",
                "inventory: 0 WOOL:14 \"Core Rojo\", 1 WOOL:11 \"Core Azul\", 2 WOOL:4 \"Core Amarillo\", 3 WOOL:5 \"Core Verde\", "
                        + "4 ENDER_PORTAL_FRAME \"Setear Tiendas\", 5 MONSTER_EGG:90 \"Cerdos\";");
        // Slot i holds team i's core tool; a left click on block i 64 9 stores that team's core
        // there.
        for (int i = 0; i < 4; i++) {
            assertHas(run("hold Ann " + i, "click Ann left " + i + " 64 9"), "seteado correctamente!");
        }
        // Shops are numbered in click order, so 7 64 7 becomes Shops.0 and 8 64 8 Shops.1.
        assertHas(run("hold Ann 4", "click Ann left 7 64 7", "click Ann left 8 64 8"), "[Ann] [PTCSetup] Se agregó una nueva tienda correctamente!");
        // The pig tool stores the player's own position, 2.5 66 3.5, not the block clicked at 7 64
        // 7.
        assertHas(run("hold Ann 5", "tp Ann Arena 2.5 66 3.5", "click Ann right 7 64 7"), "[Ann] [PTCSetup] Se agregó un nuevo spawner correctamente!");
        // clicks that are not the tool's: a core tool in the air or right-clicked, the pig tool left-clicked
        assertEquals("", run("hold Ann 0", "click Ann left", "click Ann right 1 64 1", "hold Ann 5", "click Ann left 1 64 1"));

        YamlConfiguration game = file("game");
        for (int i = 0; i < 4; i++) {
            assertEquals("Arena," + i + ".0,64.0,9.0,0.0,0.0", game.getString("Cores." + TEAMS[i]));
        }
        assertEquals("Arena,7.0,64.0,7.0,0.0,0.0", game.getString("Shops.0"));
        assertEquals("Arena,8.0,64.0,8.0,0.0,0.0", game.getString("Shops.1"));
        assertEquals("Arena,2.5,66.0,3.5,0.0,0.0", game.getString("Pigs.0"));
        // The left click with the pig tool must have stored no second pig.
        assertNull(game.getString("Pigs.1"));

        // Toggling again leaves setup mode, empties the inventory and drops Ann from the setup
        // list.
        assertHas(run("cmd Ann /setup setup", "look Ann"), "[Ann] [PTCSetup] Setup Mode Desactivado!", "[Ann look] inventory: empty");
        assertFalse(plugin.getAm().getSetup().contains(player("Ann")));
    }
}
