// Stand-in for the host's class, not the real one.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class WorldBorder {
    public boolean isWithinBounds(BlockPos p0) { return false; }
    public boolean isWithinBounds(AABB p0) { return false; }
}
