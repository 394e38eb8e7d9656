/*
 * Tracks two player-triggered reactions with static server-side maps, and onTick drives both. When
 * a player kills a supported animal, onDeath stores the death and a chance scaled by the killer's
 * karma stage. At the end of that server tick, onTick rolls that chance and plays animalEffect,
 * then clears the map. When a player melees an iron golem at close range, onGolemHit may call
 * beginGrab, which records a Grab keyed by the player's UUID, freezes the golem's AI and starts a
 * golem cooldown. tickGrab then pins the player in front of the golem each tick until the grab
 * ends or breaks, and release undoes the golem changes.
 */
package dev.obrania.horror;

import dev.obrania.KarmaConfig;
import dev.obrania.KarmaService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.joml.Vector3f;

/**
 * Animal death effects after a player kill, and iron golem grabs that lift the player
 * and kill them with reckoning damage once the grab runs out.
 */
public final class HorrorModule {
    /**
     * Must exist in the damage type registry: tickGrab looks it up with getHolderOrThrow, which
     * throws if the key is absent.
     */
    public static final ResourceKey<DamageType> RECKONING = ResourceKey.create(Registries.DAMAGE_TYPE,
            ResourceLocation.fromNamespaceAndPath("obrania", "reckoning"));
    /**
     * Persistent-data key holding the golem's NoAi flag from before the grab, so a golem saved to
     * disk while frozen can get its real flag back in restoreAfterLoad.
     */
    private static final String PREVIOUS_NO_AI = "obrania_grab_previous_no_ai";
    /**
     * Identity keys compare entity objects, not equals; putIfAbsent keeps the first record per
     * entity, and onTick empties the map every tick.
     */
    private static final Map<LivingEntity, Death> DEATHS = new IdentityHashMap<>();
    /**
     * Keyed by player UUID, so a player holds at most one grab; eligible also rejects a golem
     * already in a grab.
     */
    private static final Map<UUID, Grab> GRABS = new HashMap<>();
    /**
     * Golem UUID to the game time from which that golem may grab again.
     */
    private static final Map<UUID, Long> COOLDOWNS = new HashMap<>();

    /**
     * Keeps the event itself so onTick can check whether it was canceled after this listener saw
     * it, plus the chance fixed at kill time.
     */
    private record Death(LivingDeathEvent event, double chance) {}

    /**
     * started is the golem level's game time at the start; offset is the horizontal vector from
     * golem to player; startY is the golem's Y, where the lift begins; noAi is the flag to
     * restore; yaw is held fixed for the whole grab.
     */
    private record Grab(
            UUID player, IronGolem golem, ResourceKey<Level> dimension, long started, int duration,
            Vec3 offset, double startY, boolean noAi, float yaw) {}

    public static void init(IEventBus modBus, ModContainer container) {
        HorrorState.REGISTER.register(modBus);
        BossEncounters.init(modBus);
        AnimalAudio.REGISTER.register(modBus);
        container.registerConfig(ModConfig.Type.SERVER, HorrorConfig.SPEC, "obrania-horror-server.toml");
        modBus.addListener(HorrorPayload::register);
        NeoForge.EVENT_BUS.register(HorrorModule.class);
        NeoForge.EVENT_BUS.register(StageOne.class);
        NeoForge.EVENT_BUS.register(StageTwo.class);
        NeoForge.EVENT_BUS.register(HighStages.class);
        NeoForge.EVENT_BUS.addListener(HorrorCommands::register);
    }

    public static boolean isAnimal(LivingEntity entity) {
        return AnimalKinds.supported(entity);
    }

    /**
     * True from the moment beginGrab stores the grab until release removes it.
     */
    public static boolean isGrabbed(UUID player) {
        return GRABS.containsKey(player);
    }

