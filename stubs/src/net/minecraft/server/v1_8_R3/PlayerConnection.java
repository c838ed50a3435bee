// Stand-in for the Minecraft 1.8 server's PlayerConnection: the link to a player's client; the stand-in client
// prints what it would show (chat, action bar, title, boss bar).
package net.minecraft.server.v1_8_R3;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

import standin.server.Out;
import standin.server.StandInServer;

public class PlayerConnection {
    public EntityPlayer player;
    private String title = "";
    private String subtitle = "";
    private int fadeIn = 10;
    private int stay = 70;
    private int fadeOut = 20;
    private long titleUntil = -1;
    private final Map<Integer, Object[]> bosses = new HashMap<Integer, Object[]>();
    private Object[] bar;
    private volatile boolean disconnected = true;

    public PlayerConnection(EntityPlayer player) {
        this.player = player;
    }

    /**
     * Unlike the server's connection, which queues each packet for the network, this one prints
     * what a client would show and drops every packet while the disconnected flag is set, as it is
     * from construction.
     */
    public void sendPacket(Packet packet) {
        CraftPlayer p = player.getBukkitEntity();
        if (disconnected) {
            return;
        }
        synchronized (this) {
            String tag = "[" + p.getName();
            if (packet instanceof PacketPlayOutChat) {
                PacketPlayOutChat chat = (PacketPlayOutChat) packet;
                for (String line : chat.a.c().split("\n")) {
                    Out.line(tag + (chat.b == 2 ? " actionbar] " : "] ") + line);
                }
            } else if (packet instanceof PacketPlayOutTitle) {
                title((PacketPlayOutTitle) packet, tag + " title] ");
            } else if (packet instanceof PacketPlayOutSpawnEntityLiving) {
                PacketPlayOutSpawnEntityLiving spawn = (PacketPlayOutSpawnEntityLiving) packet;
                if (spawn.b == 64 || spawn.b == 63) {
                    Object[] boss = {spawn.l.get(2), spawn.l.get(6)};
                    bosses.put(spawn.a, boss);
                    showBar(boss, tag);
                }
            } else if (packet instanceof PacketPlayOutEntityMetadata) {
                PacketPlayOutEntityMetadata meta = (PacketPlayOutEntityMetadata) packet;
                Object[] boss = bosses.get(meta.a);
                if (boss != null && (meta.b.containsKey(2) || meta.b.containsKey(6))) {
                    Object[] next = {meta.b.containsKey(2) ? meta.b.get(2) : boss[0], meta.b.containsKey(6) ? meta.b.get(6) : boss[1]};
                    bosses.put(meta.a, next);
                    showBar(next, tag);
                }
            } else if (packet instanceof PacketPlayOutEntityDestroy) {
                for (int id : ((PacketPlayOutEntityDestroy) packet).a) {
                    if (bosses.remove(id) == bar && bar != null) {
                        bar = null;
                        Out.line(tag + " bossbar] removed");
                    }
                }
            }
        }
    }

    private void title(PacketPlayOutTitle packet, String tag) {
        long now = ((StandInServer) Bukkit.getServer()).getCurrentTick();
        switch (packet.a) {
            case TIMES:
                fadeIn = packet.c;
                stay = packet.d;
                fadeOut = packet.e;
                break;
            case TITLE:
                if (now > titleUntil) {
                    subtitle = "";
                }
                title = packet.b.c();
                titleUntil = now + fadeIn + stay + fadeOut;
                Out.title(this, tag + title + " | " + subtitle);
                break;
            case SUBTITLE:
                subtitle = packet.b.c();
                if (now <= titleUntil) {
                    Out.title(this, tag + title + " | " + subtitle);
                }
                break;
            case CLEAR:
                titleUntil = -1;
                break;
            default:
                titleUntil = -1;
                subtitle = "";
                fadeIn = 10;
                stay = 70;
                fadeOut = 20;
        }
    }

    private void showBar(Object[] boss, String tag) {
        if (bar == null || !bar[0].equals(boss[0]) || !bar[1].equals(boss[1])) {
            Out.line(tag + " bossbar] " + boss[0] + " (" + new BigDecimal(boss[1].toString()).stripTrailingZeros().toPlainString() + ")");
        }
        bar = boss;
    }

    /** A connection is open from an accepted login until the player leaves; packets sent outside that are lost. */
    public boolean isDisconnected() {
        return disconnected;
    }

    public void setDisconnected(boolean disconnected) {
        this.disconnected = disconnected;
    }

    /** A respawn or a change of world: the client forgets the entities it was shown, boss bar included. */
    public synchronized void respawned() {
        bosses.clear();
        if (bar != null) {
            bar = null;
            Out.line("[" + player.getBukkitEntity().getName() + " bossbar] removed");
        }
    }

    /** The boss bar the client shows now, or null. */
    public synchronized String bossBar() {
        return bar == null ? null : bar[0] + " (" + new BigDecimal(bar[1].toString()).stripTrailingZeros().toPlainString() + ")";
    }

    /**
     * Only PERFORM_RESPAWN is handled, by respawning the Bukkit player; the server's handler also
     * answers REQUEST_STATS with statistics and OPEN_INVENTORY_ACHIEVEMENT with an achievement,
     * both ignored here.
     */
    public void a(PacketPlayInClientCommand packet) {
        if (packet.a == PacketPlayInClientCommand.EnumClientCommand.PERFORM_RESPAWN) {
            player.getBukkitEntity().spigot().respawn();
        }
    }
}
