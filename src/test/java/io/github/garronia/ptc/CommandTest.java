/*
 * Checks the player commands /mesa, /mochila, /comida and /kill, and the /ptc help and setteam
 * subcommands, in a running match from ShopGame where Ana is op and Bea and Cid are not. Each
 * command is tried by Ana and by Bea, so each check covers both the permitted effect and the
 * refusal.
 */
package io.github.garronia.ptc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.github.garronia.ptc.stats.StatType;

import org.bukkit.Color;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.junit.Test;

public class CommandTest extends ShopGame {
    @Test
    public void mesaMochilaComidaAndKill() throws Exception {
        startGame("Ana 10 op", "Bea 10", "Cid 12");
        // Closing the crafting view before /mochila lets the second container open.
        assertHas(run("cmd Ana /mesa", "close Ana", "cmd Ana /mochila", "close Ana"), "[Ana opens] container.crafting", "[Ana opens] container.enderchest");
        assertFalse(run("cmd Bea /mesa", "cmd Bea /mochila").contains("opens"));
        player("Ana").setFoodLevel(5);
        player("Bea").setFoodLevel(5);
        // Only Ana's food level changes, and it is set to 40.
        run("cmd Ana /comida", "cmd Bea /comida");
        assertEquals(40, player("Ana").getFoodLevel());
        assertEquals(5, player("Bea").getFoodLevel());

        assertHas(run("cmd Ana /kill Zed"), "[Ana] El jugador Zed no existe.");
        // Cid is moved away from his spawn first, so a respawn X of 20.5, Blue's spawn, proves he
        // died and came back.
        run("tp Cid Arena 30 64 5", "cmd Ana /kill Cid", "tick 40");
        assertEquals(1, plugin.getStatsManager().getStat(StatType.DEATHS, player("Cid")));
        assertEquals(20.5, player("Cid").getLocation().getX(), 0);
        assertEquals(20, player("Cid").getHealth(), 0);
        // Without op, /kill with a target kills the sender: Bea gets the death and Cid's count
        // stays at one.
        run("cmd Bea /kill Cid", "tick 40");
        assertEquals(1, plugin.getStatsManager().getStat(StatType.DEATHS, player("Cid")));
        assertEquals(1, plugin.getStatsManager().getStat(StatType.DEATHS, player("Bea")));
        assertEquals(0, plugin.getStatsManager().getStat(StatType.DEATHS, player("Ana")));
    }

    @Test
    public void ptcHelpAndSetteam() throws Exception {
        startGame("Ana 10 op", "Bea 10", "Cid 12");
        assertHas(run("cmd Ana /ptc"), "[Ana] ProtectTheCore v2.1.4", "[Ana] - /ptc setteam {player} {team}", "[Ana] - /ptc unsilenciar {player}");
        assertFalse(run("cmd Bea /ptc", "cmd Bea /ptc setteam Cid red").contains("Colocaste"));
        assertEquals("Blue", new io.github.garronia.ptc.Player.GamePlayer(player("Cid"), plugin).getTeamName());
        assertHas(run("cmd Ana /ptc setteam", "cmd Ana /ptc setteam Bea purple", "cmd Ana /ptc setteam Zed red"),
                "[Ana] /ptc setteam {player} {team}", "[Ana] ¡Ese equipo no existe!", "[Ana] El jugador no existe, o no esta online!");
        // None of the three failed calls moved Bea, who is still on Red.
        assertTrue(plugin.getAm().getRedTeam().contains(player("Bea")));
        assertHas(run("cmd Ana /ptc setteam Bea blue", "tick 5"), "[Ana] Colocaste a Bea en el equipo: blue");
        assertFalse(plugin.getAm().getRedTeam().contains(player("Bea")));
        assertTrue(plugin.getAm().getBlueTeam().contains(player("Bea")));
        assertEquals(20.5, player("Bea").getLocation().getX(), 0);
        // Armour slot 3 is the helmet, now dyed blue for the new team.
        assertEquals(Color.BLUE, ((LeatherArmorMeta) player("Bea").getInventory().getArmorContents()[3].getItemMeta()).getColor());
    }
}
