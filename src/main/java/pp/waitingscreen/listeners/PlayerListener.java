/*
 * Enforces waiting mode on players through Bukkit events: it blocks movement and block breaking
 * for non-op players, enrolls non-op joiners in the waiting set and clears the potion effect from
 * players who leave. Every handler except the boss bar step reads the shared WaitScreenManager and
 * acts only while its waiting flag is on. Each player who joins is added to the static boss bar
 * whenever that bar exists.
 */
package pp.waitingscreen.listeners;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffectType;

import pp.waitingscreen.WaitingScreen;
import pp.waitingscreen.config.MainConfigManager;
import pp.waitingscreen.managers.WaitScreenManager;
import pp.waitingscreen.utils.BossBarUtils;
import pp.waitingscreen.utils.messageUtils;

public class PlayerListener implements Listener {
    private WaitScreenManager waitScreenManager;
    private final MainConfigManager mainConfigManager;
    private final WaitingScreen waitingScreen;

    public PlayerListener(WaitScreenManager waitScreenManager, MainConfigManager mainConfigManager,WaitingScreen waitingScreen) {
        this.waitScreenManager = waitScreenManager;
        this.mainConfigManager = mainConfigManager;
        this.waitingScreen = waitingScreen;
    }

    @EventHandler
    public void onMover(PlayerMoveEvent event) {
        // The manager field is not final and may be null; with no manager there is no waiting
        // state to check, so the event passes through untouched.
        if (waitScreenManager == null) {
            return;
        }
        Player player = event.getPlayer();
        // Operators are exempt, and movement is cancelled only when all four conditions hold:
        // waiting is on, the player is in the waiting set, the player is not op, and the config
        // disables movement.
        if (waitScreenManager.isWaitingEnabled() && waitScreenManager.isPlayerInWaiting(player) && !player.isOp() && mainConfigManager.isDisablePlayerMovement() ) {
            event.setCancelled(true);
            // The instance is used only for sendActionBar; getColoreMessage and safeText are
            // called on the class.
            messageUtils MessageUtils = new messageUtils();
            String message = mainConfigManager.getMessage_move();
            message = messageUtils.getColoreMessage(message);
            message = messageUtils.safeText(message);
            MessageUtils.sendActionBar(player, message.replace("%player%", player.getName()));
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Only non-op joiners are enrolled; addPlayer checks the enabled flag again and ignores a
        // player already in the set.
        if (waitScreenManager != null) {
            if (waitScreenManager.isWaitingEnabled()) {
                if(!player.isOp()) {
                    waitScreenManager.addPlayer(player);
                }
            }
        }
        // The bar is a static shared field, so ops and players who join when the manager is null
        // are added too.
        if (BossBarUtils.bossBar != null) {
            BossBarUtils.bossBar.addPlayer(player);
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        if (waitScreenManager == null) {
            return;
        }
        Player player = event.getPlayer();
        // The configured effect type may be null when no effect is set, which the check below
        // allows for.
        PotionEffectType effectType = mainConfigManager.getEffectUtils().getEffectType();
        if (waitScreenManager.isWaitingEnabled()) {
            // removePlayer strips the effect only for members of the waiting set, so the removal
            // below also covers a quitting player who was never enrolled.
            waitScreenManager.removePlayer(player);
            if (effectType != null && player.hasPotionEffect(effectType)) {
                player.removePotionEffect(effectType);
            }
            if (waitingScreen.isDebugMode()) {
                Bukkit.getLogger().info("[WaitingScreen]: The effect " + effectType + " has been removed from " + player.getName() + " upon leaving.");
            }
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        // Unlike movement, block breaking is refused for every non-op player while waiting is on,
        // whether or not they are in the waiting set and whatever the config says.
        if (waitScreenManager != null && waitScreenManager.isWaitingEnabled() && !player.isOp()) {
            event.setCancelled(true);
            player.sendMessage(messageUtils.getColoreMessage("&cYou cannot break blocks while waiting for players."));
        }
    }
}
