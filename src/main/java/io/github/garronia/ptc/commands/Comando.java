/*
 * Runs several player commands from one executor: kill, mesa (workbench), mochila (ender chest, if
 * enabled in config), comida (food), tienda (shop), the admin /ptc subcommands, forcestart and the
 * /setup map configuration subcommands. Each command name has its own independent if block, and
 * every block is gated by a permission node. The /ptc block handles team assignment, core health
 * and muting, which changes the MUTED stat much like the other /ptc executor does. Forcestart
 * changes static state in Starting and the arena manager's started flag. The /setup subcommands
 * write map settings through the arena manager and report IOExceptions back to the sender.
 */
package io.github.garronia.ptc.commands;

import io.github.garronia.ptc.Main;
import io.github.garronia.ptc.MenuManager.Shop.ShopMenu;
import io.github.garronia.ptc.Player.GamePlayer;
import io.github.garronia.ptc.Tasks.Starting;
import io.github.garronia.ptc.Utils.ItemUtils.ItemBuilder;
import io.github.garronia.ptc.stats.StatType;

import java.io.IOException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Comando implements CommandExecutor{
	
	private Main plugin;
    
    public Comando(Main plugin){
    	this.plugin = plugin;
    }

    /**
     * Only one command-name block can match, and control then reaches the final return true. The
     * only false results for a player come from setMapName's missing-name and IOException paths;
     * any sender that is not a player always gets false.
     */
    public boolean onCommand(CommandSender sender, Command cmds, String label, String[] args) {
    	
    	
    	if(sender instanceof Player) {
    		Player p = (Player) sender;
    		GamePlayer gamePlayer = new GamePlayer(p, plugin);
    		
            // Admins may kill a named player or themselves; everyone else always kills themselves.
            if(cmds.getName().equalsIgnoreCase("kill")) {
            	if (p.hasPermission("ptc.admin")) {
    	        	if(args.length < 1) {
    	        		// With no target, an admin kills themselves.
    	        		p.setHealth(0);
    	        		return true;
    	        	}
    	        	
    	        	String player =  args[0];
    	        	if(Bukkit.getPlayer(player) != null) {
    	        		Bukkit.getPlayer(player).setHealth(0);
    	        	}else{
    	        		// Bukkit.getPlayer only finds online players, so an offline name also gets
    	        		// this reply.
    	        		gamePlayer.sendMessage("&cEl jugador "+player+" no existe.");
    	        	}
    	        	return true;
            	}
            	
            		// Without ptc.admin, any argument is ignored and the sender dies.
            		p.setHealth(0);
            }

			if(cmds.getName().equalsIgnoreCase("mesa")) {
                 if (p.hasPermission("ptc.mesa")) {
					 // A null location makes Bukkit use the player's own position, and force=true
					 // opens the workbench even without a workbench block there.
					 p.openWorkbench(null, true);
                 }
			}

			if (cmds.getName().equalsIgnoreCase("mochila")) {
				if (p.hasPermission("ptc.mochila")) {
					// The config is fetched again on every use, so a changed EnableBackPack value
					// applies on the next call; getBoolean returns false when the key is absent,
					// and then nothing opens.
					FileConfiguration config = plugin.getConfigUtils().getConfig(plugin, "config");
					if (config.getBoolean("EnableBackPack")) {
						p.openInventory(p.getEnderChest());
					}
				}
			}
            if(cmds.getName().equalsIgnoreCase("comida")) {
                if (p.hasPermission("ptc.comida")) {
                    p.setFoodLevel(40);
                }
            }
            if(cmds.getName().equalsIgnoreCase("tienda")){
    			if (p.hasPermission("ptc.tienda")) {
    				new ShopMenu(p, plugin).open(p);
    			}
    		}
                if(cmds.getName().equalsIgnoreCase("ptc")) {
					if (p.hasPermission("ptc.admin")) {
						// A bare /ptc lists the admin subcommands and stops.
						if (args.length < 1) {
							gamePlayer.sendMessage("&bProtectTheCore v2.1.4");
							gamePlayer.sendMessage("&7 ");
							gamePlayer.sendMessage("&7&m---------------------");
							gamePlayer.sendMessage("&8- &e/ptc setteam {player} {team}");
							gamePlayer.sendMessage("&8- &e/ptc setcore {team/all} {int}");
							gamePlayer.sendMessage("&8- &e/ptc silenciar {player} {int}");
							gamePlayer.sendMessage("&8- &e/ptc unsilenciar {player}");
							gamePlayer.sendMessage("&7&m---------------------");
							return true;
						}
						if(args[0].equalsIgnoreCase("silenciar")) {
							if(args.length < 3) {
								gamePlayer.sendMessage("&e/ptc silenciar {player} {int}");
								return true;
							}

							// The pattern allows an optional minus and up to nine digits, so
							// Integer.valueOf cannot overflow; a negative value lowers the stored
							// mute count.
							if(!args[2].matches("-?\\d{1,9}")) {
								gamePlayer.sendMessage("&e/ptc silenciar {player} {int}");
								return true;
							}
							String player =  args[1];
							int games = Integer.valueOf(args[2]);
							GamePlayer playermuted = new GamePlayer(Bukkit.getPlayer(player), plugin);
							if(Bukkit.getPlayer(player) != null) {
								// The games are added to the current MUTED value: 3 plus 2 gives
								// 5.
								plugin.getStatsManager().setValue(StatType.MUTED, Bukkit.getPlayer(player), plugin.getStatsManager().getStat(StatType.MUTED, Bukkit.getPlayer(player))+games);
								gamePlayer.sendMessage(plugin.getAm().getPrefix()+"&eSilenciaste a &c"+Bukkit.getPlayer(player).getName()+"&e por &c"+String.valueOf(games)+"&e partida(s).");
								playermuted.sendMessage(" &eHas sido silenciado por &c"+String.valueOf(games)+"&e partida(s).");
							}else{
								gamePlayer.sendMessage("&cEl jugador no existe, o no esta online!");
							}

						}

						if(args[0].equalsIgnoreCase("unsilenciar")){
							if(args.length < 2){
								gamePlayer.sendMessage("&e/ptc unsilenciar {player}");
								return true;
							}
							String player = args[1];
							if(Bukkit.getPlayer(player) != null) {
								// Unmuting sets the count straight to 0.
								plugin.getStatsManager().setValue(StatType.MUTED, Bukkit.getPlayer(player), 0);
								gamePlayer.sendMessage(plugin.getAm().getPrefix()+"&eLe quitaste el silencio al jugador &c"+Bukkit.getPlayer(player).getName()+"&e.");
							}else{
								gamePlayer.sendMessage("&cEl jugador no existe, o no esta online!");
							}
						}

						if(args[0].equalsIgnoreCase("setteam")) {
							if(args.length < 3){
								gamePlayer.sendMessage("&e/ptc setteam {player} {team}");
								return true;
							}
							String player = args[1];
							String team = args[2];
							if(Bukkit.getPlayer(player) != null) {
								GamePlayer gamePlayerTeam = new GamePlayer(Bukkit.getPlayer(player), plugin);
								// Only the English names red, green, yellow and blue pass, in any
								// letter case, and setTeam receives the name with the casing the
								// sender typed.
								if (team.equalsIgnoreCase("red") || team.equalsIgnoreCase("green") || team.equalsIgnoreCase("yellow") || team.equalsIgnoreCase("blue")) {
									gamePlayerTeam.setTeam(team.replaceAll("rojo", "red").replaceAll("verde", "green").replaceAll("amarillo", "yellow").replaceAll("azul", "blue"));
									gamePlayer.sendMessage("&aColocaste a &b" + Bukkit.getPlayer(player).getName() + "&a en el equipo: &b"+team);
								} else {
									gamePlayer.sendMessage("&c¡Ese equipo no existe!");
								}
							}else{
								gamePlayer.sendMessage("&cEl jugador no existe, o no esta online!");
							}
						}
						if(args[0].equalsIgnoreCase("setcore")) {
							if(args.length < 3){
								gamePlayer.sendMessage("&e/ptc setcore {team/all} {int}");
								return true;
							}
							if(!args[2].matches("-?\\d{1,9}")) {
								gamePlayer.sendMessage("&e/ptc setcore {team/all} {int}");
								return true;
							}
							String team =  args[1];
							int _core_health = Integer.valueOf(args[2]);
							// "all" goes to setTeamHealth exactly as the keyword "all".
							if(team.equalsIgnoreCase("all")) {
								plugin.getAm().setTeamHealth("all", _core_health);
							}else {
								// setcore takes the Spanish team names instead. The name is
								// lowercased before mapping because replaceAll is case-sensitive:
								// "Azul" becomes "azul" and then "blue".
								if (team.equalsIgnoreCase("rojo") || team.equalsIgnoreCase("verde") || team.equalsIgnoreCase("amarillo") || team.equalsIgnoreCase("azul")) {
									plugin.getAm().setTeamHealth(team.toLowerCase().replaceAll("rojo", "red").replaceAll("verde", "green").replaceAll("amarillo", "yellow").replaceAll("azul", "blue"), _core_health);
								} else {
									gamePlayer.sendMessage("&c¡Ese equipo no existe!");
								}
							}
						}

					}
				}
            if(cmds.getName().equalsIgnoreCase("forcestart")) {
            	 if (p.hasPermission("ptc.forcestart")) {
                 // Once Starting.getMax() reports true, a repeated forcestart does nothing and
                 // sends no reply.
                 if(!Starting.getMax()) {
                	 // Every player online on the server counts toward the minimum, not only those
                	 // in the game.
                	 if(Bukkit.getOnlinePlayers().size() >= plugin.getAm().getMinPlayers()) {
                		// The countdown is started by writing the static Starting.time directly,
                		// then setting the started flag and the max flag together.
                		Starting.time = 15;
                		plugin.getAm().setStarted(true);
                		Starting.setMax(true);
                		p.sendMessage(c(plugin.getAm().getPrefix()+"&3Juego forzado a iniciar!"));
                	 }else {
                		 p.sendMessage(c("&c¡No hay suficientes jugadores!"));
                	 }
                 	}
            	 }
             }
            // /setup with no arguments prints help; the subcommands below need ptc.setup.
            if(cmds.getName().equalsIgnoreCase("setup")) {
               if (p.hasPermission("ptc.setup")) {
            	if(args.length < 1) {
            		gamePlayer.sendMessage("&bProtectTheCore v2.1.4");
    				gamePlayer.sendMessage("&7 ");
    				gamePlayer.sendMessage("&7&m---------------------");
    				gamePlayer.sendMessage("&8- &e/setup setSpect");
    				gamePlayer.sendMessage("&8- &e/setup setup");
    				gamePlayer.sendMessage("&8- &e/setup setspawn {green, yellow, blue, red}");
    				gamePlayer.sendMessage("&8- &e/setup setmin {int}");
    				gamePlayer.sendMessage("&8- &e/setup setmax {int}");
    				gamePlayer.sendMessage("&8- &e/setup setMapName {NOMBRE DEL MAPA}");
    				gamePlayer.sendMessage("&8- &e/setup tp {world}");
    				gamePlayer.sendMessage("&7&m---------------------");
            		return true;
            	}
				// setMapName stands outside the else-if chain that follows, so the chain is still
				// tested afterwards but cannot match. Only args[1] is stored, so a multi-word name
				// keeps just its first word. Returning false makes Bukkit show the command's usage
				// text.
				if(args[0].equalsIgnoreCase("setMapName")){
					if(args.length < 2){
						return false;
					}
					String mapName = args[1];
					try {
						plugin.getAm().setMapname(mapName);
					} catch (IOException e) {
						e.printStackTrace();
						return false;
					}
					gamePlayer.sendMessage("&aNombre del mapa seteado como: "+mapName);
				}
            	// Any exception from setSpect is caught, not just IOException, and only its
            	// message is shown.
            	if(args[0].equalsIgnoreCase("setspect")) {
            		try {
						plugin.getAm().setSpect(p);
						gamePlayer.sendMessage("&aEspectador spawn seteado correctamente!");
					} catch (Exception e) {
						gamePlayer.sendMessage("&eError:&a "+e.getMessage());
					}
            	}else if(args[0].equalsIgnoreCase("setup")) {
            		// Setup mode is toggled by whether the player is in the arena manager's setup
            		// list.
            		if(!plugin.getAm().getSetup().contains(p)) {
            			plugin.getAm().getSetup().add(p);
            			gamePlayer.sendMessage("&b[PTCSetup] &aSetup Mode Activado!");

						// The inventory is cleared before the six named setup tools are given, so
						// anything the player carried is lost; leaving setup mode clears it again.
						p.getInventory().clear();
						p.getInventory().addItem(new ItemStack[]{ItemBuilder.crearItem(35, 1, 14, "&4Core Rojo")});
						p.getInventory().addItem(new ItemStack[]{ItemBuilder.crearItem(35, 1, 11, "&1Core Azul")});
						p.getInventory().addItem(new ItemStack[]{ItemBuilder.crearItem(35, 1, 4, "&6Core Amarillo")});
						p.getInventory().addItem(new ItemStack[]{ItemBuilder.crearItem(35, 1, 5, "&2Core Verde")});
						p.getInventory().addItem(new ItemStack[]{ItemBuilder.crearItem(120, 1, 0, "&bSetear Tiendas")});
						p.getInventory().addItem(new ItemStack[]{ItemBuilder.crearItem(383, 1, 90, "&dCerdos")});
					}else {
            			plugin.getAm().getSetup().remove(p);
            			p.getInventory().clear();
            			gamePlayer.sendMessage("&b[PTCSetup] &cSetup Mode Desactivado!");
            		}
            	} else if(args[0].equalsIgnoreCase("setmin")) {
            		if(args.length < 2) {
            			gamePlayer.sendMessage("&a/setup setmin {int}");
            			return true;
            		}
            		
            		// The same one-to-nine-digit check as above keeps Integer.valueOf from
            		// throwing.
            		if(!args[1].matches("-?\\d{1,9}")) {
            			gamePlayer.sendMessage("&a/setup setmin {int}");
            			return true;
            		}
            		int min = Integer.valueOf(args[1]);
            		try {
            			plugin.getAm().setMin(min);
            			gamePlayer.sendMessage("&eJugadores minimos: &a"+String.valueOf(min));
            		} catch (IOException e) {
						e.printStackTrace();
						gamePlayer.sendMessage("&eError:&a "+e.getMessage());
					}
            	} else if(args[0].equalsIgnoreCase("setmax")) {
            		if(args.length < 2) {
            			gamePlayer.sendMessage("&a/setup setmax {int}");
            			return true;
            		}
            		
            		if(!args[1].matches("-?\\d{1,9}")) {
            			gamePlayer.sendMessage("&a/setup setmax {int}");
            			return true;
            		}
            		int max = Integer.valueOf(args[1]);
            		try {
						plugin.getAm().setMax(max);
						gamePlayer.sendMessage("&eJugadores maximos: &a"+String.valueOf(max));
					} catch (IOException e) {
						e.printStackTrace();
						gamePlayer.sendMessage("&eError:&a "+e.getMessage());
					}
            	} else if(args[0].equalsIgnoreCase("tp")){
            		if(args.length < 2){
            			gamePlayer.sendMessage("&a/setup tp {world}");
            			return true;
					}
            		// getWorld returns null for a name that does not match a loaded world, which
            		// is reported before any teleport.
            		World world = Bukkit.getWorld(args[1]);
            		if(world==null){
            			gamePlayer.sendMessage("&c¡Este mundo no existe!");
                        return true;
					}
					p.teleport(world.getSpawnLocation());
				}else if(args[0].equalsIgnoreCase("setspawn")) {
            		if(args.length < 2) {
            			gamePlayer.sendMessage("&a/setup setspawn {Green, Yellow, Blue, Red}");
            			return true;
            		}
            		
            		// Colour names are matched in any case and passed to setSpawnLocation
            		// capitalised, such as "Green". An unknown colour falls through every branch
            		// with no reply.
            		if(args[1].equalsIgnoreCase("green")) {
            			try {
							plugin.getAm().setSpawnLocation(p, "Green");
							gamePlayer.sendMessage("&aSeteaste correctamente el spawn &2&lVERDE");
						} catch (IOException e) {
							e.printStackTrace();
							gamePlayer.sendMessage("&eError:&a "+e.getMessage());
						}
            		}else if(args[1].equalsIgnoreCase("yellow")) {
            			try {
							plugin.getAm().setSpawnLocation(p, "Yellow");
							gamePlayer.sendMessage("&aSeteaste correctamente el spawn &6&lAMARILLO");
						} catch (IOException e) {
							e.printStackTrace();
							gamePlayer.sendMessage("&eError:&a "+e.getMessage());
						}
            		}else if(args[1].equalsIgnoreCase("blue")) {
            			try {
							plugin.getAm().setSpawnLocation(p, "Blue");
							gamePlayer.sendMessage("&aSeteaste correctamente el spawn &1&lAZUL");
						} catch (IOException e) {
							e.printStackTrace();
							gamePlayer.sendMessage("&eError:&a "+e.getMessage());
						}
            		}else if(args[1].equalsIgnoreCase("red")) {
            			try {
							plugin.getAm().setSpawnLocation(p, "Red");
							gamePlayer.sendMessage("&aSeteaste correctamente el spawn &4&lROJO");
						} catch (IOException e) {
							e.printStackTrace();
							gamePlayer.sendMessage("&eError:&a "+e.getMessage());
						}
            		}
            	}
            }
            }
            return true;
    	}
    	// Console and other senders that are not players reach this line and get false.
    	return false;
    	
    }
    
    /**
     * Uses the BungeeCord ChatColor to turn '&' codes into colour codes; only the forcestart
     * replies go through it.
     */
    public String c(String text){
		return ChatColor.translateAlternateColorCodes('&', text);
	}

    }
