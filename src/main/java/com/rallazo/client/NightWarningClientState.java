/*
 * Shows a timed warning line with a looping alarm and an optional voice clip. showMessage replaces
 * the text and restarts the countdown, and starts the alarm only if it is not already marked as
 * playing. It also plays one of four clips picked by voiceLine. Each clientTick call lowers the
 * countdown and, on reaching zero, clears the text and stops the alarm. NightWarningOverlay reads
 * the text every frame.
 */
package com.rallazo.client;

import com.rallazo.registry.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.sounds.SoundSource;

public class NightWarningClientState {
    private static String text = null;
    private static int ticksLeft = 0;
    private static boolean alarmPlaying = false;

    private NightWarningClientState() {}

    public static void showMessage(String newText, int durationTicks, int voiceLine) {
        text = newText;
        // A durationTicks of 0 or less leaves ticksLeft non-positive. clientTick then never clears
        // this text or stops the alarm until a later call passes a positive duration.
        ticksLeft = durationTicks;
        if (!alarmPlaying) {
            alarmPlaying = true;
            Minecraft.m_91087_().m_91106_().m_120367_(
                    new LoopingGlobalSound(ModSounds.ABERRATION_ALARM.get(), 0.5f));
        }
        SoundManager soundManager = Minecraft.m_91087_().m_91106_();
        // Any other value, such as 0, plays no clip but still sets the text and the alarm.
        switch (voiceLine) {
            case 1 -> soundManager.m_120367_(SimpleSoundInstance.m_119755_(ModSounds.ABERRATION_NIGHT_WARNING_1.get(), 1f, 1f));
            case 2 -> soundManager.m_120367_(SimpleSoundInstance.m_119755_(ModSounds.ABERRATION_NIGHT_WARNING_2.get(), 1f, 1f));
            case 3 -> soundManager.m_120367_(SimpleSoundInstance.m_119755_(ModSounds.ABERRATION_NIGHT_WARNING_3.get(), 1f, 1f));
            case 4 -> soundManager.m_120367_(SimpleSoundInstance.m_119755_(ModSounds.ABERRATION_HE_IS_HERE.get(), 1f, 1f));
        }
    }

    public static void clientTick() {
        if (ticksLeft > 0) {
            ticksLeft--;
            if (ticksLeft <= 0) {
                text = null;
                if (alarmPlaying) {
                    alarmPlaying = false;
                    // Stopped by passing the alarm event's m_11660_ value and MASTER rather than
                    // an instance, because the looping instance created in showMessage is not
                    // stored.
                    Minecraft.m_91087_().m_91106_().m_120386_(
                            ModSounds.ABERRATION_ALARM.get().m_11660_(), SoundSource.MASTER);
                }
            }
        }
    }

    public static String getCurrentText() {
        return text;
    }

    public static boolean isActive() {
        return text != null;
    }
}
