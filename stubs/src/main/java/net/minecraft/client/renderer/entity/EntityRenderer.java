// Stand-in for Minecraft's EntityRenderer, not the real one: culling, and the name tag (recorded, after
// RenderNameTagEvent has had its say).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.FrameRecorder;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;

public abstract class EntityRenderer<T extends Entity> {
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract ResourceLocation getTextureLocation(T entity);

    /**
     * Near enough for the entity's size (64 blocks per block of size) and inside the view; the box
     * is grown by half a block as in the game.
     */
    public boolean shouldRender(T entity, Frustum frustum, double camX, double camY, double camZ) {
        double range = 64.0 * (2.0 * entity.getBbWidth() + entity.getBbHeight()) / 3.0;
        if (entity.distanceToSqr(camX, camY, camZ) >= range * range) return false;
        return frustum.isVisible(entity.getBoundingBox().inflate(0.5));
    }

    /** Draws the name tag when the event allows it, or leaves it to shouldShowName. */
    public void render(T entity, float entityYaw, float partialTick, PoseStack pose, MultiBufferSource buffers,
                       int packedLight) {
        RenderNameTagEvent event = NeoForge.EVENT_BUS.post(new RenderNameTagEvent(entity));
        if (event.canRender() == TriState.TRUE || event.canRender() == TriState.DEFAULT && shouldShowName(entity))
            renderNameTag(entity, entity.getName());
    }

    /** An entity shows its name when it has a custom one. */
    protected boolean shouldShowName(T entity) { return entity.getCustomName() != null; }

    protected void renderNameTag(T entity, Component name) { FrameRecorder.nameTag(entity, name); }
}
