// Stand-in for the Spigot API 1.20.4 (not the real one): only what WaitingScreen calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;

import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Creates a plugin's main class as named by the plugin.yml that its class loader holds.
 */
public final class JavaPluginLoader {
    private JavaPluginLoader() {
    }

    public static JavaPlugin loadPlugin(ClassLoader loader, File pluginsFolder) throws Exception {
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IllegalArgumentException("No plugin.yml found");
            }
            JavaPlugin.loadingDescription = new PluginDescriptionFile(in);
        }
        JavaPlugin.loadingDataFolder = new File(pluginsFolder, JavaPlugin.loadingDescription.getName());
        return (JavaPlugin) Class.forName(JavaPlugin.loadingDescription.getMain(), true, loader).getDeclaredConstructor().newInstance();
    }
}
