/*
 * Runs the ProtectTheCore plugin on a Bukkit server and gives other classes access to its managers
 * through getters. onEnable loads stats.yml and the config, messages, scoreboards and game files,
 * then reads the Lobby flag from config. With Lobby false, the server runs an arena: the world is
 * reset from a backup, the BungeeCord channel is registered, and the arena commands and listeners
 * are set up. With Lobby true, it registers the lobby listener, placeholders, leader heads and the
 * ptc command instead. Core loading is deferred to a scheduled task, and Vault's economy is looked
 * up last.
 */
package io.github.garronia.ptc;

import com.avaje.ebean.annotation.Encrypted;

import io.github.garronia.ptc.Utils.ArenaUtils.ArenaManager;
import io.github.garronia.ptc.Utils.ArenaUtils.WorldController;
import io.github.garronia.ptc.Utils.KitUtils.KitController;
import io.github.garronia.ptc.Utils.LeaderHeads.LeaderHeadsManager;
import io.github.garronia.ptc.Utils.PlaceHolders.PlaceHolder;
import io.github.garronia.ptc.Utils.ScoreBoard.ScoreBoardAPI;
import io.github.garronia.ptc.commands.Cmds;
import io.github.garronia.ptc.commands.Comando;
import io.github.garronia.ptc.configManager.ConfigCreator;
import io.github.garronia.ptc.configManager.ConfigUtils;
import io.github.garronia.ptc.enums.States;
import io.github.garronia.ptc.events.DMessages.Tagging;
import io.github.garronia.ptc.events.Game.DeathMsgEvent;
import io.github.garronia.ptc.events.Game.LobbyListener;
import io.github.garronia.ptc.events.Game.MagicItems;
import io.github.garronia.ptc.events.Game.PlayerEvents;
import io.github.garronia.ptc.events.Game.ServerEvents;
import io.github.garronia.ptc.events.SetupEvents;
import io.github.garronia.ptc.stats.StatsManager;
import io.github.garronia.ptc.stats.utils.ConfigManager;

