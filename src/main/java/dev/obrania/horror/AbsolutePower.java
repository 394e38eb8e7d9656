/*
 * Gives players at karma stage 5 or higher, outside creative and spectator, a changed damage
 * balance on the server. Hits from the Geumrubolmo entity are raised to at least 28% of their max
 * health, and hits from other mobs are cut to a tenth. Their own hits on ordinary mobs are
 * multiplied by four, and hits on that boss are cut to a fifth unless its counter is open. A
 * direct melee hit on an ordinary mob also fires a pulse, limited by a 40-tick cooldown kept in
 * the player's persistent data. On respawn, karma bonuses are applied again and health is
 * refilled.
 */
package dev.obrania.horror;

import dev.obrania.KarmaService;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "obrania")
public final class AbsolutePower {
	/**
	 * Persistent-data key holding the game tick before which the next pulse may not fire; a
	 * missing key reads as 0, so the first hit always fires.
	 */
	private static final String PULSE = "obrania_power_pulse";

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void respawn(PlayerEvent.PlayerRespawnEvent event) {//*Re-applies karma bonuses and restores full health on respawn.*/
		// Skips the return from the End after the dragon fight, and any non-server player.
		if (event.isEndConquered() || !(event.getEntity() instanceof ServerPlayer player)) return;
		KarmaService.applyBonuses(player);
		// Runs after applyBonuses, so the max health read here includes whatever it changed.
		player.setHealth(player.getMaxHealth());
	}

	private static boolean active(ServerPlayer player) {
		return player.isAlive() && !player.isCreative() && !player.isSpectator()
				&& KarmaService.stage(player) >= 5;
	}

	private static boolean ordinary(Mob mob) {//*Everything except the three encounter bosses.*/
		return !(mob instanceof GeumrubolmoEntity || mob instanceof WitherBoss || mob instanceof EnderDragon);
	}

	@SubscribeEvent
	public static void damage(LivingDamageEvent.Pre event) {//*Defense and asymmetric offense.*/
		// Without this guard, the Geumrubolmo floor below would turn a fully cancelled hit into
		// 28% of max health.
		if (event.getNewDamage() <= 0F) return;
		// An active player as victim is checked first, so the attacker branch only runs when the
		// victim is not an active player.
		if (event.getEntity() instanceof ServerPlayer player && active(player)) {
			if (event.getSource().getEntity() instanceof GeumrubolmoEntity) {
				// For a player with 20 max health, a 3-damage hit becomes max(3, 5.6) = 5.6; a
				// mob's 8-damage hit becomes 0.8.
				event.setNewDamage(Math.max(event.getNewDamage(), player.getMaxHealth() * 0.28F));
			} else if (event.getSource().getEntity() instanceof Mob) event.setNewDamage(event.getNewDamage() * 0.10F);
		} else if (event.getSource().getEntity() instanceof ServerPlayer attacker && active(attacker)) {
			if (event.getEntity() instanceof GeumrubolmoEntity boss) {
				// A 10-damage hit deals 2 while the counter is closed and the full 10 while it is
				// open.
				event.setNewDamage(event.getNewDamage() * (boss.counterOpen() ? 1F : 0.20F));
			} else if (event.getEntity() instanceof Mob mob && ordinary(mob)) event.setNewDamage(event.getNewDamage() * 4F);
		}
	}

	@SubscribeEvent
	public static void impact(LivingDamageEvent.Post event) {//*Melee impact pulse.*/
		// Also requires the direct entity to be the player, so projectile hits never pulse.
		if (event.getNewDamage() <= 0F || !(event.getSource().getEntity() instanceof ServerPlayer player)) return;
		if (event.getSource().getDirectEntity() != player || !active(player)) return;
		if (!(event.getEntity() instanceof Mob mob) || !ordinary(mob)) return;
		long now = player.level().getGameTime();
		if (player.getPersistentData().getLong(PULSE) > now) return;
		// The cooldown is written before any damage is dealt, so the Post events raised by the
		// pulse hits below return at the check above and cannot chain another pulse.
		player.getPersistentData().putLong(PULSE, now + 40L);
		ServerLevel level = player.serverLevel();
		Vec3 at = mob.position();
		level.sendParticles(ParticleTypes.SWEEP_ATTACK, at.x, at.y + 0.8, at.z,
				8, 1.6, 0.2, 1.6, 0.0);
		level.playSound(null, mob.blockPosition(),
				SoundEvents.PLAYER_ATTACK_KNOCKBACK, SoundSource.PLAYERS, 1.0F, 0.55F);
		// The box is inflated by 5, then the squared-distance test at 25 trims it to 5 blocks from
		// the struck mob. Passive mobs qualify only when flagged feral.
		List<Mob> targets = level.getEntitiesOfClass(Mob.class, mob.getBoundingBox().inflate(5.0),
				e -> (e != mob && e.isAlive() && ordinary(e) && (e instanceof Monster || e.getData(HorrorState.FERAL))
						&& e.distanceToSqr(mob) <= 25 && player.hasLineOfSight(e)));
		// At most eight victims are hit, taken in the order the level returned them.
		for (Mob victim : targets.stream().limit(8).toList()) {
			// As a player attack from an active player, this 10 passes through the damage handler
			// above and becomes 40 against ordinary mobs.
			victim.hurt(player.damageSources().playerAttack(player), 10F);
			// The vector from the victim to the player is passed in, so victims are pushed away
			// from the player.
			victim.knockback(2.0, player.getX() - victim.getX(), player.getZ() - victim.getZ());
		}
		// The struck mob gets the same push only if the hit did not kill it.
		if (mob.isAlive()) mob.knockback(2.0, player.getX() - mob.getX(), player.getZ() - mob.getZ());
	}
}
