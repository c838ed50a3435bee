/*
 * Keeps a live sidebar for each player in one of two modes, lobby or in-game. Each set method
 * first cancels the player's previous refresh task, resets the player to a new scoreboard and
 * builds a ScoreBoardBuilder. It then starts a repeating asynchronous task that fetches the
 * scoreboards config every 20 ticks and rewrites the title and lines through lobbyChars or
 * inGameChars. The task id is stored per player so a later set call or removeScoreBoard can stop
 * that loop.
 */
package io.github.garronia.ptc.Utils.ScoreBoard;

import io.github.garronia.ptc.Main;
import io.github.garronia.ptc.Player.GamePlayer;
import io.github.garronia.ptc.Tasks.Starting;
import io.github.garronia.ptc.stats.StatType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Statistic;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;

public class ScoreBoardAPI {

    private Main plugin;
    /**
     * Keyed by the Player object; removeScoreBoard cancels the task and removes the entry.
     */
    private HashMap<Player, Integer> scoretask;

    public ScoreBoardAPI(final Main plugin) {
        this.plugin = plugin;
        this.scoretask = new HashMap<Player, Integer>();
    }

    public void setInGameScoreBoard(final Player p) {
        // Cancelling the old loop here means a player never has two refresh tasks running. The map
        // entry is overwritten further down rather than removed.
        if (scoretask.get(p) != null) {
            try {
                Bukkit.getServer().getScheduler().cancelTask(this.scoretask.get(p));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        p.setScoreboard(Bukkit.getServer().getScoreboardManager().getNewScoreboard());
        final ScoreBoardBuilder builder = new ScoreBoardBuilder("InGame", true, true, false);
        // The first run is immediate (delay 0) and later runs follow every 20 ticks. Title and
        // lines come from the config fetched inside each run, not from a copy taken once.
        int id = Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, new Runnable() {
            @Override
            public void run() {
                Configuration config = plugin.getConfigUtils().getConfig(plugin, "scoreboards");
                builder.setName(inGameChars(config.getString("InGame.Title"), p));
                // Lines are numbered from the list size down to 1, so the first config entry gets
                // the highest number. With three entries they get 3, 2 and 1.
                int line = config.getStringList("InGame.Lines").size();
                for (String s : config.getStringList("InGame.Lines")) {
                    builder.lines(line, inGameChars(s, p));
                    line--;
                }
                // In-game mode follows the text update with updateAllTeams and updatelife calls on
                // the builder. The lobby loop does neither.
                builder.updateAllTeams();
                builder.updatelife();
            }
        }, 0L, 20L).getTaskId();
        this.scoretask.put(p, id);
        builder.build(p);
    }

    public void setLobbyScoreBoard(final Player p) {
        if (this.scoretask.get(p) != null) {
            try {
                Bukkit.getServer().getScheduler().cancelTask(this.scoretask.get(p));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        p.setScoreboard(Bukkit.getServer().getScoreboardManager().getNewScoreboard());
        final ScoreBoardBuilder builder = new ScoreBoardBuilder("Lobby", false, true, true);
        // The lobby loop waits 25 ticks before its first run, then repeats every 20. After the
        // text it calls only updateSpectPlayer.
        int id = Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, new Runnable() {
            @Override
            public void run() {
                Configuration config = plugin.getConfigUtils().getConfig(plugin, "scoreboards");
                builder.setName(lobbyChars(config.getString("Lobby.Title"), p));
                int line = config.getStringList("Lobby.Lines").size();
                for (String s : config.getStringList("Lobby.Lines")) {
                    builder.lines(line, lobbyChars(s, p));
                    line--;
                }
                builder.updateSpectPlayer();
            }
        }, 25L, 20L).getTaskId();
        this.scoretask.put(p, id);
        builder.build(p);
    }

    /**
     * A player with no recorded task is left alone, including the current scoreboard. Otherwise
     * the sidebar is swapped for an empty board and the loop is cancelled using the id removed
     * from the map.
     */
    public void removeScoreBoard(Player p) {
        if (!scoretask.containsKey(p)) return;

        p.setScoreboard(Bukkit.getServer().getScoreboardManager().getNewScoreboard());
        Bukkit.getScheduler().cancelTask(this.scoretask.remove(p));
    }

    /**
     * Colour codes are translated first, then each %name% token is replaced. %player% does not
     * match inside %players%, because its closing % must come straight after the r. Coins are
     * truncated to an int, %time% comes from the static Starting.time, and %need% shows
     * Players.Min from the game config.
     */
    private String lobbyChars(String s, Player p) {
        Economy econ = plugin.getEconomy();
        return ChatColor.translateAlternateColorCodes('&', s)
                .replaceAll("%coins%", String.valueOf(Double.valueOf(econ.getBalance(p)).intValue()))
                .replaceAll("%data_time%", this.getDate())
                .replaceAll("%map%", plugin.getAm().getMap())
                .replaceAll("%player%", p.getName())
                .replaceAll("%players%", String.valueOf(Bukkit.getOnlinePlayers().size()))
                .replaceAll("%maxplayers%", String.valueOf(plugin.getConfigUtils().getConfig(plugin, "game").getInt("Players.Max")))
                .replaceAll("%need%", String.valueOf(plugin.getConfigUtils().getConfig(plugin, "game").getInt("Players.Min")))
                .replaceAll("%time%", Starting.time + "");
    }

    /**
     * A new GamePlayer is built on every call, which means for the title and for every line on
     * each refresh, just to read the team colour. Kills and deaths come from the server's own
     * statistics, while killstreak comes from the stats manager.
     */
    private String inGameChars(String s, Player p) {

        Economy econ = plugin.getEconomy();
        GamePlayer gamePlayer = new GamePlayer(p, plugin);
        return ChatColor.translateAlternateColorCodes('&', s)
                .replaceAll("%coins%", String.valueOf(Double.valueOf(econ.getBalance(p)).intValue()))
                .replaceAll("%kills%", String.valueOf(p.getStatistic(Statistic.PLAYER_KILLS)))
                .replaceAll("%deaths%", String.valueOf(p.getStatistic(Statistic.DEATHS)))
                .replaceAll("%killstreak%", String.valueOf(plugin.getStatsManager().getStat(StatType.KS, p)))
                .replaceAll("%data_time%", this.getDate())
                .replaceAll("%color%", this.translateColors(gamePlayer.getPlayerTeamColor()))
                .replaceAll("%r_c_v%", String.valueOf(plugin.getAm().getCorehealth().get("Red")))
                .replaceAll("%b_c_v%", String.valueOf(plugin.getAm().getCorehealth().get("Blue")))
                .replaceAll("%y_c_v%", String.valueOf(plugin.getAm().getCorehealth().get("Yellow")))
                .replaceAll("%g_c_v%", String.valueOf(plugin.getAm().getCorehealth().get("Green")))
                .replaceAll("%r_p%", String.valueOf(plugin.getAm().getRedTeam().size()))
                .replaceAll("%b_p%", String.valueOf(plugin.getAm().getBlueTeam().size()))
                .replaceAll("%y_p%", String.valueOf(plugin.getAm().getYellowTeam().size()))
                .replaceAll("%g_p%", String.valueOf(plugin.getAm().getGreenTeam().size()))
                .replaceAll("%player%", p.getName())
                .replaceAll("%players%", String.valueOf(Bukkit.getOnlinePlayers().size()))
                .replaceAll("%maxplayers%", String.valueOf(plugin.getConfigUtils().getConfig(plugin, "game").getInt("Players.Max")))
                .replaceAll("%need%", String.valueOf(plugin.getConfigUtils().getConfig(plugin, "game").getInt("Players.Min")));
    }

    /**
     * Formats the current date in the default time zone as two-digit month, day and year separated
     * by slashes. A new formatter is built on each call, so none is shared between refresh tasks.
     */
    public String getDate() {
        Date now = new Date();
        return new SimpleDateFormat("MM/dd/yy").format(now);
    }

    private String translateColors(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }
}
