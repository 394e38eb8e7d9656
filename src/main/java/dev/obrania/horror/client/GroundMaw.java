/*
 * During the RING pattern, opens a maw along every branch of every fault: a dark gullet, raised
 * lips, teeth along branch 0 and rows of blinking eyes. All of it follows a 120-tick timeline
 * counted from that fault's warning tick. Every point is draped over the terrain by ground and
 * turned into offsets from the boss in quad. Vertices go into the caller's buffer, and nothing is
 * flushed here.
 */
package dev.obrania.horror.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.obrania.horror.BossPattern;
import dev.obrania.horror.GeumrubolmoEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

final class GroundMaw {
    /**
     * Smoothstep: the input is clamped to 0..1 and mapped to 3v^2 - 2v^3, so 0.5 gives 0.5 and
     * 0.25 gives 0.15625.
     */
    private static double smooth(double value) {
        value = Math.clamp(value, 0, 1);
        return value * value * (3 - 2 * value);
    }

    static void render(GeumrubolmoEntity boss, float partial, PoseStack pose, VertexConsumer out) {
        if (boss.pattern() != BossPattern.RING) return;
        for (int fault = 0; fault < boss.strikeCount(); fault++) {
            // Time is counted from this fault's own warning tick, so the faults run staggered
            // timelines.
            double time = boss.patternAge() + partial - BossPattern.RING.warning(fault);
            if (time < 0 || time > 120) continue;
            // The mouth opens, bites shut after tick 59 and fades out from tick 92.
            double seal = smooth((time - 92) / 28), reveal = 1 - seal;
            double advance = smooth((time - 59) / 13);
            // The mouth widens over the first 30 ticks, then shrinks to 6% as advance climbs
            // between ticks 59 and 72. At tick 65, advance is about 0.44, giving a mouth of 1 -
            // 0.44 * 0.94, about 0.58.
            double mouth = smooth(time / 30) * (1 - advance * 0.94) * reveal;
            // reveal reaches 0 at tick 120, so that frame is skipped too.
            if (reveal <= 0) continue;
            for (int branch = 0; branch < GeumrubolmoEntity.FAULT_BRANCHES; branch++) {
                for (int segment = 0; segment < 52; segment++) {
                    double t = segment / 52.0, u = (segment + 1) / 52.0;
                    Vec3 a = boss.faultPoint(fault, branch, t), c = boss.faultPoint(fault, branch, u);
                    // Sides come from central differences at t and u, so neighbouring segments
                    // share an edge direction and their quads meet without gaps.
                    Vec3 d = c.subtract(a).normalize(), side = side(boss, fault, branch, t),
                            sideNext = side(boss, fault, branch, u);
                    // local is 0 at both branch ends; the 0.35 power keeps it near 1 over most of
                    // the length.
                    double local = Math.pow(Math.max(0, Math.sin(Math.PI * t)), 0.35);
                    double localNext = Math.pow(Math.max(0, Math.sin(Math.PI * u)), 0.35);
                    // Half-width is 0.12 when closed, plus up to 2.1 more at full mouth.
                    double w = (0.12 + 2.1 * mouth) * local, wn = (0.12 + 2.1 * mouth) * localNext;
                    Vec3 al = ground(boss, a.add(side.scale(-w)), 0.14), ar = ground(boss, a.add(side.scale(w)), 0.14);
                    Vec3 cl = ground(boss, c.add(sideNext.scale(-wn)), 0.14), cr = ground(boss, c.add(sideNext.scale(wn)), 0.14);
                    quad(boss, pose, out, al, cl, cr, ar, color(0x050207, reveal));
                    for (int sign : new int[]{-1, 1}) {
                        Vec3 edge = ground(boss, a.add(side.scale(sign * w)), 0.18);
                        Vec3 next = ground(boss, c.add(sideNext.scale(sign * wn)), 0.18);
                        // Lips rise with the mouth, standing higher on branch 0.
                        double lift = (branch == 0 ? 1.15 : 0.5) * mouth;
                        Vec3 lip = edge.add(side.scale(sign * 0.26)).add(0, lift, 0);
                        Vec3 lipNext = next.add(sideNext.scale(sign * 0.26)).add(0, lift, 0);
                        quad(boss, pose, out, edge, next, lipNext, lip, color(0x401922, reveal));
                        // Teeth line branch 0 on every other segment after tick 32 and grow in
                        // over 16 ticks.
                        if (branch == 0 && segment % 2 == 0 && time > 32) {
                            double grow = smooth((time - 32) / 16) * reveal, height = (1.7 + 0.8 * Math.sin(segment * 3.7)) * grow;
                            Vec3 toothBase = lip.add(d.scale(0.14));
                            // As advance rises, the tip is pulled in toward the centre line and
                            // its height falls to 0, closing the bite.
                            Vec3 tip = ground(boss, a.add(d.scale(0.48)).add(side.scale(sign * w * (1 - 0.94 * advance))), 0.28)
                                    .add(0, height * (1 - advance), 0);
                            tooth(boss, pose, out, toothBase, tip, d, side, 0.38,
                                    color(segment % 6 == 0 ? 0xc7b39a : 0x9f897d, reveal));
                        }
                    }
                }
                // Eyes show only between ticks 8 and 74.
                if (time <= 8 || time >= 74) continue;
                for (int socket = 0; socket < 14; socket++) {
                    double t = (socket + 0.55) / 14;
                    Vec3 a = boss.faultPoint(fault, branch, t), c = boss.faultPoint(fault, branch, Math.min(1, t + 0.01));
                    Vec3 d = c.subtract(a).normalize(), side = new Vec3(-d.z, 0, d.x);
                    // sin^18 is near 0 except for short peaks, so each eye mostly stares and
                    // briefly narrows to 6% in a blink.
                    double stare = 1 - Math.pow(Math.max(0, Math.sin(time * 0.12 + socket * 2.7 + branch)), 18) * 0.94;
                    // Eyes open staggered by socket % 4 * 3 ticks and close from tick 56 to 72.
                    double open = smooth((time - 8 - socket % 4 * 3) / 12) * (1 - smooth((time - 56) / 16));
                    Vec3 fold = side.scale(Math.sin(socket * 2.3 + branch) * 0.85 * mouth);
                    Vec3 eye = ground(boss, a.add(fold), 0.2);
                    eye(boss, pose, out, eye, d, side, (0.42 + socket % 3 * 0.13) * mouth,
                            stare * open, socket + branch * 14);
                }
            }
        }
    }

