/*
 * Keeps a six-phase motion state for each entity in HorrorState.MOTION (phase, start tick,
 * duration) and mirrors it to clients through a custom payload. On the server, set stores the new
 * state, voices NOTICE and WINDUP through AnimalAudio, and sends the update to players within 64
 * blocks whose connection has the channel. track sends a catch-up update when a player starts
 * tracking an animal. apply turns an update into a state anchored to the receiving level's own
 * clock.
 */
package dev.obrania.horror;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class AnimalMotion {//*Server-driven animal motion phases, synced to nearby clients.*/
	public static final int IDLE=0, NOTICE=1, STALK=2, WINDUP=3, STRIKE=4, RECOVER=5;
	/**
	 * started is a game tick of the level holding the entity; track treats a duration of 0 as
	 * never expiring.
	 */
	public record State(int phase, long started, int duration) {
		public static final State REST=new State(IDLE, 0L, 0);}

	public record Update(int entityId, UUID uuid, int phase, int duration, int remaining)
			implements net.minecraft.network.protocol.common.custom.CustomPacketPayload {
		public static final net.minecraft.network.protocol.common.custom.CustomPacketPayload.Type<Update> TYPE = new net.minecraft.network.protocol.common.custom.CustomPacketPayload.Type<>(
				net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("obrania",
						"animal_motion"));
		/**
		 * Fields are encoded in constructor order as var-ints, plus the UUID.
		 */
		public static final net.minecraft.network.codec.StreamCodec<net.minecraft.network.RegistryFriendlyByteBuf,
				Update> CODEC = net.minecraft.network.codec.StreamCodec.composite(
				net.minecraft.network.codec.ByteBufCodecs.VAR_INT, Update::entityId,
				net.minecraft.core.UUIDUtil.STREAM_CODEC, Update::uuid,
				net.minecraft.network.codec.ByteBufCodecs.VAR_INT, Update::phase,
				net.minecraft.network.codec.ByteBufCodecs.VAR_INT, Update::duration,
				net.minecraft.network.codec.ByteBufCodecs.VAR_INT, Update::remaining,
				Update::new);
		public net.minecraft.network.protocol.common.custom.CustomPacketPayload.Type<Update> type() {
			return TYPE; }
	}

	public static void apply(Entity entity, Update update) {//*Preserve relative progress against the local game clock.*/
		// The clamps keep duration within 0..200 and remaining within 0..duration, so started
		// never lies after the current tick.
		int duration = Math.clamp(update.duration, 0, 200);
		int remaining = Math.clamp(update.remaining, 0, duration);
		// With duration 60 and remaining 20 at local tick 1000, started becomes 960, so 40 ticks
		// count as already elapsed.
		entity.setData(HorrorState.MOTION, new State(Math.clamp(update.phase, IDLE, RECOVER),
				entity.level().getGameTime() - (duration - remaining), duration));
	}

	public static void set(Entity entity, int phase, int duration) {
		// Calls on the client do nothing.
		if (!(entity.level() instanceof ServerLevel level)) return;
		var current = entity.getData(HorrorState.MOTION);
		// Setting the same phase again with duration 0 is skipped, so an open-ended phase is
		// neither restarted nor resent; any nonzero duration restarts the timing, even for the
		// same phase.
		if (current.phase == phase && duration == 0) return;
		// A freshly set phase has its whole duration remaining.
		var update = new Update(entity.getId(), entity.getUUID(), phase, duration, duration);
		apply(entity, update);
		// NOTICE plays a cry and WINDUP a breath, both subject to AnimalAudio's cooldown and
		// budget.
		if (entity instanceof LivingEntity living && (phase == NOTICE || phase == WINDUP))
			AnimalAudio.play(living, phase == WINDUP);
		// The squared distance of 64 × 64 means 64 blocks. Players without the channel are
		// skipped, so their clients never receive an unknown payload.
		for (ServerPlayer player : level.players()) if (player.distanceToSqr(entity) <= 64 * 64
				&& net.neoforged.neoforge.network.registration.NetworkRegistry.hasChannel(
				player.connection, Update.TYPE.id()))
			net.neoforged.neoforge.network.PacketDistributor.sendToPlayer(player, update);
	}

	public static void track(ServerPlayer player, Entity entity) {
		if (!(entity instanceof LivingEntity living) || !HorrorModule.isAnimal(living)
				|| !net.neoforged.neoforge.network.registration.NetworkRegistry.hasChannel(
				player.connection, Update.TYPE.id())) return;
		var state = entity.getData(HorrorState.MOTION);
		// With started at 100, duration 40 and the current tick at 130, remaining is 10; at tick
		// 150 it floors to 0.
		int remaining = (int) Math.max(0L, state.started + state.duration - entity.level().getGameTime());
		// IDLE states and timed phases that have run out are not sent.
		if (state.phase != IDLE && (state.duration == 0 || remaining > 0)) {
			net.neoforged.neoforge.network.PacketDistributor.sendToPlayer(player,
					new Update(entity.getId(), entity.getUUID(), state.phase, state.duration, remaining));
		}
	}//*Send the current state to a player that starts tracking the entity.*/
}
