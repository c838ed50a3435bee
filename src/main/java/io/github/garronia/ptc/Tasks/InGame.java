/*
 * Runs the main game clock, decrementing a static time that the boss-bar refresh started by the
 * constructor and getTime also read. A run ends the game early when exactly one of the four teams
 * still has players, firing a win event for that colour and cancelling the task whose id is in
 * Statics.INGAME; when all four are empty it shuts the server down. At time 1 the game is marked
 * ended and the state becomes ENDED, which makes the boss-bar refresh remove the bars and stop.
 */
package io.github.garronia.ptc.Tasks;

import io.github.garronia.ptc.Main;
import io.github.garronia.ptc.Utils.BossbarAPI.BossBarApi;
import io.github.garronia.ptc.Utils.Statics;
import io.github.garronia.ptc.enums.States;
import io.github.garronia.ptc.events.Custom.WinCustomEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class InGame implements Runnable
{
	public static int time;
	private final Main plugin;
	private int totaltime;

	public InGame(Main plugin, int time)
	{
		this.plugin = plugin;
		InGame.time = time;
		this.totaltime = time;
		loadBossBar();
	}

	/**
	 * Formats seconds as minutes and seconds padded to two digits, adding hours only when nonzero:
	 * 3725 gives "1h 02m 05s", 125 gives "02m 05s", -125 gives "-02m 05s".
	 */
	private static String transform(double time)
	{
		boolean negative = false;
		if (time < 0.0D)
		{
			negative = true;
			time *= -1.0D;
		}

		int hours = (int) time / 3600;
		int minutes = (int) (time - hours * 3600) / 60;
		int seconds = (int) time - hours * 3600 - minutes * 60;

		String hours_ = hours + "";
		String minutes_ = minutes + "";
		String seconds_ = seconds + "";
		while (minutes_.length() < 2)
		{
			minutes_ = "0" + minutes_;
		}
		while (seconds_.length() < 2)
		{
			seconds_ = "0" + seconds_;
		}

		return (negative ? "-" : "") + (hours == 0 ? "" : hours_ + "h ") + minutes_ + "m " + seconds_ + "s";
	}

	public static String getTime()
	{
		return transform(time);
	}

	public void loadBossBar()
	{
		// Refreshes the boss bar every 2 ticks (100 ms) on the main thread until the game leaves the
		// IN_GAME state
		new BukkitRunnable()
		{
			@Override
			public void run()
			{
				for (final Player all : Bukkit.getOnlinePlayers())
				{
					// The bar value comes from the whole minutes within the hour: 1790 seconds
					// give "29", so 29 × 6 − 10 = 164; under a minute it is −10.
					BossBarApi.setName(all, colorize(plugin.getConfigUtils().getConfig(plugin, "messages").getString("BossBar.InGame")
							.replaceAll("%time%", InGame.transform(InGame.time))), Float.valueOf(transformMinutes(time)) * 6.0F - 10.0F);
				}
				if (States.state != States.IN_GAME)
				{
					for (Player all : Bukkit.getOnlinePlayers())
					{
						BossBarApi.removeBar(all);
					}
					// Cancelling ends the task after this pass, so the bars are removed once.
					cancel();
				}
			}
		}.runTaskTimer(plugin, 0L, 2L);
	}

	public void run()
	{
		// Only the first run sees time equal to totaltime, so fall damage is switched on once.
		if (time == totaltime)
		{
			plugin.getAm().setFallDamage(true);
		}

		// Each branch needs exactly one nonempty team; with two or more the game goes on.
		if (!plugin.getAm().getYellowTeam().isEmpty() && plugin.getAm().getGreenTeam().isEmpty() && plugin.getAm().getBlueTeam().isEmpty()
				&& plugin.getAm().getRedTeam().isEmpty())
		{
			Bukkit.getServer().getPluginManager().callEvent(new WinCustomEvent("Yellow"));
			Bukkit.getScheduler().cancelTask(Statics.INGAME);
		}
		else if (plugin.getAm().getYellowTeam().isEmpty() && !plugin.getAm().getGreenTeam().isEmpty() && plugin.getAm().getBlueTeam().isEmpty()
				&& plugin.getAm().getRedTeam().isEmpty())
		{
			Bukkit.getServer().getPluginManager().callEvent(new WinCustomEvent("Green"));
			Bukkit.getScheduler().cancelTask(Statics.INGAME);
		}
		else if (plugin.getAm().getYellowTeam().isEmpty() && plugin.getAm().getGreenTeam().isEmpty() && !plugin.getAm().getBlueTeam().isEmpty()
				&& plugin.getAm().getRedTeam().isEmpty())
		{
			Bukkit.getServer().getPluginManager().callEvent(new WinCustomEvent("Blue"));
			Bukkit.getScheduler().cancelTask(Statics.INGAME);
		}
		else if (plugin.getAm().getYellowTeam().isEmpty() && plugin.getAm().getGreenTeam().isEmpty() && plugin.getAm().getBlueTeam().isEmpty()
				&& !plugin.getAm().getRedTeam().isEmpty())
		{
			Bukkit.getServer().getPluginManager().callEvent(new WinCustomEvent("Red"));
			Bukkit.getScheduler().cancelTask(Statics.INGAME);
		}
		else if (plugin.getAm().getYellowTeam().isEmpty() && plugin.getAm().getGreenTeam().isEmpty() && plugin.getAm().getBlueTeam().isEmpty()
				&& plugin.getAm().getRedTeam().isEmpty())
		{
			Bukkit.shutdown();
			Bukkit.getScheduler().cancelTask(Statics.INGAME);
		}

		if (time == 1)
		{
			plugin.getAm().setEnded(true);
			States.state = States.ENDED;
		}

		time--;
	}

	/**
	 * Returns 100 once twice the minutes reach 100 (50 or more minutes within the hour); otherwise
	 * logs the doubled value and returns it minus 8, so 1800 seconds give 30 × 2 − 8 = 52.
	 */
	public float getBossLife()
	{
		if (Float.valueOf(transformMinutes(time)) * 2.0F >= 100.0F)
		{
			return 100.0F;
		}
		else
		{
			plugin.sendConsoleMessage("Time: " + Float.valueOf(transformMinutes(time)) * 2.0F);
			return Float.valueOf(transformMinutes(time)) * 2.0F - 8.0F;
		}
	}

	/**
	 * Keeps only the two-digit minutes within the hour, with a leading minus for negative input:
	 * 3725 gives "02"; the boss-bar code and getBossLife parse it back with Float.valueOf.
	 */
	public String transformMinutes(double time)
	{
		boolean negative = false;
		if (time < 0.0D)
		{
			negative = true;
			time *= -1.0D;
		}

		int hours = (int) time / 3600;
		int minutes = (int) (time - hours * 3600) / 60;

		String minutes_ = minutes + "";
		while (minutes_.length() < 2)
		{
			minutes_ = "0" + minutes_;
		}

		return (negative ? "-" : "") + minutes_;
	}

	private String colorize(String text)
	{
		return ChatColor.translateAlternateColorCodes('&', text);
	}
}
