// Stand-in for the host's class, not the real one.
package net.minecraft.world.level.storage;

import net.minecraft.world.level.saveddata.SavedData;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class DimensionDataStorage {
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> p0, String p1) { return null; }
}
