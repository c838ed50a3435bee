package io.github.garronia.ptc.Utils.ScoreBoard;

import io.github.garronia.ptc.Main;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * One player's scoreboard: a sidebar whose lines are redrawn only when their text changes, the
 * four team colours on names, the spectators in grey and the players' health under their names.
 */
public class ScoreBoardBuilder {

    private static final String[] TEAMS = {"Red", "Blue", "Yellow", "Green"};
    /**
     * Index i colours the team TEAMS[i].
     */
    private static final ChatColor[] COLORS = {ChatColor.DARK_RED, ChatColor.DARK_BLUE, ChatColor.GOLD, ChatColor.DARK_GREEN};
    private static final String SPECTATORS = "Espectadores";

    private final Scoreboard board;
    private Objective sidebar;
    private Objective health;
    // The text asked for at each score, and the entry actually shown for it.
    private final HashMap<Integer, String> texts = new HashMap<Integer, String>();
    private final HashMap<Integer, String> shown = new HashMap<Integer, String>();

    /**
     * Without the sidebar flag, sidebar stays null, so setName and lines must not be called.
     * updateAllTeams needs teams, and updateSpectPlayer needs spectators.
     */
    public ScoreBoardBuilder(String name, boolean teams, boolean sidebar, boolean spectators) {
        board = Bukkit.getScoreboardManager().getNewScoreboard();
        if (sidebar) {
            this.sidebar = board.registerNewObjective(name, "dummy");
            this.sidebar.setDisplaySlot(DisplaySlot.SIDEBAR);
        }
        if (teams) {
            for (int i = 0; i < TEAMS.length; i++) {
                board.registerNewTeam(TEAMS[i]).setPrefix(COLORS[i].toString());
            }
        }
        if (spectators) {
            board.registerNewTeam(SPECTATORS).setPrefix(ChatColor.GRAY.toString());
        }
    }

    public void setName(String title) {
        // Display names are cut to 32 characters, the 1.8 limit.
        sidebar.setDisplayName(cut(title, 32));
    }

    /**
     * Sets the sidebar line at this score. Entries are unique on a scoreboard, so a text already
     * shown on another line gets an invisible colour code appended.
     */
    public void lines(int score, String text) {
        // put returns the previous text, so an unchanged line costs nothing. On the first call the
        // previous text is null, so the line is drawn.
        if (text.equals(texts.put(score, text))) {
            return;
        }
        String old = shown.remove(score);
        if (old != null) {
            // The old entry must be reset, or its text stays on the sidebar next to the new one.
            board.resetScores(old);
        }
        // 40 characters is the longest entry a 1.8 scoreboard accepts.
        String entry = cut(text, 40);
        if (shown.containsValue(entry)) {
            // Cutting to 38 leaves room for the two-character colour code. score & 15 picks one of
            // the first 16 colours: score 17 gives ChatColor.values()[1].
            entry = cut(text, 38) + ChatColor.values()[score & 15];
        }
        shown.put(score, entry);
        sidebar.getScore(entry).setScore(score);
    }

    /**
     * Makes the four coloured teams match ArenaManager's lists. Leavers are removed from every
     * team before anyone is added, so a player changing team is never in two teams.
     */
    public void updateAllTeams() {
        // Same order as TEAMS
        List<ArrayList<Player>> lists = Main.getArenaManager().getTeams();
        for (int i = 0; i < TEAMS.length; i++) {
            removeLeavers(board.getTeam(TEAMS[i]), lists.get(i));
        }
        for (int i = 0; i < TEAMS.length; i++) {
            addMissing(board.getTeam(TEAMS[i]), lists.get(i));
        }
    }

    public void updateSpectPlayer() {
        Team team = board.getTeam(SPECTATORS);
        removeLeavers(team, Main.getArenaManager().getSpectatorPlayers());
        addMissing(team, Main.getArenaManager().getSpectatorPlayers());
    }

    public void updatelife() {
        if (health == null) {
            // Registered on the first call only, so boards that never show health have no such
            // objective.
            health = board.registerNewObjective("vida", "dummy");
            health.setDisplaySlot(DisplaySlot.BELOW_NAME);
            health.setDisplayName(ChatColor.RED + "\u2764");
        }
        for (Player p : Bukkit.getOnlinePlayers()) {
            // Rounded up, so 7.5 health shows as 8.
            health.getScore(p.getName()).setScore((int) Math.ceil(p.getHealth()));
        }
    }

    public void build(Player p) {
        p.setScoreboard(board);
    }

    private static void removeLeavers(Team team, Collection<? extends Player> players) {
        Set<String> names = new HashSet<String>();
        for (Player p : players) {
            names.add(p.getName());
        }
        // A copy is iterated because entries are removed while going through them.
        for (String entry : new ArrayList<String>(team.getEntries())) {
            if (!names.contains(entry)) {
                team.removeEntry(entry);
            }
        }
    }

    private static void addMissing(Team team, Collection<? extends Player> players) {
        for (Player p : players) {
            if (!team.hasEntry(p.getName())) {
                team.addEntry(p.getName());
            }
        }
    }

    private static String cut(String text, int max) {
        return text.length() > max ? text.substring(0, max) : text;
    }
}
