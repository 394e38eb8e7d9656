// Stand-in for the host's class, not the real one.
package net.minecraft.core;

import net.minecraft.network.codec.StreamCodec;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public final class UUIDUtil {
    public static final StreamCodec<ByteBuf,UUID> STREAM_CODEC = null;
}
