/*
 * Keeps the client's blood moon flag and a countdown that has to be refreshed to stay active. Each
 * change of the flag starts or stops the blood moon music. A refresh through setBloodMoon(true)
 * resets the countdown to 60. Each clientTick call lowers it by one, and when it runs out without
 * a refresh the flag clears. The overlay draws only while the flag is set.
 */
package com.rallazo.client;

import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public class ClientOverlayState {
    private static boolean bloodMoonActive = false;
    private static int graceTicks = 0;

    private ClientOverlayState() {}

    /**
     * Music starts only when the flag goes from off to on, so repeated refreshes while active just
     * reset the countdown to 60. Turning off stops the music only if the flag was on.
     */
    public static void setBloodMoon(boolean active) {
        boolean wasActive = bloodMoonActive;
        if (active) {
            bloodMoonActive = true;
            graceTicks = 60;
            if (!wasActive) MusicClientHandler.startBloodMoonMusic();
        } else {
            if (wasActive) MusicClientHandler.stopBloodMoonMusic();
            bloodMoonActive = false;
            graceTicks = 0;
        }
    }

    public static boolean isBloodMoonActive() {
        return bloodMoonActive;
    }

    // The blood moon ends on its own once it stops being refreshed within the grace period.
    public static void clientTick() {
        if (graceTicks > 0) {
            graceTicks--;
            // After a refresh to 60, the flag clears on the 60th call with no new refresh. A
            // countdown already at 0 is skipped, so the stop call runs once.
            if (graceTicks == 0) {
                bloodMoonActive = false;
                MusicClientHandler.stopBloodMoonMusic();
            }
        }
    }

    /**
     * Returns before drawing when inactive, and otherwise paints one translucent colour over the
     * area from 0,0 to screenWidth,screenHeight.
     */
    public static final IGuiOverlay BLOOD_MOON_OVERLAY = (gui, graphics, partialTick, screenWidth, screenHeight) -> {
        if (!bloodMoonActive) return;
        int color = 0x73330000;
        graphics.m_280509_(0, 0, screenWidth, screenHeight, color);
    };
}
