/*
 * Keeps the waiting-mode flag and the set of waiting players, and applies the configured sound,
 * potion effect, title loop and boss bar count whenever a player enters or leaves. setWaitingMode
 * turns the mode on or off, and turning it off releases everyone in the set. addPlayer enrolls
 * players only while the mode is on; once the count reaches the configured maximum, it either
 * reapplies the effects (continuous mode) or schedules a delayed end of waiting mode. removePlayer
 * undoes an enrollment and announces the departure. TitleManager and the static BossBarUtils bar
 * are shared with the rest of the plugin.
 */
package pp.waitingscreen.managers;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

import pp.waitingscreen.WaitingScreen;
import pp.waitingscreen.config.MainConfigManager;
import pp.waitingscreen.utils.BossBarUtils;
import pp.waitingscreen.utils.messageUtils;

public class WaitScreenManager {
    private final JavaPlugin plugin;
    /**
     * Membership here drives isPlayerInWaiting and the count shown on the boss bar.
     */
    private final Set<Player> waitingPlayers = new HashSet<>();
    /**
     * Starts false, so addPlayer does nothing until setWaitingMode(true) is called.
     */
    private boolean isEnabled = false;
    private final MainConfigManager mainConfigManager;
    private final TitleManager titleManager;

    public WaitScreenManager(JavaPlugin plugin, MainConfigManager mainConfigManager, TitleManager titleManager) {
        this.titleManager = titleManager;
        this.plugin = plugin;
        this.mainConfigManager = mainConfigManager;
    }

    public void setWaitingMode(boolean enabled) {
        PotionEffectType effectType = mainConfigManager.getEffectUtils().getEffectType();
        String messageEventEnd = mainConfigManager.getMessageEventEnd();
        this.isEnabled = enabled;

        // The bar is recreated on both enable and disable; on disable it is removed again a few
        // lines below.
        BossBarUtils.createBossBar();

        if (!enabled) {
            // The set is cleared after the loop rather than during it, which avoids a
            // ConcurrentModificationException.
            for (Player player : waitingPlayers) {
                if (effectType != null) {
                    player.removePotionEffect(effectType);
                }
                titleManager.stopTitleLoop(player);
                player.sendMessage(messageUtils.getColoreMessage(WaitingScreen.prefix + messageEventEnd));
            }
            waitingPlayers.clear();
            BossBarUtils.removeBossBar();
        }
    }

    public boolean isWaitingEnabled() {
        return isEnabled;
    }

