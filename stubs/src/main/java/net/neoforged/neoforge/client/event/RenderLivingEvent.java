// Stand-in for NeoForge's event, not the real one: a living entity is about to be drawn by its renderer (Pre),
// or has just been drawn (Post).
package net.neoforged.neoforge.client.event;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

public abstract class RenderLivingEvent<T extends LivingEntity, M extends EntityModel<T>> extends Event {
    private final LivingEntity entity;
    private final LivingEntityRenderer<T, M> renderer;
    private final float partialTick;

    protected RenderLivingEvent(LivingEntity entity, LivingEntityRenderer<T, M> renderer, float partialTick) {
        this.entity = entity;
        this.renderer = renderer;
        this.partialTick = partialTick;
    }

    public LivingEntity getEntity() { return entity; }

    public LivingEntityRenderer<T, M> getRenderer() { return renderer; }

    public float getPartialTick() { return partialTick; }

    /**
     * Unlike NeoForge's Pre, this one is not cancellable, and no event here carries a pose stack,
     * buffer source or packed light.
     */
    public static class Pre<T extends LivingEntity, M extends EntityModel<T>> extends RenderLivingEvent<T, M> {
        public Pre(LivingEntity entity, LivingEntityRenderer<T, M> renderer, float partialTick) {
            super(entity, renderer, partialTick);
        }
    }

    public static class Post<T extends LivingEntity, M extends EntityModel<T>> extends RenderLivingEvent<T, M> {
        public Post(LivingEntity entity, LivingEntityRenderer<T, M> renderer, float partialTick) {
            super(entity, renderer, partialTick);
        }
    }
}
