// Stand-in for CraftBukkit's CraftEntity: an entity's id, place, fire and last damage.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;

import standin.server.StandInServer;

public abstract class CraftEntity implements Entity {
    private static final AtomicInteger ids = new AtomicInteger();
    private final int id = ids.incrementAndGet();
    private final UUID uuid;
    protected Location location;
    protected boolean dead;
    protected int fireTicks;
    private EntityDamageEvent lastDamageCause;

    protected CraftEntity(Location location, UUID uuid) {
        this.location = location.clone();
        this.uuid = uuid;
    }

    static long now() {
        return ((StandInServer) Bukkit.getServer()).getCurrentTick();
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location location) {
        return teleport(location, TeleportCause.PLUGIN);
    }

    public boolean teleport(Location location, TeleportCause cause) {
        if (dead) {
            return false;
        }
        this.location = location.clone();
        return true;
    }

    public int getEntityId() {
        return id;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public void remove() {
        dead = true;
        ((CraftWorld) getWorld()).removeEntity(this);
    }

    public boolean isDead() {
        return dead;
    }

    public void setFireTicks(int ticks) {
        fireTicks = ticks;
    }

    public EntityDamageEvent getLastDamageCause() {
        return lastDamageCause;
    }

    public void setLastDamageCause(EntityDamageEvent event) {
        lastDamageCause = event;
    }

    public void sendMessage(String message) {
    }

    public String getName() {
        String n = getType().name().replace('_', ' ').toLowerCase();
        return Character.toUpperCase(n.charAt(0)) + n.substring(1);
    }

    /**
     * Always false in this stub, unlike CraftBukkit, which asks the entity's permissible base,
     * where a permission whose default grants it to non-ops gives true.
     */
    public boolean hasPermission(String name) {
        return false;
    }

    public boolean isOp() {
        return false;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + '}';
    }
}
