// Stand-in for the host's class, not the real one.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class AttributeInstance {
    public void addOrReplacePermanentModifier(AttributeModifier modifier) {}
    public double getBaseValue() { return 0.0; }
    public void setBaseValue(double p0) {}
}