    /**
     * Returns early when disabled, when the victim is not a supported animal, or when the
     * attacking entity is not a server player. It also returns early for quiet or spectator
     * killers, and for creative killers unless the karma config counts creative.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDeath(LivingDeathEvent event) {
        if (!HorrorConfig.ENABLED.get() || !isAnimal(event.getEntity())
                || !(event.getSource().getEntity() instanceof ServerPlayer killer)
                || BossVictory.quiet(killer) || killer.isSpectator()
                || (killer.isCreative() && !KarmaConfig.COUNT_CREATIVE.get())) return;
        // The stage is read now, at the kill, while the effect itself waits for onTick.
        DEATHS.putIfAbsent(event.getEntity(), new Death(event, HorrorConfig.chance(
                HorrorConfig.ANIMAL_CHANCE.get(), KarmaService.stage(killer))));
    }

    /**
     * The Post event runs after damage is applied. Requiring the direct entity to be the player
     * limits this to hits the player lands in person; a projectile would be the direct entity
     * instead.
     */
    @SubscribeEvent
    public static void onGolemHit(LivingDamageEvent.Post event) {
        if (!HorrorConfig.ENABLED.get() || event.getNewDamage() <= 0.0F
                || !(event.getEntity() instanceof IronGolem golem)
                || !(event.getSource().getEntity() instanceof ServerPlayer player)
                || event.getSource().getDirectEntity() != player
                || !eligible(golem, player)) return;
        if (golem.getRandom().nextDouble() < HorrorConfig.chance(
                HorrorConfig.GOLEM_CHANCE.get(), KarmaService.stage(player))) beginGrab(golem, player);
    }

    /**
     * Cancels only damage whose attacking entity is the golem holding this player, so the golem
     * cannot hurt its own captive while the grab is stored; all other damage still applies.
     */
    @SubscribeEvent
    public static void preventGolemAttackDuringGrab(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        Grab grab = GRABS.get(player.getUUID());
        if (grab != null && event.getSource().getEntity() == grab.golem) event.setCanceled(true);
    }

    /**
     * 12.25 is 3.5 squared, so the golem must be within 3.5 blocks. The player must also be below
     * stage 5, in sight, and not mounted or asleep, and the golem must have no grab running and be
     * past its cooldown.
     */
    private static boolean eligible(IronGolem golem, ServerPlayer player) {
        return golem.isAlive() && player.isAlive() && !BossVictory.quiet(player)
                && !player.isCreative() && !player.isSpectator()
                && KarmaService.stage(player) < 5 && !player.isPassenger() && !player.isSleeping()
                && golem.level() == player.level() && golem.distanceToSqr(player) <= 12.25
                && golem.hasLineOfSight(player) && !GRABS.containsKey(player.getUUID())
                && GRABS.values().stream().noneMatch(grab -> grab.golem == golem)
                && golem.level().getGameTime()
                >= COOLDOWNS.getOrDefault(golem.getUUID(), 0L);
    }

    /**
     * Re-checks ENABLED and eligibility, so it can be called directly. Either collision test
     * failing returns false before any state is written.
     */
    public static boolean beginGrab(IronGolem golem, ServerPlayer player) {
        if (!HorrorConfig.ENABLED.get() || !eligible(golem, player)) return false;
        // The golem's yaw is captured once; tickGrab reapplies it each tick, so the grab keeps
        // facing the starting direction.
        float yaw = golem.getYRot();
        Vec3 offset = GrabPose.forward(yaw).scale(GrabPose.DISTANCE);
        Vec3 liftedCenter = golem.position().add(offset.x, GrabPose.LIFT, offset.z);
        // Moving the player's box by the difference between the target and the current position
        // tests whether the player would fit at the fully lifted spot.
        if (!player.level().noCollision(player, player.getBoundingBox().move(
                liftedCenter.subtract(player.position())))) return false;
        // The lift starts at the golem's feet level, so the unlifted spot must be free too.
        Vec3 feet = golem.position().add(offset.x, 0.0D, offset.z);
        if (!player.level().noCollision(player, player.getBoundingBox().move(
                feet.subtract(player.position())))) return false;
        long now = golem.level().getGameTime();
        Grab grab = new Grab(player.getUUID(), golem, player.level().dimension(), now,
                HorrorConfig.GRAB_TICKS.get(), offset, golem.getY(), golem.isNoAi(), yaw);
        GRABS.put(player.getUUID(), grab);
        // Example: started at 1000 with 60 grab ticks and 200 cooldown ticks, the golem can grab
        // again at time 1260.
        COOLDOWNS.put(golem.getUUID(), now + grab.duration + HorrorConfig.COOLDOWN_TICKS.get());
        // Written before setNoAi, so a save at any point in the grab keeps the flag from before
        // it.
        golem.getPersistentData().putBoolean(PREVIOUS_NO_AI, grab.noAi);
        golem.setNoAi(true);
        golem.getNavigation().stop(); golem.setDeltaMovement(Vec3.ZERO);
        golem.level().broadcastEntityEvent(golem, (byte) 4); // iron golem attack animation
        HorrorPayload.send(golem, 4, grab.duration);
        // The player's message carries the golem's network id, which receivers store as GRABBER.
        HorrorPayload.send(player, 1, grab.duration, golem.getId());
        // Runs the first step now at age 0, so the player is placed on the same tick the grab
        // starts.
        tickGrab(player.serverLevel().getServer(), grab);
        return true;
    }

