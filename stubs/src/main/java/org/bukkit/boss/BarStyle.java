// Stand-in for the Spigot API 1.20.4 (not the real one): only what WaitingScreen calls.
package org.bukkit.boss;

public enum BarStyle {
    SOLID, SEGMENTED_6, SEGMENTED_10, SEGMENTED_12, SEGMENTED_20
}
