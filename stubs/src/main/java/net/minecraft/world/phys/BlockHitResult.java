// Stand-in for the host's class, not the real one.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class BlockHitResult extends HitResult {
    public BlockPos getBlockPos() { return null; }
    public HitResult.Type getType() { return null; }
}
