/*
 * Tracks each client tick whether the local player's world stage is 5 or more. It eases a shared
 * `atmosphere` weight toward 1 while that holds and toward 0 otherwise. When the state flips it
 * rebuilds all chunks, so the grass and leaf colour handlers in `Colors` re-tint through `tint`.
 * The fog colour, a banded box drawn after the sky and gradients at the top and bottom of the
 * screen all scale by `atmosphere` and do nothing at 0. While red, ash particles are also spawned
 * around the player under open sky.
 */
package dev.obrania.horror.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import dev.obrania.horror.HorrorState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.level.FoliageColor;
import net.minecraft.world.level.GrassColor;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

import org.joml.Vector3f;

/** Client-only atmosphere for the red stage. */
@EventBusSubscriber(modid = "obrania", value = Dist.CLIENT)
public final class HighStageClient {
    /**
     * Last result of `red()`, compared each tick to detect a flip.
     */
    private static boolean previous;
    /**
     * Level seen on the previous tick; a change, including to or from null, resets the other
     * state.
     */
    private static ClientLevel previousLevel;
    /**
     * Blend weight in 0..1 shared by `fog`, `sky` and `edges`. It rises 0.025 per tick (40 ticks
     * from 0 to 1) and falls 0.05 per tick (20 ticks back).
     */
    private static float atmosphere;

    /**
     * False with no local player; otherwise true only when the `WORLD_STAGE` attachment is at
     * least 5.
     */
    public static boolean red() {
        var p = Minecraft.getInstance().player;
        return p != null && p.getData(HorrorState.WORLD_STAGE) >= 5;
    }

