/*
 * Tests the waiting lobby before a match. A joining player becomes a spectator at the waiting
 * point with the team selector, the return bed and a board; the countdown starts at the minimum of
 * two players, can be shortened by /forcestart, and is cancelled when players drop below the
 * minimum unless it is in its last 20 seconds with two players on teams. The team menu tests cover
 * a VIP picking and switching a team, a full team and a non-VIP's click.
 */
package io.github.garronia.ptc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.github.garronia.ptc.Player.GamePlayer;
import io.github.garronia.ptc.enums.States;

import org.junit.Test;

/** Jobs 4 (lobby and countdown) and 5 (team menu). */
public class LobbyTest extends PluginTest {
    private GamePlayer gp(String name) {
        return new GamePlayer(player(name), plugin);
    }

    @Test
    public void joiningPlayerWaitsAsSpectatorWithSelectorAndLobbyBoard() throws Exception {
        startArena();
        String s = run("join Ann", "tick 2", "look Ann", "ping");
        // The join title counts players against 16 places; the selector sits in slot 0 and the bed
        // in slot 8.
        assertHas(s, "[Ann title] Ann | se unió a la partida (1/16)", "[Ann actionbar] Ann se unió (1/16)",
                "[Ann look] Arena 0.5 80 0.5, ADVENTURE", "0 NETHER_STAR \"Selector de equipos ¡Click Derecho!\"",
                "8 BED \"Volver al lobby ¡Click Derecho!\"", "[motd] Esperando");
        // One player is below the minimum, so no countdown bar appears.
        assertFalse(s, s.contains("[Ann bossbar]"));
        assertTrue(plugin.getAm().getSpectatorPlayers().contains(player("Ann")));
        // The board appears after more ticks, showing the map, the player count and the minimum.
        assertHas(run("tick 25", "look Ann"), "sidebar: ProtectTheCore", "Mapa: Arena", "Jugadores: 1/16", "Mínimo: 2");
        assertHas(run("hold Ann 8", "click Ann right"), "[Ann -> BungeeCord] Connect lobby");
    }

    @Test
    public void countdownRunsAtMinimumAndIsCancelledBelowIt() throws Exception {
        startArena();
        assertHas(run("join Ann ptc.forcestart", "tick 2", "cmd Ann /forcestart"), "[Ann] ¡No hay suficientes jugadores!");
        // The second join starts the countdown; each bar shows a second count and five times it in
        // brackets, 300 at 60 and 295 at 59.
        assertHas(run("join Bob", "tick 21", "ping"), "[Ann bossbar] La partida empieza en 60s (300)",
                "[Bob bossbar] La partida empieza en 59s (295)", "[motd] Esperando");
        // Bob leaving during the countdown cancels it and removes Ann's bar.
        String s = run("quit Bob", "tick 20");
        assertHas(s, "[Ann] [PTC] ¡No hay suficientes jugadores! Se canceló el inicio.", "[Ann bossbar] removed");
        assertFalse(plugin.getAm().getStarted());
        // No new countdown begins while Ann is alone.
        assertFalse(run("tick 60").contains("[Ann bossbar]"));
        // a new countdown, shortened to 15 s; dropping below the minimum in its last 20 s still cancels it
        assertHas(run("join Bob", "tick 1", "cmd Ann /forcestart", "tick 20"), "La partida empieza en 60s",
                "[Ann] [PTC] Juego forzado a iniciar!", "[Ann bossbar] La partida empieza en 15s (75)");
        // Neither player has a team here, so dropping below the minimum still cancels in the last
        // 20 seconds.
        assertHas(run("quit Bob", "tick 20"), "[Ann] [PTC] ¡No hay suficientes jugadores! Se canceló el inicio.");
        assertFalse(run("tick 400").contains("[Ann bossbar]"));
        assertEquals(States.LOBBY, States.state);
        // Ann never got a team because the game did not start.
        assertNull(gp("Ann").getTeam());
    }

    @Test
    public void inItsLast20sCountdownGoesOnBelowMinimumWhenTwoPlayersHaveTeams() throws Exception {
        set("game", "Players.Min", 3);
        startArena();
        // Ann and Bob pick Red and Blue; Cid stays without a team.
        run("join Ann ptc.vip", "join Bob ptc.vip", "join Cid", "tick 2", "click Ann right", "tick 1", "inv Ann 10",
                "click Bob right", "tick 1", "inv Bob 12");
        // After 820 ticks, 41 seconds, 19 remain, so Cid's quit below the minimum of 3 leaves the
        // countdown going.
        String s = run("tick 820", "quit Cid", "tick 20");
        assertHas(s, "[Ann bossbar] La partida empieza en 19s", "[Ann bossbar] La partida empieza en 18s");
        assertFalse(s, s.contains("Se canceló"));
        run("tick 400");
        assertEquals(States.IN_GAME, States.state);
        // Only the two players left go into the game.
        assertEquals(2, plugin.getAm().getInGamePlayers().size());
    }

    @Test
    public void vipClickOnWoolJoinsThatTeam() throws Exception {
        startArena();
        // The menu shows one wool per team in slots 10, 12, 14 and 16, each with its player count
        // in the lore.
        assertHas(run("join Ann ptc.vip", "tick 2", "click Ann right", "tick 1", "look Ann"), "[Ann opens] Equipos Disponibles",
                "10 WOOL:14 \"Equipo Rojo\" lore [Jugadores 0]", "12 WOOL:11 \"Equipo Azul\"", "14 WOOL:4 \"Equipo Amarillo\"",
                "16 WOOL:5 \"Equipo Verde\"");
        // Picking a team closes the menu and shows the team name and its size.
        assertHas(run("inv Ann 10", "look Ann"), "[Ann title] ROJO | compañeros: 1", "[Ann look] open: nothing");
        assertEquals("Red", gp("Ann").getTeamName());
        // Picking Green moves Ann out of Red, so Red's count drops back to 0.
        assertHas(run("click Ann right", "tick 1", "inv Ann 16", "click Ann right", "tick 1", "look Ann"),
                "[Ann title] VERDE | compañeros: 1", "10 WOOL:14 \"Equipo Rojo\" lore [Jugadores 0]", "16 WOOL:5 \"Equipo Verde\" lore [Jugadores 1]");
        assertEquals("Green", gp("Ann").getTeamName());
        assertTrue(plugin.getAm().getRedTeam().isEmpty());
    }

    @Test
    public void fullTeamRefusesAndNonVipClickChangesNothing() throws Exception {
        startArena();
        run("join Ann ptc.vip", "join Bob ptc.vip", "join Cid ptc.vip", "join Dan", "tick 2");
        run("click Ann right", "tick 1", "inv Ann 10"); // 4 online: a quarter, one a team
        // With Red's one place taken, Bob's pick is refused and the menu stays open.
        String s = run("click Bob right", "tick 1", "inv Bob 10", "look Bob");
        assertHas(s, "[Bob] ¡Este equipo se encuentra lleno!", "[Bob look] open: nothing");
        assertNull(gp("Bob").getTeam());
        // Dan, not a VIP, gets no title and no team, and the menu stays open showing Red's one
        // player.
        s = run("click Dan right", "tick 1", "inv Dan 12", "look Dan");
        assertFalse(s, s.contains("[Dan title]"));
        assertHas(s, "[Dan look] open: Equipos Disponibles: 10 WOOL:14 \"Equipo Rojo\" lore [Jugadores 1], 12 WOOL:11");
        assertNull(gp("Dan").getTeam());
        assertEquals(1, plugin.getAm().getRedTeam().size());
        assertTrue(plugin.getAm().getBlueTeam().isEmpty());
    }
}
