// Stand-in for the Bukkit API's HandlerList: each event class keeps one; the stand-in server finds handlers itself.
package org.bukkit.event;

public class HandlerList {
}
