// Stand-in for CraftBukkit's CraftBlockState: a block's material and data as they were, to write back.
package org.bukkit.craftbukkit.v1_8_R3.block;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public class CraftBlockState implements BlockState {
    private final Block block;
    private final Material type;
    private final byte data;

    public CraftBlockState(Block block) {
        this.block = block;
        this.type = block.getType();
        this.data = block.getData();
    }

    /** Without force, writes back only while the block still has the same material. */
    public boolean update(boolean force) {
        if (block.getType() != type && !force) {
            return false;
        }
        block.setType(type);
        block.setData(data);
        return true;
    }
}
