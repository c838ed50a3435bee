// Stand-in for the Bukkit API's Player: a connected player, what the plug-in can do to them and show them.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.Statistic;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Only a subset of the API's player methods; respawn() on a plain Spigot object throws, as the
 * Spigot API's base class also does.
 */
public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
    String getDisplayName();

    void kickPlayer(String message);

    void sendPluginMessage(Plugin source, String channel, byte[] message);

    void hidePlayer(Player player);

    void showPlayer(Player player);

    void setAllowFlight(boolean flight);

    boolean isFlying();

    void setFlying(boolean value);

    int getFoodLevel();

    void setFoodLevel(int value);

    void giveExp(int amount);

    int getLevel();

    int getTotalExperience();

    int getStatistic(Statistic statistic);

    void setStatistic(Statistic statistic, int newValue);

    void incrementStatistic(Statistic statistic);

    void playSound(Location location, Sound sound, float volume, float pitch);

    Scoreboard getScoreboard();

    void setScoreboard(Scoreboard scoreboard);

    void updateInventory();

    Spigot spigot();

    class Spigot {
        public void respawn() {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}
