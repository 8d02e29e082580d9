// Stand-in for the Spigot API 1.20.4 (not the real one): only what WaitingScreen calls.
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Map;

public abstract class PotionEffectType {
    private static final Map<String, PotionEffectType> byName = new HashMap<>();

    public static final PotionEffectType SLOW = register("SLOW");
    public static final PotionEffectType BLINDNESS = register("BLINDNESS");

    private final String name;

    protected PotionEffectType(String name) {
        this.name = name;
    }

    private static PotionEffectType register(String name) {
        PotionEffectType type = new PotionEffectType(name) {
        };
        byName.put(name, type);
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Null for a name that no type has.
     */
    public static PotionEffectType getByName(String name) {
        return byName.get(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
