// Stand-in for Minecraft's MultiBufferSource, not the real one: one recording builder per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> builders = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return builders.computeIfAbsent(type,
                    key -> new BufferBuilder(key.toString(), VertexFormat.Mode.QUADS, DefaultVertexFormat.NEW_ENTITY));
        }

        /** Draws what was written for this type, recording it with the current render state. */
        public void endBatch(RenderType type) {
            BufferBuilder builder = builders.remove(type);
            if (builder != null && builder.vertexCount() > 0)
                FrameRecorder.draw(type.toString(), builder.vertexCount());
        }

        /** Draws every open batch, as at the end of a frame. */
        public void endBatch() {
            for (RenderType type : builders.keySet().toArray(RenderType[]::new)) endBatch(type);
        }
    }
}
