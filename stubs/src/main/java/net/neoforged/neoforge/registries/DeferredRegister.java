// Stand-in for the host's class, not the real one.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class DeferredRegister<T> {
    public static <T> DeferredRegister<T> create(Registry<T> p0, String p1) { return null; }
    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> p0, String p1) { return null; }
    public <I extends T> DeferredHolder<T,I> register(String p0, Supplier<? extends I> p1) { return null; }
    public void register(IEventBus p0) {}
}
