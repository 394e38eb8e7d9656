// Stand-in for Minecraft's HumanoidModel, not the real one: head with hat layer, body, two arms and two legs.
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends AgeableListModel<T> {
    public final ModelPart head;
    public final ModelPart hat;
    public final ModelPart body;
    public final ModelPart rightArm;
    public final ModelPart leftArm;
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;

    public HumanoidModel(ModelPart root) {
        super(true, 16.0F, 0.0F, 2.0F, 2.0F, 24.0F);
        head = root.getChild("head");
        hat = root.getChild("hat");
        body = root.getChild("body");
        rightArm = root.getChild("right_arm");
        leftArm = root.getChild("left_arm");
        rightLeg = root.getChild("right_leg");
        leftLeg = root.getChild("left_leg");
    }

    /** A player-sized humanoid; limbWidth is 4 for zombies and 2 for skeletons. */
    public static MeshDefinition createMesh(float limbWidth) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("head", CubeListBuilder.create().addBox(-4, -8, -4, 8, 8, 8), PartPose.ZERO);
        root.addOrReplaceChild("hat", CubeListBuilder.create().texOffs(32, 0).addBox(-4.5F, -8.5F, -4.5F, 9, 9, 9),
                PartPose.ZERO);
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(16, 16).addBox(-4, 0, -2, 8, 12, 4), PartPose.ZERO);
        float half = limbWidth / 2;
        CubeListBuilder arm = CubeListBuilder.create().texOffs(40, 16).addBox(-half, -2, -half, limbWidth, 12, limbWidth);
        root.addOrReplaceChild("right_arm", arm, PartPose.offset(-4 - half, 2, 0));
        root.addOrReplaceChild("left_arm", arm, PartPose.offset(4 + half, 2, 0));
        CubeListBuilder leg = CubeListBuilder.create().texOffs(0, 16).addBox(-half, 0, -half, limbWidth, 12, limbWidth);
        root.addOrReplaceChild("right_leg", leg, PartPose.offset(-1.9F, 12, 0));
        root.addOrReplaceChild("left_leg", leg, PartPose.offset(1.9F, 12, 0));
        return mesh;
    }

    @Override
    protected Iterable<ModelPart> headParts() { return List.of(head); }

    @Override
    protected Iterable<ModelPart> bodyParts() { return List.of(body, rightArm, leftArm, rightLeg, leftLeg, hat); }

    /** The head follows the look, arms and legs swing opposite each other; the hat follows the head. */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                          float headPitch) {
        // Only the look and the walk cycle are applied here. The game's setupAnim also poses the
        // model for riding, crouching, swimming, attack swings and held items, and bobs the arms.
        head.yRot = (float) Math.toRadians(netHeadYaw);
        head.xRot = (float) Math.toRadians(headPitch);
        float swing = (float) Math.cos(limbSwing * 0.6662F) * limbSwingAmount;
        rightArm.xRot = -swing;
        leftArm.xRot = swing;
        rightArm.yRot = leftArm.yRot = rightArm.zRot = leftArm.zRot = 0.0F;
        rightLeg.xRot = swing * 1.4F;
        leftLeg.xRot = -swing * 1.4F;
        hat.copyFrom(head);
    }
}
