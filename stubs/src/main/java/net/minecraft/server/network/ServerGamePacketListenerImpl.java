// Stand-in for Minecraft's class, not the real one: a player's connection, here a queue of encoded clientbound payloads.
package net.minecraft.server.network;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.extensions.ICommonPacketListener;

public class ServerGamePacketListenerImpl implements ICommonPacketListener {
    /** One custom payload on its way to the client: its channel and its encoded bytes. */
    public record Packet(ResourceLocation channel, RegistryFriendlyByteBuf buffer) {
    }

    /** The player entity this connection serves; replaced when the player respawns. */
    public ServerPlayer player;
    private final Queue<Packet> pending = new ArrayDeque<>();
    /** The boss bars shown to this player; the client copies them each tick. */
    public final Set<ServerBossEvent> bossEvents = new LinkedHashSet<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void send(ResourceLocation channel, RegistryFriendlyByteBuf buffer) {
        pending.add(new Packet(channel, buffer));
    }

    /** Takes every payload sent since the last call, oldest first. */
    public List<Packet> drainPending() {
        List<Packet> packets = new ArrayList<>(pending);
        pending.clear();
        return packets;
    }
}