import java.util.logging.Level;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main
        extends JavaPlugin {
    /**
     * Static so code without a Main reference can reach it through getArenaManager(); it is set in
     * the constructor, before onEnable runs.
     */
    private static ArenaManager am;

    public boolean useMysql = false;
    /**
     * Created in onEnable; it loads stats.yml and is then handed to StatsManager, so it must exist
     * before stats is built.
     */
    private ConfigManager configManager;


    private ConfigUtils config = new ConfigUtils();
    /**
     * Field initializers run before the constructor body, so WorldController and KitController
     * receive this plugin before onEnable has loaded any config.
     */
    private WorldController wc = new WorldController(this);
    private StatsManager stats;

    /**
     * Assigned only when Lobby is false; in lobby mode getWorld() returns null.
     */
    private String world;
    /**
     * Stays null until setupEconomy finds a registered Economy provider, so getEconomy() returns
     * null when Vault is absent.
     */
    private static Economy econ = null;

    private KitController kc = new KitController(this);

    private ScoreBoardAPI scoreBoardAPI;


    /**
     * Read from config only in arena mode; getBungeeID() returns null on a lobby server.
     */
    private String BungeeID;
    /**
     * Constructor del main del plugin
     * ahi se cargan los managers que se necesiten
     */
    public Main() {
        // The static field is overwritten by each new Main instance; getArenaManager() and getAm() both
        // return the last one built.
        am = new ArenaManager(this);

        scoreBoardAPI = new ScoreBoardAPI(this);

    }

    public static ArenaManager getArenaManager() {
        return am;
    }
//En donde se cargan los listeners, configs y estadisticas!
    @Override
    @Encrypted
    public void onEnable() {
        try {
            this.configManager = new ConfigManager(this);
            sendConsoleMessage("&aCargando plugin ProtectTheCore...");

            // stats.yml is loaded before StatsManager is built, because StatsManager receives this
            // configManager.
            this.configManager.loadConfigFiles("stats.yml");
            // All four files are set up before the first getConfig(this, "config") call below,
            // which reads the Lobby flag from them.
            ConfigCreator.get().setup(this , "config");
            ConfigCreator.get().setup(this , "messages");
            ConfigCreator.get().setup(this , "scoreboards");
            ConfigCreator.get().setup(this , "game");
            stats = new StatsManager(this , this.configManager);


            if (!getConfigUtils().getConfig(this,"config").getBoolean("Lobby")){
                String BackUpName = getConfigUtils().getConfig(this, "config").getString("BackUpWorld");
                world = getConfigUtils().getConfig(this,"config").getString("RestoreName");

                // Passes RestoreName and BackUpWorld to WorldController.resetWorld before any
                // arena listener is registered.
                wc.resetWorld(world,BackUpName);


                // The outgoing channel must be registered before this plugin can send plugin
                // messages on "BungeeCord".
                getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
            }

            // The same flag is read again, so exactly one of the arena or lobby setups runs.
            if (!getConfigUtils().getConfig(this,"config").getBoolean("Lobby")){

                LoadEvents();
                BungeeID = getConfigUtils().getConfig(this,"config").getString("BungeeID");
            }else{

                loadLobbyEvents();

            }

            //Aqui se carga el mapeo de los nucleos
            States.state = States.LOADING;
            // Cores are loaded 5 ticks later instead of inline, so loading runs after onEnable has
            // returned; the state turns to LOBBY once they are loaded.
            new BukkitRunnable() {
                @Override
                public void run() {

                    am.loadCores();
                    States.state = States.LOBBY;
                }
            }.runTaskLater(this, 5L);

        } catch (Exception e) {

            // Any exception thrown by config setup, the world reset or registration is caught
            // here, so the core-loading task is never scheduled in that case, but super.onEnable
            // and setupEconomy still run.
            sendConsoleMessage("&cError al intentar cargar el plugin de PTC.");
            sendConsoleMessage("&cRazon: " + e.getMessage());
            e.printStackTrace();

        } finally {
            // A finally block, so these lines print whether or not the try block threw.
            sendConsoleMessage("&aProtectTheCore cargado correctamente.");
            sendConsoleMessage("&aCreated by ExampleDev! v" + this.getDescription().getVersion());
        }
        super.onEnable();

        // The boolean result is discarded; econ stays null when Vault or an economy provider is
        // missing.
        setupEconomy();
    }

    @Override
    public void onDisable() {
        super.onDisable();

        // Kicking everyone only happens when the config's Lobby flag is false.
        if (!getConfigUtils().getConfig(this,"config").getBoolean("Lobby")) {

            for (Player all : Bukkit.getOnlinePlayers()) {
                all.kickPlayer("§bReiniciando Arena");
            }
        }
    }

    /**
     * Instance accessor for the same static ArenaManager that getArenaManager() returns.
     */
    public ArenaManager getAm() {
        return am;
    }
//Registra los comandos y eventos de la arena
    private void LoadEvents() {

        // With EditMode true, only the setup listener and the setup command are registered, and
        // none of the game commands or listeners are.
        if (getConfigUtils().getConfig(this,"config").getBoolean("EditMode")) {

            this.getServer().getPluginManager().registerEvents(new SetupEvents(this), this);
            this.getCommand("setup").setExecutor(new Comando(this));
        } else {
            // Each command gets its own Comando instance; each name must be declared in
            // plugin.yml, since getCommand returns null for undeclared commands.
            this.getCommand("comida").setExecutor(new Comando(this));
            this.getCommand("mesa").setExecutor(new Comando(this));
            this.getCommand("kill").setExecutor(new Comando(this));
            this.getCommand("mochila").setExecutor(new Comando(this));
            this.getCommand("start").setExecutor(new Comando(this));
            this.getCommand("forcestart").setExecutor(new Comando(this));
            this.getCommand("ptc").setExecutor(new Comando(this));
            this.getCommand("tienda").setExecutor(new Comando(this));

            this.getServer().getPluginManager().registerEvents(new ServerEvents(this), this);
            this.getServer().getPluginManager().registerEvents(new MagicItems(this), this);
            this.getServer().getPluginManager().registerEvents(new DeathMsgEvent(this), this);
            this.getServer().getPluginManager().registerEvents(new PlayerEvents(this), this);
            this.getServer().getPluginManager().registerEvents(new Tagging(this), this);

        }

    }

    public void loadLobbyEvents() {
       getServer().getPluginManager().registerEvents(new LobbyListener(this),this);
        PlaceHolder placeHolder = new PlaceHolder(this);
        placeHolder.hook();

        //Leader heads
        LeaderHeadsManager.load(this);
        // In lobby mode, ptc is handled by Cmds rather than Comando.
        getCommand("ptc").setExecutor(new Cmds(this));
    }

    public ConfigUtils getConfigUtils() {
        return config;
    }

    public void sendConsoleMessage(String msg) {
        getServer().getConsoleSender().sendMessage(c(msg));
    }

    public String getWorld(){
        return world;
    }
    public KitController getKc(){
        return kc;
    }

    /**
     * Sends to every online player after the '&' codes are translated.
     */
    public void broadcast(String message){
        Bukkit.broadcastMessage(c(message));
    }

    public ScoreBoardAPI getScoreBoardAPI() {
        return scoreBoardAPI;
    }
    public String getBungeeID() {
        return BungeeID;
    }

    public StatsManager getStatsManager(){
        return stats;
    }

    /**
     * Returns false when the Vault plugin is absent or no Economy service is registered; otherwise
     * it stores the provider in econ.
     */
    private boolean setupEconomy()
    {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }
    public Economy getEconomy()
    {
        return econ;
    }

    public void log(String message , Level level){
        getLogger().log(level , message);
    }
    /**
     * Turns '&' plus a code character into a section-sign color code, for example "&aHola" shows
     * "Hola" in green.
     */
    private String c(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
