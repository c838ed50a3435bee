/*
 * Drives chat through the scripted test server. It covers team messages, lines starting with "!"
 * that go to every player, a format with prefix and suffix placeholders, chat with the global
 * option off, and the silenciar and unsilenciar commands with their effect on later chat. Each
 * output line is tagged with the receiving player in brackets, so every check is about who saw
 * what.
 */
package io.github.garronia.ptc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import io.github.garronia.ptc.stats.StatType;

import org.junit.Test;

public class ChatTest extends ShopGame {
    @Test
    public void teamChatReachesTheTeamAndBangReachesEveryoneOnce() throws Exception {
        // The number after each name is the team-menu slot, as the tags show: 10 puts Ana and Bea
        // on Rojo and 12 puts Cid on Azul.
        startGame("Ana 10", "Bea 10", "Cid 12");
        String s = run("chat Ana hola equipo");
        assertHas(s, "[Ana] <Rojo> Ana: hola equipo", "[Bea] <Rojo> Ana: hola equipo");
        assertFalse(s, s.contains("[Cid]"));
        s = run("chat Cid !hola todos");
        for (String p : new String[] {"Ana", "Bea", "Cid"}) {
            // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts the
            // lines addressed to p; text holding "[Ana] " once splits into two pieces, proving the
            // global message reached Ana exactly once.
            assertEquals(s, 1, s.split("\\[" + p + "\\] ", -1).length - 1);
            assertHas(s, "[" + p + "] [Global] <Azul> Cid: hola todos");
        }
    }

    @Test
    public void prefixAndSuffixPlaceholdersInTheFormatDoNotLoseTheLine() throws Exception {
        set("messages", "Chat.Team", "%prefix%%player_team% &f%player_display_name%%suffix%&7: &f");
        startGame("Ana 10", "Bea 10");
        assertHas(run("chat Ana hola"), "[Bea] <Rojo> Ana: hola");
    }

    @Test
    public void teamlessPlayerSeesOnlyItsOwnLineAndBangIsLocalWhenDisabled() throws Exception {
        set("messages", "Chat.EnableChatGlobal", false);
        startArena();
        // Only five ticks pass, so neither Dan nor Eve has a team; with global chat off the "!"
        // stays in the text.
        String s = run("join Dan", "join Eve", "tick 5", "chat Dan !solo yo");
        assertHas(s, "[Dan] Dan: !solo yo");
        assertFalse(s, s.contains("[Eve] Dan") || s.contains("Global"));
    }

    @Test
    public void silenciarMutesAndUnsilenciarLifts() throws Exception {
        startGame("Ana 10 op", "Bea 10", "Cid 12");
        assertHas(run("cmd Ana /ptc silenciar Cid 2"), "[Ana] [PTC] Silenciaste a Cid por 2 partida(s).", "[Cid]  Has sido silenciado por 2 partida(s).");
        assertEquals(2, plugin.getStatsManager().getStat(StatType.MUTED, player("Cid")));
        String s = run("chat Cid callado");
        assertHas(s, "[Cid]  Estas silenciado por 2 partidas.");
        assertFalse(s, s.contains("callado"));
        assertHas(run("cmd Ana /ptc silenciar Cid", "cmd Ana /ptc silenciar Zed 1", "cmd Ana /ptc unsilenciar", "cmd Ana /ptc unsilenciar Zed"),
                "[Ana] /ptc silenciar {player} {int}", "[Ana] /ptc unsilenciar {player}", "[Ana] El jugador no existe, o no esta online!");
        // Bea has no op, so her unsilenciar is ignored and the count stays at two.
        run("cmd Bea /ptc unsilenciar Cid");
        assertEquals(2, plugin.getStatsManager().getStat(StatType.MUTED, player("Cid")));
        assertHas(run("cmd Ana /ptc unsilenciar Cid"), "[Ana] [PTC] Le quitaste el silencio al jugador Cid.");
        // The -1 default tells a stored zero apart from a missing key, so unsilenciar writes 0
        // into the stats file rather than removing the entry.
        assertEquals(0, file("stats").getInt(player("Cid").getUniqueId() + ".MUTED", -1));
        assertHas(run("chat Cid ya hablo"), "[Cid] <Azul> Cid: ya hablo");
    }
}
