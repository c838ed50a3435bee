/*
 * Exercises combat in a running match set up by Match, with A on Red, B on Blue and C on Yellow,
 * where twenty damage kills a full-health player. The tests check kill pay and streak messages,
 * kill, death and streak stats, item drops that leave out the kit, respawn at the team spawn, hits
 * cancelled between teammates or during spawn protection, void deaths, and players whose core is
 * gone coming back as spectators who are sent to the lobby.
 */
package io.github.garronia.ptc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import io.github.garronia.ptc.stats.StatType;

import org.junit.Test;

public class CombatTest extends Match {
    @Test
    public void aKillPaysCountsTheStreakAndRespawnsTheVictimWithItsKit() throws Exception {
        startGame();
        // The hundred ticks outlast spawn protection, which cancels hits right after the start; C
        // kills B and then gets three dirt to drop later.
        run("tick 100", "hit C B 20", "tick 20", "give C DIRT 3");
        assertEquals(1, stat(StatType.KS, "C"));
        assertHas(run("hit A C 20", "eco A"), "[B] [PTC] C fue asesinado por A", "[A title]   | +3 Facoins", "[eco A] 3");
        assertEquals("[1, 1, 1, 0]", "[" + stat(StatType.KILLS, "A") + ", " + stat(StatType.KS, "A") + ", " + stat(StatType.DEATHS, "C") + ", "
                + stat(StatType.KS, "C") + "]");
        assertEquals("[DIRT x3]", drops().toString());
        // Ten ticks later C is back at the Yellow spawn with full health, only the kit and a
        // yellow helmet.
        assertHas(run("tick 10", "look C"), "[C look] Arena 40.5 64 0.5, SURVIVAL, health 20/20",
                "inventory: 0 WOOD_SWORD \"Espada De Madera\", 1 WOOD_PICKAXE \"Pico De Madera\"", "helmet LEATHER_HELMET \"\" colour #FFFF00");
        for (int i = 0; i < 3; i++) {
            run("tick 100", "hit A C 20", "tick 10");
        }
        // Kills two to four paid 3 each, so A held 3 + 9 = 12 before this fifth kill, and the
        // streak of five pays 15 for 27 in all.
        assertHas(run("tick 100", "hit A C 20", "eco A"), "[A title] Racha de 5 | +15 Facoins", "[B] [PTC] A ahora tiene una racha de 5 asesinatos!",
                "[eco A] 27");
        assertEquals(5, stat(StatType.KILLS, "A"));
    }

    @Test
    public void aKickedPlayerDropsWhatItCarriedButItsKit() throws Exception {
        startGame();
        run("give C DIRT 3", "kick C fuera", "tick 3");
        assertEquals("[DIRT x3]", drops().toString());
    }

    @Test
    public void friendlyFireAndSpawnProtectionCancelHits() throws Exception {
        startGame("join E", "cmd A /ptc setteam E red");
        // This hit comes straight after the start, so spawn protection cancels it.
        run("hit B A 5");
        assertEquals(20, player("A").getHealth(), 0);
        // E was put on Red, so its hit on teammate A is cancelled even after protection has ended.
        run("tick 100", "hit E A 5");
        assertEquals(20, player("A").getHealth(), 0);
        run("hit B A 5");
        assertEquals(15, player("A").getHealth(), 0);
    }

    @Test
    public void theVoidKillsAndAPlayerWithoutCoreRespawnsAsSpectator() throws Exception {
        startGame();
        assertHas(run("tick 100", "move A 0.5 -5 0.5"), "[C] [PTC] A cayó al vacío");
        assertHas(run("tick 10", "look A"), "[A look] Arena 0.5 64 0.5, SURVIVAL", "0 WOOD_SWORD");
        assertEquals(1, stat(StatType.DEATHS, "A"));
        // Falling into the void soon after B's hit credits the kill to B.
        assertHas(run("tick 100", "hit B A 1", "move A 0.5 -5 0.5"), "[C] [PTC] A fue empujado al vacío por B");
        assertEquals(1, stat(StatType.KILLS, "B"));
        // With Blue's core set to 0, B's death eliminates it: B comes back at the spectator point
        // in adventure mode with an empty inventory and is sent to the lobby.
        run("tick 10", "cmd A /ptc setcore azul 0", "hit A B 20");
        assertHas(run("tick 15", "look B"), "[B look] Arena 0.5 80 0.5, ADVENTURE", "inventory: empty", "[B -> BungeeCord] Connect lobby");
        assertFalse(plugin.getAm().getBlueTeam().contains(player("B")));
    }

    @Test
    public void aDeathWithoutCauseIsBroadcastAndAnEliminatedVipRespawnsAsSpectator() throws Exception {
        startGame("quit B", "join B ptc.vip");
        // /kill leaves no damager, so the broadcast reads only "murió" and no exception appears in
        // the output.
        String s = run("tick 100", "cmd A /kill C");
        assertHas(s, "[A] [PTC] C murió");
        assertFalse(s.contains("Exception"));
        // Blue's core at 1 breaks on A's hit, so B's next death eliminates it even though B
        // rejoined as a VIP.
        run("tick 10", "cmd A /ptc setcore azul 1", "break A 20 64 10", "tick 3");
        s = run("cmd A /kill B", "tick 10", "look B");
        assertHas(s, "[B look] Arena 0.5 80 0.5, ADVENTURE");
        assertFalse(s.contains("Exception"));
        // a spectator who falls into the void is put back at the spectator point
        assertHas(run("move B 0.5 -3 0.5", "look B"), "[B look] Arena 0.5 80 0.5");
    }
}
