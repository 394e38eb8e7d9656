// Stand-in for Minecraft's class, not the real one: blocks over a generated flat terrain, entities, collision and rays.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements BlockAndTintGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    /** Chunks are loaded within this many blocks of the origin. */
    public static final int LOADED_RADIUS = 512;

    public final boolean isClientSide;
    public final RandomSource random;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> placed = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Set<BlockPos> changed = new HashSet<>();
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final WorldBorder border = new WorldBorder();
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide, RandomSource random) {
        this.dimension = dimension;
        this.isClientSide = clientSide;
        this.random = random;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public abstract Difficulty getDifficulty();

    public abstract GameRules getGameRules();

    public abstract RegistryAccess registryAccess();

    public long getGameTime() {
        return gameTime;
    }

    public WorldBorder getWorldBorder() {
        return border;
    }

    // Terrain: vanilla's superflat (bedrock, two dirt, grass) or a netherrack island in a lava sea.

    public int getMinBuildHeight() {
        return dimension == NETHER ? 0 : -64;
    }

    public int getMaxBuildHeight() {
        return dimension == NETHER ? 256 : 320;
    }

    public boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight();
    }

    /**
     * Unset blocks come from this fixed formula in this stub, where Minecraft reads them from
     * chunks its world generator has filled.
     */
    private BlockState generated(int x, int y, int z) {
        if (dimension == NETHER) {
            if (y == 0) return Blocks.BEDROCK.defaultBlockState();
            if (y < 31) return Blocks.NETHERRACK.defaultBlockState();
            if (y == 31) return x * x + z * z < 32 * 32 ? Blocks.NETHERRACK.defaultBlockState() : Blocks.LAVA.defaultBlockState();
            return Blocks.AIR.defaultBlockState();
        }
        if (y == -64) return Blocks.BEDROCK.defaultBlockState();
        if (y == -63 || y == -62) return Blocks.DIRT.defaultBlockState();
        if (y == -61) return Blocks.GRASS_BLOCK.defaultBlockState();
        return Blocks.AIR.defaultBlockState();
    }

    /** The y a player stands at on the generated ground. */
    public int spawnHeight(int x, int z) {
        return getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
    }

    public BlockState getBlockState(BlockPos pos) {
        if (isOutsideBuildHeight(pos)) return Blocks.AIR.defaultBlockState();
        BlockState state = placed.get(pos);
        return state != null ? state : generated(pos.getX(), pos.getY(), pos.getZ());
    }

    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Places a block (the flags only matter for the real client); block entities follow the state. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // This stub returns true even when the same state is already there and sends no neighbour
        // or client updates, unlike Minecraft, which returns false for an unchanged state and
        // updates by the flags.
        if (isOutsideBuildHeight(pos) || !hasChunkAt(pos)) return false;
        BlockPos key = pos.immutable();
        if (!state.equals(placed.put(key, state))) changed.add(key);
        if (state.hasBlockEntity()) blockEntities.put(key, new BlockEntity());
        else blockEntities.remove(key);
        return true;
    }

    public Map<BlockPos, BlockState> placedBlocks() {
        return placed;
    }

    /** Prints how many blocks changed since the last report, and where, as the player would see them. */
    public void reportChangedBlocks() {
        if (changed.isEmpty()) return;
        BlockPos min = changed.stream().reduce((a, b) -> new BlockPos(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()))).get();
        BlockPos max = changed.stream().reduce((a, b) -> new BlockPos(Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ()))).get();
        System.out.printf("[blocks] %d changed in %s from %s to %s%n", changed.size(), dimension.location(), min, max);
        changed.clear();
    }

    public boolean hasChunkAt(BlockPos pos) {
        // Loaded here means within 512 blocks of the origin on x and z, wherever players are,
        // where Minecraft asks whether the chunk is actually loaded.
        return Math.abs(pos.getX()) < LOADED_RADIUS && Math.abs(pos.getZ()) < LOADED_RADIUS;
    }

    public boolean hasChunksAt(BlockPos from, BlockPos to) {
        return hasChunkAt(from) && hasChunkAt(to);
    }

    /** The y above the highest block the heightmap type counts at (x, z). */
    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--) {
            if (type.isOpaque().test(getBlockState(new BlockPos(x, y, z)))) return y + 1;
        }
        return getMinBuildHeight();
    }

    public boolean canSeeSky(BlockPos pos) {
        return pos.getY() >= getHeight(Heightmap.Types.WORLD_SURFACE, pos.getX(), pos.getZ());
    }

    public boolean containsAnyLiquid(AABB box) {
        for (BlockPos pos : blocksIn(box)) {
            if (!getFluidState(pos).isEmpty()) return true;
        }
        return false;
    }

    private Iterable<BlockPos> blocksIn(AABB box) {
        return BlockPos.betweenClosed(BlockPos.containing(box.minX, box.minY, box.minZ),
                BlockPos.containing(box.maxX - 1.0E-7, box.maxY - 1.0E-7, box.maxZ - 1.0E-7));
    }

    // Collision: solid block shapes and the world border; entities do not block.

    public boolean noCollision(AABB box) {
        return noCollision(null, box);
    }

    public boolean noCollision(Entity entity) {
        return noCollision(entity, entity.getBoundingBox());
    }

    public boolean noCollision(Entity entity, AABB box) {
        if (!border.isWithinBounds(box)) return false;
        for (BlockPos pos : blocksIn(box)) {
            for (AABB shape : getBlockState(pos).getCollisionBoxes()) {
                if (shape.move(Vec3.atLowerCornerOf(pos)).intersects(box)) return false;
            }
        }
        return true;
    }

    /** Steps along the ray and returns the first block face whose collision shape it enters. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom(), to = context.getTo();
        Vec3 step = to.subtract(from);
        // The ray is sampled 16 times per block of length instead of traced exactly as in
        // Minecraft, so a hit point lies up to a sixteenth inside the shape and thinner shapes can
        // be stepped over.
        int steps = Math.max(1, Mth.ceil(step.length() * 16.0));
        Vec3 previous = from;
        for (int i = 1; i <= steps; i++) {
            Vec3 point = from.add(step.scale(i / (double) steps));
            BlockPos pos = BlockPos.containing(point);
            for (AABB shape : getBlockState(pos).getCollisionBoxes()) {
                if (shape.move(Vec3.atLowerCornerOf(pos)).contains(point)) {
                    BlockPos before = BlockPos.containing(previous);
                    Direction face = before.equals(pos) ? Direction.UP : Direction.getNearest(
                            before.getX() - pos.getX(), before.getY() - pos.getY(), before.getZ() - pos.getZ());
                    return new BlockHitResult(point, face, pos, false);
                }
            }
            previous = point;
        }
        // A miss faces along the ray in this stub, where Minecraft's miss faces back toward the
        // start.
        return BlockHitResult.miss(to, Direction.getNearest(step.x, step.y, step.z), BlockPos.containing(to));
    }

    // Entities.

    public boolean addFreshEntity(Entity entity) {
        // Every entity is accepted here, and one with an id already present replaces the old one,
        // whereas Minecraft's server refuses an entity whose UUID is already in the level and
        // returns false.
        entities.put(entity.getId(), entity);
        entity.onAddedToLevel();
        return true;
    }

    public Entity getEntity(int id) {
        return entities.get(id);
    }

    public Iterable<Entity> getAllEntities() {
        return List.copyOf(entities.values());
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (entity != except && !entity.isRemoved() && entity.getBoundingBox().intersects(box) && filter.test(entity)) found.add(entity);
        }
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, entity -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (type.isInstance(entity) && !entity.isRemoved() && entity.getBoundingBox().intersects(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public abstract List<? extends Player> players();

    /** The nearest player that is not a spectator, within distance (any distance when negative). */
    public Player getNearestPlayer(Entity entity, double distance) {
        Player nearest = null;
        double best = distance < 0.0 ? Double.MAX_VALUE : distance * distance;
        for (Player player : players()) {
            double d = player.distanceToSqr(entity);
            if (!player.isSpectator() && player.isAlive() && d < best) {
                best = d;
                nearest = player;
            }
        }
        return nearest;
    }

    /** Removes entities that were discarded or killed; players are taken out by the player list. */
    protected void removeGone() {
        entities.values().removeIf(entity -> entity.isRemoved());
    }

    // Sounds, particles and entity events reach the client; the server's and client's levels say how.

    public abstract void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    public abstract void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);

    public abstract void broadcastEntityEvent(Entity entity, byte event);
}
