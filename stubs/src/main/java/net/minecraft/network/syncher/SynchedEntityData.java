// Stand-in for the host's class, not the real one.
package net.minecraft.network.syncher;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class SynchedEntityData {
    public static <T> EntityDataAccessor<T> defineId(Class<? extends SyncedDataHolder> p0, EntityDataSerializer<T> p1) { return null; }
    public <T> T get(EntityDataAccessor<T> p0) { return null; }
    public <T> void set(EntityDataAccessor<T> p0, T p1) {}
    public static class Builder {
        public <T> SynchedEntityData.Builder define(EntityDataAccessor<T> p0, T p1) { return null; }
    }
}
