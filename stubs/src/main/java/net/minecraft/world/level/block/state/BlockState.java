// Stand-in for the host's class, not the real one.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class BlockState {
    public Block getBlock() { return null; }
    public float getDestroySpeed(BlockGetter p0, BlockPos p1) { return 0.0F; }
    public FluidState getFluidState() { return null; }
    public boolean hasBlockEntity() { return false; }
    public boolean is(TagKey<Block> p0) { return false; }
    public boolean is(Block p0) { return false; }
    public boolean isAir() { return false; }
    public boolean isFaceSturdy(BlockGetter p0, BlockPos p1, Direction p2) { return false; }
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> p0, V p1) { return null; }
}
