// Stand-in for the Minecraft 1.8 server's ChatComponentText: a plain text chat component with siblings.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

public class ChatComponentText implements IChatBaseComponent {
    private final String text;
    private final List<IChatBaseComponent> siblings = new ArrayList<IChatBaseComponent>();

    public ChatComponentText(String text) {
        this.text = text;
    }

    public String c() {
        StringBuilder b = new StringBuilder(text);
        for (IChatBaseComponent s : siblings) {
            b.append(s.c());
        }
        return b.toString();
    }

    public IChatBaseComponent addSibling(IChatBaseComponent component) {
        siblings.add(component);
        return this;
    }

    @Override
    public String toString() {
        // Omits the style part that the server's toString adds after the siblings.
        return "TextComponent{text='" + text + "', siblings=" + siblings + '}';
    }
}
