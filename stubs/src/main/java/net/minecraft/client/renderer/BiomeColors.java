// Stand-in for the host's class, not the real one.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class BiomeColors {
    public static int getAverageFoliageColor(BlockAndTintGetter p0, BlockPos p1) { return 0; }
    public static int getAverageGrassColor(BlockAndTintGetter p0, BlockPos p1) { return 0; }
}
