// Stand-in for the Spigot API 1.20.4 (not the real one): only what WaitingScreen calls.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_BASS, BLOCK_NOTE_BLOCK_PLING, ENTITY_PLAYER_DEATH, ENTITY_PLAYER_LEVELUP
}
