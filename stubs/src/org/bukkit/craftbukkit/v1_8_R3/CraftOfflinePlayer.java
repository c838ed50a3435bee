// Stand-in for CraftBukkit's CraftOfflinePlayer: a player known only by name, with the offline-mode id.
package org.bukkit.craftbukkit.v1_8_R3;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class CraftOfflinePlayer implements OfflinePlayer {
    private final String name;

    public CraftOfflinePlayer(String name) {
        this.name = name;
    }

    /** The id an offline-mode server gives a name. */
    public static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public boolean isOnline() {
        return getPlayer() != null;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return offlineId(name);
    }

    public Player getPlayer() {
        return Bukkit.getPlayer(getUniqueId());
    }

    public boolean isOp() {
        // An offline player is never op here; CraftBukkit reads the server's op list, which also
        // covers players who are not online.
        Player p = getPlayer();
        return p != null && p.isOp();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OfflinePlayer && getUniqueId().equals(((OfflinePlayer) o).getUniqueId());
    }

    @Override
    public int hashCode() {
        return getUniqueId().hashCode();
    }
}
