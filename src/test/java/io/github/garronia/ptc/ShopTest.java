/*
 * Checks the shop menus during a game: how they open, the titles of their pages, and how purchases
 * move coins and items, refusing those the player cannot pay for, fit or use. Each "inv NAME SLOT"
 * line clicks a slot of the open menu, and title() strips colour so page names compare as plain
 * text. In startGame, Ana 10 joins Red and Bea 12 Blue.
 */
package io.github.garronia.ptc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.github.garronia.ptc.Tasks.InGame;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.Test;

public class ShopTest extends ShopGame {
    @Test
    public void shopFrameOpensTheShopAndAPurchaseTakesTheCoins() throws Exception {
        set("game", "Shops.0", "Arena,5.0,64.0,5.0,0.0,0.0");
        // Shops.0 is written before start so the plug-in loads it; the frame at 6 64 5 is not
        // listed, so clicking it opens nothing.
        startGame("Ana 10", "Bea 12");
        run("setblock Arena 5 64 5 ENDER_PORTAL_FRAME", "setblock Arena 6 64 5 ENDER_PORTAL_FRAME");
        assertFalse(run("click Ana right 6 64 5").contains("opens"));
        assertHas(run("click Ana left 5 64 5"), "[Ana opens] Tienda");
        assertHas(run("close Ana", "click Ana right 5 64 5", "eco give Ana 120", "inv Ana 0"), "[Ana opens] Tienda", "[Ana opens] Armaduras");
        run("inv Ana 19");
        // Slot 19 sells the diamond helmet for 50: the 120 given drops to 70.
        assertEquals(70, coins("Ana"), 0);
        assertTrue(player("Ana").getInventory().first(Material.DIAMOND_HELMET) >= 0);
        // The item at slot 18 costs more than the 70 left, so nothing is charged or given.
        assertHas(run("inv Ana 18"), "[Ana] [PTC] no tienes suficiente dinero.");
        assertEquals(70, coins("Ana"), 0);
        assertEquals(-1, player("Ana").getInventory().first(Material.DIAMOND_SWORD));
    }

    @Test
    public void everyPageOpensFromItsButtons() throws Exception {
        startGame("Ana 10 op", "Bea 12");
        assertFalse(run("cmd Bea /tienda").contains("opens"));
        run("cmd Ana /tienda");
        // Each step is "SLOT Title": clicking the slot must leave a page with that title open, as
        // 1 opens Arcos and 40 returns to Tienda.
        String walk = "1 Arcos,40 Tienda,0 Armaduras,45 Tienda,0 Armaduras,53 Pociones,45 Armaduras,52 Bloques,45 Armaduras,"
                + "52 Bloques,46 Armaduras,52 Bloques,53 Pociones,46 Mobs,45 Armaduras,52 Bloques,52 Comida,45 Armaduras,"
                + "52 Bloques,52 Comida,53 Pociones,46 Mobs,53 Pociones,46 Mobs,46 Utilidades,45 Armaduras,52 Bloques,52 Comida,"
                + "46 Bloques,52 Comida,52 Utilidades,53 Pociones,46 Mobs,46 Utilidades,46 Comida,52 Utilidades,52 Mobs,52 Pociones";
        for (String step : walk.split(",")) {
            String[] s = step.split(" ");
            run("inv Ana " + s[0]);
            assertEquals(step, s[1], title("Ana"));
        }
    }

    @Test
    public void aPlayerWithoutTeamHasNoCoreToBuyLivesFor() throws Exception {
        startArena();
        // Cid joins no team, so slot 2, core lives, is refused and the 100 coins are kept.
        run("join Cid ptc.tienda", "eco give Cid 100", "cmd Cid /tienda");
        assertHas(run("inv Cid 2"), "[Cid] Tu core ya fue destruido, no puedes comprarle vidas!.");
        assertEquals(100, coins("Cid"), 0);
    }

