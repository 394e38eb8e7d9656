// Stand-in for the host's class, not the real one.
package net.neoforged.fml;

import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public abstract class ModContainer {
    public void registerConfig(ModConfig.Type p0, IConfigSpec p1) {}
    public void registerConfig(ModConfig.Type p0, IConfigSpec p1, String p2) {}
}
