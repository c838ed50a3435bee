package io.github.garronia.ptc.events.Custom;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired when only one team is left; the team is its name ("Red", "Blue", "Yellow" or "Green").
 */
public class WinCustomEvent extends Event {
    /**
     * Bukkit requires getHandlerList to return the same HandlerList as getHandlers before
     * listeners can register for the event.
     */
    private static final HandlerList handlers = new HandlerList();
    private String team;

    public WinCustomEvent(String team) {
        this.team = team;
    }

    public String getTeam() {
        return team;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
