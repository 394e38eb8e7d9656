// Stand-in for the host's class, not the real one.
package net.neoforged.neoforge.common;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class NeoForge {
    public static final IEventBus EVENT_BUS = null;
}
