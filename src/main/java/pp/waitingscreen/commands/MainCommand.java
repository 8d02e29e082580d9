/*
 * Handles /waitingscreen by matching the first argument, ignoring case, against reload, debug,
 * get, welcome and date, each in its own if rather than an else-if chain; with no argument it
 * prints the help list. For reload, debug and get, onCommand first lets through non-players,
 * operators and holders of the node, then calls a sub-command method that checks the node again by
 * itself. Reload goes through the config manager and reloadPlugin, debug flips the plugin's flag,
 * and get reads the plugin description.
 */
package pp.waitingscreen.commands;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import pp.waitingscreen.WaitingScreen;
import pp.waitingscreen.utils.messageUtils;

public class MainCommand implements CommandExecutor {


    private WaitingScreen plugin;
    public  MainCommand (WaitingScreen waitingScreen) {
        this.plugin = waitingScreen;

    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String alias, String[] args) {
        // An empty argument array goes to help; a first argument that matches no branch gets no
        // reply at all.
        if (args.length >= 1) {
                if (args[0].equalsIgnoreCase ( "reload" )) {
                    // Only players are held to the node-or-op test here; the console and other
                    // non-player senders always reach subCommandReload.
                    if (sender instanceof Player && !sender.hasPermission ( "waitingscreen.commands.reload" ) && !sender.isOp ()) {
                        sender.sendMessage ( messageUtils.getColoreMessage (WaitingScreen.prefix + "&cYou do not have permission to use this command.") );
                    } else {
                        subCommandReload ( sender );
                    }

                }
                if (args[0].equalsIgnoreCase ( "debug" )) {
                    // Same gate as reload with the conditions in a different order; any non-player
                    // sender passes.
                    if (!sender.hasPermission ( "waitingscreen.commands.debug" ) && !sender.isOp () && sender instanceof Player) {
                        sender.sendMessage (messageUtils.getColoreMessage (WaitingScreen.prefix + "&cYou do not have permission to use this command.") );
                    } else {
                      subCommandDebug(sender);
                    }
                }
                if (args[0].equalsIgnoreCase ( "get" )) {
                    if (!sender.hasPermission ( "waitingscreen.commands.get" ) && !sender.isOp () && sender instanceof Player) {
                        sender.sendMessage (messageUtils.getColoreMessage (WaitingScreen.prefix + "&cYou do not have permission to use this command.") );
                    } else {
                        subCommandGet(sender, args);
                    }
                }
                // welcome and date need a Player, so any other sender gets a refusal for just
                // those two words.
                if (sender instanceof Player) {
                    Player player = (Player) sender;
                    if (args[0].equalsIgnoreCase ( "welcome" )) {
                        sender.sendMessage (messageUtils.getColoreMessage (WaitingScreen.prefix + "&aWelcome &e" + player.getName()) );

                    }
                    if (args[0].equalsIgnoreCase ( "date" )) {
                        // Crear un formateador de fecha y hora
                        DateFormat dateFormat = new SimpleDateFormat ( "dd/MM/yyyy HH:mm:ss" );
                        // Obtener la fecha y hora actual
                        String date = dateFormat.format ( new Date () );
                        // The pattern gives day/month/year with a 24-hour clock, formatted in the
                        // JVM's default time zone.
                        sender.sendMessage (messageUtils.getColoreMessage (WaitingScreen.prefix + "&aCurrent date and time: " + date) );
                    }
                } else {
                    if (args[0].equalsIgnoreCase ( "welcome" ) || args[0].equalsIgnoreCase ( "date" )) {
                        sender.sendMessage (messageUtils.getColoreMessage (WaitingScreen.prefix + "&cThis command can only be executed by players.") );
                    }
                }
        } else {
            help(sender);
        }
        // Always true, so Bukkit never sends the usage text from plugin.yml, even for an unknown
        // argument.
        return true;
    }
    public void help(CommandSender sender) {
        sender.sendMessage (messageUtils.getColoreMessage ("&f&l----------COMMANDS &c&lWAITING&4&lSCREEN&f&l----------") );
        sender.sendMessage (messageUtils.getColoreMessage ("&f- /waitingscreen get <author/version>." ));
        sender.sendMessage (messageUtils.getColoreMessage ("&f- /waitingscreen reload." ));
        sender.sendMessage (messageUtils.getColoreMessage ("&f- /waitingscreen debug." ));
        sender.sendMessage (messageUtils.getColoreMessage ("&f- /toggleWaitScreen." ));
        // The two player-only entries appear only for players, matching the player-only branches
        // in onCommand.
        if (sender instanceof Player) {
            sender.sendMessage (messageUtils.getColoreMessage ("&f- /waitingscreen welcome." ));
            sender.sendMessage (messageUtils.getColoreMessage ("&f- /waitingscreen date." ));
        }

        sender.sendMessage (messageUtils.getColoreMessage ("&f&l----------COMMANDS &c&lWAITING&4&lSCREEN&f&l----------") );

    }
    /**
     * Checks only hasPermission on the get node; unlike onCommand, it does not test op status or
     * whether the sender is a player.
     */
    public void subCommandGet(CommandSender sender,String[] args) {
            // Verificar permisos
            if (!sender.hasPermission("waitingscreen.commands.get")) {
                sender.sendMessage (messageUtils.getColoreMessage (WaitingScreen.prefix + "&cNo tienes permiso para usar este comando.") );
                return;
            }

        // args[0] is "get", so a length of 1 means no target was given; returning here keeps
        // args[1] from throwing ArrayIndexOutOfBoundsException.
        if (args.length == 1) {
            sender.sendMessage (messageUtils.getColoreMessage ("&cYou must use: &7/&fwaitingscreen get <author/version>." ));
            return;
        }

           if (args[1].equalsIgnoreCase ( "author" )) {
                // getAuthors returns a list, so the reply shows the names in list form, inside
                // square brackets.
                sender.sendMessage (messageUtils.getColoreMessage (WaitingScreen.prefix + "&fThe author of the plugin is: " + plugin.getDescription().getAuthors()) );
            } else if (args[1].equalsIgnoreCase ( "version" )) {
                sender.sendMessage (messageUtils.getColoreMessage (WaitingScreen.prefix + "&fThe plugin version is: " + plugin.getDescription ().getVersion ()) );
            } else {
                sender.sendMessage (messageUtils.getColoreMessage ("&cThis is how you use the command: &7/&fwaitingscreen get <author/version>." ));
            }

    }
    /**
     * The outcome rests on hasPermission alone. On success it reloads the config manager and then
     * calls reloadPlugin, which reloads that manager a second time along with Bukkit's config and
     * EffectUtils.
     */
    public void subCommandReload(CommandSender sender) {
        if (!sender.hasPermission ("waitingscreen.commands.reload") ) {
            sender.sendMessage (messageUtils.getColoreMessage (WaitingScreen.prefix + "&cYou do not have permission to use this command.") );
            return;
        }
        // Recargar la configuración principal
         plugin.getMainConfigManager().reloadConfig();

        // Recargar el plugin completo
        plugin.reloadPlugin();

        // Confirmación al remitente
        sender.sendMessage (messageUtils.getColoreMessage (WaitingScreen.prefix + "&aConfiguration reloaded.") );
    }
    /**
     * Returns true on both paths, and onCommand ignores the value. The flag lives only in the
     * plugin object, so a restart turns it off again.
     */
    public boolean subCommandDebug(CommandSender sender) {
        // Verificar permiso
        if (!sender.hasPermission("waitingscreen.commands.debug")) {
            sender.sendMessage(messageUtils.getColoreMessage(WaitingScreen.prefix + "&cYou do not have permission to use this command."));
            return true;
        }

        // Toggle del modo debug
        boolean newDebugMode = !plugin.isDebugMode();
        plugin.setDebugMode(newDebugMode);

        // Mensajes de confirmación
        String estado = newDebugMode ? "&aACTIVATED." : "&cDEACTIVATED.";
        sender.sendMessage(messageUtils.getColoreMessage(WaitingScreen.prefix + "&7Debug Mode: " + estado));

        // Log en consola para control interno
        if (newDebugMode) {
            // The console log records each change even when a player ran the command.
            plugin.getLogger().info("==== DEBUG MODE ACTIVATED ====");
        } else {
            plugin.getLogger().info("==== DEBUG MODE DEACTIVATED ====");
        }

        return true;
    }

}
