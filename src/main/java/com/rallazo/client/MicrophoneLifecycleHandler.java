/*
 * Ties MicrophoneMonitor to the client's connection, listening on the Forge game bus. It starts
 * the monitor when the local player logs in and stops it when the player logs out.
 */
package com.rallazo.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "aberration", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class MicrophoneLifecycleHandler {

    @SubscribeEvent
    public static void onLoggingIn(ClientPlayerNetworkEvent.LoggingIn event) {
        MicrophoneMonitor.start();
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        MicrophoneMonitor.stop();
    }
}
