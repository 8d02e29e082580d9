/*
 * Keeps one shared boss bar, built from main-config text, color and style values, shown to the
 * players online at creation and retitled with a player count. All state is static, so every
 * caller sees the same plugin and bar. The plugin must be set through initialize or the
 * constructor before createBossBar. updateBossBar does nothing until a bar exists, and
 * removeBossBar clears it so the next createBossBar builds a fresh one.
 */
package pp.waitingscreen.utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;

import pp.waitingscreen.WaitingScreen;

public class BossBarUtils {
    /**
     * Used by all the static methods; whichever of the constructor or initialize ran last sets it.
     */
    private static WaitingScreen plugin;
    /**
     * Null while no bar is shown; createBossBar builds one only in that state, and removeBossBar
     * resets it.
     */
    public static BossBar bossBar;

    public BossBarUtils(WaitingScreen plugin) {
        BossBarUtils.plugin = plugin;
    }

    public static void initialize(WaitingScreen pluginInstance) {
        plugin = pluginInstance;
    }

    public static void createBossBar() {
        if (plugin == null) {
            throw new IllegalStateException("BossBarUtils no ha sido inicializado. Llama a initializae(plugin) primero.");
        }

        String text = messageUtils.safeText(plugin.getMainConfigManager().getCreateBossBartext());
        String color = messageUtils.safeText(plugin.getMainConfigManager().getCreateBossBarcolor());
        String style = messageUtils.safeText(plugin.getMainConfigManager().getCreateBossBarstyle());
        String messageColor = messageUtils.safeText(plugin.getMainConfigManager().getCreateBossBartext_color());

        // Config strings must name enum constants after upper-casing, e.g. "pink" becomes PINK; an
        // unmatched name makes valueOf throw IllegalArgumentException.
        BarColor barColor = BarColor.valueOf(color.toUpperCase());
        BarStyle barStyle = BarStyle.valueOf(style.toUpperCase());

        // While a bar already exists, a repeat call changes nothing, so new config values reach it
        // only after removeBossBar.
        if (bossBar == null) {
            bossBar = Bukkit.createBossBar(ChatColor.valueOf(messageColor.toUpperCase()) + text, barColor, barStyle);
            // Only players online at this moment are added here.
            Bukkit.getOnlinePlayers().forEach(bossBar::addPlayer);
            bossBar.setVisible(true);
        }
    }

    public static void updateBossBar(int currentPlayers, int maxPlayers) {
        String text_1 = messageUtils.safeText(plugin.getMainConfigManager().getUpdateBossBartext_1());
        String text_2 = messageUtils.safeText(plugin.getMainConfigManager().getUpdateBossBartext_2());
        String messageColor = messageUtils.safeText(plugin.getMainConfigManager().getUpdateBossBartext_color());

        if (bossBar != null) {
            // E.g. color "yellow", texts "Waiting" and "players", 3 of 8 gives a yellow "Waiting
            // 3/8 players".
            bossBar.setTitle(ChatColor.valueOf(messageColor.toUpperCase()) + text_1 + " " + currentPlayers + "/" + maxPlayers + " " + text_2);
            // Fill ratio, e.g. 3/8 = 0.375; capped at 1.0 when the count exceeds the maximum, e.g.
            // 10/8.
            bossBar.setProgress(Math.min(1.0, (double) currentPlayers / maxPlayers));
        }
    }

    public static void removeBossBar() {
        if (bossBar != null) {
            // Detaches every viewer before the reference is dropped, so no player keeps a bar
            // nothing can reach.
            bossBar.removeAll();
            bossBar = null;
        }
    }
}
