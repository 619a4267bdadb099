/*
 * Declares two deferred registers under the "aberration" namespace, one for blocks and one for
 * items. It adds two blocks, each paired with a BlockItem under the same path. Nothing is built
 * here directly: each supplier runs only when its register fires during registration, and a
 * RegistryObject's get() works only after that.
 */
package com.rallazo.registry;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "aberration");
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "aberration");

    // 诡异方块 — 深渊石材
    public static final RegistryObject<Block> ABYSSAL_BLOCK =
            BLOCKS.register("abyssal_block",
                    () -> new Block(BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283927_)
                            .m_60978_(2.5f)
                            .m_60999_()
                            .m_60918_(SoundType.f_56742_)));
    /**
     * The item supplier calls ABYSSAL_BLOCK.get() lazily. This works because Forge registers
     * blocks before items; calling get() while the field is being initialised would fail, because
     * the block does not exist yet.
     */
    public static final RegistryObject<Item> ABYSSAL_BLOCK_ITEM =
            ITEMS.register("abyssal_block",
                    () -> new BlockItem(ABYSSAL_BLOCK.get(), new Item.Properties()));

    // 诡异方块 — 故障石材
    public static final RegistryObject<Block> GLITCH_BLOCK =
            BLOCKS.register("glitch_block",
                    () -> new Block(BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283889_)
                            .m_60978_(3.0f)
                            .m_60999_()
                            .m_60918_(SoundType.f_154654_)));
    /**
     * Follows the same lazy lookup as ABYSSAL_BLOCK_ITEM, bound to GLITCH_BLOCK and its path
     * "glitch_block".
     */
    public static final RegistryObject<Item> GLITCH_BLOCK_ITEM =
            ITEMS.register("glitch_block",
                    () -> new BlockItem(GLITCH_BLOCK.get(), new Item.Properties()));
}
