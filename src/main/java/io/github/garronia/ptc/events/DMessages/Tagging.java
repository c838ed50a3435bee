package io.github.garronia.ptc.events.DMessages;

import io.github.garronia.ptc.Main;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Remembers, per player, the last player who hit them, so a death can be credited to that player.
 * A tag is forgotten TAG_SECONDS seconds after the hit. The maps are concurrent because
 * increaseTimers is called from an asynchronous task.
 */
public class Tagging implements Listener {
    private static final int TAG_SECONDS = 10;
    // Victim -> last player who hit them
    public static Map<Player, Player> lastDamager = new ConcurrentHashMap<>();
    // Victim -> seconds since that hit
    private static Map<Player, Integer> timers = new ConcurrentHashMap<>();
    private Main plugin;

    public Tagging(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * Only hits that went through count; friendly fire and spawn protection cancel theirs.
     */
    @EventHandler
    public void onHit(EntityDamageByEntityEvent e) {
        // The damager must be a Player, so arrows and other projectiles, whose damager is the
        // projectile, never tag anyone.
        if (e.isCancelled() || !(e.getEntity() instanceof Player) || !(e.getDamager() instanceof Player) || e.getEntity() == e.getDamager()) {
            return;
        }
        lastDamager.put((Player) e.getEntity(), (Player) e.getDamager());
        // A new hit replaces the previous attacker and restarts the count at 0.
        timers.put((Player) e.getEntity(), 0);
    }

    /**
     * Called once a second: ages every tag and drops the ones older than TAG_SECONDS.
     */
    public static void increaseTimers() {
        // ConcurrentHashMap iterators allow removing entries during the loop without throwing.
        for (Map.Entry<Player, Integer> tag : timers.entrySet()) {
            Player p = tag.getKey();
            // A tag is dropped on the tenth call after the hit, when its count would reach 10. A
            // timer whose attacker entry is already gone is dropped too.
            if (tag.getValue() + 1 >= TAG_SECONDS || !lastDamager.containsKey(p)) {
                timers.remove(p);
                lastDamager.remove(p);
            } else {
                timers.put(p, tag.getValue() + 1);
            }
        }
    }
}
