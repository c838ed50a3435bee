// Stand-in for LeaderHeads' boards: each collector registered by its command, ranking the online players.
package standin.plugins;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.robin.leaderheads.datacollectors.OnlineDataCollector;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class Boards {
    private static final Map<String, OnlineDataCollector> BOARDS = new ConcurrentHashMap<String, OnlineDataCollector>();

    private Boards() {
    }

    public static void register(OnlineDataCollector collector) {
        BOARDS.put(collector.getCommand(), collector);
    }

    /** The board's lines, "1. Name 12", best score first; empty for an unknown board. */
    public static List<String> lines(String boardCommand) {
        OnlineDataCollector board = BOARDS.get(boardCommand);
        List<String> lines = new ArrayList<String>();
        if (board == null) {
            return lines;
        }
        List<Object[]> scores = new ArrayList<Object[]>();
        for (Player p : Bukkit.getOnlinePlayers()) {
            Double score = board.getScore(p);
            if (score != null) {
                scores.add(new Object[] {p.getName(), score});
            }
        }
        Collections.sort(scores, new Comparator<Object[]>() {
            public int compare(Object[] a, Object[] b) {
                return Double.compare((Double) b[1], (Double) a[1]);
            }
        });
        for (Object[] s : scores) {
            double score = (Double) s[1];
            String text = score == Math.rint(score) ? String.valueOf((long) score) : String.valueOf(score);
            lines.add((lines.size() + 1) + ". " + s[0] + " " + text);
        }
        return lines;
    }
}
