// Stand-in for NeoForge's event, not the real one: one named GUI layer is about to be drawn; cancelling skips it.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.DeltaTracker;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class RenderGuiLayerEvent extends Event {
    private final DeltaTracker partialTick;
    private final ResourceLocation name;

    protected RenderGuiLayerEvent(DeltaTracker partialTick, ResourceLocation name) {
        this.partialTick = partialTick;
        this.name = name;
    }

    public DeltaTracker getPartialTick() { return partialTick; }

    public ResourceLocation getName() { return name; }

    public static class Pre extends RenderGuiLayerEvent implements ICancellableEvent {
        public Pre(DeltaTracker partialTick, ResourceLocation name) {
            super(partialTick, name);
        }
    }
}
