// Stand-in for Minecraft's block tags (the members are added where the blocks are made).
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_13106_ = new TagKey<>("logs");
    public static final TagKey<Block> f_13035_ = new TagKey<>("leaves");
    public static final TagKey<Block> f_13104_ = new TagKey<>("saplings");
    public static final TagKey<Block> f_144280_ = new TagKey<>("mineable/axe");
    public static final TagKey<Block> f_144282_ = new TagKey<>("mineable/pickaxe");
    public static final TagKey<Block> f_144283_ = new TagKey<>("mineable/shovel");
}
