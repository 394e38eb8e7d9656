/*
 * A client-bound packet that names an entity by network id plus UUID and carries a kind, a tick
 * count and a target id. register attaches client handlers for this payload and three others to
 * one registrar. send applies the state on the server first, then sends the same values to nearby
 * clients, which apply it through the same HorrorState.apply call. sendPersistentState replays
 * stored flags to one player, one payload per flag.
 */
package dev.obrania.horror;

import dev.obrania.KarmaAttachments;
import dev.obrania.KarmaHudPayload;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * targetId is -1 when there is no target.
 */
public record HorrorPayload(int entityId, UUID uuid, int kind, int ticks, int targetId)
        implements CustomPacketPayload {
    public static final Type<HorrorPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("obrania", "horror"));
    /**
     * Field order on the wire: entity id, UUID, kind, ticks, target id.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, HorrorPayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.VAR_INT, HorrorPayload::entityId,
                    UUIDUtil.STREAM_CODEC, HorrorPayload::uuid, ByteBufCodecs.VAR_INT,
                    HorrorPayload::kind, ByteBufCodecs.VAR_INT, HorrorPayload::ticks,
                    ByteBufCodecs.VAR_INT, HorrorPayload::targetId, HorrorPayload::new);
    public Type<HorrorPayload> type() { return TYPE; }

    public static void register(RegisterPayloadHandlersEvent event) {
        // All four payload types share this registrar and its version string.
        PayloadRegistrar registrar = event.registrar("12");
        registrar.playToClient(
                KarmaHudPayload.TYPE, KarmaHudPayload.CODEC, (payload, context) ->
                        context.player().setData(KarmaAttachments.KARMA, Math.max(0, payload.karma())));
        registrar.playToClient(AnimalMotion.Update.TYPE, AnimalMotion.Update.CODEC,
                (payload, context) -> {
                    Entity entity = context.player().level().getEntity(payload.entityId());
                    // The UUID check stops a reused network id from applying the update to a
                    // different entity.
                    if (entity != null && entity.getUUID().equals(payload.uuid())) {
                        AnimalMotion.apply(entity, payload);
                    }
                });
        registrar.playToClient(BeamPayload.TYPE, BeamPayload.CODEC, (payload, context) ->
                BeamPayload.accept(context.player().level(), payload));
        registrar.playToClient(TYPE, CODEC, (payload, context) -> {
            Entity entity = context.player().level().getEntity(payload.entityId);
            if (entity == null || !entity.getUUID().equals(payload.uuid)) return;
            HorrorState.apply(entity, payload.kind, payload.ticks);
            // Mirrors send, so kind 1 stores the target id as GRABBER on both sides.
            if (payload.kind == 1) entity.setData(HorrorState.GRABBER, payload.targetId);
        });
    }

    /**
     * Sends -1 as the target id.
     */
    public static void send(Entity entity, int kind, int ticks) { send(entity, kind, ticks, -1); }

    public static void send(Entity entity, int kind, int ticks, int targetId) {
        // Does nothing on the client side.
        if (!(entity.level() instanceof ServerLevel level)) return;
        // Applying locally first keeps the server's copy in step with what clients receive.
        HorrorState.apply(entity, kind, ticks);
        if (kind == 1) entity.setData(HorrorState.GRABBER, targetId);
        HorrorPayload payload = new HorrorPayload(entity.getId(), entity.getUUID(), kind, ticks, targetId);
        for (ServerPlayer player : level.players()) {
            // Only players within 64 blocks who have this channel get the packet.
            if (player.distanceToSqr(entity) <= 64.0D * 64.0D
                    && NetworkRegistry.hasChannel(player.connection, TYPE.id())) {
                PacketDistributor.sendToPlayer(player, payload);
            }
        }
    }

    /** Sends the entity's persistent horror states to one player. */
    public static void sendPersistentState(ServerPlayer player, Entity entity) {
        // Only villagers, iron golems, supported animals and monsters get anything sent.
        if (!(entity instanceof LivingEntity living)
                || !(living instanceof Villager || living instanceof IronGolem
                || HorrorModule.isAnimal(living) || living instanceof Monster)) return;
        if (!NetworkRegistry.hasChannel(player.connection, TYPE.id())) { return; }
        // Each stored flag goes out as its own payload with 0 ticks, and a set flag produces no
        // packet.
        if (entity.getData(HorrorState.BLEEDING)) PacketDistributor.sendToPlayer(player,
                new HorrorPayload(entity.getId(), entity.getUUID(), 6, 0, -1));
        if (entity.getData(HorrorState.CURSED)) PacketDistributor.sendToPlayer(player,
                new HorrorPayload(entity.getId(), entity.getUUID(), 7, 0, -1));
        if (entity.getData(HorrorState.FERAL)) PacketDistributor.sendToPlayer(player,
                new HorrorPayload(entity.getId(), entity.getUUID(), 9, 0, -1));
        if (entity.getData(HorrorState.TWISTED)) PacketDistributor.sendToPlayer(player,
                new HorrorPayload(entity.getId(), entity.getUUID(), 10, 0, -1));
        // Motion tracking starts whether or not any flag was sent.
        AnimalMotion.track(player, entity);
    }
}
