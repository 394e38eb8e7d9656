// Stand-in for Minecraft's SheepFurModel, not the real one: the wool drawn just outside the sheep's parts.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.animal.Sheep;

public class SheepFurModel<T extends Sheep> extends QuadrupedModel<T> {
    public SheepFurModel(ModelPart root) {
        super(root, false, 8.0F, 4.0F, 2.0F, 2.0F, 24);
    }

    public static LayerDefinition createFurLayer() {
        // Minecraft's wool legs are 6-pixel boxes that start at y = 12, but createBodyMesh(12,
        // ...) gives full 12-pixel legs here.
        MeshDefinition mesh = createBodyMesh(12, 0.5F);
        mesh.getRoot().addOrReplaceChild("head", box(-3, -4, -4, 6, 6, 6, 0.6F), PartPose.offset(0, 6, -8));
        mesh.getRoot().addOrReplaceChild("body", box(-4, -10, -7, 8, 16, 6, 1.75F),
                PartPose.offsetAndRotation(0, 5, 2, (float) Math.PI / 2, 0, 0));
        return LayerDefinition.create(mesh, 64, 32);
    }
}
