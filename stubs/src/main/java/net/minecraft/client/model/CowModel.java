// Stand-in for Minecraft's CowModel, not the real one: a quadruped with a horned head.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.Entity;

public class CowModel<T extends Entity> extends QuadrupedModel<T> {
    public CowModel(ModelPart root) {
        super(root, false, 10.0F, 4.0F, 2.0F, 2.0F, 24);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = createBodyMesh(12, 0);
        mesh.getRoot().addOrReplaceChild("head", CubeListBuilder.create().addBox(-4, -4, -6, 8, 8, 6)
                .texOffs(22, 0).addBox(-5, -5, -4, 1, 3, 1).addBox(4, -5, -4, 1, 3, 1), PartPose.offset(0, 4, -8));
        // The body here is a single box. The game's cow body adds an udder box at texture offset
        // 52, 0.
        mesh.getRoot().addOrReplaceChild("body", CubeListBuilder.create().texOffs(18, 4).addBox(-6, -10, -7, 12, 18, 10),
                PartPose.offsetAndRotation(0, 5, 2, (float) Math.PI / 2, 0, 0));
        return LayerDefinition.create(mesh, 64, 32);
    }

    public ModelPart getHead() { return head; }
}
