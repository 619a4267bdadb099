/*
 * Runs a client-side death sequence counted in clientTick calls, with start() resetting every
 * field. After the silent phase, the death music starts once. After DEATH_EFFECTS_TICKS more
 * calls, a message dialog opens on its own thread, which halts the JVM once the dialog is
 * dismissed. isFlickering exposes the effects phase to the flicker overlay.
 */
package com.rallazo.client;

import com.rallazo.AberrationConstants;

import javax.swing.JOptionPane;

import net.minecraft.client.Minecraft;

public class DeathSequenceClientState {

    private static boolean active = false;
    private static int ticksElapsed = 0;
    private static boolean musicStarted = false;

    private DeathSequenceClientState() {}

    public static void start() {
        active = true;
        ticksElapsed = 0;
        musicStarted = false;
    }

    public static void clientTick() {
        if (!active) return;

        ticksElapsed++;

        // Silence all sounds for the first 100 ticks before the effects begin.
        if (ticksElapsed <= AberrationConstants.DEATH_SILENCE_TICKS) {
            Minecraft.m_91087_().m_91106_().m_120405_();
            return;
        }

        if (!musicStarted) {
            musicStarted = true;
            MusicClientHandler.startDeathMusic();
        }

        // Counts from 1 on the first call after the silent phase. With DEATH_EFFECTS_TICKS of 40,
        // for example, the dialog thread starts on the 40th such call.
        int effectsElapsed = ticksElapsed - AberrationConstants.DEATH_SILENCE_TICKS;

        if (effectsElapsed >= AberrationConstants.DEATH_EFFECTS_TICKS) {
            // Cleared before the thread starts, so later calls return at once and only one dialog
            // is created. Runtime.halt ends the process without running shutdown hooks.
            active = false;
            Thread popupThread = new Thread(() -> {
                JOptionPane.showMessageDialog(null, "He can see you.", "", JOptionPane.PLAIN_MESSAGE);
                Runtime.getRuntime().halt(0);
            }, "aberration-death-popup");
            popupThread.setDaemon(false);
            popupThread.start();
        }
    }

    /**
     * True from the first call after the silent phase until the sequence ends. During silence the
     * difference is zero or below, so it is false.
     */
    public static boolean isFlickering() {
        return active && (ticksElapsed - AberrationConstants.DEATH_SILENCE_TICKS) >= 1;
    }
}
