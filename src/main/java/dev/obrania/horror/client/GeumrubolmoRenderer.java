/*
 * Renders the boss entity in layers. A rift is torn open behind the body, then the BossMesh body
 * is drawn while the boss has emerged, followed by the ground hazards and the cosmic sky. The rift
 * shares one translucent buffer with the hazards, which flush it, and the sky flushes its own
 * batch; hazards and sky run only when the buffer source can be flushed. Ground markers are placed
 * in world space and draped over the terrain by sampling the heightmap, then converted to offsets
 * from the boss, because the pose stays centred on the boss.
 */
package dev.obrania.horror.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.obrania.horror.BossPattern;
import dev.obrania.horror.GeumrubolmoEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public final class GeumrubolmoRenderer extends EntityRenderer<GeumrubolmoEntity> {
    private static final ResourceLocation WHITE =
            ResourceLocation.withDefaultNamespace("textures/block/white_concrete.png");
    /**
     * One mesh per renderer instance, reused for every boss this renderer draws.
     */
    private final BossMesh mesh = new BossMesh();

    /**
     * A shadow radius of 0 turns off the vanilla ground shadow under the entity.
     */
    public GeumrubolmoRenderer(EntityRendererProvider.Context context) { super(context); shadowRadius = 0; }
    @Override public ResourceLocation getTextureLocation(GeumrubolmoEntity boss) { return WHITE; }

    @Override public boolean shouldRender(GeumrubolmoEntity boss, Frustum frustum, double x, double y, double z) {
        // Inflating the box by 55 keeps the boss rendering while only its wide effects, such as
        // the rift or rings, are on screen.
        return frustum.isVisible(boss.getBoundingBox().inflate(55.0));
    }

    @Override public void render(GeumrubolmoEntity boss, float yaw, float partial, PoseStack pose,
                                 MultiBufferSource buffers, int light) {
        // A dead boss draws nothing at all, not even its rift or hazards.
        if (!boss.isAlive()) return;
        // The rift goes into the shared translucent buffer; it is not flushed here, so it is drawn
        // later with whatever else that buffer collects.
        VertexConsumer fracture = buffers.getBuffer(RenderType.entityTranslucent(WHITE));
        rift(boss, yaw, partial, pose, fracture);
        double emergence = boss.emergence(partial);
        if (emergence > 0.0) {
            // Rotating by -yaw lines the body up with the entity's facing.
            pose.pushPose(); pose.mulPose(Axis.YP.rotationDegrees(-yaw));
            // No sway during the intro; afterwards the body bobs gently.
            double bob = boss.pattern() == BossPattern.INTRO ? 0
                    : Math.sin((boss.tickCount + partial) * 0.025) * 0.35;
            // Translating before scaling keeps the bob and the entrance depth in world blocks
            // rather than model units.
            pose.translate(0, bob, boss.entranceDepth(partial)); pose.scale(GeumrubolmoEntity.MODEL_SCALE, GeumrubolmoEntity.MODEL_SCALE, GeumrubolmoEntity.MODEL_SCALE);
            mesh.draw(boss, partial, pose, buffers.getBuffer(RenderType.entityCutoutNoCull(WHITE)),
                    Math.max(light, 0x600060));
            pose.popPose();
        }
        // Hazards and sky are centred on the boss, as this pose is, and flush their own batches.
        if (buffers instanceof MultiBufferSource.BufferSource source) {
            // Both calls rely on endBatch; with any other kind of MultiBufferSource they are
            // skipped.
            renderHazards(boss, partial, pose, source);
            CosmicSky.render(boss, partial, pose, source);
        }
        super.render(boss, yaw, partial, pose, buffers, light);
    }

    /**
     * Palm strikes, the ground maw and the pattern markers share one translucent batch, flushed
     * once at the end, so draw order inside it follows these calls.
     */
    public void renderHazards(GeumrubolmoEntity boss, float partial, PoseStack pose,
                              MultiBufferSource.BufferSource buffers) {
        RenderType type = RenderType.entityTranslucent(WHITE);
        VertexConsumer out = buffers.getBuffer(type);
        mesh.palms(boss, partial, pose, out);
        GroundMaw.render(boss, partial, pose, out);
        hazards(boss, partial, pose, out);
        buffers.endBatch(type);
    }

    private void hazards(GeumrubolmoEntity boss, float partial, PoseStack pose, VertexConsumer out) {
        BossPattern pattern = boss.pattern();
        float time = boss.patternAge() + partial;
        // PALMS: every hit has simultaneousStrikes points, each shown from its warning tick until
        // 16 ticks after impact.
        if (pattern == BossPattern.PALMS) for (int hit = 0; hit < boss.strikeCount(); hit++)
            for (int slot = 0; slot < boss.simultaneousStrikes(); slot++) {
            float warning = time - pattern.warning(hit), struck = time - pattern.impact(hit);
            if (warning < 0 || struck > 16) continue;
            Vec3 center = boss.strikePoint(hit, slot);
            double radius = pattern.radius();
            // After impact the edge fades from 200 to 0 over 16 ticks (struck 8 gives 100); before
            // impact it pulses between 100 and 160 as sin squared.
            int edge = struck >= 0 ? (int)(200 * (1 - struck / 16)) : 100 + (int)(60 * Math.pow(Math.sin(warning * 0.22), 2));
            // A thin outline 0.18 wide at the strike radius.
            ring(boss, pose, out, center, radius - 0.18, radius, edge, 0xa20b20);
            // A filled disc, because inner 0 collapses the inner corners onto the centre; it is
            // faint while warning and stronger once struck.
            ring(boss, pose, out, center, 0, radius, struck >= 0 ? 65 : 22, 0x87091b);
            if (struck < 0) {
                // This ring shrinks over the warning window: its radius is radius * (1 - elapsed /
                // window), so it is at half radius halfway through and reaches the 0.1 floor at
                // impact.
                ring(boss, pose, out, center, Math.max(0, radius * (1 - warning / (pattern.impact(hit) - pattern.warning(hit))) - 0.1),
                        Math.max(0.1, radius * (1 - warning / (pattern.impact(hit) - pattern.warning(hit)))), 110, 0xdaa198);
            }
            // After impact a shock ring expands 0.25 blocks per tick beyond the radius, at half
            // the edge alpha.
            if (struck >= 0 && pattern == BossPattern.PALMS)
                ring(boss, pose, out, center, radius + struck * 0.25, radius + struck * 0.25 + 0.22, edge / 2, 0x9d2627);
        }
        // RING: every fault is shown from its warning tick until 24 ticks after impact, and every
        // branch is split into 52 segments.
        if (pattern == BossPattern.RING) for (int fault = 0; fault < boss.strikeCount(); fault++) {
            float warning = time - pattern.warning(fault), struck = time - pattern.impact(fault);
            if (warning < 0 || struck > 24) continue;
            for (int branch = 0; branch < GeumrubolmoEntity.FAULT_BRANCHES; branch++) {
                for (int segment = 0; segment < 52; segment++) {
                    Vec3 a = boss.faultPoint(fault, branch, segment / 52.0);
                    Vec3 c = boss.faultPoint(fault, branch, (segment + 1) / 52.0);
                    // side is the segment direction turned 90 degrees in the horizontal plane.
                    Vec3 d = c.subtract(a).normalize(); Vec3 side = new Vec3(-d.z, 0, d.x);
                    // Two strips are drawn, 2.4 blocks to either side of the fault line, each 0.32
                    // wide.
                    for (int edge = -1; edge <= 1; edge++) {
                        if (edge == 0) continue;
                        double width = edge == 0 ? (struck < 0 ? 0.1 : 0.55) : 0.16, offset = edge * 2.4;
                        Vec3[] v = {
                                a.add(side.scale(offset - width)), c.add(side.scale(offset - width)),
                                c.add(side.scale(offset + width)), a.add(side.scale(offset + width))};
                        double[][] coords = new double[4][3];
                        for (int i = 0; i < 4; i++) {
                            // Each corner is snapped to the terrain top at its column, kept within
                            // 5 blocks of the fault point's height, lifted 0.09 so it sits above
                            // the ground, and made relative to the boss.
                            int y = boss.level().getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                                    (int) Math.floor(v[i].x), (int) Math.floor(v[i].z));
                            coords[i] = new double[]{v[i].x - boss.getX(), Math.clamp(y, a.y - 5, a.y + 5) - boss.getY() + 0.09,
                                    v[i].z - boss.getZ()};
                        }
                        // The strip colour switches from dark red to pale once the fault has
                        // struck.
                        quad(pose, out, coords, struck < 0 ? 0xcd9d3035 : 0xeac88b71);
                    }
                }
            }
        }
        if (pattern == BossPattern.SUMMON || pattern == BossPattern.INTRO) {
            // SUMMON and INTRO mark two fixed rings around the boss's ground position, at radius
            // 20 and 12.5.
            ring(boss, pose, out, boss.groundPosition(), 19.5, 20.0, 145, 0x8b1220);
            ring(boss, pose, out, boss.groundPosition(), 12.5, 12.7, 120, 0x9b5340);
        }
    }

    /**
     * A vertical tear 9 blocks behind the body in its facing frame; every width scales with the
     * opening, and nothing is drawn while the opening is exactly 0.
     */
    private void rift(GeumrubolmoEntity boss, float yaw, float partial, PoseStack pose, VertexConsumer out) {
        double opening = boss.riftOpening(partial);
        if (opening == 0) return;
        pose.pushPose(); pose.mulPose(Axis.YP.rotationDegrees(-yaw)); pose.translate(0, 0, -9);
        // 24 horizontal strips span y -12 to 70. Their half-width follows sin^0.8, so the tear
        // pinches to 0 at both ends; at step 12, t = 0.5 and w = (17 + 2 sin 28.8) * opening.
        for (int step = 0; step < 24; step++) {
            double t = step / 24.0, u = (step + 1) / 24.0;
            double y = -12 + t * 82, yn = -12 + u * 82;
            double w = Math.pow(Math.sin(t * Math.PI), 0.8) * (17 + 2 * Math.sin(step * 2.4)) * opening;
            double wn = Math.pow(Math.sin(u * Math.PI), 0.8) * (17 + 2 * Math.sin((step + 1) * 2.4)) * opening;
            double bend = Math.sin(step * 0.7) * 2 * opening, bendn = Math.sin((step + 1) * 0.7) * 2 * opening;
            // Near-black interior of the tear.
            quad(pose, out, new double[][]{{bend - w, y, -9}, {bendn - wn, yn, -9},
                    {bendn + wn, yn, -9}, {bend + w, y, -9}}, 0xff080308);
            // On each edge, a thin bright lip sits just in front of the interior and a wide dim
            // glow just behind it.
            for (int side : new int[]{-1, 1}) {
                double x = bend + side * w, xn = bendn + side * wn;
                quad(pose, out, new double[][]{{x, y, -8.9}, {xn, yn, -8.9}, {xn + side * 0.3, yn, -8.9}, {x + side * 0.3, y, -8.9}}, 0xc3843030);
                quad(pose, out, new double[][]{{x, y, -9.1}, {xn, yn, -9.1}, {xn + side * 2.1, yn, -9.1}, {x + side * 2.1, y, -9.1}}, 0x38741825);
            }
        }
        // Branching cracks spreading sideways from the rift.
        for (int branch = 0; branch < 8; branch++) {
            // Cracks alternate sides, start 12 * opening from the centre, and are stacked 8 blocks
            // apart from y -2.
            int side = branch % 2 == 0 ? -1 : 1; double x = side * 12 * opening, y = -2 + branch * 8;
            for (int segment = 0; segment < 5; segment++) {
                double x2 = x + side * (6 + Math.sin(branch + segment * 2) * 3) * opening;
                // branch % 3 - 1 gives a steady drift of -1, 0 or +1 times 4 blocks per segment,
                // plus a sine wobble.
                double y2 = y + (branch % 3 - 1) * 4 + Math.sin(segment * 2.7 + branch) * 3;
                // Width tapers from 1 to 0.2 times the opening across the 5 segments.
                double width = (1 - segment / 5.0) * opening;
                quad(pose, out, new double[][]{{x, y - width, -9}, {x2, y2 - width * 0.6, -9},
                        {x2, y2 + width * 0.6, -9}, {x, y + width, -9}}, 0xc0290b12);
                quad(pose, out, new double[][]{{x, y - 0.07, -8.9}, {x2, y2 - 0.04, -8.9},
                        {x2, y2 + 0.04, -8.9}, {x, y + 0.07, -8.9}}, 0xa7794234);
                // Each segment starts where the last one ended, chaining the crack.
                x = x2; y = y2;
            }
        }
        pose.popPose();
    }

    /**
     * Draws an annulus of 96 segments around a world point. Every corner is dropped onto the
     * heightmap top, kept within 4 blocks of center.y, lifted 0.055 and made relative to the boss;
     * an inner radius of 0 gives a filled disc.
     */
    private void ring(GeumrubolmoEntity boss, PoseStack pose, VertexConsumer out, Vec3 center,
                      double inner, double outer, int alpha, int color) {
        for (int segment = 0; segment < 96; segment++) {
            double a = segment * Math.PI / 48, c = (segment + 1) * Math.PI / 48;
            double[][] v = new double[4][3];
            double[] angles = {a, c, c, a}, radii = {inner, inner, outer, outer};
            for (int i = 0; i < 4; i++) {
                double x = center.x + Math.cos(angles[i]) * radii[i], z = center.z + Math.sin(angles[i]) * radii[i];
                int y = boss.level().getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        (int) Math.floor(x), (int) Math.floor(z));
                v[i] = new double[]{x - boss.getX(), Math.clamp(y, center.y - 4, center.y + 4) - boss.getY() + 0.055,
                        z - boss.getZ()};
            }
            // Clamping keeps the alpha inside one byte before it is shifted into the top of the
            // colour.
            quad(pose, out, v, (Math.clamp(alpha, 0, 255) << 24) | color);
        }
    }

    /**
     * Same vertex layout as the sky quads, but the normal points up, to suit ground markers.
     */
    private void quad(PoseStack pose, VertexConsumer out, double[][] vertices, int color) {
        for (double[] vertex : vertices) out.addVertex(pose.last(), (float) vertex[0], (float) vertex[1], (float) vertex[2])
                .setColor(color).setUv(0.5F, 0.5F).setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(15728880).setNormal(pose.last(), 0, 1, 0);
    }
}
