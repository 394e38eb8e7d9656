// Stand-in for Minecraft's QuadrupedModel, not the real one: head, body and four legs that swing in a walk.
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.Entity;

public class QuadrupedModel<T extends Entity> extends AgeableListModel<T> {
    protected final ModelPart head;
    protected final ModelPart body;
    protected final ModelPart rightHindLeg;
    protected final ModelPart leftHindLeg;
    protected final ModelPart rightFrontLeg;
    protected final ModelPart leftFrontLeg;

    protected QuadrupedModel(ModelPart root, boolean scaleHead, float babyYHeadOffset, float babyZHeadOffset,
                             float babyHeadScale, float babyBodyScale, int bodyYOffset) {
        super(scaleHead, babyYHeadOffset, babyZHeadOffset, babyHeadScale, babyBodyScale, bodyYOffset);
        head = root.getChild("head");
        body = root.getChild("body");
        rightHindLeg = root.getChild("right_hind_leg");
        leftHindLeg = root.getChild("left_hind_leg");
        rightFrontLeg = root.getChild("right_front_leg");
        leftFrontLeg = root.getChild("left_front_leg");
    }

    /** A head, a body lying along z and four legs of the given height standing on y = 24. */
    protected static MeshDefinition createBodyMesh(int legHeight, float grow) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Minecraft's QuadrupedModel head box is 8 pixels deep, from z = -8; this stub's head is 6
        // deep, from z = -6.
        root.addOrReplaceChild("head", box(-4, -4, -6, 8, 8, 6, grow), PartPose.offset(0, 18 - legHeight, -6));
        // Minecraft's body and legs take their textures from offsets 28,8 and 0,16, but here they
        // start at 0,0.
        root.addOrReplaceChild("body", box(-5, -10, -7, 10, 16, 8, grow),
                PartPose.offsetAndRotation(0, 17 - legHeight, 2, (float) Math.PI / 2, 0, 0));
        CubeListBuilder leg = box(-2, 0, -2, 4, legHeight, 4, grow);
        root.addOrReplaceChild("right_hind_leg", leg, PartPose.offset(-3, 24 - legHeight, 7));
        root.addOrReplaceChild("left_hind_leg", leg, PartPose.offset(3, 24 - legHeight, 7));
        root.addOrReplaceChild("right_front_leg", leg, PartPose.offset(-3, 24 - legHeight, -5));
        root.addOrReplaceChild("left_front_leg", leg, PartPose.offset(3, 24 - legHeight, -5));
        return mesh;
    }

    /** One box grown by the given amount on every side. */
    static CubeListBuilder box(float x, float y, float z, float width, float height, float depth, float grow) {
        // Minecraft's CubeDeformation enlarges only the geometry and keeps the texture layout of
        // the ungrown box, but adding grow to the size here widens the UV rectangles as well.
        return CubeListBuilder.create().addBox(x - grow, y - grow, z - grow, width + 2 * grow, height + 2 * grow,
                depth + 2 * grow);
    }

    @Override
    protected Iterable<ModelPart> headParts() { return List.of(head); }

    @Override
    protected Iterable<ModelPart> bodyParts() {
        return List.of(body, rightHindLeg, leftHindLeg, rightFrontLeg, leftFrontLeg);
    }

    /** The head follows the look; diagonal leg pairs swing together, 1.4 rad at full speed. */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                          float headPitch) {
        head.xRot = (float) Math.toRadians(headPitch);
        head.yRot = (float) Math.toRadians(netHeadYaw);
        float swing = (float) Math.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        rightHindLeg.xRot = swing;
        leftHindLeg.xRot = -swing;
        rightFrontLeg.xRot = -swing;
        leftFrontLeg.xRot = swing;
    }
}
