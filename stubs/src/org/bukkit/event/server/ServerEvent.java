// Stand-in for the Bukkit API's ServerEvent: an event about the server itself.
package org.bukkit.event.server;

import org.bukkit.event.Event;

public abstract class ServerEvent extends Event {
}
