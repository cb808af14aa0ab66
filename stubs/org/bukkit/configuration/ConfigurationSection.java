// Stand-in for the Bukkit API (stubs/): only what the Radiation plug-in and the stand-in server call.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Values under keys; a dotted path such as "Sources.0.X" goes down through nested sections. */
public class ConfigurationSection {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public Object get(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            return values.get(path);
        }
        ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
        return section == null ? null : section.get(path.substring(dot + 1));
    }

    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            // A null value stays under its key here. Bukkit removes the key.
            values.put(path, value);
            return;
        }
        ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
        if (section == null) {
            section = new ConfigurationSection();
            values.put(path.substring(0, dot), section);
        }
        section.set(path.substring(dot + 1), value);
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    /** The keys of this section; only deep = false is called. */
    public Set<String> getKeys(boolean deep) {
        return values.keySet();
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        return (int) getDouble(path);
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }
}
