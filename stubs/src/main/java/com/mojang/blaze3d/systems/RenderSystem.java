// Stand-in for the host's class, not the real one.
package com.mojang.blaze3d.systems;

import net.minecraft.client.renderer.ShaderInstance;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class RenderSystem {
    public static void defaultBlendFunc() {}
    public static void depthMask(boolean p0) {}
    public static void disableBlend() {}
    public static void disableCull() {}
    public static void disableDepthTest() {}
    public static void enableBlend() {}
    public static void enableCull() {}
    public static void enableDepthTest() {}
    public static void setShader(Supplier<ShaderInstance> p0) {}
    public static void setShaderColor(float p0, float p1, float p2, float p3) {}
}
