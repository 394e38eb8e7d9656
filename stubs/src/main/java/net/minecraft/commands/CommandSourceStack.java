// Stand-in for Minecraft's class, not the real one: who runs a command, where, with which permission level, and where its feedback goes.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommandSourceStack {
    private static final Logger LOGGER = LoggerFactory.getLogger("Commands");
    private static final int OPERATOR_LEVEL = 2;

    private final MinecraftServer server;
    private final ServerPlayer player;
    private final Vec3 position;
    private final ServerLevel level;
    private final int permissionLevel;

    /** player is null for the server console; permissionLevel is 4 for the console, the player's op level otherwise. */
    public CommandSourceStack(MinecraftServer server, ServerPlayer player, Vec3 position, ServerLevel level, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.position = position;
        this.level = level;
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public MinecraftServer getServer() { return server; }
    public ServerLevel getLevel() { return level; }
    public Vec3 getPosition() { return position; }
    public Entity getEntity() { return player; }

    public String getTextName() {
        return player == null ? "Server" : player.getScoreboardName();
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null)
            throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /** Sends the message to the source; with broadcastToOps, other operators online also see "[name: message]". */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        Component text = message.get();
        send(text);
        if (!broadcastToOps)
            return;
        Component notice = Component.literal("[" + getTextName() + ": ").append(text).append("]");
        for (ServerPlayer other : server.getPlayerList().getPlayers())
            if (other != player && server.getProfilePermissions(other) >= OPERATOR_LEVEL)
                other.sendSystemMessage(notice);
    }

    public void sendFailure(Component message) {
        send(message);
    }

    private void send(Component message) {
        if (player != null)
            player.sendSystemMessage(message);
        else
            LOGGER.info(message.getString());
    }
}
