/*
 * Counts the static time down by one per run to drive the restart sequence. While it is 1 or more,
 * each online player's boss bar shows the configured restarting message with %time% as, say, "3s"
 * and a value of time times 30 (90 here). At 1 every player is sent to the lobby, and at -2 the
 * server shuts down, both through the main-thread scheduler.
 */
package io.github.garronia.ptc.Tasks;

import io.github.garronia.ptc.Main;
import io.github.garronia.ptc.Player.GamePlayer;
import io.github.garronia.ptc.Utils.BossbarAPI.BossBarApi;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Ending implements Runnable
{
	public static int time;
	private final Main plugin;

	public Ending(Main plugin, int time, ArrayList<Player> team)
	{
		this.plugin = plugin;
		Ending.time = time;
	}

	public void run()
	{
		if (time == 1)
		{
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> {
				for (Player all1 : Bukkit.getOnlinePlayers())
				{
					GamePlayer gamePlayer = new GamePlayer(all1, plugin);
					gamePlayer.sendLobby();
				}
			});
		}

		if (time == -2)
		{
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> Bukkit.shutdown());
		}

		if (time >= 1)
		{
			for (Player all : Bukkit.getOnlinePlayers())
			{
				BossBarApi.setName(all,
						colorize(plugin.getConfigUtils().getConfig(plugin, "messages").getString("BossBar.Restarting").replaceAll("%time%", time + "s")),
						time * 30);
			}
		}

		time--;
	}

	private final String colorize(String text)
	{
		return ChatColor.translateAlternateColorCodes('&', text);
	}
}
