// Stand-in for the Minecraft 1.8 server's EntityPlayer: the server side of a player, renewed on respawn and world change.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

public class EntityPlayer extends EntityLiving {
    public PlayerConnection playerConnection;
    private final CraftPlayer bukkitEntity;

    public EntityPlayer(World world, CraftPlayer bukkitEntity) {
        super(world);
        this.bukkitEntity = bukkitEntity;
    }

    public CraftPlayer getBukkitEntity() {
        return bukkitEntity;
    }

    @Override
    int typeId() {
        return -1;
    }
}
