// Stand-in for the host's class, not the real one.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class CommandSourceStack {
    public boolean hasPermission(int level) { return false; }
    public ServerPlayer getPlayerOrException() throws CommandSyntaxException { return null; }
    public void sendFailure(Component p0) {}
    public void sendSuccess(Supplier<Component> p0, boolean p1) {}
}
