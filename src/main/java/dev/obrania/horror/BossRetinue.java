/*
 * Spawns and manages mobs tied to a boss by an owner UUID in their persistent data. summon places
 * up to two farm animals or twisted zombies per call on ground 22 to 30 blocks from the player.
 * summonWitnesses places up to two bleeding villagers on a 23-block ring. admit cancels any
 * joining owned mob once the retinue cap is reached. Non-zombie minions get a watch deadline;
 * while it is near and unexpired, tick freezes them and pauseAttacks cancels their damage. Witness
 * villagers are discarded at their expiry or when the boss feature is off.
 */
package dev.obrania.horror;

import dev.obrania.karma.BossCombatRules;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.Unbreakable;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/** Minions and witnesses summoned by the boss, capped per owner. */
@EventBusSubscriber(modid = "obrania")
public final class BossRetinue {
    /**
     * Persistent-data keys for the witness expiry game time, the watch deadline and the role,
     * where role 1 marks a flanker.
     */
    public static final String EXPIRES = "obrania_witness_expires", WATCH = "obrania_retinue_watch", ROLE = "obrania_retinue_role";

    @SubscribeEvent
    public static void admit(EntityJoinLevelEvent event) {
        // Only server-side mobs are checked, and only those that carry an owner UUID.
        if (!(event.getLevel() instanceof ServerLevel level) || !(event.getEntity() instanceof Mob incoming)) return;
        CompoundTag data = incoming.getPersistentData();
        if (!data.hasUUID("obrania_boss_owner")) return;
        UUID owner = data.getUUID("obrania_boss_owner");
        int count = 0;
        // Scans every loaded entity in the level, so the cap counts this owner's mobs across the
        // whole dimension.
        for (Entity entity : level.getAllEntities()) {
            if (entity != incoming && entity instanceof Mob mob && mob.isAlive() && !mob.isRemoved()) {
                CompoundTag other = mob.getPersistentData();
                // Cancels once RETINUE_LIMIT other live mobs share the owner, so at most that many
                // stay joined.
                if (other.hasUUID("obrania_boss_owner") && other.getUUID("obrania_boss_owner").equals(owner)
                        && ++count >= BossCombatRules.RETINUE_LIMIT) {
                    event.setCanceled(true);
                    return;
                }
            }
        }
    }

    /**
     * Gate for both summon paths: the boss must be alive in the player's level, both config
     * switches must be on, difficulty must be above peaceful and the mob-spawning rule must be on.
     */
    private static boolean allowed(GeumrubolmoEntity boss, ServerPlayer p) {
        return boss.isAlive() && !boss.isRemoved() && boss.level() == p.level() && HorrorConfig.ENABLED.get()
                && HorrorConfig.BOSS_ENABLED.get() && p.level().getDifficulty() != Difficulty.PEACEFUL
                && p.level().getGameRules().getBoolean(GameRules.RULE_DOMOBSPAWNING);
    }

    public static boolean isWatching(Mob mob) {
        CompoundTag data = mob.getPersistentData();
        long now = mob.level().getGameTime();
        long until = data.getLong(WATCH);
        // A missing key reads as 0 and fails the check. A deadline more than 300 ticks ahead also
        // does not count as watching.
        return data.hasUUID("obrania_boss_owner")
                && until > now && until - now <= 300L;
    }

    public static boolean isFlanker(Mob mob) {
        return mob.getPersistentData().hasUUID("obrania_boss_owner")
                && mob.getPersistentData().getInt(ROLE) == 1;
    }

    public static void watch(GeumrubolmoEntity boss, long until) {
        // Only Mob minions get the deadline, while releaseWatch clears it from every owned entity.
        for (Entity e : boss.ownedMinions()) if (e instanceof Mob m) m.getPersistentData().putLong(WATCH, until);
    }

    public static void releaseWatch(GeumrubolmoEntity boss) {
        for (Entity e : boss.ownedMinions()) e.getPersistentData().remove(WATCH);
    }

