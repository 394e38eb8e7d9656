// Stand-in for the host's class, not the real one.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class AABB {
    public AABB(double p0, double p1, double p2, double p3, double p4, double p5) {}
    public AABB(BlockPos p0) {}
    public AABB(Vec3 p0, Vec3 p1) {}
    public final double maxX = 0.0;
    public final double maxY = 0.0;
    public final double maxZ = 0.0;
    public final double minX = 0.0;
    public final double minY = 0.0;
    public final double minZ = 0.0;
    public AABB inflate(double p0) { return null; }
    public AABB move(Vec3 p0) { return null; }
}
