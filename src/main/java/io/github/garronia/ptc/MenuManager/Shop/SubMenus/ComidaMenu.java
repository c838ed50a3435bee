/*
 * Builds a shop page of food items and handles clicks on it. The constructor fills fixed slots
 * through updateInv, and onClick identifies the clicked item only by its color-translated display
 * name. Navigation names open another shop page. Product names check the price against the Vault
 * economy, hand over the stack through give, and only then withdraw the price. Each display name
 * and price is written twice, once in updateInv and once in onClick, so the pair must be changed
 * together or a click stops matching or charges a sum other than the one shown.
 */
package io.github.garronia.ptc.MenuManager.Shop.SubMenus;

import io.github.garronia.ptc.Main;
import io.github.garronia.ptc.MenuManager.Menu;
import io.github.garronia.ptc.Utils.ItemUtils.ItemBuilder;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ComidaMenu extends Menu {
	
	/**
	 * Kept so that onClick can reach the economy and the message prefix, and pass the plugin on to
	 * the pages it opens.
	 */
	private Main plugin;

	public ComidaMenu(Player p, Main plugin) {
		super("&8Comida", 6, plugin);
		this.plugin = plugin;
		// In the shown code updateInv runs only here, so every name and price the page shows is
		// set at construction.
		updateInv();
	}

	@Override
	public void onClick(Player p, ItemStack item) {
		
		Economy econ = plugin.getEconomy();
		
		// The label is translated with '&' codes before comparing, so this matches only if the
		// name ItemBuilder gave the item in updateInv ends up as the same colored text. Letter
		// case is ignored. A navigation label never equals a product label, so a click lands in at
		// most one branch.
		if(item.getItemMeta().getDisplayName().equalsIgnoreCase(translateColors("&aPagina Anterior"))) {
			new BloquesMenu(p, plugin).open(p);
		}
		
		if(item.getItemMeta().getDisplayName().equalsIgnoreCase(translateColors("&aPagina Siguiente"))) {
			new UtilidadesMenu(p, plugin).open(p);
		}
		
		if(item.getItemMeta().getDisplayName().equalsIgnoreCase(translateColors("&cPrimera Pagina"))) {
			new ArmadurasMenu(p, plugin).open(p);
		}
		
		if(item.getItemMeta().getDisplayName().equalsIgnoreCase(translateColors("&cUltima Pagina"))) {
			new PocionesMenu(p, plugin).open(p);
		}
		
		// Tiers of one product are chained with else-if. The balance test uses >=, so a player
		// holding exactly 5 can buy this tier, while one holding 4.99 gets the message below and
		// nothing is given.
		if(item.getItemMeta().getDisplayName().equalsIgnoreCase(translateColors("&aZanahoria x8"))) {
			if(econ.getBalance(p) >= 5) {
				// Items are added before the withdrawal; when the inventory cannot take the whole
				// stack, give puts it back as it was and nothing is charged.
				if(!give(p, ItemBuilder.crearItem(391, 8, 0))) return;
				econ.withdrawPlayer(p, 5);
			}else{
				// The prefix from plugin.getAm() is joined to the text before translating, so '&'
				// codes inside the prefix are colored too.
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		}else if(item.getItemMeta().getDisplayName().equalsIgnoreCase(translateColors("&aZanahoria x16"))) {
			if(econ.getBalance(p) >= 10) {
				if(!give(p, ItemBuilder.crearItem(391, 16, 0))) return;
				econ.withdrawPlayer(p, 10);
			}else{
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		}else if(item.getItemMeta().getDisplayName().equalsIgnoreCase(translateColors("&aZanahoria x32"))) {
			if(econ.getBalance(p) >= 20) {
				if(!give(p, ItemBuilder.crearItem(391, 32, 0))) return;
				econ.withdrawPlayer(p, 20);
			}else{
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		}
		
		// Priced at 10 per eight, double the first product. The x16 and x32 tiers scale linearly
		// to 20 and 40, with no bulk discount.
		if(item.getItemMeta().getDisplayName().equalsIgnoreCase(translateColors("&aCarne x8"))) {
			if(econ.getBalance(p) >= 10) {
				if(!give(p, ItemBuilder.crearItem(366, 8, 0))) return;
				econ.withdrawPlayer(p, 10);
			}else{
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		}else if(item.getItemMeta().getDisplayName().equalsIgnoreCase(translateColors("&aCarne x16"))) {
			if(econ.getBalance(p) >= 20) {
				if(!give(p, ItemBuilder.crearItem(366, 16, 0))) return;
				econ.withdrawPlayer(p, 20);
			}else{
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		}else if(item.getItemMeta().getDisplayName().equalsIgnoreCase(translateColors("&aCarne x32"))) {
			if(econ.getBalance(p) >= 40) {
				if(!give(p, ItemBuilder.crearItem(366, 32, 0))) return;
				econ.withdrawPlayer(p, 40);
			}else{
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		}
		
		// Unit price is 75: the x8 tier costs 8 × 75 = 600 and the x16 tier costs 16 × 75 = 1200.
		if(item.getItemMeta().getDisplayName().equalsIgnoreCase(translateColors("&aManzana de Oro x1"))) {
			if(econ.getBalance(p) >= 75) {
				if(!give(p, ItemBuilder.crearItem(322, 1, 0))) return;
				econ.withdrawPlayer(p, 75);
			}else{
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		}else if(item.getItemMeta().getDisplayName().equalsIgnoreCase(translateColors("&aManzana de Oro x8"))) {
			if(econ.getBalance(p) >= 600) {
				if(!give(p, ItemBuilder.crearItem(322, 8, 0))) return;
				econ.withdrawPlayer(p, 600);
			}else{
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		}else if(item.getItemMeta().getDisplayName().equalsIgnoreCase(translateColors("&aManzana de Oro x16"))) {
			if(econ.getBalance(p) >= 1200) {
				if(!give(p, ItemBuilder.crearItem(322, 16, 0))) return;
				econ.withdrawPlayer(p, 1200);
			}else{
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		}
		
		if(item.getItemMeta().getDisplayName().equalsIgnoreCase(translateColors("&aManzana de Oro OP x1"))) {
			if(econ.getBalance(p) >= 300) {
				// The third argument is 1 here instead of 0, which is all that separates this item
				// from the plain one built with the same id above. Each costs 300, four times the
				// plain price, so x16 is 16 × 300 = 4800.
				if(!give(p, ItemBuilder.crearItem(322, 1, 1))) return;
				econ.withdrawPlayer(p, 300);
			}else{
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		}else if(item.getItemMeta().getDisplayName().equalsIgnoreCase(translateColors("&aManzana de Oro OP x8"))) {
			if(econ.getBalance(p) >= 2400) {
				if(!give(p, ItemBuilder.crearItem(322, 8, 1))) return;
				econ.withdrawPlayer(p, 2400);
			}else{
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		}else if(item.getItemMeta().getDisplayName().equalsIgnoreCase(translateColors("&aManzana de Oro OP x16"))) {
			if(econ.getBalance(p) >= 4800) {
				if(!give(p, ItemBuilder.crearItem(322, 16, 1))) return;
				econ.withdrawPlayer(p, 4800);
			}else{
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		}
		
	}
	
	/**
	 * Product columns start at slots 10, 12, 14 and 16. Each larger tier sits nine slots below the
	 * previous one (for example 10, 19, 28), so all tiers of a product stay in one column.
	 */
	private void updateInv() {
		
		// crearItem1 also takes the lore lines that show the price. That number is display text
		// only and is never read when charging, so it must be kept equal to the amount withdrawn
		// in onClick.
		setItem(10, ItemBuilder.crearItem1(391, 8, 0, "&aZanahoria x8", new String[] {"&eFacoins: &c5"}));
		
		setItem(19, ItemBuilder.crearItem1(391, 16, 0, "&aZanahoria x16", new String[] {"&eFacoins: &c10"}));
		
		setItem(28, ItemBuilder.crearItem1(391, 32, 0, "&aZanahoria x32", new String[] {"&eFacoins: &c20"}));
		
		setItem(12, ItemBuilder.crearItem1(366, 8, 0, "&aCarne x8", new String[] {"&eFacoins: &c10"}));
		
		setItem(21, ItemBuilder.crearItem1(366, 16, 0, "&aCarne x16", new String[] {"&eFacoins: &c20"}));
		
		setItem(30, ItemBuilder.crearItem1(366, 32, 0, "&aCarne x32", new String[] {"&eFacoins: &c40"}));
		
		setItem(14, ItemBuilder.crearItem1(322, 1, 0, "&aManzana de Oro x1", new String[] {"&eFacoins: &c75"}));
		
		setItem(23, ItemBuilder.crearItem1(322, 8, 0, "&aManzana de Oro x8", new String[] {"&eFacoins: &c600"}));
		
		setItem(32, ItemBuilder.crearItem1(322, 16, 0, "&aManzana de Oro x16", new String[] {"&eFacoins: &c1200"}));
		
		setItem(16, ItemBuilder.crearItem1(322, 1, 1, "&aManzana de Oro OP x1", new String[] {"&eFacoins: &c300"}));
		
		setItem(25, ItemBuilder.crearItem1(322, 8, 1, "&aManzana de Oro OP x8", new String[] {"&eFacoins: &c2400"}));
		
		setItem(34, ItemBuilder.crearItem1(322, 16, 1, "&aManzana de Oro OP x16", new String[] {"&eFacoins: &c4800"}));
	
		//items para navegar en el menu
		setItem(46, ItemBuilder.crearItem(160, 1, 11, "&aPagina Anterior"));
		
		setItem(52, ItemBuilder.crearItem(160, 1, 11, "&aPagina Siguiente"));
		
		setItem(45, ItemBuilder.crearItem(160, 1, 14, "&cPrimera Pagina"));
		
		setItem(53, ItemBuilder.crearItem(160, 1, 14, "&cUltima Pagina"));
		
	}
	
	/**
	 * Turns '&' codes into Bukkit color codes. onClick uses it so that every label is compared in
	 * its colored form.
	 */
	private String translateColors(String toColor) {
		return ChatColor.translateAlternateColorCodes('&', toColor);
	}

}
