// Stand-in for the host's class, not the real one.
package net.minecraft.network.codec;

import com.mojang.datafixers.util.Function5;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public interface StreamCodec<B, V> extends StreamDecoder<B, V>, StreamEncoder<B, V> {
    static <B, C, T1, T2, T3, T4, T5> StreamCodec<B,C> composite(StreamCodec<? super B,T1> p0, Function<C,T1> p1, StreamCodec<? super B,T2> p2, Function<C,T2> p3, StreamCodec<? super B,T3> p4, Function<C,T3> p5, StreamCodec<? super B,T4> p6, Function<C,T4> p7, StreamCodec<? super B,T5> p8, Function<C,T5> p9, Function5<T1,T2,T3,T4,T5,C> p10) { return null; }
    static <B, C, T1> StreamCodec<B,C> composite(StreamCodec<? super B,T1> p0, Function<C,T1> p1, Function<T1,C> p2) { return null; }
}
