// Stand-in for the host's class, not the real one.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.world.entity.Entity;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public abstract class HierarchicalModel<E extends Entity> extends EntityModel<E> {
    public void renderToBuffer(PoseStack p0, VertexConsumer p1, int p2, int p3, int p4) {}
}
