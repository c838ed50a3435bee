// Stand-in for PlaceholderAPI's EZPlaceholderHook: a plug-in's handler for %identifier_param% placeholders.
package me.clip.placeholderapi.external;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import standin.plugins.Placeholders;

public abstract class EZPlaceholderHook {
    private final Plugin plugin;
    private final String identifier;

    public EZPlaceholderHook(Plugin plugin, String identifier) {
        this.plugin = plugin;
        this.identifier = identifier;
    }

    public String getPlaceholderName() {
        return identifier;
    }

    public String getPluginName() {
        return plugin.getName();
    }

    /** Registers this hook for its identifier; false when another hook already holds it. */
    public boolean hook() {
        return Placeholders.register(this);
    }

    public abstract String onPlaceholderRequest(Player p, String params);
}
