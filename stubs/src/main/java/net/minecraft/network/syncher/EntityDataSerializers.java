// Stand-in for the host's class, not the real one.
package net.minecraft.network.syncher;

import net.minecraft.core.BlockPos;
import org.joml.Vector3f;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class EntityDataSerializers {
    public static final EntityDataSerializer<BlockPos> BLOCK_POS = null;
    public static final EntityDataSerializer<Boolean> BOOLEAN = null;
    public static final EntityDataSerializer<Integer> INT = null;
    public static final EntityDataSerializer<Long> LONG = null;
    public static final EntityDataSerializer<Vector3f> VECTOR3 = null;
}
