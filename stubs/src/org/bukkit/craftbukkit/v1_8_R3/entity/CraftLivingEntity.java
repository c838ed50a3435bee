// Stand-in for CraftBukkit's CraftLivingEntity: health, damage with its events, death, killer and potion effects.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Statistic;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
    private final EntityType type;
    protected double health;
    private Player killer;
    private long killerTick;
    /** Nothing gives effects here (no potion is drunk), so the list stays empty. */
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();

    public CraftLivingEntity(EntityType type, Location location) {
        this(type, location, UUID.randomUUID());
    }

    protected CraftLivingEntity(EntityType type, Location location, UUID uuid) {
        super(location, uuid);
        this.type = type;
        this.health = getMaxHealth();
    }

    public EntityType getType() {
        return type;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        if (health < 0 || health > getMaxHealth()) {
            throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + ", but was " + health);
        }
        this.health = health;
        if (health == 0) {
            die();
        }
    }

    public double getMaxHealth() {
        // Every type but the pig gets 20 in this stub, unlike CraftBukkit, which reads each mob's
        // own max-health attribute (a cow has 10).
        return type == EntityType.PIG ? 10 : 20;
    }

    protected boolean invulnerable(DamageCause cause) {
        return false;
    }

    /** Fires the damage event (by an entity when there is a damager); unless cancelled, health falls and may reach death. */
    public boolean hurt(Entity damager, DamageCause cause, double amount) {
        if (dead || invulnerable(cause)) {
            return false;
        }
        EntityDamageEvent event = damager == null ? new EntityDamageEvent(this, cause, amount)
                : new EntityDamageByEntityEvent(damager, this, cause, amount);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return false;
        }
        setLastDamageCause(event);
        if (damager instanceof Player) {
            killer = (Player) damager;
            killerTick = now();
        }
        health = Math.max(0, health - event.getFinalDamage());
        if (health == 0) {
            die();
        }
        return true;
    }

    /** The last player to hit this entity within the past 100 ticks. */
    public Player getKiller() {
        return killer != null && now() - killerTick <= 100 ? killer : null;
    }

    protected void forgetKiller() {
        killer = null;
    }

    protected void die() {
        if (dead) {
            return;
        }
        health = 0;
        dead = true;
        List<ItemStack> drops = new ArrayList<ItemStack>();
        // A pig always drops exactly one raw porkchop and other types drop nothing, unlike the
        // server, which drops 1 to 3 porkchops (cooked if burning).
        if (type == EntityType.PIG) {
            drops.add(new ItemStack(Material.PORK));
        }
        Player by = getKiller();
        if (by != null) {
            by.incrementStatistic(Statistic.MOB_KILLS);
        }
        EntityDeathEvent event = new EntityDeathEvent(this, drops, by == null ? 0 : 2);
        Bukkit.getPluginManager().callEvent(event);
        for (ItemStack drop : event.getDrops()) {
            getWorld().dropItem(location, drop);
        }
        // Removed at once, unlike the server, which leaves a dead mob in the world for its 20-tick
        // death animation.
        remove();
    }

    public synchronized void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public synchronized Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<PotionEffect>(effects.values());
    }

    protected synchronized void clearPotionEffects() {
        effects.clear();
    }
}
