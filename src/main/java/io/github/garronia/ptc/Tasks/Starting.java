/*
 * Counts down the pre-game phase, showing each player a boss bar valued at time times 5 (100 at
 * 20). At time 1 it assigns teamless players to teams, clears effects, fixes teleports, sends
 * players to spawns and loads vote modifiers and furnaces; at 0 it starts the ore, pig and game
 * tasks and cancels itself. After each decrement, too few online players cancel the start and
 * return to LOBBY, unless the count is 20 or less and at least two players already have a team.
 */
package io.github.garronia.ptc.Tasks;

import io.github.garronia.ptc.Main;
import io.github.garronia.ptc.Player.GamePlayer;
import io.github.garronia.ptc.Utils.BossbarAPI.BossBarApi;
import io.github.garronia.ptc.Utils.Statics;
import io.github.garronia.ptc.enums.States;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Starting implements Runnable
{
	public static int time;
	private static boolean max = false;
	private final Main plugin;
	private int totaltime;
	private boolean bossbar = true;

	public Starting(Main plugin, int time)
	{
		this.plugin = plugin;
		Starting.time = time;
		this.totaltime = time;
	}

	public static boolean getMax()
	{
		return max;
	}

	public static void setMax(boolean max)
	{
		Starting.max = max;
	}

	public void run()
	{
		if (time >= 1)
		{
			for (Player all : Bukkit.getOnlinePlayers())
			{
				BossBarApi.setName(all,
						colorize(plugin.getConfigUtils().getConfig(plugin, "messages").getString("BossBar.Starting").replaceAll("%time%", time + "s")),
						time * 5);
			}
		}
		if (time == 1)
		{
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> {
				// With 13 players online this is 3, and never below 1; a team at or above that size,
				// or above 10, is skipped, and when every team is, the player goes to a random one.
				int porcentage = Math.max(1, Bukkit.getOnlinePlayers().size() / 4);

				for (Player p1 : Bukkit.getOnlinePlayers())
				{
					GamePlayer gamePlayer = new GamePlayer(p1, plugin);
					if (gamePlayer.getTeam() == null)
					{
						// Teams are tried in list order and the first below the cap takes the
						// player; with cap 3 and sizes 3, 1, 0, 0 the player joins the second.
						// Players already in getAlreadyInTeam are never added here.
						for (int i = 0; i < plugin.getAm().getTeams().size(); i++)
						{
							if ((plugin.getAm().getTeams().get(i).size() >= porcentage) || (plugin.getAm().getTeams().get(i).size() > 10))
							{
								if ((i == plugin.getAm().getTeams().size() - 1) && (gamePlayer.getTeam() == null) && (!plugin.getAm().getAlreadyInTeam().containsKey(p1)))
								{
									// Every team is full, so the random pick chooses a full team.
									plugin.getAm().getTeams().get(new Random().nextInt(plugin.getAm().getTeams().size())).add(p1);
									break;
								}
								continue;
							}
							if ((!plugin.getAm().getAlreadyInTeam().containsKey(p1)) && (gamePlayer.getTeam() == null))
							{
								plugin.getAm().getTeams().get(i).add(p1);
								break;
							}
						}
					}
					// These steps apply to every online player, whether or not a team was
					// assigned.
					gamePlayer.removeActiveEffects();
					plugin.getAm().setHasJoined(p1, true);
					plugin.getAm().getSpawnProtection().put(p1, false);
				}
				plugin.getAm().setFallDamage(false);
			});
			// The state changes now, before the queued tasks above run on the main thread.
			States.state = States.IN_GAME;
		}
		if (time == 1)
		{
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> {
				for (Player all1 : Bukkit.getOnlinePlayers())
				{
					GamePlayer gamePlayer = new GamePlayer(all1, plugin);
					gamePlayer.fixTeleport();
				}
			});
		}

		if (time == 1)
		{
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> plugin.getAm().teleportSpawns());
			// These two run within this call, while the spawn teleport waits for the scheduler.
			plugin.getAm().loadModifiersFromVotes();
			plugin.getAm().loadFurnaces();
		}

		if (time == 0)
		{
			// Both generators run asynchronously, and the game timer on the main thread, every 20 ticks
			// after a delay of 5.
			Bukkit.getScheduler().scheduleAsyncRepeatingTask(plugin, new OreGenerator(plugin, 600), 5L, 20L);
			Bukkit.getScheduler().scheduleAsyncRepeatingTask(plugin, new PigGenerator(plugin, 60), 5L, 20L);
			Statics.INGAME = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new InGame(plugin, 1800), 5L, 20L);
			Bukkit.getScheduler().cancelTask(Statics.STARTING);
			// Setting -1 makes the decrement below leave -2, so the time 1 and 0 branches cannot
			// fire again.
			time = -1;
		}

		time--;

		if (Bukkit.getOnlinePlayers().size() < plugin.getAm().getMinPlayers())
		{
			if (time <= 20)
			{
				// Counts online players who have a team, not distinct teams; two such players are
				// enough to keep the countdown going.
				int teams = 0;
				for (Player p : Bukkit.getOnlinePlayers())
				{
					GamePlayer gamePlayer = new GamePlayer(p, plugin);
					if (gamePlayer.getTeam() != null)
					{
						teams++;
					}
				}
				if (teams >= 2)
				{
					return;
				}
			}
			for (Player p : Bukkit.getOnlinePlayers())
			{
				GamePlayer gamePlayer = new GamePlayer(p, plugin);
				gamePlayer.sendMessage(colorize(
						plugin.getAm().getPrefix() + plugin.getConfigUtils().getConfig(plugin, "messages").getString("Game.GameCanceled")));
				BossBarApi.removeBar(p);
			}

			plugin.getAm().setStarted(false);
			States.state = States.LOBBY;
			Bukkit.getScheduler().cancelTask(Statics.STARTING);
		}
	}

	private String colorize(String text)
	{
		return ChatColor.translateAlternateColorCodes('&', text);
	}
}
