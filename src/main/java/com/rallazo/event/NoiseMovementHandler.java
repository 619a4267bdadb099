package com.rallazo.event;

import com.rallazo.AberrationConstants;
import com.rallazo.data.NoiseTracker;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * NoiseMovementHandler — turns player movement into noise.
 *
 *   • Walking makes a small steady noise.
 *   • Sprinting makes a loud noise.
 *   • Sneaking makes no noise.
 *   • Jumping makes a burst of loud noise.
 */
@Mod.EventBusSubscriber(modid = "aberration")
public class NoiseMovementHandler {

    private static final Map<UUID, Boolean> WAS_ON_GROUND = new HashMap<>();

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Once per server tick, before the players' ticks report new noise.
        if (event.phase == TickEvent.Phase.START) NoiseTracker.tick();
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        NoiseTracker.syncToOwner(player);

        // Sneaking — silent, only track ground state
        if (player.m_6047_()) {
            // The ground state is still recorded while sneaking, so the jump check never compares
            // against a stale value once sneaking stops.
            WAS_ON_GROUND.put(player.m_20148_(), player.m_20096_());
            return;
        }

        // Sprinting — loud
        if (player.m_20142_()) {
            NoiseTracker.reportNoise(player, NoiseTracker.LEVEL_RED, AberrationConstants.NOISE_RED_DECAY_TICKS);
        }
        // Walking — small steady noise, only when actually moving
        else {
            // Only x and z are squared here. Vertical motion is left out so falling or jumping
            // alone does not count as walking.
            double horizontalSpeedSqr =
                player.m_20184_().f_82479_ * player.m_20184_().f_82479_
                + player.m_20184_().f_82481_ * player.m_20184_().f_82481_;
            // 0.003 is a squared speed, about 0.055 blocks per tick.
            if (horizontalSpeedSqr > 0.003) {
                NoiseTracker.reportNoise(player, NoiseTracker.LEVEL_YELLOW,
                        AberrationConstants.NOISE_YELLOW_DECAY_TICKS);
            }
        }

        // Jumping — detect the leaving-the-ground transition
        boolean wasOnGround = WAS_ON_GROUND.getOrDefault(player.m_20148_(), true);
        boolean onGroundNow = player.m_20096_();
        // The upward speed check keeps walking off an edge from counting as a jump. A player not
        // yet tracked defaults to having been on the ground.
        if (wasOnGround && !onGroundNow && player.m_20184_().f_82480_ > 0.1) {
            NoiseTracker.reportNoise(player, NoiseTracker.LEVEL_RED, AberrationConstants.NOISE_RED_DECAY_TICKS);
        }
        // This is updated on every non-sneaking tick, including ticks where sprint noise was also
        // reported.
        WAS_ON_GROUND.put(player.m_20148_(), onGroundNow);
    }
}
