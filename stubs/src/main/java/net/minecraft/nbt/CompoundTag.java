// Stand-in for the host (Minecraft): key/value data tag (entity persistent data).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    // hasUUID
    public boolean m_128403_(String key) {
        return values.get(key) instanceof UUID;
    }

    // getUUID (throws when absent, like the host's int-array read of a missing key would fail)
    public UUID m_128342_(String key) {
        Object v = values.get(key);
        if (!(v instanceof UUID u)) {
            throw new IllegalArgumentException("No UUID under key " + key);
        }
        return u;
    }

    // putUUID
    public void m_128362_(String key, UUID value) {
        values.put(key, value);
    }

    // contains
    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    // getDouble (0 when absent or not a number)
    public double m_128459_(String key) {
        return values.get(key) instanceof Number n ? n.doubleValue() : 0.0;
    }

    // putDouble
    public void m_128347_(String key, double value) {
        values.put(key, value);
    }

    // putInt
    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    // getInt (0 when absent or not a number)
    public int m_128451_(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public Set<String> keySet() {
        return values.keySet();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
