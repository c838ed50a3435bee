/*
 * Repeats a countdown that regenerates mined blocks. At time 60 every online player gets the
 * configured action-bar warning with %time% set to "1", and at time 1 the finish message plus a
 * main-thread task that resets each block from getBlocks() to its stored material. When the count
 * reaches 0 it is reset to totaltime and decremented, so with 600 the first cycle spans 601 runs
 * and each later one 600.
 */
package io.github.garronia.ptc.Tasks;

import io.github.garronia.ptc.Main;
import io.github.garronia.ptc.Player.GamePlayer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class OreGenerator implements Runnable
{
	public static int time;
	private final Main plugin;
	private int totaltime;

	public OreGenerator(Main plugin, int time)
	{
		this.plugin = plugin;
		OreGenerator.time = time;
		this.totaltime = time;
	}

	public void run()
	{
		if (time == 60)
		{
			for (Player p : Bukkit.getOnlinePlayers())
			{
				GamePlayer gamePlayer = new GamePlayer(p, plugin);
				gamePlayer.sendActionBar(
						colorize(plugin.getConfigUtils().getConfig(plugin, "messages").getString("Mina.ActionBar").replace("%time%", "1")));
			}
		}

		if (time == 1)
		{
			for (Player p : Bukkit.getOnlinePlayers())
			{
				GamePlayer gamePlayer = new GamePlayer(p, plugin);
				gamePlayer.sendActionBar(colorize(plugin.getConfigUtils().getConfig(plugin, "messages").getString("Mina.FinishActionBar")
						.replace("%time%", "" + time)));
			}
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> {
				for (Block b : plugin.getAm().getBlocks())
				{
					// Each block gets back the Material stored for it in getBlocksmeta(); a block
					// missing from that map gives null.
					b.setType(plugin.getAm().getBlocksmeta().get(b));
				}
			});
		}

		// A run at 0 sets 600 and leaves 599, so the value totaltime itself is seen only in the
		// first cycle.
		if (time <= 0)
		{
			time = totaltime;
		}

		time--;
	}

	/**
	 * Same formatting as in InGame: 3725 seconds give "1h 02m 05s", with hours omitted when zero.
	 */
	public String transform(double time)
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

	/**
	 * Returns just the two-digit minutes within the hour, so 3725 gives "02".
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
