// Stand-in for Minecraft's PigModel, not the real one: a short-legged quadruped with a snout.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.Entity;

public class PigModel<T extends Entity> extends QuadrupedModel<T> {
    public PigModel(ModelPart root) {
        super(root, false, 4.0F, 4.0F, 2.0F, 2.0F, 24);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = createBodyMesh(6, 0);
        mesh.getRoot().addOrReplaceChild("head", CubeListBuilder.create().addBox(-4, -4, -8, 8, 8, 8)
                .texOffs(16, 16).addBox(-2, 0, -9, 4, 3, 1), PartPose.offset(0, 12, -6));
        return LayerDefinition.create(mesh, 64, 64);
    }
}
