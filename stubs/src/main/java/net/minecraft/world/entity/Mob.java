// Stand-in for Minecraft's Mob: goals, navigation, look control, target and its own attack.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Registers goals only on a server level, then on each server tick runs goals, navigation and look
 * control while alive.
 */
public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector(); // goalSelector
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl(this);
    protected int f_21364_; // xpReward
    private LivingEntity target;
    public boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (!level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() { // createMobAttributes
        return new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22277_, 16);
    }

    protected void m_8099_() {} // registerGoals
    public PathNavigation m_21573_() { return navigation; } // getNavigation
    public LookControl m_21563_() { return lookControl; } // getLookControl
    public LivingEntity m_5448_() { return target; } // getTarget
    public void m_6710_(LivingEntity t) { target = t; } // setTarget
    public void m_21530_() { persistenceRequired = true; } // setPersistenceRequired
    public boolean m_21531_() { return persistenceRequired; } // requiresCustomPersistence
    public boolean m_6785_(double distance) { return true; } // removeWhenFarAway
    public Object m_6518_(Level level, DifficultyInstance difficulty, MobSpawnType reason, Object data, CompoundTag tag) { return data; } // finalizeSpawn
    public InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; } // mobInteract

    public boolean m_7327_(Entity target) { // doHurtTarget
        // This swings here, which vanilla leaves to the attack goal, and applies no knockback.
        m_6674_(InteractionHand.MAIN_HAND);
        return target.m_6469_(m_269291_().m_269333_(this), (float) m_21133_(Attributes.f_22281_));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!level.f_46443_ && m_6084_()) {
            // As Mob.serverAiStep: the full goal update every other tick, the rest only tick goals
            // that ask for every tick.
            if ((f_19797_ + m_19879_()) % 2 == 0 || f_19797_ <= 1) f_21345_.tick();
            else f_21345_.tickRunningGoals(false);
            navigation.tick();
            lookControl.tick();
        }
    }
}
