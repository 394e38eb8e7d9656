// Stand-in for Minecraft's CubeListBuilder, not the real one: collects the boxes of one part.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    private final List<CubeDefinition> cubes = new ArrayList<>();
    private int texU, texV;

    public static CubeListBuilder create() { return new CubeListBuilder(); }

    /** Where the next boxes' texture layout starts, in texture pixels. */
    public CubeListBuilder texOffs(int u, int v) {
        texU = u;
        texV = v;
        return this;
    }

    /** A box from (x, y, z) with the given size, all in pixels. */
    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) {
        cubes.add(new CubeDefinition(texU, texV, x, y, z, width, height, depth));
        return this;
    }

    List<CubeDefinition> getCubes() { return List.copyOf(cubes); }
}
