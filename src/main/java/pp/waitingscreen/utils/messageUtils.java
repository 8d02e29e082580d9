/*
 * Static helpers turn '&' colour codes into chat colour codes and read a null config text as
 * empty; sendActionBar, an instance method, shows legacy-coloured text on the player's action bar.
 */
package pp.waitingscreen.utils;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

public class messageUtils {

    // Translates '&' colour codes.
    public static String getColoreMessage(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    // A missing config text reads as empty.
    public static String safeText(String text) {
        return text == null ? "" : text;
    }

    public void sendActionBar(Player player, String message) {
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
    }
}
