// Stand-in for the host's class, not the real one.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public abstract class Level implements BlockAndTintGetter {
    public static final ResourceKey<Level> NETHER = null;
    public static final ResourceKey<Level> OVERWORLD = null;
    public final boolean isClientSide = false;
    public final RandomSource random = null;
    public boolean addFreshEntity(Entity p0) { return false; }
    public void addParticle(ParticleOptions p0, double p1, double p2, double p3, double p4, double p5, double p6) {}
    public void broadcastEntityEvent(Entity p0, byte p1) {}
    public boolean canSeeSky(BlockPos p0) { return false; }
    public BlockHitResult clip(ClipContext p0) { return null; }
    public boolean containsAnyLiquid(AABB p0) { return false; }
    public ResourceKey<Level> dimension() { return null; }
    public BlockEntity getBlockEntity(BlockPos p0) { return null; }
    public BlockState getBlockState(BlockPos p0) { return null; }
    public Difficulty getDifficulty() { return null; }
    public List<Entity> getEntities(Entity p0, AABB p1, Predicate<? super Entity> p2) { return null; }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> p0, AABB p1) { return null; }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> p0, AABB p1, Predicate<? super T> p2) { return null; }
    public Entity getEntity(int p0) { return null; }
    public FluidState getFluidState(BlockPos p0) { return null; }
    public GameRules getGameRules() { return null; }
    public long getGameTime() { return 0L; }
    public int getHeight(Heightmap.Types p0, int p1, int p2) { return 0; }
    public int getMaxBuildHeight() { return 0; }
    public Player getNearestPlayer(Entity p0, double p1) { return null; }
    public WorldBorder getWorldBorder() { return null; }
    public boolean hasChunkAt(BlockPos p0) { return false; }
    public boolean hasChunksAt(BlockPos p0, BlockPos p1) { return false; }
    public boolean isClientSide() { return false; }
    public boolean isOutsideBuildHeight(BlockPos p0) { return false; }
    public boolean noCollision(Entity p0) { return false; }
    public boolean noCollision(Entity p0, AABB p1) { return false; }
    public boolean noCollision(AABB p0) { return false; }
    public void playSound(Player p0, BlockPos p1, SoundEvent p2, SoundSource p3, float p4, float p5) {}
    public RegistryAccess registryAccess() { return null; }
    public boolean setBlock(BlockPos p0, BlockState p1, int p2) { return false; }
}
