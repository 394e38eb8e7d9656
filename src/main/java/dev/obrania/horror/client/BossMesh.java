/*
 * Loads a bone hierarchy and per-bone triangle lists once from a bundled binary resource, then
 * poses and emits them as quads each frame. The boss path and the echo path both feed the shared
 * private draw, which recomputes every bone matrix in file order by composing the parent's matrix
 * with sine sway and pattern-driven rotations about the bone's pivot. The transforms array is
 * shared and overwritten on every call. palms separately draws strike effects for the PALMS
 * pattern by reusing one hand subtree in unposed file space, two tapered limb tubes and a tear on
 * a flat plane, all built from the same quad emitter.
 */
package dev.obrania.horror.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.obrania.horror.BossEchoEntity;
import dev.obrania.horror.BossPattern;
import dev.obrania.horror.GeumrubolmoEntity;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Boned boss mesh loaded from a binary WGMB file and posed procedurally per frame. */
final class BossMesh {
    /**
     * parent is the index of an earlier bone or -1 for a root; x, y, z is the pivot point that
     * this bone's rotation turns around.
     */
    private record Bone(String name, int parent, float x, float y, float z) {}
    /**
     * vertices packs six floats per vertex (position xyz, then normal xyz), so each triangle spans
     * 18 floats.
     */
    private record Part(int bone, int color, float[] vertices) {}

    private final List<Bone> bones = new ArrayList<>();
    private final List<Part> parts = new ArrayList<>();
    /**
     * One matrix per bone, indexed like bones; each private draw call rebuilds them in place
     * before any part is emitted.
     */
    private final Matrix4f[] transforms;

    BossMesh() {
        try (InputStream stream = BossMesh.class.getResourceAsStream("/assets/obrania/models/entity/geumrubolmo.wgmesh")) {
            if (stream == null) throw new IOException("Missing boss mesh");
            var in = new DataInputStream(new BufferedInputStream(stream));
            // DataInputStream reads big-endian, so the header is a 4-byte magic int followed by a
            // version short that must be 1.
            if (in.readInt() != 0x57474D42 || in.readUnsignedShort() != 1) throw new IOException("Invalid WGMB version");
            int count = in.readUnsignedShort();
            if (count > 512) throw new IOException("Bone count");
            for (int i = 0; i < count; i++) {
                String name = in.readUTF();
                int parent = in.readShort();
                // Requiring parent < i guarantees that a parent's matrix is already finished when
                // bones are posed in index order, and that the ancestor walk in hand reaches -1.
                if (parent >= i || parent < -1) throw new IOException("Skeleton hierarchy");
                bones.add(new Bone(name, parent, in.readFloat(), in.readFloat(), in.readFloat()));
            }
            int countParts = in.readInt();
            if (countParts > 2048) throw new IOException("Part count");
            for (int i = 0; i < countParts; i++) {
                int bone = in.readUnsignedShort();
                // Three unsigned bytes form RGB with alpha forced opaque; draw later looks only at
                // the low (blue) byte.
                int color = 0xFF000000 | in.readUnsignedByte() << 16 | in.readUnsignedByte() << 8 | in.readUnsignedByte();
                int countVertices = in.readInt();
                // The bone index is bounded so transforms[part.bone] stays in range, and a
                // multiple of 3 keeps the float array made of whole triangles (at most 1.8 million
                // floats per part).
                if (bone >= count || countVertices < 0 || countVertices > 300_000 || countVertices % 3 != 0)
                    throw new IOException("Invalid part");
                var data = new float[countVertices * 6];
                for (int v = 0; v < data.length; v++) {
                    data[v] = in.readFloat();
                    // NaN or infinite coordinates abort loading instead of reaching the renderer.
                    if (!Float.isFinite(data[v])) throw new IOException("Invalid vertex");
                }
                parts.add(new Part(bone, color, data));
            }
        } catch (IOException e) {
            // A truncated file surfaces as EOFException, an IOException, so every read failure
            // ends up here and construction fails unchecked.
            throw new IllegalStateException("Could not load Geumrubolmo model", e);
        }
        transforms = new Matrix4f[bones.size()];
        // Sized after loading so there is exactly one matrix per bone read.
        Arrays.setAll(transforms, index -> new Matrix4f());
    }

