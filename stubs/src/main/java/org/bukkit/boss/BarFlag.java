// Stand-in for the Spigot API 1.20.4 (not the real one): only what WaitingScreen calls.
package org.bukkit.boss;

public enum BarFlag {
    DARKEN_SKY, PLAY_BOSS_MUSIC, CREATE_FOG
}
