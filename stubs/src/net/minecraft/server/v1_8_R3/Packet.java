// Stand-in for the Minecraft 1.8 server's Packet: a message the server sends to a client (or reads from it).
package net.minecraft.server.v1_8_R3;

public interface Packet {
}
