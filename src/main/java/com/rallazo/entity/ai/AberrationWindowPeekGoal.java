package com.rallazo.entity.ai;

import com.rallazo.AberrationConstants;
import com.rallazo.entity.AberrationEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * The Aberration peeks through glass windows near the player.
 * Position is set after a glass block is found. It stands still and faces the player every tick.
 * If the player looks at it for a second, it vanishes three seconds later.
 */
public class AberrationWindowPeekGoal extends Goal {

    private final AberrationEntity aberration;
    private int checkCooldown = 0;

    private Player peekTarget;
    private int peekTicks = 0;
    private int lookBackTicks = 0;
    private boolean vanishing = false;
    private int vanishTimer = 0;

    public AberrationWindowPeekGoal(AberrationEntity aberration) {
        this.aberration = aberration;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (aberration.m_9236_().f_46443_) return false;
        if (aberration.isDisguised() || aberration.state != AberrationEntity.STATE_HUNTING) return false;
        if (aberration.isPrechargingBloodMoon() || aberration.isFrozen()) return false;
        if (aberration.m_5448_() != null) return false;
        // The random roll happens only every 101 calls, so a peek starts about once per 606,000
        // calls on average.
        if (checkCooldown > 0) { checkCooldown--; return false; }
        checkCooldown = AberrationConstants.WINDOW_PEEK_CHECK_INTERVAL_TICKS;
        // Rare: 1 in 6000 chance per check
        if (aberration.m_217043_().m_188503_(AberrationConstants.WINDOW_PEEK_CHANCE) != 0) return false;
        Player player = aberration.findNearestPlayer(AberrationConstants.WINDOW_PEEK_SEARCH_RADIUS);
        // Both searches run again at start. If either fails then, peekTarget stays null and the
        // goal ends on its next check.
        return player != null && findWindowNear(player) != null;
    }

    @Override
    public boolean m_8045_() {
        // The 200-tick cap also cuts short a vanish in progress. A look that starts at tick 150
        // trips at 170, and the vanish would fire at 230, so no teleport or effects happen.
        return peekTarget != null && peekTarget.m_6084_()
                && peekTicks < AberrationConstants.WINDOW_PEEK_MAX_DURATION_TICKS;
    }

    @Override
    public void m_8056_() {
        Player player = aberration.findNearestPlayer(AberrationConstants.WINDOW_PEEK_SEARCH_RADIUS);
        if (player == null) return;
        BlockPos window = findWindowNear(player);
        if (window == null) return;

        peekTarget    = player;
        peekTicks     = 0;
        lookBackTicks = 0;
        vanishing     = false;
        vanishTimer   = 0;

        // Level direction from the player towards the glass, so glass above or below still gives
        // a step to one side
        Vec3 dir = Vec3.m_82512_(window).m_82546_(player.m_20182_()).m_82542_(1, 0, 1);
        if (dir.m_82556_() < 0.0001) dir = new Vec3(1, 0, 0);
        else dir = dir.m_82541_();
        // Stand one block beyond the glass, on the side away from the player
        BlockPos peekPos = window.m_7918_((int) Math.round(dir.f_82479_), 0, (int) Math.round(dir.f_82481_));
        // Centred on the block at its own y, with no check for solid ground.
        aberration.m_6021_(peekPos.m_123341_() + 0.5, peekPos.m_123342_(), peekPos.m_123343_() + 0.5);
    }

    @Override
    public void m_8041_() {
        peekTarget = null;
    }

    @Override
    public void m_8037_() {
        if (peekTarget == null) return;
        peekTicks++;

        // Enforce stand-still and always face the player
        aberration.m_21573_().m_26573_();
        aberration.m_21563_().m_24960_(peekTarget, 180f, 180f);

        // If already vanishing, just count down and vanish
        if (vanishing) {
            vanishTimer--;
            if (vanishTimer <= 0) doVanish();
            return;
        }

        // Check if player is looking directly at us
        if (aberration.isPlayerLooking(peekTarget)) {
            lookBackTicks++;
            if (lookBackTicks >= AberrationConstants.WINDOW_PEEK_LOOK_TRIGGER_TICKS) {
                // Player caught us: start the 3-second vanish window
                vanishing   = true;
                vanishTimer = AberrationConstants.WINDOW_PEEK_VANISH_DELAY_TICKS;
            }
        } else {
            lookBackTicks = 0;
        }
    }

    /**
     * Effects last 80 ticks and apply only if the target is alive. The teleport happens either
     * way, measured from the aberration's own position. Clearing peekTarget ends the goal.
     */
    private void doVanish() {
        if (peekTarget != null && peekTarget.m_6084_()) {
            peekTarget.m_7292_(new MobEffectInstance(
                    MobEffects.f_216964_, AberrationConstants.WINDOW_PEEK_DARK_DURATION_TICKS, 0, false, false));
            peekTarget.m_7292_(new MobEffectInstance(
                    MobEffects.f_19604_, 80, 0, false, false));
        }
        // Teleport away: 40-70 blocks in a random direction
        RandomSource random = aberration.m_217043_();
        double angle = random.m_188500_() * Math.PI * 2;
        double dist  = 40 + random.m_188500_() * 30;
        double x = aberration.m_20185_() + Math.cos(angle) * dist;
        double z = aberration.m_20189_() + Math.sin(angle) * dist;
        int y = aberration.m_9236_().m_6924_(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (int) Math.floor(x), (int) Math.floor(z));
        aberration.m_6021_(x, y, z);
        peekTarget = null;
    }

    /**
     * Scans a 13x6x13 box around the player's block, from 2 below to 3 above. It returns the first
     * glass in iteration order, not the nearest one.
     */
    private BlockPos findWindowNear(Player player) {
        BlockPos center = player.m_20183_();
        int r = 6;
        for (BlockPos pos : BlockPos.m_121940_(
                center.m_7918_(-r, -2, -r), center.m_7918_(r, 3, r))) {
            BlockState state = player.m_9236_().m_8055_(pos);
            if (AberrationEntity.isGlassBlock(state)) return pos.m_7949_();
        }
        return null;
    }
}
