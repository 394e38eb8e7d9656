// Stand-in for the host's class, not the real one.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.level.Level;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class EntityJoinLevelEvent extends EntityEvent implements ICancellableEvent {
    public Level getLevel() { return null; }
    public boolean loadedFromDisk() { return false; }
}
