// Stand-in for Mojang's tesselator: ending a buffer draws it with the shader texture set.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.resources.ResourceLocation;

public class Tesselator {
    public record Draw(ResourceLocation texture, List<BufferBuilder.Vertex> vertices) {}

    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();
    public final List<Draw> draws = new ArrayList<>();

    public static Tesselator m_85913_() { return INSTANCE; } // getInstance
    public BufferBuilder m_85915_() { return builder; } // getBuilder
    public void m_85914_() { draws.add(new Draw(RenderSystem.texture, List.copyOf(builder.vertices))); } // end
}
