// Stand-in for the host's class, not the real one.
package com.mojang.blaze3d.vertex;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class Tesselator {
    public BufferBuilder begin(VertexFormat.Mode p0, VertexFormat p1) { return null; }
    public static Tesselator getInstance() { return null; }
}
