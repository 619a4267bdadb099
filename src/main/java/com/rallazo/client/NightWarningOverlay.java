/*
 * Draws the current night warning text centred horizontally, 14 pixels from the top, on every
 * frame while NightWarningClientState holds text. With null text it draws nothing.
 */
package com.rallazo.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public class NightWarningOverlay {
    private NightWarningOverlay() {}

    public static final IGuiOverlay OVERLAY = (gui, graphics, partialTick, screenWidth, screenHeight) -> {
        String text = NightWarningClientState.getCurrentText();
        if (text == null) return;
        Font font = Minecraft.m_91087_().f_91062_;
        graphics.m_280137_(font, text, screenWidth / 2, 14, 0xFFDD2222);
    };
}
