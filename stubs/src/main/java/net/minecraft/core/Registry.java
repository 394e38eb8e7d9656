// Stand-in for the host's class, not the real one.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public interface Registry<T> {
    default Holder.Reference<T> getHolderOrThrow(ResourceKey<T> p0) { return null; }
    default ResourceLocation getKey(T p0) { return null; }
}
