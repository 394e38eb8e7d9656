// Stand-in for the host's class, not the real one.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class EntityArgument implements ArgumentType<EntitySelector> {
    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> p0, String p1) throws CommandSyntaxException { return null; }
    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> p0, String p1) throws CommandSyntaxException { return null; }
    public static EntityArgument player() { return null; }
    public static EntityArgument players() { return null; }
}
