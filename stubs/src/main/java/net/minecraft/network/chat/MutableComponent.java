// Stand-in for the host's class, not the real one.
package net.minecraft.network.chat;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class MutableComponent implements Component {
    public MutableComponent append(String p0) { return null; }
    public MutableComponent append(Component p0) { return null; }
}
