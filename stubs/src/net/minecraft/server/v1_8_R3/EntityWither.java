// Stand-in for the Minecraft 1.8 server's EntityWither: a boss mob (300 health) whose name and health a client shows as its boss bar.
package net.minecraft.server.v1_8_R3;

public class EntityWither extends EntityLiving {
    public EntityWither(World world) {
        super(world);
    }

    @Override
    public float getMaxHealth() {
        return 300.0F;
    }

    @Override
    int typeId() {
        return 64;
    }
}
