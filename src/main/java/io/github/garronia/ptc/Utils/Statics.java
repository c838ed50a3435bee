package io.github.garronia.ptc.Utils;

/**
 * Ids of the running countdown tasks, so they can be cancelled from anywhere; -1 while not running.
 */
public class Statics {
    public static int STARTING = -1;
    public static int INGAME = -1;
}
