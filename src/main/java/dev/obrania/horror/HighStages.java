/*
 * Runs the stage three-and-up horror events from the server tick. Each tick first resolves pending
 * beams in the shared BEAMS list, which ends each beam by cancelling it, striking, or playing
 * countdown warnings. Then each player gets a stage sync and villager corruption, and pacing-gated
 * events are tried in a fixed order where the first success ends the chain and rests pacing. Spawn
 * and join handlers corrupt naturally spawned animals near deep-stage players, deferring
 * off-thread spawns to the join event. The entity tick expires twisted monsters, tagged displays
 * and lingering beam damage.
 */
package dev.obrania.horror;

import dev.obrania.KarmaService;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** Stage three and above: landmarks, visions, beams, waves and corrupted spawns. */
public final class HighStages {
    /**
     * Game-time deadline written by monster and read by entityTick to discard the wave monster.
     */
    public static final String EXPIRES = "obrania_wave_expires";
    /**
     * Game-time deadline for lingering beam damage, set by strike; entityTick deals damage while
     * it lies ahead.
     */
    public static final String DOT = "obrania_beam_until";

    /**
     * A pending strike: the level, the fixed centre and the level game time at which it fires.
     */
    private record Beam(ServerLevel level, Vec3 center, long at) {}
    /**
     * Shared by tick, beam and stop; beam caps it at 16 entries.
     */
    private static final List<Beam> BEAMS = new ArrayList<>();

    private static boolean survival(ServerPlayer player) {
        return player.isAlive() && !player.isCreative() && !player.isSpectator();
    }

    /** Effective stage for gameplay. Zero outside current config, gate and difficulty. */
    public static int stage(ServerPlayer player) {
        if (!HorrorConfig.ENABLED.get() || BossVictory.quiet(player)
                || !survival(player)
                || player.level().dimension() != Level.OVERWORLD
                || player.level().getDifficulty() == Difficulty.PEACEFUL) return 0;
        // Gameplay stage otherwise comes straight from KarmaService; corruptNatural calls
        // KarmaService.stage directly and skips these gates.
        return KarmaService.stage(player);
    }

