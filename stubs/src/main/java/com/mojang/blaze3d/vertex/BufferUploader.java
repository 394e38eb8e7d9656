// Stand-in for Blaze3D's BufferUploader, not the real one: records each mesh drawn with the current shader state.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.FrameRecorder;

public class BufferUploader {
    public static void drawWithShader(MeshData mesh) {
        FrameRecorder.draw(mesh.label(), mesh.vertexCount());
    }
}
