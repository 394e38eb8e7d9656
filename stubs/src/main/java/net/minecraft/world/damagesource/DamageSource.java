// Stand-in for the host's class, not the real one.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class DamageSource {
    public DamageSource(Holder<DamageType> p0, Entity p1) {}
    public Entity getDirectEntity() { return null; }
    public Entity getEntity() { return null; }
    public boolean is(TagKey<DamageType> p0) { return false; }
}
