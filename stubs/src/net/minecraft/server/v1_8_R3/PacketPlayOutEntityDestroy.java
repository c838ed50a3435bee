// Stand-in for the Minecraft 1.8 server's PacketPlayOutEntityDestroy: the client forgets these entities.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityDestroy implements Packet {
    final int[] a;

    public PacketPlayOutEntityDestroy(int... ids) {
        this.a = ids;
    }
}
