// Stand-in for the host's class, not the real one.
package net.minecraft.resources;

import net.minecraft.core.Registry;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class ResourceKey<T> {
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> p0, ResourceLocation p1) { return null; }
}
