// Stand-in for the Bukkit API's Chunk: a 16x16 column of a world (only named by chunk events here).
package org.bukkit;

public interface Chunk {
    World getWorld();
}
