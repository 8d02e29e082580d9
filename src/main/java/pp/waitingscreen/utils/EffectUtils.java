/*
 * Reads potion-effect and sound settings from the plugin's config under config.Effects,
 * config.SoundInput and config.SoundOutput and returns them as typed values. Each getter reads the
 * cached config on every call, so results follow whatever reloadConfig last fetched. The two
 * sound-type getters turn the configured name into a Sound constant and fall back to a fixed sound
 * when the name matches none. Numeric and boolean getters return the config library's defaults (0,
 * 0.0, false) when a key is missing.
 */
package pp.waitingscreen.utils;

import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;

public class EffectUtils {
    /**
     * Kept so reloadConfig can ask it for the config again.
     */
    private JavaPlugin plugin;
    /**
     * Replaced only by reloadConfig; every getter reads from it.
     */
    private FileConfiguration config;

    public EffectUtils(JavaPlugin plugin) {
        this.plugin = plugin;
        config = plugin.getConfig();
    }

    // ========================================
    // |                                      |
    // |    Methods for get potion effect     |
    // |                                      |
    // ========================================

    public PotionEffectType getEffectType() {
        // Get type
        String effectName = config.getString("config.Effects.type");

        // Use the Bukkit static method to retrieve the effect type
        return PotionEffectType.getByName(effectName.toUpperCase());
    }

    /**
     * A missing key yields 0.
     */
    public int getEffectDuration(){
        // Get duration
        return config.getInt("config.Effects.duration");
    }

    /**
     * Returned exactly as configured; a missing key yields 0.
     */
    public int getEffectAmplifier(){
        // Get amplifier
        return config.getInt("config.Effects.amplifier");
    }

    /**
     * False when the key is absent.
     */
    public boolean isEffectAmbient() {
        return config.getBoolean("config.Effects.ambient");
    }

    /**
     * False when the key is absent, so particles are off unless set.
     */
    public boolean hasEffectParticles() {
        return config.getBoolean("config.Effects.particles");
    }

    /**
     * False when the key is absent.
     */
    public boolean showIcon() {
        return config.getBoolean("config.Effects.icon");
    }

    // ========================================
    // |                                      |
    // |       Methods for get sound          |
    // |                                      |
    // ========================================

    public Sound getSoundInput() {
        // Matched by enum constant name after upper-casing, e.g. "entity_player_levelup" becomes
        // ENTITY_PLAYER_LEVELUP.
        String soundNameInput = config.getString("config.SoundInput.type"); // Get sound name
        try {
            // valueOf throws IllegalArgumentException for a name with no matching constant, which
            // the catch turns into the level-up sound.
            return Sound.valueOf(soundNameInput.toUpperCase());
        } catch (IllegalArgumentException e) {
            // Default sound for error
            return Sound.ENTITY_PLAYER_LEVELUP;
        }
    }

    public float getSoundVolumeInput() {
        // Read as a double and narrowed to float; a missing key gives 0.0.
        return (float) config.getDouble("config.SoundInput.volume");
    }

    public float getSoundPitchInput() {
        // Same double-to-float narrowing; 0.0 when missing.
        return (float) config.getDouble("config.SoundInput.pitch");
    }

    public boolean isSoundForPlayerOnlyInput() {
        // False when the key is absent.
        return config.getBoolean("config.SoundInput.onlyForPlayer");
    }

    public Sound getSoundOutput() {
        String soundNameOutput = config.getString("config.SoundOutput.type"); // Get sound name
        try {
            // Same name lookup as the input sound, but an unknown name gives the player-death
            // sound instead.
            return Sound.valueOf(soundNameOutput.toUpperCase());
        } catch (IllegalArgumentException e) {
            // Default sound for error
            return Sound.ENTITY_PLAYER_DEATH;
        }
    }

    public float getSoundVolumeOutput() {
        // Narrowed from double; 0.0 when missing.
        return (float) config.getDouble("config.SoundOutput.volume");
    }

    public float getSoundPitchOutput() {
        // Narrowed from double; 0.0 when missing.
        return (float) config.getDouble("config.SoundOutput.pitch");
    }

    public boolean isSoundForPlayerOnlyOutput() {
        // False when the key is absent.
        return config.getBoolean("config.SoundOutput.onlyForPlayer");
    }

    // ========================================
    // |                                      |
    // |       Methods for reload config      |
    // |                                      |
    // ========================================

    public void reloadConfig() {
        // getConfig returns the plugin's currently loaded configuration, so edits to the file show
        // up here only once the plugin itself has reloaded it.
        config = plugin.getConfig();
        plugin.getLogger().info("[DEBUG] EffectUtils - config recargada.");
    }
}
