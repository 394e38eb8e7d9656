/*
 * Picks, checks and builds small blackstone altars and temples around players, and remembers in
 * per-level saved data which regions already hold one. nearby samples up to 40 random surface
 * points around a player whose stage is high enough and hands each one to place. place rejects any
 * site whose region is already recorded, whose chunks are not loaded, whose ground or clearance is
 * unsuitable, or that holds a living entity. Only after those checks does it write the blueprint's
 * blocks, add the region key to the shared ledger from get and mark it dirty so the level saves
 * it.
 */
package dev.obrania.horror;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Small blackstone ritual sites built near players. Altars and temples are recorded per region,
 * so each region holds at most one of each.
 */
public final class HorrorLandmarks extends SavedData {
    /**
     * Each set holds packed region keys from key(); altars and temples use separate sets and cell
     * sizes, so one region can hold one of each.
     */
    private final Set<Long> altars = new HashSet<>();
    private final Set<Long> temples = new HashSet<>();

    public static HorrorLandmarks get(ServerLevel level) {
        // Loads the data stored under this name through load, or starts an empty ledger when
        // nothing is stored yet.
        return level.getDataStorage().computeIfAbsent(new SavedData.Factory<>(
                HorrorLandmarks::new, HorrorLandmarks::load), "obrania_landmarks");
    }

    public static HorrorLandmarks load(CompoundTag tag, HolderLookup.Provider provider) {
        HorrorLandmarks data = new HorrorLandmarks();
        // Stored keys go into a set, so any duplicates in the array collapse into one entry.
        for (long key : tag.getLongArray("altars")) data.altars.add(key);
        for (long key : tag.getLongArray("temples")) data.temples.add(key);
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        // Set iteration order is unspecified, so the array order can differ between saves; load
        // does not depend on it.
        tag.putLongArray("altars", altars.stream().mapToLong(Long::longValue).toArray());
        tag.putLongArray("temples", temples.stream().mapToLong(Long::longValue).toArray());
        return tag;
    }

    // Region key: 128-block cells for altars, 256-block cells for temples.
    private static long key(BlockPos pos, boolean temple) {
        int size = temple ? 256 : 128;
        // floorDiv keeps every cell the same width across the origin. For example, an altar at
        // x=-1, z=300 gives cell (floorDiv(-1,128)=-1, floorDiv(300,128)=2), whereas plain
        // division would put x=-1 in cell 0.
        return ChunkPos.asLong(Math.floorDiv(pos.getX(), size), Math.floorDiv(pos.getZ(), size));
    }

    public boolean contains(BlockPos pos, boolean temple) {
        return (temple ? temples : altars).contains(key(pos, temple));
    }

