// Stand-in for Minecraft's class, not the real one: the client's copy of the player's dimension.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    private final ServerLevel server;
    private final List<String> particles = new ArrayList<>();

    public ClientLevel(ServerLevel server) {
        super(server.dimension(), true, RandomSource.create(server.dimension().location().hashCode()));
        this.server = server;
    }

    /** The server level this copy follows. */
    public ServerLevel serverLevel() {
        return server;
    }

    /**
     * Keeps a copy of each server entity (same id and UUID, made by the same type), in step with it: the local
     * player for the named player, removed when the server's entity is gone.
     */
    public void follow(ServerPlayer self, String playerName) {
        gameTime = server.getGameTime();
        Set<Integer> present = new HashSet<>();
        for (Entity original : server.getAllEntities()) {
            if (original.isRemoved()) continue;
            present.add(original.getId());
            Entity copy = entities.get(original.getId());
            if (copy == null) {
                copy = original == self ? new LocalPlayer(this, playerName) : original.getType().create(this);
                if (copy == null) continue;
                copy.setId(original.getId());
                copy.setUUID(original.getUUID());
                copy.getEntityData().assignValues(original.getEntityData().getNonDefaultValues());
                copy.moveTo(original.getX(), original.getY(), original.getZ(), original.getYRot(), original.getXRot());
                entities.put(copy.getId(), copy);
            }
            copy.xo = copy.getX();
            copy.yo = copy.getY();
            copy.zo = copy.getZ();
            copy.yRotO = copy.getYRot();
            copy.xRotO = copy.getXRot();
            copy.setPos(original.getX(), original.getY(), original.getZ());
            copy.setYRot(original.getYRot());
            copy.setXRot(original.getXRot());
            copy.tickCount = original.tickCount;
            copy.getEntityData().assignValues(original.getEntityData().packDirty());
            // The custom name is synched entity data in the game; here it is a field, copied as such.
            copy.setCustomName(original.getCustomName());
            copy.setCustomNameVisible(original.isCustomNameVisible());
            if (original instanceof LivingEntity living && copy instanceof LivingEntity mirror) {
                mirror.setYHeadRot(living.getYHeadRot());
                mirror.setHealth(living.getHealth());
            }
            if (original instanceof Player player && copy instanceof Player mirror) mirror.setGameMode(player.gameMode());
        }
        entities.keySet().retainAll(present);
    }

    /** The client's chunks are in step with the server's: each block reads as the server has it. */
    @Override
    public BlockState getBlockState(BlockPos pos) {
        return server.getBlockState(pos);
    }

    @Override
    public Difficulty getDifficulty() {
        return server.getDifficulty();
    }

    @Override
    public GameRules getGameRules() {
        return server.getGameRules();
    }

    @Override
    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }

    @Override
    public List<Player> players() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (entity instanceof Player player) players.add(player);
        }
        return players;
    }

    @Override
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.printf("[sound] %s at %d %d %d volume %.2f (client)%n", sound.getLocation(), pos.getX(), pos.getY(), pos.getZ(), volume);
    }

    /** Client particles are kept until the next frame reports them. */
    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(String.valueOf(particle));
    }

    public List<String> takeParticles() {
        List<String> taken = List.copyOf(particles);
        particles.clear();
        return taken;
    }

    /** Only the server broadcasts entity events; a client level has no one to send them to. */
    @Override
    public void broadcastEntityEvent(Entity entity, byte event) {
    }
}
