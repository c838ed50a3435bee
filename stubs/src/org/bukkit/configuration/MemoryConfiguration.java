// Stand-in for the Bukkit API's MemoryConfiguration: a configuration held in memory only.
package org.bukkit.configuration;

/**
 * Has no defaults or options, unlike Bukkit's MemoryConfiguration.
 */
public class MemoryConfiguration extends MemorySection implements Configuration {
}
