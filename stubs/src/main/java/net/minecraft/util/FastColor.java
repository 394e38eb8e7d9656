// Stand-in for the host's class, not the real one.
package net.minecraft.util;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class FastColor {
    public static class ARGB32 {
        public static int multiply(int p0, int p1) { return 0; }
    }
}
