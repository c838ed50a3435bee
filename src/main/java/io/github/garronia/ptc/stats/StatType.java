/*
 * Names the kinds of statistic, six constants from kills to muted.
 */
package io.github.garronia.ptc.stats;

public enum  StatType {
    KILLS,
    DEATHS,
    WINS,
    CORES,
    KS,
    MUTED;
}
