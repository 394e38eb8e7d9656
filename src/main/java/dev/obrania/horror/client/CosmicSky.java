/*
 * Draws a faint far-field sky above the boss: three tilted, broken rings that turn very slowly and
 * 26 small square panels drifting around them, all in one translucent batch raised 55 blocks above
 * the pose origin. A single alpha drives every piece. It is built from player distance, boss
 * emergence, a swell during the REST pattern, the boss phase and the screen-effect option, and
 * drawing stops early when any factor makes it zero. The batch is flushed here, so callers must
 * pass a buffer source that supports endBatch.
 */
package dev.obrania.horror.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.obrania.horror.BossPattern;
import dev.obrania.horror.GeumrubolmoEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/** Slowly turning far-field rings and panels drawn high above the boss. */
final class CosmicSky {
    /**
     * Every vertex samples this texture at one fixed UV, so the vertex colour alone sets the tint.
     */
    private static final ResourceLocation WHITE =
            ResourceLocation.withDefaultNamespace("textures/block/white_concrete.png");

    static void render(GeumrubolmoEntity boss, float partial, PoseStack pose, MultiBufferSource.BufferSource buffers) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || !client.player.isAlive() || client.player.isSpectator()) return;
        double time = boss.level().getGameTime() + partial;
        float effectScale = client.options.screenEffectScale().get().floatValue();
        if (effectScale <= 0.0F) return;
        // Full strength within 64 blocks, fading linearly to zero at 128; at 96 blocks, (128 - 96)
        // / 64 = 0.5.
        float near = Math.clamp((128.0F - client.player.distanceTo(boss)) / 64.0F, 0.0F, 1.0F);
        float emergence = (float) boss.emergence(partial);
        // Outside REST this stays 0; during REST it rises from 0 to 1 and back as a half sine over
        // castDuration, peaking halfway through.
        float swell = boss.pattern() == BossPattern.REST ? (float) Math.sin(Math.PI *
                Math.clamp((boss.patternAge() + partial) / boss.castDuration(), 0.0F, 1.0F)) : 0.0F;
        // Base 24, plus up to 25 from the swell, plus 5 per phase, then scaled by every factor; at
        // phase 2 with the other factors all 1 this gives 34. Truncating to int drops very faint
        // values to 0, which ends the draw.
        int alpha = (int) ((24.0F + swell * 25.0F + boss.phase() * 5) * near * emergence * effectScale);
        if (alpha <= 0) return;
        RenderType type = RenderType.entityTranslucent(WHITE);
        VertexConsumer out = buffers.getBuffer(type);
        pose.pushPose(); pose.translate(0, 55.0F, 0);
        for (int arc = 0; arc < 3; arc++) {
            pose.pushPose();
            pose.mulPose(Axis.XP.rotationDegrees(18 + arc * 29));
            pose.mulPose(Axis.ZP.rotationDegrees(-12 + arc * 31));
            // The middle ring turns the other way and faster; the arc * 1.7 term staggers each
            // ring's starting angle.
            double turn = time * (arc == 1 ? -0.0009 : 0.00055) + arc * 1.7;
            double radius = 39 + arc * 19;
            for (int node = 0; node < 96; node++) {
                // Cuts 7 of every 31 nodes to break the ring into arcs, with gaps shifted 11 nodes
                // per ring; for arc 0, nodes 0-6, 31-37, 62-68 and 93-95 are skipped.
                if ((node + arc * 11) % 31 < 7) continue;
                // 96 nodes of PI / 48 each cover the full circle; every segment is a 1.2-wide flat
                // band lying in the ring's tilted plane.
                double a = turn + node * Math.PI / 48.0, b = turn + (node + 1) * Math.PI / 48.0;
                int color = (alpha << 24) | 0x655c75;
                quad(pose, out, new double[][]{
                        {Math.cos(a) * radius, 0, Math.sin(a) * radius},
                        {Math.cos(b) * radius, 0, Math.sin(b) * radius},
                        {Math.cos(b) * (radius + 1.2), 0, Math.sin(b) * (radius + 1.2)},
                        {Math.cos(a) * (radius + 1.2), 0, Math.sin(a) * (radius + 1.2)}}, color);
            }
            pose.popPose();
        }
        // Small square panels drifting slowly around the rings.
        for (int panel = 0; panel < 26; panel++) {
            // Successive panels sit about 2.4 radians apart, and all of them drift together at the
            // same slow rate.
            double angle = panel * 2.399963 - time * 0.00035;
            // The orbit cycles through 44, 53, 62, 71 and 80 blocks with panel % 5.
            double orbit = 44 + panel % 5 * 9, x = Math.cos(angle) * orbit, z = Math.sin(angle) * orbit;
            // Height varies from about -1 to 27 above the ring centre, and the half-size steps
            // through 0.15, 0.25 and 0.35 with panel % 3.
            double y = 13 + Math.sin(panel * 4.7) * 14, size = 0.15 + panel % 3 * 0.1;
            // Panels are brighter than the rings, at alpha + 22, capped at 110.
            quad(pose, out, new double[][]{{x - size, y, z - size}, {x + size, y, z - size},
                    {x + size, y, z + size}, {x - size, y, z + size}},
                    (Math.min(110, alpha + 22) << 24) | 0xb8adb8);
        }
        pose.popPose();
        buffers.endBatch(type);
    }

    private static void quad(PoseStack pose, VertexConsumer out, double[][] vertices, int color) {
        // Full-bright packed light, so the sky ignores world lighting; the normal points down.
        for (double[] vertex : vertices) out.addVertex(pose.last(), (float) vertex[0], (float) vertex[1], (float) vertex[2])
                .setColor(color).setUv(0.5F, 0.5F).setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(15728880).setNormal(pose.last(), 0, -1, 0);
    }
}
