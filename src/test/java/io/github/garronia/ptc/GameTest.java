/*
 * Covers the end of the lobby countdown and the end of a match. play readies an arena with two
 * VIPs picking Red and Blue and lets the countdown run out; the tests then check spawns, kits,
 * armour colours, the board and motd, how teamless players are shared out, the three timers
 * counting down on the server's ticks, the win when one team is left, the shutdown that sends
 * players to the lobby, and who may still log in during a game.
 */
package io.github.garronia.ptc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import io.github.garronia.ptc.Player.GamePlayer;
import io.github.garronia.ptc.Tasks.InGame;
import io.github.garronia.ptc.Tasks.OreGenerator;
import io.github.garronia.ptc.Tasks.PigGenerator;
import io.github.garronia.ptc.enums.States;
import io.github.garronia.ptc.stats.StatType;

import java.util.Arrays;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Pig;
import org.junit.Test;

/** Jobs 6 (game start) and 13 (end of the game). */
public class GameTest extends PluginTest {
    /**
     * Builds a fresh GamePlayer for the named player on each call, used to read the team and
     * spawn.
     */
    private GamePlayer gp(String name) {
        return new GamePlayer(player(name), plugin);
    }

    /** Ann (VIP, with extra permissions) picks Red and Bob (VIP) Blue in the team menu; the countdown runs out. */
    private String play(String annPerms, String... before) throws Exception {
        startArena();
        run("join Ann ptc.vip" + annPerms, "join Bob ptc.vip");
        run(before);
        // Right-clicking opens the team menu a tick later; slot 10 is Red and slot 12 Blue.
        run("tick 2", "click Ann right", "tick 1", "inv Ann 10", "click Bob right", "tick 1", "inv Bob 12");
        // 1230 ticks cover the 60-second countdown of 1200 ticks with a small margin.
        return run("tick 1230");
    }

