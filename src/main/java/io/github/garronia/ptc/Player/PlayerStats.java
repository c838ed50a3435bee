/*
 * Holds one player's UUID, set once at construction, with a getter.
 */
package io.github.garronia.ptc.Player;

import java.util.UUID;

public class PlayerStats {

	private UUID uuid;
	
	public PlayerStats(UUID uuid) {
		this.uuid = uuid;
	}
	
	public UUID getUuid() {
		return uuid;
	}
	
}
