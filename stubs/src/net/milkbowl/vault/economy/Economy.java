// Stand-in for Vault's Economy service: player balances, deposits and withdrawals.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

/**
 * Unlike Vault's Economy, declares no account, bank or format methods.
 */
public interface Economy {
    double getBalance(OfflinePlayer player);

    @Deprecated
    double getBalance(String playerName);

    boolean has(OfflinePlayer player, double amount);

    EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);

    @Deprecated
    EconomyResponse withdrawPlayer(String playerName, double amount);

    EconomyResponse depositPlayer(OfflinePlayer player, double amount);

    @Deprecated
    EconomyResponse depositPlayer(String playerName, double amount);
}
