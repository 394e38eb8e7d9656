// Stand-in for the host's class, not the real one.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class MobEffectInstance {
    public MobEffectInstance(Holder<MobEffect> p0, int p1) {}
    public MobEffectInstance(Holder<MobEffect> p0, int p1, int p2) {}
}
