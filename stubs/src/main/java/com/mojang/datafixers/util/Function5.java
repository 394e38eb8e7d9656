// Stand-in for the host's class, not the real one.
package com.mojang.datafixers.util;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public interface Function5<T1, T2, T3, T4, T5, R> {
    R apply(T1 p0, T2 p1, T3 p2, T4 p3, T5 p4);
}
