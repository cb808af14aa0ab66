// Stand-in for the Bukkit API (stubs/): only what the Radiation plug-in and the stand-in server call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.yaml.snakeyaml.Yaml;

/** A plug-in, described by the plugin.yml beside its classes; its data folder is plugins/<name>/. */
public abstract class JavaPlugin {
    private final Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
    private final Map<String, Command> commands = new HashMap<>();
    private YamlConfiguration config;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public File getDataFolder() {
        return new File("plugins", String.valueOf(description.get("name")));
    }

    /** The command of that name that plugin.yml declares, or null. */
    public Command getCommand(String name) {
        Map<?, ?> declared = (Map<?, ?>) description.get("commands");
        // This throws when plugin.yml declares no commands, where Bukkit gives null.
        return declared.containsKey(name) ? commands.computeIfAbsent(name, key -> new Command()) : null;
    }

    /** Copies config.yml from the plug-in's resources into the data folder, unless it is there. */
    public void saveDefaultConfig() {
        File file = new File(getDataFolder(), "config.yml");
        if (file.exists()) {
            return;
        }
        try (InputStream resource = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            if (resource == null) {
                throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found");
            }
            getDataFolder().mkdirs();
            Files.copy(resource, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public YamlConfiguration getConfig() {
        if (config == null) {
            // Defaults from the embedded config.yml are not set here, as Bukkit does.
            config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
        }
        return config;
    }
}
