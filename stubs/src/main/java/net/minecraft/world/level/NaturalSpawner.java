// Stand-in for the host's class, not the real one.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public final class NaturalSpawner {
    public static boolean isValidEmptySpawnBlock(BlockGetter p0, BlockPos p1, BlockState p2, FluidState p3, EntityType<?> p4) { return false; }
}
