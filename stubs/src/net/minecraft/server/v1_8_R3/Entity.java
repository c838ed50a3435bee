// Stand-in for the Minecraft 1.8 server's Entity: an id, a position and a data watcher (flags 0, custom name 2).
package net.minecraft.server.v1_8_R3;

public abstract class Entity {
    private static int entityCount;
    private final int id;
    public World world;
    public double locX;
    public double locY;
    public double locZ;
    public float yaw;
    public float pitch;
    protected final DataWatcher datawatcher;

    public Entity(World world) {
        synchronized (Entity.class) {
            this.id = ++entityCount;
        }
        this.world = world;
        this.datawatcher = new DataWatcher(this);
        datawatcher.a(0, (byte) 0);
        datawatcher.a(2, "");
    }

    public int getId() {
        return id;
    }

    public DataWatcher getDataWatcher() {
        return datawatcher;
    }

    /**
     * Only the fields are set here; the server's own setLocation also records the previous
     * position and rotation and moves the bounding box.
     */
    public void setLocation(double x, double y, double z, float yaw, float pitch) {
        this.locX = x;
        this.locY = y;
        this.locZ = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public void setCustomName(String name) {
        datawatcher.watch(2, name);
    }

    public void setInvisible(boolean invisible) {
        byte flags = datawatcher.getByte(0);
        datawatcher.watch(0, (byte) (invisible ? flags | 1 << 5 : flags & ~(1 << 5)));
    }
}
