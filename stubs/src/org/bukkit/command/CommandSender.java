// Stand-in for the Bukkit API's CommandSender: whoever runs a command and reads the replies.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean hasPermission(String name);

    boolean isOp();

}
