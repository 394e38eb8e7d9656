// Stand-in for NeoForge's class, not the real one: sends payloads to a player's connection.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        NetworkRegistry.send(player.connection, payload);
        for (CustomPacketPayload more : payloads)
            NetworkRegistry.send(player.connection, more);
    }
}
