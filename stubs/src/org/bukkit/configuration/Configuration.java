// Stand-in for the Bukkit API's Configuration: the root section of a configuration.
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {
}
