/*
 * Runs the first stage of the horror progression on the server. Animals that are hit may wind up
 * and strike back, villages may gain a bleeding villager, and looking at that villager summons a
 * cursed iron golem that hunts the player until it expires. beginCounter queues counterattacks in
 * the in-memory COUNTERS map, and the server tick resolves them; the same tick also samples
 * villagers near players once a second. Cursed golems carry their target and expiry in persistent
 * data, and the entity tick handler enforces both. Every effect passes through active: config on,
 * no quiet period, survival play, karma stage 1 or higher, and a difficulty other than peaceful.
 */
package dev.obrania.horror;

import dev.obrania.KarmaService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class StageOne {
    public static final String ROLLED = "obrania_village_rolled";
    public static final String TRIGGERED = "obrania_encounter_triggered";
    public static final String EXPIRES = "obrania_curse_expires";
    private static final String TARGET = "obrania_curse_target";
    private static final String RETALIATE_AFTER = "obrania_retaliate_after";
    /**
     * A pending strike: the animal, the player it targets, and the game time at which it lands.
     */
    private record Counter(Mob animal, UUID player, long at) {
    }
    /**
     * Keyed by the animal's UUID, so one animal has at most one pending strike. The map is not
     * saved and is cleared when the server stops.
     */
    private static final Map<UUID, Counter> COUNTERS = new HashMap<>();

    private static boolean survival(ServerPlayer player) {
        return player.isAlive() && !player.isCreative() && !player.isSpectator();
    }

    private static boolean active(ServerPlayer player) {
        return HorrorConfig.ENABLED.get()
            && !BossVictory.quiet(player)
            && survival(player)
            && KarmaService.stage(player) >= 1
            && player.level().getDifficulty() != Difficulty.PEACEFUL;
    }

    @SubscribeEvent
    public static void hit(LivingDamageEvent.Post event) {
        if (event.getNewDamage() <= 0
            || !(event.getEntity() instanceof Mob animal)
            || !HorrorModule.isAnimal(animal)
            || !animal.isAlive()
            || !(event.getSource().getDirectEntity() instanceof ServerPlayer player)
            || !active(player)) return;
        // The retaliation chance comes from HorrorConfig.chance, scaled by the player's karma
        // stage.
        if (animal.getRandom().nextDouble() < HorrorConfig.chance(HorrorConfig.RETALIATE_CHANCE.get(),
            KarmaService.stage(player)))
            beginCounter(animal, player);
    }

    public static boolean beginCounter(Mob animal, ServerPlayer player) {
        long now = animal.level().getGameTime();
        // Refuses when the animal is already feral, more than 3 blocks away (9 squared), out of
        // sight, already winding up, or still in its cooldown.
        if (!active(player) || !animal.isAlive() || !HorrorModule.isAnimal(animal)
            || animal.<Boolean>getData(HorrorState.FERAL) || animal.level() != player.level()
            || animal.distanceToSqr(player) > 9 || !animal.hasLineOfSight(player)
            || COUNTERS.containsKey(animal.getUUID())
            || animal.getPersistentData().getLong(RETALIATE_AFTER) > now) return false;
        // Sets a 40-tick cooldown and a strike time 6 ticks out, which matches the 6-tick windup
        // motion. At game time 500, for example, the strike lands at 506 and a new counter is
        // allowed from 540.
        animal.getPersistentData().putLong(RETALIATE_AFTER, now + 40);
        COUNTERS.put(animal.getUUID(), new Counter(animal, player.getUUID(), now + 6));
        animal.getLookControl().setLookAt(player, 90.0F, 90.0F);
        HorrorModule.animalEffect(animal, 40);
        AnimalMotion.set(animal, AnimalMotion.WINDUP, 6);
        return true;
    }

    @SubscribeEvent
    public static void tick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        // Iterates over a copy because entries are removed during the loop.
        for (Counter counter : new ArrayList<>(COUNTERS.values())) {
            Mob animal = counter.animal;
            ServerPlayer player = server.getPlayerList().getPlayer(counter.player);
            long now = animal.level().getGameTime();
            // Cancels the counter and returns the animal to idle when the player is offline, no
            // longer eligible or in another dimension, or when the animal is dead or removed.
            if (player == null || !active(player) || !animal.isAlive() || animal.isRemoved()
                || player.level() != animal.level()) {
                COUNTERS.remove(animal.getUUID());
                AnimalMotion.set(animal, AnimalMotion.IDLE, 0);
                continue;
            }
            if (now < counter.at) continue;
            COUNTERS.remove(animal.getUUID());
            AnimalMotion.set(animal, AnimalMotion.STRIKE, 6);
            // The strike motion always plays, but damage and knockback apply only if the player is
            // still within 3 blocks and visible and the hurt call succeeds; the knockback pushes
            // the player away from the animal.
            if (animal.distanceToSqr(player) <= 9 && animal.hasLineOfSight(player)
                && player.hurt(animal.damageSources().mobAttack(animal),
                HorrorConfig.RETALIATE_DAMAGE.get().floatValue())) {
                player.knockback(0.35, animal.getX() - player.getX(),
                    animal.getZ() - player.getZ());
            }
        }
        // The villager pass runs every 20 ticks. The spawn roll inside it runs only on ticks that
        // are also multiples of 100, which is every fifth pass.
        if (server.getTickCount() % 20 != 0) return;
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (!active(player)) continue;
            List<Villager> villagers = player.serverLevel().getEntitiesOfClass(Villager.class,
                player.getBoundingBox().inflate(32), LivingEntity::isAlive);
            for (Villager villager : villagers) {
                // Bleeding villagers have their AI off, so their head and body are turned toward
                // the player here by hand on each pass.
                if (villager.<Boolean>getData(HorrorState.BLEEDING)) {
                    Vec3 look = player.getEyePosition().subtract(villager.getEyePosition());
                    villager.setYHeadRot(GrabPose.yaw(look));
                    villager.setYBodyRot(GrabPose.yaw(look));
                    villager.setYRot(GrabPose.yaw(look));
                    villager.setXRot(GrabPose.pitch(look));
                    tryEncounter(villager, player);
                } else if (server.getTickCount() % 100 == 0) {
                    tryVillageSpawn(villager, player);
                }
            }
        }
    }

    public static Villager tryVillageSpawn(Villager anchor, ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        // Requires an adult, living villager within 32 blocks of the player and inside a village,
        // with fewer than two bleeding villagers nearby.
        if (!active(player) || anchor.level() != level || anchor.isBaby() || !anchor.isAlive()
            || anchor.<Boolean>getData(HorrorState.BLEEDING)
            || anchor.distanceToSqr(player) > 32 * 32
            || anchor.getPersistentData().getBoolean(ROLLED)
            || !level.isVillage(anchor.blockPosition())
            || bleedingCount(level, anchor.position()) >= 2) return null;
        // ROLLED is set before the random roll, so each villager gets at most one chance whether
        // or not the roll succeeds.
        anchor.getPersistentData().putBoolean(ROLLED, true);
        if (anchor.getRandom().nextDouble() >= HorrorConfig.chance(
            HorrorConfig.VILLAGER_CHANCE.get(), KarmaService.stage(player)))
            return null;
        return spawnBleeding(level, anchor.position());
    }

    private static int bleedingCount(ServerLevel level, Vec3 center) {
        // Inflating a zero-size box by 64 gives a 128-block cube, so this counts bleeding
        // villagers within 64 blocks on each axis, not within a sphere.
        return level.getEntitiesOfClass(Villager.class,
            new AABB(center, center).inflate(64),
            entity -> entity.isAlive() && entity.<Boolean>getData(HorrorState.BLEEDING)).size();
    }

    public static Villager spawnBleeding(ServerLevel level, Vec3 center) {
        if (!HorrorConfig.ENABLED.get() || bleedingCount(level, center) >= 2) return null;
        Villager villager = new Villager(EntityType.VILLAGER, level);
        if (!placeNear(level, villager, center, 2, 5)) return null;
        villager.setData(HorrorState.BLEEDING, true);
        // The bleeding villager stands still with its AI off and is kept from despawning.
        villager.setNoAi(true);
        villager.setPersistenceRequired();
        return level.addFreshEntity(villager) ? villager : null;
    }

    public static boolean tryEncounter(Villager villager, ServerPlayer player) {
        if (!active(player) || !villager.isAlive() || villager.level() != player.level()
            || !villager.<Boolean>getData(HorrorState.BLEEDING)
            || villager.getPersistentData().getBoolean(TRIGGERED)
            || villager.distanceToSqr(player) > Math.pow(HorrorConfig.ENCOUNTER_DISTANCE.get(), 2)
            || !player.hasLineOfSight(villager)) return false;
        Vec3 toward = villager.getEyePosition().subtract(player.getEyePosition());
        // The facing test requires the villager to be within about 32 degrees of the view. It is
        // skipped when the two eye positions nearly coincide, to avoid normalizing a near-zero
        // vector.
        if (toward.lengthSqr() > 0.01
            && player.getLookAngle().dot(toward.normalize()) < 0.85) return false;
        IronGolem golem = spawnCursed(player, villager.position());
        if (golem == null) return false;
        // TRIGGERED is set only after a golem has spawned, so a failed placement leaves the
        // villager able to trigger on a later pass.
        villager.getPersistentData().putBoolean(TRIGGERED, true);
        HorrorPayload.send(player, 8, 100);
        JourneyProgress.award(player, JourneyProgress.Discovery.WITNESS);
        HorrorPacing.rest(player);
        player.serverLevel().playSound(null, villager.blockPosition(),
            SoundEvents.ELDER_GUARDIAN_CURSE, SoundSource.HOSTILE, 0.8F, 0.6F);
        return true;
    }

    public static IronGolem spawnCursed(ServerPlayer player, Vec3 center) {
        ServerLevel level = player.serverLevel();
        if (!HorrorConfig.ENABLED.get() || !survival(player)
            || level.getDifficulty() == Difficulty.PEACEFUL) return null;
        // At most one living cursed golem may exist within the 64-block cube around the spot.
        if (!level.getEntitiesOfClass(IronGolem.class, new AABB(center, center).inflate(64),
            entity -> entity.isAlive() && entity.<Boolean>getData(HorrorState.CURSED)).isEmpty()) return null;
        IronGolem golem = new IronGolem(EntityType.IRON_GOLEM, level);
        if (!placeNear(level, golem, center, 4, 7)) return null;
        golem.setData(HorrorState.CURSED, true);
        golem.getAttribute(Attributes.MAX_HEALTH).setBaseValue(150.0);
        golem.setHealth(150.0F);
        golem.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(20.0);
        golem.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.3);
        golem.setPlayerCreated(false);
        golem.setPersistenceRequired();
        // The target UUID and the expiry go into persistent data so the tick handler can still
        // find them after a reload.
        golem.getPersistentData().putUUID(TARGET, player.getUUID());
        golem.getPersistentData().putLong(EXPIRES,
            level.getGameTime() + HorrorConfig.CURSE_LIFETIME.get());
        golem.setPersistentAngerTarget(player.getUUID());
        golem.setRemainingPersistentAngerTime(HorrorConfig.CURSE_LIFETIME.get());
        golem.setTarget(player);
        return level.addFreshEntity(golem) ? golem : null;
    }

    /**
     * Tries rings from minRadius out to maxRadius, each with 12 directions 30 degrees apart, and
     * at each spot tests heights from one above the centre down to two below. The first position
     * wins if its chunk is loaded, it is inside the world border, it stands on a sturdy top face,
     * and it has no collision and no liquid. For example, radius 2 at side 3 (90 degrees) tests
     * the column 2 blocks toward positive z. On failure the mob is left at the last position tried
     * and false is returned.
     */
    private static boolean placeNear(ServerLevel level, Mob mob, Vec3 center, int minRadius,
                                     int maxRadius) {
        for (int radius = minRadius; radius <= maxRadius; radius++) {
            for (int side = 0; side < 12; side++) {
                double angle = side * Math.PI / 6;
                for (int dy = 1; dy >= -2; dy--) {
                    BlockPos pos = BlockPos.containing(
                        center.x + Math.cos(angle) * radius, center.y + dy,
                        center.z + Math.sin(angle) * radius);
                    if (!level.hasChunkAt(pos) || !level.getWorldBorder().isWithinBounds(pos)
                        || !level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(),
                        Direction.UP)) continue;
                    mob.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
                    if (level.noCollision(mob) && !level.containsAnyLiquid(mob.getBoundingBox()))
                        return true;
                }
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void entityTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof IronGolem golem)
            || !(golem.level() instanceof ServerLevel level)
            || !golem.<Boolean>getData(HorrorState.CURSED)) return;
        // A missing EXPIRES entry reads as 0, so such a golem is discarded on its first tick.
        // Turning the config off or switching to peaceful also removes cursed golems.
        if (!HorrorConfig.ENABLED.get() || level.getDifficulty() == Difficulty.PEACEFUL
            || level.getGameTime() >= golem.getPersistentData().getLong(EXPIRES)) {
            golem.discard();
            return;
        }
        // Target checks run only every 10 ticks.
        if (golem.tickCount % 10 != 0 || !golem.getPersistentData().hasUUID(TARGET)) return;
        ServerPlayer target = level.getServer().getPlayerList()
            .getPlayer(golem.getPersistentData().getUUID(TARGET));
        // If the target is offline, in another dimension, not in survival play, or 64 or more
        // blocks away, the golem drops both its target and its anger and stops hunting; the golem
        // itself remains until expiry.
        if (target == null || target.level() != level || !survival(target)
            || golem.distanceToSqr(target) >= 64 * 64) {
            golem.setTarget(null);
            golem.getNavigation().stop();
            golem.setRemainingPersistentAngerTime(0);
            golem.setPersistentAngerTarget(null);
            return;
        }
        golem.setTarget(target);
    }

    @SubscribeEvent
    public static void tracking(PlayerEvent.StartTracking event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            HorrorPayload.sendPersistentState(player, event.getTarget());
        }
    }

    @SubscribeEvent
    public static void stop(ServerStoppingEvent event) {
        // Dropping pending counters keeps strikes and their live mob references from carrying over
        // into a later server run in the same process.
        COUNTERS.clear();
    }
}
