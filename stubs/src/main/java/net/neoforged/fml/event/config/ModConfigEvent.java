// Stand-in for the host's class, not the real one.
package net.neoforged.fml.event.config;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public abstract class ModConfigEvent extends Event implements IModBusEvent {
    public ModConfig getConfig() { return null; }
    public static class Unloading extends ModConfigEvent {
    }
}
