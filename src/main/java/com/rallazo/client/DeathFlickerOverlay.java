/*
 * Covers the whole screen with opaque white and black in turn while the death sequence reports
 * flickering, and draws nothing when f_91073_ is null. The colour switches every 3 units of the
 * value read into gameTime.
 */
package com.rallazo.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public class DeathFlickerOverlay {
    private DeathFlickerOverlay() {}

    public static final IGuiOverlay OVERLAY = (gui, graphics, partialTick, screenWidth, screenHeight) -> {
        if (!DeathSequenceClientState.isFlickering()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        long gameTime = mc.f_91073_.m_46467_();
        final int FLICKER_PERIOD = 3;
        // Integer division groups the values in threes: 0 to 2 give white, 3 to 5 black, 6 to 8
        // white again.
        boolean white = (gameTime / FLICKER_PERIOD) % 2 == 0;
        int color = white ? 0xFFFFFFFF : 0xFF000000;
        graphics.m_280509_(0, 0, screenWidth, screenHeight, color);
    };
}
