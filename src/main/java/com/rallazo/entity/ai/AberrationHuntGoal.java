/*
 * Drives the Aberration's pursuit of one player while it is undisguised and in STATE_HUNTING.
 * m_8036_ keeps the current Player target, or falls back to the nearest player within AGGRO_RANGE,
 * and passes it to m_6710_ if it clears three status checks. m_8037_ then decides each tick
 * between slow stalking, standing still under the player's stare, and a sprint that, once chosen,
 * holds until m_8056_ runs again. After movement it runs the glass, door and water-bridging
 * helpers, plus block breaking under a blood moon. Each helper is gated by its own countdown
 * field, which m_8056_ zeroes.
 */
package com.rallazo.entity.ai;

import com.rallazo.AberrationConstants;
import com.rallazo.entity.AberrationEntity;
import com.rallazo.registry.ModBlocks;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class AberrationHuntGoal extends Goal {
    private final AberrationEntity aberration;
    /**
     * The previous tick's sprint decision, so playScream fires only on a tick that switches from
     * not sprinting to sprinting.
     */
    private boolean wasSprinting = false;
    /**
     * Set on the first tick that decides to sprint and cleared only in m_8056_. While it is set,
     * the distance and stare checks are skipped and the chase stays at MOD_FAST_CHASE.
     */
    private boolean committedToChase = false;
    // Sound cooldowns
    private int chaseScreamCooldown = 0;
    /**
     * Each sound countdown moves only on ticks of its own mode: the scream countdown while
     * sprinting and the whisper countdown while not.
     */
    private int idleWhisperCooldown = 0;
    // Block breaking cooldown
    private int blockBreakCooldown = 0;
    /**
     * A helper that finds its countdown above zero decrements it and returns, so a reset to N
     * means a scan on every (N+1)th call. With the door value of 10, that is one scan every 11
     * calls.
     */
    private int glassBreakCooldown = 0;
    private int doorBreakCooldown = 0;
    private int bridgeCooldown = 0;

    public AberrationHuntGoal(AberrationEntity aberration) {
        this.aberration = aberration;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Same gate as in m_8045_, so the goal cannot start in a state that would end it at once.
        if (aberration.isDisguised() || aberration.state != AberrationEntity.STATE_HUNTING) return false;
        Player target = aberration.m_5448_() instanceof Player p ? p : null;
        if (target == null || !target.m_6084_()) {
            target = aberration.findNearestPlayer(AberrationConstants.AGGRO_RANGE);
        }
        // A candidate failing any of the three checks leaves the goal unstarted and no target is
        // set here.
        if (target != null && target.m_6084_() && !target.m_5833_() && !target.m_7500_()) {
            aberration.m_6710_(target);
            return true;
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = aberration.m_5448_();
        if (!(target instanceof Player player) || !player.m_6084_() || player.m_5833_() || player.m_7500_()) return false;
        if (aberration.isDisguised()) return false;
        if (aberration.state != AberrationEntity.STATE_HUNTING) return false;
        return true;
    }

    @Override
    public void m_8056_() {
        aberration.watchTicks = 0;
        wasSprinting = false;
        committedToChase = false;
        // Counting down from 20 and 60, the first chase scream comes on the 21st sprinting tick
        // and the first whisper on the 61st slow tick. The one-off playScream still marks the
        // moment the sprint begins.
        chaseScreamCooldown = 20;
        idleWhisperCooldown = 60;
        blockBreakCooldown = 0;
        glassBreakCooldown = 0;
        doorBreakCooldown = 0;
        bridgeCooldown = 0;
    }

    @Override
    public void m_8041_() {
        aberration.watchTicks = 0;
        aberration.m_21573_().m_26573_();
        aberration.m_6710_(null);
    }

    @Override
    public boolean m_183429_() { return true; }

    @Override
    public void m_8037_() {
        if (!(aberration.m_5448_() instanceof Player player)) return;

        // The search goal counts this field up while no target is held, and each tick here zeroes
        // it.
        aberration.ticksWithoutSeeingPlayer = 0;
        aberration.m_21563_().m_24960_(player, 30.0f, 30.0f);

        // These early returns skip sounds, breaking and attacks for the tick. watchTicks and
        // committedToChase keep their values.
        if (aberration.isFrozen()) {
            aberration.m_21573_().m_26573_();
            return;
        }

        if (aberration.isPrechargingBloodMoon()) {
            aberration.m_21573_().m_26573_();
            return;
        }

        // If a grab quick-time event was triggered, skip the rest of this tick
        if (aberration.tryTriggerGrabQte(player)) return;

        double distSqr = aberration.m_20280_(player);
        // Squared ranges are compared against the squared distance, so no square root is taken.
        double closeRangeSqr =
                AberrationConstants.CLOSE_RANGE_ALWAYS_SPRINT * AberrationConstants.CLOSE_RANGE_ALWAYS_SPRINT;

        boolean looking = aberration.isPlayerLooking(player);
        boolean shouldSprint = committedToChase;
        boolean freezeInPlace = false;

        // Until committed: close range forces a sprint; being watched counts watchTicks toward
        // getEffectiveStareTrigger and freezes below it; otherwise it stalks slowly. Close range
        // or looking away resets the stare count.
        if (!committedToChase) {
            if (distSqr <= closeRangeSqr) {
                shouldSprint = true;
                aberration.watchTicks = 0;
            } else if (looking) {
                aberration.watchTicks++;
                int trigger = aberration.getEffectiveStareTrigger();
                if (aberration.watchTicks >= trigger) {
                    shouldSprint = true;
                    // Reached only on the tick the stare count meets the trigger. Sprinting then
                    // commits the chase, so the punishment applies once per goal run.
                    aberration.applyStarePunishment(player);
                } else {
                    shouldSprint = false;
                    freezeInPlace = true;
                }
            } else {
                aberration.watchTicks = 0;
                shouldSprint = false;
            }
        }

        if (shouldSprint) committedToChase = true;

        // Sound: chase scream when sprinting, whispers when approaching slowly
        if (shouldSprint) {
            if (chaseScreamCooldown > 0) { chaseScreamCooldown--; }
            else { aberration.playChaseScream(); chaseScreamCooldown = AberrationConstants.CHASE_SCREAM_INTERVAL_TICKS; } // ~4.5s
        } else {
            if (idleWhisperCooldown > 0) { idleWhisperCooldown--; }
            else { aberration.playIdleWhisper(); idleWhisperCooldown = AberrationConstants.IDLE_WHISPER_INTERVAL_TICKS; } // ~7s
        }

        if (shouldSprint && !wasSprinting) {
            aberration.playScream();
        }
        wasSprinting = shouldSprint;

        double speedModifier = shouldSprint ? AberrationConstants.MOD_FAST_CHASE : AberrationConstants.MOD_SLOW_STALK;
        // freezeInPlace is only set while the stare count is still below its trigger.
        if (freezeInPlace) {
            aberration.m_21573_().m_26573_();
        } else {
            aberration.m_21573_().m_5624_(player, speedModifier);
        }

        // Glass breaking (all gamerules)
        tickGlassBreaking();

        // Door breaking (all gamerules)
        tickDoorBreaking();

        // Water bridging (all gamerules)
        tickWaterBridging(player);

        // Blood moon boosts
        if (aberration.isBloodMoon()) {
            // Block breaking
            tickBlockBreaking(player);
        }

        double attackRangeSqr = AberrationConstants.ATTACK_RANGE * AberrationConstants.ATTACK_RANGE;
        // Uses distSqr taken at the start of the tick, before this tick's movement.
        if (distSqr <= attackRangeSqr && aberration.attackCooldown <= 0) {
            aberration.m_7327_(player);
            aberration.attackCooldown = AberrationConstants.ATTACK_COOLDOWN_TICKS;
        }

        // Occasionally say a line to the target
        if (aberration.chatCooldown <= 0 && aberration.m_217043_().m_188503_(40) == 0) {
            aberration.sayRandomLineTo(player);
        }
    }

    /**
     * Runs on every 5th call. It tests the feet block and the blocks 1 and 2 steps along the
     * rounded direction to the player. For a direction of (0.6, 0.8), step 1 gives offset (1, 1)
     * and step 2 gives (1, 2). Only blocks whose fluid state is non-empty and in
     * FluidTags.f_13131_ are replaced, using flag 3.
     */
    private void tickWaterBridging(Player target) {
        if (bridgeCooldown > 0) { bridgeCooldown--; return; }
        bridgeCooldown = 4;
        Level level = aberration.m_9236_();
        Vec3 diff = target.m_20182_().m_82546_(aberration.m_20182_());
        // A near-zero difference has no usable direction, so the tick is skipped rather than
        // normalizing it.
        if (diff.m_82556_() < 0.0001) return;
        Vec3 dir = diff.m_82541_();
        BlockPos feet = aberration.m_20183_();
        // Place up to 3 abyssal blocks toward the player where there is water
        for (int step = 0; step <= 2; step++) {
            int dx = (int) Math.round(dir.f_82479_ * step);
            int dz = (int) Math.round(dir.f_82481_ * step);
            BlockPos pos = feet.m_7918_(dx, 0, dz);
            BlockState state = level.m_8055_(pos);
            if (!state.m_60819_().m_76178_() && state.m_60819_().m_205070_(FluidTags.f_13131_)) {
                level.m_7731_(pos, ModBlocks.ABYSSAL_BLOCK.get().m_49966_(), 3);
            }
        }
    }

    /**
     * Scans a 7 by 3 by 7 box, 147 positions, from the feet layer up two. Every DoorBlock found is
     * broken with drops.
     */
    private void tickDoorBreaking() {
        if (doorBreakCooldown > 0) { doorBreakCooldown--; return; }
        doorBreakCooldown = 10;
        Level level = aberration.m_9236_();
        BlockPos center = aberration.m_20183_();
        int r = 3;
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = 0; dy <= 2; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos pos = center.m_7918_(dx, dy, dz);
                    BlockState state = level.m_8055_(pos);
                    if (state.m_60734_() instanceof DoorBlock) {
                        // 'true' = drop items
                        level.m_46953_(pos, true, aberration);
                    }
                }
            }
        }
    }

    /**
     * Covers four layers, from one below the feet to two above, across a square of side 2r+1.
     */
    private void tickGlassBreaking() {
        if (glassBreakCooldown > 0) { glassBreakCooldown--; return; }
        glassBreakCooldown = AberrationConstants.GLASS_BREAK_CHECK_INTERVAL_TICKS;
        Level level = aberration.m_9236_();
        BlockPos center = aberration.m_20183_();
        int r = AberrationConstants.GLASS_BREAK_RADIUS;
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -1; dy <= 2; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos pos = center.m_7918_(dx, dy, dz);
                    BlockState state = level.m_8055_(pos);
                    if (AberrationEntity.isGlassBlock(state)) {
                        // 'false' = do not drop items
                        level.m_46953_(pos, false, aberration);
                    }
                }
            }
        }
    }

    /**
     * Called only during a blood moon, so this countdown does not move at other times. Each step
     * clears one column from the feet up to BLOCK_BREAK_HEIGHT inclusive.
     */
    private void tickBlockBreaking(Player target) {
        if (blockBreakCooldown > 0) { blockBreakCooldown--; return; }
        blockBreakCooldown = AberrationConstants.BLOCK_BREAK_CHECK_INTERVAL_TICKS;

        Level level = aberration.m_9236_();
        Vec3 diff = target.m_20182_().m_82546_(aberration.m_20182_());
        if (diff.m_82556_() < 0.0001) return;
        Vec3 dir = diff.m_82541_();

        BlockPos base = aberration.m_20183_();

        for (int step = 0; step <= AberrationConstants.BLOCK_BREAK_RADIUS_FORWARD; step++) {
            int dx = (int) Math.round(dir.f_82479_ * step);
            int dz = (int) Math.round(dir.f_82481_ * step);
            BlockPos column = base.m_7918_(dx, 0, dz);
            for (int dy = 0; dy <= AberrationConstants.BLOCK_BREAK_HEIGHT; dy++) {
                tryBreakBlock(level, column.m_6630_(dy));
            }
        }
    }

    private void tryBreakBlock(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) return;

        float hardness = state.m_60800_(level, pos);
        // A negative hardness rules the block out, as do states passing the m_60795_ check.
        if (hardness < 0) return;

        level.m_46953_(pos, true, aberration);
    }
}
