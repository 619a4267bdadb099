// Stand-in for Minecraft's LivingEntity: health, attributes, effects, equipment, death and knockback.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

/**
 * Takes its attributes from the supplier registered for its type and starts at full health; hurt
 * posts the death event, and tick counts down cooldown and effects, moves it, and removes the
 * dead.
 */
public abstract class LivingEntity extends Entity {
    /** Filled from EntityAttributeCreationEvent, as Forge's DefaultAttributes is. */
    public static final Map<EntityType<?>, AttributeSupplier> DEFAULT_ATTRIBUTES = new LinkedHashMap<>();
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    public final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    protected final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    protected final RandomSource random = RandomSource.m_216327_();
    private float health;
    private int invulnerableTime;
    private float lastHurt;
    private int deathTime;
    public boolean dead;
    public int swingCount;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DEFAULT_ATTRIBUTES.get(type);
        if (supplier == null) throw new IllegalStateException("No attributes registered for entity type " + type);
        supplier.values.forEach((a, v) -> attributes.put(a, new AttributeInstance(a, v)));
        health = m_21233_();
    }

    public AttributeInstance m_21051_(Attribute a) { return attributes.get(a); } // getAttribute

    public double m_21133_(Attribute a) { // getAttributeValue
        AttributeInstance i = attributes.get(a);
        return i != null ? i.getValue() : a.defaultValue();
    }

    public RandomSource m_217043_() { return random; } // getRandom
    public float m_21223_() { return health; } // getHealth
    public float m_21233_() { return (float) m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_); } // getMaxHealth
    public void m_21153_(float h) { health = Math.max(0, Math.min(m_21233_(), h)); } // setHealth
    public boolean m_21224_() { return health <= 0; } // isDeadOrDying
    @Override public boolean m_6084_() { return !removed && health > 0; } // isAlive

    /**
     * This replaces any instance of the same effect, where vanilla merges with it.
     */
    public boolean m_7292_(MobEffectInstance e) { activeEffects.put(e.effect, e); return true; } // addEffect
    public boolean m_21195_(MobEffect e) { return activeEffects.remove(e) != null; } // removeEffect

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); } // setItemSlot
    public ItemStack m_21205_() { return getItemBySlot(EquipmentSlot.MAINHAND); } // getMainHandItem
    public ItemStack m_21120_(InteractionHand hand) { // getItemInHand
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }
    public void m_6674_(InteractionHand hand) { swingCount++; } // swing

    @Override
    public boolean m_6469_(DamageSource source, float amount) { // hurt
        // This subtracts the raw amount, where vanilla first reduces it by armor.
        if (invulnerable || !m_6084_() || level.f_46443_) return false;
        // As vanilla: for 10 ticks after a hit lands, only a stronger hit lands, for the difference.
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            m_21153_(health - (amount - lastHurt));
        } else {
            invulnerableTime = 20;
            m_21153_(health - amount);
        }
        lastHurt = amount;
        if (m_21224_()) die(source);
        return true;
    }

    @Override protected void m_7380_(net.minecraft.nbt.CompoundTag tag) { tag.m_128350_("Health", health); } // addAdditionalSaveData
    @Override protected void m_7378_(net.minecraft.nbt.CompoundTag tag) { health = tag.m_128457_("Health"); } // readAdditionalSaveData

    public void m_6074_() { m_6469_(m_269291_().genericKill(), Float.MAX_VALUE); } // kill

    protected void die(DamageSource source) {
        if (dead) return;
        dead = true;
        // The result is ignored, though in Forge a cancelled event stops the death.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
    }

    public void m_147240_(double strength, double x, double z) { // knockback
        net.minecraft.world.phys.Vec3 dir = new net.minecraft.world.phys.Vec3(x, 0, z).m_82541_().m_82490_(strength);
        // This always lifts by 0.4 on the ground and skips knockback resistance, unlike vanilla.
        m_20256_(new net.minecraft.world.phys.Vec3(motion.f_82479_ / 2 - dir.f_82479_, onGround ? 0.4 : motion.f_82480_, motion.f_82481_ / 2 - dir.f_82481_));
    }

    /** Line of sight between the eyes, blocked by blocks that are neither air nor see-through. */
    public boolean m_142582_(Entity other) { // hasLineOfSight
        return level == other.level && level.clear(m_146892_(), other.m_146892_());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (invulnerableTime > 0) invulnerableTime--;
        activeEffects.values().removeIf(e -> --e.duration <= 0);
        if (!noGravity && !onGround) { // a jump: up with its speed, then back down to the ground
            y += motion.f_82480_;
            double ground = level.m_6924_(null, m_146903_(), m_146907_());
            if (y <= ground) { y = ground; onGround = true; motion = new net.minecraft.world.phys.Vec3(motion.f_82479_, 0, motion.f_82481_); }
            else motion = motion.m_82520_(0, -0.08, 0);
        }
        if (!(this instanceof net.minecraft.world.entity.player.Player)) { // knockback slides and slows down
            x += motion.f_82479_;
            z += motion.f_82481_;
            motion = new net.minecraft.world.phys.Vec3(motion.f_82479_ * 0.5, motion.f_82480_, motion.f_82481_ * 0.5);
            // Non-players go at once, where vanilla removes every dead living entity after 20
            // ticks.
            if (dead) m_142687_(RemovalReason.KILLED);
        } else if (dead && ++deathTime == 20) m_146870_(); // tickDeath: a dead player leaves its level 20 ticks later
    }
}
