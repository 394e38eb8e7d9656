// Stand-in for the host's class, not the real one.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public abstract class PlayerInteractEvent extends PlayerEvent {
    public void setCancellationResult(InteractionResult p0) {}
    public static class EntityInteract extends PlayerInteractEvent implements ICancellableEvent {
        public Entity getTarget() { return null; }
    }
}
