/*
 * Edits terrain around a boss by queueing regions of positions and working through them in tick.
 * Each tick examines at most 2048 positions and changes at most the configured block budget. Jobs
 * rotate round-robin, one position per turn. Kind 0 clears a hull to air, kinds 2 and 3 carve
 * craters and fault lines away from players, and kind 1 repaves the surface with a patterned floor
 * and occasional basalt spires. Every edit needs the terrain config and the mob-griefing rule, and
 * turning either off drops the queue.
 */
package dev.obrania.horror;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.LinkedHashSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.CommonHooks;

/** Queues boss terrain edits and applies them under a per-tick block budget. */
public final class BossTerrain {
    private final GeumrubolmoEntity boss;
    /**
     * kind is 0 for passage, 1 for reshape, 2 for impact and 3 for fault. radius limits kinds 1
     * and 2 to a circle around center.
     */
    private record Job(Iterator<BlockPos> positions, Vec3 center, double radius, int kind) {}
    private final ArrayDeque<Job> jobs = new ArrayDeque<>();
    /**
     * Counts blocks actually changed in the current tick; put compares it with the budget.
     */
    private int changedLastTick;

    public BossTerrain(GeumrubolmoEntity boss) { this.boss = boss; }
    public int changedLastTick() { return changedLastTick; }
    public void clear() { jobs.clear(); }
    public boolean enabled() {
        return HorrorConfig.BOSS_TERRAIN.get() && boss.level().getGameRules().getBoolean(GameRules.RULE_MOBGRIEFING);
    }

    private void enqueue(BlockPos min, BlockPos max, Vec3 center, double radius, int kind) {
        // The queue holds at most 128 jobs, and further requests are dropped without notice.
        if (!enabled() || jobs.size() >= 128) return;
        jobs.addLast(new Job(BlockPos.betweenClosed(min, max).iterator(), center, radius, kind));
    }

    public void reshape(Vec3 center, int radius) {
        BlockPos p = BlockPos.containing(center);
        // Queues a single layer at the center's height; tick finds the real surface of each
        // column.
        enqueue(p.offset(-radius, 0, -radius), p.offset(radius, 0, radius), center, radius, 1);
    }

    public void impact(Vec3 center, int radius) {
        BlockPos p = BlockPos.containing(center);
        // The box spans 2 blocks below to 3 above the center and is trimmed to the circle in tick.
        enqueue(p.offset(-radius, -2, -radius), p.offset(radius, 3, radius), center, radius, 2);
    }

