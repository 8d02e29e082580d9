// Stand-in for a player on the Minecraft server (not a real one): prints what it receives.
package standin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

public class StandInPlayer implements Player {
    /** Permission nodes granted to this player; an operator holds every node. */
    public final Set<String> permissions = new HashSet<>();
    private final StandInServer server;
    private final String name;
    private final boolean op;
    private final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();
    private final Location location = new Location() {
        @Override
        public String toString() {
            return name;
        }
    };

    StandInPlayer(StandInServer server, String name, boolean op) {
        this.server = server;
        this.name = name;
        this.op = op;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public boolean hasPermission(String node) {
        // An operator passes every check here, unlike Bukkit, where an operator is still denied a
        // node that is set to false or whose default is false.
        return op || permissions.contains(node);
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        server.print("[" + name + " title] " + title + " | " + subtitle);
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(ChatMessageType position, BaseComponent... components) {
                server.print("[" + name + " action bar] " + BaseComponent.toPlainText(components));
            }
        };
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public World getWorld() {
        return server;
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("[" + name + " sound] " + sound + " " + volume + " " + pitch);
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        // Always replaces any effect of the same type and returns true, whereas the server can
        // keep the current effect or refuse the new one and return false.
        effects.put(effect.getType(), effect);
        server.print("[" + name + " effect+] " + effect.getType() + " " + effect.getDuration() + " " + effect.getAmplifier());
        return true;
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        // As on the server, a null type is refused.
        if (effects.remove(Objects.requireNonNull(type)) != null) {
            server.print("[" + name + " effect-] " + type);
        }
    }

    @Override
    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(Objects.requireNonNull(type));
    }
}
