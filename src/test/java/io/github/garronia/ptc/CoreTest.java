/*
 * Tests the cores and the ore mine in a running match from Match. Hitting the Blue core, a diamond
 * block at 20 64 10, lowers its health from 50 and pays the hitter until it breaks into bedrock
 * and Blue's players are sent to the lobby, while /ptc setcore rewrites the health map. The mine
 * tests check what each ore drops, the bedrock left behind, the OreGenerator countdown putting the
 * ores back, and which tools and blocks pay nothing.
 */
package io.github.garronia.ptc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.github.garronia.ptc.Tasks.OreGenerator;
import io.github.garronia.ptc.stats.StatType;

import java.util.Map;

import org.junit.Test;

public class CoreTest extends Match {
    @Test
    public void hittingAnEnemyCoreLowersItAndPaysUntilItBreaks() throws Exception {
        startGame();
        // One hit takes Blue from 50 to 49, pays A 3 coins and warns both Blue's B and the other
        // teams.
        assertHas(run("break A 20 64 10", "eco A"), "[A title]   | +3 Facoins", "[B title] ¡Núcleo atacado! (49) | por A",
                "[C actionbar] Núcleo dañado - vida: 49", "[eco A] 3");
        assertEquals(49, (int) plugin.getAm().getCorehealth().get("Blue"));
        // Setting the health to 1 lets the next hit destroy the core.
        run("cmd A /ptc setcore azul 1");
        // The final hit pays 30, so A holds 3 + 30 = 33, and three ticks later the core block is
        // bedrock.
        assertHas(run("break A 20 64 10", "tick 3", "block Arena 20 64 10", "eco A"), "[C actionbar] ¡El núcleo Azul fue destruido!",
                "[A title]   | +30 Facoins", "[B title] ¡Tu núcleo fue destruido! | por A", "[B -> BungeeCord] Connect lobby",
                "[block Arena 20 64 10] BEDROCK", "[eco A] 33");
        assertEquals(1, stat(StatType.CORES, "A"));
        assertTrue(plugin.getAm().getBlueTeam().isEmpty());
        assertEquals(0, (int) plugin.getAm().getCorehealth().get("Blue"));
    }

    @Test
    public void ownCoreOnlyWarnsAndSetcoreSetsOneTeamOrAll() throws Exception {
        startGame();
        // Hitting one's own core only warns: the block stays and nothing is paid.
        assertHas(run("break B 20 64 10", "block Arena 20 64 10", "eco B"), "[B title] ¡Es tu núcleo! | No puedes romper el núcleo de tu equipo.",
                "[block Arena 20 64 10] DIAMOND_BLOCK", "[eco B] 0");
        Map<String, Integer> health = plugin.getAm().getCorehealth();
        assertEquals(50, (int) health.get("Blue"));
        // A hitting Red's own core at 0 64 10 leaves Red's health at 50 as well.
        run("break A 0 64 10");
        assertEquals(50, (int) health.get("Red"));
        // Team names are accepted in Spanish and in any letter case; teams not named keep 50.
        run("cmd A /ptc setcore Rojo 7", "cmd A /ptc setcore amarillo 3");
        assertEquals("[7, 50, 3, 50]", "[" + health.get("Red") + ", " + health.get("Blue") + ", " + health.get("Yellow") + ", " + health.get("Green") + "]");
        run("cmd A /ptc setcore all 9");
        assertEquals("{Red=9, Blue=9, Yellow=9, Green=9}", health.toString());
        // A missing number prints the usage and an unknown team prints an error; neither touches
        // the map.
        assertHas(run("cmd A /ptc setcore verde", "cmd A /ptc setcore purpura 2"), "[A] /ptc setcore {team/all} {int}", "[A] ¡Ese equipo no existe!");
        assertEquals("{Red=9, Blue=9, Yellow=9, Green=9}", health.toString());
    }

    @Test
    public void minedOresPayBecomeBedrockAndTheMineComesBack() throws Exception {
        startGame();
        String[] ores = {"IRON_ORE", "DIAMOND_ORE", "REDSTONE_ORE", "LAPIS_ORE", "STONE", "COAL_ORE"};
        for (int i = 0; i < ores.length; i++) {
            run("setblock Arena " + (5 + i) + " 60 5 " + ores[i]);
        }
        // Slots 0 to 3 hold the kit, so slot 4 is the diamond pickaxe just given.
        run("give A DIAMOND_PICKAXE", "hold A 4");
        for (int i = 0; i < ores.length; i++) {
            run("break A " + (5 + i) + " 60 5");
        }
        String s = run("look A", "block Arena 5 60 5", "block Arena 10 60 5");
        // Each ore's drop goes into the inventory, with iron ore as itself, four redstone, four
        // lapis as INK_SACK:4 and stone as cobblestone, and each mined block turns to bedrock.
        assertHas(s, "4 DIAMOND_PICKAXE, 5 IRON_ORE, 6 DIAMOND, 7 REDSTONE x4, 8 INK_SACK:4 x4, 9 COBBLESTONE, 10 COAL;", "[block Arena 5 60 5] BEDROCK",
                "[block Arena 10 60 5] BEDROCK");
        // The generator counts 600 s; start it at its last minute.
        OreGenerator.time = 60;
        // Twenty ticks are one second, taking the count from 60 to 59 and giving the one-minute
        // warning.
        assertHas(run("tick 20"), "[B actionbar] La mina se regenerará en 1 minuto.");
        // The next 1180 ticks are the last 59 seconds, after which each position holds its ore
        // again.
        s = run("tick 1180");
        assertHas(s, "[C actionbar] ¡La mina se regeneró!");
        for (int i = 0; i < ores.length; i++) {
            assertHas(run("block Arena " + (5 + i) + " 60 5"), "[block Arena " + (5 + i) + " 60 5] " + ores[i]);
        }
    }

    @Test
    public void wrongPickaxePaysNothingPlacedOreIsExemptAndStoneCannotBePlaced() throws Exception {
        startGame();
        run("setblock Arena 5 60 5 IRON_ORE", "setblock Arena 6 60 5 DIAMOND_ORE", "setblock Arena 7 60 5 STONE:1", "give A STONE_PICKAXE", "give A IRON_ORE",
                "give A STONE", "hold A 1");
        // The wooden pickaxe in slot 1 on iron ore and the stone one in slot 4 on diamond ore
        // leave bedrock but pay nothing; STONE:1 breaks to air, the placed iron ore breaks to air
        // with no drop, and placing stone is refused.
        run("break A 5 60 5", "hold A 4", "break A 6 60 5", "break A 7 60 5", "hold A 5", "place A 8 60 5 IRON_ORE", "break A 8 60 5",
                "hold A 6", "place A 9 60 5 STONE");
        // Slot 5 is empty because its iron ore was placed, and slot 6 still holds the refused
        // stone.
        assertHas(run("look A", "block Arena 5 60 5", "block Arena 6 60 5", "block Arena 7 60 5", "block Arena 8 60 5", "block Arena 9 60 5"),
                "inventory: 0 WOOD_SWORD \"Espada De Madera\", 1 WOOD_PICKAXE \"Pico De Madera\", 2 WOOD_AXE \"Hacha De Madera\", "
                        + "3 WOOD_SPADE \"Pala De Madera\", 4 STONE_PICKAXE, 6 STONE;",
                "[block Arena 5 60 5] BEDROCK", "[block Arena 6 60 5] BEDROCK", "[block Arena 7 60 5] AIR", "[block Arena 8 60 5] AIR",
                "[block Arena 9 60 5] AIR");
    }
}
