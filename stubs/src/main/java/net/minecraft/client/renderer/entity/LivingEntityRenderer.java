// Stand-in for Minecraft's LivingEntityRenderer, not the real one: poses the model for the entity,
// draws it with its texture and then each layer, between RenderLivingEvent.Pre and Post.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.common.NeoForge;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    public final boolean addLayer(RenderLayer<T, M> layer) { return layers.add(layer); }

    @Override
    public M getModel() { return model; }

    /** v 3 tints a dying entity red; u is the white flash, unused here. */
    public static int getOverlayCoords(LivingEntity entity, float whiteOverlayProgress) {
        return OverlayTexture.pack((int) (whiteOverlayProgress * 15), OverlayTexture.v(entity.deathTime > 0));
    }

    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack pose, MultiBufferSource buffers,
                       int packedLight) {
        NeoForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(entity, this, partialTick));
        pose.pushPose();
        model.young = entity.isBaby();
        // Turned to face the entity's yaw; a dying entity tips over on its side within 20 ticks.
        pose.mulPose(Axis.YP.rotationDegrees(180.0F - entityYaw));
        if (entity.deathTime > 0) {
            float fall = Math.min(1.0F, (float) Math.sqrt((entity.deathTime + partialTick - 1.0F) / 20.0F * 1.6F));
            pose.mulPose(Axis.ZP.rotationDegrees(fall * 90.0F));
        }
        // Model space has y down and the feet at y = 24 pixels.
        pose.scale(-1.0F, -1.0F, 1.0F);
        pose.translate(0.0F, -1.501F, 0.0F);
        // The walk: speed from the horizontal motion, stride from the time walked at that speed.
        float limbSwingAmount = Math.min(1.0F, (float) entity.getDeltaMovement().horizontalDistance() * 4.0F);
        float limbSwing = (entity.tickCount + partialTick) * limbSwingAmount;
        float ageInTicks = entity.tickCount + partialTick;
        float headPitch = entity.getXRot();
        model.prepareMobModel(entity, limbSwing, limbSwingAmount, partialTick);
        model.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, 0.0F, headPitch);
        if (!entity.isInvisible()) {
            model.renderToBuffer(pose, buffers.getBuffer(RenderType.entityCutoutNoCull(getTextureLocation(entity))),
                    packedLight, getOverlayCoords(entity, 0.0F), -1);
        }
        for (RenderLayer<T, M> layer : layers)
            layer.render(pose, buffers, packedLight, entity, limbSwing, limbSwingAmount, partialTick, ageInTicks, 0.0F,
                    headPitch);
        pose.popPose();
        super.render(entity, entityYaw, partialTick, pose, buffers, packedLight);
        NeoForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(entity, this, partialTick));
    }
}