    /**
     * The weights 0.25, 0.6 and 0.15 sum to 1, so `light` stays in 0..255 and maps to red 35..200,
     * green 12..50 and blue 20..50; no channel overflows and the alpha byte is 0. Example:
     * 0x7FB238 gives light 146.95, then red 130, green 34, blue 37.
     */
    private static int tint(int original) {
        if (!red()) return original;
        float light = ((original >> 16) & 255) * 0.25f
                + ((original >> 8) & 255) * 0.6f + (original & 255) * 0.15f;
        return ((int) (35 + light * 0.65f) << 16)
                | ((int) (12 + light * 0.15f) << 8)
                | (int) (20 + light * 0.12f);
    }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) {
        boolean current = red();
        var mc = Minecraft.getInstance();
        // On a new level `previous` is set to the opposite of `current`, so the check below sees a
        // flip and rebuilds once. `atmosphere` restarts at 0 so the effect fades in again.
        if (previousLevel != mc.level) {
            previousLevel = mc.level;
            previous = !current;
            atmosphere = 0f;
        }
        if (current != previous) {
            previous = current;
            // Block tints are baked into chunk meshes, so without this rebuild the colour
            // handlers' new output would not appear until chunks recompile.
            if (mc.level != null) mc.levelRenderer.allChanged();
        }
        // `current` can only be true when a player exists, since `red()` checks that, so the ash
        // block below dereferences `mc.player` only then.
        atmosphere = Mth.clamp(atmosphere + (current ? 0.025f : -0.05f), 0f, 1f);
        // Ash falls only where the open sky is visible.
        if (current && mc.player.tickCount % 3 == 0 && mc.level.canSeeSky(mc.player.blockPosition())) {
            // Every third player tick, two particles are spawned up to 10 blocks away horizontally
            // and 2 to 9 blocks above the feet, all with the same small drift.
            var random = mc.level.random;
            for (int i = 0; i < 2; i++) {
                mc.level.addParticle(ParticleTypes.ASH,
                        mc.player.getX() + (random.nextDouble() - 0.5) * 20,
                        mc.player.getY() + 2 + random.nextDouble() * 7,
                        mc.player.getZ() + (random.nextDouble() - 0.5) * 20,
                        -0.025, -0.015, 0.008);
            }
        }
    }

    @SubscribeEvent
    public static void fog(ViewportEvent.ComputeFogColor event) {
        // `Mth.lerp` moves vanilla fog toward the sky's middle band colour. Example: atmosphere
        // 0.5 and vanilla red 0.7 give 0.7 + 0.5 × (0.26 − 0.7) = 0.48.
        if (atmosphere <= 0) return;
        event.setRed(Mth.lerp(atmosphere, event.getRed(), 0.26f));
        event.setGreen(Mth.lerp(atmosphere, event.getGreen(), 0.055f));
        event.setBlue(Mth.lerp(atmosphere, event.getBlue(), 0.068f));
    }

    @SubscribeEvent
    public static void sky(RenderLevelStageEvent event) {
        // The event fires once per stage, so everything outside `AFTER_SKY` is ignored.
        if (atmosphere <= 0 || event.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY) return;
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        // Do not write depth, so later terrain and entities draw over the backdrop.
        RenderSystem.depthMask(false);
        // With depth testing off, nothing already drawn can clip the box.
        RenderSystem.disableDepthTest();
        RenderSystem.setShader(GameRenderer::getPositionColorShader);
        // Resets any leftover shader tint so the vertex colours come through as written.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

        var builder = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS,
                DefaultVertexFormat.POSITION_COLOR);
        var matrix = event.getModelViewMatrix();
        float s = 100f;
        // The six y boundaries form five strips per wall. `colors` holds one entry per boundary,
        // so the two arrays must stay the same length.
        float[] bands = {-100, -16, 0, 18, 45, 100};
        float[][] colors = {
                {.12f,.02f,.035f}, {.20f,.035f,.052f}, {.26f,.055f,.068f},
                {.16f,.025f,.05f}, {.08f,.014f,.035f}, {.038f,.009f,.023f}
        };
        // Each wall is the face at z = +s, rotated about Y by 0°, 90°, 180° and 270°.
        for (int side = 0; side < 4; side++) {
            for (int band = 0; band < bands.length - 1; band++) {
                float[][] corners = {
                        {-s, bands[band], s}, {s, bands[band], s},
                        {s, bands[band + 1], s}, {-s, bands[band + 1], s}
                };
                for (int i = 0; i < 4; i++) {
                    Vector3f p = new Vector3f(corners[i]).rotateY((float) (side * Math.PI / 2));
                    // The first two corners lie on the lower boundary and the last two on the
                    // upper one, so each strip blends from `colors[band]` up to `colors[band +
                    // 1]`.
                    var c = colors[band + (i >= 2 ? 1 : 0)];
                    builder.addVertex(matrix, p.x, p.y, p.z).setColor(c[0], c[1], c[2], 0.97f * atmosphere);
                }
            }
        }
        // The bottom cap uses the first colour and the top cap the last, matching the wall edges
        // they meet. In total that is 4 × 5 + 2 = 22 quads, or 88 vertices.
        for (int top = 0; top < 2; top++) {
            var c = colors[top == 0 ? 0 : colors.length - 1];
            float y = top == 0 ? -s : s;
            for (float[] p : new float[][]{{-s,y,-s}, {s,y,-s}, {s,y,s}, {-s,y,s}}) {
                builder.addVertex(matrix, p[0], p[1], p[2]).setColor(c[0], c[1], c[2], 0.97f * atmosphere);
            }
        }
        BufferUploader.drawWithShader(builder.buildOrThrow());
        // Restores depth writes, depth test, culling and blending so rendering after the sky runs
        // with normal state.
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    @SubscribeEvent
    public static void edges(RenderGuiEvent.Post event) {
        if (atmosphere <= 0) return;
        var gui = event.getGuiGraphics();
        int w = gui.guiWidth(), h = gui.guiHeight();
        // The peak alpha is 40 of 255; at atmosphere 0.5 it is 20.
        int alpha = (int) (40 * atmosphere);
        // Each band covers a fifth of the height (integer division) and fades from the tinted edge
        // to the same colour at alpha 0 toward the centre.
        gui.fillGradient(0, 0, w, h / 5, (alpha << 24) | 0x130009, 0x130009);
        gui.fillGradient(0, h * 4 / 5, w, h, 0x130009, (alpha << 24) | 0x130009);
    }

    /**
     * Registered on the mod bus, where colour handler registration fires. Each handler calls
     * `tint` on every lookup, so the colours follow `red()`, but they only show once `tick`
     * rebuilds the chunks.
     */
    @EventBusSubscriber(modid = "obrania", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    public static final class Colors {
        @SubscribeEvent
        public static void blocks(RegisterColorHandlersEvent.Block event) {
            // With no level or position, the default grass colour is tinted instead of a biome
            // average.
            event.register((state, level, pos, index) -> tint(level != null && pos != null
                            ? BiomeColors.getAverageGrassColor(level, pos) : GrassColor.getDefaultColor()),
                    Blocks.GRASS_BLOCK, Blocks.SHORT_GRASS, Blocks.TALL_GRASS, Blocks.FERN,
                    Blocks.LARGE_FERN, Blocks.POTTED_FERN, Blocks.SUGAR_CANE);
            // Uses the same fallback rule as grass, but with foliage colours.
            event.register((state, level, pos, index) -> tint(level != null && pos != null
                            ? BiomeColors.getAverageFoliageColor(level, pos) : FoliageColor.getDefaultColor()),
                    Blocks.OAK_LEAVES, Blocks.JUNGLE_LEAVES, Blocks.ACACIA_LEAVES,
                    Blocks.DARK_OAK_LEAVES, Blocks.VINE);
            // Spruce, birch and mangrove use fixed colours rather than the biome's.
            event.register((state, level, pos, index) -> tint(FoliageColor.getEvergreenColor()), Blocks.SPRUCE_LEAVES);
            event.register((state, level, pos, index) -> tint(FoliageColor.getBirchColor()), Blocks.BIRCH_LEAVES);
            event.register((state, level, pos, index) -> tint(FoliageColor.getMangroveColor()), Blocks.MANGROVE_LEAVES);
        }
    }
}
