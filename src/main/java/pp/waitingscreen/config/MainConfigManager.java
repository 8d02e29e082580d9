/*
 * Reads config.yml through a CustomConfig wrapper and copies the plugin's settings into fields:
 * boss bar text, colour and style for creation and updates, continuous mode, the end-screen
 * message and delay, the player limit, the join, leave and move messages, and the movement lock.
 * Getters return these cached copies, so an edit to the file is seen only after reloadConfig
 * rereads it and reruns loadConfig.
 */
package pp.waitingscreen.config;

import org.bukkit.configuration.file.FileConfiguration;

import pp.waitingscreen.WaitingScreen;
import pp.waitingscreen.utils.EffectUtils;

public class MainConfigManager {
    /**
     * Owns the file on disk; loadConfig reads every value through it.
     */
    private CustomConfig configFile;
    private WaitingScreen plugin;

    private FileConfiguration config;
    private EffectUtils effectUtils;

    private String createBossBartext;
    private String createBossBartext_color;
    private String createBossBarstyle;
    private String createBossBarcolor;

    private String updateBossBartext_1;
    private String updateBossBartext_color;
    private String updateBossBartext_2;

    private boolean continuous_mode;

    private String messageEventEnd;
    private int EndScreenDelay;

    private int maxPlayers;
    private String message_addPlayers;
    private String message_removePlayers;
    private boolean notify_waiting_only;
    private String message_move;

    private boolean disablePlayerMovement;

    // Carga de configuración
    public MainConfigManager(WaitingScreen plugin, FileConfiguration config) {
        this.plugin = plugin;
        this.config = config;
        this.effectUtils = new EffectUtils(plugin);

        // registerConfig must run before loadConfig so that configFile.getConfig has a file to
        // read.
        configFile = new CustomConfig( "config.yml", null, plugin, false);
        configFile.registerConfig();
        loadConfig();
    }

    public EffectUtils getEffectUtils() {
        return new EffectUtils(plugin); // Retorna siempre una nueva instancia
    }

    // Método para cargar la configuración
    public void loadConfig() {
        FileConfiguration config = configFile.getConfig();
        // Every key sits under the "config" root. A missing string key yields null unless the
        // configuration's defaults supply a value, so code using these texts must allow for null.
        createBossBartext = config.getString("config.BossBar.createBossBar.text");
        createBossBartext_color = config.getString("config.BossBar.createBossBar.text_color");
        createBossBarstyle = config.getString("config.BossBar.createBossBar.style");
        createBossBarcolor = config.getString("config.BossBar.createBossBar.color");

        updateBossBartext_1 = config.getString("config.BossBar.updateBossBar.text_1");
        updateBossBartext_color = config.getString("config.BossBar.updateBossBar.text_color");
        updateBossBartext_2 = config.getString("config.BossBar.updateBossBar.text_2");

        // Missing boolean keys read as false, and missing int keys such as delay and maxPlayers
        // read as 0.
        continuous_mode = config.getBoolean("config.BossBar.continuous_mode");

        messageEventEnd = config.getString("config.EndScreen.messageEventEnd");
        EndScreenDelay = config.getInt("config.EndScreen.delay");

        maxPlayers = config.getInt("config.Players.maxPlayers");
        message_addPlayers = config.getString("config.Players.message_addPlayers");
        message_removePlayers = config.getString("config.Players.message_removePlayers");
        notify_waiting_only = config.getBoolean("config.Players.notify_waiting_only");
        message_move = config.getString("config.Players.message_move");

        disablePlayerMovement = config.getBoolean("config.Players.disablePlayerMovement");
    }

    /**
     * Order matters: the file is reread first and the cached fields are then refreshed from it.
     * Without loadConfig, every getter would keep returning the old values.
     */
    public void reloadConfig() {
        configFile.reloadConfig();
        loadConfig();
    }

    // Getters
    public String getCreateBossBartext_color() { return createBossBartext_color; }
    public String getCreateBossBartext() { return createBossBartext; }
    public String getCreateBossBarstyle() { return createBossBarstyle; }
    public String getCreateBossBarcolor() { return createBossBarcolor; }

    public String getUpdateBossBartext_1() { return updateBossBartext_1; }
    public String getUpdateBossBartext_color() { return updateBossBartext_color; }
    public String getUpdateBossBartext_2() { return updateBossBartext_2; }

    public int getMaxPlayers() { return maxPlayers;  }
    public boolean isContinuous_mode() { return continuous_mode; }

    public String getMessage_addPlayers() { return message_addPlayers;   }
    public String getMessage_removePlayers() { return message_removePlayers; }
    public boolean isNotify_waiting_only() {return notify_waiting_only;}

    public String getMessage_move() { return message_move; }
    public boolean isDisablePlayerMovement() { return disablePlayerMovement; }

    public String getMessageEventEnd() { return messageEventEnd;    }
    public int getEndScreenDelay() { return EndScreenDelay;}
}
