/*
 * Runs a PlankFigureEntity while it is hostile or tamed, and m_8045_ repeats that test so the goal
 * ends once neither flag holds. Each tick first counts down attackCooldown, then takes the tamed
 * branch whenever isTamed holds, even if isHostile also does. The hostile branch re-picks the
 * nearest player within 24 blocks on every tick, paths to it, and strikes within 2.2. The tamed
 * branch finds the owner from ownerUuid on a ServerLevel, follows beyond 4 blocks, and on the
 * entity's tamedActionCooldown may give one item from fakeInventory or mine a nearby block into
 * it.
 */
package com.rallazo.entity.ai;

import com.rallazo.AberrationConstants;
import com.rallazo.entity.PlankFigureEntity;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class PlankFigureBehaviorGoal extends Goal {

    private final PlankFigureEntity plank;
    /**
     * Decremented at the top of every tick, tamed ticks included. A reset to 20 allows the next
     * strike 20 ticks later: it is 19 after one tick and 0 on the 20th.
     */
    private int attackCooldown   = 0;

    public PlankFigureBehaviorGoal(PlankFigureEntity plank) {
        this.plank = plank;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return plank.isHostile() || plank.isTamed();
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public boolean m_183429_() { return true; }

    @Override
    public void m_8037_() {
        if (attackCooldown > 0) attackCooldown--;

        if (plank.isTamed()) {
            tickTamed();
        } else if (plank.isHostile()) {
            tickHostile();
        }
    }

    // ── Hostile ───────────────────────────────────────────────────────────────

    private void tickHostile() {
        // No target is stored. Each tick uses whichever player m_45930_ returns within 24 blocks.
        Player target = plank.m_9236_().m_45930_(plank, 24.0);
        if (target == null || !target.m_6084_() || target.m_5833_() || target.m_7500_()) {
            plank.m_21573_().m_26573_();
            return;
        }
        plank.m_21563_().m_24960_(target, 30f, 30f);
        plank.m_21573_().m_5624_(target, 1.0);
        // Distance is compared unsquared here, so 2.2 is in blocks.
        if (plank.m_20270_(target) <= 2.2 && attackCooldown <= 0) {
            plank.m_7327_(target);
            attackCooldown = 20;
        }
    }

    // ── Tamed ─────────────────────────────────────────────────────────────────

    private void tickTamed() {
        UUID ownerUUID = plank.ownerUuid;
        // On a client level, or with no owner recorded, nothing happens, and tamedActionCooldown
        // does not count down.
        if (ownerUUID == null || !(plank.m_9236_() instanceof ServerLevel sl)) return;

        // The owner is looked up again each tick from ownerUuid, so a null result stops the figure
        // until the lookup succeeds again.
        Player owner = sl.m_7654_().m_6846_().m_11259_(ownerUUID);
        if (owner == null || !owner.m_6084_()) {
            // Owner gone: stand still
            plank.m_21573_().m_26573_();
            return;
        }

        // Follow owner at close range
        double distToOwner = plank.m_20270_(owner);
        // Between 4 and 8 blocks the figure stands still yet keeps facing the owner; beyond 8 it
        // moves without the look call.
        if (distToOwner > 4.0) {
            plank.m_21573_().m_5624_(owner, 1.0);
        } else {
            plank.m_21573_().m_26573_();
        }
        if (distToOwner < 8.0) plank.m_21563_().m_24960_(owner, 30f, 30f);

        // Owner-specific actions
        tickTamedActions(owner);
    }

    private void tickTamedActions(Player owner) {
        // This countdown lives on the entity and moves only on tamed ticks where the owner was
        // found.
        if (plank.tamedActionCooldown > 0) { plank.tamedActionCooldown--; return; }
        plank.tamedActionCooldown = AberrationConstants.PLANK_FIGURE_TAMED_ACTION_INTERVAL_TICKS; // every 5 seconds check what to do

        RandomSource rng = plank.m_217043_();
        if (rng.m_188503_(AberrationConstants.PLANK_FIGURE_TAMED_ACTION_CHANCE) != 0) return; // 25% chance each check

        // Near the owner with items: 50% give an item from the fake inventory
        // Otherwise look for a block to mine
        if (plank.m_20270_(owner) <= 4.0 && !plank.fakeInventory.m_7983_() && rng.m_188499_()) {
            giveItemToOwner(owner);
        } else {
            mineNearbyBlock();
        }
    }

    private void giveItemToOwner(Player owner) {
        // Give first non-empty slot
        for (int i = 0; i < plank.fakeInventory.m_6643_(); i++) {
            ItemStack stack = plank.fakeInventory.m_8020_(i);
            if (!stack.m_41619_()) {
                ItemStack toGive = stack.m_41620_(1);
                plank.m_6674_(InteractionHand.MAIN_HAND);
                // If the owner's inventory call reports failure, the same stack is passed to
                // m_36176_ instead.
                if (!owner.m_150109_().m_36054_(toGive)) {
                    owner.m_36176_(toGive, false);
                }
                return;
            }
        }
    }

    private void mineNearbyBlock() {
        Level level = plank.m_9236_();
        BlockPos center = plank.m_20183_();
        // Look for a block within 2 blocks to "mine" (we just destroy it and collect its item)
        for (BlockPos pos : BlockPos.m_121940_(
                center.m_7918_(-2, -1, -2), center.m_7918_(2, 1, 2))) {
            BlockState state = level.m_8055_(pos);
            if (isMineable(state)) {
                // Collect the block's item instead of its loot drops
                ItemStack drop = new ItemStack(state.m_60734_().m_5456_());
                if (!drop.m_41619_()) {
                    level.m_46961_(pos.m_7949_(), false);
                    // What does not fit in the inventory is dropped where it stands.
                    plank.m_19983_(plank.fakeInventory.m_19173_(drop));
                    plank.m_6674_(InteractionHand.MAIN_HAND);
                    return;
                }
            }
        }
        // Otherwise occasionally add a few loose items to the inventory
        if (plank.m_217043_().m_188503_(3) == 0) {
            ItemStack found = new ItemStack(Items.f_42398_,
                    1 + plank.m_217043_().m_188503_(3));
            plank.fakeInventory.m_19173_(found);
        }
    }

    /**
     * A block is mineable if it passes the m_60795_ and non-negative hardness checks and carries
     * one of three BlockTags.
     */
    private boolean isMineable(BlockState state) {
        if (state.m_60795_()) return false;
        float hardness = state.m_60800_(plank.m_9236_(), plank.m_20183_());
        if (hardness < 0) return false;
        return state.m_204336_(BlockTags.f_144282_)
            || state.m_204336_(BlockTags.f_144280_)
            || state.m_204336_(BlockTags.f_144283_);
    }
}
