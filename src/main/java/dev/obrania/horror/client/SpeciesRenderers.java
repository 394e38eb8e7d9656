/*
 * Replaces the vanilla renderers of sheep, chickens, rabbits and villagers with subclasses that
 * swap in custom models and add a face-marking layer. Each model poses as usual. When
 * HorrorState.distorted reports the entity, it then adds rotations, offsets and scales from
 * AnimalAnimation on top; the villager model instead tilts its head while BLEEDING is true. Each
 * view gives Markings a getter for its head part and a species code that picks both the drawing
 * condition and the quads. The sheep view also swaps the fur layer so the fleece follows the
 * distorted pose.
 */
package dev.obrania.horror.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.obrania.horror.HorrorState;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.model.ChickenModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.RabbitModel;
import net.minecraft.client.model.SheepFurModel;
import net.minecraft.client.model.SheepModel;
import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ChickenRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RabbitRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.SheepRenderer;
import net.minecraft.client.renderer.entity.VillagerRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.layers.SheepFurLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.npc.Villager;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/** Renderers that distort sheep, chickens and rabbits and mark bleeding villagers. */
public final class SpeciesRenderers {
	/**
	 * Block textures are reused as flat fills: black for patches and mouths, red for eyes and
	 * streaks (drawn with the eyes render type), and bone for the rabbit incisors.
	 */
	private static final ResourceLocation BLACK = ResourceLocation
			.withDefaultNamespace("textures/block/black_concrete.png");
	private static final ResourceLocation RED = ResourceLocation
			.withDefaultNamespace("textures/block/red_concrete.png");
	private static final ResourceLocation BONE = ResourceLocation
			.withDefaultNamespace("textures/block/bone_block_side.png");

	/**
	 * Maps each of the four entity types to its view; the constructor references receive the
	 * renderer context when the renderers are built.
	 */
	public static void register(EntityRenderersEvent.RegisterRenderers event) {
		event.registerEntityRenderer(EntityType.SHEEP, SheepView::new);
		event.registerEntityRenderer(EntityType.CHICKEN, ChickenView::new);
		event.registerEntityRenderer(EntityType.RABBIT, RabbitView::new);
		event.registerEntityRenderer(EntityType.VILLAGER, VillagerView::new);
	}

	public static final class SheepShape extends SheepModel<Sheep> {
		private final ModelPart root;

		public SheepShape(ModelPart root) {
			super(root);
			this.root = root;
		}

		public ModelPart head() {
			return head;
		}

		/**
		 * Resetting here, before super, keeps whatever pose super.prepareMobModel sets, which the
		 * renderer applies ahead of setupAnim, while wiping the last frame's distortion.
		 */
		@Override
		public void prepareMobModel(Sheep entity, float walk, float speed, float partial) {
			// Reset every part so a distorted pose never carries over to the next frame
			root.getAllParts().forEach(ModelPart::resetPose);
			super.prepareMobModel(entity, walk, speed, partial);
		}

		@Override
		public void setupAnim(Sheep entity, float walk, float speed, float time, float yaw,
				float pitch) {
			super.setupAnim(entity, walk, speed, time, yaw, pitch);
			if (HorrorState.distorted(entity)) {
				// Head pitch follows the look direction directly
				head.xRot = pitch * (float) Math.PI / 180f;
				// The shared quadruped distortion is applied to the whole root after the head
				// pitch is set.
				AnimalAnimation.quadruped(root, entity, walk, speed, 2);
			}
		}
	}

	private static final class SheepView extends SheepRenderer {
		private SheepView(EntityRendererProvider.Context context) {
			super(context);
			// The model built by super is replaced before the layers are added, because the
			// Markings getter casts the parent model to SheepShape.
			model = new SheepShape(context.bakeLayer(ModelLayers.SHEEP));
			// The stock fur layer is replaced by one that follows the distorted pose
			layers.removeIf(layer -> layer instanceof SheepFurLayer);
			addLayer(new MatchingFleece(this, context));
			addLayer(new Markings<>(this, value -> ((SheepShape) value).head(), 0));
		}
	}

