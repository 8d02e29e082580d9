/*
 * Plugin entry point that builds the shared config manager first, hands it to the title manager,
 * the wait-screen manager and the player listener, and wires both commands to the same
 * WaitScreenManager. A static instance and getters let other classes reach these objects.
 * Reloading rereads Bukkit's own config and the custom config file, then swaps in a new
 * EffectUtils. Debug mode is a plain in-memory flag that starts false on every server start.
 */
package pp.waitingscreen;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import pp.waitingscreen.commands.MainCommand;
import pp.waitingscreen.commands.WaitScreenCommand;
import pp.waitingscreen.config.MainConfigManager;
import pp.waitingscreen.listeners.PlayerListener;
import pp.waitingscreen.managers.TitleManager;
import pp.waitingscreen.managers.WaitScreenManager;
import pp.waitingscreen.utils.BossBarUtils;
import pp.waitingscreen.utils.EffectUtils;

public class WaitingScreen extends JavaPlugin {

    /**
     * Written with '&' colour codes and left unconverted; it is public and static so the command
     * classes can prepend it without holding a plugin reference.
     */
    public static String prefix = "&8[&aWaitingScreen&8] ";
    private WaitScreenManager waitScreenManager;
    private static WaitingScreen instance;
    /**
     * Read from the plugin description when the object is constructed, which happens before
     * onEnable runs.
     */
    private String version = getDescription().getVersion();
    private FileConfiguration config;
    private MainConfigManager mainConfigManager;
    private EffectUtils effectUtils;

    private boolean debugMode = false;

    @Override
    public void onEnable(){
        // Set first so any code that calls getInstance later in startup gets this plugin; before
        // enable it returns null.
        instance = this;
        // Built before the two managers because both receive it in their constructors.
        this.mainConfigManager = new MainConfigManager(this, this.config);
        TitleManager titleManager = new TitleManager(this, this, this.mainConfigManager);
        this.effectUtils = new EffectUtils(this);
        waitScreenManager = new WaitScreenManager(this, this.mainConfigManager, titleManager);

        // Both registrations pass in waitScreenManager, so they must run after it is built. Each
        // command name must be declared in plugin.yml, or getCommand returns null.
        registerCommands();
        registerEvents();
        BossBarUtils.initialize(this);

        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&aInitialized successfully. &fVersion: " + version ));
    }

    @Override
    public void onDisable(){
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cHas been disabled successfully. &fVersion: " + version));
    }

    public void registerCommands() {
        this.getCommand("waitingscreen").setExecutor(new MainCommand(this));
        this.getCommand("togglewaitscreen").setExecutor(new WaitScreenCommand(waitScreenManager));

    }

    public static WaitingScreen getInstance() {
        return instance;
    }

    public WaitScreenManager getWaitScreenManager() {
        return waitScreenManager;
    }
    public void registerEvents() {
        Bukkit.getPluginManager().registerEvents(new PlayerListener(this.waitScreenManager, this.mainConfigManager, this ), this);
    }
    public MainConfigManager getMainConfigManager() {
        return mainConfigManager;
    }
    public EffectUtils getEffectUtils() {
        return effectUtils;
    }
    public void reloadPlugin() {
        getLogger().info("[WaitingScreen] Reloading configuration...");

        this.reloadConfig();

        this.mainConfigManager.reloadConfig();

        // Replaced, not refreshed: getEffectUtils returns the new object, while anything that kept
        // the old one still uses the old one.
        this.effectUtils = new EffectUtils(this);
        getLogger().info("[DEBUG] EffectUtils reinitialized in reloadPlugin()");

        getLogger().info("[WaitingScreen] Configuration reloaded successfully.");
    }
    public boolean isDebugMode() {
        return debugMode;
    }
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