    /**
     * Clipping applies only while emergence is below 1; the world-space depth gap is divided by
     * MODEL_SCALE so it can be compared with posed model z, and once emerged the infinite value
     * disables the clip path.
     */
    void draw(GeumrubolmoEntity boss, float partial, PoseStack stack, VertexConsumer out, int light) {
        // Until fully emerged, geometry below the entrance depth is clipped away.
        float clip = boss.emergence(partial) < 1f ? (float) ((GeumrubolmoEntity.RIFT_PLANE - boss.entranceDepth(partial)) / GeumrubolmoEntity.MODEL_SCALE)
                : Float.NEGATIVE_INFINITY;
        draw(boss.tickCount + partial, boss.pattern(), boss.patternAge() + partial, boss.phase(),
                boss.empowered(), 0, 1f, 0f, clip, stack, out, light);
    }

    /**
     * Echoes always pose with REST at age 0, phase 1 and no clip; the dark palette (style 1) is
     * used only for kind 0.
     */
    void drawEcho(BossEchoEntity echo, float partial, PoseStack stack, VertexConsumer out, int light) {
        float age = echo.age(partial);
        // Kind 2 stays opaque. Kind 1 fades as 1 - (age/duration)^3, e.g. 0.875 at half duration.
        // Other kinds ramp in over 12 ticks and out over the last 20, e.g. duration 100 at age 6
        // gives min(1, 0.5, 4.7) = 0.5.
        float fade = echo.kind() == 2 ? 1f
                : echo.kind() == 1 ? Math.max(0f, 1f - (float) Math.pow(age / echo.duration(), 3))
                : Math.min(1f, Math.min(age / 12f, (echo.duration() - age) / 20f));
        // Only kind 1 collapses, rising linearly from 0 to 1 over its duration.
        float collapse = echo.kind() == 1 ? Math.clamp(age / echo.duration(), 0f, 1f) : 0f;
        draw(echo.tickCount + partial, BossPattern.REST, 0f, 1, false,
                echo.kind() == 0 ? 1 : 0, fade, collapse, Float.NEGATIVE_INFINITY, stack, out, light);
    }

