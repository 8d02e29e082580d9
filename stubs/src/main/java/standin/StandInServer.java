// Stand-in for the Minecraft server (not a real one): loads one plugin from its plugin.yml and is driven
// line by line from a console; everything the plugin has the server do is printed, one line each.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Unlike the server, which ticks about twenty times a second on its own, time here moves only when
 * a tick line is read, so scheduled tasks never run between console lines.
 */
public class StandInServer implements ConsoleCommandSender, PluginManager, BukkitScheduler, World {
    /** Every line printed, colour codes left out. */
    public final List<String> output = new ArrayList<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final JavaPlugin plugin;
    private long currentTick;

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.out.println("Usage: java -jar spigot-stand-in.jar PLUGIN.jar");
            return;
        }
        URL jar = new File(args[0]).toURI().toURL();
        StandInServer server = new StandInServer(new URLClassLoader(new URL[] {jar}, StandInServer.class.getClassLoader()), new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.run(line);
        }
        server.stop();
    }

    /**
     * Loads the plugin that the class loader holds, with its data folder in pluginsFolder, and enables it.
     */
    public StandInServer(ClassLoader loader, File pluginsFolder) throws Exception {
        Bukkit.setServer(this);
        Logger root = Logger.getLogger("");
        Arrays.stream(root.getHandlers()).forEach(root::removeHandler);
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String name = record.getLoggerName().isEmpty() ? "" : "[" + record.getLoggerName() + "] ";
                print(name + record.getMessage() + (record.getThrown() == null ? "" : ": " + record.getThrown()));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        plugin = JavaPluginLoader.loadPlugin(loader, pluginsFolder);
        // Only the command names from plugin.yml are registered; their aliases are not, unlike
        // Bukkit, which also answers to each alias.
        plugin.getDescription().getCommands().keySet().forEach(name -> commands.put(name.toLowerCase(), new PluginCommand(name)));
        plugin.onEnable();
    }

    /**
     * Reads one console line: join NAME [op], quit NAME, move NAME, break NAME, tick N, NAME: /COMMAND, or a
     * console command.
     */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        String name = words.length > 1 ? words[1] : "";
        try {
            if (words[0].isEmpty()) {
                return;
            } else if (words[0].equals("join") && words.length > 1) {
                join(name, words.length > 2 && words[2].equals("op"));
            } else if (words[0].equals("tick") && words.length == 2) {
                tick(Long.parseLong(name));
            } else if (words[0].matches("quit|move|break") && words.length == 2) {
                StandInPlayer player = online(name);
                if (player == null) {
                    return;
                }
                Event event = words[0].equals("quit") ? new PlayerQuitEvent(player)
                        : words[0].equals("move") ? new PlayerMoveEvent(player) : new BlockBreakEvent(player);
                callEvent(event);
                if (event instanceof Cancellable cancellable) {
                    print(words[0] + " " + name + (cancellable.isCancelled() ? " cancelled" : " allowed"));
                } else {
                    players.remove(name);
                }
            } else if (words[0].endsWith(":")) {
                StandInPlayer player = online(words[0].substring(0, words[0].length() - 1));
                if (player != null) {
                    dispatch(player, Arrays.copyOfRange(words, 1, words.length));
                }
            } else {
                dispatch(this, words);
            }
        } catch (NumberFormatException e) {
            print("Cannot read: " + line);
        }
    }

    private StandInPlayer online(String name) {
        StandInPlayer player = getPlayer(name);
        if (player == null) {
            print("No player named " + name + " is online");
        }
        return player;
    }

    private void join(String name, boolean op) {
        if (players.containsKey(name)) {
            print(name + " is already online");
            return;
        }
        StandInPlayer player = new StandInPlayer(this, name, op);
        players.put(name, player);
        callEvent(new PlayerJoinEvent(player));
    }

    private void dispatch(CommandSender sender, String[] words) {
        String label = words.length == 0 ? "" : words[0].replaceFirst("^/", "");
        PluginCommand command = getPluginCommand(label);
        if (command == null) {
            print("Unknown command: " + label);
            return;
        }
        try {
            command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            Bukkit.getLogger().log(Level.SEVERE, "Unhandled exception executing command '" + label + "'", e);
        }
    }

    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (!task.cancelled && task.nextRun <= currentTick) {
                    try {
                        task.runnable.run();
                    } catch (RuntimeException e) {
                        Bukkit.getLogger().log(Level.WARNING, "A scheduled task generated an exception", e);
                    }
                    task.nextRun = currentTick + Math.max(task.period, 1);
                    task.cancelled |= task.period < 0;
                }
            }
            tasks.removeIf(task -> task.cancelled);
        }
    }

    public void stop() {
        plugin.onDisable();
    }

    public StandInPlayer getPlayer(String name) {
        return players.get(name);
    }

    void print(String line) {
        line = line.replaceAll("\u00A7.", "");
        output.add(line);
        System.out.println(line);
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    public int broadcastMessage(String message) {
        // Every online player gets the message, with no check of the broadcast permission that
        // Bukkit applies to recipients.
        players.values().forEach(player -> player.sendMessage(message));
        sendMessage(message);
        return players.size();
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public BossBar createBossBar(String title, BarColor color, BarStyle style) {
        print("[boss bar] created: " + title + " (" + color + ", " + style + ")");
        return new BossBar() {
            private final Set<Player> barPlayers = new LinkedHashSet<>();

            @Override
            public void setTitle(String title) {
                print("[boss bar] title: " + title);
            }

            @Override
            public void setProgress(double progress) {
                print("[boss bar] progress: " + progress);
            }

            @Override
            public void addPlayer(Player player) {
                if (barPlayers.add(player)) {
                    print("[boss bar] added " + player.getName());
                }
            }

            @Override
            public void removeAll() {
                barPlayers.clear();
                print("[boss bar] removed");
            }

            // Does nothing in this stub, whereas Bukkit shows or hides the bar for its players.
            @Override
            public void setVisible(boolean visible) {
            }
        };
    }

    // The console

    @Override
    public void sendMessage(String message) {
        print(message);
    }

    @Override
    public boolean hasPermission(String name) {
        // The console passes every check, whereas on Bukkit it is still denied a node that is set
        // to false or whose default is false.
        return true;
    }

    @Override
    public boolean isOp() {
        return true;
    }

    // The plugin manager: an event goes to every @EventHandler method whose parameter takes it.

    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        listeners.add(listener);
    }

    @Override
    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (InvocationTargetException | IllegalAccessException e) {
                        Bukkit.getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + plugin.getDescription().getName(), e.getCause());
                    }
                }
            }
        }
    }

    // The scheduler: tasks run as the console's tick lines pass.

    private static class Task implements BukkitTask {
        private final Runnable runnable;
        private final long period;
        private long nextRun;
        private boolean cancelled;

        Task(Runnable runnable, long nextRun, long period) {
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    @Override
    public BukkitTask runTaskLater(Plugin owner, Runnable runnable, long delay) {
        return runTaskTimer(owner, runnable, delay, -1);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin owner, Runnable runnable, long delay, long period) {
        Task task = new Task(runnable, currentTick + Math.max(delay, 0), period);
        tasks.add(task);
        return task;
    }

    // The one world

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        print("[world sound] " + sound + " " + volume + " " + pitch + " at " + location);
    }
}
