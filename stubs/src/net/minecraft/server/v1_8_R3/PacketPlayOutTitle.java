// Stand-in for the Minecraft 1.8 server's PacketPlayOutTitle: sets a title, a subtitle or their timings.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutTitle implements Packet {
    final EnumTitleAction a;
    final IChatBaseComponent b;
    final int c;
    final int d;
    final int e;

    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text, int fadeIn, int stay, int fadeOut) {
        this.a = action;
        this.b = text;
        this.c = fadeIn;
        this.d = stay;
        this.e = fadeOut;
    }

    public enum EnumTitleAction {
        TITLE, SUBTITLE, TIMES, CLEAR, RESET
    }
}