    /**
     * Does nothing on the client or for unsupported entities; otherwise it sends the payload,
     * plays audio and spawns 12 dark red dust particles at eye height.
     */
    public static void animalEffect(LivingEntity animal, int ticks) {
        if (!(animal.level() instanceof ServerLevel level) || !isAnimal(animal)) return;
        HorrorPayload.send(animal, 0, ticks);
        AnimalAudio.play(animal, false);
        level.sendParticles(new DustParticleOptions(new Vector3f(.35F, .015F, .025F), .8F),
                animal.getX(), animal.getEyeY(), animal.getZ(), 12, .18, .15, .18, .01);
    }

    @SubscribeEvent
    public static void onTick(ServerTickEvent.Post event) {
        // Iterates over a copy, so the map can change while effects run without a
        // ConcurrentModificationException.
        for (var entry : new ArrayList<>(DEATHS.entrySet())) {
            LivingEntity animal = entry.getKey(); Death death = entry.getValue();
            // Plays only if the event was not canceled and the animal is still dead or dying; with
            // a chance of 0.25, about one kill in four shows the effect.
            if (HorrorConfig.ENABLED.get() && !death.event.isCanceled() && animal.isDeadOrDying()
                    && animal.getRandom().nextDouble() < death.chance) animalEffect(animal, 30);
        }
        // Every pending death is dropped here, whether it played or not.
        DEATHS.clear();
        MinecraftServer server = event.getServer();
        // A copy is required because tickGrab may call release, which removes from GRABS.
        for (Grab grab : new ArrayList<>(GRABS.values())) tickGrab(server, grab);
        long now = server.overworld().getGameTime();
        // Drops cooldown entries whose time is already past the overworld's game time.
        COOLDOWNS.entrySet().removeIf(entry -> entry.getValue() < now);
    }

