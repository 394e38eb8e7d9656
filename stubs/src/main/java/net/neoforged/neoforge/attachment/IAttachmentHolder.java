// Stand-in for the host's class, not the real one.
package net.neoforged.neoforge.attachment;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public interface IAttachmentHolder {
    default <T> T getData(Supplier<AttachmentType<T>> p0) { return null; }
    default <T> boolean hasData(Supplier<AttachmentType<T>> p0) { return false; }
    default <T> T setData(Supplier<AttachmentType<T>> p0, T p1) { return null; }
}
