/*
 * Hides the server's built-in player death message. For every non-pig living-entity death, it asks
 * the manager to build a message from the last damage cause. It then drops that entity's entry
 * from the shared last-damager map in Tagging.
 */
package io.github.garronia.ptc.events.Game;

import io.github.garronia.ptc.Main;
import io.github.garronia.ptc.events.DMessages.Tagging;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Pig;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;

public class DeathMsgEvent implements Listener {
    private Main plugin;

    public DeathMsgEvent(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onDie(PlayerDeathEvent e) {
        // A null death message removes the built-in broadcast for that player.
        e.setDeathMessage(null);
    }

    @EventHandler
    public void onEntityDie(EntityDeathEvent e) {
        // Player deaths also reach this handler, since PlayerDeathEvent is a kind of
        // EntityDeathEvent.
        if (!(e.getEntity() instanceof LivingEntity)) return;
        if (e.getEntity() instanceof Pig) return;
            // A death with no recorded cause (setHealth(0), a kick) gets the default line.
            plugin.getAm().createMessage(e.getEntity(), e.getEntity().getLastDamageCause() == null ? null : e.getEntity().getLastDamageCause().getCause());
            Tagging.lastDamager.remove(e.getEntity());
    }
}
