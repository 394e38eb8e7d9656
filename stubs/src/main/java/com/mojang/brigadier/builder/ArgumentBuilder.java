// Stand-in for the host's class, not the real one.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    public T executes(Command<S> p0) { return null; }
    public T requires(Predicate<S> p0) { return null; }
    public T then(ArgumentBuilder<S,?> p0) { return null; }
}
