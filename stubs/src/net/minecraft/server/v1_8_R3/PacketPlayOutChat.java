// Stand-in for the Minecraft 1.8 server's PacketPlayOutChat: a chat line (position 0 or 1) or action bar text (2).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutChat implements Packet {
    final IChatBaseComponent a;
    final byte b;

    public PacketPlayOutChat(IChatBaseComponent component, byte position) {
        this.a = component;
        this.b = position;
    }
}
