/*
 * Builds a paged equipment shop in which each item is sold for a fixed price from the Vault
 * economy. It has three tiers, each with a full-bundle slot, four armour slots and four tool
 * slots, plus three navigation slots that open other menus. onClick first handles navigation by
 * display name. It then runs three independent tier chains, each matching its bundle by display
 * name and its single pieces by the clicked item's legacy numeric id. Every purchase checks the
 * balance, then hands out the items through give, and withdraws the price only after give returns
 * true.
 */
package io.github.garronia.ptc.MenuManager.Shop.SubMenus;

import io.github.garronia.ptc.Main;
import io.github.garronia.ptc.MenuManager.Menu;
import io.github.garronia.ptc.MenuManager.Shop.ShopMenu;
import io.github.garronia.ptc.Utils.ItemUtils.ItemBuilder;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ArmadurasMenu extends Menu{

	private Main plugin;
	
	/**
	 * The slots are filled in the constructor; the 6 is passed to Menu as its size argument, and
	 * slot 53 is the highest slot used below.
	 */
	public ArmadurasMenu(Player p, Main plugin) {
		super("&8Armaduras", 6, plugin);
		this.plugin = plugin;
		updateInv();
	}

	
	@Override
	@SuppressWarnings("deprecation")
	public void onClick(Player p, ItemStack itemStack) {
		Economy econ = plugin.getEconomy();
		String displayName = itemStack.getItemMeta().getDisplayName();
		// These navigation tests are separate ifs and do not end the method; the buttons use id
		// 160, which falls in none of the ranges below, so no purchase follows them.
		if(displayName.equalsIgnoreCase(color("&cShop Principal"))){
			new ShopMenu(p, plugin).open(p);
		}if(displayName.equalsIgnoreCase(color("&cUltima Pagina"))){
			new PocionesMenu(p, plugin).open(p);
		}if(displayName.equalsIgnoreCase(color("&aPagina Siguiente"))){
			new BloquesMenu(p, plugin).open(p);
		}
		// single pieces are matched by their legacy item id
		int itemid = itemStack.getType().getId();
		// The bundle test comes first in its chain because the bundle icon's own id, 264, is
		// outside every single-piece range.
		if(displayName.equalsIgnoreCase(color("&aFull Diamante"))){
			if(econ.getBalance(p) >= 500){
			// If give returns false, the method returns before withdrawPlayer runs, so a failed
			// hand-out costs nothing.
			if(!give(p, ItemBuilder.crearItem(276, 1, 0), ItemBuilder.crearItem(278, 1, 0), ItemBuilder.crearItem(279, 1, 0), ItemBuilder.crearItem(277, 1, 0),
					ItemBuilder.crearItem(310, 1, 0), ItemBuilder.crearItem(311, 1, 0), ItemBuilder.crearItem(312, 1, 0), ItemBuilder.crearItem(313, 1, 0))) return;
			econ.withdrawPlayer(p, 500);
			}else{
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix()+"&cno tienes suficiente dinero."));
			}
		}else if(itemid >= 310 && itemid <= 313){
			if(econ.getBalance(p) >= 50){
			// Every branch of this chain rebuilds the item from the same id it tested, so the
			// clicked id alone decides what is given.
			if(itemid == 310){
			if(!give(p, ItemBuilder.crearItem(310, 1, 0))) return;
			}else if(itemid == 311){
				if(!give(p, ItemBuilder.crearItem(311, 1, 0))) return;
			}else if(itemid == 312){
				if(!give(p, ItemBuilder.crearItem(312, 1, 0))) return;
			}else if(itemid == 313){
				if(!give(p, ItemBuilder.crearItem(313, 1, 0))) return;
			}
			econ.withdrawPlayer(p, 50);
			}else{
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix()+"&cno tienes suficiente dinero."));
			}
		}else if(itemid >= 276 && itemid <= 279){
			if(econ.getBalance(p) >= 60){
				if(itemid == 276){
					if(!give(p, ItemBuilder.crearItem(276, 1, 0))) return;
					}else if(itemid == 277){
						if(!give(p, ItemBuilder.crearItem(277, 1, 0))) return;
					}else if(itemid == 278){
						if(!give(p, ItemBuilder.crearItem(278, 1, 0))) return;
					}else if(itemid == 279){
						if(!give(p, ItemBuilder.crearItem(279, 1, 0))) return;
					}
					econ.withdrawPlayer(p, 60);
			}else{
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix()+"&cno tienes suficiente dinero."));
			}
		}
		
		// A second, independent chain starts here; the clicked ids are disjoint from the first
		// chain's, so one click never buys from two tiers.
		if(displayName.equalsIgnoreCase(color("&aFull Hierro"))){
			if(econ.getBalance(p) >= 300){
			// This bundle costs 300 and holds eight items, ids 267, 257, 258, 256 and 306 to 309.
			// Bought one by one they would cost 4 × 40 + 4 × 35 = 300, the same price.
			if(!give(p, ItemBuilder.crearItem(267, 1, 0), ItemBuilder.crearItem(257, 1, 0), ItemBuilder.crearItem(258, 1, 0), ItemBuilder.crearItem(256, 1, 0),
					ItemBuilder.crearItem(306, 1, 0), ItemBuilder.crearItem(307, 1, 0), ItemBuilder.crearItem(308, 1, 0), ItemBuilder.crearItem(309, 1, 0))) return;
			econ.withdrawPlayer(p, 300);
			}else{
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix()+"&cno tienes suficiente dinero."));
			}
		}else if(itemid >= 306 && itemid <= 309){
			if(econ.getBalance(p) >= 40){
				if(itemid == 306){
					if(!give(p, ItemBuilder.crearItem(306, 1, 0))) return;
					}else if(itemid == 307){
						if(!give(p, ItemBuilder.crearItem(307, 1, 0))) return;
					}else if(itemid == 308){
						if(!give(p, ItemBuilder.crearItem(308, 1, 0))) return;
					}else if(itemid == 309){
						if(!give(p, ItemBuilder.crearItem(309, 1, 0))) return;
					}
					econ.withdrawPlayer(p, 40);
			}else{
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix()+"&cno tienes suficiente dinero."));
			}
		}else if(itemid >= 256 && itemid <= 258){
			if(econ.getBalance(p) >= 35){
				if(itemid == 256){
					if(!give(p, ItemBuilder.crearItem(256, 1, 0))) return;
					}else if(itemid == 257){
						if(!give(p, ItemBuilder.crearItem(257, 1, 0))) return;
					}else if(itemid == 258){
						if(!give(p, ItemBuilder.crearItem(258, 1, 0))) return;
					}
					econ.withdrawPlayer(p, 35);
			}else{
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix()+"&cno tienes suficiente dinero."));
			}
		}else if(itemid == 267){
					if(econ.getBalance(p) >= 35){
						if(!give(p, ItemBuilder.crearItem(267, 1, 0))) return;
						econ.withdrawPlayer(p, 35);
				}else{
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix()+"&cno tienes suficiente dinero."));
				}
				}
		
		// The third chain uses the bundle icon id 266, again outside every range, and has a 100
		// bundle price. The single pieces add up to 4 × 25 + 4 × 15 = 160.
		if(displayName.equalsIgnoreCase(color("&aFull Oro"))){
			if(econ.getBalance(p) >= 100){
			if(!give(p, ItemBuilder.crearItem(283, 1, 0), ItemBuilder.crearItem(284, 1, 0), ItemBuilder.crearItem(285, 1, 0), ItemBuilder.crearItem(286, 1, 0),
					ItemBuilder.crearItem(314, 1, 0), ItemBuilder.crearItem(315, 1, 0), ItemBuilder.crearItem(316, 1, 0), ItemBuilder.crearItem(317, 1, 0))) return;
			econ.withdrawPlayer(p, 100);
			}else{
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix()+"&cno tienes suficiente dinero."));
			}
		}else if(itemid >= 314 && itemid <= 317){
			if(econ.getBalance(p) >= 25){
				if(itemid == 314){
					if(!give(p, ItemBuilder.crearItem(314, 1, 0))) return;
					}else if(itemid == 315){
						if(!give(p, ItemBuilder.crearItem(315, 1, 0))) return;
					}else if(itemid == 316){
						if(!give(p, ItemBuilder.crearItem(316, 1, 0))) return;
					}else if(itemid == 317){
						if(!give(p, ItemBuilder.crearItem(317, 1, 0))) return;
					}
					econ.withdrawPlayer(p, 25);
			}else{
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix()+"&cno tienes suficiente dinero."));
			}
		}else if(itemid >= 283 && itemid <= 286){
			// Ids 283 to 286 cost 15 each; a balance below that falls into the else branch, which
			// sends a message and charges nothing.
			if(econ.getBalance(p) >= 15){
				if(itemid == 283){
					if(!give(p, ItemBuilder.crearItem(283, 1, 0))) return;
					}else if(itemid == 284){
						if(!give(p, ItemBuilder.crearItem(284, 1, 0))) return;
					}else if(itemid == 285){
						if(!give(p, ItemBuilder.crearItem(285, 1, 0))) return;
					}else if(itemid == 286){
						if(!give(p, ItemBuilder.crearItem(286, 1, 0))) return;
					}
					econ.withdrawPlayer(p, 15);
			}else{
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix()+"&cno tienes suficiente dinero."));
			}
		}
	}
	
	
	/**
	 * Row layout: slots 0 to 8 hold one tier, 9 to 17 the next, and 18 to 26 the third. Each row
	 * has its bundle first, then four armour ids, then four tool ids. The display names and ids
	 * placed here must match the names and ranges tested in onClick.
	 */
	@SuppressWarnings("deprecation")
	private void updateInv(){
		//Diamante
		setItem(18, ItemBuilder.crearItem1(264, 1, 0, "&aFull Diamante", new String[]{"&eFacoins: &c500"}));
		
		setItem(19, ItemBuilder.crearItem1(310, 1, 0, "&aCasco de Diamante", new String[]{"&eFacoins: &c50"}));
		setItem(20, ItemBuilder.crearItem1(311, 1, 0, "&aPechera de Diamante", new String[]{"&eFacoins: &c50"}));
		setItem(21, ItemBuilder.crearItem1(312, 1, 0, "&aPantalones de Diamante", new String[]{"&eFacoins: &c50"}));
		setItem(22, ItemBuilder.crearItem1(313, 1, 0, "&aBotas de Diamante", new String[]{"&eFacoins: &c50"}));
		
		setItem(24, ItemBuilder.crearItem1(278, 1, 0, "&aPico de Diamante", new String[]{"&eFacoins: &c60"}));
		setItem(23, ItemBuilder.crearItem1(276, 1, 0, "&aEspada de Diamante", new String[]{"&eFacoins: &c60"}));
		setItem(25, ItemBuilder.crearItem1(279, 1, 0, "&aHacha de Diamante", new String[]{"&eFacoins: &c60"}));
		setItem(26, ItemBuilder.crearItem1(277, 1, 0, "&aPala de Diamante", new String[]{"&eFacoins: &c60"}));
		
		//Hierro
		setItem(0, ItemBuilder.crearItem1(265, 1, 0, "&aFull Hierro", new String[]{"&eFacoins: &c300"}));
		
		setItem(1, ItemBuilder.crearItem1(306, 1, 0, "&aCasco de Hierro", new String[]{"&eFacoins: &c40"}));
		setItem(2, ItemBuilder.crearItem1(307, 1, 0, "&aPechera de Hierro", new String[]{"&eFacoins: &c40"}));
		setItem(3, ItemBuilder.crearItem1(308, 1, 0, "&aPantalones de Hierro", new String[]{"&eFacoins: &c40"}));
		setItem(4, ItemBuilder.crearItem1(309, 1, 0, "&aBotas de Hierro", new String[]{"&eFacoins: &c40"}));
		
		setItem(6, ItemBuilder.crearItem1(257, 1, 0, "&aPico de Hierro", new String[]{"&eFacoins: &c35"}));
		setItem(5, ItemBuilder.crearItem1(267, 1, 0, "&aEspada de Hierro", new String[]{"&eFacoins: &c35"}));
		setItem(7, ItemBuilder.crearItem1(258, 1, 0, "&aHacha de Hierro", new String[]{"&eFacoins: &c35"}));
		setItem(8, ItemBuilder.crearItem1(256, 1, 0, "&aPala de Hierro", new String[]{"&eFacoins: &c35"}));
		
		
		//Oro
		setItem(9, ItemBuilder.crearItem1(266, 1, 0, "&aFull Oro", new String[]{"&eFacoins: &c100"}));
		
		setItem(10, ItemBuilder.crearItem1(314, 1, 0, "&aCasco de Oro", new String[]{"&eFacoins: &c25"}));
		setItem(11, ItemBuilder.crearItem1(315, 1, 0, "&aPechera de Oro", new String[]{"&eFacoins: &c25"}));
		setItem(12, ItemBuilder.crearItem1(316, 1, 0, "&aPantalones de Oro", new String[]{"&eFacoins: &c25"}));
		setItem(13, ItemBuilder.crearItem1(317, 1, 0, "&aBotas de Oro", new String[]{"&eFacoins: &c25"}));
		
		setItem(15, ItemBuilder.crearItem1(285, 1, 0, "&aPico de Oro", new String[]{"&eFacoins: &c15"}));
		setItem(14, ItemBuilder.crearItem1(283, 1, 0, "&aEspada de Oro", new String[]{"&eFacoins: &c15"}));
		setItem(16, ItemBuilder.crearItem1(286, 1, 0, "&aHacha de Oro", new String[]{"&eFacoins: &c15"}));
		setItem(17, ItemBuilder.crearItem1(284, 1, 0, "&aPala de Oro", new String[]{"&eFacoins: &c15"}));
		
		// The three navigation buttons share id 160 and differ only in their data value and
		// display name, which is what onClick compares.
		setItem(52, ItemBuilder.crearItem(160, 1, 11, "&aPagina Siguiente"));
		setItem(45, ItemBuilder.crearItem(160, 1, 14, "&cShop Principal"));
		setItem(53, ItemBuilder.crearItem(160, 1, 14, "&cUltima Pagina"));
	}
	
	
	/**
	 * This helper produces the translated form that the navigation and bundle labels are compared
	 * against in onClick.
	 */
	private String color(String text){
		return ChatColor.translateAlternateColorCodes('&', text);
	}
	
}
