// Stand-in for the host's class, not the real one.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.DimensionDataStorage;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class ServerLevel extends Level implements ServerLevelAccessor {
    public Iterable<Entity> getAllEntities() { return null; }
    public DimensionDataStorage getDataStorage() { return null; }
    public MinecraftServer getServer() { return null; }
    public boolean isVillage(BlockPos p0) { return false; }
    public List<ServerPlayer> players() { return null; }
    public <T extends ParticleOptions> int sendParticles(T p0, double p1, double p2, double p3, int p4, double p5, double p6, double p7, double p8) { return 0; }
}
