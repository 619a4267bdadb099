// Stand-in for Minecraft's GuiGraphics: keeps what a frame draws, in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    public record Fill(int x1, int y1, int x2, int y2, int color) {}
    public record Outline(int x, int y, int width, int height, int color) {}
    public record Text(String text, int x, int y, int color) {}

    public final List<Record> drawn = new ArrayList<>();

    /**
     * The corners are stored as given, while Minecraft's fill swaps them when x1 or y1 is the
     * larger one.
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) { drawn.add(new Fill(x1, y1, x2, y2, color)); } // fill
    public void m_280637_(int x, int y, int w, int h, int color) { drawn.add(new Outline(x, y, w, h, color)); } // renderOutline
    public void m_280137_(Font font, String s, int x, int y, int color) { m_280056_(font, s, x - font.m_92895_(s) / 2, y, color, true); } // drawCenteredString
    public void m_280364_(Font font, FormattedCharSequence s, int x, int y, int color) { m_280137_(font, s.text(), x, y, color); } // drawCenteredString
    public int m_280649_(Font font, FormattedCharSequence s, int x, int y, int color, boolean shadow) { return m_280056_(font, s.text(), x, y, color, shadow); } // drawString

    /**
     * The shadow flag is ignored: it is not recorded, and the result is x plus the text width,
     * without the extra pixel Minecraft adds for a shadow.
     */
    public int m_280056_(Font font, String s, int x, int y, int color, boolean shadow) { // drawString
        drawn.add(new Text(s, x, y, color));
        return x + font.m_92895_(s);
    }

    public List<String> texts() { return drawn.stream().filter(d -> d instanceof Text).map(d -> ((Text) d).text()).toList(); }
}
