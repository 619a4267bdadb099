// Stand-in for Minecraft's vanilla items: the ones the mod names, with vanilla's attack damage for weapons.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item f_41852_ = block("air", Blocks.AIR); // AIR
    public static final Item f_42647_ = block("oak_planks", Blocks.OAK_PLANKS); // OAK_PLANKS
    public static final Item OAK_LOG = block("oak_log", Blocks.OAK_LOG);
    public static final Item f_42385_ = reg("iron_pickaxe", new TieredItem(4)); // IRON_PICKAXE
    public static final Item f_42386_ = reg("iron_axe", new AxeItem(9)); // IRON_AXE
    public static final Item f_42388_ = reg("diamond_sword", new SwordItem(7)); // DIAMOND_SWORD
    public static final Item f_42391_ = reg("diamond_axe", new AxeItem(9)); // DIAMOND_AXE
    public static final Item f_42393_ = reg("netherite_sword", new SwordItem(8)); // NETHERITE_SWORD
    public static final Item f_42396_ = reg("netherite_axe", new AxeItem(10)); // NETHERITE_AXE
    public static final Item IRON_SWORD = reg("iron_sword", new SwordItem(6));
    public static final Item f_42398_ = reg("stick", new Item(new Item.Properties())); // STICK

    public static void bootstrap() {
        for (Block b : new Block[] {Blocks.STONE, Blocks.BEDROCK, Blocks.DIRT, Blocks.GRASS_BLOCK, Blocks.COBBLESTONE,
                Blocks.OAK_LEAVES, Blocks.OAK_SAPLING, Blocks.GLASS, Blocks.OAK_DOOR, Blocks.f_50095_}) {
            block(BuiltInRegistries.f_256975_.m_7981_(b).m_135815_(), b);
        }
        // Unlike Minecraft, these items get no fields here and can only be reached by registry id.
        for (String id : new String[] {"bread", "torch", "apple", "coal", "iron_ingot", "cooked_beef", "diamond", "arrow", "golden_apple"}) {
            reg(id, new Item(new Item.Properties()));
        }
        ItemTags.f_13182_.add(OAK_LOG);
    }

    private static Item block(String id, Block block) { return reg(id, new BlockItem(block, new Item.Properties())); }

    private static Item reg(String id, Item item) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation("minecraft", id), item);
    }
}