    public static BlockPos nearby(ServerPlayer player, boolean temple) {
        // Returns null below the stage thresholds: a temple needs a stage of at least 5 and an
        // altar at least 3.
        if (HighStages.stage(player) < (temple ? 5 : 3)) return null;
        ServerLevel level = player.serverLevel();
        for (int i = 0; i < 40; i++) {
            double angle = player.getRandom().nextDouble() * Math.PI * 2;
            // Temples are tried 22 to 33 blocks out and altars 12 to 27 blocks out.
            int radius = temple ? 22 + player.getRandom().nextInt(12) : 12 + player.getRandom().nextInt(16);
            int x = (int) Math.floor(player.getX() + Math.cos(angle) * radius);
            int z = (int) Math.floor(player.getZ() + Math.sin(angle) * radius);
            BlockPos probe = new BlockPos(x, player.getBlockY(), z);
            // The candidate is skipped unless the 15 by 15 area around it is loaded.
            if (!level.hasChunksAt(probe.offset(-7, 0, -7), probe.offset(7, 0, 7))) continue;
            // The heightmap gives the first y above the highest motion-blocking, non-leaf block,
            // so the centre sits on the surface.
            BlockPos pos = new BlockPos(x, level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), z);
            if (Math.abs(pos.getY() - player.getY()) > 8) continue;
            // Rejects spots within 10 blocks of any player in the level; 100 is 10 squared.
            if (level.players().stream().anyMatch(p -> p.distanceToSqr(pos.getX(), pos.getY(), pos.getZ()) < 100)) continue;
            // Failure here only moves the loop on to the next sample; null is returned after 40
            // failed samples.
            if (place(level, pos, temple)) return pos;
        }
        return null;
    }

    public static boolean place(ServerLevel level, BlockPos center, boolean temple) {
        // r is the half-width: 5 by 5 for an altar, 11 by 11 for a temple. height is how many
        // layers above the centre must be clear.
        int r = temple ? 5 : 2;
        int height = temple ? 8 : 5;
        HorrorLandmarks ledger = get(level);
        // An occupied region fails before any block is read.
        if (ledger.contains(center, temple)) return false;
        // The loaded-chunk check extends one block past the footprint on every side.
        if (!level.hasChunksAt(center.offset(-r - 1, 0, -r - 1), center.offset(r + 1, height, r + 1))) return false;
        for (int x = -r; x <= r; x++) {
            for (int z = -r; z <= r; z++) {
                BlockPos ground = center.offset(x, -1, z);
                BlockState floor = level.getBlockState(ground);
                // Every block under the footprint must be one of these natural ground blocks with
                // no block entity, and a single mismatch rejects the whole site.
                if (!(floor.is(Blocks.GRASS_BLOCK) || floor.is(Blocks.DIRT) || floor.is(Blocks.COARSE_DIRT)
                        || floor.is(Blocks.PODZOL) || floor.is(Blocks.MYCELIUM) || floor.is(Blocks.SAND) || floor.is(Blocks.RED_SAND))
                        || level.getBlockEntity(ground) != null) return false;
                // Layers 0 through height inclusive must be air, short grass, tall grass or fern,
                // inside the world border and free of block entities. For a temple that is 11*11*9
                // = 1089 positions.
                for (int y = 0; y <= height; y++) {
                    BlockPos pos = center.offset(x, y, z);
                    BlockState state = level.getBlockState(pos);
                    if (!level.getWorldBorder().isWithinBounds(pos) || level.getBlockEntity(pos) != null) return false;
                    if (!(state.isAir() || state.is(Blocks.SHORT_GRASS) || state.is(Blocks.TALL_GRASS) || state.is(Blocks.FERN)))
                        return false;
                }
            }
        }
        // Running from the lower corner of -r to r+1 makes the box cover the full blocks of the
        // footprint and its clearance.
        AABB footprint = new AABB(Vec3.atLowerCornerOf(center.offset(-r, 0, -r)),
                Vec3.atLowerCornerOf(center.offset(r + 1, height + 1, r + 1)));
        if (!level.getEntitiesOfClass(LivingEntity.class, footprint, e -> e.isAlive()).isEmpty()) return false;
        // LinkedHashMap keeps the order in which each position was first added; a later put
        // changes the state but not that position's place in the order.
        for (Map.Entry<BlockPos, BlockState> entry : blueprint(center, temple).entrySet()) {
            level.setBlock(entry.getKey(), entry.getValue(), Block.UPDATE_ALL);
        }
        (temple ? ledger.temples : ledger.altars).add(key(center, temple));
        ledger.setDirty();
        return true;
    }

    /**
     * Builds the structure as positions relative to c. Later puts overwrite earlier ones at the
     * same position, which is how details replace floor or structural blocks.
     */
    public static Map<BlockPos, BlockState> blueprint(BlockPos c, boolean temple) {
        LinkedHashMap<BlockPos, BlockState> blocks = new LinkedHashMap<>();
        int r = temple ? 5 : 2;
        for (int x = -r; x <= r; x++) {
            for (int z = -r; z <= r; z++) {
                // Corners are cut, so the altar floor has 25 - 4 = 21 blocks.
                if (Math.abs(x) == r && Math.abs(z) == r) continue;
                // The outer ring uses polished bricks and the interior uses cracked bricks.
                Block material = Math.abs(x) == r || Math.abs(z) == r
                        ? Blocks.POLISHED_BLACKSTONE_BRICKS : Blocks.CRACKED_POLISHED_BLACKSTONE_BRICKS;
                blocks.put(c.offset(x, 0, z), material.defaultBlockState());
            }
        }
        BlockState slab = Blocks.POLISHED_BLACKSTONE_BRICK_SLAB.defaultBlockState();
        BlockState upperSlab = slab.setValue(SlabBlock.TYPE, SlabType.TOP);
        BlockState brick = Blocks.POLISHED_BLACKSTONE_BRICKS.defaultBlockState();
        BlockState carved = Blocks.CHISELED_POLISHED_BLACKSTONE.defaultBlockState();
        BlockState wall = Blocks.POLISHED_BLACKSTONE_BRICK_WALL.defaultBlockState();
        BlockState candle = Blocks.RED_CANDLE.defaultBlockState().setValue(CandleBlock.CANDLES, 3).setValue(CandleBlock.LIT, true);
        // Three north-facing stairs replace the middle of the +z edge, forming the front step.
        for (int x = -1; x <= 1; x++)
            blocks.put(c.offset(x, 0, r), Blocks.POLISHED_BLACKSTONE_BRICK_STAIRS.defaultBlockState().setValue(StairBlock.FACING, Direction.NORTH));
        if (temple) {
            // A raised 7 by 5 platform at y=1 spans z -4..0, with stairs at z=1 leading up to it.
            for (int x = -3; x <= 3; x++) for (int z = -4; z <= 0; z++) blocks.put(c.offset(x, 1, z), brick);
            for (int x = -1; x <= 1; x++)
                blocks.put(c.offset(x, 1, 1), Blocks.POLISHED_BLACKSTONE_BRICK_STAIRS.defaultBlockState().setValue(StairBlock.FACING, Direction.NORTH));
            // Six pillars at x=±3 and z=-4, 0, 3 get a chiseled base, three basalt blocks and a
            // chiseled cap at y=5; the front caps at z=3 are overwritten by the y=5 beam below.
            for (int x : new int[]{-3, 3}) for (int z : new int[]{-4, 0, 3}) {
                blocks.put(c.offset(x, 1, z), carved);
                for (int y = 2; y <= 4; y++) blocks.put(c.offset(x, y, z), Blocks.POLISHED_BASALT.defaultBlockState());
                blocks.put(c.offset(x, 5, z), carved);
            }
            // Side ledges at x=±4 run along z -3..2, with walls on top only for z<0.
            for (int x : new int[]{-4, 4}) for (int z = -3; z <= 2; z++) {
                blocks.put(c.offset(x, 1, z), brick);
                if (z < 0) blocks.put(c.offset(x, 2, z), wall);
            }
            // Back wall at z=-4 from y=2 to y=4, with crying obsidian down its centre column x=0.
            for (int x = -2; x <= 2; x++) for (int y = 2; y <= 4; y++)
                blocks.put(c.offset(x, y, -4), (x == 0 ? Blocks.CRYING_OBSIDIAN : Blocks.CRACKED_POLISHED_BLACKSTONE_BRICKS).defaultBlockState());
            // The y=6 roof uses full bricks over the platform area and top slabs around it,
            // leaving out the single corner (4,-5).
            for (int x = -4; x <= 4; x++) for (int z = -5; z <= 1; z++) {
                if (x == 4 && z == -5) continue;
                blocks.put(c.offset(x, 6, z), Math.abs(x) <= 3 && z >= -4 && z <= 0 ? brick : upperSlab);
            }
            for (int x = -3; x <= 3; x++) for (int z = -4; z <= 0; z++) blocks.put(c.offset(x, 7, z), slab);
            // On row z=-2 the y=7 slab is replaced by brick and a chiseled block sits above it,
            // except at x=1.
            for (int x = -2; x <= 2; x++) if (x != 1) blocks.put(c.offset(x, 7, -2), brick);
            for (int x = -2; x <= 2; x++) if (x != 1) blocks.put(c.offset(x, 8, -2), carved);
            for (int x : new int[]{-4, 4}) for (int z : new int[]{-5, 1}) blocks.put(c.offset(x, 7, z), slab);
            // The front beam at z=3 replaces the pillar caps at x=±3; the slab row on top skips
            // x=2, and its ends are then changed to bricks, top slabs and raised slabs.
            for (int x = -4; x <= 4; x++) blocks.put(c.offset(x, 5, 3), brick);
            for (int x = -5; x <= 5; x++) if (x != 2) blocks.put(c.offset(x, 6, 3), slab);
            for (int x : new int[]{-4, 4}) blocks.put(c.offset(x, 6, 3), brick);
            for (int x : new int[]{-5, 5}) blocks.put(c.offset(x, 6, 3), upperSlab);
            for (int x : new int[]{-5, 5}) blocks.put(c.offset(x, 7, 3), slab);
            // Chains hang soul lanterns at the front, and chiseled pedestals at z=-2 carry the lit
            // triple red candles.
            for (int x : new int[]{-2, 2}) {
                blocks.put(c.offset(x, 4, 3), Blocks.CHAIN.defaultBlockState());
                blocks.put(c.offset(x, 3, 3), Blocks.SOUL_LANTERN.defaultBlockState().setValue(LanternBlock.HANGING, true));
                blocks.put(c.offset(x, 2, -2), carved); blocks.put(c.offset(x, 3, -2), candle);
            }
            blocks.put(c.offset(0, 2, -2), Blocks.CRYING_OBSIDIAN.defaultBlockState());
            blocks.put(c.offset(0, 3, -2), carved); blocks.put(c.offset(0, 4, -2), Blocks.SOUL_LANTERN.defaultBlockState());
        } else {
            // Two pillars at z=-1 sit on a brick base that replaces the floor; the x=-2 pillar is
            // one block taller, with basalt to y=3 and its cap at y=4.
            for (int x : new int[]{-2, 2}) {
                blocks.put(c.offset(x, 0, -1), brick);
                for (int y = 1; y <= (x < 0 ? 3 : 2); y++) blocks.put(c.offset(x, y, -1), Blocks.POLISHED_BASALT.defaultBlockState());
                blocks.put(c.offset(x, x < 0 ? 4 : 3, -1), carved); blocks.put(c.offset(x, 1, 1), candle);
            }
            // Crying obsidian stands above the centre, topped by a slab and flanked by slabs at
            // x=±1.
            blocks.put(c.above(), Blocks.CRYING_OBSIDIAN.defaultBlockState());
            blocks.put(c.above(2), slab);
            for (int x : new int[]{-1, 1}) blocks.put(c.offset(x, 1, 0), slab);
            blocks.put(c.offset(0, 1, -2), Blocks.CHISELED_POLISHED_BLACKSTONE.defaultBlockState());
            blocks.put(c.offset(0, 2, -2), Blocks.SOUL_LANTERN.defaultBlockState());
        }
        return blocks;
    }
}
