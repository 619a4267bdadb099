// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public static final EntityType<Player> TYPE = new EntityType<>(null, MobCategory.MISC, 0.6f, 1.8f, false);
    static {
        LivingEntity.DEFAULT_ATTRIBUTES.put(TYPE, new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, 20)
                .m_22268_(Attributes.f_22281_, 1).m_22268_(Attributes.f_22284_, 0).m_22268_(Attributes.f_22285_, 0).m_22265_());
    }
    private final GameProfile profile;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    public boolean creative, spectator;

    protected Player(Level level, GameProfile profile) {
        super(TYPE, level);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    @Override
    public void m_8119_() {
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.PlayerTickEvent(net.minecraftforge.event.TickEvent.Phase.START, this));
        super.m_8119_();
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.PlayerTickEvent(net.minecraftforge.event.TickEvent.Phase.END, this));
    }

    public GameProfile m_36316_() { return profile; } // getGameProfile
    public Inventory m_150109_() { return inventory; } // getInventory
    public Abilities m_150110_() { return abilities; } // getAbilities
    public boolean m_7500_() { return creative; } // isCreative
    @Override public boolean m_5833_() { return spectator; } // isSpectator
    @Override public float eyeHeight() { return 1.62f; }
    public void m_5661_(Component message, boolean actionBar) {} // displayClientMessage

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) { return slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : super.getItemBySlot(slot); }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { if (slot == EquipmentSlot.MAINHAND) inventory.setSelected(stack); else super.m_8061_(slot, stack); }

    /**
     * Here throwRandomly is ignored, and unlike Minecraft an empty stack still spawns an entity
     * with no pickup delay or throw motion.
     */
    public ItemEntity m_36176_(ItemStack stack, boolean throwRandomly) { // drop
        ItemEntity item = new ItemEntity(level, x, m_146892_().f_82480_ - 0.3, z, stack.m_41777_());
        level.m_7967_(item);
        return item;
    }
}