    @SubscribeEvent
    public static void tick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        int ticks = server.getTickCount();
        // Iterates over a copy because entries are removed inside the loop.
        for (Beam beam : List.copyOf(BEAMS)) {
            // A beam is cancelled, sending state 2, when the mod is disabled, the level is
            // peaceful, or a living Geumrubolmo is inside the 80-block inflated box around the
            // centre.
            if (!HorrorConfig.ENABLED.get() || beam.level.getDifficulty() == Difficulty.PEACEFUL
                    || !beam.level.getEntitiesOfClass(GeumrubolmoEntity.class,
                            new AABB(beam.center, beam.center).inflate(80),
                            LivingEntity::isAlive).isEmpty()) {
                BeamPayload.send(beam.level, beam.center, 2);
                BEAMS.remove(beam);
            } else if (beam.level.getGameTime() >= beam.at) {
                strike(beam.level, beam.center);
                BEAMS.remove(beam);
            } else if (beam.at - beam.level.getGameTime() == 60
                    || beam.at - beam.level.getGameTime() == 30
                    || beam.at - beam.level.getGameTime() == 10) {
                beam.level.playSound(null, BlockPos.containing(beam.center),
                        BossAudio.BEAM_WARN.get(), SoundSource.HOSTILE, 0.85f, 1f);
            }
        }
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            int stage = stage(player);
            // Stage is resent every 20 ticks when it differs from the stored WORLD_STAGE, and
            // every 100 ticks regardless; at tick 40 with no change nothing is sent, at tick 100
            // it is.
            if (ticks % 20 == 0 && (player.getData(HorrorState.WORLD_STAGE) != stage
                    || ticks % 100 == 0)) {
                HorrorPayload.send(player, 11, stage);
            }
            // Near an active boss encounter the player gets no villager corruption or paced
            // events.
            if (BossEncounters.activeNear(player)) continue;
            if (stage >= 4 && ticks % 20 == 0) corruptVillagers(player);
            // Villager corruption runs before the pacing gate, so it continues while pacing rests.
            if (!HorrorPacing.ready(player)) continue;
            // Each later event is tried only if no earlier one succeeded, so a player gets at most
            // one paced event per tick and any success rests pacing.
            boolean ended = false;
            if (stage >= 3 && ticks % HorrorConfig.ALTAR_INTERVAL.get() == 0
                    && roll(player, HorrorConfig.LANDMARK_CHANCE.get())) {
                ended = HorrorLandmarks.nearby(player, false) != null;
            }
            if (!ended && stage >= 3 && ticks % HorrorConfig.VISION_INTERVAL.get() == 0
                    && roll(player, HorrorConfig.VISION_CHANCE.get())) {
                ended = Apparition.nearby(player);
            }
            if (stage >= 5) {
                if (!ended && ticks % HorrorConfig.TEMPLE_INTERVAL.get() == 0
                        && roll(player, HorrorConfig.LANDMARK_CHANCE.get())) {
                    ended = HorrorLandmarks.nearby(player, true) != null;
                }
                if (!ended && ticks % HorrorConfig.BEAM_INTERVAL.get() == 0
                        && roll(player, HorrorConfig.BEAM_CHANCE.get())) {
                    ended = beam(player);
                }
                // Waves use no chance roll; they fire on every interval tick that reaches them.
                if (!ended && ticks % HorrorConfig.WAVE_INTERVAL.get() == 0) {
                    ended = wave(player) > 0;
                }
            }
            if (ended) HorrorPacing.rest(player);
        }
    }

    private static boolean roll(ServerPlayer player, double chance) {
        // nextDouble lies in [0, 1), so chance 0.25 passes about a quarter of the time, 1 or more
        // always passes and 0 or less never does.
        return player.getRandom().nextDouble() < chance;
    }

    /**
     * Rechecks stage so it can be called directly; counts villagers in the 64-block inflated box
     * that are not yet bleeding and sends each payload 6. tick calls it once per second and
     * ignores the count.
     */
    public static int corruptVillagers(ServerPlayer player) {
        if (stage(player) < 4) return 0;
        int changed = 0;
        for (Villager villager : player.serverLevel().getEntitiesOfClass(Villager.class,
                player.getBoundingBox().inflate(64), LivingEntity::isAlive)) {
            if (!villager.getData(HorrorState.BLEEDING)) {
                HorrorPayload.send(villager, 6, 0);
                changed++;
            }
        }
        return changed;
    }

    @SubscribeEvent
    public static void natural(FinalizeSpawnEvent event) {
        // Only animals not already feral and spawned naturally or by chunk generation are judged;
        // && binds tighter, so the last clause rejects any other spawn type.
        if (!(event.getEntity() instanceof Mob mob) || !HorrorModule.isAnimal(mob)
                || mob.getData(HorrorState.FERAL)
                || event.getSpawnType() != MobSpawnType.NATURAL
                        && event.getSpawnType() != MobSpawnType.CHUNK_GENERATION) return;
        ServerLevel level = event.getLevel().getLevel();
        // Capacity is live world state; deferred entities are judged on their server thread.
        if (!level.getServer().isSameThread()) {
            // The tag carries the decision to join, which runs on the server thread.
            mob.getPersistentData().putBoolean("obrania_natural_pending", true);
        } else if (corruptNatural(level, mob)) {
            event.setSpawnCancelled(true);
        }
    }

    /**
     * Returns true when the spawn should be cancelled. A spawn is touched only if some player with
     * StageTwo active and karma stage 4 or more is within 64 blocks (4096 is 64 squared) and the
     * roll beats CORRUPTION_CHANCE, for example 0.05 against 0.1. With capacity left the animal is
     * prepared and kept; without it the spawn is cancelled rather than left ordinary.
     */
    private static boolean corruptNatural(ServerLevel level, Mob mob) {
        boolean deep = level.players().stream().anyMatch(player -> StageTwo.active(player)
                && KarmaService.stage(player) >= 4
                && player.distanceToSqr(mob) <= 4096);
        if (!deep || mob.getRandom().nextDouble() >= HorrorConfig.CORRUPTION_CHANCE.get()) {
            return false;
        } else if (HorrorModule.isAnimal(mob) && StageTwo.hasCapacity(level, mob.position())) {
            StageTwo.prepare(mob);
            return false;
        }
        return true;
    }

    /** Judges animals tagged off-thread once they join the level. */
    @SubscribeEvent(priority = net.neoforged.bus.api.EventPriority.HIGH)
    public static void join(EntityJoinLevelEvent event) {
        // Runs at high priority, and the tag is removed before judging, so each tagged mob is
        // judged only once.
        if (event.getLevel() instanceof ServerLevel level
                && event.getEntity() instanceof Mob mob
                && mob.getPersistentData().getBoolean("obrania_natural_pending")) {
            mob.getPersistentData().remove("obrania_natural_pending");
            if (corruptNatural(level, mob)) event.setCanceled(true);
        }
    }

    /**
     * Needs stage 5 and the doMobSpawning rule. Attempts up to five spawns: two random land
     * animals, one zombie, one skeleton and one bleeding entity near the player, returning how
     * many succeeded.
     */
    public static int wave(ServerPlayer player) {
        if (stage(player) < 5
                || !player.level().getGameRules().getBoolean(GameRules.RULE_DOMOBSPAWNING)) return 0;
        int count = 0;
        // Only entities that actually spawned are counted, so an empty wave spends no pacing.
        for (int i = 0; i < 2; i++) {
            if (StageTwo.spawn(player, AnimalKinds.land().get(player.getRandom()
                    .nextInt(AnimalKinds.land().size())), false) != null) count++;
        }
        for (int i = 0; i < 2; i++) {
            EntityType<? extends Monster> type = i == 0 ? EntityType.ZOMBIE : EntityType.SKELETON;
            if (monster(player, type) != null) count++;
        }
        if (StageOne.spawnBleeding(player.serverLevel(), player.position()) != null) count++;
        return count;
    }

    /** Spawns a temporary twisted monster near the player; its helmet keeps it from burning and never drops. */
    public static Monster monster(ServerPlayer player, EntityType<? extends Monster> type) {
        if (stage(player) < 5) return null;
        ServerLevel level = player.serverLevel();
        // At most four live twisted monsters within the player's 64-block inflated box.
        if (level.getEntitiesOfClass(Monster.class, player.getBoundingBox().inflate(64),
                mob -> mob.isAlive() && mob.getData(HorrorState.TWISTED)).size() >= 4) return null;
        // At most 32 twisted monsters across the whole level.
        if (java.util.stream.StreamSupport.stream(level.getAllEntities().spliterator(), false)
                .filter(entity -> entity instanceof Monster
                        && entity.getData(HorrorState.TWISTED)).count() >= 32) return null;
        Monster mob = type.create(level);
        // Up to 40 random points on a 16-block ring around the player are tried, reusing one
        // created mob.
        for (int i = 0; i < 40; i++) {
            double angle = player.getRandom().nextDouble() * Math.PI * 2;
            BlockPos pos = BlockPos.containing(player.getX() + Math.cos(angle) * 16,
                    player.getY(), player.getZ() + Math.sin(angle) * 16);
            // Skips points whose surrounding chunks are not loaded, so no chunk is read or
            // generated.
            if (!level.hasChunksAt(pos.offset(-1, 0, -1), pos.offset(1, 3, 1))) continue;
            // Height comes from the surface heightmap that ignores leaves, then must lie within 8
            // blocks vertically of the player.
            pos = new BlockPos(pos.getX(), level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    pos.getX(), pos.getZ()), pos.getZ());
            if (Math.abs(pos.getY() - player.getY()) > 8) continue;
            // Needs a sturdy floor and no dangerous block at floor, feet or head height.
            if (!level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP)
                    || type.isBlockDangerous(level.getBlockState(pos.below()))
                    || type.isBlockDangerous(level.getBlockState(pos))
                    || type.isBlockDangerous(level.getBlockState(pos.above()))) continue;
            mob.setPos(Vec3.atBottomCenterOf(pos));
            // The mob must fit without collision, be out of liquid, inside the world border, and
            // be at least 12 blocks (144 squared) from every non-spectator player.
            if (!level.noCollision(mob) || level.containsAnyLiquid(mob.getBoundingBox())
                    || !level.getWorldBorder().isWithinBounds(mob.getBoundingBox())
                    || level.players().stream().anyMatch(p -> !p.isSpectator()
                            && p.distanceToSqr(mob) < 144)) continue;
            mob.setData(HorrorState.TWISTED, true);
            // Persistence keeps it from despawning before the 2400-tick deadline that entityTick
            // enforces.
            mob.setPersistenceRequired();
            mob.getPersistentData().putLong(EXPIRES, level.getGameTime() + 2400);
            ItemStack helmet = new ItemStack(Items.LEATHER_HELMET);
            helmet.set(DataComponents.UNBREAKABLE,
                    new net.minecraft.world.item.component.Unbreakable(true));
            mob.setItemSlot(EquipmentSlot.HEAD, helmet);
            mob.setDropChance(EquipmentSlot.HEAD, 0);
            if (mob instanceof net.minecraft.world.entity.monster.AbstractSkeleton) {
                mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.BOW));
            }
            mob.setTarget(player);
            // Returns null if the level refuses the entity; when all 40 points fail the method
            // also returns null.
            return level.addFreshEntity(mob) ? mob : null;
        }
        return null;
    }

    public static boolean beam(ServerPlayer player) {
        if (stage(player) < 5) return false;
        ServerLevel level = player.serverLevel();
        // No new beam when 16 are pending or one in the same level is within 64 blocks of the
        // player.
        if (BEAMS.size() >= 16 || BEAMS.stream().anyMatch(beam -> beam.level == level
                && beam.center.distanceToSqr(player.position()) < 4096)) return false;
        BlockPos pos = player.blockPosition();
        // Requires open sky: a player at y 70 under a roof at y 75 sees height 76 and is refused,
        // while one standing on the top block sees 70 and passes.
        if (level.getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ()) > pos.getY()) {
            return false;
        }
        // The centre is fixed at the player's position now, so moving away during the
        // WARNING_TICKS delay escapes the strike.
        BEAMS.add(new Beam(level, player.position(), level.getGameTime() + BeamPayload.WARNING_TICKS));
        BeamPayload.send(level, player.position(), 0);
        level.playSound(null, pos, BossAudio.BEAM_WARN.get(), SoundSource.HOSTILE, 1.2f, 1f);
        return true;
    }

    /**
     * Hits survival players within 6 blocks horizontally (36 squared), 12 vertically and under
     * open sky. Each gets 100 ticks of slowness IV, weakness IV and mining fatigue III, 6 magic
     * damage, and a DOT deadline 100 ticks away.
     */
    public static void strike(ServerLevel level, Vec3 center) {
        BeamPayload.send(level, center, 1);
        level.sendParticles(ParticleTypes.SMOKE, center.x, center.y + 0.3, center.z,
                35, 3, 0.2, 3, 0.05);
        level.playSound(null, BlockPos.containing(center), SoundEvents.LIGHTNING_BOLT_THUNDER,
                SoundSource.HOSTILE, 1.5f, 0.65f);
        for (ServerPlayer player : level.players()) {
            double dx = player.getX() - center.x, dz = player.getZ() - center.z;
            if (!survival(player) || dx * dx + dz * dz > 36 || Math.abs(player.getY() - center.y) > 12
                    || level.getHeight(Heightmap.Types.MOTION_BLOCKING, player.getBlockX(),
                            player.getBlockZ()) > player.getY()) continue;
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 100, 3));
            player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 100, 3));
            player.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 100, 2));
            player.getPersistentData().putLong(DOT, level.getGameTime() + 100);
            player.hurt(player.damageSources().magic(), 6);
        }
    }

    /** Expires temporary displays, wave monsters and lingering beam damage. */
    @SubscribeEvent
    public static void entityTick(EntityTickEvent.Post event) {
        Entity entity = event.getEntity();
        // Only runs on the server side.
        if (!(entity.level() instanceof ServerLevel level)) return;
        // Tagged displays are discarded at their deadline, or at once when the mod is disabled.
        if (entity instanceof Display
                && entity.getPersistentData().contains("obrania_display_expires")
                && (!HorrorConfig.ENABLED.get() || entity.getPersistentData()
                        .getLong("obrania_display_expires") <= level.getGameTime())) entity.discard();
        // A twisted monster without an EXPIRES value reads 0 and is discarded on its first tick;
        // disable or peaceful also removes it.
        if (entity instanceof Monster mob && mob.getData(HorrorState.TWISTED)
                && (!HorrorConfig.ENABLED.get() || level.getDifficulty() == Difficulty.PEACEFUL
                        || mob.getPersistentData().getLong(EXPIRES) <= level.getGameTime())) {
            mob.discard();
        }
        if (entity instanceof ServerPlayer player
                && player.getPersistentData().contains(DOT)) {
            // Lingering damage ends on disable, death, creative or spectator mode, peaceful, or
            // the deadline. Otherwise it deals 2 magic damage on every 20th player tick, about
            // five hits over the 100-tick window.
            if (!HorrorConfig.ENABLED.get() || !survival(player)
                    || level.getDifficulty() == Difficulty.PEACEFUL
                    || player.getPersistentData().getLong(DOT) <= level.getGameTime()) {
                player.getPersistentData().remove(DOT);
            } else if (player.tickCount % 20 == 0) {
                player.hurt(player.damageSources().magic(), 2);
            }
        }
    }

    @SubscribeEvent
    public static void stop(ServerStoppingEvent event) {
        // The static list outlives the server, so pending beams and their level references are
        // dropped here.
        BEAMS.clear();
    }
}
