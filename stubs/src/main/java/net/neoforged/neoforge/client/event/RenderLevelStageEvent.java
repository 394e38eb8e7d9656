// Stand-in for the host's class, not the real one.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import org.joml.Matrix4f;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class RenderLevelStageEvent extends Event {
    public Camera getCamera() { return null; }
    public Matrix4f getModelViewMatrix() { return null; }
    public DeltaTracker getPartialTick() { return null; }
    public PoseStack getPoseStack() { return null; }
    public RenderLevelStageEvent.Stage getStage() { return null; }
    public static class Stage {
        public static final RenderLevelStageEvent.Stage AFTER_SKY = null;
        public static final RenderLevelStageEvent.Stage AFTER_WEATHER = null;
    }
}