	/** Fur layer that copies the distorted sheep's part poses onto the fleece. */
	private static final class MatchingFleece extends SheepFurLayer {
		/**
		 * Fur parts are baked from the fur layer and kept here so their poses can be overwritten
		 * part by part.
		 */
		private final ModelPart root;
		private final SheepFurModel<Sheep> fleece;

		private MatchingFleece(SheepView parent, EntityRendererProvider.Context context) {
			super(parent, context.getModelSet());
			root = context.bakeLayer(ModelLayers.SHEEP_FUR);
			fleece = new SheepFurModel<>(root);
		}

		@Override
		public void render(PoseStack poses, MultiBufferSource buffers, int light, Sheep entity,
				float walk, float speed, float partial, float time, float yaw, float pitch) {
			// Undistorted or invisible sheep fall back to the stock fur layer unchanged.
			if (!HorrorState.distorted(entity) || entity.isInvisible()) {
				super.render(poses, buffers, light, entity, walk, speed, partial, time, yaw, pitch);
				return;
			}
			// A sheared sheep draws no fleece. Otherwise the fur model first takes the parent's
			// shared flags, such as young and riding, and then runs its own animation.
			if (entity.isSheared())
				return;
			((SheepModel<Sheep>) getParentModel()).copyPropertiesTo(fleece);
			fleece.prepareMobModel(entity, walk, speed, partial);
			fleece.setupAnim(entity, walk, speed, time, yaw, pitch);
			// Match the fur parts to the parent's distorted pose
			for (String name : new String[] {"head", "body", "right_front_leg",
					"left_front_leg", "right_hind_leg", "left_hind_leg"})
				root.getChild(name).copyFrom(((SheepShape) getParentModel()).root.getChild(name));
			// The fleece is tinted with the colour for the sheep's dye and drawn with no overlay.
			fleece.renderToBuffer(poses,
					buffers.getBuffer(RenderType.entityCutoutNoCull(ResourceLocation
							.withDefaultNamespace("textures/entity/sheep/sheep_fur.png"))),
					light, OverlayTexture.NO_OVERLAY, Sheep.getColor(entity.getColor()));
		}
	}

	public static final class ChickenShape extends ChickenModel<Chicken> {
		private final ModelPart root;

		public ChickenShape(ModelPart root) {
			super(root);
			this.root = root;
		}

		public ModelPart head() {
			return root.getChild("head");
		}

		@Override
		public void setupAnim(Chicken entity, float walk, float speed, float time, float yaw,
				float pitch) {
			// The reset comes first because the distortion below adds with += onto the stock pose;
			// without it, offsets would pile up frame after frame.
			root.getAllParts().forEach(ModelPart::resetPose);
			super.setupAnim(entity, walk, speed, time, yaw, pitch);
			if (!HorrorState.distorted(entity))
				return;
			// One sampled frame feeds every term below. For example, with only charge at 1,
			// head.zRot is -0.18 + 0.15 = -0.03 and head.z grows by 0.8.
			AnimalAnimation.Frame f = AnimalAnimation.sample(entity);
			// Tilted, twitching head that lunges on charge and strike
			ModelPart head = head();
			head.zRot = -0.18F + f.twitch() * 0.52F - f.notice() * 0.32F + f.charge() * 0.15F;
			head.xRot += f.charge() * -0.38F + f.strike() * 0.9F;
			head.z += f.charge() * 0.8F - f.strike() * 1.6F;
			head.y += f.breath() * 0.1F - f.strike() * 0.25F;
			head.yScale = 1.1F;
			// The beak and red_thing take the head's finished pose so they stay attached to it.
			AnimalAnimation.followHead(root.getChild("beak"), head);
			AnimalAnimation.followHead(root.getChild("red_thing"), head);
			root.getChild("beak").zScale = 1.24F;
			root.getChild("red_thing").xRot += f.jaw() * 0.45F;
			ModelPart body = root.getChild("body");
			body.xScale = 1F + f.breath() * 0.018F;
			body.xRot += f.charge() * 0.1F - f.strike() * 0.14F;
			// Wing angles are set only on the ground, which leaves the stock flapping in place
			// while airborne.
			if (entity.onGround()) {
				root.getChild("right_wing").zRot = 0.12F + f.twitch() * 0.08F + f.charge() * 0.22F
						+ f.strike() * 0.9F;
				root.getChild("left_wing").zRot = -0.1F - f.strike() * 0.5F;
			}
		}
	}

