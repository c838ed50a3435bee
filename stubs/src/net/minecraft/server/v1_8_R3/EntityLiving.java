// Stand-in for the Minecraft 1.8 server's EntityLiving: an entity whose health (watched value 6) clients see.
package net.minecraft.server.v1_8_R3;

public abstract class EntityLiving extends Entity {
    public EntityLiving(World world) {
        super(world);
        datawatcher.a(6, 1.0F);
        setHealth(getMaxHealth());
    }

    public final float getHealth() {
        return datawatcher.getFloat(6);
    }

    public void setHealth(float health) {
        datawatcher.watch(6, Math.max(0.0F, Math.min(health, getMaxHealth())));
    }

    /**
     * Fixed in this stub; the real server reads its max-health attribute.
     */
    public float getMaxHealth() {
        return 20.0F;
    }

    /** The network type id clients know the mob by. */
    abstract int typeId();
}
