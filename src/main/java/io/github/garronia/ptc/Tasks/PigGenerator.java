/*
 * Respawns pigs on a repeating countdown: the constructor spawns them at once, and each time the
 * count hits 1 they spawn again, the count wrapping back to totaltime at 0. Every run also
 * advances the timers in Tagging.
 */
package io.github.garronia.ptc.Tasks;

import io.github.garronia.ptc.Main;
import io.github.garronia.ptc.events.DMessages.Tagging;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Pig;

public class PigGenerator implements Runnable
{
	public static int time;
	private final Main plugin;
	private int totaltime;

	public PigGenerator(Main plugin, int time)
	{
		this.plugin = plugin;
		PigGenerator.time = time;
		this.totaltime = time;
		SpawnPigs();
	}

	public void run()
	{
		if (time == 1)
		{
			SpawnPigs();
		}
		if (time <= 0)
		{
			time = this.totaltime;
		}
		time--;
		Tagging.increaseTimers();
	}

	public void SpawnPigs()
	{
		// On the main thread, kills existing pigs, then spawns six adult pigs (i from 0 to 5) at
		// each location listed under Pigs in the game config.
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> {
			plugin.getAm().killPigs();
			final Set<String> keys = plugin.getConfigUtils().getConfig(plugin, "game").getConfigurationSection("Pigs").getKeys(true);
			for (String key : keys)
			{
				Location location = plugin.getAm().StringToLoc(plugin.getConfigUtils().getConfig(plugin, "game").getString("Pigs." + key));
				final World world = location.getWorld();
				for (int i = 0; i <= 5; i++)
				{
					final Pig pig = (Pig) world.spawnEntity(location, EntityType.PIG);
					pig.setAdult();
				}
			}
		});
	}
}
