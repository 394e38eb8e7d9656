// Stand-in for the host's class, not the real one.
package com.mojang.serialization;

import com.mojang.serialization.codecs.PrimitiveCodec;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public interface Codec<A> {
    PrimitiveCodec<Boolean> BOOL = null;
    static Codec<Integer> intRange(int p0, int p1) { return null; }
}