    private void draw(float time, BossPattern action, float age, int phase, boolean empowered, int style,
                      float opacity, float collapse, float clipZ, PoseStack stack, VertexConsumer out, int light) {
        // envelope is sin(pi * progress), peaking at 1 halfway through the pattern and back near 0
        // at its end; for example, duration 40 at age 10 gives 0.707. Past the end it stays at
        // sin(pi).
        float envelope = (float) Math.sin(Math.PI * Math.min(1f, age / action.duration(phase, empowered)));
        for (int i = 0; i < bones.size(); i++) {
            var bone = bones.get(i);
            var m = transforms[i];
            // Starting from the parent's finished matrix makes every descendant inherit its
            // parent's pose.
            if (bone.parent < 0) m.identity(); else m.set(transforms[bone.parent]);
            float x = 0f;
            float y = 0f;
            float z = 0f;
            // The bone name decides which offsets apply; x, y and z are rotation angles in radians
            // about the pivot, starting from zero each frame.
            String n = bone.name;
            if (n.equals("chest")) x = 0.014f * (float) Math.sin(time * 0.035);
            if (n.equals("head")) {
                z = 0.025f * (float) Math.sin(time * 0.016);
                y = 0.035f * (float) Math.sin(time * 0.025);
                if (action == BossPattern.GAZE) x = 0.30f * envelope;
            }
            if (n.equals("halo")) z = action == BossPattern.RING ? age * 0.016f : (float) Math.sin(time * 0.008) * 0.03f;
            // Names containing ".L." get +1 and every other bone gets -1, so left and right limbs
            // mirror each other.
            float side = n.contains(".L.") ? 1f : -1f;
            if (n.endsWith(".upper")) {
                z = side * 0.035f * (float) Math.sin(time * 0.026 + i);
                if (action == BossPattern.SUMMON || action == BossPattern.INTRO) {
                    z += side * 0.26f * envelope;
                    x = -0.15f * envelope;
                }
                // The high offering arms lower and spread during the beam.
                if (action == BossPattern.BEAM && n.startsWith("offering.high")) {
                    x = -0.35f * envelope;
                    z += side * 0.16f * envelope;
                }
                if (action == BossPattern.RING && n.startsWith("echo")) z += side * 0.28f * envelope;
                if (action == BossPattern.PALMS && n.startsWith("offering.low")) {
                    float pulse = 0f;
                    // Even-numbered hits belong to the left side and odd ones to the right; each
                    // limb sums pulses only from its own hits.
                    for (int hit = 0; hit < action.count(phase, empowered); hit++) {
                        boolean leftStrike = hit % 2 == 0;
                        if (leftStrike != side > 0f) continue;
                        float local = age - action.impact(hit);
                        // For 32 ticks before an impact the pulse climbs linearly to 1, then for
                        // 13 ticks after it drops to -1.1 and decays back to 0. For example, 16
                        // ticks before an impact the pulse is 0.5 and x is -0.225.
                        pulse += local < 0 ? Math.max(0f, 1f + local / 32f)
                                : Math.max(0f, 1f - local / 13f) * -1.1f;
                    }
                    // Arms alternate per strike: wind up before each impact, recoil after it.
                    x = -pulse * 0.45f;
                    z += side * 0.20f * pulse;
                }
            }
            if (n.endsWith(".forearm")) x = 0.04f * (float) Math.sin(time * 0.025 + i) + envelope * (action == BossPattern.SUMMON ? -0.14f : 0f);
            if (n.endsWith(".hand")) z = 0.055f * (float) Math.sin(time * 0.045 + i);
            if (n.contains(".digit") && !n.endsWith(".tip")) x = 0.04f * (float) Math.sin(time * 0.04 + i);
            if (action == BossPattern.INTRO) {
                // closed is 1 until age 80 and falls linearly to 0 at age 175, e.g. 0.5 at age
                // 127.5, opening the folded intro pose.
                float closed = 1f - Math.clamp((age - 80f) / 95f, 0f, 1f);
                if (n.equals("head")) x += closed * 0.65f;
                if (n.equals("halo")) z -= closed * 0.45f;
                if (n.endsWith(".upper")) {
                    z -= side * closed * 0.58f;
                    x += closed * 0.30f;
                }
                if (n.endsWith(".forearm")) x -= closed * 0.40f;
            }
            // Resting pose eases in and out over the rest pattern.
            if (action == BossPattern.REST && age > 0f) {
                // Ramps up over the first 40 ticks and down between ages 140 and 160; ages 20 and
                // 150 both give 0.5.
                float rest = Math.min(1f, Math.min(age / 40f, (160f - age) / 20f));
                if (n.equals("head")) x += rest * 0.45f;
                if (n.equals("halo")) z += rest * 0.30f;
                if (n.endsWith(".upper")) {
                    x += rest * 0.22f;
                    z -= side * rest * 0.28f;
                }
            }
            if (collapse > 0f) {
                if (n.equals("head")) x += collapse * 0.65f;
                if (n.endsWith(".upper")) {
                    z -= side * collapse * 0.60f;
                    x += collapse * 0.30f;
                }
                if (n.equals("halo")) {
                    // This translation comes before the pivot rotation, so at full collapse the
                    // halo and all its children rise 1.6 and shift back 0.5.
                    m.translate(0f, collapse * 1.6f, -collapse * 0.5f);
                    z += collapse * 0.7f;
                }
            }
            // Translate to the pivot, rotate X then Y then Z, and translate back so the bone turns
            // about its own joint instead of the model origin.
            m.translate(bone.x, bone.y, bone.z).rotateXYZ(x, y, z).translate(-bone.x, -bone.y, -bone.z);
        }

        var p = new Vector3f();
        var n = new Vector3f();
        var pose = stack.last();
        // Clipping one triangle against one plane leaves at most four corners, hence 24 floats for
        // the output against 18 for the input.
        var input = new float[18];
        var clipped = new float[24];
        for (var part : parts) {
            var matrix = transforms[part.bone];
            var v = part.vertices;
            int original = part.color & 0xFF;
            // The palette is keyed on the blue byte of the file color; the dark style collapses it
            // to three shades.
            int color = style == 1 ? (original == 34 ? 0x4B1018 : original == 194 ? 0x21191D : 0x0B080B)
                    : switch (original) {
                        case 34 -> 0x160C11;
                        case 87 -> 0x351920;
                        case 140 -> 0x9B7747;
                        case 194 -> 0xC1B3A0;
                        default -> 0x332426;
                    };
            if (action == BossPattern.GAZE && original == 34) color = 0x9B162C;
            // The switch results carry no alpha byte, so opacity is OR'd in and clamped to 0..255,
            // which also absorbs fade values below 0 or above 1.
            color |= Math.clamp((int) (255f * opacity), 0, 255) << 24;
            for (int triangle = 0; triangle < v.length; triangle += 18) {
                // Corners are transformed on the CPU first so the clip test compares posed z
                // rather than file z.
                if (Float.isFinite(clipZ)) {
                    for (int corner = 0; corner < 3; corner++) {
                        int at = triangle + corner * 6;
                        int k = corner * 6;
                        matrix.transformPosition(p.set(v[at], v[at + 1], v[at + 2]));
                        matrix.transformDirection(n.set(v[at + 3], v[at + 4], v[at + 5]));
                        input[k] = p.x;
                        input[k + 1] = p.y;
                        input[k + 2] = p.z;
                        input[k + 3] = n.x;
                        input[k + 4] = n.y;
                        input[k + 5] = n.z;
                    }
                    int count = 0;
                    // Each edge runs from the previous corner a to the current corner c. When the
                    // edge crosses the plane, the crossing point is added; when c is kept (z >=
                    // clipZ), c is added. With clipZ 1 and corner z values 2, 0 and 0, this yields
                    // two crossings plus the kept corner, which is a smaller triangle.
                    for (int current = 0; current < 3; current++) {
                        int a = ((current + 2) % 3) * 6;
                        int c = current * 6;
                        boolean ai = input[a + 2] >= clipZ;
                        boolean ci = input[c + 2] >= clipZ;
                        if (ai != ci) {
                            // t is the fraction along a to c where z meets clipZ; all six
                            // components, including the normal, are interpolated with it.
                            float t = (clipZ - input[a + 2]) / (input[c + 2] - input[a + 2]);
                            for (int k = 0; k < 6; k++) clipped[count * 6 + k] = input[a + k] + t * (input[c + k] - input[a + k]);
                            count++;
                        }
                        if (ci) {
                            System.arraycopy(input, c, clipped, count * 6, 6);
                            count++;
                        }
                    }
                    // A count of zero means the whole triangle lies below the plane; a count of
                    // three or four is drawn.
                    if (count < 3) continue;
                    for (int corner = 0; corner < 4; corner++) {
                        // The output is always a quad, so a three-corner result repeats its last
                        // corner as a degenerate fourth vertex.
                        int k = Math.min(corner, count - 1) * 6;
                        out.addVertex(pose, clipped[k], clipped[k + 1], clipped[k + 2]).setColor(color).setUv(0.5f, 0.5f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, clipped[k + 3], clipped[k + 4], clipped[k + 5]);
                    }
                    continue;
                }
                for (int corner = 0; corner < 4; corner++) {
                    // Corners 0, 1, 2, 2 turn each triangle into a degenerate quad.
                    int at = triangle + Math.min(corner, 2) * 6;
                    matrix.transformPosition(p.set(v[at], v[at + 1], v[at + 2]));
                    matrix.transformDirection(n.set(v[at + 3], v[at + 4], v[at + 5]));
                    out.addVertex(pose, p.x, p.y, p.z).setColor(color).setUv(.5f, .5f)
                            .setOverlay(OverlayTexture.NO_OVERLAY).setLight(light)
                            .setNormal(pose, n.x, n.y, n.z);
                }
            }
        }
    }

