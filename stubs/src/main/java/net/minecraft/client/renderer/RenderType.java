// Stand-in for the host's class, not the real one.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public abstract class RenderType {
    public static RenderType entityCutoutNoCull(ResourceLocation p0) { return null; }
    public static RenderType entityTranslucent(ResourceLocation p0) { return null; }
    public static RenderType eyes(ResourceLocation p0) { return null; }
}
