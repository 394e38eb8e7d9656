// Stand-in for the host's class, not the real one.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class AttributeSupplier {
    public static class Builder {
        public AttributeSupplier.Builder add(Holder<Attribute> p0, double p1) { return null; }
        public AttributeSupplier build() { return null; }
    }
}
