// Stand-in for the host's class, not the real one.
package net.minecraft.client.model.geom.builders;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class CubeListBuilder {
    public CubeListBuilder addBox(float p0, float p1, float p2, float p3, float p4, float p5) { return null; }
    public static CubeListBuilder create() { return null; }
}