    /**
     * Runs only during PALMS. The last bone named echo.low.L.hand is used, and nothing is drawn if
     * none exists. Each hit and slot is drawn from 70 ticks before its impact until 18 ticks after
     * it.
     */
    void palms(GeumrubolmoEntity boss, float partial, PoseStack stack, VertexConsumer out) {
        if (boss.pattern() != BossPattern.PALMS) return;
        int hand = -1;
        for (int i = 0; i < bones.size(); i++) if (bones.get(i).name.equals("echo.low.L.hand")) hand = i;
        if (hand < 0) return;
        for (int hit = 0; hit < boss.strikeCount(); hit++) {
            for (int slot = 0; slot < boss.simultaneousStrikes(); slot++) {
                float age = boss.patternAge() + partial - boss.pattern().impact(hit);
                if (age < -70f || age > 18f) continue;
                // progress rises over the first 22 ticks of the window (age -70 to -48); closing
                // stays 1 until impact, then falls to 0 at age 18. Their product opens and then
                // shuts the tear.
                float progress = Math.clamp((age + 70f) / 22f, 0f, 1f);
                float closing = 1f - Math.clamp(age / 18f, 0f, 1f);
                float opening = progress * closing;
                // lift holds at 44 until age -48, then falls along a 0.72 power curve to 0 at
                // impact (about 26.7 at age -24), then rises quadratically back to 44 by age 18.
                float lift = age < -48f ? 44f : age < 0f ? 44f * (float) Math.pow(-age / 48f, .72) : 44f * (1f - closing) * (1f - closing);
                int alpha = (int) (230f * closing);
                int color = alpha << 24 | 0xA58077;
                var center = boss.strikePoint(hit, slot).subtract(boss.position());
                stack.pushPose();
                stack.translate(center.x, center.y, center.z);
                // Each hit and slot gets a different yaw so repeated strikes do not overlap.
                stack.mulPose(Axis.YP.rotationDegrees(hit * 57 + slot * 137));
                tear(stack, out, opening, slot);
                for (int side : new int[]{-1, 1}) {
                    stack.pushPose();
                    // The two small hands sit just below the tear plane and spread from 1 to 6
                    // units sideways as the tear opens.
                    stack.translate(side * (1 + opening * 5), 43.8, side * 3);
                    stack.mulPose(Axis.YP.rotationDegrees(side * 90));
                    hand(hand, stack, out, 2.8f, color);
                    stack.popPose();
                }
                // The arm appears only once progress passes 0.12, about 2.6 ticks into the window.
                if (progress > .12f) {
                    var wrist = new Vec3(4.0240, 0.738 + lift, 1.776);
                    var elbow = new Vec3(2.3 + Math.sin(slot) * 1.7, (44 + wrist.y) * .5, 2.8);
                    limb(stack, out, new Vec3(0, 44, 0), elbow, 2.4, 1.65, color);
                    limb(stack, out, elbow, wrist, 1.65, 1.05, color);
                    stack.pushPose();
                    stack.translate(0, .65 + lift, 0);
                    hand(hand, stack, out, 8f, color);
                    stack.popPose();
                }
                stack.popPose();
            }
        }
    }
    /**
     * Draws every part whose bone is root or a descendant of it, using raw file-space vertices
     * with no bone posing. The copy is turned 90 degrees about X, scaled, and shifted so the wrist
     * pivot lands near the origin; it is drawn at full brightness.
     */
    private void hand(int root, PoseStack stack, VertexConsumer out, float scale, int color) {
        var wrist = bones.get(root);
        stack.pushPose();
        stack.mulPose(Axis.XP.rotationDegrees(90f));
        stack.scale(scale, scale, scale);
        stack.translate(-wrist.x + .503, -wrist.y + .222, -wrist.z - .011);
        for (var part : parts) {
            int ancestor = part.bone;
            while (ancestor >= 0 && ancestor != root) ancestor = bones.get(ancestor).parent;
            if (ancestor != root) continue;
            var v = part.vertices;
            for (int triangle = 0; triangle < v.length; triangle += 18) {
                for (int corner = 0; corner < 4; corner++) {
                    int at = triangle + Math.min(corner, 2) * 6;
                    out.addVertex(stack.last(), v[at], v[at + 1], v[at + 2]).setColor(color).setUv(.5f, .5f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(0xF000F0).setNormal(stack.last(), v[at + 3], v[at + 4], v[at + 5]);
                }
            }
        }
        stack.popPose();
    }

    /**
     * Builds a tapered tube from a to b out of eight faces, 45 degrees apart, with radius ra at a
     * and rb at b; faces 0, 3 and 6 use a darker shade with the same alpha.
     */
    private void limb(PoseStack p, VertexConsumer out, Vec3 a, Vec3 b, double ra, double rb, int color) {
        var axis = b.subtract(a).normalize();
        // Coincident endpoints normalise to a near-zero axis, so no tube is drawn.
        if (axis.lengthSqr() < .001) return;
        var u = axis.cross(new Vec3(1, 0, 0)).normalize();
        var v = axis.cross(u).normalize();
        for (int i = 0; i < 8; i++) {
            double t = i * Math.PI / 4;
            double n = (i + 1) * Math.PI / 4;
            var d = u.scale(Math.cos(t)).add(v.scale(Math.sin(t)));
            var e = u.scale(Math.cos(n)).add(v.scale(Math.sin(n)));
            face(p, out, new Vec3[]{a.add(d.scale(ra)), b.add(d.scale(rb)), b.add(e.scale(rb)), a.add(e.scale(ra))}, i % 3 == 0 ? (color & 0xFF000000) | 0x483037 : color);
        }
    }

    /**
     * Draws nothing while the tear is shut. Twenty strips cover z from -12 to 12, each with a
     * sine-bulged width wobbled by seed: a dark fill at height 44 with reddish rims just below it,
     * then eight cracks alternating sides, each four segments stepping outward.
     */
    private void tear(PoseStack p, VertexConsumer out, float opening, int seed) {
        if (opening <= 0) return;
        for (int i = 0; i < 20; i++) {
            double z = -12 + i * 1.2;
            double z2 = z + 1.2;
            double w = Math.sin(i * Math.PI / 20) * (4.5 + Math.sin(i * 2.3 + seed)) * opening;
            double w2 = Math.sin((i + 1) * Math.PI / 20) * (4.5 + Math.sin((i + 1) * 2.3 + seed)) * opening;
            flat(p, out, -w, w, -w2, w2, z, z2, 44, 0xF8070309);
            for (int side : new int[]{-1, 1}) flat(p, out, side * w, side * (w + .35), side * w2, side * (w2 + .35), z, z2, 43.95, 0xDB873237);
        }
        for (int j = 0; j < 8; j++) {
            double side = j % 2 == 0 ? -1.0 : 1.0;
            double z = -9 + j * 2.5;
            double x = side * 3.0 * opening;
            for (int k = 0; k < 4; k++) {
                double nx = x + side * (2.3 + Math.sin(j + k)) * opening;
                double nz = z + Math.sin(j * 2 + k) * 2.0;
                face(p, out, new Vec3[]{new Vec3(x, 44, z - .14), new Vec3(nx, 44, nz - .06), new Vec3(nx, 44, nz + .06), new Vec3(x, 44, z + .14)}, 0xCF76212C);
                x = nx;
                z = nz;
            }
        }
    }

    /**
     * Emits a quad at constant height y: edge a..b at z and edge c..d at z2, ordered a, b, d, c so
     * the outline does not cross itself.
     */
    private void flat(PoseStack p, VertexConsumer out, double a, double b, double c, double d, double z, double z2, double y, int color) {
        face(p, out, new Vec3[]{new Vec3(a, y, z), new Vec3(b, y, z), new Vec3(d, y, z2), new Vec3(c, y, z2)}, color);
    }

    /**
     * Each point becomes a full-bright vertex with a fixed downward normal; four points make one
     * quad.
     */
    private void face(PoseStack p, VertexConsumer out, Vec3[] points, int color) {
        for (var v : points) out.addVertex(p.last(), (float) v.x, (float) v.y, (float) v.z).setColor(color).setUv(.5f, .5f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(0xF000F0).setNormal(p.last(), 0, -1, 0);
    }
}
