// Stand-in for the host's class, not the real one.
package net.minecraft.world.level.block;

import net.minecraft.world.item.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class Block implements ItemLike {
    public static final int UPDATE_ALL = 0;
    public BlockState defaultBlockState() { return null; }
}
