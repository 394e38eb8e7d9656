// Stand-in for the host's class, not the real one.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.DeltaTracker;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public abstract class RenderGuiLayerEvent extends Event {
    public DeltaTracker getPartialTick() { return null; }
    public static class Pre extends RenderGuiLayerEvent implements ICancellableEvent {
    }
}
