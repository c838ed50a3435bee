// Stand-in for the Minecraft 1.8 server's PacketPlayInClientCommand: a client asks to respawn (or for stats).
package net.minecraft.server.v1_8_R3;

public class PacketPlayInClientCommand implements Packet {
    final EnumClientCommand a;

    public PacketPlayInClientCommand(EnumClientCommand command) {
        this.a = command;
    }

    public enum EnumClientCommand {
        PERFORM_RESPAWN, REQUEST_STATS, OPEN_INVENTORY_ACHIEVEMENT
    }
}
