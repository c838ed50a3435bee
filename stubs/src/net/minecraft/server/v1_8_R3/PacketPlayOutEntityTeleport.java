// Stand-in for the Minecraft 1.8 server's PacketPlayOutEntityTeleport: an entity's new position.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityTeleport implements Packet {
    final int a;
    final double b;
    final double c;
    final double d;

    public PacketPlayOutEntityTeleport(Entity entity) {
        // Holds no yaw or pitch, unlike the real packet.
        this.a = entity.getId();
        this.b = entity.locX;
        this.c = entity.locY;
        this.d = entity.locZ;
    }
}
