// Stand-in for the Minecraft 1.8 server's PacketPlayOutSpawnEntityLiving: shows a mob to a client.
package net.minecraft.server.v1_8_R3;

import java.util.Map;

public class PacketPlayOutSpawnEntityLiving implements Packet {
    final int a;
    final int b;
    final double c;
    final double d;
    final double e;
    final Map<Integer, Object> l;

    public PacketPlayOutSpawnEntityLiving(EntityLiving entity) {
        this.a = entity.getId();
        this.b = entity.typeId();
        this.c = entity.locX;
        this.d = entity.locY;
        this.e = entity.locZ;
        this.l = entity.getDataWatcher().c();
    }
}
