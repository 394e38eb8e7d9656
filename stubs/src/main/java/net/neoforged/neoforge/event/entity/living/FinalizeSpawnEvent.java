// Stand-in for the host's class, not the real one.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.MobSpawnType;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class FinalizeSpawnEvent extends MobSpawnEvent {
    public MobSpawnType getSpawnType() { return null; }
    public void setSpawnCancelled(boolean p0) {}
}
