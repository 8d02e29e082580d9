package pp.waitingscreen.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import pp.waitingscreen.WaitingScreen;
import pp.waitingscreen.managers.WaitScreenManager;
import pp.waitingscreen.utils.messageUtils;

/**
 * Handles /togglewaitscreen. Arguments are ignored, and every permitted call flips the wait-screen
 * state.
 */
public class WaitScreenCommand implements CommandExecutor {

    private final WaitScreenManager waitScreenManager;

    public WaitScreenCommand(WaitScreenManager waitScreenManager) {
        this.waitScreenManager = waitScreenManager;
    }

    /**
     * Checks the node command.waitscreen.toggle with no op exception, unlike MainCommand. Returns
     * true in every case, so no usage text is shown.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String alias, String[] args) {
        // Verificar si el usuario tiene permiso para usar el comando
        if (!sender.hasPermission("command.waitscreen.toggle")) {
            sender.sendMessage(messageUtils.getColoreMessage(WaitingScreen.prefix + "&cYou do not have permission to use this command"));
            return true;
        }

        // Cambiar el estado de la pantalla de espera (activar/desactivar)
        boolean newState = !waitScreenManager.isWaitingEnabled();
        waitScreenManager.setWaitingMode(newState);

        // Notificar sobre el cambio de estado
        sender.sendMessage(messageUtils.getColoreMessage("&8[&5Waiting Mode&8]: " + (newState ? "&aACTIVATED." : "&cDEACTIVATED.")));

        return true;
    }
}
