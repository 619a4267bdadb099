/*
 * Starts a host and checks that loading the mod produced everything it declares. That covers both
 * block items tied to their blocks and the attribute values of the three entities. It also covers
 * the sound count, the packet classes in order, a renderer per entity and the overlay list in
 * order. A change to any registry, attribute builder or packet registration must be mirrored here.
 */
package com.rallazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.rallazo.client.ClientOverlayState;
import com.rallazo.client.DeathFlickerOverlay;
import com.rallazo.client.NightWarningOverlay;
import com.rallazo.client.NoiseOverlay;
import com.rallazo.client.QteOverlay;
import com.rallazo.client.render.AberrationRenderer;
import com.rallazo.client.render.HallucinationRenderer;
import com.rallazo.client.render.PlankFigureRenderer;
import com.rallazo.entity.AberrationEntity;
import com.rallazo.entity.HallucinationEntity;
import com.rallazo.entity.PlankFigureEntity;
import com.rallazo.network.NetworkHandler;
import com.rallazo.registry.ModBlocks;
import com.rallazo.registry.ModEntities;

import java.util.List;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.BlockItem;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Loader;

class LoadTest {

    @Test
    void loadingRegistersEverythingTheModDeclares() {
        Host host = Host.start(null, false);
        for (String block : List.of("abyssal_block", "glitch_block")) {
            ResourceLocation id = new ResourceLocation("aberration", block);
            // Each id must resolve in the item registry to a BlockItem whose block is the one
            // registered under the same id in the block registry.
            BlockItem item = assertInstanceOf(BlockItem.class, BuiltInRegistries.f_257033_.m_7745_(id));
            assertEquals(BuiltInRegistries.f_256975_.m_7745_(id), item.block);
        }
        // The pattern yields null when the registered item is not a BlockItem, so that case fails
        // the equality too.
        assertEquals(ModBlocks.ABYSSAL_BLOCK.get(), ModBlocks.ABYSSAL_BLOCK_ITEM.get() instanceof BlockItem b ? b.block : null);

        // The entity is created but never added to the level, so the values come straight from the
        // attribute set registered in AberrationMod.
        AberrationEntity aberration = ModEntities.ABERRATION.get().m_20615_(host.overworld());
        assertEquals(1000.0, aberration.m_21133_(Attributes.f_22276_));
        assertEquals(5.0, aberration.m_21133_(Attributes.f_22281_));
        assertEquals(4.0, aberration.m_21133_(Attributes.f_22284_));
        PlankFigureEntity plank = ModEntities.PLANK_FIGURE.get().m_20615_(host.overworld());
        assertEquals(20.0, plank.m_21233_());
        assertEquals(0.25, plank.m_21133_(Attributes.f_22279_));
        HallucinationEntity hallucination = ModEntities.HALLUCINATION.get().m_20615_(host.overworld());
        assertEquals(1.0, hallucination.m_21233_());
        assertEquals(0.0, hallucination.m_21133_(Attributes.f_22279_));

        // Counts every sound event id in the aberration namespace; adding or removing a sound
        // means changing this 16.
        assertEquals(16, BuiltInRegistries.SOUND_EVENT.byId.keySet().stream().filter(id -> id.namespace().equals("aberration")).count());
        // The comparison is of ordered lists, so the nine packets must be registered in exactly
        // this order.
        assertEquals(List.of("BloodMoonOverlayPacket", "QteStartPacket", "QteKeyPressPacket", "QteProgressPacket", "CombatStatePacket",
                        "NightMessagePacket", "DeathSequencePacket", "PlayerNoisePacket", "NoiseLevelSyncPacket"),
                NetworkHandler.CHANNEL.codecs.keySet().stream().map(Class::getSimpleName).toList());
        EntityRendererProvider.Context ctx = new EntityRendererProvider.Context();
        // Each renderer factory registered for an entity type must build the matching renderer
        // class from a bare context.
        assertInstanceOf(AberrationRenderer.class, Loader.RENDERERS.providers.get(ModEntities.ABERRATION.get()).create(ctx));
        assertInstanceOf(PlankFigureRenderer.class, Loader.RENDERERS.providers.get(ModEntities.PLANK_FIGURE.get()).create(ctx));
        assertInstanceOf(HallucinationRenderer.class, Loader.RENDERERS.providers.get(ModEntities.HALLUCINATION.get()).create(ctx));
        // The overlays must be registered in this order.
        assertEquals(List.of(ClientOverlayState.BLOOD_MOON_OVERLAY, QteOverlay.OVERLAY, DeathFlickerOverlay.OVERLAY,
                NightWarningOverlay.OVERLAY, NoiseOverlay.OVERLAY), List.copyOf(Loader.OVERLAYS.overlays.values()));
        host.stop();
    }
}
