/*
 * Builds a shop menu whose four fixed slots open two sub-menus or sell one of two upgrades for 100
 * from the Vault economy. onClick identifies a slot only by its colour-translated display name, so
 * the labels set in updateInv and the strings tested in onClick must stay identical. One upgrade
 * adds 5 to the buyer's team entry in the shared core-health map and resets that team's configured
 * core block. The other adds 300 to the static InGame.time counter. Each purchase checks the
 * balance first and withdraws only after the effect is applied.
 */
package io.github.garronia.ptc.MenuManager.Shop;

import io.github.garronia.ptc.Main;
import io.github.garronia.ptc.MenuManager.Menu;
import io.github.garronia.ptc.MenuManager.Shop.SubMenus.ArmadurasMenu;
import io.github.garronia.ptc.MenuManager.Shop.SubMenus.EnchantsMenu;
import io.github.garronia.ptc.Player.GamePlayer;
import io.github.garronia.ptc.Tasks.InGame;
import io.github.garronia.ptc.Utils.ItemUtils.ItemBuilder;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ShopMenu extends Menu{

	private Main plugin;
	
	/**
	 * The slots are filled here, so the menu has its items before any caller opens it; the 1 is
	 * passed to Menu as its size argument.
	 */
	public ShopMenu(Player p, Main plugin) {
		super("&8Tienda", 1, plugin);
		this.plugin = plugin;
		updateInv();
	}

	
	@Override
	public void onClick(Player p, ItemStack itemStack) {
		Economy econ = plugin.getEconomy();
		String displayName = itemStack.getItemMeta().getDisplayName();
		// A new GamePlayer is built on every click and used for the team lookup and for messages.
		GamePlayer gamePlayer = new GamePlayer(p, plugin);
		String nopuedes = color("&cTu core ya fue destruido, no puedes comprarle vidas!.");
		// These first three tests are separate ifs rather than an else-if chain; the labels
		// differ, so at most one of them matches.
		if(displayName.equalsIgnoreCase(color("&aObjetos"))){
			new ArmadurasMenu(p, plugin).open(p);
		}if(displayName.equalsIgnoreCase(color("&aEncantamientos"))){
			new EnchantsMenu(p, plugin).open(p);
		}if(displayName.equalsIgnoreCase(color("&aAgregar +5 Destrucciones"))){
			// a destroyed core can no longer be restored
			if(gamePlayer.getTeamName().equalsIgnoreCase("Red")){
				if(plugin.getAm().getCorehealth().get("Red") < 1){
					gamePlayer.sendMessage(nopuedes); 
					return;
				}
			}else if(gamePlayer.getTeamName().equalsIgnoreCase("Blue")){
				if(plugin.getAm().getCorehealth().get("Blue") < 1){
					gamePlayer.sendMessage(nopuedes); 
					return;
				}
			}else if(gamePlayer.getTeamName().equalsIgnoreCase("Green")){
				if(plugin.getAm().getCorehealth().get("Green") < 1){
					gamePlayer.sendMessage(nopuedes); 
					return;
				}
			}else if(gamePlayer.getTeamName().equalsIgnoreCase("Yellow")){
				if(plugin.getAm().getCorehealth().get("Yellow") < 1){
					gamePlayer.sendMessage(nopuedes); 
					return;
				}
			}else{
				// A player whose team name is none of the four is refused with the same message,
				// and nothing is charged.
				gamePlayer.sendMessage(nopuedes);
				return;
			}
			// The cost is only checked against the balance here. For example, a core at 3 with a
			// balance of 150 becomes 8, the block at that team's "Cores.<team>" location in the
			// game config becomes DIAMOND_BLOCK, and the balance drops to 50.
			if(econ.getBalance(p) >= 100){
				plugin.getAm().getCorehealth().put(gamePlayer.getTeamName(), plugin.getAm().getCorehealth().get(gamePlayer.getTeamName())+5);
				if(gamePlayer.getTeamName().equalsIgnoreCase("Red")){
					Block b = plugin.getAm().StringToLoc(plugin.getConfigUtils().getConfig(plugin, "game").getString("Cores.Red")).getBlock();
					b.setType(Material.DIAMOND_BLOCK);
				}else if(gamePlayer.getTeamName().equalsIgnoreCase("Blue")){
					Block b = plugin.getAm().StringToLoc(plugin.getConfigUtils().getConfig(plugin, "game").getString("Cores.Blue")).getBlock();
					b.setType(Material.DIAMOND_BLOCK);
				}else if(gamePlayer.getTeamName().equalsIgnoreCase("Green")){
					Block b = plugin.getAm().StringToLoc(plugin.getConfigUtils().getConfig(plugin, "game").getString("Cores.Green")).getBlock();
					b.setType(Material.DIAMOND_BLOCK);
				}else if(gamePlayer.getTeamName().equalsIgnoreCase("Yellow")){
					Block b = plugin.getAm().StringToLoc(plugin.getConfigUtils().getConfig(plugin, "game").getString("Cores.Yellow")).getBlock();
					b.setType(Material.DIAMOND_BLOCK);
				}
				// The withdrawal runs after the map and block updates, so the charge is only taken
				// once the upgrade has been applied.
				econ.withdrawPlayer(p, 100);
			}else{
				gamePlayer.sendMessage(plugin.getAm().getPrefix()+"&cno tienes suficiente dinero.");
			}
		}else if(displayName.equalsIgnoreCase(color("&a+5 Minutos de tiempo"))){
			if(econ.getBalance(p) >= 100){
				// InGame.time is static, so this single addition changes the counter for everyone
				// who reads it, not just for the buyer.
				InGame.time += 300;
				econ.withdrawPlayer(p, 100);
			}else{
				gamePlayer.sendMessage(plugin.getAm().getPrefix()+"&cno tienes suficiente dinero.");
			}
		}
		// The slots are rebuilt after each handled click, but the early returns in the core branch
		// skip this step.
		updateInv();
	}

	
	private void updateInv(){
		setItem(0, ItemBuilder.crearItem(130, 1, 0, "&aObjetos"));
		setItem(1, ItemBuilder.crearItem(116, 1, 0, "&aEncantamientos"));
		setItem(2, ItemBuilder.crearItem1(57, 1, 0, "&aAgregar +5 Destrucciones", new String[]{"&eFacoins: &c100"}));
		setItem(3, ItemBuilder.crearItem1(347, 1, 0, "&a+5 Minutos de tiempo", new String[]{"&eFacoins: &c100"}));
		
	}
	
	
	/**
	 * The & codes are turned into Bukkit's colour form, so the comparisons above use the same form
	 * as the labels passed to ItemBuilder.
	 */
	private String color(String text){
		return ChatColor.translateAlternateColorCodes('&', text);
	}
	
}
