// Stand-in for the host's class, not the real one.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer(EntityRendererProvider.Context p0) {}
    protected float shadowRadius;
    public void render(T p0, float p1, float p2, PoseStack p3, MultiBufferSource p4, int p5) {}
    public boolean shouldRender(T p0, Frustum p1, double p2, double p3, double p4) { return false; }
    public ResourceLocation getTextureLocation(T p0) { return null; }
}
