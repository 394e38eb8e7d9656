// Stand-in for the host's class, not the real one.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public final class AttachmentType<T> {
    public static <T> AttachmentType.Builder<T> builder(Supplier<T> p0) { return null; }
    public static class Builder<T> {
        public AttachmentType<T> build() { return null; }
        public AttachmentType.Builder<T> copyOnDeath() { return null; }
        public AttachmentType.Builder<T> serialize(Codec<T> p0) { return null; }
    }
}