    private static void tickGrab(MinecraftServer server, Grab grab) {
        ServerPlayer player = server.getPlayerList().getPlayer(grab.player);
        IronGolem golem = grab.golem;
        // Releases without damage when the feature is off, the player is offline, dead, creative,
        // spectating, mounted or in another dimension, or the golem is gone. It also releases when
        // the two are more than 8 blocks apart (64 is 8 squared).
        if (!HorrorConfig.ENABLED.get() || player == null || !player.isAlive()
                || player.isCreative() || player.isSpectator()
                || player.level().dimension() != grab.dimension || !golem.isAlive()
                || golem.isRemoved() || player.distanceToSqr(golem) > 64.0D
                || player.isPassenger()) {
            release(grab, player);
            return;
        }

        long age = golem.level().getGameTime() - grab.started;
        golem.getNavigation().stop(); golem.setDeltaMovement(Vec3.ZERO);
        golem.setYRot(grab.yaw); golem.setYBodyRot(grab.yaw); golem.setYHeadRot(grab.yaw);
        golem.setXRot(12.0F);
        // The feet rise linearly from startY to the golem's Y plus LIFT over 12 ticks. At age 6
        // they are halfway up, and from age 12 they stay at full height.
        double lift = Mth.lerp(Math.min(1.0D, age / 12.0D), grab.startY, golem.getY() + GrabPose.LIFT);
        // X and Z follow the golem's current position plus the stored offset, so the player moves
        // with the golem if it is pushed.
        Vec3 base = new Vec3(golem.getX() + grab.offset.x, lift,
                golem.getZ() + grab.offset.z);
        // If the player no longer fits at the new spot, the grab ends early with no damage.
        if (!player.level().noCollision(player, player.getBoundingBox().move(
                base.subtract(player.position())))) {
            release(grab, player);
            return;
        }
        // The vector from the player's eyes to the golem's face gives the yaw and pitch, so the
        // teleported player looks at the golem.
        Vec3 look = GrabPose.face(golem, 1.0F).subtract(
                base.add(0.0D, player.getEyeHeight(), 0.0D));
        player.teleportTo(player.serverLevel(), base.x, base.y, base.z,
                GrabPose.yaw(look), GrabPose.pitch(look));
        // Zeroing velocity and fall distance stops the repeated teleports from building up
        // momentum or fall damage.
        player.setDeltaMovement(Vec3.ZERO); player.fallDistance = 0.0F;
        // Age 0 is skipped because beginGrab already broadcast the animation; after that it
        // repeats every 10 ticks.
        if (age > 0L && age % 10L == 0L) golem.level().broadcastEntityEvent(golem, (byte) 4);
        // With a duration of 60, the grab ends on the tick where age reaches 60.
        if (age < grab.duration) return;

        // Release must run first: while the grab is stored, preventGolemAttackDuringGrab would
        // cancel this golem-sourced damage.
        release(grab, player);
        HorrorPayload.send(player, 2, 16);
        ServerLevel level = player.serverLevel();
        level.playSound(null, player.blockPosition(), SoundEvents.IRON_GOLEM_DAMAGE,
                SoundSource.HOSTILE, 1.2F, .55F);
        level.sendParticles(new DustParticleOptions(new Vector3f(.55F, .01F, .02F), 1.5F),
                player.getX(), player.getY() + .9D, player.getZ(), 45, .45, .2, .45, .08);
        // The golem is the causing entity, so the death is credited to it, using the reckoning
        // type.
        DamageSource source = new DamageSource(level.registryAccess()
                .registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(RECKONING), golem);
        player.hurt(source, Float.MAX_VALUE);
    }

    /**
     * Can be called with a null player when the player is offline; the golem side is still
     * restored.
     */
    private static void release(Grab grab, ServerPlayer player) {
        GRABS.remove(grab.player);
        grab.golem.setNoAi(grab.noAi);
        grab.golem.getPersistentData().remove(PREVIOUS_NO_AI);
        HorrorPayload.send(grab.golem, 5, 0);
        if (player != null) { player.fallDistance = 0.0F; HorrorPayload.send(player, 3, 0); }
    }

    /** Restores the AI flag saved when a grab began, if the golem was saved mid-grab. */
    @SubscribeEvent
    public static void restoreAfterLoad(EntityJoinLevelEvent event) {
        // Only server-side joins of golems loaded from disk that still carry the saved key are
        // handled.
        if (event.getLevel().isClientSide() || !event.loadedFromDisk()
                || !(event.getEntity() instanceof IronGolem golem)
                || !golem.getPersistentData().contains(PREVIOUS_NO_AI)) return;
        golem.setNoAi(golem.getPersistentData().getBoolean(PREVIOUS_NO_AI));
        golem.getPersistentData().remove(PREVIOUS_NO_AI);
    }

    @SubscribeEvent
    public static void stop(ServerStoppingEvent event) {
        // Releasing before shutdown gives frozen golems their AI flag back before the world is
        // saved.
        for (Grab grab : new ArrayList<>(GRABS.values())) {
            release(grab, event.getServer().getPlayerList().getPlayer(grab.player));
        }
        // The maps are static and outlive a server, so they are emptied here.
        DEATHS.clear();
        COOLDOWNS.clear();
    }
}
