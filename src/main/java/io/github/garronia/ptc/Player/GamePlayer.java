/*
 * Wraps one Bukkit player and moves them through a match: joining during the lobby or a running
 * game, getting onto one of four teams, entering play, leaving, and being sent to the lobby server
 * over the BungeeCord channel. Team lists, spectator and in-game lists, spawn protection and join
 * flags live in shared collections reached through plugin.getAm(), so every GamePlayer built for
 * the same player sees the same state. For this reason several methods create short-lived
 * instances for other players. Branches read the global States.state and Starting.time, and
 * delayed Bukkit tasks run parts of the work some ticks later, against whatever state holds by
 * then.
 */
package io.github.garronia.ptc.Player;

import io.github.garronia.ptc.Main;
import io.github.garronia.ptc.Tasks.Starting;
import io.github.garronia.ptc.Utils.ItemUtils.ItemBuilder;
import io.github.garronia.ptc.Utils.Statics;
import io.github.garronia.ptc.enums.States;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitRunnable;

public class GamePlayer {

	private Player p;
	/**
	 * Supplies the config files, arena state (getAm), scoreboards and kits, and owns every task
	 * scheduled and plugin message sent here.
	 */
	private Main plugin;
	
	public GamePlayer(Player p, Main plugin) {
		this.p = p;
		this.plugin = plugin;
	}
	
	/**
	 * Removes effects by type, one call for each active effect. A player with no effects is left
	 * unchanged.
	 */
	public void removeActiveEffects() {
		for(PotionEffect effect : p.getActivePotionEffects()) {
			p.removePotionEffect(effect.getType());
		}
	}
	
	/**
	 * Metodo para enviar al usuario al lobby por medio de bungeecord
	 */
	public void sendLobby() {
	    // BungeeCord Connect message: two UTF strings, first the subchannel name and then the
	    // target server name taken from the LobbyName key of the config file.
	    ByteArrayOutputStream b = new ByteArrayOutputStream();
	    DataOutputStream out = new DataOutputStream(b);

	    try {
	        out.writeUTF("Connect");
	        out.writeUTF(plugin.getConfigUtils().getConfig(plugin, "config").getString("LobbyName")); // Target Server
	    } catch (IOException ex) {
	        ex.printStackTrace();
	    }
	    // Bukkit only delivers this if the plugin has registered BungeeCord as an outgoing
	    // channel.
	    p.sendPluginMessage(plugin, "BungeeCord", b.toByteArray());
	}

