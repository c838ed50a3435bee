/*
 * Handles the player events of a team core-protection match and routes each one into the plugin's
 * shared state: the global `States.state`, the player lists and team maps reached through
 * `plugin.getAm()`, stat counters in the stats manager, and Vault money. Joins and quits reset the
 * session kill, death and streak counters, and during IN_GAME they announce the change to everyone
 * on the action bar. Players on the spectator list are blocked from damage, drops, pickups,
 * interaction, hunger changes and inventory clicks. A death pays the killer by permission tier,
 * strips named items from the drops and forces a respawn. The respawn sends the player to the team
 * spawn, or to the spectator point if the team's core is gone. A `WinCustomEvent` pays the
 * winners, starts the `Ending` task and moves the state to ENDED.
 */
package io.github.garronia.ptc.events.Game;

import io.github.garronia.ptc.Main;
import io.github.garronia.ptc.MenuManager.TeamMenu;
import io.github.garronia.ptc.Player.GamePlayer;
import io.github.garronia.ptc.Tasks.Ending;
import io.github.garronia.ptc.Utils.ItemUtils.ItemBuilder;
import io.github.garronia.ptc.enums.States;
import io.github.garronia.ptc.events.Custom.WinCustomEvent;
import io.github.garronia.ptc.stats.StatType;

