// Stand-in for Minecraft's class, not the real one: the integrated server of the singleplayer world.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final GameRules gameRules = new GameRules();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final RegistryAccess registryAccess;
    private final Path worldDir;
    private final Thread thread = Thread.currentThread();
    private Difficulty difficulty = Difficulty.NORMAL;
    private int tickCount;

    public MinecraftServer(Path worldDir, RegistryAccess registryAccess, long seed) {
        this.worldDir = worldDir;
        this.registryAccess = registryAccess;
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, seed));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, seed));
    }

    /** Loads what /save-all wrote, if anything: the time, the difficulty and each dimension's entities. */
    public void load() {
        try {
            // This reads the same uncompressed layout that saveAll writes, while Minecraft's
            // level.dat is gzip-compressed with its values under a Data compound.
            CompoundTag data = NbtIo.read(worldDir.resolve("level.dat"));
            if (data != null) {
                difficulty = Difficulty.valueOf(data.getString("Difficulty"));
                for (ServerLevel level : levels.values()) level.load(data.getLong("Time"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot load " + worldDir, e);
        }
    }

    /** /save-all: the time and difficulty, each dimension's saved data and entities, and the players. */
    public void saveAll() throws IOException {
        CompoundTag data = new CompoundTag();
        data.putLong("Time", overworld().getGameTime());
        // The difficulty is stored by name, while Minecraft's level.dat stores its numeric id as a
        // byte.
        data.putString("Difficulty", difficulty.name());
        // This is written uncompressed, while Minecraft gzips level.dat and player .dat files.
        NbtIo.write(data, worldDir.resolve("level.dat"));
        for (ServerLevel level : levels.values()) level.save();
        for (ServerPlayer player : playerList.getPlayers()) {
            NbtIo.write(player.saveWithoutId(new CompoundTag()), worldDir.resolve("playerdata/" + player.getUUID() + ".dat"));
        }
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public int getProfilePermissions(ServerPlayer player) {
        return playerList.getOpLevel(player.getUUID());
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public CommandDispatcher<CommandSourceStack> getCommands() {
        return commands;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public Path getWorldPath() {
        return worldDir;
    }

    public int getTickCount() {
        return tickCount;
    }

    public boolean isSameThread() {
        return Thread.currentThread() == thread;
    }

    /** One server tick: ServerTickEvent.Pre, every level's entities, ServerTickEvent.Post (respawns are the runtime's). */
    public void tickServer() {
        tickCount++;
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        for (ServerLevel level : levels.values()) level.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
        levels.values().forEach(ServerLevel::reportChangedBlocks);
    }
}