	private static final class ChickenView extends ChickenRenderer {
		private ChickenView(EntityRendererProvider.Context context) {
			super(context);
			model = new ChickenShape(context.bakeLayer(ModelLayers.CHICKEN));
			addLayer(new Markings<>(this, value -> ((ChickenShape) value).head(), 1));
		}
	}

	public static final class RabbitShape extends RabbitModel<Rabbit> {
		private final ModelPart root;

		public RabbitShape(ModelPart root) {
			super(root);
			this.root = root;
		}

		public ModelPart head() {
			return root.getChild("head");
		}

		@Override
		public void setupAnim(Rabbit entity, float walk, float speed, float time, float yaw,
				float pitch) {
			// The reset comes before super for the same reason as in the chicken model: the lines
			// below add onto the stock pose.
			root.getAllParts().forEach(ModelPart::resetPose);
			super.setupAnim(entity, walk, speed, time, yaw, pitch);
			if (!HorrorState.distorted(entity))
				return;
			AnimalAnimation.Frame f = AnimalAnimation.sample(entity);
			ModelPart head = head();
			head.zRot = 0.06F + f.twitch() * 0.23F + f.notice() * 0.18F;
			// With charge 1 and strike 0, xRot drops by 0.22; with strike 1 and charge 0, it rises
			// by 0.32.
			head.xRot -= f.charge() * 0.22F - f.strike() * 0.32F;
			head.z += f.charge() * 0.6F - f.strike() * 1.2F;
			head.y += f.charge() * 0.45F;
			// The nose and both ears are moved onto the head's final pose before their own offsets
			// are added.
			AnimalAnimation.followHead(root.getChild("nose"), head);
			root.getChild("nose").z -= 0.06F * f.breath();
			for (String ear : new String[] {"right_ear", "left_ear"})
				AnimalAnimation.followHead(root.getChild(ear), head);
			ModelPart right = root.getChild("right_ear");
			// 0.2618 rad is about 15 degrees; the two ears are turned that much in opposite
			// directions about Y.
			right.yRot -= 0.2618F;
			right.zRot += 0.34F + f.breath() * 0.07F + f.charge() * 0.55F - f.strike() * 0.4F;
			root.getChild("left_ear").yRot += 0.2618F;
			root.getChild("left_ear").xRot += f.charge() * 0.6F - f.strike() * 0.3F;
			root.getChild("body").yScale = 1F + f.breath() * 0.012F;
			root.getChild("body").xRot += f.charge() * 0.12F - f.strike() * 0.1F;
			for (String leg : new String[] {"right_front_leg", "left_front_leg"})
				root.getChild(leg).xRot += f.charge() * 0.3F - f.strike() * 0.5F;
		}
	}

	private static final class RabbitView extends RabbitRenderer {
		private RabbitView(EntityRendererProvider.Context context) {
			super(context);
			model = new RabbitShape(context.bakeLayer(ModelLayers.RABBIT));
			addLayer(new Markings<>(this, value -> ((RabbitShape) value).head(), 2));
		}
	}

	public static final class VillagerShape extends VillagerModel<Villager> {
		public VillagerShape(ModelPart root) {
			super(root);
		}

		@Override
		public void setupAnim(Villager entity, float walk, float speed, float time, float yaw,
				float pitch) {
			super.setupAnim(entity, walk, speed, time, yaw, pitch);
			// A bleeding villager holds its head tilted
			if (entity.getData(HorrorState.BLEEDING)) {
				// Plain assignment overrides the look angles that super just set, so on these two
				// axes a bleeding villager's head no longer follows its gaze.
				getHead().zRot = -0.16F;
				getHead().xRot = 0.08F;
			}
		}
	}

