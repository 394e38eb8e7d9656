/*
 * Replaces the vanilla zombie and skeleton renderers with ones whose models, after vanilla
 * animation, stretch and tilt the head when the entity's synced TWISTED attachment is true.
 * register runs during the renderer registration event. Each anonymous renderer's instance
 * initializer swaps its model field for a warped subclass baked from the matching vanilla layer.
 * Both models call the shared warp helper after super.setupAnim and then copy the head pose onto
 * the hat overlay.
 */
package dev.obrania.horror.client;

import dev.obrania.horror.HorrorState;

import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.SkeletonRenderer;
import net.minecraft.client.renderer.entity.ZombieRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/** Client renderers warping humanoid proportions according to synced Twisted state. */
public final class TwistedMonsterRenderers {
    public static void register(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(EntityType.ZOMBIE, context -> new ZombieRenderer(context) {{
            model = new WarpedZombie(context.bakeLayer(ModelLayers.ZOMBIE));
        }});
        event.registerEntityRenderer(EntityType.SKELETON, context -> new SkeletonRenderer<Skeleton>(context) {{
            model = new WarpedSkeleton(context.bakeLayer(ModelLayers.SKELETON));
        }});
    }

    /**
     * Untwisted mobs get explicit 1.0 scales and zero roll because a single model instance renders
     * every mob of its type, so a twisted pose would otherwise carry over to the next mob drawn.
     * Math.floor(age / 4) changes the wobble input only every four ticks, so the head jerks in
     * steps instead of swaying; for example, age 10 gives floor 2, sin(2) ≈ 0.909, and roll ≈ tilt
     * + 0.064 rad.
     */
    private static void warp(ModelPart head, boolean twisted, float ageInTicks, float tilt) {
        head.xScale = twisted ? 0.8F : 1.0F;
        head.yScale = twisted ? 1.55F : 1.0F;
        head.zScale = 1.0F;
        head.zRot = twisted ? tilt + (float) Math.sin(Math.floor(ageInTicks / 4.0F)) * 0.07F : 0.0F;
    }

    private static final class WarpedZombie extends ZombieModel<Zombie> {
        WarpedZombie(ModelPart root) { super(root); }
        @Override public void setupAnim(Zombie entity, float walk, float speed, float age, float yaw, float pitch) {
            super.setupAnim(entity, walk, speed, age, yaw, pitch);
            warp(head, entity.getData(HorrorState.TWISTED), age, -0.5F);
            // Added after super.setupAnim, so the offset sits on top of this frame's vanilla arm
            // pose.
            if (entity.getData(HorrorState.TWISTED)) leftArm.zRot += 0.65F;
            // Done after warp so the hat layer picks up the scaled and rotated head.
            hat.copyFrom(head);
        }
    }

    private static final class WarpedSkeleton extends SkeletonModel<Skeleton> {
        WarpedSkeleton(ModelPart root) { super(root); }
        @Override public void setupAnim(Skeleton entity, float walk, float speed, float age, float yaw, float pitch) {
            super.setupAnim(entity, walk, speed, age, yaw, pitch);
            warp(head, entity.getData(HorrorState.TWISTED), age, 0.7F);
            hat.copyFrom(head);
        }
    }
}
