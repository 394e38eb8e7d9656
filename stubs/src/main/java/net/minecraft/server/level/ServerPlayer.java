// Stand-in for the host's class, not the real one.
package net.minecraft.server.level;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class ServerPlayer extends Player {
    public ServerPlayer(EntityType<? extends ServerPlayer> type, Level level) {
        super(type, level);
    }
    public ServerGamePacketListenerImpl connection;
    public void sendSystemMessage(Component p0) {}
    public void sendSystemMessage(Component p0, boolean p1) {}
    public ServerLevel serverLevel() { return null; }
    public void teleportTo(ServerLevel p0, double p1, double p2, double p3, float p4, float p5) {}
}
