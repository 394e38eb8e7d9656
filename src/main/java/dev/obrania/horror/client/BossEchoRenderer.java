/*
 * Draws BossEchoEntity with the shared BossMesh, using a white concrete texture in a translucent
 * render type. Kind 0 is drawn at scale 1.15 with full brightness. Kind 1 is drawn at the boss
 * model scale, sinks further as it ages, and uses world light raised to a minimum.
 */
package dev.obrania.horror.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.obrania.horror.BossEchoEntity;
import dev.obrania.horror.GeumrubolmoEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public final class BossEchoRenderer
        extends EntityRenderer<BossEchoEntity> {
    /**
     * The same texture is returned by getTextureLocation and used for the render type.
     */
    private static final ResourceLocation WHITE =
            ResourceLocation.withDefaultNamespace(
                    "textures/block/white_concrete.png");
    private final BossMesh mesh = new BossMesh();

    public BossEchoRenderer(final EntityRendererProvider.Context c) {
        super(c);
    }

    @Override
    public ResourceLocation getTextureLocation(final BossEchoEntity e) {
        return WHITE;
    }

    @Override
    public boolean shouldRender(final BossEchoEntity e, final Frustum f,
                                final double x, final double y, final double z) {
        // The box is widened by 45 blocks on every side before the frustum test, so the echo is
        // still drawn while its own box is off screen.
        return f.isVisible(e.getBoundingBox().inflate(45));
    }

    @Override
    public void render(final BossEchoEntity e, final float yaw, final float t,
                       final PoseStack pose, final MultiBufferSource source,
                       final int light) {
        pose.pushPose();
        // Rotates by the negative yaw so the mesh turns with the entity.
        pose.mulPose(Axis.YP.rotationDegrees(-yaw));
        final float size = e.kind() == 0 ? 1.15F : GeumrubolmoEntity.MODEL_SCALE;
        pose.scale(size, size, size);
        if (e.kind() == 1) {
            // Sinks faster as the echo ages
            final float progress = e.age(t) / e.duration();
            // Because this comes after the scale, the drop is also scaled; halfway through,
            // progress 0.5 gives 0.25 * 1.4 = 0.35 units down, and 1.4 at the end.
            pose.translate(0.0D, -Math.pow(progress, 2.0D) * 1.4D, 0.0D);
        }
        mesh.drawEcho(e, t, pose, source.getBuffer(
                        RenderType.entityTranslucent(WHITE)),
                e.kind() == 0 ? 0xF000F0 : Math.max(light, 0x600060));
        // Pairs with pushPose so the rotation, scale and sink do not leak into later renders.
        pose.popPose();
    }
}
