// Stand-in for the Bukkit API's Messenger: the plugin-message channels each plug-in may send on.
package org.bukkit.plugin.messaging;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.plugin.Plugin;

public class Messenger {
    private final Set<String> outgoing = new HashSet<String>();

    public synchronized void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        outgoing.add(plugin.getName() + "\u0000" + channel);
    }

    public synchronized void unregisterOutgoingPluginChannel(Plugin plugin) {
        outgoing.removeIf(k -> k.startsWith(plugin.getName() + "\u0000"));
    }

    public synchronized boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
        return outgoing.contains(plugin.getName() + "\u0000" + channel);
    }
}
