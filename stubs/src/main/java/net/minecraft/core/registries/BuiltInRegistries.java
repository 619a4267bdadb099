// Stand-in for Minecraft's built-in registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    public static final Registry<Block> f_256975_ = new Registry<>("block", "minecraft:air"); // BLOCK
    public static final Registry<Item> f_257033_ = new Registry<>("item", "minecraft:air"); // ITEM
    /**
     * No default id here; Minecraft's entity type registry defaults to pig.
     */
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>("entity_type", null);
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>("sound_event", null);
}
