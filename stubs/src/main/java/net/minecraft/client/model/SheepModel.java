// Stand-in for Minecraft's SheepModel, not the real one: the shorn sheep body; the wool is SheepFurModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.animal.Sheep;

/**
 * Minecraft's SheepModel lowers the head while the sheep grazes; this stub adds no posing of its
 * own.
 */
public class SheepModel<T extends Sheep> extends QuadrupedModel<T> {
    public SheepModel(ModelPart root) {
        super(root, false, 8.0F, 4.0F, 2.0F, 2.0F, 24);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = createBodyMesh(12, 0);
        mesh.getRoot().addOrReplaceChild("head", CubeListBuilder.create().addBox(-3, -4, -6, 6, 6, 8),
                PartPose.offset(0, 6, -8));
        mesh.getRoot().addOrReplaceChild("body", CubeListBuilder.create().texOffs(28, 8).addBox(-4, -10, -7, 8, 16, 6),
                PartPose.offsetAndRotation(0, 5, 2, (float) Math.PI / 2, 0, 0));
        return LayerDefinition.create(mesh, 64, 32);
    }
}
