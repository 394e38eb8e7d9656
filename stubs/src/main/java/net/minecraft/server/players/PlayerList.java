// Stand-in for the host's class, not the real one.
package net.minecraft.server.players;

import net.minecraft.server.level.ServerPlayer;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public abstract class PlayerList {
    public ServerPlayer getPlayer(UUID p0) { return null; }
    public List<ServerPlayer> getPlayers() { return null; }
}
