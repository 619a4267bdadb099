/*
 * Registers sixteen sound events under the "aberration" namespace through one deferred register.
 * In every entry, the registry path and the path of the ResourceLocation passed to m_262824_ are
 * the same string. The SoundEvent objects are built only when the register fires, and each
 * RegistryObject resolves only after that.
 */
package com.rallazo.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    /**
     * Uses the same "aberration" namespace as ModBlocks, ModEntities and the NetworkHandler
     * channel, so every id the mod defines shares that prefix.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "aberration");

    /**
     * The id built here is "aberration:aberration_scream". A new entry must keep its registry path
     * and its ResourceLocation path identical; otherwise the event would be registered under one
     * name while the SoundEvent itself carries another.
     */
    public static final RegistryObject<SoundEvent> ABERRATION_SCREAM =
            SOUND_EVENTS.register("aberration_scream",
                    () -> SoundEvent.m_262824_(new ResourceLocation("aberration", "aberration_scream")));

    public static final RegistryObject<SoundEvent> ABERRATION_CHASE_SCREAM =
            SOUND_EVENTS.register("aberration_chase_scream",
                    () -> SoundEvent.m_262824_(new ResourceLocation("aberration", "aberration_chase_scream")));

    public static final RegistryObject<SoundEvent> ABERRATION_BLOODMOON_ROAR =
            SOUND_EVENTS.register("aberration_bloodmoon_roar",
                    () -> SoundEvent.m_262824_(new ResourceLocation("aberration", "aberration_bloodmoon_roar")));

    public static final RegistryObject<SoundEvent> ABERRATION_TAUNT =
            SOUND_EVENTS.register("aberration_taunt",
                    () -> SoundEvent.m_262824_(new ResourceLocation("aberration", "aberration_taunt")));

    public static final RegistryObject<SoundEvent> ABERRATION_IDLE_WHISPER =
            SOUND_EVENTS.register("aberration_idle_whisper",
                    () -> SoundEvent.m_262824_(new ResourceLocation("aberration", "aberration_idle_whisper")));

    public static final RegistryObject<SoundEvent> ABERRATION_PARRY =
            SOUND_EVENTS.register("aberration_parry",
                    () -> SoundEvent.m_262824_(new ResourceLocation("aberration", "aberration_parry")));

    public static final RegistryObject<SoundEvent> ABERRATION_BLOODMOON_MUSIC =
            SOUND_EVENTS.register("aberration_bloodmoon_music",
                    () -> SoundEvent.m_262824_(new ResourceLocation("aberration", "aberration_bloodmoon_music")));

    public static final RegistryObject<SoundEvent> ABERRATION_COMBAT_MUSIC =
            SOUND_EVENTS.register("aberration_combat_music",
                    () -> SoundEvent.m_262824_(new ResourceLocation("aberration", "aberration_combat_music")));

    public static final RegistryObject<SoundEvent> ABERRATION_ALARM =
            SOUND_EVENTS.register("aberration_alarm",
                    () -> SoundEvent.m_262824_(new ResourceLocation("aberration", "aberration_alarm")));

    public static final RegistryObject<SoundEvent> ABERRATION_DEATH_THEME =
            SOUND_EVENTS.register("aberration_death_theme",
                    () -> SoundEvent.m_262824_(new ResourceLocation("aberration", "aberration_death_theme")));

    /**
     * The three night-warning events are separate fields numbered from 1. No code in this class
     * maps a number to one of them.
     */
    public static final RegistryObject<SoundEvent> ABERRATION_NIGHT_WARNING_1 =
            SOUND_EVENTS.register("aberration_night_warning_1",
                    () -> SoundEvent.m_262824_(new ResourceLocation("aberration", "aberration_night_warning_1")));

    public static final RegistryObject<SoundEvent> ABERRATION_NIGHT_WARNING_2 =
            SOUND_EVENTS.register("aberration_night_warning_2",
                    () -> SoundEvent.m_262824_(new ResourceLocation("aberration", "aberration_night_warning_2")));

    public static final RegistryObject<SoundEvent> ABERRATION_NIGHT_WARNING_3 =
            SOUND_EVENTS.register("aberration_night_warning_3",
                    () -> SoundEvent.m_262824_(new ResourceLocation("aberration", "aberration_night_warning_3")));

    public static final RegistryObject<SoundEvent> ABERRATION_HE_IS_HERE =
            SOUND_EVENTS.register("aberration_he_is_here",
                    () -> SoundEvent.m_262824_(new ResourceLocation("aberration", "aberration_he_is_here")));

    /**
     * Follows the same one-to-one naming as every other entry: the field ABERRATION_MORSE_1 maps
     * to the registry path and location path "aberration_morse_1", and the same holds for MORSE_2.
     */
    public static final RegistryObject<SoundEvent> ABERRATION_MORSE_1 =
            SOUND_EVENTS.register("aberration_morse_1",
                    () -> SoundEvent.m_262824_(new ResourceLocation("aberration", "aberration_morse_1")));

    public static final RegistryObject<SoundEvent> ABERRATION_MORSE_2 =
            SOUND_EVENTS.register("aberration_morse_2",
                    () -> SoundEvent.m_262824_(new ResourceLocation("aberration", "aberration_morse_2")));
}
