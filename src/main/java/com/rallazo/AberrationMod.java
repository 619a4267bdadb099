/*
 * Wires the mod into Forge at load time. The constructor hands the block, item, entity-type and
 * sound deferred registers to the mod event bus. The class-level subscriber annotation routes the
 * two static handlers to that same bus. There they set up the network channel and give each of the
 * three custom entity types its attribute set.
 */
package com.rallazo;

import com.rallazo.entity.AberrationEntity;
import com.rallazo.entity.HallucinationEntity;
import com.rallazo.entity.PlankFigureEntity;
import com.rallazo.network.NetworkHandler;
import com.rallazo.registry.ModBlocks;
import com.rallazo.registry.ModEntities;
import com.rallazo.registry.ModSounds;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's entry point. The registers are filled by their registry events on the mod bus; the
 * channel's packets are registered once, during common setup.
 */
@Mod("aberration")
@Mod.EventBusSubscriber(modid = "aberration", bus = Mod.EventBusSubscriber.Bus.MOD)
public class AberrationMod {

    public AberrationMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.BLOCKS.register(modBus);
        ModBlocks.ITEMS.register(modBus);
        ModEntities.ENTITY_TYPES.register(modBus);
        ModSounds.SOUND_EVENTS.register(modBus);
    }

    @SubscribeEvent
    public static void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork runs NetworkHandler.register on the main thread, not on the parallel loading
        // worker that delivers this event.
        event.enqueueWork(NetworkHandler::register);
    }

    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // Each entity type gets the attribute builder from its own class, so health, damage or
        // speed changes belong in those createAttributes methods. LoadTest reads the resulting
        // values back on freshly created entities.
        event.put(ModEntities.ABERRATION.get(), AberrationEntity.createAttributes().m_22265_());
        event.put(ModEntities.PLANK_FIGURE.get(), PlankFigureEntity.createAttributes().m_22265_());
        event.put(ModEntities.HALLUCINATION.get(), HallucinationEntity.createAttributes().m_22265_());
    }
}
