// Stand-in for Minecraft's class, not the real one: a server dimension that ticks its entities and tells players what they hear and see.
package net.minecraft.server.level;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
    /** A village is a bell or a villager workstation within this many blocks. */
    private static final int VILLAGE_RANGE = 32;
    private static final Set<Block> VILLAGE_BLOCKS = Set.of(Blocks.BELL, Blocks.COMPOSTER, Blocks.LECTERN, Blocks.BARREL,
            Blocks.SMOKER, Blocks.BLAST_FURNACE, Blocks.CARTOGRAPHY_TABLE, Blocks.FLETCHING_TABLE, Blocks.GRINDSTONE,
            Blocks.LOOM, Blocks.SMITHING_TABLE, Blocks.STONECUTTER, Blocks.CAULDRON, Blocks.BREWING_STAND);
    private static final double PARTICLE_RANGE = 32.0;

    private final MinecraftServer server;
    private final Path folder;
    private final DimensionDataStorage dataStorage;
    private final Map<Entity, Set<ServerPlayer>> seenBy = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed) {
        super(dimension, false, RandomSource.create(seed + dimension.location().hashCode()));
        this.server = server;
        this.folder = dimension == OVERWORLD ? server.getWorldPath() : server.getWorldPath().resolve("DIM-" + dimension.location().getPath());
        this.dataStorage = new DimensionDataStorage(folder.resolve("data"), server.registryAccess());
    }

    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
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
    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (entity instanceof ServerPlayer player && !entity.isRemoved()) players.add(player);
        }
        return players;
    }

    /** Adds an entity unless an EntityJoinLevelEvent listener cancels it. */
    @Override
    public boolean addFreshEntity(Entity entity) {
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, false)).isCanceled()) return false;
        if (!(entity instanceof Player)) {
            System.out.printf("[entity] + %s #%d at %.1f %.1f %.1f%n", entity.getName().getString(), entity.getId(),
                    entity.getX(), entity.getY(), entity.getZ());
        }
        return super.addFreshEntity(entity);
    }

    /** Writes the saved data and every entity but the players (they are saved by the player list). */
    public void save() throws IOException {
        dataStorage.save();
        ListTag saved = new ListTag();
        for (Entity entity : getAllEntities()) {
            CompoundTag tag = new CompoundTag();
            if (!(entity instanceof Player) && entity.save(tag)) saved.add(tag);
        }
        CompoundTag data = new CompoundTag();
        data.put("Entities", saved);
        NbtIo.write(data, folder.resolve("entities.dat"));
    }

    /** Reads the entities saved last time; each joins with EntityJoinLevelEvent(loadedFromDisk). */
    public void load(long time) throws IOException {
        gameTime = time;
        CompoundTag data = NbtIo.read(folder.resolve("entities.dat"));
        if (data == null) return;
        for (Tag tag : data.getList("Entities", Tag.TAG_COMPOUND)) {
            EntityType.create((CompoundTag) tag, this).ifPresent(entity -> {
                if (!NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, true)).isCanceled()) super.addFreshEntity(entity);
            });
        }
    }

    /** A player arriving from another dimension. */
    public void addDuringTeleport(ServerPlayer player) {
        if (!NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(player, this, false)).isCanceled()) super.addFreshEntity(player);
    }

    public void removePlayerForTransfer(ServerPlayer player) {
        entities.remove(player.getId());
    }

    public boolean isVillage(BlockPos pos) {
        for (var placed : placedBlocks().entrySet()) {
            if (placed.getKey().closerThan(pos, VILLAGE_RANGE) && VILLAGE_BLOCKS.contains(placed.getValue().getBlock())) return true;
        }
        return false;
    }

    /** One tick: natural spawns, entity tracking, then each entity wrapped in EntityTickEvent (and PlayerTickEvent for players). */
    public void tick() {
        gameTime++;
        NaturalSpawner.spawnAnimals(this);
        track();
        for (Entity entity : getAllEntities()) {
            if (entity.isRemoved()) continue;
            if (NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity)).isCanceled()) continue;
            if (entity instanceof Player player) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
            entity.tick();
            if (entity instanceof Player player) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
        for (Entity entity : getAllEntities()) {
            if (entity.isRemoved()) stopTracking(entity);
            if (entity.isRemoved() && !(entity instanceof Player)) System.out.printf("[entity] - %s #%d (%s)%n",
                    entity.getName().getString(), entity.getId(), entity.getRemovalReason());
        }
        removeGone();
    }

    /** A player starts seeing an entity when it comes within the type's tracking range, and stops when it leaves or is gone. */
    private void track() {
        List<ServerPlayer> players = players();
        for (Entity entity : getAllEntities()) {
            if (entity.isRemoved()) continue;
            Set<ServerPlayer> seen = seenBy.computeIfAbsent(entity, e -> new HashSet<>());
            // Players gone from the level (a respawn's old body) stop seeing it first, as the game drops them at once.
            seen.removeIf(player -> !players.contains(player) && stopSeen(entity, player));
            double range = entity.getType().clientTrackingRange() * 16.0;
            for (ServerPlayer player : players) {
                boolean near = player != entity && player.distanceToSqr(entity) < range * range;
                if (near && seen.add(player)) {
                    entity.startSeenByPlayer(player);
                    NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, entity));
                } else if (!near && seen.remove(player)) {
                    entity.stopSeenByPlayer(player);
                }
            }
        }
    }

    private static boolean stopSeen(Entity entity, ServerPlayer player) {
        entity.stopSeenByPlayer(player);
        return true;
    }

    private void stopTracking(Entity entity) {
        Set<ServerPlayer> seen = seenBy.remove(entity);
        if (seen != null) seen.forEach(entity::stopSeenByPlayer);
    }

    /** The sound reaches every player in hearing range but the one who made it. */
    @Override
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        double range = sound.getRange(volume);
        for (ServerPlayer player : players()) {
            if (player != except && player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) < range * range) {
                System.out.printf("[sound] %s at %d %d %d volume %.2f%n", sound.getLocation(), pos.getX(), pos.getY(), pos.getZ(), volume);
            }
        }
    }

    /** Sends the particles to each player within range; returns how many players got them. */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
                                                         double dx, double dy, double dz, double speed) {
        int reached = 0;
        for (ServerPlayer player : players()) {
            if (player.distanceToSqr(x, y, z) < PARTICLE_RANGE * PARTICLE_RANGE) {
                reached++;
                System.out.printf("[particle] %s x%d at %.1f %.1f %.1f%n", particle, count, x, y, z);
            }
        }
        return reached;
    }

    /** Particles added on the server go nowhere, as in the game: servers send them with sendParticles. */
    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        sendParticles(particle, x, y, z, 1, dx, dy, dz, 0.0);
    }

    /** Entity events (such as a golem's swing) are shown by the client's copy of the entity. */
    @Override
    public void broadcastEntityEvent(Entity entity, byte event) {
        System.out.printf("[entity] %s #%d event %d%n", entity.getName().getString(), entity.getId(), event);
    }
}
