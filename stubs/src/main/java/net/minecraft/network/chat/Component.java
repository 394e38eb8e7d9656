// Stand-in for the host's class, not the real one.
package net.minecraft.network.chat;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public interface Component {
    default MutableComponent copy() { return null; }
    static MutableComponent empty() { return null; }
    default ComponentContents getContents() { return null; }
    static MutableComponent translatable(String p0) { return null; }
    static MutableComponent translatable(String p0, Object... p1) { return null; }
}
