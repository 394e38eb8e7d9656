// Stand-in for the host's class, not the real one.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.suggestion.SuggestionProvider;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    public RequiredArgumentBuilder<S,T> suggests(SuggestionProvider<S> p0) { return null; }
}
