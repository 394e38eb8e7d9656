// Stand-in for the host's class, not the real one.
package net.minecraft.core;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }
    public static final BlockPos ZERO = null;
    public BlockPos above() { return null; }
    public BlockPos above(int p0) { return null; }
    public BlockPos below() { return null; }
    public BlockPos below(int p0) { return null; }
    public static Iterable<BlockPos> betweenClosed(BlockPos p0, BlockPos p1) { return null; }
    public static BlockPos containing(double p0, double p1, double p2) { return null; }
    public static BlockPos containing(Position p0) { return null; }
    public BlockPos immutable() { return null; }
    public BlockPos offset(int p0, int p1, int p2) { return null; }
}
