// Stand-in for the host's class, not the real one.
package net.minecraft.world.level.block;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class Blocks {
    public static final Block ACACIA_LEAVES = null;
    public static final Block AIR = null;
    public static final Block BIRCH_LEAVES = null;
    public static final Block CHAIN = null;
    public static final Block CHISELED_POLISHED_BLACKSTONE = null;
    public static final Block COARSE_DIRT = null;
    public static final Block CRACKED_DEEPSLATE_TILES = null;
    public static final Block CRACKED_POLISHED_BLACKSTONE_BRICKS = null;
    public static final Block CRYING_OBSIDIAN = null;
    public static final Block DARK_OAK_LEAVES = null;
    public static final Block DEEPSLATE = null;
    public static final Block DIRT = null;
    public static final Block FERN = null;
    public static final Block GRASS_BLOCK = null;
    public static final Block JUNGLE_LEAVES = null;
    public static final Block LARGE_FERN = null;
    public static final Block MANGROVE_LEAVES = null;
    public static final Block MYCELIUM = null;
    public static final Block OAK_LEAVES = null;
    public static final Block PODZOL = null;
    public static final Block POLISHED_BASALT = null;
    public static final Block POLISHED_BLACKSTONE_BRICKS = null;
    public static final Block POLISHED_BLACKSTONE_BRICK_SLAB = null;
    public static final Block POLISHED_BLACKSTONE_BRICK_STAIRS = null;
    public static final Block POLISHED_BLACKSTONE_BRICK_WALL = null;
    public static final Block POTTED_FERN = null;
    public static final Block RED_CANDLE = null;
    public static final Block RED_SAND = null;
    public static final Block RED_TERRACOTTA = null;
    public static final Block SAND = null;
    public static final Block SHORT_GRASS = null;
    public static final Block SOUL_LANTERN = null;
    public static final Block SPRUCE_LEAVES = null;
    public static final Block SUGAR_CANE = null;
    public static final Block TALL_GRASS = null;
    public static final Block VINE = null;
}
