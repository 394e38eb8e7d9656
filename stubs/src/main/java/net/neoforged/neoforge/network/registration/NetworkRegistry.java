// Stand-in for NeoForge's class, not the real one: the registered payload channels, and their use on both sides.
package net.neoforged.neoforge.network.registration;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.extensions.ICommonPacketListener;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class NetworkRegistry {
    private record Channel<T extends CustomPacketPayload>(
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, String version) {
    }

    private static final Map<ResourceLocation, Channel<?>> CHANNELS = new LinkedHashMap<>();

    static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, String version) {
        if (CHANNELS.putIfAbsent(type.id(), new Channel<>(codec, handler, version)) != null)
            throw new IllegalStateException("Payload channel " + type.id() + " is registered twice");
    }

    /** True when the other side of the connection has the channel: in this single-player run, every registered one. */
    public static boolean hasChannel(ICommonPacketListener listener, ResourceLocation id) {
        return CHANNELS.containsKey(id);
    }

    /** Server side: encodes the payload with its channel's codec and queues it on the connection. */
    public static void send(ServerGamePacketListenerImpl connection, CustomPacketPayload payload) {
        ResourceLocation id = payload.type().id();
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        encode(channel(id), buffer, payload);
        connection.send(id, buffer);
    }

    /** Client side: decodes every payload queued on the connection and runs its handler for the receiving player. */
    public static void handlePending(ServerGamePacketListenerImpl connection, Player receiver) {
        IPayloadContext context = () -> receiver;
        for (ServerGamePacketListenerImpl.Packet packet : connection.drainPending())
            handle(channel(packet.channel()), packet.buffer(), context);
    }

    private static Channel<?> channel(ResourceLocation id) {
        Channel<?> channel = CHANNELS.get(id);
        if (channel == null)
            throw new IllegalStateException("Unknown payload channel " + id);
        return channel;
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void encode(Channel<T> channel, RegistryFriendlyByteBuf buffer,
                                                               CustomPacketPayload payload) {
        channel.codec().encode(buffer, (T) payload);
    }

    private static <T extends CustomPacketPayload> void handle(Channel<T> channel, RegistryFriendlyByteBuf buffer,
                                                               IPayloadContext context) {
        T payload = channel.codec().decode(buffer);
        if (buffer.isReadable())
            throw new IllegalStateException("Payload " + payload.type().id() + " left " + buffer.readableBytes() + " bytes unread");
        channel.handler().handle(payload, context);
    }
}