    @Test
    public void aPurchaseThatDoesNotFitIsRefusedUnchargedOnEveryPage() throws Exception {
        startGame("Ana 10 op", "Bea 12");
        PlayerInventory inv = player("Ana").getInventory();
        // Every main slot holds a full dirt stack except slot 0, which keeps 40 planks, so only
        // items that stack onto those planks can fit.
        for (int i = 0; i < 36; i++) {
            inv.setItem(i, new ItemStack(Material.DIRT, 64));
        }
        inv.setItem(0, new ItemStack(Material.WOOD, 40));
        run("eco give Ana 1000", "cmd Ana /tienda", "inv Ana 0");
        assertHas(run("inv Ana 19"), "[Ana] [PTC] no tienes espacio en el inventario.");
        // Madera x16 still fits on the 40 planks
        run("inv Ana 52", "inv Ana 10");
        // Bloques slot 10 adds 16 planks, 40 + 16 = 56, for 5 coins.
        assertEquals(56, inv.getItem(0).getAmount());
        assertEquals(995, coins("Ana"), 0);
        // Cristal, Zanahoria, Soporte de Pociones, Hueso and Fuerza I do not fit
        assertHas(run("inv Ana 11", "inv Ana 52", "inv Ana 10", "inv Ana 52", "inv Ana 10", "inv Ana 52", "inv Ana 0", "inv Ana 52", "inv Ana 9"),
                "no tienes espacio en el inventario.");
        // The chain ends on Pociones, and none of the refused items costs a coin.
        assertEquals("Pociones", title("Ana"));
        assertEquals(995, coins("Ana"), 0);
        assertEquals(-1, inv.first(Material.POTION));

        // the diamond set needs eight free slots: with seven nothing is given
        for (int i = 1; i < 8; i++) {
            inv.clear(i);
        }
        // 45 returns to Armaduras, where slot 18 is refused with only seven slots free.
        run("inv Ana 45", "inv Ana 18");
        assertEquals(-1, inv.first(Material.DIAMOND_SWORD));
        assertEquals(995, coins("Ana"), 0);
        run("inv Ana 19");
        // The helmet goes to the first free slot, 1, and costs 50: 995 becomes 945.
        assertEquals(1, inv.first(Material.DIAMOND_HELMET));
        assertEquals(945, coins("Ana"), 0);
    }

    @Test
    public void enchantmentsPotionsTimeAndCoreLives() throws Exception {
        startGame("Ana 10 op", "Bea 12");
        // Tienda slot 1 opens Arcos, whose slot 19 puts infinity on the item held in slot 0 for
        // 500 of the 1000.
        run("eco give Ana 1000", "hold Ana 0", "cmd Ana /tienda", "inv Ana 1", "inv Ana 19");
        ItemStack sword = player("Ana").getItemInHand();
        assertEquals(1, sword.getEnchantmentLevel(Enchantment.ARROW_INFINITE));
        assertEquals(500, coins("Ana"), 0);
        // Holding the empty slot 8, the enchantment is refused uncharged.
        assertHas(run("hold Ana 8", "inv Ana 19", "hold Ana 0"), "[Ana] [PTC] necesitas un objeto en la mano.");
        assertEquals(500, coins("Ana"), 0);
        assertHas(run("inv Ana 19"), "[Ana] [PTC] alcanzaste el maximo nivel de encantamientos.");
        assertEquals(500, coins("Ana"), 0);
        // Empuje at the price its lore shows
        String lore = player("Ana").getOpenInventory().getItem(16).getItemMeta().getLore().get(0);
        // Removes each section sign with the character after it, then every non-digit, so a lore
        // such as §7Precio: §a150 gives 150.
        int price = Integer.parseInt(lore.replaceAll("§.|\\D", ""));
        run("inv Ana 16");
        assertEquals(1, sword.getEnchantmentLevel(Enchantment.KNOCKBACK));
        assertEquals(500 - price, coins("Ana"), 0);

        run("eco give Ana " + price, "inv Ana 40");
        int time = InGame.time;
        run("inv Ana 3");
        assertEquals(time + 300, InGame.time);
        run("inv Ana 2");
        // Slot 2 raises Red's core from its starting 50 to 55; time and lives together cost 200,
        // leaving 300.
        assertEquals(55, (int) plugin.getAm().getCorehealth().get("Red"));
        assertEquals(300, coins("Ana"), 0);
        run("cmd Ana /ptc setcore rojo 0");
        // A destroyed core cannot be bought lives, and nothing is charged.
        assertHas(run("inv Ana 2"), "[Ana] Tu core ya fue destruido, no puedes comprarle vidas!.");
        assertEquals(0, (int) plugin.getAm().getCorehealth().get("Red"));
        assertEquals(300, coins("Ana"), 0);

        run("inv Ana 0", "inv Ana 53", "inv Ana 9");
        ItemStack[] inv = player("Ana").getInventory().getContents();
        // Pociones slot 9 gives the potion for 75: 300 becomes 225.
        assertEquals(8265, inv[player("Ana").getInventory().first(Material.POTION)].getDurability());
        assertEquals(225, coins("Ana"), 0);
    }
}
