package io.github.garronia.ptc;

/** An arena with a game in progress, for the shop, chat and command tests. */
abstract class ShopGame extends PluginTest {
    /**
     * Each entry is "NAME SLOT [op]": the player joins (as a VIP, or an op), clicks the team selector
     * and the wool in SLOT (10 Red, 12 Blue, 14 Yellow, 16 Green); then the countdown runs out.
     */
    protected String startGame(String... entries) throws Exception {
        startArena();
        for (String entry : entries) {
            String[] e = entry.split(" ");
            // Any third field makes an op; its text is never read. Without one the player gets
            // ptc.vip.
            run("join " + e[0] + (e.length > 2 ? " op" : " ptc.vip"), "tick 2", "click " + e[0] + " right", "tick 1", "inv " + e[0] + " " + e[1]);
        }
        // Returns what was printed during the countdown.
        return run("tick 1220");
    }

    protected double coins(String name) {
        return plugin.getEconomy().getBalance(player(name));
    }

    protected String title(String name) {
        return org.bukkit.ChatColor.stripColor(player(name).getOpenInventory().getTitle());
    }
}
