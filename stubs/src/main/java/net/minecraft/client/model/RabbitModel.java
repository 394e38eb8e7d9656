// Stand-in for Minecraft's RabbitModel, not the real one: a rabbit of twelve parts drawn at 0.6 scale.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.animal.Rabbit;

public class RabbitModel<T extends Rabbit> extends EntityModel<T> {
    private final ModelPart head, rightEar, leftEar, nose;
    private final ModelPart leftHindFoot, rightHindFoot, leftHaunch, rightHaunch, body, leftFrontLeg, rightFrontLeg, tail;

    public RabbitModel(ModelPart root) {
        head = root.getChild("head");
        rightEar = root.getChild("right_ear");
        leftEar = root.getChild("left_ear");
        nose = root.getChild("nose");
        leftHindFoot = root.getChild("left_hind_foot");
        rightHindFoot = root.getChild("right_hind_foot");
        leftHaunch = root.getChild("left_haunch");
        rightHaunch = root.getChild("right_haunch");
        body = root.getChild("body");
        leftFrontLeg = root.getChild("left_front_leg");
        rightFrontLeg = root.getChild("right_front_leg");
        tail = root.getChild("tail");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("left_hind_foot", CubeListBuilder.create().texOffs(26, 24).addBox(-1, 5.5F, -3.7F, 2, 1, 7),
                PartPose.offset(3, 17.5F, 3.7F));
        root.addOrReplaceChild("right_hind_foot", CubeListBuilder.create().texOffs(8, 24).addBox(-1, 5.5F, -3.7F, 2, 1, 7),
                PartPose.offset(-3, 17.5F, 3.7F));
        root.addOrReplaceChild("left_haunch", CubeListBuilder.create().texOffs(30, 15).addBox(-1, 0, 0, 2, 4, 5),
                PartPose.offsetAndRotation(3, 17.5F, 3.7F, -0.35F, 0, 0));
        root.addOrReplaceChild("right_haunch", CubeListBuilder.create().texOffs(16, 15).addBox(-1, 0, 0, 2, 4, 5),
                PartPose.offsetAndRotation(-3, 17.5F, 3.7F, -0.35F, 0, 0));
        root.addOrReplaceChild("body", CubeListBuilder.create().addBox(-3, -2, -10, 6, 5, 10),
                PartPose.offsetAndRotation(0, 19, 8, -0.35F, 0, 0));
        root.addOrReplaceChild("left_front_leg", CubeListBuilder.create().texOffs(8, 15).addBox(-1, 0, -1, 2, 7, 2),
                PartPose.offsetAndRotation(3, 17, -1, -0.17F, 0, 0));
        root.addOrReplaceChild("right_front_leg", CubeListBuilder.create().texOffs(0, 15).addBox(-1, 0, -1, 2, 7, 2),
                PartPose.offsetAndRotation(-3, 17, -1, -0.17F, 0, 0));
        root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(32, 0).addBox(-2.5F, -4, -5, 5, 4, 5),
                PartPose.offset(0, 16, -1));
        root.addOrReplaceChild("right_ear", CubeListBuilder.create().texOffs(52, 0).addBox(-2.5F, -9, -1, 2, 5, 1),
                PartPose.offsetAndRotation(0, 16, -1, 0, -0.26F, 0));
        root.addOrReplaceChild("left_ear", CubeListBuilder.create().texOffs(58, 0).addBox(0.5F, -9, -1, 2, 5, 1),
                PartPose.offsetAndRotation(0, 16, -1, 0, 0.26F, 0));
        root.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(52, 6).addBox(-1.5F, -1.5F, 0, 3, 3, 2),
                PartPose.offsetAndRotation(0, 20, 7, -0.35F, 0, 0));
        root.addOrReplaceChild("nose", CubeListBuilder.create().texOffs(32, 9).addBox(-0.5F, -2.5F, -5.5F, 1, 1, 1),
                PartPose.offset(0, 16, -1));
        return LayerDefinition.create(mesh, 64, 32);
    }

    /** Head, ears and nose follow the look; legs and haunches swing with the hop of the walk. */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                          float headPitch) {
        float pitch = (float) Math.toRadians(headPitch), yaw = (float) Math.toRadians(netHeadYaw);
        head.xRot = nose.xRot = rightEar.xRot = leftEar.xRot = pitch;
        head.yRot = nose.yRot = yaw;
        rightEar.yRot = yaw - 0.26F;
        leftEar.yRot = yaw + 0.26F;
        // Minecraft's RabbitModel drives the haunches, hind feet and front legs from the rabbit's
        // jump completion. This stub swings them from limbSwing instead, so a rabbit that walks
        // without hopping still moves its legs here.
        float swing = (float) Math.cos(limbSwing * 0.6662F) * limbSwingAmount;
        leftHaunch.xRot = rightHaunch.xRot = -0.35F + swing * 0.8F;
        leftHindFoot.xRot = rightHindFoot.xRot = swing * 0.8F;
        leftFrontLeg.xRot = rightFrontLeg.xRot = -0.17F - swing;
    }

    /** Drawn at 0.6 scale (a baby at 0.5667), raised so the feet stay on the ground. */
    @Override
    public void renderToBuffer(PoseStack pose, VertexConsumer consumer, int light, int overlay, int color) {
        pose.pushPose();
        // Minecraft draws a baby rabbit's head, ears and nose at 0.5667 scale and its body parts
        // in a second pass at 0.4 scale. This stub draws all twelve parts at the head's scale and
        // offset.
        float scale = young ? 0.56666666F : 0.6F;
        pose.scale(scale, scale, scale);
        pose.translate(0.0F, young ? 1.375F : 1.0F, young ? 0.125F : 0.0F);
        for (ModelPart part : List.of(head, rightEar, leftEar, nose, leftHindFoot, rightHindFoot, leftHaunch,
                rightHaunch, body, leftFrontLeg, rightFrontLeg, tail))
            part.render(pose, consumer, light, overlay, color);
        pose.popPose();
    }
}