	/**
	 * Metodo para añadir un jugador a la partida INICIAR
	 */
	public void setJoinPlayer() {
		// Every join gets this reset at once: effects and inventory cleared, full health, food
		// set, adventure mode, and a move to the arena's spectator location.
		removeActiveEffects();
		p.teleport(plugin.getAm().getSpectator());
		p.getInventory().clear();
		p.setHealth(p.getMaxHealth());
		p.setFoodLevel(40);
		p.setGameMode(GameMode.ADVENTURE);
		// The rest runs 2 ticks later and reads States.state at that moment, not at join time.
		new BukkitRunnable() {
			
			@Override
			public void run() {
				// Before the match, the player waits as a spectator with a selector item in hotbar
				// slot 0, a return item in slot 8, and the lobby scoreboard.
				if(States.state != States.IN_GAME && States.state != States.ENDED) {
					p.getInventory().setArmorContents(null);
					p.getInventory().clear();		
					plugin.getAm().getSpectatorPlayers().add(p);
					p.getInventory().setItem(0, ItemBuilder.crearItem1(399, 1, 0, "&bSelector de equipos &7¡Click Derecho!", new String[0]));
					p.getInventory().setItem(8, ItemBuilder.crearItem1(355, 1, 0, "&cVolver al lobby &7¡Click Derecho!", new String[0]));
					plugin.getScoreBoardAPI().setLobbyScoreBoard(p);
				}else {
					// During a match, holders of lc.mod become hidden spectators with no team.
					// This check comes first, so a player with both permissions takes this path.
					if(States.state == States.IN_GAME && p.hasPermission("lc.mod")){
						for(Player all : Bukkit.getOnlinePlayers()) {
							all.hidePlayer(p);
						}
						plugin.getAm().getSpectatorPlayers().add(p);
						p.setGameMode(GameMode.ADVENTURE);
						plugin.getScoreBoardAPI().setInGameScoreBoard(p);
						quitTeams();
					}else if(States.state == States.IN_GAME && p.hasPermission("ptc.vip")) {
						for(Player all : Bukkit.getOnlinePlayers()) {
							all.showPlayer(p);
						}
						quitTeams();
						// A hasJoined value of true means this player already rejoined during the
						// current match, so a second rejoin only makes them a hidden spectator.
						if(plugin.getAm().getHasJoined().get(p.getUniqueId()) != null && plugin.getAm().getHasJoined().get(p.getUniqueId()) == true) {
							for(Player all : Bukkit.getOnlinePlayers()) {
								all.hidePlayer(p);
							}
							plugin.getAm().getSpectatorPlayers().add(p);
							p.setGameMode(GameMode.ADVENTURE);
							plugin.getScoreBoardAPI().setInGameScoreBoard(p);
						}else {
							// On the first rejoin the flag is set, so a later rejoin takes the
							// spectator branch above, and this player's furnace counter starts at
							// 0.
							plugin.getAm().setHasJoined(p, true);
							plugin.getAm().getFurnaceid().put(p, 0);
							GamePlayer gamePlayer = new GamePlayer(p, plugin);
							if(gamePlayer.getTeam() == null) {
								p.setGameMode(GameMode.SURVIVAL);
								// Team assignment walks the teams in order. The player joins a
								// team whose size is at most online/4, or a random team when that
								// team is larger, and alreadyInTeam stops any further additions
								// once placed. With 9 online the cap is 9/4 = 2, so a team of 2
								// still accepts the player, while a team of 3 sends them to a
								// random team.
								for (int i = 0; i < plugin.getAm().getTeams().size(); i++) {
									if(plugin.getAm().getTeams().get(i).size() <= ((Bukkit.getOnlinePlayers().size() / 4)) && plugin.getAm().getAlreadyInTeam().get(p) == null) {
										plugin.getAm().getTeams().get(i).add(p);
										plugin.getAm().getAlreadyInTeam().put(p, plugin.getAm().getTeams().get(i));
										// Starting.time below 1 means the countdown is over, so
										// the player is spawned and given the in-game scoreboard
										// and the default kit at once.
										if(Starting.time < 1) {
											teleportToSpawn();
											plugin.getScoreBoardAPI().setInGameScoreBoard(p);
											plugin.getKc().setDefaultKit(p);
										}
									}
									else if(plugin.getAm().getTeams().get(i).size() > ((Bukkit.getOnlinePlayers().size() / 4)) && plugin.getAm().getAlreadyInTeam().get(p) == null) {
										int random = new Random().nextInt(plugin.getAm().getTeams().size());	
										plugin.getAm().getTeams().get(random).add(p);
										plugin.getAm().getAlreadyInTeam().put(p, plugin.getAm().getTeams().get(random));
										if(Starting.time < 1) {
											teleportToSpawn();
											plugin.getScoreBoardAPI().setInGameScoreBoard(p);
											plugin.getKc().setDefaultKit(p);
										}
									}
								}
								// Leaves run() so that a newly placed player skips the core-health
								// check below.
								return;
							}
						}
					}
					
					// Reached by the other IN_GAME and ENDED paths, including moderators and
					// repeat VIP joiners. When the health stored for the player's team in
					// getCorehealth is zero or less, the player is removed from the match and sent
					// to the lobby server.
					if(getTeamName() != null && plugin.getAm().getCorehealth().get(getTeamName()) != null && plugin.getAm().getCorehealth().get(getTeamName()) <= 0) {
						if(plugin.getAm().getSpectatorPlayers().contains(p)) {
							plugin.getAm().getSpectatorPlayers().remove(p);
						}
						p.setGameMode(GameMode.ADVENTURE);
						quitTeams();
						removePlayer();
						sendLobby();
					}
				}
			}
		}.runTaskLater(plugin, 2);
		
		// Runs at once, outside the delayed task. Each online player, the joiner included, gets a
		// title and an action bar from the messages config, with %player%, %online%, %max% and
		// %color% filled in.
		if(States.state == States.LOBBY) { //verifica si el juego esta en lobby.
			for(Player p2 : plugin.getServer().getOnlinePlayers()) {
				GamePlayer gp = new GamePlayer(p2, plugin);
				gp.sendTitle(c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("PlayerEvents.TitleJoin").replaceAll("%player%", p.getName()).replaceAll("%online%", Bukkit.getOnlinePlayers().size() + "").replaceAll("%max%", String.valueOf(plugin.getConfigUtils().getConfig(plugin, "game").getInt("Players.Max")))), c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("PlayerEvents.SubtitleJoin").replaceAll("%player%", p.getName()).replaceAll("%online%", Bukkit.getOnlinePlayers().size() + "") .replaceAll("%max%", String.valueOf(plugin.getConfigUtils().getConfig(plugin, "game").getInt("Players.Max")))));
				// Wraps the joiner, so %color% shows the joiner's team color rather than the
				// receiver's.
				GamePlayer gp2 = new GamePlayer(p, plugin);
				gp.sendActionBar(c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("PlayerEvents.JoinActionBar").replaceAll("%player%", p.getName()).replaceAll("%online%", Bukkit.getOnlinePlayers().size() + "").replaceAll("%color%", gp2.getPlayerTeamColor() +"") .replaceAll("%max%", String.valueOf(plugin.getConfigUtils().getConfig(plugin, "game").getInt("Players.Max")))));
			}
			// Compares the online count, which includes this joiner, with the arena minimum.
			CheckStart(); //verifica si se tiene que empezar cuando entra un usuario
		}
	}
	
	/**
	 * Metodo generado para remover un jugador
	 */
	public void removePlayer() {
		// A player in the in-game list is only taken off that list. Anyone else gets the leave
		// action bar broadcast while in LOBBY and is dropped from the spectators. Both paths then
		// lose the scoreboard and their team membership.
		if(plugin.getAm().getInGamePlayers().contains(p)) {
			plugin.getAm().getInGamePlayers().remove(p);
		}else {
			if(States.state == States.LOBBY) {
				for(Player p2 : plugin.getServer().getOnlinePlayers()) {
					GamePlayer gp = new GamePlayer(p2, plugin);
					GamePlayer gp2 = new GamePlayer(p, plugin);
					gp.sendActionBar(c(plugin.getConfigUtils().getConfig(plugin, "messages").getString("PlayerEvents.LeftActionBar").replaceAll("%player%", p.getName()).replaceAll("%online%", Bukkit.getOnlinePlayers().size() + "").replaceAll("%color%", gp2.getPlayerTeamColor() +"").replaceAll("%max%", String.valueOf(plugin.getConfigUtils().getConfig(plugin, "game").getInt("Players.Max")))));
				}
			}
			plugin.getAm().getSpectatorPlayers().remove(p);
		}
		plugin.getScoreBoardAPI().removeScoreBoard(p);
		quitTeams();
	}
	
	/**
	 * Metodo encargado de mostrar texto en la pantalla.
	 * @param title
	 * @param subtitle
	 */
	public void sendTitle(String title, String subtitle) {
	    // Builds title, subtitle and timing packets by hand and writes them to the NMS connection.
	    // The timing packet goes first, so the title fades in over 5 ticks, stays 25 and fades out
	    // over 5.
	    CraftPlayer craftplayer = (CraftPlayer) p;
	    PlayerConnection connection = craftplayer.getHandle().playerConnection;
	    // Color codes are translated before the text is placed into the JSON text field.
	    IChatBaseComponent titleJSON = IChatBaseComponent.ChatSerializer.a("{'text': '" + ChatColor.translateAlternateColorCodes('&', title) + "'}");
	    IChatBaseComponent subtitleJSON = IChatBaseComponent.ChatSerializer.a("{'text': '" + ChatColor.translateAlternateColorCodes('&', subtitle) + "'}");
	    PacketPlayOutTitle titlePacket = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, titleJSON, 0, 0, 0);
	    PacketPlayOutTitle subtitlePacket = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, subtitleJSON, 0, 0, 0);
	    PacketPlayOutTitle time = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TIMES, subtitleJSON, 5, 25, 5);
	    connection.sendPacket(time);
	    connection.sendPacket(titlePacket);
	    connection.sendPacket(subtitlePacket);
	}
	
	/**
	 * Metodo para enviar un actionbar a un jugador
	 * @param msg
	 */
	public void sendActionBar(String msg) {
	    IChatBaseComponent cbc = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + ChatColor.translateAlternateColorCodes('&', msg) + "\"}");
	    // Position byte 2 puts this chat packet in the action bar slot rather than the chat
	    // window.
	    PacketPlayOutChat ppoc = new PacketPlayOutChat(cbc, (byte) 2);
	    ((CraftPlayer) p).getHandle().playerConnection.sendPacket(ppoc);
	}
	
	/**
	 * Starts the countdown once: a Starting task created with 60 runs asynchronously every 20
	 * ticks, and its id is kept in Statics.STARTING. setStarted(true) stops later joins from
	 * scheduling a second one.
	 */
	public void CheckStart() {
		if(Bukkit.getOnlinePlayers().size() >= plugin.getAm().getMinPlayers() && !plugin.getAm().getStarted()) {
			Statics.STARTING = Bukkit.getScheduler().scheduleAsyncRepeatingTask(plugin, new Starting(this.plugin, 60), 0, 20);
			plugin.getAm().setStarted(true);
		}
	}
	
	/**
	 * Removes one occurrence of the player from each of the four lists. A list that does not hold
	 * the player is left as it is.
	 */
	public void quitTeams() {
		plugin.getAm().getRedTeam().remove(p);
		plugin.getAm().getBlueTeam().remove(p);
		plugin.getAm().getYellowTeam().remove(p);
		plugin.getAm().getGreenTeam().remove(p);
	}
	
	/**
	 * Metodo para añadir un jugador a su correspndiente team y ademas remover su team anterior
	 * @param team
	 */
	@SuppressWarnings("deprecation")
	public void putInTeam(String team) {

		// Removing from the target list before adding stops a repeat call from leaving a second
		// entry, and the other three lists are cleared. Names are matched ignoring case, and an
		// unmatched name changes nothing. Unlike setTeam, this touches only the lists, not the
		// inventory, game mode or location.
		if(team.equalsIgnoreCase("Red")) {
			plugin.getAm().getRedTeam().remove(p);
			plugin.getAm().getRedTeam().add(p);		
			plugin.getAm().getBlueTeam().remove(p);
			plugin.getAm().getYellowTeam().remove(p);
			plugin.getAm().getGreenTeam().remove(p);
		}else if(team.equalsIgnoreCase("Blue")) {
			plugin.getAm().getBlueTeam().remove(p);
			plugin.getAm().getBlueTeam().add(p);
			plugin.getAm().getRedTeam().remove(p);
			plugin.getAm().getYellowTeam().remove(p);
			plugin.getAm().getGreenTeam().remove(p);
		}else if(team.equalsIgnoreCase("Yellow")) {
			plugin.getAm().getYellowTeam().remove(p);
			plugin.getAm().getYellowTeam().add(p);
			plugin.getAm().getRedTeam().remove(p);
			plugin.getAm().getBlueTeam().remove(p);
			plugin.getAm().getGreenTeam().remove(p);
		}else if(team.equalsIgnoreCase("Green")) {
			plugin.getAm().getGreenTeam().remove(p);
			plugin.getAm().getGreenTeam().add(p);
			plugin.getAm().getRedTeam().remove(p);
			plugin.getAm().getBlueTeam().remove(p);
			plugin.getAm().getYellowTeam().remove(p);
		}
	}
	
	/**
	 * Metodo util para enviar un mensaje en el chat
	 * @param msg
	 */
	public void sendMessage(String msg) {
		// Translates & color codes before sending.
		p.sendMessage(c(msg));
	}
	
	/**
	 * Moves the player from the spectators to the in-game players and resets them to survival with
	 * full health and no flight. Five ticks later, players within 10 blocks are hidden from the
	 * player and the player from them, then shown again one tick after that, so each client
	 * receives the other entities again.
	 */
	public void setInGame() {
		for(PotionEffect e : p.getActivePotionEffects()) {
			p.removePotionEffect(e.getType());
		}
		plugin.getAm().getSpectatorPlayers().remove(p);
		plugin.getAm().getInGamePlayers().add(p);
		p.setGameMode(GameMode.SURVIVAL);
		p.setFoodLevel(40);
		p.setHealth(p.getMaxHealth());
		p.setFlying(false);
		p.setAllowFlight(false);
		plugin.getScoreBoardAPI().setInGameScoreBoard(p);
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
		    public void run() {
		        final List<Player> nearby = getPlayersWithin(p, 10);
		        updateEntities(p, nearby, false);
		        plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
		            public void run() {
		                updateEntities(p, nearby, true);
		            }
		        }, 1);
		    }
		}, 5);
	}
	
	/**
	 * Same 5-tick hide and 1-tick show cycle as in setInGame, without changing any state. The
	 * nearby list is taken once and reused for the show step, so players who come near in between
	 * are not touched.
	 */
	public void fixTeleport() {
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
		    public void run() {
		        final List<Player> nearby = getPlayersWithin(p, 10);
		        updateEntities(p, nearby, false);
		        plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
		            public void run() {
		                updateEntities(p, nearby, true);
		            }
		        }, 1);
		    }
		}, 5);
	}
	
	/**
	 * Checks Red, Blue, Green, then Yellow, and returns null for a player in no team.
	 */
	public Location getSpawnLocation() {
		if(plugin.getAm().getRedTeam().contains(p)) {
			return plugin.getAm().getRedSpawn();
		}else if(plugin.getAm().getBlueTeam().contains(p)) { 
			return plugin.getAm().getBlueSpawn();
		}else if(plugin.getAm().getGreenTeam().contains(p)) {
			return plugin.getAm().getGreenSpawn();
		}else if(plugin.getAm().getYellowTeam().contains(p)){
			return plugin.getAm().getYellowSpawn();
		}else {
			return null;
		}
	}
	
	public void teleportToSpawn() {
		// Spawn protection is on for 100 ticks, five seconds, after spawning and is then cleared.
		// If the flag was removed from the map in the meantime, get returns null and the unboxing
		// throws.
		plugin.getAm().getSpawnProtection().put(p, true);
		// A player in no team is not moved, but still gets the protection flag set above.
		if(plugin.getAm().getRedTeam().contains(p)) {
			p.teleport(plugin.getAm().getRedSpawn());
		}else if(plugin.getAm().getBlueTeam().contains(p)) { 
			p.teleport(plugin.getAm().getBlueSpawn());
		}else if(plugin.getAm().getGreenTeam().contains(p)) {
			p.teleport(plugin.getAm().getGreenSpawn());
		}else if(plugin.getAm().getYellowTeam().contains(p)){
			p.teleport(plugin.getAm().getYellowSpawn());
		}
		new BukkitRunnable() {
			@Override
			public void run() {
				if(plugin.getAm().getSpawnProtection().get(p)) {
					plugin.getAm().getSpawnProtection().put(p, false);
				}
			}
		}.runTaskLater(plugin, 100);
	}
	
	@SuppressWarnings("deprecation")
	private void updateEntities(Player tpedPlayer, List<Player> players, boolean visible) {
	    for (Player player : players) {
	        if (visible) {
	            tpedPlayer.showPlayer(player);
	            player.showPlayer(tpedPlayer);
	        } else {
	            tpedPlayer.hidePlayer(player);
	            player.hidePlayer(tpedPlayer);
	        }
	    }
	}
	
	/**
	 * Compares squared distances to avoid a square root. A distance of 10 gives d2 = 100, so a
	 * player 9 blocks away (81) is included and one 11 blocks away (121) is not. The world check
	 * comes first because Bukkit's distanceSquared throws for locations in different worlds.
	 */
	private List<Player> getPlayersWithin(Player player, int distance) {
	    List<Player> res = new ArrayList<>();
	    int d2 = distance * distance;
	    for (Player p : plugin.getServer().getOnlinePlayers()) {
	        // The loop variable p shadows the field here. The centre player is skipped by
	        // reference.
	        if (p != player && p.getWorld() == player.getWorld() && p.getLocation().distanceSquared(player.getLocation()) <= d2) {
	            res.add(p);
	        }
	    }
	    return res;
	}
	
	/**
	 * Returns "none", not null, for a player in no team. The names match those setTeam and
	 * putInTeam accept.
	 */
	public String getTeamName() {
		if(plugin.getAm().getRedTeam().contains(p)) {
			return "Red";
		}else if(plugin.getAm().getBlueTeam().contains(p)) {
			return "Blue";
		}else if(plugin.getAm().getYellowTeam().contains(p)) {
			return "Yellow";
		}else if(plugin.getAm().getGreenTeam().contains(p)) {
			return "Green";
		}else {
			return "none";
		}
	}
	
	/**
	 * Returns the shared list itself, so changes made through it change the team. Returns null
	 * when the player is in no team.
	 */
	public ArrayList<Player> getTeam(){
		if(plugin.getAm().getRedTeam().contains(p)) {
			return plugin.getAm().getRedTeam();
		}else if(plugin.getAm().getBlueTeam().contains(p)) {
			return plugin.getAm().getBlueTeam();
		}else if(plugin.getAm().getYellowTeam().contains(p)) {
			return plugin.getAm().getYellowTeam();
		}else if(plugin.getAm().getGreenTeam().contains(p)) {
			return plugin.getAm().getGreenTeam();
		}else {
			return null;
		}
	}
	
	@SuppressWarnings("deprecation")
	public void setTeam(String team) {
		quitTeams();
		for(Player all : Bukkit.getOnlinePlayers()) {
			all.showPlayer(p);
		}
		plugin.getAm().getSpectatorPlayers().remove(p);
		p.setGameMode(GameMode.SURVIVAL);
		if(team.equalsIgnoreCase("Red")) {
			plugin.getAm().getRedTeam().add(p);
			p.getInventory().clear();
			p.getInventory().setArmorContents(null);
			// The kit and the spawn teleport, which also sets spawn protection, wait 2 ticks.
			new BukkitRunnable() {
				
				@Override
				public void run() {
					plugin.getKc().setDefaultKit(p);
					teleportToSpawn();
				}
			}.runTaskLater(plugin, 2);
			
		}else if(team.equalsIgnoreCase("Blue")) {
			plugin.getAm().getBlueTeam().add(p);
			p.getInventory().clear();
			p.getInventory().setArmorContents(null);
			new BukkitRunnable() {
				
				@Override
				public void run() {
					plugin.getKc().setDefaultKit(p);
					teleportToSpawn();
				}
			}.runTaskLater(plugin, 2);
		}else if(team.equalsIgnoreCase("Yellow")) {
			plugin.getAm().getYellowTeam().add(p);
			p.getInventory().clear();
			p.getInventory().setArmorContents(null);
			new BukkitRunnable() {
				
				@Override
				public void run() {
					plugin.getKc().setDefaultKit(p);
					teleportToSpawn();
				}
			}.runTaskLater(plugin, 2);
		}else if(team.equalsIgnoreCase("Green")) {
			plugin.getAm().getGreenTeam().add(p);
			p.getInventory().clear();
			p.getInventory().setArmorContents(null);
			new BukkitRunnable() {
				
				@Override
				public void run() {
					plugin.getKc().setDefaultKit(p);
					teleportToSpawn();
				}
			}.runTaskLater(plugin, 2);
		}else if(team.equalsIgnoreCase("none")) {
			quitTeams();
			for(Player all : Bukkit.getOnlinePlayers()) {
				all.hidePlayer(p);
			}
			plugin.getAm().getSpectatorPlayers().add(p);
			p.setGameMode(GameMode.SPECTATOR);
			return;
		}
	}
	
	/**
	 * Color code used for %color% substitution, or "&7" for a player in no team. The lists are
	 * checked in the order Red, Green, Blue, Yellow.
	 */
	public String getPlayerTeamColor() {
		if(plugin.getAm().getRedTeam().contains(p)) 
			return "&4";
		else if(plugin.getAm().getGreenTeam().contains(p))
			return "&2";
		else if(plugin.getAm().getBlueTeam().contains(p))
			return "&1";
		else if(plugin.getAm().getYellowTeam().contains(p))
			return "&6";
		else
			return "&7";
	}
	
	/**
	 * Per-team number checked in the same order as the color, with 0 for a player in no team.
	 */
	public int getTeamColorWool() {
		if(plugin.getAm().getRedTeam().contains(p)) 
			return 14;
		else if(plugin.getAm().getGreenTeam().contains(p))
			return 5;
		else if(plugin.getAm().getBlueTeam().contains(p))
			return 11;
		else if(plugin.getAm().getYellowTeam().contains(p))
			return 4;
		else
			return 0;
	}
	
	/**
	 * Team tag in the same order; a player in no team gets "&7" with no tag. The & codes are left
	 * for the caller to translate.
	 */
	public String getPlayerPrefix() {
		if(plugin.getAm().getRedTeam().contains(p)) 
			return "&4<Rojo>";
		else if(plugin.getAm().getGreenTeam().contains(p))
			return "&2<Verde>";
		else if(plugin.getAm().getBlueTeam().contains(p))
			return "&1<Azul>";
		else if(plugin.getAm().getYellowTeam().contains(p))
			return "&6<Amarillo>";
		else
			return "&7";
	}
	
	/**
	 * Turns & codes into Minecraft section-sign color codes.
	 */
	private String c(String c) {
		return ChatColor.translateAlternateColorCodes('&', c);
	}

	/**
	 * A fixed limit of 5, the same for every player.
	 */
	public int getMaxFurnaces() {
		return 5;
	}
}
