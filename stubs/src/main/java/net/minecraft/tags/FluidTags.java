// Stand-in for the host's class, not the real one.
package net.minecraft.tags;

import net.minecraft.world.level.material.Fluid;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public final class FluidTags {
    public static final TagKey<Fluid> LAVA = null;
    public static final TagKey<Fluid> WATER = null;
}
