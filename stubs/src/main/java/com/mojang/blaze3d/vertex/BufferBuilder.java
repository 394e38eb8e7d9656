// Stand-in for Blaze3D's BufferBuilder, not the real one: counts the vertices written to it
// (attributed in FrameRecorder to the current section and this builder's label) instead of filling memory.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.FrameRecorder;

public class BufferBuilder implements VertexConsumer {
    private final String label;
    private final VertexFormat.Mode mode;
    private final VertexFormat format;
    private int vertices;

    public BufferBuilder(String label, VertexFormat.Mode mode, VertexFormat format) {
        this.label = label;
        this.mode = mode;
        this.format = format;
    }

    public int vertexCount() { return vertices; }

    public MeshData buildOrThrow() {
        if (vertices == 0) throw new IllegalStateException("BufferBuilder was empty");
        MeshData mesh = new MeshData(label, mode, format, vertices);
        vertices = 0;
        return mesh;
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        vertices++;
        FrameRecorder.vertex(label, x, y, z);
        return this;
    }

    @Override
    public VertexConsumer setColor(int red, int green, int blue, int alpha) { return this; }

    @Override
    public VertexConsumer setUv(float u, float v) { return this; }

    @Override
    public VertexConsumer setOverlay(int overlay) { return this; }

    @Override
    public VertexConsumer setLight(int light) { return this; }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) { return this; }
}
