// Stand-in for the host's class, not the real one.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class StringArgumentType implements ArgumentType<String> {
    public static String getString(CommandContext<?> p0, String p1) { return null; }
    public static StringArgumentType word() { return null; }
}
