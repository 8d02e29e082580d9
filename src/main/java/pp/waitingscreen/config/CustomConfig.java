package pp.waitingscreen.config;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import pp.waitingscreen.WaitingScreen;

/**
 * A YAML file in the plugin's data folder, or in a folder inside it when folderName is not null.
 */
public class CustomConfig {
    private WaitingScreen plugin;
    private String fileName;
    private String folderName;
    private boolean newFile;
    private File file;
    private FileConfiguration fileConfiguration;

    public CustomConfig(String fileName, String folderName, WaitingScreen plugin, boolean newFile) {
        this.fileName = fileName;
        this.folderName = folderName;
        this.plugin = plugin;
        this.newFile = newFile;
    }

    /**
     * Creates the file when it is missing, from the bundled resource of the same path or, with newFile,
     * empty, then loads it.
     */
    public void registerConfig() {
        String path = folderName != null ? folderName + "/" + fileName : fileName;
        file = new File(plugin.getDataFolder(), path);
        if (!file.exists()) {
            if (newFile) {
                try {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                } catch (IOException e) {
                    plugin.getLogger().severe("Could not create " + file + ": " + e.getMessage());
                }
            } else {
                plugin.saveResource(path, false);
            }
        }
        reloadConfig();
    }

    public FileConfiguration getConfig() {
        return fileConfiguration;
    }

    public void reloadConfig() {
        fileConfiguration = YamlConfiguration.loadConfiguration(file);
    }
}
