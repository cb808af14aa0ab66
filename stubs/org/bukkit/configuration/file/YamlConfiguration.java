// Stand-in for the Bukkit API (stubs/): only what the Radiation plug-in and the stand-in server call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A configuration read from and written to a YAML file with SnakeYAML. */
public class YamlConfiguration extends ConfigurationSection {

    /** Reads file; a missing file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
                Map<?, ?> values = new Yaml().load(reader);
                if (values != null) {
                    read(config, values);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return config;
    }

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
            new Yaml(options).dump(write(this), writer);
        }
    }

    /** Stands in for the options object too: here defaults are always copied into the values. */
    public YamlConfiguration options() {
        return this;
    }

    public YamlConfiguration copyDefaults(boolean value) {
        return this;
    }

    public void addDefault(String path, Object value) {
        if (get(path) == null) {
            set(path, value);
        }
    }

    private static void read(ConfigurationSection section, Map<?, ?> values) {
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Map) {
                ConfigurationSection child = new ConfigurationSection();
                read(child, (Map<?, ?>) value);
                value = child;
            }
            section.set(String.valueOf(entry.getKey()), value);
        }
    }

    private static Map<String, Object> write(ConfigurationSection section) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (String key : section.getKeys(false)) {
            Object value = section.get(key);
            values.put(key, value instanceof ConfigurationSection ? write((ConfigurationSection) value) : value);
        }
        return values;
    }
}
