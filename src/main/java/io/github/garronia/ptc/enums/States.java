/*
 * Game phases from loading to ended, with one static field holding the current phase.
 */
package io.github.garronia.ptc.enums;

public enum States {
    LOADING,
    LOBBY,
    STARTING,
    IN_GAME,
    ENDED;

    public static States state;
}
