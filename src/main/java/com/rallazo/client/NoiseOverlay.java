/*
 * Draws a noise meter near the bottom-right of the HUD every frame: a dark panel with a label and
 * three segments. Level 1 lights one segment and level 2 lights all three with an accent border.
 * Level 0 or below uses the idle border and lights nothing. Any other positive value, such as 3,
 * lights nothing but takes the grey default accent as its border.
 */
package com.rallazo.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public class NoiseOverlay {
    private NoiseOverlay() {}

    private static final int SEGMENT_WIDTH = 8;
    private static final int SEGMENT_HEIGHT = 5;
    private static final int SEGMENT_GAP = 2;
    private static final int SEGMENT_COUNT = 3;

    public static final IGuiOverlay OVERLAY = (gui, graphics, partialTick, screenWidth, screenHeight) -> {
        int level = NoiseClientState.getLevel();
        Font font = Minecraft.m_91087_().f_91062_;

        String labelText = "NOISE";
        // Three 8-wide segments and two 2-pixel gaps make 28 pixels. The panel uses the wider of
        // that and the label's measured width, plus 10.
        int barsWidth = SEGMENT_WIDTH * SEGMENT_COUNT + SEGMENT_GAP * (SEGMENT_COUNT - 1);
        int panelWidth = Math.max(barsWidth, font.m_92895_(labelText)) + 10;
        int panelHeight = 30;
        int margin = 8;

        int panelX = screenWidth - margin - panelWidth;
        // Anchored 8 pixels in from the right and bottom edges, then lifted a further 24.
        int panelY = screenHeight - margin - panelHeight - 24;

        int labelColor = 0xFFBBBBBB;
        int borderIdle = 0xFF3A3A3A;
        int accentColor = switch (level) {
            case 1 -> 0xFFE0C333;
            case 2 -> 0xFFEE3333;
            default -> 0xFF888888;
        };

        graphics.m_280509_(panelX, panelY, panelX + panelWidth, panelY + panelHeight, 0xB0101010);
        graphics.m_280637_(panelX, panelY, panelWidth, panelHeight, level > 0 ? accentColor : borderIdle);

        graphics.m_280056_(font, labelText, panelX + 5, panelY + 4, labelColor, false);

        // The bars are centred in the panel and sit 5 pixels above its bottom. Segment i starts i
        // * 10 pixels from barsX.
        int barsX = panelX + (panelWidth - barsWidth) / 2;
        int barsY = panelY + panelHeight - SEGMENT_HEIGHT - 5;
        for (int i = 0; i < SEGMENT_COUNT; i++) {
            int segX = barsX + i * (SEGMENT_WIDTH + SEGMENT_GAP);
            boolean lit = i < segmentsForLevel(level);
            // A lit segment's colour depends on its position, not the level. At level 2 the three
            // segments show three different colours, and at level 1 only the first one lights.
            int segColor = !lit ? 0xFF2A2A2A
                : i == 2 ? 0xFFEE3333
                : i == 1 ? 0xFFE0C333
                : 0xFF9AA0A6;
            graphics.m_280509_(segX, barsY, segX + SEGMENT_WIDTH, barsY + SEGMENT_HEIGHT, segColor);
        }
    };

    private static int segmentsForLevel(int level) {
        return switch (level) {
            case 1 -> 1;
            case 2 -> 3;
            default -> 0;
        };
    }
}
