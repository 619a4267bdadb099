/*
 * Keeps the Aberration roaming toward players while it is hunting, undisguised, not precharging,
 * not frozen, and has no target. It only starts if some player lies within GLOBAL_SEARCH_RADIUS.
 * Each tick it first checks for a player at NoiseTracker.LEVEL_RED or above, then for the nearest
 * player within AGGRO_RANGE. Either one is passed to m_6710_, and the tick ends. Otherwise it
 * teleports on the entity-held stalkRepositionCooldown and, on its own repath countdown, paths
 * slowly to the nearest player.
 */
package com.rallazo.entity.ai;

import com.rallazo.AberrationConstants;
import com.rallazo.data.NoiseTracker;
import com.rallazo.entity.AberrationEntity;

import java.util.EnumSet;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Runs while there is no target. A noisy player within 80 or any player within 40 becomes the
 * target if the hunt would keep it (alive, not spectating, not creative); otherwise it stalks by
 * teleporting and slow re-pathing.
 */
public class AberrationSearchGoal extends Goal {

    private final AberrationEntity aberration;
    /**
     * No m_8056_ resets this field, so it carries over between runs of the goal. Starting at zero,
     * the first tick that reaches the repath step paths at once.
     */
    private int repathCooldown = 0;

    public AberrationSearchGoal(AberrationEntity aberration) {
        this.aberration = aberration;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (aberration.isDisguised() || aberration.state != AberrationEntity.STATE_HUNTING) return false;
        if (aberration.isPrechargingBloodMoon() || aberration.isFrozen()) return false;
        if (aberration.m_5448_() != null) return false;
        return aberration.findNearestPlayer(AberrationConstants.GLOBAL_SEARCH_RADIUS) != null;
    }

    @Override
    public boolean m_8045_() {
        return aberration.m_5448_() == null && !aberration.isDisguised()
                && aberration.state == AberrationEntity.STATE_HUNTING
                && !aberration.isPrechargingBloodMoon() && !aberration.isFrozen();
    }

    @Override
    public void m_8037_() {
        aberration.ticksWithoutSeeingPlayer++;

        // Noise is checked before distance, so a red-level player farther away wins over a nearer
        // quiet one.
        Player noisy = findNoisiestPlayer();
        if (noisy != null) {
            aberration.m_6710_(noisy);
            aberration.ticksWithoutSeeingPlayer = 0;
            return;
        }

        Player nearest = aberration.findNearestPlayer(AberrationConstants.GLOBAL_SEARCH_RADIUS);
        if (nearest == null) return;

        // The nearest player within the global radius is targeted only if it is also within
        // AGGRO_RANGE and huntable.
        if (aberration.m_20270_(nearest) <= AberrationConstants.AGGRO_RANGE && isHuntable(nearest)) {
            aberration.m_6710_(nearest);
            aberration.ticksWithoutSeeingPlayer = 0;
            return;
        }

        // Stalking: occasionally reposition to a new random spot closer to the player
        tickStalkReposition(nearest);

        // Repositioning runs before this, so a teleport and a repath can land on the same tick.
        if (repathCooldown > 0) { repathCooldown--; return; }
        repathCooldown = AberrationConstants.SEARCH_REPATH_INTERVAL_TICKS;
        aberration.m_21573_().m_26519_(nearest.m_20185_(), nearest.m_20186_(), nearest.m_20189_(),
                AberrationConstants.MOD_SLOW_STALK);
    }

    /**
     * Returns the first player in m_6907_ order that is within NOISE_RED_ALERT_RADIUS, huntable
     * and at LEVEL_RED. It does not rank them, so among several noisy players the list order
     * decides.
     */
    private Player findNoisiestPlayer() {
        var level = aberration.m_9236_();
        for (Player player : level.m_6907_()) {
            if (aberration.m_20270_(player) > AberrationConstants.NOISE_RED_ALERT_RADIUS
                    || !isHuntable(player)) continue;
            int noiseLevel = NoiseTracker.getCurrentLevel(player.m_20148_());
            if (noiseLevel >= NoiseTracker.LEVEL_RED) return player;
        }
        return null;
    }

    private static boolean isHuntable(Player player) {
        return player.m_6084_() && !player.m_5833_() && !player.m_7500_();
    }

    /** Jumps to a fresh spot near the player every 15-35 seconds. */
    private void tickStalkReposition(Player player) {
        if (aberration.stalkRepositionCooldown > 0) {
            aberration.stalkRepositionCooldown--;
            return;
        }
        RandomSource random = aberration.m_217043_();
        // The next interval is drawn before the distance check, so a skipped reposition still
        // waits a full interval.
        aberration.stalkRepositionCooldown = AberrationConstants.STALK_REPOSITION_MIN_TICKS + random.m_188503_(
                AberrationConstants.STALK_REPOSITION_MAX_TICKS - AberrationConstants.STALK_REPOSITION_MIN_TICKS); // 15–35s
        // Don't reposition if player is dangerously close
        double currentDist = aberration.m_20270_(player);
        if (currentDist < AberrationConstants.STALK_TRIGGER_DISTANCE) return;
        // Pick a distance from the player scaled to the current distance
        double minDist = Math.max(AberrationConstants.REPOSITION_MIN_DISTANCE,
                currentDist * AberrationConstants.REPOSITION_MIN_DISTANCE_FACTOR);
        double maxDist = Math.min(AberrationConstants.REPOSITION_MAX_DISTANCE,
                currentDist * AberrationConstants.REPOSITION_MAX_DISTANCE_FACTOR);
        // Scaled bounds can cross when the player is far. For example, minDist 30 and maxDist 25
        // become the band 30 to 40.
        if (maxDist <= minDist) maxDist = minDist + 10;
        double angle = random.m_188500_() * Math.PI * 2;
        double dist  = minDist + random.m_188500_() * (maxDist - minDist);
        double x = player.m_20185_() + Math.cos(angle) * dist;
        double z = player.m_20189_() + Math.sin(angle) * dist;
        // Flooring samples the column x and z fall in, negative coordinates included.
        int y = aberration.m_9236_().m_6924_(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (int) Math.floor(x), (int) Math.floor(z));
        // y is the top of the heightmap column, so the Aberration lands on the surface of that
        // column.
        aberration.m_6021_(x, y, z);
    }
}
