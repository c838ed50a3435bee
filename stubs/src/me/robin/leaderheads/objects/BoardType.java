// Stand-in for LeaderHeads' BoardType: how a board's scores are shown.
package me.robin.leaderheads.objects;

public enum BoardType {
    DEFAULT, TIME, MONEY
}
