// Stand-in for Minecraft's block state (blocks here have one state each).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;

public record BlockState(Block block) {
    public Block m_60734_() { return block; } // getBlock
    public boolean m_60795_() { return block == Blocks.AIR; } // isAir
    public float m_60800_(Level level, BlockPos pos) { return block.properties.hardness; } // getDestroySpeed
    public FluidState m_60819_() { return block.fluid; } // getFluidState
    public boolean m_204336_(TagKey<Block> tag) { return tag.has(block); } // is
    public boolean m_280296_() { return block.properties.solid; } // isSolid
}
