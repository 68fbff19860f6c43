// Stand-in for Bukkit's plugin base class.
package org.bukkit.plugin.java;

import io.papermc.paper.plugin.lifecycle.event.LifecycleEventManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private final LifecycleEventManager lifecycleManager = new LifecycleEventManager();
    private Path dataFolder;
    private FileConfiguration config;

    public final void init(Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    public void onEnable() {
    }

    public void saveResource(String path, boolean replace) {
        Path file = dataFolder.resolve(path);
        try (InputStream in = getClass().getResourceAsStream("/" + path)) {
            if (replace || Files.notExists(file)) {
                Files.createDirectories(file.getParent());
                Files.write(file, in.readAllBytes());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        try {
            // Unlike Bukkit, this throws when the file is missing and attaches no defaults from
            // the bundled config.yml, so missing keys give null.
            config = new FileConfiguration(new Yaml().load(Files.readString(dataFolder.resolve("config.yml"))));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Logger getLogger() {
        return Logger.getLogger(getClass().getSimpleName());
    }

    public LifecycleEventManager getLifecycleManager() {
        return lifecycleManager;
    }
}
