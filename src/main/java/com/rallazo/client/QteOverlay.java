/*
 * Draws the active QTE as a centred row of key boxes, read fresh from QteClientState on every
 * frame. Finished keys are green, the current key is white with a red countdown bar beneath it,
 * and pending keys are grey. Nothing is drawn while no QTE is active.
 */
package com.rallazo.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public class QteOverlay {

    private QteOverlay() {
    }

    public static final IGuiOverlay OVERLAY = (gui, graphics, partialTick, screenWidth, screenHeight) -> {
        if (!QteClientState.isActive()) {
            return;
        }

        Font font = Minecraft.m_91087_().f_91062_;
        int[] sequence = QteClientState.getSequence();
        int progress = QteClientState.getProgressIndex();
        int ticksLeft = QteClientState.getTicksLeftForCurrentKey();

        int boxSize = 26;
        int gap = 10;
        // The row is n boxes plus n-1 gaps wide: 4 keys give 4*26 + 3*10 = 134 pixels. Math.max
        // keeps an empty sequence at width 0 rather than -10.
        int totalWidth = sequence.length * boxSize + Math.max(0, sequence.length - 1) * gap;
        int startX = (screenWidth - totalWidth) / 2;
        // The row sits 70 pixels above screen centre, and the title is drawn 22 pixels above the
        // row.
        int y = screenHeight / 2 - 70;

        String title = Component.m_237115_("aberration.qte.title").getString();
        graphics.m_280137_(font, title, screenWidth / 2, y - 22, 0xFFFF2222);

        for (int i = 0; i < sequence.length; i++) {
            int x = startX + i * (boxSize + gap);
            int color;
            if (i < progress) {
                color = 0xFF33CC33;
            } else if (i == progress) {
                color = 0xFFFFFFFF;
            } else {
                color = 0xFF777777;
            }

            graphics.m_280509_(x, y, x + boxSize, y + boxSize, 0xCC000000);
            graphics.m_280637_(x, y, boxSize, boxSize, color);

            String letter = keyName(sequence[i]);
            graphics.m_280137_(font, letter, x + boxSize / 2, y + boxSize / 2 - 4, color);

            if (i == progress) {
                // The bar treats 20 ticks as a full window: 10 ticks left gives pct 0.5 and a
                // 13-pixel bar. Clamping keeps pct between 0 and 1, and the minimum width of 1
                // keeps a sliver visible at zero ticks.
                float pct = Math.max(0.0F, Math.min(1.0F, ticksLeft / 20.0F));
                int barWidth = Math.max(1, (int) (boxSize * pct));
                graphics.m_280509_(x, y + boxSize + 4, x + barWidth, y + boxSize + 7, 0xFFFF3333);
            }
        }
    };

    /**
     * Only these five GLFW key codes get letter labels; any other code is drawn as "?".
     */
    private static String keyName(int glfwKey) {
        if (glfwKey == org.lwjgl.glfw.GLFW.GLFW_KEY_F) {
            return "F";
        }
        if (glfwKey == org.lwjgl.glfw.GLFW.GLFW_KEY_R) {
            return "R";
        }
        if (glfwKey == org.lwjgl.glfw.GLFW.GLFW_KEY_E) {
            return "E";
        }
        if (glfwKey == org.lwjgl.glfw.GLFW.GLFW_KEY_G) {
            return "G";
        }
        if (glfwKey == org.lwjgl.glfw.GLFW.GLFW_KEY_T) {
            return "T";
        }
        return "?";
    }
}
