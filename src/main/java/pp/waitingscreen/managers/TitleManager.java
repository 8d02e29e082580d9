/*
 * Runs one repeating title and subtitle animation per player. startTitleLoop reloads the plugin
 * config, reads the four text and color lists and the delay, and schedules a main-thread timer
 * that cycles through the lists by a running index. The task is stored per player, so a second
 * start is ignored, and stopTitleLoop cancels and forgets it. Each start must be paired with a
 * stop, or the timer keeps sending titles.
 */
package pp.waitingscreen.managers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

import pp.waitingscreen.WaitingScreen;
import pp.waitingscreen.config.MainConfigManager;
import pp.waitingscreen.utils.messageUtils;

public class TitleManager {
    private final WaitingScreen waitingScreen;
    private final MainConfigManager mainConfigManager;
    private final JavaPlugin plugin;
    /**
     * At most one task per player; a key's presence is what marks a loop as running.
     */
    private final Map<Player, BukkitTask> titleTasks = new HashMap<>();

    public TitleManager(JavaPlugin plugin, WaitingScreen waitingScreen, MainConfigManager mainConfigManager) {
        this.waitingScreen = waitingScreen;
        this.plugin = plugin;
        this.mainConfigManager = mainConfigManager;
    }

    public void startTitleLoop(Player player) {
        // Repeated starts are no-ops, so callers may start a loop that is already running without
        // stacking timers.
        if (titleTasks.containsKey(player)) {
            return;
        }

        // Rereads the config file from disk on each new loop, so edits to the title lists apply to
        // the next player who starts one.
        plugin.reloadConfig();
        List<String> titleSequence = plugin.getConfig().getStringList("config.Title.titleSequence");
        List<String> subtitleSequence = plugin.getConfig().getStringList("config.Title.subtitleSequence");
        List<String> titleColorsList = plugin.getConfig().getStringList("config.Title.titleColors");
        List<String> subtitleColorsList = plugin.getConfig().getStringList("config.Title.subtitleColors");
        // The period is in ticks and defaults to 40, which is two seconds at 20 ticks per second.
        long titleSequenceDelay = plugin.getConfig().getLong("config.Title.titleSequenceDelay", 40L);

        if (waitingScreen.isDebugMode()) {
            plugin.getLogger().info("Titles loaded: " + titleSequence);
            plugin.getLogger().info("Subtitles loaded: " + subtitleSequence);
            plugin.getLogger().info("Title colors: " + titleColorsList);
            plugin.getLogger().info("Subtitle colors: " + subtitleColorsList);
        }

        // An initial delay of 0 shows the first title at once, then one every titleSequenceDelay
        // ticks.
        BukkitTask task = Bukkit.getScheduler().runTaskTimer(plugin, new Runnable() {
            // Each list is cycled on its own: with 3 titles and 2 colors, index 4 picks title 1 (4
            // % 3) and color 0 (4 % 2).
            int index = 0;

            @Override
            public void run() {
                // Every list must be non-empty, because an empty one makes index % size throw
                // ArithmeticException inside the task.
                String title = titleSequence.get(index % titleSequence.size());
                String subtitle = subtitleSequence.get(index % subtitleSequence.size());
                // valueOf needs an exact ChatColor constant name such as RED; any other text
                // throws IllegalArgumentException.
                ChatColor titleColor = ChatColor.valueOf(titleColorsList.get(index % titleColorsList.size()));
                ChatColor subtitleColor = ChatColor.valueOf(subtitleColorsList.get(index % subtitleColorsList.size()));
                title = messageUtils.safeText(title);
                subtitle = messageUtils.safeText(subtitle);
                // Fade-in 10, stay 40 and fade-out 10 ticks make 60 ticks, so with the default
                // 40-tick period the next title replaces the current one before it fades.
                player.sendTitle(titleColor + ChatColor.BOLD.toString() + title, subtitleColor + subtitle, 10, 40, 10);

                index++;
            }
        }, 0L, titleSequenceDelay);

        titleTasks.put(player, task);
    }

    public void stopTitleLoop(Player player) {
        // An unknown player is ignored; otherwise the timer is cancelled and its entry dropped, so
        // a later start can schedule a new one.
        if (titleTasks.containsKey(player)) {
            titleTasks.get(player).cancel();
            titleTasks.remove(player);
        }
    }
}
