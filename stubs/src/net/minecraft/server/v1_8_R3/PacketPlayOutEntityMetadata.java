// Stand-in for the Minecraft 1.8 server's PacketPlayOutEntityMetadata: new data-watcher values of an entity.
package net.minecraft.server.v1_8_R3;

import java.util.Map;

public class PacketPlayOutEntityMetadata implements Packet {
    final int a;
    final Map<Integer, Object> b;

    public PacketPlayOutEntityMetadata(int entityId, DataWatcher watcher, boolean all) {
        this.a = entityId;
        this.b = all ? watcher.c() : watcher.b();
    }
}
