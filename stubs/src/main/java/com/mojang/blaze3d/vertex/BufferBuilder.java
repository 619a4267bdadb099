// Stand-in for Mojang's buffer builder: keeps the transformed vertices and their texture coordinates.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder {
    public record Vertex(float x, float y, float z, float u, float v) {}

    public final List<Vertex> vertices = new ArrayList<>();
    private Vector3f pos;
    private float u, v;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) { vertices.clear(); } // begin
    public BufferBuilder m_252986_(Matrix4f m, float x, float y, float z) { pos = m.transformPosition(new Vector3f(x, y, z)); return this; } // vertex
    public BufferBuilder m_7421_(float u, float v) { this.u = u; this.v = v; return this; } // uv
    public void m_5752_() { vertices.add(new Vertex(pos.x, pos.y, pos.z, u, v)); } // endVertex
}
