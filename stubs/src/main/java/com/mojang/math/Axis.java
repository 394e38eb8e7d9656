// Stand-in for the host's class, not the real one.
package com.mojang.math;

import org.joml.Quaternionf;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public interface Axis {
    Axis XP = null;
    Axis YP = null;
    Axis ZP = null;
    default Quaternionf rotation(float p0) { return null; }
    default Quaternionf rotationDegrees(float p0) { return null; }
}
