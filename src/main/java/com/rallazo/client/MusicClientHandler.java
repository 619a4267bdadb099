/*
 * Owns at most one instance each of three looping tracks: blood moon, combat and death. Each is
 * held in a static field so the matching stop call can find it. Every start first stops the
 * instance already held for that track, so a repeated start restarts the track instead of layering
 * a second copy. Every stop does nothing when the field is null and nulls it afterwards, so a
 * second stop is harmless.
 */
package com.rallazo.client;

import com.rallazo.registry.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;

public class MusicClientHandler {

    private static SoundInstance bloodMoonInstance;
    private static SoundInstance combatInstance;
    private static SoundInstance deathInstance;

    private MusicClientHandler() {}

    public static void startBloodMoonMusic() {
        stopBloodMoonMusic();
        // Volumes differ per track: 0.7 here, 0.6 for combat and 0.8 for death.
        bloodMoonInstance = new LoopingGlobalSound(ModSounds.ABERRATION_BLOODMOON_MUSIC.get(), 0.7f);
        Minecraft.m_91087_().m_91106_().m_120367_(bloodMoonInstance);
    }

    public static void stopBloodMoonMusic() {
        if (bloodMoonInstance != null) {
            Minecraft.m_91087_().m_91106_().m_120399_(bloodMoonInstance);
            bloodMoonInstance = null;
        }
    }

    public static void startCombatMusic() {
        stopCombatMusic();
        combatInstance = new LoopingGlobalSound(ModSounds.ABERRATION_COMBAT_MUSIC.get(), 0.6f);
        Minecraft.m_91087_().m_91106_().m_120367_(combatInstance);
    }

    public static void stopCombatMusic() {
        if (combatInstance != null) {
            Minecraft.m_91087_().m_91106_().m_120399_(combatInstance);
            combatInstance = null;
        }
    }

    public static void startDeathMusic() {
        stopDeathMusic();
        deathInstance = new LoopingGlobalSound(ModSounds.ABERRATION_DEATH_THEME.get(), 0.8f);
        Minecraft.m_91087_().m_91106_().m_120367_(deathInstance);
    }

    public static void stopDeathMusic() {
        if (deathInstance != null) {
            Minecraft.m_91087_().m_91106_().m_120399_(deathInstance);
            deathInstance = null;
        }
    }
}
