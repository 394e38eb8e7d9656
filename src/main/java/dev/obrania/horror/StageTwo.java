/*
 * Spawns hostile "feral" animals around survival players whose karma stage is 2 or higher, then
 * drives their behaviour until they expire. On every FIELD_INTERVAL-th server tick, each player
 * gets a gated chance roll. A passing roll goes through spawn, which checks species, shelter and
 * capacity. placeAndAdd then tries random spots around the player, validates each one for the
 * animal's habitat, and marks the mob with prepare before adding it. When a marked mob joins a
 * level, join replaces its AI with HuntGoal. entityTick discards the mob once it expires, travel
 * steers flying and swimming kinds, and interact blocks player use.
 */
package dev.obrania.horror;

import dev.obrania.KarmaService;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class StageTwo {
    /**
     * Persistent-data key holding the game time at which the mob must be discarded; prepare writes
     * it and entityTick compares against it.
     */
    public static final String EXPIRES = "obrania_feral_expires";
    /**
     * Only these entity types may be spawned; spawn returns null for any other type, even one
     * passed in explicitly.
     */
    public static final List<EntityType<? extends Mob>> SPECIES = AnimalKinds.ALL.stream().map(AnimalKinds.Kind::type).toList();

    /**
     * Shared by active and HuntGoal.valid, so creative, spectator or dead players neither cause
     * spawns nor get hunted.
     */
    private static boolean survival(ServerPlayer player) {
        return player.isAlive() && !player.isCreative() && !player.isSpectator();
    }

    public static boolean active(ServerPlayer player) {
        return HorrorConfig.ENABLED.get() && !BossVictory.quiet(player) && survival(player) && KarmaService.stage(player) >= 2
                && player.level().getDifficulty() != Difficulty.PEACEFUL;
    }

    @SubscribeEvent
    public static void tick(ServerTickEvent.Post event) {
        // Runs only on ticks that are multiples of FIELD_INTERVAL; with an interval of 200, each
        // player gets one roll every 200 ticks.
        if (event.getServer().getTickCount() % HorrorConfig.FIELD_INTERVAL.get() != 0) {
            return;
        }
        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            tryNaturalSpawn(player);
        }
    }

    public static Mob tryNaturalSpawn(ServerPlayer player) {
        // Cheap gates come first and the random roll last. The roll passes when nextDouble falls
        // below the stage-scaled chance, so a chance of 0.25 passes about one eligible attempt in
        // four.
        if (!active(player) || !HorrorPacing.ready(player) || BossEncounters.activeNear(player)
                || !player.level().getGameRules().getBoolean(GameRules.RULE_DOMOBSPAWNING)
                || player.getRandom().nextDouble() >= HorrorConfig.chance(HorrorConfig.FIELD_CHANCE.get(), KarmaService.stage(player))) {
            return null;
        }
        Mob spawned = spawn(player, AnimalKinds.randomFor(player), false);
        if (spawned != null) {
            // Pacing rest is applied only after a mob was actually added, so a failed placement
            // does not use up the player's cooldown.
            HorrorPacing.rest(player);
        }
        return spawned;
    }

    /**
     * With preview set, the animal is placed 4 to 7 blocks away and the check against nearby
     * players is skipped.
     */
    public static Mob spawn(ServerPlayer player, EntityType<? extends Mob> type, boolean preview) {
        if (!active(player) || !SPECIES.contains(type)) {
            return null;
        }
        ServerLevel level = player.serverLevel();
        // In the overworld, non-water kinds need the player standing at or above the
        // motion-blocking heightmap of their own column, so sheltered players get no land or air
        // spawns.
        if (AnimalKinds.get(type).habitat() != AnimalKinds.Habitat.WATER && level.dimension() == Level.OVERWORLD
                && !outdoors(level, player.blockPosition())) {
            return null;
        }
        if (!hasCapacity(level, player.position())) {
            return null;
        }
        Mob animal = type.create(level);
        if (animal == null) {
            return null;
        }
        return placeAndAdd(player, animal, preview);
    }

    /**
     * Counts every live feral mob in the level. The value 4096 is 64 squared, so nearby covers 64
     * blocks around center. Spawning needs fewer than 48 in total and fewer than FIELD_CAP nearby.
     */
    public static boolean hasCapacity(ServerLevel level, Vec3 center) {
        int total = 0;
        int nearby = 0;
        for (Entity entity : level.getAllEntities()) {
            if (entity instanceof Mob animal && animal.isAlive() && animal.getData(HorrorState.FERAL)) {
                total++;
                if (animal.distanceToSqr(center) <= 4096.0) {
                    nearby++;
                }
            }
        }
        return total < 48 && nearby < HorrorConfig.FIELD_CAP.get();
    }

    private static Mob placeAndAdd(ServerPlayer player, Mob animal, boolean preview) {
        ServerLevel level = player.serverLevel();
        // Up to 48 random candidates are tried; if none passes, the result is null and the created
        // mob is never added.
        for (int attempt = 0; attempt < 48; attempt++) {
            double angle = player.getRandom().nextDouble() * Math.PI * 2;
            // Normal spawns use a ring 16 to 28 blocks from the player, while previews use 4 to 7
            // blocks.
            double radius = preview ? 4 + player.getRandom().nextDouble() * 3 : 16 + player.getRandom().nextDouble() * 12;
            int x = (int) Math.floor(player.getX() + Math.cos(angle) * radius);
            int z = (int) Math.floor(player.getZ() + Math.sin(angle) * radius);
            BlockPos column = new BlockPos(x, player.getBlockY(), z);
            // Skips the candidate unless the chunks covering a 5 by 5 area, from one block below
            // to three above the player's height, are loaded.
            if (!level.hasChunksAt(column.offset(-2, -1, -2), column.offset(2, 3, 2))) {
                continue;
            }
            // The start height is the surface ignoring leaves. Water kinds go one block lower,
            // capped at player Y plus 4, so they begin inside the water. Air kinds hover two
            // blocks above the player.
            int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            AnimalKinds.Habitat habitat = AnimalKinds.get(animal).habitat();
            if (habitat == AnimalKinds.Habitat.WATER) {
                y = Math.min(y - 1, player.getBlockY() + 4);
            }
            if (habitat == AnimalKinds.Habitat.AIR) {
                y = player.getBlockY() + 2;
            }
            // Outside the overworld (or for lava dwellers) scan vertically for an open spot above solid ground or lava
            if (level.dimension() != Level.OVERWORLD || habitat == AnimalKinds.Habitat.LAVA) {
                y = player.getBlockY();
                // Scans from 6 blocks above the player down to 10 below, taking the first air
                // block resting on a sturdy top face or on lava; if none is found, y stays at the
                // player's height.
                for (int dy = 6; dy >= -10; dy--) {
                    BlockPos at = new BlockPos(x, player.getBlockY() + dy, z);
                    if (level.getBlockState(at).isAir()
                            && (level.getBlockState(at.below()).isFaceSturdy(level, at.below(), Direction.UP) || level.getFluidState(at.below()).is(FluidTags.LAVA))) {
                        y = at.getY();
                        break;
                    }
                }
            }
            // Rejects spots more than 12 blocks above or below the player.
            if (Math.abs(y - player.getY()) > 12.0) {
                continue;
            }
            BlockPos pos = new BlockPos(x, y, z);
            if (!safePlacement(level, animal, pos)) {
                continue;
            }
            // safePlacement has already moved the animal to the candidate, so this measures each
            // player's distance from the spot itself; 144 is 12 squared.
            if (!preview && level.players().stream().anyMatch(other -> !other.isSpectator() && other.distanceToSqr(animal) < 144.0)) {
                continue;
            }
            prepare(animal);
            // If the level refuses the entity, null is returned immediately rather than trying
            // another spot.
            return level.addFreshEntity(animal) ? animal : null;
        }
        return null;
    }

    /**
     * Also callable outside the spawn path. The expiry is absolute game time, and persistence
     * keeps the mob from despawning naturally before then. Max health is raised but never lowered:
     * for example, a chicken 0.4 wide with 4 health becomes 16, and a mob wider than one block
     * gets at least 24.
     */
    public static void prepare(Mob animal) {
        animal.setData(HorrorState.FERAL, true);
        animal.getPersistentData().putLong(EXPIRES, animal.level().getGameTime() + HorrorConfig.FIELD_LIFETIME.get());
        animal.setPersistenceRequired();
        animal.setSilent(true);
        if (animal instanceof Hoglin hoglin) {
            hoglin.setImmuneToZombification(true);
        }
        // Zombification immunity stops a hoglin from converting when it spawns in the overworld.
        animal.getAttribute(Attributes.MAX_HEALTH).setBaseValue(Math.max(animal.getMaxHealth(), animal.getBbWidth() > 1.0F ? 24.0F : 16.0F));
        animal.setHealth(animal.getMaxHealth());
    }

    /**
     * True when no motion-blocking block lies at or above pos in its column.
     */
    private static boolean outdoors(ServerLevel level, BlockPos pos) {
        return level.getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ()) <= pos.getY();
    }

    /**
     * Moves the animal with setPos as a side effect, so on success the mob is already at the
     * accepted spot and placeAndAdd adds it there. The result depends on habitat: water, air, lava
     * over lava, or otherwise ground rules.
     */
    private static boolean safePlacement(ServerLevel level, Mob animal, BlockPos pos) {
        AnimalKinds.Habitat habitat = AnimalKinds.get(animal).habitat();
        if (habitat == AnimalKinds.Habitat.WATER) {
            // Tries pos and up to 11 blocks below it. Each try needs water at the feet and at 80
            // percent of the body height, no collision, and a position inside the world border.
            for (int depth = 0; depth < 12; depth++) {
                BlockPos at = pos.below(depth);
                animal.setPos(Vec3.atBottomCenterOf(at));
                if (level.getFluidState(at).is(FluidTags.WATER)
                        && level.getFluidState(BlockPos.containing(animal.getX(), animal.getY() + animal.getBbHeight() * 0.8, animal.getZ())).is(FluidTags.WATER)
                        && level.noCollision(animal) && level.getWorldBorder().isWithinBounds(animal.getBoundingBox())) {
                    return true;
                }
            }
            return false;
        }
        if (habitat == AnimalKinds.Habitat.AIR) {
            animal.setPos(Vec3.atBottomCenterOf(pos));
            return level.noCollision(animal) && !level.containsAnyLiquid(animal.getBoundingBox())
                    && level.getWorldBorder().isWithinBounds(animal.getBoundingBox());
        }
        // A lava kind whose spot is not directly above lava falls through to the ground rules
        // below.
        if (habitat == AnimalKinds.Habitat.LAVA && level.getFluidState(pos.below()).is(FluidTags.LAVA)) {
            animal.setPos(Vec3.atBottomCenterOf(pos));
            return level.noCollision(animal) && level.getWorldBorder().isWithinBounds(animal.getBoundingBox());
        }
        BlockPos below = pos.below();
        BlockState floor = level.getBlockState(below);
        // Ground spots need a sturdy floor that is not dangerous to this type, and in the
        // overworld the spot must also be open to the sky.
        if (!floor.isFaceSturdy(level, below, Direction.UP) || animal.getType().isBlockDangerous(floor)
                || (level.dimension() == Level.OVERWORLD && !outdoors(level, pos))) {
            return false;
        }
        // Both the foot block and the block above must pass the vanilla natural-spawn emptiness
        // test for this entity type.
        for (BlockPos occupied : List.of(pos, pos.above())) {
            BlockState state = level.getBlockState(occupied);
            if (!NaturalSpawner.isValidEmptySpawnBlock(level, occupied, state, state.getFluidState(), animal.getType())) {
                return false;
            }
        }
        animal.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        return level.getWorldBorder().isWithinBounds(animal.getBoundingBox()) && level.noCollision(animal)
                && !level.containsAnyLiquid(animal.getBoundingBox());
    }

    @SubscribeEvent
    public static void join(EntityJoinLevelEvent event) {
        // Applies on the server each time a feral mob joins a level, so goals added by the mob's
        // own setup are replaced every time.
        if (event.getLevel().isClientSide() || !(event.getEntity() instanceof Mob animal) || !HorrorModule.isAnimal(animal)
                || !animal.getData(HorrorState.FERAL)) {
            return;
        }
        // Each selector's goals are copied first because removeGoal changes the set being
        // iterated.
        for (WrappedGoal goal : List.copyOf(animal.goalSelector.getAvailableGoals())) {
            animal.goalSelector.removeGoal(goal.getGoal());
        }
        for (WrappedGoal goal : List.copyOf(animal.targetSelector.getAvailableGoals())) {
            animal.targetSelector.removeGoal(goal.getGoal());
        }
        // Brain behaviours are cleared and AI is re-enabled, so the goals added here are what
        // drive the mob. Land kinds get floating, hunting and, for pathfinders, wandering, in that
        // priority order.
        animal.setNoAi(false);
        animal.getBrain().removeAllBehaviors();
        animal.getBrain().clearMemories();
        animal.setSilent(true);
        animal.setData(HorrorState.MOTION, AnimalMotion.State.REST);
        if (AnimalKinds.get(animal).habitat() == AnimalKinds.Habitat.LAND) {
            animal.goalSelector.addGoal(0, new FloatGoal(animal));
        }
        animal.goalSelector.addGoal(1, new HuntGoal(animal));
        if (animal instanceof PathfinderMob pathfinder && AnimalKinds.get(animal).habitat() == AnimalKinds.Habitat.LAND) {
            animal.goalSelector.addGoal(2, new WaterAvoidingRandomStrollGoal(pathfinder, 0.8));
        }
    }

    @SubscribeEvent
    public static void entityTick(EntityTickEvent.Pre event) {
        if (!(event.getEntity() instanceof Mob animal) || !(animal.level() instanceof ServerLevel level)
                || !animal.getData(HorrorState.FERAL)) {
            return;
        }
        // CompoundTag.getLong returns 0 for a missing key, so a feral mob lacking EXPIRES is
        // discarded on its first tick.
        if (!HorrorConfig.ENABLED.get() || level.getDifficulty() == Difficulty.PEACEFUL
                || level.getGameTime() >= animal.getPersistentData().getLong(EXPIRES)) {
            animal.discard();
        }
    }

    @SubscribeEvent
    public static void travel(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof Mob animal) || animal.level().isClientSide || !animal.getData(HorrorState.FERAL)) {
            return;
        }
        AnimalKinds.Kind kind = AnimalKinds.get(animal);
        if (kind == null) {
            return;
        }
        // Bats are kept from resting every tick, or they would hang in place instead of chasing.
        if (animal instanceof Bat bat) {
            bat.setResting(false);
        }
        if (kind.habitat() != AnimalKinds.Habitat.AIR && kind.habitat() != AnimalKinds.Habitat.WATER) {
            return;
        }
        LivingEntity target = animal.getTarget();
        if (target == null || !target.isAlive()) {
            return;
        }
        // During the notice and windup phases, air and water kinds are held still so the telegraph
        // reads clearly.
        int phase = animal.getData(HorrorState.MOTION).phase();
        if (phase == AnimalMotion.WINDUP || phase == AnimalMotion.NOTICE) {
            animal.setDeltaMovement(Vec3.ZERO);
            return;
        }
        // Aims at the middle of the target's height rather than its feet.
        Vec3 toward = target.position().add(0, target.getBbHeight() * 0.5, 0).subtract(animal.position());
        Vec3 step = toward.normalize().scale(kind.habitat() == AnimalKinds.Habitat.AIR ? 0.18 : 0.16);
        // A swimmer stops steering when the point three steps ahead is not water, which keeps it
        // from leaving the water.
        if (kind.habitat() == AnimalKinds.Habitat.WATER && !animal.level().getFluidState(BlockPos.containing(animal.position().add(step.scale(3.0)))).is(FluidTags.WATER)) {
            return;
        }
        // Blends 40 percent of the current velocity with 60 percent of the step. From rest, a
        // flyer moves 0.108 blocks per tick toward the target.
        animal.setDeltaMovement(animal.getDeltaMovement().scale(0.4).add(step.scale(0.6)));
    }

    @SubscribeEvent
    public static void interact(PlayerInteractEvent.EntityInteract event) {
        // Cancelling with FAIL makes every player interaction with a feral mob do nothing.
        if (event.getTarget() instanceof Mob animal && animal.getData(HorrorState.FERAL)) {
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
        }
    }

    /**
     * A melee cycle driven by game-time timestamps: notice pause, stalk, a 10-tick windup, a
     * strike, then a 12-tick recovery. MOVE and LOOK flags keep it exclusive with the stroll goal.
     */
    private static final class HuntGoal extends Goal {
        private final Mob animal;
        private ServerPlayer target;
        /**
         * Earliest time the next windup may begin. It is not reset in start, so the cooldown
         * carries over into a new hunt.
         */
        private long attackAt;
        private long pathAt;
        private long noticeUntil;
        /**
         * Zero means no windup is in progress.
         */
        private long windupUntil;
        private long recoverUntil;

        private HuntGoal(Mob animal) {
            this.animal = animal;
            setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        private boolean valid(ServerPlayer player) {
            // 1600 is 40 squared, so a target is kept within 40 blocks in the same level, even
            // after losing line of sight.
            return player != null && survival(player) && player.level() == animal.level() && animal.distanceToSqr(player) <= 1600.0;
        }

        @Override
        public boolean canUse() {
            // Picks the nearest valid player the animal can see at the moment the selector polls;
            // canContinueToUse keeps that player without needing sight.
            target = ((ServerLevel) animal.level()).players().stream().filter(this::valid).filter(animal::hasLineOfSight)
                    .min(Comparator.comparingDouble(animal::distanceToSqr)).orElse(null);
            return target != null;
        }

        @Override
        public boolean canContinueToUse() {
            return valid(target);
        }

        /**
         * Ticking every game tick makes the timestamp comparisons exact, which the equality test
         * for the recover pose relies on.
         */
        @Override
        public boolean requiresUpdateEveryTick() {
            return true;
        }

        @Override
        public void start() {
            animal.setTarget(target);
            animal.setAggressive(true);
            noticeUntil = animal.level().getGameTime() + 12;
            recoverUntil = 0;
            windupUntil = 0;
            animal.getNavigation().stop();
            AnimalMotion.set(animal, AnimalMotion.NOTICE, 12);
            pathAt = 0;
        }

        @Override
        public void stop() {
            target = null;
            animal.setTarget(null);
            animal.setAggressive(false);
            animal.getNavigation().stop();
            recoverUntil = 0;
            windupUntil = 0;
            AnimalMotion.set(animal, AnimalMotion.IDLE, 0);
        }

        @Override
        public void tick() {
            if (!valid(target)) {
                stop();
                return;
            }
            long now = animal.level().getGameTime();
            animal.getLookControl().setLookAt(target, 40.0F, 40.0F);
            // While the boss retinue is watching, the animal freezes and keeps pushing its notice
            // end and its next attack at least 12 ticks ahead.
            if (BossRetinue.isWatching(animal)) {
                animal.getNavigation().stop();
                animal.setDeltaMovement(Vec3.ZERO);
                recoverUntil = 0;
                windupUntil = 0;
                noticeUntil = now + 12;
                attackAt = Math.max(attackAt, now + 12);
                AnimalMotion.set(animal, AnimalMotion.NOTICE, 12);
                return;
            }
            if (now < noticeUntil) {
                return;
            }
            // When the windup ends, the strike lands only if the target is still in reach and in
            // sight. The next attack is then allowed 30 ticks later, after a 12-tick recovery.
            if (windupUntil > 0) {
                animal.getNavigation().stop();
                if (now < windupUntil) {
                    return;
                }
                windupUntil = 0;
                attackAt = now + 30;
                recoverUntil = now + 12;
                AnimalMotion.set(animal, AnimalMotion.STRIKE, 6);
                if (animal.isWithinMeleeAttackRange(target) && animal.hasLineOfSight(target)) {
                    hit();
                }
                return;
            }
            if (now < recoverUntil) {
                // With a strike at tick 100, recoverUntil is 112, so the recover pose starts at
                // 106, right after the 6-tick strike pose.
                if (now == recoverUntil - 6) {
                    AnimalMotion.set(animal, AnimalMotion.RECOVER, 6);
                }
                return;
            }
            AnimalMotion.set(animal, AnimalMotion.STALK, 0);
            // Re-paths every 10 ticks, or every 20 for mobs carrying a boss-owner UUID.
            if (now >= pathAt) {
                // Bats never use navigation; travel steers them directly.
                if (animal instanceof Bat) {
                    animal.getNavigation().stop();
                } else if (BossRetinue.isFlanker(animal) && animal.distanceToSqr(target) > 100.0) {
                    // Flankers circle to one side of the target, chosen by the lowest UUID bit
                    Vec3 radial = animal.position().subtract(target.position()).multiply(1, 0, 1).normalize();
                    double side = (animal.getUUID().getLeastSignificantBits() & 1) == 0 ? 1 : -1;
                    Vec3 at = target.position().add(radial.scale(5)).add(-radial.z * 7 * side, 0, radial.x * 7 * side);
                    animal.getNavigation().moveTo(at.x, target.getY(), at.z, 1.15);
                } else {
                    animal.getNavigation().moveTo(target, 1.25);
                }
                pathAt = now + (animal.getPersistentData().hasUUID("obrania_boss_owner") ? 20 : 10);
            }
            // The windup starts only once the cooldown has passed and the target is in melee reach
            // and in sight.
            if (now >= attackAt && animal.isWithinMeleeAttackRange(target) && animal.hasLineOfSight(target)) {
                windupUntil = now + 10;
                animal.getNavigation().stop();
                AnimalMotion.set(animal, AnimalMotion.WINDUP, 10);
            }
        }

        private void hit() {
            // Damage is FIELD_DAMAGE scaled by species, so a configured 6 deals 3.6 from a
            // chicken. Knockback of 0.25 pushes the target away from the animal, and only when the
            // hurt call succeeded.
            double multiplier = animal.getType() == EntityType.CHICKEN ? 0.6
                    : animal.getType() == EntityType.RABBIT ? 0.7 : animal.getType() == EntityType.PIG ? 0.9 : 1.0;
            animal.swing(InteractionHand.MAIN_HAND);
            if (target.hurt(animal.damageSources().mobAttack(animal), (float) (HorrorConfig.FIELD_DAMAGE.get() * multiplier))) {
                target.knockback(0.25, animal.getX() - target.getX(), animal.getZ() - target.getZ());
            }
        }
    }
}