    public void fault(GeumrubolmoEntity caster, int index) {
        if (!enabled() || jobs.size() >= 128) return;
        LinkedHashSet<BlockPos> blocks = new LinkedHashSet<>();
        // Samples 53 points (n/52 from 0 to 1) along each branch and collects a radius-2 disc 11
        // blocks tall around each. The LinkedHashSet drops overlaps while keeping path order.
        for (int n = 0; n <= 52; n++) for (int branch = 0; branch < GeumrubolmoEntity.FAULT_BRANCHES; branch++) {
            BlockPos p = BlockPos.containing(caster.faultPoint(index, branch, n / 52.0));
            for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++) if (x * x + z * z <= 4) {
                for (int y = -5; y <= 5; y++) blocks.add(p.offset(x, y, z));
            }
        }
        // Radius 0 is never read here, because tick skips the circle test for kind 3.
        jobs.addLast(new Job(blocks.iterator(), caster.marker(index), 0, 3));
    }

    public void passage(AABB hull) {
        enqueue(BlockPos.containing(hull.minX, hull.minY, hull.minZ), BlockPos.containing(hull.maxX, hull.maxY, hull.maxZ),
                boss.position(), 0, 0);
    }

    /**
     * Returns false when any living player is within radius of the block's center.
     */
    private boolean safePlayers(BlockPos p, double radius) {
        for (ServerPlayer player : ((ServerLevel) boss.level()).players()) if (player.isAlive()
                && player.position().distanceToSqr(Vec3.atCenterOf(p)) < radius * radius) return false;
        return true;
    }

    private boolean mutable(ServerLevel level, BlockPos p, BlockState state) {
        // Refuses air, fluids, block entities, unbreakable blocks, dragon-immune blocks and
        // anything the entity-destroy hook denies.
        return !state.isAir() && state.getFluidState().isEmpty() && !state.hasBlockEntity()
                && state.getDestroySpeed(level, p) >= 0
                && !state.is(BlockTags.DRAGON_IMMUNE) && CommonHooks.canEntityDestroy(level, p, boss);
    }

    private boolean put(ServerLevel level, BlockPos p, BlockState replacement) {
        if (changedLastTick >= HorrorConfig.BOSS_BLOCK_BUDGET.get() || !level.hasChunkAt(p)
                || !level.getWorldBorder().isWithinBounds(p) || level.isOutsideBuildHeight(p)) return false;
        BlockState state = level.getBlockState(p);
        // A block already in the target state costs no budget.
        if (state.equals(replacement)) return false;
        if (state.isAir()) {
            // Filling air needs only the destroy hook, and air-to-air is refused.
            if (replacement.isAir() || !CommonHooks.canEntityDestroy(level, p, boss)) return false;
        } else if (!mutable(level, p, state)) return false;
        // A non-air block is never placed where a living entity overlaps it.
        if (!replacement.isAir() && !level.getEntities((Entity) null, new AABB(p), Entity::isAlive).isEmpty()) return false;
        if (level.setBlock(p, replacement, Block.UPDATE_ALL)) {
            changedLastTick++;
            // Particles mark every 12th change that replaces a non-air block.
            if (changedLastTick % 12 == 0 && !state.isAir()) level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, state),
                    p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5, 3, 0.5, 0.6, 0.5, 0.04);
            return true;
        }
        return false;
    }

    public void tick() {
        changedLastTick = 0;
        // Turning terrain off drops all pending work rather than pausing it.
        if (!enabled()) { clear(); return; }
        ServerLevel level = (ServerLevel) boss.level();
        int examined = 0;
        while (!jobs.isEmpty() && examined < 2048 && changedLastTick < HorrorConfig.BOSS_BLOCK_BUDGET.get()) {
            Job job = jobs.removeFirst();
            // An exhausted job is dropped, and any other job goes to the back after giving up one
            // position.
            if (!job.positions.hasNext()) continue;
            jobs.addLast(job);
            // immutable is needed because betweenClosed reuses one mutable position.
            BlockPos pos = job.positions.next().immutable();
            examined++;
            if (!level.hasChunkAt(pos)) continue;
            double dx = pos.getX() + 0.5 - job.center.x, dz = pos.getZ() + 0.5 - job.center.z;
            if (job.kind != 0 && job.kind != 3 && dx * dx + dz * dz > job.radius * job.radius) continue;
            if (job.kind == 0) { put(level, pos, Blocks.AIR.defaultBlockState()); continue; }
            if (job.kind == 2 || job.kind == 3) {
                if (safePlayers(pos, 3)) put(level, pos, Blocks.AIR.defaultBlockState());
                continue;
            }
            // For kind 1, uses the top motion-blocking non-leaf block of the column and skips it
            // if that block is more than 6 blocks from the center's height.
            int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.getX(), pos.getZ()) - 1;
            if (Math.abs(y - job.center.y) > 6) continue;
            BlockPos floor = new BlockPos(pos.getX(), y, pos.getZ());
            if (!safePlayers(floor, 3) || !mutable(level, floor, level.getBlockState(floor))) continue;
            // Gives a fixed per-column pattern: hash 0–2 is red terracotta, 3–6 is cracked
            // deepslate tiles and 7–18 is deepslate. Example: column (1, 1) gives 48 mod 19 = 10,
            // which is deepslate.
            int hash = Math.floorMod(pos.getX() * 31 + pos.getZ() * 17, 19);
            Block material = hash < 3 ? Blocks.RED_TERRACOTTA : hash < 7 ? Blocks.CRACKED_DEEPSLATE_TILES : Blocks.DEEPSLATE;
            put(level, floor, material.defaultBlockState());
            double radius = Math.sqrt(dx * dx + dz * dz);
            // Spires rise only beyond max(12, 0.65 × radius), on hash-0 columns with no player
            // within 7 blocks. They are 2 to 5 blocks tall and stop at the first non-air block or
            // failed put.
            if (radius > Math.max(12, job.radius * 0.65) && hash == 0 && safePlayers(floor, 7)) {
                int height = 2 + Math.floorMod(pos.getX() + pos.getZ(), 4);
                for (int n = 1; n <= height; n++) {
                    BlockPos above = floor.above(n);
                    if (!level.getBlockState(above).isAir()
                            || !put(level, above, Blocks.POLISHED_BASALT.defaultBlockState())) break;
                }
            }
        }
    }
}
