// Stand-in for Minecraft's AbstractZombieModel, not the real one: a humanoid holding both arms out in front.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.Monster;

public abstract class AbstractZombieModel<T extends Monster> extends HumanoidModel<T> {
    protected AbstractZombieModel(ModelPart root) {
        super(root);
    }

    /** Arms reach forward, slightly apart, and bob gently with age. */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                          float headPitch) {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        float reach = (float) -Math.PI / 2.25F, bob = (float) Math.sin(ageInTicks * 0.067F) * 0.05F;
        rightArm.xRot = reach + bob;
        leftArm.xRot = reach - bob;
        rightArm.yRot = -0.1F;
        leftArm.yRot = 0.1F;
        float sway = (float) Math.cos(ageInTicks * 0.09F) * 0.05F + 0.05F;
        rightArm.zRot = sway;
        leftArm.zRot = -sway;
    }
}