	private static final class VillagerView extends VillagerRenderer {
		private VillagerView(EntityRendererProvider.Context context) {
			super(context);
			model = new VillagerShape(context.bakeLayer(ModelLayers.VILLAGER));
			// Face markings are drawn while the villager is bleeding
			addLayer(new Markings<>(this, VillagerModel::getHead, 3));
		}
	}

	/** Dark eye patches with red eyes, plus mouth and teeth on some species. */
	private static final class Markings<T extends LivingEntity, M extends EntityModel<T>>
			extends RenderLayer<T, M> {
		/**
		 * Getter for the parent model's head part; all quads are drawn in that part's space.
		 */
		private final Function<M, ModelPart> head;
		/**
		 * The code is 0 for sheep, 1 for chicken, 2 for rabbit and 3 for villager, and it picks
		 * both the gate in render and the set of quads.
		 */
		private final int species;
		/**
		 * A two-box teeth model, drawn only for rabbits.
		 */
		private final ModelPart incisors;

		private Markings(RenderLayerParent<T, M> parent, Function<M, ModelPart> head,
				int species) {
			super(parent);
			this.head = head;
			this.species = species;
			// The teeth mesh is built once per layer: two thin boxes just ahead of the rabbit face
			// plane at z -5, 2.5 and 2.1 pixels tall, on a 32 by 32 texture.
			var mesh = new MeshDefinition();
			mesh.getRoot().addOrReplaceChild("teeth", CubeListBuilder
					.create()
					.addBox(-0.9F, -0.5F, -5.2F, 0.7F, 2.5F, 0.6F)
					.addBox(0.2F, -0.5F, -5.2F, 0.7F, 2.1F, 0.6F),
					PartPose.ZERO);
			incisors = LayerDefinition.create(mesh, 32, 32)
					.bakeRoot();
		}

		@Override
		public void render(PoseStack poses, MultiBufferSource buffers, int light, T entity, float walk,
				float speed, float partial, float time, float yaw, float pitch) {
			// Villagers are gated by BLEEDING and the other species by distorted; invisible
			// entities never get markings.
			if (entity.isInvisible() || !(species == 3
					? entity.getData(HorrorState.BLEEDING)
					: HorrorState.distorted(entity)))
				return;
			// The pose is pushed so the scale, offsets and head transform below stay local to this
			// layer, and it is popped at the end.
			poses.pushPose();
			// Rabbits get their own scale and offset. Other babies, except villagers, shift by
			// 8/16 on y and 4/16 on z for sheep, or by 5/16 and 2/16 for chickens.
			if (species == 2) {
				// Match the rabbit renderer's scale and offset so the marks sit on the head
				float scale = entity.isBaby() ? 0.56666666F : 0.6F;
				poses.scale(scale, scale, scale);
				poses.translate(0F, entity.isBaby() ? 1.375F : 1F, entity.isBaby() ? 0.125F : 0F);
			} else if (entity.isBaby() && species != 3) {
				// Follow the baby model's raised head offset
				poses.translate(0F, (species == 0 ? 8F : 5F) / 16F,
						(species == 0 ? 4F : 2F) / 16F);
			}
			// Moving into the head part's space makes the quads follow every head rotation and
			// offset that the models set.
			head.apply(getParentModel()).translateAndRotate(poses);
			// Buffers are fetched lazily and anew for each rectangle, so the black and red render
			// types can alternate without reusing a consumer obtained before the other type was
			// requested.
			Supplier<VertexConsumer> black = () -> buffers
					.getBuffer(RenderType.entityCutoutNoCull(BLACK));
			Supplier<VertexConsumer> red = () -> buffers
					.getBuffer(RenderType.eyes(RED));
			if (species == 0) {
				// Red quads sit 0.02 pixels further along -z than the black patches, so the two
				// layers never share a depth.
				rect(poses, black, -2.9F, -2.7F, -0.6F, -1.5F, -6.04F, light);
				rect(poses, black, 0.6F, -2.7F, 2.9F, -1.5F, -6.04F, light);
				// Mouth opens with the jaw animation
				float mouth = 0.5F + AnimalAnimation.sample(entity).jaw() * 1.6F;
				// With jaw 0 the mouth spans y -0.6 to 0.5; with jaw 1 its bottom reaches 2.1.
				rect(poses, black, -0.65F, -0.6F, 0.65F, mouth, -6.04F, light);
				rect(poses, red, -2.4F, -2.2F, -1.1F, -1.9F, -6.06F, light);
				rect(poses, red, 1.1F, -2.2F, 2.4F, -1.9F, -6.06F, light);
			} else if (species == 1) {
				rect(poses, black, -1.9F, -5.8F, -0.3F, -4.1F, -2.04F, light);
				rect(poses, black, 0.3F, -5.8F, 1.9F, -4.1F, -2.04F, light);
				rect(poses, red, -1.2F, -5.1F, -0.9F, -4.8F, -2.06F, light);
				rect(poses, red, 0.9F, -5.1F, 1.2F, -4.8F, -2.06F, light);
				// One more eye on each side of the head
				for (int side : new int[] {-1, 1}) {
					poses.pushPose();
					// A quarter turn each way about Y carries the same front-face coordinates onto
					// the two sides of the head.
					poses.mulPose(Axis.YP.rotationDegrees(side * 90));
					rect(poses, black, -0.8F, -5.5F, 1.1F, -3.5F, -2.04F, light);
					rect(poses, red, -0.1F, -4.8F, 0.2F, -4.5F, -2.06F, light);
					poses.popPose();
				}
			} else if (species == 2) {
				// Eyes, a dark mouth and bone-textured incisors
				rect(poses, black, -2.45F, -3.8F, -0.6F, -1.1F, -5.04F, light);
				rect(poses, black, 0.6F, -3.5F, 2.45F, -0.7F, -5.04F, light);
				rect(poses, red, -1.7F, -2.9F, -1.3F, -1.8F, -5.06F, light);
				rect(poses, red, 1.2F, -2.6F, 1.6F, -1.5F, -5.06F, light);
				// The mouth at z -5.05 lies between the patches and the eyes in depth.
				rect(poses, black, -1.7F, -0.8F, 1.7F, 0.05F, -5.05F, light);
				incisors.render(poses, buffers.getBuffer(RenderType.entityCutoutNoCull(BONE)),
						light, OverlayTexture.NO_OVERLAY);
			} else {
				// Villager: dark eye patches, red streaks running down and red brows
				rect(poses, black, -3.8F, -5.6F, -0.9F, -3.0F, -4.04F, light);
				rect(poses, black, 0.9F, -5.6F, 3.8F, -3.0F, -4.04F, light);
				rect(poses, red, -3.05F, -4.7F, -2.6F, -0.3F, -4.06F, light);
				rect(poses, red, 2.5F, -4.7F, 2.95F, -0.6F, -4.06F, light);
				rect(poses, red, -2.6F, -4.8F, -1.3F, -4.3F, -4.06F, light);
				rect(poses, red, 1.3F, -4.8F, 2.6F, -4.3F, -4.06F, light);
			}
			poses.popPose();
		}
	}

	/**
	 * Emits one quad in model pixel units, with corners (x0,y1), (x1,y1), (x1,y0) and (x0,y0),
	 * mapping the whole texture from u,v 0 to 1; the buffer supplier is called once per quad.
	 */
	private static void rect(PoseStack poses, Supplier<VertexConsumer> buffer,
			float x0, float y0, float x1, float y1, float z, int light) {
		VertexConsumer out = buffer.get();
		var last = poses.last();
		vertex(out, last, x0, y1, z, 0, 1, light);
		vertex(out, last, x1, y1, z, 1, 1, light);
		vertex(out, last, x1, y0, z, 1, 0, light);
		vertex(out, last, x0, y0, z, 0, 0, light);
	}

	/**
	 * Pixel coordinates are divided by 16 into model units. Colour -1 is opaque white, so the
	 * texture shows unchanged, and every normal points along -Z.
	 */
	private static void vertex(VertexConsumer out, PoseStack.Pose last, float x, float y, float z,
			float u, float v, int light) {
		out.addVertex(last, x / 16F, y / 16F, z / 16F).setColor(-1).setUv(u, v)
				.setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(last, 0, 0, -1);
	}
}
