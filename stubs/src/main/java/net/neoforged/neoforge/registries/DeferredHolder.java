// Stand-in for the host's class, not the real one.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Holder;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    public T get() { return null; }
}
