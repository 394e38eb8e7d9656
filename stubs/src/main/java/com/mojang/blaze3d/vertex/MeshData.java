// Stand-in for Blaze3D's MeshData, not the real one: a finished batch of vertices ready to draw.
package com.mojang.blaze3d.vertex;

public record MeshData(String label, VertexFormat.Mode mode, VertexFormat format, int vertexCount) {
}
