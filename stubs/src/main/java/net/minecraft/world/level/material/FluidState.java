// Stand-in for Minecraft's fluid state.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public class FluidState {
    public static final FluidState EMPTY = new FluidState();

    public boolean m_76178_() { return this == EMPTY; } // isEmpty
    public boolean m_205070_(TagKey<FluidState> tag) { return tag.has(this); } // is
}
