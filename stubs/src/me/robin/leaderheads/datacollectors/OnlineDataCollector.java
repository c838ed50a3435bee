// Stand-in for LeaderHeads' OnlineDataCollector: a leaderboard scoring the online players; it registers itself when built.
package me.robin.leaderheads.datacollectors;

import java.util.List;

import me.robin.leaderheads.objects.BoardType;

import org.bukkit.entity.Player;

import standin.plugins.Boards;

public abstract class OnlineDataCollector {
    private final String name;
    private final String pluginName;
    private final BoardType type;
    private final String title;
    private final String command;
    private final List<String> lines;

    public OnlineDataCollector(String name, String pluginName, BoardType type, String leaderboardTitle,
            String command, List<String> lines) {
        this.name = name;
        this.pluginName = pluginName;
        this.type = type;
        this.title = leaderboardTitle;
        this.command = command;
        this.lines = lines;
        Boards.register(this);
    }

    public String getName() {
        return name;
    }

    public String getPluginName() {
        return pluginName;
    }

    public BoardType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCommand() {
        return command;
    }

    public List<String> getLines() {
        return lines;
    }

    public abstract Double getScore(Player player);
}
