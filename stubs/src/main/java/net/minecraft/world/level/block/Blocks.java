// Stand-in for Minecraft's class, not the real one: the blocks the mod and the stand-in world use, each registered under its minecraft: id.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block.Properties;
import net.minecraft.world.level.material.Fluids;

import static net.minecraft.world.level.block.Block.box;

public class Blocks {
    // The stand-in world's terrain and fluids.
    public static final Block AIR = register("air", new Block(Properties.of().air()));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of().strength(-1.0F)));
    public static final Block DIRT = register("dirt", new Block(Properties.of().strength(0.5F)));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of().strength(0.6F)));
    public static final Block NETHERRACK = register("netherrack", new Block(Properties.of().strength(0.4F)));
    /**
     * Water and lava are plain Block instances holding a fluid here, unlike Minecraft, where they
     * are LiquidBlock.
     */
    public static final Block WATER = register("water", new Block(Properties.of().liquid(Fluids.WATER)));
    public static final Block LAVA = register("lava", new Block(Properties.of().liquid(Fluids.LAVA)));

    // Village meeting point and villager workstations (what makes a place a village).
    public static final Block BELL = register("bell", new Block(Properties.of().strength(5.0F).blockEntity().shape(box(4, 4, 4, 12, 16, 12))));
    public static final Block BARREL = register("barrel", new Block(Properties.of().strength(2.5F).blockEntity()));
    public static final Block BLAST_FURNACE = register("blast_furnace", new Block(Properties.of().strength(3.5F).blockEntity()));
    public static final Block BREWING_STAND = register("brewing_stand",
            new Block(Properties.of().strength(0.5F).blockEntity().shape(box(1, 0, 1, 15, 2, 15), box(7, 0, 7, 9, 14, 9))));
    public static final Block CARTOGRAPHY_TABLE = register("cartography_table", new Block(Properties.of().strength(2.5F)));
    public static final Block CAULDRON = register("cauldron", new Block(Properties.of().strength(2.0F)));
    public static final Block COMPOSTER = register("composter", new Block(Properties.of().strength(0.6F)));
    public static final Block FLETCHING_TABLE = register("fletching_table", new Block(Properties.of().strength(2.5F)));
    public static final Block GRINDSTONE = register("grindstone", new Block(Properties.of().strength(2.0F).shape(box(2, 0, 2, 14, 16, 14))));
    public static final Block LECTERN = register("lectern",
            new Block(Properties.of().strength(2.5F).blockEntity().shape(box(0, 0, 0, 16, 2, 16), box(4, 2, 4, 12, 14, 12))));
    public static final Block LOOM = register("loom", new Block(Properties.of().strength(2.5F)));
    public static final Block SMITHING_TABLE = register("smithing_table", new Block(Properties.of().strength(2.5F)));
    public static final Block SMOKER = register("smoker", new Block(Properties.of().strength(3.5F).blockEntity()));
    public static final Block STONECUTTER = register("stonecutter", new Block(Properties.of().strength(3.5F).shape(box(0, 0, 0, 16, 9, 16))));

    // Blocks the mod names.
    public static final Block ACACIA_LEAVES = leaves("acacia_leaves");
    public static final Block BIRCH_LEAVES = leaves("birch_leaves");
    public static final Block DARK_OAK_LEAVES = leaves("dark_oak_leaves");
    public static final Block JUNGLE_LEAVES = leaves("jungle_leaves");
    public static final Block MANGROVE_LEAVES = leaves("mangrove_leaves");
    public static final Block OAK_LEAVES = leaves("oak_leaves");
    public static final Block SPRUCE_LEAVES = leaves("spruce_leaves");
    /**
     * One upright shape only, where Minecraft's chain has an axis property that picks its shape.
     */
    public static final Block CHAIN = register("chain", new Block(Properties.of().strength(5.0F).shape(box(6.5, 0, 6.5, 9.5, 16, 9.5))));
    public static final Block CHISELED_POLISHED_BLACKSTONE = register("chiseled_polished_blackstone", new Block(Properties.of().strength(1.5F)));
    public static final Block COARSE_DIRT = register("coarse_dirt", new Block(Properties.of().strength(0.5F)));
    public static final Block CRACKED_DEEPSLATE_TILES = register("cracked_deepslate_tiles", new Block(Properties.of().strength(3.5F)));
    public static final Block CRACKED_POLISHED_BLACKSTONE_BRICKS =
            register("cracked_polished_blackstone_bricks", new Block(Properties.of().strength(1.5F)));
    public static final Block CRYING_OBSIDIAN = register("crying_obsidian", new Block(Properties.of().strength(50.0F)));
    public static final Block DEEPSLATE = register("deepslate", new Block(Properties.of().strength(3.0F)));
    public static final Block FERN = plant("fern");
    public static final Block LARGE_FERN = plant("large_fern");
    public static final Block SHORT_GRASS = plant("short_grass");
    public static final Block TALL_GRASS = plant("tall_grass");
    public static final Block SUGAR_CANE = plant("sugar_cane");
    /**
     * A plain Block, unlike Minecraft's vine, which has a property for each face it clings to.
     */
    public static final Block VINE = register("vine", new Block(Properties.of().strength(0.2F).noCollission()));
    public static final Block MYCELIUM = register("mycelium", new Block(Properties.of().strength(0.6F)));
    public static final Block PODZOL = register("podzol", new Block(Properties.of().strength(0.5F)));
    public static final Block POLISHED_BASALT = register("polished_basalt", new Block(Properties.of().strength(1.25F)));
    public static final Block POLISHED_BLACKSTONE_BRICKS = register("polished_blackstone_bricks", new Block(Properties.of().strength(1.5F)));
    public static final Block POLISHED_BLACKSTONE_BRICK_SLAB =
            register("polished_blackstone_brick_slab", new SlabBlock(Properties.of().strength(2.0F)));
    public static final Block POLISHED_BLACKSTONE_BRICK_STAIRS =
            register("polished_blackstone_brick_stairs", new StairBlock(Properties.of().strength(1.5F)));
    /**
     * A fixed post shape, where Minecraft's wall changes shape with its side connections.
     */
    public static final Block POLISHED_BLACKSTONE_BRICK_WALL =
            register("polished_blackstone_brick_wall", new Block(Properties.of().strength(1.5F).shape(box(4, 0, 4, 12, 24, 12))));
    /**
     * A plain Block with no strength given, unlike Minecraft's flower pot block, which breaks
     * instantly.
     */
    public static final Block POTTED_FERN = register("potted_fern", new Block(Properties.of().shape(box(5, 0, 5, 11, 6, 11))));
    public static final Block RED_CANDLE = register("red_candle", new CandleBlock(Properties.of().strength(0.1F)));
    public static final Block RED_SAND = register("red_sand", new Block(Properties.of().strength(0.5F)));
    public static final Block RED_TERRACOTTA = register("red_terracotta", new Block(Properties.of().strength(1.25F)));
    public static final Block SAND = register("sand", new Block(Properties.of().strength(0.5F)));
    public static final Block SOUL_LANTERN = register("soul_lantern", new LanternBlock(Properties.of().strength(3.5F)));

    /**
     * Leaves are plain Block instances here, not Minecraft's leaves classes with their distance
     * and persistence properties.
     */
    private static Block leaves(String id) {
        return register(id, new Block(Properties.of().strength(0.2F)));
    }

    /**
     * Plants are plain Block instances with no strength given, where Minecraft uses plant classes
     * that break instantly.
     */
    private static Block plant(String id) {
        return register(id, new Block(Properties.of().noCollission()));
    }

    private static Block register(String id, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), block);
    }
}