    public void addPlayer(Player player) {
        // A guard against duplicates, so a player who is already waiting gets no second broadcast,
        // sound or effect.
        if (isEnabled && !waitingPlayers.contains(player)) {
            waitingPlayers.add(player);
            int maxPlayers = mainConfigManager.getMaxPlayers();
            titleManager.startTitleLoop(player);
            String messageAdd = mainConfigManager.getMessage_addPlayers();
            messageAdd = messageUtils.safeText(messageAdd);
            messageAdd = messageUtils.getColoreMessage(messageAdd);
            // Sent to the whole server, not only to waiting players.
            Bukkit.broadcastMessage(messageAdd.replace("%player%",player.getName()));

            Sound soundInput = mainConfigManager.getEffectUtils().getSoundInput();
            float volumeInput = mainConfigManager.getEffectUtils().getSoundVolumeInput();
            float pitchInput = mainConfigManager.getEffectUtils().getSoundPitchInput();
            PotionEffectType effectType = mainConfigManager.getEffectUtils().getEffectType();

            // Either only the joining player hears the sound, or it plays in the world and nearby
            // players hear it too.
            if(mainConfigManager.getEffectUtils().isSoundForPlayerOnlyInput()) {
                player.playSound(player.getLocation(), soundInput, volumeInput, pitchInput);
            } else {
                player.getWorld().playSound(player.getLocation(), soundInput, volumeInput, pitchInput);
            }

            if (effectType != null) {
                player.addPotionEffect(new PotionEffect(
                        effectType,mainConfigManager.getEffectUtils().getEffectDuration(),
                        mainConfigManager.getEffectUtils().getEffectAmplifier(),
                        mainConfigManager.getEffectUtils().isEffectAmbient(),
                        mainConfigManager.getEffectUtils().hasEffectParticles(),
                        mainConfigManager.getEffectUtils().showIcon()));
            }

            // Shows the current count against the maximum, for example 3 of 5.
            BossBarUtils.updateBossBar(waitingPlayers.size(), maxPlayers);


            // Uses >= so joins past the maximum also trigger; with a maximum of 4, the fourth
            // player triggers it, and a maximum of 0 or less triggers on the first player.
            if (waitingPlayers.size() >= maxPlayers) {
                // Reapplies the effect with the five-argument constructor, which has no icon flag.
                // The startTitleLoop call returns at once, because the loop for this player was
                // already registered above.
                if(mainConfigManager.isContinuous_mode()){
                    if (effectType != null) {
                        player.addPotionEffect(new PotionEffect(
                                effectType,mainConfigManager.getEffectUtils().getEffectDuration(),
                                mainConfigManager.getEffectUtils().getEffectAmplifier(),
                                mainConfigManager.getEffectUtils().isEffectAmbient(),
                                mainConfigManager.getEffectUtils().hasEffectParticles()));
                    }
                    titleManager.startTitleLoop(player);
                } else if(!mainConfigManager.isContinuous_mode()){
                    // The delay is in ticks; for example, 100 is five seconds at 20 ticks per
                    // second.
                    int delayInTick = mainConfigManager.getEndScreenDelay();
                    // Each addPlayer call that finds the count at or above the maximum before the
                    // mode ends schedules its own task.
                    new BukkitRunnable() {
                        public void run() {
                            if (effectType != null) {
                                player.removePotionEffect(effectType);
                            }
                            // Ends the mode for every waiting player, not just this one, and
                            // clears the set; the stopTitleLoop call after it finds this player's
                            // loop already stopped.
                            setWaitingMode(false);
                            titleManager.stopTitleLoop(player);
                        }
                    }.runTaskLater(plugin, delayInTick);
                }
            }
        }
    }

    public void removePlayer(Player player) {

        // The sound and effect settings are read up front, but nothing happens for a player who is
        // not in the set.
        Sound soundOutput = mainConfigManager.getEffectUtils().getSoundOutput();
        float volumeOutput = mainConfigManager.getEffectUtils().getSoundVolumeOutput();
        float pitchOutput = mainConfigManager.getEffectUtils().getSoundPitchOutput();
        PotionEffectType effectType = mainConfigManager.getEffectUtils().getEffectType();

        if (waitingPlayers.contains(player)) {
            // Removing the player first means the bar update and the notice loop below leave them
            // out.
            waitingPlayers.remove(player);

                if(mainConfigManager.getEffectUtils().isSoundForPlayerOnlyOutput()) {
                    player.playSound(player.getLocation(), soundOutput, volumeOutput, pitchOutput);
                } else {
                    player.getWorld().playSound(player.getLocation(), soundOutput, volumeOutput, pitchOutput);
                }

            if (effectType != null) {
                player.removePotionEffect(effectType);
            }
            titleManager.stopTitleLoop(player);
            // The bar is recomputed after the departure, for example 5 of 5 becomes 4 of 5.
            BossBarUtils.updateBossBar(waitingPlayers.size(), mainConfigManager.getMaxPlayers());
            // In notify-waiting-only mode, only the players still waiting get the notice, so the
            // leaver does not; otherwise the notice goes to the whole server.
            if(mainConfigManager.isNotify_waiting_only()) {
                String messageRemove = mainConfigManager.getMessage_removePlayers();
                messageRemove = messageUtils.safeText(messageRemove);
                messageRemove = messageUtils.getColoreMessage(messageRemove);
                for (Player p : waitingPlayers) {
                    p.sendMessage(messageRemove.replace("%player%", player.getName()));
                }
            } else {
                String messageRemove = mainConfigManager.getMessage_removePlayers();
                messageRemove = messageUtils.safeText(messageRemove);
                messageRemove = messageUtils.getColoreMessage(messageRemove);
                Bukkit.broadcastMessage(messageRemove.replace("%player%", player.getName()));
            }
        }
    }

    public boolean isPlayerInWaiting(Player player) {
        return waitingPlayers.contains(player);
    }
}
