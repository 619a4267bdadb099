// Stand-in for Minecraft's map colours.
package net.minecraft.world.level.material;

public record MapColor(int rgb) {
    public static final MapColor f_283927_ = new MapColor(0x191919); // COLOR_BLACK
    public static final MapColor f_283889_ = new MapColor(0x7FB238); // COLOR_PURPLE
}
