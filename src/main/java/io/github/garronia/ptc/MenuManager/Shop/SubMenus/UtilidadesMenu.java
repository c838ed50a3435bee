/*
 * Builds one page of an in-game shop inventory that sells utility items for a Vault economy
 * balance, and handles clicks on it. The constructor fills fixed slots through updateInv, giving
 * each product a colored display name and a price line in its lore. onClick reads the clicked
 * item's display name. For the four paging panes it opens a sibling page; for a product it checks
 * the balance, hands the item over through give, and only then withdraws the price. Display names
 * are the only link between the layout and the click handler.
 */
package io.github.garronia.ptc.MenuManager.Shop.SubMenus;

import io.github.garronia.ptc.Main;
import io.github.garronia.ptc.MenuManager.Menu;
import io.github.garronia.ptc.Utils.ItemUtils.ItemBuilder;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class UtilidadesMenu extends Menu {
	
	/**
	 * Kept so onClick can reach the economy and the message prefix, and can pass the same plugin
	 * to the sibling page menus it opens.
	 */
	private Main plugin;

	/**
	 * The player argument is not used here. updateInv runs last, after plugin is assigned, so the
	 * page is filled before any caller opens it.
	 */
	public UtilidadesMenu(Player p, Main plugin) {
		super("&8Utilidades", 6, plugin);
		this.plugin = plugin;
		this.updateInv();
	}

@Override
public void onClick(Player p, ItemStack itemStack) {
	
	
		// The display name is the only key used to tell buttons apart. A match needs ItemBuilder
		// to store names with the same & translation that colorize applies. The comparison ignores
		// case.
		String i = itemStack.getItemMeta().getDisplayName();
	
		// The paging checks are separate ifs, and each builds a fresh target page with the same
		// player and plugin. After a page opens, execution still runs through the purchase chain
		// below. No product there shares a paging label, so nothing else matches.
		if(i.equalsIgnoreCase(colorize("&aPagina Anterior"))) {
			new ComidaMenu(p, plugin).open(p);
		}
		if(i.equalsIgnoreCase(colorize("&aPagina Siguiente"))) {
			new MobsMenu(p, plugin).open(p);
		}
		if(i.equalsIgnoreCase(colorize("&cPrimera Pagina"))) {
			new ArmadurasMenu(p, plugin).open(p);
		}
		if(i.equalsIgnoreCase(colorize("&cUltima Pagina"))) {
			new PocionesMenu(p, plugin).open(p);
		}
		
		// From here on only the first matching branch runs. Each branch pairs an item id and
		// amount with a price written as a literal. That price is independent of the lore text in
		// updateInv, so changing one without the other makes the shown and charged prices differ.
		Economy econ = plugin.getEconomy();
		
		// The balance test uses >=, so a player holding exactly 25 can buy. give is called before
		// withdrawPlayer; if it returns false the method returns at once and the balance is
		// untouched.
		if(i.equalsIgnoreCase(colorize("&aSoporte de Pociones"))) {
			if(econ.getBalance(p) >= 25) {
				if(!give(p, ItemBuilder.crearItem(379,1,0))) return;
				econ.withdrawPlayer(p, 25);
			} else {
				// The prefix from plugin.getAm() is joined before translation, so & codes inside
				// the prefix are colored too.
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		} else
		if(i.equalsIgnoreCase(colorize("&aMesa de encantamientos"))) {
			if(econ.getBalance(p) >= 25) {
				if(!give(p, ItemBuilder.crearItem(116,1,0))) return;
				econ.withdrawPlayer(p, 25);
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		} else 
		if(i.equalsIgnoreCase(colorize("&aYunke"))) {
			if(econ.getBalance(p) >= 25) {
				if(!give(p, ItemBuilder.crearItem(145,1,0))) return;
				econ.withdrawPlayer(p, 25);
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		} else
		if(i.equalsIgnoreCase(colorize("&aVerruga Infernal x5"))) {
			if(econ.getBalance(p) >= 10) {
				// The price covers the whole bundle: five items are handed over in one give call
				// for a single charge of 10.
				if(!give(p, ItemBuilder.crearItem(372,5,0))) return;
				econ.withdrawPlayer(p, 10);
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		} else
		if(i.equalsIgnoreCase(colorize("&aAntorcha de Redstone x5"))) {
			if(econ.getBalance(p) >= 5) {
				if(!give(p, ItemBuilder.crearItem(76,5,0))) return;
				econ.withdrawPlayer(p, 5);
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		} else 
		if(i.equalsIgnoreCase(colorize("&aAntorcha x10"))) {
			if(econ.getBalance(p) >= 5) {
				// Ten items are given for 5, the same price the lore in slot 15 shows.
				if(!give(p, ItemBuilder.crearItem(50,10,0))) return;
				econ.withdrawPlayer(p, 5);
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		} else
		if(i.equalsIgnoreCase(colorize("&aLibreria"))) {
			if(econ.getBalance(p) >= 10) {
				if(!give(p, ItemBuilder.crearItem(47,1,0))) return;
				econ.withdrawPlayer(p, 10);
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		} else 
		if(i.equalsIgnoreCase(colorize("&aTela de Arañas x10"))) {
			if(econ.getBalance(p) >= 10) {
				if(!give(p, ItemBuilder.crearItem(30,10,0))) return;
				econ.withdrawPlayer(p, 10);
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		} else 
		if(i.equalsIgnoreCase(colorize("&aPiedra luminosa x5"))) {
			if(econ.getBalance(p) >= 10) {
				if(!give(p, ItemBuilder.crearItem(348,5,0))) return;
				econ.withdrawPlayer(p, 10);
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		} else
		if(i.equalsIgnoreCase(colorize("&aRedstone x5"))) {
			if(econ.getBalance(p) >= 10) {
				if(!give(p, ItemBuilder.crearItem(331,5,0))) return;
				econ.withdrawPlayer(p, 10);
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		} else
		if(i.equalsIgnoreCase(colorize("&aTolva"))) {
			if(econ.getBalance(p) >= 5) {
				if(!give(p, ItemBuilder.crearItem(154,1,0))) return;
				econ.withdrawPlayer(p, 5);
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		} else
		if(i.equalsIgnoreCase(colorize("&aDispensador"))) {
			if(econ.getBalance(p) >= 10) {
				if(!give(p, ItemBuilder.crearItem(23,1,0))) return;
				econ.withdrawPlayer(p, 10);
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		} else
		if(i.equalsIgnoreCase(colorize("&aDroper"))) {
			if(econ.getBalance(p) >= 10) {
				if(!give(p, ItemBuilder.crearItem(158,1,0))) return;
				econ.withdrawPlayer(p, 10);
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		} else
		if(i.equalsIgnoreCase(colorize("&aComparador"))) {
			// Unlike most branches, a short balance here sends no message; the click does nothing.
			if(econ.getBalance(p) >= 5) {
				if(!give(p, ItemBuilder.crearItem(404,1,0))) return;
				econ.withdrawPlayer(p, 5);
			}
		} else
		if(i.equalsIgnoreCase(colorize("&aRepetidor"))) {
			if(econ.getBalance(p) >= 5) {
				if(!give(p, ItemBuilder.crearItem(356,1,0))) return;
				econ.withdrawPlayer(p, 5);
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		} else
		if(i.equalsIgnoreCase(colorize("&aGancho"))) {
			if(econ.getBalance(p) >= 5) {
				if(!give(p, ItemBuilder.crearItem(131,1,0))) return;
				econ.withdrawPlayer(p, 5);
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		} else 
		if(i.equalsIgnoreCase(colorize("&aBotellas de Exp x50"))) {
			// Fifty units go out in one give call for a charge of 30. With no else, a short
			// balance is silent here as well.
			if(econ.getBalance(p) >= 30) {
				if(!give(p, ItemBuilder.crearItem(384,50,0))) return;
				econ.withdrawPlayer(p, 30);
			}
		} else
		if(i.equalsIgnoreCase(colorize("&aEnder Pearl"))) {
			// At 50 this is the highest price on the page.
			if(econ.getBalance(p) >= 50) {
				if(!give(p, ItemBuilder.crearItem(368,1,0))) return;
				econ.withdrawPlayer(p, 50);
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		} else
		if(i.equalsIgnoreCase(colorize("&aBrujula"))) {
			if(econ.getBalance(p) >= 10) {
				if(!give(p, ItemBuilder.crearItem(345,1,0))) return;
				econ.withdrawPlayer(p, 10);
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		} else
		if(i.equalsIgnoreCase(colorize("&aCubo de Agua"))) {
			if(econ.getBalance(p) >= 15) {
				if(!give(p, ItemBuilder.crearItem(326,1,0))) return;
				econ.withdrawPlayer(p, 15);
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		}
		
	}

	/**
	 * Products fill three rows of slots: 10 to 16, 19 to 25 and 28 to 33. In a nine-wide inventory
	 * these leave the outer columns empty. Each call sets the shown amount and the lore price as
	 * literals that onClick repeats separately.
	 */
	private void updateInv() {
		
		// The amount given here is display only. The item actually handed out comes from the
		// matching crearItem call in onClick, for example 379 with amount 1.
		setItem(10,ItemBuilder.crearItem1(379, 1, 0, "&aSoporte de Pociones", new String[] {"&eFacoins: &c25"}));
		setItem(11,ItemBuilder.crearItem1(116, 1, 0, "&aMesa de encantamientos", new String[] {"&eFacoins: &c25"}));
		setItem(12,ItemBuilder.crearItem1(145, 1, 0, "&aYunke", new String[] {"&eFacoins: &c25"}));
		setItem(13,ItemBuilder.crearItem1(372, 5, 0, "&aVerruga Infernal x5", new String[] {"&eFacoins: &c10"}));
		setItem(14,ItemBuilder.crearItem1(76, 5, 0, "&aAntorcha de Redstone x5", new String[] {"&eFacoins: &c5"}));
		setItem(15,ItemBuilder.crearItem1(50, 10, 0, "&aAntorcha x10", new String[] {"&eFacoins: &c5"}));
		setItem(16,ItemBuilder.crearItem1(47, 1, 0, "&aLibreria", new String[] {"&eFacoins: &c10"}));
		
		// Slot 19 shows 10 items, matching the amount the onClick branch gives for a charge of 10.
		setItem(19,ItemBuilder.crearItem1(30, 10, 0, "&aTela de Arañas x10", new String[] {"&eFacoins: &c10"}));
		setItem(20,ItemBuilder.crearItem1(348, 5, 0, "&aPiedra luminosa x5", new String[] {"&eFacoins: &c10"}));
		setItem(21,ItemBuilder.crearItem1(331, 5, 0, "&aRedstone x5", new String[] {"&eFacoins: &c10"}));
		setItem(22,ItemBuilder.crearItem1(154, 1, 0, "&aTolva", new String[] {"&eFacoins: &c5"}));
		setItem(23,ItemBuilder.crearItem1(23, 1, 0, "&aDispensador", new String[] {"&eFacoins: &c10"}));
		setItem(24,ItemBuilder.crearItem1(158, 1, 0, "&aDroper", new String[] {"&eFacoins: &c10"}));
		setItem(25,ItemBuilder.crearItem1(404, 1, 0, "&aComparador", new String[] {"&eFacoins: &c5"}));
		
		setItem(28,ItemBuilder.crearItem1(356, 1, 0, "&aRepetidor", new String[] {"&eFacoins: &c5"}));
		setItem(29,ItemBuilder.crearItem1(131, 1, 0, "&aGancho", new String[] {"&eFacoins: &c5"}));
		setItem(30,ItemBuilder.crearItem1(384, 50, 0, "&aBotellas de Exp x50", new String[] {"&eFacoins: &c30"}));
		setItem(31,ItemBuilder.crearItem1(368, 1, 0, "&aEnder Pearl", new String[] {"&eFacoins: &c50"}));
		setItem(32,ItemBuilder.crearItem1(345, 1, 0, "&aBrujula", new String[] {"&eFacoins: &c10"}));
		setItem(33,ItemBuilder.crearItem1(326, 1, 0, "&aCubo de Agua", new String[] {"&eFacoins: &c15"}));
		
		// The paging panes use crearItem with a name and no lore. They share id 160; the third
		// argument is 11 for the green previous/next panes and 14 for the red first/last panes.
		// Their labels must match the strings onClick tests, or the buttons stop working.
		setItem(46,ItemBuilder.crearItem(160, 1, 11, "&aPagina Anterior"));
		setItem(52,ItemBuilder.crearItem(160, 1, 11, "&aPagina Siguiente"));
		// Slots 45 and 53 are the two ends of the bottom row, with 46 and 52 just inside them.
		setItem(45,ItemBuilder.crearItem(160, 1, 14, "&cPrimera Pagina"));
		setItem(53,ItemBuilder.crearItem(160, 1, 14, "&cUltima Pagina"));
	}
		/**
		 * Turns & codes into section-sign color codes. onClick uses it so each literal label
		 * compares against the already-colored display name.
		 */
		private String colorize(String text) {
			return ChatColor.translateAlternateColorCodes('&', text);
		}

}
