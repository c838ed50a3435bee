// Stand-in for the Bukkit API's BlockState: a snapshot of a block that can be written back.
package org.bukkit.block;

public interface BlockState {
    boolean update(boolean force);
}