    public static int summon(GeumrubolmoEntity boss, ServerPlayer p, int budget) {
        if (!allowed(boss, p)) return 0;
        ServerLevel level = p.serverLevel();
        int owned = boss.ownedMinions().size();
        int added = 0;
        // Makes at most two tries per call, fewer when budget is lower or when owned plus added
        // reaches RETINUE_LIMIT. A try that fails to place still uses up one of the two.
        for (int i = 0; i < Math.min(2, Math.max(0, budget)) && owned + added < BossCombatRules.RETINUE_LIMIT; i++) {
            // slot is the retinue index the new mob would take. Example: slots 0, 1 and 2 give
            // cow, sheep and pig, slot 3 gives a zombie, and slot 4 gives a sheep (4 % 3 = 1).
            int slot = owned + added;
            EntityType<? extends Mob> type = slot % 4 == 3 ? EntityType.ZOMBIE
                    : switch (slot % 3) { case 0 -> EntityType.COW; case 1 -> EntityType.SHEEP; default -> EntityType.PIG; };
            Mob mob = type.create(level);
            if (mob == null) continue;
            boolean placed = false;
            double searchRotation = level.random.nextDouble() * Math.PI * 2;
            for (int attempt = 0; attempt < 12; attempt++) {
                // Angles step about 2.4 radians per slot and 0.51 per attempt, offset by the
                // boss's yaw in radians and a random turn.
                double a = slot * 2.399963 + attempt * 0.51 + boss.getYRot() * 0.0174533 + searchRotation;
                // Distance ranges from 22 blocks (slot and attempt both 0 mod 3) to 30 blocks
                // (22+6+2).
                double d = 22 + slot % 3 * 3 + attempt % 3;
                BlockPos column = BlockPos.containing(p.getX() + Math.cos(a) * d, p.getY(), p.getZ() + Math.sin(a) * d);
                // Skips a column unless the 5x5 area around it is loaded, so the height and block
                // reads below stay within loaded chunks.
                if (!level.hasChunksAt(column.offset(-2, -1, -2), column.offset(2, 3, 2))) continue;
                BlockPos pos = new BlockPos(column.getX(), level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, column.getX(), column.getZ()), column.getZ());
                // The spot must be within 10 blocks of the player's height and stand on a sturdy
                // top face. It also needs no block dangerous to this type at feet, body or head.
                if (Math.abs(pos.getY() - p.getY()) > 10 || !level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP)
                        || type.isBlockDangerous(level.getBlockState(pos.below())) || type.isBlockDangerous(level.getBlockState(pos))
                        || type.isBlockDangerous(level.getBlockState(pos.above()))) continue;
                mob.setPos(Vec3.atBottomCenterOf(pos));
                // The spot also needs the mob inside the world border, no collision or liquid, no
                // living non-spectator player within 12 blocks (144 squared) and no living mob
                // overlapping it.
                if (level.getWorldBorder().isWithinBounds(mob.getBoundingBox()) && level.noCollision(mob)
                        && !level.containsAnyLiquid(mob.getBoundingBox())
                        && level.players().stream().noneMatch(other -> other.isAlive() && !other.isSpectator()
                            && other.distanceToSqr(mob) < 144)
                        && level.getEntitiesOfClass(Mob.class, mob.getBoundingBox().inflate(0.8), Entity::isAlive).isEmpty()) {
                    placed = true;
                    break;
                }
            }
            // The mob was never added to the level, so it is discarded before the next try.
            if (!placed) { mob.discard(); continue; }
            mob.getPersistentData().putUUID("obrania_boss_owner", boss.getUUID());
            // Slots with index % 3 == 1 become flankers; for example, slot 4 gets role 1.
            mob.getPersistentData().putInt(ROLE, slot % 3 == 1 ? 1 : 0);
            if (type == EntityType.ZOMBIE) {
                mob.setData(HorrorState.TWISTED, true);
                mob.setSilent(true);
                mob.setPersistenceRequired();
                // Zombies get their own expiry 2400 ticks ahead, are made persistent and target
                // the player at once. Their helmet is unbreakable and never drops.
                mob.getPersistentData().putLong("obrania_wave_expires", level.getGameTime() + 2400);
                ItemStack helmet = new ItemStack(Items.LEATHER_HELMET);
                helmet.set(DataComponents.UNBREAKABLE, new Unbreakable(true));
                mob.setItemSlot(EquipmentSlot.HEAD, helmet);
                mob.setDropChance(EquipmentSlot.HEAD, 0);
                mob.setTarget(p);
            } else {
                StageTwo.prepare(mob);
                // Animals have slot % 4 of 0, 1 or 2, so they start watching 28, 36 or 44 ticks
                // ahead; for example, slot 1 waits 36 ticks.
                mob.getPersistentData().putLong(WATCH, level.getGameTime() + 28 + (slot % 4) * 8);
            }
            // Counts only spawns the level accepted; admit can still cancel one at the cap.
            if (level.addFreshEntity(mob)) added++;
        }
        return added;
    }

    public static int summonWitnesses(GeumrubolmoEntity boss, ServerPlayer target) {
        if (!allowed(boss, target)) return 0;
        ServerLevel level = target.serverLevel();
        List<Entity> existing = boss.ownedMinions();
        // Villagers already owned count toward the two-witness cap.
        int witnesses = (int) existing.stream().filter(e -> e instanceof Villager).count();
        int owned = existing.size();
        int count = 0;
        // Tries the eight compass points, 45 degrees apart, on a 23-block ring. It stops at two
        // witnesses in total or at the retinue cap.
        for (int i = 0; i < 8 && witnesses + count < 2 && owned + count < BossCombatRules.RETINUE_LIMIT; i++) {
            double angle = i * Math.PI / 4;
            BlockPos at = BlockPos.containing(target.getX() + Math.cos(angle) * 23, target.getY(), target.getZ() + Math.sin(angle) * 23);
            if (!level.hasChunksAt(at.offset(-6, 0, -6), at.offset(6, 3, 6))) continue;
            Vec3 center = new Vec3(at.getX() + 0.5, level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, at.getX(), at.getZ()), at.getZ() + 0.5);
            // Rejects a ground point within 18 blocks (324 squared) of a living non-spectator
            // player. The spawned villager is then rechecked at 12 blocks from where it actually
            // stands.
            if (level.players().stream().anyMatch(p -> p.isAlive() && !p.isSpectator()
                    && p.distanceToSqr(center) < 324)) continue;
            Villager v = StageOne.spawnBleeding(level, center);
            if (v == null) continue;
            if (level.players().stream().anyMatch(p -> p.isAlive() && !p.isSpectator() && p.distanceToSqr(v) < 144)) {
                v.discard();
                continue;
            }
            v.getPersistentData().putUUID("obrania_boss_owner", boss.getUUID());
            // This expiry key is what makes tick treat the villager as a witness.
            v.getPersistentData().putLong(EXPIRES, level.getGameTime() + 2400L);
            v.getPersistentData().putBoolean("obrania_encounter_triggered", true);
            HorrorPayload.send(v, 6, 0);
            count++;
        }
        return count;
    }

    @SubscribeEvent
    public static void tick(EntityTickEvent.Post event) {
        // Freezes watching mobs on the server every tick by clearing the target, stopping the path
        // and zeroing velocity.
        if (event.getEntity() instanceof Mob mob && !mob.level().isClientSide() && isWatching(mob)) {
            mob.setTarget(null);
            mob.getNavigation().stop();
            mob.setDeltaMovement(Vec3.ZERO);
        }
        // The rest applies only to server-side villagers that carry the witness expiry key.
        if (!(event.getEntity() instanceof Villager v) || !(v.level() instanceof ServerLevel l)
                || !v.getPersistentData().contains(EXPIRES)) return;
        // A witness is removed as soon as a config switch is off, difficulty is peaceful or its
        // expiry game time is reached.
        if (!HorrorConfig.ENABLED.get() || !HorrorConfig.BOSS_ENABLED.get()
                || l.getDifficulty() == Difficulty.PEACEFUL || l.getGameTime() >= v.getPersistentData().getLong(EXPIRES)) {
            v.discard();
            return;
        }
        // Once every 20 ticks, turns body and head toward the nearest player within 40 blocks.
        if (v.tickCount % 20 == 0) {
            Player p = l.getNearestPlayer(v, 40);
            if (p != null) {
                float yaw = GrabPose.yaw(p.position().subtract(v.position()));
                v.setYRot(yaw);
                v.setYHeadRot(yaw);
            }
        }
        // The lament plays every 160 ticks of the villager's life, first at tick 40.
        if (v.tickCount % 160 == 40) l.playSound(null, v.blockPosition(), BossAudio.LAMENT.get(), SoundSource.HOSTILE, 0.55F, 0.9F);
    }

    @SubscribeEvent
    public static void pauseAttacks(LivingIncomingDamageEvent event) {
        // A watching mob deals no damage, even when an attack still lands.
        if (event.getSource().getEntity() instanceof Mob mob && isWatching(mob)) event.setCanceled(true);
    }
}
