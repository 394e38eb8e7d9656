// Stand-in for the host's class, not the real one.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public interface MultiBufferSource {
    default VertexConsumer getBuffer(RenderType p0) { return null; }
    public static class BufferSource implements MultiBufferSource {
        public void endBatch(RenderType p0) {}
        public VertexConsumer getBuffer(RenderType p0) { return null; }
    }
}
