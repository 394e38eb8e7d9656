// Stand-in for the host's class, not the real one.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class SoundEvent {
    public static SoundEvent createFixedRangeEvent(ResourceLocation p0, float p1) { return null; }
    public static SoundEvent createVariableRangeEvent(ResourceLocation p0) { return null; }
}
