// Stand-in for Minecraft's block entity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    public final BlockPos pos;
    private final BlockState state;
    public boolean changed;

    public BlockEntity(BlockPos pos, BlockState state) { this.pos = pos; this.state = state; }

    public BlockState m_58900_() { return state; } // getBlockState
    /**
     * Only sets the flag, and no chunk is marked unsaved or neighbour updated.
     */
    public void m_6596_() { changed = true; } // setChanged
}
