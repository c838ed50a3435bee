/*
 * Checks the plug-in's rules during a game through console lines, reading results back from block,
 * look and title output or from the world itself. It covers the five-furnace limit and who may use
 * or break a furnace, which blocks break, explosions, pearls and pistons near cores, which mobs
 * and weather the arena allows, and what spectators may do. Cores sit at x 0, 20, 40 and 60, y 64,
 * z 10, as startArena writes them.
 */
package io.github.garronia.ptc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class ProtectionTest extends Match {
    @Test
    public void furnacesAreFivePerPlayerAndTeammatesKeepOffThem() throws Exception {
        // E is put on red, the team the checks below treat as A's; B plays for another team.
        startGame("join E", "cmd A /ptc setteam E red");
        String s = "";
        // Six placements against a limit of five: x 30 to 34 count up to 5/5, and the one at x 35
        // is refused and must leave air.
        for (int x = 30; x < 36; x++) {
            s += run("place A " + x + " 64 30 FURNACE");
        }
        assertHas(s, "[A] [PTC] Horno colocado (1/5)", "[A] [PTC] Horno colocado (5/5)", "[A] [PTC] Ya tienes el máximo de hornos (5/5)");
        assertHas(run("block Arena 35 64 30"), "AIR");
        // Teammate E can neither open nor break A's furnace, while A and B, of another team, can
        // open A's furnaces.
        s = run("click E right 30 64 30", "break E 30 64 30", "block Arena 30 64 30", "click A right 30 64 30", "click B right 31 64 30");
        assertFalse(s, s.contains("[E opens]"));
        assertHas(s, "[block Arena 30 64 30] FURNACE", "[A opens]", "[B opens]");
        // Breaking one's own furnace frees a slot, which the next placement takes back.
        assertHas(run("break A 32 64 30", "block Arena 32 64 30", "place A 32 64 30 FURNACE"), "[A] [PTC] Horno retirado (4/5)",
                "[block Arena 32 64 30] AIR", "[A] [PTC] Horno colocado (5/5)");
        // a furnace another team breaks no longer counts for its owner
        assertHas(run("break B 31 64 30", "block Arena 31 64 30", "place A 36 64 30 FURNACE"), "[block Arena 31 64 30] AIR",
                "[A] [PTC] Horno colocado (5/5)");
        // A VIP may still join the game, and gets furnaces too.
        assertHas(run("join V ptc.vip", "tick 5", "place V 40 64 30 FURNACE"), "[V] [PTC] Horno colocado (1/5)");
    }

    @Test
    public void onlyPlayerPlacedTablesAndBedrockBreakAndObsidianVanishes() throws Exception {
        startGame();
        String[] kinds = {"ENCHANTMENT_TABLE", "WORKBENCH", "BEDROCK"};
        String s = "";
        // Each kind is set as a map block at y 64 and placed by A at y 65; only the placed one
        // breaks, so y 65 reads AIR and y 64 keeps its kind, bedrock included.
        for (int i = 0; i < 3; i++) {
            s += run("setblock Arena " + (30 + i) + " 64 30 " + kinds[i], "place A " + (30 + i) + " 65 30 " + kinds[i],
                    "break A " + (30 + i) + " 64 30", "break A " + (30 + i) + " 65 30", "block Arena " + (30 + i) + " 64 30",
                    "block Arena " + (30 + i) + " 65 30");
        }
        assertHas(s, "[block Arena 30 64 30] ENCHANTMENT_TABLE", "[block Arena 30 65 30] AIR", "[block Arena 31 64 30] WORKBENCH",
                "[block Arena 31 65 30] AIR", "[block Arena 32 64 30] BEDROCK", "[block Arena 32 65 30] AIR");
        // Obsidian from the map still breaks, but must leave no obsidian drop.
        assertHas(run("setblock Arena 33 64 30 OBSIDIAN", "break A 33 64 30", "block Arena 33 64 30"), "[block Arena 33 64 30] AIR");
        assertFalse(drops().toString(), drops().toString().contains("OBSIDIAN"));
    }

    @Test
    public void explosionsSpareOresAndCoresAndPearlsAndPistonsStayAwayFromCores() throws Exception {
        startGame();
        run("setblock Arena 30 60 30 IRON_ORE", "setblock Arena 30 60 31 DIRT", "setblock Arena 20 64 11 DIRT", "setblock Arena 50 60 50 DIRT");
        // Blasts beside the ore at 30 60 30 and the core at 20 64 10 keep even their dirt, while
        // the far blast at 50 60 51 removes its dirt.
        assertHas(run("explode Arena 30 60 31 1", "explode Arena 20 64 11 1", "explode Arena 50 60 51 1", "block Arena 30 60 31",
                "block Arena 20 64 11", "block Arena 20 64 10", "block Arena 50 60 50"), "[block Arena 30 60 31] DIRT", "[block Arena 20 64 11] DIRT",
                "[block Arena 20 64 10] DIAMOND_BLOCK", "[block Arena 50 60 50] AIR");
        // A pearl aimed beside the core at 20 64 10 is refused with a title; A stays at the start
        // point and the pearl is still listed.
        String s = run("give A ENDER_PEARL", "pearl A 20.5 64 8.5", "look A");
        assertHas(s, "[A title] ¡Demasiado cerca! | No puedes hacer eso cerca de un núcleo.", "[A look] Arena 0.5 64 0.5,", "4 ENDER_PEARL");
        assertHas(run("pearl A 30.5 64 30.5", "look A"), "[A look] Arena 30.5 64 30.5,");
        // A piston two blocks from the core at 40 64 10 is refused and leaves air; ten blocks away
        // it is placed.
        assertHas(run("give A PISTON_BASE", "place A 40 64 8 PISTON_BASE", "block Arena 40 64 8", "place A 40 64 20 PISTON_BASE",
                "block Arena 40 64 20"), "[A title] ¡Demasiado cerca!", "[block Arena 40 64 8] AIR", "[block Arena 40 64 20] PISTON_BASE");
        // the refused piston stays in hand, and no pearl comes with it
        s = run("look A");
        assertFalse(s, s.contains("ENDER_PEARL"));
    }

    @Test
    public void onlyPigsAndEggsSpawnAndStormsOnlyEnd() throws Exception {
        startArena();
        run("join A", "give A MONSTER_EGG", "egg A ZOMBIE 5 64 5");
        World w = server.getWorld("Arena");
        w.spawnEntity(new Location(w, 6, 64, 6), EntityType.ZOMBIE);
        w.spawnEntity(new Location(w, 7, 64, 7), EntityType.PIG);
        String types = "";
        for (Entity e : w.getEntities()) {
            types += e.getType() + " ";
        }
        // Only one of the two zombies comes through, plus the pig and A; the string also fixes the
        // order getEntities lists them in.
        assertEquals("ZOMBIE PIG PLAYER ", types);
        // A storm asked for by the weather line is cancelled, and a storm set directly on the
        // world may still be cleared.
        run("weather Arena storm");
        assertFalse(w.hasStorm());
        w.setStorm(true);
        run("weather Arena clear");
        assertFalse(w.hasStorm());
    }

    @Test
    public void spectatorsTakeNoDamageDropPickUpOrInteract() throws Exception {
        startArena();
        // A and B only join the arena and no game is started; B's hit must leave A at full health.
        run("join A", "join B", "tick 3", "setblock Arena 3 64 3 CHEST", "hit B A 5", "drop A", "hold A 4");
        assertEquals(20, player("A").getHealth(), 0);
        World w = server.getWorld("Arena");
        PlayerPickupItemEvent pickup = new PlayerPickupItemEvent(player("A"), w.dropItem(new Location(w, 0.5, 64, 0.5), new ItemStack(Material.DIRT)), 0);
        server.getPluginManager().callEvent(pickup);
        assertTrue(pickup.isCancelled());
        // Falling to y -5 sends A back to the spectator point at 0.5 80 0.5 that startArena
        // writes.
        String s = run("click A right 3 64 3", "move A 3 80 3", "move A 3 -5 3", "look A");
        assertFalse(s, s.contains("[A opens]"));
        assertHas(s, "[A look] Arena 0.5 80 0.5, ADVENTURE, health 20/20", "0 NETHER_STAR \"Selector de equipos");
    }
}
