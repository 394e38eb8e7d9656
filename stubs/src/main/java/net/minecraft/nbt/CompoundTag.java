// Stand-in for the host's class, not the real one.
package net.minecraft.nbt;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class CompoundTag implements Tag {
    public CompoundTag() {}
    public boolean contains(String p0) { return false; }
    public Set<String> getAllKeys() { return null; }
    public boolean getBoolean(String p0) { return false; }
    public CompoundTag getCompound(String p0) { return null; }
    public int getInt(String p0) { return 0; }
    public long getLong(String p0) { return 0L; }
    public long[] getLongArray(String p0) { return null; }
    public UUID getUUID(String p0) { return null; }
    public boolean hasUUID(String p0) { return false; }
    public Tag put(String p0, Tag p1) { return null; }
    public void putBoolean(String p0, boolean p1) {}
    public void putInt(String p0, int p1) {}
    public void putLong(String p0, long p1) {}
    public void putLongArray(String p0, long[] p1) {}
    public void putUUID(String p0, UUID p1) {}
    public void remove(String p0) {}
}
