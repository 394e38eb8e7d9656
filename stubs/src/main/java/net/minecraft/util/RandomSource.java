// Stand-in for the host's class, not the real one.
package net.minecraft.util;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public interface RandomSource {
    static RandomSource create() { return null; }
    default boolean nextBoolean() { return false; }
    default double nextDouble() { return 0.0; }
    default float nextFloat() { return 0.0F; }
    default int nextInt(int p0) { return 0; }
}
