// Stand-in for Minecraft's vanilla blocks: the few that the mod and the flat worlds use.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class Blocks {
    public static final Block AIR = reg("air", new Block(Properties.m_284310_().notSolid()));
    /**
     * Unlike Minecraft, stone, netherrack and cobblestone here are not marked as needing the right
     * tool for drops.
     */
    public static final Block STONE = reg("stone", new Block(Properties.m_284310_().m_60978_(1.5f)));
    public static final Block BEDROCK = reg("bedrock", new Block(Properties.m_284310_().m_60978_(-1f)));
    public static final Block NETHERRACK = reg("netherrack", new Block(Properties.m_284310_().m_60978_(0.4f)));
    public static final Block DIRT = reg("dirt", new Block(Properties.m_284310_().m_60978_(0.5f)));
    public static final Block GRASS_BLOCK = reg("grass_block", new Block(Properties.m_284310_().m_60978_(0.6f)));
    public static final Block COBBLESTONE = reg("cobblestone", new Block(Properties.m_284310_().m_60978_(2f)));
    public static final Block OAK_PLANKS = reg("oak_planks", new Block(Properties.m_284310_().m_60978_(2f)));
    public static final Block OAK_LOG = reg("oak_log", new Block(Properties.m_284310_().m_60978_(2f)));
    public static final Block OAK_LEAVES = reg("oak_leaves", new Block(Properties.m_284310_().m_60978_(0.2f).seeThrough()));
    public static final Block OAK_SAPLING = reg("oak_sapling", new Block(Properties.m_284310_().notSolid()));
    public static final Block GLASS = reg("glass", new Block(Properties.m_284310_().m_60978_(0.3f).seeThrough()));
    public static final Block OAK_DOOR = reg("oak_door", new DoorBlock(Properties.m_284310_().m_60978_(3f).seeThrough()));
    /**
     * Water here is a plain block with a fluid state and never spreads, unlike Minecraft's flowing
     * water.
     */
    public static final Block WATER = reg("water", new Block(Properties.m_284310_().m_60978_(100f).notSolid()));
    public static final Block f_50095_ = reg("oak_sign", new Block(Properties.m_284310_().m_60978_(1f).notSolid()) { // OAK_SIGN
        @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new SignBlockEntity(pos, state); }
    });

    public static void bootstrap() {
        BlockTags.f_13106_.add(OAK_LOG);
        BlockTags.f_13035_.add(OAK_LEAVES);
        BlockTags.f_13104_.add(OAK_SAPLING);
        BlockTags.f_144280_.add(OAK_PLANKS).add(OAK_LOG).add(OAK_DOOR).add(f_50095_);
        BlockTags.f_144282_.add(STONE).add(COBBLESTONE);
        BlockTags.f_144283_.add(DIRT).add(GRASS_BLOCK);
        WATER.fluid = new FluidState();
        FluidTags.f_13131_.add(WATER.fluid);
    }

    private static Block reg(String id, Block block) {
        return BuiltInRegistries.f_256975_.register(new ResourceLocation("minecraft", id), block);
    }
}
