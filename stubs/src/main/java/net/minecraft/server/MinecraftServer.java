// Stand-in for the host's class, not the real one.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public abstract class MinecraftServer {
    public Iterable<ServerLevel> getAllLevels() { return null; }
    public PlayerList getPlayerList() { return null; }
    public int getTickCount() { return 0; }
    public boolean isSameThread() { return false; }
    public ServerLevel overworld() { return null; }
}
