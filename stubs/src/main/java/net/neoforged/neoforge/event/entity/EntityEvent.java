// Stand-in for the host's class, not the real one.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public abstract class EntityEvent extends Event {
    public Entity getEntity() { return null; }
}
