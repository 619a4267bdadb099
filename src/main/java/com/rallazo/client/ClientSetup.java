/*
 * Registers client-side pieces on the mod event bus: a renderer factory for each of three entity
 * types, and five HUD overlays. Every overlay is added above all existing ones in the order
 * listed, so later registrations are layered over earlier ones. Each overlay lambda checks its own
 * state to decide whether to draw anything that frame.
 */
package com.rallazo.client;

import com.rallazo.client.render.AberrationRenderer;
import com.rallazo.client.render.HallucinationRenderer;
import com.rallazo.client.render.PlankFigureRenderer;
import com.rallazo.registry.ModEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Limited to the client distribution and subscribed on the mod bus, where the renderer and overlay
 * registration events are posted during startup.
 */
@Mod.EventBusSubscriber(modid = "aberration", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.ABERRATION.get(), AberrationRenderer::new);
        event.registerEntityRenderer(ModEntities.PLANK_FIGURE.get(), PlankFigureRenderer::new);
        event.registerEntityRenderer(ModEntities.HALLUCINATION.get(), HallucinationRenderer::new);
    }

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        // The death flicker is added after the blood moon tint and QTE overlay and paints fully
        // opaque colours, so it covers them while active; the night warning and noise meter come
        // later and stay on top.
        event.registerAboveAll("blood_moon_overlay", ClientOverlayState.BLOOD_MOON_OVERLAY);
        event.registerAboveAll("qte_overlay", QteOverlay.OVERLAY);
        event.registerAboveAll("death_flicker_overlay", DeathFlickerOverlay.OVERLAY);
        event.registerAboveAll("night_warning_overlay", NightWarningOverlay.OVERLAY);
        event.registerAboveAll("noise_overlay", NoiseOverlay.OVERLAY);
    }
}
