// Stand-in for the host's class, not the real one.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.*;
import java.util.stream.Stream;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public final class ModelPart {
    public float x;
    public float xRot;
    public float xScale;
    public float y;
    public float yRot;
    public float yScale;
    public float z;
    public float zRot;
    public float zScale;
    public void copyFrom(ModelPart p0) {}
    public Stream<ModelPart> getAllParts() { return null; }
    public ModelPart getChild(String p0) { return null; }
    public boolean hasChild(String p0) { return false; }
    public void render(PoseStack p0, VertexConsumer p1, int p2, int p3) {}
    public void resetPose() {}
    public void translateAndRotate(PoseStack p0) {}
}
