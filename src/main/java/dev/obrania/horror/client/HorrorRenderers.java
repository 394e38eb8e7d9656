/*
 * Registers client entity renderers on the mod bus, including replacements for every cow, pig and
 * iron golem. The cow and pig renderers swap in models that reset and re-pose their parts each
 * frame through `AnimalAnimation.quadruped`. They also add a `FaceLayer` that draws black patches,
 * red eyes and an animated jaw with teeth while `HorrorState.distorted` holds. The golem renderer
 * uses a model that darkens and tilts while `CURSED` and poses while `GLARE` lies ahead of game
 * time, plus a `GolemFaceLayer` gated on those same two values. Face geometry is written in model
 * pixels and divided by 16 when vertices are emitted.
 */
package dev.obrania.horror.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.obrania.horror.BossEncounters;
import dev.obrania.horror.HorrorState;

import java.util.function.Function;

import net.minecraft.client.model.CowModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.IronGolemModel;
import net.minecraft.client.model.PigModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.CowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IronGolemRenderer;
import net.minecraft.client.renderer.entity.PigRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FastColor;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Pig;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "obrania", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class HorrorRenderers {
    @SubscribeEvent
    public static void register(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(BossEncounters.TYPE.get(), GeumrubolmoRenderer::new);
        event.registerEntityRenderer(BossEncounters.ECHO.get(), BossEchoRenderer::new);
        SpeciesRenderers.register(event);
        TwistedMonsterRenderers.register(event);
        // Registering vanilla types here replaces their default renderers for every entity of
        // those types.
        event.registerEntityRenderer(EntityType.COW, WarpedCowRenderer::new);
        event.registerEntityRenderer(EntityType.PIG, WarpedPigRenderer::new);
        event.registerEntityRenderer(EntityType.IRON_GOLEM, WatchingGolemRenderer::new);
    }

    public static final class WarpedCowModel extends CowModel<Cow> {
        private final ModelPart root;
        public WarpedCowModel(ModelPart root) {
            super(root);
            this.root = root;
        }
        @Override
        public void setupAnim(Cow entity, float limbSwing, float speed, float age, float yaw, float pitch) {
            // One model instance serves every cow drawn by the renderer. Resetting first stops
            // pose changes from one entity or frame carrying into the next.
            root.getAllParts().forEach(ModelPart::resetPose);
            super.setupAnim(entity, limbSwing, speed, age, yaw, pitch);
            AnimalAnimation.quadruped(root, entity, limbSwing, speed, 0);
        }
    }

    private static final class WarpedCowRenderer extends CowRenderer {
        private WarpedCowRenderer(EntityRendererProvider.Context context) {
            super(context);
            // Replaces the model the base constructor created; it uses the same baked cow layer,
            // so the texture mapping still matches.
            this.model = new WarpedCowModel(context.bakeLayer(ModelLayers.COW));
            this.addLayer(new FaceLayer<>(this, CowModel::getHead, false));
        }
    }

    public static final class WarpedPigModel extends PigModel<Pig> {
        private final ModelPart root;
        public WarpedPigModel(ModelPart root) {
            super(root);
            this.root = root;
        }
        /**
         * Exposes the inherited `head` so the `FaceLayer` lookup function can reach it.
         */
        public ModelPart getHead() {
            return head;
        }

        @Override
        public void setupAnim(Pig entity, float limbSwing, float speed, float age, float yaw, float pitch) {
            root.getAllParts().forEach(ModelPart::resetPose);
            super.setupAnim(entity, limbSwing, speed, age, yaw, pitch);
            AnimalAnimation.quadruped(root, entity, limbSwing, speed, 1);
        }
    }

    private static final class WarpedPigRenderer extends PigRenderer {
        private WarpedPigRenderer(EntityRendererProvider.Context context) {
            super(context);
            this.model = new WarpedPigModel(context.bakeLayer(ModelLayers.PIG));
            // The cast holds because `model` was assigned a `WarpedPigModel` on the line before.
            this.addLayer(new FaceLayer<>(this, model -> ((WarpedPigModel) model).getHead(), true));
        }
    }

    public static final class WatchingGolemModel extends IronGolemModel<IronGolem> {
        /**
         * Set in `setupAnim` and read in `renderToBuffer`, so it depends on the renderer posing
         * each entity before drawing it.
         */
        private boolean cursed;

        public WatchingGolemModel(ModelPart root) {
            super(root);
        }

        @Override
        public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight,
                                   int packedOverlay, int color) {
            // `multiply` scales each channel by its byte ÷ 255: red about 0.5, green about 0.33,
            // blue about 0.34, with alpha unchanged. This darkens the golem while cursed.
            super.renderToBuffer(poseStack, buffer, packedLight, packedOverlay,
                    cursed ? FastColor.ARGB32.multiply(color, 0xFF805356) : color);
        }

        @Override
        public void setupAnim(IronGolem entity, float limbSwing, float limbSwingAmount,
                              float ageInTicks, float netHeadYaw, float headPitch) {
            // The reset would discard what the renderer's earlier `prepareMobModel` call set, so
            // it is called again here.
            root().getAllParts().forEach(ModelPart::resetPose);
            super.prepareMobModel(entity, limbSwing, limbSwingAmount,
                    ageInTicks - entity.tickCount); // age minus tick count leaves the partial tick
            super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
            // A cursed head gets a fixed roll of 0.45 rad and 0.12 rad more pitch on top of
            // vanilla's.
            cursed = entity.getData(HorrorState.CURSED);
            if (cursed) {
                root().getChild("head").zRot = 0.45f;
                root().getChild("head").xRot += 0.12f;
            }
            // `GLARE` stores a game time; the glare pose applies only while that time is still in
            // the future.
            if (entity.getData(HorrorState.GLARE) <= entity.level().getGameTime()) return;
            var head = root().getChild("head");
            float step = (float) Math.floor(ageInTicks / 4f); // changes once every four ticks
            // The roll wobbles by ±0.035 around 0.55. Example: ageInTicks 9 gives step 2, sin(4.2)
            // ≈ −0.87, so zRot ≈ 0.52.
            head.zRot = 0.55f + 0.035f * (float) Math.sin(step * 2.1D);
            head.xRot = 0.22f;
            head.yRot = -0.10f;
            var right = root().getChild("right_arm");
            var left = root().getChild("left_arm");
            // Both arms point forward at −1.12 rad, with mirrored yaw and roll.
            right.xRot = left.xRot = -1.12f;
            right.yRot = -0.24f;
            left.yRot = 0.24f;
            right.zRot = -0.12f;
            left.zRot = 0.12f;
        }
    }

    /** Vanilla iron-golem form with a black face and red eyes while cursed or glaring. */
    private static final class WatchingGolemRenderer extends IronGolemRenderer {
        private WatchingGolemRenderer(EntityRendererProvider.Context context) {
            super(context);
            this.model = new WatchingGolemModel(context.bakeLayer(ModelLayers.IRON_GOLEM));
            this.addLayer(new GolemFaceLayer(this));
        }
    }

    private static final class GolemFaceLayer extends RenderLayer<IronGolem, IronGolemModel<IronGolem>> {
        private GolemFaceLayer(RenderLayerParent<IronGolem, IronGolemModel<IronGolem>> parent) {
            super(parent);
        }

        @Override
        public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                IronGolem entity, float limbSwing, float limbSwingAmount, float partialTick,
                float ageInTicks, float netHeadYaw, float headPitch) {
            // Draws only for visible golems that are cursed or whose `GLARE` time is still ahead,
            // the same conditions the model uses.
            if (entity.isInvisible() || (!entity.getData(HorrorState.CURSED)
                    && entity.getData(HorrorState.GLARE) <= entity.level().getGameTime())) return;
            poseStack.pushPose();
            // Moving into head space makes the face follow the head, including the cursed and
            // glare poses.
            getParentModel().root().getChild("head").translateAndRotate(poseStack);
            var black = bufferSource.getBuffer(RenderType.entityCutoutNoCull(FaceLayer.BLACK));
            // The black patches sit at z −5.52 and the red marks at −5.54, slightly nearer, so the
            // red draws over the black without flicker.
            FaceLayer.rect(poseStack, black, -3.8f, -8.2f, -0.9f, -5.2f, -5.52f, packedLight);
            FaceLayer.rect(poseStack, black, 0.9f, -8.6f, 3.8f, -5.5f, -5.52f, packedLight);
            var red = bufferSource.getBuffer(RenderType.eyes(FaceLayer.RED));
            // Red marks use `RenderType.eyes` with full-bright light 0xF000F0, so they stay bright
            // in darkness.
            FaceLayer.rect(poseStack, red, -2.25f, -7.4f, -1.9f, -6.3f, -5.54f, 0xF000F0);
            FaceLayer.rect(poseStack, red, 1.7f, -7.5f, 2.05f, -6.4f, -5.54f, 0xF000F0);
            FaceLayer.rect(poseStack, red, -3f, -5.4f, -2.7f, -2.4f, -5.54f, 0xF000F0);
            poseStack.popPose();
        }
    }

    /** Black eye patches, red eyes and a moving toothed jaw on distorted animals. */
    private static final class FaceLayer<T extends LivingEntity, M extends EntityModel<T>>
            extends RenderLayer<T, M> {
        /**
         * Vanilla block textures used as fills; `rect` stretches each whole texture over one quad.
         */
        private static final ResourceLocation BLACK = ResourceLocation.withDefaultNamespace(
                "textures/block/black_concrete.png");
        private static final ResourceLocation RED = ResourceLocation.withDefaultNamespace(
                "textures/block/red_concrete.png");
        /**
         * Picks the head part out of whatever model the parent renderer currently holds.
         */
        private final Function<M, ModelPart> head;
        private final boolean pig;
        private final ModelPart jaw;
        private final ModelPart teeth;

        private FaceLayer(RenderLayerParent<T, M> parent, Function<M, ModelPart> head, boolean pig) {
            super(parent);
            this.head = head;
            this.pig = pig;
            // The jaw and teeth are baked once per layer as standalone parts outside the entity
            // model. They are drawn in head space with their own transform. The pig jaw is 7.8
            // pixels wide and deep, the cow jaw 5.8, and both are 2 tall.
            var jawMesh = new MeshDefinition();
            float width = pig ? 7.8f : 5.8f, depth = pig ? 7.8f : 5.8f;
            jawMesh.getRoot().addOrReplaceChild("jaw", CubeListBuilder.create()
                    .addBox(-width / 2f, 0f, -depth, width, 2f, depth), PartPose.ZERO);
            this.jaw = LayerDefinition.create(jawMesh, 64, 32).bakeRoot();

            var toothMesh = new MeshDefinition();
            var teethCubes = CubeListBuilder.create();
            // Pigs get six teeth and cows four, alternating 1.35 and 0.80 pixels long. Example for
            // a cow: the first tooth starts at x −2.55 and the fourth ends at 2.15, inside the 2.9
            // half-width.
            for (int i = 0; i < (pig ? 6 : 4); i++) {
                float x = -width / 2f + 0.35f + i * (pig ? 1.22f : 1.35f);
                float length = (i % 2 == 0 ? 1.35f : 0.80f);
                teethCubes.addBox(x, -length, -depth + 0.12f, 0.65f, length + 0.3f, 0.7f);
            }
            // A slab at y 1.15 to 2.0 lines the bottom of the jaw box.
            teethCubes.addBox(-width / 2f, 1.15f, -depth, width, 0.85f, depth);
            toothMesh.getRoot().addOrReplaceChild("teeth", teethCubes, PartPose.ZERO);
            this.teeth = LayerDefinition.create(toothMesh, 64, 32).bakeRoot();
        }

        @Override
        public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                           T entity, float limbSwing, float limbSwingAmount, float partialTick,
                           float ageInTicks, float netHeadYaw, float headPitch) {
            // Only distorted, visible entities get the face.
            if (!HorrorState.distorted(entity) || entity.isInvisible()) return;
            poseStack.pushPose();
            // Babies get an extra shift before the head transform: 4 pixels (pig) or 10 (cow)
            // along +y, plus 0.25 block along z.
            if (entity.isBaby())
                poseStack.translate(0f, (pig ? 4 : 10) / 16f, 0.25f);
            head.apply(getParentModel()).translateAndRotate(poseStack);

            // Face plane in pixels, just past the head front. Later pieces go progressively more
            // negative (mouth −0.01, eyes −0.02, cow streaks −0.025) so overlapping quads don't
            // z-fight.
            float face = pig ? -8.02f : -6.02f;
            var black = bufferSource.getBuffer(RenderType.entityCutoutNoCull(BLACK));
            rect(poseStack, black, -4.01f, pig ? -3.30f : -3.30f, -1.10f, pig ? -1.10f : 0.20f,
                    face, packedLight);
            rect(poseStack, black, 1.10f, pig ? -2.50f : -3.10f, 4.01f, pig ? -0.40f : 0.20f,
                    face, packedLight);
            float mouthZ = face - 0.01f;
            // The mouth patch is wider on pigs, and pigs also get two side patches.
            rect(poseStack, black, pig ? -3.80f : -2.60f, pig ? 2.60f : 0.60f,
                    pig ? 3.80f : 2.60f, 4.05f, mouthZ, packedLight);
            if (pig) {
                rect(poseStack, black, -3.80f, 0.80f, -2.10f, 3.60f, mouthZ, packedLight);
                rect(poseStack, black, 2.10f, 0.80f, 3.80f, 3.60f, mouthZ, packedLight);
            }
            var red = bufferSource.getBuffer(RenderType.eyes(RED));
            // Eye rectangles use full-bright light, as in `GolemFaceLayer`.
            rect(poseStack, red, -2.60f, pig ? -2.60f : -2.10f, -2.15f, pig ? -1.80f : -1.80f,
                    face - 0.02f, 0xF000F0);
            rect(poseStack, red, 2.20f, pig ? -1.70f : -1.70f, pig ? 3.10f : 2.65f, -1.40f,
                    face - 0.02f, 0xF000F0);
            if (!pig) {
                rect(poseStack, red, -3.10f, -0.70f, -2.75f, 3.80f, face - 0.025f, packedLight);
                rect(poseStack, red, 2.80f, -0.50f, 3.15f, 2.80f, face - 0.025f, packedLight);
            }

            poseStack.pushPose();
            // Moves to the jaw pivot 3 (pig) or 3.5 (cow) pixels along +y and 0.3 pixel forward.
            // It then rotates by the sampled jaw and twitch values, scaled per animal, on top of a
            // fixed roll.
            poseStack.translate(0f, (pig ? 3.0f : 3.5f) / 16f, -0.01875f);
            var motion = AnimalAnimation.sample(entity);
            poseStack.mulPose(com.mojang.math.Axis.XP.rotation(motion.jaw() * (pig ? 0.85f : 0.75f)));
            poseStack.mulPose(com.mojang.math.Axis.ZP.rotation(
                    (pig ? -0.035f : 0.05f) + motion.twitch() * 0.06f));
            jaw.render(poseStack, bufferSource.getBuffer(RenderType.entityCutoutNoCull(BLACK)),
                    packedLight, net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY);
            teeth.render(poseStack, bufferSource.getBuffer(RenderType.entityCutoutNoCull(BONE)),
                    packedLight, net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY);
            poseStack.popPose();
            // The two pops match the two pushes; a mismatch would leave later rendering in a
            // shifted pose.
            poseStack.popPose();
        }

        private static final ResourceLocation BONE = ResourceLocation.withDefaultNamespace(
                "textures/block/bone_block_side.png");

        /**
         * Emits one quad at depth `z` with corners (x1,y2), (x2,y2), (x2,y1), (x1,y1) and UVs
         * 0..1, so the full texture covers it.
         */
        private static void rect(PoseStack poseStack, VertexConsumer buffer, float x1, float y1, float x2, float y2, float z, int light) {
            PoseStack.Pose pose = poseStack.last();
            vertex(buffer, pose, x1, y2, z, 0f, 1f, light);
            vertex(buffer, pose, x2, y2, z, 1f, 1f, light);
            vertex(buffer, pose, x2, y1, z, 1f, 0f, light);
            vertex(buffer, pose, x1, y1, z, 0f, 0f, light);
        }

        private static void vertex(VertexConsumer buffer, PoseStack.Pose pose, float x, float y,
                                   float z, float u, float v, int light) {
            // Dividing by 16 converts pixels to blocks. Colour −1 is opaque white, leaving the
            // texture unchanged, and the normal faces −z, out of the head front.
            buffer.addVertex(pose, x / 16f, y / 16f, z / 16f).setColor(-1).setUv(u, v)
                    .setOverlay(net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY)
                    .setLight(light).setNormal(pose, 0f, 0f, -1f);
        }
    }
}
