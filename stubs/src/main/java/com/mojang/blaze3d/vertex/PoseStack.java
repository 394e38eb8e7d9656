// Stand-in for the host's class, not the real one.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class PoseStack {
    public PoseStack.Pose last() { return null; }
    public void mulPose(Quaternionf p0) {}
    public void popPose() {}
    public void pushPose() {}
    public void scale(float p0, float p1, float p2) {}
    public void translate(double p0, double p1, double p2) {}
    public void translate(float p0, float p1, float p2) {}
    public static final class Pose {
        public Matrix4f pose() { return null; }
    }
}
