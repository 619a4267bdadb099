// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class Block {
    public final BlockBehaviour.Properties properties;
    private final BlockState defaultState = new BlockState(this);
    public FluidState fluid = FluidState.EMPTY;
    public Item item;

    public Block(BlockBehaviour.Properties properties) { this.properties = properties; }

    public BlockState m_49966_() { return defaultState; } // defaultBlockState
    public Item m_5456_() { return item != null ? item : Items.f_41852_; } // asItem

    /**
     * Vanilla Block has no such method; block entities come from the EntityBlock interface.
     */
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return null; }
}
