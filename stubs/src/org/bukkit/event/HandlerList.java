// Stand-in for the Bukkit API's HandlerList: each event class keeps one; the stand-in server finds handlers itself.
package org.bukkit.event;

import org.bukkit.Bukkit;

import standin.server.StandInServer;

public class HandlerList {
    /** Takes every handler of the listener out of the server, whatever its event. */
    public static void unregisterAll(Listener listener) {
        ((StandInServer) Bukkit.getServer()).unregisterAll(listener);
    }
}
