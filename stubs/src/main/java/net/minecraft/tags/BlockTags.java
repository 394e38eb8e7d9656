// Stand-in for the host's class, not the real one.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public final class BlockTags {
    public static final TagKey<Block> DRAGON_IMMUNE = null;
}
