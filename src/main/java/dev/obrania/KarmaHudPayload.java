/*
 * Sends the player's karma to the client as a custom payload holding one varint. On each server
 * player tick it compares current karma with HUD_SENT and sends only on a change. Login, respawn
 * and dimension change force a send. Nothing is sent when the client has no channel for this
 * payload.
 */
package dev.obrania;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

@EventBusSubscriber(modid = Obrania.ID)
public record KarmaHudPayload(int karma) implements CustomPacketPayload {
    public static final Type<KarmaHudPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(Obrania.ID, "karma_hud"));
    /**
     * Karma is at least 0, so a varint keeps small values short, e.g. any value under 128 takes
     * one byte.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, KarmaHudPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, KarmaHudPayload::karma, KarmaHudPayload::new);

    @Override
    public Type<KarmaHudPayload> type() {
        return TYPE;
    }

    private static void sync(ServerPlayer p, boolean force) {
        int value = KarmaService.karma(p);
        // HUD_SENT changes only after a real send. A client without the channel is checked each
        // tick but never gets packets.
        if ((force || p.getData(KarmaAttachments.HUD_SENT) != value) && NetworkRegistry.hasChannel(p.connection, TYPE.id())) {
            PacketDistributor.sendToPlayer(p, new KarmaHudPayload(value));
            p.setData(KarmaAttachments.HUD_SENT, value);
        }
    }

    @SubscribeEvent
    public static void tick(PlayerTickEvent.Post event) {
        if (event.getEntity() instanceof ServerPlayer p)
            sync(p, false);
    }

    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer p)
            sync(p, true);
    }

    @SubscribeEvent
    public static void respawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer p)
            sync(p, true);
    }

    @SubscribeEvent
    public static void dimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer p)
            sync(p, true);
    }
}
