/*
 * Runs the in-game rules of a team core-breaking match as Bukkit event handlers, all sharing the
 * static States.state and the collections held by plugin.getAm(). Mining ore or stone is turned
 * into a direct inventory reward, and the block is turned into bedrock with its old type recorded,
 * while player-placed copies, tracked by location string, break normally. A hit on a configured
 * core location lowers that team's entry in the core health map and pays economy coins scaled by
 * ptc.coins permissions. When a core reaches zero, the owning team is stripped and sent to the
 * spectator point. Other handlers gate logins and the MOTD by game state, route chat, fence cores
 * against pearls and pistons, open shops, cap and guard furnaces, and protect map blocks; several
 * share one event type and each may cancel it on its own rules.
 */
package io.github.garronia.ptc.events.Game;

import io.github.garronia.ptc.Main;
import io.github.garronia.ptc.MenuManager.Shop.ShopMenu;
import io.github.garronia.ptc.Player.GamePlayer;
import io.github.garronia.ptc.Utils.ItemUtils.ItemBuilder;
import io.github.garronia.ptc.enums.States;
import io.github.garronia.ptc.stats.StatType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.inventory.ItemStack;

public class ServerEvents implements Listener {

    /**
     * Gives every handler its shared state: getAm() holds teams, cores, ore and furnace records,
     * getConfigUtils() loads the "game" and "messages" configs, and getStatsManager() and
     * getEconomy() handle stats and coin payouts.
     */
    private Main plugin;
    /**
     * The "messages" config, fetched once in the constructor. Only JoinVIP reads this cached copy;
     * the other handlers call getConfig again on each event.
     */
    private Configuration configmsg;

    public ServerEvents(Main plugin) {
        // Uses the parameter rather than the field, because the field is assigned on the next
        // line.
        this.configmsg = plugin.getConfigUtils().getConfig(plugin, "messages");
        this.plugin = plugin;
    }

    /**
     * Cancels every creature spawn except pigs of any cause and creatures spawned from spawn eggs.
     * For example, a naturally spawning zombie is cancelled, while a pig from a spawner goes
     * through.
     */
    @EventHandler
    public void CreatureSpawnEvent(CreatureSpawnEvent e) {
        if (e.getEntity() instanceof Pig) {
            return;
        }
        if (e.getSpawnReason().equals(CreatureSpawnEvent.SpawnReason.SPAWNER_EGG)) {
            return;
        }
        e.setCancelled(true);
    }


    /**
     * Login gate by game state. During IN_GAME only players with ptc.vip may join, and even they
     * are refused when getHasJoined has true for them. During ENDED everyone is refused. In LOBBY only
     * the message of an existing full-server kick is replaced.
     */
    @EventHandler
    public void JoinVIP(PlayerLoginEvent e) {
        // The messages used here come from the cached configmsg. Each Kicks key needs a value,
        // since a null from getString would fail at the chained replaceAll.
        final Player p = e.getPlayer();
        // IN_GAME and ENDED share one refusal path. Only the in-game VIP case below can escape it.
        if (States.state == States.IN_GAME || States.state == States.ENDED) {
            if (States.state == States.IN_GAME && p.hasPermission("ptc.vip")) {
                // No entry in getHasJoined means the player has no record, so the VIP is let in.
                // An entry of false also lets them in.
                if (plugin.getAm().getHasJoined().get(p.getUniqueId()) != null) {
                    if (plugin.getAm().getHasJoined().get(p.getUniqueId())) {
                        // KICK_WHITELIST is the result used for every refusal in this handler.
                        // %newline% becomes a real line break in the kick screen.
                        e.disallow(PlayerLoginEvent.Result.KICK_WHITELIST, c(configmsg.getString("Kicks.VIPNon").replaceAll("%newline%", "\n").replaceAll("%player%", p.getName())));
                    }
                }
                // Returning leaves the login result as the server set it, so an admitted VIP joins
                // normally.
                return;
            }
            // Reached by every non-VIP during IN_GAME and by everyone during ENDED, the VIP
            // permission included.
            e.disallow(PlayerLoginEvent.Result.KICK_WHITELIST, c(configmsg.getString("Kicks.VIP").replaceAll("%newline%", "\n").replaceAll("%player%", p.getName())));
        } else {
            // States other than LOBBY that reach this branch, such as LOADING and STARTING, leave
            // the login untouched.
            if (States.state == States.LOBBY) {
                // Only the text of a full-server refusal is replaced. The refusal itself stays in
                // place.
                if (e.getResult().equals(PlayerLoginEvent.Result.KICK_FULL)) {
                    e.setKickMessage(c(configmsg.getString("Kicks.Full").replaceAll("%newline%", "\n").replaceAll("%player%", p.getName())));
                }
                return;
            }
        }
    }

    /**
     * Records player-placed iron ore, stone and bedrock by their LocToStringSimple string.
     * OreEvent then lets these blocks break normally instead of turning them into mined bedrock.
     */
    @EventHandler
    public void BlockPlaceOres(BlockPlaceEvent e) {
        if (e.getBlock().getType().equals(Material.IRON_ORE) || e.getBlock().getType().equals(Material.STONE) || e.getBlock().getType().equals(Material.BEDROCK)) {
            // Every placement of these types adds an entry. OreEvent removes the entry when the
            // block at that spot is broken.
            plugin.getAm().getIron_placed().add(plugin.getAm().LocToStringSimple(e.getBlock().getLocation()));
        }
    }


