// Stand-in for Minecraft's ChickenModel, not the real one: head, beak and wattle as separate root parts,
// a body, two legs and two wings.
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.Entity;

public class ChickenModel<T extends Entity> extends AgeableListModel<T> {
    private final ModelPart head, beak, redThing, body, rightLeg, leftLeg, rightWing, leftWing;

    public ChickenModel(ModelPart root) {
        head = root.getChild("head");
        beak = root.getChild("beak");
        redThing = root.getChild("red_thing");
        body = root.getChild("body");
        rightLeg = root.getChild("right_leg");
        leftLeg = root.getChild("left_leg");
        rightWing = root.getChild("right_wing");
        leftWing = root.getChild("left_wing");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("head", CubeListBuilder.create().addBox(-2, -6, -2, 4, 6, 3), PartPose.offset(0, 15, -4));
        root.addOrReplaceChild("beak", CubeListBuilder.create().texOffs(14, 0).addBox(-2, -4, -4, 4, 2, 2),
                PartPose.offset(0, 15, -4));
        root.addOrReplaceChild("red_thing", CubeListBuilder.create().texOffs(14, 4).addBox(-1, -2, -3, 2, 2, 2),
                PartPose.offset(0, 15, -4));
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 9).addBox(-3, -4, -3, 6, 8, 6),
                PartPose.offsetAndRotation(0, 16, 0, (float) Math.PI / 2, 0, 0));
        CubeListBuilder leg = CubeListBuilder.create().texOffs(26, 0).addBox(-1, 0, -3, 3, 5, 3);
        root.addOrReplaceChild("right_leg", leg, PartPose.offset(-2, 19, 1));
        root.addOrReplaceChild("left_leg", leg, PartPose.offset(1, 19, 1));
        root.addOrReplaceChild("right_wing", CubeListBuilder.create().texOffs(24, 13).addBox(0, 0, -3, 1, 4, 6),
                PartPose.offset(-4, 13, 0));
        root.addOrReplaceChild("left_wing", CubeListBuilder.create().texOffs(24, 13).addBox(-1, 0, -3, 1, 4, 6),
                PartPose.offset(4, 13, 0));
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    protected Iterable<ModelPart> headParts() { return List.of(head, beak, redThing); }

    @Override
    protected Iterable<ModelPart> bodyParts() { return List.of(body, rightLeg, leftLeg, rightWing, leftWing); }

    /** Beak and wattle turn with the head; legs swing; the wings flap while off the ground. */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                          float headPitch) {
        head.xRot = beak.xRot = redThing.xRot = (float) Math.toRadians(headPitch);
        head.yRot = beak.yRot = redThing.yRot = (float) Math.toRadians(netHeadYaw);
        float swing = (float) Math.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        rightLeg.xRot = swing;
        leftLeg.xRot = -swing;
        // The flap is worked out here from whether the chicken is on the ground and from its age.
        // In the game, setupAnim uses ageInTicks itself as the wing angle, because the chicken
        // renderer passes its eased flap value in that slot.
        float flap = entity.onGround() ? 0.0F : ((float) Math.sin(ageInTicks * 1.5F) + 1.0F) * 0.6F;
        rightWing.zRot = flap;
        leftWing.zRot = -flap;
    }
}
