// Stand-in for the host's class, not the real one.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public interface IPayloadContext {
    default Player player() { return null; }
}
