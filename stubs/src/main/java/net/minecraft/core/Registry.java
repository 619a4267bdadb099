// Stand-in for Minecraft's registries: ids mapped to objects and back, with an optional default.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    public final ResourceLocation name;
    public final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new java.util.IdentityHashMap<>();
    private final String defaultId;

    public Registry(String name, String defaultId) {
        this.name = new ResourceLocation(name);
        this.defaultId = defaultId;
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + name);
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    /**
     * Unknown values give null even when a default id is set; Minecraft's defaulted registries
     * return the default key.
     */
    public ResourceLocation m_7981_(T value) { return byValue.get(value); } // getKey

    public T m_7745_(ResourceLocation id) { // get
        T value = byId.get(id);
        return value != null || defaultId == null ? value : byId.get(new ResourceLocation(defaultId));
    }
}
