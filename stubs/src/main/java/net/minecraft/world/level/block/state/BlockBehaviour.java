// Stand-in for Minecraft's block properties builder.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

public class BlockBehaviour {
    public static class Properties {
        public float hardness;
        public boolean requiresTool, solid = true, seeThrough;
        public MapColor color;
        /**
         * Null unless set, while Minecraft defaults to stone.
         */
        public SoundType sound;

        public static Properties m_284310_() { return new Properties(); } // of
        public Properties m_284180_(MapColor c) { color = c; return this; } // mapColor
        /**
         * Minecraft also sets blast resistance here.
         */
        public Properties m_60978_(float h) { hardness = h; return this; } // strength
        public Properties m_60999_() { requiresTool = true; return this; } // requiresCorrectToolForDrops
        public Properties m_60918_(SoundType s) { sound = s; return this; } // sound
        public Properties seeThrough() { seeThrough = true; return this; }
        public Properties notSolid() { solid = false; seeThrough = true; return this; }
    }
}