    @Test
    public void countdownEndPutsEveryoneInGameAtTeamSpawnWithKit() throws Exception {
        set("game", "Pigs.0", "Arena,5.5,64.0,5.5,0.0,0.0");
        play("", "join Cid");
        String s = run("look Ann", "look Bob", "look Cid", "ping");
        // Ann is at the Red spawn, X 0.5, and Bob at the Blue one, X 20.5, each with the kit and
        // armour in the team colour.
        assertHas(s, "[Ann look] Arena 0.5 64 0.5, SURVIVAL", "[Bob look] Arena 20.5 64 0.5, SURVIVAL", "[Cid look] Arena ",
                "[Ann look] inventory: 0 WOOD_SWORD \"Espada De Madera\", 1 WOOD_PICKAXE \"Pico De Madera\", 2 WOOD_AXE \"Hacha De Madera\", 3 WOOD_SPADE",
                "[Ann look] armour: boots LEATHER_BOOTS \"\" colour #FF0000", "helmet LEATHER_HELMET \"\" colour #FF0000",
                "[Bob look] armour: boots LEATHER_BOOTS \"\" colour #0000FF", "[Cid look] inventory: 0 WOOD_SWORD",
                "[Ann look]   Rojo: 50 (", "[Ann look]   Azul: 50 (", "[Ann look]   Jugador: Ann", "[Bob look]   Jugador: Bob", "[motd] En juego");
        // Cid picked no team: he was given one and sent to its spawn
        assertNotNull(gp("Cid").getTeam());
        assertEquals(gp("Cid").getSpawnLocation().getX(), player("Cid").getLocation().getX(), 0);
        assertEquals(3, plugin.getAm().getInGamePlayers().size());
        assertTrue(plugin.getAm().getSpectatorPlayers().isEmpty());
        assertEquals(States.IN_GAME, States.state);
        int pigs = 0;
        for (Entity e : server.getWorld("Arena").getEntities()) {
            pigs += e instanceof Pig ? 1 : 0;
        }
        // Six pigs stand in the arena once the game has begun, with the single pig point this test
        // sets.
        assertEquals(6, pigs);
        int game = InGame.time, ores = OreGenerator.time, pig = PigGenerator.time;
        run("tick 40");
        // All three timers are below their full lengths of 1800, 600 and 60 seconds, so they have
        // started; forty ticks, two seconds, lower each by exactly two.
        assertTrue(game < 1800 && ores < 600 && pig < 60);
        assertEquals(game - 2, InGame.time);
        assertEquals(ores - 2, OreGenerator.time);
        assertEquals(pig - 2, PigGenerator.time);
        // the boss bar follows the game time on the server's ticks, and no thread of the plug-in's own runs
        InGame.time = 125;
        // Setting 125 seconds shows on the bar two ticks later as 02m, so the bar reads
        // InGame.time.
        assertHas(run("tick 2"), "[Ann bossbar] ProtectTheCore - Tiempo restante: 02m 0");
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // No thread's stack may hold plug-in task code, so the tasks must be driven by the
            // server's ticks.
            assertFalse(t.getName(), Arrays.toString(t.getStackTrace()).contains("ptc.Tasks."));
        }
    }

    @Test
    public void countdownEndSharesTeamlessPlayersOutAmongTheTeams() throws Exception {
        startArena();
        for (int i = 0; i < 8; i++) {
            run("join P" + i);
        }
        // Eight teamless players at the end of the countdown are shared out two to each of the
        // four teams.
        run("tick 1230");
        for (int i = 0; i < 4; i++) {
            assertEquals(2, plugin.getAm().getTeams().get(i).size());
        }
    }

    @Test
    public void lastTeamWithPlayersWinsAndServerSendsEveryoneToLobby() throws Exception {
        // Ann is also an admin and, two ticks after joining, mutes herself for two games.
        play(",ptc.admin", "tick 2", "cmd Ann /ptc silenciar Ann 2");
        // Bob quitting leaves Red as the only team with players, so Ann wins and is paid 10 coins.
        assertHas(run("quit Bob", "tick 20", "ping"), "[Ann title] ¡Ganaste! | +10 Facoins", "[motd] Terminando");
        assertEquals(1, plugin.getStatsManager().getStat(StatType.WINS, player("Ann")));
        // The finished game takes one off Ann's mute count, from 2 to 1.
        assertEquals(1, plugin.getStatsManager().getStat(StatType.MUTED, player("Ann")));
        assertEquals(10, plugin.getEconomy().getBalance(player("Ann")), 0);
        assertEquals(States.ENDED, States.state);
        // once ended nobody may log in, VIP or not
        assertHas(run("join Cid ptc.vip"), "[Cid kicked] La partida ya empezó.");
        // 300 ticks are the 15 seconds before the restart; players are sent to the lobby before
        // the server stops.
        String s = run("tick 300");
        assertHas(s, "[Ann bossbar] Reiniciando la arena en 1s", "[Ann -> BungeeCord] Connect lobby", "Stopping server");
        assertTrue(s.indexOf("Connect lobby") < s.indexOf("Stopping server"));
        assertTrue(server.isStopped());
    }

    @Test
    public void inGameOnlyVipsMayLogInAndOnlyOnce() throws Exception {
        play("");
        // Both kick messages show for a non-VIP once the game has started.
        assertHas(run("join Dan"), "[Dan kicked] La partida ya empezó.", "[Dan kicked] Solo los VIP pueden entrar en una partida empezada.");
        assertHas(run("join Eve ptc.vip", "tick 5", "look Eve"), "[Eve look] Arena ", "SURVIVAL", "[Eve look] inventory: 0 WOOD_SWORD",
                "[Eve look] armour: boots LEATHER_BOOTS");
        assertNotNull(gp("Eve").getTeam());
        assertEquals(gp("Eve").getSpawnLocation().getX(), player("Eve").getLocation().getX(), 0);
        // Eve already counts as having joined, so her return is refused.
        assertHas(run("quit Eve", "join Eve ptc.vip"), "[Eve kicked] Ya entraste en esta partida, Eve.");
        // a player who was there at the start counts as joined too
        assertHas(run("quit Bob", "join Bob ptc.vip"), "[Bob kicked] Ya entraste en esta partida, Bob.");
    }
}
