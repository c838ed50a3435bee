/*
 * Handles the /ptc command for players by testing the first argument against silenciar,
 * unsilenciar, shop and setPreview in turn, without stopping at the first match. Shop is open to
 * everyone, while muting, unmuting and setPreview need ptc.admin. Muting adds a number of games to
 * the target's MUTED stat, and unsilenciar resets it to zero. Players always get true back,
 * whatever the command name, and any other sender gets false.
 */
package io.github.garronia.ptc.commands;

import io.github.garronia.ptc.Main;
import io.github.garronia.ptc.MenuManager.Shop.ShopMenu;
import io.github.garronia.ptc.Player.GamePlayer;
import io.github.garronia.ptc.stats.StatType;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Cmds implements CommandExecutor{
	
	private Main plugin;
    
    public Cmds(Main plugin){
    	this.plugin = plugin;
    }

    public boolean onCommand(CommandSender sender, Command cmds, String label, String[] args) {


    	if(sender instanceof Player) {
    		Player p = (Player) sender;
    		// A GamePlayer is built around the sender on every call and is used only to send
    		// replies.
    		GamePlayer gamePlayer = new GamePlayer(p, plugin);

    		if(cmds.getName().equalsIgnoreCase("ptc")) {

    			// A bare /ptc does nothing and still returns true, so Bukkit prints no usage text.
    			if(args.length < 1) return true;

    			/*
    			 * sub commands for all players (shop); muting needs ptc.admin.
    			 */

    			if(args[0].equalsIgnoreCase("silenciar") && p.hasPermission("ptc.admin")) {
    				if(args.length < 3) {
    					gamePlayer.sendMessage("&e/ptc silenciar {player} {int}");
    					return true;
    				}

    				// The pattern allows an optional minus and one to nine digits, so the value
    				// always fits in an int and Integer.valueOf cannot throw; "-2" passes and
    				// lowers the count, while "1234567890" is rejected.
    				if(!args[2].matches("-?\\d{1,9}")) {
    					gamePlayer.sendMessage("&e/ptc silenciar {player} {int}");
    					return true;
    				}
    				String player =  args[1];
    				int games = Integer.valueOf(args[2]);
    				GamePlayer playermuted = new GamePlayer(Bukkit.getPlayer(player), plugin);
    				if(Bukkit.getPlayer(player) != null) {
						// The games are added to the current MUTED value rather than replacing it:
						// a player at 3 who is muted for 2 ends at 5.
						plugin.getStatsManager().setValue(StatType.MUTED, Bukkit.getPlayer(player), plugin.getStatsManager().getStat(StatType.MUTED, Bukkit.getPlayer(player))+games);
						gamePlayer.sendMessage(plugin.getAm().getPrefix()+"&eSilenciaste a &c"+Bukkit.getPlayer(player).getName()+"&e por &c"+String.valueOf(games)+"&e partida(s).");
						playermuted.sendMessage(" &eHas sido silenciado por &c"+String.valueOf(games)+"&e partida(s).");
    				}else{
    					gamePlayer.sendMessage("&cEl jugador no existe, o no esta online!");
    				}
    				
    			}

    			if(args[0].equalsIgnoreCase("unsilenciar") && p.hasPermission("ptc.admin")){
    				if(args.length < 2){
    					gamePlayer.sendMessage("&e/ptc unsilenciar {player}");
    					return true;
    				}
    				String player = args[1];
    				if(Bukkit.getPlayer(player) != null) {
    					// The count is set straight to 0, whatever it held before.
    					plugin.getStatsManager().setValue(StatType.MUTED, Bukkit.getPlayer(player), 0);
    					gamePlayer.sendMessage(plugin.getAm().getPrefix()+"&eLe quitaste el silencio al jugador &c"+Bukkit.getPlayer(player).getName()+"&e.");
    				}else{
    					gamePlayer.sendMessage("&cEl jugador no existe, o no esta online!");
    				}
    			}

    			// The subcommand checks are separate ifs, not an else-if chain, so this test still
    			// runs after silenciar or unsilenciar has run; the names differ, so at most one
    			// branch matches.
    			String subCmds = args[0];
    				if (subCmds.equalsIgnoreCase("shop")) {
    					new ShopMenu(p, plugin).open(p);
    				}

    			// This gate comes after the shop check, so shop stays open to every player while
    			// everything below needs ptc.admin.
    			if(!p.hasPermission("ptc.admin")) return true;

    			/*
    			 * sub commands of admins.
    			 */

				if (subCmds.equalsIgnoreCase("setPreview")) {
						// An IOException from setPreview is printed to the console and its message
						// is shown to the sender; the command still returns true.
						try {
							plugin.getAm().setPreview(p);
							p.sendMessage(c("Colocaste la Preview correctamente!"));
						} catch (IOException e) {
							e.printStackTrace();
							p.sendMessage(c("&eError:&a "+e.getMessage()));
						}
					}
    			}

    			return true;
    		}

    		return false;
    	}
    
  	/**
  	 * Replaces '&' colour codes with Bukkit's section-sign codes; only the setPreview replies pass
  	 * through it.
  	 */
  	private String c(String text){
		return ChatColor.translateAlternateColorCodes('&', text);
	}

    }
