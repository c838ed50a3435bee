// Stand-in for the Bukkit API's MemorySection: a section kept as an ordered map; nested maps become sections.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
    /**
     * This stub has no default values: a missing path gives the default passed in, or 0, false or
     * null, where Bukkit first looks at the root configuration's defaults.
     */
    protected final Map<String, Object> map = new LinkedHashMap<String, Object>();
    private final String path;

    /** A root section. */
    protected MemorySection() {
        this.path = "";
    }

    protected MemorySection(MemorySection parent, String key) {
        this.path = parent.path.isEmpty() ? key : parent.path + "." + key;
    }

    /** The section holding the last key of the path, or null when it does not exist and create is false. */
    private MemorySection holder(String path, boolean create) {
        MemorySection section = this;
        int start = 0;
        // Paths are always split on '.', where Bukkit takes the separator from the configuration's
        // options.
        for (int dot; (dot = path.indexOf('.', start)) >= 0; start = dot + 1) {
            String key = path.substring(start, dot);
            Object child = section.map.get(key);
            if (!(child instanceof MemorySection)) {
                if (!create) {
                    return null;
                }
                child = new MemorySection(section, key);
                section.map.put(key, child);
            }
            section = (MemorySection) child;
        }
        return section;
    }

    private static String lastKey(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }

    public Set<String> getKeys(boolean deep) {
        return getValues(deep).keySet();
    }

    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            values.put(e.getKey(), e.getValue());
            if (deep && e.getValue() instanceof MemorySection) {
                for (Map.Entry<String, Object> c : ((MemorySection) e.getValue()).getValues(true).entrySet()) {
                    values.put(e.getKey() + "." + c.getKey(), c.getValue());
                }
            }
        }
        return values;
    }

    /** The section as plain nested maps, the way it is written to a file. */
    public Map<String, Object> toMap() {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            Object v = e.getValue();
            values.put(e.getKey(), v instanceof MemorySection ? ((MemorySection) v).toMap() : v);
        }
        return values;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public boolean isSet(String path) {
        return get(path) != null;
    }

    public String getCurrentPath() {
        return path;
    }

    public String getName() {
        return lastKey(path);
    }

    public Object get(String path) {
        return get(path, null);
    }

    public Object get(String path, Object def) {
        if (path.isEmpty()) {
            return this;
        }
        MemorySection section = holder(path, false);
        Object value = section == null ? null : section.map.get(lastKey(path));
        return value == null ? def : value;
    }

    /** Sets the value, creating the sections on the way; null removes it, a map becomes a section. */
    public void set(String path, Object value) {
        // A map given to set becomes a section here, and a section is rebuilt from its toMap copy;
        // Bukkit's set stores either object just as it is given.
        if (value instanceof MemorySection) {
            value = ((MemorySection) value).toMap();
        }
        if (value instanceof Map) {
            createSection(path, (Map<?, ?>) value);
            return;
        }
        MemorySection section = holder(path, value != null);
        if (section == null) {
            return;
        }
        if (value == null) {
            section.map.remove(lastKey(path));
        } else {
            section.map.put(lastKey(path), value);
        }
    }

    public ConfigurationSection createSection(String path) {
        return createSection(path, new LinkedHashMap<String, Object>());
    }

    public ConfigurationSection createSection(String path, Map<?, ?> values) {
        MemorySection parent = holder(path, true);
        String key = lastKey(path);
        MemorySection section = new MemorySection(parent, key);
        parent.map.put(key, section);
        for (Map.Entry<?, ?> e : values.entrySet()) {
            section.set(String.valueOf(e.getKey()), e.getValue());
        }
        return section;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object v = get(path);
        return v != null ? v.toString() : def;
    }

    public boolean isString(String path) {
        return get(path) instanceof String;
    }

    public int getInt(String path) {
        return getInt(path, 0);
    }

    public int getInt(String path, int def) {
        Object v = get(path);
        return v instanceof Number ? ((Number) v).intValue() : def;
    }

    public boolean isInt(String path) {
        return get(path) instanceof Integer;
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        Object v = get(path);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    public boolean isBoolean(String path) {
        return get(path) instanceof Boolean;
    }

    public double getDouble(String path) {
        return getDouble(path, 0);
    }

    public double getDouble(String path, double def) {
        Object v = get(path);
        return v instanceof Number ? ((Number) v).doubleValue() : def;
    }

    public long getLong(String path) {
        return getLong(path, 0);
    }

    public long getLong(String path, long def) {
        Object v = get(path);
        return v instanceof Number ? ((Number) v).longValue() : def;
    }

    public List<?> getList(String path) {
        return getList(path, null);
    }

    public List<?> getList(String path, List<?> def) {
        Object v = get(path);
        return v instanceof List ? (List<?>) v : def;
    }

    public boolean isList(String path) {
        return get(path) instanceof List;
    }

    /** The list's strings, numbers, booleans and characters as text; empty when there is no list. */
    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<String>();
        List<?> list = getList(path);
        if (list != null) {
            for (Object o : list) {
                if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) {
                    result.add(String.valueOf(o));
                }
            }
        }
        return result;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object v = get(path);
        return v instanceof ConfigurationSection ? (ConfigurationSection) v : null;
    }

    public boolean isConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[path='" + path + "']";
    }
}