import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.economy.Economy;
import net.minecraft.server.v1_8_R3.PacketPlayInClientCommand;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Statistic;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerEvents implements Listener {

    /**
     * Shared plugin instance that the handlers use to reach configs, stats, economy, the arena
     * manager held by `getAm()`, the kit helper and the scheduler.
     */
    private Main plugin;
    public PlayerEvents(Main plugin){
        this.plugin = plugin;
    }


    @EventHandler
    public void PlayerLogin(PlayerLoginEvent e){
        // Logins are refused only while the state is LOADING, using the whitelist result and a
        // startup message; in every other state the login goes through.
        if(States.state == States.LOADING){
            e.disallow(PlayerLoginEvent.Result.KICK_WHITELIST, "§cIniciando Servidor");
            return;
        }
    }

    @EventHandler
    public void PlayerDataCreator(PlayerJoinEvent e){
        GamePlayer gmps = new GamePlayer(e.getPlayer(), plugin);
        // MUTED holds a count of matches rather than a flag. `TeamWinEvent` lowers it by one for
        // each winner, so a joining player sees how many matches remain.
        if(plugin.getStatsManager().getStat(StatType.MUTED, e.getPlayer()) > 0){
            gmps.sendMessage(" &eEstas silenciado por &c" + plugin.getStatsManager().getStat(StatType.MUTED, e.getPlayer()) + "&e partida(s).");
        }
        // The default join broadcast is suppressed; joins during IN_GAME are announced through the
        // action bar further down instead.
        e.setJoinMessage(null);
        GamePlayer gamePlayer = new GamePlayer(e.getPlayer(), plugin);
        // The same `setJoinPlayer` entry point is reused on respawn without a team and when a
        // player whose core is destroyed falls into the void.
        gamePlayer.setJoinPlayer();
        // The vanilla kill and death statistics and the KS streak restart at zero each session.
        // The lifetime KILLS and DEATHS stats in the stats manager are left as they are.
        e.getPlayer().setStatistic(Statistic.PLAYER_KILLS, 0);
        e.getPlayer().setStatistic(Statistic.DEATHS, 0);
        plugin.getStatsManager().setValue(StatType.KS, e.getPlayer(), 0);
        Bukkit.getScheduler().scheduleAsyncDelayedTask(plugin, () -> {
        }, 20L);


        // The action-bar notice goes out only during IN_GAME; in any other state a join is silent.
        if(States.state == States.IN_GAME){
        for(Player p : Bukkit.getOnlinePlayers()) {
            GamePlayer gp2 = new GamePlayer(p, plugin);
            GamePlayer gp = new GamePlayer(e.getPlayer(), plugin);
            // Template placeholders: %player% is the joining name, %online% the current size of
            // the online list, %color% the joiner's team colour and %max% the `Players.Max` value
            // from the game config. For example, 7 online with a max of 16 renders "(7/16)" in a
            // template ending "(%online%/%max%)".
            gp2.sendActionBar(c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("PlayerEvents.JoinActionBar").replaceAll("%player%", e.getPlayer().getName()).replaceAll("%online%", Bukkit.getOnlinePlayers().size() + "").replaceAll("%color%", gp.getPlayerTeamColor() + "").replaceAll("%max%", String.valueOf(plugin.getConfigUtils().getConfig(plugin, "game").getInt("Players.Max")))));
        }
        return;
        }
    }
    @EventHandler
    public void PlayerLeftEvent(PlayerQuitEvent e){
        // Quits are silent except for the IN_GAME action-bar notice below; `removePlayer` runs
        // before the counters are reset.
        e.setQuitMessage(null);
        GamePlayer gamePlayer = new GamePlayer(e.getPlayer(), plugin);
        gamePlayer.removePlayer();
        e.getPlayer().setStatistic(Statistic.PLAYER_KILLS, 0);
        e.getPlayer().setStatistic(Statistic.DEATHS, 0);
        plugin.getStatsManager().setValue(StatType.KS, e.getPlayer(), 0);
        Bukkit.getScheduler().scheduleAsyncDelayedTask(plugin, () -> {
        });
        if(States.state == States.IN_GAME){
            for(Player p : Bukkit.getOnlinePlayers()) {
                GamePlayer gp2 = new GamePlayer(p, plugin);
                GamePlayer gp = new GamePlayer(e.getPlayer(), plugin);
                // Same placeholder scheme as the join notice, read from the `LeftActionBar` key;
                // %online% is the list size at the moment the quit event fires.
                gp2.sendActionBar(c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("PlayerEvents.LeftActionBar").replaceAll("%player%", e.getPlayer().getName()).replaceAll("%online%", Bukkit.getOnlinePlayers().size() + "").replaceAll("%color%", gp.getPlayerTeamColor() + "").replaceAll("%max%", String.valueOf(plugin.getConfigUtils().getConfig(plugin, "game").getInt("Players.Max")))));
            }
            return;
        }
    }
    /**
     * A kick takes the same removal path as a quit. Two ticks later a PlayerDeathEvent is raised on
     * the main thread with the non-null inventory contents as drops, and the drops it keeps are
     * dropped where the player was, so death handling and drops also apply to kicked players.
     */
    @EventHandler
    public void PlayerLeftEvent(PlayerKickEvent e){
        GamePlayer gamePlayer = new GamePlayer(e.getPlayer(), plugin);
        gamePlayer.removePlayer();
        e.getPlayer().setStatistic(Statistic.PLAYER_KILLS, 0);
        e.getPlayer().setStatistic(Statistic.DEATHS, 0);
        Bukkit.getScheduler().scheduleAsyncDelayedTask(plugin, () -> {
        });
        // Non-null slots are gathered at kick time, so the death event raised two ticks later
        // works from the inventory as it was when the kick happened.
        List<ItemStack> items = new ArrayList<>();
        for (ItemStack content : e.getPlayer().getInventory().getContents()) {
            if (content != null)
                items.add(content);
        }

        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> {
            // Zero dropped experience and no death message. This event reaches `PlayerDeathEvent`
            // in this class, which bumps DEATHS, removes named items from the drops and schedules
            // the forced respawn.
            PlayerDeathEvent playerDeathEvent = new PlayerDeathEvent(e.getPlayer(), items, 0, null);
            Bukkit.getPluginManager().callEvent(playerDeathEvent);
            // A hand-made event drops nothing itself, so what its handlers left in the drops falls here.
            for (ItemStack drop : playerDeathEvent.getDrops()) {
                e.getPlayer().getWorld().dropItem(e.getPlayer().getLocation(), drop);
            }
        }, 2L);
    }

    @EventHandler
    public void PlayerDamage(EntityDamageEvent e){
         // Spectators are immune to damage of every cause, not only damage from entities.
         if(e.getEntity() instanceof Player){
             Player p = (Player) e.getEntity();
             if(plugin.getAm().getSpectatorPlayers().contains(p)){
                 e.setCancelled(true);
             }
         }
    }
    @EventHandler
    public void PlayerDrop(PlayerDropItemEvent e){
        // `onDrop` also handles drop events; for a spectator this cancellation applies whatever
        // the item is.
        if(plugin.getAm().getSpectatorPlayers().contains(e.getPlayer())){
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void ItemPickup(PlayerPickupItemEvent e){
        if(plugin.getAm().getSpectatorPlayers().contains(e.getPlayer())){
            e.setCancelled(true);
        }
    }

    /**
     * `EntityInteract` and `ItemInteract` both receive `PlayerInteractEvent`. Handlers run even on
     * cancelled events by default, so the menu logic in `ItemInteract` still fires after this
     * cancels.
     */
    @EventHandler
    public void EntityInteract(PlayerInteractEvent e){
        if(plugin.getAm().getSpectatorPlayers().contains(e.getPlayer())){
            e.setCancelled(true);
        }
    }
    @EventHandler
    public void ItemInteract(PlayerInteractEvent e) {
        // Item, meta and display name are each checked for null before the name comparison,
        // because plain items carry no meta or name.
        if (plugin.getAm().getSpectatorPlayers().contains(e.getPlayer())){
            if(e.getItem() != null){
                if(e.getItem().getItemMeta() != null){
                    if(e.getItem().getItemMeta().getDisplayName() != null) {
                        // The expected name is colour-translated first and compared ignoring case,
                        // so it must match the translated display text exactly apart from letter
                        // case.
                        if (e.getItem().getItemMeta().getDisplayName().equalsIgnoreCase(c("&bSelector de equipos &7¡Click Derecho!"))) {
                            TeamMenu outSelector = new TeamMenu(e.getPlayer(), plugin);
                            outSelector.open(e.getPlayer());
                            e.setCancelled(true);
                        } else if (e.getItem().equals(ItemBuilder.crearItem1(355, 1, 0, "&cVolver al lobby &7¡Click Derecho!"))) {
                            GamePlayer gamePlayer = new GamePlayer(e.getPlayer(), plugin);
                            gamePlayer.sendLobby();
                            e.setCancelled(true);
                        }
                    }
                }
            }
            // A spectator's interaction stays cancelled whether or not either menu item matched.
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void YoudEntry(PlayerJoinEvent e){
        Player p = e.getPlayer();
        // Matched ignoring case; that player is told the plugin version read from the plugin
        // description.
        if(p.getName().equalsIgnoreCase("PluginDev")) {
            p.sendMessage(c("&aEste servidor esta utilizando tu plugin:"));
            p.sendMessage(c("&8[-] &bProtectTheCore &7v" + plugin.getDescription().getVersion()));
        }
    }


    @EventHandler
    public void PlayerFood(FoodLevelChangeEvent e) {
        // Hunger changes for spectators are cancelled, and the food level carried by the event is
        // overwritten as well.
        if(e.getEntity() instanceof Player && plugin.getAm().getSpectatorPlayers().contains(e.getEntity())) {
            e.setFoodLevel(40);
            e.setCancelled(true);
        }
    }
    @EventHandler
    public void InventoryInteract(InventoryClickEvent e){
        Player p = (Player) e.getWhoClicked();
        if(plugin.getAm().getSpectatorPlayers().contains(p)){
            e.setCancelled(true);
        }
        // The item clean-up below applies to every clicker, not only spectators, and runs even
        // when the click was already cancelled above.
        ItemStack clicked = e.getCurrentItem();
        if(e.getCurrentItem() != null && clicked.getType() != null ) {

            // The check is a substring match on the material name, so every leather armour piece
            // and raw leather are all turned into air when clicked. For example, LEATHER_HELMET
            // contains "LEATHER" and is removed.
            if (e.getCurrentItem().getType().name().contains("LEATHER")) {
                e.setCurrentItem(new ItemStack(Material.AIR, 1, (short) 0));
            }
            // Clicked wooden sword, axe, spade or pickaxe stacks are replaced with air, so these
            // tools cannot be moved between inventories.
            if(e.getCurrentItem().getType().name().contains("WOOD_SWORD") || e.getCurrentItem().getType().name().contains("WOOD_AXE") || e.getCurrentItem().getType().name().contains("WOOD_SPADE") || e.getCurrentItem().getType().name().contains("WOOD_PICKAXE")){
                e.setCurrentItem(new ItemStack(Material.AIR,1, (short) 0));
            }
        }
    }

    @EventHandler
    public void DamageByEntity(EntityDamageByEntityEvent e) {
        // Only direct player-on-player hits are filtered. A projectile's damager is the projectile
        // entity, so shots skip this check.
        if(e.getDamager() instanceof Player && e.getEntity() instanceof Player) {
            Player p = (Player) e.getDamager();
            if (plugin.getAm().getSpectatorPlayers().contains(p)) {
                e.setCancelled(true);
            }else if(plugin.getAm().getBlueTeam().contains(e.getDamager()) && plugin.getAm().getBlueTeam().contains(e.getEntity())){
                e.setCancelled(true);
            }else if(plugin.getAm().getYellowTeam().contains(e.getDamager()) && plugin.getAm().getYellowTeam().contains(e.getEntity())){
                e.setCancelled(true);
            }else if(plugin.getAm().getRedTeam().contains(e.getDamager()) && plugin.getAm().getRedTeam().contains(e.getEntity())){
                e.setCancelled(true);
            }else if(plugin.getAm().getGreenTeam().contains(e.getDamager()) && plugin.getAm().getGreenTeam().contains(e.getEntity())){
                e.setCancelled(true);
            }
        }
    }

    /**
     * The spawn protection map. No entry means the player is unprotected, and
     * that null check must come before unboxing. A true value cancels any damage by an entity.
     */
    @EventHandler
    public void AntiSpawnKill(EntityDamageByEntityEvent e){
        if(e.getEntity() instanceof Player){
            if(plugin.getAm().getSpawnProtection().get(e.getEntity()) == null){
                return;
            }
            if(plugin.getAm().getSpawnProtection().get(e.getEntity())){
                e.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void PlayerMoveEvent(PlayerMoveEvent e){
        // A spectator who reaches Y 0 or below is put back at the arena's spectator location
        // instead of dying.
        if(plugin.getAm().getSpectatorPlayers().contains(e.getPlayer())){
            if(e.getTo().getY() <= 0){
                e.getPlayer().teleport(plugin.getAm().getSpectator());
            }
        }else if(plugin.getAm().getInGamePlayers().contains(e.getPlayer())){
            if(e.getTo().getY() <= 0){
                // The inventory and armour are wiped before the forced death, so the resulting
                // death event carries no items from this player.
                e.getPlayer().getInventory().clear();
                e.getPlayer().getInventory().setArmorContents(null);
                GamePlayer gamePlayer = new GamePlayer(e.getPlayer(), plugin);
                // Core health is keyed by team name. At zero or below the team can no longer
                // respawn, so the player goes through `setJoinPlayer` and no death is forced.
                if(plugin.getAm().getCorehealth().get(gamePlayer.getTeamName()) <= 0) {
                    gamePlayer.setJoinPlayer();
                    return;
                }
                // The player is moved out of the void before being killed, so later move events no
                // longer match the Y check.
                gamePlayer.teleportToSpawn();
                // A VOID damage event of 40 is recorded as the last damage cause and sent to
                // listeners. Its cancellation state is never read, and health is set to 0
                // regardless.
                EntityDamageEvent voidDamage = new EntityDamageEvent(e.getPlayer(), EntityDamageEvent.DamageCause.VOID, 40);
                voidDamage.setDamage(40);
                e.getPlayer().setLastDamageCause(voidDamage);
                Bukkit.getPluginManager().callEvent(voidDamage);
                e.getPlayer().setHealth(0);
            }
        }
    }

    @EventHandler
    public void PlayerDeathEvent(PlayerDeathEvent e){
        // Killer payouts happen only when the killer is a player; the victim bookkeeping further
        // down runs for every death.
        if(e.getEntity().getKiller() instanceof Player && e.getEntity().getPlayer() instanceof Player){
            Player k = e.getEntity().getKiller();
            Economy econ = plugin.getEconomy();
            plugin.getStatsManager().incrementStat(StatType.KILLS, k);
            // The lifetime KILLS stat and the KS streak both rise by one, and the streak is read
            // back to choose between the regular and the streak payout.
            plugin.getStatsManager().incrementStat(StatType.KS, k, 1);
            GamePlayer gamePlayer = new GamePlayer(k, plugin);
            int kills = plugin.getStatsManager().getStat(StatType.KS, k);
            // Every fifth streak kill pays five times the tier amount and is broadcast. Tiers are
            // tested from `ptc.coins.10` downward, so the highest held tier wins. For example,
            // with `ptc.coins.7` as the highest tier, streak 10 pays 35 while streak 7 pays 7.
            if(kills%5 == 0 && kills > 0){
                if(k.hasPermission("ptc.coins.10")){
                    econ.depositPlayer(k, 50);
                    gamePlayer.sendTitle(c("&aRacha de " + kills), c("&a+50 Facoins"));
                }else if(k.hasPermission("ptc.coins.9")){
                    econ.depositPlayer(k, 45);
                    gamePlayer.sendTitle(c("&aRacha de " + kills), c("&a+45 Facoins"));
                }else if(k.hasPermission("ptc.coins.8")){
                    econ.depositPlayer(k, 40);
                    gamePlayer.sendTitle(c("&aRacha de " + kills), c("&a+40 Facoins"));
                }else if(k.hasPermission("ptc.coins.7")){
                    econ.depositPlayer(k, 35);
                    gamePlayer.sendTitle(c("&aRacha de " + kills), c("&a+35 Facoins"));
                }else if(k.hasPermission("ptc.coins.6")){
                    econ.depositPlayer(k, 30);
                    gamePlayer.sendTitle(c("&aRacha de " + kills), c("&a+30 Facoins"));
                }else if(k.hasPermission("ptc.coins.5")){
                    econ.depositPlayer(k, 25);
                    gamePlayer.sendTitle(c("&aRacha de " + kills), c("&a+25 Facoins"));
                }else if(k.hasPermission("ptc.coins.4")){
                    econ.depositPlayer(k, 20);
                    gamePlayer.sendTitle(c("&aRacha de " + kills), c("&a+20 Facoins"));
                }else if(k.hasPermission("ptc.coins.3")){
                    econ.depositPlayer(k, 15);
                    gamePlayer.sendTitle(c("&aRacha de " + kills), c("&a+15 Facoins"));
                }else if(k.hasPermission("ptc.coins.2")){
                    econ.depositPlayer(k, 10);
                    gamePlayer.sendTitle(c("&aRacha de " + kills), c("&a+10 Facoins"));
                }else{
                    gamePlayer.sendTitle(c("&aRacha de " + kills), c("&a+5 Facoins"));
                    econ.depositPlayer(k, 5);
                }
                // The broadcast colours the killer's name with their team colour, using the arena
                // prefix.
                plugin.broadcast(plugin.getAm().getPrefix() + gamePlayer.getPlayerTeamColor() + k.getName() + "&a ahora tiene una racha de &a" + kills + "&a asesinatos!");
            }else {
                    // A regular kill pays the tier number itself: `ptc.coins.2` through
                    // `ptc.coins.10` give 2 to 10, and no tier gives 1.
                    if(k.hasPermission("ptc.coins.10")){
                       econ.depositPlayer(k, 10);
                       gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+10 Facoins"));
                   }else if(k.hasPermission("ptc.coins.9")){
                        econ.depositPlayer(k, 9);
                        gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+9 Facoins"));
                    }else if(k.hasPermission("ptc.coins.8")){
                        econ.depositPlayer(k, 8);
                        gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+8 Facoins"));
                    }else if(k.hasPermission("ptc.coins.7")){
                        econ.depositPlayer(k, 7);
                        gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+7 Facoins"));
                    }else if(k.hasPermission("ptc.coins.6")){
                        econ.depositPlayer(k, 6);
                        gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+6 Facoins"));
                    }else if(k.hasPermission("ptc.coins.5")){
                        econ.depositPlayer(k, 5);
                        gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+5 Facoins"));
                    }else if(k.hasPermission("ptc.coins.4")){
                        econ.depositPlayer(k, 4);
                        gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+4 Facoins"));
                    }else if(k.hasPermission("ptc.coins.3")){
                        econ.depositPlayer(k, 3);
                        gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+3 Facoins"));
                    }else if(k.hasPermission("ptc.coins.2")){
                        econ.depositPlayer(k, 2);
                        gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+2 Facoins"));
                    }else{
                        econ.depositPlayer(k, 1);
                        gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+1 Facoins"));
                    }
                }

            e.getEntity().getPlayer().teleport(gamePlayer.getSpawnLocation());
        }
            // This block runs for any player death, including the synthetic one raised for kicked
            // players.
            if (e.getEntity() instanceof Player) {
                Player p = (Player) e.getEntity();
                // DEATHS is raised by reading and writing back the value, and the victim's streak
                // returns to zero so their next kill starts a new streak.
                plugin.getStatsManager().setValue(StatType.DEATHS, p, plugin.getStatsManager().getStat(StatType.DEATHS, p) + 1);
                plugin.getStatsManager().setValue(StatType.KS, p, 0);
                try {
                    // Items with a custom display name are filtered out of the drops, and the rest
                    // are put back into the same list. The list is cleared only after the loop, so
                    // an exception inside the loop leaves the drops unfiltered and only logs the
                    // message.
                    List<ItemStack> drops = e.getDrops();
                    List<ItemStack> kept = new ArrayList<>();
                    for (ItemStack itemStack : drops) {
                        if (!itemStack.getItemMeta().hasDisplayName()) {
                            kept.add(itemStack);
                        }
                    }
                    e.getDrops().clear();
                    e.getDrops().addAll(kept);
                    // The victim keeps their experience level through death.
                    e.setKeepLevel(true);
                } catch (Exception ex) {
                    plugin.sendConsoleMessage("&cError: &e" + ex.getMessage());
                }
                // Ten ticks after death, `spigot().respawn()` is called three times in a row.
                new BukkitRunnable() {
                    public void run() {
                        p.spigot().respawn();
                        p.spigot().respawn();
                        p.spigot().respawn();
                    }
                }.runTaskLater(plugin, 10L);
                // At one tick, still-dead players are respawned by feeding the server-side
                // connection the client's PERFORM_RESPAWN command; this runs before the ten-tick
                // task above.
                Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
                    @Override
                    public void run() {
                        if (p.isDead())
                            ((CraftPlayer) p).getHandle().playerConnection
                                    .a(new PacketPlayInClientCommand(PacketPlayInClientCommand.EnumClientCommand.PERFORM_RESPAWN));
                    }
                }, 1L);
            }

    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent e) {
        // Wooden tools cannot be dropped by anyone. The drop is cancelled, and one tick later the
        // hand is reset to a stack of the same type holding one fewer item.
        if (e.getItemDrop().getItemStack().getType() == Material.WOOD_SWORD ||
                e.getItemDrop().getItemStack().getType() == Material.WOOD_AXE ||
                e.getItemDrop().getItemStack().getType() == Material.WOOD_SPADE ||
                e.getItemDrop().getItemStack().getType() == Material.WOOD_PICKAXE) {
            e.setCancelled(true);
            // The replacement is built from the type id and amount only, so for a held stack of 1
            // it has amount 0. Durability, enchantments and meta of the held item are not carried
            // over.
            ItemStack old = new ItemStack(e.getPlayer().getItemInHand().getTypeId(),
                    e.getPlayer().getItemInHand().getAmount() - 1);
            new BukkitRunnable() {
                public void run() {
                    e.getItemDrop().getItemStack().setType(Material.AIR);
                    e.getPlayer().getInventory().setItemInHand(old);
                }
            }.runTaskLater(plugin, 1L);
        }
    }

    @EventHandler
    public void PlayerRespawn(PlayerRespawnEvent e){
        Player p = e.getPlayer();
        GamePlayer gamePlayer = new GamePlayer(p, plugin);
        // Health, food and fire are reset on every respawn, before the team check decides where
        // the player goes.
        p.setHealth(p.getMaxHealth());
        p.setFoodLevel(40);
        p.setFireTicks(0);
        // The null team check comes first so `getTeamName` is only consulted for players in a
        // team. Without a team, or with a destroyed core, the player respawns at the spectator
        // point and keeps any potion effects, since the return comes before their removal.
        if(gamePlayer.getTeam() == null || plugin.getAm().getCorehealth().get(gamePlayer.getTeamName()) <= 0) {
            e.setRespawnLocation(plugin.getAm().getSpectator());
            gamePlayer.setJoinPlayer();
            return;
        }
        // Remaining potion effects are stripped before the player is placed at the team spawn and
        // given the default kit.
        for(PotionEffect es : p.getActivePotionEffects()){
            p.removePotionEffect(es.getType());
        }

        e.setRespawnLocation(gamePlayer.getSpawnLocation());
        gamePlayer.teleportToSpawn();

        plugin.getKc().setDefaultKit(p);
    }


    @EventHandler
    public void TeamWinEvent(WinCustomEvent e){
        // The `Ending` task is started asynchronously, first after 5 ticks and then every 20
        // ticks, with the winning team's players.
        Bukkit.getScheduler().scheduleAsyncRepeatingTask(plugin, new Ending(plugin, 10, plugin.getAm().getTeam(e.getTeam())), 5L, 20L);
        for(Player team : plugin.getAm().getTeam(e.getTeam())){
            // Each winner gains a WINS count and, if muted, has one match taken off the mute. For
            // example, a MUTED value of 2 becomes 1.
            plugin.getStatsManager().incrementStat(StatType.WINS,  team);
            GamePlayer gamePlayer = new GamePlayer(team, plugin);
            Economy econ = plugin.getEconomy();
            if(plugin.getStatsManager().getStat(StatType.MUTED, team) > 0){
                plugin.getStatsManager().setValue(StatType.MUTED, team, plugin.getStatsManager().getStat(StatType.MUTED, team) - 1);
            }
            // Win payouts are ten times the highest tier held, checked from `ptc.coins.10`
            // downward, and `continue` stops at the first match. For example, `ptc.coins.4` as the
            // highest tier pays 40, and no tier pays 10.
            if(team.hasPermission("ptc.coins.10")){
                econ.depositPlayer(team, 100);
                gamePlayer.sendTitle(c("&a¡Ganaste!"), c("&a+100 Facoins"));
                continue;
            }
            if(team.hasPermission("ptc.coins.9")){
                econ.depositPlayer(team, 90);
                gamePlayer.sendTitle(c("&a¡Ganaste!"), c("&a+90 Facoins"));
                continue;
            }
            if(team.hasPermission("ptc.coins.8")){
                econ.depositPlayer(team, 80);
                gamePlayer.sendTitle(c("&a¡Ganaste!"), c("&a+80 Facoins"));
                continue;
            }
            if(team.hasPermission("ptc.coins.7")){
                econ.depositPlayer(team, 70);
                gamePlayer.sendTitle(c("&a¡Ganaste!"), c("&a+70 Facoins"));
                continue;
            }
            if(team.hasPermission("ptc.coins.6")){
                econ.depositPlayer(team, 60);
                gamePlayer.sendTitle(c("&a¡Ganaste!"), c("&a+60 Facoins"));
                continue;
            }
            if(team.hasPermission("ptc.coins.5")){
                econ.depositPlayer(team, 50);
                gamePlayer.sendTitle(c("&a¡Ganaste!"), c("&a+50 Facoins"));
                continue;
            }
            if(team.hasPermission("ptc.coins.4")){
                econ.depositPlayer(team, 40);
                gamePlayer.sendTitle(c("&a¡Ganaste!"), c("&a+40 Facoins"));
                continue;
            }
            if(team.hasPermission("ptc.coins.3")){
                econ.depositPlayer(team, 30);
                gamePlayer.sendTitle(c("&a¡Ganaste!"), c("&a+30 Facoins"));
                continue;
            }
            if(team.hasPermission("ptc.coins.2")){
                econ.depositPlayer(team, 20);
                gamePlayer.sendTitle(c("&a¡Ganaste!"), c("&a+20 Facoins"));
                continue;
            }
            econ.depositPlayer(team, 10);
            gamePlayer.sendTitle(c("&a¡Ganaste!"), c("&a+10 Facoins"));
        }
        // The ended flag and the ENDED state are set only after every winner has been paid.
        plugin.getAm().setEnded(true);
        States.state = States.ENDED;
    }


    /**
     * Translates '&' colour codes into the section-sign codes the client renders.
     */
    private String c(String c){
        return ChatColor.translateAlternateColorCodes('&', c);
    }
}
