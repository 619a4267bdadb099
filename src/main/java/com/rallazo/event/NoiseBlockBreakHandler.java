/*
 * Reports a red-level noise with the red decay time for each block broken by a server-side player,
 * feeding the same NoiseTracker that the movement handler uses.
 */
package com.rallazo.event;

import com.rallazo.AberrationConstants;
import com.rallazo.data.NoiseTracker;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * NoiseBlockBreakHandler — every block a player breaks makes a loud noise.
 */
@Mod.EventBusSubscriber(modid = "aberration")
public class NoiseBlockBreakHandler {

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // A null or non-server player fails this pattern test and reports nothing.
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        NoiseTracker.reportNoise(player, NoiseTracker.LEVEL_RED, AberrationConstants.NOISE_RED_DECAY_TICKS);
    }
}
