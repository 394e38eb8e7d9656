// Stand-in for the host's class, not the real one.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class IntegerArgumentType implements ArgumentType<Integer> {
    public static int getInteger(CommandContext<?> p0, String p1) { return 0; }
    public static IntegerArgumentType integer() { return null; }
    public static IntegerArgumentType integer(int p0) { return null; }
    public static IntegerArgumentType integer(int p0, int p1) { return null; }
}
