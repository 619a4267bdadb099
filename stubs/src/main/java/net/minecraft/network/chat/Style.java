// Stand-in for Minecraft's text style (colour only).
package net.minecraft.network.chat;

public record Style(Integer color) {
    public static final Style EMPTY = new Style(null);

    public Style m_178520_(int rgb) { return new Style(rgb); } // withColor
}