    /**
     * Horizontal perpendicular from a central difference of ±0.005 along the branch, clamped to
     * the 0..1 ends.
     */
    private static Vec3 side(GeumrubolmoEntity boss, int fault, int branch, double t) {
        Vec3 d = boss.faultPoint(fault, branch, Math.min(1, t + 0.005))
                .subtract(boss.faultPoint(fault, branch, Math.max(0, t - 0.005))).normalize();
        return new Vec3(-d.z, 0, d.x);
    }

    /**
     * Draws a 12-facet ellipse with its long axis along forward and its short axis along side
     * scaled by open, plus a dark pupil. The pupil shifts horizontally toward the local player by
     * up to 0.23 of the radius.
     */
    private static void eye(GeumrubolmoEntity boss, PoseStack pose, VertexConsumer out, Vec3 center,
                            Vec3 forward, Vec3 side, double radius, double open, int seed) {
        // Tiny or closed eyes are skipped.
        if (radius < 0.02 || open < 0.01) return;
        double vertical = radius * open;
        for (int facet = 0; facet < 12; facet++) {
            double a = facet * Math.PI / 6, c = (facet + 1) * Math.PI / 6;
            Vec3 pa = center.add(forward.scale(Math.cos(a) * radius))
                    .add(side.scale(Math.sin(a) * vertical * 0.58));
            Vec3 pc = center.add(forward.scale(Math.cos(c) * radius))
                    .add(side.scale(Math.sin(c) * vertical * 0.58));
            // Each fan wedge is sent as a quad with the centre repeated.
            quad(boss, pose, out, center, pa, pc, center, seed % 3 == 0 ? 0xffb77a61 : 0xff886d57);
        }
        LocalPlayer player = Minecraft.getInstance().player;
        // With no player, or with the player straight above, the iris stays centred, because a
        // zero vector normalizes to zero.
        Vec3 look = player == null ? Vec3.ZERO
                : player.position().subtract(center).multiply(1, 0, 1).normalize().scale(radius * 0.23);
        Vec3 iris = center.add(look).add(0, 0.025, 0);
        quad(boss, pose, out, iris.add(forward.scale(-radius * 0.13)).add(side.scale(-vertical * 0.48)),
                iris.add(forward.scale(radius * 0.13)).add(side.scale(-vertical * 0.48)),
                iris.add(forward.scale(radius * 0.08)).add(side.scale(vertical * 0.48)),
                iris.add(forward.scale(-radius * 0.08)).add(side.scale(vertical * 0.48)), 0xff08020a);
    }

    /**
     * A three-sided spike; each face is a quad with the tip doubled, and the third face is darker.
     */
    private static void tooth(GeumrubolmoEntity boss, PoseStack pose, VertexConsumer out, Vec3 base,
                              Vec3 tip, Vec3 forward, Vec3 side, double radius, int color) {
        Vec3 a = base.add(forward.scale(-radius)), c = base.add(forward.scale(radius));
        Vec3 s = base.add(side.scale(radius * 0.8)).add(0, 0.22, 0);
        quad(boss, pose, out, a, c, tip, tip, color);
        quad(boss, pose, out, c, s, tip, tip, color);
        // Masking keeps the alpha of the given colour while swapping in a darker RGB.
        quad(boss, pose, out, s, a, tip, tip, color & 0xff000000 | 0x70544d);
    }

    private static int color(int rgb, double opacity) {
        // Opacity becomes the alpha byte; 0.5 gives 127.
        return ((int)(Math.clamp(opacity, 0, 1) * 255) << 24) | rgb;
    }

    private static Vec3 ground(GeumrubolmoEntity boss, Vec3 position, double lift) {
        BlockPos probe = BlockPos.containing(position);
        // Unloaded chunks fall back to the point's own height instead of being sampled.
        double floor = boss.level().hasChunkAt(probe)
                ? boss.level().getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, probe.getX(), probe.getZ())
                : position.y;
        // Ground height is kept within 5 blocks of the point, then lifted.
        return new Vec3(position.x, Math.clamp(floor, position.y - 5, position.y + 5) + lift, position.z);
    }

    private static void quad(GeumrubolmoEntity boss, PoseStack pose, VertexConsumer out,
                             Vec3 a, Vec3 c, Vec3 d, Vec3 e, int color) {
        // Converts world positions to offsets from the boss, because the pose is centred on it.
        for (Vec3 v : new Vec3[]{a, c, d, e}) out.addVertex(pose.last(), (float)(v.x - boss.getX()),
                (float)(v.y - boss.getY()), (float)(v.z - boss.getZ())).setColor(color).setUv(0.5F, 0.5F)
                .setOverlay(OverlayTexture.NO_OVERLAY).setLight(15728880).setNormal(pose.last(), 0, 1, 0);
    }
}
