// Stand-in for Minecraft's AgeableListModel, not the real one: head and body part lists, drawn with
// baby proportions when young.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public abstract class AgeableListModel<E extends Entity> extends EntityModel<E> {
    private final boolean scaleHead;
    private final float babyYHeadOffset, babyZHeadOffset, babyHeadScale, babyBodyScale, bodyYOffset;

    /** Offsets are in pixels; a baby's body is drawn at 1 / babyBodyScale, its head at 1.5 / babyHeadScale if scaled. */
    protected AgeableListModel(boolean scaleHead, float babyYHeadOffset, float babyZHeadOffset, float babyHeadScale,
                               float babyBodyScale, float bodyYOffset) {
        this.scaleHead = scaleHead;
        this.babyYHeadOffset = babyYHeadOffset;
        this.babyZHeadOffset = babyZHeadOffset;
        this.babyHeadScale = babyHeadScale;
        this.babyBodyScale = babyBodyScale;
        this.bodyYOffset = bodyYOffset;
    }

    protected AgeableListModel() {
        this(false, 5.0F, 2.0F, 2.0F, 2.0F, 24.0F);
    }

    protected abstract Iterable<ModelPart> headParts();

    protected abstract Iterable<ModelPart> bodyParts();

    @Override
    public void renderToBuffer(PoseStack pose, VertexConsumer consumer, int light, int overlay, int color) {
        if (!young) {
            for (ModelPart part : headParts()) part.render(pose, consumer, light, overlay, color);
            for (ModelPart part : bodyParts()) part.render(pose, consumer, light, overlay, color);
            return;
        }
        pose.pushPose();
        if (scaleHead) {
            float scale = 1.5F / babyHeadScale;
            pose.scale(scale, scale, scale);
        }
        pose.translate(0.0F, babyYHeadOffset / 16.0F, babyZHeadOffset / 16.0F);
        for (ModelPart part : headParts()) part.render(pose, consumer, light, overlay, color);
        pose.popPose();
        pose.pushPose();
        float scale = 1.0F / babyBodyScale;
        pose.scale(scale, scale, scale);
        pose.translate(0.0F, bodyYOffset / 16.0F, 0.0F);
        for (ModelPart part : bodyParts()) part.render(pose, consumer, light, overlay, color);
        pose.popPose();
    }
}