    /**
     * Takes over breaking of natural ore and plain stone. The break is cancelled, the reward goes
     * straight into the player's inventory, and the block becomes bedrock. The original block and
     * its type are recorded in getBlocks and getBlocksmeta. Types not listed are left to the
     * normal break.
     */
    @EventHandler
    public void OreEvent(BlockBreakEvent e) {
        Player p = e.getPlayer();
        // A spot listed by BlockPlaceOres breaks as in vanilla. Its entry is dropped so a later
        // natural block at the same spot is handled as ore again.
        if (plugin.getAm().getIron_placed().contains(plugin.getAm().LocToStringSimple(e.getBlock().getLocation()))) {
            plugin.getAm().getIron_placed().remove(plugin.getAm().LocToStringSimple(e.getBlock().getLocation()));
            return;
        }
        // Each ore branch records the block and its type before setType runs. Reversing that order
        // would store BEDROCK in getBlocksmeta instead of the mined type.
        if (e.getBlock().getType() == Material.IRON_ORE) {
            // Cancelling stops the normal drop, so the experience and items below are handed over
            // by hand.
            e.setCancelled(true);
            plugin.getAm().getBlocks().add(e.getBlock());
            plugin.getAm().getBlocksmeta().put(e.getBlock(), e.getBlock().getType());
            // Iron needs a stone, iron or diamond pickaxe. With any other item the block still
            // turns to bedrock, but nothing is given.
            if (p.getInventory().getItemInHand().getType() == Material.STONE_PICKAXE || p.getInventory().getItemInHand().getType() == Material.DIAMOND_PICKAXE || p.getInventory().getItemInHand().getType() == Material.IRON_PICKAXE) {
                // getExpToDrop is the experience the uncancelled break would have dropped, given
                // straight to the player.
                p.giveExp(e.getExpToDrop());
                p.getInventory().addItem(ItemBuilder.crearItem(15, 1, 0));
            }
            // The bedrock is set with setType, which fires no BlockPlaceEvent. Tables therefore
            // never lists it in mesasplaced and refuses later breaks of it.
            e.getBlock().setType(Material.BEDROCK);
        } else {
            // Diamond ore, like the three redstone and lapis branches after it, pays only for an
            // iron or diamond pickaxe.
            if (e.getBlock().getType() == Material.DIAMOND_ORE) {
                e.setCancelled(true);
                plugin.getAm().getBlocks().add(e.getBlock());
                plugin.getAm().getBlocksmeta().put(e.getBlock(), e.getBlock().getType());
                if (p.getInventory().getItemInHand().getType() == Material.DIAMOND_PICKAXE || p.getInventory().getItemInHand().getType() == Material.IRON_PICKAXE) {
                    p.giveExp(e.getExpToDrop());
                    p.getInventory().addItem(ItemBuilder.crearItem(264, 1, 0));
                }
                e.getBlock().setType(Material.BEDROCK);
            } else {
                // Redstone ore pays whatever getDrops reports for the block. getDrops is read
                // before the block becomes bedrock, so the drops still match the ore.
                if (e.getBlock().getType() == Material.REDSTONE_ORE) {
                    e.setCancelled(true);
                    plugin.getAm().getBlocks().add(e.getBlock());
                    plugin.getAm().getBlocksmeta().put(e.getBlock(), e.getBlock().getType());
                    if (p.getInventory().getItemInHand().getType() == Material.DIAMOND_PICKAXE || p.getInventory().getItemInHand().getType() == Material.IRON_PICKAXE) {
                        p.giveExp(e.getExpToDrop());
                        Collection<ItemStack> item = e.getBlock().getDrops();
                        for (ItemStack i : item) {
                            p.getInventory().addItem(i);
                        }
                    }
                    e.getBlock().setType(Material.BEDROCK);
                } else {
                    // Glowing redstone ore is a separate Material from plain redstone ore and gets
                    // the same treatment.
                    if (e.getBlock().getType() == Material.GLOWING_REDSTONE_ORE) {
                        e.setCancelled(true);
                        plugin.getAm().getBlocks().add(e.getBlock());
                        plugin.getAm().getBlocksmeta().put(e.getBlock(), e.getBlock().getType());
                        if (p.getInventory().getItemInHand().getType() == Material.DIAMOND_PICKAXE || p.getInventory().getItemInHand().getType() == Material.IRON_PICKAXE) {
                            p.giveExp(e.getExpToDrop());
                            Collection<ItemStack> item = e.getBlock().getDrops();
                            for (ItemStack i : item) {
                                p.getInventory().addItem(i);
                            }
                        }
                        e.getBlock().setType(Material.BEDROCK);
                    } else {
                        // Lapis ore also pays its natural getDrops, with the same pickaxe rule as
                        // redstone.
                        if (e.getBlock().getType() == Material.LAPIS_ORE) {
                            e.setCancelled(true);
                            plugin.getAm().getBlocks().add(e.getBlock());
                            plugin.getAm().getBlocksmeta().put(e.getBlock(), e.getBlock().getType());
                            if (p.getInventory().getItemInHand().getType() == Material.DIAMOND_PICKAXE || p.getInventory().getItemInHand().getType() == Material.IRON_PICKAXE) {
                                p.giveExp(e.getExpToDrop());
                                Collection<ItemStack> item = e.getBlock().getDrops();
                                for (ItemStack i : item) {
                                    p.getInventory().addItem(i);
                                }
                            }
                            e.getBlock().setType(Material.BEDROCK);
                        } else {
                            // Plain stone pays with any item in hand, including an empty hand, and
                            // so does coal ore below.
                            if (e.getBlock().getType() == Material.STONE) {
                                // Stone with a non-zero data value returns before any cancel, so
                                // those variants break and drop as normal.
                                if (e.getBlock().getData() != 0) return;
                                e.setCancelled(true);
                                plugin.getAm().getBlocks().add(e.getBlock());
                                plugin.getAm().getBlocksmeta().put(e.getBlock(), e.getBlock().getType());
                                p.giveExp(e.getExpToDrop());
                                p.getInventory().addItem(ItemBuilder.crearItem(4, 1, 0));
                                e.getBlock().setType(Material.BEDROCK);
                            } else {
                                // Coal ore pays one crearItem(263, 1, 0) plus the break
                                // experience.
                                if (e.getBlock().getType() == Material.COAL_ORE) {
                                    e.setCancelled(true);
                                    plugin.getAm().getBlocks().add(e.getBlock());
                                    plugin.getAm().getBlocksmeta().put(e.getBlock(), e.getBlock().getType());
                                    p.giveExp(e.getExpToDrop());
                                    p.getInventory().addItem(ItemBuilder.crearItem(263, 1, 0));
                                    e.getBlock().setType(Material.BEDROCK);
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Replaces normal chat delivery once the server is past LOADING. A message goes to everyone if
     * it is global, to the sender's team if they have one, and otherwise only back to the sender.
     */
    @EventHandler
    public void PlayerChat(AsyncPlayerChatEvent e) {
        // The messages config and a new GamePlayer wrapper are built for every chat line.
        Configuration config = plugin.getConfigUtils().getConfig(plugin, "messages");
        Player p = e.getPlayer();
        GamePlayer gamePlayer = new GamePlayer(p, plugin);
        // Returning before the cancel lets chat during LOADING pass through in vanilla form.
        if (States.state == States.LOADING) {
            return;
        }
        // These stay empty, so %prefix% and %suffix% in the formats are simply removed.
        String ownPrefix = "";
        String ownSuffix = "";
        // From here on the original event never delivers the message. Only the sends below reach
        // players, and a muted player's line is dropped.
        e.setCancelled(true);
        // The key passes through c, which leaves it unchanged because it holds no '&'. Chat.Team
        // fills %player_team% from getPlayerPrefix and %player_display_name% from the display
        // name.
        String formated_team = config.getString(c("Chat.Team"))
                .replaceAll("%player_team%", gamePlayer.getPlayerPrefix())
                .replaceAll("%player_display_name%", p.getDisplayName())
                .replaceAll("%prefix%", ownPrefix)
                .replaceAll("%suffix%", ownSuffix);
        // The format for players without a team is the display name in gray.
        String formated_null = c("&7" + p.getDisplayName());
        // Chat.Global has the same placeholders as Chat.Team and is used only for "!" messages.
        String formated_global = config.getString(c("Chat.Global"))
                .replaceAll("%player_team%", gamePlayer.getPlayerPrefix())
                .replaceAll("%player_display_name%", p.getDisplayName())
                .replaceAll("%prefix%", ownPrefix)
                .replaceAll("%suffix%", ownSuffix);
        // stripColor removes section-sign colour codes already present in the text. The '&' codes
        // a player types are not touched.
        String message = ChatColor.stripColor(e.getMessage());
        // Translating "&7" and then stripping removes that added code again, so message2 holds the
        // player's stripped text.
        String message2 = ChatColor.stripColor(c("&7" + e.getMessage()));
        // A MUTED stat above zero blocks all chat for that player. The value is shown in the
        // reply.
        if (plugin.getStatsManager().getStat(StatType.MUTED, p) > 0) {
            e.setCancelled(true);
            gamePlayer.sendMessage(" &eEstas silenciado por &c" + plugin.getStatsManager().getStat(StatType.MUTED, p) + "&e partidas.");
            return;
        }
        // Global chat needs both Chat.EnableChatGlobal and a raw message beginning with "!". The
        // check uses e.getMessage() before stripping.
        if (config.getBoolean("Chat.EnableChatGlobal")) {
            if (e.getMessage().startsWith("!")) {
                // Only the first "!" is removed.
                plugin.broadcast(c(formated_global) + message.replaceFirst("!", ""));
                return;
            }
        }
        // A team member's line goes to each player returned by getTeam. Players on other teams do
        // not see it.
        if (gamePlayer.getTeam() != null) {
            for (Player team : gamePlayer.getTeam()) {
                team.sendMessage(c(formated_team) + message);
            }
            return;
        }
        // In this path the player's text is inside the string passed to c, so any '&' codes it
        // holds are translated. In the team and global paths the text is appended after c and
        // stays literal.
        p.sendMessage(c(formated_null + "&7: " + message2));

    }

    /**
     * Lets the weather change only while the world has a storm. For example, rain stopping goes
     * through, while rain starting in a clear world is cancelled, so a clear world stays clear.
     */
    @EventHandler
    public void WeatherChange(WeatherChangeEvent e) {
        if (e.getWorld().hasStorm()) {
            e.setCancelled(false);
        } else {
            e.setCancelled(true);
        }
    }

    /**
     * Stops players placing plain stone (data 0). Stone variants with other data values may be
     * placed.
     */
    @EventHandler
    public void PlaceBlock(BlockPlaceEvent e) {
        if (e.getBlock().getType() == Material.STONE) {
            // BlockPlaceOres may still record the spot of a cancelled stone placement in
            // getIron_placed.
            if (e.getBlock().getData() != 0) return;
            e.setCancelled(true);
        }
    }

    /**
     * Handles breaks at the four core locations. The break is always cancelled. An enemy hit
     * lowers that team's core health and pays coins, and the hit that reaches 0 destroys the core
     * and removes its team from play. A break at any other location does nothing here.
     */
    @EventHandler
    public void CoreBreak(BlockBreakEvent e) {
        // This is the breaker. Their titles come through this wrapper, and their team colour fills
        // %tcolor% in the messages the victims see.
        final GamePlayer gamePlayer = new GamePlayer(e.getPlayer(), plugin);
        // The full LocToString form is compared case-insensitively against each team's stored core
        // string. At most one branch runs.
        final String block = plugin.getAm().LocToString(e.getBlock().getLocation());
        // Red core.
        if (block.equalsIgnoreCase(plugin.getAm().getRed())) {
            // The core block never breaks normally. Its state lives only in getCorehealth under
            // the key "Red".
            e.setCancelled(true);
            // Membership is tested on the red team list. Any player absent from it counts as an
            // enemy, including a player on no team.
            if (!plugin.getAm().getRedTeam().contains(e.getPlayer())) {
                // The key "Red" must exist in getCorehealth, since get is unboxed to int here.
                if (plugin.getAm().getCorehealth().get("Red") < 0) {
                    return;
                }
                // For example, health 3 drops to 2 and takes the damage path. Health 1 drops to 0
                // and takes the destroy path below.
                plugin.getAm().getCorehealth().put("Red", plugin.getAm().getCorehealth().get("Red") - 1);
                if (plugin.getAm().getCorehealth().get("Red") == 0) {
                    // The destroying hit, and only that hit, adds one to the breaker's CORES stat.
                    plugin.getStatsManager().incrementStat(StatType.CORES, e.getPlayer(), 1);
                    // Every online player sees ActionBarDeath, with %color% set to the red team
                    // name and %corehealth% set to 0.
                    for (Player others : plugin.getServer().getOnlinePlayers()) {
                        final GamePlayer gamePlayer1 = new GamePlayer(others, plugin);
                        gamePlayer1.sendActionBar(c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.ActionBarDeath").replaceAll("%color%", "&4Rojo").replaceAll("%corehealth%", "" + plugin.getAm().getCorehealth().get("Red") + "")));
                    }
                    // Writes 0 over the value that is already 0, so health stays pinned at zero
                    // after the destroy.
                    plugin.getAm().getCorehealth().put("Red", 0);
                    Player team = e.getPlayer();
                    Economy econ = plugin.getEconomy();
                    // The highest ptc.coins tier held wins, checked from 10 down. The destroy pays
                    // ten coins per tier, so holding ptc.coins.3 and ptc.coins.7 pays 70, and
                    // holding no tier pays 10.
                    if (team.hasPermission("ptc.coins.10")) {
                        econ.depositPlayer(team, 100);
                        gamePlayer.sendTitle(c(" "), c("&a+100 Facoins"));
                    } else if (team.hasPermission("ptc.coins.9")) {
                        econ.depositPlayer(team, 90);
                        gamePlayer.sendTitle(c(" "), c("&a+90 Facoins"));
                    } else if (team.hasPermission("ptc.coins.8")) {
                        econ.depositPlayer(team, 80);
                        gamePlayer.sendTitle(c(" "), c("&a+80 Facoins"));
                    } else if (team.hasPermission("ptc.coins.7")) {
                        econ.depositPlayer(team, 70);
                        gamePlayer.sendTitle(c(" "), c("&a+70 Facoins"));
                    } else if (team.hasPermission("ptc.coins.6")) {
                        econ.depositPlayer(team, 60);
                        gamePlayer.sendTitle(c(" "), c("&a+60 Facoins"));
                    } else if (team.hasPermission("ptc.coins.5")) {
                        econ.depositPlayer(team, 50);
                        gamePlayer.sendTitle(c(" "), c("&a+50 Facoins"));
                    } else if (team.hasPermission("ptc.coins.4")) {
                        econ.depositPlayer(team, 40);
                        gamePlayer.sendTitle(c(" "), c("&a+40 Facoins"));
                    } else if (team.hasPermission("ptc.coins.3")) {
                        econ.depositPlayer(team, 30);
                        gamePlayer.sendTitle(c(" "), c("&a+30 Facoins"));
                    } else if (team.hasPermission("ptc.coins.2")) {
                        econ.depositPlayer(team, 20);
                        gamePlayer.sendTitle(c(" "), c("&a+20 Facoins"));
                    } else {
                        econ.depositPlayer(team, 10);
                        gamePlayer.sendTitle(c(" "), c("&a+10 Facoins"));
                    }
                    // The breaker hears the explosion at their own position.
                    e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.EXPLODE, 1, 1);
                    // Each red member hears the explosion where they stand, is stripped of armour
                    // and items, goes through setJoinPlayer, is moved to the spectator location,
                    // and sees the TeamDeath title.
                    for (Player red : plugin.getAm().getRedTeam()) {
                        red.playSound(red.getLocation(), Sound.EXPLODE, 1, 1);
                        final GamePlayer gamePlayer1 = new GamePlayer(red, plugin);
                        // The four armour slots are emptied one by one, and clear() follows for
                        // the rest of the inventory.
                        red.getInventory().setHelmet(null);
                        red.getInventory().setChestplate(null);
                        red.getInventory().setLeggings(null);
                        red.getInventory().setBoots(null);
                        red.getInventory().clear();
                        gamePlayer1.setJoinPlayer();
                        // getSpectator from Am is the only destination used for a destroyed team.
                        red.teleport(plugin.getAm().getSpectator());
                        // The title's %corehealth% shows 0 here. The subtitle names the breaker
                        // with their team colour.
                        gamePlayer1.sendTitle(c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.TeamDeathTitle").replaceAll("%corehealth%", "" + plugin.getAm().getCorehealth().get("Red") + "")), plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.TeamDeathSubtitle").replaceAll("%tcolor%", gamePlayer.getPlayerTeamColor()).replaceAll("%player%", e.getPlayer().getName()));
                    }
                    // The core block becomes bedrock only after its team has been handled. setType
                    // fires no place event, so Tables never adds this bedrock to mesasplaced.
                    e.getBlock().setType(Material.BEDROCK);
                    return;
                }
                // Damage path: the breaker gets one coin per tier, from 10 coins for ptc.coins.10
                // down to 1 with no tier. For example, ptc.coins.4 pays 4 coins per hit.
                Player k = e.getPlayer();
                Economy econ = plugin.getEconomy();
                if (k.hasPermission("ptc.coins.10")) {
                    econ.depositPlayer(k, 10);
                    gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+10 Facoins"));
                } else if (k.hasPermission("ptc.coins.9")) {
                    econ.depositPlayer(k, 9);
                    gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+9 Facoins"));
                } else if (k.hasPermission("ptc.coins.8")) {
                    econ.depositPlayer(k, 8);
                    gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+8 Facoins"));

                } else if (k.hasPermission("ptc.coins.7")) {
                    econ.depositPlayer(k, 7);
                    gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+7 Facoins"));

                } else if (k.hasPermission("ptc.coins.6")) {
                    econ.depositPlayer(k, 6);
                    gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+6 Facoins"));

                } else if (k.hasPermission("ptc.coins.5")) {
                    econ.depositPlayer(k, 5);
                    gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+5 Facoins"));
                } else if (k.hasPermission("ptc.coins.4")) {
                    econ.depositPlayer(k, 4);
                    gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+4 Facoins"));

                } else if (k.hasPermission("ptc.coins.3")) {
                    econ.depositPlayer(k, 3);
                    gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+3 Facoins"));

                } else if (k.hasPermission("ptc.coins.2")) {
                    econ.depositPlayer(k, 2);
                    gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+2 Facoins"));
                } else {
                    econ.depositPlayer(k, 1);
                    gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+1 Facoins"));
                }
                // The breaker and each red member hear an anvil. The red members also see
                // TeamDamage with the new health.
                e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.ANVIL_LAND, 1, 1);
                for (Player red : plugin.getAm().getRedTeam()) {
                    red.playSound(red.getLocation(), Sound.ANVIL_LAND, 1, 1);
                    final GamePlayer gamePlayer1 = new GamePlayer(red, plugin);
                    gamePlayer1.sendTitle(c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.TeamDamageTitle").replaceAll("%corehealth%", "" + plugin.getAm().getCorehealth().get("Red") + "")), plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.TeamDamageSubtitle").replaceAll("%tcolor%", gamePlayer.getPlayerTeamColor()).replaceAll("%player%", e.getPlayer().getName()));
                }
                // ActionBarDamage reaches every online player. Here %color% is only the colour
                // code, and %corehealth% is the health after this hit.
                for (Player others : plugin.getServer().getOnlinePlayers()) {
                    final GamePlayer gamePlayer1 = new GamePlayer(others, plugin);
                    gamePlayer1.sendActionBar(c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.ActionBarDamage").replaceAll("%color%", "&4").replaceAll("%corehealth%", "" + plugin.getAm().getCorehealth().get("Red") + "")));
                }
                return;
            }
            // A red member breaking their own core changes nothing. They are only shown the
            // YourCore title, and the earlier cancel keeps the block.
            gamePlayer.sendTitle(c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.YourCoreTitle")), c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.YourCoreSubtitle")));
            return;
        } else {
            // Like the red one, the Yellow, Blue and Green branches below check for negative health before lowering
            // it. Once a core reaches 0 and is pinned there, the next hit takes it to -1, and any
            // hit after that stops at the negative check.
            if (block.equalsIgnoreCase(plugin.getAm().getYellow())) {
                e.setCancelled(true);
                // The yellow branch repeats the red logic with the key "Yellow", the yellow team
                // list and colour code &6.
                if (!plugin.getAm().getYellowTeam().contains(e.getPlayer())) {
                    if (plugin.getAm().getCorehealth().get("Yellow") < 0) {
                        return;
                    }
                    // For example, a yellow core at 1 becomes 0 here and takes the destroy path.
                    plugin.getAm().getCorehealth().put("Yellow", plugin.getAm().getCorehealth().get("Yellow") - 1);
                    if (plugin.getAm().getCorehealth().get("Yellow") == 0) {
                        plugin.getStatsManager().incrementStat(StatType.CORES, e.getPlayer(), 1);
                        for (Player others : plugin.getServer().getOnlinePlayers()) {
                            final GamePlayer gamePlayer1 = new GamePlayer(others, plugin);
                            gamePlayer1.sendActionBar(c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.ActionBarDeath").replaceAll("%color%", "&6Amarillo").replaceAll("%corehealth%", "" + plugin.getAm().getCorehealth().get("Yellow") + "")));
                        }
                        // Pins yellow health at 0, as for red.
                        plugin.getAm().getCorehealth().put("Yellow", 0);
                        Player team = e.getPlayer();
                        Economy econ = plugin.getEconomy();
                        // Same tiers as red: ten coins per ptc.coins tier on destroy, 10 with
                        // none.
                        if (team.hasPermission("ptc.coins.10")) {
                            econ.depositPlayer(team, 100);
                            gamePlayer.sendTitle(c(" "), c("&a+100 Facoins"));
                        } else if (team.hasPermission("ptc.coins.9")) {
                            econ.depositPlayer(team, 90);
                            gamePlayer.sendTitle(c(" "), c("&a+90 Facoins"));
                        } else if (team.hasPermission("ptc.coins.8")) {
                            econ.depositPlayer(team, 80);
                            gamePlayer.sendTitle(c(" "), c("&a+80 Facoins"));
                        } else if (team.hasPermission("ptc.coins.7")) {
                            econ.depositPlayer(team, 70);
                            gamePlayer.sendTitle(c(" "), c("&a+70 Facoins"));
                        } else if (team.hasPermission("ptc.coins.6")) {
                            econ.depositPlayer(team, 60);
                            gamePlayer.sendTitle(c(" "), c("&a+60 Facoins"));
                        } else if (team.hasPermission("ptc.coins.5")) {
                            econ.depositPlayer(team, 50);
                            gamePlayer.sendTitle(c(" "), c("&a+50 Facoins"));
                        } else if (team.hasPermission("ptc.coins.4")) {
                            econ.depositPlayer(team, 40);
                            gamePlayer.sendTitle(c(" "), c("&a+40 Facoins"));
                        } else if (team.hasPermission("ptc.coins.3")) {
                            econ.depositPlayer(team, 30);
                            gamePlayer.sendTitle(c(" "), c("&a+30 Facoins"));
                        } else if (team.hasPermission("ptc.coins.2")) {
                            econ.depositPlayer(team, 20);
                            gamePlayer.sendTitle(c(" "), c("&a+20 Facoins"));
                        } else {
                            econ.depositPlayer(team, 10);
                            gamePlayer.sendTitle(c(" "), c("&a+10 Facoins"));
                        }
                        e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.EXPLODE, 1, 1);
                        // In this branch each yellow member hears the explosion at the breaker's
                        // location, not at their own.
                        for (Player yellow : plugin.getAm().getYellowTeam()) {
                            yellow.playSound(e.getPlayer().getLocation(), Sound.EXPLODE, 1, 1);
                            final GamePlayer gamePlayer1 = new GamePlayer(yellow, plugin);
                            yellow.getInventory().setHelmet(null);
                            yellow.getInventory().setChestplate(null);
                            yellow.getInventory().setLeggings(null);
                            yellow.getInventory().setBoots(null);
                            yellow.getInventory().clear();
                            gamePlayer1.setJoinPlayer();
                            yellow.teleport(plugin.getAm().getSpectator());
                            gamePlayer1.sendTitle(c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.TeamDeathTitle").replaceAll("%corehealth%", "" + plugin.getAm().getCorehealth().get("Yellow") + "")), plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.TeamDeathSubtitle").replaceAll("%tcolor%", gamePlayer.getPlayerTeamColor()).replaceAll("%player%", e.getPlayer().getName()));
                        }
                        e.getBlock().setType(Material.BEDROCK);
                        return;
                    }
                    // Yellow damage pays one coin per tier. For tiers 2 and below, the title uses
                    // colour &b instead of &a.
                    Player k = e.getPlayer();
                    Economy econ = plugin.getEconomy();
                    if (k.hasPermission("ptc.coins.10")) {
                        econ.depositPlayer(k, 10);
                        gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+10 Facoins"));
                    } else if (k.hasPermission("ptc.coins.9")) {
                        econ.depositPlayer(k, 9);
                        gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+9 Facoins"));
                    } else if (k.hasPermission("ptc.coins.8")) {
                        econ.depositPlayer(k, 8);
                        gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+8 Facoins"));

                    } else if (k.hasPermission("ptc.coins.7")) {
                        econ.depositPlayer(k, 7);
                        gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+7 Facoins"));

                    } else if (k.hasPermission("ptc.coins.6")) {
                        econ.depositPlayer(k, 6);
                        gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+6 Facoins"));

                    } else if (k.hasPermission("ptc.coins.5")) {
                        econ.depositPlayer(k, 5);
                        gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+5 Facoins"));
                    } else if (k.hasPermission("ptc.coins.4")) {
                        econ.depositPlayer(k, 4);
                        gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+4 Facoins"));

                    } else if (k.hasPermission("ptc.coins.3")) {
                        econ.depositPlayer(k, 3);
                        gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+3 Facoins"));

                    } else if (k.hasPermission("ptc.coins.2")) {
                        econ.depositPlayer(k, 2);
                        gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&b+2 Facoins"));
                    } else {
                        econ.depositPlayer(k, 1);
                        gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&b+1 Facoins"));
                    }
                    e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.ANVIL_LAND, 1, 1);
                    // In this branch the anvil plays at each yellow member's own location.
                    for (Player yellow : plugin.getAm().getYellowTeam()) {
                        yellow.playSound(yellow.getLocation(), Sound.ANVIL_LAND, 1, 1);
                        final GamePlayer gamePlayer1 = new GamePlayer(yellow, plugin);
                        gamePlayer1.sendTitle(c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.TeamDamageTitle").replaceAll("%corehealth%", "" + plugin.getAm().getCorehealth().get("Yellow") + "")), plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.TeamDamageSubtitle").replaceAll("%tcolor%", gamePlayer.getPlayerTeamColor()).replaceAll("%player%", e.getPlayer().getName()));
                    }
                    for (Player others : plugin.getServer().getOnlinePlayers()) {
                        final GamePlayer gamePlayer1 = new GamePlayer(others, plugin);
                        // The action bar colour for yellow is &6, with the health after this hit.
                        gamePlayer1.sendActionBar(c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.ActionBarDamage").replaceAll("%color%", "&6").replaceAll("%corehealth%", "" + plugin.getAm().getCorehealth().get("Yellow") + "")));
                    }
                    return;
                }
                // A yellow member hitting their own core only sees the YourCore title.
                gamePlayer.sendTitle(c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.YourCoreTitle")), c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.YourCoreSubtitle")));
                return;
            } else {
                // The blue branch uses the key "Blue", the blue team list and colour &1, and
                // otherwise matches red.
                if (block.equalsIgnoreCase(plugin.getAm().getBlue())) {
                    e.setCancelled(true);
                    if (!plugin.getAm().getBlueTeam().contains(e.getPlayer())) {
                        if (plugin.getAm().getCorehealth().get("Blue") < 0) {
                            return;
                        }
                        plugin.getAm().getCorehealth().put("Blue", plugin.getAm().getCorehealth().get("Blue") - 1);
                        if (plugin.getAm().getCorehealth().get("Blue") == 0) {
                            plugin.getStatsManager().incrementStat(StatType.CORES, e.getPlayer(), 1);
                            for (Player others : plugin.getServer().getOnlinePlayers()) {
                                final GamePlayer gamePlayer1 = new GamePlayer(others, plugin);
                                gamePlayer1.sendActionBar(c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.ActionBarDeath").replaceAll("%color%", "&1Azul").replaceAll("%corehealth%", "" + plugin.getAm().getCorehealth().get("Blue") + "")));
                            }
                            // Pins blue health at 0 after the destroying hit.
                            plugin.getAm().getCorehealth().put("Blue", 0);
                            Player team = e.getPlayer();
                            Economy econ = plugin.getEconomy();
                            if (team.hasPermission("ptc.coins.10")) {
                                econ.depositPlayer(team, 100);
                                gamePlayer.sendTitle(c(" "), c("&a+100 Facoins"));
                            } else if (team.hasPermission("ptc.coins.9")) {
                                econ.depositPlayer(team, 90);
                                gamePlayer.sendTitle(c(" "), c("&a+90 Facoins"));
                            } else if (team.hasPermission("ptc.coins.8")) {
                                econ.depositPlayer(team, 80);
                                gamePlayer.sendTitle(c(" "), c("&a+80 Facoins"));
                            } else if (team.hasPermission("ptc.coins.7")) {
                                econ.depositPlayer(team, 70);
                                gamePlayer.sendTitle(c(" "), c("&a+70 Facoins"));
                            } else if (team.hasPermission("ptc.coins.6")) {
                                econ.depositPlayer(team, 60);
                                gamePlayer.sendTitle(c(" "), c("&a+60 Facoins"));
                            } else if (team.hasPermission("ptc.coins.5")) {
                                econ.depositPlayer(team, 50);
                                gamePlayer.sendTitle(c(" "), c("&a+50 Facoins"));
                            } else if (team.hasPermission("ptc.coins.4")) {
                                econ.depositPlayer(team, 40);
                                gamePlayer.sendTitle(c(" "), c("&a+40 Facoins"));
                            } else if (team.hasPermission("ptc.coins.3")) {
                                econ.depositPlayer(team, 30);
                                gamePlayer.sendTitle(c(" "), c("&a+30 Facoins"));
                            } else if (team.hasPermission("ptc.coins.2")) {
                                econ.depositPlayer(team, 20);
                                gamePlayer.sendTitle(c(" "), c("&a+20 Facoins"));
                            } else {
                                econ.depositPlayer(team, 10);
                                gamePlayer.sendTitle(c(" "), c("&a+10 Facoins"));
                            }
                            e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.EXPLODE, 1, 1);
                            // Each blue member hears the explosion at the breaker's location, as
                            // in the yellow branch.
                            for (Player blue : plugin.getAm().getBlueTeam()) {
                                blue.playSound(e.getPlayer().getLocation(), Sound.EXPLODE, 1, 1);
                                final GamePlayer gamePlayer1 = new GamePlayer(blue, plugin);
                                blue.getInventory().setHelmet(null);
                                blue.getInventory().setChestplate(null);
                                blue.getInventory().setLeggings(null);
                                blue.getInventory().setBoots(null);
                                blue.getInventory().clear();
                                gamePlayer1.setJoinPlayer();
                                blue.teleport(plugin.getAm().getSpectator());
                                gamePlayer1.sendTitle(c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.TeamDeathTitle").replaceAll("%corehealth%", "" + plugin.getAm().getCorehealth().get("Blue") + "")), plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.TeamDeathSubtitle").replaceAll("%tcolor%", gamePlayer.getPlayerTeamColor()).replaceAll("%player%", e.getPlayer().getName()));
                            }
                            e.getBlock().setType(Material.BEDROCK);
                            return;
                        }
                        // Blue damage pays one coin per ptc.coins tier, or 1 with no tier.
                        Player k = e.getPlayer();
                        Economy econ = plugin.getEconomy();
                        if (k.hasPermission("ptc.coins.10")) {
                            econ.depositPlayer(k, 10);
                            gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+10 Facoins"));
                        } else if (k.hasPermission("ptc.coins.9")) {
                            econ.depositPlayer(k, 9);
                            gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+9 Facoins"));
                        } else if (k.hasPermission("ptc.coins.8")) {
                            econ.depositPlayer(k, 8);
                            gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+8 Facoins"));

                        } else if (k.hasPermission("ptc.coins.7")) {
                            econ.depositPlayer(k, 7);
                            gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+7 Facoins"));

                        } else if (k.hasPermission("ptc.coins.6")) {
                            econ.depositPlayer(k, 6);
                            gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+6 Facoins"));

                        } else if (k.hasPermission("ptc.coins.5")) {
                            econ.depositPlayer(k, 5);
                            gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+5 Facoins"));
                        } else if (k.hasPermission("ptc.coins.4")) {
                            econ.depositPlayer(k, 4);
                            gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+4 Facoins"));

                        } else if (k.hasPermission("ptc.coins.3")) {
                            econ.depositPlayer(k, 3);
                            gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+3 Facoins"));

                        } else if (k.hasPermission("ptc.coins.2")) {
                            econ.depositPlayer(k, 2);
                            gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+2 Facoins"));
                        } else {
                            econ.depositPlayer(k, 1);
                            gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+1 Facoins"));
                        }
                        e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.ANVIL_LAND, 1, 1);
                        for (Player blue : plugin.getAm().getBlueTeam()) {
                            blue.playSound(blue.getLocation(), Sound.ANVIL_LAND, 1, 1);
                            final GamePlayer gamePlayer1 = new GamePlayer(blue, plugin);
                            gamePlayer1.sendTitle(c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.TeamDamageTitle").replaceAll("%corehealth%", "" + plugin.getAm().getCorehealth().get("Blue") + "")), plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.TeamDamageSubtitle").replaceAll("%tcolor%", gamePlayer.getPlayerTeamColor()).replaceAll("%player%", e.getPlayer().getName()));
                        }
                        // Every online player sees the blue health after this hit in the action
                        // bar.
                        for (Player others : plugin.getServer().getOnlinePlayers()) {
                            final GamePlayer gamePlayer1 = new GamePlayer(others, plugin);
                            gamePlayer1.sendActionBar(c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.ActionBarDamage").replaceAll("%color%", "&1").replaceAll("%corehealth%", "" + plugin.getAm().getCorehealth().get("Blue") + "")));
                        }
                        return;
                    }
                    // A blue member hitting their own core only sees the YourCore title.
                    gamePlayer.sendTitle(c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.YourCoreTitle")), c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.YourCoreSubtitle")));
                    return;
                } else {
                    // The green branch uses the key "Green", the green team list and colour &2. It
                    // is the last core checked.
                    if (block.equalsIgnoreCase(plugin.getAm().getGreen())) {
                        e.setCancelled(true);
                        // Any player outside the green list counts as an enemy of this core.
                        if (!plugin.getAm().getGreenTeam().contains(e.getPlayer())) {
                            if (plugin.getAm().getCorehealth().get("Green") < 0) {
                                return;
                            }
                            plugin.getAm().getCorehealth().put("Green", plugin.getAm().getCorehealth().get("Green") - 1);
                            if (plugin.getAm().getCorehealth().get("Green") == 0) {
                                plugin.getStatsManager().incrementStat(StatType.CORES, e.getPlayer(), 1);
                                for (Player others : plugin.getServer().getOnlinePlayers()) {
                                    final GamePlayer gamePlayer1 = new GamePlayer(others, plugin);
                                    gamePlayer1.sendActionBar(c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.ActionBarDeath").replaceAll("%color%", "&2Verde").replaceAll("%corehealth%", "" + plugin.getAm().getCorehealth().get("Green") + "")));
                                }
                                plugin.getAm().getCorehealth().put("Green", 0);
                                Player team = e.getPlayer();
                                Economy econ = plugin.getEconomy();
                                if (team.hasPermission("ptc.coins.10")) {
                                    econ.depositPlayer(team, 100);
                                    gamePlayer.sendTitle(c(" "), c("&a+100 Facoins"));
                                } else if (team.hasPermission("ptc.coins.9")) {
                                    econ.depositPlayer(team, 90);
                                    gamePlayer.sendTitle(c(" "), c("&a+90 Facoins"));
                                } else if (team.hasPermission("ptc.coins.8")) {
                                    econ.depositPlayer(team, 80);
                                    gamePlayer.sendTitle(c(" "), c("&a+80 Facoins"));
                                } else if (team.hasPermission("ptc.coins.7")) {
                                    econ.depositPlayer(team, 70);
                                    gamePlayer.sendTitle(c(" "), c("&a+70 Facoins"));
                                } else if (team.hasPermission("ptc.coins.6")) {
                                    econ.depositPlayer(team, 60);
                                    gamePlayer.sendTitle(c(" "), c("&a+60 Facoins"));
                                } else if (team.hasPermission("ptc.coins.5")) {
                                    econ.depositPlayer(team, 50);
                                    gamePlayer.sendTitle(c(" "), c("&a+50 Facoins"));
                                } else if (team.hasPermission("ptc.coins.4")) {
                                    econ.depositPlayer(team, 40);
                                    gamePlayer.sendTitle(c(" "), c("&a+40 Facoins"));
                                } else if (team.hasPermission("ptc.coins.3")) {
                                    econ.depositPlayer(team, 30);
                                    gamePlayer.sendTitle(c(" "), c("&a+30 Facoins"));
                                } else if (team.hasPermission("ptc.coins.2")) {
                                    econ.depositPlayer(team, 20);
                                    gamePlayer.sendTitle(c(" "), c("&a+20 Facoins"));
                                } else {
                                    econ.depositPlayer(team, 10);
                                    gamePlayer.sendTitle(c(" "), c("&a+10 Facoins"));
                                }
                                e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.EXPLODE, 1, 1);
                                // Each green member hears the explosion at the breaker's location.
                                for (Player green : plugin.getAm().getGreenTeam()) {
                                    green.playSound(e.getPlayer().getLocation(), Sound.EXPLODE, 1, 1);
                                    final GamePlayer gamePlayer1 = new GamePlayer(green, plugin);
                                    green.getInventory().setHelmet(null);
                                    green.getInventory().setChestplate(null);
                                    green.getInventory().setLeggings(null);
                                    green.getInventory().setBoots(null);
                                    green.getInventory().clear();
                                    gamePlayer1.setJoinPlayer();
                                    green.teleport(plugin.getAm().getSpectator());
                                    gamePlayer1.sendTitle(c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.TeamDeathTitle").replaceAll("%corehealth%", "" + plugin.getAm().getCorehealth().get("Green") + "")), plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.TeamDeathSubtitle").replaceAll("%tcolor%", gamePlayer.getPlayerTeamColor()).replaceAll("%player%", e.getPlayer().getName()));
                                }
                                e.getBlock().setType(Material.BEDROCK);
                                return;
                            }
                            // Green damage pays one coin per ptc.coins tier, or 1 with no tier.
                            Player k = e.getPlayer();
                            Economy econ = plugin.getEconomy();
                            if (k.hasPermission("ptc.coins.10")) {
                                econ.depositPlayer(k, 10);
                                gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+10 Facoins"));
                            } else if (k.hasPermission("ptc.coins.9")) {
                                econ.depositPlayer(k, 9);
                                gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+9 Facoins"));
                            } else if (k.hasPermission("ptc.coins.8")) {
                                econ.depositPlayer(k, 8);
                                gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+8 Facoins"));

                            } else if (k.hasPermission("ptc.coins.7")) {
                                econ.depositPlayer(k, 7);
                                gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+7 Facoins"));

                            } else if (k.hasPermission("ptc.coins.6")) {
                                econ.depositPlayer(k, 6);
                                gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+6 Facoins"));

                            } else if (k.hasPermission("ptc.coins.5")) {
                                econ.depositPlayer(k, 5);
                                gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+5 Facoins"));
                            } else if (k.hasPermission("ptc.coins.4")) {
                                econ.depositPlayer(k, 4);
                                gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+4 Facoins"));

                            } else if (k.hasPermission("ptc.coins.3")) {
                                econ.depositPlayer(k, 3);
                                gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+3 Facoins"));

                            } else if (k.hasPermission("ptc.coins.2")) {
                                econ.depositPlayer(k, 2);
                                gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+2 Facoins"));
                            } else {
                                econ.depositPlayer(k, 1);
                                gamePlayer.sendTitle(" ", ChatColor.translateAlternateColorCodes('&', "&a+1 Facoins"));
                            }
                            e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.ANVIL_LAND, 1, 1);
                            // The loop variable is named blue but walks the green team. Its anvil
                            // sound plays at the breaker's location.
                            for (Player blue : plugin.getAm().getGreenTeam()) {
                                blue.playSound(e.getPlayer().getLocation(), Sound.ANVIL_LAND, 1, 1);
                                final GamePlayer gamePlayer1 = new GamePlayer(blue, plugin);
                                gamePlayer1.sendTitle(c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.TeamDamageTitle").replaceAll("%corehealth%", "" + plugin.getAm().getCorehealth().get("Green") + "")), plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.TeamDamageSubtitle").replaceAll("%tcolor%", gamePlayer.getPlayerTeamColor()).replaceAll("%player%", e.getPlayer().getName()));
                            }
                            for (Player others : plugin.getServer().getOnlinePlayers()) {
                                final GamePlayer gamePlayer1 = new GamePlayer(others, plugin);
                                // The action bar colour for green is &2.
                                gamePlayer1.sendActionBar(c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.ActionBarDamage").replaceAll("%color%", "&2").replaceAll("%corehealth%", "" + plugin.getAm().getCorehealth().get("Green") + "")));
                            }
                            return;
                        }
                        // No return is needed here, since this is the end of the method.
                        gamePlayer.sendTitle(c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.YourCoreTitle")), c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("Core.YourCoreSubtitle")));
                    }
                }
            }
        }
    }

    /**
     * Sets the server-list MOTD from the current state. A state not listed leaves the MOTD as the
     * server set it.
     */
    @EventHandler
    public void MotdChange(ServerListPingEvent e) {
        if (States.state == States.LOADING) {
            e.setMotd(c("&eCargando"));
        } else if (States.state == States.LOBBY) {
            e.setMotd(c("&bEsperando"));
        } else if (States.state == States.STARTING) {
            e.setMotd(c("&6Iniciando"));
        } else if (States.state == States.IN_GAME) {
            e.setMotd(c("&cEn juego"));
        } else if (States.state == States.ENDED) {
            e.setMotd(c("&5Terminando"));
        }
    }


    /**
     * An ender pearl landing within RadiusEnderPearl blocks of any configured core is cancelled,
     * and a pearl is handed back. The landing spot is compared as a LocToStringSimple string
     * against the set from getRadiusOf.
     */
    @EventHandler
    public void CancelEnderPearlTeleport(PlayerTeleportEvent e) {
        if (e.getCause() == PlayerTeleportEvent.TeleportCause.ENDER_PEARL) {
            GamePlayer gamePlayer = new GamePlayer(e.getPlayer(), plugin);
            // The "game" config is reloaded on every pearl teleport. RadiusEnderPearl is passed to
            // getRadiusOf for each core.
            int max_radius = plugin.getConfigUtils().getConfig(plugin, "game").getInt("RadiusEnderPearl");
            // getKeys(true) gives every path under Cores, at any depth. Each one is read back as
            // "Cores." + key.
            Set<String> keys = plugin.getConfigUtils().getConfig(plugin, "game").getConfigurationSection("Cores").getKeys(true);
            for (String key : keys) {
                // Each core string is turned into a Location with StringToLoc, and its block
                // becomes the centre of the radius.
                Location l = plugin.getAm().StringToLoc(plugin.getConfigUtils().getConfig(plugin, "game").getString("Cores." + key));
                // The pearl's target is reduced to the LocToStringSimple form so it can be matched
                // against the strings in the radius set.
                if (plugin.getAm().getRadiusOf(l.getBlock(), max_radius).contains(plugin.getAm().LocToStringSimple(e.getTo()))) {
                    gamePlayer.sendTitle(c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("RadiusCore.Title")), c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("RadiusCore.Subtitle")));
                    e.setCancelled(true);
                    // The thrown pearl is already used up, so cancelling the teleport alone would
                    // lose it. One pearl is built with crearItem(368, 1, 0) and handed over.
                    e.getPlayer().getInventory().addItem(ItemBuilder.crearItem(368, 1, 0));
                }
            }
        }
    }


    /**
     * Pistons cannot be placed near a core. This uses the same RadiusEnderPearl radius as the
     * pearl check; the cancelled placement leaves the piston in hand, so nothing is refunded.
     */
    @EventHandler
    public void BlockPlace(BlockPlaceEvent e) {
        if (e.getBlock().getType() == Material.PISTON_BASE) {
            GamePlayer gamePlayer = new GamePlayer(e.getPlayer(), plugin);
            // Pistons share the pearl radius setting. Changing RadiusEnderPearl changes both
            // zones.
            int max_radius = plugin.getConfigUtils().getConfig(plugin, "game").getInt("RadiusEnderPearl");
            Set<String> keys = plugin.getConfigUtils().getConfig(plugin, "game").getConfigurationSection("Cores").getKeys(true);
            for (String key : keys) {
                Location l = plugin.getAm().StringToLoc(plugin.getConfigUtils().getConfig(plugin, "game").getString("Cores." + key));
                // The piston's own block location is tested against each core's radius set.
                if (plugin.getAm().getRadiusOf(l.getBlock(), max_radius).contains(plugin.getAm().LocToStringSimple(e.getBlock().getLocation()))) {
                    // A cancelled placement keeps the piston in the player's hand.
                    e.setCancelled(true);
                    gamePlayer.sendTitle(c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("RadiusCore.Title")), c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("RadiusCore.Subtitle")));
                }
            }
            return;
        }
    }

    /**
     * Any obsidian break removes the block without a drop. It becomes air, and the cancelled break
     * itself drops nothing.
     */
    @EventHandler
    public void BreakObsidian(BlockBreakEvent e) {
        if (e.getBlock().getType() == Material.OBSIDIAN) {
            // The type is set before cancelling, so when the block state is restored after the
            // cancel it is already air.
            e.getBlock().setType(Material.AIR);
            e.setCancelled(true);
            e.getBlock().getDrops().clear();
        }
    }

    /**
     * During IN_GAME, a right or left click on an ender portal frame opens the shop if that
     * block's LocToString matches an entry under Shops in the "game" config.
     */
    @EventHandler
    public void ClickEvent(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        // Outside IN_GAME, shop frames do nothing here.
        if (States.state != States.IN_GAME) {
            return;
        }
        Configuration config = plugin.getConfigUtils().getConfig(plugin, "game");
        // The action is checked first, so getClickedBlock is read only for block clicks, where a
        // block is present.
        if (e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock().getType() == Material.ENDER_PORTAL_FRAME) {
            Set<String> key = config.getConfigurationSection("Shops").getKeys(true);
            for (String id : key) {
                // Matching is case-insensitive on the full LocToString form. Each matching Shops
                // entry opens the menu once.
                if (plugin.getAm().LocToString(e.getClickedBlock().getLocation()).equalsIgnoreCase(config.getString("Shops." + id))) {
                    // The event is not cancelled, so normal interaction with the frame goes on
                    // alongside the menu.
                    new ShopMenu(p, plugin).open(p);
                }
            }
            return;
        } else if (e.getAction() == Action.LEFT_CLICK_BLOCK && e.getClickedBlock().getType() == Material.ENDER_PORTAL_FRAME) {
            Set<String> key = config.getConfigurationSection("Shops").getKeys(true);
            for (String id : key) {
                if (plugin.getAm().LocToString(e.getClickedBlock().getLocation()).equalsIgnoreCase(config.getString("Shops." + id))) {
                    new ShopMenu(p, plugin).open(p);
                }
            }
        }
    }

    /**
     * Loading a world named exactly "Arena" moves the game to LOBBY. That also ends the "Cargando"
     * MOTD, and it happens again whenever that world loads.
     */
    @EventHandler
    public void WorldFinishLoad(WorldLoadEvent e) {
        if (e.getWorld().getName().equals("Arena")) {
            States.state = States.LOBBY;
        }
    }

    // Tables and bedrock placed by players; only these may be broken again
    private ArrayList<Block> mesasplaced = new ArrayList<Block>();

    /**
     * Lists enchanting tables, workbenches and bedrock placed by players. Tables(BlockBreakEvent)
     * allows breaking only these listed blocks.
     */
    @EventHandler
    public void Tables(BlockPlaceEvent e) {
        Block b = e.getBlock();
        // Only these three types are recorded. Any other placed block is ignored here.
        if (b.getType() == Material.ENCHANTMENT_TABLE) {
            mesasplaced.add(b);
        } else if (b.getType() == Material.WORKBENCH) {
            mesasplaced.add(b);
        } else if (b.getType() == Material.BEDROCK) {
            mesasplaced.add(b);
        }
    }

    /**
     * A table, workbench or bedrock not in mesasplaced cannot be broken. This covers map-built
     * ones and the bedrock that OreEvent and CoreBreak create with setType. A listed block is
     * removed from the list and breaks normally.
     */
    @EventHandler
    public void Tables(BlockBreakEvent e) {
        Block b = e.getBlock();
        if (b.getType() == Material.ENCHANTMENT_TABLE) {
            // contains relies on Block equality, so a block placed and then broken at the same
            // spot matches its recorded entry.
            if (!mesasplaced.contains(b)) {
                e.setCancelled(true);
            } else {
                // One entry is removed per break, so a block placed again later is recorded again.
                mesasplaced.remove(b);
            }
        } else if (b.getType() == Material.WORKBENCH) {
            if (!mesasplaced.contains(b)) {
                e.setCancelled(true);
            } else {
                mesasplaced.remove(b);
            }
        } else if (b.getType() == Material.BEDROCK) {
            // Bedrock follows the same rule, so only bedrock placed by a player can be broken.
            if (!mesasplaced.contains(b)) {
                e.setCancelled(true);
            } else {
                mesasplaced.remove(b);
            }
        }
    }

    /**
     * If an explosion would destroy any protected block, the whole event is cancelled and none of
     * its blocks go. For example, TNT touching one lapis ore and twenty dirt blocks leaves all
     * twenty-one in place.
     */
    @EventHandler
    public void ExplosionBlocks(EntityExplodeEvent e) {
        // The loop keeps running after a cancel, and nothing later un-cancels it.
        for (Block b : e.blockList()) {
            Material type = b.getType();
            if (type == Material.DIAMOND_ORE) {
                e.setCancelled(true);
                continue;
            } else if (type == Material.IRON_ORE) {
                e.setCancelled(true);
                continue;
            }
            if (type == Material.REDSTONE_ORE) {
                e.setCancelled(true);
                continue;
            } else if (type == Material.GLOWING_REDSTONE_ORE) {
                e.setCancelled(true);
                continue;
            }
            if (type == Material.LAPIS_ORE) {
                e.setCancelled(true);
                continue;
            } else if (type == Material.DIAMOND_BLOCK) {
                e.setCancelled(true);
                continue;
            }
            if (type == Material.GLOWSTONE) {
                e.setCancelled(true);
                continue;
            } else if (type == Material.STONE) {
                // All stone is protected here, whatever its data value, unlike the data check in
                // OreEvent and PlaceBlock.
                e.setCancelled(true);
                continue;
            }
        }
    }

    /**
     * Caps how many furnaces each player may own at getMaxFurnaces. getFurnace maps a furnace's
     * LocToStringSimple string to its owner, and getFurnaceid keeps each player's running count.
     */
    @EventHandler
    public void Furnaces(BlockPlaceEvent e) {
        Block b = e.getBlock();
        Player p = e.getPlayer();
        GamePlayer gamePlayer = new GamePlayer(p, plugin);
        if (b.getType() == Material.FURNACE) {
            // getFurnaceid needs an entry for the placing player, since the value is unboxed. For
            // example, with a count of 2 and a max of 3, the placement is allowed and the count
            // becomes 3.
            if (plugin.getAm().getFurnaceid().get(p) < gamePlayer.getMaxFurnaces()) {
                // The owner is recorded by location before the count rises. The break handler uses
                // this entry to find whose count to lower.
                plugin.getAm().getFurnace().put(plugin.getAm().LocToStringSimple(b.getLocation()), p);
                plugin.getAm().getFurnaceid().put(p, plugin.getAm().getFurnaceid().get(p) + 1);
                // %furnace% shows the count after this placement, and %furnace_max% shows the
                // limit.
                gamePlayer.sendMessage(plugin.getAm().getPrefix() + plugin.getConfigUtils().getConfig(plugin, "messages").getString("Furnace.Place").replace("%furnace%", String.valueOf(plugin.getAm().getFurnaceid().get(p))).replace("%furnace_max%", String.valueOf(gamePlayer.getMaxFurnaces())));
            } else {
                // A count equal to or above the limit refuses the placement. For example, 3 of 3
                // shows Furnace.Max with the unchanged count.
                gamePlayer.sendMessage(plugin.getAm().getPrefix() + plugin.getConfigUtils().getConfig(plugin, "messages").getString("Furnace.Max").replace("%furnace%", String.valueOf(plugin.getAm().getFurnaceid().get(p))).replace("%furnace_max%", String.valueOf(gamePlayer.getMaxFurnaces())));
                e.setCancelled(true);
            }
            return;
        }
    }

    @EventHandler
    public void Furnaces(BlockBreakEvent e) {
        Block b = e.getBlock();
        Player p = e.getPlayer();
        GamePlayer gamePlayer = new GamePlayer(p, plugin);
        // Owner check: the stored Player is compared by reference with the breaker. A match frees
        // the slot and tells the owner the new count.
        if (b.getType() == Material.FURNACE && plugin.getAm().getFurnace().get(plugin.getAm().LocToStringSimple(b.getLocation())) == p) {
            plugin.getAm().getFurnace().remove(plugin.getAm().LocToStringSimple(b.getLocation()));
            // The owner's count drops by one. For example, 3 becomes 2, which allows one more
            // placement.
            plugin.getAm().getFurnaceid().put(p, plugin.getAm().getFurnaceid().get(p) - 1);
            gamePlayer.sendMessage(plugin.getAm().getPrefix() + plugin.getConfigUtils().getConfig(plugin, "messages").getString("Furnace.Removed").replace("%furnace%", String.valueOf(plugin.getAm().getFurnaceid().get(p))).replace("%furnace_max%", String.valueOf(gamePlayer.getMaxFurnaces())));
        }
        // After an owner break the entry is gone, so this returns. It also returns for furnaces
        // never registered, which break freely.
        if (plugin.getAm().getFurnace().get(plugin.getAm().LocToStringSimple(b.getLocation())) == null) {
            return;
        }
        // From here on the breaker is not the owner, and the owner's team name decides the
        // outcome.
        Player p2 = plugin.getAm().getFurnace().get(plugin.getAm().LocToStringSimple(b.getLocation()));
        GamePlayer gamePlayer1 = new GamePlayer(p2, plugin);
        // A teammate cannot break another member's furnace. Players on other teams can, and the
        // entry is removed and the owner's count lowered, as for an owner break.
        if (plugin.getAm().getFurnace().get(plugin.getAm().LocToStringSimple(b.getLocation())) != p && gamePlayer.getTeamName().equalsIgnoreCase(gamePlayer1.getTeamName())) {
            e.setCancelled(true);
        } else {
            // An enemy break frees the owner's slot. The owner must still have an entry in
            // getFurnaceid for the unboxing.
            plugin.getAm().getFurnace().remove(plugin.getAm().LocToStringSimple(b.getLocation()));
            plugin.getAm().getFurnaceid().put(p2, plugin.getAm().getFurnaceid().get(p2) - 1);
        }
    }

    /**
     * Stops a player from using a registered furnace owned by a teammate, by right or left click.
     * Owners, players on other teams and furnaces with no registered owner are not affected.
     */
    @EventHandler
    public void PlayerInteract(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        GamePlayer gamePlayer = new GamePlayer(p, plugin);
        // The action is tested before getClickedBlock, so air clicks never read a block.
        if (e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock().getType() == Material.FURNACE) {
            Block b = e.getClickedBlock();
            // A furnace with no owner entry can be used by anyone.
            if (plugin.getAm().getFurnace().get(plugin.getAm().LocToStringSimple(b.getLocation())) == null) {
                return;
            }
            Player p2 = plugin.getAm().getFurnace().get(plugin.getAm().LocToStringSimple(b.getLocation()));
            GamePlayer gamePlayer1 = new GamePlayer(p2, plugin);
            // The same rule as the break handler applies: same team name, ignoring case, and a
            // different owner means the click is cancelled.
            if (plugin.getAm().getFurnace().get(plugin.getAm().LocToStringSimple(b.getLocation())) != p && gamePlayer.getTeamName().equalsIgnoreCase(gamePlayer1.getTeamName())) {
                e.setCancelled(true);
            }
            // Right clicks stop here. The left-click branch below applies the same owner and team
            // test.
            return;
        } else if (e.getAction() == Action.LEFT_CLICK_BLOCK && e.getClickedBlock().getType() == Material.FURNACE) {
            Block b = e.getClickedBlock();
            if (plugin.getAm().getFurnace().get(plugin.getAm().LocToStringSimple(b.getLocation())) == null) {
                return;
            }
            Player p2 = plugin.getAm().getFurnace().get(plugin.getAm().LocToStringSimple(b.getLocation()));
            GamePlayer gamePlayer1 = new GamePlayer(p2, plugin);
            // Cancelling a left click on a teammate's furnace applies the same guard to left
            // clicks.
            if (plugin.getAm().getFurnace().get(plugin.getAm().LocToStringSimple(b.getLocation())) != p && gamePlayer.getTeamName().equalsIgnoreCase(gamePlayer1.getTeamName())) {
                e.setCancelled(true);
            }
        }
    }

    /**
     * Turns '&' colour codes into section-sign codes. For example, "&cEn juego" becomes red text.
     * Most handler output passes through here before it is sent.
     */
    private String c(String c) {
        return ChatColor.translateAlternateColorCodes('&', c);
    }

}
