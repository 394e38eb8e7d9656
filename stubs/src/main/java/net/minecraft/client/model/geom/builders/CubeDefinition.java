// Stand-in for Minecraft's CubeDefinition, not the real one: one box of a part before baking.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

record CubeDefinition(int texU, int texV, float x, float y, float z, float width, float height, float depth) {
    ModelPart.Cube bake(int texWidth, int texHeight) {
        return new ModelPart.Cube(texU, texV, x, y, z, width, height, depth, texWidth, texHeight);
    }
}
