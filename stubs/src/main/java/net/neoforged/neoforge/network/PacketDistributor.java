// Stand-in for the host's class, not the real one.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer p0, CustomPacketPayload p1, CustomPacketPayload... p2) {}
}
