/*
 * Registers the boss and echo entity types, with the sound and item registers, and runs boss
 * encounters on the server. Event handlers let a boss join a level only when BossPresence allows
 * it, copy per-player persistent keys onto the new player object after death or End travel, sync
 * victory state, and on a timer retarget bosses and auto-summon for eligible players. summon and
 * relocate both rely on placement, which looks for clear airspace 42–53 blocks from a player.
 * Managers get /obrania boss subcommands for summon, stop, pattern and ritual. init must be given
 * the mod bus so the registers attach before registration runs.
 */
package dev.obrania.horror;

import dev.obrania.Platform;

import java.util.ArrayList;
import java.util.Comparator;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class BossEncounters {
    private static final DeferredRegister<EntityType<?>> TYPES = DeferredRegister
            .create(Registries.ENTITY_TYPE, "obrania");
    /**
     * Fire-immune boss with an eye height of 24.8, tracked by clients within 16 chunks and updated
     * every tick.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<GeumrubolmoEntity>> TYPE = TYPES
            .register("geumrubolmo", () -> EntityType.Builder
                    .of(GeumrubolmoEntity::new, MobCategory.MONSTER)
                    .sized(GeumrubolmoEntity.WIDTH, GeumrubolmoEntity.HEIGHT)
                    .eyeHeight(24.8F)
                    .fireImmune()
                    .clientTrackingRange(16)
                    .updateInterval(1)
                    .build("obrania:geumrubolmo"));
    /**
     * A tiny 0.1-block entity, so it takes up no real space.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<BossEchoEntity>> ECHO = TYPES
            .register("boss_echo", () -> EntityType.Builder
                    .of(BossEchoEntity::new, MobCategory.MISC)
                    .sized(.1F, .1F)
                    .clientTrackingRange(10)
                    .updateInterval(1)
                    .build("obrania:boss_echo"));
    /**
     * NEXT holds the game time before which automatic summoning skips a player.
     */
    public static final String NEXT = "obrania_boss_next", OWNER = "obrania_boss_owner";

    public static void init(IEventBus bus) {
        TYPES.register(bus);
        BossAudio.REGISTER.register(bus);
        BossVictory.ITEMS.register(bus);
        // Attributes are supplied on the mod bus when entity attributes are created.
        bus.addListener((EntityAttributeCreationEvent e) -> e.put(TYPE.get(), GeumrubolmoEntity.attributes().build()));
        // Registering the class hooks up its static @SubscribeEvent methods on the game bus;
        // commands is added by hand because it has no annotation.
        NeoForge.EVENT_BUS.register(BossEncounters.class);
        NeoForge.EVENT_BUS.addListener(BossEncounters::commands);
    }

    public static boolean eligible(ServerPlayer p) {
        // Needs the boss feature turned on and a HighStages stage of at least 6.
        return HorrorConfig.BOSS_ENABLED.get() && HighStages.stage(p) >= 6;
    }

    public static boolean automaticEligible(ServerPlayer p) {
        // Automatic encounters only target players with no recorded Geumrubolmo victory; a missing
        // key reads as 0.
        return eligible(p)
                && p.getPersistentData().getInt("obrania_geumrubolmo_victories") == 0;
    }

    public static boolean activeNear(ServerPlayer p) {
        return !p.level().getEntitiesOfClass(GeumrubolmoEntity.class,
                p.getBoundingBox().inflate(128.0), GeumrubolmoEntity::isAlive).isEmpty();
    }

    public static boolean hasBoss(ServerLevel l) {
        // Uses the overworld clock, so presence is checked against one time source in every
        // dimension.
        return BossPresence.get(l).occupied(l.getServer().overworld().getGameTime());
    }

    /**
     * Lowest priority with receiveCanceled lets this handler see the final cancel state from other
     * listeners.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void singleBoss(EntityJoinLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel l)
                || !(event.getEntity() instanceof GeumrubolmoEntity b))
            return;
        long now = l.getServer().overworld().getGameTime();
        // Cancels the join when the boss has expired or BossPresence refuses its UUID.
        if (b.expiredAt(now) || !BossPresence.get(l).permits(b.getUUID(), now))
            event.setCanceled(true);
        // Tells the boss whether it was let in, including when an earlier listener cancelled the
        // event.
        b.permitAddition(!event.isCanceled());
    }

    @SubscribeEvent
    public static void clonePlayer(net.neoforged.neoforge.event.entity.player.PlayerEvent.Clone event) {
        // NEXT is copied only when positive; the quiet-until and victory counts are always copied,
        // and missing keys become 0.
        long next = event.getOriginal().getPersistentData().getLong(NEXT);
        if (next > 0)
            event.getEntity().getPersistentData().putLong(NEXT, next);
        event.getEntity().getPersistentData().putLong("obrania_quiet_until",
                event.getOriginal().getPersistentData().getLong("obrania_quiet_until"));
        event.getEntity().getPersistentData().putInt("obrania_geumrubolmo_victories",
                event.getOriginal().getPersistentData().getInt("obrania_geumrubolmo_victories"));
    }

    @SubscribeEvent
    public static void login(
            net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer p)
            BossVictory.sync(p);
    }

    @SubscribeEvent
    public static void dimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer p)
            BossVictory.sync(p);
    }

    @SubscribeEvent
    public static void respawn(
            net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer p) {
            // Clears the cooldown on a normal respawn, so automatic summoning can fire at the next
            // check; leaving the End keeps the copied value.
            if (!event.isEndConquered())
                p.getPersistentData().remove(NEXT);
            BossVictory.sync(p);
        }
    }

    @SubscribeEvent
    public static void tick(ServerTickEvent.Post event) {
        // Every 20 ticks, each level's bosses get a chance to pick a new target.
        if (event.getServer().getTickCount() % 20 == 0)
            for (var l : event.getServer().getAllLevels()) {
                // Collect first so retargeting cannot disturb the entity iteration.
                var bosses = new ArrayList<GeumrubolmoEntity>();
                l.getAllEntities().forEach(e -> {
                    if (e instanceof GeumrubolmoEntity b)
                        bosses.add(b);
                });
                bosses.forEach(GeumrubolmoEntity::retargetIfVacant);
            }
        // Automatic summoning is checked only every 100 ticks, and only when it is enabled in the
        // config.
        if (!HorrorConfig.BOSS_AUTO.get()
                || event.getServer().getTickCount() % 100 != 0)
            return;
        // A player qualifies when automatic summoning applies to them, their level's time has
        // reached NEXT (a missing key means at once), and mob spawning is allowed.
        for (var p : event.getServer().getPlayerList().getPlayers())
            if (automaticEligible(p) && p.level()
                    .getGameTime() >= p.getPersistentData().getLong(NEXT)
                    && p.level().getGameRules().getBoolean(GameRules.RULE_DOMOBSPAWNING))
                summon(p);
    }

    public static GeumrubolmoEntity summon(ServerPlayer p) {
        var l = p.serverLevel();
        // Refuses while BossPresence reports this level as taken.
        if (!eligible(p) || hasBoss(l))
            return null;
        Vec3 at = placement(p);
        if (at == null)
            return null;
        var boss = TYPE.get().create(l);
        // Yaw is taken from the boss's spot toward the player, so the boss spawns facing them.
        boss.moveTo(at.x, at.y, at.z, GrabPose.yaw(p.position().subtract(at)), 0);
        boss.setHealth(boss.getMaxHealth());
        if (!l.addFreshEntity(boss))
            return null;
        // The 24000-tick cooldown is set only after a successful spawn, on the level's own clock.
        p.getPersistentData().putLong(NEXT, l.getGameTime() + 24000L);
        return boss;
    }

    public static boolean relocate(GeumrubolmoEntity boss) {
        // Candidates are eligible players in the boss's level within 512 blocks (squared 262144).
        var candidates = new ArrayList<>(((ServerLevel) boss.level()).players().stream()
                .filter(BossEncounters::eligible).filter(p -> p.distanceToSqr(boss) <= 512.0 * 512.0)
                .toList());
        // A Fisher–Yates shuffle with the boss's random gives each order the same chance; the
        // first candidate with a valid placement wins.
        for (int i = candidates.size() - 1; i > 0; i--)
            java.util.Collections.swap(candidates, i, boss.getRandom().nextInt(i + 1));
        for (var target : candidates) {
            Vec3 at = placement(target);
            if (at != null) {
                boss.reappear(at, target);
                return true;
            }
        }
        return false;
    }

    private static Vec3 placement(ServerPlayer p) {
        var l = p.serverLevel();
        // A player under cover, where the motion-blocking height is above their Y, gets no
        // placement.
        if (l.getHeight(Heightmap.Types.MOTION_BLOCKING, p.getBlockX(),
                p.getBlockZ()) > p.getY())
            return null;
        // Up to 48 tries, each with a random angle and a radius of 42..53 blocks.
        for (int i = 0; i < 48; i++) {
            double a = p.getRandom().nextDouble() * Math.PI * 2;
            double r = 42 + p.getRandom().nextInt(12);
            int x = (int) Math.floor(p.getX() + Math.cos(a) * r), z = (int) Math
                    .floor(p.getZ() + Math.sin(a) * r);
            var column = new BlockPos(x, p.getBlockY(), z);
            // Chunks must be loaded across a 21×21 area, up to 35 blocks above the player's Y.
            if (!l.hasChunksAt(column.offset(-10, 0, -10), column.offset(10, 35, 10)))
                continue;
            // The boss floats 28 blocks above the ground, ignoring leaves.
            int ground = l.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), y = ground
                    + 28;
            // Skips spots where the boss's top plus a 4-block margin would reach the build limit.
            if (y + GeumrubolmoEntity.HEIGHT + 4 >= l.getMaxBuildHeight())
                continue;
            // The box is 17.8 blocks wide and centered on the column center; for x=100 it runs
            // from 91.6 to 109.4.
            var box = new AABB(x - 8.4, y, z - 8.4, x + 9.4, y + GeumrubolmoEntity.HEIGHT, z + 9.4);
            // Also needs the box inside the world border, free of blocks and liquid, with no
            // player within 30 blocks (squared 900) of the spot.
            if (l.getWorldBorder().isWithinBounds(box) && l.noCollision(box) && !l.containsAnyLiquid(box)
                    && l.players().stream().noneMatch(
                            other -> other.distanceToSqr(new Vec3(x + .5, y, z + .5)) < 900))
                return new Vec3(x + .5, y, z + .5);
        }
        // Returns null after 48 failed tries, so callers must handle no placement.
        return null;
    }

    private static GeumrubolmoEntity nearest(ServerPlayer p) {
        // Picks the closest living boss within 160 blocks of the player's bounding box.
        return p.level().getEntitiesOfClass(GeumrubolmoEntity.class, p.getBoundingBox().inflate(160),
                GeumrubolmoEntity::isAlive).stream()
                .min(Comparator.comparingDouble(p::distanceToSqr)).orElse(null);
    }

    private static void commands(RegisterCommandsEvent event) {
        // Every subcommand below inherits the Platform::canManage requirement.
        var root = Commands.literal("boss").requires(Platform::canManage);
        root.then(Commands.literal("summon").executes(c -> {
            ServerPlayer p = c.getSource().getPlayerOrException();
            var boss = summon(p);
            if (boss == null)
                c.getSource().sendFailure(Component.translatable("boss.obrania.spawn_failed"));
            // The command result is 1 on success and 0 on failure.
            return boss == null ? 0 : 1;
        }));
        root.then(Commands.literal("stop").executes(c -> {
            var b = nearest(c.getSource().getPlayerOrException());
            if (b == null)
                return 0;
            b.endEncounter();
            return 1;
        }));
        var pattern = Commands.literal("pattern");
        // Six patterns are exposed by their lowercase names, e.g. PALMS becomes palms; ROOT locale
        // keeps the lowercasing independent of the server's language.
        for (BossPattern action : new BossPattern[] { BossPattern.INTRO, BossPattern.SUMMON,
                BossPattern.PALMS, BossPattern.BEAM, BossPattern.RING, BossPattern.GAZE })
            pattern.then(Commands.literal(action.name().toLowerCase(java.util.Locale.ROOT))
                    .executes(c -> {
                        ServerPlayer p = c.getSource().getPlayerOrException();
                        GeumrubolmoEntity b = nearest(p);
                        // Returns 0 without a message when no boss is within 160 blocks or the
                        // caller is not eligible.
                        if (b == null || !eligible(p))
                            return 0;
                        b.begin(action, p);
                        return 1;
                    }));
        for (String alias : new String[] { "hands", "lightning", "fault" }) {
            // These aliases start PALMS, BEAM and RING; the default arm covers "fault".
            BossPattern action = switch (alias) {
                case "hands" -> BossPattern.PALMS;
                case "lightning" -> BossPattern.BEAM;
                default -> BossPattern.RING;
            };
            pattern.then(Commands.literal(alias).executes(c -> {
                ServerPlayer p = c.getSource().getPlayerOrException();
                GeumrubolmoEntity b = nearest(p);
                if (b == null || !eligible(p))
                    return 0;
                b.begin(action, p);
                return 1;
            }));
        }
        var ritual = Commands.literal("ritual");
        // Every ritual chain except NONE gets its own subcommand.
        for (var chain : BossRitual.values())
            if (chain != BossRitual.NONE)
                ritual.then(Commands.literal(chain.name().toLowerCase(java.util.Locale.ROOT))
                        .executes(c -> {
                            ServerPlayer p = c.getSource().getPlayerOrException();
                            GeumrubolmoEntity b = nearest(p);
                            if (b == null || !eligible(p))
                                return 0;
                            b.beginRitual(chain, p);
                            return 1;
                        }));
        root.then(ritual);
        root.then(pattern);
        // Everything is reached as /obrania boss ….
        event.getDispatcher().register(Commands.literal("obrania").then(root));
    }
}
