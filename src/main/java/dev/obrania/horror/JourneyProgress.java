/*
 * Tracks one-time discoveries per player and grants karma the first time each one is made.
 * Discoveries are stored as bits in a single persistent int and are set only through award. The
 * player tick handler runs inspect every 40 ticks; inspect checks for an apparition in view and
 * then scans for crying obsidian, handing each candidate to inspectLandmark. The clone handler
 * copies the bits onto the new player entity so they survive death and dimension return.
 */
package dev.obrania.horror;

import dev.obrania.KarmaService;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "obrania")
public final class JourneyProgress {
    private static final String SEEN = "obrania_journey_seen";

    /**
     * Each constant's ordinal picks its bit, so WITNESS is 1, APPARITION 2, ALTAR 4 and TEMPLE 8;
     * reordering the constants would change what saved masks mean.
     */
    public enum Discovery {
        WITNESS(15), APPARITION(30), ALTAR(45), TEMPLE(120);

        final int karma;

        Discovery(int karma) {
            this.karma = karma;
        }
    }

    public static boolean seen(ServerPlayer p, Discovery discovery) {
        return (p.getPersistentData().getInt(SEEN) & (1 << discovery.ordinal())) != 0;
    }

    /**
     * Returns false and changes nothing at stage 0 or when the bit is already set. Otherwise it
     * sets the bit before adding karma, so each discovery pays out at most once.
     */
    public static boolean award(ServerPlayer p, Discovery discovery) {
        if (HighStages.stage(p) == 0 || seen(p, discovery)) return false;
        p.getPersistentData().putInt(SEEN, p.getPersistentData().getInt(SEEN)
            | (1 << discovery.ordinal()));
        KarmaService.add(p, discovery.karma);
        return true;
    }

    @SubscribeEvent
    public static void clone(PlayerEvent.Clone event) {
        event.getEntity().getPersistentData().putInt(SEEN,
            event.getOriginal().getPersistentData().getInt(SEEN));
    }

    @SubscribeEvent
    public static void tick(PlayerTickEvent.Post event) {
        if (event.getEntity() instanceof ServerPlayer p && p.tickCount % 40 == 0) {
            inspect(p);
        }
    }

    public static void inspect(ServerPlayer p) {
        int stage = HighStages.stage(p);
        // Nothing is checked below stage 3 or while a boss encounter is active nearby.
        if (stage < 3 || BossEncounters.activeNear(p)) return;

        if (!seen(p, Discovery.APPARITION)) {
            for (BossEchoEntity echo : p.level().getEntitiesOfClass(BossEchoEntity.class,
                p.getBoundingBox().inflate(32))) {
                if (echo.kind() != 0 || echo.age(0) < 12 || !p.hasLineOfSight(echo)) continue;
                Vec3 toward = echo.position().add(0, 3, 0).subtract(p.getEyePosition());
                // A dot product above 0.85 means the view direction lies within about 32 degrees
                // of a point three blocks above the echo.
                if (p.getLookAngle().dot(toward.normalize()) > 0.85) {
                    award(p, Discovery.APPARITION);
                    break;
                }
            }
        }
        // Skips the block scan once nothing is left to find: the altar is seen, and the temple is
        // either out of reach below stage 5 or already seen.
        if (seen(p, Discovery.ALTAR) && (stage < 5 || seen(p, Discovery.TEMPLE))) return;

        // Scans an 11 by 8 by 11 box around the player. The immutable copies are needed because
        // betweenClosed reuses one mutable position.
        for (BlockPos probe : BlockPos.betweenClosed(p.blockPosition().offset(-5, -3, -5),
            p.blockPosition().offset(5, 4, 5))) {
            if (!p.serverLevel().hasChunkAt(probe)) continue;
            if (!p.level().getBlockState(probe).is(Blocks.CRYING_OBSIDIAN)) continue;
            if (inspectLandmark(p, probe.immutable(), false)) return;
            if (stage >= 5 && inspectLandmark(p, probe.immutable(), true)) return;
        }
    }

    public static boolean inspectLandmark(ServerPlayer p, BlockPos anchor, boolean temple) {
        Discovery discovery = temple ? Discovery.TEMPLE : Discovery.ALTAR;
        if (HighStages.stage(p) < (temple ? 5 : 3) || seen(p, discovery)
            || p.distanceToSqr(Vec3.atCenterOf(anchor)) > 36) return false;
        ServerLevel level = p.serverLevel();
        BlockPos center = temple ? anchor.offset(0, -2, 2) : anchor.below();
        int r = temple ? 5 : 2;
        int h = temple ? 8 : 5;
        if (!level.hasChunksAt(center.offset(-r, 0, -r), center.offset(r, h, r))
            || !HorrorLandmarks.get(level).contains(center, temple)) return false;
        // The ray from the eyes must stop at the anchor itself, so any solid block in between
        // prevents the discovery.
        BlockHitResult hit = level.clip(new ClipContext(p.getEyePosition(),
            Vec3.atCenterOf(anchor), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
        if (!hit.getBlockPos().equals(anchor)) return false;
        // Every blueprint position must hold the expected block; only the block type is compared,
        // not its state properties.
        for (Map.Entry<BlockPos, BlockState> entry : HorrorLandmarks.blueprint(center, temple).entrySet()) {
            if (!level.getBlockState(entry.getKey()).is(entry.getValue().getBlock())) return false;
        }
        if (!award(p, discovery)) return false;
        level.sendParticles(ParticleTypes.SOUL, anchor.getX() + 0.5, anchor.getY() + 1,
            anchor.getZ() + 0.5, 12, 0.35, 0.25, 0.35, 0.01);
        HorrorPacing.rest(p);
        return true;
    }
}
