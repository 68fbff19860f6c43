// Stand-in for a Bukkit YAML configuration.
package org.bukkit.configuration.file;

import java.util.Map;

public record FileConfiguration(Object root) {

    public String getString(String path) {
        // No defaults are consulted, unlike Bukkit.
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return value == null ? def : value.toString();
    }
}
