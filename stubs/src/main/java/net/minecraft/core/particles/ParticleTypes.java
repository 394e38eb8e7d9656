// Stand-in for the host's class, not the real one.
package net.minecraft.core.particles;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class ParticleTypes {
    public static final SimpleParticleType ASH = null;
    public static final ParticleType<BlockParticleOption> BLOCK = null;
    public static final SimpleParticleType SMOKE = null;
    public static final SimpleParticleType SOUL = null;
    public static final SimpleParticleType SWEEP_ATTACK = null;
}
