// Stand-in for the Bukkit API's Pig.
package org.bukkit.entity;

public interface Pig extends Ageable {
}
