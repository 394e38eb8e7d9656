// Stand-in for the host's class, not the real one.
package com.mojang.blaze3d.vertex;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class DefaultVertexFormat {
    public static final VertexFormat POSITION_COLOR = null;
}
