/*
 * Shows an inventory shop that sells enchantment levels for the item the player is holding, paid
 * through the Vault economy. The constructor fills fixed slots with buttons whose colored display
 * names act as the keys onClick compares against, so each label in updateInv and the matching
 * string in onClick must stay identical. Each paid click raises the chosen enchantment on the held
 * item by one level, up to a cap set per enchantment, then withdraws a flat price. A back button
 * reopens ShopMenu instead.
 */
package io.github.garronia.ptc.MenuManager.Shop.SubMenus;

import io.github.garronia.ptc.Main;
import io.github.garronia.ptc.MenuManager.Menu;
import io.github.garronia.ptc.MenuManager.Shop.ShopMenu;
import io.github.garronia.ptc.Utils.ItemUtils.ItemBuilder;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class EnchantsMenu extends Menu {

	/**
	 * Kept to reach the economy and the message prefix on every click.
	 */
	private Main plugin;
	
	/**
	 * The player argument is not used here; every viewer gets the same buttons, built once by
	 * updateInv.
	 */
	public EnchantsMenu(Player p, Main plugin) {
		super("&8Arcos", 5, plugin);
		this.plugin = plugin;
		// Buttons are placed during construction, so the menu has its contents before open is ever
		// called.
		updateInv();
	}

	/**
	 * Dispatches only on the clicked item's display name, compared case-insensitively after color
	 * translation; a name that none of the branches lists falls through and does nothing.
	 */
	@Override
	public void onClick(Player p, ItemStack itemStack) {
		Economy econ = plugin.getEconomy();		
		String displayName = itemStack.getItemMeta().getDisplayName();
		// The back button is tested before the empty-hand check, so a player can leave with
		// nothing in hand; after ShopMenu opens, control still reaches the chain below, but none
		// of its names match.
		if(displayName.equalsIgnoreCase(c("&aRegresar"))) {
			new ShopMenu(p, plugin).open(p);
		} else if(p.getInventory().getItemInHand() == null || p.getInventory().getItemInHand().getType() == Material.AIR) {
			// An empty hand has nothing to enchant, so nothing is bought.
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cnecesitas un objeto en la mano."));
			return;
		}
		// Every branch keeps the same order: balance check, level step, then withdrawal. The
		// max-level else returns before withdrawPlayer, so nothing is charged when no level was
		// added. Example: with 120 coins and a sword at Sharpness 2, clicking Afilado gives
		// Sharpness 3 and leaves 20 coins; a second click fails the 100 check and only sends the
		// message.
		if(displayName.equalsIgnoreCase(c("&aProteccion I"))) {
			if(econ.getBalance(p) >= 100) {
				// A missing enchantment starts at level 1; each later step replaces the level with
				// the next one, so Protection climbs from 1 to 4 and then stops. A level outside
				// the ladder, such as 5 from elsewhere, lands in the max-level message.
				if(!p.getInventory().getItemInHand().getEnchantments().containsKey(Enchantment.PROTECTION_ENVIRONMENTAL)) {
					// addUnsafeEnchantment skips Bukkit's checks on item type and level, so the
					// enchantment goes onto whatever item is held, not only armor.
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
				} else if(p.getInventory().getItemInHand().getEnchantmentLevel(Enchantment.PROTECTION_ENVIRONMENTAL) == 1) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 2);
				} else if(p.getInventory().getItemInHand().getEnchantmentLevel(Enchantment.PROTECTION_ENVIRONMENTAL) == 2) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 3);
				} else if(p.getInventory().getItemInHand().getEnchantmentLevel(Enchantment.PROTECTION_ENVIRONMENTAL) == 3) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4);
				} else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&calcanzaste el maximo nivel de encantamientos."));
					return;
				}
				// The price is a literal here and only mirrored in the lore text of updateInv;
				// changing one without the other leaves the shown price different from the amount
				// charged.
				econ.withdrawPlayer(p, 100);
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		} else if(displayName.equalsIgnoreCase(c("&aAfilado I"))) {
			// Sharpness, Efficiency and Power all cost 100 per level and stop at level 5.
			if(econ.getBalance(p) >= 100) {
				if(!p.getInventory().getItemInHand().getEnchantments().containsKey(Enchantment.DAMAGE_ALL)) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 1);
				} else if(p.getInventory().getItemInHand().getEnchantmentLevel(Enchantment.DAMAGE_ALL) == 1) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 2);
				} else if(p.getInventory().getItemInHand().getEnchantmentLevel(Enchantment.DAMAGE_ALL) == 2) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 3);
				} else if (p.getInventory().getItemInHand().getEnchantmentLevel(Enchantment.DAMAGE_ALL) == 3) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 4);
				} else if(p.getInventory().getItemInHand().getEnchantmentLevel(Enchantment.DAMAGE_ALL) == 4) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 5);
				} else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&calcanzaste el maximo nivel de encantamientos."));
					return;
				}
				econ.withdrawPlayer(p, 100);
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		} else if(displayName.equalsIgnoreCase(c("&aEficiencia I"))) {
			if(econ.getBalance(p) >= 100) {
				if(!p.getInventory().getItemInHand().getEnchantments().containsKey(Enchantment.DIG_SPEED)) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.DIG_SPEED, 1);
				} else if(p.getInventory().getItemInHand().getEnchantmentLevel(Enchantment.DIG_SPEED) == 1) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.DIG_SPEED, 2);
				} else if(p.getInventory().getItemInHand().getEnchantmentLevel(Enchantment.DIG_SPEED) == 2) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.DIG_SPEED, 3);
				} else if(p.getInventory().getItemInHand().getEnchantmentLevel(Enchantment.DIG_SPEED) == 3) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.DIG_SPEED, 4);
				} else if(p.getInventory().getItemInHand().getEnchantmentLevel(Enchantment.DIG_SPEED) == 4) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.DIG_SPEED, 5);
				} else { 
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&calcanzaste el maximo nivel de encantamientos."));
					return;
				}
				econ.withdrawPlayer(p, 100);
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		} else if(displayName.equalsIgnoreCase(c("&aPoder I"))) {
			if(econ.getBalance(p) >= 100) {
				if(!p.getInventory().getItemInHand().getEnchantments().containsKey(Enchantment.ARROW_DAMAGE)) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 1);
				} else if(p.getInventory().getItemInHand().getEnchantmentLevel(Enchantment.ARROW_DAMAGE) == 1) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 2);
				} else if(p.getInventory().getItemInHand().getEnchantmentLevel(Enchantment.ARROW_DAMAGE) == 2) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 3);
				} else if(p.getInventory().getItemInHand().getEnchantmentLevel(Enchantment.ARROW_DAMAGE) == 3) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 4);
				} else if(p.getInventory().getItemInHand().getEnchantmentLevel(Enchantment.ARROW_DAMAGE) == 4) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 5);
				} else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&calcanzaste el maximo nivel de encantamientos."));
					return;
				}
				econ.withdrawPlayer(p, 100); 
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		} else if(displayName.equalsIgnoreCase(c("&aIrrompibilidad I"))) {
			// Unbreaking costs 150 per level and stops at level 3.
			if(econ.getBalance(p) >= 150) {
				if(!p.getInventory().getItemInHand().getEnchantments().containsKey(Enchantment.DURABILITY)) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.DURABILITY, 1);
				} else if(p.getInventory().getItemInHand().getEnchantmentLevel(Enchantment.DURABILITY) == 1) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.DURABILITY, 2);
				} else if(p.getInventory().getItemInHand().getEnchantmentLevel(Enchantment.DURABILITY) == 2) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.DURABILITY, 3);
				} else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&calcanzaste el maximo nivel de encantamientos."));
					return;
				}
				econ.withdrawPlayer(p, 150);
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		} else if(displayName.equalsIgnoreCase(c("&aAspecto Igneo I"))) {
			// Fire Aspect costs 500 per level and stops at level 2; Knockback below follows the
			// same two-step ladder at 350.
			if(econ.getBalance(p) >= 500) {
				if(!p.getInventory().getItemInHand().getEnchantments().containsKey(Enchantment.FIRE_ASPECT)) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.FIRE_ASPECT, 1);
				} else if(p.getInventory().getItemInHand().getEnchantmentLevel(Enchantment.FIRE_ASPECT) == 1) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.FIRE_ASPECT, 2);
				} else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&calcanzaste el maximo nivel de encantamientos."));
					return;
				}
				econ.withdrawPlayer(p, 500);
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		} else if(displayName.equalsIgnoreCase(c("&aEmpuje I"))) {
			if(econ.getBalance(p) >= 350) {
				if(!p.getInventory().getItemInHand().getEnchantments().containsKey(Enchantment.KNOCKBACK)) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.KNOCKBACK, 1);
				} else if(p.getInventory().getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK) == 1) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.KNOCKBACK, 2);
				} else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&calcanzaste el maximo nivel de encantamientos."));
					return;
				}
				econ.withdrawPlayer(p, 350);
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		} else if(displayName.equalsIgnoreCase(c("&aInfinidad I"))) {
			if(econ.getBalance(p) >= 500) {
				// Infinity and Flame have a single level, so once the item has it, further clicks
				// only show the max-level message and take no money.
				if(!p.getInventory().getItemInHand().getEnchantments().containsKey(Enchantment.ARROW_INFINITE)) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.ARROW_INFINITE, 1);
				} else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&calcanzaste el maximo nivel de encantamientos."));
					return;
				}
				econ.withdrawPlayer(p, 500);
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		} else if(displayName.equalsIgnoreCase(c("&aFuego I"))) {
			if(econ.getBalance(p) >= 500) {
				if(!p.getInventory().getItemInHand().getEnchantments().containsKey(Enchantment.ARROW_FIRE)) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.ARROW_FIRE, 1);
				} else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&calcanzaste el maximo nivel de encantamientos."));
					return;
				}
				econ.withdrawPlayer(p, 500);
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		} else if(displayName.equalsIgnoreCase(c("&aRestroseso I"))) {
			if(econ.getBalance(p) >= 250) {
				if(!p.getInventory().getItemInHand().getEnchantments().containsKey(Enchantment.ARROW_KNOCKBACK)) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.ARROW_KNOCKBACK, 1);
				} else if(p.getInventory().getItemInHand().getEnchantmentLevel(Enchantment.ARROW_KNOCKBACK) < 2) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.ARROW_KNOCKBACK, 2);
				} else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&calcanzaste el maximo nivel de encantamientos."));
					return;
				}
				econ.withdrawPlayer(p, 250);
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		} else if(displayName.equalsIgnoreCase(c("&aEspinas I"))) {
			if(econ.getBalance(p) >= 150) {
				if(!p.getInventory().getItemInHand().getEnchantments().containsKey(Enchantment.THORNS)) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.THORNS, 1);
				} else if(p.getInventory().getItemInHand().getEnchantmentLevel(Enchantment.THORNS) < 2) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.THORNS, 2);
				} else if(p.getInventory().getItemInHand().getEnchantmentLevel(Enchantment.THORNS) < 3) {
					p.getInventory().getItemInHand().addUnsafeEnchantment(Enchantment.THORNS, 3);
				} else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&calcanzaste el maximo nivel de encantamientos."));
					return;
				}
				econ.withdrawPlayer(p, 150);
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes suficiente dinero."));
			}
		}
	}
	
	/**
	 * Places the buttons in slots 10 to 16 and 19 to 22, with the back button at slot 40. The lore
	 * only shows the price; onClick charges its own literal amounts.
	 */
	private void updateInv() {
		setItem(10, ItemBuilder.crearItem1(403, 1, 0, "&aProteccion I", new String[] {"&eFacoins: &c100"}));
		setItem(11, ItemBuilder.crearItem1(403, 1, 0, "&aAfilado I", new String[] {"&eFacoins: &c100"}));
		setItem(12, ItemBuilder.crearItem1(403, 1, 0, "&aEficiencia I", new String[] {"&eFacoins: &c100"}));
		setItem(13, ItemBuilder.crearItem1(403, 1, 0, "&aPoder I", new String[] {"&eFacoins: &c100"}));
		setItem(14, ItemBuilder.crearItem1(403, 1, 0, "&aIrrompibilidad I", new String[] {"&eFacoins: &c150"}));
		setItem(15, ItemBuilder.crearItem1(403, 1, 0, "&aAspecto Igneo I", new String[] {"&eFacoins: &c500"}));
		setItem(16, ItemBuilder.crearItem1(403, 1, 0, "&aEmpuje I", new String[] {"&eFacoins: &c350"}));
		setItem(19, ItemBuilder.crearItem1(403, 1, 0, "&aInfinidad I", new String[] {"&eFacoins: &c500"}));
		setItem(20, ItemBuilder.crearItem1(403, 1, 0, "&aFuego I", new String[] {"&eFacoins: &c500"}));
		setItem(21, ItemBuilder.crearItem1(403, 1, 0, "&aRestroseso I", new String[] {"&eFacoins: &c250"}));
		setItem(22, ItemBuilder.crearItem1(403, 1, 0, "&aEspinas I", new String[] {"&eFacoins: &c150"}));
		// The back button carries no lore and is handled in onClick before the held-item check.
		setItem(40, ItemBuilder.crearItem(262, 1, 0, "&aRegresar"));
	}
	
	/**
	 * Converts '&' codes into section-sign color codes; onClick passes every literal through it
	 * before comparing with the clicked item's display name.
	 */
	private String c(String c) {
		return ChatColor.translateAlternateColorCodes('&', c);
	}
	
}
