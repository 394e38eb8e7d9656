// Stand-in for Minecraft's class, not the real one: logins, operators and respawns.
package net.minecraft.server.players;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Holds logged-in players in a list and operator levels in an in-memory map; Minecraft's player
 * list keeps operators in a file instead.
 */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, Integer> operators = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer player : players) {
            if (player.getUUID().equals(id)) return player;
        }
        return null;
    }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer player : players) {
            if (player.getScoreboardName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    public int getOpLevel(UUID id) {
        return operators.getOrDefault(id, 0);
    }

    public void op(ServerPlayer player, int level) {
        operators.put(player.getUUID(), level);
    }

    public void deop(ServerPlayer player) {
        operators.remove(player.getUUID());
    }

    /** Places the player where it was saved, or at the overworld's spawn, and fires PlayerLoggedInEvent. */
    public ServerPlayer login(String name) {
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(server, level, name);
        player.moveTo(0.5, level.spawnHeight(0, 0), 0.5, 0.0F, 0.0F);
        try {
            CompoundTag saved = NbtIo.read(server.getWorldPath().resolve("playerdata/" + player.getUUID() + ".dat"));
            if (saved != null) {
                player.load(saved);
                level = server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(saved.getString("Dimension"))));
                player.setLevel(level);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        players.add(player);
        level.addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** Replaces each dead player with a new one at the spawn, as the respawn button does. */
    public void respawnDead() {
        for (ServerPlayer old : List.copyOf(players)) {
            if (old.isDeadOrDying()) respawn(old);
        }
    }

    /**
     * Unlike Minecraft's respawn, which uses the player's respawn point (a bed or anchor) and its
     * dimension, this one always places the new player at the overworld spawn column. It also
     * always posts Clone as a death and PlayerRespawnEvent as not returning from the End.
     */
    public ServerPlayer respawn(ServerPlayer old) {
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(server, level, old.getScoreboardName());
        player.connection = old.connection;
        player.connection.player = player;
        player.setGameMode(old.gameMode());
        AttachmentHolder.copyOnDeath(old, player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, true));
        if (!old.isRemoved()) old.remove(Entity.RemovalReason.KILLED);
        player.moveTo(0.5, level.spawnHeight(0, 0), 0.5, 0.0F, 0.0F);
        players.set(players.indexOf(old), player);
        level.addFreshEntity(player);
        System.out.println("[respawn] " + player.getScoreboardName() + " respawned");
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
        return player;
    }
}
