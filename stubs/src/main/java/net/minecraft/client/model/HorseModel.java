// Stand-in for Minecraft's HorseModel, not the real one: a head group (head, mane, ears) and a body on four legs.
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Mob;

public class HorseModel<T extends Mob> extends AgeableListModel<T> {
    private final ModelPart headParts, body, rightHindLeg, leftHindLeg, rightFrontLeg, leftFrontLeg;

    public HorseModel(ModelPart root) {
        super(true, 16.2F, 1.36F, 2.7272F, 2.0F, 20.0F);
        headParts = root.getChild("head_parts");
        body = root.getChild("body");
        rightHindLeg = root.getChild("right_hind_leg");
        leftHindLeg = root.getChild("left_hind_leg");
        rightFrontLeg = root.getChild("right_front_leg");
        leftFrontLeg = root.getChild("left_front_leg");
    }

    @Override
    protected Iterable<ModelPart> headParts() { return List.of(headParts); }

    @Override
    protected Iterable<ModelPart> bodyParts() {
        return List.of(body, rightHindLeg, leftHindLeg, rightFrontLeg, leftFrontLeg);
    }

    /**
     * Head and legs are posed here from the look and the walk alone. The game does this in
     * prepareMobModel, which also blends in eating and rearing poses.
     */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                          float headPitch) {
        headParts.xRot = (float) Math.toRadians(30 + headPitch);
        headParts.yRot = (float) Math.toRadians(netHeadYaw);
        float swing = (float) Math.cos(limbSwing * 0.6662F) * 0.8F * limbSwingAmount;
        rightHindLeg.xRot = leftFrontLeg.xRot = swing;
        leftHindLeg.xRot = rightFrontLeg.xRot = -swing;
    }
}
