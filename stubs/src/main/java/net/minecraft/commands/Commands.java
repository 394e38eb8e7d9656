// Stand-in for the host's class, not the real one.
package net.minecraft.commands;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class Commands {
    public static <T> RequiredArgumentBuilder<CommandSourceStack,T> argument(String p0, ArgumentType<T> p1) { return null; }
    public static LiteralArgumentBuilder<CommandSourceStack> literal(String p0) { return null; }
}
