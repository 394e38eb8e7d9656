// Stand-in for Minecraft's ModelPart, not the real one: a posable node of boxes and named children
// that renders each box face as one quad through the pose stack.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import org.joml.Quaternionf;

public final class ModelPart {
    public float x, y, z;
    public float xRot, yRot, zRot;
    public float xScale = 1.0F, yScale = 1.0F, zScale = 1.0F;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    /** The pose resetPose returns to; it is also applied now. */
    public void setInitialPose(PartPose pose) {
        initialPose = pose;
        resetPose();
    }

    public void resetPose() {
        x = initialPose.x;
        y = initialPose.y;
        z = initialPose.z;
        xRot = initialPose.xRot;
        yRot = initialPose.yRot;
        zRot = initialPose.zRot;
        xScale = yScale = zScale = 1.0F;
    }

    public void copyFrom(ModelPart other) {
        x = other.x;
        y = other.y;
        z = other.z;
        xRot = other.xRot;
        yRot = other.yRot;
        zRot = other.zRot;
        xScale = other.xScale;
        yScale = other.yScale;
        zScale = other.zScale;
    }

    public boolean hasChild(String name) { return children.containsKey(name); }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** This part and all below it, parents first. */
    public Stream<ModelPart> getAllParts() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::getAllParts));
    }

    /** Offsets are in pixels (1/16 block), rotations in radians composed in z, y, x order, then the scale. */
    public void translateAndRotate(PoseStack pose) {
        pose.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0 || yRot != 0 || zRot != 0) pose.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        if (xScale != 1 || yScale != 1 || zScale != 1) pose.scale(xScale, yScale, zScale);
    }

    public void render(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
        render(pose, consumer, light, overlay, -1);
    }

    public void render(PoseStack pose, VertexConsumer consumer, int light, int overlay, int color) {
        if (!visible || cubes.isEmpty() && children.isEmpty()) return;
        pose.pushPose();
        translateAndRotate(pose);
        for (Cube cube : cubes) cube.compile(pose.last(), consumer, light, overlay, color);
        for (ModelPart child : children.values()) child.render(pose, consumer, light, overlay, color);
        pose.popPose();
    }

    /** A box in pixels with its six faces, each a quad with texture coordinates from a box layout. */
    public static final class Cube {
        // Corner i has max x if bit 1 is set, max y for bit 2, max z for bit 4.
        private static final int[][] FACES = {{0, 1, 5, 4}, {2, 6, 7, 3}, {0, 4, 6, 2}, {1, 3, 7, 5}, {0, 2, 3, 1}, {4, 5, 7, 6}};
        private static final float[][] NORMALS = {{0, -1, 0}, {0, 1, 0}, {-1, 0, 0}, {1, 0, 0}, {0, 0, -1}, {0, 0, 1}};
        private final float[][] corners = new float[8][];
        private final float[][] uvs = new float[6][];

        public Cube(int texU, int texV, float x, float y, float z, float width, float height, float depth,
                    float texWidth, float texHeight) {
            for (int i = 0; i < 8; i++)
                corners[i] = new float[] {(i & 1) == 0 ? x : x + width, (i & 2) == 0 ? y : y + height, (i & 4) == 0 ? z : z + depth};
            float u1 = texU + depth, u2 = u1 + width, u3 = u2 + depth, u4 = u3 + width;
            float v1 = texV + depth, v2 = v1 + height;
            float[][] rects = {{u1, texV, u2, v1}, {u2, texV, u2 + width, v1}, {texU, v1, u1, v2},
                    {u2, v1, u3, v2}, {u1, v1, u2, v2}, {u3, v1, u4, v2}};
            for (int face = 0; face < 6; face++) {
                float[] r = rects[face];
                uvs[face] = new float[] {r[0] / texWidth, r[1] / texHeight, r[2] / texWidth, r[3] / texHeight};
            }
        }

        public void compile(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay, int color) {
            for (int face = 0; face < 6; face++) {
                float[] uv = uvs[face];
                float[] normal = NORMALS[face];
                for (int k = 0; k < 4; k++) {
                    float[] corner = corners[FACES[face][k]];
                    consumer.addVertex(pose, corner[0] / 16.0F, corner[1] / 16.0F, corner[2] / 16.0F).setColor(color)
                            .setUv(k == 0 || k == 3 ? uv[0] : uv[2], k < 2 ? uv[1] : uv[3])
                            .setOverlay(overlay).setLight(light).setNormal(pose, normal[0], normal[1], normal[2]);
                }
            }
        }
    }
}
