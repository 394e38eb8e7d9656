// Stand-in for the host's class, not the real one.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public interface VertexConsumer {
    default VertexConsumer addVertex(PoseStack.Pose p0, float p1, float p2, float p3) { return null; }
    default VertexConsumer addVertex(Matrix4f p0, float p1, float p2, float p3) { return null; }
    default VertexConsumer setColor(float p0, float p1, float p2, float p3) { return null; }
    default VertexConsumer setColor(int p0) { return null; }
    default VertexConsumer setLight(int p0) { return null; }
    default VertexConsumer setNormal(PoseStack.Pose p0, float p1, float p2, float p3) { return null; }
    default VertexConsumer setOverlay(int p0) { return null; }
    default VertexConsumer setUv(float p0, float p1) { return null; }
}
