// Stand-in for Minecraft's font: fixed-width glyphs, 9-pixel lines, word wrapping by width.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int GLYPH_WIDTH = 6;
    public final int f_92710_ = 9; // lineHeight

    /**
     * Every character counts 6 pixels here, while Minecraft's font adds up each glyph's own width.
     */
    public int m_92895_(String s) { return s.length() * GLYPH_WIDTH; } // width

    public List<FormattedCharSequence> m_92923_(Component text, int width) { // split
        List<FormattedCharSequence> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            if (line.length() > 0 && m_92895_(line + " " + word) > width) {
                lines.add(new FormattedCharSequence(line.toString()));
                line.setLength(0);
            }
            if (line.length() > 0) line.append(' ');
            line.append(word);
        }
        lines.add(new FormattedCharSequence(line.toString()));
        return lines;
    }
}
