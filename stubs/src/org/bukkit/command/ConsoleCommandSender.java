// Stand-in for the Bukkit API's ConsoleCommandSender: the server console, which may do anything.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
