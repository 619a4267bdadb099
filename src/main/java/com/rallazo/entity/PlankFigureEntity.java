/*
 * Defines a monster that, while wild, counts down a stare timer on each server tick and sets a
 * synced hostile flag when the timer reaches zero. A player holding enough Items.f_42647_ can tame
 * it on the server side, which clears hostility, records the owner UUID and grants an advancement.
 * The tamed and hostile flags live in synced entity data, while the timer and the owner are plain
 * fields. All four are written to and restored from NBT, and damage from living attackers other
 * than players is refused.
 */
package com.rallazo.entity;

import com.rallazo.AberrationConstants;
import com.rallazo.entity.ai.PlankFigureBehaviorGoal;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

// Plank figure: turns hostile once its stare timer runs out unless tamed first.
// Can be tamed by feeding it 64 oak planks.
// Ignores damage from non-player living attackers.
public class PlankFigureEntity extends Monster {

    // Whether the figure has been tamed by a player
    private static final EntityDataAccessor<Boolean> DATA_TAMED =
        SynchedEntityData.m_135353_(PlankFigureEntity.class, EntityDataSerializers.f_135035_);

    // Whether the figure has turned hostile
    private static final EntityDataAccessor<Boolean> DATA_HOSTILE =
        SynchedEntityData.m_135353_(PlankFigureEntity.class, EntityDataSerializers.f_135035_);

    // Ticks until an untamed figure turns hostile (saved to NBT)
    public int stareTicksLeft = AberrationConstants.PLANK_FIGURE_STARE_TICKS; // default 10 sec

    // UUID of the player who tamed this figure
    @Nullable
    public UUID ownerUuid = null;

    // Fake inventory — 6 slots
    public final SimpleContainer fakeInventory = new SimpleContainer(6);

    // Ticks before the next automatic action while tamed
    public int tamedActionCooldown = 0;

    public PlankFigureEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * Health, attack and speed come from AberrationConstants, while the fourth attribute is fixed
     * at 24.0 here.
     */
    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, AberrationConstants.PLANK_FIGURE_MAX_HEALTH)
            .m_22268_(Attributes.f_22281_, AberrationConstants.PLANK_FIGURE_ATTACK_DAMAGE)
            .m_22268_(Attributes.f_22279_, AberrationConstants.PLANK_FIGURE_MOVEMENT_SPEED)
            .m_22268_(Attributes.f_22277_, 24.0);
    }

    /**
     * Lower priority numbers take precedence, so floating outranks PlankFigureBehaviorGoal, which
     * outranks looking at players within 12 blocks.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new net.minecraft.world.entity.ai.goal.FloatGoal(this));
        this.f_21345_.m_25352_(1, new PlankFigureBehaviorGoal(this));
        this.f_21345_.m_25352_(5, new net.minecraft.world.entity.ai.goal.LookAtPlayerGoal(this, net.minecraft.world.entity.player.Player.class, 12.0F));
    }

    /**
     * Both synced flags start false, and they must be registered here before isTamed, isHostile or
     * tame read or set them.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_TAMED,   false);
        this.f_19804_.m_135372_(DATA_HOSTILE, false);
    }

    /**
     * Runs only on the server and only for wild, non-hostile figures. With stareTicksLeft at 3,
     * the timer reads 2, 1, 0 over three ticks, and the figure turns hostile on the third. A
     * loaded value of 0 or less turns it hostile on the next tick.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;

        // Tamed or already hostile figures have no stare timer
        if (isTamed() || isHostile()) return;

        // Wild but not yet hostile — tick down the timer, turn hostile when it expires
        if (stareTicksLeft > 0) stareTicksLeft--;
        if (stareTicksLeft <= 0) {
            f_19804_.m_135381_(DATA_HOSTILE, true);
        }
    }

    public boolean isTamed()   { return f_19804_.m_135370_(DATA_TAMED);   }
    public boolean isHostile() { return f_19804_.m_135370_(DATA_HOSTILE); }

    /**
     * Clears hostility as well as setting the tamed flag, so a figure that has already turned
     * hostile becomes friendly. The advancement is granted only when the player is a ServerPlayer.
     */
    private void tame(Player player) {
        f_19804_.m_135381_(DATA_TAMED,   true);
        f_19804_.m_135381_(DATA_HOSTILE, false);
        ownerUuid = player.m_20148_();
        m_6710_(null);
        m_21530_();
        if (player instanceof net.minecraft.server.level.ServerPlayer sp) {
            com.rallazo.data.AberrationAdvancements.grantPlankFriendAdvancement(sp);
        }
    }

    @Override
    public net.minecraft.world.InteractionResult m_6071_(net.minecraft.world.entity.player.Player player,
                                                          net.minecraft.world.InteractionHand hand) {
        net.minecraft.world.item.ItemStack stack = player.m_21120_(hand);
        // Only server-side, untamed figures react to the tame item. Every other case, including
        // each client-side call, falls through to the parent interaction.
        if (!this.m_9236_().f_46443_ && !isTamed() && stack.m_150930_(net.minecraft.world.item.Items.f_42647_)) {
            if (stack.m_41613_() >= AberrationConstants.PLANK_FIGURE_TAME_PLANK_COUNT) {
                // The items are kept when the player's f_35937_ ability flag is set, but taming
                // still happens.
                if (!player.m_150110_().f_35937_) stack.m_41774_(AberrationConstants.PLANK_FIGURE_TAME_PLANK_COUNT);
                tame(player);
                player.m_5661_(net.minecraft.network.chat.Component.m_237113_("The plank figure is now your friend."), true);
                this.m_9236_().m_5594_(null, this.m_20183_(),
                    net.minecraft.sounds.SoundEvents.f_12275_,
                    net.minecraft.sounds.SoundSource.NEUTRAL, 0.6F, 1.4F);
                return net.minecraft.world.InteractionResult.SUCCESS;
            } else {
                player.m_5661_(net.minecraft.network.chat.Component.m_237113_(
                    "It needs a full stack of 64 oak planks (you have " + stack.m_41613_() + ")."), true);
                return net.minecraft.world.InteractionResult.CONSUME;
            }
        }
        return super.m_6071_(player, hand);
    }

    // Ignores damage caused by living attackers that aren't players
    @Override
    public boolean m_6469_(net.minecraft.world.damagesource.DamageSource source, float amount) {
        // Only sources whose m_7639_ is a LivingEntity that is not a Player are refused. Sources
        // without a living attacker, and players, take the normal damage path.
        if (source.m_7639_() instanceof net.minecraft.world.entity.LivingEntity attacker) {
            if (!(attacker instanceof Player)) return false;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_7380_(net.minecraft.nbt.CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Tamed",          isTamed());
        tag.m_128379_("Hostile",        isHostile());
        tag.m_128405_("StareTicksLeft", stareTicksLeft);
        if (ownerUuid != null) tag.m_128362_("Owner", ownerUuid);
    }

    /**
     * Restores the same keys that m_7380_ writes. Owner is read only when present, so an untamed
     * save leaves ownerUuid null.
     */
    @Override
    public void m_7378_(net.minecraft.nbt.CompoundTag tag) {
        super.m_7378_(tag);
        f_19804_.m_135381_(DATA_TAMED,   tag.m_128471_("Tamed"));
        f_19804_.m_135381_(DATA_HOSTILE, tag.m_128471_("Hostile"));
        stareTicksLeft = tag.m_128451_("StareTicksLeft");
        if (tag.m_128403_("Owner")) ownerUuid = tag.m_128342_("Owner");
    }
}
