// Stand-in for the host's class, not the real one.
package net.minecraft.util;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class Mth {
    public static float clamp(float p0, float p1, float p2) { return 0.0F; }
    public static double lerp(double p0, double p1, double p2) { return 0.0; }
    public static float lerp(float p0, float p1, float p2) { return 0.0F; }
    public static float rotLerp(float p0, float p1, float p2) { return 0.0F; }
    public static float sin(float p0) { return 0.0F; }
}
