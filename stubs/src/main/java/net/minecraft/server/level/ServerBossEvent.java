// Stand-in for the host's class, not the real one.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class ServerBossEvent extends BossEvent {
    public ServerBossEvent(Component p0, BossEvent.BossBarColor p1, BossEvent.BossBarOverlay p2) {}
    public void addPlayer(ServerPlayer p0) {}
    public Collection<ServerPlayer> getPlayers() { return null; }
    public void removeAllPlayers() {}
    public void removePlayer(ServerPlayer p0) {}
}
