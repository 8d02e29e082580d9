// Stand-in for the Spigot API 1.20.4 (not the real one): only what WaitingScreen calls.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
