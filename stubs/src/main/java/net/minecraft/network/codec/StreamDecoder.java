// Stand-in for the host's class, not the real one.
package net.minecraft.network.codec;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public interface StreamDecoder<I, T> {
    default T decode(I p0) { return null; }
}
