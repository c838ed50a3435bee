/*
 * Keeps a domination count for one player UUID, starting at zero and raised by addDominates.
 */
package io.github.garronia.ptc.events.DMessages;

import java.util.UUID;

import org.bukkit.entity.Player;

public class Tagged {
    private UUID uuid;
    private int dominateds;

    public Tagged(UUID uuid) {
        this.uuid = uuid;
        this.dominateds = 0;
    }

    /**
     * Adds ks to the current count through the getter and setter, so a negative ks lowers it.
     */
    public void addDominates(Player killer, int ks) {
        setDominates(getDominates() + ks);
    }

    public int getDominates() {
        return dominateds;
    }

    public void setDominates(int dominates) {
        this.dominateds = dominates;
    }

    public UUID getUuid() {
        return uuid;
    }
}
