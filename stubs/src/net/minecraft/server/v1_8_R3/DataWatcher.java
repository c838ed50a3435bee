// Stand-in for the Minecraft 1.8 server's DataWatcher: an entity's indexed values that clients are told about.
package net.minecraft.server.v1_8_R3;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class DataWatcher {
    private final Entity a;
    private final Map<Integer, Object> values = new TreeMap<Integer, Object>();
    private final Set<Integer> dirty = new HashSet<Integer>();

    public DataWatcher(Entity entity) {
        this.a = entity;
    }

    /**
     * Unlike the server's DataWatcher, accepts any value type and any index; the server rejects
     * unsupported types and ids above 31.
     */
    public synchronized void a(int index, Object value) {
        if (values.containsKey(index)) {
            throw new IllegalArgumentException("Duplicate id value for " + index + "!");
        }
        values.put(index, value);
    }

    public synchronized void watch(int index, Object value) {
        if (!values.containsKey(index)) {
            throw new NullPointerException("No watched value " + index + " on " + a);
        }
        if (!value.equals(values.get(index))) {
            values.put(index, value);
            dirty.add(index);
        }
    }

    public synchronized byte getByte(int index) {
        return (Byte) values.get(index);
    }

    public synchronized float getFloat(int index) {
        return (Float) values.get(index);
    }

    /** The values changed since last asked, which then count as sent. */
    public synchronized Map<Integer, Object> b() {
        Map<Integer, Object> out = new TreeMap<Integer, Object>();
        for (Integer i : dirty) {
            out.put(i, values.get(i));
        }
        dirty.clear();
        return out;
    }

    /** All values. */
    public synchronized Map<Integer, Object> c() {
        return new TreeMap<Integer, Object>(values);
    }
}
