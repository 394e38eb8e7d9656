// Stand-in for the host's class, not the real one.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class MobEffects {
    public static final Holder<MobEffect> DARKNESS = null;
    public static final Holder<MobEffect> DIG_SLOWDOWN = null;
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = null;
    public static final Holder<MobEffect> WEAKNESS = null;
}
