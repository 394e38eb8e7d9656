// Stand-in for the host's class, not the real one.
package net.neoforged.neoforge.network.registration;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.extensions.ICommonPacketListener;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class NetworkRegistry {
    public static boolean hasChannel(ICommonPacketListener p0, ResourceLocation p1) { return false; }
}
