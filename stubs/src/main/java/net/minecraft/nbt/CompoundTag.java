// Stand-in for Minecraft's compound NBT tag: named values, read back by type with vanilla's defaults.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    public final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128379_(String k, boolean v) { values.put(k, v); } // putBoolean
    public void m_128405_(String k, int v) { values.put(k, v); } // putInt
    public void m_128350_(String k, float v) { values.put(k, v); } // putFloat
    public void m_128347_(String k, double v) { values.put(k, v); } // putDouble
    public void m_128359_(String k, String v) { values.put(k, v); } // putString
    public void m_128362_(String k, UUID v) { values.put(k, v); } // putUUID
    public Tag m_128365_(String k, Tag v) { values.put(k, v); return v; } // put

    public boolean m_128471_(String k) { return values.get(k) instanceof Boolean b && b; } // getBoolean
    /**
     * Only an exact Integer counts; Minecraft reads any stored number, so a float gives its floor.
     */
    public int m_128451_(String k) { return values.get(k) instanceof Integer i ? i : 0; } // getInt
    public float m_128457_(String k) { return values.get(k) instanceof Float f ? f : 0f; } // getFloat
    public double m_128459_(String k) { return values.get(k) instanceof Double d ? d : 0.0; } // getDouble
    public String m_128461_(String k) { return values.get(k) instanceof String s ? s : ""; } // getString
    public boolean m_128403_(String k) { return values.get(k) instanceof UUID; } // hasUUID
    public UUID m_128342_(String k) { return (UUID) values.get(k); } // getUUID

    /**
     * Only string lists are type-checked; Minecraft checks every element type.
     */
    public ListTag m_128437_(String k, int type) { // getList; type 8 = strings
        return values.get(k) instanceof ListTag l && (l.isEmpty() || type != 8 || l.get(0) instanceof StringTag) ? l : new ListTag();
    }
}
