/*
 * On the client only, advances the four client-side state holders once per client tick: QTE,
 * overlay, death sequence and night warning, in that fixed order.
 */
package com.rallazo.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Advances the client-side timers once per client tick, at its end.
 */
@Mod.EventBusSubscriber(modid = "aberration", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientTickHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both START and END phases, so without this check every timer would
        // advance twice per tick.
        if (event.phase != TickEvent.Phase.END) return;
        QteClientState.clientTick();
        ClientOverlayState.clientTick();
        DeathSequenceClientState.clientTick();
        NightWarningClientState.clientTick();
    }
}
