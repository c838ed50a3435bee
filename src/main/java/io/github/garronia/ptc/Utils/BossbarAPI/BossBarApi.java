package io.github.garronia.ptc.Utils.BossbarAPI;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.EntityWither;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityMetadata;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Per-player boss bar for 1.8 clients: an invisible wither, known only to that player's client, whose name and
 * health the client shows as the bar (a wither has 300 health, so 300 is a full bar). The methods may be called from
 * any thread.
 */
public class BossBarApi {

    /** The wither each player's client was shown, and the server-side player it was shown to. */
    private static final Map<Player, Object[]> bars = Collections.synchronizedMap(new WeakHashMap<Player, Object[]>());

    /**
     * Only static methods, so there are no instances.
     */
    private BossBarApi() {
    }

    /**
     * Shows the bar with this text and health, or updates it when either changed. A client forgets its entities
     * when it respawns or changes world (the server then gives the player a new handle), so the wither is sent again.
     */
    public static void setName(Player p, String text, float health) {
        EntityPlayer handle = ((CraftPlayer) p).getHandle();
        Location l = p.getLocation();
        // get and put must happen as one step. A synchronizedMap locks on itself, so holding bars
        // covers both calls.
        synchronized (bars) {
            Object[] bar = bars.get(p);
            EntityWither wither = bar == null ? null : (EntityWither) bar[0];
            // A different handle means the client has forgotten the wither. The old id is
            // destroyed and a new wither is spawned.
            if (wither == null || bar[1] != handle) {
                if (wither != null) {
                    handle.playerConnection.sendPacket(new PacketPlayOutEntityDestroy(wither.getId()));
                }
                wither = new EntityWither(((CraftWorld) l.getWorld()).getHandle());
                wither.setInvisible(true);
                wither.setCustomName(text);
                // Health is out of 300, so 150 shows a half-full bar.
                wither.setHealth(health);
                // 32 blocks below the player keeps the wither out of sight.
                wither.setLocation(l.getX(), l.getY() - 32, l.getZ(), 0, 0);
                bars.put(p, new Object[] {wither, handle});
                handle.playerConnection.sendPacket(new PacketPlayOutSpawnEntityLiving(wither));
                return;
            }
            wither.setCustomName(text);
            wither.setHealth(health);
            PacketPlayOutEntityMetadata changes = new PacketPlayOutEntityMetadata(wither.getId(), wither.getDataWatcher(), false);
            handle.playerConnection.sendPacket(changes);
            // Keeps the wither near the player, inside the range a client tracks entities in.
            wither.setLocation(l.getX(), l.getY() - 32, l.getZ(), 0, 0);
            handle.playerConnection.sendPacket(new PacketPlayOutEntityTeleport(wither));
        }
    }

    /** Takes the player's bar away, if it has one. */
    public static void removeBar(Player p) {
        // remove is atomic on the synchronized map, so a bar is destroyed at most once.
        Object[] bar = bars.remove(p);
        if (bar != null) {
            ((CraftPlayer) p).getHandle().playerConnection.sendPacket(new PacketPlayOutEntityDestroy(((EntityWither) bar[0]).getId()));
        }
    }
}
