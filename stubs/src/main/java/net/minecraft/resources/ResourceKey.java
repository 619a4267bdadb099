// Stand-in for Minecraft's ResourceKey: an id inside a registry.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends net.minecraft.core.Registry<T>> registry, ResourceLocation id) { // create
        return new ResourceKey<>(registry.location(), id);
    }

    public ResourceLocation m_135782_() { return location; } // location
}
