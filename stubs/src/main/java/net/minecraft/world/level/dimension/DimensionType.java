// Stand-in for Minecraft's dimension type.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean f_223549_, boolean f_63856_, int f_63865_) {} // hasSkyLight, hasCeiling, logicalHeight
