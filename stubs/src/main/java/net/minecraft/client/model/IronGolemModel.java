// Stand-in for Minecraft's IronGolemModel, not the real one: a tall body with long swinging arms.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.animal.IronGolem;

public class IronGolemModel<T extends IronGolem> extends HierarchicalModel<T> {
    private final ModelPart root, head, rightArm, leftArm, rightLeg, leftLeg;

    public IronGolemModel(ModelPart root) {
        this.root = root;
        head = root.getChild("head");
        rightArm = root.getChild("right_arm");
        leftArm = root.getChild("left_arm");
        rightLeg = root.getChild("right_leg");
        leftLeg = root.getChild("left_leg");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("head", CubeListBuilder.create().addBox(-4, -12, -5.5F, 8, 10, 8)
                .texOffs(24, 0).addBox(-1, -5, -7.5F, 2, 4, 2), PartPose.offset(0, -7, -2));
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 40).addBox(-9, -2, -6, 18, 12, 11)
                .texOffs(0, 70).addBox(-4.5F, 10, -3, 9, 5, 6), PartPose.offset(0, -7, 0));
        root.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(60, 21).addBox(-13, -2.5F, -3, 4, 30, 6),
                PartPose.offset(0, -7, 0));
        root.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(60, 58).addBox(9, -2.5F, -3, 4, 30, 6),
                PartPose.offset(0, -7, 0));
        root.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(37, 0).addBox(-3.5F, -3, -3, 6, 16, 5),
                PartPose.offset(-4, 11, 0));
        root.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(60, 0).addBox(-3.5F, -3, -3, 6, 16, 5),
                PartPose.offset(5, 11, 0));
        return LayerDefinition.create(mesh, 128, 128);
    }

    @Override
    public ModelPart root() { return root; }

    /** Arms swing opposite each other as the golem walks. */
    @Override
    public void prepareMobModel(T entity, float limbSwing, float limbSwingAmount, float partialTick) {
        // Arms only follow the walk here. The game's golem first checks its attack and
        // flower-offering timers. While either runs, it swings both arms down for the attack or
        // holds the right arm out instead.
        float wave = triangleWave(limbSwing, 13.0F);
        rightArm.xRot = (-0.2F + 1.5F * wave) * limbSwingAmount;
        leftArm.xRot = (-0.2F - 1.5F * wave) * limbSwingAmount;
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                          float headPitch) {
        head.yRot = (float) Math.toRadians(netHeadYaw);
        head.xRot = (float) Math.toRadians(headPitch);
        float wave = triangleWave(limbSwing, 13.0F);
        rightLeg.xRot = -1.5F * wave * limbSwingAmount;
        leftLeg.xRot = 1.5F * wave * limbSwingAmount;
        rightLeg.yRot = leftLeg.yRot = 0.0F;
    }

    /** Runs linearly between -1 and 1 and back once per period. */
    private static float triangleWave(float value, float period) {
        return (Math.abs(value % period - period * 0.5F) - period * 0.25F) / (period * 0.25F);
    }
}
